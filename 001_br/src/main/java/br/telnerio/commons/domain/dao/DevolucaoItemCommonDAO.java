/*
 * Loads devolution items in two ways. The inherited buscarLista returns full entities, and
 * buscarItensDevolvidosPorItemOrigem returns a hand-mapped projection of six columns. The
 * getObjeto override enriches each item the superclass maps from a row, adding product,
 * unit-of-measure, variation and lot lookups, so each such item costs several further queries.
 * Items built by buscarItensDevolvidosPorItemOrigem skip that enrichment.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.regranegocio.DevolucaoItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import java.util.ArrayList;
import java.util.List;

public class DevolucaoItemCommonDAO extends AbstractDAO<DevolucaoItem> {

	public List<DevolucaoItem> buscarListaPorIdDevolucao(Long idDevolucao) {
		return this.buscarLista(new Condicao(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.sql.usql.Operador.IGUAL, idDevolucao));
	}

	/**
	 * Returns the non-cancelled items whose nomeCampo value is one of idsOperacaoItem. A null or
	 * empty array returns an empty list without touching the database.
	 */
	public List<DevolucaoItem> buscarItensDevolvidosPorItemOrigem(String nomeCampo, Long[] idsOperacaoItem, Long ignorar) {
		List<DevolucaoItem> listaDevolvidos = new ArrayList<DevolucaoItem>();

		if (Util.arrayNullOrEmpty(idsOperacaoItem))
			return listaDevolvidos;

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[]{VendasPorFilialVenda.IiIIiiiiiiIiiI("")}));
		// nomeCampo is supplied by the caller, so the same query can match on whichever origin
		// column is passed in.
		select.add(new Condicao(nomeCampo, br.telnerio.commons.core.sql.usql.Operador.CONTIDO_EM, idsOperacaoItem));
		// The comparison uses the int value of the cancelled status id, not the enum itself.
		select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.sql.usql.Operador.DIFERENTE, StatusDevolucao.CANCELADO.getId().intValue()));
		// A null or zero ignorar adds no filter. Any other value leaves out the rows whose column
		// equals it.
		if (Util.longNullOuZero(ignorar) == false)
			select.add(new Condicao(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.sql.usql.Operador.DIFERENTE, ignorar));

		// try-with-resources closes the Sql even if reading or mapping a row throws.
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			while (sql.next()) {
				// Only the six selected columns are set here. Product, unit, variation description
				// and lots stay unset because this mapping does not go through getObjeto.
				DevolucaoItem devolucaoItem = new DevolucaoItem();
				devolucaoItem.setId(sql.getLong(""));
				devolucaoItem.setIdOperacaoItem(sql.getLong(LoteJoinville.IiIIiiiiiiIiiI("")));
				devolucaoItem.setIdNotaFiscalItem(sql.getLong(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
				devolucaoItem.setQuantidade(sql.getBigDecimal(""));
				devolucaoItem.setNumeroSerie(sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
				devolucaoItem.setVariacoes(sql.getString(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
				listaDevolvidos.add(devolucaoItem);
			}
		}

		return listaDevolvidos;
	}

	@Override
	protected DevolucaoItem getObjeto(final Sql sql) {
		DevolucaoItem item = super.getObjeto(sql);
		// A null result from the superclass is passed back unchanged, with no lookups.
		if (item != null) {
			Produto produto = ProdutoCommonRN.getInstance().buscarPorId(item.getIdproduto());
			// Product code and name stay unset when no product exists for the item's product id.
			if (produto != null) {
				item.setProduto(produto.getCodigo());
				item.setDescricaoProduto(produto.getNome());
			}

			item.setUnidadeMedida((String) UnidademedidaCommonRN.getInstance().buscarValorPorID(item.getIdUnidadeMedida(), ""));
			// The variation description is looked up only when the variation string is non-empty.
			if (!Util.stringNullOrEmpty(item.getVariacoes()))
				item.setDescricaoVariacoes(VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(item.getIdproduto(), item.getVariacoes()));

			// Lots are fetched with a separate query for every item loaded.
			item.setLotes(DevolucaoItemLoteCommonRN.getInstance().buscarPorIdDevolucaoItem(item.getId()));
			
		}
		return item;
	}
}
