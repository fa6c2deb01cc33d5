/*
 * Static helpers that check NFS-e items for consistent IBS/CBS data and spread one calculated
 * IBS/CBS result over a note's items. validar and getTipoOperacaoGovernamentalBensImoveis reject
 * item lists whose relevant fields differ. ratear reloads the note's items, writes each item's
 * share of the returned amounts, saves every item and then the note. The note's totals are
 * accumulated only after all items have their final values.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoOperacaoGovernamentalBensImoveis;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSeRetornoIbsCbs;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelIbsCbsIs;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/** Métodos utilitários para validações e cálculos do IBS/CBS (NFS-e na NFS-e Nacional) */
public class NFSeIbsCbsUtil extends AbstractRegraNegocioSimplificada {

	/** Lançar UnicoMsgEx se houver mais de uma classificação tributária, classificação tributária regular ou percentual diferido de IBS UF/IBS Mun/CBS */
	public static void validar(List<NotaFiscalItem> itens) throws UnicoMensagemUsuarioException {
		// Checks run in this order and stop at the first field with more than one distinct value;
		// null counts as a value, so a mix of null and a code fails too, while an empty list
		// passes.
		if (itens.stream().map(NotaFiscalItem::getCodigoClassificacaoTributaria).distinct().count() > 1){
			throw new UnicoMensagemUsuarioException(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		} else if (itens.stream().map(NotaFiscalItem::getCodigoClassificacaoTribReg).distinct().count() > 1){
			throw new UnicoMensagemUsuarioException(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		} else if (itens.stream().map(NotaFiscalItem::getPercentualIbsUfDiferido).distinct().count() > 1){
			throw new UnicoMensagemUsuarioException(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		} else if (itens.stream().map(NotaFiscalItem::getPercentualIbsMunDiferido).distinct().count() > 1){
			throw new UnicoMensagemUsuarioException(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		} else if (itens.stream().map(NotaFiscalItem::getPercentualCbsDiferido).distinct().count() > 1){
			throw new UnicoMensagemUsuarioException(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		}
	}

	public static TipoOperacaoGovernamentalBensImoveis getTipoOperacaoGovernamentalBensImoveis(List<NotaFiscalItem> itens) throws UnicoMensagemUsuarioException {
		Set<TipoOperacaoGovernamentalBensImoveis> tiposOperacao = new HashSet<>();

		for (NotaFiscalItem item: itens) {
			final NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(item.getIdNaturezaOperacao());
			// Each item triggers its own lookup; a null type is also added to the set, so null
			// mixed with a real type is rejected below.
			tiposOperacao.add(naturezaOperacao.getTipoOpGovernamentalBensImoveis());
		}
		if (tiposOperacao.size() > 1){
			throw new UnicoMensagemUsuarioException(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		}
		// After the size check the set holds at most one element, so this returns that type, or
		// null when the element is null or the list was empty.
		return tiposOperacao.stream()
			.filter(Objects::nonNull)
			.findFirst()
			.orElse(null);
	}

	/**
	 * Transferir valores calculados do IBS/CBS para a NotaFiscalItem;
	 * `retorno` null irá zerar todos os valores dos itens e salvar a nota fiscal;
	 * Fazer rateio proporcional ao total de cada item - quaisquer diferenças para mais ou para menos recaem no maior item
	 */
	public static void ratear(Sessao sessao, NotaFiscal nota, NFSeRetornoIbsCbs retorno) throws UnicoMensagemUsuarioException {
		// Items are reloaded from storage by the note's id rather than taken from the note object.
		final List<NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(nota.getId());
		if (retorno != null){
			itens.forEach(ItemTributavelIbsCbsIs::zerarAtributosIbsCbsIsNFSe);
			// Sum of item totals used as the divisor below; a zero sum makes the division throw
			// ArithmeticException.
			BigDecimal totalServicos = itens.stream().reduce(BigDecimal.ZERO, (acc, item) -> acc.add(item.getTotal()), BigDecimal::add);
			BigDecimal totalBaseCalculo = BigDecimal.ZERO;
			BigDecimal totalIbs = BigDecimal.ZERO;
			BigDecimal totalIbsUf = BigDecimal.ZERO;
			BigDecimal totalIbsMun = BigDecimal.ZERO;
			BigDecimal totalCbs = BigDecimal.ZERO;
			for (NotaFiscalItem item: itens) {
				item.setAliquotaIbsUf(retorno.getAliquotaIbsUf());
				item.setAliquotaEfetivaIbsUf(retorno.getAliquotaIbsUfEfetiva());
				item.setAliquotaIbsMun(retorno.getAliquotaIbsMun());
				item.setAliquotaEfetivaIbsMun(retorno.getAliquotaIbsMunEfetiva());
				item.setAliquotaCbs(retorno.getAliquotaCbs());
				item.setAliquotaEfetivaCbs(retorno.getAliquotaCbsEfetiva());
				// Share kept at 30 decimals so rounding happens only on the money values; totals
				// 100, 200 and 300 give shares of about 1/6, 1/3 and 1/2.
				final BigDecimal percentual = item.getTotal().divide(totalServicos, 30, RoundingMode.HALF_EVEN);
				// Each amount is rounded to cents per item, so the sum can miss the returned
				// value: a base of 10.00 over three equal items gives 3.33 each, 9.99 in all.
				final BigDecimal novaBaseCalculo = percentual.multiply(retorno.getBase()).setScale(2, RoundingMode.HALF_EVEN);
				totalBaseCalculo = totalBaseCalculo.add(novaBaseCalculo);

				item.setBaseCalculoIbsCbs(novaBaseCalculo);

				final BigDecimal ibsCalculado = percentual.multiply(retorno.getIbs()).setScale(2, RoundingMode.HALF_EVEN);
				totalIbs = totalIbs.add(ibsCalculado);
				item.setValorIbs(ibsCalculado);

				final BigDecimal ibsUfCalculado = percentual.multiply(retorno.getIbsUf()).setScale(2, RoundingMode.HALF_EVEN);
				totalIbsUf = totalIbsUf.add(ibsUfCalculado);
				item.setValorIbsUf(ibsUfCalculado);

				final BigDecimal ibsMunCalculado = percentual.multiply(retorno.getIbsMun()).setScale(2, RoundingMode.HALF_EVEN);
				totalIbsMun = totalIbsMun.add(ibsMunCalculado);
				item.setValorIbsMun(ibsMunCalculado);

				final BigDecimal cbsCalculado = percentual.multiply(retorno.getCbs()).setScale(2, RoundingMode.HALF_EVEN);
				totalCbs = totalCbs.add(cbsCalculado);
				item.setValorCbs(cbsCalculado);
			}
			// The item with the largest total absorbs every rounding difference, so each column
			// sums exactly to the returned value; in the example above one of the equal items ends
			// with 3.33 plus 0.01, that is 3.34.
			final NotaFiscalItem itemMaiorTotal = itens.stream().max((item1, item2) -> Util.compararObjetos(item1.getTotal(), item2.getTotal())).orElseGet(NotaFiscalItem::new);
			itemMaiorTotal.setBaseCalculoIbsCbs(itemMaiorTotal.getBaseCalculoIbsCbs().add(retorno.getBase().subtract(totalBaseCalculo)));
			itemMaiorTotal.setValorIbs(itemMaiorTotal.getValorIbs().add(retorno.getIbs().subtract(totalIbs)));
			itemMaiorTotal.setValorIbsUf(itemMaiorTotal.getValorIbsUf().add(retorno.getIbsUf().subtract(totalIbsUf)));
			itemMaiorTotal.setValorIbsMun(itemMaiorTotal.getValorIbsMun().add(retorno.getIbsMun().subtract(totalIbsMun)));
			itemMaiorTotal.setValorCbs(itemMaiorTotal.getValorCbs().add(retorno.getCbs().subtract(totalCbs)));
			// Saving happens after the adjustment, because itemMaiorTotal is one of these same
			// list objects.
			for (NotaFiscalItem item: itens) {
				NotaFiscalItemRN.getInstance().alterar(item, sessao);
			}
		} else {
			for (NotaFiscalItem item: itens) {
				item.zerarAtributosIbsCbsIs();
				NotaFiscalItemRN.getInstance().alterar(item, sessao);
			}
		}
		// In both branches the note's totals are rebuilt from the item objects just saved, before
		// the note itself is saved.
		nota.accumulateAllIbsCbsIs(itens);

		NotaFiscalRN.getInstance().alterar(nota, sessao);
	}
}
