/*
 * C110 record for the PIS/COFINS file that carries one invoice id and writes it into its own line
 * through the RegistroSped append helpers.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "C110")
public class RegistroC110Contribuicoes extends RegistroSped implements RegistroBlocoCPisCofins {

	private String idNotaFiscal;

	public String getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(String idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	@Override
	public String getLayout() {
		// Fields go into the builder from getSb() in this order, which sets their column position;
		// a third appendString with an empty string always follows the invoice id, so the line
		// keeps three fields whatever the data.
		appendString(getSb(), getRegistro());
		appendString(getSb(), getIdNotaFiscal());
		appendString(getSb(), "");
		appendFim(getSb());

		return getSb().toString();
	}
}
