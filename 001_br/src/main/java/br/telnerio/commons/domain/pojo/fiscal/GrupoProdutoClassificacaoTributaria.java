/*
 * Holds two tax classifications, each kept twice: once as a Long id and once as a String. Plain
 * accessors store the four values independently, so nothing keeps an id in step with its string.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class GrupoProdutoClassificacaoTributaria extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The Reg pair and the plain pair are separate slots. Setting one pair leaves the other
	 * unchanged, and any of the four values may be null.
	 */
	private Long idClassificacaoTributacaoReg;
	private Long idClassificacaoTributaria;
	private String objClassificacao;
	private String objClassificacaoRegular;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdClassificacaoTributacaoReg() {
		return idClassificacaoTributacaoReg;
	}

	public void setIdClassificacaoTributacaoReg(Long idClassificacaoTributacaoReg) {
		this.idClassificacaoTributacaoReg = idClassificacaoTributacaoReg;
	}

	public Long getIdClassificacaoTributaria() {
		return idClassificacaoTributaria;
	}

	public void setIdClassificacaoTributaria(Long idClassificacaoTributaria) {
		this.idClassificacaoTributaria = idClassificacaoTributaria;
	}

	public String getObjClassificacao() {
		return objClassificacao;
	}

	public void setObjClassificacao(String objClassificacao) {
		this.objClassificacao = objClassificacao;
	}

	public String getObjClassificacaoRegular() {
		return objClassificacaoRegular;
	}

	public void setObjClassificacaoRegular(String objClassificacaoRegular) {
		this.objClassificacaoRegular = objClassificacaoRegular;
	}
}
