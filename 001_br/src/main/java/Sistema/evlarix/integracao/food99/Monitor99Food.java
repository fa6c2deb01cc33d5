/*
 * Polls the 99Food client for events and stores them, then works through every stored unprocessed
 * event to create, confirm, update or cancel local Pedido99Food records. Confirming a record
 * rebuilds the platform Order from its saved JSON. It then registers the customer, builds a
 * ContaCliente through the inherited integrarContaCliente, sends or skips the platform
 * confirmation, and prints. Account building, in criarContaCliente, fills the account in a fixed
 * order: order type, schedule, fees, payments, vouchers, then items. Store-funded vouchers change
 * the delivery fee, and item discounts read the voucher list, so the order of these steps matters.
 * Status changes made in the PDV go back to the platform through atualizarStatusPedido,
 * confirmarRetirada and cancelarPedidoNaPlataforma.
 */
package Sistema.evlarix.integracao.food99;

import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;
import Sistema.Remoto.Util.PingUtil;
import Sistema.evlarix.integracao.MotivoCancelamento;
import Sistema.evlarix.integracao.StatusMonitor;
import Sistema.evlarix.integracao.EvlarixIntegracaoMonitor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarix;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarixItemSemCodigoPdv;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarixProdutoInexistente;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Evento99Food;
import br.telnerio.commons.domain.pojo.Pedido99Food;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.DestinoVoucherEvlarix;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.SubsidioVoucherEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.food99.regranegocio.Evento99FoodRN;
import br.telnerio.commons.modulo.food99.regranegocio.Pedido99FoodRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.evlarix.CriticaIntegracaoEvlarixException;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.integracao.food99.client.Client99Food;
import evlarix.integracao.food99.json.Delivery;
import evlarix.integracao.food99.json.DeliveryAddress;
import evlarix.integracao.food99.json.Discount;
import evlarix.integracao.food99.json.Indoor;
import evlarix.integracao.food99.json.Order;
import evlarix.integracao.food99.json.OrderConfirmed;
import evlarix.integracao.food99.json.OrderItem;
import evlarix.integracao.food99.json.OrderOption;
import evlarix.integracao.food99.json.OtherFee;
import evlarix.integracao.food99.json.PaymentMethod;
import evlarix.integracao.food99.json.Price;
import evlarix.integracao.food99.json.RequestCancelled;
import evlarix.integracao.food99.json.SponsorshipValue;
import evlarix.integracao.food99.json.Takeout;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemObs;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.PagamentoPedidoEvlarix;
import evlarix.pojo.StatusAgendamentoPedido;
import evlarix.pojo.StatusPedido99Food;
import evlarix.pojo.TaxaAdicionalEvlarix;
import evlarix.pojo.TipoCriticaIntegracaoEvlarix;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.pojo.VoucherPedidoEvlarix;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.CriticaIntegracaoEvlarixItemSemCodigoPdvRN;
import evlarix.regranegocio.CriticaIntegracaoEvlarixProdutoInexistenteRN;

import evdemex.servidor.PdvLog;

/**
 * Specialises the generic integration monitor with Pedido99Food as the stored local record and
 * Order as the parsed platform order.
 */
public class Monitor99Food extends EvlarixIntegracaoMonitor<Pedido99Food, Order> {

    /**
     * Polling interval handed to the base monitor in the constructor, together with the
     * integration type and the log.
     */
    private static final int FREQUENCIA_SEGUNDOS = 30;
    /**
     * Number of days passed to Pedido99FoodRN.buscarPedidosUltimosDias when the screen asks for
     * recent orders.
     */
    private static final int DIAS_PEDIDOS_NA_TELA = 1;
    /**
     * Maximum length kept from order.extraInfo when it is copied into the account observation
     * through Util.substringSePossivel.
     */
    private static final int TAMANHO_OBS_CONTA = 255;

    /**
     * Single gateway for every platform call made here: polling, acknowledgment, order details,
     * confirmation, cancellation and status notifications.
     */
    private final Client99Food client;

    public Monitor99Food(Client99Food client, PdvLog log) {
        super(TipoIntegracaoEvlarix.FOOD_99, FREQUENCIA_SEGUNDOS, log);
        this.client = client;
    }

