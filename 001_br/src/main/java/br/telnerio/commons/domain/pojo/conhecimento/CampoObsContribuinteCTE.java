/*
 * Pairs a Long id with a nomeCampo string and its TipoCampoObsDocumentoFiscal type. All three
 * start null and change only through the setters, which apply no checks to their values.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCampoObsDocumentoFiscal;

public class CampoObsContribuinteCTE extends AbstractPojo {
	private static final long serialVersionUID = 1L;

	private Long id;
	
	private String nomeCampo;
	
	private TipoCampoObsDocumentoFiscal tipoCampo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getNomeCampo() {
		return nomeCampo;
	}

	public TipoCampoObsDocumentoFiscal getTipoCampo() {
		return tipoCampo;
	}

	public void setTipoCampo(TipoCampoObsDocumentoFiscal tipoCampo) {
		this.tipoCampo = tipoCampo;
	}

	public void setNomeCampo(String nomeCampo) {
		this.nomeCampo = nomeCampo;
	}
	
}
