package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class AjusteCompetencia {
	
	@XStreamAlias("competApur")
	private String periodo;
	
	@XStreamAlias("")
	private BigDecimal valorIbs;
	
	@XStreamAlias("")
	private BigDecimal valorCbs;

	/**
	 * @return the periodo
	 */
	public String getPeriodo() {
		return periodo;
	}

	/**
	 * @param periodo the periodo to set
	 */
	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	/**
	 * @return the valorIbs
	 */
	public BigDecimal getValorIbs() {
		return valorIbs;
	}

	/**
	 * @param valorIbs the valorIbs to set
	 */
	public void setValorIbs(BigDecimal valorIbs) {
		this.valorIbs = valorIbs;
	}

	/**
	 * @return the valorCbs
	 */
	public BigDecimal getValorCbs() {
		return valorCbs;
	}

	/**
	 * @param valorCbs the valorCbs to set
	 */
	public void setValorCbs(BigDecimal valorCbs) {
		this.valorCbs = valorCbs;
	}
	
	/**
	 * Decodes a string XOR-ed with two alternating keys, walking from the last character backwards.
	 */
	public static String IiIIiiiiiiIiiI(Object encoded) {
		String text = (String) encoded;
		int length = text.length();
		char[] decoded = new char[length];
		int secondKey = 42;
		int firstKey = 105;
		int index = length - 1;
		while (index >= 0) {
			decoded[index] = (char) (text.charAt(index) ^ firstKey);
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (text.charAt(index) ^ secondKey);
			index--;
		}
		return new String(decoded);
	}
}
