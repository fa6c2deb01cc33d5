/*
 * Root of a SOAP response as XStream reads it: the Envelope element, whose Body child holds the
 * payload.
 */
package br.telnerio.commons.domain.pojo.systax;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Envelope")
public class SystaxSOAP {

	@XStreamAlias("Body")
	private SystaxSOAPBody soapBody;

	public SystaxSOAPBody getSoapBody() {
		return soapBody;
	}

	public void setSoapBody(SystaxSOAPBody soapBody) {
		this.soapBody = soapBody;
	}

}
