/*
 * Implements the monitor for the Anota AI platform, polled every 30 seconds. Each cycle lists the
 * platform's orders: unknown ones are fetched in full, stored as EM_ANALISE with the raw json and
 * optionally confirmed at once, while known ones are only checked for a cancellation. Confirmation
 * rebuilds the order from the stored json, saves the client, integrates the account, accepts the
 * order on the platform and then produces and prints it. The account is always a delivery order,
 * becoming a counter pickup when there is no delivery address, and later status changes are sent
 * back as ready or finalized.
 */
package Sistema.evlarix.integracao.anotaai;

import Sistema.evlarix.integracao.MotivoCancelamento;
import Sistema.evlarix.integracao.StatusMonitor;
import Sistema.evlarix.integracao.EvlarixIntegracaoMonitor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarix;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.PedidoAnotaAI;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.anotaai.regranegocio.PedidoAnotaAIRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.anotaai.client.AnotaAIOrderClient;
import evlarix.integracao.anotaai.json.DeliveryAddress;
import evlarix.integracao.anotaai.json.Discount;
import evlarix.integracao.anotaai.json.Doc;
import evlarix.integracao.anotaai.json.Item;
import evlarix.integracao.anotaai.json.ListInfo;
import evlarix.integracao.anotaai.json.OrderInfo;
import evlarix.integracao.anotaai.json.Payment;
import evlarix.integracao.anotaai.json.ResponseOrderInfo;
import evlarix.integracao.anotaai.json.SubItem;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemObs;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.PagamentoPedidoEvlarix;
import evlarix.pojo.StatusPedidoAnotaAI;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.servidor.PdvLog;

/**
 * Classe responsável por executar o monitoramento dos pedidos do aplicativo
 * Anota AI.
 */
public class MonitorAnotaAI extends EvlarixIntegracaoMonitor<PedidoAnotaAI, OrderInfo> {

    private final AnotaAIOrderClient client;

    public MonitorAnotaAI(AnotaAIOrderClient client, PdvLog log) {
        // Polling interval of 30 seconds.
        super(TipoIntegracaoEvlarix.ANOTA_AI, 30, log);
        this.client = client;
    }

    @Override
    protected void monitorarPedidos() throws UnicoMensagemUsuarioException {
        ListInfo lista = this.client.list();
        // A null list, or a list without docs, is treated as empty. OK and a cleared subtitle are
        // set only after every doc is handled; an exception stops the remaining docs, and
        // executarCiclo marks the cycle as ERRO.
        if (lista != null && lista.docs != null) {
            for (Doc doc : lista.docs) {
                this.persistirPedido(doc);
            }
        }
        this.getStatus().setEstado(StatusMonitor.EstadoMonitor.OK);
        this.getStatus().setSubtitulo("");
    }

    private void persistirPedido(Doc doc) throws UnicoMensagemUsuarioException {
        PedidoAnotaAI pedido = PedidoAnotaAIRN.getInstance().buscarPorOrderId(doc._id);

        // For a known order only cancellation is handled: CANCELADO or NEGADO on the platform
        // cancels it locally, with no description, unless it is already CANCELADO. Any other
        // status change is ignored.
        if (pedido != null) {
            // Cancelado na plataforma depois de integrado
            StatusPedidoAnotaAI status = getStatusPorCheck(doc.check);
            if ((status == StatusPedidoAnotaAI.CANCELADO || status == StatusPedidoAnotaAI.NEGADO)
                    && pedido.getStatus() != StatusPedidoAnotaAI.CANCELADO) {
                this.modificarPedido(pedido, PedidoAnotaAIRN.getInstance(), p -> this._cancelarPedidoNoPdv(p, null));
            }
            return;
        }

        OrderInfo order = this.client.orderGet(doc._id);
        // Nothing is stored when the details call returns null, so the same doc is tried again on
        // the next cycle.
        if (order == null) {
            return;
        }

        logDebug(order.id, order.shortReference);

        pedido = new PedidoAnotaAI();
        pedido.setOrderId(doc._id);
        pedido.setOrderNumber(String.valueOf(order.shortReference));
        pedido.setData(toSystemDateTime(order.createdAt));
        pedido.setValor(order.total == null ? BigDecimal.ZERO : BigDecimal.valueOf(order.total));
        // The name is cut to 59 characters, and an order without customer gets an empty name.
        pedido.setNomeCliente(order.customer == null ? "" : Util.substringSePossivel(order.customer.name, 59));
        pedido.setJson(order.originalJson);
        // Stored as awaiting analysis with the notify flag, which turns on the new-order highlight
        // in the view.
        pedido.setStatus(StatusPedidoAnotaAI.EM_ANALISE);
        pedido.setNotificarUsuario(true);

        PedidoAnotaAIRN.getInstance().incluir(pedido, SESSAO);

        // Runs after the insert because confirmarPedido reads the order back from the database by
        // id.
        if (this.confirmarAutomaticamente) {
            this.confirmarPedido(pedido.getOrderId());
        }
    }

