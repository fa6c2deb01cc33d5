/*
 * Converts objects to and from XML through XStream instances built by XStreamUtil, and applies the
 * same payment mapping in both directions. The session and session-less toXml overloads only work
 * out a time zone, from the session or null, and hand off to the four-argument toXml. That method
 * scans namespaces on the object before it builds the XStream. toObject builds an XStream with a
 * null time zone, reads the XML, then scans namespaces on the object it gets back.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheFormaPagamentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;

import com.thoughtworks.xstream.XStream;

@Deprecated
public class XStreamNfe3Util {

	public static String toXml(Sessao sessaoAtual, Object o, boolean removeCabecalho, Class... annClass) {
		// The time zone comes from the session through XStreamUtil, so the same object can give
		// different XML in different sessions.
		final String timeZone = XStreamUtil.getTimeZone(sessaoAtual);
		return toXml(o, timeZone, removeCabecalho, annClass);
	}

	public static String toXml(final Object o, final boolean removeCabecalho, Class... annClass) {
		final String timeZone = null;
		return toXml(o, timeZone, removeCabecalho, annClass);
	}

	@SuppressWarnings("unchecked")
	public static <E> E toObject(String xml, Class... annClass) {
		// Built with a null time zone, the same as the session-less toXml overload.
		final XStream xStream = XStreamUtil.criaXstream(null, annClass);
		// Registering the same mapping that toXml uses keeps reading in step with writing.
		setMeiosPagamento(xStream);

		final E object = (E) xStream.fromXML(xml);
		XStreamUtil.scanXMLNS(object);

		return (E) object;
	}

	public static String toXml(Object o, String timeZone, boolean removeCabecalho, Class... annClass) {
		XStreamUtil.scanXMLNS(o);
		final XStream xStream = XStreamUtil.criaXstream(timeZone, annClass);
		setMeiosPagamento(xStream);
		String xml = xStream.toXML(o);
		if (removeCabecalho) {
			final String startCharacter = DadosImportadoXML.IiIIiiiiiiIiiI("");
			// Keeps the text from two characters past the first place the marker occurs; if the
			// marker is absent, indexOf gives -1 and only the first character is dropped.
			xml = xml.substring(xml.indexOf(startCharacter) + 2, xml.length());
		}
		return xml;
	}

	/**
	 * Omits one InformacaoNFE field, aliases DetalheFormaPagamentoNFE, and maps an InformacaoNFE
	 * field as an implicit collection; it must run before toXML or fromXML to take effect.
	 */
	public static void setMeiosPagamento(XStream xStream) {
		xStream.omitField(InformacaoNFE.class, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
		xStream.alias(DadosImportadoXML.IiIIiiiiiiIiiI(""), DetalheFormaPagamentoNFE.class);
		xStream.addImplicitCollection(InformacaoNFE.class, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
	}

	// Decodes a string by XOR-ing its characters, from the end, alternately with 24 and 125
	public static String decodificar(Object obj) {
		// A non-String argument throws ClassCastException and null throws NullPointerException;
		// since pairing starts from the end, for a three-character input indexes 2 and 0 are XORed
		// with 24 and index 1 with 125.
		String string = (String) obj;
		char[] nameChars = new char[string.length()];
		for (int i = string.length() - 1; i >= 0; i -= 2) {
			nameChars[i] = (char) (string.charAt(i) ^ 24);
			if (i - 1 < 0)
				break;
			nameChars[i - 1] = (char) (string.charAt(i - 1) ^ 125);
		}
		return new String(nameChars);
	}

	/**
	 * Returns its argument cast to String, unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
