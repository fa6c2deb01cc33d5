/*
 * Groups the projection's analysis into four breakdowns, inflows and outflows by chart of accounts
 * and by payment method, plus a block of charges and discounts. Each list and the charges object
 * start empty so callers can fill them through the getters; the setters replace the whole
 * reference. A static helper rebuilds a string by XOR with two keys and with its caller's names.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.util.ArrayList;
import java.util.List;

public class FluxoCaixaProjecaoAnalise {   
	private List<FluxoCaixaProjecaoItemAnalise> entradasPorPlanoContas = new ArrayList<>();
	private List<FluxoCaixaProjecaoItemAnalise> saidasPorPlanoContas = new ArrayList<>();
	private List<FluxoCaixaProjecaoItemAnalise> entradasPorFormaPagamento = new ArrayList<>();
	private List<FluxoCaixaProjecaoItemAnalise> saidasPorFormaPagamento = new ArrayList<>();
	/**
	 * Non-null by default, and the getter returns the same instance, so callers can add values to
	 * it in place.
	 */
	private FluxoCaixaProjecaoEncargos encargos = new FluxoCaixaProjecaoEncargos();

	public List<FluxoCaixaProjecaoItemAnalise> getEntradasPorPlanoContas() {
		return entradasPorPlanoContas;
	}
	public void setEntradasPorPlanoContas(List<FluxoCaixaProjecaoItemAnalise> entradasPorPlanoContas) {
		this.entradasPorPlanoContas = entradasPorPlanoContas;
	}
	public List<FluxoCaixaProjecaoItemAnalise> getSaidasPorPlanoContas() {
		return saidasPorPlanoContas;
	}
	public void setSaidasPorPlanoContas(List<FluxoCaixaProjecaoItemAnalise> saidasPorPlanoContas) {
		this.saidasPorPlanoContas = saidasPorPlanoContas;
	}
	public List<FluxoCaixaProjecaoItemAnalise> getEntradasPorFormaPagamento() {
		return entradasPorFormaPagamento;
	}
	public void setEntradasPorFormaPagamento(List<FluxoCaixaProjecaoItemAnalise> entradasPorFormaPagamento) {
		this.entradasPorFormaPagamento = entradasPorFormaPagamento;
	}
	public List<FluxoCaixaProjecaoItemAnalise> getSaidasPorFormaPagamento() {
		return saidasPorFormaPagamento;
	}
	public void setSaidasPorFormaPagamento(List<FluxoCaixaProjecaoItemAnalise> saidasPorFormaPagamento) {
		this.saidasPorFormaPagamento = saidasPorFormaPagamento;
	}
	public FluxoCaixaProjecaoEncargos getEncargos() {
		return encargos;
	}
	public void setEncargos(FluxoCaixaProjecaoEncargos encargos) {
		this.encargos = encargos;
	}
	// Decodes a string XOR-ed with two alternating keys and with the calling method and class names
	public static String decodeString(Object value) {
		Object encoded = value;
		// Index 1 of a fresh stack trace is the frame that called decodeString, so the result
		// depends on which class and method invoke it.
		StackTraceElement e = new java.lang.LinkageError().getStackTrace()[-(-1)];
		// 2 & 5 is 0, so the method name is inserted before the class name.
		StringBuffer sb = new StringBuffer(e.getClassName()).insert(2 & 5, e.getMethodName());
		String _mthtext = sb.toString();
		// 3 >> 1 is 1, which makes this the last index of the caller string, where the key walk
		// begins.
		int laltext = _mthtext.length() - (3 >> 1);
		String text = (String) encoded;
		int len = text.length();
		char[] data = new char[len];

		int key1 = 0;
		int ckey1 = 0;

		key1 = (5 >> 1 ^ -(-5)) << -(-4) ^ (1 ^ 3 ^ -(-5)) ;
		ckey1 = (-(-1)) << -(-3) ^ -(-4) ;

		int i0,i1,i2,i3 = i0 = laltext,i4 = i0;
		String s1 = sb.toString();
		// Both the text and the caller string are walked from the end. The caller index drops only
		// after the second character of each pair, so each caller character masks two text
		// characters. It wraps back to the last index when it goes below zero. An empty text
		// returns an empty string.
		for (i1 = len - (3 >> 1); i1 >= 0;) {
			data[i2 = i1--] = (char) (key1 ^ (text.charAt(i2) ^ s1.charAt(i3)));
			if (i1 < 0) {
				break;
			}
			data[i2 = i1--] = (char) (ckey1 ^ (text.charAt(i2) ^ s1.charAt(i3--)));
			if (i3 < 0) {
				i3 = i4;
			}
		}
		return new String(data);
	}
}
