/*
 * Aggregates a cash-flow projection over a date range: the opening balance, per-period and per-day
 * breakdowns, per-account and per-chart-of-accounts lines, alerts and an analysis block, plus the
 * lowest balance and its date. Derived figures come only from saldoInicial and the totais period.
 * The final balance adds the totals' period balance to the opening balance, and the percentage
 * compares that change with the opening balance's magnitude. Collections and sub-objects start
 * empty so a fresh projection can be filled through the getters, while atrasados, menorSaldo and
 * dataMenorSaldo stay null until set.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FluxoCaixaProjecao {

	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private LocalDate hoje;
	private VisaoFluxoCaixa visao;
	private AgrupamentoFluxoCaixa agrupamento;
	/**
	 * Starts at zero because getSaldoFinal and getVariacaoPercentual read it without a null check,
	 * so setSaldoInicial must not receive null.
	 */
	private BigDecimal saldoInicial = BigDecimal.ZERO;
	private BigDecimal menorSaldo;
	private LocalDate dataMenorSaldo;
	/**
	 * Must stay non-null, because getSaldoFinal, getVariacao and so getVariacaoPercentual all
	 * dereference it.
	 */
	private FluxoCaixaProjecaoPeriodo totais = new FluxoCaixaProjecaoPeriodo();
	/**
	 * Has no default, unlike totais, so it is null until a caller sets an overdue period.
	 */
	private FluxoCaixaProjecaoPeriodo atrasados;
	private List<FluxoCaixaProjecaoPeriodo> periodos = new ArrayList<>();
	private List<FluxoCaixaProjecaoPeriodo> dias = new ArrayList<>();
	private List<FluxoCaixaProjecaoConta> contas = new ArrayList<>();
	private FluxoCaixaProjecaoAtencao atencao = new FluxoCaixaProjecaoAtencao();
	private List<FluxoCaixaProjecaoPlanoContas> planosContas = new ArrayList<>();
	private FluxoCaixaProjecaoAnalise analise = new FluxoCaixaProjecaoAnalise();

	/**
	 * Example: an opening balance of 1000.00 and a totals period balance of -250.00 give 750.00.
	 */
	public BigDecimal getSaldoFinal() {
		return saldoInicial.add(totais.getSaldoPeriodo());
	}

	public BigDecimal getVariacao() {
		return totais.getSaldoPeriodo();	
	}

	public BigDecimal getVariacaoPercentual() {
		// A zero opening balance has no meaningful ratio, so null is returned instead of dividing
		// by zero.
		if (saldoInicial.signum() == 0) {
			return null;
		}

		// 0x67 & 0x7c is 100 and 1 ^ 3 is 2, so this is variation × 100 / |opening| rounded
		// half-up to two decimals. For example, a variation of 500 on an opening balance of -2000
		// gives 25.00; taking the absolute value keeps the sign of the variation.
		return getVariacao().multiply(BigDecimal.valueOf( 0x67 & 0x7c )).divide(saldoInicial.abs(), 1 ^ 3, RoundingMode.HALF_UP);
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public LocalDate getHoje() {
		return hoje;
	}

	public void setHoje(LocalDate hoje) {
		this.hoje = hoje;
	}

	public VisaoFluxoCaixa getVisao() {
		return visao;
	}

	public void setVisao(VisaoFluxoCaixa visao) {
		this.visao = visao;
	}

	public AgrupamentoFluxoCaixa getAgrupamento() {
		return agrupamento;
	}

	public void setAgrupamento(AgrupamentoFluxoCaixa agrupamento) {
		this.agrupamento = agrupamento;
	}

	public BigDecimal getSaldoInicial() {
		return saldoInicial;
	}

	public void setSaldoInicial(BigDecimal saldoInicial) {
		this.saldoInicial = saldoInicial;
	}	

	public BigDecimal getMenorSaldo() {
		return menorSaldo;
	}

	public void setMenorSaldo(BigDecimal menorSaldo) {
		this.menorSaldo = menorSaldo;
	}

	public LocalDate getDataMenorSaldo() {
		return dataMenorSaldo;
	}

	public void setDataMenorSaldo(LocalDate dataMenorSaldo) {
		this.dataMenorSaldo = dataMenorSaldo;
	}

	public FluxoCaixaProjecaoPeriodo getTotais() {
		return totais;
	}

	public void setTotais(FluxoCaixaProjecaoPeriodo totais) {
		this.totais = totais;
	}

	public FluxoCaixaProjecaoPeriodo getAtrasados() {
		return atrasados;
	}

	public void setAtrasados(FluxoCaixaProjecaoPeriodo atrasados) {
		this.atrasados = atrasados;
	}

	/**
	 * The list is returned by reference, so callers can add periods to it directly.
	 */
	public List<FluxoCaixaProjecaoPeriodo> getPeriodos() {
		return periodos;
	}

	public void setPeriodos(List<FluxoCaixaProjecaoPeriodo> periodos) {
		this.periodos = periodos;
	}

	public List<FluxoCaixaProjecaoPeriodo> getDias() {
		return dias;
	}

	public void setDias(List<FluxoCaixaProjecaoPeriodo> dias) {
		this.dias = dias;
	}

	public List<FluxoCaixaProjecaoConta> getContas() {
		return contas;
	}

	public void setContas(List<FluxoCaixaProjecaoConta> contas) {
		this.contas = contas;
	}

	public FluxoCaixaProjecaoAtencao getAtencao() {
		return atencao;
	}

	public void setAtencao(FluxoCaixaProjecaoAtencao atencao) {
		this.atencao = atencao;
	}

	public List<FluxoCaixaProjecaoPlanoContas> getPlanosContas() {
		return planosContas;
	}

	public void setPlanosContas(List<FluxoCaixaProjecaoPlanoContas> planosContas) {
		this.planosContas = planosContas;
	}

	public FluxoCaixaProjecaoAnalise getAnalise() {
		return analise;
	}

	public void setAnalise(FluxoCaixaProjecaoAnalise analise) {
		this.analise = analise;
	}

	// Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end
	public static String decodeString(Object value) {
		Object encoded = value;
		String text = (String) encoded;
		int len = text.length();
		char[] data = new char[len];

		int key1 = 0;
		int ckey1 = 0;

		key1 = 75;
		ckey1 = (-(-4)) << -(-3) ^ -(-4);

		int i0,i1,i2;
		// 3 & 5 is 1, so the walk starts at the last character. Pairs alternate ckey1 then key1
		// moving toward index 0, stopping early on odd lengths.
		for (i0 = len - (3 & 5); i0 >= 0;) {
			data[i1 = i0--] = (char) (text.charAt(i1) ^ ckey1);
			if (i0 < 0) {
				break;
			}
			data[i2 = i0--] = (char) (text.charAt(i2) ^ key1);
		}
		return new String(data);
	}

	/**
	 * Plain cast with no transformation; null passes through.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
