/*
 * Another UniSoapCte4 subclass whose whole job is to supply its own endpoint suffix and log file
 * name, and which passes the constructor arguments straight to the parent.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.UniSoapCte4;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

public class CTeRecepcaoSoap4 extends UniSoapCte4 {

	public CTeRecepcaoSoap4(String link, TransmissorCte4Local transmissor) {
		super(link, transmissor);
	}
	
	@Override
	public String getURLSoap() {
		// Like the other service classes, the final URL is the parent's base URL with a constant
		// suffix concatenated, with no separator added here.
		return super.getURLSoap() + ItemFeed.IiIIiiiiiiIiiI("");
	}
	
	@Override
	protected String getNomeArquivoLog() {
		return RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("");
	}
}