    private static StatusPedidoAnotaAI getStatusPorCheck(Integer check) {
        // Matches check against each status id; null or an unknown value gives null, which takes
        // neither cancellation branch.
        if (check == null) {
            return null;
        }
        for (StatusPedidoAnotaAI status : StatusPedidoAnotaAI.values()) {
            if (status.getId().equals(check)) {
                return status;
            }
        }
        return null;
    }

    @Override
    public List<PedidoAnotaAI> buscarPedidosUltimosDias() {
        // Orders of the last diasManterPedidosNaTela days, 1 unless changed, with tracking data
        // merged in.
        List<PedidoAnotaAI> pedidos = PedidoAnotaAIRN.getInstance().buscarPedidosUltimosDias(this.diasManterPedidosNaTela);
        this.carregarDadosRastreio(pedidos);
        return pedidos;
    }

    @Override
    public boolean existePedidoPendenteUsuario() {
        return PedidoAnotaAIRN.getInstance().existePedidoPendenteUsuario();
    }

    @Override
    protected void confirmarPedido(String orderId) throws UnicoMensagemUsuarioException {
        logDebug(orderId);
        PedidoAnotaAI pedidoDB = null;

        try {
            pedidoDB = PedidoAnotaAIRN.getInstance().buscarPorOrderId(orderId);

            // Missing or no longer pending orders are skipped, so a second confirm after a saved
            // one does nothing.
            if (pedidoDB == null || !pedidoDB.isPendenteConfirmacao()) {
                return;
            }

            OrderInfo order = this.converterOrderJson(pedidoDB.getJson());
            // The steps run in this order: client saved, account integrated, order accepted on the
            // platform, status and message set, then production and printing. A failure at any
            // step leaves the earlier ones done.
            Entidade cliente = this.criarAtualizarCliente(order, true);
            ContaCliente conta = this.integrarContaCliente(pedidoDB, order, cliente);

            this.client.orderAccept(orderId);

            pedidoDB.setStatus(StatusPedidoAnotaAI.EM_PRODUCAO);
            pedidoDB.setMensagemExcecao("");

            this.gerarOrdemProducao(conta);
            this.imprimirConta(conta, conta.getItens(), conta.getCliente(), false);
            this.imprimirComprovanteEntrega(conta, false);
        } catch (Throwable e) {
            // Any failure is logged and its message stored on the order, and the status stays as
            // it was unless integrarContaCliente marked it criticized. If the failure comes after
            // integration, the hash and account number already set on the order are saved with it.
            logErro(e);

            if (pedidoDB != null) {
                pedidoDB.setMensagemExcecao(e.getLocalizedMessage());
            }
        } finally {
            // Runs on success and failure alike, saving the order and refreshing its row in the
            // view.
            if (pedidoDB != null) {
                PedidoAnotaAIRN.getInstance().alterar(pedidoDB, SESSAO);
                this.getController().atualizarPedidoView(pedidoDB);
            }
        }
    }

