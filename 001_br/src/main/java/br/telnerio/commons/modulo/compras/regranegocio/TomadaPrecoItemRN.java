/*
 * Builds, updates and deletes the price-quote items (TomadaPrecoItem) of a purchase quotation
 * (CotacaoCompra), spreading the quotation's products over the price quotes (TomadaPreco) of each
 * supplier and contact. criaTomadaPrecoItem is the main entry: it picks the products to handle by
 * operation code, turns them into one item per product with quantities summed, gives each price
 * quote its own copy through a two-pass assignment (contacts filtered by product groups first,
 * quotes without a contact taking what is left), and then saves the new items. The price quotes'
 * item lists on the CotacaoCompra are shared, changing state: the association steps fill them and
 * the save loops read them back. The other methods update one product's items, remove price quotes
 * left without items, or pass lookups and deletes through to TomadaPrecoItemDAO.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItemPedidoCompra;
import br.telnerio.commons.domain.pojo.entidade.EntidadeContatoCotacaoGrupo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.compras.dao.TomadaPrecoItemDAO;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeContatoCotacaoGrupoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Business rules for TomadaPrecoItem, persisted through TomadaPrecoItemDAO; the inherited gravar,
 * incluir, alterar and excluir calls do the actual writes.
 */
public class TomadaPrecoItemRN extends AbstractRegraNegocio<TomadaPrecoItem, TomadaPrecoItemDAO> {

    public TomadaPrecoItemRN() {
        super(new TomadaPrecoItemDAO());
    }

