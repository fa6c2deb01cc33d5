/*
 * Polls the remote order service through the client, keeps each unseen order as a pending
 * PedidoAbrahao holding its raw JSON, and confirms it at once when confirmarAutomaticamente is
 * set. Confirmation reparses that JSON into an Order, builds a ContaCliente through the inherited
 * integration flow, marks the order as received remotely, then issues production and print output.
 * criarContaCliente maps the order's card or table to a comanda or table account and fills items,
 * pizza flavours, optionals and notes, then computes totals. Cancelling marks the stored order
 * CANCELADO and cancels its account. The service fee percentage is read once at construction and
 * reused for every account.
 */
package Sistema.evlarix.integracao.abrahao;

import Sistema.RN.Estacionamento.LancaItemEstacionamento;
import Sistema.Util.PdvConf.PdvConf;
import Sistema.evlarix.integracao.MotivoCancelamento;
import Sistema.evlarix.integracao.StatusMonitor;
import Sistema.evlarix.integracao.EvlarixIntegracaoMonitor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarix;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.PedidoAbrahao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.StatusAgrupadorConta;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.abrahao.regranegocio.PedidoAbrahaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.helper.TaxasEvlarix;
import evlarix.integracao.abrahao.client.AbrahaoClient;
import evlarix.integracao.abrahao.json.Order;
import evlarix.integracao.abrahao.json.OrderItem;
import evlarix.integracao.abrahao.json.OrderItemOption;
import evlarix.integracao.abrahao.json.OrderResult;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemObs;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.StatusPedidoAbrahao;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.servidor.PdvLog;

/**
 * Classe responsável por executar o monitoramento dos pedidos do aplicativo
 * Abrahão.
 */
public class MonitorAbrahao extends EvlarixIntegracaoMonitor<PedidoAbrahao, Order> {

    /**
     * Used both to fetch orders and to mark them as received remotely, during confirmation and
     * during cancellation.
     */
    private final AbrahaoClient client;
    /**
     * Read only in the constructor, so later fee configuration changes are not seen by
     * calcularTotaisConta for this instance.
     */
    private BigDecimal percentualTaxaServico;

    public MonitorAbrahao(AbrahaoClient client, PdvLog pdvLog) {
        super(TipoIntegracaoEvlarix.ABRAHAO, 30, pdvLog);
        this.client = client;
        this.percentualTaxaServico = new TaxasEvlarix(SESSAO).getPercentualTaxaServico();
    }

    @Override
    protected void monitorarPedidos() throws UnicoMensagemUsuarioException {
        // If persisting throws, the exception propagates before the status is set to OK.
        this.persistirListPedidos(this.client.getAllOrders());
        this.getStatus().setEstado(StatusMonitor.EstadoMonitor.OK);
        this.getStatus().setTitulo(PdvConf.IIiiIiiIIiIi(""));
        this.getStatus().setSubtitulo("");
    }

    private void persistirListPedidos(OrderResult result) throws UnicoMensagemUsuarioException {
        for (Order order : result.getData()) {

            PedidoAbrahao pedido;

            // Orders already stored under the same order id are skipped, so an order returned
            // again on a later poll is not inserted twice.
            if ((pedido = PedidoAbrahaoRN.getInstance().buscarPorOrderId(order.getId())) == null) {

                logDebug(LancaItemEstacionamento.IIiiIiiIIiIi("") + order.getId());

                pedido = new PedidoAbrahao();
                pedido.setOrderId(order.getId());
                pedido.setOrderNumber(this.getOrderNumber(order));
                pedido.setData(order.getDate());
                pedido.setNomeCliente("");
                // The raw JSON is stored so confirmarPedido can rebuild the Order later through
                // converterOrderJson.
                pedido.setJson(order.getOriginalJson());
                pedido.setStatus(StatusPedidoAbrahao.PENDENTE);
                pedido.setNotificarUsuario(true);

                // Inserted before the automatic confirmation so that confirmarPedido can find it
                // by order id.
                PedidoAbrahaoRN.getInstance().incluir(pedido, SESSAO);

                if (this.confirmarAutomaticamente) {
                    this.confirmarPedido(pedido.getOrderId());
                }
            }
        }
    }

    /**
     * Card wins over table: card "12" with table "5" gives "12"; an empty card with table "5"
     * gives "5".
     */
    private String getOrderNumber(Order order) {
        return !Util.stringNullOrEmpty(order.getCard()) ? order.getCard() : order.getTable();
    }

    @Override
    public List<PedidoAbrahao> buscarPedidosUltimosDias() {
        List<PedidoAbrahao> pedidos = PedidoAbrahaoRN.getInstance().buscarPedidosUltimosDias(this.diasManterPedidosNaTela);
        this.carregarDadosRastreio(pedidos);
        return pedidos;
    }

