/*
 * Business rules for the products of a purchase quotation (cotação de compra): saving the product
 * list, building report and screen views, reverting linked purchase requisitions, and ranking or
 * choosing the supplier price items (TomadaPrecoItem) for each product. Most readers start from
 * buscaPorIdCotacaoCompra, which delegates to the DAO, and then enrich the loaded ProdutoCotacao
 * objects with product, branch, supplier and price-take data fetched through other RN singletons.
 * buscarListaTratadaPorIdCotacaoCompra builds the fully linked graph of products, tomadas and
 * items. carregaCotacoesParaAprovacao relies on that graph, then calls escolherMelhorOpcaoCotada
 * and ranquearFornecedoresPeloMelhorValor on it. The small private lookups memoize results in maps
 * that the caller creates per call, so nothing is cached between calls.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BenchmarkUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.CustoInterface;
import br.telnerio.commons.domain.pojo.ProdutoCotacaoEscolha;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompraAprovacao;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.pojo.enuns.EnumTopN;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompra;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoCotacaoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RequisicaoCompraCommonRN;
import br.telnerio.commons.domain.regranegocio.RequisicaoCompraItemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.compras.dao.ProdutoCotacaoDAO;
import br.telnerio.commons.modulo.crm.regranegocio.EntidadeContatoRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

/**
 * Rule class over ProdutoCotacao records; persistence goes through the ProdutoCotacaoDAO handed to
 * the superclass, and gravar, alterar, excluir and buscarPorId come from AbstractRegraNegocio.
 */
