/*
 * XStream mapping for a "PedidoEnvioLoteRPS" request: a caller-supplied default namespace, fixed
 * xsd and xsi declarations, one Cabecalho and the RPS entries. Like the decodeText in
 * PedidoConsultaNFe, this decodeText builds its key from the calling frame and walks the input
 * from its end. Here the key order is reversed and the XOR constants are 96 and 58, so the same
 * input and caller decode differently in the two classes.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("PedidoEnvioLoteRPS")
public class PedidoEnvioLoteRPS {

	@XStreamAsAttribute
	private String xmlns;

	@XStreamAlias("xmlns:xsd")
	@XStreamAsAttribute
	private String xmlnsXsd;

	@XStreamAlias("xmlns:xsi")
	@XStreamAsAttribute
	private String xmlnsXsi;

	private Cabecalho Cabecalho;

	/**
	 * Each TpRPS is written as a separate RPS element directly under the root, with no list
	 * wrapper.
	 */
	@XStreamImplicit(itemFieldName = "RPS")
	private List<TpRPS> RPS;

	public PedidoEnvioLoteRPS(String xmlns) {
		xmlnsXsd = "http://www.w3.org/2001/XMLSchema";

		xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

		this.xmlns = xmlns;
	}

	public Cabecalho getCabecalho() {
		return Cabecalho;
	}

	public void setCabecalho(Cabecalho cabecalho) {
		Cabecalho = cabecalho;
	}

	public List<TpRPS> getRPS() {
		return RPS;
	}

	public void setRPS(List<TpRPS> rPS) {
		RPS = rPS;
	}

	// key: calling class name followed by its method name
	public static String decodeText(final Object text) {
		final StackTraceElement item = new LinkageError().getStackTrace()[1];
		// Inserting the class name at position 0 puts it before the method name. Because the key
		// depends on the caller, moving a call into another method or class changes the decoded
		// result.
		final String key = new StringBuffer(item.getMethodName()).insert(0, item.getClassName()).toString();
		final int keyStart = key.length() - 1;
		final String encoded = (String) text;
		final char[] ch = new char[encoded.length()];
		int oi = encoded.length() - 1;
		int ki = keyStart;
		while (oi >= 0) {
			// The last character of each pair is XORed with 96 and the key character; the one
			// before it uses 58 and the same key character, and then the key index steps back.
			ch[oi] = (char) (96 ^ (encoded.charAt(oi) ^ key.charAt(ki)));
			oi--;
			if (oi < 0) break;
			ch[oi] = (char) (58 ^ (encoded.charAt(oi) ^ key.charAt(ki)));
			oi--;
			ki--;
			if (ki < 0) ki = keyStart;
		}
		return new String(ch);
	}

}