    @Override
    public boolean existePedidoPendenteUsuario() {
        return PedidoAbrahaoRN.getInstance().existePedidoPendenteUsuario();
    }

    @Override
    protected void confirmarPedido(String orderId) throws UnicoMensagemUsuarioException {
        logDebug(PdvConf.IIiiIiiIIiIi("") + orderId);
        PedidoAbrahao pedidoDB = null;

        // Every failure, including a missing order, is caught below as Throwable, logged and
        // recorded on pedidoDB, and is not rethrown despite the throws clause.
        try {
            pedidoDB = PedidoAbrahaoRN.getInstance().buscarPorOrderId(orderId);

            // The exception thrown here is caught below; since pedidoDB is null, nothing is saved
            // or refreshed.
            if (pedidoDB == null) {
                throw new UnicoMensagemUsuarioException(LancaItemEstacionamento.IIiiIiiIIiIi(""),
                        PdvConf.IIiiIiiIIiIi(""));
            }

            // Orders no longer pending return early, but the finally block still saves them and
            // refreshes the view.
            if (!pedidoDB.isPendenteConfirmacao()) {
                logDebug(LancaItemEstacionamento.IIiiIiiIIiIi("") + pedidoDB.getStatus().getDescricao()
                        + PdvConf.IIiiIiiIIiIi(""));
                return;
            }

            Order order = this.converterOrderJson(pedidoDB.getJson());
            ContaCliente conta = this.integrarContaCliente(pedidoDB, order, null);

            // Reached only after the local account was built, so if integration fails the order is
            // not marked as received remotely and keeps its previous status.
            this.client.setOrderAsReceived(orderId);

            // Set before production and printing, so a failure in those steps leaves the status
            // RECEBIDO with the error message recorded.
            pedidoDB.setStatus(StatusPedidoAbrahao.RECEBIDO);
            pedidoDB.setMensagemExcecao("");

            this.gerarOrdemProducao(conta);
            this.imprimirConta(conta, conta.getItens(), conta.getCliente(), false);
            this.imprimirComprovanteEntrega(conta, false);
        } catch (Throwable e) {
            logErro(e);

            if (pedidoDB != null) {
                // Replaces any earlier message with a prefix plus the exception's localized
                // message.
                pedidoDB.setMensagemExcecao(LancaItemEstacionamento.IIiiIiiIIiIi("") + e.getLocalizedMessage());
            }

        } finally {
            // Runs on success, early return and failure alike, whenever the order was found.
            if (pedidoDB != null) {
                PedidoAbrahaoRN.getInstance().alterar(pedidoDB, SESSAO);
                this.getController().atualizarPedidoView(pedidoDB);
            }
        }
    }

    @Override
    public long getTempoRestanteParaConfirmarSegundos(PedidoAbrahao pedido) {
        return 0;
    }

    @Override
    protected ContaCliente criarContaCliente(Order order, Entidade usuario, List<CriticaIntegracaoEvlarix> criticas, boolean atualizar) throws UnicoMensagemUsuarioException {
        // Account dates come from the order: the opening time is the order date, the account date
        // is that time's date part, and preparation starts now.
        ContaCliente conta = new ContaCliente();
        conta.setTipoIntegracao(this.tipoIntegracao);
        conta.setNomeIntegracao(this.tipoIntegracao.getDescricao());
        conta.setOrderIdIntegracao(order.getId());
        conta.setHoraAbertura(order.getDate());
        conta.setData(conta.getHoraAbertura().toLocalDate());
        conta.setHoraEmPreparo(DataHoraFactory.getDataHora());

        // With a card the account is a comanda numbered by the card, and a table, if also sent, is
        // attached with the grouping status CONCLUIDO; without a card it is a table account
        // numbered by the table. Long.valueOf throws NumberFormatException when the value used is
        // not numeric.
        if (!Util.stringNullOrEmpty(order.getCard())) {
            conta.setTipoPedido(TipoPedidoEvlarix.COMANDA);
            conta.setNumeroConta(Long.valueOf(order.getCard()));

            if (!Util.stringNullOrEmpty(order.getTable())) {
                conta.setStatusAgrupador(StatusAgrupadorConta.CONCLUIDO);
                conta.setMesaComanda(Long.valueOf(order.getTable()));
            }
        } else {
            conta.setTipoPedido(TipoPedidoEvlarix.MESA);
            conta.setNumeroConta(Long.valueOf(order.getTable()));
        }

        // Items must be loaded first because the totals are computed from conta.getItens().
        this.carregarItens(conta, order, order.getItems(), atualizar);
        this.calcularTotaisConta(conta);

        return conta;
    }

