/*
 * Business-rule layer for price-table products. getInstance returns the pooled instance from
 * PoolRegraNegocio, and buscarPorIdTabelaPreco forwards both arguments to getDao().
 */
package br.telnerio.commons.modulo.tabelapreco.regranegocio;

import br.telnerio.commons.domain.pojo.TabelaPrecoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.tabelapreco.dao.TabelaPrecoProdutoDAO;

import java.util.List;

public class TabelaPrecoProdutoRN extends AbstractRegraNegocio<TabelaPrecoProduto, TabelaPrecoProdutoDAO>
{
	public TabelaPrecoProdutoRN()
	{
		super(new TabelaPrecoProdutoDAO());
	}
	
	public static TabelaPrecoProdutoRN getInstance()
	{
		return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaPrecoProdutoRN.class);
	}

	public List<TabelaPrecoProduto> buscarPorIdTabelaPreco(Long idTabelaPreco, boolean isFiltrarPorProduto)
	{
		// isFiltrarPorProduto is forwarded as is; true adds the DAO's extra equality-with-0
		// condition, and false returns every product of the table.
		return getDao().buscarPorIdTabelaPreco(idTabelaPreco, isFiltrarPorProduto);
	}
}
