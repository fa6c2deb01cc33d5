/*
 * SOAP client variant with a 120-second default timeout, its own content type, and an envelope
 * built by joining fixed text around the header and body.
 */
package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;

import evdemex.servidor.PortaPadraoPdv;

public class UniSoapNfse extends UniSoap {

	private static final int TIMEOUT_PADRAO_SEGUNDOS = 120;

	public UniSoapNfse(String url, String soapAction) {
		super(url, soapAction);
		setTimeOut(TIMEOUT_PADRAO_SEGUNDOS);
	}

	@Override
	protected String getContentType() {
		return PortaPadraoPdv.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getEnvelope(String cabecalho, String corpo) {
		String result = CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
		// The header block is added only when cabecalho is non-null, while the body is always
		// appended, so a null corpo is written as the text null.
		if (cabecalho != null) {
			result += PortaPadraoPdv.IiIIiiiiiiIiiI("") + cabecalho + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
		}

		result += PortaPadraoPdv.IiIIiiiiiiIiiI("") + corpo + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
		return result;
	}
}
