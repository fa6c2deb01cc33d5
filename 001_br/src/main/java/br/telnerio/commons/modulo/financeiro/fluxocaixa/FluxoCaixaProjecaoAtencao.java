/*
 * Carries the alert figures of a cash-flow projection: the days the balance goes negative, overdue
 * receivables and payables with their counts, scheduled payments, card receipts within the week,
 * and the planned versus realized amounts up to today with their percentage. Every amount except
 * the percentage starts at zero and every count at 0, so a report can show an empty alert block
 * without null checks. A static helper rebuilds a string by XOR with two keys and with the calling
 * class and method names.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FluxoCaixaProjecaoAtencao {   
	/**
	 * This mutable list is returned by reference, so callers append dates to it rather than
	 * replacing it.
	 */
	private List<LocalDate> diasSaldoNegativo = new ArrayList<>();
	/**
	 * Amounts start at BigDecimal.ZERO so callers can accumulate into them with add() before any
	 * setter runs.
	 */
	private BigDecimal valorReceberVencido = BigDecimal.ZERO;
	private int quantidadeReceberVencido;
	/**
	 * Nothing here keeps this count consistent with quantidadeReceberVencido; each is set on its
	 * own.
	 */
	private int quantidadeClientesReceberVencido;
	private BigDecimal valorPagarVencido = BigDecimal.ZERO;
	private int quantidadePagarVencido;
	private BigDecimal valorPagamentosAgendados = BigDecimal.ZERO;
	private int quantidadePagamentosAgendados;
	private BigDecimal valorCartoesReceberSemana = BigDecimal.ZERO;
	private BigDecimal valorPrevistoAteHoje = BigDecimal.ZERO;
	private BigDecimal valorRealizadoAteHoje = BigDecimal.ZERO;
	/**
	 * Has no default, unlike the other amounts, so it stays null until set and readers must handle
	 * null.
	 */
	private BigDecimal percentualRealizadoAteHoje;

	public List<LocalDate> getDiasSaldoNegativo() {
		return diasSaldoNegativo;
	}
	public void setDiasSaldoNegativo(List<LocalDate> diasSaldoNegativo) {
		this.diasSaldoNegativo = diasSaldoNegativo;
	}
	public BigDecimal getValorReceberVencido() {
		return valorReceberVencido;
	}
	public void setValorReceberVencido(BigDecimal valorReceberVencido) {
		this.valorReceberVencido = valorReceberVencido;
	}
	public int getQuantidadeReceberVencido() {
		return quantidadeReceberVencido;
	}
	public void setQuantidadeReceberVencido(int quantidadeReceberVencido) {
		this.quantidadeReceberVencido = quantidadeReceberVencido;
	}
	public int getQuantidadeClientesReceberVencido() {
		return quantidadeClientesReceberVencido;
	}
	public void setQuantidadeClientesReceberVencido(int quantidadeClientesReceberVencido) {
		this.quantidadeClientesReceberVencido = quantidadeClientesReceberVencido;
	}
	public BigDecimal getValorPagarVencido() {
		return valorPagarVencido;
	}
	public void setValorPagarVencido(BigDecimal valorPagarVencido) {
		this.valorPagarVencido = valorPagarVencido;
	}
	public int getQuantidadePagarVencido() {
		return quantidadePagarVencido;
	}
	public void setQuantidadePagarVencido(int quantidadePagarVencido) {
		this.quantidadePagarVencido = quantidadePagarVencido;
	}
	public BigDecimal getValorPagamentosAgendados() {
		return valorPagamentosAgendados;
	}
	public void setValorPagamentosAgendados(BigDecimal valorPagamentosAgendados) {
		this.valorPagamentosAgendados = valorPagamentosAgendados;
	}
	public int getQuantidadePagamentosAgendados() {
		return quantidadePagamentosAgendados;
	}
	public void setQuantidadePagamentosAgendados(int quantidadePagamentosAgendados) {
		this.quantidadePagamentosAgendados = quantidadePagamentosAgendados;
	}
	public BigDecimal getValorCartoesReceberSemana() {
		return valorCartoesReceberSemana;
	}
	public void setValorCartoesReceberSemana(BigDecimal valorCartoesReceberSemana) {
		this.valorCartoesReceberSemana = valorCartoesReceberSemana;
	}
	public BigDecimal getValorPrevistoAteHoje() {
		return valorPrevistoAteHoje;
	}
	public void setValorPrevistoAteHoje(BigDecimal valorPrevistoAteHoje) {
		this.valorPrevistoAteHoje = valorPrevistoAteHoje;
	}
	public BigDecimal getValorRealizadoAteHoje() {
		return valorRealizadoAteHoje;
	}
	public void setValorRealizadoAteHoje(BigDecimal valorRealizadoAteHoje) {
		this.valorRealizadoAteHoje = valorRealizadoAteHoje;
	}
	public BigDecimal getPercentualRealizadoAteHoje() {
		return percentualRealizadoAteHoje;
	}
	public void setPercentualRealizadoAteHoje(BigDecimal percentualRealizadoAteHoje) {
		this.percentualRealizadoAteHoje = percentualRealizadoAteHoje;
	}
	// Decodes a string XOR-ed with two alternating keys and with the calling class and method names
	public static String decodeString(Object value) {
		Object encoded = value;
		// Frame 1 of a fresh stack trace is the method that called decodeString, so the same input
		// decodes differently from different callers.
		StackTraceElement e = new java.lang.LinkageError().getStackTrace()[-(-1)];
		// Here the method name is appended after the class name, the reverse of the order used by
		// the helper in FluxoCaixaProjecaoAnalise.
		StringBuffer sb = new StringBuffer(e.getClassName()).append(e.getMethodName());
		String _mthtext = sb.toString();
		// 2 ^ 3 is 1, so the key walk starts at the last character of the caller string.
		int laltext = _mthtext.length() - (2 ^ 3);
		String text = (String) encoded;
		int len = text.length();
		char[] data = new char[len];

		int key1 = 0;
		int ckey1 = 0;

		key1 = 1;
		ckey1 = 121;

		int i0,i1,i2,i3 = i0 = laltext,i4 = i0;
		String s1 = sb.toString();
		// -(-1) is 1, so the text is also walked from its last index. key1 masks the first
		// character of each pair and ckey1 the second. The caller index steps back once per pair
		// and wraps to its end when it passes zero. Null text throws, and an empty text returns an
		// empty string.
		for (i1 = len - -(-1); i1 >= 0;) {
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
