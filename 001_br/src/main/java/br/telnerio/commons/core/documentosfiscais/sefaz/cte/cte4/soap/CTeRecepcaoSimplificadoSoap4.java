/*
 * Thin subclass of UniSoapCte4 that changes only the endpoint suffix and the log file name and
 * inherits everything else.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.UniSoapCte4;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;

public class CTeRecepcaoSimplificadoSoap4 extends UniSoapCte4 {

	public CTeRecepcaoSimplificadoSoap4(String link, TransmissorCte4Local transmissor) {
		super(link, transmissor);
	}
	
	@Override
	public String getURLSoap() {
		// The suffix comes from a static helper on an unrelated class, called with an empty
		// argument, so changing what that helper returns moves this client to a different path.
		return super.getURLSoap() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("");
	}

	@Override
	protected String getNomeArquivoLog() {
		return RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("");
	}
}
