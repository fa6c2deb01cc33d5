/*
 * Holds one average-cost figure for a product in a company, tagged with stock type, fiscal month,
 * year and a timestamp. It is a plain mutable bean on AbstractPojo: the full constructor fills
 * every field except id, and the getters and setters read and write the fields directly with no
 * checks.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class CustoMedioMensalProduto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * Stays null after either constructor until setId assigns it.
	 */
	private Long id;

	private Long idEmpresa;
	private Long idProduto;
	private TipoEstoque tipoEstoque;
	/**
	 * BigDecimal keeps the cost exact; no scale or rounding is applied here, so it is stored as
	 * given.
	 */
	private BigDecimal custoMedio;
	private LocalDateTime dataHora;
	private MesFiscal mes;
	/**
	 * Year kept as a String rather than a number, so no range check applies and any text is
	 * accepted.
	 */
	private String ano;

	public CustoMedioMensalProduto() {
	}

	/** Average cost of the product in the month of the company, as calculated at dataHora. */
	public CustoMedioMensalProduto(Long idEmpresa, Long idProduto, TipoEstoque tipoEstoque, BigDecimal custoMedio, LocalDateTime dataHora,
			MesFiscal mes, String ano) {
		this.idEmpresa = idEmpresa;
		this.idProduto = idProduto;
		this.tipoEstoque = tipoEstoque;
		this.custoMedio = custoMedio;
		this.dataHora = dataHora;
		this.mes = mes;
		this.ano = ano;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getCustoMedio() {
		return custoMedio;
	}

	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public TipoEstoque getTipoEstoque() {
		return tipoEstoque;
	}

	public void setTipoEstoque(TipoEstoque tipoEstoque) {
		this.tipoEstoque = tipoEstoque;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public MesFiscal getMes() {
		return mes;
	}

	public void setMes(MesFiscal mes) {
		this.mes = mes;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}
}
