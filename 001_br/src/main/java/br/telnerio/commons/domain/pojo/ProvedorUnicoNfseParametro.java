/*
 * Mutable record holding, for one idFilial and one ProvedorUnicoNfse provider, a parametro with
 * its valor and an observacao; only get and set.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.nfse.ProvedorUnicoNfse;

public class ProvedorUnicoNfseParametro extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idFilial;
	private String observacao;
	private String parametro;
	private ProvedorUnicoNfse provedor;
	/**
	 * Kept as a String whatever the parameter is; this class does no conversion, so readers must
	 * parse it themselves.
	 */
	private String valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getParametro() {
		return parametro;
	}

	public void setParametro(String parametro) {
		this.parametro = parametro;
	}

	public ProvedorUnicoNfse getProvedor() {
		return provedor;
	}

	public void setProvedor(ProvedorUnicoNfse provedor) {
		this.provedor = provedor;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
