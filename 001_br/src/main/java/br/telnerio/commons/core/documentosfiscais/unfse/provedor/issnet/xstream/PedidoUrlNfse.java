/*
 * Mapping for the Pedido element of a URL lookup, with provider, NFS-e number, taker and page as
 * child elements named after the fields. The class also carries a static decoder using the same
 * reverse pair-wise XOR walk, keyed on the caller's class name then method name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoPrestador2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Pedido")
public class PedidoUrlNfse {
	private TcIdentificacaoPrestador2 Prestador;
	
	private String NumeroNfse;
	
	private br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador Tomador;
	
	/**
	 * A primitive int cannot be null, so XStream always writes Pagina and sends 0 when it was
	 * never set.
	 */
	private int Pagina;

	public TcIdentificacaoPrestador2 getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestador2 prestador) {
		Prestador = prestador;
	}

	public String getNumeroNfse() {
		return NumeroNfse;
	}

	public void setNumeroNfse(String numeroNfse) {
		NumeroNfse = numeroNfse;
	}
	
	public br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador getTomador() {
		return Tomador;
	}

	public void setTomador(br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador tomador) {
		Tomador = tomador;
	}

	public int getPagina() {
		return Pagina;
	}

	public void setPagina(int pagina) {
		Pagina = pagina;
	}

	/**
	 * Decodifica um texto cifrado usando como chave o nome da classe e do método que o chamou
	 */
	public static String IiIIiiiiiiIiiI(Object encoded) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// Frame 1 supplies the direct caller, so the key is that caller's class name plus method
		// name.
		String keyText = caller.getClassName() + caller.getMethodName();
		int lastKeyIndex = keyText.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		int keyIndex = lastKeyIndex;
		int index = length - 1;
		while (index >= 0) {
			// Working back from the end, the first character of each pair uses 68 and the second
			// uses 22, both with the same key character. The key index then moves back one and
			// wraps to the end when it passes zero.
			chars[index] = (char) (68 ^ (text.charAt(index) ^ keyText.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (22 ^ (text.charAt(index) ^ keyText.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}
		return new String(chars);
	}
}
