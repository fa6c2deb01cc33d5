/*
 * Maps a gConsumo element for XStream: the item number is an attribute, the IBS and CBS amounts
 * are child elements vIBS and vCBS, and gControleEstoque is a nested stock-control group. The
 * accessors store and return values without any checks. A static routine XORs a string with masks
 * and a key taken from whichever method and class call it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.math.BigDecimal;

@XStreamAlias("gConsumo")
public class GConsumoImpAlcZfNFE {

	/**
	 * XStreamAsAttribute writes nItem as an attribute of gConsumo rather than as a child element.
	 */
	@XStreamAlias("nItem")
	@XStreamAsAttribute
	private Integer nItem;

	@XStreamAlias("vIBS")
	private BigDecimal valorIbs;

	@XStreamAlias("vCBS")
	private BigDecimal valorCbs;

	@XStreamAlias("gControleEstoque")
	private GControleEstoqueImpAlcZfNFE gControleEstoque;

	public Integer getNItem() {
		return nItem;
	}

	public void setNItem(Integer nItem) {
		this.nItem = nItem;
	}

	public BigDecimal getValorIbs() {
		return valorIbs;
	}

	public void setValorIbs(BigDecimal valorIbs) {
		this.valorIbs = valorIbs;
	}

	public BigDecimal getValorCbs() {
		return valorCbs;
	}

	public void setValorCbs(BigDecimal valorCbs) {
		this.valorCbs = valorCbs;
	}

	public GControleEstoqueImpAlcZfNFE getGControleEstoque() {
		return gControleEstoque;
	}

	public void setGControleEstoque(GControleEstoqueImpAlcZfNFE gControleEstoque) {
		this.gControleEstoque = gControleEstoque;
	}
	
	// Decodes the string by XOR, keyed with the caller's method name followed by its class name
	public static String decode(Object value) {
		// Index 1 (3 & 5) of a new stack trace is the frame that called decode, so the key depends
		// on the call site. The same input decoded from another method gives different text.
		StackTraceElement caller = new LinkageError().getStackTrace()[3 & 5];
		// The insert offset (2 & 5) is 0.
		String key = new StringBuffer(caller.getClassName()).insert(2 & 5, caller.getMethodName()).toString();
		int aux = key.length()-(3 >> 1),c = -(-4),
		c2 = -(-4),c1 = -(-3) ^ -(-5),
		c3 = c2 << c2 ^ c1 << (2 ^ 3),
		p2 = (5 >> 1 ^ -(-5)) << -(-3) ^ -(-5),
		p1 = c << c ^ -(-5) << -(-1);
		// A non-String argument throws ClassCastException here, and null fails at length().
		String str = (String)value;
		int size = str.length();
		char[] symbols = new char[size];
		char[] temp = key.toCharArray();
		// Runs from the last index down in pairs. The later character of each pair uses p1 and the
		// earlier uses p2, both with temp[k]. After each pair, k moves back one key character and
		// wraps to aux when it drops below 0. For a 3-char string: index 2 uses p1 with temp[aux],
		// index 1 uses p2 with temp[aux], and index 0 uses p1 with temp[aux-1].
		for(int i = size-(2 ^ 3),k = aux ;
				i >= 0; i--) {
			symbols[i] = (char)(p1 ^ (str.charAt(i) ^ temp[k]));
			if(--i < 0) break;
			symbols[i] = (char)(p2 ^ (str.charAt(i) ^ temp[k]));
			if(--k < 0) k = aux;
		}
		return new String(symbols);
	}


	/**
	 * Returns the argument cast to String, passing null through.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
