/*
 * Computes a product's sale price and its margin figures in contribution-margin mode, writing
 * every result back into the PrecoProdutoInterface it receives. calcular reads two system
 * properties, then runs a chain of steps picked by the calculation type: gross profit, tax and
 * expense amounts from their percentages, price, profit, break-even point, cost of goods sold, the
 * prices for the minimum, maximum and current margins, and last a warning. The steps share state
 * only through the product object and the lucroBrutoPorCustoAquisicao field, so each one relies on
 * values set by the steps before it. Prices for the reference margins are worked out on serialized
 * copies, leaving the product's own figures untouched.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang3.SerializationUtils;

public class CalculoPrecoMargem extends AbstractCalculoPreco {

	/**
	 * Refreshed from a system property at the start of every calcular call and read by
	 * getCustoParaLucroBruto, so it chooses between acquisition cost and plain cost as the
	 * gross-profit base.
	 */
	private boolean lucroBrutoPorCustoAquisicao;

	public CalculoPrecoMargem(PrecoProdutoInterface precoProduto, TipoCalculoPrecoMargem tipoCalculoLucro, boolean bloquearCalculo) {
		super(tipoCalculoLucro, null, null, precoProduto, bloquearCalculo);
	}

	@Override
	protected void calcular(PrecoProdutoInterface precoProduto) {

		// Stores a boolean system property on the product itself, so code that reads the product
		// later can see the same setting.
		precoProduto.setPropriedadeAbaterIcmsPisCofinsHabilitada(PropriedadeRN.getInstance().getPropriedadeBoolean((Long) null, 949));
		lucroBrutoPorCustoAquisicao = PropriedadeRN.getInstance().getPropriedadeBoolean((Long) null, 1036);

		// Cada tipo de calculo executa as etapas a partir do seu ponto de entrada (fall-through intencional)
		switch (getTipoCalculoMargem()) {
		case AVISO:
			calcularAviso(precoProduto);
			break;
		// Only refreshes the reference-margin prices and the warning; price and profit stay as
		// they are.
		case MARGEM_MINIMO_MAXIMO_ATUAL:
			calcularMargemMinimoMaximoAtual(getTipoCalculoMargem(), precoProduto);
			calcularAviso(precoProduto);
			break;
		// Recomputes cost of goods sold from the amounts already on the product, without
		// recalculating those amounts first.
		case CMV:
			calcularCmv(precoProduto);

			calcularMargemMinimoMaximoAtual(getTipoCalculoMargem(), precoProduto);
			calcularAviso(precoProduto);
			return;
		// Entry points from here down run every step below them, so LUCRO_BRUTO_MANUAL runs the
		// most steps and PONTO_EQUILIBRIO the fewest.
		case LUCRO_BRUTO_MANUAL:
			calcularLucroBrutoManual(getTipoCalculoMargem(), precoProduto);
		case MARGEM:
			calcularPercentualLucroBruto(precoProduto, false);
			calcularMargem(getTipoCalculoMargem(), precoProduto);
		case PRECO_MANUAL:
			calcularPrecoManual(getTipoCalculoMargem(), precoProduto);
		case LUCRO_MANUAL:
			calcularLucro(getTipoCalculoMargem(), precoProduto);
		case PRECO_AUTOMATICO:
			calcularPrecoAutomatico(getTipoCalculoMargem(), precoProduto);
		case PONTO_EQUILIBRIO:
			calcularPontoEquilibrio(precoProduto);
			calcularCmv(precoProduto);

			calcularMargemMinimoMaximoAtual(getTipoCalculoMargem(), precoProduto);
			calcularAviso(precoProduto);
			return;
		default:
			return;
		}

	}

	/**
	 * Gross profit amount is the cost base times the gross-profit percentage, passed to
	 * Util.valorDesconto with scale 10; a null or zero percentage leaves the amount at zero.
	 */
	private void calcularLucroBrutoManual(TipoCalculoPrecoMargem tipoCalculoLucro, PrecoProdutoInterface precoProduto) {

		BigDecimal custoParaLucroBruto = getCustoParaLucroBruto(precoProduto);

		BigDecimal lucroBruto = BigDecimal.ZERO;

		if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualLucroBrutoMargem())) {
			lucroBruto = Util.valorDesconto(custoParaLucroBruto, precoProduto.getPercentualLucroBrutoMargem(), 10);
		}

		precoProduto.setLucroBrutoMargem(lucroBruto);

		// Only when the user typed the gross-profit percentage does it drive the price, as cost
		// base plus gross profit rounded to the product's price decimals; other callers only
		// refresh the amount.
		if (TipoCalculoPrecoMargem.LUCRO_BRUTO_MANUAL.equals(tipoCalculoLucro)) {
			precoProduto.setPreco(custoParaLucroBruto.add(lucroBruto).setScale(precoProduto.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
		}
	}

	private void calcularPercentualLucroBruto(PrecoProdutoInterface precoProduto, boolean forcarCalculo) {

		// In LUCRO_BRUTO_MANUAL the percentage is user input read by calcularLucroBrutoManual, so
		// it is derived from price and cost only when a caller forces it after the price changed.
		if (!TipoCalculoPrecoMargem.LUCRO_BRUTO_MANUAL.equals(getTipoCalculoMargem()) || forcarCalculo) {
			precoProduto.setPercentualLucroBrutoMargem(Util.percentual(precoProduto.getPreco(), getCustoParaLucroBruto(precoProduto)).subtract(Util.CEM));
		}
	}

	private BigDecimal getCustoParaLucroBruto(PrecoProdutoInterface precoProduto) {

		if (lucroBrutoPorCustoAquisicao) {
			return precoProduto.getCustoAquisicao();
		}

		return precoProduto.getCusto();
	}

	private void calcularMargem(TipoCalculoPrecoMargem tipoCalculoLucro, PrecoProdutoInterface precoProduto) {

		// Every amount below uses the same base from getBasePercentuais(true) and scale 2, so they
		// stay consistent with the profit amount computed in calcularLucro.
		BigDecimal base = precoProduto.getBasePercentuais(true);

		precoProduto.setIcmsFcpMargem(Util.valorDesconto(base, precoProduto.getPercentualIcmsFcpMargemComReducao(), 2));
		precoProduto.setCustoVariavelMargem(Util.valorDesconto(base, precoProduto.getPercentualCustoVariavelMargem(), 2));
		precoProduto.setPisCofinsMargem(Util.valorDesconto(base, precoProduto.getPercentualPisComReducao(), 2));
		precoProduto.setCofinsMargem(Util.valorDesconto(base, precoProduto.getPercentualCofinsComReducao(), 2));
		precoProduto.setOutrasDespesasMargem(Util.valorDesconto(base, precoProduto.getPercentualOutrasDespesasMargem(), 2));
		precoProduto.setOutrosImpostosMargem(Util.valorDesconto(base, precoProduto.getPercentualOutrosImpostosMargem(), 2));
		precoProduto.setComissaoMargem(Util.valorDesconto(base, precoProduto.getPercentualComissaoMargem(), 2));

		// In LUCRO_MANUAL the profit percentage is input, so it must not be overwritten from the
		// current price.
		boolean lucroManual = tipoCalculoLucro.equals(TipoCalculoPrecoMargem.LUCRO_MANUAL);

		if (!Util.bigDecimalNullOrZero(precoProduto.getPreco()) && !lucroManual) {
			recalcularPercentualLucro(precoProduto);
		}
	}

	private void calcularPontoEquilibrio(PrecoProdutoInterface precoProduto) {

		// Break-even is cost plus every percentage-based amount with no profit, using
		// getBasePercentuais(false) instead of the true variant used by calcularMargem.
		BigDecimal base = precoProduto.getBasePercentuais(false);

		precoProduto.setPontoEquilibrioMargem(precoProduto.getCusto()
				.add(Util.valorDesconto(base, precoProduto.getPercentualIcmsFcpMargemComReducao(), 2))
				.add(Util.valorDesconto(base, precoProduto.getPercentualCustoVariavelMargem(), 2))
				.add(Util.valorDesconto(base, precoProduto.getPercentualPisComReducao(), 2))
				.add(Util.valorDesconto(base, precoProduto.getPercentualCofinsComReducao(), 2))
				.add(Util.valorDesconto(base, precoProduto.getPercentualOutrasDespesasMargem(), 2))
				.add(Util.valorDesconto(base, precoProduto.getPercentualOutrosImpostosMargem(), 2))
				.add(Util.valorDesconto(base, precoProduto.getPercentualComissaoMargem(), 2)));

		// When price sits exactly on break-even, a profit percentage whose absolute value does not
		// exceed the threshold below is reset to zero.
		if (!Util.bigDecimalNullOrZero(precoProduto.getPreco())
				&& !Util.bigDecimalNullOrZero(precoProduto.getPontoEquilibrioMargem())
				&& precoProduto.getPreco().compareTo(precoProduto.getPontoEquilibrioMargem()) == 0) {

			BigDecimal margem = precoProduto.getPercentualLucroMargem().abs();

			if (margem.compareTo(new BigDecimal(Contribuinte.IiIIiiiiiiIiiI(""))) <= 0) {
				precoProduto.setPercentualLucroMargem(BigDecimal.ZERO);
			}
		}
	}

	private void calcularPrecoManual(TipoCalculoPrecoMargem tipoCalculoLucro, PrecoProdutoInterface precoProduto) {
		// Reached by fall-through for several types, but does work only for PRECO_MANUAL, where
		// the typed price drives gross profit, amounts and profit percentage.
		if (tipoCalculoLucro.equals(TipoCalculoPrecoMargem.PRECO_MANUAL)) {
			calcularPercentualLucroBruto(precoProduto, true);
			calcularLucroBrutoManual(tipoCalculoLucro, precoProduto);
			calcularMargem(tipoCalculoLucro, precoProduto);

			// calcularMargem skips the recalculation when the price is null or zero; this call
			// still runs then and sets the percentage to zero.
			recalcularPercentualLucro(precoProduto);
		}
	}

	/**
	 * Profit percentage is 100 minus cost as a share of price minus all expense percentages.
	 * Example: cost 60, price 100, percentages summing to 25 give percentualCusto 60 and a profit
	 * of 15.00.
	 */
	private void recalcularPercentualLucro(PrecoProdutoInterface precoProduto) {

		BigDecimal percentualLucro = BigDecimal.ZERO;

		if (!Util.bigDecimalNullOrZero(precoProduto.getPreco())) {

			BigDecimal totalPercentuais = precoProduto.getPercentualIcmsFcpMargemComReducao()
					.add(precoProduto.getPercentualCustoVariavelMargem())
					.add(precoProduto.getPercentualPisComReducao())
					.add(precoProduto.getPercentualCofinsComReducao())
					.add(precoProduto.getPercentualOutrasDespesasMargem())
					.add(precoProduto.getPercentualOutrosImpostosMargem())
					.add(precoProduto.getPercentualComissaoMargem());

			// The division is safe because the price was checked for null and zero above; scale 10
			// keeps precision before the final rounding to 2 places.
			BigDecimal percentualCusto = precoProduto.getCusto()
					.divide(precoProduto.getPreco(), 10, BigDecimal.ROUND_HALF_EVEN)
					.multiply(Util.CEM)
					.setScale(10, RoundingMode.HALF_EVEN);

			percentualLucro = Util.CEM.subtract(percentualCusto).subtract(totalPercentuais).setScale(2, BigDecimal.ROUND_HALF_EVEN);
		}

		precoProduto.setPercentualLucroMargem(percentualLucro);
	}

	private void calcularLucro(TipoCalculoPrecoMargem tipoCalculoLucro, PrecoProdutoInterface precoProduto) {
		// The profit amount must be set before calcularMargem so that calcularPrecoAutomatico can
		// add it into the price.
		precoProduto.setLucroMargem(Util.valorDesconto(precoProduto.getBasePercentuais(true), precoProduto.getPercentualLucroMargem(), 2));

		calcularMargem(tipoCalculoLucro, precoProduto);
	}

	private void calcularPrecoAutomatico(TipoCalculoPrecoMargem tipoCalculoLucro, PrecoProdutoInterface precoProduto) {

		boolean precoManual = tipoCalculoLucro.equals(TipoCalculoPrecoMargem.PRECO_MANUAL);
		boolean lucroManual = tipoCalculoLucro.equals(TipoCalculoPrecoMargem.LUCRO_MANUAL);
		boolean precoNuloOuZero = Util.bigDecimalNullOrZero(precoProduto.getPreco());

		// The price is rebuilt from the parts when it is missing and was not typed by the user, or
		// always in LUCRO_MANUAL, where the profit percentage is what drives it.
		if ((!precoManual && precoNuloOuZero) || lucroManual) {

			// Example: cost 60, amounts summing to 25 and profit 15 give a price of 100, rounded
			// to the product's price decimals.
			BigDecimal preco = precoProduto.getCusto()
					.add(precoProduto.getIcmsFcpMargem())
					.add(precoProduto.getCustoVariavelMargem())
					.add(precoProduto.getPisCofinsMargem())
					.add(precoProduto.getCofinsMargem())
					.add(precoProduto.getOutrasDespesasMargem())
					.add(precoProduto.getOutrosImpostosMargem())
					.add(precoProduto.getComissaoMargem())
					.add(precoProduto.getLucroMargem())
					.setScale(precoProduto.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);

			precoProduto.setPreco(preco);

			if (tipoCalculoLucro.equals(TipoCalculoPrecoMargem.LUCRO_MANUAL)) {
				// A new price makes the stored gross-profit figures stale, so both are recomputed
				// from it.
				calcularPercentualLucroBruto(precoProduto, true);
				calcularLucroBrutoManual(tipoCalculoLucro, precoProduto);
			}
		}

		if (!Util.bigDecimalNullOrZero(precoProduto.getPreco())) {

			// Profit is re-derived from the rounded price, so any rounding difference ends up in
			// the profit amount and not in the price.
			BigDecimal lucro = precoProduto.getPreco()
					.subtract(precoProduto.getCusto()
							.add(precoProduto.getIcmsFcpMargem())
							.add(precoProduto.getCustoVariavelMargem())
							.add(precoProduto.getPisCofinsMargem())
							.add(precoProduto.getCofinsMargem())
							.add(precoProduto.getOutrasDespesasMargem())
							.add(precoProduto.getOutrosImpostosMargem())
							.add(precoProduto.getComissaoMargem())
							.setScale(precoProduto.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));

			precoProduto.setLucroMargem(lucro);
		}

		// In LUCRO_MANUAL the percentage is the user's input and is kept; otherwise it is
		// recalculated from the rounded profit amount and the price.
		if (!lucroManual
				&& !Util.bigDecimalNullOrZero(precoProduto.getPreco())
				&& !Util.bigDecimalNullOrZero(precoProduto.getLucroMargem())) {

			BigDecimal margemContribuicao = Util.getMargemLucro(precoProduto.getLucroMargem().setScale(precoProduto.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN), precoProduto.getPreco());

			precoProduto.setPercentualLucroMargem(margemContribuicao);
		}
	}

	private void calcularCmv(PrecoProdutoInterface precoProduto) {

		// The same sum used to build the price, without profit, rounded to the price decimals.
		precoProduto.setCustoMercadoriaVendida(precoProduto.getCusto()
				.add(precoProduto.getIcmsFcpMargem())
				.add(precoProduto.getCustoVariavelMargem())
				.add(precoProduto.getPisCofinsMargem())
				.add(precoProduto.getCofinsMargem())
				.add(precoProduto.getOutrasDespesasMargem())
				.add(precoProduto.getOutrosImpostosMargem())
				.add(precoProduto.getComissaoMargem())
				.setScale(precoProduto.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
	}

	/**
	 * For each reference percentage (minimum, maximum, current) that is not null or zero, a deep
	 * copy made through Java serialization gets that percentage and is priced; any percentage left
	 * empty yields a value of zero.
	 */
	private void calcularMargemMinimoMaximoAtual(TipoCalculoPrecoMargem tipoCalculoLucro, PrecoProdutoInterface precoProduto) {

		PrecoProdutoInterface pp = null;

		BigDecimal valorMinimo;
		BigDecimal valorMaximo;
		BigDecimal valorAtual;

		valorMinimo = valorMaximo = valorAtual = BigDecimal.ZERO;

		// The manual type configured in PrecoProdutoRN decides whether the reference percentages
		// are read as gross-profit or as contribution-margin percentages.
		TipoCalculoPrecoMargem tipoCalculoLucroManual = PrecoProdutoRN.getInstance().getTipoCalculoLucroManual();

		boolean isLucroBruto = TipoCalculoPrecoMargem.LUCRO_BRUTO_MANUAL.equals(tipoCalculoLucroManual);

		if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMinimoMargem())) {

			PrecoProdutoInterface pPClone = SerializationUtils.clone(precoProduto);

			if (isLucroBruto) {
				pPClone.setPercentualLucroBrutoMargem(precoProduto.getPercentualMinimoMargem());

				pp = pPClone;

				calcularLucroBrutoManual(tipoCalculoLucroManual, pPClone);

			} else {
				pPClone.setPercentualLucroMargem(precoProduto.getPercentualMinimoMargem());

				pp = pPClone;

				calcularLucro(tipoCalculoLucro, pPClone);
				// With a non-LUCRO_MANUAL type this recomputes the copy's price only if that price
				// is null or zero; otherwise it keeps the copy's existing price and derives profit
				// from it.
				calcularPrecoAutomatico(tipoCalculoLucroManual, pPClone);
			}

			valorMinimo = pp.getPreco();
		}

		if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMaximoMargem())) {

			PrecoProdutoInterface pPClone = SerializationUtils.clone(precoProduto);

			if (isLucroBruto) {
				pPClone.setPercentualLucroBrutoMargem(precoProduto.getPercentualMaximoMargem());

				pp = pPClone;

				calcularLucroBrutoManual(tipoCalculoLucroManual, pPClone);

			} else {
				pPClone.setPercentualLucroMargem(precoProduto.getPercentualMaximoMargem());

				pp = pPClone;

				calcularLucro(tipoCalculoLucro, pPClone);
				calcularPrecoAutomatico(tipoCalculoLucroManual, pPClone);
			}

			valorMaximo = pp.getPreco();
		}

		if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualAtualMargem())) {

			PrecoProdutoInterface pPClone = SerializationUtils.clone(precoProduto);

			if (isLucroBruto) {
				pPClone.setPercentualLucroBrutoMargem(precoProduto.getPercentualAtualMargem());

				pp = pPClone;

				calcularLucroBrutoManual(tipoCalculoLucroManual, pPClone);

			} else {

				pPClone.setPercentualLucroMargem(precoProduto.getPercentualAtualMargem());

				pp = pPClone;

				calcularLucro(tipoCalculoLucro, pPClone);
				calcularPrecoAutomatico(tipoCalculoLucroManual, pPClone);
			}

			valorAtual = pp.getPreco();
		}

		precoProduto.setValorMinimoMargem(valorMinimo);
		precoProduto.setValorMaximoMargem(valorMaximo);
		precoProduto.setValorAtualMargem(valorAtual);
	}

	/**
	 * Checks run in this order and the first match wins: no profit, above the maximum, below the
	 * minimum, below the current margin, above the current margin; if none match, MARGEM_MANTEVE
	 * stays.
	 */
	private void calcularAviso(PrecoProdutoInterface precoProduto) {

		AvisoCalculoPreco aviso = AvisoCalculoPreco.MARGEM_MANTEVE;

		// Sem lucro
		if (Util.bigDecimalNullOrZero(precoProduto.getPercentualLucroMargem())) {

			aviso = AvisoCalculoPreco.SEM_LUCRO;

		} else if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMaximoMargem()) && precoProduto
				.getPercentualMaximoMargem().compareTo(precoProduto.getPercentualLucroMargem()) < 0) {

			aviso = AvisoCalculoPreco.MARGEM_MAXIMO;

		} else if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualMinimoMargem()) && precoProduto
				.getPercentualMinimoMargem().compareTo(precoProduto.getPercentualLucroMargem()) > 0) {

			aviso = AvisoCalculoPreco.MARGEM_MINIMO;

		} else if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualAtualMargem()) && precoProduto
				.getPercentualAtualMargem().compareTo(precoProduto.getPercentualLucroMargem()) > 0) {

			aviso = AvisoCalculoPreco.MARGEM_BAIXOU;

		} else if (!Util.bigDecimalNullOrZero(precoProduto.getPercentualAtualMargem()) && precoProduto
				.getPercentualAtualMargem().compareTo(precoProduto.getPercentualLucroMargem()) < 0) {

			aviso = AvisoCalculoPreco.MARGEM_AUMENTOU;
		}

		precoProduto.setAvisoCalculoPreco(aviso);
	}

	@Override
	protected ModoCalculoPreco getModoCalculo() {
		return ModoCalculoPreco.MARGEM_CONTRIBUICAO;
	}

	@Override
	protected void setTipoCalculoPrecoManual() {
		setTipoCalculoMargem(TipoCalculoPrecoMargem.PRECO_MANUAL);
	}
}
