/*
 * Maps the query-by-RPS request to XML via XStream, with namespace attributes on a
 * ConsultarNfseRpsEnvio root and the RPS and provider identifications as children named after
 * their fields; it also holds a static string decoder keyed by its caller.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarNfseRpsEnvio")
public class ConsultarNfseRpsEnvioGiss {

	@XStreamAsAttribute
	private String xmlns = "http://www.giss.com.br/consultar-nfse-rps-envio-v2_04.xsd";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:tipos")
	private String xmlnstipos = "http://www.giss.com.br/tipos-v2_04.xsd";

	private TcIdentificacaoRpsGiss IdentificacaoRps;

	private TcIdentificacaoPrestadorGiss Prestador;

	public TcIdentificacaoRpsGiss getIdentificacaoRps() {
		return IdentificacaoRps;
	}

	public void setIdentificacaoRps(TcIdentificacaoRpsGiss identificacaoRps) {
		IdentificacaoRps = identificacaoRps;
	}

	public TcIdentificacaoPrestadorGiss getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestadorGiss prestador) {
		Prestador = prestador;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getXmlnstipos() {
		return xmlnstipos;
	}

	public void setXmlnstipos(String xmlnstipos) {
		this.xmlnstipos = xmlnstipos;
	}

	// XOR-decodes a string; the key is the calling method's name followed by its class name
	public static String decode(final Object encoded) {
		// Frame 1 of a fresh throwable's stack trace is the method that called decode, so moving
		// the call into another method or class changes every output.
		final StackTraceElement caller = new LinkageError().getStackTrace()[1];
		final String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
		// The key is walked from its last character and steps back once per pair of output
		// characters, not per character, wrapping to the end after index 0.
		final int keyIndexConstant = key.length() - 1;
		int keyIndex = keyIndexConstant;
		// A null argument fails with NullPointerException, a non-String with ClassCastException;
		// an empty string skips the loop and returns empty.
		final String in = (String) encoded;
		final int length = in.length();
		final char[] out = new char[length];
		final int middleModifier = 44;
		final int endModifier = 84;
		int index = length - 1;
		while (index >= 0) {
			out[index] = (char) (endModifier ^ (in.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			out[index] = (char) (middleModifier ^ (in.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyIndexConstant;
			}
		}
		return new String(out);
	}

}