public class ProdutoCotacaoRN
        extends AbstractRegraNegocio<ProdutoCotacao, ProdutoCotacaoDAO> {


    public ProdutoCotacaoRN() {
        // Each instance owns a fresh DAO; getInstance is the shared entry point used throughout
        // this class.
        super(new ProdutoCotacaoDAO());
    }

    public static ProdutoCotacaoRN getInstance() {
        // Returns the instance held by PoolRegraNegocio for this class, so calls such as
        // getInstance() inside carregaCotacoesParaAprovacao may run on a different object than
        // this.
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoCotacaoRN.class);
    }

    @Override
    public ProdutoCotacaoDAO getDao() {
        return super.getDao();
    }

    /**
     * Synchronises the stored products of a quotation with produtosLista. Only op 0, op 7, and op
     * 1 with a tipoCotacao other than REQUISITADA do any work; every other combination, and a null
     * or empty list, returns without touching the database. For op 1 tipoCotacao must be non-null,
     * because equals is called on it.
     */
    public void gravarProdutosCotacao(Sessao sessao, int op, List<ProdutoCotacao> produtosLista,
                                      Long idCotacaoCompra, TipoCotacaoCompra tipoCotacao)
            throws UnicoMensagemUsuarioException {

        if (!Util.listNullOrEmpty(produtosLista)) {
            // códigos de operação tratados: 0, 1 e 7
            if (op == 0 || op == 7
                    || (op == 1 && !tipoCotacao.equals(TipoCotacaoCompra.REQUISITADA))) {

                List<ProdutoCotacao> produtosParaInserir = new ArrayList<>();
                // Op 0 only inserts: the helper loads the stored rows itself and returns the
                // incoming products whose produto and filial pair is not stored yet.
                if (op == 0) {
                    produtosParaInserir = buscaProdutoCotacaoParaInclusao(idCotacaoCompra, produtosLista, null);
                }

                // Ops 1 and 7 do a full merge. The new rows are computed first, then stored rows
                // missing from the list are passed to excluirNaoContidos, and the remaining
                // matches are updated.
                if (op == 1 || op == 7) {
                    List<ProdutoCotacao> produtosBanco = this.buscaPorIdCotacaoCompra(idCotacaoCompra);

                    produtosParaInserir = buscaProdutoCotacaoParaInclusao(idCotacaoCompra, produtosLista, produtosBanco);

                    excluirNaoContidos(produtosBanco, produtosLista, sessao);

                    // Price-take items are pruned only when the stored list is longer than the
                    // incoming one. A list of equal or greater size that swaps products leaves
                    // their TomadaPrecoItem rows untouched.
                    if (produtosBanco.size() > produtosLista.size()) {
                        final List<TomadaPrecoItem> itemsTomada = TomadaPrecoItemRN.getInstance()
                                .buscaPorIdCotacao(idCotacaoCompra);
                        // Removed products are matched by idProduto alone, ignoring filial. For
                        // example, stored products 10 and 20 against an incoming list holding only
                        // 10 give removidos = [20], and every tomada item of product 20 in this
                        // quotation is deleted.
                        final List<Long> removidos = produtosBanco.stream()
                                .filter(cotacao -> produtosLista.stream()
                                        .noneMatch(cotacao2 -> cotacao2.getIdProduto().equals(cotacao.getIdProduto())))
                                .map(ProdutoCotacao::getIdProduto).collect(Collectors.toList());

                        final List<TomadaPrecoItem> tomadaaExcluir = itemsTomada.stream()
                                .filter(tomada -> removidos.contains(tomada.getIdProduto())).collect(Collectors.toList());
                        TomadaPrecoItemRN.getInstance().excluirLista(sessao, tomadaaExcluir);
                    }

                    // Each incoming product that matches a stored row on both idProduto and
                    // idFilial takes that row's id and is saved with alterar. The first match wins
                    // if several stored rows share the pair.
                    for (ProdutoCotacao produtoCotacao : produtosLista) {
                        final Optional<ProdutoCotacao> optionalProdutoBanco = produtosBanco.stream()
                                .filter(produtoBanco -> produtoBanco.getIdProduto().equals(produtoCotacao.getIdProduto())
                                        && produtoBanco.getIdFilial().equals(produtoCotacao.getIdFilial()))
                                .findFirst();
                        if (optionalProdutoBanco.isPresent()) {
                            produtoCotacao.setId(optionalProdutoBanco.get().getId());
                            produtoCotacao.setIdCotacaoCompra(idCotacaoCompra);
                            this.alterar(produtoCotacao, sessao);
                        }
                    }
                }
                // New rows are written after the deletions and updates, with the quotation id set
                // and op 0 passed to gravar.
                for (ProdutoCotacao produtoInserir : produtosParaInserir) {
                    produtoInserir.setIdCotacaoCompra(idCotacaoCompra);
                    this.gravar(0, produtoInserir, sessao);
                }
            }
        }
    }

    /**
     * Returns the incoming products that have no stored row with the same idProduto and idFilial.
     * When produtosBanco is null or empty, the stored rows are reloaded by quotation id first.
     */
    private List<ProdutoCotacao> buscaProdutoCotacaoParaInclusao(Long idCotacaoCompra, List<ProdutoCotacao> produtosLista, List<ProdutoCotacao> produtosBanco) {
        List<ProdutoCotacao> produtosParaInserir = new ArrayList<>();
        if (Util.listNullOrEmpty(produtosBanco)) {
            produtosBanco = this.buscaPorIdCotacaoCompra(idCotacaoCompra);
        }

        for (ProdutoCotacao produtoNovo : produtosLista) {
            // Despite its name, the flag is true when no stored row matches, which is exactly the
            // case in which the product is queued for insertion.
            final boolean exists = produtosBanco.stream().noneMatch(produtoBanco -> {
                return produtoBanco.getIdProduto().equals(produtoNovo.getIdProduto())
                        && produtoBanco.getIdFilial().equals(produtoNovo.getIdFilial());
            });
            if (exists) {
                produtosParaInserir.add(produtoNovo);
            }
        }
        return produtosParaInserir;
    }

    /**
     * Builds the report rows of a quotation, one per idProduto, filled with product details from a
     * joined query. When a fornecedor is given, only the products that supplier has tomada items
     * for in this quotation are kept; with no fornecedor, or with none offered, all products are
     * kept.
     */
    public List<ProdutoCotacao> buscaPorIdCotacaoCompraRelatorio(Long idCotacao, EntidadeContato fornecedor) {
        List<Long> idsProdutosFornecedorOferecidos = new ArrayList<>();
        if (fornecedor != null) {
            final List<TomadaPrecoItem> tomadaPrecoItems = TomadaPrecoItemRN.getInstance()
                    .buscaPorEntidadeContato(fornecedor.getId(), idCotacao);
            for (TomadaPrecoItem item : tomadaPrecoItems) {
                idsProdutosFornecedorOferecidos.add(item.getIdProduto());
            }
        }

        final List<ProdutoCotacao> listaProdutosCotacao = this.getDao().buscaPorIdCotacaoCompra(idCotacao);
        Map<Long, ProdutoCotacao> mapProdutoCotacao = new HashMap<>();
        for (ProdutoCotacao cotacao : listaProdutosCotacao) {
            // Rows are merged per idProduto: quantities are summed and variations combined through
            // VariacaoRN. For example, two rows of product 7 for different branches with
            // quantities 2 and 3 become one entry with quantity 5. The first object seen is
            // mutated and kept.
            if (Util.listNullOrEmpty(idsProdutosFornecedorOferecidos) || idsProdutosFornecedorOferecidos.contains(cotacao.getIdProduto())) {
                mapProdutoCotacao.merge(cotacao.getIdProduto(), cotacao, (cotacao1, cotacao2) -> {
                    cotacao1.setQuantidade(cotacao1.getQuantidade().add(cotacao2.getQuantidade()));
                    cotacao1.setVariacao(VariacaoRN.getInstance().agruparVariacoes(cotacao1.getVariacao(), cotacao2.getVariacao()));
                    return cotacao1;
                });
            }
        }

        // The query reads the columns used below from this table and one reference, filtered by
        // the quotation id and, when a supplier filter applies, by the offered product ids with
        // CONTIDO_EM.
        USelect cmd = new USelect(this.getTabela());
        cmd.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        cmd.add(new ColunaSQL("", "",
                ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        cmd.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),
                ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
                TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        cmd.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),
                ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        cmd.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),
                ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
                TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        cmd.add(new ColunaSQL("",
                ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
                TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        cmd.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
                TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),
                ExtratoCfeFactory.IiIIiiiiiiIiiI("")));

        cmd.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));

        cmd.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacao));
        if (!Util.listNullOrEmpty(idsProdutosFornecedorOferecidos)) {
            cmd.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutosFornecedorOferecidos.toArray(new Long[0])));
        }

        final Sql sql = new Sql(cmd);

        sql.executaQuery();

        // Each result row is matched back to its merged entry by product id and overwrites that
        // entry's code, EAN, reference, name and unit, so the last row read for a product wins.
        while (sql.next()) {
            final ProdutoCotacao cotacao = mapProdutoCotacao.get(sql.getLong(ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
            int decimaisUnidadeMedida = sql.getInt(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
            // A zero decimal count falls back to 2, so quantity 5 is shown as 5.00.
            if (decimaisUnidadeMedida == 0) {
                decimaisUnidadeMedida = 2;
            }

            cotacao.setCodigo(sql.getString(""));
            cotacao.setEan(sql.getString(ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
            cotacao.setReferencia(sql.getString(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
            cotacao.setNomeProduto(sql.getString(ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
            // The summed quantity is rounded half-even to the unit's decimals; for example 1.125
            // with 2 decimals becomes 1.12 and 1.135 becomes 1.14.
            cotacao.setQuantidade(cotacao.getQuantidade().setScale(decimaisUnidadeMedida, RoundingMode.HALF_EVEN));
            cotacao.setUnidadeMedida(sql.getString(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        }
        // The cursor is closed only after the loop ends normally; an exception thrown inside the
        // loop skips this call.
        sql.close();

        // Values come from a HashMap, so the order of the returned list is not defined.
        return new ArrayList<>(mapProdutoCotacao.values());
    }

    /**
     * Plain load that keeps the stored ids.
     */
    public List<ProdutoCotacao> buscaPorIdCotacaoCompra(Long idCotacaoCompra) {
        return this.buscarPorIdCotacaoCompra(idCotacaoCompra, false);
    }

    /**
     * Loads every product row of the quotation through the DAO. With resetarIds, the id of each
     * returned object is set to null in memory, while the stored rows stay unchanged.
     */
    public List<ProdutoCotacao> buscarPorIdCotacaoCompra(Long idCotacaoCompra, boolean resetarIds) {
        final List<ProdutoCotacao> listaProdutoCotacao = this.getDao().buscaPorIdCotacaoCompra(idCotacaoCompra);
        if (resetarIds) {
            listaProdutoCotacao.forEach(prodCotacao -> prodCotacao.setId(null));
        }
        return listaProdutoCotacao;
    }


    /**
     * Convenience overload that keeps ids, consults prices and loads the tomada items.
     */
    public List<ProdutoCotacao> buscarListaTratadaPorIdCotacaoCompra(Sessao sessao, Long idCotacaoCompra) {
        return this.buscarListaTratadaPorIdCotacaoCompra(sessao, idCotacaoCompra,
                false, true, true);
    }

    /**
     * Loads a quotation's products, tomadas and tomada items and links them into one graph.
     * Product, branch, supplier, cost and price data are filled in, each tomada's prices are
     * computed in bulk, and each product receives the tomadas that quote it. limparIds is
     * forwarded to every loader; consultarPrecos and buscarTomadaItens switch the two costly
     * parts. With buscarTomadaItens false, every tomada ends with an empty item list, so no
     * product receives tomadas.
     */
    public List<ProdutoCotacao> buscarListaTratadaPorIdCotacaoCompra(Sessao sessao, Long idCotacaoCompra,
                                                                     boolean limparIds,
                                                                     boolean consultarPrecos,
                                                                     boolean buscarTomadaItens) {
        // Four branch properties read once per call and passed unchanged to calculaPrecosEmMassa.
        // The percentage is rounded half-even to 2 decimals.
        final boolean habilitaAlcadas = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 956);
        final boolean habilitaConversaoUnidades = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 957);
        final boolean habilitaOrdenacaoAvancadaCotacao = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 958);
        final BigDecimal percentualAlcadas = PropriedadeRN.getInstance().getPropriedadeBigDecimal(sessao.getFilial(), 959).setScale(2, RoundingMode.HALF_EVEN);

        List<ProdutoCotacao> listaProdutoCotacao = this.buscarPorIdCotacaoCompra(idCotacaoCompra, limparIds);
        final List<TomadaPreco> listaTomadaPrecoCotacao = TomadaPrecoRN.getInstance().buscaPorIdCotacaoCompra(idCotacaoCompra, limparIds);
        final List<TomadaPrecoItem> listaTomadaPrecoItem = buscarTomadaItens ? TomadaPrecoItemRN
                .getInstance().buscaPorIdCotacao(idCotacaoCompra, limparIds) : new ArrayList<>();

        // Items are attached to their tomada by idTomadaPreco. An item whose tomada is not in this
        // quotation's list is attached nowhere and is skipped by all later steps.
        for (TomadaPreco tomadaPreco : listaTomadaPrecoCotacao) {
            final List<TomadaPrecoItem> itens = listaTomadaPrecoItem
                    .stream().filter(item -> item.getIdTomadaPreco().equals(tomadaPreco.getId()))
                    .collect(Collectors.toList());
            tomadaPreco.setTomadaPrecoItens(itens);
        }

        List<Long> idsProdutos = listaProdutoCotacao.stream().map(ProdutoCotacao::getIdProduto).collect(Collectors.toList());
        // One bulk lookup of current product data for all ids, used by both loops below instead of
        // a query per product.
        Map<Long, Map<String, Object>> dadosAtuaisParaCarregarCotacao = ProdutoRN.getInstance().buscaDadosAtuaisCarregarCotacao(idsProdutos);

        // Memo maps for branch codes, contact names and supplier data, local to this call.
        Map<Long, String> filiaisMap = new HashMap<>();
        Map<Long, String> entidadeContatosMap = new HashMap<>();
        Map<Long, Map<String, Object>> fornecedoresMap = new HashMap<>();

        Map<Long, Map<String, Integer>> decimaisPorIdProdutoMap = new HashMap<>();
        Map<Long, BigDecimal> precosPorProduto = new HashMap<>();
        List<Long> idsTomadaPreco = listaTomadaPrecoCotacao.stream().map(TomadaPreco::getId).collect(Collectors.toList());

        // Maps tomada id to purchase order id; it is used only for items that end up chosen.
        Map<Long, Long> mapPedidos = TomadaPrecoPedidoCompraRN.getInstance().buscaMapIdsPedidoCompra(idsTomadaPreco);

        for (ProdutoCotacao produto : listaProdutoCotacao) {

            // When enabled, the sale price is kept per product for calculaPrecosEmMassa, and the
            // acquisition cost is rounded to the cost's own decimal places.
            if (consultarPrecos) {
                ConsultaPrecoProduto consultaPrecoProduto = new ConsultaPrecoProduto(sessao.getFilial(), produto.getIdProduto(), null);
                ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(consultaPrecoProduto);
                precosPorProduto.put(produto.getIdProduto(), produtoPreco.getPreco());

                CustoInterface custo = CustoFactory.getCusto(produto.getIdProduto(), sessao.getFilial());
                produto.setCustoAquisicao(custo.getCusto().setScale(custo.getCasasDecimais(), RoundingMode.HALF_EVEN));
            }

            produto.setCodigoFilial(buscaCodigoFilial(filiaisMap, produto.getIdFilial()));

            produto.setAnaliseDetalhadaItem(CotacaoAnaliseCompraDetalhadaItemRN.getInstance().buscaPorCotacaoProduto(
                    idCotacaoCompra, produto.getIdProduto()));

            if (!Util.stringNullOrEmpty(produto.getVariacao())) {
                produto.setDescricaoVariacao(VariacaoRN.getInstance()
                        .getDescricaoPorVariacoesQuantidade(produto.getIdProduto(), produto.getVariacao()));
            }

            // Products missing from the bulk data keep their loaded code, name and quantity scale
            // and get no decimals entry, so their tomada items fall back to 2 decimals below.
            Map<String, Object> dadosProduto = dadosAtuaisParaCarregarCotacao.get(produto.getIdProduto());
            if (dadosProduto != null) {
                produto.setCodigo((String) dadosProduto.getOrDefault("", ""));
                produto.setNomeProduto((String) dadosProduto.getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), ""));
                produto.setQuantidade(produto.getQuantidade().setScale((Integer) dadosProduto
                        .getOrDefault(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 2), RoundingMode.HALF_EVEN));
                produto.setEan(dadosProduto.getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), "").toString());

                // Three decimal counts per product, each defaulting to 2 when absent. The map is
                // stored per product id, so the tomada loop can read it without another query.
                Map<String, Integer> decimaisPorIdProduto = new HashMap<>();
                decimaisPorIdProduto.put(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), (Integer) dadosProduto
                        .getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), 2));
                decimaisPorIdProduto.put(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),
                        (Integer) dadosProduto.getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), 2));
                decimaisPorIdProduto.put(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),
                        (Integer) dadosProduto.getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), 2));

                decimaisPorIdProdutoMap.put(produto.getIdProduto(), decimaisPorIdProduto);

                produto.setDecimaisUN((Integer) decimaisPorIdProduto.get(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));

            }

        }

        // Runs after the product loop, because it needs the decimals and acquisition costs that
        // loop filled in.
        for (TomadaPreco tomada : listaTomadaPrecoCotacao) {
            for (TomadaPrecoItem tomadaPrecoItem : tomada.getTomadaPrecoItens()) {
                // An unknown product gets an empty map, which makes every decimal count below
                // default to 2.
                Map<String, Integer> decimaisPorIdProduto =
                        decimaisPorIdProdutoMap.getOrDefault(tomadaPrecoItem.getIdProduto(), new HashMap<>());

                // The quoted price is rounded half-even to the product's price decimals, for
                // example 12.345 with 2 decimals becomes 12.34.
                tomadaPrecoItem.setPreco(tomadaPrecoItem.getPreco().setScale((Integer) decimaisPorIdProduto
                        .getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), 2), RoundingMode.HALF_EVEN));

                tomadaPrecoItem.setDecimaisPreco((Integer) decimaisPorIdProduto
                        .getOrDefault(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 2));
                tomadaPrecoItem.setDecimaisCusto((Integer) decimaisPorIdProduto
                        .getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), 2));
                tomadaPrecoItem.setDecimaisQtd((Integer) decimaisPorIdProduto
                        .getOrDefault(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 2));

                Map<String, Object> dadosProduto = dadosAtuaisParaCarregarCotacao
                        .get(tomadaPrecoItem.getIdProduto());
                if (dadosProduto != null) {
                    tomadaPrecoItem.setCodigoProduto((String) dadosProduto.getOrDefault("", ""));
                    tomadaPrecoItem.setNomeProduto((String) dadosProduto.getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
                            TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
                }

                // Supplier data is memoized per supplier id. An empty map, returned for a missing
                // supplier or id, skips all supplier-dependent fields, including the observations,
                // the acquisition cost and the order code.
                Map<String, Object> dadosFornecedor = buscaInformacaoFornecedor(fornecedoresMap, tomadaPrecoItem.getIdFornecedor());
                if (!dadosFornecedor.isEmpty()) {
                    tomadaPrecoItem.setCodigoFornecedor((String) dadosFornecedor.getOrDefault("", ""));
                    tomadaPrecoItem.setEstadoFornecedor(dadosFornecedor.getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), "").toString());
                    tomadaPrecoItem.setPedidoMinimo((BigDecimal) dadosFornecedor.getOrDefault(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), BigDecimal.ZERO));
                    tomadaPrecoItem.setObservacaoTomadaPreco(tomada.getObservacaoCotador());
                    tomadaPrecoItem.setObservacaoConcatenada(montaObservacao(tomada.getObservacaoCotador(), tomadaPrecoItem.getObservacaoCotador()));

                    // The acquisition cost is copied from the first product of this quotation with
                    // the same idProduto, or zero if none matches. It is non-zero only when
                    // consultarPrecos was true.
                    tomadaPrecoItem.setCustoAquisicao(listaProdutoCotacao.stream().filter(produto -> produto.getIdProduto().equals(tomadaPrecoItem.getIdProduto()))
                            .map(ProdutoCotacao::getCustoAquisicao).findFirst().orElse(BigDecimal.ZERO));

                    // The supplier name is chosen from different fields of the supplier data
                    // depending on whether the person type equals JURIDICA and on whether a
                    // further field is empty. A missing person type counts as JURIDICA.
                    int tipoPessoa = (Integer) dadosFornecedor.getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), TipoPessoa.JURIDICA.getId());
                    tomadaPrecoItem.setNomeFornecedor(TipoPessoa.JURIDICA.getId().intValue() == tipoPessoa
                            ? (!Util.stringNullOrEmpty((String) dadosFornecedor.getOrDefault(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), ""))
                            ? (String) dadosFornecedor.getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""))
                            : (String) dadosFornecedor.getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""))) :
                            (String) dadosFornecedor.getOrDefault(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));

                    // Only chosen items of a tomada that belongs to a quotation receive the order
                    // code. When no order exists for the tomada, or its code is null or zero, an
                    // empty string is set.
                    if (tomadaPrecoItem.isEscolhido() && !Util.longNullOuZero(tomada.getIdCotacaoCompra())
                            && mapPedidos != null) {
                        Long idPedido = mapPedidos.getOrDefault(tomada.getId(), null);
                        Long codigoPedido = null;

                        if (!Util.longNullOuZero(idPedido)) {
                            codigoPedido = (Long) PedidoCompraRN.getInstance().buscarValorPorID(idPedido, "");
                        }

                        tomadaPrecoItem.setCodigoPedidoCompraGerado(
                                !Util.longNullOuZero(codigoPedido) ? String.valueOf(codigoPedido) : "");
                    }

                }

                // The contact name is resolved for every item and tomada, whether or not supplier
                // data was found.
                tomadaPrecoItem
                        .setNomeEntidadeContato(
                                buscaNomeEntidadeContato(entidadeContatosMap, tomadaPrecoItem.getIdEntidadeContato()));
            }
            tomada
                    .setNomeEntidadeContato(
                            buscaNomeEntidadeContato(entidadeContatosMap, tomada.getIdEntidadeContato()));

            // Bulk price calculation runs once per tomada, after all its items are enriched, so it
            // sees scaled prices, decimals and acquisition costs.
            TomadaPrecoRN.getInstance().calculaPrecosEmMassa(sessao.getFilial(), tomada, habilitaAlcadas,
                    habilitaConversaoUnidades, habilitaOrdenacaoAvancadaCotacao, percentualAlcadas, decimaisPorIdProdutoMap, precosPorProduto);
        }

        // Links each product to every tomada that has at least one item of that product; a tomada
        // quoting several products is shared by all of them.
        for (ProdutoCotacao produto : listaProdutoCotacao) {
            List<TomadaPreco> tomadasPrecoItemProduto = new ArrayList<>();

            for (TomadaPreco tomada : listaTomadaPrecoCotacao) {
                boolean existeNoItem = tomada.getTomadaPrecoItens().stream()
                        .anyMatch(item -> item.getIdProduto().equals(produto.getIdProduto()));

                if (existeNoItem) {
                    tomadasPrecoItemProduto.add(tomada);
                }
            }
            produto.setTomadasPreco(tomadasPrecoItemProduto);
        }
        return listaProdutoCotacao;
    }



    /**
     * Returns the cached branch code, or loads and caches it. A null or zero id returns an empty
     * string, and an empty cached value is looked up again.
     */
    private String buscaCodigoFilial(Map<Long, String> map, Long idFilial) {
        String codigoFilial = "";
        if (!Util.longNullOuZero(idFilial) && Util.stringNullOrEmpty(codigoFilial = (map.get(idFilial)))) {
            codigoFilial = FilialRN.getInstance().buscarValorPorID(idFilial, "").toString();
            map.put(idFilial, codigoFilial);
        }
        return codigoFilial;
    }

    /**
     * Returns the contact's name through a per-call cache. A missing contact yields an empty
     * string, which is stored but still triggers a fresh lookup on the next call, because an empty
     * value counts as not cached.
     */
    private String buscaNomeEntidadeContato(Map<Long, String> map, Long idEntidadeContato) {
        String nomeEntidadeContato = "";
        Object objNomeEntidadeContato;
        if (!Util.longNullOuZero(idEntidadeContato) && Util.stringNullOrEmpty(nomeEntidadeContato = map.get(idEntidadeContato))) {
            objNomeEntidadeContato = EntidadeContatoRN.getInstance().buscarValorPorID(idEntidadeContato, ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
            nomeEntidadeContato = objNomeEntidadeContato != null ? objNomeEntidadeContato.toString() : "";
            map.put(idEntidadeContato, nomeEntidadeContato);
        }
        return nomeEntidadeContato;
    }
    /**
     * Joins the tomada observation and the item observation with a separator only when both are
     * present. For example, tomada "A" with item "B" gives A, separator, B; item "B" alone gives
     * "B"; neither gives "".
     */
    private String montaObservacao(String observacaoTomada,
                                   String observacaoTomadaPrecoItem) {
        String observacao = !Util.stringNullOrEmpty(observacaoTomada) ? observacaoTomada : "";
        if(!Util.stringNullOrEmpty(observacaoTomadaPrecoItem)) {
            if(!Util.stringNullOrEmpty(observacao)) {
                observacao = new StringBuilder(observacao).append(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")).toString();
            }
            observacao = new StringBuilder(observacao).append(observacaoTomadaPrecoItem).toString();
        }
        return observacao;
    }

    /**
     * Returns supplier data through a per-call cache. A null or zero id, a null query result, or a
     * result without this id all yield a new empty map, which callers detect with isEmpty.
     */
    private Map<String, Object> buscaInformacaoFornecedor(
            Map<Long, Map<String, Object>> fornecedoresMap, Long idFornecedor) {

        Map<String, Object> dadosFornecedor = new HashMap<>();
        if (!Util.longNullOuZero(idFornecedor)
                && (dadosFornecedor = fornecedoresMap.get(idFornecedor)) == null) {
            Map<Long, Map<String, Object>> resultado = EntidadeRN.getInstance()
                    .buscaDadosAtuaisFornecedorCarregarCotacao(idFornecedor);
            // When the result map lacks the id, null is cached for it, and the next call for that
            // supplier queries again.
            if (resultado != null) {
                dadosFornecedor = resultado.get(idFornecedor);
                fornecedoresMap.put(idFornecedor, dadosFornecedor);
            }
        }

        return dadosFornecedor != null ? dadosFornecedor : new HashMap<>();
    }

    /**
     * Deletes the product rows of a quotation one at a time through excluir, so any per-record
     * rules in that method run for each row.
     */
    public void excluiProdutosPorIdCotacao(Sessao sessao, Long idCotacaoCompra)
            throws UnicoMensagemUsuarioException {
        List<ProdutoCotacao> listaProdutos = this.getDao().buscaPorIdCotacaoCompra(idCotacaoCompra);
        if (listaProdutos != null) {
            for (ProdutoCotacao produto : listaProdutos) {
                this.excluir(produto, sessao);
            }
        }
    }

    /**
     * Undoes requisition processing for a quotation: for each product row, every requisition item
     * linked to it is unlinked and reopened, then the requisitions of those items are set back to
     * ABERTA.
     */
    public void estornarProcessamentoRequisicaoCompraPorCotacao(Sessao sessao, Long idCotacaoCompra)
            throws UnicoMensagemUsuarioException {
        for (ProdutoCotacao produtoCotacao : this.getDao().buscaPorIdCotacaoCompra(idCotacaoCompra)) {
            // The set is rebuilt per product, so the status update runs once per product with only
            // that product's requisitions, possibly with an empty set.
            HashSet<Long> idsRequisicaoCompra = new HashSet<>();

            for (RequisicaoCompraItem itemProcessado : RequisicaoCompraItemCommonRN.getInstance().buscarPorProdutoCotacao(produtoCotacao.getId())) {
                idsRequisicaoCompra.add(itemProcessado.getIdRequisicaoCompra());

                itemProcessado.setIdProdutoCotacao(null);
                itemProcessado.setStatusItem(StatusRequisicaoCompraItem.ABERTO);
                RequisicaoCompraItemCommonRN.getInstance().alterar(itemProcessado, sessao);
            }

            RequisicaoCompraCommonRN.getInstance().atualizaStatusRequisicaoCompra(sessao, idsRequisicaoCompra,
                    StatusRequisicaoCompra.ABERTA);
        }
    }

    /**
     * The DAO returns only ids; each row is then loaded separately with buscarPorId, one lookup
     * per open item, and the result is cast to ProdutoCotacao.
     */
    public List<ProdutoCotacao> buscarItensEmAbertoPorProduto(Long idProduto, Long idFilial) {
        List<ProdutoCotacao> listaProdutoCotacao = new ArrayList<>();
        List<Long> idsProdutoCotacao = this.getDao().buscarItensEmAbertoPorProduto(idProduto, idFilial);
        if (!Util.listNullOrEmpty(idsProdutoCotacao)) {
            for (Long idProdutoCotacao : idsProdutoCotacao) {
                listaProdutoCotacao.add((ProdutoCotacao) this.buscarPorId(idProdutoCotacao));
            }
        }
        return listaProdutoCotacao;
    }

    /**
     * Builds the approval rows of a quotation: one row per product and ranked tomada item, with
     * products ordered by name and items by ranking. The graph is loaded with the default options,
     * deduplicated by idProduto, optionally given an automatic best choice, then ranked and
     * filtered with rankingFornecedor.
     */
    public List<CotacaoCompraAprovacao> carregaCotacoesParaAprovacao(Sessao sessao, Long idCotacaoCompra, boolean escolherMelhorValor, boolean incluirTomadasComValorZerado, EnumTopN rankingFornecedor) {

        List<CotacaoCompraAprovacao> produtosCotacao = new ArrayList<>();
        List<ProdutoCotacao> produtosSemRepeticao = new ArrayList<>();
        for (ProdutoCotacao produto : getInstance().buscarListaTratadaPorIdCotacaoCompra(sessao, idCotacaoCompra)) {

            // Keeps the first product per idProduto, so a product quoted for several branches
            // appears once, with the items and tomadas of its first row.
            if (produtosSemRepeticao.stream().noneMatch(prod -> prod.getIdProduto().equals(produto.getIdProduto()))) {
                produtosSemRepeticao.add(produto);
            }
        }

        // When requested, the chosen flags of each product's items are recomputed from scratch,
        // discarding earlier choices. Each product is timed with BenchmarkUtil under its id.
        if (escolherMelhorValor) {
            for (ProdutoCotacao item : produtosSemRepeticao) {
                final String produtoKey = item.getIdProduto().toString();
                BenchmarkUtil.iniciarBenchmark(produtoKey);
                escolherMelhorOpcaoCotada(item.getTomadaPrecoItens(), item.getTomadasPreco());
                BenchmarkUtil.finalizarBenchmark(produtoKey);
            }
        }
        // A product counts as selected when at least one of its items is chosen; the check runs
        // whether or not the automatic choice ran.
        produtosSemRepeticao.forEach(produto -> produto.setSelecionado(produto.getTomadaPrecoItens().stream().anyMatch(TomadaPrecoItem::isEscolhido)));

        List<TomadaPrecoItem> itensRanqueados = new ArrayList<>();
        // Products are sorted by name, which must be non-null for the comparator. Ranking is
        // recomputed whenever the last ranked list holds no item of the current product, which
        // after deduplication is every product.
        for (ProdutoCotacao produto : produtosSemRepeticao.stream().sorted(Comparator.comparing(ProdutoCotacao::getNomeProduto)).distinct().collect(Collectors.toList())) {
            if (itensRanqueados.stream().noneMatch(item -> item.getIdProduto().equals(produto.getIdProduto()))) {
                itensRanqueados = ranquearFornecedoresPeloMelhorValor(produto, incluirTomadasComValorZerado, rankingFornecedor);
            }

            // Each surviving ranked item of the product becomes one approval row, carrying the
            // item's price, cost and quantity decimals.
            for (TomadaPrecoItem item : itensRanqueados) {
                if (item.getIdProduto().equals(produto.getIdProduto())) {
                    CotacaoCompraAprovacao cotacaoCompraAprovacao = new CotacaoCompraAprovacao(produto, item);
                    cotacaoCompraAprovacao.setDecimaisPreco(item.getDecimaisPreco());
                    cotacaoCompraAprovacao.setDecimaisCusto(item.getDecimaisCusto());
                    cotacaoCompraAprovacao.setDecimaisQtd(item.getDecimaisQtd());

                    produtosCotacao.add(cotacaoCompraAprovacao);
                }
            }
        }
        return produtosCotacao;
    }

    /**
     * Ranks a product's tomada items from cheapest net price upward, 1, 2, 3 and so on, with ties
     * broken by delivery days. Items with a zero or null net price get 99999. The result is then
     * cut to rankingFornecedor when it is given and sorted by ranking. A null product yields an
     * empty list.
     */
    public List<TomadaPrecoItem> ranquearFornecedoresPeloMelhorValor(ProdutoCotacao produtoRanqueado, boolean incluirTomadasComValorZerado, EnumTopN rankingFornecedor) {
        List<TomadaPrecoItem> tomadaPrecoItemList = new ArrayList<>();

        if (produtoRanqueado != null) {
            tomadaPrecoItemList = produtoRanqueado.getTomadaPrecoItens();
            // Unless zero prices are allowed, items whose quoted price equals zero are removed
            // from the list returned by getTomadaPrecoItens before ranking.
            if (!incluirTomadasComValorZerado) {
                tomadaPrecoItemList.removeIf(tomadaPrecoItem -> BigDecimal.ZERO.compareTo(tomadaPrecoItem.getPreco()) == 0);
            }

            List<ProdutoCotacaoEscolha> produtoCotacaoEscolhaList = new ArrayList<>();
            // One selection record per item, carrying the net price and the delivery term of its
            // tomada. The delivery days stay unset when the tomada is not among the product's
            // tomadas.
            for (TomadaPrecoItem precoItem : tomadaPrecoItemList.stream()
                    .sorted(Comparator.comparing(TomadaPrecoItem::getIdProduto).thenComparing(TomadaPrecoItem::getPreco))
                    .collect(Collectors.toList())) {

                ProdutoCotacaoEscolha item = new ProdutoCotacaoEscolha();
                item.setIdProduto(precoItem.getIdProduto());
                item.setIdFornecedor(precoItem.getIdFornecedor());
                item.setPrecoLiquido(precoItem.getPrecoLiquido());
                item.setIdTomadaPrecoItem(precoItem.getId());

                Optional<TomadaPreco> tomadaPreco = produtoRanqueado.getTomadasPreco().stream()
                        .filter(tomada -> tomada.getId().equals(precoItem.getIdTomadaPreco()))
                        .findFirst();
                tomadaPreco.ifPresent(preco -> item.setDiasFrete(preco.getPrazoEntrega()));

                produtoCotacaoEscolhaList.add(item);
            }

            // The counter restarts at 1 whenever the product id changes. For example, net prices
            // 8, 10 and 10 with 2 and 5 delivery days give rankings 1 (price 8), 2 (price 10, 2
            // days) and 3 (price 10, 5 days).
            int rankingAtual = 0;
            Long rankingProduto = 0L;
            for (ProdutoCotacaoEscolha item : produtoCotacaoEscolhaList.stream()
                    .sorted(Comparator.comparing(ProdutoCotacaoEscolha::getIdProduto)
                            .thenComparing(ProdutoCotacaoEscolha::getPrecoLiquido)
                            .thenComparing(ProdutoCotacaoEscolha::getDiasFrete)).collect(Collectors.toList())) {

                if (!Util.bigDecimalNullOrZero(item.getPrecoLiquido())) {
                    // rankingProduto starts at 0, so the first priced item of any product with a
                    // non-zero id gets rank 1.
                    rankingAtual = rankingProduto.equals(item.getIdProduto()) ? rankingAtual + 1 : 1;
                    rankingProduto = item.getIdProduto();

                    final int finalRanking = rankingAtual;
                    tomadaPrecoItemList.stream().filter(x -> x.getId().equals(item.getIdTomadaPrecoItem()) &&
                            x.getIdProduto().equals(item.getIdProduto())).forEach(x -> x.setRankingFornecedor(finalRanking));

                } else {
                    // itens sem preço ficam no fim do ranking
                    tomadaPrecoItemList.stream().filter(x -> x.getId().equals(item.getIdTomadaPrecoItem()) &&
                            x.getIdProduto().equals(item.getIdProduto())).forEach(x -> x.setRankingFornecedor(99999));
                }
            }

            // Keeps only the items whose ranking is at or below the enum id, so items ranked 99999
            // survive only a limit at least that high.
            if (rankingFornecedor != null) {
                tomadaPrecoItemList = tomadaPrecoItemList.stream()
                        .filter(x -> x.getRankingFornecedor() <= rankingFornecedor.getId()).collect(Collectors.toList());
            }
            // This final sort orders the returned items by rank; for a null limit it includes the
            // 99999 entries, which land at the end.
            tomadaPrecoItemList.sort(Comparator.comparing(TomadaPrecoItem::getRankingFornecedor));
        }
        return tomadaPrecoItemList;
    }

    /**
     * Marks, per product, the single item with the lowest non-zero net price as chosen, breaking
     * ties by the shortest delivery term of its tomada. All flags are cleared first, so a product
     * whose items are all zero-priced or null-priced ends with none chosen.
     */
    public void escolherMelhorOpcaoCotada(List<TomadaPrecoItem> itensRcotacao, List<TomadaPreco> tomadasRcotacao) {
        if (!Util.listNullOrEmpty(itensRcotacao)) {
            itensRcotacao.forEach(item -> item.setEscolhido(false));
            // Sorts the caller's list in place, with zero prices after the others; the chosen item
            // is decided by the stream sort below, not by this order.
            itensRcotacao.sort((o1, o2) -> {
                if (o1.getPrecoLiquido().compareTo(o2.getPrecoLiquido()) == 0) {
                    return 0;
                }
                if ((o1.getPrecoLiquido().compareTo(BigDecimal.ZERO) != 0 && o1.getPrecoLiquido().compareTo(o2.getPrecoLiquido()) < 0)
                        || o2.getPrecoLiquido().compareTo(BigDecimal.ZERO) == 0) {
                    return -1;
                }
                return 1;
            });

            List<ProdutoCotacaoEscolha> produtoCotacaoEscolhaList = new ArrayList<>();
            for (TomadaPrecoItem tomadaPrecoItem : itensRcotacao) {
                // Items without a net price are excluded here, so they can never be chosen.
                if (!Util.bigDecimalNullOrZero(tomadaPrecoItem.getPrecoLiquido())) {
                    ProdutoCotacaoEscolha item = new ProdutoCotacaoEscolha();
                    item.setIdTomadaPrecoItem(tomadaPrecoItem.getId());
                    item.setIdProduto(tomadaPrecoItem.getIdProduto());
                    item.setPrecoLiquido(tomadaPrecoItem.getPrecoLiquido());
                    for (TomadaPreco tomadaPreco : tomadasRcotacao) {
                        if (tomadaPreco.getId().equals(tomadaPrecoItem.getIdTomadaPreco())) {
                            item.setDiasFrete(tomadaPreco.getPrazoEntrega());
                            break;
                        }
                    }
                    produtoCotacaoEscolhaList.add(item);
                }
            }

            List<Long> produtosTratados = new ArrayList<>();
            // Cheapest first, then fewest delivery days. For example, item A at 10 with 3 days,
            // item B at 10 with 2 days and item C at 0 mark only B as chosen.
            for (ProdutoCotacaoEscolha item : produtoCotacaoEscolhaList.stream()
                    .sorted(Comparator.comparing(ProdutoCotacaoEscolha::getPrecoLiquido)
                            .thenComparing(ProdutoCotacaoEscolha::getDiasFrete))
                    .collect(Collectors.toList())) {
                // Only the first entry per product is applied; a later entry of the same product,
                // even with equal price and days, is ignored.
                if (!produtosTratados.contains(item.getIdProduto())) {
                    for (TomadaPrecoItem tomadaPrecoItem : itensRcotacao) {

                        if (tomadaPrecoItem.getId().equals(item.getIdTomadaPrecoItem())) {
                            tomadaPrecoItem.setEscolhido(true);
                        }

                    }
                    produtosTratados.add(item.getIdProduto());
                }
            }
        }
    }
}
