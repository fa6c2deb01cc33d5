/*
 * Sums the conhecimento freight and tax values of RateioConhecimentoItemNota entries and compares
 * the totals with a NotaFiscalItem. Callers feed each entry to accumulator, which adds it to seven
 * running totals. They then call isRateioAlterado to learn whether the item's stored values differ
 * from those totals. The totals live in the instance and have no reset, so a fresh instance is
 * needed for each set of entries.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.RateioConhecimentoItemNota;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

import java.math.BigDecimal;

/**
 * Acumulador para totalizar dados do rateio do RateioConhecimentoItemNota.
 */
public class AcumuladorRateioConhecimento extends AbstractRegraNegocioSimplificada {

	/**
	 * Every total starts at zero, so with no entries added the getters return zero rather than
	 * null.
	 */
	private BigDecimal baseRateio = BigDecimal.ZERO;

	private BigDecimal freteConhecimento = BigDecimal.ZERO;

	private BigDecimal icmsConhecimento = BigDecimal.ZERO;

	private BigDecimal baseIcmsConhecimento = BigDecimal.ZERO;

	private BigDecimal basePisCofinsConhecimento = BigDecimal.ZERO;

	private BigDecimal pisConhecimento = BigDecimal.ZERO;

	private BigDecimal cofinsConhecimento = BigDecimal.ZERO;

	public BigDecimal getBaseRateio() {
		return baseRateio;
	}

	public void somaBaseRateio(RateioConhecimentoItemNota rateioConhecimentoItemNota) {
		// BigDecimal is immutable, so add returns a new value that must be assigned back. A null
		// value from the entry makes add throw NullPointerException, as in each soma method.
		baseRateio = this.baseRateio.add(rateioConhecimentoItemNota.getBaseRateio());
	}

	public BigDecimal getFreteConhecimento() {
		return freteConhecimento;
	}

	public void somaFreteConhecimento(RateioConhecimentoItemNota rateioConhecimentoItemNota) {
		freteConhecimento = this.freteConhecimento.add(rateioConhecimentoItemNota.getFreteConhecimento());
	}

	public BigDecimal getIcmsConhecimento() {
		return icmsConhecimento;
	}

	public void somaIcmsConhecimento(RateioConhecimentoItemNota rateioConhecimentoItemNota) {
		icmsConhecimento = this.icmsConhecimento.add(rateioConhecimentoItemNota.getIcmsConhecimento());
	}

	public BigDecimal getBaseIcmsConhecimento() {
		return baseIcmsConhecimento;
	}

	public void somaBaseIcmsConhecimento(RateioConhecimentoItemNota rateioConhecimentoItemNota) {
		baseIcmsConhecimento = this.baseIcmsConhecimento.add(rateioConhecimentoItemNota.getBaseIcmsConhecimento());
	}

	public BigDecimal getBasePisCofinsConhecimento() {
		return basePisCofinsConhecimento;
	}

	public void somaBasePisCofinsConhecimento(RateioConhecimentoItemNota rateioConhecimentoItemNota) {
		basePisCofinsConhecimento = this.basePisCofinsConhecimento.add(rateioConhecimentoItemNota.getBasePisCofinsConhecimento());
	}

	public BigDecimal getPisConhecimento() {
		return pisConhecimento;
	}

	public void somaPisConhecimento(RateioConhecimentoItemNota rateioConhecimentoItemNota) {
		pisConhecimento = this.pisConhecimento.add(rateioConhecimentoItemNota.getPisConhecimento());
	}

	public BigDecimal getCofinsConhecimento() {
		return cofinsConhecimento;
	}

	public void somaCofinsConhecimento(RateioConhecimentoItemNota rateioConhecimentoItemNota) {
		cofinsConhecimento = this.cofinsConhecimento.add(rateioConhecimentoItemNota.getCofinsConhecimento());
	}

	/**
	 * Acumuladores.
	 * 
	 * @param rateioConhecimentoItemNota
	 */
	public void accumulator(RateioConhecimentoItemNota rateioConhecimentoItemNota) {
		// Adds all seven values of one entry. For example, two entries with frete 5.00 and 7.50
		// leave getFreteConhecimento at 12.50.
		somaBaseRateio(rateioConhecimentoItemNota);
		somaFreteConhecimento(rateioConhecimentoItemNota);
		somaIcmsConhecimento(rateioConhecimentoItemNota);
		somaBaseIcmsConhecimento(rateioConhecimentoItemNota);

		somaBasePisCofinsConhecimento(rateioConhecimentoItemNota);
		somaPisConhecimento(rateioConhecimentoItemNota);
		somaCofinsConhecimento(rateioConhecimentoItemNota);
	}

	/**
	 * Verifica se os valores de conhecimento do item diferem dos valores acumulados.
	 * 
	 * @param notaFiscalItem
	 * @return true se algum valor for diferente
	 */
	public boolean isRateioAlterado(NotaFiscalItem notaFiscalItem) {
		// Only six totals are compared; baseRateio is not. compareTo ignores scale, so an item
		// frete of 12.5 matches a total of 12.50 where equals would not. Any single mismatch makes
		// the result true.
		if (notaFiscalItem.getFreteConhecimento().compareTo(getFreteConhecimento()) == 0 && notaFiscalItem.getBaseIcmsConhecimento().compareTo(getBaseIcmsConhecimento()) == 0 && notaFiscalItem.getIcmsConhecimento().compareTo(getIcmsConhecimento()) == 0
		        && notaFiscalItem.getBasePisCofinsConhecimento().compareTo(getBasePisCofinsConhecimento()) == 0 && notaFiscalItem.getPisConhecimento().compareTo(getPisConhecimento()) == 0 && notaFiscalItem.getCofinsConhecimento().compareTo(getCofinsConhecimento()) == 0) {
			return false;
		}
		return true;
	}
}
