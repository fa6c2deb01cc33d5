/*
 * Fills a FormacaoPreco with the cost and sale-price inputs taken from one invoice item, then
 * hands it to FormacaoPrecoRN to compute the derived values. Item totals (freight, ICMS ST,
 * PIS/COFINS, differential ICMS, IPI) become per-unit amounts by dividing by quantity × embalagem
 * and rounding HALF_EVEN to the product's cost decimals. Filial properties read through
 * PropriedadeRN, and the session's filial, decide whether ICMS percentages are copied and whether
 * commission is replicated. Both update methods change the FormacaoPreco they receive and return
 * that same object.
 */
package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PrecificacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PrecificacaoRN extends PrecificacaoCommonRN {

	/**
	 * Cost side. Every input field is set before the three FormacaoPrecoRN calls at the end,
	 * because those calls read the percentages and values stored here. Several divisions use
	 * quantity × embalagem with no zero check, so a zero quantity or embalagem makes them throw
	 * ArithmeticException.
	 */
	private FormacaoPreco atualizaCusto(Sessao sessao, FormacaoPreco formacaoPreco, NotaFiscalItem notaFiscalItem, NotaFiscal notaFiscal, Long idFilialOrigemEntrada, Produto produto, NaturezaOperacao naturezaOperacao, BigDecimal valorUnitarioDesconto, boolean calculaPisCofins)
			throws UnicoMensagemUsuarioException {

		// PORCENTAGEM DE ICMS
		if (isAtribuiICMS(sessao, notaFiscal, notaFiscalItem)) {
			// The internal FCP percentage is stored on its own and also added to the ICMS entry
			// percentage. For example, 12 + 2 gives 14.
			formacaoPreco.setPercentualFcpEntrada(notaFiscalItem.getPercIcmsFundoPobrezaInterno());
			formacaoPreco.setPercentualIcmsEntrada(notaFiscalItem.getPercentualIcms().add(notaFiscalItem.getPercIcmsFundoPobrezaInterno()));
			formacaoPreco.setPercentualReducaoIcmsEntrada(notaFiscalItem.getPercentualReducaoIcms());
			formacaoPreco.setPercentualDiferidoIcmsEntrada(notaFiscalItem.getPercentualIcmsDiferido());
		} else {
			// The FCP entry percentage is not reset on this branch, so it keeps whatever value the
			// FormacaoPreco already had.
			formacaoPreco.setPercentualIcmsEntrada(BigDecimal.ZERO);
			formacaoPreco.setPercentualReducaoIcmsEntrada(BigDecimal.ZERO);
			formacaoPreco.setPercentualDiferidoIcmsEntrada(BigDecimal.ZERO);
		}

		// Preço unitário por unidade da embalagem
		BigDecimal precoUnitario = notaFiscalItem.getPrecoUnitario().divide(notaFiscalItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
		// Only the unit price is divided by embalagem here. For example, a package price of 120
		// with embalagem 12 and 2 cost decimals gives 10.00.
		formacaoPreco.setCasasDecimaisPreco(produto.getCasasDecimais());
		formacaoPreco.setPrecoUltimaCompra(precoUnitario);

		if (isReplicaPreco(sessao, idFilialOrigemEntrada)) {

			// The item's own commission wins when it is non-zero; otherwise the rate comes from
			// ComissaoRN for the session filial and product.
			if (Util.bigDecimalNullOrZero(notaFiscalItem.getComissao())) {

				Comissao comissao = ComissaoRN.getInstance().getComissao(sessao.getFilial(), null, produto.getId(), null, Long.valueOf(0L), notaFiscalItem);
				formacaoPreco.setPercentualComissao(comissao.getTaxaComissaoFaturamento(true));

			} else {

				formacaoPreco.setPercentualComissao(notaFiscalItem.getComissao());

			}

		}

		// Freight, other expenses and insurance are summed and then spread per unit. For example,
		// (10 + 5 + 5) / (2 × 12) = 0.8333, which rounds to 0.83 at 2 decimals.
		BigDecimal valorFrete = notaFiscalItem.getFrete().add(notaFiscalItem.getOutrasDespesas()).add(notaFiscalItem.getSeguro());

		// Rateia frete, outras despesas e seguro por unidade
		if (valorFrete.compareTo(BigDecimal.ZERO) > 0) {
			valorFrete = valorFrete.divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
		}

		formacaoPreco.setValorFreteOutrasDespesas(valorFrete);

		BigDecimal valorIcmsSubstituicao = BigDecimal.ZERO;

		// ST only counts as cost when the operation nature does not generate an ST credit and the
		// item carries an ST value.
		if (!naturezaOperacao.isGerarCreditoIcmsST() && !Util.bigDecimalNullOrZero(notaFiscalItem.getIcmsSubstituicao())) {

			// The base for the ST percentage is the unit price minus the unit discount plus the
			// per-unit freight computed above.
			BigDecimal valorST = precoUnitario.subtract(valorUnitarioDesconto).add(valorFrete);
			// ICMS ST por unidade
			valorIcmsSubstituicao = notaFiscalItem.getIcmsSubstituicao().divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);

			formacaoPreco.setValorIcmsStEntrada(valorIcmsSubstituicao);
			formacaoPreco.setPercentualIcmsStEntrada(Util.percentual(valorIcmsSubstituicao, valorST));

			// FCP ST is nested inside the ST branch, so it is ignored when ST itself does not
			// count as cost.
			if (!Util.bigDecimalNullOrZero(notaFiscalItem.getIcmsFundoPobrezaST())) {

				BigDecimal valorIcmsStFundoPobreza = notaFiscalItem.getIcmsFundoPobrezaST().divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);

				formacaoPreco.setValorFcpStEntrada(valorIcmsStFundoPobreza);
				formacaoPreco.setPercentualFcpStEntrada(Util.percentual(valorIcmsStFundoPobreza, valorST));

			}

		} else {

			formacaoPreco.setValorIcmsStEntrada(BigDecimal.ZERO);
			formacaoPreco.setPercentualIcmsStEntrada(BigDecimal.ZERO);
			formacaoPreco.setValorFcpStEntrada(BigDecimal.ZERO);
			formacaoPreco.setPercentualFcpStEntrada(BigDecimal.ZERO);

		}

		BigDecimal valorPisCofins = BigDecimal.ZERO;
		BigDecimal basePisCofins = BigDecimal.ZERO;
		BigDecimal percentualPisCofins = BigDecimal.ZERO;
		// PIS/COFINS is computed only when the caller asks for it and the item's PIS plus COFINS
		// is positive; otherwise all three values stay zero.
		if (calculaPisCofins) {
			BigDecimal valorTotalPisCofins = notaFiscalItem.getPis().add(notaFiscalItem.getCofins());
			if (valorTotalPisCofins.compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal percentual = notaFiscalItem.getAliquotaCofins().add(notaFiscalItem.getAliquotaPis());
				// getBasePis is the base for both taxes. For example, a base of 240 at 1.65 + 7.6
				// = 9.25% gives 22.2, which over 24 units is 0.925 per unit. The intermediate
				// scale is 10 so the rounding to cost decimals happens only once, when the value
				// is stored.
				valorPisCofins = notaFiscalItem.getBasePis().multiply(percentual.divide(Util.CEM, 10, RoundingMode.HALF_EVEN)).divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN);
				basePisCofins = notaFiscalItem.getBasePis().divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN);
				percentualPisCofins = Util.percentual(valorPisCofins, basePisCofins);
			}
		}

		formacaoPreco.setValorPisCofinsEntrada(valorPisCofins.setScale(produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN));
		formacaoPreco.setBasePisCofinsEntrada(basePisCofins.setScale(produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN));
		// The percentage is stored without the setScale applied to the value and base.
		formacaoPreco.setPercentualPisCofinsEntrada(percentualPisCofins);

		BigDecimal valorIcmsDiferencial = BigDecimal.ZERO;
		BigDecimal percentualIcmsDiferencial = BigDecimal.ZERO;

		// An explicit differential ICMS value on the item takes priority and is spread per unit.
		// Otherwise, when the compose-into-price value is non-zero, the amount is derived from the
		// unit price and that percentage through Util.valorDesconto. When both are zero, the
		// stored value and rate are zero.
		if (!Util.bigDecimalNullOrZero(notaFiscalItem.getValorIcmsDiferencialEntrada())) {

			valorIcmsDiferencial = notaFiscalItem.getValorIcmsDiferencialEntrada().divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
			percentualIcmsDiferencial = notaFiscalItem.getAliquotaIcmsDiferencialEntrada();

		} else if (!Util.bigDecimalNullOrZero(notaFiscalItem.getIcmsDiferencialComporPreco())) {

			percentualIcmsDiferencial = notaFiscalItem.getPercIcmsDiferencialComporPreco();
			valorIcmsDiferencial = Util.valorDesconto(precoUnitario, percentualIcmsDiferencial, produto.getCasasDecimaisPrecoCusto().intValue());

		}

		formacaoPreco.setValorIcmsDiferencialEntrada(valorIcmsDiferencial);
		formacaoPreco.setAliquotaIcmsDiferencialEntrada(percentualIcmsDiferencial);

		// Se a natureza gera crédito de IPI, o IPI não compõe o custo
		if (!naturezaOperacao.isGerarCreditoIPI()) {

			// A null calculation mode is treated as ALIQUOTA.
			ModoCalculoIPI modoCalculoIPI = notaFiscalItem.getModoCalculoIPI() == null ? ModoCalculoIPI.ALIQUOTA : notaFiscalItem.getModoCalculoIPI();

			if (modoCalculoIPI.equals(ModoCalculoIPI.ALIQUOTA)) {

				BigDecimal baseIpi = notaFiscalItem.getBaseIpi();
				// The IPI base is divided by quantity and then by embalagem, and each division is
				// skipped when its divisor is null or zero. A null base stays null and is stored
				// as-is.
				if (!Util.bigDecimalNullOrZero(notaFiscalItem.getBaseIpi())) {
					if (!Util.bigDecimalNullOrZero(notaFiscalItem.getQuantidade())) {
						baseIpi = baseIpi.divide(notaFiscalItem.getQuantidade(), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
					}
					if (!Util.bigDecimalNullOrZero(notaFiscalItem.getEmbalagem())) {
						baseIpi = baseIpi.divide(notaFiscalItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
					}
				}

				formacaoPreco.setValorBaseIpi(baseIpi);
				formacaoPreco.setPercentualIpi(notaFiscalItem.getPercentualIpi());

				BigDecimal valorIPI = Util.valorDesconto(baseIpi, notaFiscalItem.getPercentualIpi(), produto.getCasasDecimaisPrecoCusto().intValue());
				formacaoPreco.setValorIpi(valorIPI);
			} else if (modoCalculoIPI.equals(ModoCalculoIPI.UNIDADE)) {

				formacaoPreco.setPercentualIpi(BigDecimal.ZERO);

				if (!Util.bigDecimalNullOrZero(notaFiscalItem.getPercentualIpi())) {

					formacaoPreco.setValorIpi(notaFiscalItem.getPercentualIpi().divide(notaFiscalItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN));

				}

			}

		}

		// The next four values are set only when the item total is non-zero; otherwise the
		// FormacaoPreco keeps its previous value. The per-unit figures come from NotaFiscalItemRN.
		if (!Util.bigDecimalNullOrZero(notaFiscalItem.getFreteConhecimento())) {

			formacaoPreco.setValorFreteConhecimento(NotaFiscalItemRN.getInstance().getFreteUnitarioConhecimento(notaFiscalItem, produto));

		}

		if (!Util.bigDecimalNullOrZero(notaFiscalItem.getValorVendor())) {

			formacaoPreco.setValorVendor(NotaFiscalItemRN.getInstance().getVendorUnitarioConhecimento(notaFiscalItem, produto));

		}

		if (!Util.bigDecimalNullOrZero(notaFiscalItem.getValorLancamentoSpedCusto())) {

			formacaoPreco.setValorLancamentoSpedCusto(NotaFiscalItemRN.getInstance().getValorUnitarioLancamentoSped(notaFiscalItem, produto));

		}

		if (!Util.bigDecimalNullOrZero(notaFiscalItem.getValorLancamentoSpedCustoDebito())) {

			formacaoPreco.setValorLancamentoSpedCustoDebito(NotaFiscalItemRN.getInstance().getValorUnitarioLancamentoSpedDebito(notaFiscalItem, produto));

		}

		// Order matters. ICMS entry is computed first from the percentage set above, then the
		// deferral and reduction adjustment, then the purchase cost.
		FormacaoPrecoRN.getInstance().calcularValorIcmsEntrada(formacaoPreco, formacaoPreco.getPercentualIcmsEntrada());
		FormacaoPrecoRN.getInstance().calcularValorIcmsEntradaAtravesDiferimento(formacaoPreco, formacaoPreco.getPercentualDiferidoIcmsEntrada(), formacaoPreco.getPercentualReducaoIcmsEntrada());
		FormacaoPrecoRN.getInstance().calcularCustoCompra(formacaoPreco, formacaoPreco.getTipoValorCalculoCusto());

		return formacaoPreco;

	}

	/**
	 * Sale side. Item values are copied only when the item has a non-zero adjusted sale price. The
	 * calculation mode is always set and calcularPreco always runs, so without an adjusted price
	 * the existing sale percentages are reused.
	 */
	private FormacaoPreco atualizaPreco(Sessao sessao, FormacaoPreco formacaoPreco, NotaFiscalItem notaFiscalItem, boolean tributacao, boolean considerarSaida, String modoCalculoPreco) {

		if (!Util.bigDecimalNullOrZero(notaFiscalItem.getPrecoVendaAjustado())) {

			// A taxed product takes its percentages from the product registry only when the caller
			// passes tributacao; in every other case they come from the values typed on the item.
			if (tributacao && formacaoPreco.getProduto().getTributacao().equals(TributacaoProduto.TRIBUTADO.getId())) {
				formacaoPreco.setPercentualIcmsSaida(formacaoPreco.getProduto().getAliquotaIcmsInterna());
				if (considerarSaida) {
					// Sale PIS/COFINS is taken from ProdutoCommonRN only when considerarSaida is
					// true; otherwise the current value is left unchanged.
					formacaoPreco.setPercentualPisCofinsSaida(ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(formacaoPreco.getProduto()));
				}
				// With ALIQUOTA, the IPI rate goes into the variable sales expense percentage.
				// With UNIDADE, it becomes a fixed sale IPI value and that percentage is zeroed.
				// With any other mode, neither field is changed.
				if (ModoCalculoIPI.ALIQUOTA.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
					formacaoPreco.setPercentualDespesasVariaveisVenda(formacaoPreco.getProduto().getIpi());
				} else if (ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
					formacaoPreco.setValorIpiSaida(formacaoPreco.getProduto().getIpi());
					formacaoPreco.setPercentualDespesasVariaveisVenda(BigDecimal.ZERO);
				}
			} else {
				// The item's sale ICMS overwrites the current value only when the FormacaoPreco
				// allows it to be typed.
				if (formacaoPreco.isHabilitaIcmsSaidaParaDigitacao()) {
					formacaoPreco.setPercentualIcmsSaida(notaFiscalItem.getValorICMSSaida());
				}
				formacaoPreco.setPercentualPisCofinsSaida(notaFiscalItem.getAliquotaPisCofinsSaidaPreco());
				if (ModoCalculoIPI.ALIQUOTA.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
					formacaoPreco.setPercentualDespesasVariaveisVenda(notaFiscalItem.getPercentualIPISaida());
				} else if (ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
					formacaoPreco.setValorIpiSaida(notaFiscalItem.getPercentualIPISaida());
					formacaoPreco.setPercentualDespesasVariaveisVenda(BigDecimal.ZERO);
				}
			}

			formacaoPreco.setPercentualOutrosImpostosPreco(notaFiscalItem.getOutrosImpostosPreco());
			formacaoPreco.setValorCustoIndireto(notaFiscalItem.getCustoOperacional());
			// Other taxes and other values reach the cost only when the session permits them;
			// otherwise the current values are kept.
			if (FormacaoPrecoRN.getInstance().isPermiteOutrosImpostosCusto(sessao)) {
				formacaoPreco.setPercentualOutrosImpostosCusto(notaFiscalItem.getOutrosImpostosCusto());
				formacaoPreco.setValorOutrosImpostosCusto(notaFiscalItem.getValorOutrosImpostosCusto());
			}
			if (FormacaoPrecoRN.getInstance().isPermiteOutrosValoresCusto(sessao)) {
				formacaoPreco.setValorOutrosValoresCusto(notaFiscalItem.getOutrosValoresCusto());
				formacaoPreco.setPercentualOutrosValoresCusto(notaFiscalItem.getPercentualOutrosValoresCusto());
			}
			formacaoPreco.setPercentualComissao(notaFiscalItem.getComissao());
			formacaoPreco.setPercentualLucroAjustado(notaFiscalItem.getPercentualLucroAjustado());
			formacaoPreco.setPercentualMarkupAjustado(notaFiscalItem.getPercentualMarkupAjustado());
		}
		// The mode is looked up by its id string, with MARGEM_CONTRIBUICAO passed as the fallback.
		formacaoPreco.setModoCalculoPreco(EnumUtils.getPorId(ModoCalculoPreco.class, modoCalculoPreco, ModoCalculoPreco.MARGEM_CONTRIBUICAO));

		FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);

		return formacaoPreco;
	}

	/**
	 * Verifica se os percentuais de ICMS do item devem ser atribuídos à formação de preço
	 * 
	 * @param sessao
	 * @param notaFiscal
	 * @param notaFiscalItem
	 * @return boolean
	 */
	private boolean isAtribuiICMS(Sessao sessao, NotaFiscal notaFiscal, NotaFiscalItem notaFiscalItem) {

		// The checks run in sequence and each can only turn the result to false. Simples Nacional,
		// or property 177 being off, returns false on its own. Property 177 being on keeps
		// whatever the first check decided.
		boolean retorno = true;

		// Nota de entrada de terceiros com CST 10/70 e a propriedade 209 ativa
		if (notaFiscal.isNotaEntrada() && !notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)
				&& PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 209)
				&& NotaFiscalItemCommonRN.getInstance().isCST1070(notaFiscalItem, sessao.getFilial())) {
			retorno = false;
		}

		// The tax-regime check runs even when the first check already returned false, so it can
		// only confirm false, never restore true.
		if (sessao.getFilial().getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL) {
			retorno = false;
		} else {

			// Fora do Simples Nacional depende da propriedade 177
			if (sessao.getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 177)) {
				retorno = false;
			}
		}

		return retorno;
	}

	/**
	 * Verifica se a replicação é de custo
	 * 
	 * @param sessao
	 * @param idFilialOrigem
	 * @return boolean
	 */
	private boolean isReplicaCusto(Sessao sessao, Long idFilialOrigem) {

		// Tipo de replicação de preço/custo entre filiais
		int tipoReplicacao = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 588);

		// Returns true when the session filial is the origin filial, or when the replication type
		// includes cost. A null origin never equals the session id, so the result then depends
		// only on the type.
		if (!sessao.getIdFilial().equals(idFilialOrigem)
				&& tipoReplicacao != TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()
				&& tipoReplicacao != TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().intValue()) {
			return false;
		}

		return true;
	}

	/**
	 * Verifica se a replicação é de preço
	 * 
	 * @param sessao
	 * @param idFilialOrigem
	 * @return boolean
	 */
	private boolean isReplicaPreco(Sessao sessao, Long idFilialOrigem) {

		// Tipo de replicação de preço/custo entre filiais
		int tipoReplicacao = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 588);

		// Same rule as isReplicaCosto's counterpart above, but accepting the price types. When
		// this returns false, the commission in atualizaCusto is not updated.
		if (!sessao.getIdFilial().equals(idFilialOrigem)
				&& tipoReplicacao != TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()
				&& tipoReplicacao != TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().intValue()) {
			return false;
		}

		return true;
	}

}
