/*
 * Serializes objects to XML text and back through XStream. Every toXml or toObject call builds a
 * new configured instance in criaXstream, so no parser state is shared between calls. toXml can
 * strip the header and then passes the text through Util.removerAcentos.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.StaxDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;

public class XStreamUtil {

	private static XStream criaXstream(final Class<?>... alias) {

		XStream xStreamEscrita = new XStream(new StaxDriver(new XmlFriendlyNameCoder(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")))); //$NON-NLS-1$ //$NON-NLS-2$		
		// Default security is set first and the wildcard allow list is added after it, which opens
		// the permitted type patterns.
		XStream.setupDefaultSecurity(xStreamEscrita);
		xStreamEscrita.allowTypesByWildcard(new String[] { ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI("") }); //$NON-NLS-1$

		xStreamEscrita.ignoreUnknownElements();
		// The expression evaluates to 1001, XStream's NO_REFERENCES mode, so a repeated object is
		// written out in full each time instead of as a reference.
		xStreamEscrita.setMode(0x67ED & 0x1bfb);

		// Calling with no types passes an empty array, not null; null arrives only when a caller
		// passes it explicitly.
		if (alias != null) {
			xStreamEscrita.processAnnotations(alias);
		}

		return xStreamEscrita;
	}

	public static String toXml(final Object object, final boolean removerCabecalho, final Class<?>... tipos) {
		return toXml(object, removerCabecalho, true, tipos);
	}

	public static String toXml(final Object object, final boolean removerCabecalho, final boolean removerAcentos, final Class<?>... tipos) {

		String xml = criaXstream(tipos).toXML(object);
		if (removerCabecalho) {
			// Keeps the text after the marker plus two characters; if the marker is absent,
			// indexOf returns -1 and only the first character is dropped.
			xml = xml.substring(xml.indexOf(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")) + 2, xml.length()); //$NON-NLS-1$
		}

		return Util.removerAcentos(xml, removerAcentos);
	}

	@SuppressWarnings("unchecked")
	public static <E> E toObject(String xml, final Class<?>... tipos) {
		return (E) criaXstream(tipos).fromXML(xml);
	}

	/**
	 * Decodifica o texto aplicando XOR alternado com duas chaves, do último caractere para o primeiro.
	 */
	public static String decodificaTexto(Object value) {
		char chave1 = (char) 106;
		char chave2 = (char) 3;
		final char[] valor = ((String) value).toCharArray();

		// Walks backward two characters per pass: the last character gets key 106, the one before
		// it key 3, and so on. Because XOR undoes itself, applying the method twice restores the
		// text.
		for (int i = valor.length - 1; i >= 0; i--) {
			valor[i] = (char) (valor[i] ^ chave1);
			if (--i < 0)
				break;

			valor[i] = (char) (valor[i] ^ chave2);
		}

		return new String(valor);
	}

	/**
	 * Casts the argument to String; null comes back as null, and any other type throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String getString(Object texto) {
		return (String) texto;
	}
}
