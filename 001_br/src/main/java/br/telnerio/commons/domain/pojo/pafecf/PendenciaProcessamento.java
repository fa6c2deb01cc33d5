/*
 * Records a pending item tied to an operation id, classified by a TipoPendencia, with an error
 * code and an exception kept as plain strings. Every field is a nullable reference set only
 * through its setter, so a record can be filled in step by step and partly empty ones are
 * possible.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPendencia;

public class PendenciaProcessamento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoErro;
	/**
	 * excecao and mensagemExcecao are independent strings, and nothing here derives one from the
	 * other or keeps them consistent.
	 */
	private String excecao;
	private String geracao;
	private Long idOperacao;
	private String mensagemExcecao;
	private TipoPendencia tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoErro() {
		return codigoErro;
	}

	public void setCodigoErro(String codigoErro) {
		this.codigoErro = codigoErro;
	}

	public String getExcecao() {
		return excecao;
	}

	public void setExcecao(String excecao) {
		this.excecao = excecao;
	}

	public String getGeracao() {
		return geracao;
	}

	public void setGeracao(String geracao) {
		this.geracao = geracao;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public String getMensagemExcecao() {
		return mensagemExcecao;
	}

	public void setMensagemExcecao(String mensagemExcecao) {
		this.mensagemExcecao = mensagemExcecao;
	}

	public TipoPendencia getTipo() {
		return tipo;
	}

	public void setTipo(TipoPendencia tipo) {
		this.tipo = tipo;
	}
}
