/*
 * Imports one production-record row by validating its items, resolving a stock location, merging
 * the items by product code into a GeradorRegistroProducao, saving the resulting RegistroProducao
 * and keeping it in the model's map. processarLayout drives the flow: consisteCampos runs first,
 * then getRegistroProducaoItem calls getProduto and getTipoQuantidadeRegistroProducao for each
 * item before handing the grouped items to the generator. A UnicoMensagemUsuarioException thrown
 * inside processarLayout's try block is recorded with addErro, so the import does not stop.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeRegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.GeradorRegistroProducao;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoInsumoRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unico.importacao.TabelaRegistroProducao;
import unico.importacao.TabelaRegistroProducaoItem;

/**
 * Each processarLayout call on this layout builds and saves at most one production record from one
 * TabelaRegistroProducao row.
 */
public class ProcessamentoLayoutRegistroProducao
		extends ProcessamentoLayout<TabelaRegistroProducao> {

	@Override
	public void processarLayout(Sessao sessao, TabelaRegistroProducao linha, int index, boolean acumulaResultado)
			throws UnicoImportacaoException {

		// Every validation and lookup that can throw UnicoMensagemUsuarioException runs before
		// gravar, so a rejected row leaves no saved record and only adds an error entry at
		// position 0.
		try {
			consisteCampos(linha);

			// A null or empty description becomes an empty string, so the generator never receives
			// null here.
			String descricao = Util.stringNullOrEmpty(linha.getDescricao()) ? "" : linha.getDescricao();

			// The generator gets a new unique code, the current date-time, the row's production
			// time, the resolved stock location (which may be null) and the location used for
			// input movements. The last five arguments are null.
			GeradorRegistroProducao geradorRegistroProducao =
					new GeradorRegistroProducao(sessao, 
												RegistroProducaoRN.getInstance().getCodigoUnico(sessao), 
												descricao, 
												DataHoraFactory.getDataHora(), 
												linha.getDataHoraProducao(), 
												getIdLocalEstoque(linha,sessao), 
												RegistroProducaoInsumoRN.getInstance().buscaLocalDeEstoqueMovimentacaoInsumos(sessao), 
												null, 
												null, 
												null, 
												null, 
												null);

			// Despite its name, this returns nothing. It adds the grouped items to the generator,
			// so it must run before getRegistroProducao is read.
			getRegistroProducaoItem(geradorRegistroProducao, linha);

			RegistroProducao registroProducao = geradorRegistroProducao.getRegistroProducao();

			RegistroProducaoRN.getInstance().gravar(0, registroProducao, sessao);

			// The map is keyed by record code, so a later record with the same code replaces the
			// earlier entry.
			getModel().getRegistroProducao().put( registroProducao.getCodigo(), registroProducao);

		} catch (UnicoMensagemUsuarioException e) {
			addErro(0, e.getMessage());
		}
	}


	/**
	 * Realiza todas as validações para inclusao de registro de producao
	 *
	 * @param linha
	 * @throws UnicoMensagemUsuarioException
	 */
	public void consisteCampos(TabelaRegistroProducao linha) throws UnicoMensagemUsuarioException {

		// ITENS
		if (Util.listNullOrEmpty(linha.getItens())) {
			// A null or empty item list rejects the whole row.
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""));
		}
		// seq is the 1-based item position used in the messages. If the third item lacks a product
		// code, the message carries 3.
		int seq = 1;
		for (TabelaRegistroProducaoItem item : linha.getItens()) {
			if (Util.stringNullOrEmpty(item.getCodigoProduto())) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI("") + seq + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			} else if (Util.bigDecimalNullOrZero(item.getQuantidade())) {
				// The product code is checked first, so an item missing both its code and its
				// quantity reports the code error. A quantity of zero is rejected just like null.
				throw new UnicoMensagemUsuarioException(EmbalagemController.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + seq	+ EmbalagemController.IiIIiiiiiiIiiI(""));
			}
			seq++;
		}
	}
	
	/**
	 * <p> Retorna o id do local de estoque da busca 
	 * @param linha
	 * @param sessao
	 * @return
	 */
	private Long getIdLocalEstoque(TabelaRegistroProducao linha, Sessao sessao) {
		// The sources are tried in order: the row's id, then the row's code, then the user's
		// working location. Only the first non-empty source is queried. For example, a row id that
		// finds nothing returns null without trying the code.
		LocalEstoque localEstoque = null;
		
		if ( !Util.longNullOuZero(linha.getIdLocalEstoque()) ) {
			localEstoque = LocalEstoqueRN.getInstance().buscarPorId(linha.getIdLocalEstoque());
			
		} else if ( !Util.stringNullOrEmpty(linha.getCodigoLocalEstoque()) ) {
			localEstoque = LocalEstoqueRN.getInstance().buscarPorCodigo(linha.getCodigoLocalEstoque());
			
		} else if ( !Util.longNullOuZero(sessao.getUsuario().getIdLocalEstoqueTrabalho()) ){
			localEstoque = LocalEstoqueRN.getInstance().buscarPorId(sessao.getUsuario().getIdLocalEstoqueTrabalho());
		}
		
		if ( localEstoque != null ) {
			return localEstoque.getId();
		}
		
		return null;
	}

	/**
	 * Agrupa os itens da linha por produto e adiciona ao gerador
	 * 
	 * @param geradorRegistroProducao
	 * @param linha
	 * @throws UnicoMensagemUsuarioException
	 */
	private void getRegistroProducaoItem(GeradorRegistroProducao geradorRegistroProducao, TabelaRegistroProducao linha) throws UnicoMensagemUsuarioException {
		Produto produto;
		RegistroProducaoItem registroProducaoItem;

		if (!Util.listNullOrEmpty(linha.getItens())) {

			// Keyed by product code, this merges repeated products. Lines for product A with 2 and
			// 3 become one item with quantity 5.
			Map<String, RegistroProducaoItem> mapRegistroProducaoItem = new HashMap<String, RegistroProducaoItem>();

			for (TabelaRegistroProducaoItem item : linha.getItens()) {
				produto = getProduto(item.getCodigoProduto());
				TipoQuantidadeRegistroProducao tipoQuantidade = getTipoQuantidadeRegistroProducao(produto, item);

				registroProducaoItem = mapRegistroProducaoItem.get(produto.getCodigo());
				BigDecimal quantidade = BigDecimal.ZERO;

				// The first line for a product fixes the item's quantity type, product id, unit,
				// and default quantity. The default quantity is zero when the product's own value
				// is null or zero.
				if (registroProducaoItem == null) {
					registroProducaoItem = new RegistroProducaoItem();
					registroProducaoItem.setQuantidade(BigDecimal.ZERO);
					registroProducaoItem.setTipoQuantidade(tipoQuantidade);
					registroProducaoItem.setIdProduto(produto.getId());

					registroProducaoItem.setQuantidadePadrao(Util.bigDecimalNullOrZero(produto.getQuantidadePadrao()) ? BigDecimal.ZERO : produto.getQuantidadePadrao());
					registroProducaoItem.setIdUnidadeMedida(produto.getIdUnidadeMedida());

					mapRegistroProducaoItem.put(produto.getCodigo(), registroProducaoItem);

				} else {
					quantidade = registroProducaoItem.getQuantidade();
					// Each later line for the same product must carry the same type id as the
					// first, otherwise the row is rejected.
					if (!registroProducaoItem.getTipoQuantidade().getId().equals(item.getTipoQuantidade())) {
						throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + item.getTipoQuantidade() + EmbalagemController.IiIIiiiiiiIiiI(""));
					}
				}
				// Variations from each line are merged with the ones already gathered for that
				// product.
				registroProducaoItem.setVariacoes(VariacaoRN.getInstance().agruparVariacoes(item.getVariacoes(), registroProducaoItem.getVariacoes()));

				// quantidade is zero for a new item and the running total otherwise, so this
				// accumulates the product's quantity.
				registroProducaoItem.setQuantidade(item.getQuantidade().add(quantidade));
				registroProducaoItem.setQuantidadeFator(BigDecimal.ONE);
			}

			// Caso o map não esteja vazio, realiza o processamento de cada item
			if ( !Util.mapNullOrEmpty(mapRegistroProducaoItem)) {
				RegistroProducaoItem item;
				BigDecimal quantidadeProduzida;

				// The values are copied into a list, so the order follows the HashMap and not the
				// input lines.
				for (Iterator<RegistroProducaoItem> iterator = new ArrayList<RegistroProducaoItem>(mapRegistroProducaoItem.values()).iterator(); iterator
						.hasNext();) {
					item = iterator.next();
					produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());

					// The produced quantity is computed from the item, the reloaded product, the
					// summed quantity and the item's type.
					quantidadeProduzida = RegistroProducaoRN.getInstance().getQuantidadeProduzida(item, produto, item.getQuantidade(), item.getTipoQuantidade());

					// The row's origin operation id and origin order id are attached to each
					// grouped item.
					geradorRegistroProducao.addItem(item.getIdProduto(), item.getTipoQuantidade(),
							item.getQuantidade(), quantidadeProduzida, item.getQuantidadePadrao(),
							item.getVariacoes(), linha.getIdOperacaoOrigem(), null, linha.getIdPedidoDavOrigem());
				}
			}
		}
	}

	/**
	 * Rejects a code that finds no product, and also rejects a product that has no technical
	 * sheet.
	 */
	private Produto getProduto(String codigoProduto) throws UnicoMensagemUsuarioException {
		Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);

		if (produto == null) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI("") + codigoProduto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		} else if (!FichaTecnicaProdutoCommonRN.getInstance().produtoPossuiFichaTecnica(produto.getId())) {
			throw new UnicoMensagemUsuarioException(EmbalagemController.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + codigoProduto + EmbalagemController.IiIIiiiiiiIiiI(""));
		}

		return produto;
	}

	/**
	 * Obtem tipo de quantidade do produto e do item/linha recebida
	 * @param produto
	 * @param item
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private TipoQuantidadeRegistroProducao getTipoQuantidadeRegistroProducao(Produto produto, TabelaRegistroProducaoItem item) throws UnicoMensagemUsuarioException {
		TipoQuantidadeRegistroProducao tipoQuantidade = null;

		// A product whose production type is QUANTIDADE_FINAL forces that type, whatever the item
		// sends.
		if ((produto.getTipoQuantidadeProducao() != null && TipoQuantidadeRegistroProducao.QUANTIDADE_FINAL.equals(produto.getTipoQuantidadeProducao().getTipoQuantidadeRegistroProducao())) ) {
			tipoQuantidade = TipoQuantidadeRegistroProducao.QUANTIDADE_FINAL;
		} else if (item != null && item.getQuantidade() != null) {
			// Otherwise, when the item has a quantity, the enum is looked up from the item's raw
			// type value, and the lookup may yield null.
			tipoQuantidade = EnumUtils.getPorCampo(TipoQuantidadeRegistroProducao.class, "", item.getTipoQuantidade());
		}

		// Falls back to the product's own production type when the item gave none.
		if ( tipoQuantidade == null && produto.getTipoQuantidadeProducao() != null ) {
			tipoQuantidade = produto.getTipoQuantidadeProducao().getTipoQuantidadeRegistroProducao();
		}

		// No type from the product or the item rejects the row.
		if (tipoQuantidade == null) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					EmbalagemController.IiIIiiiiiiIiiI(""));
		}

		return tipoQuantidade;
	}

}
