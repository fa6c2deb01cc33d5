/*
 * Describes one party by CNPJ and name, tied to a ParceiroIntegracao, a TipoParceiroIntegracao and
 * a usuario string, under the AbstractPojo id.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoParceiroIntegracao;

public class IntermediadorMarketplace extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Kept as a String, so any formatting or leading zeros given by the caller stay as they are.
	 */
	private String cnpj;
	private String nome;
	/**
	 * parceiroIntegracao and tipoParceiro are separate enum fields with independent setters, and
	 * this class does not check that the pair is consistent.
	 */
	private ParceiroIntegracao parceiroIntegracao;
	private TipoParceiroIntegracao tipoParceiro;
	private String usuario;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public ParceiroIntegracao getParceiroIntegracao() {
		return parceiroIntegracao;
	}

	public void setParceiroIntegracao(ParceiroIntegracao parceiroIntegracao) {
		this.parceiroIntegracao = parceiroIntegracao;
	}

	public TipoParceiroIntegracao getTipoParceiro() {
		return tipoParceiro;
	}

	public void setTipoParceiro(TipoParceiroIntegracao tipoParceiro) {
		this.tipoParceiro = tipoParceiro;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
}