    @Override
    protected void monitorarPedidos() throws UnicoMensagemUsuarioException {
        // Events are stored before they are acknowledged, so an acknowledged event has already
        // been written; if gravarNovosEventos throws, no acknowledgment is sent and the exception
        // leaves this method before the status is touched.
        List eventos = client.pollingEventos();
        Evento99FoodRN.getInstance().gravarNovosEventos(eventos, SESSAO);
        client.acknowledgment(eventos);
        // Processing reads from the store, not from the list just polled, so events saved in
        // earlier cycles but still unprocessed are handled too.
        processarEventosNaBase();
        // Status is set to OK and the subtitle cleared only when polling, storing, acknowledging
        // and processing all returned without an exception.
        getStatus().setEstado(StatusMonitor.EstadoMonitor.OK);
        getStatus().setTitulo(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        getStatus().setSubtitulo("");
    }

    private void processarEventosNaBase() throws UnicoMensagemUsuarioException {
        // Each event's errors are caught and logged, and the event is marked processed either way,
        // so a failing event is not retried and does not block the ones after it; an exception
        // from marcarComoProcessado itself is outside the try and ends the loop.
        for (Evento99Food evento : Evento99FoodRN.getInstance().buscarListaParaProcessar()) {
            try {
                processarEvento(evento);
            } catch (Throwable e) {
                logErro(e);
            }
            Evento99FoodRN.getInstance().marcarComoProcessado(evento, SESSAO);
        }
    }

    /**
     * Routes one stored event to its handler by comparing its type with fixed constants; only the
     * first matching branch runs.
     */
    private void processarEvento(Evento99Food evento) throws UnicoMensagemUsuarioException {

        logDebug(PingUtil.IIiiIiiIIiIi(""), evento.getEventType(), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), evento.getOrderId());

        // An event without a type does nothing here, yet the caller still marks it processed.
        if (Util.stringNullOrEmpty(evento.getEventType())) {
            return;
        }

        String eventType = evento.getEventType();

        if (eventType.equals(PingUtil.IIiiIiiIIiIi(""))) {
            // A new-order event creates the local record from the platform's order details.
            receberPedido(evento.getOrderId());

        } else if (eventType.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            // The platform's confirmation event settles the local confirmation state.
            confirmarPedidoNaBase(evento.getOrderId());

        } else if (eventType.equals(PingUtil.IIiiIiiIIiIi(""))) {
            // The three status branches below all go through alterarStatus, which leaves unknown
            // or cancelled orders untouched.
            alterarStatus(evento.getOrderId(), StatusPedido99Food.PRONTO_PARA_RETIRAR);

        } else if (eventType.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            alterarStatus(evento.getOrderId(), StatusPedido99Food.DESPACHADO);

        } else if (eventType.equals(PingUtil.IIiiIiiIIiIi(""))
                || eventType.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            alterarStatus(evento.getOrderId(), StatusPedido99Food.CONCLUIDO);

        } else if (eventType.equals(PingUtil.IIiiIiiIIiIi(""))) {
            // The customer's cancellation request is accepted on the platform at once, without
            // looking up or changing the local record.
            aceitarCancelamentoDoCliente(evento.getOrderId());

        } else if (eventType.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))
                || eventType.equals(PingUtil.IIiiIiiIIiIi(""))
                || eventType.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))
                || eventType.equals(PingUtil.IIiiIiiIIiIi(""))) {
            // Several distinct event types end in the same local cancellation of the record and
            // its account.
            cancelarPedidoNoPdv(evento.getOrderId());

        } else {
            // Unrecognised types are only logged, and the event still counts as processed.
            logDebug(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), evento.getEventType());
        }
    }

    /**
     * Creates the local record for a new platform order; repeated events for the same orderId are
     * ignored because existence is checked first.
     */
    private void receberPedido(String orderId) throws UnicoMensagemUsuarioException {

        if (Pedido99FoodRN.getInstance().existePedido99FoodPorOrderId(orderId)) {
            logDebug(PingUtil.IIiiIiiIIiIi(""), orderId, ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
            return;
        }
        // Details are fetched only for unseen orders; a null answer is logged and nothing is
        // stored, so the order is not created from this event.
        Order order = client.orderDetails(orderId);
        if (order == null) {
            logDebug(PingUtil.IIiiIiiIIiIi(""), orderId);
            return;
        }

        Pedido99Food pedido = new Pedido99Food();
        pedido.setOrderId(order.id);
        pedido.setOrderNumber(order.displayId);
        // New records start waiting for the user's confirmation unless automatic confirmation runs
        // below.
        pedido.setStatus(StatusPedido99Food.AGUARDANDO_CONFIRMACAO_USUARIO);
        pedido.setData(parseDataHoraOuAgora(order.createdAt));
        // A missing total block is stored as zero instead of failing the whole record.
        pedido.setValor(order.total == null ? BigDecimal.ZERO : Price.valor(order.total.orderAmount));
        pedido.setNomeCliente(order.customer == null ? "" : order.customer.name);
        pedido.setDataInicioPreparo(parseDataHora(order.preparationStartDateTime));
        // equalsIgnoreCase returns false for a null orderTiming, so orders without timing are
        // stored as not scheduled.
        pedido.setAgendado(ConfiguradorSelfCheckout.IIiiIiiIIiIi("").equalsIgnoreCase(order.orderTiming));
        pedido.setEntreguePelaPlataforma(isEntregaDaPlataforma(order));
        // The raw JSON is kept because confirmarPedido later rebuilds the Order from
        // pedido.getJson rather than calling the platform again.
        pedido.setJson(order.originalJson);
        pedido.setNotificarUsuario(true);

        // The record is included and the view refreshed before automatic confirmation, because
        // confirmarPedido looks the record up by orderId and would return early if it were not yet
        // stored.
        Pedido99FoodRN.getInstance().incluir(pedido, SESSAO);
        getController().atualizarPedidoView(pedido);

        if (isConfirmarAutomaticamente()) {
            logDebug(PingUtil.IIiiIiiIIiIi(""), orderId);
            confirmarPedido(orderId);
        }
    }

    /**
     * Handles the platform's confirmation event. When the local side already sent its
     * confirmation, the record simply becomes CONFIRMADO. When the record is still pending
     * locally, the order was confirmed elsewhere, so it is flagged and confirmed here without a
     * second platform call. Any other status, or an unknown orderId, leaves everything unchanged.
     */
    private void confirmarPedidoNaBase(String orderId) throws UnicoMensagemUsuarioException {

        Pedido99Food pedido = Pedido99FoodRN.getInstance().buscarPorOrderId(orderId);
        if (pedido == null) {
            return;
        }

        if (pedido.getStatus() == StatusPedido99Food.AGUARDANDO_CONFIRMACAO_99FOOD) {
            modificarPedido(pedido, Pedido99FoodRN.getInstance(),
                    p -> p.setStatus(StatusPedido99Food.CONFIRMADO));
            return;
        }
        if (pedido.isPendenteConfirmacao()) {
            logDebug(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), orderId, PingUtil.IIiiIiiIIiIi(""));
            // The flag is set before confirmarPedido runs because that method checks
            // isConfirmadoPorOutroApp to skip client.confirm and set CONFIRMADO directly.
            modificarPedido(pedido, Pedido99FoodRN.getInstance(),
                    p -> p.setConfirmadoPorOutroApp(true));
            confirmarPedido(orderId);
        }
    }

    /**
     * Moves a known, non-cancelled record to the given status; a cancelled record stays cancelled
     * even if later platform events arrive.
     */
    private void alterarStatus(String orderId, StatusPedido99Food statusPedido) throws UnicoMensagemUsuarioException {

        Pedido99Food pedido = Pedido99FoodRN.getInstance().buscarPorOrderId(orderId);
        if (pedido == null
                || pedido.getStatus() == StatusPedido99Food.CANCELADO) {
            return;
        }

        modificarPedido(pedido, Pedido99FoodRN.getInstance(), p -> p.setStatus(statusPedido));
    }

    private void aceitarCancelamentoDoCliente(String orderId) throws UnicoMensagemUsuarioException {
        logDebug(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), orderId, PingUtil.IIiiIiiIIiIi(""));
        client.acceptCancellation(orderId);
    }

    /**
     * Cancels the local record and its account; unknown or already cancelled orders are only
     * logged, so a repeated cancel event has no effect.
     */
    private void cancelarPedidoNoPdv(String orderId) throws UnicoMensagemUsuarioException {
        Pedido99Food pedido = Pedido99FoodRN.getInstance().buscarPorOrderId(orderId);
        if (pedido == null
                || pedido.getStatus() == StatusPedido99Food.CANCELADO) {
            logDebug(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), orderId, PingUtil.IIiiIiiIIiIi(""));
            return;
        }
        modificarPedido(pedido, Pedido99FoodRN.getInstance(),
                p -> {
                    p.setStatus(StatusPedido99Food.CANCELADO);
                    // A failure to cancel the account does not stop the status change: the error
                    // is logged and its message is stored on the record for display. Only
                    // UnicoMensagemUsuarioException is caught here.
                    try {
                        cancelarConta(p.getOrderId());
                    } catch (UnicoMensagemUsuarioException e) {
                        logErro(e);
                        p.setMensagemExcecao(e.getMensagemSemCodigo());
                    }
                });
    }

    /**
     * Confirms a pending order: it rebuilds the Order, registers the customer, builds the account,
     * confirms on the platform, then creates the production order and prints. Every Throwable is
     * caught and its message stored on the record. The finally block saves and refreshes the view
     * whenever a record was found, including the early return for a non-pending record.
     */
    @Override
    protected void confirmarPedido(String orderId) throws UnicoMensagemUsuarioException {

        logDebug(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), orderId);

        Pedido99Food pedido = null;

        try {

            pedido = Pedido99FoodRN.getInstance().buscarPorOrderId(orderId);
            if (pedido == null) {
                return;
            }
            // Only records still pending confirmation go on, which keeps a record from producing a
            // second account when this is called again.
            if (!pedido.isPendenteConfirmacao()) {
                logDebug(PingUtil.IIiiIiiIIiIi(""), pedido.getStatus().getDescricao(), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                return;
            }

            Order order = converterOrderJson(pedido.getJson());
            logDebug(PingUtil.IIiiIiiIIiIi(""));
            Entidade cliente = criarAtualizarCliente(order, true);
            ContaCliente conta = integrarContaCliente(pedido, order, cliente);
            // With the flag set, the platform already holds the confirmation, so the record
            // becomes CONFIRMADO at once. Otherwise the account number is sent and the record
            // waits in AGUARDANDO_CONFIRMACAO_99FOOD until the platform's confirmation event moves
            // it to CONFIRMADO in confirmarPedidoNaBase.
            if (pedido.isConfirmadoPorOutroApp()) {
                pedido.setStatus(StatusPedido99Food.CONFIRMADO);
            } else {
                client.confirm(orderId, montarConfirmacao(conta));
                pedido.setStatus(StatusPedido99Food.AGUARDANDO_CONFIRMACAO_99FOOD);
            }
            // The old error message is cleared once the confirmation step succeeded. If production
            // or printing then throws, the catch writes the new message while the status set above
            // stays.
            pedido.setMensagemExcecao("");
            gerarOrdemProducao(conta);
            imprimirConta(conta, conta.getItens(), conta.getCliente(), false);
            imprimirComprovanteEntrega(conta, false);

        } catch (Throwable e) {
            if (pedido != null) {
                pedido.setMensagemExcecao(e.getLocalizedMessage());
            }
            logErro(e);
        } finally {
            if (pedido != null) {
                Pedido99FoodRN.getInstance().alterar(pedido, SESSAO);
                getController().atualizarPedidoView(pedido);
            }
        }
    }

    /**
     * Builds the confirmation body: createdAt is the current system time moved to UTC and printed
     * by ZonedDateTime.toString in ISO-8601 form ending in Z, and orderExternalCode is the local
     * account number as text.
     */
    private OrderConfirmed montarConfirmacao(ContaCliente conta) {
        OrderConfirmed retorno = new OrderConfirmed();
        retorno.createdAt = DataHoraFactory.ofZonedDateTime(DataHoraFactory.getDataHora()).withZoneSameInstant(ZoneOffset.UTC).toString();
        retorno.orderExternalCode = String.valueOf(conta.getNumeroConta());
        return retorno;
    }

    /**
     * Asks the platform to cancel with the given reason code and description. The local status
     * moves to AGUARDANDO_CANCELAMENTO_99FOOD only after requestCancellation returns, so a failing
     * request leaves the record as it was. Unknown or cancelled records are skipped.
     */
    @Override
    protected void cancelarPedidoNaPlataforma(String orderId, MotivoCancelamento motivoCancelamento) throws UnicoMensagemUsuarioException {
        logDebug(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), orderId);
        Pedido99Food pedido = Pedido99FoodRN.getInstance().buscarPorOrderId(orderId);
        if (pedido == null
                || pedido.getStatus() == StatusPedido99Food.CANCELADO) {
            return;
        }

        RequestCancelled solicitacao = new RequestCancelled();
        solicitacao.code = motivoCancelamento.getCodigo();
        solicitacao.reason = motivoCancelamento.getDescricao();
        solicitacao.mode = PingUtil.IIiiIiiIIiIi("");
        client.requestCancellation(orderId, solicitacao);

        modificarPedido(pedido, Pedido99FoodRN.getInstance(), p ->
                p.setStatus(StatusPedido99Food.AGUARDANDO_CANCELAMENTO_99FOOD));
    }

    /**
     * Validation runs before the platform is told the order was picked up, and the record becomes
     * CONCLUIDO only after pickedUp returns.
     */
    @Override
    protected void confirmarRetirada(ContaCliente conta, Pedido99Food pedido) throws UnicoMensagemUsuarioException {
        validarConfirmarRetirada(conta);
        client.pickedUp(pedido.getOrderId());
        modificarPedido(pedido, Pedido99FoodRN.getInstance(), p ->
                p.setStatus(StatusPedido99Food.CONCLUIDO));
    }

    /**
     * Forwards a local account situation to the platform for a known, non-cancelled record.
     * FINALIZADA and ENVIADA are skipped for orders the platform delivers itself, and ENVIADA also
     * requires podeDespacharPedido. PRONTA is forwarded in every such case, and other situations
     * send nothing. Every error, including a null situation in the switch, is logged and not
     * rethrown.
     */
    @Override
    protected void atualizarStatusPedido(ContaCliente conta, SituacaoEvlarix situacao) {
        try {
            Pedido99Food pedido = Pedido99FoodRN.getInstance().buscarPorOrderId(conta.getOrderIdIntegracao());
            if (pedido == null
                    || pedido.getStatus() == StatusPedido99Food.CANCELADO) {
                return;
            }
            switch (situacao) {
                case FINALIZADA:
                    if (pedido.isEntreguePelaPlataforma()) {
                        return;
                    }
                    client.delivered(pedido.getOrderId());
                    break;
                case ENVIADA:
                    if (pedido.isEntreguePelaPlataforma()) {
                        return;
                    }
                    if (!Pedido99FoodRN.getInstance().podeDespacharPedido(pedido)) {
                        logDebug(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), pedido.getOrderId());
                        return;
                    }
                    client.dispatch(pedido.getOrderId());
                    break;
                case PRONTA:
                    client.readyForPickup(pedido.getOrderId());
                    break;
            }

        } catch (Throwable e) {
            logErro(e);
        }
    }

    /**
     * Loads the records of the last DIAS_PEDIDOS_NA_TELA days and fills their tracking data before
     * returning them to the screen.
     */
    @Override
    public List<Pedido99Food> buscarPedidosUltimosDias() {
        List<Pedido99Food> pedidos = Pedido99FoodRN.getInstance().buscarPedidosUltimosDias(DIAS_PEDIDOS_NA_TELA);
        carregarDadosRastreio(pedidos);
        return pedidos;
    }

    @Override
    public boolean existePedidoPendenteUsuario() {
        return Pedido99FoodRN.getInstance().existePedidoPendenteUsuario();
    }

    /**
     * This integration has no confirmation countdown, so the remaining time is reported as zero
     * for every record.
     */
    @Override
    public long getTempoRestanteParaConfirmarSegundos(Pedido99Food pedido) {
        return 0;
    }

    /**
     * Parses the stored JSON and attaches the raw text to the Order so later code can save it
     * again; a null parse result is returned as is.
     */
    @Override
    protected Order converterOrderJson(String json) {
        Order order = JSONUtil.getObject(json, Order.class);
        if (order != null) {
            order.originalJson = json;
        }
        return order;
    }

    /**
     * Returns null when the order has no customer; otherwise it reuses the entity found by the
     * platform customer id or starts a new one marked as client. Name, type, platform id and
     * address are overwritten on every call. Phone is written only when a phone block exists, and
     * the CPF/CNPJ only when non-empty, so stored values survive orders that omit them. Saving
     * depends on the salvar flag passed to gravarCliente.
     */
    @Override
    protected Entidade criarAtualizarCliente(Order order, boolean salvar) throws UnicoMensagemUsuarioException {
        if (order.customer == null) {
            return null;
        }
        Entidade cliente = buscarEntidadePorIdIntegracao(order.customer.id);
        if (cliente == null) {
            cliente = new Entidade();
            cliente.setCliente(1);
        }
        cliente.setTipoPessoa(TipoPessoa.FISICA);
        cliente.setNome(Util.removerAcentosPdv(order.customer.name));
        cliente.setId99Food(order.customer.id);
        if (order.customer.phone != null) {
            cliente.setTelefone(formatarTelefone(order.customer.phone.number));
        }
        if (!Util.stringNullOrEmpty(order.customer.documentNumber)) {
            cliente.setCnpjCpf(order.customer.documentNumber);
        }
        carregarEnderecoCliente(order, cliente);
        return gravarCliente(cliente, salvar);
    }

    /**
     * Orders without a delivery address leave the customer's stored address untouched; otherwise
     * the existing Endereco object is updated in place, or a new one is created.
     */
    private void carregarEnderecoCliente(Order order, Entidade cliente) throws UnicoMensagemUsuarioException {

        if (order.delivery == null || order.delivery.deliveryAddress == null) {
            return;
        }

        DeliveryAddress deliveryAddress = order.delivery.deliveryAddress;
        Endereco endereco = cliente.getEndereco() == null ? new Endereco() : cliente.getEndereco();

        endereco.setEndereco(deliveryAddress.street);
        endereco.setNumero(deliveryAddress.number);
        endereco.setComplemento(deliveryAddress.complement);
        endereco.setBairro(deliveryAddress.district);
        endereco.setCep(formatarCep(deliveryAddress.postalCode));
        carregarEstadoCidade(deliveryAddress.state, deliveryAddress.city, endereco);

        cliente.setEndereco(endereco);
    }

    /**
     * When salvar is true, every item and option is checked first, and any open issue aborts with
     * CriticaIntegracaoEvlarixException, with the issues left in the criticas list for the caller.
     * The loaders then run in a fixed order. Fees come before vouchers because a store-funded
     * delivery voucher subtracts from valorEntrega. Vouchers come before items because item
     * discounts are read from conta.getVouchers(). The platform-delivery adjustment comes after
     * calcularTotaisConta because it copies valorTotal.
     */
    @Override
    protected ContaCliente criarContaCliente(Order order, Entidade cliente,
            List<CriticaIntegracaoEvlarix> criticas, boolean salvar) throws UnicoMensagemUsuarioException {

        if (salvar && criticarOrder(order, criticas)) {
            throw new CriticaIntegracaoEvlarixException(PingUtil.IIiiIiiIIiIi(""),
                    ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        }

        ContaCliente conta = new ContaCliente();
        conta.setTipoIntegracao(tipoIntegracao);
        conta.setNomeIntegracao(tipoIntegracao.getDescricao());
        conta.setOrderIdIntegracao(order.id);
        conta.setOrderNumberIntegracao(order.displayId);
        // An unreadable or missing creation time falls back to now; the account date is the date
        // part of the same value, so both always agree.
        LocalDateTime dataHoraAbertura = parseDataHoraOuAgora(order.createdAt);
        conta.setHoraAbertura(dataHoraAbertura);
        conta.setData(dataHoraAbertura.toLocalDate());
        conta.setInicioPreparo(parseDataHora(order.preparationStartDateTime));
        // Preparation time on the account is the moment the account is built, not a platform
        // value.
        conta.setHoraEmPreparo(DataHoraFactory.getDataHora());
        conta.setObs(Util.substringSePossivel(order.extraInfo, TAMANHO_OBS_CONTA));
        // The pickup code exists only for orders with a delivery block; takeout and indoor orders
        // keep null.
        conta.setCodigoRetiradaIntegracao(order.delivery == null ? null : order.delivery.pickupCode);
        if (order.customer != null && order.customer.phone != null) {
            conta.setTelefone(order.customer.phone.number);
        }
        carregarTipoPedido(order, conta);
        carregarAgendamento(order, conta);
        carregarTaxas(order, conta);
        carregarPagamentos(order, conta);
        carregarVouchers(order, conta);
        carregarItens(order, conta, salvar);
        carregarClienteConta(conta, cliente);
        calcularTotaisConta(conta);
        ajustarEntregaDaPlataforma(order, conta);
        if (salvar) {
            // The value cross-check is only logged, and only when the account is being saved.
            logDebug(ConferenciaValores99Food.conferir(order, conta));
        }
        return conta;
    }

    /**
     * For platform-delivered orders the whole total counts as prepaid. For example, a total of 50
     * gives prepaid 50, pending 0 and change 0, replacing whatever carregarPagamentos set, and
     * every payment line is marked prepaid.
     */
    private void ajustarEntregaDaPlataforma(Order order, ContaCliente conta) {
        if (!isEntregaDaPlataforma(order)) {
            return;
        }
        conta.setValorPrepago(conta.getValorTotal());
        conta.setValorPendente(BigDecimal.ZERO);
        conta.setValorTroco(BigDecimal.ZERO);
        conta.getPagamentos().forEach(pag -> pag.setPrepago(true));
    }

    /**
     * The order type is upper-cased before comparison; a null or unknown type throws, with the raw
     * type appended to the message, so such orders never get an account.
     */
    private void carregarTipoPedido(Order order, ContaCliente conta) throws UnicoMensagemUsuarioException {
        String tipo = order.type == null ? "" : order.type.toUpperCase();
        if (tipo.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            carregarTakeout(order, conta);
        } else if (tipo.equals(PingUtil.IIiiIiiIIiIi(""))) {
            carregarDelivery(order, conta);
        } else if (tipo.equals(PingUtil.IIiiIiiIIiIi(""))) {
            carregarIndoor(order, conta);
        } else {
            throw new UnicoMensagemUsuarioException(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""),
                    PingUtil.IIiiIiiIIiIi("") + order.type);
        }
    }

    private void carregarDelivery(Order order, ContaCliente conta) {
        conta.setTipoPedido(TipoPedidoEvlarix.DELIVERY);
        // Platform delivery is recorded on the account through setEntreguePeloIfood, using the
        // same deliveredBy test as the stored record.
        conta.setEntreguePeloIfood(isEntregaDaPlataforma(order));
        Delivery delivery = order.delivery;
        if (delivery == null) {
            return;
        }
        // Without a delivery block only the order type and the platform-delivery flag are set; the
        // estimate and address lines stay empty.
        conta.setPrevisaoEntrega(parseDataHora(delivery.estimatedDeliveryDateTime));

        if (delivery.deliveryAddress != null) {
            DeliveryAddress deliveryAddress = delivery.deliveryAddress;
            conta.setEndereco(deliveryAddress.street);
            conta.setEnderecoNumero(deliveryAddress.number);
            conta.setEnderecoComplemento(deliveryAddress.complement);
            conta.setEnderecoBairro(deliveryAddress.district);
            conta.setEnderecoReferencia(deliveryAddress.reference);
        }
    }

    /**
     * Takeout orders are marked for counter pickup; without a takeout block a default pickup
     * location is used, and a null mode takes the second label because equalsIgnoreCase(null) is
     * false.
     */
    private void carregarTakeout(Order order, ContaCliente conta) {
        conta.setTipoPedido(TipoPedidoEvlarix.DELIVERY);
        conta.setRetiradaNoBalcao(true);
        Takeout takeout = order.takeout;
        if (takeout == null) {
            conta.setLocalRetirada(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
            return;
        }
        conta.setPrevisaoRetirada(parseDataHora(takeout.takeoutDateTime));
        conta.setLocalRetirada(PingUtil.IIiiIiiIIiIi("").equalsIgnoreCase(takeout.mode)
                ? ConfiguradorSelfCheckout.IIiiIiiIIiIi("")
                : PingUtil.IIiiIiiIIiIi(""));
    }

    /**
     * Indoor orders never carry a service fee. A missing indoor block gives a plain MESA order.
     * One mode becomes COMANDA numbered from the tab, and another becomes MESA numbered from the
     * place. Any other mode, including null, becomes MESA with counter pickup.
     */
    private void carregarIndoor(Order order, ContaCliente conta) {
        conta.setValorTaxaServico(BigDecimal.ZERO);
        conta.setSemTaxaServico(true);
        Indoor indoor = order.indoor;
        if (indoor == null) {
            conta.setTipoPedido(TipoPedidoEvlarix.MESA);
            return;
        }

        conta.setPrevisaoEntrega(parseDataHora(indoor.indoorDateTime));

        String modo = indoor.mode == null ? "" : indoor.mode.toUpperCase();
        if (modo.equals(PingUtil.IIiiIiiIIiIi(""))) {
            conta.setTipoPedido(TipoPedidoEvlarix.COMANDA);
            conta.setNumeroConta(extrairNumero(indoor.tab));
        } else if (modo.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            conta.setTipoPedido(TipoPedidoEvlarix.MESA);
            conta.setNumeroConta(extrairNumero(indoor.place));
            conta.setLocalEntrega(indoor.place);
        } else {
            conta.setTipoPedido(TipoPedidoEvlarix.MESA);
            conta.setRetiradaNoBalcao(true);
            conta.setLocalRetirada(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Scheduling data is filled only when orderTiming matches the scheduled constant and a
     * schedule block exists; whether production starts early depends on the inherited
     * produzirPedidosAgendados setting.
     */
    private void carregarAgendamento(Order order, ContaCliente conta) {
        if (!PingUtil.IIiiIiiIIiIi("").equalsIgnoreCase(order.orderTiming)
                || order.schedule == null) {
            return;
        }
        conta.setInicioAgendamento(parseDataHora(order.schedule.scheduledDateTimeStart));
        conta.setFimAgendamento(parseDataHora(order.schedule.scheduledDateTimeEnd));
        conta.setStatusAgendamento(produzirPedidosAgendados
                ? StatusAgendamentoPedido.AGENDADO_COM_PRODUCAO
                : StatusAgendamentoPedido.AGENDADO_SEM_PRODUCAO);
    }

    /**
     * Delivery fee, surcharge and the extra-fee list are reset first, so an order without fees
     * still has zero values and an empty list. Fees of one type add to valorEntrega and every
     * other fee adds to valorAcrescimo. For example, fees of 5 (delivery type) and 2 give entrega
     * 5, acréscimo 2 and two listed fees.
     */
    private void carregarTaxas(Order order, ContaCliente conta) {
        conta.setValorEntrega(BigDecimal.ZERO);
        conta.setValorAcrescimo(BigDecimal.ZERO);
        conta.setTaxasAdicionais(new ArrayList<>());
        if (Util.listNullOrEmpty(order.otherFees)) {
            return;
        }
        for (OtherFee taxa : order.otherFees) {
            BigDecimal valor = Price.valor(taxa.price);
            if (ConfiguradorSelfCheckout.IIiiIiiIIiIi("").equalsIgnoreCase(taxa.type)) {
                conta.setValorEntrega(conta.getValorEntrega().add(valor));
            } else {
                conta.setValorAcrescimo(conta.getValorAcrescimo().add(valor));
            }
            TaxaAdicionalEvlarix taxaAdicional = new TaxaAdicionalEvlarix();
            taxaAdicional.setDescricao(descreverTaxa(taxa));
            taxaAdicional.setValor(valor);
            conta.getTaxasAdicionais().add(taxaAdicional);
        }
    }

    /**
     * The fee label joins its name and its receiver with Util.joinSemVazios; an unknown receiver
     * yields an empty receiver part.
     */
    private static String descreverTaxa(OtherFee taxa) {
        String recebedor = getNomeRecebedorTaxa(taxa.receivedBy);
        String tipoTaxa = getNomeTaxa(taxa);
        return Util.joinSemVazios(PingUtil.IIiiIiiIIiIi(""), tipoTaxa, recebedor);
    }

    /**
     * One specific fee name has its own fixed label; all other names are described by their type.
     */
    private static String getNomeTaxa(OtherFee taxa) {
        String nome = taxa.name == null ? "" : taxa.name.toUpperCase();
        if (nome.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            return PingUtil.IIiiIiiIIiIi("");
        }
        return getNomeTipoTaxa(taxa.type, taxa.name);
    }

    /**
     * Four known fee types map to fixed labels, compared after upper-casing; a null type becomes
     * empty and ends in the unknown-fee description.
     */
    private static String getNomeTipoTaxa(String type, String name) {
        String tipo = type == null ? "" : type.toUpperCase();
        if (tipo.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            return ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        } else if (tipo.equals(PingUtil.IIiiIiiIIiIi(""))) {
            return PingUtil.IIiiIiiIIiIi("");
        } else if (tipo.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            return ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        } else if (tipo.equals(PingUtil.IIiiIiiIIiIi(""))) {
            return PingUtil.IIiiIiiIIiIi("");
        } else {
            return descreverTaxaDesconhecida(type, name);
        }

    }

    /**
     * For example, type X with name x drops the name, since the comparison ignores case, and
     * returns only the type; when both are null or empty a fixed fallback label is returned.
     */
    private static String descreverTaxaDesconhecida(String type, String name) {
        //descreve a taxa pelo tipo e, quando diferente do tipo, pelo nome
        if (name == null || name.equalsIgnoreCase(type)) {
            name = "";
        }
        String descricao = Util.joinSemVazios(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), type, name);
        if (Util.stringNullOrEmpty(descricao)) {
            return PingUtil.IIiiIiiIIiIi("");
        }
        return descricao;
    }

    /**
     * Three known receivers map to labels; a null or unrecognised receiver gives an empty string.
     */
    private static String getNomeRecebedorTaxa(String receivedBy) {
        String recebedor = receivedBy == null ? "" : receivedBy.toUpperCase();
        if (recebedor.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            return PingUtil.IIiiIiiIIiIi("");
        } else if (recebedor.equals(PingUtil.IIiiIiiIIiIi(""))) {
            return ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        } else if (recebedor.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            return PingUtil.IIiiIiiIIiIi("");
        } else {
            return "";
        }
    }

    /**
     * The payment list is always reset, but prepaid and pending are only set when payment methods
     * exist. Amounts go through doubleValue and BigDecimal.valueOf, so 10.5 becomes 10.5. One
     * method constant is skipped entirely: it is not listed, summed or used for change.
     */
    private void carregarPagamentos(Order order, ContaCliente conta) {
        conta.setPagamentos(new ArrayList<>());
        if (order.payments == null
                || Util.listNullOrEmpty(order.payments.methods)) {
            return;
        }
        conta.setValorPrepago(order.payments.prepaid == null ? BigDecimal.ZERO
                : BigDecimal.valueOf(order.payments.prepaid.doubleValue()));
        conta.setValorPendente(order.payments.pending == null ? BigDecimal.ZERO
                : BigDecimal.valueOf(order.payments.pending.doubleValue()));
        for (PaymentMethod paymentMethod : order.payments.methods) {
            if (ConfiguradorSelfCheckout.IIiiIiiIIiIi("").equalsIgnoreCase(paymentMethod.method)) {
                continue;
            }
            BigDecimal valor = paymentMethod.value == null ? BigDecimal.ZERO
                    : BigDecimal.valueOf(paymentMethod.value.doubleValue());

            PagamentoPedidoEvlarix pag = new PagamentoPedidoEvlarix();
            pag.setValor(valor);
            // A payment counts as prepaid only when its type matches the prepaid constant; a null
            // type is not prepaid.
            pag.setPrepago(PingUtil.IIiiIiiIIiIi("").equalsIgnoreCase(paymentMethod.type));
            pag.setNomeMetodo(Util.joinSemVazios(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), getNomeMetodoPagamento(paymentMethod.method),
                    paymentMethod.brand));
            pag.setInfoAdicional(paymentMethod.methodInfo);
            pag.setOrderIdIntegracao(conta.getOrderIdIntegracao());

            conta.getPagamentos().add(pag);
            // The same amount feeds both the per-method totals and the change calculation.
            somarPagamentoCombinado(conta, paymentMethod.method, valor);
            carregarTroco(conta, paymentMethod, valor);
        }
    }

    /**
     * Change is set only when changeFor exceeds the payment. For example, a payment of 42 with
     * change for 50 gives change 8. When several payments qualify, the last one overwrites the
     * earlier.
     */
    private static void carregarTroco(ContaCliente conta, PaymentMethod paymentMethod, BigDecimal valor) {
        if (paymentMethod.changeFor == null) {
            return;
        }
        BigDecimal trocoPara = BigDecimal.valueOf(paymentMethod.changeFor.doubleValue());
        if (trocoPara.compareTo(valor) > 0) {
            conta.setValorTroco(trocoPara.subtract(valor));
        }
    }

    /**
     * Adds the payment to one per-method total: three method constants go to card, three others
     * each have their own total, and null or unknown methods go to outros. The getters must return
     * non-null values, or add throws NullPointerException.
     */
    private void somarPagamentoCombinado(ContaCliente conta, String metodo, BigDecimal valor) {
        String metodoPagamento = metodo == null ? "" : metodo.toUpperCase();
        if (metodoPagamento.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))
                || metodoPagamento.equals(PingUtil.IIiiIiiIIiIi(""))
                || metodoPagamento.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            conta.setValorCartao(conta.getValorCartao().add(valor));

        } else if (metodoPagamento.equals(PingUtil.IIiiIiiIIiIi(""))) {
            conta.setValorDinheiro(conta.getValorDinheiro().add(valor));

        } else if (metodoPagamento.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            conta.setValorCarteiraDigital(conta.getValorCarteiraDigital().add(valor));

        } else if (metodoPagamento.equals(PingUtil.IIiiIiiIIiIi(""))) {
            conta.setValorPix(conta.getValorPix().add(valor));

        } else {
            conta.setValorOutros(conta.getValorOutros().add(valor));
        }
    }

    /**
     * Maps the upper-cased method to a display label by checking the constants in turn; null or
     * unmatched methods get a default label.
     */
    private static String getNomeMetodoPagamento(String metodo) {
        String metodoPagamento = metodo == null ? "" : metodo.toUpperCase();
        if (metodoPagamento.equals(PingUtil.IIiiIiiIIiIi(""))) {
            return PingUtil.IIiiIiiIIiIi("");
        }
        if (metodoPagamento.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            return ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        }
        if (metodoPagamento.equals(PingUtil.IIiiIiiIIiIi(""))) {
            return PingUtil.IIiiIiiIIiIi("");
        }
        if (metodoPagamento.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            return ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        }
        if (metodoPagamento.equals(PingUtil.IIiiIiiIIiIi(""))) {
            return PingUtil.IIiiIiiIIiIi("");
        }
        if (metodoPagamento.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            return ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        }
        if (metodoPagamento.equals(PingUtil.IIiiIiiIIiIi(""))) {
            return PingUtil.IIiiIiiIIiIi("");
        }
        if (metodoPagamento.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            return ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        }
        if (metodoPagamento.equals(PingUtil.IIiiIiiIIiIi(""))) {
            return PingUtil.IIiiIiiIIiIi("");
        }
        if (metodoPagamento.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))
                || metodoPagamento.equals(PingUtil.IIiiIiiIIiIi(""))) {
            return ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        }
        if (metodoPagamento.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            return PingUtil.IIiiIiiIIiIi("");
        }
        return ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
    }

    /**
     * The voucher list is attached to the account before any early return, so later item-discount
     * lookup always finds a list. Each discount's destination is computed once and shared by all
     * its sponsorship values. Each non-zero value becomes a separate voucher, and null or zero
     * amounts are skipped. An unknown target throws and aborts account creation.
     */
    private void carregarVouchers(Order order, ContaCliente conta) throws UnicoMensagemUsuarioException {
        List<VoucherPedidoEvlarix> vouchers = new ArrayList<>();
        conta.setVouchers(vouchers);

        if (Util.listNullOrEmpty(order.discounts)) {
            return;
        }

        for (Discount desconto : order.discounts) {
            DestinoVoucherEvlarix destino = getDestinoVoucher(order, desconto);
            for (SponsorshipValue subsidio : desconto.sponsorshipValues) {
                BigDecimal valor = Price.valor(subsidio.amount);
                if (Util.bigDecimalNullOrZero(valor)) {
                    continue;
                }
                VoucherPedidoEvlarix voucher = new VoucherPedidoEvlarix();
                voucher.setValor(valor);
                voucher.setDestino(destino);
                // Only item vouchers keep the target id, since carregarItens matches them to order
                // items by that id.
                voucher.setIdDestino(destino == DestinoVoucherEvlarix.ITEM ? desconto.targetId : "");
                voucher.setNome(subsidio.name);
                voucher.setOrderIdIntegracao(conta.getOrderIdIntegracao());
                // Store-funded vouchers are recognised by sponsorship name and are the only ones
                // that change the account values; partner-funded ones are only recorded.
                boolean subsidioDaLoja = PingUtil.IIiiIiiIIiIi("").equalsIgnoreCase(subsidio.name);
                voucher.setSubsidio(subsidioDaLoja ? SubsidioVoucherEvlarix.RESTAURANTE
                        : SubsidioVoucherEvlarix.PARCEIRO_EXTERNO);
                if (subsidioDaLoja) {
                    aplicarDescontoDaLoja(conta, voucher);
                }
                vouchers.add(voucher);
            }
        }
    }

    /**
     * A delivery voucher lowers the delivery fee set earlier by carregarTaxas. For example, a fee
     * of 8 with a voucher of 3 leaves 5. Vouchers with any destination other than ENTREGA or ITEM
     * add to the account discount.
     */
    private void aplicarDescontoDaLoja(ContaCliente conta, VoucherPedidoEvlarix voucher) {
        switch (voucher.getDestino()) {
            case ENTREGA:
                conta.setValorEntrega(conta.getValorEntrega().subtract(voucher.getValor()));
                break;
            case ITEM:
                break;//desconto do item eh aplicado mais para frente
            default:
                conta.setDesconto(conta.getDesconto().add(voucher.getValor()));
        }
    }

    /**
     * Maps the upper-cased discount target to a destination; item targets are checked against the
     * order's items and may become SUBTOTAL.
     */
    private DestinoVoucherEvlarix getDestinoVoucher(Order order, Discount desconto) throws UnicoMensagemUsuarioException {
        String alvo = desconto.target == null ? "" : desconto.target.toUpperCase();
        if (alvo.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            return DestinoVoucherEvlarix.SUBTOTAL;
        } else if (alvo.equals(PingUtil.IIiiIiiIIiIi(""))) {
            return DestinoVoucherEvlarix.ENTREGA;
        } else if (alvo.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            return getDestinoDescontoDeItem(order, desconto);
        } else {
            throw new UnicoMensagemUsuarioException(PingUtil.IIiiIiiIIiIi(""),
                    ConfiguradorSelfCheckout.IIiiIiiIIiIi("") + desconto.target);
        }
    }

    /**
     * An item-targeted discount counts as ITEM only when its targetId matches some item's
     * externalCode or id; otherwise it becomes a SUBTOTAL discount so its value is not lost.
     */
    private static DestinoVoucherEvlarix getDestinoDescontoDeItem(Order order, Discount desconto) {
        boolean descontoDeItem = !Util.listNullOrEmpty(order.items)
                && order.items.stream().anyMatch(item -> casaComItem(desconto.targetId, item));
        if (descontoDeItem) {
            return DestinoVoucherEvlarix.ITEM;
        } else {
            return DestinoVoucherEvlarix.SUBTOTAL;
        }
    }

    /**
     * An empty or null id never matches, which keeps items with empty codes from being paired with
     * untargeted discounts.
     */
    private static boolean casaComItem(String idOuCodExterno, OrderItem item) {
        if (Util.stringNullOrEmpty(idOuCodExterno)) {
            return false;
        }
        return idOuCodExterno.equals(item.externalCode) || idOuCodExterno.equals(item.id);
    }

    /**
     * Turns each platform item into an account item. The store's item discounts are gathered once,
     * and each is used for at most one item because aplicarDescontoDoItem removes it on use. The
     * total is computed last, after price, discount and options are in place.
     */
    private void carregarItens(Order order, ContaCliente conta, boolean criarEntidadesSeNecessario)
            throws UnicoMensagemUsuarioException {

        List<VoucherPedidoEvlarix> descontosDeItemDaLoja = getDescontosDeItemDaLoja(conta);

        for (OrderItem orderItem : order.items) {
            // Product lookup may create entities only when the caller is saving the account, the
            // same flag that enabled the issue check.
            Produto produto = getProduto(orderItem.externalCode, orderItem.name, criarEntidadesSeNecessario);
            Unidademedida unidadeMedida = getUnidadeMedida(orderItem.unit, produto);

            ContaClienteItem item = new ContaClienteItem();
            item.setTipoIntegracao(tipoIntegracao);
            item.setOrderIdIntegracao(order.id);
            item.setIdProduto(produto.getId());
            item.setCodigoProduto(produto.getCodigo());
            item.setCodigoProdutoDigitado(produto.getCodigo());
            item.setNomeProduto(Util.removerAcentosPdv(orderItem.name));
            item.setDecimaisPreco(produto.getCasasDecimais());
            item.setTruncarPreco(produto.getIat() == IAT.TRUNCAMENTO);
            // A missing quantity counts as one unit.
            item.setQuantidade(orderItem.quantity == null ? BigDecimal.ONE
                    : BigDecimal.valueOf(orderItem.quantity.doubleValue()));
            item.setUnidade(unidadeMedida);
            item.setPrecoUnitario(Price.valor(orderItem.unitPrice));
            item.setConfirmado(true);
            carregarObservacao(item, orderItem.specialInstructions);
            aplicarDescontoDoItem(item, orderItem, descontosDeItemDaLoja);

            // Pizza products turn their options into flavours and raise the unit price; other
            // products keep the platform unit price and list options as add-ons.
            if (produto.isProdutoPizza()) {
                carregarSaboresPizza(item, orderItem, criarEntidadesSeNecessario);
            } else {
                carregarOpcionais(item, orderItem, criarEntidadesSeNecessario);
            }

            item.setValorTotal(ContaClienteRN.getInstance().getValorTotalItem(item));
            item.configurarImpressao(produto);
            conta.getItens().add(item);
        }
    }

    /**
     * Options that are not optional products become flavours with quantity 1 and add their
     * totalPrice to the pizza total; optional ones are appended as add-ons. Unit price becomes
     * unitPrice plus the flavour total divided by quantity. For example, unitPrice 0, flavours
     * totalling 60 and quantity 2 give 30.00. A null or zero quantity skips the division.
     */
    private void carregarSaboresPizza(ContaClienteItem item, OrderItem orderItem, boolean criarEntidadesSeNecessario)
            throws UnicoMensagemUsuarioException {
        BigDecimal totalPizza = BigDecimal.ZERO;
        for (OrderOption option : orderItem.options) {
            Produto produtoSabor = getProduto(option.externalCode, option.name, criarEntidadesSeNecessario);
            if (!produtoSabor.isOpcional()) {
                ContaClienteItemCombinacao sabor = new ContaClienteItemCombinacao();
                sabor.setIdProduto(produtoSabor.getId());
                sabor.setCodigoProduto(produtoSabor.getCodigo());
                sabor.setQtd(1);
                sabor.setNome(removerFracaoNomePizza(option.name));
                item.getCombinados().add(sabor);
                totalPizza = totalPizza.add(Price.valor(option.totalPrice));
            } else {
                item.getOpcionaisTipoCom().add(option2Opcional(option, orderItem, produtoSabor));
            }
        }
        BigDecimal quantidade = item.getQuantidade();
        BigDecimal precoPizza = Util.bigDecimalNullOrZero(quantidade) ? totalPizza
                //divide usando 2 casas decimais e Round.HALF_EVEN
                : totalPizza.divide(quantidade, 2, 6);
        item.setPrecoUnitario(Price.valor(orderItem.unitPrice).add(precoPizza));
    }

    /**
     * Replaces the item's add-on list with one entry per option; items without options keep their
     * existing list.
     */
    private void carregarOpcionais(ContaClienteItem item, OrderItem orderItem, boolean criarEntidadesSeNecessario)
            throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(orderItem.options)) {
            return;
        }
        List<ContaClienteItemOpcional> opcionais = new ArrayList<>(orderItem.options.size());
        for (OrderOption option : orderItem.options) {
            Produto produtoOpcional = getProduto(option.externalCode, option.name, criarEntidadesSeNecessario);
            opcionais.add(option2Opcional(option, orderItem, produtoOpcional));
        }
        item.setOpcionaisTipoCom(opcionais);
    }

    /**
     * Add-on quantity is per unit of the parent item. For example, option quantity 4 on an item of
     * quantity 2 gives 2.0. A null or zero item quantity counts as 1, and BigDecimal.valueOf makes
     * 1/3 into 0.3333333333333333.
     */
    private static ContaClienteItemOpcional option2Opcional(OrderOption option, OrderItem orderItem, Produto produtoOpcional) {
        double qtdeTotalItem = orderItem.quantity == null || orderItem.quantity.doubleValue() == 0 ? 1 : orderItem.quantity.doubleValue();
        double qtdeOpcional = option.quantity == null ? 1 : option.quantity.doubleValue();
        ContaClienteItemOpcional opcional = new ContaClienteItemOpcional();
        opcional.setComSem(EnumComSem.COM);
        opcional.setIdOpcional(produtoOpcional.getId());
        opcional.setNome(option.name);
        opcional.setQuantidade(BigDecimal.valueOf(qtdeOpcional / qtdeTotalItem));
        opcional.setPorcao(produtoOpcional.getPorcaoOpcional());
        opcional.setValor(Price.valor(option.unitPrice));
        return opcional;
    }

    /**
     * Only store-funded item vouchers are returned, so partner-funded item discounts never reach
     * the items themselves.
     */
    private static List<VoucherPedidoEvlarix> getDescontosDeItemDaLoja(ContaCliente conta) {
        if (Util.listNullOrEmpty(conta.getVouchers())) {
            return new ArrayList<>();
        }
        return conta.getVouchers().stream()
                .filter(voucher -> voucher.getDestino() == DestinoVoucherEvlarix.ITEM)
                .filter(voucher -> voucher.getSubsidio() == SubsidioVoucherEvlarix.RESTAURANTE)
                .collect(Collectors.toList());
    }

    /**
     * The first unused voucher matching the item's code or id is applied and removed. For example,
     * two vouchers for code A and two items A give one voucher to each item. The whole voucher
     * value becomes the item's promotional discount, marked as manual.
     */
    private static void aplicarDescontoDoItem(ContaClienteItem item, OrderItem orderItem, List<VoucherPedidoEvlarix> descontos) {
        VoucherPedidoEvlarix voucher = descontos.stream()
                .filter(desconto -> casaComItem(desconto.getIdDestino(), orderItem))
                .findFirst().orElse(null);
        if (voucher == null) {
            return;
        }
        descontos.remove(voucher);
        item.setDescontoManual(true);
        item.setDescontoPromocao(voucher.getValor());
    }

    /**
     * Blank instructions leave the item's observations untouched; otherwise they are replaced by a
     * one-element list.
     */
    private void carregarObservacao(ContaClienteItem item, String specialInstructions) {
        if (Util.stringNullOrEmpty(specialInstructions)) {
            return;
        }
        ContaClienteItemObs obs = new ContaClienteItemObs();
        obs.setObs(specialInstructions);
        List<ContaClienteItemObs> observacoes = new ArrayList<>(1);
        observacoes.add(obs);
        item.setObservacoes(observacoes);
    }

    /**
     * The product's own unit is the default. When the order unit matches one of three constants,
     * it is used upper-cased instead, with one of them translated to another code. If that code is
     * not registered, the product unit is looked up again, and the result can be null when neither
     * exists.
     */
    private Unidademedida getUnidadeMedida(String unidadeOrder, Produto produto) {
        String unidadeProduto = produto.getUnidadeMedida();
        if (PingUtil.IIiiIiiIIiIi("").equalsIgnoreCase(unidadeOrder)
                || ConfiguradorSelfCheckout.IIiiIiiIIiIi("").equalsIgnoreCase(unidadeOrder)
                || PingUtil.IIiiIiiIIiIi("").equalsIgnoreCase(unidadeOrder)) {
            unidadeProduto = unidadeOrder.toUpperCase();
            if (ConfiguradorSelfCheckout.IIiiIiiIIiIi("").equals(unidadeProduto)) {
                unidadeProduto = PingUtil.IIiiIiiIIiIi("");
            }
        }
        Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorCodigo(unidadeProduto);
        if (unidade == null) {
            unidade = UnidademedidaRN.getInstance().buscarPorCodigo(produto.getUnidadeMedida());
        }
        return unidade;
    }

    /**
     * Every item and option is checked without stopping at the first issue, so all problems of an
     * order are collected into criticas in one pass, and the list is logged when any issue is
     * found.
     */
    private boolean criticarOrder(Order order, List<CriticaIntegracaoEvlarix> criticas) throws UnicoMensagemUsuarioException {
        int qtd = 0;
        for (OrderItem item : order.items) {
            if (criticarItem(item.externalCode, idCritica(item.id, item.index), item.name, order.id, criticas)) {
                qtd++;
            }
            for (OrderOption option : item.options) {
                if (criticarItem(option.externalCode, idCritica(option.id, option.index), option.name, order.id, criticas)) {
                    qtd++;
                }
            }
        }
        if (qtd > 0) {
            logDebug(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), criticas);
        }
        return qtd > 0;
    }

    /**
     * Uses the platform id when present; otherwise a fixed prefix plus the index, so index 3
     * yields the prefix followed by 3, and a null index yields the prefix followed by null.
     */
    private static String idCritica(String id, Integer index) {
        if (Util.stringNullOrEmpty(id) == false) {
            return id;
        }
        return PingUtil.IIiiIiiIIiIi("") + index;
    }

    /**
     * Returns true when this line blocks the order. Without an external code, an existing issue
     * for the same order and id blocks only while unresolved, and a new issue is added to the
     * list. With a code, a registered product passes at once. An unregistered one is judged by an
     * existing unresolved issue, or gets a new product-missing issue. New issues are only added to
     * the list here.
     */
    private boolean criticarItem(String externalCode, String id, String nome, String orderIdIntegracao,
            List<CriticaIntegracaoEvlarix> criticas) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(externalCode)) {
            CriticaIntegracaoEvlarixItemSemCodigoPdv critica = CriticaIntegracaoEvlarixItemSemCodigoPdvRN.getInstance()
                    .buscar(orderIdIntegracao, tipoIntegracao, id);
            if (critica != null) {
                return !critica.isSolucionada();
            }
            critica = new CriticaIntegracaoEvlarixItemSemCodigoPdv();
            critica.setTipoCritica(TipoCriticaIntegracaoEvlarix.ITEM_SEM_CODIGO_PDV);
            critica.setCodigoPedido(orderIdIntegracao);
            critica.setTipoIntegracao(tipoIntegracao);
            critica.setNomeItemSemCodigoPdv(nome);
            critica.setIdItemSemCodigoPdv(id);
            criticas.add(critica);
            return true;
        }

        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(externalCode);
        if (produto != null) {
            return false;
        }
        {
            CriticaIntegracaoEvlarixProdutoInexistente critica
                    = CriticaIntegracaoEvlarixProdutoInexistenteRN.getInstance()
                            .buscar(orderIdIntegracao, tipoIntegracao, externalCode);
            if (critica != null) {
                return !critica.isSolucionada();
            }
        }
        {
            CriticaIntegracaoEvlarixProdutoInexistente critica = new CriticaIntegracaoEvlarixProdutoInexistente();
            critica.setTipoCritica(TipoCriticaIntegracaoEvlarix.PRODUTO_INEXISTENTE);
            critica.setCodigoPedido(orderIdIntegracao);
            critica.setTipoIntegracao(tipoIntegracao);
            critica.setCodigoProdutoInexistente(externalCode);
            critica.setNomeProdutoInexistente(nome);
            criticas.add(critica);
        }
        return true;
    }

    /**
     * True only with a delivery block whose deliveredBy matches the platform constant ignoring
     * case; a null deliveredBy gives false.
     */
    private static boolean isEntregaDaPlataforma(Order order) {
        return order.delivery != null
                && ConfiguradorSelfCheckout.IIiiIiiIIiIi("").equalsIgnoreCase(order.delivery.deliveredBy);
    }

    /**
     * Parses an ISO-8601 text with an offset or zone through ZonedDateTime.parse and converts it
     * with the inherited toSystemDateTime. Text without an offset fails to parse, is logged and
     * yields null, as does empty input.
     */
    private LocalDateTime parseDataHora(String dataHora) {
        if (Util.stringNullOrEmpty(dataHora)) {
            return null;
        }
        try {
            return toSystemDateTime(ZonedDateTime.parse(dataHora));
        } catch (DateTimeParseException e) {
            logErro(e);
        }
        return null;
    }

    /**
     * Used where a date is mandatory: unreadable or missing text gives the current system time
     * instead of null.
     */
    private LocalDateTime parseDataHoraOuAgora(String dataHora) {
        LocalDateTime dataHoraParsed = parseDataHora(dataHora);
        if (dataHoraParsed == null) {
            return DataHoraFactory.getDataHora();
        }
        return dataHoraParsed;
    }

    /**
     * Keeps only the digits reported by Util.apenasNumeros. If that gives 012, the result is 12,
     * and text with no digits gives null. Digit runs beyond the long range make Long.valueOf throw
     * NumberFormatException.
     */
    private static Long extrairNumero(String texto) {
        if (Util.stringNullOrEmpty(texto)) {
            return null;
        }
        String numero = Util.apenasNumeros(texto);
        if (Util.stringNullOrEmpty(numero)) {
            return null;
        }
        return Long.valueOf(numero);
    }
}
