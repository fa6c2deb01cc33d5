/*
 * Links a Long idEnvioIntegracaoFiscal to a Long idProduto, and carries two @BDTransient extras: a
 * Produto object and a selecionado flag.
 */
package br.telnerio.commons.domain.pojo.integracao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;

public class EnvioIntegracaoFiscalProduto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idEnvioIntegracaoFiscal;
	private Long idProduto;
	/**
	 * setProduto does not touch idProduto, nor does setIdProduto touch the object, so the caller
	 * keeps the two matching.
	 */
	@BDTransient
	private Produto produto;
	/** Marcado na tela de carga para ser enviado. */
	@BDTransient
	private boolean selecionado;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEnvioIntegracaoFiscal() {
		return idEnvioIntegracaoFiscal;
	}

	public void setIdEnvioIntegracaoFiscal(Long idEnvioIntegracaoFiscal) {
		this.idEnvioIntegracaoFiscal = idEnvioIntegracaoFiscal;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	/**
	 * Primitive, so a new instance reads false until setSelecionado(true) is called.
	 */
	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}
}
