/*
 * Business rules for purchase orders. Orders are created from requisitions grouped by supplier,
 * from approved supplier quotes (one consolidated order or one order per branch) and from
 * replenishment analysis summaries. Order items are settled against invoice items, and those
 * settlements can be reverted. An unmet balance can be carried into a child order. Orders can be
 * merged, marked as billed, validated for billing and traced to their related documents. Most
 * creation paths build unsaved objects with getInformacoesBasicaPedido and
 * getInformacoesBasicaItemPedido, compute item taxes only while the
 * CALCULAR_IMPOSTOS_PEDIDO_COMPRA feature is active, and persist through incluir or
 * gravarPedidoResumoCotacao. After settlements are written, atualizaStatusPedidoCompra derives
 * ABERTO, PARCIAL or FECHADO from the net received quantity.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.RegistroGrid;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaSQLBuscarValorListener;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.CustoInterface;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ItemCriticaPedidoCompra;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.compras.CotacaoAnaliseCompraDetalhadaItem;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItemBaixa;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompra;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItemPedidoCompra;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoPedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.StatusPedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaPedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProduto;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProdutoEmpresa;
import br.telnerio.commons.domain.regranegocio.AnaliseCompraItemPedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCompraCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RequisicaoCompraItemCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.compras.dao.PedidoCompraDAO;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

/**
 * Adds no state of its own: every method works through the inherited DAO, the other rule
 * singletons and the objects passed in, so one instance can serve all callers.
 */
public class PedidoCompraRN extends PedidoCompraCommonRN {

    /**
     * The DAO handed to the superclass must be a PedidoCompraDAO, because getDao casts the
     * inherited DAO back to that type for the specific queries below.
     */
    public PedidoCompraRN() {
        super(new PedidoCompraDAO());
    }

