/*
 * Specializes the SOAP client for fiscal documents: the SOAP action is built from getURLSoap, a
 * slash and getAcaoSoap, and consumir always uses the transmitter's SSL socket factory.
 */
package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public abstract class UniSoapDocumentoFiscal extends UniSoap {

	public UniSoapDocumentoFiscal(String url, String soapAction, TransmissorLocal transmissor) {
		super(url, soapAction, transmissor);
	}

	public UniSoapDocumentoFiscal(String url, String soapAction) {
		super(url, soapAction);
	}

	public abstract String getURLSoap();

	public abstract String getAcaoSoap();
	
	protected String getSoapAction() {
		return getURLSoap() + "/" + getAcaoSoap();
	}
	
	/**
	 * Requires a transmissor; with the two-argument constructor getTransmissor returns null and
	 * this call throws.
	 */
	public <E> E consumir(final Class<E> entityClass) throws UnicoMensagemUsuarioException {
		return consumir(getTransmissor().getSslConnectionSocketFactory(), entityClass);
	}
}