    @Override
    protected void calcularTotaisConta(ContaCliente conta) {
        // calcularValorCombinado runs first; the fee is then taken from the subtotal set just
        // before it, so these steps cannot be reordered.
        this.calcularValorCombinado(conta);

        conta.setValorSubTotal(ContaClienteRN.getInstance().calcularSubtotal(null, conta.getItens()));
        conta.setValorTaxaServico(ContaClienteRN.getInstance().getValorTaxaServico(conta, conta.getValorSubTotal(), percentualTaxaServico));
        conta.setValorTotal(ContaClienteRN.getInstance().calcularTotal(conta, conta.getItens()));
    }

    private void carregarItens(ContaCliente conta, Order order, List<OrderItem> itens, boolean atualizar) throws UnicoMensagemUsuarioException {

        for (OrderItem orderItem : itens) {

            Produto produto = this.getProduto(orderItem.getCode(), orderItem.getName(), atualizar);
            // The unit is looked up by the product's registered unit code.
            Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorCodigo(produto.getUnidadeMedida());

            ContaClienteItem item = new ContaClienteItem();
            item.setTipoIntegracao(this.tipoIntegracao);
            item.setOrderIdIntegracao(order.getId());
            item.setIdProduto(produto.getId());
            item.setCodigoProdutoDigitado(produto.getCodigo());
            item.setCodigoProduto(produto.getCodigo());
            // The name comes from the order item, with accents removed, not from the registered
            // product.
            item.setNomeProduto(Util.removerAcentosPdv(orderItem.getName()));
            item.setDecimaisPreco(produto.getCasasDecimais());
            item.setTruncarPreco(produto.getIat() == IAT.TRUNCAMENTO);
            item.setQuantidade(BigDecimal.valueOf(orderItem.getQuantity()));
            item.setUnidade(unidade);
            // Example: price 10.125 with 2 decimals gives 10.12 under HALF_EVEN. Pizza items have
            // this price replaced in carregarSaboresPizza.
            item.setPrecoUnitario(BigDecimal.valueOf(orderItem.getPrice()).setScale(produto.getCasasDecimais(), BigDecimal.ROUND_HALF_EVEN));
            item.setConfirmado(true);

            this.carregarObservacoes(item, orderItem.getNotes());

            // Pizza options become flavours or optionals; other products treat every option as an
            // optional.
            if (produto.isProdutoPizza()) {
                this.carregarSaboresPizza(item, orderItem, atualizar);
            } else {
                this.carregarOpcionais(item, orderItem, atualizar);
            }

            // Computed after the price, flavours and optionals are set, so it sees the final unit
            // price.
            item.setValorTotal(ContaClienteRN.getInstance().getValorTotalItem(item));

            // Keeps the item's own value when the product has no rodízio type.
            if (produto.getTipoRodizio() != null) {
                item.setTipoRodizio(produto.getTipoRodizio());
            }

            item.configurarImpressao(produto);

            conta.getItens().add(item);
        }
    }

    private void carregarSaboresPizza(ContaClienteItem item, OrderItem orderItem, boolean atualizar) throws UnicoMensagemUsuarioException {
        BigDecimal saborPrecoAdicional = BigDecimal.ZERO;

        // Options whose product is an optional are appended as optionals; all others become
        // flavour combinations of quantity 1 whose price times quantity is summed as extra.
        for (OrderItemOption option : orderItem.getOptions()) {
            Produto produtoSabor = this.getProduto(option.getCode(), option.getName(), atualizar);

            if (produtoSabor.isOpcional()) {
                ContaClienteItemOpcional opcional = this.option2Opcional(option, orderItem, produtoSabor);
                item.getOpcionaisTipoCom().add(opcional);
            } else {
                ContaClienteItemCombinacao combinacao = new ContaClienteItemCombinacao();
                combinacao.setIdProduto(produtoSabor.getId());
                combinacao.setCodigoProduto(produtoSabor.getCodigo());
                combinacao.setQtd(1);
                combinacao.setNome(option.getName());

                item.getCombinados().add(combinacao);

                saborPrecoAdicional = saborPrecoAdicional.add(BigDecimal.valueOf(option.getPrice() * option.getQuantity()));
            }
        }

        BigDecimal qtdOrderItem = BigDecimal.valueOf(orderItem.getQuantity());
        BigDecimal precoUnitario = BigDecimal.valueOf(orderItem.getPrice());

        // Flavour extra is spread per unit: price 30.0, quantity 2, flavours 5.0×2 and 7.0×2 sum
        // to 24.0, divided by 2 gives 12.0, so the unit price becomes 42.0. The result keeps the
        // dividend's scale rather than the product's decimals, and a zero item quantity makes the
        // division throw ArithmeticException.
        item.setPrecoUnitario(precoUnitario.add(saborPrecoAdicional.divide(qtdOrderItem, BigDecimal.ROUND_HALF_EVEN)));
    }

