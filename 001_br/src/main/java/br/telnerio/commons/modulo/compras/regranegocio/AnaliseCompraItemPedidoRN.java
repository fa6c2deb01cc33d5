/*
 * Builds purchase-analysis items from replenishment summaries. All summary rows from every company
 * are merged per branch and product into one item that carries the summed effective quantity and
 * an aggregated variation string. getInstance hands out the pooled instance, and the constructor
 * binds it to its DAO.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.domain.pojo.compras.AnaliseCompraItemPedido;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProduto;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProdutoEmpresa;
import br.telnerio.commons.domain.regranegocio.AnaliseCompraItemPedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.compras.dao.AnaliseCompraItemPedidoDAO;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AnaliseCompraItemPedidoRN extends AnaliseCompraItemPedidoCommonRN {

	public AnaliseCompraItemPedidoRN() {
		super(new AnaliseCompraItemPedidoDAO());
	}

    @Override
    protected AnaliseCompraItemPedidoDAO getDao() {
        return (AnaliseCompraItemPedidoDAO) super.getDao();
    }

	public List<AnaliseCompraItemPedido> getItensResumoAnaliseCompraPedido(List<ResumoReposicaoProdutoEmpresa> resumoreposicaoprodutofilialList){

		// Flattens every company's product summaries into one list; a null inner summary list
		// would throw here.
		List<ResumoReposicaoProduto> resumos = resumoreposicaoprodutofilialList.stream()
                .map(ResumoReposicaoProdutoEmpresa::getResumosProdutos)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());

		// The group key is the branch id, a dash and the product id, so branch 1 and product 10
		// give "1-10". Null ids throw on toString. groupingBy guarantees no map order, so the
		// result order is not defined.
		Map<String, List<ResumoReposicaoProduto>> mapFiltrado = resumos.stream()
				.collect(Collectors.groupingBy((r) -> (new StringBuilder()).insert(0, r.getIdFilial().toString()).append('-').append(r.getIdProduto().toString()).toString(),
						Collectors.toList()));
				
		List<ResumoReposicaoProduto> resumoListFiltrada = new ArrayList<>();
		mapFiltrado.forEach((k, list) -> {

			// The first row of each group is reused and mutated, so the caller's input objects are
			// changed.
			ResumoReposicaoProduto item = list.get(0);
			String variacoes = null;
			BigDecimal quantidade = BigDecimal.ZERO;

			for (ResumoReposicaoProduto itemResumo: list) {
				Map<Integer, Integer> map = new HashMap<>();
				// Each row adds a one-entry map from its variation to its quantity truncated by
				// intValue, while the total below keeps full BigDecimal precision; for example,
				// rows of 2 and 3 give 5.
				map.put(itemResumo.getVariacao(),itemResumo.getQuantidadeEfetivada().intValue());
				// variacoes starts as null, so the first call receives null as the accumulated
				// value.
				variacoes = VariacaoRN.getInstance().agruparVariacoes(variacoes,
																 VariacaoRN.getInstance().mapToString(map));
				quantidade = quantidade.add(itemResumo.getQuantidadeEfetivada());
			}
			item.setQuantidadeEfetivada(quantidade);
			item.setVariacaoString(variacoes);
			resumoListFiltrada.add(item);
		});

		List<AnaliseCompraItemPedido> result = (resumoListFiltrada).stream()
				.map(r -> new AnaliseCompraItemPedido(r.getIdFilial(), r.getIdProduto(), r.getQuantidadeEfetivada(), r.getVariacaoString()))
				.collect(Collectors.toList());

		return result;
	}

	public static AnaliseCompraItemPedidoRN getInstance() {
		// Returns the instance held by the rule pool rather than creating a new one.
		return (AnaliseCompraItemPedidoRN) PoolRegraNegocio.getInstance().getRegraNegocio(AnaliseCompraItemPedidoRN.class);
	}
}
