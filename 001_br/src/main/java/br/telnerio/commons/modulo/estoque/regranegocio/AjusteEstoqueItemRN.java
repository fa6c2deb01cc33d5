/*
 * Business rules for the items of a stock adjustment, built on the inherited CRUD of
 * AbstractRegraNegocio with an AjusteEstoqueItemDAO. It loads items by adjustment, fills their
 * current balance, lot balances and moved serial numbers, and checks serial counts. It saves an
 * item together with its lot rows and a count record through AjusteEstoqueItemLoteRN and
 * AjusteEstoqueContagemRealizadaRN. For kits it builds child items from the kit composition, or
 * merges the quantity into items already in the list. Instances come from PoolRegraNegocio via
 * getInstance.
 */
package br.telnerio.commons.modulo.estoque.regranegocio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.MovimentoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.estoque.OrigemAjusteEstoqueContagemRealizada;
import br.telnerio.commons.domain.regranegocio.KitCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.domain.wrapper.LoteLevantamentoWrapper;
import br.telnerio.commons.modulo.produto.regranegocio.MovimentoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.estoque.dao.AjusteEstoqueItemDAO;

public class AjusteEstoqueItemRN extends AbstractRegraNegocio<AjusteEstoqueItem, AjusteEstoqueItemDAO> {

	public AjusteEstoqueItemRN() {
		super(new AjusteEstoqueItemDAO());
	}

	@Override
	protected AjusteEstoqueItemDAO getDao() {
		return (AjusteEstoqueItemDAO) super.getDao();
	}

	/** Items of the stock adjustment. */
	public List<AjusteEstoqueItem> buscarListaPorIdAjusteEstoque(Long idAjusteEstoque) {
		// Items link to their adjustment through the idinventarioestoque column, the same value
		// gravar fills from the adjustment id.
		return getDao().buscarLista(new Condicao("idinventarioestoque", Operador.IGUAL, idAjusteEstoque));
	}

