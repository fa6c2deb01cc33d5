/*
 * Mutable bean pairing a field name, nomeCampo, with its TipoCampoObsDocumentoFiscal type under an
 * AbstractPojo id; its accessors store and return values without checks.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCampoObsDocumentoFiscal;

public class CampoObsContribuinteNota extends AbstractPojo {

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

	/**
	 * Stores any value, including null or a blank name, since no check runs before assignment.
	 */
	public void setNomeCampo(String nomeCampo) {
        this.nomeCampo = nomeCampo;
    }

}
