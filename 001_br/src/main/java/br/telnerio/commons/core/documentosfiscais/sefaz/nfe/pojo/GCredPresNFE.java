/*
 * Maps a gCredPres element: nItem as an attribute, a base value vBC, a code cCredPres, and nested
 * gIBS and gCBS groups, all behind plain accessors. A static decode XORs each character with one
 * of two fixed masks, alternating by position. Five further static helpers each return their
 * argument cast to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.math.BigDecimal;

@XStreamAlias("gCredPres")
public class GCredPresNFE {

	/**
	 * Written as an attribute of gCredPres, not as a child element.
	 */
	@XStreamAlias("nItem")
	@XStreamAsAttribute
	private Integer nItem;

	@XStreamAlias("vBC")
	private BigDecimal valorBc;

	@XStreamAlias("cCredPres")
	private String codigoCredPres;

	@XStreamAlias("gIBS")
	private GIbsCredPresNFE gIbs;

	@XStreamAlias("gCBS")
	private GCbsCredPresNFE gCbs;

	public Integer getNItem() {
		return nItem;
	}

	public void setNItem(Integer nItem) {
		this.nItem = nItem;
	}

	public BigDecimal getValorBc() {
		return valorBc;
	}

	public void setValorBc(BigDecimal valorBc) {
		this.valorBc = valorBc;
	}

	public String getCodigoCredPres() {
		return codigoCredPres;
	}

	public void setCodigoCredPres(String codigoCredPres) {
		this.codigoCredPres = codigoCredPres;
	}

	public GIbsCredPresNFE getGIbs() {
		return gIbs;
	}

	public void setGIbs(GIbsCredPresNFE gIbs) {
		this.gIbs = gIbs;
	}

	public GCbsCredPresNFE getGCbs() {
		return gCbs;
	}

	public void setGCbs(GCbsCredPresNFE gCbs) {
		this.gCbs = gCbs;
	}
	
	// Decodes the string by XOR with two alternating masks, from the last character backwards
	public static String decode(Object value) {
		int c1 = (-(-3) ^ -(-5)) << -(-4) ^ (1 ^ 3) << -(-1),
		c2 = (5 >> 1 ^ -(-5)) << -(-3) ^ -(-5),
		p1 = -(-4) << -(-3) ^ -(-1);
		// A non-String argument throws ClassCastException, and null fails at length().
		String str = (String)value;
		int size = str.length();
		char[] symbols = new char[size];
		// Starts at the last index. That character, and every second one going back, is XORed with
		// p1; the characters between use c2. For "abc", indexes 2 and 0 take p1 and index 1 takes
		// c2. Each output character depends only on its own input and position, so running decode
		// on its own result gives back the input.
		for(int i = size-(2 ^ 3); i >= 0; i--) {
			symbols[i] = (char)(str.charAt(i) ^ p1);
			if(--i < 0) break;
			symbols[i] = (char)(str.charAt(i) ^ c2);
		}
		return new String(symbols);
	}


	/**
	 * Returns the argument cast to String, with null unchanged. decodeText, decodificar, nome and
	 * obterNome below do the same.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String nome(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
