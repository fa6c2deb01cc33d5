/*
 * Pairs an identificacaoCampo name with its conteudoCampo text under the nota fiscal given by
 * idNotaFiscal. Nothing here enforces uniqueness, so several instances may carry the same
 * identification for one nota fiscal, and every field starts null.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class NotaFiscalObsFisco extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String conteudoCampo;
	private Long idNotaFiscal;
	private String identificacaoCampo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getConteudoCampo() {
		return conteudoCampo;
	}

	public void setConteudoCampo(String conteudoCampo) {
		this.conteudoCampo = conteudoCampo;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getIdentificacaoCampo() {
		return identificacaoCampo;
	}

	public void setIdentificacaoCampo(String identificacaoCampo) {
		this.identificacaoCampo = identificacaoCampo;
	}
}
