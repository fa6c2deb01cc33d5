/*
 * Assembles purchase-order product suggestions in two ways. By supplier, it uses the rows of the
 * purchase-suggestion query. By product group, it combines the group's active products with unit
 * prices from that same query. Both paths take cost from the cost model for the session's branch,
 * round it to the product's cost decimals and return the list in ProdutoSugestao's natural order.
 * One instance is created lazily on first use and then shared.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CustoInterface;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.ProdutoSugestao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.processa.ProcessaSangriaSuprimento;

public class BuscarProdutosPedidoCompraRN extends AbstractRegraNegocioSimplificada {

    private static BuscarProdutosPedidoCompraRN instance;

    public static BuscarProdutosPedidoCompraRN getInstance() {
        if (instance == null) {
            instance = new BuscarProdutosPedidoCompraRN();
        }
        return instance;
    }

    public List<ProdutoSugestao> buscarPorFornecedor(Sessao sessao, Long id, Boolean orderByDesc, int periodo, Boolean inInsumo, boolean ignoraTotalmenteAtendidos) throws UnicoMensagemUsuarioException {
        List<ProdutoSugestao> result = new LinkedList<>();
        if (id != null) {
            // The period is counted in 30-day units, with 0 treated as 1: periodo 0 asks for 30
            // days and periodo 3 for 90. The session's branch is passed as the query's branch.
            List<HashMap<String, Object>> list = ProdutoRN.getInstance().buscaListaSugestaoCompras(sessao, id, null, orderByDesc, null, null, (periodo == 0 ? 1 : periodo) * 30, inInsumo, true, null, null, sessao.getFilial(), null, false, ignoraTotalmenteAtendidos, false, true, false, null, null, null);
            for (HashMap<String, Object> mapa : list) {
                // Each row must hold a Produto under this key; a missing one fails at getId.
                Produto produto = (Produto) mapa.get(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
                CustoInterface modelCusto = CustoFactory.getCusto(produto.getId(),sessao.getFilial());
                // The purchase price is used when it is set and non-zero, otherwise the model's
                // cost. It is rounded HALF_EVEN to the product's cost decimals, so 10.125 at two
                // places becomes 10.12.
                BigDecimal precoCusto = (!Util.bigDecimalNullOrZero(modelCusto.getPrecoCompra()) ? modelCusto.getPrecoCompra() : modelCusto.getCusto())
                        .setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN);
                // Every supplier suggestion is tied to the session's branch id and code.
                ProdutoSugestao item = new ProdutoSugestao(true,
                        produto.getCodigo(),
                        produto,
                        produto.getNome(),
                        precoCusto,
                        (BigDecimal) mapa.get(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")),
                        (BigDecimal) mapa.get(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("")),
                        (BigDecimal) mapa.get(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")),
                        sessao.getFilial().getId(),
                        sessao.getFilial().getCodigo());
                // The id is copied from the product after construction.
                item.setId(produto.getId());
                result.add(item);
            }
            // sort(null) uses natural ordering, so ProdutoSugestao must be Comparable or a
            // ClassCastException follows.
            result.sort(null);
        } else {
            // A null supplier id is rejected with a user-message exception instead of producing an
            // empty list.
            throw new UnicoMensagemUsuarioException(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        }
        return result;
    }

    public List<ProdutoSugestao> buscarPorGrupo(Sessao sessao, Long idGrupo, Boolean ignorarSemPreco, int periodo, boolean ignoraTotalmenteAtendidos, List<Filial> filiais) throws UnicoMensagemUsuarioException {
        List<ProdutoSugestao> result = new LinkedList<>();
        // Unlike the supplier path, a null group id returns an empty list without an error.
        if (idGrupo != null) {
            Long idFilial = sessao.getFilial().getId();

            // Produtos do grupo
            List<Produto> produtos = ProdutoRN.getInstance().buscarListaPorGrupo(idGrupo);
            Map<String, BigDecimal> mapPrecosUnitarios = new HashMap<>();

            // Only the codes of active products go to the price query, so prices are never fetched
            // for inactive ones.
            LinkedList<String> produtosIds = produtos.stream()
                    .filter(produto -> !produto.isInativo())
                    .map(Produto::getCodigo)
                    .collect(Collectors.toCollection(LinkedList::new));

            // Preços unitários por código de produto
            for (HashMap<String, Object> itemPrecoUnitario : ProdutoRN.getInstance().buscaListaSugestaoCompras(sessao, null, produtosIds, true, null, null, (periodo == 0 ? 1 : periodo) * 30, true, true, null, null, sessao.getFilial(), null, false, ignoraTotalmenteAtendidos, false, true, false, null, null, null)) {
                // Prices are keyed by product code; a later row with the same code overwrites the
                // earlier one.
                mapPrecosUnitarios.put((String) itemPrecoUnitario.get(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("")), (BigDecimal) itemPrecoUnitario.get(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
            }

            // Produtos ativos
            List<Produto> produtosSeparados = produtos.stream()
                    .filter(produto -> !produto.isInativo())
                    .collect(Collectors.toList());

            for (Produto produto : produtosSeparados) {
                CustoInterface modelCusto = CustoFactory.getCusto(produto.getId(),sessao.getFilial());
                // A product with null or zero cost is skipped, even when a purchase price is set.
                if (Util.bigDecimalNullOrZero(modelCusto.getCusto())) {
                    continue;
                }
                BigDecimal precoUnitario = mapPrecosUnitarios.get(produto.getCodigo());
                // ignorarSemPreco is unboxed here, so it must not be null. When it is false,
                // products without a price stay in the list with a null unit price.
                if (ignorarSemPreco && precoUnitario == null) {
                    continue;
                }
                // This is the same cost choice and HALF_EVEN rounding as in the supplier path.
                BigDecimal precoCusto = (!Util.bigDecimalNullOrZero(modelCusto.getPrecoCompra()) ? modelCusto.getPrecoCompra() : modelCusto.getCusto())
                        .setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN);
                // Stock is read only for the session's branch, and this one value is reused for
                // every branch below.
                BigDecimal saldoEstoque = ProdutoRN.getInstance().getSaldoEstoque(sessao,idFilial,produto.getId());

                // With a branch list, one suggestion is added per branch. Each shares cost, stock
                // and price but carries that branch's id and code, and an empty list adds none for
                // this product. With null, a single suggestion uses the session's branch.
                if (filiais != null) {
                    for (Filial filial : filiais) {
                        // The unit price fills both price positions of the suggestion.
                        result.add(new ProdutoSugestao(
                                true,
                                produto.getCodigo(),
                                produto,
                                produto.getNome(),
                                precoCusto,
                                saldoEstoque,
                                precoUnitario,
                                precoUnitario,
                                filial.getId(),
                                filial.getCodigo()));
                    }
                } else {
                    result.add(new ProdutoSugestao(
                            true,
                            produto.getCodigo(),
                            produto,
                            produto.getNome(),
                            precoCusto,
                            saldoEstoque,
                            precoUnitario,
                            precoUnitario,
                            idFilial,
                            sessao.getCodigoFilial()));
                }
            }
            // Natural ordering again, which requires ProdutoSugestao to be Comparable.
            result.sort(null);
        }
        return result;
    }

}
