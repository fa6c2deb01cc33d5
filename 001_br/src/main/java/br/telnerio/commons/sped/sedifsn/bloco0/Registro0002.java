/*
 * Record "0002": holds one state (UF) with the state inscription held there. It writes the state
 * code and then that inscription, normalized by appendIE.
 */
package br.telnerio.commons.sped.sedifsn.bloco0;

import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco0;

@RegistroSedifSnAnotacao(registro = "0002", descricao = "INSCRIÇÕES ESTADUAIS COMO CONTRIBUINTE SUBSTITUTOS EM OUTRA UF")
public class Registro0002 extends RegistroSedifSn implements RegistroSedifSnBloco0 {

	private String uf;
	private String inscricaoEstadual;

	public String getUf() {
		return uf;
	}

	public void setUf(final String uf) {
		this.uf = uf;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(final String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	@Override
	public String getLayout() {
		final StringBuilder str = new StringBuilder();
		appendString(str, getRegistro());
		appendString(str, getUf());
		// appendIE keeps digits only, caps the length and calls equalsIgnoreCase on the value, so
		// inscricaoEstadual must be set first.
		appendIE(str, getInscricaoEstadual());
		appendFim(str);
		return str.toString();
	}

}
