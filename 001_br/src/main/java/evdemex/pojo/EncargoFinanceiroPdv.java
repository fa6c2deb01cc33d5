/*
 * Works out late-payment interest, a late fine and an early-payment discount for an amount due on
 * a given date, and returns them in an EncargoFinanceiroPdv. getTotal nets these as interest plus
 * fine minus discount. The short overload takes today from DataHoraFactory; the long one takes the
 * reference date as an argument. The calculation first moves the due date past ignored weekend
 * days and holidays. It then counts the days to the reference date: when late, it applies simple
 * or compound interest after a grace period, plus a flat fine. When early, it turns a monthly
 * percentage into a daily rate and uses Util.valorPresente to get the discount.
 */
package evdemex.pojo;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Set;

public class EncargoFinanceiroPdv implements Serializable {

	static final long serialVersionUID = 1L;
	private BigDecimal juros;
	private BigDecimal multa;
	private BigDecimal desconto;

	public static EncargoFinanceiroPdv getEncargoFinanceiro(BigDecimal valor, LocalDate vencimento, final ParametroCalculoEncargoFinanceiro parametro, BigDecimal taxaJuros, ParametroDescontoAntecipacao parametroDescontoAntecipacao, Set<LocalDate> feriadoParaCalculo) {
		return getEncargoFinanceiro(valor, vencimento, parametro, taxaJuros, parametroDescontoAntecipacao, feriadoParaCalculo, DataHoraFactory.getData());
	}
	
	public static EncargoFinanceiroPdv getEncargoFinanceiro(BigDecimal valor, LocalDate vencimento, final ParametroCalculoEncargoFinanceiro parametro, BigDecimal taxaJuros, ParametroDescontoAntecipacao parametroDescontoAntecipacao, Set<LocalDate> feriadoParaCalculo, LocalDate dataAtual) {
		EncargoFinanceiroPdv ret = new EncargoFinanceiroPdv();
		// Keeps the unshifted due date, because lateness is measured from it once payment is past
		// the shifted date.
		LocalDate vencimentoReal = vencimento;
		BigDecimal jurosCalculado = BigDecimal.ZERO;
		BigDecimal multaCalculado = BigDecimal.ZERO;
		BigDecimal descontoCalculado = BigDecimal.ZERO;
		boolean ehDiaUtilPtBr = false;
		// Desloca o vencimento que cai em fim de semana desconsiderado ou em feriado
		do {
			if (vencimento.getDayOfWeek() == DayOfWeek.SATURDAY && parametro.isDesconsideraSabado()) {
				vencimento = vencimento.plusDays(1);
			}
			if (vencimento.getDayOfWeek() == DayOfWeek.SUNDAY && parametro.isDesconsideraDomingo()) {
				vencimento = vencimento.plusDays(1);
			}
			ehDiaUtilPtBr = true;
			if (feriadoParaCalculo != null && feriadoParaCalculo.contains(vencimento)) {
				vencimento = vencimento.plusDays(1);
				ehDiaUtilPtBr = false;
			}
		} while (!ehDiaUtilPtBr);		
		
		// Positive means late and negative means early; the count is from the shifted date.
		int dias = (int) ChronoUnit.DAYS.between(vencimento, dataAtual);
		if (dias > 0) {
			// Example: due on a Saturday, shifted to Monday, paid Tuesday. This is 1 day late
			// against Monday, so it is recounted as 3 days from Saturday.
			if (vencimentoReal.compareTo(vencimento) != 0) {
				dias = (int) ChronoUnit.DAYS.between(vencimentoReal, dataAtual);
			}
			// Interest needs strictly more days than the grace period, while the fine below
			// applies from diasMulta days on.
			if (dias > parametro.getDiasJuros()) {
				int base = 30;
				
				// A zero rate argument falls back to the configured monthly percentage.
				if (taxaJuros.compareTo(BigDecimal.ZERO) == 0) {
					taxaJuros = parametro.getPercentualJuros();
				}
				
				if (parametro.getFormaCalculoJuros() == 0) {
					// This is simple daily interest: the monthly percent over 30 days, rounded
					// HALF_DOWN to 4 places. Example: 3% on 100 for 10 days gives 0.1000 × 100 ×
					// 10 = 100.0000, then 1.00 after moving the point and rounding to 2 places.
					jurosCalculado = taxaJuros.divide(new BigDecimal(base), 4, 5);
					jurosCalculado = jurosCalculado.multiply(valor);
					jurosCalculado = jurosCalculado.multiply(new BigDecimal(dias));
					jurosCalculado = jurosCalculado.movePointLeft(2);
					jurosCalculado = jurosCalculado.setScale(2, 5);
				} else {
					jurosCalculado = calculaJuroComposto(dias, valor, taxaJuros);
				}
			}
			
			if (dias >= parametro.getDiasMulta()) {
				// The fine is a flat percentage, not per day: 2% of 100 gives 2.00.
				multaCalculado = valor.multiply(parametro.getPercentualMulta()).movePointLeft(2);
				multaCalculado = multaCalculado.setScale(2, 5);
			}
		}		
		
		BigDecimal percentualDesconto = parametro.getPercentualDescontoAntecipacao();
		int diasDesconto = parametro.getDiasDescontoAntecipado();
		
		// The exponent 1/30 (0.033333) turns a monthly rate m into the equivalent daily rate (1 +
		// m)^(1/30) - 1.
		BigDecimal raizTrintaDias = BigDecimal.ONE.divide(new BigDecimal(30), 6, 5);
		// A positive percentage in parametro takes precedence; taxa2 from
		// parametroDescontoAntecipacao is used only when that percentage is zero or less. In both
		// cases a discount applies only when payment comes more than diasDesconto days before the
		// shifted date.
		if (percentualDesconto.compareTo(BigDecimal.ZERO) > 0) {			
			if (dias < 0 && diasDesconto > 0) {
				dias = -dias;
				if (dias > diasDesconto) {					
					BigDecimal juros = percentualDesconto.movePointLeft(2).add(BigDecimal.ONE);					
					// Example: 3% monthly gives about 0.0986% per day, expressed as a percent with
					// 6 decimals and passed with the day count to Util.valorPresente.
					BigDecimal valorEncargo = new BigDecimal(Math.pow(juros.doubleValue(), raizTrintaDias.doubleValue())).subtract(BigDecimal.ONE).movePointRight(2).setScale(6, 5);
					
					BigDecimal valorDesconto = valor.subtract(Util.valorPresente(valor, valorEncargo, dias));
					descontoCalculado = valorDesconto;
				}
			}
		} else if (parametroDescontoAntecipacao != null) {
			if (dias < 0 && diasDesconto > 0) {
				dias = -dias;

				if (dias > diasDesconto) {
					BigDecimal juros = parametroDescontoAntecipacao.getTaxa2().movePointLeft(2).add(BigDecimal.ONE);					
					BigDecimal valorEncargo = new BigDecimal(Math.pow(juros.doubleValue(), raizTrintaDias.doubleValue())).subtract(BigDecimal.ONE).movePointRight(2).setScale(6, 5);
					BigDecimal valorDesconto = valor.subtract(Util.valorPresente(valor, valorEncargo, dias));
					descontoCalculado = valorDesconto;
				}
			}
		}
		
		ret.setJuros(jurosCalculado);
		ret.setMulta(multaCalculado);
		ret.setDesconto(descontoCalculado);
		return ret;
	}

