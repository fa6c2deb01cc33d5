/*
 * One product line of a SPED inventory: the product and its description, ICMS data (rate, CST,
 * CSOSN and MVA percentage), a unit value, a base-calculation type and the
 * buscarPrecoUltimaCompraSemST flag. It refers to its inventory, item and hierarchy by Long ids.
 * The accessors only hold values, so any base or tax derived from aliquota, percentualMva and
 * valorUnitario is computed by other code.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoBaseInventarioSpedItem;
import java.math.BigDecimal;

public class InventarioSpedItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * aliquota and percentualMva are BigDecimals stored at the caller's scale; 18 and 18.00
	 * compare equal with compareTo but not with equals.
	 */
	private BigDecimal aliquota;
	private boolean buscarPrecoUltimaCompraSemST;
	private String codigoProduto;
	/**
	 * csosn and cst are separate fields of different enum types. Both may be set at once, and
	 * nothing here chooses between them.
	 */
	private CstSNICMS csosn;
	private CstICMS cst;
	private String descricaoComplementar;
	private Long idHierarquia;
	private Long idInventario;
	private Long idItem;
	private BigDecimal percentualMva;
	private String produtoDescricao;
	/**
	 * tipoCalculoBase can differ from the inventory's tipoBaseCalculo. An item with this field
	 * left null does not fall back to the inventory's value in this class.
	 */
	private TipoCalculoBaseInventarioSpedItem tipoCalculoBase;
	private BigDecimal valorUnitario;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public boolean isBuscarPrecoUltimaCompraSemST() {
		return buscarPrecoUltimaCompraSemST;
	}

	public void setBuscarPrecoUltimaCompraSemST(boolean buscarPrecoUltimaCompraSemST) {
		this.buscarPrecoUltimaCompraSemST = buscarPrecoUltimaCompraSemST;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public CstSNICMS getCsosn() {
		return csosn;
	}

	public void setCsosn(CstSNICMS csosn) {
		this.csosn = csosn;
	}

	public CstICMS getCst() {
		return cst;
	}

	public void setCst(CstICMS cst) {
		this.cst = cst;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	public Long getIdInventario() {
		return idInventario;
	}

	public void setIdInventario(Long idInventario) {
		this.idInventario = idInventario;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public BigDecimal getPercentualMva() {
		return percentualMva;
	}

	public void setPercentualMva(BigDecimal percentualMva) {
		this.percentualMva = percentualMva;
	}

	public String getProdutoDescricao() {
		return produtoDescricao;
	}

	public void setProdutoDescricao(String produtoDescricao) {
		this.produtoDescricao = produtoDescricao;
	}

	public TipoCalculoBaseInventarioSpedItem getTipoCalculoBase() {
		return tipoCalculoBase;
	}

	public void setTipoCalculoBase(TipoCalculoBaseInventarioSpedItem tipoCalculoBase) {
		this.tipoCalculoBase = tipoCalculoBase;
	}

	public BigDecimal getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(BigDecimal valorUnitario) {
		this.valorUnitario = valorUnitario;
	}
}
