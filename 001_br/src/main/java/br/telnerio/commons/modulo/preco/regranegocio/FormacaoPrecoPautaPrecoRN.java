package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price rules of the pautas (price lists) of a price formation.
 */
public class FormacaoPrecoPautaPrecoRN extends AbstractRegraNegocioSimplificada {

	private static FormacaoPrecoPautaPrecoRN instance;

	public static FormacaoPrecoPautaPrecoRN getInstance() {
		if (instance == null) {
			instance = new FormacaoPrecoPautaPrecoRN();
		}
		return instance;
	}

	/**
	 * Profit (contribution margin) or markup of the pauta's adjusted price: goes on the pauta entry of the
	 * formation, as the formation's own rules calculate it.
	 */
	public void calcularLucroMarkupAjustado(FormacaoPreco formacao, BigDecimal precoVendaAjustado, Long idPauta) {
		if (formacao == null || Util.longNullOuZero(idPauta)) {
			return;
		}
		FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacao, precoVendaAjustado == null ? BigDecimal.ZERO : precoVendaAjustado, idPauta);
	}

	/**
	 * Percentage of the pauta's minimum sale price against its adjusted price. The minimum price never goes below
	 * the ICMS and PIS/COFINS (percentage given) on the adjusted price.
	 */
	public void calcularPercentualPrecoMinimoVenda(FormacaoPrecoPautaPreco pautaPreco, BigDecimal percentualIcmsPisCofins) {
		if (pautaPreco == null) {
			return;
		}
		BigDecimal precoAjustado = pautaPreco.getPrecoVendaAjustado();
		BigDecimal precoMinimo = pautaPreco.getPrecoMinimoVenda();
		if (Util.bigDecimalNullOrZero(precoAjustado) || Util.bigDecimalNullOrZero(precoMinimo)) {
			pautaPreco.setPercentualPrecoMinimoVenda(BigDecimal.ZERO);
			return;
		}
		if (!Util.bigDecimalNullOrZero(percentualIcmsPisCofins)) {
			BigDecimal impostos = precoAjustado.multiply(percentualIcmsPisCofins).divide(Util.CEM, precoMinimo.scale(), RoundingMode.HALF_EVEN);
			if (precoMinimo.compareTo(impostos) < 0) {
				precoMinimo = impostos;
				pautaPreco.setPrecoMinimoVenda(precoMinimo);
			}
		}
		pautaPreco.setPercentualPrecoMinimoVenda(precoAjustado.subtract(precoMinimo).multiply(Util.CEM)
				.divide(precoAjustado, 2, RoundingMode.HALF_EVEN));
	}
}