    @Override
    public long getTempoRestanteParaConfirmarSegundos(PedidoAnotaAI pedido) {
        // Always 0 for this platform.
        return 0;
    }

    @Override
    protected ContaCliente criarContaCliente(OrderInfo order, Entidade cliente, List<CriticaIntegracaoEvlarix> criticas,
            boolean atualizar) throws UnicoMensagemUsuarioException {
        ContaCliente conta = new ContaCliente();
        conta.setTipoIntegracao(this.tipoIntegracao);
        conta.setNomeIntegracao(this.tipoIntegracao.getDescricao());
        // Prefers _id and falls back to id.
        conta.setOrderIdIntegracao(order._id != null ? order._id : order.id);
        // Without a creation time the opening time is now. The account date is taken from the
        // opening time, and the preparation time is always now.
        conta.setHoraAbertura(order.createdAt == null ? DataHoraFactory.getDataHora() : toSystemDateTime(order.createdAt));
        conta.setData(conta.getHoraAbertura().toLocalDate());
        conta.setHoraEmPreparo(DataHoraFactory.getDataHora());
        conta.setTipoPedido(TipoPedidoEvlarix.DELIVERY);

        DeliveryAddress endereco = order.deliveryAddress;
        // No delivery address marks the order as a counter pickup, which skips the delivery
        // receipt on the first print.
        if (endereco != null) {
            conta.setEndereco(endereco.streetName);
            conta.setEnderecoNumero(endereco.streetNumber);
            conta.setEnderecoComplemento(endereco.complement);
            conta.setEnderecoBairro(endereco.neighborhood);
            conta.setEnderecoReferencia(endereco.reference);
        } else {
            conta.setRetiradaNoBalcao(true);
        }

        conta.setValorEntrega(order.deliveryFee == null ? BigDecimal.ZERO : BigDecimal.valueOf(order.deliveryFee));
        conta.setDesconto(this.getTotalDescontos(order));

        // Totals come last because they are computed from the items and the account values set
        // above.
        this.carregarPagamentos(conta, order);
        this.carregarItens(conta, order, atualizar);
        this.carregarClienteConta(conta, cliente);
        this.calcularTotaisConta(conta);

        return conta;
    }

    private BigDecimal getTotalDescontos(OrderInfo order) {
        // Adds every discount amount and skips null ones, so 5.0, null and 2.5 give 7.5.
        BigDecimal total = BigDecimal.ZERO;
        if (order.discounts != null) {
            for (Discount desconto : order.discounts) {
                if (desconto.amount != null) {
                    total = total.add(BigDecimal.valueOf(desconto.amount));
                }
            }
        }
        return total;
    }

    private void carregarPagamentos(ContaCliente conta, OrderInfo order) {
        if (order.payments == null) {
            return;
        }
        for (Payment pagamento : order.payments) {
            PagamentoPedidoEvlarix pp = new PagamentoPedidoEvlarix();
            // A null value counts as zero; prepaid is true only for Boolean.TRUE, so a null flag
            // gives false.
            pp.setValor(pagamento.value == null ? BigDecimal.ZERO : BigDecimal.valueOf(pagamento.value));
            pp.setPrepago(Boolean.TRUE.equals(pagamento.prepaid));
            pp.setNomeMetodo(pagamento.name);
            pp.setOrderIdIntegracao(conta.getOrderIdIntegracao());
            conta.getPagamentos().add(pp);
        }
    }

