/*
 * Maps a gItemNaoFornecido element: nItem as an attribute, vIBS and vCBS amounts, and a nested
 * gControleEstoque group of type GControleEstoqueFornNaoRealizadoNFE, behind plain accessors. It
 * also has a static decode that XORs each character with one of two fixed masks chosen by
 * position, and two helpers that return their argument cast to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.math.BigDecimal;

@XStreamAlias("gItemNaoFornecido")
public class GItemNaoFornecidoNFE {

	/**
	 * Written as an attribute of gItemNaoFornecido.
	 */
	@XStreamAlias("nItem")
	@XStreamAsAttribute
	private Integer nItem;

	@XStreamAlias("vIBS")
	private BigDecimal valorIbs;

	@XStreamAlias("vCBS")
	private BigDecimal valorCbs;

	@XStreamAlias("gControleEstoque")
	private GControleEstoqueFornNaoRealizadoNFE gControleEstoque;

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

	public GControleEstoqueFornNaoRealizadoNFE getGControleEstoque() {
		return gControleEstoque;
	}

	public void setGControleEstoque(GControleEstoqueFornNaoRealizadoNFE gControleEstoque) {
		this.gControleEstoque = gControleEstoque;
	}
	
	// Decodes the string by XOR with two alternating masks, from the last character backwards
	public static String decode(Object value) {
		int c1 = (-(-3) ^ -(-5)) << -(-4) ^ -(-5),
		c2 = -(-4) << -(-3) ^ 5 >> 1,
		p1 = -(-5) << -(-3) ^ 3 & 5;
		// A non-String argument throws ClassCastException, and null fails at length().
		String str = (String)value;
		int size = str.length();
		char[] symbols = new char[size];
		// The start index is size-1, since 3 >> 1 is 1. The last character and each second one
		// going back use p1, and those between use c2. For a 4-char string, indexes 3 and 1 take
		// p1 and indexes 2 and 0 take c2.
		for(int i = size-(3 >> 1); i >= 0; i--) {
			symbols[i] = (char)(str.charAt(i) ^ p1);
			if(--i < 0) break;
			symbols[i] = (char)(str.charAt(i) ^ c2);
		}
		return new String(symbols);
	}


	/**
	 * Returns the argument cast to String, and nome below does the same.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String nome(Object texto) {
		return (String) texto;
	}
}
