/*
 * Is the root pedRegEvento element of an event request. It wraps the InformacaoPedido body and a
 * Signature, and writes versao and xmlns as attributes. Both constructors set the same default
 * version and namespace, so a caller only has to give the body and, if needed, the signature. It
 * also has static helpers: decode XORs a string with two alternating keys, and three others just
 * return their argument cast to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("pedRegEvento")
public class PedidoEvento {
	
	private InformacaoPedido infPedReg;
	
	@XStreamAlias("Signature")
	private Signature signature;

	@XStreamAsAttribute
	private String versao;

	@XStreamAsAttribute
	private String xmlns;
	
	/**
	 * Sets versao and xmlns because XStream writes them as attributes of the root element. A
	 * caller must set infPedReg before serializing, or no body element is written.
	 */
	public PedidoEvento() {
		this.versao = "1.00";
		this.xmlns = "http://www.sped.fazenda.gov.br/nfse";
	}
	
	public PedidoEvento(InformacaoPedido infPedReg) {
		this.versao = "1.00";
		this.xmlns = "http://www.sped.fazenda.gov.br/nfse";
		this.infPedReg = infPedReg;
	}

	public InformacaoPedido getInfPedReg() {
		return infPedReg;
	}

	public void setInfPedReg(InformacaoPedido infPedReg) {
		this.infPedReg = infPedReg;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}
	
	// Decodes a string XOR-ed with two alternating keys, from the last character backwards.
	public static String decode(Object value) {
		String key = (String) value;
		char[] output = new char[key.length()];
		int k2 = -(-4) << -(-4) ^ -(-3);
		int k1 = (5 >> 1 ^ -(-5)) << -(-3) ^ -(-1);
		// 3 & 5 is 1, so rs starts at the last index. Characters are decoded from the end,
		// alternately with k1 and k2. Empty input returns "", and a non-String argument throws a
		// ClassCastException.
		int rs = output.length - (3 & 5);
		while (rs >= 0) {
			output[rs] = (char) (key.charAt(rs--) ^ k1);
			if (rs < 0) {
				break;
			}
			output[rs] = (char) (key.charAt(rs--) ^ k2);
		}
		return new String(output);
	}


	/**
	 * Returns its argument cast to String, unchanged. Null passes through as null, and a
	 * non-String throws a ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Cast only, like the method above; it does not transform the text.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}

	/**
	 * Cast only; it gives the same result as the two methods above.
	 */
	public static String nome(Object texto) {
		return (String) texto;
	}
}
