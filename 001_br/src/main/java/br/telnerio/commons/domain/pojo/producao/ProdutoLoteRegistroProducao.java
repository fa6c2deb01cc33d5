/*
 * Gathers, for one product in a production record, its code, name, unit, decimal places, quantity
 * to produce and a list of RegistroProducaoItemLote lots. It has accessors only. The lot list and
 * the quantity are not cross-checked, so lot quantities need not add up to quantidadeProduzir
 * here.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.util.List;

public class ProdutoLoteRegistroProducao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Primitive int, 0 until set; it is stored alongside quantidadeProduzir but never applied to
	 * it by this class.
	 */
	private int casasDecimais;
	private Long codigoDocumento;
	private String codigoProduto;
	private Long idProduto;
	/**
	 * The only field marked BDTransient. getLotes returns null until setLotes is called, and the
	 * list is kept by reference, so later changes the caller makes to it are visible here.
	 */
	@BDTransient
	private List<RegistroProducaoItemLote> lotes;
	private String nomeProduto;
	private BigDecimal quantidadeProduzir;
	private String unidadeMedida;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public Long getCodigoDocumento() {
		return codigoDocumento;
	}

	public void setCodigoDocumento(Long codigoDocumento) {
		this.codigoDocumento = codigoDocumento;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public List<RegistroProducaoItemLote> getLotes() {
		return lotes;
	}

	public void setLotes(List<RegistroProducaoItemLote> lotes) {
		this.lotes = lotes;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getQuantidadeProduzir() {
		return quantidadeProduzir;
	}

	public void setQuantidadeProduzir(BigDecimal quantidadeProduzir) {
		this.quantidadeProduzir = quantidadeProduzir;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
}
