package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;

/**
 * SOAP client of the Smarapd ABRASF 2.x web service: the operation element wraps the header message
 * (nfseCabecMsg) and the data message (nfseDadosMsg), each as CDATA.
 */
public class UniSoapNfseSmarapd2 extends UniSoapNfse {

	private static final String NAMESPACE = "http://nfse.abrasf.org.br";

	private final String operacao;

	public UniSoapNfseSmarapd2(String url, String soapAction, String operacao) {
		super(url, soapAction);
		this.operacao = operacao;
	}

	@Override
	public String getEnvelope(String cabecalho, String corpo) {
		StringBuilder xml = new StringBuilder()
				.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:nfse=\"")
				.append(NAMESPACE).append("\"><soapenv:Header/><soapenv:Body><nfse:").append(operacao).append('>');
		if (cabecalho != null) {
			xml.append("<nfseCabecMsg><![CDATA[").append(cabecalho).append("]]></nfseCabecMsg>");
		}
		xml.append("<nfseDadosMsg><![CDATA[").append(corpo).append("]]></nfseDadosMsg>");
		return xml.append("</nfse:").append(operacao).append("></soapenv:Body></soapenv:Envelope>").toString();
	}
}