    /**
     * Returns the shared instance kept by PoolRegraNegocio; several methods below call through it
     * instead of using this.
     */
    public static TomadaPrecoItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TomadaPrecoItemRN.class);
    }

    public void gravaTomadaPrecoItem(Sessao sessao, CotacaoCompra cotacaoCompra, int operacao) throws UnicoMensagemUsuarioException {
        criaTomadaPrecoItem(sessao, cotacaoCompra, operacao);
    }

    /**
     * Decides whether a product may go to a contact: a null or empty group list means the contact
     * has no group limit and always passes. Otherwise the value fetched for the product through
     * ProdutoRN.buscarValorPorID is used as a hierarchy id, and the product passes only if it is
     * non-null, non-zero and equal to some group's hierarchy id. For example, groups with
     * hierarchies 4 and 9 accept a product whose value is 9 and reject one whose value is 0 or
     * null.
     */
    public boolean validaGrupoProdutoVendedorDoFornecedor(List<EntidadeContatoCotacaoGrupo> gruposContatoCotacao, Long idProduto) {
        boolean validado = Util.listNullOrEmpty(gruposContatoCotacao);
        if (!validado) {
            Long idHierarquia = (Long) ProdutoRN.getInstance().buscarValorPorID(idProduto, ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
            if (!Util.longNullOuZero(idHierarquia)) {
                validado = gruposContatoCotacao.stream().anyMatch(g -> g.getIdHierarquia().equals(idHierarquia));
            }
        }
        return validado;
    }

    /**
     * Merges the quotation products into one item per product id, so the same product listed for
     * several branches becomes a single item: entries with quantities 3 and 5 give one item asking
     * for 8, with their variations merged by VariacaoRN. The supplier quantity starts at zero; the
     * supplier, contact and price quote ids are left for the caller to set.
     */
    private List<TomadaPrecoItem> geraItensParaTomadaPrecoPorProdutoCotacao(List<ProdutoCotacao> produtosCotacao, Long idCotacao) {
        List<TomadaPrecoItem> itens = new ArrayList<>();
        for (ProdutoCotacao produtoCotacao : produtosCotacao) {
            // Linear search over the items built so far, so the merge is quadratic in the number
            // of products.
            TomadaPrecoItem itemAlterado = itens.stream().filter(item -> item.getIdProduto().equals(produtoCotacao.getIdProduto())).findFirst().orElse(null);
            if (itemAlterado == null) {
                TomadaPrecoItem item = new TomadaPrecoItem();
                item.setIdProduto(produtoCotacao.getIdProduto());
                item.setIdCotacaoCompra(idCotacao);
                item.setVariacao(produtoCotacao.getVariacao());
                item.setCodigoProduto(produtoCotacao.getCodigo());
                item.setNomeProduto(produtoCotacao.getNomeProduto());
                item.setUnidadeMedida(produtoCotacao.getUnidadeMedida());
                item.setEan(produtoCotacao.getEan());
                item.setIdUnidadeMedida(produtoCotacao.getIdUnidadeMedida());
                item.setQuantidadeSolicitada(produtoCotacao.getQuantidade());
                item.setQuantidadeFornecedor(BigDecimal.ZERO);
                itens.add(item);
            } else {
                itemAlterado.setQuantidadeSolicitada(itemAlterado.getQuantidadeSolicitada().add(produtoCotacao.getQuantidade()));
                itemAlterado.setVariacao(VariacaoRN.getInstance().agruparVariacoes(itemAlterado.getVariacao(), produtoCotacao.getVariacao()));
            }
        }
        return itens;
    }

    /**
     * For every saved price quote (id not null or zero), reloads its items and keeps those of the
     * given product whose unit or requested quantity no longer match the quotation product. When
     * the list is not empty, a fresh item is built from the product, tied to the quote and its
     * supplier, given the id found by getIdItemAntigo and saved with alterar; the quote is then
     * saved with its uuid cleared. Returns the collected items holding the old values.
     */
    public List<TomadaPrecoItem> atualizaProdutoNaTomadaPrecoSeNecessario(Sessao sessao, List<TomadaPreco> tomadasPreco, ProdutoCotacao produtoCotacao) throws UnicoMensagemUsuarioException {
        List<TomadaPrecoItem> itensAlterados = new ArrayList<>();
        for (TomadaPreco tomadaPreco : tomadasPreco) {
            if (!Util.longNullOuZero(tomadaPreco.getId())) {
                // itensAlterados is shared across the loop, so it holds the changed items of every
                // quote handled so far, not just the current one.
                itensAlterados.addAll(getInstance().buscaPorIdTomadaPreco(tomadaPreco.getId()).stream().filter(item -> isItemTomadaAlterado(item, produtoCotacao)).collect(Collectors.toList()));
                if (!Util.listNullOrEmpty(itensAlterados)) {
                    // Built from a single product, so the list holds exactly one item; it carries
                    // only product data and a zero supplier quantity, without the contact or ICMS
                    // that ajustaTomadaPrecoItemParaFornecedor would add.
                    List<TomadaPrecoItem> novoItem = getInstance().geraItensParaTomadaPrecoPorProdutoCotacao(Arrays.asList(produtoCotacao), produtoCotacao.getIdCotacaoCompra());
                    for (TomadaPrecoItem item : novoItem) {
                        item.setIdTomadaPreco(tomadaPreco.getId());
                        item.setIdFornecedor(tomadaPreco.getIdFornecedor());
                        item.setId(getIdItemAntigo(item, itensAlterados));
                        getInstance().alterar(item, sessao);
                    }
                    tomadaPreco.setUuid(null);
                    TomadaPrecoRN.getInstance().alterar(tomadaPreco, sessao);
                }
            }
        }
        return itensAlterados;
    }

    /**
     * Returns the id of the first collected item with the same price quote id and supplier id, or
     * 0 when none matches; the product is not compared.
     */
    private Long getIdItemAntigo(TomadaPrecoItem tomadaPrecoItem, List<TomadaPrecoItem> itensAlterados) {
        Long id = 0L;
        for (TomadaPrecoItem item : itensAlterados) {
            if (item.getIdTomadaPreco().equals(tomadaPrecoItem.getIdTomadaPreco()) && item.getIdFornecedor().equals(tomadaPrecoItem.getIdFornecedor())) {
                id = item.getId();
                break;
            }
        }
        return id;
    }

    /**
     * True only for the same product when the unit id differs or the requested quantity differs;
     * BigDecimal.equals also compares scale, so 5.0 and 5.00 count as different.
     */
    private boolean isItemTomadaAlterado(TomadaPrecoItem item, ProdutoCotacao produtoCotacao) {
        return item.getIdProduto().equals(produtoCotacao.getIdProduto()) && (!item.getIdUnidadeMedida().equals(produtoCotacao.getIdUnidadeMedida()) || !item.getQuantidadeSolicitada().equals(produtoCotacao.getQuantidade()));
    }

    /**
     * Clones the shared item so each price quote gets its own instance with its own contact,
     * supplier, quote id and the supplier's ICMS; adding the same instance to several quotes would
     * let the last assignment overwrite the others.
     */
    private TomadaPrecoItem ajustaTomadaPrecoItemParaFornecedor(TomadaPrecoItem item, TomadaPreco tomadaPreco) throws UnicoMensagemUsuarioException {
        TomadaPrecoItem tomadaItem = (TomadaPrecoItem) item.clonar();
        tomadaItem.setIdEntidadeContato(tomadaPreco.getIdEntidadeContato());
        tomadaItem.setIdFornecedor(tomadaPreco.getIdFornecedor());
        tomadaItem.setIdTomadaPreco(tomadaPreco.getId());
        tomadaItem.setPercentualICMS(tomadaPreco.getIcmsCadastradoFornecedor());
        return tomadaItem;
    }

    /**
     * Operation codes 0 and 7 handle every product of the quotation, and code 1 reconciles the
     * saved items with the current products and keeps only the products not yet saved; any other
     * code leaves the list empty and only saves in-memory items that have no id yet.
     */
    public void criaTomadaPrecoItem(Sessao sessao, CotacaoCompra cotacaoCompra, int operacao) throws UnicoMensagemUsuarioException {
        List<ProdutoCotacao> itens = new ArrayList<>();
        if (0 == operacao || 7 == operacao) {
            // Nas operações 0 e 7 todos os produtos da cotação são associados às tomadas de preço.
            itens = cotacaoCompra.getProdutosCotacao();
        }
        if (1 == operacao) {
            // Na operação 1, seguir o seguinte fluxo:
            List<TomadaPrecoItem> tomadaPrecoItens = getInstance().buscaPorIdCotacao(cotacaoCompra.getId());
            //  Associar os itens de tomada de preço com suas respectivas tomadas de preço
            associaItensComTomadas(cotacaoCompra, tomadaPrecoItens);

            // Supplier ids already handled, so each supplier's quotes are filled only once even
            // when it has several new quotes.
            List<Long> fornecedoresProcessados = new ArrayList<>();
            // Encontrar tomadas de preço novas
            List<TomadaPreco> tomadasPrecosNovas = cotacaoCompra.getTomadaPrecos().stream().filter(tp -> Util.listNullOrEmpty(tp.getTomadaPrecoItens()) && tp.isTomadaPrecoNova()).collect(Collectors.toList());
            for (TomadaPreco tomadaPreco : tomadasPrecosNovas) {
                // Buscar tomadas de preço do mesmo fornecedor para poder associá-las
                if (!fornecedoresProcessados.contains(tomadaPreco.getIdFornecedor())) {
                    fornecedoresProcessados.add(tomadaPreco.getIdFornecedor());
                    // Takes every quote of that supplier, saved ones included, so its products are
                    // spread over all of the supplier's contacts in one call.
                    List<TomadaPreco> tomadasPrecoDoMesmoFornecedor = cotacaoCompra.getTomadaPrecos().stream().filter(tp -> tp.getIdFornecedor().equals(tomadaPreco.getIdFornecedor())).collect(Collectors.toList());
                    //  Associar tomada de preço com itens da compra
                    associaItensParaTomadaPreco(cotacaoCompra.getProdutosCotacao(), cotacaoCompra, tomadasPrecoDoMesmoFornecedor);
                }
            }
            // Runs after the new quotes are filled, so products dropped from the quotation are
            // also removed from the items just added to them.
            for (TomadaPrecoItem item : tomadaPrecoItens) {
                // Caso algum produto não esteja mais dentro da cotação, excluir o produto das tomadas de preço e excluir o produto da lista de itens das tomadas
                ProdutoCotacao produtoCotacao = cotacaoCompra.getProdutosCotacao().stream().filter(produto -> produto.getIdProduto().equals(item.getIdProduto())).findFirst().orElse(null);
                if (produtoCotacao == null) {
                    cotacaoCompra.getTomadaPrecos().forEach(tp -> tp.getTomadaPrecoItens().removeIf(i -> i.getIdProduto().equals(item.getIdProduto())));
                    excluir(item, sessao);
                } else {
                    // Atualizar a quantidade solicitada somando o mesmo produto das demais filiais da cotação
                    item.setQuantidadeSolicitada(getQuantidadeTotalProduto(produtoCotacao, cotacaoCompra.getProdutosCotacao()));
                    item.setIdUnidadeMedida(produtoCotacao.getIdUnidadeMedida());
                    gravar(1, item, sessao);
                }
            }
            // Encontrar produtos da cotação que não estão associados às tomadas de preço e associá-las
            for (ProdutoCotacao produtoCotacao : cotacaoCompra.getProdutosCotacao()) {
                // Only products with no saved item at all are kept for the association below.
                if (tomadaPrecoItens.stream().noneMatch(i -> i.getIdProduto().equals(produtoCotacao.getIdProduto()))) {
                    itens.add(produtoCotacao);
                }
            }
        }
        if (!Util.listNullOrEmpty(itens)) {
            // Associar a tomada de preço com os itens encontrados
            associaItensParaTomadaPreco(itens, cotacaoCompra, null);
            // Product ids already saved per supplier for this quotation; items whose product is in
            // its supplier's list are skipped, so a product is saved once per supplier even when
            // it also sits in the in-memory lists.
            Map<Long, List<Long>> mapIdsProdutosPorFornecedor = getInstance().buscarIdsProdutosPorFornecedor(cotacaoCompra.getId());
            for (TomadaPreco tomadaPreco : cotacaoCompra.getTomadaPrecos()) {
                List<Long> idsProdutos = mapIdsProdutosPorFornecedor.getOrDefault(tomadaPreco.getIdFornecedor(), new ArrayList<>());
                for (TomadaPrecoItem item : tomadaPreco.getTomadaPrecoItens().stream().filter(i -> !idsProdutos.contains(i.getIdProduto())).collect(Collectors.toList())) {
                    // Persistir os itens das tomadas de preço
                    gravar(0, item, sessao);
                }
            }
        } else {
            // No products to associate: only in-memory items with a null id are saved, items that
            // already have an id are left alone.
            List<TomadaPreco> tomadasPrecos = cotacaoCompra.getTomadaPrecos().stream().filter(tp -> !Util.listNullOrEmpty(tp.getTomadaPrecoItens())).collect(Collectors.toList());
            for (TomadaPreco tomadaPreco : tomadasPrecos) {
                List<TomadaPrecoItem> _itens = tomadaPreco.getTomadaPrecoItens().stream().filter(item -> item.getId() == null).collect(Collectors.toList());
                for (TomadaPrecoItem item : _itens) {
                    // Persistir os itens das tomadas de preço
                    gravar(0, item, sessao);
                }
            }
        }
    }

    /**
     * Adds to the current product's quantity the quantities of the same product in other branches;
     * entries from the same branch are left out of the sum, so a repeated entry in the current
     * branch is not counted.
     */
    private BigDecimal getQuantidadeTotalProduto(ProdutoCotacao produtoAtual, List<ProdutoCotacao> produtosCotacao) {
        BigDecimal quantidade = produtoAtual.getQuantidade();
        List<ProdutoCotacao> produtosIguaisCotacao = produtosCotacao.stream().filter(produto -> !produto.getIdFilial().equals(produtoAtual.getIdFilial()) && produto.getIdProduto().equals(produtoAtual.getIdProduto())).collect(Collectors.toList());
        if (!Util.listNullOrEmpty(produtosIguaisCotacao)) {
            BigDecimal qtdeAtualizada = produtosIguaisCotacao.stream().map(ProdutoCotacao::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
            quantidade = quantidade.add(qtdeAtualizada);
        }
        return quantidade;
    }

    /**
     * Replaces each price quote's item list with the saved items of that quote whose contact fits:
     * the quote has no contact, the item has no contact, or both contacts are equal.
     */
    private void associaItensComTomadas(CotacaoCompra cotacaoCompra, List<TomadaPrecoItem> tomadaPrecoItens) {
        for (TomadaPreco tomadaPreco : cotacaoCompra.getTomadaPrecos()) {
            tomadaPreco.setTomadaPrecoItens(tomadaPrecoItens.stream().filter(item -> item.getIdTomadaPreco().equals(tomadaPreco.getId()) && (Util.longNullOuZero(tomadaPreco.getIdEntidadeContato()) || Util.longNullOuZero(item.getIdEntidadeContato()) || item.getIdEntidadeContato().equals(tomadaPreco.getIdEntidadeContato())) ).collect(Collectors.toList()));
        }
    }

    /**
     * Adds product items to the given quotes, or to all the quotation's quotes when the list is
     * null, in two passes that share a per-supplier map of product ids already assigned. Quotes
     * with a contact go first and receive the products their contact's groups allow; quotes
     * without a contact then get only the products their supplier has not received yet. For
     * example, with supplier F having quote T1 whose contact covers hierarchy H1, and quote T2
     * with no contact, products P1 in H1 and P2 in H2 go to T1 and T2 respectively.
     */
    private void associaItensParaTomadaPreco(List<ProdutoCotacao> produtosCotacao, CotacaoCompra cotacaoCompra, List<TomadaPreco> tomadasPreco) throws UnicoMensagemUsuarioException {
        List<TomadaPrecoItem> tomadaPrecoItens = geraItensParaTomadaPrecoPorProdutoCotacao(produtosCotacao, cotacaoCompra.getId());
        List<TomadaPreco> tomadas = new ArrayList<>();
        if (tomadasPreco != null) {
            tomadas.addAll(tomadasPreco);
        } else {
            tomadas.addAll(cotacaoCompra.getTomadaPrecos());
        }
        List<Long> idsProdutos = tomadaPrecoItens.stream().map(TomadaPrecoItem::getIdProduto).collect(Collectors.toList());
        Map<Long, List<Long>> mapIdsProdutosPorFornecedor = new HashMap<>();
        // The contact pass does not skip ids already in the map, so two contact quotes of the same
        // supplier whose groups both cover a product each receive it.
        for (TomadaPreco tomadaPreco : tomadas.stream().filter(tp -> !Util.longNullOuZero(tp.getIdEntidadeContato())).collect(Collectors.toList())) {
            // Produtos já associados a este fornecedor
            List<Long> ids = mapIdsProdutosPorFornecedor.getOrDefault(tomadaPreco.getIdFornecedor(), new ArrayList<>());
            // Associar o produto somente se os grupos do contato abrangerem a hierarquia do produto (ou se o contato não tiver grupos)
            for (Long idProduto : idsProdutos) {
                List<EntidadeContatoCotacaoGrupo> gruposContatoCotacao = null;
                if (!Util.longNullOuZero(tomadaPreco.getIdEntidadeContato())) {
                    // Looked up once per product, giving a query for every product of every
                    // contact quote.
                    gruposContatoCotacao = EntidadeContatoCotacaoGrupoRN.getInstance().buscaGruposDeProdutosDaEntidadeContato(tomadaPreco.getIdEntidadeContato(), tomadaPreco.getIdFornecedor());
                }
                if (validaGrupoProdutoVendedorDoFornecedor(gruposContatoCotacao, idProduto)) {
                    TomadaPrecoItem item = tomadaPrecoItens.stream().filter(i -> i.getIdProduto().equals(idProduto)).findFirst().orElse(null);
                    if (item != null) {
                        if (tomadaPreco.getTomadaPrecoItens().stream().noneMatch(i -> i.getIdProduto().equals(item.getIdProduto()))) {
                            tomadaPreco.getTomadaPrecoItens().add(ajustaTomadaPrecoItemParaFornecedor(item, tomadaPreco));
                        }
                        // Recorded even when the quote already had the product, so the no-contact
                        // pass of the same supplier still skips it.
                        ids.add(idProduto);
                    }
                }
            }
            mapIdsProdutosPorFornecedor.put(tomadaPreco.getIdFornecedor(), ids);
        }
        // Must run after the contact pass, since it relies on the map that pass filled.
        for (TomadaPreco tomadaPreco : tomadas.stream().filter(tp -> Util.longNullOuZero(tp.getIdEntidadeContato())).collect(Collectors.toList())) {
            List<Long> ids = mapIdsProdutosPorFornecedor.getOrDefault(tomadaPreco.getIdFornecedor(), new ArrayList<>());
            // Tomadas sem contato recebem os produtos ainda não associados ao fornecedor
            for (Long idProduto : idsProdutos.stream().filter(id -> !ids.contains(id)).collect(Collectors.toList())) {
                TomadaPrecoItem item = tomadaPrecoItens.stream().filter(i -> i.getIdProduto().equals(idProduto)).findFirst().orElse(null);
                if (item != null && tomadaPreco.getTomadaPrecoItens().stream().noneMatch(i -> i.getIdProduto().equals(idProduto))) {
                    tomadaPreco.getTomadaPrecoItens().add(ajustaTomadaPrecoItemParaFornecedor(item, tomadaPreco));
                    ids.add(idProduto);
                }
            }
            mapIdsProdutosPorFornecedor.put(tomadaPreco.getIdFornecedor(), ids);
        }
    }

    /**
     * For each quote whose in-memory list is empty, deletes its saved items, takes them off every
     * quote's list, and then removes and deletes the quote. Iterating the collected copy lets
     * removeIf change the quotation's list without touching the list being looped over.
     */
    public void verificaExcluiTomadaPrecoSemItens(Sessao sessao, CotacaoCompra cotacaoCompra) throws UnicoMensagemUsuarioException {
        List<TomadaPreco> tomadasPreco = cotacaoCompra.getTomadaPrecos().stream().filter(tp -> Util.listNullOrEmpty(tp.getTomadaPrecoItens())).collect(Collectors.toList());
        if (!Util.listNullOrEmpty(tomadasPreco)) {
            for (TomadaPreco tomadaPreco : tomadasPreco) {
                List<TomadaPrecoItem> itens = getInstance().buscarItensPorCotacaoTomadaPreco(cotacaoCompra.getId(), tomadaPreco.getId());
                for (TomadaPrecoItem item : itens) {
                    cotacaoCompra.getTomadaPrecos().forEach(tp -> tp.getTomadaPrecoItens().remove(item));
                    getInstance().excluir(item, sessao);
                }
                cotacaoCompra.getTomadaPrecos().removeIf(tp -> tomadaPreco.getId().equals(tp.getId()));
                TomadaPrecoRN.getInstance().excluir(tomadaPreco, sessao);
            }
        }
    }


    /**
     * Null list does nothing; each item gets the quotation id and is inserted when its id is null
     * or zero, otherwise altered.
     */
    public void atualizaTomadasPreco(Sessao sessao, Long idCotacaoCompra, List<TomadaPrecoItem> items) throws UnicoMensagemUsuarioException {
        if (items == null) {
            return;
        }
        for (TomadaPrecoItem item : items) {
            item.setIdCotacaoCompra(idCotacaoCompra);
            if (Util.longNullOuZero(item.getId())) {
                incluir(item, sessao);
            } else {
                alterar(item, sessao);
            }
        }
    }

    public List<TomadaPrecoItem> buscaPorIdCotacao(Long idCotacao) {
        return buscaPorIdCotacao(idCotacao, false);
    }

    /**
     * With zerarId true the items come back without ids, so atualizaTomadasPreco would insert them
     * as new rows.
     */
    public List<TomadaPrecoItem> buscaPorIdCotacao(Long idCotacao, boolean zerarId) {
        List<TomadaPrecoItem> itens = getDao().buscaPorIdCotacao(idCotacao);
        if (zerarId) {
            itens.forEach(item -> item.setId(null));
        }
        return itens;
    }

    public List<TomadaPrecoItem> buscaPorEntidadeContato(Long idEntidadeContato, Long idFornecedor){
        return getDao().buscaPorEntidadeContato(idEntidadeContato, idFornecedor);
    }

    public void excluiPorIdProdutoCotacao(Sessao sessao, Long idCotacaoCompra, Long idProdutoCotacao) {
        getDao().excluiPorIdProdutoCotacao(sessao, idCotacaoCompra, idProdutoCotacao);
    }

    /**
     * Sets the buyer on every item and saves the whole list with code 1.
     */
    public void atualizaComprador(Sessao sessao, List<TomadaPrecoItem> itens, Long idComprador) throws UnicoMensagemUsuarioException {
        itens.forEach(i -> i.setIdComprador(idComprador));
        gravarLista(1, itens, sessao);
    }

    @Override
    public TomadaPrecoItemDAO getDao(){
        return (TomadaPrecoItemDAO)super.getDao();
    }

    /**
     * Finds the price quote item ids through the purchase order link records; no links gives an
     * empty list without calling the DAO.
     */
    public List<TomadaPrecoItem> buscarPorPedidoCompraItem(Long idPedidoCompraItem){
        List<TomadaPrecoItem> itens = new ArrayList<>();
        List<TomadaPrecoItemPedidoCompra> tpItemPedidoCompras = TomadaPrecoItemPedidoCompraRN.getInstance().buscarPorIdPedidoCompraItem(idPedidoCompraItem);
        if (!Util.listNullOrEmpty(tpItemPedidoCompras)) {
             itens = getDao().buscarPorListaIdsTomadasPrecosItens(tpItemPedidoCompras.stream().map(TomadaPrecoItemPedidoCompra::getIdTomadaPrecoItem).collect(Collectors.toList()));
        }
        return itens;
    }

    /**
     * A null result from the DAO deletes nothing; otherwise each item is deleted one by one
     * through excluir.
     */
    public void excluirPorIdCotacao(Sessao sessao, Long idCotacao) throws UnicoMensagemUsuarioException {
        TomadaPrecoItemDAO dao = getDao();
        List<TomadaPrecoItem> itens = dao.buscaPorIdCotacao(idCotacao);
        if (itens != null){
            for(TomadaPrecoItem item : itens){
                excluir(item, sessao);
            }
        }
    }

    public List<TomadaPrecoItem> buscaPorIdTomadaPreco(Long idTomadaPreco) {
        return getDao().buscaPorIdTomadaPreco(idTomadaPreco);
    }

    public List<Long> buscaListaIdsProdutosNaoCotados(Long idCotacao) {
        return getDao().buscaListaIdsProdutosNaoCotados(idCotacao);
    }

    /**
     * Called by verificaExcluiTomadaPrecoSemItens with a price quote id in the second argument.
     */
    public List<TomadaPrecoItem> buscarItensPorCotacaoTomadaPreco(Long idCotacaoCompra, Long idTomadaPrecoItem) {
        return getDao().buscarItensPorCotacaoTomadaPreco(idCotacaoCompra, idTomadaPrecoItem);
    }

    /**
     * Map from supplier id to the product ids already saved for the quotation, read by
     * criaTomadaPrecoItem before saving.
     */
    public Map<Long, List<Long>> buscarIdsProdutosPorFornecedor(Long idCotacao) {
        return getDao().buscarIdsProdutosPorFornecedor(idCotacao);
    }
}
