/*
 * Business rules for purchase order items: inserting them with sequential numbering, deleting them
 * while undoing linked requisitions and quotations, finding the order item a fiscal note item
 * points to, and computing remaining balances. Balances come from the ordered quantity plus exit
 * movements minus entry movements recorded as baixas, floored at zero, both in total and per
 * variation. Deletion clears dependent requisition, quotation and analysis records before each
 * item and refreshes quotation statuses once at the end. Related rules are reached through their
 * getInstance singletons.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PedidoCompraItemCommonDAO;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItemBaixa;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItemPedidoCompra;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoPedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompra;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.compras.regranegocio.CotacaoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoItemPedidoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoItemRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoPedidoCompraRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Regra de negócio dos itens do pedido de compra.
 */
public class PedidoCompraItemCommonRN extends AbstractRegraNegocio<PedidoCompraItem, PedidoCompraItemCommonDAO> {

    /**
     * Builds the rule with a fresh DAO of its own; getInstance hands out the pooled instance
     * instead.
     */
    public PedidoCompraItemCommonRN() {
        super(new PedidoCompraItemCommonDAO());
    }

    /**
     * Construtor
     *
     * @param dao
     *         the dao
     */
    public PedidoCompraItemCommonRN(PedidoCompraItemCommonDAO dao) {
        super(dao);
    }

    /**
     * Inclui os itens no pedido de compra, numerando os itens que ainda não possuem número.
     *
     * @param sessao,
     *         idPedidoCompra, objetos, lastNrItem
     * @throws UnicoMensagemUsuarioException
     */
    public void incluirItens(Sessao sessao, Long idPedidoCompra, List<PedidoCompraItem> objetos, int lastNrItem) throws UnicoMensagemUsuarioException {
        if (objetos == null) {
            return;
        }
        // The counter advances only for items without a number, so existing numbers are kept. With
        // lastNrItem 3 and items numbered null, 7, 0, the items end as 4, 7 and 5.
        int nrItem = lastNrItem;
        for (PedidoCompraItem o : objetos) {

            // Every item is tied to the given order before it is inserted, whatever order id it
            // carried.
            o.setIdPedidoCompra(idPedidoCompra);
            if (Util.intNullOuZero(o.getNrItem())) {
                nrItem++;
                o.setNrItem(nrItem);
            }
            this.incluir((PedidoCompraItem) o, sessao);
        }
    }

    /**
     * Exclui os itens do pedido de compra informado.
     *
     * @param sessao,
     *         idPedidoCompra
     * @throws UnicoMensagemUsuarioException
     */
    public void excluirPorIdPedidoCompra(Sessao sessao, Long idPedidoCompra) throws UnicoMensagemUsuarioException {
        // Loads all items of the order and passes the same order id on, so order-level quotation
        // links are removed too.
        excluirLista(sessao, this.buscarListaPorIdPedidoCompra(idPedidoCompra), idPedidoCompra);
    }

    /**
     * Método responsável por excluir a lista passada por parametro.
     *
     * @param sessao,
     *         objetos
     * @throws UnicoMensagemUsuarioException
     */
    public void excluirLista(Sessao sessao, List<PedidoCompraItem> objetos, Long idPedido) throws UnicoMensagemUsuarioException {
        // A null or empty list does nothing at all, not even the quotation status refresh.
        if (!Util.listNullOrEmpty(objetos)) {
            // A set, so a quotation reached by several items is refreshed only once.
            Set<Long> idsCotacoesAtualizarStatus = new HashSet<>();
            int contador = 0;
            // Read once before the loop; without the purchasing module, items are deleted with no
            // rollback of requisitions, quotations or analyses.
            boolean isModuloCompras = ModuloManager.getInstance().isAtivo(Modulo.COMPRAS);
            for (PedidoCompraItem o : objetos) {
                if (isModuloCompras) {
                    contador++;
                    // Dependent records are undone before the item is deleted, so nothing is left
                    // pointing at a deleted item id.
                    this.estornaRequisicaoCompraPorIdItemPedido(sessao, o.getId());
                    // The flag is true only for the first item, so the order-level quotation links
                    // are deleted a single time per call.
                    idsCotacoesAtualizarStatus.addAll(this.estornaCotacaoCompraItemPorIdPedicoCompra(sessao, o.getId(), idPedido, contador == 1));
                    AnaliseCompraItemPedidoCommonRN.getInstance().excluirPorIdItemPedido(sessao, o.getId());
                    this.excluir(o, sessao);
                } else {
                    this.excluir(o, sessao);
                }
            }
            // Runs even when the module is off, then with an empty list.
            CotacaoCompraRN.getInstance().atualizaStatusCotacoesCompra(sessao, new ArrayList<>(idsCotacoesAtualizarStatus));
        }
    }