    private void carregarOpcionais(ContaClienteItem item, OrderItem orderItem, boolean atualizar) throws UnicoMensagemUsuarioException {
        // With no options the item's optional list is left untouched.
        if (Util.listNullOrEmpty(orderItem.getOptions())) {
            return;
        }

        List<ContaClienteItemOpcional> itens = new ArrayList<>();

        for (OrderItemOption option : orderItem.getOptions()) {
            Produto produtoOpcional = this.getProduto(option.getCode(), option.getName(), atualizar);
            ContaClienteItemOpcional opcional = this.option2Opcional(option, orderItem, produtoOpcional);
            itens.add(opcional);
        }

        // Replaces the item's optional list outright, unlike the pizza path, which appends to it.
        item.setOpcionaisTipoCom(itens);
    }

    private static ContaClienteItemOpcional option2Opcional(OrderItemOption option, OrderItem orderItem, Produto produtoOpcional) {
        ContaClienteItemOpcional opcional = new ContaClienteItemOpcional();
        opcional.setComSem(EnumComSem.COM);
        opcional.setIdOpcional(produtoOpcional.getId());
        opcional.setNome(option.getName());
        // Option quantities are totals for the whole line, so they are divided by the item
        // quantity: option quantity 4 on item quantity 2 gives 2 per unit.
        opcional.setQuantidade(BigDecimal.valueOf(option.getQuantity() / orderItem.getQuantity()));
        opcional.setPorcao(produtoOpcional.getPorcaoOpcional());
        opcional.setValor(BigDecimal.valueOf(option.getPrice()));
        return opcional;
    }

    /**
     * Each note becomes one observation; a null or empty list leaves the item unchanged.
     */
    private void carregarObservacoes(ContaClienteItem item, List<String> notas) {
        if (Util.listNullOrEmpty(notas)) {
            return;
        }

        List<ContaClienteItemObs> observacoes = new ArrayList<>();

        for (String nota : notas) {
            observacoes.add(new ContaClienteItemObs(nota));
        }

        item.setObservacoes(observacoes);
    }

    @Override
    protected Entidade criarAtualizarCliente(Order order, boolean atualizar) throws UnicoMensagemUsuarioException {
        // TODO: não implementado
        return null;
    }

    @Override
    protected void cancelarPedidoNaPlataforma(String orderId, MotivoCancelamento motivo) throws UnicoMensagemUsuarioException {
        logDebug(PdvConf.IIiiIiiIIiIi("") + orderId);

        PedidoAbrahao pedido = PedidoAbrahaoRN.getInstance().buscarPorOrderId(orderId);

        // Unknown or already cancelled orders are ignored without error.
        if (pedido == null) {
            return;
        }

        if (pedido.getStatus() == StatusPedidoAbrahao.CANCELADO) {
            return;
        }

        // Only still-pending orders are first marked as received remotely; received ones go
        // straight to local cancellation.
        if (pedido.getStatus() == StatusPedidoAbrahao.PENDENTE) {
            this.client.setOrderAsReceived(orderId);
        }

        // The local cancellation is handed to modificarPedido as a callback on the stored order.
        this.modificarPedido(pedido, PedidoAbrahaoRN.getInstance(), p -> this._cancelarPedidoNoPdv(p, motivo.getDescricao()));
    }

    private void _cancelarPedidoNoPdv(PedidoAbrahao pedido, String msgCancelamento) {
        logDebug(LancaItemEstacionamento.IIiiIiiIIiIi("") + pedido.getOrderId());

        // Status and message are set before cancelling the account, so the order ends CANCELADO
        // even if that fails, with the message then replaced by the error text.
        pedido.setStatus(StatusPedidoAbrahao.CANCELADO);
        pedido.setMensagemExcecao(msgCancelamento);

        try {
            this.cancelarConta(pedido.getOrderId());
        } catch (UnicoMensagemUsuarioException e) {
            logErro(e);
            pedido.setMensagemExcecao(e.getMensagemSemCodigo());
        }
    }

    @Override
    protected void atualizarStatusPedido(ContaCliente conta, SituacaoEvlarix situacao) {
        // TODO: não implementada
    }

    @Override
    protected Order converterOrderJson(String json) {
        // Inverse of the raw JSON saved at insertion, giving confirmarPedido back a full Order.
        return JSONUtil.getObject(json, Order.class);
    }

    @Override
    protected void confirmarRetirada(ContaCliente conta, PedidoAbrahao pedido) throws UnicoMensagemUsuarioException {
        // TODO: não implementada
    }

}
