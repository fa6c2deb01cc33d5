/*
 * Spreads a nota fiscal's complementary fiscal entries over its items and then refreshes product
 * cost prices from the result. calcularRateioCusto zeroes every item's SPED credit and debit cost
 * fields. It then sums each product's credit and debit adjustments and writes them onto the items
 * whose operation nature counts toward average cost, splitting by quantity when a product has
 * several such items. recalcularPrecoCustoPorNotaFiscal runs that split first and, only when it
 * returns true, registers a daily average cost calculation and updates each product's cost from
 * the item values the split wrote. One CacheLocal is shared by both steps.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ObsLancamentoFiscalComplementarCommonDAO;
import br.telnerio.commons.domain.pojo.AjusteDocumentoFiscal;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ObsLancamentoFiscalComplementar;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.AjusteDocumentoFiscalRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ObsLancamentoFiscalComplementarCommonRN extends AbstractRegraNegocio<ObsLancamentoFiscalComplementar, ObsLancamentoFiscalComplementarCommonDAO> {

	public ObsLancamentoFiscalComplementarCommonRN() {
		super(new ObsLancamentoFiscalComplementarCommonDAO());
	}

	public ObsLancamentoFiscalComplementarCommonRN(ObsLancamentoFiscalComplementarCommonDAO dao) {
		super(dao);
	}

	public List<ObsLancamentoFiscalComplementar> buscarPorIdObsLancamentoFiscal(Long idObsLancamentoFiscal) {
		return getDao().buscarPorIdObsLancamentoFiscal(idObsLancamentoFiscal);
	}

	public static ObsLancamentoFiscalComplementarCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ObsLancamentoFiscalComplementarCommonRN.class);
	}
	
	public void recalcularPrecoCustoPorNotaFiscal(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		List<NotaFiscalItem> listaItensNF = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
		// One cache serves the split and every price update for this nota fiscal, and is not kept
		// between calls.
		CacheLocal cache = new CacheLocal();
		// The split must come first because it overwrites the SPED cost fields on these same item
		// objects, and the loop below reads them back.
		if (calcularRateioCusto(listaItensNF, idNotaFiscal, cache)) {
			NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(idNotaFiscal);
			String origemCusto = ItensGNRE.IiIIiiiiiiIiiI("").concat(notaFiscal.getNumeroNotaFiscal()).concat("").concat(notaFiscal.getModelo());
			// The daily average cost is registered for the session's filial on the emission date,
			// while the price updates below receive the note's own filial, loaded next.
			CustoMedioDiarioRN.getInstance().registraCalculoCustoMedioDiario(sessao, sessao.getFilial(), notaFiscal.getEmissao(), origemCusto);
			Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
			for (NotaFiscalItem notaFiscalItem : listaItensNF) {
				Produto produto = ProdutoCommonRN.getInstance().buscarPorId(notaFiscalItem.getIdProduto());
				// When the product lookup returns null, the item is skipped and neither cost
				// update runs for it.
				if (produto == null) {
					continue;
				}

				FormacaoPrecoRN.getInstance().atualizarPrecoCustoDeRateios(sessao, notaFiscal, notaFiscalItem, filial, notaFiscal.getNumeroNotaFiscal(), notaFiscal.getEmissao(), produto.getCodigo(), produto.getCasasDecimaisPrecoCusto(), cache);
				// SPED unit values are applied only when this stock-movement lookup for the
				// session filial, emission date-time and product returns null.
				boolean achouBaseCustoPeriodo = MovimentoEstoqueCommonRN.getInstance().buscaMovimentoNotaFiscalCustoMedioMaisRecente(sessao.getFilial().getId(), notaFiscal.getDataHoraEmissao(), notaFiscalItem.getIdProduto()) != null;
				if (!achouBaseCustoPeriodo) {
					// Neither total is null here, since calcularRateioCusto set every item to zero
					// or to its share.
					BigDecimal valorTotalCusto = notaFiscalItem.getValorLancamentoSpedCusto();
					BigDecimal valorTotalCustoDebito = notaFiscalItem.getValorLancamentoSpedCustoDebito();
					// Quantity is quantity times packaging, rounded to the unit's decimal places;
					// if it rounds to zero, a positive total makes divide throw
					// ArithmeticException.
					BigDecimal quantidadeTotal = notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem());
					int escala = UnidademedidaCommonRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida());
					quantidadeTotal = quantidadeTotal.setScale(escala, RoundingMode.HALF_EVEN);
					if (valorTotalCusto.compareTo(BigDecimal.ZERO) > 0) {
						// The quotient keeps the total's scale, so 10.00 over a quantity of 3
						// gives 3.33 under HALF_EVEN.
						BigDecimal valorUnitario = valorTotalCusto.divide(quantidadeTotal, RoundingMode.HALF_EVEN);
						produto.setValorLancamentoSpedCusto(valorUnitario);
					} else {
						produto.setValorLancamentoSpedCusto(BigDecimal.ZERO);
					}
					if (valorTotalCustoDebito.compareTo(BigDecimal.ZERO) > 0) {
						BigDecimal valorUnitarioDebito = valorTotalCustoDebito.divide(quantidadeTotal, RoundingMode.HALF_EVEN);
						produto.setValorLancamentoSpedCustoDebito(valorUnitarioDebito);
					} else {
						produto.setValorLancamentoSpedCustoDebito(BigDecimal.ZERO);
					}
					// Applies both unit values with an origin made of the nota fiscal origin
					// description, a fixed text and the note number.
					FormacaoPrecoRN.getInstance().aplicaRateioConhecimentoELancamentoSped(sessao, produto, OrigemCusto.NOTA_FISCAL.getDescricao() + DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal());
				}
			}

		}
	}

	/**
	 * Returns true when any item held a nonzero credit or debit before the reset, or when any
	 * entry with a product exists. Throws when a product split over several items has a zero
	 * quantity sum.
	 */
	public boolean calcularRateioCusto(List<NotaFiscalItem> listaItensNF, Long idNotaFiscal, CacheLocal cache) throws UnicoMensagemUsuarioException {
		List<ObsLancamentoFiscalComplementar> listaDebitoCredito = getDao().buscarLancamentosPorNotaFiscal(idNotaFiscal);
		// Entries whose product id is null or zero are dropped, which also keeps null keys out of
		// groupingBy below.
		List<ObsLancamentoFiscalComplementar> lancamentos = listaDebitoCredito.stream().filter(lanc -> !Util.longNullOuZero(lanc.getIdProduto())).collect(Collectors.toList());

		// Only these items can receive a share; every other item is still reset to zero below.
		List<NotaFiscalItem> itensConsideracustomedio = listaItensNF.stream().filter(item -> cache.getNaturezaOperacao(item.getIdCfop()).isConsideracustomedio()).collect(Collectors.toList());

		// Leftover nonzero values on any item make the method return true even when no entries
		// exist, so the caller recalculates and clears them.
		boolean erroDimuicaoCustoMenorZero = listaItensNF.stream().anyMatch(item -> !Util.bigDecimalNullOrZero(item.getValorLancamentoSpedCusto()));

		if (!erroDimuicaoCustoMenorZero) {
			erroDimuicaoCustoMenorZero = listaItensNF.stream().anyMatch(item -> !Util.bigDecimalNullOrZero(item.getValorLancamentoSpedCustoDebito()));
		}

		listaItensNF.forEach(item -> {
			item.setValorLancamentoSpedCusto(BigDecimal.ZERO);
			item.setValorLancamentoSpedCustoDebito(BigDecimal.ZERO);
		});

		if (Util.listNullOrEmpty(lancamentos)) {
			return erroDimuicaoCustoMenorZero;
		}

		Map<Long, List<ObsLancamentoFiscalComplementar>> mapaLancamentos = lancamentos.stream().collect(Collectors.groupingBy(ObsLancamentoFiscalComplementar::getIdProduto));
		Map<Long, List<NotaFiscalItem>> mapaItens = itensConsideracustomedio.stream().collect(Collectors.groupingBy(NotaFiscalItem::getIdProduto));

		// havendo lançamentos por produto, o custo sempre deve ser recalculado
		erroDimuicaoCustoMenorZero = true;

		BigDecimal totalCredito;
		BigDecimal totalDebito;
		List<NotaFiscalItem> itemList;
		BigDecimal totalQuantidade;
		for (Iterator<Map.Entry<Long, List<ObsLancamentoFiscalComplementar>>> iterator = mapaLancamentos.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<Long, List<ObsLancamentoFiscalComplementar>> entry = iterator.next();
			totalCredito = BigDecimal.ZERO;
			totalDebito = BigDecimal.ZERO;
			// Each entry adds ICMS plus other values to credit or debit by its adjustment's
			// calculation type, and an entry of any other type adds nothing. For example, credit
			// entries of 10 + 2 and 5 + 0 give a credit total of 17.
			for (ObsLancamentoFiscalComplementar lancamento : entry.getValue()) {
				AjusteDocumentoFiscal ajusteDocumento = AjusteDocumentoFiscalRN.getInstance().buscarPorId(lancamento.getIdAjusteDocumentoFiscal());
				if (TipoMovimentoContabil.CREDITO.equals(ajusteDocumento.getTipoCalculoAjusteDocFiscal())) {
					totalCredito = totalCredito.add(lancamento.getValorICMS().add(lancamento.getValorOutros()));
				} else if (TipoMovimentoContabil.DEBITO.equals(ajusteDocumento.getTipoCalculoAjusteDocFiscal())) {
					totalDebito = totalDebito.add(lancamento.getValorICMS().add(lancamento.getValorOutros()));
				}
			}

			if (Util.bigDecimalNullOrZero(totalCredito) && Util.bigDecimalNullOrZero(totalDebito)) {
				continue;
			}

			// When a product has entries but no average-cost item on the note, its totals are
			// assigned to no item.
			itemList = mapaItens.get(entry.getKey());
			if (Util.listNullOrEmpty(itemList)) {
				continue;
			}

			if (itemList.size() == 1) {
				NotaFiscalItem lastItem1 = itemList.get(0);
				lastItem1.setValorLancamentoSpedCusto(totalCredito);
				lastItem1.setValorLancamentoSpedCustoDebito(totalDebito);
				continue;
			}

			// The split weighs item quantity alone, without the packaging factor used in
			// recalcularPrecoCustoPorNotaFiscal.
			totalQuantidade = itemList.stream().map(NotaFiscalItem::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
			if (Util.bigDecimalNullOrZero(totalQuantidade)) {
				throw new UnicoMensagemUsuarioException(
						ItensGNRE.IiIIiiiiiiIiiI("")
						, DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")
				);
			}

			NotaFiscalItem lastItem;
			lastItem = null;
			// Each share is quantity over total quantity at 10 decimals, times the total, rounded
			// to cents. Quantities 1 and 3 with a credit of 100.00 give 25.00 and 75.00. A zero
			// total leaves the field at the zero from the reset.
			for (NotaFiscalItem item : itemList) {
				if (!Util.bigDecimalNullOrZero(totalCredito)) {
					item.setValorLancamentoSpedCusto(
							item.getQuantidade().divide(totalQuantidade, 10, RoundingMode.HALF_EVEN)
							.multiply(totalCredito).setScale(2, RoundingMode.HALF_EVEN));
				}
				if (!Util.bigDecimalNullOrZero(totalDebito)) {
					item.setValorLancamentoSpedCustoDebito(
							item.getQuantidade().divide(totalQuantidade, 10, RoundingMode.HALF_EVEN)
							.multiply(totalDebito).setScale(2, RoundingMode.HALF_EVEN));
				}
				// The comparison is strict, so among equal largest quantities the first item in
				// list order is kept.
				if (lastItem == null || item.getQuantidade().compareTo(lastItem.getQuantidade()) > 0) {
					lastItem = item;
				}
			}

			// a diferença de arredondamento do rateio fica no item de maior quantidade
			totalQuantidade = itemList.stream().map(NotaFiscalItem::getValorLancamentoSpedCusto).reduce(BigDecimal.ZERO, BigDecimal::add);
			// From here totalQuantidade holds money, not quantity: first the summed credit shares
			// minus totalCredito, then the same for debit.
			totalQuantidade = totalQuantidade.subtract(totalCredito);
			if ((lastItem != null) && (totalQuantidade.compareTo(BigDecimal.ZERO) != 0)) {
				lastItem.setValorLancamentoSpedCusto(lastItem.getValorLancamentoSpedCusto().add(totalQuantidade));
			}

			totalQuantidade = itemList.stream().map(NotaFiscalItem::getValorLancamentoSpedCustoDebito).reduce(BigDecimal.ZERO, BigDecimal::add);
			totalQuantidade = totalQuantidade.subtract(totalDebito);
			if ((lastItem != null) && (totalQuantidade.compareTo(BigDecimal.ZERO) != 0)) {
				lastItem.setValorLancamentoSpedCustoDebito(lastItem.getValorLancamentoSpedCustoDebito().add(totalQuantidade));
			}
		}

		return erroDimuicaoCustoMenorZero;
	}
}
