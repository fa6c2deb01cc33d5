/*
 * Loads the product rows saved for a stock closing, checks each row against its stored hash, and
 * turns the rows into costed values for inventory reports. buscaProdutosPorFechamento fetches rows
 * from the DAO and sets a hash flag from getStringObjeto. In base-date mode it also fills
 * variation descriptions, rescales quantity and cost, and sorts. filtrarRecalcularProdutos picks a
 * cost column per TipoCalculoCusto and recomputes totals on the same objects.
 * converteFechamentoParaInventarioValorizado builds InventarioValorizado entries, taking costs
 * from the rows or, with GESTAO_CUSTO_PRECO active, from InventarioValorizadoRN.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.Visualizador;
import br.telnerio.commons.domain.dao.FechamentoEstoqueProdutoDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.ProdutoValorizado;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.estoque.FechamentoEstoqueProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class FechamentoEstoqueProdutoRN extends AbstractRegraNegocio<FechamentoEstoqueProduto, FechamentoEstoqueProdutoDAO> {

    public FechamentoEstoqueProdutoRN() {
        super(new FechamentoEstoqueProdutoDAO());
    }

    public FechamentoEstoqueProdutoRN(FechamentoEstoqueProdutoDAO dao) {
        super(dao);
    }

    /**
     * Returns the instance held by PoolRegraNegocio rather than building a new one with its own
     * DAO.
     */
    public static FechamentoEstoqueProdutoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FechamentoEstoqueProdutoRN.class);
    }

    /**
     * Passes null as the list of stock locations, so only the single idLocalEstoque filter reaches
     * the DAO.
     */
    public List<FechamentoEstoqueProduto> buscaProdutosPorFechamento(Long idFechamentoEstoque, boolean zerados, boolean tipoCalculoDataBase, List<TipoProduto> tiposProdutos, Long idLocalEstoque) {
        return buscaProdutosPorFechamento(idFechamentoEstoque, zerados, tipoCalculoDataBase, tiposProdutos, null, idLocalEstoque);
    }

    /**
     * tiposProdutos is reduced to its ids; a null or empty list gives an empty id list. The other
     * filters go to the DAO unchanged, and tipoCalculoDataBase only controls the enrichment and
     * sorting done here.
     */
    public List<FechamentoEstoqueProduto> buscaProdutosPorFechamento(Long idFechamentoEstoque, boolean zerados, boolean tipoCalculoDataBase, List<TipoProduto> tiposProdutos, List<Long> idsLocalEstoque, Long idLocal) {
        // Variation lists per product id, so a product with many variation rows queries
        // VariacaoCommonRN once. An empty list is reused, but a stored null reads back as null and
        // triggers another query.
        Map<Long, List<Variacao>> localeCache = new HashMap<>();
        List<String> idsTiposProduto = new ArrayList<>();

        if (!Util.listNullOrEmpty(tiposProdutos)) {
            tiposProdutos.forEach(tipoProduto -> idsTiposProduto.add(tipoProduto.getId()));
        }

        List<FechamentoEstoqueProduto> produtos = getDao().buscaProdutosPorFechamento(idFechamentoEstoque, zerados, idsTiposProduto, idsLocalEstoque, idLocal);

        if (!Util.listNullOrEmpty(produtos)) {
            // hashValido is set on every returned row, whatever the value of tipoCalculoDataBase.
            for (FechamentoEstoqueProduto produto : produtos) {
                // Confere a integridade do registro comparando com o hash gravado
                produto.setHashValido(getStringObjeto(produto).equals(UnicoCrypt.decript(produto.getHash())));

                if (tipoCalculoDataBase) {

                    // Only rows with a positive variation number get a description, matched by
                    // Variacao.getOrdem; with no match the description is left as it came.
                    if (produto.getVariacao() > 0) {
                        List<Variacao> variacaos = localeCache.get(produto.getIdProduto());

                        if (variacaos == null) {
                            variacaos = VariacaoCommonRN.getInstance().buscarListaPorIdProdutoTipo(produto.getIdProduto(), TipoVariacao.TIPO_VARIACAO);
                            localeCache.put(produto.getIdProduto(), variacaos);
                        }

                        if (!Util.listNullOrEmpty(variacaos)) {
                            Optional<Variacao> result = variacaos.stream()
                                    .filter(variacao -> variacao.getOrdem().equals(produto.getVariacao()))
                                    .findFirst();

                            if (result.isPresent()) {
                                produto.setDescricaoVariacao(result.get().getDescricao());
                            }
                        }
                    }


                    // The scale is the larger of the unit's decimals and the count
                    // Util.getCasasDecimais reports for the quantity, so rounding cannot cut
                    // digits already present. With a unit of 2 decimals, a count of 3 keeps 3
                    // places, while a count of 0 turns 5 into 5.00.
                    int ndecimais = produto.getCasasDecimaisUnidade();
                    int decimaisQuantidade = Util.getCasasDecimais(produto.getQuantidade());

                    if (decimaisQuantidade > ndecimais) {
                        ndecimais = decimaisQuantidade;
                    }

                    produto.setQuantidade(produto.getQuantidade().setScale(ndecimais, RoundingMode.HALF_EVEN));
                    // The chosen cost is rounded to the product's decimals, but the total uses the
                    // unrounded cost. Cost 1.2345 with 2 decimals gives 1.23, and with quantity
                    // 3.000 the total is 3.7035, stored as 3.70, not 1.23 × 3 = 3.69.
                    produto.setCustoEscolhido(produto.getCustoNaData().setScale(produto.getCasasDecimais(), RoundingMode.HALF_EVEN));
                    produto.setTotalEscolhido(produto.getCustoNaData().multiply(produto.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN));
                }
            }
        }

        // Sorting happens only in base-date mode; otherwise the DAO's order is kept.
        if (tipoCalculoDataBase) {
            // Ordena por descrição, código e variação do produto
            produtos.sort(new Comparator<FechamentoEstoqueProduto>() {

                // Both arrays are allocated once per sort and overwritten on every compare call,
                // so they hold only the current pair.
                final Comparable<?>[] objs1 = new Comparable[3];
                final Comparable<?>[] objs2 = new Comparable[3];

                @Override
                public int compare(FechamentoEstoqueProduto produto1, FechamentoEstoqueProduto produto2) {
                        objs1[0] = produto1.getDescricaoProduto();
                        objs1[1] = produto1.getCodigoProduto();
                        objs1[2] = produto1.getVariacao();
                        objs2[0] = produto2.getDescricaoProduto();
                        objs2[1] = produto2.getCodigoProduto();
                        objs2[2] = produto2.getVariacao();

                        return Util.compararObjetos(objs1, objs2);
                }
            });
        }
        return produtos;
    }

    /**
     * The session is handed to the DAO, so the deletion runs in the caller's session.
     */
    public void excluirProdutosPorFechamento(Sessao s, Long idFechamentoEstoque) {
        getDao().excluirProdutosPorFechamento(s, idFechamentoEstoque);
    }

    /**
     * Builds the text that must equal the decrypted stored hash. A null object gives null. Any
     * change to the field order, the number formats or the separators makes rows saved earlier
     * fail the hashValido check.
     */
    public String getStringObjeto(FechamentoEstoqueProduto obj) {
        if (obj == null) {
            return null;
        }

        // Ids are joined with "" +, so a null id becomes the text "null", not an empty string.
        String idFechamentoEstoque = "" + obj.getIdFechamentoEstoque();
        String idProduto = "" + obj.getIdProduto();
        // Null and zero variation both become an empty string, so rows without a variation give
        // the same text either way.
        String variacao = Util.intNullOuZero(obj.getVariacao()) ? "" : "" + obj.getVariacao();
        String idLocalEstoque = "" + obj.getIdLocalEstoque();
        // Each amount is formatted with the pattern returned by IiIIiiiiiiIiiI, which keeps the
        // text independent of the BigDecimal's scale.
        String quantidade = Util.formataNumero(obj.getQuantidade(), TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));
        String custoAtual = Util.formataNumero(obj.getCustoAtual(), Visualizador.IiIIiiiiiiIiiI(""));
        String custoNaData = Util.formataNumero(obj.getCustoNaData(), TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));
        String custoMedioAtual = Util.formataNumero(obj.getCustoMedioAtual(), Visualizador.IiIIiiiiiiIiiI(""));
        String custoMedioNaData = Util.formataNumero(obj.getCustoMedioNaData(), TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));

        // The nine fields follow a fixed order: closing, product, variation, location, quantity,
        // current cost, cost on date, current average and average on date. Each one is preceded by
        // the value returned by one of the IiIIiiiiiiIiiI calls.
        return Visualizador.IiIIiiiiiiIiiI("") + idFechamentoEstoque + TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("") + idProduto + Visualizador.IiIIiiiiiiIiiI("") + variacao + TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("") + idLocalEstoque + Visualizador.IiIIiiiiiiIiiI("") + quantidade + TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("") + custoAtual + Visualizador.IiIIiiiiiiIiiI("") + custoNaData + TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("") + custoMedioAtual + Visualizador.IiIIiiiiiiIiiI("") + custoMedioNaData;
    }

    /**
     * Rows whose type is not in tiposProdutos are left out of the returned list, and the kept rows
     * are changed in place. A tipoCalculoCusto matching no branch, null included, keeps the
     * current custoEscolhido and only recomputes the total and the scale.
     */
    public List<FechamentoEstoqueProduto> filtrarRecalcularProdutos(List<FechamentoEstoqueProduto> produtos, TipoCalculoCusto tipoCalculoCusto, List<TipoProduto> tiposProdutos) {
        List<FechamentoEstoqueProduto> recalcular = produtos.stream().filter(p -> tiposProdutos.contains(p.getTipoProduto())).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(recalcular)) {
            for (FechamentoEstoqueProduto produto : recalcular) {
                if (TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA.equals(tipoCalculoCusto)) {
                    produto.setCustoEscolhido(produto.getCustoNaData());
                } else if (TipoCalculoCusto.CUSTO_MEDIO_DATA.equals(tipoCalculoCusto)) {
                    produto.setCustoEscolhido(produto.getCustoMedioNaData());
                } else if (TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.equals(tipoCalculoCusto)) {
                    produto.setCustoEscolhido(produto.getCustoAtual());
                } else if (TipoCalculoCusto.CUSTO_MEDIO_ATUAL.equals(tipoCalculoCusto)) {
                    produto.setCustoEscolhido(produto.getCustoMedioAtual());
                }

                // The total is taken before the cost is rounded. Quantity 10 at 0.125 gives 1.25;
                // the cost then rounds to 0.12 with 2 decimals, although 10 × 0.12 is 1.20.
                produto.setTotalEscolhido(produto.getQuantidade().multiply(produto.getCustoEscolhido()).setScale(2, RoundingMode.HALF_EVEN));
                produto.setCustoEscolhido(produto.getCustoEscolhido().setScale(produto.getCasasDecimais(), RoundingMode.HALF_EVEN));
            }

        }
        return recalcular;
    }


    /**
     * zerados, incluirGrade and tiposProduto are forwarded to
     * InventarioValorizadoRN.buscaProdutos. dataBase is read only when GESTAO_CUSTO_PRECO is
     * active, where it must not be null.
     */
    public List<InventarioValorizado> converteFechamentoParaInventarioValorizado(Long idFilial,
                                                                                 List<FechamentoEstoqueProduto> produtos,
                                                                                 List<TipoProduto> tiposProduto,
                                                                                 TipoCalculoCusto tipoCalculoCusto,
                                                                                 int zerados,
                                                                                 boolean incluirGrade,
                                                                                 LocalDate dataBase) throws UnicoMensagemUsuarioException {

        List<InventarioValorizado> inventariosValorizados = new ArrayList<>();
        // The branch is loaded even when there are no products, so the result is then an empty
        // list.
        Filial filial = FilialRN.getInstance().buscarPorId(idFilial);

        if (!Util.listNullOrEmpty(produtos)) {
            boolean isPrecoCustoAtivo = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
            Map<Long, BigDecimal> custos = null;
            if (isPrecoCustoAtivo) {
                // One map of costs keyed by product id, computed at the very end of dataBase
                // (LocalTime.MAX) for this branch only and for the chosen cost type's numeric id.
                custos = InventarioValorizadoRN.getInstance()
                        .getMapCustoProduto(produtos.stream().map(FechamentoEstoqueProduto::getIdProduto).collect(Collectors.toList()),
                                dataBase.atTime(LocalTime.MAX),
                                Collections.singletonList(filial),
                                tipoCalculoCusto.getIdInt(),
                                null, null);
            }
            // buscaProdutos fills this map keyed by product id; it supplies the product data
            // attached to each entry.
            HashMap<Long, ProdutoValorizado> produtosValorizados = new HashMap<>();
            InventarioValorizadoRN.getInstance().buscaProdutos(filial, produtosValorizados, zerados,
                    null, Collections.singletonList(filial), true, incluirGrade,
                    tiposProduto, null,
                    null, null,null);
            for (FechamentoEstoqueProduto produto : produtos) {
                // Only rows without a variation become entries, so each variation row is skipped.
                if (Util.intNullOuZero(produto.getVariacao())) {
                    // A product missing from the map gives an entry whose ProdutoValorizado is
                    // null.
                    ProdutoValorizado produtoValorizado = produtosValorizados.get(produto.getIdProduto());
                    InventarioValorizado inventarioValorizado = new InventarioValorizado();
                    inventarioValorizado.setProdutoValorizado(produtoValorizado);
                    inventarioValorizado.setIdLocalEstoque(produto.getIdLocalEstoque());
                    inventarioValorizado.setPosse(produto.getPosseItem());
                    inventarioValorizado.setQuantidade(produto.getQuantidade());

                    // Without cost management, the cost column follows the same mapping as
                    // filtrarRecalcularProdutos. A type matching no branch leaves custoUnitario
                    // unset.
                    if (!isPrecoCustoAtivo) {
                        if (TipoCalculoCusto.CUSTO_MEDIO_ATUAL.equals(tipoCalculoCusto)) {
                            inventarioValorizado.setCustoUnitario(produto.getCustoMedioAtual());
                        } else if (TipoCalculoCusto.CUSTO_MEDIO_DATA.equals(tipoCalculoCusto)) {
                            inventarioValorizado.setCustoUnitario(produto.getCustoMedioNaData());
                        } else if (TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.equals(tipoCalculoCusto)) {
                            inventarioValorizado.setCustoUnitario(produto.getCustoAtual());
                        } else if (TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA.equals(tipoCalculoCusto)) {
                            inventarioValorizado.setCustoUnitario(produto.getCustoNaData());
                        }
                    } else {
                        // A product missing from the cost map gets a null unit cost.
                        inventarioValorizado.setCustoUnitario(custos.get(produto.getIdProduto()));
                    }
                    inventariosValorizados.add(inventarioValorizado);
                }
            }
        }
        return inventariosValorizados;
    }
}