    /**
     * Returns the instance kept by the rule pool, the same way the other rule classes are reached
     * throughout this class.
     */
    public static PedidoCompraRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoCompraRN.class);
    }

    /**
     * Records one settlement per invoice item that points at an order item, then recomputes the
     * status of each order touched. The settled quantity is the invoice quantity times its
     * packaging, so 3 boxes of 12 settle 36.000000 units. An exit invoice records SAIDA movements
     * and any other invoice records ENTRADA. With a null item list no settlement is written and no
     * status changes.
     */
    public void baixarPedidoCompra(Sessao sessao, Long idNotaFiscal, List<NotaFiscalItem> itens) throws UnicoMensagemUsuarioException {
        NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
        List<Long> pedidosCompra = new ArrayList<>();

        // The movement type decides how the settlement counts later: atualizaStatusPedidoCompra
        // subtracts SAIDA quantities from ENTRADA ones to get the net received amount.
        TipoMovimento tipoMovimento = notaFiscal.isNotaSaida() ? TipoMovimento.SAIDA : TipoMovimento.ENTRADA;

        if (itens != null) {
            for (NotaFiscalItem notaFiscalItem : itens) {
                Long idPedidoCompraItem = notaFiscalItem.getIdPedidoCompraItem();

                // Invoice items with no order link, null or zero, are not purchases against an
                // order and are passed over.
                if (idPedidoCompraItem == null || idPedidoCompraItem.longValue() == 0L) {
                    continue;
                }

                PedidoCompraItem pedidoCompraItem = PedidoCompraItemRN.getInstance().buscarPorId(idPedidoCompraItem);

                // The settlement below is still written when the order item lookup returns null;
                // only the status refresh is skipped for it, since no order id is known.
                if (pedidoCompraItem != null) {
                    pedidosCompra.add(pedidoCompraItem.getIdPedidoCompra());
                }

                Long idNotaFiscalItem = notaFiscalItem.getId();
                // Scale 6 with HALF_EVEN keeps fractional packaging results stable, e.g. 2.5 times
                // 0.333333 gives 0.833333.
                BigDecimal qtdBaixa = notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()).setScale(6, RoundingMode.HALF_EVEN);
                // Variation quantities travel as the string form produced by
                // VariacaoRN.mapToString, the format the settlement rules store.
                String variacoes = transformaMapVariacoesEmString(notaFiscalItem.getVariacoes());

                // The invoice's entry/exit date takes the argument position where
                // cancelarSaldoPedido passes today's date. The last argument joins a fixed text
                // with the invoice number, in the position where cancelarSaldoPedido passes its
                // observation.
                PedidoCompraItemBaixaRN.getInstance().incluirBaixa(sessao, notaFiscal.getEntradaSaida(), idPedidoCompraItem, tipoMovimento,
                        idNotaFiscalItem, qtdBaixa, variacoes, CancelaNfceDav.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal());
            }
        }

        // Statuses are refreshed only after all settlements of the invoice are in, so each order
        // is judged on the full invoice. An order with several linked items appears more than once
        // here; a repeat recompute writes nothing when the status is unchanged.
        for (Long idPedidoCompra : pedidosCompra) {
            atualizaStatusPedidoCompra(sessao, idPedidoCompra);
        }
    }

    /**
     * Reverses what baixarPedidoCompra did for one invoice. It reads the order item link of each
     * invoice item, deletes the matching settlements in one call and recomputes the affected
     * orders, which can move back from FECHADO or PARCIAL to ABERTO. A null invoice id does
     * nothing.
     */
    public void estornarBaixaPedidoCompraPelaNotaFiscal(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
        if (idNotaFiscal == null) {
            return;
        }

        List<Long> pedidosCompra = new ArrayList<>();
        Map<Long, Long> pedidosPorItem = new HashMap<>();

        // The rows come back as untyped maps holding only the requested columns, which is why
        // every value below is cast from Object.
        List list = NotaFiscalItemRN.getInstance().buscarListaValoresByIdNotaFiscal(idNotaFiscal, new String[]{"",
                CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")});

        if (list != null) {
            for (Map map : (List<Map>) list) {
                Long idPedidoCompraItem = (Long) map.get(CancelaNfceDav.IiIIiiiiiiIiiI(""));

                // Rows without an order item link had no settlement and are passed over.
                if (Util.longNullOuZero(idPedidoCompraItem)) {
                    continue;
                }

                PedidoCompraItem pedidoCompraItem = PedidoCompraItemRN.getInstance().buscarPorId(idPedidoCompraItem);

                if (pedidoCompraItem != null) {
                    pedidosCompra.add(pedidoCompraItem.getIdPedidoCompra());
                }

                // The map goes from a second column of the row to the order item id, and the whole
                // map is handed to the deletion in one call.
                pedidosPorItem.put((Long) map.get(""), idPedidoCompraItem);
            }

            // The deletion is skipped when no row was linked, so an invoice without order links
            // touches no settlement.
            if (!pedidosPorItem.isEmpty()) {
                PedidoCompraItemBaixaRN.getInstance().excluirBaixasPorIdsPedidoCompraItem(sessao, pedidosPorItem);
            }
        }

        // Runs after the deletion so each order is judged without the removed settlements; when
        // nothing was linked the list is empty and no status changes.
        for (Long idPedidoCompra : pedidosCompra) {
            atualizaStatusPedidoCompra(sessao, idPedidoCompra);
        }
    }

    /**
     * Closes an order against an invoice and carries whatever was not delivered into a new child
     * order. Quantities are compared per product in converted units (quantity times conversion
     * factor). The child order is created only when something is short and existeRecebimento is
     * true. The original order is set to FECHADO in every case that gets past the two checks, and
     * the grouping order, if given, has its status recomputed.
     */
    public void baixarPedidoCompraComPedidoSaldo(Sessao sessao, Long idPedidoCompra, Long idPedidoCompraAgrupador, List<NotaFiscalItem> itens, boolean existeRecebimento) throws UnicoMensagemUsuarioException {
        // An empty invoice item list leaves nothing to compare, so the call fails before reading
        // the order.
        if (itens == null || itens.isEmpty()) {
            throw new UnicoException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""));
        }

        List<PedidoCompraItem> pedidoItens = new PedidoCompraItemRN().buscarListaPorIdPedidoCompra(idPedidoCompra);

        // An order with no items cannot be compared either; both failures use the same kind of
        // exception.
        if (pedidoItens == null || pedidoItens.isEmpty()) {
            throw new UnicoException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""));
        }

        Map<Long, BigDecimal> qtdProdComprados = new HashMap<>();
        Map<Long, BigDecimal> qtdProdSolicitados = new HashMap<>();
        Map<Long, BigDecimal> qtdProdTransformadaSaldo = new HashMap<>();
        Map<Long, Long> impostosPorProduto = new HashMap<>();

        for (NotaFiscalItem notaFiscalItem : itens) {
            Long idProduto = notaFiscalItem.getIdProduto();
            // Sums the invoiced units per product. Two invoice lines of one product, 2 boxes with
            // factor 12 and 5 units with factor 1, give 29.
            BigDecimal qtdComprados = (qtdProdComprados.get(idProduto) != null ? qtdProdComprados.get(idProduto) : BigDecimal.ZERO).add(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getFatorConversao()));
            qtdProdComprados.put(idProduto, qtdComprados);
        }

        for (PedidoCompraItem pedidoItem : pedidoItens) {
            Long idProduto = pedidoItem.getIdProduto();
            // Same sum on the order side. When several order lines share a product, the CFOP of
            // the last tax-calculated line is the one kept for the child order.
            BigDecimal qtdSolicitados = (qtdProdSolicitados.get(idProduto) != null ? qtdProdSolicitados.get(idProduto) : BigDecimal.ZERO).add(pedidoItem.getQuantidade().multiply(pedidoItem.getFatorConversao()));
            qtdProdSolicitados.put(idProduto, qtdSolicitados);

            if (pedidoItem.isImpostoCalculado()) {
                impostosPorProduto.put(idProduto, pedidoItem.getIdCfop());
            }
        }

        // Only a shortfall is carried over: ordered 40 and invoiced 29 leaves 11. A product
        // delivered in excess, or invoiced but never ordered, defaults its ordered amount to zero
        // and adds nothing.
        for (Map.Entry<Long, BigDecimal> entry : qtdProdComprados.entrySet()) {
            Long idProduto = entry.getKey();
            BigDecimal qtdComprada = entry.getValue();
            BigDecimal qtdSolicitada = qtdProdSolicitados.getOrDefault(idProduto, BigDecimal.ZERO);

            if (qtdComprada.compareTo(qtdSolicitada) < 0) {
                qtdProdTransformadaSaldo.put(idProduto, qtdSolicitada.subtract(qtdComprada));
            }
        }

        // Products that were ordered but never invoiced carry their full ordered quantity.
        for (Map.Entry<Long, BigDecimal> entry : qtdProdSolicitados.entrySet()) {
            Long idProduto = entry.getKey();

            if (!qtdProdComprados.containsKey(idProduto)) {
                qtdProdTransformadaSaldo.put(idProduto, entry.getValue());
            }
        }

        // Without a shortfall, or when existeRecebimento is false, no child order is made and
        // execution goes straight to closing the original.
        if (!qtdProdTransformadaSaldo.isEmpty() && existeRecebimento) {
            PedidoCompra pedidoCompra = buscarPorId(idPedidoCompra);

            if (pedidoCompra != null) {
                boolean calcularImposto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA);

                Filial filial = FilialRN.getInstance().buscarPorId(pedidoCompra.getIdFilial());
                TipoEmissaoNotaFiscal tipoEmissao = TipoEmissaoNotaFiscal.TERCEIROS;
                TipoNotaFiscal tipoNota = TipoNotaFiscal.ENTRADA;

                Long idCondicaoPagamento = pedidoCompra.getIdCondicaoPagamento();
                CondicaoPagamento condicaoPagamento = new CondicaoPagamentoRN().buscarPorId(idCondicaoPagamento);

                // The supplier's state code feeds the tax calculation. It stays empty when the
                // supplier or its state is not found.
                Entidade fornecedor = EntidadeCommonRN.getInstance().buscarPorId(pedidoCompra.getIdFornecedor());
                String estadoFornecedor = "";

                if (fornecedor != null) {
                    Estado estado = EstadoCommonRN.getInstance().buscarPorId(fornecedor.getEndereco().getIdEstado());

                    if (estado != null) {
                        estadoFornecedor = estado.getCodigo();
                    }
                }

                // The order-level CFOP is read only when set; a null or zero id leaves the nature
                // of operation null for the tax calculation.
                NaturezaOperacao naturezaOperacao = Util.longNullOuZero(pedidoCompra.getIdCfop()) ? null
                        : NaturezaOperacaoRN.getInstance().buscarPorId(pedidoCompra.getIdCfop());

                BigDecimal valorTotal = BigDecimal.ZERO;

                List<PedidoCompraItem> pedidoCompraItens = new ArrayList<>();
                int nrItem = 0;

                // Builds one child line per short product, numbered from 1 in map iteration order.
                for (Map.Entry<Long, BigDecimal> entry : qtdProdTransformadaSaldo.entrySet()) {
                    Long idProduto = entry.getKey();

                    // Cost is looked up for the session's branch, not for the order's branch.
                    CustoInterface custo = CustoFactory.getCusto(idProduto, sessao.getFilial());
                    Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);

                    PedidoCompraItem pedidoCompraItem = new PedidoCompraItem();
                    pedidoCompraItem.setNrItem(++nrItem);
                    // The child line is priced at current cost, not at the original order price;
                    // an unknown product gets price zero and no code, id or unit.
                    pedidoCompraItem.setPreco(produto != null ? custo.getCusto() : BigDecimal.ZERO);
                    pedidoCompraItem.setProduto(produto != null ? produto.getCodigo() : null);
                    pedidoCompraItem.setIdProduto(produto != null ? produto.getId() : null);

                    if (produto != null) {
                        pedidoCompraItem.setTipo(produto.getTipo().getId());
                    }

                    pedidoCompraItem.setIdUnidadeMedida(produto != null ? produto.getIdUnidadeMedidaCompra() : null);
                    // The quantity is in converted units, as summed above, and the line takes the
                    // product's purchase unit.
                    pedidoCompraItem.setQuantidade(entry.getValue());

                    // With a payment condition the price is raised by its factor through
                    // calculaPrecoComFator; otherwise the plain price is kept.
                    pedidoCompraItem.setPrecoComAcrecimo(condicaoPagamento == null ? pedidoCompraItem.getPreco() : calculaPrecoComFator(condicaoPagamento, pedidoCompraItem.getPreco()));
                    // Line total is raised price times quantity minus line discount, and it is
                    // added to the child order's total before any tax is computed.
                    BigDecimal total = pedidoCompraItem.getPrecoComAcrecimo().multiply(pedidoCompraItem.getQuantidade()).subtract(pedidoCompraItem.getDesconto());
                    valorTotal = valorTotal.add(total);
                    pedidoCompraItem.setTotal(total);

                    Long idCfop = impostosPorProduto.get(idProduto);

                    // Taxes are computed only when the feature is on, the original order had a
                    // tax-calculated line for this product with a CFOP, and the product exists.
                    if (calcularImposto && !Util.longNullOuZero(idCfop) && produto != null) {

                        pedidoCompraItem.setIdCfop(idCfop);
                        CalculoImposto calculo = new CalculoImposto();
                        TipoCalculoImposto tipoCalculo = TipoCalculoImposto.getTipoCalculoInicialImposto(produto.getTipo());

                        calculo.calcularImpostos(pedidoCompraItem, fornecedor, tipoCalculo, tipoNota,
                                pedidoCompra.getDataEmissao(), estadoFornecedor, tipoEmissao, naturezaOperacao, filial, false, 10);
                    }

                    pedidoCompraItens.add(pedidoCompraItem);
                }

                // The child order copies branch, supplier, dates, payment condition, observation
                // and user from the original. It starts ABERTO with no discount and takes a new
                // unique code.
                PedidoCompra novoPedidoCompra = new PedidoCompra();
                novoPedidoCompra.setCodigo(getCodigoUnicoLong(sessao));
                novoPedidoCompra.setStatus(StatusPedidoCompra.ABERTO);
                novoPedidoCompra.setIdFilial(pedidoCompra.getIdFilial());
                novoPedidoCompra.setIdFornecedor(pedidoCompra.getIdFornecedor());
                novoPedidoCompra.setValorTotal(valorTotal);
                novoPedidoCompra.setDataEmissao(pedidoCompra.getDataEmissao());
                novoPedidoCompra.setDataPrevisaoEntrega(pedidoCompra.getDataPrevisaoEntrega());
                novoPedidoCompra.setIdCondicaoPagamento(idCondicaoPagamento);
                novoPedidoCompra.setDesconto(BigDecimal.ZERO);
                novoPedidoCompra.setObservacao(pedidoCompra.getObservacao());
                novoPedidoCompra.setIdUsuario(pedidoCompra.getIdUsuario());
                novoPedidoCompra.setIdPedidoCompraPai(idPedidoCompra);
                // The principal id points to the first order of a split chain. Order 100 splits
                // into 101 with principal 100; when 101 later splits into 102, 102 gets parent 101
                // and principal 100.
                novoPedidoCompra.setIdPedidoCompraPrincipal(pedidoCompra.getIdPedidoCompraPrincipal() != null && pedidoCompra.getIdPedidoCompraPrincipal() != 0L ? pedidoCompra.getIdPedidoCompraPrincipal() : pedidoCompra.getId());
                novoPedidoCompra.setItens(pedidoCompraItens);

                // The order is included first because its id must be set on each line before the
                // lines are included.
                Long idPedido = incluir(novoPedidoCompra, sessao);

                for (PedidoCompraItem pedidoCompraItem : pedidoCompraItens) {
                    pedidoCompraItem.setIdPedidoCompra(idPedido);
                    PedidoCompraItemRN.getInstance().incluir(pedidoCompraItem, sessao);
                }
            }
        }

        // The original is closed even when a child order was made, since its open balance now
        // lives in the child.
        alterarStatusPedidoCompra(sessao, idPedidoCompra, StatusPedidoCompra.FECHADO, idPedidoCompraAgrupador);
    }

    /**
     * Applies the payment condition factor to a price when the factor is positive, rounding to 3
     * places HALF_DOWN: factor 1.05 on 10.00 gives 10.500. A zero or negative factor returns the
     * price unchanged.
     */
    public BigDecimal calculaPrecoComFator(CondicaoPagamento condicaoPagamento, BigDecimal preco) {
        BigDecimal fator = condicaoPagamento.getFator();

        if (fator.compareTo(BigDecimal.ZERO) > 0) {
            return fator.multiply(preco).setScale(3, RoundingMode.HALF_DOWN);
        }

        return preco;
    }

    /**
     * Creates one purchase order per supplier key of the map from that supplier's requisition
     * items. Requisition items for the same product and unit are merged into one line, priced from
     * the product's purchase packaging when there is one and from cost otherwise. Taxes are
     * computed when the feature is on. After each order is included, every requisition item
     * attached to a line is updated with the new order and line ids.
     */
    public void gerarPedidoCompraItensRequisicaoPorFornecedor(Sessao sessao, HashMap<Long, List<RequisicaoCompraItem>> requisicoes) throws UnicoMensagemUsuarioException {
        boolean calcularImposto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA);

        for (Map.Entry<Long, List<RequisicaoCompraItem>> entry : requisicoes.entrySet()) {
            Long idFornecedor = entry.getKey();

            // Groups by a key joining product id and CFOP, e.g. 15_3; an item with no CFOP yields
            // 15_null, a group of its own.
            Map<String, List<RequisicaoCompraItem>> mapItensAgrupar = entry.getValue().stream()
                    .collect(Collectors.groupingBy(r -> new StringBuilder()
                            .insert(0, r.getIdProduto().toString()).append('_')
                            .append(r.getIdCfop()).toString()));

            Entidade fornecedor = EntidadeCommonRN.getInstance().buscarPorId(idFornecedor);
            String estadoFornecedor = "";

            if (fornecedor != null) {
                // The supplier state code stays empty when the supplier or its state is not found;
                // it is used only in the tax calculation.
                Estado estado = EstadoCommonRN.getInstance().buscarPorId(fornecedor.getEndereco().getIdEstado());

                if (estado != null) {
                    estadoFornecedor = estado.getCodigo();
                }
            }

            TipoNotaFiscal tipoNota = TipoNotaFiscal.ENTRADA;
            LocalDate dataEmissao = DataHoraFactory.getData();
            TipoEmissaoNotaFiscal tipoEmissao = TipoEmissaoNotaFiscal.TERCEIROS;

            NaturezaOperacao naturezaOperacao = null;
            if (calcularImposto) {
                // The order-level CFOP is the one used most among this supplier's requisition
                // items, and it is looked up only when taxes are calculated.
                naturezaOperacao = getCfopPrincipalRequisicao(entry.getValue());
            }

            List<PedidoCompraItem> itens = new ArrayList<>();
            BigDecimal valorTotal = BigDecimal.ZERO;

            for (Map.Entry<String, List<RequisicaoCompraItem>> mapItem : mapItensAgrupar.entrySet()) {
                // The first item of the group provides the CFOP for a new line built from the
                // group.
                RequisicaoCompraItem firstItem = mapItem.getValue().get(0);

                for (RequisicaoCompraItem requisicaoCompraItem : mapItem.getValue()) {
                    // Existing lines are matched by product and unit only, across all groups, so
                    // one line can gather quantities from groups with different CFOPs and keeps
                    // the CFOP of the first group that created it.
                    PedidoCompraItem pedidoCompraItem = itens.stream()
                            .filter(i -> i.getIdProduto().equals(requisicaoCompraItem.getIdProduto())
                                    && i.getIdUnidadeMedida().equals(requisicaoCompraItem.getIdUnidadeMedida()))
                            .findFirst().orElse(null);

                    if (pedidoCompraItem == null) {
                        pedidoCompraItem = new PedidoCompraItem();
                        pedidoCompraItem.setBrinde(0);
                        pedidoCompraItem.setDesconto(BigDecimal.ZERO);
                        pedidoCompraItem.setDescontopromocao(BigDecimal.ZERO);
                        // The group's requisition items ride on the line so they can be linked to
                        // the saved line after inclusion.
                        pedidoCompraItem.setItensRequisicaoCompra(mapItem.getValue());
                        pedidoCompraItem.setIdProduto(requisicaoCompraItem.getIdProduto());
                        pedidoCompraItem.setPercentualdesconto(BigDecimal.ZERO);
                        pedidoCompraItem.setIdCfop(firstItem.getIdCfop());
                        pedidoCompraItem.setIdUnidadeMedida(requisicaoCompraItem.getIdUnidadeMedida());

                        // colocando o preço do produto da compra, caso exista
                        Embalagem embalagem = null;

                        // Packaging is looked up only with a unit, because the lookup is by
                        // product, unit and purchase packaging type.
                        if (!Util.longNullOuZero(requisicaoCompraItem.getIdUnidadeMedida())) {
                            embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(requisicaoCompraItem.getIdProduto(), requisicaoCompraItem.getIdUnidadeMedida(), TipoEmbalagem.COMPRA);
                        }

                        // A purchase packaging fixes price, raised price and informed price, and
                        // also the packaging id and its conversion factor for later unit
                        // conversions.
                        if (embalagem != null) {
                            pedidoCompraItem.setPreco(embalagem.getPreco());
                            pedidoCompraItem.setPrecoComAcrecimo(embalagem.getPreco());
                            pedidoCompraItem.setPrecoInformado(embalagem.getPreco());
                            pedidoCompraItem.setIdEmbalagem(embalagem.getId());
                            pedidoCompraItem.setFatorConversao(embalagem.getFatorConversao());
                        } else {
                            // Without packaging the price comes from the cost record of the
                            // session branch and the factor is 1, so quantities are treated as
                            // base units.
                            CustoInterface custo = CustoFactory.getCusto(requisicaoCompraItem.getIdProduto(), sessao.getFilial());
                            pedidoCompraItem.setPreco(custo.getPrecoCompra());
                            pedidoCompraItem.setPrecoComAcrecimo(custo.getPrecoCompra());
                            pedidoCompraItem.setFatorConversao(BigDecimal.ONE);
                        }

                        pedidoCompraItem.setQuantidade(requisicaoCompraItem.getQuantidade());
                        pedidoCompraItem.setVariacoes(requisicaoCompraItem.getVariacoes());
                        // Two decimals HALF_EVEN: 3 times 4.335 is 13.005, which rounds to 13.00.
                        pedidoCompraItem.setTotal(pedidoCompraItem.getQuantidade().multiply(pedidoCompraItem.getPreco()).setScale(2, RoundingMode.HALF_EVEN));

                        itens.add(pedidoCompraItem);
                    } else {
                        // o total anterior do item já foi somado ao pedido
                        valorTotal = valorTotal.subtract(pedidoCompraItem.getTotal());
                        pedidoCompraItem.setQuantidade(pedidoCompraItem.getQuantidade().add(requisicaoCompraItem.getQuantidade()));
                        // Variation quantities of the merged requisition are combined into the
                        // line's variation string.
                        pedidoCompraItem.setVariacoes(VariacaoRN.getInstance().agruparVariacoes(pedidoCompraItem.getVariacoes(), requisicaoCompraItem.getVariacoes()));
                        pedidoCompraItem.setTotal(pedidoCompraItem.getQuantidade().multiply(pedidoCompraItem.getPreco()).setScale(2, RoundingMode.HALF_EVEN));
                    }

                    valorTotal = valorTotal.add(pedidoCompraItem.getTotal());
                }
            }

            // Every line must have a CFOP once taxes are on; the first one without it throws and
            // no order is included for this supplier. Orders of suppliers handled earlier in this
            // call have already been passed to incluir.
            if (calcularImposto) {
                for (PedidoCompraItem pedidoCompraItem : itens) {
                    if (Util.longNullOuZero(pedidoCompraItem.getIdCfop())) {
                        throw new UnicoMensagemUsuarioException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""));
                    }

                    // The product type is read as a single column value, and only a value equal to
                    // the SERVICO id makes it a service; anything else, including null, counts as
                    // a product.
                    Object tipoProduto = ProdutoRN.getInstance().buscarValorPorID(pedidoCompraItem.getIdProduto(), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
                    TipoRegistroProduto tipo = TipoRegistroProduto.SERVICO.getId().equals(String.valueOf(tipoProduto)) ? TipoRegistroProduto.SERVICO : TipoRegistroProduto.PRODUTO;

                    CalculoImposto calculo = new CalculoImposto();
                    TipoCalculoImposto tipoCalculo = TipoCalculoImposto.getTipoCalculoInicialImposto(tipo);

                    // Taxes use the session branch, which is also the branch set on the order
                    // below.
                    calculo.calcularImpostos(pedidoCompraItem, fornecedor, tipoCalculo, tipoNota,
                            dataEmissao, estadoFornecedor, tipoEmissao, naturezaOperacao, sessao.getFilial(), false, 10);
                }
            }

            // The order is emitted today for the session branch with zero freight. It takes its
            // CFOP from the chosen nature of operation, or null when taxes are not calculated.
            PedidoCompra pedido = new PedidoCompra();
            pedido.setCodigo(getCodigoUnicoLong(sessao));
            pedido.setIdFilial(sessao.getFilial().getId());
            pedido.setIdFornecedor(idFornecedor);
            pedido.setDataEmissao(DataHoraFactory.getData());
            pedido.setValorTotal(valorTotal);
            pedido.setItens(itens);
            pedido.setIdCfop(naturezaOperacao != null ? naturezaOperacao.getId() : null);
            pedido.setFrete(BigDecimal.ZERO);
            pedido.setStatus(StatusPedidoCompra.ABERTO);

            // The order id is needed before each line can be included, and each line id is needed
            // before the requisition items can be linked to it.
            Long idPedido = incluir(pedido, sessao);

            for (PedidoCompraItem itemPcompra : itens) {
                itemPcompra.setIdPedidoCompra(idPedido);
                Long idPedidoCompraItem = PedidoCompraItemRN.getInstance().incluir(itemPcompra, sessao);

                for (RequisicaoCompraItem item : itemPcompra.getItensRequisicaoCompra()) {
                    item.setIdPedidoCompraItem(idPedidoCompraItem);
                    item.setIdPedidoCompra(idPedido);

                    RequisicaoCompraItemRN.getInstance().alterar(item, sessao);
                }
            }
        }
    }

    /**
     * Picks the CFOP that occurs most often among the requisition items and loads its nature of
     * operation. groupingBy rejects null keys, so every item needs a non-null CFOP here. When two
     * CFOPs tie, the one returned depends on the map's iteration order. The result is empty only
     * for an empty list.
     */
    private NaturezaOperacao getCfopPrincipalRequisicao(List<RequisicaoCompraItem> entry) {
        Long idNaturezaOperacao;

        Optional<Map.Entry<Long, Long>> maisUtilizado = entry.stream()
                .collect(Collectors.groupingBy(RequisicaoCompraItem::getIdCfop, Collectors.counting()))
                .entrySet()
                .stream()
                .max(Map.Entry.comparingByValue());

        if (maisUtilizado.isPresent()) {
            Map.Entry<Long, Long> itemMaisRepetido = maisUtilizado.get();
            idNaturezaOperacao = itemMaisRepetido.getKey();
        } else {
            idNaturezaOperacao = entry.get(0).getIdCfop();
        }

        return NaturezaOperacaoRN.getInstance().buscarPorId(idNaturezaOperacao);
    }

    /**
     * The open purchase balance of a product in a branch, computed by the DAO.
     */
    public BigDecimal getSaldoPedidosCompra(Long idProduto, Long idFilial) {
        return getDao().getSaldoPedidosCompra(idProduto, idFilial);
    }

    /**
     * Open purchase balance of a product in a branch, keyed by variation id.
     */
    public HashMap<Integer, BigDecimal> getSaltoPedidoCompraPorVariacao(Long idProduto, Long idFilial) {
        return getDao().getSaltoPedidoCompraPorVariacao(idProduto, idFilial);
    }

    /**
     * Loads the whole per-variation map on every call and answers zero for a variation that has no
     * entry.
     */
    public BigDecimal getSaltoPedidoCompraPorVariacao(Long idProduto, Long idFilial, int idVariacao) {
        return getSaltoPedidoCompraPorVariacao(idProduto, idFilial).getOrDefault(idVariacao, BigDecimal.ZERO);
    }

    /**
     * Open orders of a branch and supplier as column maps from the DAO.
     */
    public List<HashMap<String, Object>> buscaPedidosEmAberto(Long idFilial, Long idFornecedor) {
        return getDao().buscaPedidosEmAberto(idFilial, idFornecedor);
    }

    /**
     * Total value of the open orders of the given branches within the date range, computed by the
     * DAO.
     */
    public BigDecimal totalPedidosEmAbertoListFilial(List<Filial> filiais, LocalDate dataDe, LocalDate dataAte) {
        return getDao().totalPedidosEmAbertoListFilial(filiais, dataDe, dataAte);
    }

    public PedidoCompra buscarPorCodigoIdFIlial(Long codigo, Long idFilial) {
        return getDao().buscarPorCodigoIdFIlial(codigo, idFilial);
    }

    /**
     * Open orders of a supplier in a branch, returned as column maps.
     */
    public List<HashMap<String, Object>> buscaPedidosEmAbertoPorFornecedor(Long idFilial, Long idFornecedor) {
        return getDao().buscaPedidosEmAbertoPorFornecedor(idFilial, idFornecedor);
    }

    /**
     * Same lookup as the method above, but returned as order objects.
     */
    public List<PedidoCompra> buscaListaPedidosEmAbertoPorFornecedor(Long idFilial, Long idFornecedor) {
        return getDao().buscaListaPedidosEmAbertoPorFornecedor(idFilial, idFornecedor);
    }

    /**
     * Reopens the orders settled by the given invoice items. It goes from settlements to distinct
     * order items to distinct orders and sets each one ABERTO, without weighing received
     * quantities as atualizaStatusPedidoCompra does.
     */
    public void alterarStatusPedidoPorItem(Sessao sessao, List<Long> idNotaFiscalItens) throws UnicoMensagemUsuarioException {
        List<PedidoCompraItemBaixa> baixasPedidoCompra = PedidoCompraItemBaixaRN.getInstance().buscaPorIdsNotaFiscalItem(idNotaFiscalItens);

        List<Long> idItemPedidoCompra = new ArrayList<>();
        for (PedidoCompraItemBaixa pedidoCompraItemBaixa : baixasPedidoCompra) {
            // The list check removes repeats, so an order item settled by several of the invoice
            // items is looked up once.
            if (!idItemPedidoCompra.contains(pedidoCompraItemBaixa.getIdPedidoCompraItem())) {
                idItemPedidoCompra.add(pedidoCompraItemBaixa.getIdPedidoCompraItem());
            }
        }

        // When no settlement matches, no order is read or changed.
        if (!Util.listNullOrEmpty(idItemPedidoCompra)) {
            List<PedidoCompraItem> itens = PedidoCompraItemRN.getInstance().buscaPorIdsItemPedido(idItemPedidoCompra);

            List<Long> idsPedidos = new ArrayList<>();
            for (PedidoCompraItem pedidoCompraItem : itens) {
                if (!idsPedidos.contains(pedidoCompraItem.getIdPedidoCompra())) {
                    idsPedidos.add(pedidoCompraItem.getIdPedidoCompra());
                }
            }

            for (Long idPedidoCompra : idsPedidos) {
                PedidoCompra pedidoCompra = buscarPorId(idPedidoCompra);
                pedidoCompra.setStatus(StatusPedidoCompra.ABERTO);
                alterar(pedidoCompra, sessao);
            }
        }

    }

    /**
     * Turns approved supplier quotes into purchase orders and can also create transfer
     * requisitions to the destination branch. The status of the listed quotations is updated even
     * when the map is null. The returned list holds the ids of the orders created.
     */
    public List<Long> gerarPedidoCompraCotacoesAprovadas(Sessao sessao, Map<Long, List<TomadaPreco>> cotacoesParaPedido, List<Long> idCotacoesPedido, Long idComprador, boolean geraPedidoCotacaoConsolidada,
            Long idFilialDestino, boolean geraRequisicoesTransferencia) throws UnicoMensagemUsuarioException {
        List<Long> pedidos = new ArrayList<>();

        if (cotacoesParaPedido != null) {
            // Whether one consolidated order or one order per branch is made for each quote is
            // decided by geraPedidoCotacaoConsolidada.
            pedidos = geraPedidoCotacoCompraDireta(sessao, cotacoesParaPedido, idComprador, geraPedidoCotacaoConsolidada);

            if (geraRequisicoesTransferencia) {
                RequisicaoTransferenciaRN.getInstance().geraRequisicoesTransferencia(sessao, idFilialDestino, cotacoesParaPedido);
            }
        }

        CotacaoCompraRN.getInstance().atualizaStatusCotacoesCompra(sessao, idCotacoesPedido);

        return pedidos;
    }

    /**
     * Walks every supplier quote in the map and makes either one consolidated order for it or one
     * order per branch. The delivery date is today plus the quote's delivery term in days: a 7 day
     * term gives today plus 7. Supplier, state, payment condition and the CFOP most used among the
     * quote's items are worked out for each quote. A null or empty map gives an empty list.
     */
    private List<Long> geraPedidoCotacoCompraDireta(Sessao sessao, Map<Long, List<TomadaPreco>> cotacoesParaPedido, Long idComprador,
            boolean geraPedidoCotacaoConsolidada) throws UnicoMensagemUsuarioException {

        LocalDate dataEntrega = null;
        Long idCondicaoPagamento = null;
        boolean calcularImposto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA);

        List<Long> pedidos = new ArrayList<>();
        if (!Util.mapNullOrEmpty(cotacoesParaPedido)) {
            for (Iterator<Map.Entry<Long, List<TomadaPreco>>> iterator = cotacoesParaPedido.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry<Long, List<TomadaPreco>> next = iterator.next();

                for (TomadaPreco tomadaPreco : next.getValue()) {
                    TomadaPreco cotacao = tomadaPreco;
                    Long idFornecedor = cotacao.getIdFornecedor();
                    idCondicaoPagamento = cotacao.getIdCondicaoPagamento();
                    // Payment condition and delivery date are reassigned on every quote, so each
                    // order takes the values of its own quote.
                    dataEntrega = DataHoraFactory.getData().plusDays(cotacao.getPrazoEntrega().intValue());
                    List<TomadaPrecoItem> itensCotados = cotacao.getTomadaPrecoItens();

                    Entidade fornecedor = EntidadeCommonRN.getInstance().buscarPorId(idFornecedor);
                    String estadoFornecedor = "";

                    if (fornecedor != null) {
                        Estado estado = EstadoCommonRN.getInstance().buscarPorId(fornecedor.getEndereco().getIdEstado());

                        if (estado != null) {
                            estadoFornecedor = estado.getCodigo();
                        }
                    }

                    TipoNotaFiscal tipoNota = TipoNotaFiscal.ENTRADA;
                    LocalDate dataEmissao = DataHoraFactory.getData();

                    TipoEmissaoNotaFiscal tipoEmissao = TipoEmissaoNotaFiscal.TERCEIROS;

                    NaturezaOperacao naturezaOperacao = null;
                    if (calcularImposto) {
                        naturezaOperacao = getCfopPrincipalCotacao(itensCotados);
                    }

                    if (geraPedidoCotacaoConsolidada) {
                        // In consolidated mode the returned id is added as it comes, which is null
                        // for a quote without items.
                        Long geraPedido = geraPedidoCotacaoConsolidadaFilial(sessao, cotacao, idComprador, calcularImposto, fornecedor, tipoNota, dataEmissao, estadoFornecedor,
                                tipoEmissao, naturezaOperacao, idFornecedor, dataEntrega, idCondicaoPagamento);

                        pedidos.add(geraPedido);
                    } else {
                        List<Long> listaPedidos = geraPedidoCotacaoRateadoFilial(sessao, cotacao, idComprador, fornecedor, tipoNota, dataEmissao, naturezaOperacao, estadoFornecedor,
                                tipoEmissao, idCondicaoPagamento, idFornecedor, dataEntrega, calcularImposto);

                        pedidos.addAll(listaPedidos);
                    }
                }
            }
        }

        return pedidos;
    }

    /**
     * Splits one supplier quote into orders per branch, accumulating lines in a map until all
     * quoted items are processed and then saving each order. Lines come from the analysis items,
     * when any quoted item has them, and from the per-branch product rows of the quotation, whose
     * requested quantities share out the quantity the supplier can deliver. Each saved order gets
     * a link record to the quote with its branch.
     */
    private List<Long> geraPedidoCotacaoRateadoFilial(Sessao sessao, TomadaPreco pedidoCompra, Long idComprador,
            Entidade fornecedor, TipoNotaFiscal tipoNota, LocalDate dataEmissao, NaturezaOperacao naturezaOperacao, String estadoFornecedor,
            TipoEmissaoNotaFiscal tipoEmissao, Long idCondicaoPagamento, Long idFornecedor, LocalDate dataEntrega, boolean calcularImposto) throws UnicoMensagemUsuarioException {
        Map<String, PedidoCompra> pedidoCompraPorFilial = new HashMap<>();
        List<TomadaPrecoItem> itensCotados = pedidoCompra.getTomadaPrecoItens();
        Map<String, List<CotacaoAnaliseCompraDetalhadaItem>> itensAnalisePorFilialProduto = null;

        // The analysis map is built only when at least one quoted item carries analysis items;
        // otherwise that branch of the loop is not entered.
        boolean possuiItemAnalise = itensCotados.stream().anyMatch(c -> !Util.listNullOrEmpty(c.getItensAnalise()));
        if (possuiItemAnalise) {
            // Analysis items are grouped by a key joining branch and product, e.g. 3-15, so each
            // group becomes one quantity for one branch.
            itensAnalisePorFilialProduto = itensCotados
                    .stream()
                    .map(TomadaPrecoItem::getItensAnalise)
                    .flatMap(List::stream)
                    .collect(Collectors.toList()) // Primeiro converte a lista de listas em uma lista simples
                    .stream() // Agora podemos usar groupingBy
                    .collect(Collectors.groupingBy(item -> new StringBuilder().insert(0, item.getIdFilial().toString())
                            .append('-').append(item.getIdProduto().toString()).toString(), Collectors.toList()));
        }

        // The buyer is set on the quoted items before any order is built.
        TomadaPrecoItemRN.getInstance().atualizaComprador(sessao, itensCotados, idComprador);

        // These rows hold the requested quantity, unit and variations of each product per branch
        // of the quotation.
        List<ProdutoCotacao> produtosCotados = ProdutoCotacaoRN.getInstance().buscaPorIdCotacaoCompra(pedidoCompra.getIdCotacaoCompra());

        for (TomadaPrecoItem itemFornecedor : itensCotados) {
            if (itensAnalisePorFilialProduto != null && !itensAnalisePorFilialProduto.isEmpty()) {
                for (Map.Entry<String, List<CotacaoAnaliseCompraDetalhadaItem>> entry : itensAnalisePorFilialProduto.entrySet()) {
                    Long idFilialAnalise = entry.getValue().get(0).getIdFilial();
                    BigDecimal qtdTotal = BigDecimal.ZERO;
                    String variacoes = null;

                    // The group's quantities are summed and their variation strings merged into
                    // one.
                    for (CotacaoAnaliseCompraDetalhadaItem item : entry.getValue()) {
                        qtdTotal = qtdTotal.add(item.getQuantidade());
                        variacoes = VariacaoRN.getInstance().agruparVariacoes(variacoes, item.getVariacao());
                    }

                    Long idUnidadeMedida = null;
                    // The unit comes from the first quotation row of the quoted product; without
                    // one, no packaging is looked up and the factor falls back to 1.
                    idUnidadeMedida = produtosCotados.stream()
                            .filter(c -> c.getIdProduto().equals(itemFornecedor.getIdProduto()))
                            .map(ProdutoCotacao::getIdUnidadeMedida)
                            .findFirst()
                            .orElse(null);

                    Embalagem embalagem = null;
                    if (!Util.longNullOuZero(idUnidadeMedida)) {
                        embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(itemFornecedor.getIdProduto(), idUnidadeMedida, TipoEmbalagem.COMPRA);
                    }
                    gerarPedidoCompraPorFilial(sessao, pedidoCompraPorFilial, idUnidadeMedida, qtdTotal, variacoes, itemFornecedor, calcularImposto, fornecedor, tipoNota, dataEmissao, naturezaOperacao,
                            estadoFornecedor, tipoEmissao, idFilialAnalise, idFornecedor, idComprador, dataEntrega, idCondicaoPagamento, embalagem);
                }
            }

            // The quantity the supplier can deliver is shared among the branches in proportion to
            // what each requested.
            Map<String, BigDecimal> quantidadePorFilial = rateiaQuantidadeAtendidaPorProdutoFilial(itemFornecedor, produtosCotados);
            List<ProdutoCotacao> produtos = produtosCotados.stream()
                    .filter(c -> c.getIdProduto().equals(itemFornecedor.getIdProduto()))
                    .collect(Collectors.toList());

            for (ProdutoCotacao item : produtos) {
                // A branch with no share or a zero share gets its own requested quantity instead.
                BigDecimal quantidade = quantidadePorFilial.get(item.getIdProduto() + CancelaNfceDav.IiIIiiiiiiIiiI("") + item.getIdFilial());

                if (Util.bigDecimalNullOrZero(quantidade)) {
                    quantidade = item.getQuantidade();
                }

                // Variation quantities are scaled to the branch's quantity before the line is
                // built.
                String variacoes = VariacaoRN.getInstance().ratearQuantidadeVariacao(quantidade, item.getVariacao());

                Embalagem embalagem = null;
                if (!Util.longNullOuZero(item.getIdUnidadeMedida())) {
                    embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(itemFornecedor.getIdProduto(), item.getIdUnidadeMedida(), TipoEmbalagem.COMPRA);
                }

                gerarPedidoCompraPorFilial(sessao, pedidoCompraPorFilial, item.getIdUnidadeMedida(), quantidade,
                        variacoes, itemFornecedor, calcularImposto, fornecedor, tipoNota, dataEmissao,
                        naturezaOperacao, estadoFornecedor, tipoEmissao, item.getIdFilial(),
                        idFornecedor, idComprador, dataEntrega, idCondicaoPagamento, embalagem);
            }
        }

        List<Long> pedidos = new ArrayList<>();
        // The code taken when the order object was built is cleared, so gravarPedidoResumoCotacao
        // assigns a fresh one at save time.
        for (PedidoCompra pedidoCompraItens : pedidoCompraPorFilial.values()) {
            pedidoCompraItens.setCodigo(null);
            Long idPedido = gravarPedidoResumoCotacao(sessao, pedidoCompraItens, null);
            // The link between quote and order stores the branch, since one quote can yield
            // several orders.
            TomadaPrecoPedidoCompraRN.getInstance().incluir(new TomadaPrecoPedidoCompra(pedidoCompra.getId(), idPedido, pedidoCompraItens.getIdFilial()), sessao);
            pedidos.add(idPedido);
        }

        return pedidos;
    }

    /**
     * Shares the supplier's deliverable quantity among the quotation rows of the same product,
     * keyed by product and branch. Each share is the row's requested quantity over the total
     * requested, truncated to 20 places, times the deliverable quantity, rounded HALF_DOWN to the
     * scale Util.getCasasDecimais reports for the row's quantity. A zero total requested quantity
     * makes the division throw.
     */
    private Map<String, BigDecimal> rateiaQuantidadeAtendidaPorProdutoFilial(TomadaPrecoItem itemCotacao, List<ProdutoCotacao> produtosCotados) {
        Map<String, BigDecimal> quantidadesRateadas = new HashMap<>();
        BigDecimal quantidadeAtendida = itemCotacao.getQuantidadeFornecedor();

        List<ProdutoCotacao> cotacoes = produtosCotados.stream()
                .filter(pc -> pc.getIdProduto().equals(itemCotacao.getIdProduto()))
                .sorted(Comparator.comparing(ProdutoCotacao::getIdProduto))
                .collect(Collectors.toList());

        for (ProdutoCotacao cotacao : cotacoes) {
            int casasDecimais = Util.getCasasDecimais(cotacao.getQuantidade());
            // Requested 6 and 4 of 10 with 7 deliverable gives 4.2 and 2.8, which round to 4 and 3
            // at scale 0, summing to 7 with nothing left over.
            BigDecimal quantidadeRateada = cotacao.getQuantidade().divide(itemCotacao.getQuantidadeSolicitada(), 20, RoundingMode.DOWN)
                    .multiply(quantidadeAtendida)
                    .setScale(casasDecimais, RoundingMode.HALF_DOWN);

            quantidadesRateadas.put(cotacao.getIdProduto() + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + cotacao.getIdFilial(), quantidadeRateada);
        }

        BigDecimal somaQuantidades = quantidadesRateadas.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
        // With 5 and 5 requested and 7 deliverable, both 3.5 shares round HALF_DOWN to 3, so the
        // sum is 6 and the difference is 1.
        BigDecimal diferenca = quantidadeAtendida.subtract(somaQuantidades);

        // a sobra do arredondamento vai para a maior quantidade rateada
        if (!Util.bigDecimalNullOrZero(diferenca)) {
            // The difference goes to the largest share: one of the two 3s becomes 4, restoring the
            // total of 7. Which one is chosen on a tie depends on map iteration order.
            String maiorQuantidade = quantidadesRateadas.entrySet().stream()
                    .max((e1, e2) -> Util.compararObjetos(e1.getValue(), e2.getValue()))
                    .map(Map.Entry::getKey)
                    .orElse(null);

            if (!Util.stringNullOrEmpty(maiorQuantidade)) {
                quantidadesRateadas.compute(maiorQuantidade, (chave, valor) -> valor.add(diferenca));
            }
        }

        return quantidadesRateadas;
    }

    /**
     * Adds one line for a quoted item to the order of its branch, creating that order in the map
     * on first use. The line takes the quoted price, the given quantity and variations, and the
     * packaging's conversion factor or 1. Taxes are computed against the target branch when the
     * feature is on. The order's total accumulates the line totals.
     */
    private void gerarPedidoCompraPorFilial(Sessao sessao, Map<String, PedidoCompra> pedidoCompraPorFilial, Long idUnidadeMedida, BigDecimal quantidade,
            String variacoes, TomadaPrecoItem itemFornecedor, boolean calcularImposto, Entidade fornecedor, TipoNotaFiscal tipoNota,
            LocalDate dataEmissao, NaturezaOperacao naturezaOperacao, String estadoFornecedor, TipoEmissaoNotaFiscal tipoEmissao, Long idFilial,
            Long idFornecedor, Long idComprador, LocalDate dataEntrega, Long idCondicaoPagamento, Embalagem embalagem) throws UnicoMensagemUsuarioException {

        // A missing branch, null or zero, falls back to the session branch, so the line still
        // lands in an order.
        if (Util.longNullOuZero(idFilial)) {
            idFilial = sessao.getIdFilial();
        }

        PedidoCompraItem pedidoCompraItem = getInformacoesBasicaItemPedido(itemFornecedor.getIdProduto(),
                itemFornecedor.getPreco(), idUnidadeMedida, null, quantidade, BigDecimal.ONE, variacoes, BigDecimal.ZERO);
        pedidoCompraItem.setFatorConversao(embalagem != null ? embalagem.getFatorConversao() : BigDecimal.ONE);
        // The quoted item is kept on the line so gravarPedidoResumoCotacao can mark it as ordered
        // and link it to the saved line.
        pedidoCompraItem.setTomadaPrecoItems(Collections.singletonList(itemFornecedor));

        if (calcularImposto) {
            calcularImpostosItem(pedidoCompraItem, itemFornecedor.getIdCfop(), fornecedor, tipoNota, dataEmissao, estadoFornecedor, tipoEmissao, naturezaOperacao, idFilial);
        }

        // Orders are keyed by branch and supplier together, so lines for the same branch and
        // supplier share one order.
        String chaveOrdem = new StringBuilder().append(idFilial).append(CancelaNfceDav.IiIIiiiiiiIiiI("")).append(idFornecedor).toString();

        PedidoCompra pedidoCompra = pedidoCompraPorFilial.get(chaveOrdem);
        if (pedidoCompra == null) {
            // A new order starts with zero freight and the first line's total; later lines add to
            // that total.
            pedidoCompra = getInformacoesBasicaPedido(sessao, idFilial, naturezaOperacao, idFornecedor, idComprador, dataEntrega, idCondicaoPagamento, BigDecimal.ZERO);
            List<PedidoCompraItem> itens = new ArrayList<>();
            itens.add(pedidoCompraItem);
            pedidoCompra.setItens(itens);
            pedidoCompra.setValorTotal(pedidoCompraItem.getTotal());
            pedidoCompraPorFilial.put(chaveOrdem, pedidoCompra);
        } else {
            pedidoCompra.setValorTotal(pedidoCompra.getValorTotal().add(pedidoCompraItem.getTotal()));
            pedidoCompra.getItens().add(pedidoCompraItem);
        }
    }

    /**
     * Builds a single order in the session branch from all items of one supplier quote and returns
     * its id, or null when the quote has no items. Each line uses the order price and the quantity
     * the supplier delivers, with the purchase packaging factor when one exists. The cotador's
     * per-item observations are collected into a block appended to the order observation.
     */
    private Long geraPedidoCotacaoConsolidadaFilial(Sessao sessao, TomadaPreco cotacao, Long idComprador, boolean calcularImposto,
            Entidade fornecedor, TipoNotaFiscal tipoNota, LocalDate dataEmissao, String estadoFornecedor,
            TipoEmissaoNotaFiscal tipoEmissao, NaturezaOperacao naturezaOperacao, Long idFornecedor, LocalDate dataEntrega,
            Long idCondicaoPagamento) throws UnicoMensagemUsuarioException {

        List<PedidoCompraItem> itens = new ArrayList<>();
        BigDecimal valorTotalPedido = BigDecimal.ZERO;

        // The buyer is set on the quoted items before the order is built, and the quote itself is
        // saved after the order is included.
        TomadaPrecoItemRN.getInstance().atualizaComprador(sessao, cotacao.getTomadaPrecoItens(), idComprador);

        StringBuilder observacao = new StringBuilder();
        for (TomadaPrecoItem itemFornecedor : cotacao.getTomadaPrecoItens()) {
            // Only items with a cotador observation contribute a line, each holding product code,
            // product name and the observation, with line breaks between entries.
            if (!Util.stringNullOrEmpty(itemFornecedor.getObservacaoCotador())) {
                if (observacao.length() > 0) {
                    observacao.append(Util.newLine());
                }

                observacao.append(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))
                        .append(itemFornecedor.getCodigoProduto()).append(CancelaNfceDav.IiIIiiiiiiIiiI(""))
                        .append(itemFornecedor.getNomeProduto()).append(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))
                        .append(itemFornecedor.getObservacaoCotador());
            }

            // This path prices at the item's order price, while the per-branch path uses the plain
            // quoted price.
            PedidoCompraItem pedidoCompraItem = getInformacoesBasicaItemPedido(itemFornecedor.getIdProduto(),
                    itemFornecedor.getPrecoPedidoCompra(), itemFornecedor.getIdUnidadeMedida(), null, itemFornecedor.getQuantidadeFornecedor(), BigDecimal.ONE,
                    itemFornecedor.getVariacao(), BigDecimal.ZERO);

            // The packaging lookup runs even without a unit; when it finds nothing the factor is
            // 1.
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(itemFornecedor.getIdProduto(), itemFornecedor.getIdUnidadeMedida(), TipoEmbalagem.COMPRA);
            pedidoCompraItem.setFatorConversao(embalagem != null ? embalagem.getFatorConversao() : BigDecimal.ONE);
            if (calcularImposto) {
                calcularImpostosItem(pedidoCompraItem, itemFornecedor.getIdCfop(), fornecedor, tipoNota, dataEmissao, estadoFornecedor, tipoEmissao, naturezaOperacao,
                        sessao.getIdFilial());
            }

            valorTotalPedido = valorTotalPedido.add(pedidoCompraItem.getTotal());
            pedidoCompraItem.setTomadaPrecoItems(Collections.singletonList(itemFornecedor));

            itens.add(pedidoCompraItem);
        }

        // An empty item list ends the method before any order code is taken or anything is saved.
        if (Util.listNullOrEmpty(itens)) {
            return null;
        }

        // Freight is set to zero on the order; the quote's freight value appears only in the
        // observation text built below.
        PedidoCompra pedidoCompra = getInformacoesBasicaPedido(sessao, sessao.getIdFilial(), naturezaOperacao, idFornecedor, idComprador, dataEntrega, idCondicaoPagamento, BigDecimal.ZERO);
        StringBuilder msg = new StringBuilder();

        // The observation is built from the freight formatted with 2 decimals, the cotador name
        // and the cotador observation, each present only when set and separated once text exists.
        if (!Util.bigDecimalNullOrZero(cotacao.getValorFrete())) {
            msg.append(CancelaNfceDav.IiIIiiiiiiIiiI("")).append(Util.formataNumero(cotacao.getValorFrete(), 2));
        }

        if (!Util.stringNullOrEmpty(cotacao.getNomeCotador())) {
            if (msg.length() > 0) {
                msg.append(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
            }

            msg.append(CancelaNfceDav.IiIIiiiiiiIiiI("")).append(cotacao.getNomeCotador());
        }

        if (!Util.stringNullOrEmpty(cotacao.getObservacaoCotador())) {
            if (msg.length() > 0) {
                msg.append(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
            }

            msg.append(CancelaNfceDav.IiIIiiiiiiIiiI("")).append(cotacao.getObservacaoCotador());
        }

        // The per-item observations come last, set apart by line breaks and a heading text.
        if (observacao.length() > 0) {
            msg.append(Util.newLine());
            msg.append(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
            msg.append(Util.newLine());
            msg.append(observacao);
        }

        pedidoCompra.setObservacao(msg.toString());
        pedidoCompra.setValorTotal(valorTotalPedido);
        pedidoCompra.setItens(itens);

        // Each call in this class passes null requisition items here, so no requisition is linked
        // on this path.
        Long idPedido = gravarPedidoResumoCotacao(sessao, pedidoCompra, null);

        TomadaPrecoRN.getInstance().alterar(cotacao, sessao);

        // The link record stores the quote, the new order and the session branch.
        TomadaPrecoPedidoCompraRN.getInstance().incluir(new TomadaPrecoPedidoCompra(cotacao.getId(), idPedido, sessao.getIdFilial()), sessao);

        return idPedido;
    }

    /**
     * Persists a built order with its lines and every link the lines carry, and returns the new
     * order id. A missing code, null or zero, is filled with a new unique one. Each line is
     * included after the order so it can carry the order id. Analysis items, quoted items and
     * matching requisition items are then tied to the line's new id. The affected requisitions get
     * their status refreshed at the end.
     */
    public Long gravarPedidoResumoCotacao(Sessao sessao, PedidoCompra pedidoCompra, List<RequisicaoCompraItem> itensRequisicao) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(pedidoCompra.getCodigo())) {
            pedidoCompra.setCodigo(getCodigoUnicoLong(sessao));
        }

        // The order must be included first; every line below needs its id.
        Long idPedido = incluir(pedidoCompra, sessao);

        for (PedidoCompraItem item : pedidoCompra.getItens()) {

            item.setIdPedidoCompra(idPedido);

            Long idPedidoItem = PedidoCompraItemRN.getInstance().incluir(item, sessao);

            // Analysis items attached to the line are stored against the saved line id.
            if (!Util.listNullOrEmpty(item.getItensAnaliseCompra())) {
                AnaliseCompraItemPedidoCommonRN.getInstance().incluirAnalise(sessao, item.getItensAnaliseCompra(), idPedidoItem);
            }

            if (!Util.listNullOrEmpty(itensRequisicao)) {
                PedidoCompraItem finalItem = item;
                RequisicaoCompraItem requisicaoCompraItem = itensRequisicao.stream()
                        .filter(rc -> Util.longNullOuZero(rc.getIdPedidoCompraItem()) && rc.getIdProduto().equals(finalItem.getIdProduto()))
                        .findFirst().orElse(null);

                if (requisicaoCompraItem != null) {
                    requisicaoCompraItem.setIdPedidoCompraItem(idPedidoItem);
                    // Marking the item PROCESSADO is what selects its requisition for the status
                    // refresh after the loop.
                    requisicaoCompraItem.setStatusItem(StatusRequisicaoCompraItem.PROCESSADO);
                    RequisicaoCompraItemRN.getInstance().alterar(requisicaoCompraItem, sessao);
                }
            }

            List<TomadaPrecoItem> tomadaPrecoItems = item.getTomadaPrecoItems();

            if (!Util.listNullOrEmpty(tomadaPrecoItems)) {
                for (TomadaPrecoItem tomadaPrecoItem : tomadaPrecoItems) {
                    // Each quoted item is flagged as ordered and a link record ties it to the
                    // saved line.
                    tomadaPrecoItem.setPedidoEfetuado(true);
                    TomadaPrecoItemRN.getInstance().alterar(tomadaPrecoItem, sessao);

                    TomadaPrecoItemPedidoCompra tiPedido = new TomadaPrecoItemPedidoCompra(tomadaPrecoItem.getId(), idPedidoItem);
                    TomadaPrecoItemPedidoCompraRN.getInstance().incluir(tiPedido, sessao);
                }
            }
        }

        // atualiza o status da requisicao de compra
        if (!Util.listNullOrEmpty(itensRequisicao)) {

            // Only requisitions with at least one processed item are refreshed, each id once.
            List<Long> idsRequisicoesCompra = itensRequisicao
                    .stream()
                    .filter(item -> StatusRequisicaoCompraItem.PROCESSADO.equals(item.getStatusItem()))
                    .map(RequisicaoCompraItem::getIdRequisicaoCompra)
                    .distinct()
                    .collect(Collectors.toList());

            RequisicaoCompraRN.getInstance().atualizaStatusRequisicaoCompra(sessao, idsRequisicoesCompra);
        }

        return idPedido;
    }

    /**
     * Computes the taxes of an order line for the given CFOP, which is also set on the line. A
     * null or zero CFOP throws a user-facing exception before anything is changed. The product
     * type picks the initial calculation type and defaults to PRODUTO when the product is not
     * found. The branch is loaded by id on every call.
     */
    public void calcularImpostosItem(PedidoCompraItem pedidoCompraItem, Long idCfop, Entidade fornecedor, TipoNotaFiscal tipoNotaFiscal,
            LocalDate dataEmissao, String estadoFornecedor, TipoEmissaoNotaFiscal tipoEmissao, ParametrosNotaFiscalInterface parametros, Long idFilial) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(idCfop)) {
            throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        }

        TipoRegistroProduto tipo = TipoRegistroProduto.PRODUTO;
        Produto produto = ProdutoRN.getInstance().buscarPorId(pedidoCompraItem.getIdProduto());

        if (produto != null) {
            tipo = produto.getTipo();
        }

        pedidoCompraItem.setIdCfop(idCfop);
        CalculoImposto calculo = new CalculoImposto();
        TipoCalculoImposto tipoCalculo = TipoCalculoImposto.getTipoCalculoInicialImposto(tipo);

        calculo.calcularImpostos(pedidoCompraItem, fornecedor, tipoCalculo, tipoNotaFiscal,
                dataEmissao, estadoFornecedor, tipoEmissao, parametros, FilialRN.getInstance().buscarPorId(idFilial), false, 10);
    }

    /**
     * Builds an unsaved order line with no gift flag, zero discounts and the same value as price,
     * raised price and informed price. The total is quantity times price at 2 places HALF_EVEN:
     * 2.5 times 3.99 is 9.975, which becomes 9.98. Quantity and price must not be null, since both
     * are multiplied here.
     */
    public PedidoCompraItem getInformacoesBasicaItemPedido(Long idProduto, BigDecimal preco, Long idUnidade, Long idEmbalagem,
            BigDecimal quantidade, BigDecimal fatorConversao, String variacoes, BigDecimal frete) {
        PedidoCompraItem pedidoCompraItem = new PedidoCompraItem();
        pedidoCompraItem.setBrinde(0);
        pedidoCompraItem.setDesconto(BigDecimal.ZERO);
        pedidoCompraItem.setDescontopromocao(BigDecimal.ZERO);
        pedidoCompraItem.setIdProduto(idProduto);
        pedidoCompraItem.setPercentualdesconto(BigDecimal.ZERO);
        pedidoCompraItem.setPreco(preco);
        pedidoCompraItem.setPrecoComAcrecimo(preco);
        pedidoCompraItem.setPrecoInformado(preco);
        pedidoCompraItem.setIdUnidadeMedida(idUnidade);
        pedidoCompraItem.setIdEmbalagem(idEmbalagem);
        pedidoCompraItem.setQuantidade(quantidade);
        pedidoCompraItem.setFatorConversao(fatorConversao);
        pedidoCompraItem.setVariacoes(variacoes);
        pedidoCompraItem.setTotal(pedidoCompraItem.getQuantidade().multiply(pedidoCompraItem.getPreco()).setScale(2, RoundingMode.HALF_EVEN));
        pedidoCompraItem.setFrete(frete);
        return pedidoCompraItem;
    }

    /**
     * Builds an unsaved order header emitted today with status ABERTO and a newly taken unique
     * code, which is consumed on every call. The CFOP is taken from the nature of operation, or
     * null without one. Items and total value are left for the caller to set.
     */
    public PedidoCompra getInformacoesBasicaPedido(Sessao sessao, Long idFilial, NaturezaOperacao naturezaOperacao, Long idFornecedor, Long idComprador, LocalDate dataEntrega,
            Long idCondicaoPagamento, BigDecimal frete) {
        PedidoCompra pedidoCompra = new PedidoCompra();
        pedidoCompra.setCodigo(getCodigoUnicoLong(sessao));
        pedidoCompra.setIdFilial(idFilial);
        pedidoCompra.setIdFornecedor(idFornecedor);
        pedidoCompra.setIdComprador(idComprador);
        pedidoCompra.setDataEmissao(DataHoraFactory.getData());
        pedidoCompra.setDataPrevisaoEntrega(dataEntrega);
        pedidoCompra.setIdCondicaoPagamento(idCondicaoPagamento);
        pedidoCompra.setStatus(StatusPedidoCompra.ABERTO);
        pedidoCompra.setFrete(frete);

        if (naturezaOperacao != null) {
            pedidoCompra.setIdCfop(naturezaOperacao.getId());
        } else {
            pedidoCompra.setIdCfop(null);
        }

        return pedidoCompra;
    }

    /**
     * Picks the most used CFOP among quoted items, ignoring null or zero ones. When none has a
     * CFOP it falls back to the first item's value, which is then null or zero too. An empty list
     * makes that fallback throw. Ties depend on map iteration order.
     */
    private NaturezaOperacao getCfopPrincipalCotacao(List<TomadaPrecoItem> entry) {
        Long idNaturezaOperacao;

        Optional<Map.Entry<Long, Long>> maisUtilizado = entry.stream()
                .filter(c -> !Util.longNullOuZero(c.getIdCfop())).collect(Collectors.groupingBy(TomadaPrecoItem::getIdCfop, Collectors.counting()))
                .entrySet()
                .stream()
                .max(Map.Entry.comparingByValue());

        if (maisUtilizado.isPresent()) {
            Map.Entry<Long, Long> itemMaisRepetido = maisUtilizado.get();
            idNaturezaOperacao = itemMaisRepetido.getKey();
        } else {
            idNaturezaOperacao = entry.get(0).getIdCfop();
        }

        return NaturezaOperacaoRN.getInstance().buscarPorId(idNaturezaOperacao);
    }

    /**
     * Same choice as for quoted items, applied to replenishment summaries; with no usable CFOP it
     * falls back to the first summary's value.
     */
    private NaturezaOperacao getCfopPrincipalResumoCompra(List<ResumoReposicaoProdutoEmpresa> entry) {
        Long idNaturezaOperacao;

        Optional<Map.Entry<Long, Long>> maisUtilizado = entry.stream()
                .filter(c -> !Util.longNullOuZero(c.getIdCfop()))
                .collect(Collectors.groupingBy(ResumoReposicaoProdutoEmpresa::getIdCfop, Collectors.counting()))
                .entrySet()
                .stream()
                .max(Map.Entry.comparingByValue());

        if (maisUtilizado.isPresent()) {
            Map.Entry<Long, Long> itemMaisRepetido = maisUtilizado.get();
            idNaturezaOperacao = itemMaisRepetido.getKey();
        } else {
            idNaturezaOperacao = entry.get(0).getIdCfop();
        }

        return NaturezaOperacaoRN.getInstance().buscarPorId(idNaturezaOperacao);
    }

    /**
     * Checks the chosen quoted items for a preferred CFOP per supplier and product. It returns one
     * issue per chosen item that has none and writes the found CFOP onto the items that have one.
     * Unchosen items, suppliers that are not found and products that are not found are passed over
     * silently. An empty result means no chosen item lacked a CFOP among those checked. groupingBy
     * rejects a null supplier id.
     */
    public List<ItemCriticaPedidoCompra> getCriticaItensPedidoCompra(List<TomadaPrecoItem> tomadaItens, String empresaRegraNegocio, Filial filial) {
        List<ItemCriticaPedidoCompra> itensSemCFOP = new ArrayList<>();
        Map<Long, List<TomadaPrecoItem>> itensPorFornecedor = tomadaItens.stream().collect(Collectors.groupingBy(TomadaPrecoItem::getIdFornecedor));

        for (Iterator<Map.Entry<Long, List<TomadaPrecoItem>>> iterator = itensPorFornecedor.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<Long, List<TomadaPrecoItem>> entry = iterator.next();
            Long idFornecedor = entry.getKey();
            List<TomadaPrecoItem> itens = entry.getValue();

            Entidade fornecedor = EntidadeCommonRN.getInstance().buscarPorId(idFornecedor);
            String estadoFornecedor = "";

            if (fornecedor == null) {
                continue;
            }

            // The supplier state code feeds the CFOP lookup and is also stored on each failing
            // item; it stays empty when the state is not found.
            Estado estado = EstadoCommonRN.getInstance().buscarPorId(fornecedor.getEndereco().getIdEstado());

            if (estado != null) {
                estadoFornecedor = estado.getCodigo();
            }

            for (Iterator<TomadaPrecoItem> iteratorFornecedor = itens.iterator(); iteratorFornecedor.hasNext();) {
                TomadaPrecoItem tomadaPrecoItem = iteratorFornecedor.next();

                if (!tomadaPrecoItem.isEscolhido()) {
                    continue;
                }

                Long idProduto = tomadaPrecoItem.getIdProduto();

                Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);

                if (produto != null) {
                    // The found CFOP is written back onto the input item, so the caller's list is
                    // changed as a side effect of the check.
                    NaturezaOperacao naturezaOperacao = ProdutoRN.getInstance().getCFOPPreferencialTributacaoEspecial(tomadaPrecoItem.getIdProduto(), estadoFornecedor, empresaRegraNegocio,
                            false, true, 10, null, false, null, filial, fornecedor, null, null);

                    if (naturezaOperacao == null) {
                        tomadaPrecoItem.setEstadoFornecedor(estadoFornecedor);
                        TipoCriticaPedidoCompra tipo = TipoCriticaPedidoCompra.CFOP;
                        // The issue's code joins supplier id and product id; its label joins
                        // supplier code, product code and product name.
                        String codigo = new StringBuilder().append(idFornecedor).append(CancelaNfceDav.IiIIiiiiiiIiiI("")).append(idProduto).toString();
                        String campo = new StringBuilder().insert(0, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))
                                .append(fornecedor.getCodigo()).append(CancelaNfceDav.IiIIiiiiiiIiiI(""))
                                .append(produto.getCodigo()).append(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))
                                .append(produto.getNome()).toString();

                        itensSemCFOP.add(new ItemCriticaPedidoCompra(codigo, campo, tipo.getDescricao(), tipo, tomadaPrecoItem));
                    } else {
                        tomadaPrecoItem.setIdCfop(naturezaOperacao.getId());
                    }
                }
            }
        }

        return itensSemCFOP;
    }

    /**
     * Checks replenishment summaries for a preferred CFOP like the method above and also fills in
     * missing suppliers. A summary without a supplier takes the product's default supplier. It
     * fails with a user-facing exception when there is none, or when its purchase price is null or
     * zero; the price is checked only for summaries that had no supplier. Found CFOPs and
     * suppliers are written back onto the summaries.
     */
    public List<ItemCriticaPedidoCompra> getCriticasResumosAnaliseCompra(List<ResumoReposicaoProdutoEmpresa> resumosProdutos, String empresaRegraNegocio, Filial filial)
            throws UnicoMensagemUsuarioException {
        List<ItemCriticaPedidoCompra> itensSemCFOP = new ArrayList<>();

        for (ResumoReposicaoProdutoEmpresa resumoFornecedor : resumosProdutos) {

            if (Util.longNullOuZero(resumoFornecedor.getIdFornecedor())) {
                Long idFornecedor = null;
                Produto produto = ProdutoRN.getInstance().buscarPorId(resumoFornecedor.getIdProduto());

                if (produto != null) {
                    idFornecedor = produto.getIdFornecedor();
                }

                if (Util.longNullOuZero(idFornecedor)) {
                    throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0,
                            CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).append(resumoFornecedor.getCodigoProduto().concat(CancelaNfceDav.IiIIiiiiiiIiiI(""))
                                    .concat(resumoFornecedor.getProduto())).append(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).toString());
                }

                if (Util.bigDecimalNullOrZero(resumoFornecedor.getPrecoCompra())) {
                    throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0,
                            CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).append(resumoFornecedor.getCodigoProduto().concat(CancelaNfceDav.IiIIiiiiiiIiiI(""))
                                    .concat(resumoFornecedor.getProduto())).append(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).toString());
                }

                resumoFornecedor.setIdFornecedor(idFornecedor);
            }

            // Summaries whose supplier cannot be found are passed over, with no issue reported for
            // them.
            Entidade fornecedor = EntidadeCommonRN.getInstance().buscarPorId(resumoFornecedor.getIdFornecedor());
            String estadoFornecedor = "";

            if (fornecedor == null) {
                continue;
            }

            Estado estado = EstadoCommonRN.getInstance().buscarPorId(fornecedor.getEndereco().getIdEstado());

            if (estado != null) {
                estadoFornecedor = estado.getCodigo();
            }

            Produto produto = ProdutoRN.getInstance().buscarPorId(resumoFornecedor.getIdProduto());

            if (produto != null) {
                // Unlike the quote check, the supplier entity is not passed to the CFOP lookup
                // here.
                NaturezaOperacao naturezaOperacao = ProdutoRN.getInstance().getCFOPPreferencialTributacaoEspecial(resumoFornecedor.getIdProduto(), estadoFornecedor, empresaRegraNegocio,
                        false, true, 10, null, false, null, filial, null, null, null);

                if (naturezaOperacao == null) {
                    resumoFornecedor.setEstadoFornecedor(estadoFornecedor);
                    TipoCriticaPedidoCompra tipo = TipoCriticaPedidoCompra.CFOP;
                    String codigo = new StringBuilder().append(resumoFornecedor.getIdFornecedor()).append(CancelaNfceDav.IiIIiiiiiiIiiI("")).append(resumoFornecedor.getIdProduto()).toString();
                    String campo = new StringBuilder().insert(0, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))
                            .append(fornecedor.getCodigo()).append(CancelaNfceDav.IiIIiiiiiiIiiI(""))
                            .append(produto.getCodigo()).append(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))
                            .append(produto.getNome()).toString();

                    itensSemCFOP.add(new ItemCriticaPedidoCompra(codigo, campo, tipo.getDescricao(), tipo, resumoFornecedor));
                } else {
                    resumoFornecedor.setIdCfop(naturezaOperacao.getId());
                }
            }
        }

        return itensSemCFOP;
    }

    /**
     * Gathers the documents connected to an order: the requisitions, quotations and invoices
     * linked to any of its lines, plus the parent order when there is one. Entries are added in
     * that order. Each line costs three lookups, and the parent documents are then loaded once per
     * distinct id.
     */
    @Override
    public List<RastreabilidadeDocumento> buscarListaRastreabilidade(Long idPedidoCompra) {
        List<RastreabilidadeDocumento> rastreabilidadeLista = new ArrayList<>();

        List<RequisicaoCompraItem> requisicoesCompraItem = new ArrayList<>();
        List<TomadaPrecoItem> tomadasPrecoItens = new ArrayList<>();
        List<NotaFiscalItem> notaFiscalItens = new ArrayList<>();

        List<PedidoCompraItem> itensPedidoCompra = PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompra(idPedidoCompra);

        if (!Util.listNullOrEmpty(itensPedidoCompra)) {
            itensPedidoCompra.forEach(item -> {
                requisicoesCompraItem.addAll(RequisicaoCompraItemCommonRN.getInstance().buscarPorPedidoCompraItem(item.getId()));
                tomadasPrecoItens.addAll(TomadaPrecoItemRN.getInstance().buscarPorPedidoCompraItem(item.getId()));
                notaFiscalItens.addAll(NotaFiscalItemRN.getInstance().buscarPorPedidoCompraItem(item.getId()));
            });
        }

        if (!Util.listNullOrEmpty(requisicoesCompraItem)) {
            List<RequisicaoCompra> listaRequisicaoCompra = RequisicaoCompraRN.getInstance().buscaListaPorIds(
                    requisicoesCompraItem.stream().map(RequisicaoCompraItem::getIdRequisicaoCompra).distinct().toArray(Long[]::new));

            listaRequisicaoCompra.forEach(rc -> rastreabilidadeLista.add(new RastreabilidadeDocumento(rc, TipoRastreabilidadeDocumento.REQUISICAO_COMPRA)));
        }

        if (!Util.listNullOrEmpty(tomadasPrecoItens)) {

            // Quotations and their supplier quotes are both loaded by the distinct quotation ids
            // of the linked quoted items.
            List<CotacaoCompra> cotacaoCompras = CotacaoCompraRN.getInstance().buscaCotacoesPorIds(tomadasPrecoItens.stream()
                    .map(TomadaPrecoItem::getIdCotacaoCompra)
                    .distinct()
                    .toArray(Long[]::new));

            List<TomadaPreco> tomadasPreco = TomadaPrecoRN.getInstance().buscarListaPorIdsCotacao(tomadasPrecoItens.stream()
                    .map(TomadaPrecoItem::getIdCotacaoCompra)
                    .distinct()
                    .toArray(Long[]::new));

            // Each quotation gets only its own supplier quotes, and each supplier quote gets only
            // the quoted items linked to this order, so the tree shows what fed this order rather
            // than the full quotation.
            cotacaoCompras.forEach(cc -> {
                List<TomadaPreco> tomadasPrecoFiltradas = tomadasPreco.stream()
                        .filter(tp -> tp.getIdCotacaoCompra().equals(cc.getId()))
                        .collect(Collectors.toList());
                tomadasPrecoFiltradas.forEach(tp -> {
                    List<TomadaPrecoItem> itensTomada = tomadasPrecoItens.stream()
                            .filter(ti -> ti.getIdTomadaPreco().equals(tp.getId()))
                            .collect(Collectors.toList());
                    tp.setTomadaPrecoItens(itensTomada);
                });
                cc.setTomadaPrecos(tomadasPrecoFiltradas);
            });

            cotacaoCompras.forEach(cc -> rastreabilidadeLista.add(new RastreabilidadeDocumento(cc, TipoRastreabilidadeDocumento.COTACAO_COMPRA)));
        }

        if (!Util.listNullOrEmpty(notaFiscalItens)) {
            List<NotaFiscal> notasFiscais = NotaFiscalRN.getInstance().buscarListaPorIds(notaFiscalItens.stream().map(NotaFiscalItem::getIdnotafiscal).distinct().toArray(Long[]::new));
            notasFiscais.forEach(nf -> rastreabilidadeLista.add(new RastreabilidadeDocumento(nf, TipoRastreabilidadeDocumento.NOTAFISCAL)));
        }

        PedidoCompra pedidoCompra = PedidoCompraRN.getInstance().buscarPorId(idPedidoCompra);

        // Only a set parent id, not null or zero, adds the parent order entry.
        if (pedidoCompra != null && !Util.longNullOuZero(pedidoCompra.getIdPedidoCompraPai())) {
            PedidoCompra pedidoPai = PedidoCompraRN.getInstance().buscarPorId(pedidoCompra.getIdPedidoCompraPai());
            rastreabilidadeLista.add(new RastreabilidadeDocumento(pedidoPai, TipoRastreabilidadeDocumento.PEDIDO_COMPRA));
        }

        return rastreabilidadeLista;
    }

    @Override
    public PedidoCompraDAO getDao() {
        // The cast holds because the constructor hands a PedidoCompraDAO to the superclass.
        return (PedidoCompraDAO) super.getDao();
    }

    /**
     * Creates purchase orders from replenishment summaries, one batch per supplier: a single order
     * in the session branch when gerarConsolidado is set, otherwise one per branch. The CFOP most
     * used among the supplier's summaries is chosen only when taxes are calculated. Summaries are
     * grouped by product before building lines. groupingBy rejects a null supplier id, so
     * summaries without one must be filled in first, as getCriticasResumosAnaliseCompra does.
     */
    public void gerarPedidoCompraAnalise(Sessao sessao, List<ResumoReposicaoProdutoEmpresa> resumosProdutos, Long idComprador, Long idCondicaoPagamento,
            LocalDate dataEntrega, LocalDate dataFaturamento, boolean gerarConsolidado) throws UnicoMensagemUsuarioException {

        boolean calcularImposto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA);

        Map<Long, List<ResumoReposicaoProdutoEmpresa>> mapFornecedor = resumosProdutos.stream()
                .collect(Collectors.groupingBy(ResumoReposicaoProdutoEmpresa::getIdFornecedor));

        for (Map.Entry<Long, List<ResumoReposicaoProdutoEmpresa>> entryFornecedor : mapFornecedor.entrySet()) {
            Entidade fornecedor = EntidadeCommonRN.getInstance().buscarPorId(entryFornecedor.getKey());
            String estadoFornecedor = "";

            if (fornecedor != null) {
                Estado estado = EstadoCommonRN.getInstance().buscarPorId(fornecedor.getEndereco().getIdEstado());

                if (estado != null) {
                    estadoFornecedor = estado.getCodigo();
                }
            }

            TipoNotaFiscal tipoNota = TipoNotaFiscal.ENTRADA;
            LocalDate dataEmissao = DataHoraFactory.getData();
            TipoEmissaoNotaFiscal tipoEmissao = TipoEmissaoNotaFiscal.TERCEIROS;

            NaturezaOperacao naturezaOperacao = null;
            if (calcularImposto) {
                naturezaOperacao = getCfopPrincipalResumoCompra(entryFornecedor.getValue());
            }

            Map<Long, List<ResumoReposicaoProdutoEmpresa>> mapProdutoResumoEmpresa = entryFornecedor.getValue()
                    .stream()
                    .collect(Collectors.groupingBy(ResumoReposicaoProdutoEmpresa::getIdProduto));

            if (gerarConsolidado) {
                geraPedidoAnaliseResumoConsolidado(sessao, mapProdutoResumoEmpresa, calcularImposto, naturezaOperacao, fornecedor,
                        tipoNota, dataEmissao, estadoFornecedor, tipoEmissao, idComprador, dataEntrega, idCondicaoPagamento, dataFaturamento, entryFornecedor.getKey());
            } else {
                geraPedidoAnaliseResumoFilial(sessao, mapProdutoResumoEmpresa, calcularImposto, naturezaOperacao, fornecedor,
                        tipoNota, dataEmissao, estadoFornecedor, tipoEmissao, idComprador, dataEntrega, idCondicaoPagamento, dataFaturamento, entryFornecedor.getKey());
            }

        }
    }

    /**
     * Builds one order per branch for a supplier's summaries. Each product's per-branch detail
     * rows are grouped by branch and product. Each group becomes one line with the summed
     * effective quantity and merged variations, priced from the product's first summary. Lines are
     * collected into orders keyed by branch and supplier, with the billing date set, and each
     * order is saved at the end.
     */
    private void geraPedidoAnaliseResumoFilial(Sessao sessao, Map<Long, List<ResumoReposicaoProdutoEmpresa>> mapProdutoResumoEmpresa, boolean calcularImposto,
            NaturezaOperacao naturezaOperacao, Entidade fornecedor, TipoNotaFiscal tipoNota, LocalDate dataEmissao, String estadoFornecedor,
            TipoEmissaoNotaFiscal tipoEmissao, Long idComprador, LocalDate dataEntrega, Long idCondicaoPagamento, LocalDate dataFaturamento, Long idFornecedor)
            throws UnicoMensagemUsuarioException {

        Map<String, PedidoCompra> pedidoCompraPorFilial = new HashMap<>();

        for (Map.Entry<Long, List<ResumoReposicaoProdutoEmpresa>> entryProdutoResumo : mapProdutoResumoEmpresa.entrySet()) {
            ResumoReposicaoProdutoEmpresa itemResumoEmpresa = entryProdutoResumo.getValue().get(0);

            // The per-branch detail rows of all summaries of the product are flattened into one
            // list before grouping.
            List<ResumoReposicaoProduto> itensResumoAgrupar = entryProdutoResumo.getValue()
                    .stream()
                    .map(ResumoReposicaoProdutoEmpresa::getResumosProdutos)
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList());

            // The key joins branch and product, e.g. 3_15, so each branch gets one line per
            // product.
            Map<String, List<ResumoReposicaoProduto>> itensPorFilialProduto = itensResumoAgrupar
                    .stream()
                    .collect(Collectors.groupingBy(item -> new StringBuilder().insert(0, item.getIdFilial().toString())
                            .append('_').append(item.getIdProduto().toString()).toString(), Collectors.toList()));

            for (Map.Entry<String, List<ResumoReposicaoProduto>> entry : itensPorFilialProduto.entrySet()) {
                ResumoReposicaoProduto itemResumoProduto = entry.getValue().get(0);

                BigDecimal qtdEm = BigDecimal.ZERO;
                String variacao = null;

                for (ResumoReposicaoProduto itemResumo : entry.getValue()) {
                    qtdEm = qtdEm.add(itemResumo.getQuantidadeEfetivada());

                    HashMap mapVariacoes = new HashMap<>();
                    // The variation quantity is stored as an int, so a fractional effective
                    // quantity such as 2.7 becomes 2. Unlike the consolidated path, variation 0 is
                    // included here.
                    mapVariacoes.put(itemResumo.getVariacao(), itemResumo.getQuantidadeEfetivada().intValue());

                    variacao = VariacaoRN.getInstance().agruparVariacoes(variacao, VariacaoRN.getInstance().mapToString(mapVariacoes));
                }

                PedidoCompraItem pedidoCompraItem = getInformacoesBasicaItemPedido(itemResumoEmpresa.getIdProduto(), itemResumoEmpresa.getPrecoCompra(),
                        itemResumoEmpresa.getIdUnidadeMedida(), null, qtdEm, BigDecimal.ONE, variacao, BigDecimal.ZERO);

                if (calcularImposto) {
                    // Taxes use the branch of the detail row, which is the branch of the order the
                    // line joins.
                    calcularImpostosItem(pedidoCompraItem, itemResumoEmpresa.getIdCfop(), fornecedor, tipoNota, dataEmissao, estadoFornecedor, tipoEmissao, naturezaOperacao, itemResumoProduto.getIdFilial());
                }

                String chaveOrdem = new StringBuilder().append(itemResumoProduto.getIdFilial()).append(CancelaNfceDav.IiIIiiiiiiIiiI("")).append(idFornecedor).toString();

                PedidoCompra pedidoCompra = pedidoCompraPorFilial.get(chaveOrdem);
                if (pedidoCompra == null) {
                    pedidoCompra = getInformacoesBasicaPedido(sessao, itemResumoProduto.getIdFilial(), naturezaOperacao, idFornecedor, idComprador, dataEntrega, idCondicaoPagamento, BigDecimal.ZERO);
                    pedidoCompra.setDataFaturamento(dataFaturamento);

                    List<PedidoCompraItem> itens = new ArrayList<>();
                    itens.add(pedidoCompraItem);
                    pedidoCompra.setItens(itens);
                    pedidoCompra.setValorTotal(pedidoCompraItem.getTotal());
                    pedidoCompraPorFilial.put(chaveOrdem, pedidoCompra);
                } else {
                    pedidoCompra.setValorTotal(pedidoCompra.getValorTotal().add(pedidoCompraItem.getTotal()));
                    pedidoCompra.getItens().add(pedidoCompraItem);
                }
            }
        }

        for (PedidoCompra pedidoCompra : pedidoCompraPorFilial.values()) {
            gravarPedidoResumoCotacao(sessao, pedidoCompra, null);
        }
    }

    /**
     * Builds a single order in the session branch for a supplier's summaries. Each product becomes
     * one line with the summed effective quantity and the merged non-zero variations. The analysis
     * items are attached so gravarPedidoResumoCotacao links them to the saved line. The order
     * total is the sum of the line totals, and the billing date comes from the caller.
     */
    private void geraPedidoAnaliseResumoConsolidado(Sessao sessao, Map<Long, List<ResumoReposicaoProdutoEmpresa>> mapProdutoResumoEmpresa, boolean calcularImposto,
            NaturezaOperacao naturezaOperacao, Entidade fornecedor, TipoNotaFiscal tipoNota, LocalDate dataEmissao, String estadoFornecedor,
            TipoEmissaoNotaFiscal tipoEmissao, Long idComprador, LocalDate dataEntrega, Long idCondicaoPagamento, LocalDate dataFaturamento, Long idFornecedor)
            throws UnicoMensagemUsuarioException {
        List<PedidoCompraItem> pedidoCompraItem = new ArrayList<>();
        BigDecimal totalPedido = BigDecimal.ZERO;

        for (Iterator<Map.Entry<Long, List<ResumoReposicaoProdutoEmpresa>>> iteratorProduto = mapProdutoResumoEmpresa.entrySet().iterator(); iteratorProduto.hasNext();) {
            Map.Entry<Long, List<ResumoReposicaoProdutoEmpresa>> entryProdutoResumo = iteratorProduto.next();
            ResumoReposicaoProdutoEmpresa itemResumoEmpresa = entryProdutoResumo.getValue().get(0);
            BigDecimal totalItem = BigDecimal.ZERO;
            String variacao = null;

            for (ResumoReposicaoProdutoEmpresa itemResumoProduto : entryProdutoResumo.getValue()) {
                ResumoReposicaoProdutoEmpresa resumoPorProduto = itemResumoProduto;
                totalItem = totalItem.add(resumoPorProduto.getQuantidadeEfetivada());

                // A zero variation is left out of the variation string, so a product without
                // variations keeps a null string.
                if (resumoPorProduto.getVariacao().intValue() != 0) {
                    HashMap mapVariacoes = new HashMap<>();
                    mapVariacoes.put(itemResumoProduto.getVariacao(), itemResumoProduto.getQuantidadeEfetivada().intValue());

                    variacao = VariacaoRN.getInstance().agruparVariacoes(variacao, VariacaoRN.getInstance().mapToString(mapVariacoes));
                }
            }

            PedidoCompraItem itemPedido = getInformacoesBasicaItemPedido(itemResumoEmpresa.getIdProduto(), itemResumoEmpresa.getPrecoCompra(),
                    itemResumoEmpresa.getIdUnidadeMedida(), null, totalItem, BigDecimal.ONE, variacao, BigDecimal.ZERO);

            // The analysis items are derived from the product's summaries and stored against the
            // line when the order is saved.
            itemPedido.setItensAnaliseCompra(AnaliseCompraItemPedidoRN.getInstance().getItensResumoAnaliseCompraPedido(entryProdutoResumo.getValue()));

            if (calcularImposto) {
                calcularImpostosItem(itemPedido, itemResumoEmpresa.getIdCfop(), fornecedor, tipoNota, dataEmissao, estadoFornecedor, tipoEmissao, naturezaOperacao, sessao.getIdFilial());
            }

            totalPedido = totalPedido.add(itemPedido.getTotal());
            pedidoCompraItem.add(itemPedido);
        }

        PedidoCompra pedidoCompra = getInformacoesBasicaPedido(sessao, sessao.getIdFilial(), naturezaOperacao, idFornecedor, idComprador, dataEntrega, idCondicaoPagamento, BigDecimal.ZERO);
        pedidoCompra.setDataFaturamento(dataFaturamento);
        pedidoCompra.setValorTotal(totalPedido);
        pedidoCompra.setItens(pedidoCompraItem);
        gravarPedidoResumoCotacao(sessao, pedidoCompra, null);
    }

    /**
     * Returns one extra numeric grid column marked virtual.
     */
    public List<Coluna> getColunaGridCustomozaveisWW() {
        List<Coluna> colunas = new ArrayList<>();

        Coluna saldoComTransito = new Coluna(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TipoDadoBase.NUMERIC, CancelaNfceDav.IiIIiiiiiiIiiI(""));
        saldoComTransito.setVirtual(true);

        colunas.add(saldoComTransito);

        return colunas;
    }

    /**
     * For a column with the expected name, compared ignoring case, it installs a listener that
     * fills each cell. The cell gets the balance including transit for orders that are
     * ABERTO_ENVIADO with a positive balance, and a null value for every other row. The same
     * column object is returned, changed or not.
     */
    @Override
    public ColunaSQL atualizaColunaSQLGrid(Sessao sessao, ColunaSQL coluna) {
        if (coluna.getNome().equalsIgnoreCase(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))) {
            coluna.setClasseValor(BigDecimal.class);
            coluna.setColunaSQLBuscarValorListener(new ColunaSQLBuscarValorListener() {
                @Override
                public Object getValor(RegistroGrid registroGrid) {
                    if (registroGrid instanceof PedidoCompra) {
                        PedidoCompra pedidoCompra = (PedidoCompra) registroGrid;
                        if (pedidoCompra.getStatus().getId().equals(StatusPedidoCompra.ABERTO_ENVIADO.getId()) && pedidoCompra.getSaldo().compareTo(BigDecimal.ZERO) > 0) {
                            return pedidoCompra.getSaldoComTransito();
                        }
                    }
                    return null;
                }
            });
        }
        return coluna;
    }

    /**
     * Checks orders before billing and returns warnings joined by line breaks, or an empty string
     * when there are none. A missing, FECHADO or MESCLADO order throws at once. When the COMPRAS
     * module is active, an order gets one warning, at most, when any tax-calculated line with an
     * open balance is being billed only in part. Warnings come out in hash map order.
     */
    public String validaPedidosParaFaturar(List<Long> idsPedidosCompra) throws UnicoMensagemUsuarioException {
        Map<Long, String> mensagens = new HashMap<>();

        for (Long id : idsPedidosCompra) {
            PedidoCompra pedido = getInstance().buscarPorId(id);

            if (pedido == null) {
                throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
            }

            if (StatusPedidoCompra.FECHADO.equals(pedido.getStatus())) {
                throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).append(pedido.getCodigo()).append(CancelaNfceDav.IiIIiiiiiiIiiI("")).toString());
            } else if (StatusPedidoCompra.MESCLADO.equals(pedido.getStatus())) {
                throw new UnicoMensagemUsuarioException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, CancelaNfceDav.IiIIiiiiiiIiiI("")).append(pedido.getCodigo()).append(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).toString());
            }

            List<PedidoCompraItem> itens = PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompra(id);

            if (ModuloManager.getInstance().isAtivo(Modulo.COMPRAS)) {
                for (PedidoCompraItem item : itens) {
                    if (!item.isImpostoCalculado()) {
                        continue;
                    }

                    // Lines with no tax calculation, and lines with a zero balance, are not
                    // compared.
                    BigDecimal saldo = PedidoCompraItemRN.getInstance().buscaSaldoItemPedido(item);

                    if (saldo.compareTo(BigDecimal.ZERO) == 0) {
                        continue;
                    }

                    // verifica se está faturando totalmente o pedido, caso contrário, dá aviso.
                    if (item.getQuantidade().multiply(item.getFatorConversao()).compareTo(saldo) != 0) {
                        // chave - id do pedido, possui vários itens
                        String msg = new StringBuilder().insert(0, CancelaNfceDav.IiIIiiiiiiIiiI("")).append(pedido.getCodigo()).append(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).toString();
                        mensagens.putIfAbsent(pedido.getId(), msg);
                    }
                }
            }
        }

        return mensagens.values().stream().collect(Collectors.joining(Util.newLine()));
    }

    public BigDecimal buscaValorTotalDesconto(Long idPedidoCompra) {
        return PedidoCompraItemRN.getInstance().buscaValorTotalDesconto(idPedidoCompra);
    }

    /**
     * Cancels the remaining balance of an order by settling every line with a positive balance for
     * that full balance. The settlement is an ENTRADA dated today, with no invoice item and the
     * given observation. The status is then recomputed with these settlements counted as received.
     */
    public void cancelarSaldoPedido(Sessao sessao, Long idPedidoCompra, String observacao) throws UnicoMensagemUsuarioException {
        List<PedidoCompraItem> pedidoCompraItens = PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompra(idPedidoCompra);

        if (!Util.listNullOrEmpty(pedidoCompraItens)) {
            for (PedidoCompraItem item : pedidoCompraItens) {
                if (item.getSaldo().compareTo(BigDecimal.ZERO) > 0) {
                    PedidoCompraItemBaixaRN.getInstance().incluirBaixa(sessao, DataHoraFactory.getData(), item.getId(), TipoMovimento.ENTRADA, null, item.getSaldo(), null, observacao);
                }
            }
        }

        atualizaStatusPedidoCompra(sessao, idPedidoCompra);
    }

    /**
     * Loads open orders of a supplier in a branch that contain the given products. Each one is
     * flagged as selected when its id is in the selection list; with no selection list the flags
     * stay as loaded.
     */
    public List<PedidoCompra> buscaPedidosEmAbertoPorFornecedor(Long idFilial, Long idFornecedor, List<Long> idsProduto, List<Long> idsPedidosSelecionados) {
        List<PedidoCompra> pedidosEmAberto = getDao().buscaPedidosEmAbertoPorFornecedor(idFilial, idFornecedor, idsProduto);
        if (!Util.listNullOrEmpty(idsPedidosSelecionados) && !Util.listNullOrEmpty(pedidosEmAberto)) {
            pedidosEmAberto.forEach(p -> p.setSelecionado(idsPedidosSelecionados.contains(p.getId())));
        }
        return pedidosEmAberto;
    }

    public PedidoCompra buscarPedidoCompraPorIdIntegracao(Long idIntegracao) {
        return getDao().buscarPedidoCompraPorIdIntegracao(idIntegracao);
    }

    private String transformaMapVariacoesEmString(Map<Integer, Integer> variacoes) {
        return VariacaoRN.getInstance().mapToString(variacoes);
    }

    /**
     * Status of the purchase order from what the notes received of its items (in minus returned):
     * nothing gives it back ABERTO, part PARCIAL, all FECHADO. A merged order keeps its status.
     */
    public void atualizaStatusPedidoCompra(Sessao sessao, Long idPedidoCompra) throws UnicoMensagemUsuarioException {
        PedidoCompra pedidoCompra = buscarPorId(idPedidoCompra);
        if (pedidoCompra == null || StatusPedidoCompra.MESCLADO.equals(pedidoCompra.getStatus())) {
            return;
        }
        List<PedidoCompraItem> itens = PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompra(idPedidoCompra);
        BigDecimal pedido = BigDecimal.ZERO;
        List<Long> ids = new ArrayList<>();
        for (PedidoCompraItem item : itens) {
            // The ordered amount is the plain sum of line quantities, with a null quantity counted
            // as zero.
            pedido = pedido.add(item.getQuantidade() == null ? BigDecimal.ZERO : item.getQuantidade());
            ids.add(item.getId());
        }
        // Net received is ENTRADA minus SAIDA settlements over all lines; an order without lines
        // counts zero received.
        BigDecimal recebido = ids.isEmpty() ? BigDecimal.ZERO
                : PedidoCompraItemBaixaRN.getInstance().buscaQuantidadePorItemPedido(TipoMovimento.ENTRADA, ids)
                .subtract(PedidoCompraItemBaixaRN.getInstance().buscaQuantidadePorItemPedido(TipoMovimento.SAIDA, ids));
        StatusPedidoCompra status = pedidoCompra.getStatus();
        // With nothing net received only PARCIAL and FECHADO fall back to ABERTO; any other
        // status, such as ABERTO_ENVIADO, is kept.
        if (recebido.signum() <= 0) {
            if (StatusPedidoCompra.PARCIAL.equals(status) || StatusPedidoCompra.FECHADO.equals(status)) {
                status = StatusPedidoCompra.ABERTO;
            }
        } else {
            // Ordered 10 and received 4 gives PARCIAL; received 10 or more gives FECHADO.
            status = recebido.compareTo(pedido) < 0 ? StatusPedidoCompra.PARCIAL : StatusPedidoCompra.FECHADO;
        }
        // The order is written only when its status changes, so repeated recomputes cost no write.
        if (!status.equals(pedidoCompra.getStatus())) {
            pedidoCompra.setStatus(status);
            alterar(pedidoCompra, sessao);
        }
    }

    /** Sets the status of the order; the order that took over its balance is evaluated again too. */
    public void alterarStatusPedidoCompra(Sessao sessao, Long idPedidoCompra, StatusPedidoCompra status, Long idPedidoCompraAgrupador)
            throws UnicoMensagemUsuarioException {
        PedidoCompra pedidoCompra = buscarPorId(idPedidoCompra);
        // A missing order is ignored, and an order already in the target status is not rewritten.
        if (pedidoCompra != null && !status.equals(pedidoCompra.getStatus())) {
            pedidoCompra.setStatus(status);
            alterar(pedidoCompra, sessao);
        }
        // The grouping order is recomputed only when it is set and differs from this order;
        // otherwise the recompute could replace the status just set.
        if (!Util.longNullOuZero(idPedidoCompraAgrupador) && !idPedidoCompraAgrupador.equals(idPedidoCompra)) {
            atualizaStatusPedidoCompra(sessao, idPedidoCompraAgrupador);
        }
    }

    /**
     * Junta os pedidos em aberto de um mesmo fornecedor num pedido novo com os itens de todos e os totais somados;
     * os pedidos de origem ficam MESCLADO apontando para ele. Devolve o id do pedido novo.
     */
    public Long mesclarPedidos(Sessao sessao, List<Long> idsPedidosCompra) throws UnicoMensagemUsuarioException {
        // Fewer than two ids cannot be merged and throw a user-facing exception.
        if (idsPedidosCompra == null || idsPedidosCompra.size() < 2) {
            throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        }
        List<PedidoCompra> pedidos = new ArrayList<>();
        List<PedidoCompraItem> itens = new ArrayList<>();
        for (Long id : idsPedidosCompra) {
            PedidoCompra pedido = buscarPorId(id);
            // Each order must exist, have a status that allows changes and share the first order's
            // supplier. The first one failing stops the merge before anything is saved, with its
            // code, or its id when it was not found, in the message.
            if (pedido == null || pedido.getStatus() == null || !pedido.getStatus().isPermiteAlterar()
                    || (!pedidos.isEmpty() && !java.util.Objects.equals(pedidos.get(0).getIdFornecedor(), pedido.getIdFornecedor()))) {
                throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), new StringBuilder()
                        .append(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).append(pedido != null ? pedido.getCodigo() : id).toString());
            }
            pedidos.add(pedido);
            for (PedidoCompraItem item : PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompra(id)) {
                // Lines are cloned with id and order id cleared, so saving inserts them as new
                // rows of the merged order while the source orders keep their own lines. A
                // repeated id in the list is not filtered, so its lines and totals count once per
                // occurrence.
                PedidoCompraItem novo = PedidoCompraItemRN.getInstance().clonar(item);
                novo.setId(null);
                novo.setIdPedidoCompra(null);
                itens.add(novo);
            }
        }
        // The header is cloned from the first order, so branch, supplier, payment condition and
        // the other copied fields come from it. Clearing id and code makes saving insert a new
        // order with a fresh code.
        PedidoCompra mesclado = clonar(pedidos.get(0));
        mesclado.setId(null);
        mesclado.setCodigo(null);
        mesclado.setStatus(StatusPedidoCompra.ABERTO);
        mesclado.setDataEmissao(DataHoraFactory.getData());
        // Totals, IPI, ICMS ST, freight and discount are summed across the source orders with null
        // values skipped: 100.00 and 250.50 give 350.50.
        mesclado.setValorTotal(somar(pedidos, PedidoCompra::getValorTotal));
        mesclado.setValorIpi(somar(pedidos, PedidoCompra::getValorIpi));
        mesclado.setValorIcmsST(somar(pedidos, PedidoCompra::getValorIcmsST));
        mesclado.setFrete(somar(pedidos, PedidoCompra::getFrete));
        mesclado.setDesconto(somar(pedidos, PedidoCompra::getDesconto));
        mesclado.setItens(itens);
        Long idMesclado = gravarPedidoResumoCotacao(sessao, mesclado, null);
        // Source orders are marked MESCLADO and point to the merged order as principal;
        // atualizaStatusPedidoCompra leaves them untouched from then on.
        for (PedidoCompra pedido : pedidos) {
            pedido.setStatus(StatusPedidoCompra.MESCLADO);
            pedido.setIdPedidoCompraPrincipal(idMesclado);
            alterar(pedido, sessao);
        }
        return idMesclado;
    }

    /**
     * Sums one value over the orders, skipping nulls; an empty list gives zero.
     */
    private static BigDecimal somar(List<PedidoCompra> pedidos, java.util.function.Function<PedidoCompra, BigDecimal> valor) {
        return pedidos.stream().map(valor).filter(java.util.Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** Da os pedidos por faturados sem nota: validados como para o faturamento, ficam FECHADO. */
    public void marcarFaturado(Sessao sessao, List<Long> idsPedidosCompra) throws UnicoMensagemUsuarioException {
        // Marks orders as billed without an invoice; a null or empty list does nothing.
        if (Util.listNullOrEmpty(idsPedidosCompra)) {
            return;
        }
        // The billing checks run for all orders before any status changes, so one invalid order
        // stops the whole call. The returned warning text is not used here.
        validaPedidosParaFaturar(idsPedidosCompra);
        for (Long id : idsPedidosCompra) {
            // No grouping order is passed, so closing each order triggers no further recompute.
            alterarStatusPedidoCompra(sessao, id, StatusPedidoCompra.FECHADO, null);
        }
    }
}
