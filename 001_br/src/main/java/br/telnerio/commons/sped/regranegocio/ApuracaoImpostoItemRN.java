/*
 * Business rules for the items of a tax apuration and their additional rows. Validation requires
 * the additional rows' adjustment values to add up to the item's own value. Items are inserted
 * together with their rows once the new parent id is known, and they are deleted child first.
 * Lookups by period find the apuration through ApuracaoImpostoRN, then filter its items by tax
 * type in memory.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItemAdicional;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;
import br.telnerio.commons.sped.dao.ApuracaoImpostoItemDAO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApuracaoImpostoItemRN extends AbstractRegraNegocio<ApuracaoImpostoItem, ApuracaoImpostoItemDAO> {

	public ApuracaoImpostoItemRN() {
		super(new ApuracaoImpostoItemDAO());
	}

	public static ApuracaoImpostoItemRN getInstance() {
		return (ApuracaoImpostoItemRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(ApuracaoImpostoItemRN.class);
	}

	/**
	 * Skipped for operation code 2 and for items without additional rows. A null getValorAjuste on
	 * any row throws during the sum.
	 */
	@Override
	public void validarObjeto(int pOperacao, ApuracaoImpostoItem pApuracaoImpostoItem, Sessao pSessao) throws UnicoMensagemUsuarioException {
		if (pOperacao != 2 && !Util.listNullOrEmpty(pApuracaoImpostoItem.getInformacoesAdicionais())) {
			BigDecimal vValorAdicionais = pApuracaoImpostoItem.getInformacoesAdicionais().stream()
					.map(ApuracaoImpostoItemAdicional::getValorAjuste)
					.reduce(BigDecimal.ZERO, BigDecimal::add);
			// compareTo ignores scale, so 30.00 + 20.00 matches an item value of 50. A value of 45
			// fails, and the message shows both numbers with two decimals.
			if (vValorAdicionais.compareTo(pApuracaoImpostoItem.getValorAjuste()) != 0) {
				throw new UnicoMensagemUsuarioException(Evento203206.IiIIiiiiiiIiiI(""),
						RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("") + pApuracaoImpostoItem.getDescricaoAjuste() + Evento203206.IiIIiiiiiiIiiI("")
								+ Util.formataNumero(pApuracaoImpostoItem.getValorAjuste(),2) + RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("")
								+ Util.formataNumero(vValorAdicionais,2) + Evento203206.IiIIiiiiiiIiiI(""));
			}
		}
	}

	public List<ApuracaoImpostoItem> buscaLista(Long pIdApuracaoImposto) {
		return getDao().buscaLista(pIdApuracaoImposto);
	}

	public void incluirItens(Long pIdApuracaoImposto, List<ApuracaoImpostoItem> pListaApuracaoImpostoItem, Sessao pSessao)
			throws UnicoMensagemUsuarioException {
		for (ApuracaoImpostoItem vApuracaoImpostoItem : pListaApuracaoImpostoItem) {
			// The parent id is set before incluir so each item is stored under the given
			// apuration.
			vApuracaoImpostoItem.setIdApuracaoImposto(pIdApuracaoImposto);
			// The id returned by incluir is needed here, because the additional rows can only be
			// linked after their item exists.
			Long vIdApuracaoImpostoItem = incluir(vApuracaoImpostoItem, pSessao);
			if (!Util.listNullOrEmpty(vApuracaoImpostoItem.getInformacoesAdicionais())) {
				for (ApuracaoImpostoItemAdicional vApuracaoImpostoItemAdicional : vApuracaoImpostoItem.getInformacoesAdicionais()) {
					vApuracaoImpostoItemAdicional.setIdApuracaoImpostoItem(vIdApuracaoImpostoItem);
					ApuracaoImpostoItemAdicionalRN.getInstance().incluir(vApuracaoImpostoItemAdicional, pSessao);
				}
			}
		}
	}

	public void excluirItensPorId(Long pIdApuracaoImposto, Sessao pSessao) throws UnicoMensagemUsuarioException {
		// For each item, its additional rows are deleted before the item, so no row is left
		// pointing at a deleted item.
		for (ApuracaoImpostoItem vApuracaoImpostoItem : buscaLista(pIdApuracaoImposto)) {
			ApuracaoImpostoItemAdicionalRN.getInstance().excluirPorApuracaoImpostoItem(pSessao, vApuracaoImpostoItem.getId());
			excluir(vApuracaoImpostoItem, pSessao);
		}
	}

	/**
	 * A single-type convenience form that only reorders the arguments into the varargs overload.
	 */
	public List<ApuracaoImpostoItem> buscaListaPorPeriodo(LocalDate pPeriodo, TipoImposto pTipoImposto, Long pIdEstado) {
		return buscaListaPorPeriodo(pPeriodo, pIdEstado, pTipoImposto);
	}

	/**
	 * Returns an empty list, never null, when no apuration exists for the period and state.
	 * Passing no tax types also always gives an empty list.
	 */
	public List<ApuracaoImpostoItem> buscaListaPorPeriodo(LocalDate pPeriodo, Long pIdEstado, TipoImposto... pTipoImposto) {
		List<TipoImposto> listaTipoImposto = Arrays.asList(pTipoImposto);
		List<ApuracaoImpostoItem> listaLocalizada = new ArrayList<>();
		ApuracaoImposto apuracaoImposto = ApuracaoImpostoRN.getInstance().buscaApuracaoPorPeriodo(pPeriodo, pIdEstado);
		if (apuracaoImposto != null) {
			for (ApuracaoImpostoItem vApuracaoImpostoItem : buscaLista(apuracaoImposto.getId())) {
				// Matching uses List.contains, so it relies on each item's getImposto value being
				// equal to one of the requested types.
				if (listaTipoImposto.contains(vApuracaoImpostoItem.getImposto())) {
					listaLocalizada.add(vApuracaoImpostoItem);
				}
			}
		}
		return listaLocalizada;
	}

	/**
	 * Passed straight to the DAO, with no filter added here.
	 */
	public List<ApuracaoImpostoItem> buscarListaSef() {
		return getDao().buscarListaSef();
	}

	/**
	 * Asks the DAO for the single item matching the given state id.
	 */
	public ApuracaoImpostoItem buscarItemCreditoPresumidoPe(Long pIdEstado) {
		return getDao().buscarItemCreditoPresumidoPe(pIdEstado);
	}

}
