/*
 * Accumulates totals for a single document row. The five monetary totals start at zero and each
 * soma method adds a value into one of them, so the object can be fed item by item.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.domain.regranegocio.AbstractRemota;

import java.math.BigDecimal;
import java.time.LocalDate;

public class Sintegra50  extends AbstractRemota {
	String inscricaoEstadual;
	String cnpjCpf;
	LocalDate emissao;
	String uf;
	String modelo;
	String serie;
	String numeroNotaFiscal;
	String cfop;
	String tipoEmissao;
	String status;
	BigDecimal percentualIcms;
	BigDecimal total;
	BigDecimal baseIcms;
	BigDecimal valorIcms;
	BigDecimal isentoNaoTributado;
	BigDecimal outros;

	/**
	 * Seeding the totals with zero lets the first soma call add without a null check.
	 * percentualIcms and the text fields other than cfop stay null until assigned.
	 */
	public Sintegra50() {
		super();
		this.cfop = "";
		this.total = BigDecimal.ZERO;
		this.baseIcms = BigDecimal.ZERO;
		this.valorIcms = BigDecimal.ZERO;
		this.isentoNaoTributado = BigDecimal.ZERO;
		this.outros = BigDecimal.ZERO;
	}

	void somaTotal(final BigDecimal valor) {
		this.total = this.total.add(valor);
	}

	void somaBaseIcms(final BigDecimal valor) {
		this.baseIcms = this.baseIcms.add(valor);
	}

	void somaValorIcms(final BigDecimal valor) {
		this.valorIcms = this.valorIcms.add(valor);
	}

	void somaValorIsento(final BigDecimal valor) {
		this.isentoNaoTributado = this.isentoNaoTributado.add(valor);
	}

	void somaValorOutros(final BigDecimal valor) {
		this.outros = this.outros.add(valor);
	}
}