    private void carregarItens(ContaCliente conta, OrderInfo order, boolean atualizar) throws UnicoMensagemUsuarioException {
        if (order.items == null) {
            return;
        }
        for (Item orderItem : order.items) {
            // Looked up by the platform's external id. With atualizar true, a missing product
            // throws and stops the whole account; otherwise a placeholder holding only code and
            // name is used.
            Produto produto = this.getProduto(orderItem.externalId, orderItem.name, atualizar);
            Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorCodigo(produto.getUnidadeMedida());

            ContaClienteItem item = new ContaClienteItem();
            item.setTipoIntegracao(this.tipoIntegracao);
            item.setOrderIdIntegracao(conta.getOrderIdIntegracao());
            item.setIdProduto(produto.getId());
            item.setCodigoProdutoDigitado(produto.getCodigo());
            item.setCodigoProduto(produto.getCodigo());
            item.setNomeProduto(Util.removerAcentosPdv(orderItem.name));
            item.setDecimaisPreco(produto.getCasasDecimais());
            item.setTruncarPreco(produto.getIat() == IAT.TRUNCAMENTO);
            item.setQuantidade(BigDecimal.valueOf(orderItem.quantity));
            item.setUnidade(unidade);
            // The price is rounded half-even to the product's decimal places: with 2 places,
            // 10.125 gives 10.12 and 10.135 gives 10.14.
            item.setPrecoUnitario(BigDecimal.valueOf(orderItem.price).setScale(produto.getCasasDecimais(), BigDecimal.ROUND_HALF_EVEN));
            item.setConfirmado(true);

            if (!Util.stringNullOrEmpty(orderItem.observation)) {
                List<ContaClienteItemObs> observacoes = new ArrayList<>();
                observacoes.add(new ContaClienteItemObs(orderItem.observation));
                item.setObservacoes(observacoes);
            }

            this.carregarOpcionais(item, orderItem, atualizar);

            // Computed after the add-ons are attached, so the item total can include them.
            item.setValorTotal(ContaClienteRN.getInstance().getValorTotalItem(item));
            item.configurarImpressao(produto);

            conta.getItens().add(item);
        }
    }

