package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;

/**
 * SOAP client of the Smarapd web service for the national NFS-e layout (DPS): the operation element
 * carries the signed XML as CDATA in its xml element.
 */
public class UniSoapNfseSmarapdNacional extends UniSoapNfse {

	private static final String NAMESPACE = "http://nfse.abrasf.org.br";

	private final String operacao;

	public UniSoapNfseSmarapdNacional(String url, String soapAction, String operacao) {
		super(url, soapAction);
		this.operacao = operacao;
	}

	@Override
	public String getEnvelope(String cabecalho, String corpo) {
		StringBuilder xml = new StringBuilder()
				.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:nfse=\"")
				.append(NAMESPACE).append("\"><soapenv:Header>");
		if (cabecalho != null) {
			xml.append(cabecalho);
		}
		return xml.append("</soapenv:Header><soapenv:Body><nfse:").append(operacao).append("><xml><![CDATA[")
				.append(corpo).append("]]></xml></nfse:").append(operacao).append("></soapenv:Body></soapenv:Envelope>")
				.toString();
	}
}
