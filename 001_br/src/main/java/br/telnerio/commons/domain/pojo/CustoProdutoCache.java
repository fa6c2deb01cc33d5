/*
 * Holds a reduced snapshot of a product cost: the ids of the cost, product and branch, the
 * date-time, custo, custoAquisicao and custoMedio, the origin, and the nota fiscal number and
 * supplier as text. Every getter returns its field as stored, so amounts can be null here even
 * where CustoProduto's getters would return zero.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.CustoOrigem;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class CustoProdutoCache extends AbstractPojoSimplificado {

	private Long idCusto;

	private Long idProduto;

	private Long idFilial;

	private LocalDateTime dataHora;

	private BigDecimal custo;

	private BigDecimal custoAquisicao;

	private BigDecimal custoMedio;

	private CustoOrigem origem;

	/**
	 * The note number and supplier are kept as text here, whereas CustoProduto refers to the note
	 * only through idNotaFiscal.
	 */
	private String numeroNotaFiscal;

	private String fornecedorNotaFiscal;

	public Long getIdCusto() {
		return idCusto;
	}

	public void setIdCusto(Long idCusto) {
		this.idCusto = idCusto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	/**
	 * No zero default here: callers must handle null, unlike CustoProduto.getCusto.
	 */
	public BigDecimal getCusto() {
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	public BigDecimal getCustoMedio() {
		return custoMedio;
	}

	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}

	public CustoOrigem getOrigem() {
		return origem;
	}

	public void setOrigem(CustoOrigem origem) {
		this.origem = origem;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public String getFornecedorNotaFiscal() {
		return fornecedorNotaFiscal;
	}

	public void setFornecedorNotaFiscal(String fornecedorNotaFiscal) {
		this.fornecedorNotaFiscal = fornecedorNotaFiscal;
	}
}
