/*
 * Loads price-table panels and fills each one with its images and products. getObjeto first takes
 * the base row mapping from HierarquiaDAO, then uses the panel's id to query the image and product
 * business-rule singletons.
 */
package br.telnerio.commons.modulo.tabelapreco.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.domain.dao.HierarquiaDAO;
import br.telnerio.commons.domain.pojo.TabelaPrecoPainel;
import br.telnerio.commons.domain.pojo.TabelaPrecoPainelImagem;
import br.telnerio.commons.domain.pojo.TabelaPrecoProduto;
import br.telnerio.commons.modulo.tabelapreco.regranegocio.TabelaPrecoPainelImagemRN;
import br.telnerio.commons.modulo.tabelapreco.regranegocio.TabelaPrecoProdutoRN;

import java.util.List;

public class TabelaPrecoPainelDAO extends HierarquiaDAO<TabelaPrecoPainel>
{
	public List<TabelaPrecoPainel> buscarTodosGrid(boolean inGrid)
    {
        return buscarLista();
    }

	@Override
	protected TabelaPrecoPainel getObjeto(Sql sql)
	{
		TabelaPrecoPainel objeto;
		// The image and product lookups run only for a non-null panel; a null from the superclass
		// is returned unchanged.
		if ((objeto = super.getObjeto(sql)) != null)
		{
			List<TabelaPrecoPainelImagem> imagens = TabelaPrecoPainelImagemRN.getInstance().buscarListaPorIds(objeto.getId());
			// Passing false skips the extra equality-with-0 condition in TabelaPrecoProdutoDAO, so
			// every product row of this table is attached to the panel.
			List<TabelaPrecoProduto> produtos = TabelaPrecoProdutoRN.getInstance().buscarPorIdTabelaPreco(objeto.getId(), false);

			objeto.setImagens(imagens);
			objeto.setProdutos(produtos);
		}
		return objeto;
	}
}