    private void carregarOpcionais(ContaClienteItem item, Item orderItem, boolean atualizar) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(orderItem.subItems)) {
            return;
        }
        List<ContaClienteItemOpcional> opcionais = new ArrayList<>();
        for (SubItem subItem : orderItem.subItems) {
            Produto produtoOpcional = this.getProduto(subItem.externalId, subItem.name, atualizar);
            ContaClienteItemOpcional opcional = new ContaClienteItemOpcional();
            // Every add-on is recorded as COM with the price the platform sent.
            opcional.setComSem(EnumComSem.COM);
            opcional.setIdOpcional(produtoOpcional.getId());
            opcional.setNome(subItem.name);
            // Stored per unit of the item as the sub-item quantity divided by the item quantity: 4
            // with an item quantity of 2 gives 2.
            opcional.setQuantidade(BigDecimal.valueOf(subItem.quantity / orderItem.quantity));
            opcional.setPorcao(produtoOpcional.getPorcaoOpcional());
            opcional.setValor(BigDecimal.valueOf(subItem.price));
            opcionais.add(opcional);
        }
        item.setOpcionaisTipoCom(opcionais);
    }

    @Override
    protected Entidade criarAtualizarCliente(OrderInfo order, boolean atualizar) throws UnicoMensagemUsuarioException {
        // An order without customer gives no client, and the account keeps no client data.
        if (order.customer == null) {
            return null;
        }
        // Reuses the client linked to the platform's customer id, or starts a new one.
        Entidade cliente = this.buscarEntidadePorIdIntegracao(order.customer.id);
        if (cliente == null) {
            cliente = new Entidade();
            cliente.setCliente(1);
        }
        // Name and phone are always overwritten; CPF or CNPJ is set only when the platform sends
        // one, as digits.
        cliente.setNome(order.customer.name);
        cliente.setTelefone(formatarTelefone(order.customer.phone));
        if (!Util.stringNullOrEmpty(order.customer.taxPayerIdentificationNumber)) {
            cliente.setCnpjCpf(Util.apenasNumeros(order.customer.taxPayerIdentificationNumber));
        }

        DeliveryAddress enderecoEntrega = order.deliveryAddress;
        // The client's address is replaced with a new one built from the delivery address, cut to
        // the field sizes 6, 60 and 50. State and city are resolved from the local tables.
        if (enderecoEntrega != null) {
            Endereco endereco = new Endereco();
            endereco.setCep(formatarCep(enderecoEntrega.postalCode));
            endereco.setNumero(Util.substringSePossivel(enderecoEntrega.streetNumber, 6));
            endereco.setEndereco(Util.substringSePossivel(enderecoEntrega.streetName, 60));
            endereco.setComplemento(Util.substringSePossivel(enderecoEntrega.complement, 50));
            endereco.setReferencia(Util.substringSePossivel(enderecoEntrega.reference, 50));
            endereco.setBairro(Util.substringSePossivel(enderecoEntrega.neighborhood, 50));
            carregarEstadoCidade(enderecoEntrega.state, enderecoEntrega.city, endereco);
            cliente.setEndereco(endereco);
        }

        // Saved only when atualizar is true.
        return gravarCliente(cliente, atualizar);
    }

    @Override
    protected void cancelarPedidoNaPlataforma(String orderId, MotivoCancelamento motivo) throws UnicoMensagemUsuarioException {
        logDebug(orderId);

        PedidoAnotaAI pedido = PedidoAnotaAIRN.getInstance().buscarPorOrderId(orderId);

        // Nothing is sent for unknown or already cancelled orders.
        if (pedido == null || pedido.getStatus() == StatusPedidoAnotaAI.CANCELADO) {
            return;
        }

        String descricao = motivo == null ? null : motivo.getDescricao();
        // The platform is called first; if it throws, the order is left unchanged locally.
        this.client.orderCancel(orderId, descricao);
        this.modificarPedido(pedido, PedidoAnotaAIRN.getInstance(), p -> this._cancelarPedidoNoPdv(p, descricao));
    }

    /**
     * Runs inside modificarPedido, which saves the order afterwards. A failure to cancel the
     * account is logged and its message replaces the description, but the status stays CANCELADO.
     */
    private void _cancelarPedidoNoPdv(PedidoAnotaAI pedido, String msgCancelamento) {
        logDebug(pedido.getOrderId());

        pedido.setStatus(StatusPedidoAnotaAI.CANCELADO);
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
        // Accounts of other integrations, or without a platform order id, are ignored.
        if (conta.getTipoIntegracao() != tipoIntegracao || Util.stringNullOrEmpty(conta.getOrderIdIntegracao())) {
            return;
        }
        String orderId = conta.getOrderIdIntegracao();
        // Only PRONTO and ENTREGUE reach the platform; other situations, such as EM_ENTREGA from
        // the controller's despacharPedido, send nothing.
        if (situacao == SituacaoEvlarix.PRONTO) {
            this.client.orderReady(orderId);
        } else if (situacao == SituacaoEvlarix.ENTREGUE) {
            this.client.orderFinalize(orderId);
        }
    }

    @Override
    protected OrderInfo converterOrderJson(String json) {
        // O json gravado e a resposta inteira da plataforma (ver AnotaAIOrderClient.orderGet)
        ResponseOrderInfo response = JSONUtil.getObject(json, ResponseOrderInfo.class);
        // A null response gives null. originalJson is set to the full stored text so it can be
        // stored again.
        OrderInfo order = response == null ? null : response.info;
        if (order != null) {
            order.originalJson = json;
        }
        return order;
    }

    @Override
    protected void confirmarRetirada(ContaCliente conta, PedidoAnotaAI pedido) throws UnicoMensagemUsuarioException {
        // Fails unless the account exists and is a counter pickup. The platform is told the order
        // is finalized before the local status becomes FINALIZADO.
        validarConfirmarRetirada(conta);
        this.client.orderFinalize(pedido.getOrderId());
        this.modificarPedido(pedido, PedidoAnotaAIRN.getInstance(), p -> p.setStatus(StatusPedidoAnotaAI.FINALIZADO));
    }
}
