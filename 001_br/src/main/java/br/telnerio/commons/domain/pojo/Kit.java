/*
 * Represents one component row of a kit. Id, code, component text, variation, quantity and the ids
 * of the product and of the kit product are stored as given. The BDTransient fields carry display
 * and pricing data such as description, unit, price, discount and total, none of it computed here.
 * getCasasDecimaisUN is the only getter with logic.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class Kit extends AbstractPojo {

	public static final long serialVersionUID = -2996516397964632157L;
	private Long id;
	private String codigo;
	private String componente;
	private Integer variacao;
	private BigDecimal quantidade;
	/**
	 * idproduto and idprodutokit use lowercase names, and their accessors follow that spelling
	 * (getIdproduto, getIdprodutokit).
	 */
	private Long idproduto;
	private Long idprodutokit;
	/**
	 * Every field from here down carries BDTransient, which sets it apart from the fields above.
	 */
	@BDTransient
	private String codigoProduto;
	@BDTransient
	private String descricaoProduto;
	@BDTransient
	private String unidadeProduto;
	@BDTransient
	private BigDecimal precoProduto;
	@BDTransient
	private BigDecimal descontoProduto;
	/**
	 * totalProduto is stored as given; it is not derived from precoProduto, descontoProduto or
	 * quantidade.
	 */
	@BDTransient
	private BigDecimal totalProduto;
	@BDTransient
	private String codigoProdutoKit;
	@BDTransient
	private Integer casasDecimaisUN;
	@BDTransient
	private Long idUnidadeMedida;


	/**
	 * Leaves every field null, so callers fill it in through the setters.
	 */
	public Kit() {
	}

	public Kit(Long id) {
		this.id = id;
	}

	/**
	 * Sets only id, codigo, componente and variacao; quantity, the product ids and all BDTransient
	 * fields stay null.
	 */
	public Kit(Long id, String codigo, String componente, Integer variacao) {
		this.id = id;
		this.codigo = codigo;
		this.componente = componente;
		this.variacao = variacao;
	}

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getCodigo() {
		return this.codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getComponente() {
		return this.componente;
	}

	public void setComponente(String componente) {
		this.componente = componente;
	}

	public Integer getVariacao() {
		return this.variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}

	public BigDecimal getQuantidade() {
		return this.quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public Long getIdproduto() {
		return idproduto;
	}

	public void setIdproduto(Long idproduto) {
		this.idproduto = idproduto;
	}

	public Long getIdprodutokit() {
		return idprodutokit;
	}

	public void setIdprodutokit(Long idprodutokit) {
		this.idprodutokit = idprodutokit;
	}

	public String getCodigoProduto() {
		return this.codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getCodigoProdutoKit() {
		return codigoProdutoKit;
	}

	public void setCodigoProdutoKit(String codigoProdutoKit) {
		this.codigoProdutoKit = codigoProdutoKit;
	}

	public String getDescricaoProduto() {
		return this.descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public BigDecimal getPrecoProduto() {
		return precoProduto;
	}

	public void setPrecoProduto(BigDecimal precoProduto) {
		this.precoProduto = precoProduto;
	}

	public BigDecimal getDescontoProduto() {
		return this.descontoProduto;
	}

	public void setDescontoProduto(BigDecimal descontoProduto) {
		this.descontoProduto = descontoProduto;
	}

	public BigDecimal getTotalProduto() {
		return this.totalProduto;
	}

	public void setTotalProduto(BigDecimal totalProduto) {
		this.totalProduto = totalProduto;
	}

	public String getUnidadeProduto() {
		return unidadeProduto;
	}

	public void setUnidadeProduto(String unidadeProduto) {
		this.unidadeProduto = unidadeProduto;
	}

	/**
	 * Replaces a null value with 0 and stores it, so reading has a side effect. After
	 * setCasasDecimaisUN(null), the next call returns 0 and the field stays 0. It never returns
	 * null.
	 */
	public Integer getCasasDecimaisUN() {
		if(this.casasDecimaisUN==null) {
			this.casasDecimaisUN=0;
		}
		return this.casasDecimaisUN;
	}

	public void setCasasDecimaisUN(Integer casasDecimaisUN) {
		this.casasDecimaisUN = casasDecimaisUN;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

}