	public static AjusteEstoqueItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AjusteEstoqueItemRN.class);
	}

	/** Fills the current stock balance of each item at the filial / stock location. */
	public void atualizarSaldoAtualEstoque(Long idFilial, Long idLocalEstoque, List<AjusteEstoqueItem> itens) {
		for (AjusteEstoqueItem item : itens) {
			// Each item triggers its own balance lookup through ProdutoRN, so the cost grows with
			// the list; finalizarContagem in AjusteEstoqueRN later copies this value into
			// saldoEstoqueFinalizado.
			item.setSaldoEstoque(ProdutoRN.getInstance().getSaldoEstoque(idFilial, idLocalEstoque, 0, item.getIdProduto()));
		}
	}

	/** Lots of the product at the filial, each with its balance at the stock location, for a stock survey. */
	public List<LoteLevantamentoWrapper> buscarLotesLevantamento(Long idProduto, Long idFilial, Long idLocalEstoque) {
		List<LoteLevantamentoWrapper> lotes = new ArrayList<>();
		for (Lote lote : LoteCommonRN.getInstance().getPorProdutoFilial(idProduto, idFilial)) {
			LoteLevantamentoWrapper wrapper = new LoteLevantamentoWrapper();
			wrapper.setIdLote(lote.getId());
			wrapper.setCodigoLote(lote.getCodigo());
			wrapper.setEmissao(lote.getFabricacao());
			wrapper.setVencimento(lote.getVencimento());
			// Lots are listed for the whole filial, while each balance is read for the given stock
			// location only.
			wrapper.setSaldo(LoteCommonRN.getInstance().getSaldoLote(lote, idLocalEstoque));
			lotes.add(wrapper);
		}
		return lotes;
	}

	/** Loads the serial numbers each item moved (movements whose origin is the item and whose type is the reason code). */
	public void carregaListaNumeroSerie(List<AjusteEstoqueItem> itens, int codigoMotivo) {
		for (AjusteEstoqueItem item : itens) {
			// Unsaved items have no movements to read, and items that already carry serial numbers
			// keep them, so a second call neither reloads nor overwrites a filled list.
			if (item.getId() == null || (item.getListaNumeroSeries() != null && !item.getListaNumeroSeries().isEmpty())) {
				continue;
			}
			List<String> numerosSerie = new ArrayList<>();
			for (MovimentoNumeroSerie movimento : MovimentoNumeroSerieRN.getInstance().buscaMovimentoPorIdOrigemOrigem(item.getId(), codigoMotivo)) {
				// Cancelled movements are left out, so a serial whose movement was cancelled is
				// not shown as moved by the item.
				if (!movimento.isCancelado()) {
					numerosSerie.add(movimento.getNumeroserie());
				}
			}
			// With no live movement the item's list is left untouched, whether it was null or
			// empty.
			if (!numerosSerie.isEmpty()) {
				item.setListaNumeroSeries(numerosSerie);
			}
		}
	}

	/** In a survey the serial numbers informed must match the counted quantity. */
	public void validarQuantidadeNumerosSerieLevantamento(AjusteEstoque ajusteEstoque, AjusteEstoqueItem item) throws UnicoMensagemUsuarioException {
		// Nothing to check without serial numbers or without a quantity, so such items pass.
		if (item.getListaNumeroSeries() == null || item.getListaNumeroSeries().isEmpty() || item.getQuantidade() == null) {
			return;
		}
		// compareTo is used instead of equals so scale is ignored: three serials against a
		// quantity of 3.000 pass, while against 2.5 they fail.
		if (BigDecimal.valueOf(item.getListaNumeroSeries().size()).compareTo(item.getQuantidade()) != 0) {
			throw new UnicoMensagemUsuarioException(LogBalanca.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + item.getDescricaoProduto());
		}
	}

	/** Saves the item of the adjustment with its grid, serial numbers and lots, and records who counted it. */
	public Long gravar(int operacao, AjusteEstoque ajusteEstoque, AjusteEstoqueItem item, Sessao sessao, OrigemAjusteEstoqueContagemRealizada origem) throws UnicoMensagemUsuarioException {
		if (item.getIdInventarioEstoque() == null) {
			item.setIdInventarioEstoque(ajusteEstoque.getId());
		}
		// The stored version is read before the save so the count record can compare old and new;
		// with operacao 0 or an unsaved item there is none.
		AjusteEstoqueItem anterior = operacao != 0 && item.getId() != null ? buscarPorId(item.getId()) : null;
		if (item.getListaVariacoes() != null) {
			// The list forms of variations and serials become the stored string columns only when
			// present; otherwise the strings stay as they are.
			item.setVariacoes(VariacaoCommonRN.getInstance().mapToString(item.getListaVariacoes()));
		}
		if (item.getListaNumeroSeries() != null) {
			item.setNumerosSerie(ProdutoNumeroSerieRN.getInstance().getStringNumeroSerie(item.getListaNumeroSeries()));
		}
		// The inherited save runs first because the lot rows and the count record need the item id
		// it returns.
		Long id = gravar(operacao, item, sessao);
		if (item.isPossuiLote() && item.getLotes() != null) {
			AjusteEstoqueItemLoteRN.getInstance().gravarLotes(sessao, item.getLotes(), id);
		}
		AjusteEstoqueContagemRealizadaRN.getInstance().gravar(operacao, item, anterior, sessao, origem, id);
		return id;
	}

	/**
	 * Builds the child items of a kit item from the kit composition (quantity of the kit times the quantity of each
	 * component). With agrupar, a component already in the list gets the quantity added instead of a new child.
	 */
	public void adicionaKitsFilhos(Sessao sessao, AjusteEstoqueItem itemPai, boolean agrupar, List<AjusteEstoqueItem> itens, Long idLocalEstoque) {
		List<AjusteEstoqueItem> filhos = new ArrayList<>();
		// A kit parent with no quantity yields children with zero quantity instead of failing.
		BigDecimal quantidadePai = itemPai.getQuantidade() != null ? itemPai.getQuantidade() : BigDecimal.ZERO;
		for (Kit kit : KitCommonRN.getInstance().buscarListaPorIdProdutoKit(sessao, itemPai.getIdProduto())) {
			// Child quantity is parent quantity times component quantity, with a missing component
			// quantity taken as one: a parent of 3 with a component of 2 gives 6.
			BigDecimal quantidade = quantidadePai.multiply(kit.getQuantidade() != null ? kit.getQuantidade() : BigDecimal.ONE);
			AjusteEstoqueItem existente = null;
			if (agrupar) {
				for (AjusteEstoqueItem item : itens) {
					// Only the first item of the same product that is not itself a kit parent
					// takes the added quantity.
					if (kit.getIdproduto().equals(item.getIdProduto()) && item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
						existente = item;
						break;
					}
				}
			}
			if (existente != null) {
				// A merged component adds to the existing item and gets no entry in filhosKit.
				existente.setQuantidade(existente.getQuantidade() == null ? quantidade : existente.getQuantidade().add(quantidade));
				continue;
			}
			AjusteEstoqueItem filho = new AjusteEstoqueItem();
			filho.setIdInventarioEstoque(itemPai.getIdInventarioEstoque());
			filho.setIdProduto(kit.getIdproduto());
			filho.setCodigoProduto(kit.getCodigoProduto());
			filho.setDescricaoProduto(kit.getDescricaoProduto());
			filho.setIdUnidadeMedida(kit.getIdUnidadeMedida());
			filho.setUnidadeMedida(kit.getUnidadeProduto());
			filho.setTipoKit(TipoKit.KIT_FILHO.getId());
			filho.setIdProdutoKit(itemPai.getIdProduto());
			filho.setItemKitPai(itemPai);
			filho.setQuantidade(quantidade);
			filho.setIdCentroCusto(itemPai.getIdCentroCusto());
			filhos.add(filho);
		}
		// filhosKit is replaced, not appended, so calling this again rebuilds the children; with
		// every component merged it becomes an empty list.
		itemPai.setFilhosKit(filhos);
	}
}
