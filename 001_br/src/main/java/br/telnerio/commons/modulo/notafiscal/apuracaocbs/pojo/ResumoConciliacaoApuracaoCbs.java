/*
 * Holds the totals for a reconciliation: eight BigDecimal amounts that all start at
 * BigDecimal.ZERO, and four int counters that start at 0. It does no arithmetic itself. Callers
 * set each total, so the values agree with each other only as far as the filling code makes them.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import java.math.BigDecimal;

public class ResumoConciliacaoApuracaoCbs {

	/**
	 * Starting at ZERO lets callers accumulate with add() right away. A setter given null undoes
	 * that, and a later add() on the getter's result throws NullPointerException.
	 */
	private BigDecimal apurado = BigDecimal.ZERO;
	private BigDecimal extinto = BigDecimal.ZERO;
	private BigDecimal saldo = BigDecimal.ZERO;
	private BigDecimal split = BigDecimal.ZERO;
	private BigDecimal pgtoAntecipado = BigDecimal.ZERO;
	private BigDecimal creditos = BigDecimal.ZERO;
	private BigDecimal darf = BigDecimal.ZERO;
	/**
	 * Plain int counters: incrementing past Integer.MAX_VALUE wraps to a negative value without
	 * any error.
	 */
	private int documentos;
	private int divergencias;
	private BigDecimal presoVencido = BigDecimal.ZERO;
	private int fornecedoresVencidos;
	private int fornecedoresPresos;

	public BigDecimal getApurado() {
		return apurado;
	}

	public void setApurado(BigDecimal apurado) {
		this.apurado = apurado;
	}

	public BigDecimal getExtinto() {
		return extinto;
	}

	public void setExtinto(BigDecimal extinto) {
		this.extinto = extinto;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public BigDecimal getSplit() {
		return split;
	}

	public void setSplit(BigDecimal split) {
		this.split = split;
	}

	public BigDecimal getCreditos() {
		return creditos;
	}

	public void setCreditos(BigDecimal creditos) {
		this.creditos = creditos;
	}

	public BigDecimal getDarf() {
		return darf;
	}

	public void setDarf(BigDecimal darf) {
		this.darf = darf;
	}

	public int getDocumentos() {
		return documentos;
	}

	public void setDocumentos(int documentos) {
		this.documentos = documentos;
	}

	public int getDivergencias() {
		return divergencias;
	}

	public void setDivergencias(int divergencias) {
		this.divergencias = divergencias;
	}

	public BigDecimal getPresoVencido() {
		return presoVencido;
	}

	public void setPresoVencido(BigDecimal presoVencido) {
		this.presoVencido = presoVencido;
	}

	public int getFornecedoresVencidos() {
		return fornecedoresVencidos;
	}

	public void setFornecedoresVencidos(int fornecedoresVencidos) {
		this.fornecedoresVencidos = fornecedoresVencidos;
	}

	public int getFornecedoresPresos() {
		return fornecedoresPresos;
	}

	public void setFornecedoresPresos(int fornecedoresPresos) {
		this.fornecedoresPresos = fornecedoresPresos;
	}

	/**
	 * BigDecimal is immutable, so calling add() on a total fetched here changes nothing until the
	 * sum is passed back through the setter.
	 */
	public BigDecimal getPgtoAntecipado() {
		return pgtoAntecipado;
	}

	public void setPgtoAntecipado(BigDecimal pgtoAntecipado) {
		this.pgtoAntecipado = pgtoAntecipado;
	}
}
