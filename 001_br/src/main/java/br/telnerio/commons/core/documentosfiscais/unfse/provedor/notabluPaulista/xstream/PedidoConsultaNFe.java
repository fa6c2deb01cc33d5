/*
 * XStream mapping for a "p1:PedidoConsultaNFe" request. The xmlns field is written as the xmlns:p1
 * attribute, so the namespace passed to the constructor is the one bound to the p1 prefix. The
 * class also holds decodeText, which turns an encoded string back into text using a key built from
 * whoever calls it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("p1:PedidoConsultaNFe")
public class PedidoConsultaNFe {
	/**
	 * The alias makes this attribute declare the p1 prefix used in the root element's name, not a
	 * default namespace.
	 */
	@XStreamAlias("xmlns:p1")
	@XStreamAsAttribute
	private String xmlns;

	@XStreamAlias("xmlns:xsi")
	@XStreamAsAttribute
	private String xmlnsXsi;

	private Cabecalho Cabecalho;

	@XStreamImplicit(itemFieldName = "Detalhe")
	private List<TpChaveNFeRPS> Detalhe;

	public PedidoConsultaNFe(String xmlns) {

		xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

		this.xmlns = xmlns;
	}

	public Cabecalho getCabecalho() {
		return Cabecalho;
	}

	public void setCabecalho(Cabecalho cabecalho) {
		Cabecalho = cabecalho;
	}

	public List<TpChaveNFeRPS> getDetalhe() {
		return Detalhe;
	}

	public void setDetalhe(List<TpChaveNFeRPS> detalhe) {
		Detalhe = detalhe;
	}

	// key: calling method name followed by its class name
	public static String decodeText(final Object text) {
		// The LinkageError is created only to read the stack: element 0 is decodeText itself and
		// element 1 is its caller, which supplies the key.
		final StackTraceElement item = new LinkageError().getStackTrace()[1];
		final String key = new StringBuffer(item.getMethodName()).append(item.getClassName()).toString();
		// Key characters are used from the last one backwards, wrapping to the end once index 0
		// has been used.
		final int keyStart = key.length() - 1;
		// The argument must be a String; any other type throws ClassCastException here. The output
		// always has the same length as the input, so an empty input gives an empty result.
		final String encoded = (String) text;
		final char[] ch = new char[encoded.length()];
		int oi = encoded.length() - 1;
		int ki = keyStart;
		while (oi >= 0) {
			// Characters are decoded from the end of the input, two per key character. For a
			// 5-character input, positions 4 and 3 use the last key character (XOR with 1 and
			// 122), positions 2 and 1 use the one before, and position 0 uses the third from the
			// end.
			ch[oi] = (char) (1 ^ (encoded.charAt(oi) ^ key.charAt(ki)));
			oi--;
			if (oi < 0) break;
			ch[oi] = (char) (122 ^ (encoded.charAt(oi) ^ key.charAt(ki)));
			oi--;
			ki--;
			if (ki < 0) ki = keyStart;
		}
		return new String(ch);
	}

}
