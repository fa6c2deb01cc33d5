/*
 * Business rules for the line items of a DAV, built on DavItemCommonRN with a DavItemDAO behind
 * it, to which plain lookups pass straight through getDao. The promotion methods read the Promocao
 * of an item and, depending on its TipoBrinde, build new DavItem gift lines from the promotion's
 * products, each priced from the product record with zero discount and linked back to the buying
 * product. Other methods compare an order's original and current items, check whether item
 * promotions allow deferred payment, and attach deferred-payment financing tables to items.
 * Results are written into the items or the Dav passed in, or returned as new lists.
 */
package br.telnerio.commons.modulo.pvdav.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoBrinde;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.DavItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.pvdav.dao.DavItemDAO;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoVariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor hands the parent a DavItemDAO, which is what lets getDao below cast the parent's
 * DAO back to that type.
 */
public class DavItemRN extends DavItemCommonRN {
    public DavItemRN() {
        super(new DavItemDAO());
    }

    public List<DavItem> buscarListaPorIdDavProduto(Long idDav, Long idProduto) {
        return getDao().buscarListaPorIdDavProduto(idDav, idProduto);
    }

    /**
     * Returns the instance kept by PoolRegraNegocio for this class rather than a new object; the
     * promotion, product and variation rules used below are reached the same way.
     */
    public static DavItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DavItemRN.class);
    }

    public List<DavItem> buscarListaPorIdProduto(Long idProduto) {
        return getDao().buscarListaPorIdProduto(idProduto);
    }

    /**
     * All filtering, including the day window, the filial and the TipoVenda, happens in the DAO;
     * each row comes back as a map keyed by String.
     */
    public List<HashMap<String, Object>> buscaVendasEmAbertoPorProduto(Long idProduto, Long idEmpresa, Long idFilial, int dias, boolean nomeCompleto, TipoVenda tipoVenda) {
        return getDao()
                .buscaVendasEmAbertoPorProduto(idProduto, idEmpresa, idFilial, dias, nomeCompleto, tipoVenda);
    }

    /**
     * Builds a grid over this rule's table for one parent id: the column list is assembled first,
     * then the GridControler gets a default reference, a default condition that one column equals
     * id, and a default order, so its default query is limited to that id.
     */
    public GridControler getGridItensProcessarPedidos(Sessao sessao, Long id) {
        List<ColunaSQL> colunaSQLS = new ArrayList<>();

        colunaSQLS.add(new ColunaSQL(TransactionStartRequest.IiIIiiiiiiIiiI(""),
                ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), 2 & 5, 4 % 5 != 0));
        String a1 = TransactionStartRequest.IiIIiiiiiiIiiI("");
        String b1 = ErroRetornoEcommerce.IiIIiiiiiiIiiI("");
        int i1 = 3 & 5;
        String[] c1 = {TransactionStartRequest.IiIIiiiiiiIiiI("")};
        colunaSQLS.add(new ColunaSQL("", a1, b1, 0x6a & 0x3d, i1 != 0, c1));
        String a2 = ErroRetornoEcommerce.IiIIiiiiiiIiiI("");
        String b2 = TransactionStartRequest.IiIIiiiiiiIiiI("");
        String c2 = ErroRetornoEcommerce.IiIIiiiiiiIiiI("");
        int i2 = 0x39e9 & 0x46de;
        String[] d2 = {TransactionStartRequest.IiIIiiiiiiIiiI("")};
        colunaSQLS.add(new ColunaSQL(a2, b2, c2, i2, (-(-1)) != 0, d2));
        String a3 = ErroRetornoEcommerce.IiIIiiiiiiIiiI("");
        String b3 = TransactionStartRequest.IiIIiiiiiiIiiI("");
        String[] c3 = {ErroRetornoEcommerce.IiIIiiiiiiIiiI("")};
        colunaSQLS.add(new ColunaSQL("", a3, b3, 0x2e & 0x79, (-(-1)) != 0, c3));
        colunaSQLS.add(new ColunaSQL(TransactionStartRequest.IiIIiiiiiiIiiI(""),
                ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), 0x65 & 0x7e, 3 >> 1 != 0));
        colunaSQLS.add(new ColunaSQL("", TransactionStartRequest.IiIIiiiiiiIiiI(""), 0x7c & 0x67, (4 ^ 5) != 0));
        colunaSQLS.add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), "", 0x6d & 0x76, (2 ^ 3) != 0));
        colunaSQLS.add(new ColunaSQL(TransactionStartRequest.IiIIiiiiiiIiiI(""),
                ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), 0x6e & 0x75, 5 >> 2 != 0));
        colunaSQLS.add(new ColunaSQL(TransactionStartRequest.IiIIiiiiiiIiiI(""),
                ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), 0x72 & 0x3f, 5 >> 2 != 0));
        colunaSQLS.add(new ColunaSQL(TransactionStartRequest.IiIIiiiiiiIiiI(""), "", 0x75 & 0x6e,
                (-(-1)) != 0));
        // The last column gets size zero, a false flag and an empty string array, and is the only
        // one marked so that its enum value is not altered.
        ColunaSQL colunaSQL = new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                TransactionStartRequest.IiIIiiiiiiIiiI(""), "", 3 ^ 3, (3 ^ 3) != 0, new String[3 ^ 3]);
        colunaSQL.setNaoAlterarValorEnum((2 ^ 3) != 0);
        colunaSQLS.add(colunaSQL);

        // The grid's source is the table name from getTabela joined with a suffix.
        GridControler<DavItem> gr = new GridControler<>(sessao, this, colunaSQLS,
                getTabela() + ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
        gr.addReferenciaDefault(new Referencia(TransactionStartRequest.IiIIiiiiiiIiiI("")));
        gr.addCodicaoDefault(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        gr.addOrdemDefault(new Ordem(TransactionStartRequest.IiIIiiiiiiIiiI("")));
        return gr;
    }

    /**
     * Returns false only when the item's promotion gives gifts by total purchase value and its
     * threshold is above total; a missing promotion or another gift type returns true. Example:
     * threshold 100 with total 80 gives false, total 100 gives true. The lookup passes false as a
     * second argument, unlike the one-argument lookups elsewhere here.
     */
    public boolean verificaBrindePromocaoValorTotal(DavItem item, BigDecimal total) {
        Promocao promocao = PromocaoRN.getInstance().buscarPorId(item.getIdPromocao(), (3 & 4) != 0);
        if (promocao != null && promocao.getTipoBrinde() == TipoBrinde.VALOR_TOTAL_COMPRA) {
            if (promocao.getValorbrinde().compareTo(total) > 0) {
                return 3 >> 2 != 0;
            }
        }
        return true;
    }

    /**
     * Mirror of the check above: true only for a VALOR_TOTAL_COMPRA promotion whose threshold is
     * reached or passed, so total 100 against threshold 100 gives true; a missing promotion or
     * another gift type gives false.
     */
    public boolean geraBrinde(DavItem item, BigDecimal total) {
        Promocao promocao = PromocaoRN.getInstance().buscarPorId(item.getIdPromocao());
        if (promocao != null && promocao.getTipoBrinde() == TipoBrinde.VALOR_TOTAL_COMPRA) {
            if (total.compareTo(promocao.getValorbrinde()) >= 0) {
                return (2 ^ 3) != 0;
            }
        }
        return false;
    }

    /**
     * Returns null when the item's promotion is missing, has no gift type or its condition is not
     * met, and otherwise the gift lines from adicionaProdutoBrinde, so callers must handle null as
     * well as an empty list. Items with variations qualify only when PromocaoVariacaoRN confirms
     * the promotion for that product and variation map; items without variations skip that check.
     */
    public List<DavItem> verificaProdutoBrinde(DavItem item, BigDecimal total) {
        List<DavItem> itens = null;
        Promocao promocao = PromocaoRN.getInstance().buscarPorId(item.getIdPromocao());
        if (promocao != null) {
            if (promocao.getTipoBrinde() == null)
                return itens;

            boolean promocaoBrinde = (3 ^ 3) != 0;
            if (!Util.stringNullOrEmpty(item.getVariacoes())) {
                Map<Integer, Integer> variacoes = VariacaoRN.getInstance().stringToMap(item.getVariacoes());
                promocaoBrinde = PromocaoVariacaoRN.getInstance()
                        .verificaPromocaoVariacao(item.getIdproduto(), promocao.getId(), variacoes);
                if (promocaoBrinde) {
                    if (promocao.getTipoBrinde() == TipoBrinde.VALOR_PRODUTO_COMPRADO) {
                        PromocaoProduto promocaoProduto = PromocaoProdutoRN.getInstance()
                                .buscaPorProdutoPromocao(item.getIdproduto(), promocao.getId());
                        if (item.getPreco().multiply(item.getQuantidade()).compareTo(promocaoProduto.getValorMinimo()) >= 0) {
                            // Gift count is how many whole times the minimum value fits into price
                            // times quantity: the division keeps 6 decimals rounded half up, then
                            // setScale with mode 1 (round down) drops the fraction. Example: price
                            // 10 and quantity 5 give 50; against a minimum of 20 that is 2.5, so 2
                            // gifts.
                            BigDecimal quantidadeBrinde = item.getPreco().multiply(item.getQuantidade())
                                    .divide(promocaoProduto.getValorMinimo(), 0x5f & 0x26, RoundingMode.HALF_UP)
                                    .setScale(3 ^ 3, -(-1));
                            return adicionaProdutoBrinde(promocao, promocaoBrinde, item.getIdproduto(), quantidadeBrinde);
                        }
                    } else if (promocao.getTipoBrinde() == TipoBrinde.QUANTIDADE_PRODUTO_COMPRADO) {
                        PromocaoProduto promocaoProduto = PromocaoProdutoRN.getInstance()
                                .buscaPorProdutoPromocao(item.getIdproduto(), promocao.getId());
                        // The quantity rule gives a single gift once the bought quantity reaches
                        // the promotion's quantity, however far it is passed: with a required 3,
                        // buying 7 still gives 1.
                        if (item.getQuantidade().compareTo(promocaoProduto.getQuantidade()) >= 0) {
                            return adicionaProdutoBrinde(promocao, promocaoBrinde, item.getIdproduto(), BigDecimal.ONE);
                        }
                    }
                }
            } else {
                // Same two rules as the branch above but without the variation check, so
                // promocaoBrinde stays false here; the value rule again rounds to 6 decimals and
                // then truncates to whole gifts.
                if (promocao.getTipoBrinde() == TipoBrinde.VALOR_PRODUTO_COMPRADO) {
                    PromocaoProduto promocaoProduto = PromocaoProdutoRN.getInstance()
                            .buscaPorProdutoPromocao(item.getIdproduto(), promocao.getId());
                    if (item.getPreco().multiply(item.getQuantidade()).compareTo(promocaoProduto.getValorMinimo()) >= 0) {
                        BigDecimal quantidadeBrinde = item.getPreco().multiply(item.getQuantidade())
                                .divide(promocaoProduto.getValorMinimo(), 0x37 & 0x4e, RoundingMode.HALF_UP).setScale(3 & 4, 3 & 5);
                        return adicionaProdutoBrinde(promocao, promocaoBrinde, item.getIdproduto(), quantidadeBrinde);
                    }
                } else if (promocao.getTipoBrinde() == TipoBrinde.QUANTIDADE_PRODUTO_COMPRADO) {
                    PromocaoProduto promocaoProduto = PromocaoProdutoRN.getInstance()
                            .buscaPorProdutoPromocao(item.getIdproduto(), promocao.getId());
                    if (item.getQuantidade().compareTo(promocaoProduto.getQuantidade()) >= 0) {
                        return adicionaProdutoBrinde(promocao, promocaoBrinde, item.getIdproduto(), BigDecimal.ONE);
                    }
                }
            }
        }
        return itens;
    }

    /**
     * Builds one gift line per gift product of the promotion, each with quantidadeBrinde units,
     * the product's own price, zero discount and total equal to price times quantity, linked to
     * the buying product through idProdutoBrindePai. A missing or empty gift product list yields
     * an empty list, not null.
     */
    private List<DavItem> adicionaProdutoBrinde(Promocao promocao, boolean promocaoBrinde, Long idProduto, BigDecimal quantidadeBrinde) {
        List<PromocaoProduto> promocaoProdutos = PromocaoProdutoRN.getInstance()
                .buscaProdutoBrindePorIdPromocao(promocao.getId());
        List<DavItem> davItens = new ArrayList<>();

        if (!Util.listNullOrEmpty(promocaoProdutos)) {
            for (PromocaoProduto promocaoProduto : promocaoProdutos) {
                Produto produto = ProdutoRN.getInstance().buscarPorId(promocaoProduto.getIdProduto());

                DavItem davItem = new DavItem();
                davItem.setIdProdutoBrindePai(idProduto);
                davItem.setIdproduto(promocaoProduto.getIdProduto());
                davItem.setProduto(produto.getCodigo());
                davItem.setIatProduto(produto.getIat());
                Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
                // The NCM code is optional: when no NCM is found for the product's id, the item's
                // NCM is left unset instead of failing.
                if (ncm != null) {
                    davItem.setNcm(ncm.getCodigo());
                }
                davItem.setUnidadeMedida(produto.getUnidadeMedida());
                davItem.setNomeProduto(produto.getNome());
                davItem.setPreco(produto.getPreco());
                davItem.setQuantidade(quantidadeBrinde);
                davItem.setDesconto(BigDecimal.ZERO);
                davItem.setTotal(produto.getPreco().multiply(davItem.getQuantidade()));
                davItem.setBrinde(promocaoProduto.getBrinde());
                // Variations are set only when PromocaoVariacaoRN returns a non-empty string for
                // this promotion, product and gift quantity.
                String varString = PromocaoVariacaoRN.getInstance()
                        .getVariacoesString(promocao.getId(), produto.getId(), davItem.getQuantidade());
                if (!Util.stringNullOrEmpty(varString))
                    davItem.setVariacoes(varString);
                davItens.add(davItem);
            }
        }
        return davItens;
    }

    /**
     * Builds gift lines for a total-value promotion, one unit each, using the promotion id and
     * product of davItem; any gift product whose id is already in idsProdutosAdicionados gets no
     * new line. Gift variations are filled only when davItem has variations and PromocaoVariacaoRN
     * confirms the promotion for them; without variations promocaoBrinde stays false and no gift
     * gets variations.
     */
    public List<DavItem> adicionaProdutoBrindePorValorTotal(List<PromocaoProduto> promocaoProdutos, List<Long> idsProdutosAdicionados, DavItem davItem) {
        Map<Integer, Integer> variacoes = null;
        boolean promocaoBrinde = (2 & 5) != 0;
        if (!Util.stringNullOrEmpty(davItem.getVariacoes())) {
            variacoes = VariacaoRN.getInstance().stringToMap(davItem.getVariacoes());
            promocaoBrinde = PromocaoVariacaoRN.getInstance().verificaPromocaoVariacao(davItem.getIdproduto(), davItem.getIdPromocao(), variacoes);
        }

        List<DavItem> itens = new ArrayList<>();
        for (PromocaoProduto promocaoProduto : promocaoProdutos) {
            if (idsProdutosAdicionados.contains(promocaoProduto.getIdProduto()))
                continue;

            Produto produto = ProdutoRN.getInstance().buscarPorId(promocaoProduto.getIdProduto());

            DavItem item = new DavItem();
            item.setIdProdutoBrindePai(davItem.getIdproduto());
            item.setIdproduto(promocaoProduto.getIdProduto());
            item.setProduto(produto.getCodigo());
            item.setIatProduto(produto.getIat());
            Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
            if (ncm != null) {
                item.setNcm(ncm.getCodigo());
            }
            item.setUnidadeMedida(produto.getUnidadeMedida());
            item.setNomeProduto(produto.getNome());
            item.setPreco(produto.getPreco());
            item.setQuantidade(BigDecimal.ONE);
            item.setDesconto(BigDecimal.ZERO);
            // With quantity fixed at one, the total equals the product's price.
            item.setTotal(produto.getPreco().multiply(item.getQuantidade()));
            item.setBrinde(promocaoProduto.getBrinde());
            if (promocaoBrinde) {
                String varString = PromocaoVariacaoRN.getInstance().getVariacoesString(davItem.getIdPromocao(), produto.getId(), item.getQuantidade());
                if (!Util.stringNullOrEmpty(varString))
                    item.setVariacoes(varString);
            }
            itens.add(item);
        }
        return itens;
    }

    public Long buscaPedidoPorIdReserva(Long idReserva) {
        return getDao().buscaPedidoPorIdReserva(idReserva);
    }

    /**
     * Returns false at the first item whose brinde flag equals the id of EnumSimNao.NAO and true
     * otherwise, so an empty list also gives true.
     */
    public boolean isDavPossuiSomenteBrinde(List<DavItem> itens) throws UnicoMensagemUsuarioException {
        for (DavItem davItem : itens) {
            if (davItem.getBrinde() == EnumSimNao.NAO.getId().intValue()) {
                return (3 ^ 3) != 0;
            }
        }
        return true;
    }

    /**
     * Collects what was removed from the order compared with its original items, matching by
     * product id. An original item with no current item of the same product is added as it is;
     * when the current quantity is lower, a copy carrying the difference is added. Example:
     * original 5 and current 3 give a line of 2; original 3 and current 5 give nothing. Each
     * matching current item is compared on its own, so one original can yield several lines.
     */
    public List<DavItem> getItensPrePedidoDiferenca(Dav dav) throws UnicoMensagemUsuarioException {
        List<DavItem> itens = new ArrayList<>();
        for (DavItem itemOriginal : dav.getItensOriginais()) {
            boolean flag = (2 & 5) != 0;
            for (DavItem itemNovo : dav.getItens()) {
                if (itemOriginal.getIdproduto().equals(itemNovo.getIdproduto())) {
                    flag = (-(-1)) != 0;
                    if (itemOriginal.getQuantidade().compareTo(itemNovo.getQuantidade()) > 0) {
                        // The reduced quantity goes on a clone, so the original item keeps its
                        // quantity.
                        DavItem davItem = (DavItem) itemOriginal.clonar();
                        davItem.setQuantidade(davItem.getQuantidade().subtract(itemNovo.getQuantidade()));
                        itens.add(davItem);
                    }
                }
            }
            if (!flag) {
                itens.add(itemOriginal);
            }
        }
        // The Dav is only updated when there is a difference; an empty result leaves its earlier
        // list untouched, while the empty list is still returned.
        if (!Util.listNullOrEmpty(itens)) {
            dav.setItensPrePedidoDiferenca(itens);
        }
        return itens;
    }

    /**
     * False as soon as any item carries a promotion that does not allow deferred payment; items
     * with a null or zero promotion id, or whose promotion is not found, are ignored, so an empty
     * list gives true.
     */
    public boolean isPermitePromocaoPrazo(List<DavItem> itens) {
        for (DavItem item : itens) {
            if (!Util.longNullOuZero(item.getIdPromocao())) {
                Promocao promocao = PromocaoRN.getInstance().buscarPorId(item.getIdPromocao());
                if (promocao != null) {
                    if (!promocao.isAplicaPromocaoPrazo())
                        return (5 >> 3) != 0;
                }
            }
        }
        return true;
    }

    /**
     * For each item, looks up the PRAZO promotion for its product, variations and the given
     * payment method, and copies the financing table and promotion id onto the item. Items with no
     * matching promotion are left as they were.
     */
    public void carregaPromocaoPrazoItem(Sessao sessao, List<DavItem> itens, Long idMeioPagamento) {
        for (DavItem item : itens) {
            Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdproduto());
            ProdutoPreco produtoPreco = new ProdutoPreco();
            produtoPreco.setPreco(produto.getPreco());
            // The ProdutoPreco is a scratch object seeded with the product's price; its promotion
            // id is read right after the call, so the lookup's result reaches this method only
            // through that object.
            PromocaoRN.getInstance().buscaPromocaoProduto(sessao, produtoPreco, produto.getId(), null,
                    VariacaoRN.getInstance().stringToMap(item.getVariacoes()), produto.getIdHierarquia(),
                    produto.getIdFornecedor(), produto.getIdFamilia(), null, produto.getCasasDecimais(),
                    TipoPromocao.PRAZO, idMeioPagamento, (3 >> 2) != 0);
            if (!Util.longNullOuZero(produtoPreco.getIdPromocao())) {
                Promocao promocao = PromocaoRN.getInstance().buscarPorId(produtoPreco.getIdPromocao());
                if (promocao != null) {
                    // The promotion's own financing table is applied first, when it is non-zero.
                    if (!Util.longNullOuZero(promocao.getIdTabelaFinanciamento())) {
                        item.setIdTabelaFinanciamentoPrazo(promocao.getIdTabelaFinanciamento());
                        item.setIdPromocaoPrazo(promocao.getId());
                    }
                    // A non-zero table on the PromocaoFilial for the session's filial then
                    // overrides the promotion's table, and the promotion id is set here only if
                    // the item does not have one yet.
                    PromocaoFilial promocaoFilial = PromocaoFilialRN.getInstance()
                            .buscaPorPromocaoFilial(promocao.getId(), sessao.getIdFilial());
                    if (promocaoFilial != null) {
                        if (!Util.longNullOuZero(promocaoFilial.getIdTabelaFinanciamento())) {
                            item.setIdTabelaFinanciamentoPrazo(promocaoFilial.getIdTabelaFinanciamento());
                            if (Util.longNullOuZero(item.getIdPromocaoPrazo()))
                                item.setIdPromocaoPrazo(promocao.getId());
                        }
                    }
                }
            }
        }
    }

    public Long getUltimoMillisDavPorIdProduto(Long idProduto) {
        return getDao().getUltimoMillisDavPorIdProduto(idProduto);
    }

    public boolean verificarProdutoComVariacaoFoiVendido(Long idDav, int idAlmoxarifado) {
        return getDao().verificarProdutoComVariacaoFoiVendido(idDav, idAlmoxarifado);
    }

    /**
     * Narrows the parent's DAO to DavItemDAO so that the DAO-specific queries above can be called.
     */
    @Override
    public DavItemDAO getDao() {
        return (DavItemDAO) super.getDao();
    }

	/** A DAV item may be changed or removed while nothing of it was billed. */
	public boolean isPodeAlterarExcluir(Long idItem) {
		// A null id and an id with no item found both count as changeable; otherwise the billed
		// total must be null or zero.
		br.telnerio.commons.domain.pojo.pvdav.DavItem item = idItem != null ? buscarPorId(idItem) : null;
		return item == null || br.telnerio.commons.core.util.Util.bigDecimalNullOrZero(item.getTotalFaturado());
	}
}
