/*
 * Carries a company record as plain fields: the Long id that the AbstractPojo overrides return, a
 * numeric codigo, the book order number and razaoSocial as text, and a TipoContabilizacaoSped
 * choice. Accessors move values in and out without validation, so any field, including the enum,
 * may be null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoContabilizacaoSped;

public class Empresa extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Long rather than long, so an unset code reads as null, not zero.
	 */
	private Long codigo;
	private String numeroOrdemLivro;
	private String razaoSocial;
	private TipoContabilizacaoSped tipoContabilizacaoSped;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public String getNumeroOrdemLivro() {
		return numeroOrdemLivro;
	}

	public void setNumeroOrdemLivro(String numeroOrdemLivro) {
		this.numeroOrdemLivro = numeroOrdemLivro;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public TipoContabilizacaoSped getTipoContabilizacaoSped() {
		return tipoContabilizacaoSped;
	}

	public void setTipoContabilizacaoSped(TipoContabilizacaoSped tipoContabilizacaoSped) {
		this.tipoContabilizacaoSped = tipoContabilizacaoSped;
	}
}
