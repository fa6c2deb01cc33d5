/*
 * Builds the SOAP envelope for three operations by hand. Each setDados call resets the shared
 * state (operation name, body element name and an ordered parameter map) and then passes the
 * document XML to the base class's setEnvelope; getEnvelope reads that state, so it reflects
 * whichever setDados call ran last and an instance holds one operation at a time.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SOAP client of the Smarapd (nfd) web service: each operation (nfdEntrada, nfdSaida, nfdEntradaCancelar) takes the
 * user and the password hash, its own identifying value and the XML of the document, sent as CDATA.
 */
public class UniSoapNfseSmarapd extends UniSoapNfse {

	private static final String NAMESPACE = "http://webservices.sil.com/";

	private final String usuario;
	private final String hashSenha;
	/**
	 * A LinkedHashMap so the parameter elements come out in insertion order: cpfUsuario,
	 * hashSenha, then the operation's own parameter.
	 */
	private final Map<String, String> parametros = new LinkedHashMap<>();
	private String operacao;
	private String nomeCorpo;

	public UniSoapNfseSmarapd(String url, String soapAction, String usuario, String hashSenha) {
		super(url, soapAction);
		this.usuario = usuario;
		this.hashSenha = hashSenha;
	}

	public void setDadosTransmissao(String codigoMunicipio, String xml) {
		setDados("nfdEntrada", "codigoMunicipio", codigoMunicipio, "nfd", xml);
	}

	public void setDadosConsultaRecibo(String inscricaoMunicipal, String xml) {
		setDados("nfdSaida", "inscricaoMunicipal", inscricaoMunicipal, "recibo", xml);
	}

	public void setDadosCancelamento(String xml) {
		setDados("nfdEntradaCancelar", null, null, "nfd", xml);
	}

	private void setDados(String operacao, String nomeParametro, String valorParametro, String nomeCorpo, String xml) {
		this.operacao = operacao;
		this.nomeCorpo = nomeCorpo;
		// Clearing drops the previous operation's parameter; a codigoMunicipio left from a
		// transmission would otherwise go into a later cancellation.
		this.parametros.clear();
		this.parametros.put("cpfUsuario", usuario);
		this.parametros.put("hashSenha", hashSenha);
		if (nomeParametro != null) {
			this.parametros.put(nomeParametro, valorParametro);
		}
		setEnvelope(xml);
	}

	@Override
	public String getEnvelope(String cabecalho, String corpo) {
		StringBuilder xml = new StringBuilder()
				.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ws=\"")
				.append(NAMESPACE).append("\"><soapenv:Header/><soapenv:Body><ws:").append(operacao).append('>');
		// With usuario u, hash h, setDadosTransmissao("123", ...) and corpo x, this yields
		// <cpfUsuario>u</cpfUsuario><hashSenha>h</hashSenha><codigoMunicipio>123</codigoMunicipio><nfd><![CDATA[x]]></nfd>
		// inside <ws:nfdEntrada>.
		for (Map.Entry<String, String> parametro : parametros.entrySet()) {
			xml.append('<').append(parametro.getKey()).append('>').append(escapar(parametro.getValue()))
					.append("</").append(parametro.getKey()).append('>');
		}
		// The body goes into CDATA unescaped, so corpo must not contain the sequence ]]>.
		xml.append('<').append(nomeCorpo).append("><![CDATA[").append(corpo).append("]]></").append(nomeCorpo).append('>');
		return xml.append("</ws:").append(operacao).append("></soapenv:Body></soapenv:Envelope>").toString();
	}

	private static String escapar(String valor) {
		if (valor == null) {
			return "";
		}
		// The ampersand is replaced first; done later, the & of &lt; would itself become &amp;lt;.
		// A null value yields an empty element, e.g. "a<b&c" becomes "a&lt;b&amp;c".
		return valor.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
