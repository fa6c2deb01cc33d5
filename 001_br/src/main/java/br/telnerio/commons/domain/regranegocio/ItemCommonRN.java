/*
 * Business rules for sale items. Most methods pass their arguments unchanged to ItemCommonDAO. The
 * exception builds a selectable GridControler over items with default conditions, whose ColunaSQL
 * and Condicao paths run through the operacao reference.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ItemCommonDAO;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import java.time.LocalDate;
import java.util.List;

public class ItemCommonRN extends AbstractRegraNegocio<Item, ItemCommonDAO> {

	public ItemCommonRN() {
		super(new ItemCommonDAO());
	}

	public ItemCommonRN(ItemCommonDAO dao) {
		super(dao);
	}

	public static ItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ItemCommonRN.class);
	}

	/**
	 * Grid of the sold items to be picked up at another filial that have no expedition transfer
	 * note yet, sold in the period (optionally to one client).
	 */
	public br.telnerio.commons.core.GridControler<ItemCommonRN> getGridItensParaTransferenciaExpedicao(br.telnerio.commons.core.sistema.Sessao sessao,
			Long idCliente, Long idFilial, LocalDate dataInicial, LocalDate dataFinal) {
		// The first column is id with width 0 and the false flag, while every visible column has a
		// width and true.
		List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("operacao.data", "Data", 90, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("operacao.cliente", "Cliente", 200, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("produto", "Produto", 100, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("nomeproduto", "Descrição", 250, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("quantidade", "Quantidade", 80, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("idfilialretirada", "Filial de retirada", 80, true));
		// The grid keeps this rule object and the session, and the conditions added below become
		// its default filters.
		br.telnerio.commons.core.GridControler<ItemCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		// The operacao reference must be registered for the operacao.data, operacao.cliente,
		// operacao.cancelado and operacao.idcliente paths used in the columns and conditions.
		grid.addReferenciaDefault(new br.telnerio.commons.core.sql.usql.Referencia("operacao"));
		// An item that already has an expedition note id is left out, so each item is offered for
		// transfer only until it gets one.
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("idnotafiscalexpedicao", Operador.IS_NULL));
		// Only items with a pickup filial take part. The next condition can then compare that
		// filial.
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("idfilialretirada", Operador.IS_NOT_NULL));
		// When idFilial is null or zero the pickup filial is not restricted. With idFilial 3,
		// items to be picked up at filial 3 are excluded, which leaves those to be picked up at
		// other filiais.
		if (!br.telnerio.commons.core.util.Util.longNullOuZero(idFilial)) {
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("idfilialretirada", Operador.DIFERENTE, idFilial));
		}
		// Both the item and its operation must be uncancelled, which is checked here and on
		// operacao.cancelado below.
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("cancelado", Operador.IGUAL, 0));
		// Items whose kit value equals the KIT_PAI id are dropped, so a kit parent never appears
		// next to its rows.
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("kit", Operador.DIFERENTE,
				br.telnerio.commons.domain.pojo.enuns.TipoKit.KIT_PAI.getId().intValue()));
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("operacao.cancelado", Operador.IGUAL, 0));
		// Each date bound is optional and inclusive. With only dataInicial 2024-01-01 given, every
		// later operation date still qualifies.
		if (dataInicial != null) {
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("operacao.data", Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("operacao.data", Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		// A null or zero idCliente lists items of every client.
		if (!br.telnerio.commons.core.util.Util.longNullOuZero(idCliente)) {
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("operacao.idcliente", Operador.IGUAL, idCliente));
		}
		// Checkboxes let the caller pick several items from the grid at once.
		grid.setUsarCheckbox(true);
		return grid;
	}

	public void atualizaHierarquia(String codigoProduto, String hierarquia) {
		getDao().atualizaHierarquia(codigoProduto, hierarquia);
	}

	/**
	 * All twelve filters are passed to the DAO in the same order, and any meaning of their null
	 * values is up to the DAO.
	 */
	public List<MapResultSet> buscarDadosEntregaRetirada(final Long codFilialCorrente,
                                                         final Long codProduto,
                                                         final TipoRetiradaEntregaItem tipoEntregaRetirada,
                                                         final LocalDate dataInicial,
                                                         final LocalDate dataFinal,
                                                         final Long idComprador,
                                                         final Long[] idsOperadorExcluidos, 
                                                         final Long idVendedorProduto,
                                                         final String nomeComprador,
                                                         final Long idOperador,
                                                         final String codigoProduto,
                                                         final String descricaoProduto) {
		return getDao().buscarDadosEntregaRetirada(codFilialCorrente, codProduto, tipoEntregaRetirada, dataInicial, dataFinal, idComprador, idsOperadorExcluidos, idVendedorProduto, nomeComprador, idOperador, codigoProduto, descricaoProduto);
	}

	public List<Item> buscarListaPorIdOperacao(final Long idOperacao, final boolean comKit) {
		return getDao().buscarListaPorIdOperacao(idOperacao, comKit);
	}

	public LocalDate buscarUltimaMovimentacaoProdutoSped(final Filial filial, final Produto produto, final LocalDate dataInicial) {
		return getDao().buscarUltimaMovimentacaoProdutoSped(filial, produto, dataInicial);
	}

	public boolean isContemItensComHierarquia(String hierarquia) {
		return getDao().isContemItensComHierarquia(hierarquia);
	}

	/**
	 * Same as the two-argument overload with comKit set to false.
	 */
	public List<Item> buscarListaPorIdOperacao(final Long idOperacao) {
		return buscarListaPorIdOperacao(idOperacao, false);
	}
}
