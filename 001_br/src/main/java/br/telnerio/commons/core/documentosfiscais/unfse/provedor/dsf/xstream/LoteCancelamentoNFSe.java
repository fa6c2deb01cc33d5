/*
 * Maps a Lote element with an Id attribute; its repeated Nota children are read into RPS beans. It
 * shares the Lote element name with Lote and LoteConsultaNFSe. It also has an unkeyed two-value
 * XOR decode like Itens's, plus IiIIiiiiiiIiiI and obterTexto, which only cast to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("Lote")
public class LoteCancelamentoNFSe {
	
	@XStreamAsAttribute
	private String Id;
	
	@XStreamImplicit(itemFieldName = "Nota")
	private List<RPS> Nota;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public List<RPS> getNota() {
		return Nota;
	}

	public void setNota(List<RPS> nota) {
		Nota = nota;
	}

	// Decodes a string XOR-masked with two alternating values.
	public static String decode(Object encoded) {
		Object value = encoded;
		int unusedMask = (-(-3) ^ -(-5)) << -(-4) ^ (-(-3) ^ -(-5)) << -(-1);
		String text;
		int length = (text = (String) value).length();
		char[] chars = new char[length];
		int secondMask = (1 ^ 3 ^ -(-5)) << -(-4) ^ -(-5) << (4 ^ 5);
		int index;
		int next = index = length - (2 ^ 3);
		int firstMask = (1 ^ 3) << -(-3) ^ (1 ^ 3 ^ -(-5));
		// Pairs are taken from the end, so with an even length index 0 takes secondMask, and with
		// an odd length it takes firstMask. XORing twice restores the input, so the same routine
		// also encodes.
		for (; next >= 0; next = index) {
			int current = index;
			char ch = text.charAt(current);
			index--;
			chars[current] = (char) (ch ^ firstMask);
			if (index < 0) {
				break;
			}
			int previous = index;
			index--;
			chars[previous] = (char) (text.charAt(previous) ^ secondMask);
		}
		return new String(chars);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
