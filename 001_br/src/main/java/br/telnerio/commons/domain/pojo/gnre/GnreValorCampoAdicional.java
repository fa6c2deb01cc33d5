/*
 * Holds one additional-field value of the kind Gnre keeps in its list: the Long idGnre, an Integer
 * codigo, a TipoCampoAdicional and the value as a String.
 */
package br.telnerio.commons.domain.pojo.gnre;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoCampoAdicional;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class GnreValorCampoAdicional extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Integer codigo;
	private Long idGnre;
	private TipoCampoAdicional tipo;
	/**
	 * Stored as a String whatever tipo says, so any numeric or date parsing, and any check against
	 * GnreCampoAdicional's tamanho or casasDecimais, is left to callers.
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

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public Long getIdGnre() {
		return idGnre;
	}

	public void setIdGnre(Long idGnre) {
		this.idGnre = idGnre;
	}

	public TipoCampoAdicional getTipo() {
		return tipo;
	}

	public void setTipo(TipoCampoAdicional tipo) {
		this.tipo = tipo;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
