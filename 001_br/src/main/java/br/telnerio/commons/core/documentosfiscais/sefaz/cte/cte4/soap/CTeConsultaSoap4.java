/*
 * Specializes the shared CTe 4 SOAP client for one service by overriding just two hooks, the
 * endpoint URL and the log file name. The link and transmitter pass unchanged to UniSoapCte4, and
 * all other behaviour is inherited.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.UniSoapCte4;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

public class CTeConsultaSoap4 extends UniSoapCte4 {

	public CTeConsultaSoap4(String link, TransmissorCte4Local transmissor) {
		super(link, transmissor);
	}

	@Override
	public String getURLSoap() {
		// The service path is a fixed suffix appended to the parent's URL, so a change in the base
		// link moves this endpoint along with it.
		return super.getURLSoap() + HibridoBanrisul.IiIIiiiiiiIiiI("");
	}

	@Override
	protected String getNomeArquivoLog() {
		return AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
	}
}
