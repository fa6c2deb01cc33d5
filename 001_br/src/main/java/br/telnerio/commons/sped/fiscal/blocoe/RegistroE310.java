/*
 * Accumulates the ICMS differential-rate totals for one period and derives the balances written in
 * the E310 line. Callers feed values through the soma methods, which add to running totals that
 * start at zero, while deductions and the extra-apuração amount are replaced through setters.
 * getLayout writes the stored totals, three values derived from the private valorSaldoApurado, and
 * a movement flag. The E311 and E316 child lists are kept here but are not written by getLayout.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "E310", descricao = "APURAÇÃO DO ICMS DIFERENCIAL DE ALÍQUOTA – UF ORIGEM/DESTINO EC 87/15")
public class RegistroE310 extends RegistroSped implements RegistroBlocoE {

	/**
	 * Every total starts at ZERO so that the soma methods and valorSaldoApurado can call add and
	 * subtract on first use without null checks.
	 */
	private BigDecimal valorSaldoCredorPeriodoAnterior = BigDecimal.ZERO;
	private BigDecimal valorDebitos = BigDecimal.ZERO;
	private BigDecimal valorAjustesDebitos = BigDecimal.ZERO;
	private BigDecimal valorFundoCombatePobrezaDebitos = BigDecimal.ZERO;
	private BigDecimal valorCreditos = BigDecimal.ZERO;
	private BigDecimal valorFundoCombatePobrezaCreditos = BigDecimal.ZERO;
	private BigDecimal valorAjustesCreditos = BigDecimal.ZERO;
	private BigDecimal valorDeducoes = BigDecimal.ZERO;
	private BigDecimal valorRecolhidoExtraApuracao = BigDecimal.ZERO;

	private List<RegistroE311> ajustes;
	private List<RegistroE316> pagamentos;

	/**
	 * Returns true when at least one of the nine stored values is not null-or-zero according to
	 * Util. The derived values are not consulted, so a record where only valorDeducoes is 5 still
	 * returns true.
	 */
	public boolean isPossuiMovimento() {
		if (Util.bigDecimalNullOrZero(this.valorSaldoCredorPeriodoAnterior) && Util.bigDecimalNullOrZero(this.valorDebitos)&&
			Util.bigDecimalNullOrZero(this.valorAjustesDebitos) && Util.bigDecimalNullOrZero(this.valorFundoCombatePobrezaDebitos)&&
			Util.bigDecimalNullOrZero(this.valorCreditos) && Util.bigDecimalNullOrZero(this.valorFundoCombatePobrezaCreditos)&&
			Util.bigDecimalNullOrZero(this.valorAjustesCreditos) && Util.bigDecimalNullOrZero(this.valorDeducoes)&&
			Util.bigDecimalNullOrZero(this.valorRecolhidoExtraApuracao)) {
			return false;
		}
		return true;
	}

	public BigDecimal getValorSaldoCredorPeriodoAnterior() {
		return valorSaldoCredorPeriodoAnterior;
	}

	/**
	 * Adds to the running total, and a null argument leaves it unchanged. The other soma methods
	 * follow the same rule.
	 */
	public void somaValorSaldoCredorPeriodoAnterior(BigDecimal valorSaldo) {
		if (valorSaldo != null) {
			this.valorSaldoCredorPeriodoAnterior = this.valorSaldoCredorPeriodoAnterior.add(valorSaldo);
		}
	}

	public BigDecimal getValorDebitos() {
		return valorDebitos;
	}

	public void somaValorDebitos(BigDecimal valorDebitos) {
		if (valorDebitos != null) {
			this.valorDebitos = this.valorDebitos.add(valorDebitos);
		}
	}

	public BigDecimal getValorAjustesDebitos() {
		return valorAjustesDebitos;
	}

	public void somaValorAjustesDebitos(BigDecimal valorAjustesDebitos) {
		if (valorAjustesDebitos != null) {
			this.valorAjustesDebitos = this.valorAjustesDebitos.add(valorAjustesDebitos);
		}
	}

	public BigDecimal getValorFundoCombatePobrezaDebitos() {
		return valorFundoCombatePobrezaDebitos;
	}

	public void somaValorFundoCombatePobrezaDebitos(BigDecimal valorFundoCombatePobrezaDebitos) {
		if (valorFundoCombatePobrezaDebitos != null) {
			this.valorFundoCombatePobrezaDebitos = this.valorFundoCombatePobrezaDebitos.add(valorFundoCombatePobrezaDebitos);
		}
	}

	public BigDecimal getValorCreditos() {
		return valorCreditos;
	}

	public void somaValorCreditos(BigDecimal valorCreditos) {
		if (valorCreditos != null) {
			this.valorCreditos = this.valorCreditos.add(valorCreditos);
		}
	}

	public BigDecimal getValorFundoCombatePobrezaCreditos() {
		return valorFundoCombatePobrezaCreditos;
	}

	public void somaValorFundoCombatePobrezaCreditos(BigDecimal valorFundoCombatePobrezaCreditos) {
		if (valorFundoCombatePobrezaCreditos != null) {
			this.valorFundoCombatePobrezaCreditos = this.valorFundoCombatePobrezaCreditos.add(valorFundoCombatePobrezaCreditos);
		}
	}

	public BigDecimal getValorAjustesCreditos() {
		return valorAjustesCreditos;
	}

	public void somaValorAjustesCreditos(BigDecimal valorAjustesCreditos) {
		if (valorAjustesCreditos != null) {
			this.valorAjustesCreditos = this.valorAjustesCreditos.add(valorAjustesCreditos);
		}
	}

	/**
	 * Positive part of the computed balance. With debits 100, debit adjustments 20, FCP debits 5,
	 * previous credit 30, credits 50, credit adjustments 10 and FCP credits 0, the balance is 125
	 * - 90 = 35 and is returned as is. A negative balance returns zero.
	 */
	public BigDecimal getValorSaldoDevedor() {
		BigDecimal saldo = valorSaldoApurado();
		if (saldo.compareTo(BigDecimal.ZERO) >= 0) {
			return saldo;
		}
		return BigDecimal.ZERO;
	}

	public BigDecimal getValorDeducoes() {
		return valorDeducoes;
	}

	/**
	 * Replaces the value rather than adding to it, unlike the soma methods.
	 */
	public void setValorDeducoes(BigDecimal valorDeducoes) {
		this.valorDeducoes = valorDeducoes;
	}

	/**
	 * Subtracts the deductions from the debtor balance with no floor. A debtor balance of 35 with
	 * deductions of 5 gives 30, while deductions above the debtor balance give a negative amount.
	 */
	public BigDecimal getValorRecolher() {
		return this.getValorSaldoDevedor().subtract(this.getValorDeducoes());
	}

	/**
	 * Mirror of getValorSaldoDevedor. With credits of 150 instead of 50 in the example above, the
	 * balance is 125 - 190 = -65, so this returns 65 and the debtor balance is 0. A balance of
	 * exactly zero makes both methods return zero.
	 */
	public BigDecimal getValorSaldoTransportar() {
		BigDecimal saldo = valorSaldoApurado();
		if (saldo.compareTo(BigDecimal.ZERO) <= 0) {
			return saldo.abs();
		}
		return BigDecimal.ZERO;
	}

	public BigDecimal getValorRecolhidoExtraApuracao() {
		return valorRecolhidoExtraApuracao;
	}

	public void setValorRecolhidoExtraApuracao(BigDecimal valorRecolhidoExtraApuracao) {
		this.valorRecolhidoExtraApuracao = valorRecolhidoExtraApuracao;
	}

	/**
	 * Created on first access, and there is no setter, so callers add E311 adjustments directly to
	 * the returned list.
	 */
	public List<RegistroE311> getAjustes() {
		if (this.ajustes == null) {
			ajustes = new ArrayList<RegistroE311>();
		}
		return this.ajustes;
	}

	public List<RegistroE316> getPagamentos() {
		if (this.pagamentos == null) {
			pagamentos = new ArrayList<RegistroE316>();
		}
		return pagamentos;
	}

	public void setPagamentos(List<RegistroE316> pagamentos) {
		this.pagamentos = pagamentos;
	}

	/**
	 * Debit side minus credit side, where the credit side includes the previous period's credit
	 * balance. It is recomputed on every call, so the derived columns always reflect the current
	 * totals.
	 */
	private BigDecimal valorSaldoApurado() {
		RegistroE310 registro = this;
		return registro.getValorDebitos()
				.add(registro.getValorAjustesDebitos())
				.add(registro.getValorFundoCombatePobrezaDebitos())
				.subtract(registro.getValorSaldoCredorPeriodoAnterior()
						.add(registro.getValorCreditos())
						.add(registro.getValorAjustesCreditos())
						.add(registro.getValorFundoCombatePobrezaCreditos()));
	}

	@Override
	public String getLayout() {
		RegistroE310 registro = this;
		StringBuilder linha = new StringBuilder();
		registro.appendString(linha, registro.getRegistro());
		// The movement flag is written as the text 1 or 0, ahead of the values.
		registro.appendString(linha, registro.isPossuiMovimento() ? "1" : "0");
		registro.appendNumero(linha, registro.getValorSaldoCredorPeriodoAnterior(), 2);
		registro.appendNumero(linha, registro.getValorDebitos(), 2);
		registro.appendNumero(linha, registro.getValorAjustesDebitos(), 2);
		registro.appendNumero(linha, registro.getValorFundoCombatePobrezaDebitos(), 2);
		registro.appendNumero(linha, registro.getValorCreditos(), 2);
		registro.appendNumero(linha, registro.getValorFundoCombatePobrezaCreditos(), 2);
		registro.appendNumero(linha, registro.getValorAjustesCreditos(), 2);
		// The derived columns are computed when the line is written, so getLayout must run after
		// all soma and set calls are done.
		registro.appendNumero(linha, registro.getValorSaldoDevedor(), 2);
		registro.appendNumero(linha, registro.getValorDeducoes(), 2);
		registro.appendNumero(linha, registro.getValorRecolher(), 2);
		registro.appendNumero(linha, registro.getValorSaldoTransportar(), 2);
		registro.appendNumero(linha, registro.getValorRecolhidoExtraApuracao(), 2);
		registro.appendFim(linha);
		return linha.toString();
	}


}
