/*
 * Holds one record with its own id plus codigoRaiz, codigoFolha and codigoTipoImpressao as
 * nullable Longs, along with two display strings. PontoImpressao carries a list of these in
 * raizFolhas.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class PontoImpressaoRaizFolha extends AbstractPojo {

	/**
	 * The class declares no constructor, so a new instance starts with every field null.
	 */
	private Long id;

	private Long codigoRaiz;

	private Long codigoFolha;

	private Long codigoTipoImpressao;

	/**
	 * Both description fields are flagged BDTransient, unlike the Long fields, and no method here
	 * fills them, so they stay null until their setters are called.
	 */
	@BDTransient
	private String descricaoPontoImpressao;

	@BDTransient
	private String descricaoTipoImpressao;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public Long getCodigoRaiz() {
		return this.codigoRaiz;
	}

	public void setCodigoRaiz(final Long codigoRaiz) {
		this.codigoRaiz = codigoRaiz;
	}

	public Long getCodigoFolha() {
		return this.codigoFolha;
	}

	public void setCodigoFolha(final Long codigoFolha) {
		this.codigoFolha = codigoFolha;
	}

	public String getDescricaoPontoImpressao() {
		return this.descricaoPontoImpressao;
	}

	public void setDescricaoPontoImpressao(final String descricaoPontoImpressao) {
		this.descricaoPontoImpressao = descricaoPontoImpressao;
	}

	public Long getCodigoTipoImpressao() {
		return this.codigoTipoImpressao;
	}

	public void setCodigoTipoImpressao(final Long codigoTipoImpressao) {
		this.codigoTipoImpressao = codigoTipoImpressao;
	}

	public String getDescricaoTipoImpressao() {
		return this.descricaoTipoImpressao;
	}

	public void setDescricaoTipoImpressao(final String descricaoTipoImpressao) {
		this.descricaoTipoImpressao = descricaoTipoImpressao;
	}

}