    /**
     * Reopens every requisition item linked to the order item and clears its link, then marks each
     * affected requisition as open, each requisition once through the id set.
     */
    private void estornaRequisicaoCompraPorIdItemPedido(Sessao sessao, Long idPedidoCompraItem)
            throws UnicoMensagemUsuarioException {
        List<RequisicaoCompraItem> itens = RequisicaoCompraItemCommonRN.getInstance().buscarPorPedidoCompraItem(idPedidoCompraItem);
        if (!Util.listNullOrEmpty(itens)) {
            Set<Long> idsRequisicoes = new HashSet<>();
            for (RequisicaoCompraItem item : itens) {
                idsRequisicoes.add(item.getIdRequisicaoCompra());
                item.setStatusItem(StatusRequisicaoCompraItem.ABERTO);
                item.setIdPedidoCompraItem(null);
                RequisicaoCompraItemCommonRN.getInstance().alterar(item, sessao);
            }
            RequisicaoCompraCommonRN.getInstance().atualizaStatusRequisicaoCompra(sessao, idsRequisicoes, StatusRequisicaoCompra.ABERTA);
        }
    }

    /**
     * Undoes the quotation side of one order item and returns the quotation ids it touched, which
     * can repeat; the caller removes repeats. Order-level quotation links are deleted only when
     * isPrimeiroItem is true.
     */
    private List<Long> estornaCotacaoCompraItemPorIdPedicoCompra(Sessao sessao, Long idPedidoCompraItem, Long idPedidoCompra, boolean isPrimeiroItem) throws UnicoMensagemUsuarioException {
        List<Long> idsCotacoes = new ArrayList<>();
        if (isPrimeiroItem) {
            List<TomadaPrecoPedidoCompra> tomadaPedidos = TomadaPrecoPedidoCompraRN.getInstance().buscaPorIdPedidoCompra(idPedidoCompra);
            for (TomadaPrecoPedidoCompra tomadaPedido : tomadaPedidos) {
                TomadaPrecoPedidoCompraRN.getInstance().excluir(tomadaPedido, sessao);
            }
        }

        List<TomadaPrecoItem> tomadaPrecoItems = TomadaPrecoItemRN.getInstance().buscarPorPedidoCompraItem(idPedidoCompraItem);
        for (TomadaPrecoItem tomadaPrecoItem : tomadaPrecoItems) {
            idsCotacoes.add(tomadaPrecoItem.getIdCotacaoCompra());
            // Marks the quoted item as no longer ordered and removes its buyer, so it can be
            // ordered again.
            tomadaPrecoItem.setPedidoEfetuado(false);
            tomadaPrecoItem.setIdComprador(null);
            TomadaPrecoItemRN.getInstance().alterar(tomadaPrecoItem, sessao);
        }

        List<TomadaPrecoItemPedidoCompra> tomadasItemPedido = TomadaPrecoItemPedidoCompraRN.getInstance().buscarPorIdPedidoCompraItem(idPedidoCompraItem);
        for (TomadaPrecoItemPedidoCompra tomadaPrecoItemPedidoCompra : tomadasItemPedido) {
            TomadaPrecoItemPedidoCompraRN.getInstance().excluir(tomadaPrecoItemPedidoCompra, sessao);
        }

        return idsCotacoes;
    }

    /**
     * Busca o item pelo id do pedido de compra e pelo número do item.
     *
     * @param idPedidoCompra,
     *         nrItem
     */
    public PedidoCompraItem buscaPorIdPedidoCompraNumeroItem(Long idPedidoCompra, Integer nrItem) {
        return this.getDao().buscaPorIdPedidoCompraNumeroItem(idPedidoCompra, nrItem);
    }

