package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

	public List<FormacaoPreco> ordenarFormacoesPrecoPorAlteracao(final List<FormacaoPreco> formacoes) {
		// Sorting a new list leaves the caller's list in its original order. An empty input gives
		// an empty list.
		final List<FormacaoPreco> formacoesFinal = new ArrayList<>();
		for (final FormacaoPreco formacaoPreco : formacoes) {
			formacoesFinal.add(formacaoPreco);
		}
		// ordena pela data de alteração e inverte, deixando as mais recentes primeiro
		Collections.sort(formacoesFinal, new Comparator<FormacaoPreco>() {
			@Override
			public int compare(final FormacaoPreco o1, final FormacaoPreco o2) {
				final long mls1 = o1.getMillisAlteracaoPreco();
				final long mls2 = o2.getMillisAlteracaoPreco();

				return Long.valueOf(mls1).compareTo(mls2);
			}
		});
		// Reversing after the stable sort also reverses the order of entries with equal alteration
		// times.
		Collections.reverse(formacoesFinal);
		return formacoesFinal;
	}

	public void recalcularPrecosEmbalagensVenda(final FormacaoPreco formacaoPreco, final List<Embalagem> embalagens, final BigDecimal precoVenda, final int casasDecimais,
			final String modoCalculo, final boolean aplicaDesconto) {
		for (final Embalagem embalagem : embalagens) {
			// Only sale and purchase-sale packaging is repriced, and every other type is left as
			// it was. A null type throws NullPointerException.
			if (embalagem.getTipoEmbalagem().equals(TipoEmbalagem.VENDA) || embalagem.getTipoEmbalagem().equals(TipoEmbalagem.COMPRAVENDA)) {
				BigDecimal precoCalculado = precoVenda;

				// Discount wins over the percentages. Markup applies only in markup mode with a
				// positive markup, and margin only with a positive gross profit. Otherwise the
				// given sale price is used unchanged.
				if (aplicaDesconto) {
					precoCalculado = Util.valorComDesconto(precoVenda, embalagem.getPercentualDesconto(), casasDecimais);
				} else if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculo) && embalagem.getPercentualMarkup().compareTo(BigDecimal.ZERO) > 0) {
					// The packaging percentages are set on fpAux, not on formacaoPreco.
					final FormacaoPreco fpAux = duplicarFormacaoPreco(formacaoPreco);
					fpAux.setPercentualLucroAjustado(embalagem.getLucroBruto());
					fpAux.setPercentualMarkupAjustado(embalagem.getPercentualMarkup());
					calcularPrecoAjustadoPeloPercentual(fpAux, ModoCalculoPreco.MARKUP.getId().toString());
					precoCalculado = fpAux.getPrecoVendaAjustado();
				} else if (embalagem.getLucroBruto().compareTo(BigDecimal.ZERO) > 0) {
					final FormacaoPreco fpAux = duplicarFormacaoPreco(formacaoPreco);
					fpAux.setPercentualLucroAjustado(embalagem.getLucroBruto());
					fpAux.setPercentualMarkupAjustado(embalagem.getPercentualMarkup());
					calcularPrecoAjustadoPeloPercentual(fpAux, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
					precoCalculado = fpAux.getPrecoVendaAjustado();
				}
				// The package price is the unit price times the conversion factor, rounded
				// HALF_EVEN; for example 2.50 × 12 gives 30.00. The unit price is stored
				// unrounded.
				embalagem.setPreco(precoCalculado.multiply(embalagem.getFatorConversao()).setScale(casasDecimais, RoundingMode.HALF_EVEN));
				embalagem.setPrecoUnitario(precoCalculado);
			}
		}
	}

	/**
	 * Builds the price formation for the filial and product from an invoice item. Item totals are
	 * converted to per-base-unit values by dividing by quantity × packaging.
	 */
	public FormacaoPreco popularFormacaoPrecoPorNotaFiscalItem(final Filial filial, final NotaFiscalItem item, final boolean recuperarSomenteTipoCST1070, final CacheLocal cacheLocal)
			throws UnicoMensagemUsuarioException {

		final Produto produto = cacheLocal.getProduto(item.getIdProduto());
		final NaturezaOperacao natureza = cacheLocal.getNaturezaOperacao(item.getIdCfop());

		FormacaoPreco formacaoPreco = getFormacaoPrecoPorFilialProduto(filial, produto.getId());
		final int casasDecimais = formacaoPreco.getCasasDecimaisCusto();

		// This is the unit purchase price per base unit, for example 60.00 per package of 12 gives
		// 5.00.
		final BigDecimal precoUltimaCompra = item.getPrecoUnitario().divide(item.getEmbalagem(), casasDecimais, RoundingMode.HALF_EVEN);
		formacaoPreco.setPrecoUltimaCompra(precoUltimaCompra);

		// The division has no scale argument, so the result keeps the scale of the summed
		// discounts, not casasDecimais: 10.00 / (2 × 12) gives 0.42. A zero quantity or packaging
		// throws ArithmeticException here, as it does at every quantity × packaging division
		// below.
		final BigDecimal desconto = item.getDesconto().add(item.getDescontoSubtotal()).add(item.getValorIcmsIncentivado()).divide(item.getQuantidade().multiply(item.getEmbalagem()), RoundingMode.HALF_EVEN);
		formacaoPreco.setDesconto(desconto);

		// 209 e 177 são identificadores de propriedades da filial
		boolean buscarDados = true;
		if (recuperarSomenteTipoCST1070 && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 209) && NotaFiscalItemCommonRN.getInstance().isCST1070(item, filial)) {
			buscarDados = false;
		}
		// This check can only clear the flag. A filial outside Simples Nacional that lacks
		// property 177 never loads entry ICMS, whatever the first check decided.
		if (filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && !PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 177)) {
			buscarDados = false;
		}

		BigDecimal freteOutrasDespesas = item.getFrete().add(item.getOutrasDespesas()).add(item.getSeguro());
		// Only a positive total is divided to per-unit. A zero sum is stored as it is.
		if (freteOutrasDespesas.compareTo(BigDecimal.ZERO) > 0) {
			freteOutrasDespesas = freteOutrasDespesas.divide(item.getQuantidade().multiply(item.getEmbalagem()), casasDecimais, RoundingMode.HALF_EVEN);
		}
		formacaoPreco.setValorFreteOutrasDespesas(freteOutrasDespesas);

		if (buscarDados) {
			formacaoPreco.setPercentualIcmsEntrada(item.getPercentualIcms().add(item.getPercIcmsFundoPobrezaInterno()));
			formacaoPreco.setPercentualReducaoIcmsEntrada(item.getPercentualReducaoIcms());
			formacaoPreco.setPercentualDiferidoIcmsEntrada(item.getPercentualIcmsDiferido());

			BigDecimal baseImposto = getBaseImpostosEntrada(formacaoPreco);
			baseImposto = Util.valorComDesconto(baseImposto, formacaoPreco.getPercentualReducaoIcmsEntrada(), formacaoPreco.getCasasDecimaisCusto());
			BigDecimal icms = calcularValor(formacaoPreco.getPercentualIcmsEntrada(), baseImposto, formacaoPreco.getCasasDecimaisCusto());

			// The deferred part is always rounded to 2 decimals, whatever casasDecimais is. It is
			// then taken off the ICMS already computed on the reduced base.
			BigDecimal icmsDiferido = calcularValor(formacaoPreco.getPercentualDiferidoIcmsEntrada(), icms, 2);
			icms = icms.subtract(icmsDiferido);
			formacaoPreco.setValorIcmsEntrada(icms);
		}

		final Comissao comissao = ComissaoRN.getInstance().getComissao(filial, null, produto, null, Long.valueOf(0), item);
		if (!Util.bigDecimalNullOrZero(comissao.getTaxaComissaoFaturamento(true))) {
			formacaoPreco.setPercentualComissao(comissao.getTaxaComissaoFaturamento(true));
		}

		// A missing natureza counts as generating no credit, so ST and FCP-ST values go into the
		// cost.
		final boolean isGerarCreditoIcmsSt = natureza != null ? natureza.isGerarCreditoIcmsST() : false;
		if (!isGerarCreditoIcmsSt) {
			final BigDecimal icmsSt = item.getIcmsSubstituicao().divide(item.getQuantidade().multiply(item.getEmbalagem()), casasDecimais, RoundingMode.HALF_EVEN);
			formacaoPreco.setValorIcmsStEntrada(icmsSt);
			// The percentage is taken over the net unit cost: purchase price minus discount plus
			// freight and other expenses.
			formacaoPreco.setPercentualIcmsStEntrada(Util.percentual(icmsSt, precoUltimaCompra.subtract(desconto).add(freteOutrasDespesas)));

			final BigDecimal fcpSt = item.getIcmsFundoPobrezaST().divide(item.getQuantidade().multiply(item.getEmbalagem()), casasDecimais, RoundingMode.HALF_EVEN);
			formacaoPreco.setValorFcpStEntrada(fcpSt);
			formacaoPreco.setPercentualFcpStEntrada(Util.percentual(fcpSt, precoUltimaCompra.subtract(desconto).add(freteOutrasDespesas)));
		}

		if (habilitaPisCofins(filial)) {
			final BigDecimal aliquota = item.getAliquotaCofins().add(item.getAliquotaPis());
			// Intermediate values keep 10 decimals so nothing is rounded before the per-unit
			// division. Only the stored value and base are rounded to casasDecimais, and the
			// percentage uses the unrounded figures.
			final BigDecimal tot = item.getBasePis().multiply(aliquota.divide(Util.CEM, 10, RoundingMode.HALF_EVEN));
			final BigDecimal valor = tot.divide(item.getQuantidade().multiply(item.getEmbalagem()), 10, RoundingMode.HALF_EVEN);
			final BigDecimal base = item.getBasePis().divide(item.getQuantidade().multiply(item.getEmbalagem()), 10, RoundingMode.HALF_EVEN);
			final BigDecimal percentual = Util.percentual(valor, base);
			formacaoPreco.setValorPisCofinsEntrada(valor.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			formacaoPreco.setBasePisCofinsEntrada(base.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			formacaoPreco.setPercentualPisCofinsEntrada(percentual);
		}

		BigDecimal valorIcmsDiferencial = BigDecimal.ZERO;
		BigDecimal aliquotaIcmsDiferencial = BigDecimal.ZERO;

		// A direct differential ICMS value takes precedence. Otherwise the value is derived from
		// the unit purchase price and the compose-price percentage, with 2 decimals.
		if (!Util.bigDecimalNullOrZero(item.getValorIcmsDiferencialEntrada())) {
			valorIcmsDiferencial = item.getValorIcmsDiferencialEntrada().divide(item.getQuantidade().multiply(item.getEmbalagem()), casasDecimais, RoundingMode.HALF_EVEN);
			aliquotaIcmsDiferencial = item.getAliquotaIcmsDiferencialEntrada();
		} else if (!Util.bigDecimalNullOrZero(item.getIcmsDiferencialComporPreco())) {
			aliquotaIcmsDiferencial = item.getPercIcmsDiferencialComporPreco();
			valorIcmsDiferencial = Util.valorDesconto(precoUltimaCompra, aliquotaIcmsDiferencial, 2);
		}

		formacaoPreco.setValorIcmsDiferencialEntrada(valorIcmsDiferencial);
		formacaoPreco.setAliquotaIcmsDiferencialEntrada(aliquotaIcmsDiferencial);

		final boolean isGerarCreditoIPI = natureza != null ? natureza.isGerarCreditoIPI() : false;
		if (!isGerarCreditoIPI) {
			final ModoCalculoIPI modoCalculoIPI = item.getModoCalculoIPI() == null ? ModoCalculoIPI.ALIQUOTA : item.getModoCalculoIPI();
			formacaoPreco.setModoCalculoIPIEntrada(modoCalculoIPI);
			if (modoCalculoIPI.equals(ModoCalculoIPI.ALIQUOTA)) {
				BigDecimal valorBase = item.getBaseIpi();
				if (!Util.bigDecimalNullOrZero(item.getBaseIpi())) {
					// Quantity and packaging are each divided out only when non-zero. A zero base
					// is stored as it came from the item.
					if (!Util.bigDecimalNullOrZero(item.getQuantidade())) {
						valorBase = valorBase.divide(item.getQuantidade(), casasDecimais, RoundingMode.HALF_EVEN);
					}
					if (!Util.bigDecimalNullOrZero(item.getEmbalagem())) {
						valorBase = valorBase.divide(item.getEmbalagem(), casasDecimais, RoundingMode.HALF_EVEN);
					}
				}
				formacaoPreco.setValorBaseIpi(valorBase);
				formacaoPreco.setPercentualIpi(item.getPercentualIpi());
				formacaoPreco.setValorIpi(Util.valorDesconto(valorBase, item.getPercentualIpi(), casasDecimais));
			} else if (modoCalculoIPI.equals(ModoCalculoIPI.UNIDADE)) {
				formacaoPreco.setPercentualIpi(BigDecimal.ZERO);
				if (!Util.bigDecimalNullOrZero(item.getPercentualIpi())) {
					formacaoPreco.setValorIpi(item.getPercentualIpi().divide(item.getEmbalagem(), casasDecimais, RoundingMode.HALF_EVEN));
				}
			}
		}

		formacaoPreco.setValorVendor(NotaFiscalItemRN.getInstance().getVendorUnitarioConhecimento(item, produto));
		formacaoPreco.setValorLancamentoSpedCusto(NotaFiscalItemRN.getInstance().getValorUnitarioLancamentoSped(item, produto));
		formacaoPreco.setValorLancamentoSpedCustoDebito(NotaFiscalItemRN.getInstance().getValorUnitarioLancamentoSpedDebito(item, produto));

		// Item values overwrite the stored formation only when positive. Otherwise the values
		// already on the formation stay.
		if (item.getValorICMSSaida().compareTo(BigDecimal.ZERO) > 0) {
			formacaoPreco.setPercentualIcmsSaida(item.getValorICMSSaida());
		}
		if (item.getCustoOperacional().compareTo(BigDecimal.ZERO) > 0) {
			formacaoPreco.setPercentualCustoIndireto(item.getCustoOperacional());
		}
		if (item.getOutrosImpostosPreco().compareTo(BigDecimal.ZERO) > 0) {
			formacaoPreco.setPercentualOutrosImpostosPreco(item.getOutrosImpostosPreco());
		}
		if (isPermiteOutrosImpostosCusto(filial)) {
			formacaoPreco.setPercentualOutrosImpostosCusto(item.getOutrosImpostosCusto());
			formacaoPreco.setValorOutrosImpostosCusto(item.getValorOutrosImpostosCusto());
		}
		if (isPermiteOutrosValoresCusto(filial)) {
			formacaoPreco.setValorOutrosValoresCusto(item.getOutrosValoresCusto());
			formacaoPreco.setPercentualOutrosValoresCusto(item.getPercentualOutrosValoresCusto());
		}
		// This runs after the commission rule lookup, so a positive item commission overrides it.
		if (item.getComissaoPreco().compareTo(BigDecimal.ZERO) > 0) {
			formacaoPreco.setPercentualComissao(item.getComissaoPreco());
		}
		if (item.getAliquotaPisCofinsSaidaPreco().compareTo(BigDecimal.ZERO) > 0) {
			formacaoPreco.setPercentualPisCofinsSaida(item.getAliquotaPisCofinsSaidaPreco());
		}
		if (item.getPercentualIPISaida().compareTo(BigDecimal.ZERO) > 0) {
			formacaoPreco.setPercentualDespesasVariaveisVenda(item.getPercentualIPISaida());
		}

		// These fields are copied unconditionally, including zero values.
		formacaoPreco.setPercentualLucroCalculado(item.getLucroBruto());
		formacaoPreco.setPercentualLucroAjustado(item.getPercentualLucroAjustado());
		formacaoPreco.setPercentualMarkupCalculado(item.getPercentualMarkupCalculado());
		formacaoPreco.setPercentualMarkupAjustado(item.getPercentualMarkupAjustado());
		formacaoPreco.setPrecoVendaAjustado(item.getPrecoVendaAjustado());

		// With the pauta feature active, the pauta list is used and the four fixed pauta fields
		// are left untouched.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			formacaoPreco.setPautasPreco(getListaPautaFormacaoPrecoItemNota(item.getPautasComposicaoPreco()));
		} else {
			formacaoPreco.setPrecoVendaAjustadoPauta1(item.getPrecoVendaAjustadoPauta1());
			formacaoPreco.setPrecoVendaAjustadoPauta2(item.getPrecoVendaAjustadoPauta2());
			formacaoPreco.setPrecoVendaAjustadoPauta3(item.getPrecoVendaAjustadoPauta3());
			formacaoPreco.setPrecoVendaAjustadoPauta4(item.getPrecoVendaAjustadoPauta4());

			if (!Util.bigDecimalNullOrZero(item.getQuantidadePauta1())) {
				formacaoPreco.setQuantidadePauta1(item.getQuantidadePauta1());
			}
			if (!Util.bigDecimalNullOrZero(item.getQuantidadePauta2())) {
				formacaoPreco.setQuantidadePauta2(item.getQuantidadePauta2());
			}
			if (!Util.bigDecimalNullOrZero(item.getQuantidadePauta3())) {
				formacaoPreco.setQuantidadePauta3(item.getQuantidadePauta3());
			}
			if (!Util.bigDecimalNullOrZero(item.getQuantidadePauta4())) {
				formacaoPreco.setQuantidadePauta4(item.getQuantidadePauta4());
			}
		}

		formacaoPreco.setIdMotivoRebaixa(item.getIdMotivoRebaixa());
		formacaoPreco.setRebaixa(item.getRebaixa());
		formacaoPreco.setPercentualPrecoMinimoVenda(item.getPercentualPrecoMinimoVenda());
		formacaoPreco.setDataProgramada(item.getDataProgramacaoPreco());

		BigDecimal custoFrete = NotaFiscalItemRN.getInstance().getFreteUnitarioConhecimento(item, produto);
		formacaoPreco.setValorFreteConhecimento(custoFrete);
		// These run last so that they read every value loaded above: purchase cost, then
		// acquisition cost, then price.
		getInstance().calcularCustoCompra(formacaoPreco, formacaoPreco.getTipoValorCalculoCusto());
		getInstance().calcularCustoAquisicao(formacaoPreco, formacaoPreco.getTipoValorCalculoCusto());
		getInstance().calcularPreco(formacaoPreco);
		return formacaoPreco;
	}

}
