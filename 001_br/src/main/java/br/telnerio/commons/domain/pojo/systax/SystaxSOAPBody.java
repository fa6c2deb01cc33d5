/*
 * Models the SOAP Body, whose systax_erpResponse element is read into a SystaxErpResponse, the
 * next level down.
 */
package br.telnerio.commons.domain.pojo.systax;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class SystaxSOAPBody {

	@XStreamAlias("systax_erpResponse")
	private SystaxErpResponse erpResponse;

	public SystaxErpResponse getErpResponse() {
		return erpResponse;
	}

	public void setErpResponse(SystaxErpResponse erpResponse) {
		this.erpResponse = erpResponse;
	}

}