    /**
     * Finds the order by its numeric code within the session's branch, then the item by number,
     * and by product too when one is given. Returns null when the order is not found or numeroItem
     * is null or empty.
     */
    public PedidoCompraItem buscaPorCodigoPedidoCompraNumeroItem(Sessao sessao, Long idFornecedor, String codigoPedido, String numeroItem, boolean verificaSePedidoComprasAtivo, Long idProduto) throws UnicoMensagemUsuarioException {
        PedidoCompraItem item = null;
        PedidoCompra pedido = PedidoCompraRN.getInstance().buscarPorCodigoIdFIlial(Util.string2long(codigoPedido), sessao.getIdFilial());
        if (pedido != null && !Util.stringNullOrEmpty(numeroItem)) {
            // The supplier check throws only when the flag is set, the suppliers differ and the
            // property is on.
            if (verificaSePedidoComprasAtivo) {
                // 576: propriedade que ativa a validação do fornecedor do pedido
                if (!pedido.getIdFornecedor().equals(idFornecedor)
                        && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 576)) {
                    throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""),
                            RetencaoInfisc.IiIIiiiiiiIiiI(""));
                }
            }
            // A null or zero product id means the item is matched by its number alone.
            if (Util.longNullOuZero(idProduto)) {
                item = PedidoCompraItemRN.getInstance().buscaPorIdPedidoCompraNumeroItem(pedido.getId(), Util.string2Integer(numeroItem));
            } else {
                item = PedidoCompraItemRN.getInstance().buscaPorPedidoIdProdutoNumeroItem(pedido.getId(), idProduto, Util.string2Integer(numeroItem));
            }
        }
        return item;
    }

    /**
     * Verifica se o numero do pedido de compras e seu respectivo item do pedido de compras informados no item de nota são válidos
     * e, se não forem, busca o item do pedido pelos números informados e seta no item de nota o id encontrado.
     *
     * @param sessao:
     *         sessão do usuário.
     * @param idFornecedor:
     *         fornecedor esperado para o pedido de compras.
     * @param item:
     *         item da nota fiscal com o número do pedido de compras e o número do item do pedido:
     *         - getNumeroPedidoCompra
     *         - getNumeroItemPedidoCompra.
     * @param verificaSePedidoComprasAtivo:
     *         se verdadeiro, valida se o fornecedor do pedido de compras é o informado.
     * @throws UnicoMensagemUsuarioException
     */
    public void atualizarItemPedidoCompraRelacionado(Sessao sessao, Long idFornecedor, NotaFiscalItem item, boolean verificaSePedidoComprasAtivo) throws UnicoMensagemUsuarioException {
        // A null note item, or one whose stored link still matches its order and item numbers, is
        // left untouched.
        if (item == null || isItemPedidoCompraRelacionadoValido(item)) {
            return;
        }

        PedidoCompraItem pedidoItem = PedidoCompraItemRN.getInstance().buscaPorCodigoPedidoCompraNumeroItem(sessao, idFornecedor, item.getNumeroPedidoCompra(), item.getNumeroItemPedidoCompra(), verificaSePedidoComprasAtivo, item.getIdProduto());
        // When no order item is found, the note item keeps whatever link it had.
        if (pedidoItem != null) {
            item.setIdPedidoCompraItem(pedidoItem.getId());
        }
    }

    /**
     * True only when the note item has a link id, an order number and an item number, and the
     * stored order item behind that id has the same product and item number and belongs to an
     * order whose looked-up value equals the note's order number.
     */
    private boolean isItemPedidoCompraRelacionadoValido(NotaFiscalItem notaItem) {
        if (!Util.longNullOuZero(notaItem.getIdPedidoCompraItem())
                && !Util.stringNullOrEmpty(notaItem.getNumeroPedidoCompra())
                && !Util.stringNullOrEmpty(notaItem.getNumeroItemPedidoCompra())) {
            // Fetches only selected fields of the stored order item instead of loading the whole
            // item.
            Map map = this.buscarValoresPorID(notaItem.getIdPedidoCompraItem(), new String[]{
                    Configuracao.IiIIiiiiiiIiiI(""),
                    RetencaoInfisc.IiIIiiiiiiIiiI(""),
                    Configuracao.IiIIiiiiiiIiiI("")});
            if (!Util.mapNullOrEmpty(map)
                    && isMesmoValor((Number) map.get(RetencaoInfisc.IiIIiiiiiiIiiI("")), notaItem.getIdProduto())
                    && isMesmoValor((Number) map.get(Configuracao.IiIIiiiiiiIiiI("")), Util.string2Integer(notaItem.getNumeroItemPedidoCompra()))) {
                Number idPedidoCompra = (Number) map.get(RetencaoInfisc.IiIIiiiiiiIiiI(""));
                // An order item without an order id cannot be confirmed, so the link is treated as
                // invalid.
                if (idPedidoCompra == null) {
                    return false;
                }
                return isMesmoValor((Number) PedidoCompraCommonRN.getInstance().buscarValorPorID(idPedidoCompra.longValue(), ""), Util.string2long(notaItem.getNumeroPedidoCompra()));
            }
            return false;
        }
        return false;
    }

    /**
     * Compares by long value, so 5 as an Integer equals 5 as a Long; either side null gives false.
     */
    private boolean isMesmoValor(Number idMaiorNumero, Number idMenorNumero) {
        return (idMaiorNumero != null)
                && (idMenorNumero != null)
                && (idMaiorNumero.longValue() == idMenorNumero.longValue());
    }

    /**
     * Shared instance from the pool, cast to this class.
     */
    public static PedidoCompraItemCommonRN getInstance() {
        return (PedidoCompraItemCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(PedidoCompraItemCommonRN.class);
    }

    /**
     * A null type gives false, so the item counts as a product.
     */
    public boolean isServico(PedidoCompraItem item) {
        return TipoRegistroProduto.SERVICO.getId().equals(item.getTipo());
    }

    public TipoCalculoImposto getTipoCalculoInicialImposto(PedidoCompraItem item) {
        // Anything that is not a service gets the product tax calculation.
        return TipoCalculoImposto.getTipoCalculoInicialImposto(isServico(item) ? TipoRegistroProduto.SERVICO : TipoRegistroProduto.PRODUTO);
    }

    /**
     * The ids are order ids handed to the DAO as varargs.
     */
    public List<PedidoCompraItem> buscarListaPorIdPedidoCompra(Long... idsNotas) {
        return this.getDao().buscarListaPorIdPedidoCompra(idsNotas);
    }

    /**
     * Busca a de {@link PedidoCompraItem} não entregues pelo fornecedor do pedido de compra, que é identificado pelo IDSNota.
     * Se uma item foi parcialmente entregue, apenas valor de saldo será retornado, não o valor total original do item.
     *
     * @param idsNotas
     *         IDSNota de pedidos de compras de onde serão buscados os itens não entregues.
     * @return se encontrado, a lista de {@link PedidoCompraItem} com o saldo de cada item, do contrário uma lista vazia.
     */
    public List<PedidoCompraItem> buscarListaComSaldoPorIdPedidoCompra(Long... idsNotas) {
        // Items with a null or zero balance are dropped. Kept items are the loaded objects,
        // changed in place.
        List<PedidoCompraItem> lista = new ArrayList<PedidoCompraItem>();
        List<PedidoCompraItem> listaProd = this.buscarListaPorIdPedidoCompra(idsNotas);
        if (!Util.listNullOrEmpty(listaProd)) {
            for (PedidoCompraItem item : listaProd) {
                if (!Util.bigDecimalNullOrZero(item.getSaldo())) {
                    // Only partly delivered items are scaled; a balance equal to or above the
                    // quantity leaves the item as it is.
                    if (item.getSaldo().compareTo(item.getQuantidade()) < 0) {
                        // The ratio keeps ten decimals so the discount is scaled before rounding
                        // it to cents. With quantity 10, balance 4, unit price 2.00 and discount
                        // 5.00: ratio 0.4, new discount 2.00, quantity 4, total 4 × 2.00 − 2.00 =
                        // 6.00.
                        BigDecimal propocao = item.getSaldo().divide(item.getQuantidade(), 10, RoundingMode.HALF_EVEN);
                        BigDecimal descontoNovoSaldo = item.getDesconto().multiply(propocao).setScale(2, RoundingMode.HALF_EVEN);
                        item.setQuantidade(item.getSaldo());
                        // The total uses the new quantity and the scaled discount, so it must come
                        // after setQuantity and before the discount is replaced.
                        item.setTotal(item.getQuantidade().multiply(item.getPrecoUnitario()).subtract(descontoNovoSaldo));
                        item.setDesconto(descontoNovoSaldo);
                    }
                    lista.add(item);
                }
            }
        }
        return lista;
    }

    /**
     * Retorna o total do saldo de um item do pedido de compra.
     */
    public BigDecimal buscaSaldoItemPedido(Long idPedidoCompraItem) {
        // Loads the item by id; an id that finds nothing yields zero.
        return buscaSaldoItemPedido(PedidoCompraItemRN.getInstance().buscarPorId(idPedidoCompraItem));
    }

    /**
     * Retorna o total do saldo de um item do pedido de compra.
     */
    public BigDecimal buscaSaldoItemPedido(PedidoCompraItem pedidoCompraItem) {
        if (pedidoCompraItem == null) {
            return BigDecimal.ZERO;
        }
        // The ordered quantity is converted by the conversion factor, so the balance is in
        // converted units, rounded to six decimals.
        BigDecimal saldo = pedidoCompraItem.getQuantidade().multiply(pedidoCompraItem.getFatorConversao()).setScale(6, RoundingMode.HALF_EVEN);
        BigDecimal totalEntrada = PedidoCompraItemBaixaCommonRN.getInstance().buscaQuantidadePorItemPedido(TipoMovimento.ENTRADA, pedidoCompraItem.getId());
        BigDecimal totalBaixas = PedidoCompraItemBaixaCommonRN.getInstance().buscaQuantidadePorItemPedido(TipoMovimento.SAIDA, pedidoCompraItem.getId());
        // Exits add back to the balance and entries consume it. With quantity 10, factor 1,
        // entries 7 and exits 2: 10 + 2 − 7 = 5.
        saldo = saldo.add(totalBaixas);
        saldo = saldo.subtract(totalEntrada);
        // Entries beyond the order give zero, never a negative balance; with entries 15 the result
        // −3 becomes 0.
        if (saldo.compareTo(BigDecimal.ZERO) < 0) {
            saldo = BigDecimal.ZERO;
        }
        return saldo;
    }

    /**
     * Retorna o saldo de cada variação do item do pedido de compra.
     *
     * @param pedidoCompraItem
     * @return os saldos por variação, ou null se o item for nulo.
     */
    public String buscaSaldoVariacaoItemPedido(PedidoCompraItem pedidoCompraItem) {
        if (pedidoCompraItem == null) {
            return null;
        }
        // The original map is filled and returned by buscaMapVariacoes, so it is the same object
        // as the order map.
        HashMap<Integer, BigDecimal> scaldosPorVariacaoOriginal = new HashMap<Integer, BigDecimal>();
        HashMap<Integer, BigDecimal> scaldosPorVariacaoEntradas = new HashMap<Integer, BigDecimal>();
        HashMap<Integer, BigDecimal> scaldosPorVariacaoSaidas = new HashMap<Integer, BigDecimal>();

        // cria map com as variações do pedido
        HashMap<Integer, BigDecimal> scaldosPorVariacaoPedido = this.buscaMapVariacoes(scaldosPorVariacaoOriginal, pedidoCompraItem.getVariacoes());

        // cria map com as variações das entradas
        List<PedidoCompraItemBaixa> baxias = PedidoCompraItemBaixaCommonRN.getInstance().buscaMovimentacoesPorItemPedido(TipoMovimento.ENTRADA, pedidoCompraItem.getId());
        // All entry movements are summed into one map per variation key.
        if (baxias != null) {
            for (PedidoCompraItemBaixa baixa : baxias) {
                scaldosPorVariacaoEntradas = this.buscaMapVariacoes(scaldosPorVariacaoEntradas, baixa.getVariacoes());
            }
        }

        // cria map com as variações das saídas
        baxias = PedidoCompraItemBaixaCommonRN.getInstance().buscaMovimentacoesPorItemPedido(TipoMovimento.SAIDA, pedidoCompraItem.getId());
        if (baxias != null) {
            for (PedidoCompraItemBaixa baixa : baxias) {
                scaldosPorVariacaoSaidas = this.buscaMapVariacoes(scaldosPorVariacaoSaidas, baixa.getVariacoes());
            }
        }

        StringBuilder sbVariacoes = new StringBuilder();
        BigDecimal quantidadeVariacao;
        BigDecimal variacao;
        BigDecimal variacaoEntrada;
        BigDecimal variacaoSaida;
        // Only variation keys present on the order appear in the result; entries or exits for
        // other keys are ignored. Order is that of the HashMap, not sorted.
        for (Map.Entry<Integer, BigDecimal> entrySet : scaldosPorVariacaoPedido.entrySet()) {
            Integer chave = entrySet.getKey();
            variacao = entrySet.getValue();
            variacaoEntrada = scaldosPorVariacaoEntradas.get(chave) != null ? scaldosPorVariacaoEntradas.get(chave) : BigDecimal.ZERO;
            variacaoSaida = scaldosPorVariacaoSaidas.get(chave) != null ? scaldosPorVariacaoSaidas.get(chave) : BigDecimal.ZERO;
            // Same rule as the total balance per key: with ordered 10, entries 4 and exits 1 the
            // key shows 7; negatives become zero.
            quantidadeVariacao = variacao.add(variacaoSaida).subtract(variacaoEntrada);
            if (quantidadeVariacao.compareTo(BigDecimal.ZERO) < 0) {
                quantidadeVariacao = BigDecimal.ZERO;
            }
            // A separator goes between entries, and each entry joins the key and its quantity with
            // another separator character.
            if (!sbVariacoes.isEmpty()) {
                sbVariacoes.append((char) 0x3B);
            }
            sbVariacoes.append(chave).append((char) 0x3D).append(quantidadeVariacao);
        }
        return sbVariacoes.toString();
    }

    /**
     * Adds the values parsed from the text into the given map, summing per variation index, and
     * returns that same map. Null or blank text leaves the map unchanged.
     */
    private HashMap<Integer, BigDecimal> buscaMapVariacoes(HashMap<Integer, BigDecimal> valores, String strVariacoes) {
        if (strVariacoes == null || strVariacoes.trim().isEmpty()) {
            return valores;
        }
        Integer indice;
        BigDecimal valor;
        BigDecimal valorSaldo;
        // Each piece gives the index from its first part and the value from its second part; a
        // piece that does not parse throws.
        for (String str : strVariacoes.split("")) {
            indice = Integer.parseInt(str.split(Configuracao.IiIIiiiiiiIiiI(""))[0]);
            valor = new BigDecimal(str.split(RetencaoInfisc.IiIIiiiiiiIiiI(""))[1]);
            // A missing index starts from zero, so repeated indexes across movements accumulate.
            valorSaldo = valores.get(indice) == null ? BigDecimal.ZERO : valores.get(indice);
            valores.put(indice, valorSaldo.add(valor));
        }
        return valores;
    }

    public PedidoCompraItem buscaPorPedidoIdProdutoNumeroItem(Long idPedidoCompra, Long idProduto, Integer nrItem) {
        return this.getDao().buscaPorIdProdutoNumeroItem(idPedidoCompra, idProduto, nrItem);
    }

    public List<PedidoCompraItem> buscaItensPorProdutosPedido(Long idPedidoCompra, Long... idProdutos) {
        return this.getDao().buscaItensPorProdutosPedido(idPedidoCompra, idProdutos);
    }

    public List<PedidoCompraItem> buscarItensEmAbertoPorProduto(Long idPedidoCompra, Long idProduto) {
        List<PedidoCompraItem> listaPedidoCompraItens = new ArrayList<PedidoCompraItem>();
        // The DAO supplies the candidate ids; each is then loaded and kept only with a positive
        // balance, costing one load and two movement queries per id.
        List<Long> buscarIdsItensEmAbertoPorProduto = this.getDao().buscarIdsItensEmAbertoPorProduto(idPedidoCompra, idProduto);
        if (!Util.listNullOrEmpty(buscarIdsItensEmAbertoPorProduto)) {
            PedidoCompraItem itemPedidoCompra;
            for (Long idPedidoCompraItem : buscarIdsItensEmAbertoPorProduto) {
                itemPedidoCompra = this.buscarPorId(idPedidoCompraItem);
                // Ids whose item no longer loads are skipped.
                if (itemPedidoCompra != null && buscaSaldoItemPedido(itemPedidoCompra).compareTo(BigDecimal.ZERO) > 0)
                    listaPedidoCompraItens.add(itemPedidoCompra);
            }
        }
        return listaPedidoCompraItens;
    }
}
