/*
 * Binds one more service to the shared CTe 4 SOAP client, overriding only its URL suffix and log
 * file name, while requests and responses follow the inherited UniSoapCte4 flow.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.UniSoapCte4;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;

public class CTeRecepcaoEventoSoap4 extends UniSoapCte4 {

	public CTeRecepcaoEventoSoap4(String link, TransmissorCte4Local transmissor) {
		super(link, transmissor);
	}

	@Override
	public String getURLSoap() {
		// Both overrides return constant text, so every instance targets the same path under
		// whatever base link it was built with.
		return super.getURLSoap() + TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("");
	}

	@Override
	protected String getNomeArquivoLog() {
		return AtmTransferReference.IiIIiiiiiiIiiI("");
	}
}