	/**
	 * Compound interest in double arithmetic: saldo × ((1 + juros/100)^(1/30))^dias - saldo,
	 * rounded HALF_EVEN to 2 places. Example: 100 at 3% for 30 days gives about 3.00; the result
	 * is only about 3.00 because the exponent is the rounded 0.033333.
	 */
	public static BigDecimal calculaJuroComposto(Integer dias, BigDecimal saldo, BigDecimal juros) {
		BigDecimal fraction30 = BigDecimal.ONE.divide(new BigDecimal(30), 6, 5);
		BigDecimal tempo = fraction30;
		double jurosDecimal = juros.movePointLeft(2).add(BigDecimal.ONE).doubleValue();
		double jurosAjustados = Math.pow(jurosDecimal, tempo.doubleValue());
		double resultado = saldo.doubleValue() * Math.pow(jurosAjustados, dias.doubleValue()) - saldo.doubleValue();
		return new BigDecimal(resultado).setScale(2, 6);
	}

	/**
	 * All three start at zero so getTotal works on an instance that no setter has touched.
	 */
	public EncargoFinanceiroPdv() {
		juros = BigDecimal.ZERO;
		multa = BigDecimal.ZERO;
		desconto = BigDecimal.ZERO;
	}

	public EncargoFinanceiroPdv(BigDecimal juros, BigDecimal multa, BigDecimal desconto) {
		this.juros = juros;
		this.multa = multa;
		this.desconto = desconto;
	}

	/**
	 * Example: juros 1.00, multa 2.00 and desconto 0.50 give 2.50, which DocumentoReceber adds to
	 * its value.
	 */
	public BigDecimal getTotal() {
		return juros.add(multa).subtract(desconto);
	}

	public BigDecimal getJuros() {
		return juros;
	}

	public void setJuros(BigDecimal juros) {
		this.juros = juros;
	}

	public BigDecimal getMulta() {
		return multa;
	}

	public void setMulta(BigDecimal multa) {
		this.multa = multa;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

}
