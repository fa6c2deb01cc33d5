/*
 * Models one PIS/PASEP credit record for the period, holding base, rate and adjustment figures and
 * deriving the credit, available credit, option indicator and balance from them on demand.
 * getValorCredito feeds getValorCreditoDisponivel, which in turn drives both
 * getIndicadoroOpcaoCredito and getSaldoCreditos, so changing any rate, base or adjustment changes
 * every later derived value. getLayout writes the fields in a fixed order into the buffer
 * inherited from RegistroSped and computes the derived values at that moment. The child M105 map
 * and M110 list are held here, but getLayout does not write them.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.contribuicoes.CodigoTipoCreditoPisCofins;
import br.telnerio.commons.sped.contribuicoes.IndicadorCreditoOriundo;
import br.telnerio.commons.sped.contribuicoes.IndicadoroOpcaoCredito;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "M100", descricao = ": CRÉDITO DE PIS/PASEP RELATIVO AO PERÍODO")
public class RegistroM100 extends RegistroSped implements RegistroBlocoMPisCofins {

	public static final long serialVersionUID = 5533142734979040398L;


	/**
	 * getLayout writes codigoTipoCredito, not this field, so a value set only here does not reach
	 * the output.
	 */
	@Deprecated
	private CodigoTipoCreditoPisCofins codigoTipoCreditoPisCofins;
	
	private String codigoTipoCredito;

	private IndicadorCreditoOriundo creditoOriundo;

	/**
	 * Numeric fields start at zero so the derived getters can compare and add them without null
	 * checks, as long as no setter stores null.
	 */
	private BigDecimal valorBasePis = BigDecimal.ZERO;

	private BigDecimal aliquotaPis = BigDecimal.ZERO;

	private BigDecimal quantidadeBasePis = BigDecimal.ZERO;

	private BigDecimal aliquotaPisQuantidade = BigDecimal.ZERO;

	private BigDecimal valorAjustaAcrescimo = BigDecimal.ZERO;

	private BigDecimal valorAjusteReducao = BigDecimal.ZERO;

	private BigDecimal valorCreditoDiferenciado = BigDecimal.ZERO;

	private BigDecimal valorCreditoDescontado = BigDecimal.ZERO;

	/**
	 * Keyed by a String the caller chooses; no method in this class reads this map or the list
	 * below.
	 */
	private Map<String, RegistroM105> registroM105 = new HashMap<>();

	private List<RegistroM110> registrosM110 = new ArrayList<>();

	public CodigoTipoCreditoPisCofins getCodigoTipoCreditoPisCofins() {
		return codigoTipoCreditoPisCofins;
	}

	public void setCodigoTipoCreditoPisCofins(CodigoTipoCreditoPisCofins codigoTipoCreditoPisCofins) {
		this.codigoTipoCreditoPisCofins = codigoTipoCreditoPisCofins;
	}

	public IndicadorCreditoOriundo getCreditoOriundo() {
		return creditoOriundo;
	}

	public void setCreditoOriundo(IndicadorCreditoOriundo creditoOriundo) {
		this.creditoOriundo = creditoOriundo;
	}

	public BigDecimal getValorBasePis() {
		return valorBasePis;
	}

	public void setValorBasePis(BigDecimal valorBasePis) {
		this.valorBasePis = valorBasePis;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getQuantidadeBasePis() {
		return quantidadeBasePis;
	}

	public void setQuantidadeBasePis(BigDecimal quantidadeBasePis) {
		this.quantidadeBasePis = quantidadeBasePis;
	}

	public BigDecimal getAliquotaPisQuantidade() {
		return aliquotaPisQuantidade;
	}

	public void setAliquotaPisQuantidade(BigDecimal aliquotaPisQuantidade) {
		this.aliquotaPisQuantidade = aliquotaPisQuantidade;
	}

	public BigDecimal getValorCredito() {
		// A positive percentage rate takes precedence over the quantity rate. The rate is first
		// divided by Util.CEM at 5 decimals with HALF_EVEN rounding, and only then multiplied by
		// the value base.
		if (this.getAliquotaPis() != null && this.getAliquotaPis().compareTo(BigDecimal.ZERO) > 0) {
			return this.getValorBasePis().multiply(this.getAliquotaPis().divide(Util.CEM, -(-5), RoundingMode.HALF_EVEN));
		} else if (this.getAliquotaPisQuantidade() != null && this.getAliquotaPisQuantidade().compareTo(BigDecimal.ZERO) > 0) {

			// The quantity branch is not rounded: 1000.000 times 0.0123 gives 12.3000000, because
			// the product's scale is the sum of the operands' scales.
			return this.getQuantidadeBasePis()
					.multiply(this.getAliquotaPisQuantidade());
		} else {
			// A zero or null value on both rates yields no credit, even when a base is present.
			return BigDecimal.ZERO;
		}
	}

	public BigDecimal getValorAjustaAcrescimo() {
		return valorAjustaAcrescimo;
	}

	public void setValorAjustaAcrescimo(BigDecimal valorAjustaAcrescimo) {
		this.valorAjustaAcrescimo = valorAjustaAcrescimo;
	}

	public BigDecimal getValorAjusteReducao() {
		return this.valorAjusteReducao;
	}

	/**
	 * Reductions only accumulate, since there is no setter; a null argument makes BigDecimal.add
	 * throw NullPointerException.
	 */
	public void somaValorAjusteReducao(BigDecimal val) {

		this.valorAjusteReducao = this.valorAjusteReducao.add(val);
	}

	public BigDecimal getValorCreditoDiferenciado() {
		return valorCreditoDiferenciado;
	}

	public void setValorCreditoDiferenciado(BigDecimal valorCreditoDiferenciado) {
		this.valorCreditoDiferenciado = valorCreditoDiferenciado;
	}

	public BigDecimal getValorCreditoDisponivel() {
		// Credit plus increase, minus reduction, minus deferred credit, rounded once at the end to
		// 2 decimals. For example, 100.004 + 5 − 2 − 1 = 102.004, which becomes 102.00.
		return this.getValorCredito().add(this.getValorAjustaAcrescimo()).subtract(this.getValorAjusteReducao())
				.subtract(this.getValorCreditoDiferenciado()).setScale(-(-2), RoundingMode.HALF_EVEN);
	}

	public IndicadoroOpcaoCredito getIndicadoroOpcaoCredito() {
		// A zero value base forces VALOR_TOTAL, even when a credit came from the quantity branch.
		// Otherwise compareTo ignores scale, so a discounted 102 matches an available 102.00.
		if (this.getValorBasePis().compareTo(BigDecimal.ZERO) == 0
				|| this.getValorCreditoDescontado().compareTo(this.getValorCreditoDisponivel()) == 0) {
			return IndicadoroOpcaoCredito.VALOR_TOTAL;
		} else {
			return IndicadoroOpcaoCredito.VALOR_PARCIAL;
		}
	}

	public BigDecimal getValorCreditoDescontado() {
		return valorCreditoDescontado;
	}

	public void setValorCreditoDescontado(BigDecimal valorCreditoDescontado) {
		this.valorCreditoDescontado = valorCreditoDescontado;
	}

	public BigDecimal getSaldoCreditos() {
		
		// Both sides are rounded to 2 decimals before subtracting. An available 102.00 and a
		// discounted 50.005 give 102.00 − 50.00 = 52.00 under HALF_EVEN.
		return this.getValorCreditoDisponivel().setScale(-(-2), RoundingMode.HALF_EVEN)
				.subtract(this.getValorCreditoDescontado().setScale(-(-2), RoundingMode.HALF_EVEN));
	}

	public Map<String, RegistroM105> getRegistroM105() {
		return registroM105;
	}

	public void setRegistroM105(Map<String, RegistroM105> registroM105) {
		this.registroM105 = registroM105;
	}

	public List<RegistroM110> getRegistrosM110() {
		return registrosM110;
	}

	public void setRegistrosM110(List<RegistroM110> registrosM110) {
		this.registrosM110 = registrosM110;
	}

	public String getCodigoTipoCredito() {
		return codigoTipoCredito;
	}

	public void setCodigoTipoCredito(String codigoTipoCredito) {
		this.codigoTipoCredito = codigoTipoCredito;
	}
	

	@Override
	public String getLayout() {
		// Each derived getter is evaluated during this sequence, so the output reflects the
		// record's state at call time.
		appendString(this.getSb(), this.getRegistro());
		appendString(this.getSb(), this.getCodigoTipoCredito());
		// A missing origin indicator is written as an empty string rather than passed as null.
		appendString(this.getSb(), (this.getCreditoOriundo() != null ? this.getCreditoOriundo().getId() : ""));
		appendNumero(this.getSb(), this.getValorBasePis(), -(-2));
		// The two rates go through appendNumeroEmBranco while the amounts use appendNumero; the
		// last argument here evaluates to 4, just as each -(-n) elsewhere evaluates to n.
		appendNumeroEmBranco(this.getSb(), this.getAliquotaPis(), (~(~4)));
		appendNumero(this.getSb(), this.getQuantidadeBasePis(), -(-3));
		appendNumeroEmBranco(this.getSb(), this.getAliquotaPisQuantidade(), -(-4));
		appendNumero(this.getSb(), this.getValorCredito(), -(-2));
		appendNumero(this.getSb(), this.getValorAjustaAcrescimo(), -(-2));
		appendNumero(this.getSb(), this.getValorAjusteReducao(), -(-2));
		appendNumero(this.getSb(), this.getValorCreditoDiferenciado(), -(-2));
		appendNumero(this.getSb(), this.getValorCreditoDisponivel(), -(-2));
		// getIndicadoroOpcaoCredito returns one of two enum constants and never null, so the
		// empty-string branch is not taken.
		appendString(this.getSb(),
				(this.getIndicadoroOpcaoCredito() != null ? this.getIndicadoroOpcaoCredito().getId() : ""));
		appendNumero(this.getSb(), this.getValorCreditoDescontado(), -(-2));
		appendNumero(this.getSb(), this.getSaldoCreditos(), -(-2));
		appendFim(this.getSb());
		return this.getSb().toString();
	}

}
