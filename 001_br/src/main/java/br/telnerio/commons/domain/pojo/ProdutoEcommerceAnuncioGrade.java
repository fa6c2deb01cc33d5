/*
 * Holds one variation entry of an e-commerce listing as a plain mutable bean. Each field has a
 * matching getter and setter, and no method checks, converts or derives a value. It extends
 * AbstractPojo and declares no equals, hashCode or constructor of its own, so any comparison
 * behaviour comes from that parent. Related records are referenced by Long ids rather than object
 * links, so loading the parent listing or the configuration is left to the caller.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;

import java.math.BigDecimal;

public class ProdutoEcommerceAnuncioGrade extends AbstractPojo {

	private Long id;

	/**
	 * Nullable Long id of the parent listing; nothing in this class requires it to be set before
	 * the object is used.
	 */
	private Long idProdutoEcommerceAnuncio;

	private Long idConfiguracaoEcommerce;

	private String codigoProdutoEcommerce;

	private String descricaoProdutoEcommerce;

	/**
	 * Price and quantity are BigDecimal objects that start as null, unlike the primitive variacao
	 * and inativo fields, so readers must handle a missing value.
	 */
	private BigDecimal precoAnuncio;

	private BigDecimal quantidadeAnuncio;

	/**
	 * Primitive int, so a fresh instance reports 0 rather than null when no variation number has
	 * been set.
	 */
	private int variacao;

	private String descricaoVariacao;

	/**
	 * The two status fields are independent: setting one never changes the other, and no code here
	 * keeps them consistent.
	 */
	private StatusProdutoEcommerce status;

	private TipoStatusSincronizacaoProdutoEcommerce statusSincronizacao;

	/**
	 * Free text kept beside statusSincronizacao, but nothing ties the two together, so changing
	 * the sync status does not clear this reason.
	 */
	private String motivoInconsistencia;

	private String codigoUserProduct;

	private String codigoFamilia;
	
	/**
	 * Primitive boolean, so it reads false until setInativo(true) is called.
	 */
	private boolean inativo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProdutoEcommerceAnuncio() {
		return idProdutoEcommerceAnuncio;
	}

	public void setIdProdutoEcommerceAnuncio(Long idProdutoEcommerceAnuncio) {
		this.idProdutoEcommerceAnuncio = idProdutoEcommerceAnuncio;
	}

	public Long getIdConfiguracaoEcommerce() {
		return idConfiguracaoEcommerce;
	}

	public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
	}

	public String getCodigoProdutoEcommerce() {
		return codigoProdutoEcommerce;
	}

	public void setCodigoProdutoEcommerce(String codigoProdutoEcommerce) {
		this.codigoProdutoEcommerce = codigoProdutoEcommerce;
	}

	public String getDescricaoProdutoEcommerce() {
		return descricaoProdutoEcommerce;
	}

	public void setDescricaoProdutoEcommerce(String descricaoProdutoEcommerce) {
		this.descricaoProdutoEcommerce = descricaoProdutoEcommerce;
	}

	public BigDecimal getPrecoAnuncio() {
		return precoAnuncio;
	}

	public void setPrecoAnuncio(BigDecimal precoAnuncio) {
		this.precoAnuncio = precoAnuncio;
	}

	public BigDecimal getQuantidadeAnuncio() {
		return quantidadeAnuncio;
	}

	public void setQuantidadeAnuncio(BigDecimal quantidadeAnuncio) {
		this.quantidadeAnuncio = quantidadeAnuncio;
	}

	public int getVariacao() {
		return variacao;
	}

	public void setVariacao(int variacao) {
		this.variacao = variacao;
	}

	public String getDescricaoVariacao() {
		return descricaoVariacao;
	}

	public void setDescricaoVariacao(String descricaoVariacao) {
		this.descricaoVariacao = descricaoVariacao;
	}

	public StatusProdutoEcommerce getStatus() {
		return status;
	}

	public void setStatus(StatusProdutoEcommerce status) {
		this.status = status;
	}

	public TipoStatusSincronizacaoProdutoEcommerce getStatusSincronizacao() {
		return statusSincronizacao;
	}

	public void setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce statusSincronizacao) {
		this.statusSincronizacao = statusSincronizacao;
	}

	public String getMotivoInconsistencia() {
		return motivoInconsistencia;
	}

	public void setMotivoInconsistencia(String motivoInconsistencia) {
		this.motivoInconsistencia = motivoInconsistencia;
	}

	public String getCodigoUserProduct() {
		return codigoUserProduct;
	}

	public void setCodigoUserProduct(String codigoUserProduct) {
		this.codigoUserProduct = codigoUserProduct;
	}

	public String getCodigoFamilia() {
		return codigoFamilia;
	}

	public void setCodigoFamilia(String codigoFamilia) {
		this.codigoFamilia = codigoFamilia;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

}
