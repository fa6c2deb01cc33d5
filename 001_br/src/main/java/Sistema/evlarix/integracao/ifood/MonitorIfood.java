/*
 * Polls the iFood platform for order events, stores and acknowledges them, then works through the
 * stored, unprocessed events to move each local order record from one state to the next. A new
 * order is fetched in full and saved with its raw JSON. On confirmation that JSON is rebuilt into
 * a customer account (ContaCliente) holding items, combo parts, pizza flavours, options, payments,
 * vouchers and extra fees, and production orders and receipts are then printed. Validation records
 * (críticas) flag items with no PDV code or an unknown product, and resolved records supply the
 * replacement product on later lookups. Other methods report readiness, dispatch and cancellation
 * back to iFood and pass through store interruption and cancellation-reason calls.
 */
package Sistema.evlarix.integracao.ifood;

import Sistema.NFCE.CertificadoEstacaoPdv;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.evlarix.integracao.MotivoCancelamento;
import Sistema.evlarix.integracao.StatusMonitor;
import Sistema.evlarix.integracao.EvlarixIntegracaoMonitor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarix;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarixItemSemCodigoPdv;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarixProdutoInexistente;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoIfood;
import br.telnerio.commons.domain.pojo.PedidoIfood;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.DestinoVoucherEvlarix;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.SubsidioVoucherEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.ifood.regranegocio.EventoIfoodRN;
import br.telnerio.commons.modulo.ifood.regranegocio.PedidoIfoodRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.evlarix.CriticaIntegracaoEvlarixException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.UUID;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import evlarix.integracao.client.EvlarixIntegracaoRequestException;
import evlarix.integracao.ifood.client.IfoodClient;
import evlarix.integracao.ifood.jsonv2.CancellationReason;
import evlarix.integracao.ifood.jsonv2.Interruption;
import evlarix.integracao.ifood.jsonv2.State;
import evlarix.integracao.ifood.jsonv2.Status;
import evlarix.integracao.ifood.jsonv2.Validation;
import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;
import evlarix.integracao.ifood.jsonv2.order.Benefit;
import evlarix.integracao.ifood.jsonv2.order.Customer;
import evlarix.integracao.ifood.jsonv2.order.Delivery;
import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;
import evlarix.integracao.ifood.jsonv2.order.IItem;
import evlarix.integracao.ifood.jsonv2.order.Indoor;
import evlarix.integracao.ifood.jsonv2.order.Method;
import evlarix.integracao.ifood.jsonv2.order.OrderDetails;
import evlarix.integracao.ifood.jsonv2.order.OrderItem;
import evlarix.integracao.ifood.jsonv2.order.OrderOption;
import evlarix.integracao.ifood.jsonv2.order.Payments;
import evlarix.integracao.ifood.jsonv2.order.Schedule;
import evlarix.integracao.ifood.jsonv2.order.SponsorshipValue;
import evlarix.integracao.ifood.jsonv2.order.Takeout;
import evlarix.integracao.ifood.jsonv2.order.Total;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemObs;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.ItemConsumo;
import evlarix.pojo.PagamentoPedidoEvlarix;
import evlarix.pojo.StatusAgendamentoPedido;
import evlarix.pojo.StatusPedidoIfood;
import evlarix.pojo.TaxaAdicionalEvlarix;
import evlarix.pojo.TipoCriticaIntegracaoEvlarix;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.pojo.VoucherPedidoEvlarix;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.CriticaIntegracaoEvlarixItemSemCodigoPdvRN;
import evlarix.regranegocio.CriticaIntegracaoEvlarixProdutoInexistenteRN;

import evdemex.servidor.PdvLog;

/**
 * Uses the session, integration type, confirmation flags, controller and logging that this class
 * reads but does not declare. Platform events arrive through monitorarPedidos, and local account
 * changes reach the platform through atualizarStatusPedido and cancelarPedidoNaPlataforma.
 */
public class MonitorIfood extends EvlarixIntegracaoMonitor<PedidoIfood, OrderDetails> {

  /**
   * Read once in the constructor. When true, criarContaCliente marks every delivery order as
   * delivered by iFood, whatever the order's own deliveredBy value says.
   */
  private final boolean todoPedidoSeraEntreguePeloIfood;

  /**
   * Client used for every call to the platform: polling, acknowledgment, order details, confirm,
   * dispatch, cancellation and interruptions.
   */
  private final IfoodClient ifood;


  /**
   * The configuration value counts as true only when the integer equals 1. Any other number,
   * including 0, leaves orders to follow their own deliveredBy field.
   */
  public MonitorIfood(IfoodClient client, PdvLog logger) {
    super(TipoIntegracaoEvlarix.IFOOD, 30, logger);
    this.ifood = client;
    this.todoPedidoSeraEntreguePeloIfood = PC.getConfiguracao().getInt(CancelaOperacaoAberta.IIiiIiiIIiIi("")) == 1;
  }

  /**
   * The steps run in a fixed order. New events are written to the database before they are
   * acknowledged, so an exception while saving skips the acknowledgment. Processing then reads
   * from the database rather than from the polled list, so events stored but not finished in an
   * earlier cycle are picked up too. The store status shown to the user is refreshed last.
   */
  @Override
  protected void monitorarPedidos() throws UnicoMensagemUsuarioException {
    List<EventoIfood> eventos = ifood.pollingEventos();
    EventoIfoodRN.getInstance().gravarNovosEventos(eventos, SESSAO);
    ifood.acknowledgment(eventos);
    processarEventosNaBase();
    atualizarStatus(ifood.status());
  }

  /**
   * Each event is marked processed only after its handler returns. If a handler throws, the loop
   * stops, and that event and every later one stay unmarked, so the next cycle returns them again.
   * The elapsed milliseconds are logged only when there was at least one event.
   */
  private void processarEventosNaBase() throws UnicoMensagemUsuarioException {
    long inicio = System.currentTimeMillis();
    List<EventoIfood> eventos = EventoIfoodRN.getInstance().buscarListaParaProcessar();
    if (!Util.listNullOrEmpty(eventos)) {
      for (EventoIfood evento : eventos) {
        processarEventoV2(evento);
        EventoIfoodRN.getInstance().marcarComoProcessado(evento, SESSAO);
      }
      long fim = System.currentTimeMillis();
      logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi("") + (fim - inicio));
    }
  }

  /**
   * Picks the handler by comparing the event code with fixed codes in order, and the first match
   * wins. A code that matches none of them is only logged and still gets marked processed by the
   * caller.
   */
  private void processarEventoV2(EventoIfood evento) throws UnicoMensagemUsuarioException {
    logDebug(CancelaOperacaoAberta.IIiiIiiIIiIi("") + evento.toString());
    String code = evento.getCode();
    if (code.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
      // An event for a new order can arrive more than once, so the order is saved only when no
      // record with that orderId exists yet.
      if (!PedidoIfoodRN.getInstance().existePedidoIfoodPorOrderId(evento.getOrderId())) {
        gravarPedidoIfood(evento.getOrderId());
      }
      // Runs again on duplicate events, but confirmarPedido acts only while the order is pending
      // confirmation, so a second call just logs.
      if (confirmarAutomaticamente) {
        logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
        confirmarPedido(evento.getOrderId());
      }
    } else if (code.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
      // A confirmation event has two meanings. If this PDV already sent the confirm (status
      // AGUARDANDO_CONFIRMACAO_IFOOD), the event is the platform's answer and the order becomes
      // CONFIRMADO. Otherwise the order was confirmed somewhere else, and the account still has to
      // be built here.
      PedidoIfood pedido = PedidoIfoodRN.getInstance().buscarPorOrderId(evento.getOrderId());
      if (pedido != null) {
        if (pedido.getStatus().equals(StatusPedidoIfood.AGUARDANDO_CONFIRMACAO_IFOOD)) {
          pedido.setStatus(StatusPedidoIfood.CONFIRMADO);
          PedidoIfoodRN.getInstance().alterar(pedido, SESSAO);
        } else { // Confirmado fora deste PDV
          pedido.setConfirmadoPorOutroApp(true);
          // The flag has to be saved before confirmarPedido runs, because that method reloads the
          // order from the database and reads isConfirmadoPorOutroApp to skip calling
          // ifood.confirm again.
          PedidoIfoodRN.getInstance().alterar(pedido, SESSAO);
          confirmarPedido(pedido.getOrderId());
        }
      } else {
        // A confirmation event for an order with no local record is logged and otherwise ignored.
        logDebug(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      }
    } else if (code.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
      retirarPedido(evento.getOrderId());
    } else if (code.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
      despacharPedido(evento.getOrderId());
    } else if (code.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
      concluirPedido(evento.getOrderId());
    } else if (code.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
      // The metadata carries the cancellation reason, which cancelarPedidoNoPdv parses and stores
      // on the order.
      cancelarPedidoNoPdv(evento.getOrderId(), evento.getMetaData());
    } else if (code.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
      // A cancellation request coming from the platform is accepted right away, with no decision
      // asked of the user.
      ifood.acceptCancellation(evento.getOrderId());
    } else if (code.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
      // The metadata carries a parking-spot or pickup location, which is copied to the linked
      // account.
      capturarNumeroVaga(evento.getOrderId(), evento.getMetaData());
    } else {
      logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
    }
  }

  /**
   * Builds the local record from the full order details. The status starts at
   * AGUARDANDO_CONFIRMACAO_USUARIO, so the order waits for the user unless automatic confirmation
   * is on.
   */
  private void gravarPedidoIfood(String orderId) throws UnicoMensagemUsuarioException {
    logDebug(CancelaOperacaoAberta.IIiiIiiIIiIi("") + orderId);
    logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
    OrderDetails order = ifood.orderDetails(orderId);
    PedidoIfood pedido = new PedidoIfood();
    pedido.setOrderId(orderId);
    pedido.setOrderNumber(order.displayId);
    pedido.setData(toSystemDateTime(order.createdAt));
    // The order amount passes through a double. BigDecimal.valueOf uses the double's shortest
    // decimal text, so 59.9 is stored as 59.9 and not as a long binary expansion.
    pedido.setValor(BigDecimal.valueOf(order.total.orderAmount.doubleValue()));
    // Cut to 59 characters to fit the stored name.
    pedido.setNomeCliente(Util.substringSePossivel(order.customer.name, 59));
    pedido.setStatus(StatusPedidoIfood.AGUARDANDO_CONFIRMACAO_USUARIO);
    pedido.setDataInicioPreparo(toSystemDateTime(order.preparationStartDateTime));
    // The order counts as scheduled when orderTiming matches a fixed timing code, ignoring case.
    pedido.setAgendado(CancelaOperacaoAberta.IIiiIiiIIiIi("").equalsIgnoreCase(order.orderTiming));
    // The raw JSON is kept so that confirmarPedido can rebuild OrderDetails with
    // converterOrderJson without fetching the order again.
    pedido.setJson(order.originalJson);
    LocalDateTime dataAtual = DataHoraFactory.getDataHora();
    // Immediate orders notify the user at once. A scheduled order notifies only once its
    // preparation start has been reached: with a start of 18:00 and a current time of 17:30,
    // compareTo is negative and the result is false, and at 18:00 or later it is true.
    pedido.setNotificarUsuario(!pedido.isAgendado() || dataAtual.compareTo(pedido.getDataInicioPreparo()) >= 0);
    PedidoIfoodRN.getInstance().incluir(pedido,SESSAO);
    logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
  }

  /**
   * Each entry overwrites the state and clears the description. The title and subtitle change only
   * when the entry has a message, so earlier values can remain. OK entries let the loop move on to
   * the next entry. At the first entry that is not OK, a validation with a fixed code in CLOSED
   * state wins and ends the method. Otherwise the loop stops and that entry's values stay. If
   * every entry is OK, the last one's values remain. An empty list leaves the monitor unchanged.
   */
  private void atualizarStatus(List<Status> statusList) {
    StatusMonitor statusMonitor = getStatus();
    for (Status status : statusList) {
      statusMonitor.setEstado(converterEstado(status.state));
      if (status.message != null) {
        statusMonitor.setTitulo(status.message.title);
        statusMonitor.setSubtitulo(status.message.subtitle);
      }
      statusMonitor.setDescricao("");
      if (State.OK.equals(status.state)) {
        continue;// Fica verificando os outros status
      } else {
        for (Validation validation : status.validations) {
          if (CancelaOperacaoAberta.IIiiIiiIIiIi("").equals(validation.code) && State.CLOSED.equals(validation.state)) {
            statusMonitor.setEstado(converterEstado(validation.state));
            statusMonitor.setTitulo(validation.message.title);
            statusMonitor.setSubtitulo(validation.message.subtitle);
            statusMonitor.setDescricao(validation.message.description);
            return; // Eh o status que interessa exibir
          }
        }
        break;// Pegando o primeiro não OK que encontrar
      }
    }
  }

  /**
   * Maps platform states one to one onto monitor states. Any state not listed becomes
   * DESCONHECIDO.
   */
  private StatusMonitor.EstadoMonitor converterEstado(State state) {
    switch (state) {
    case OK:
      return StatusMonitor.EstadoMonitor.OK;
    case CLOSED:
      return StatusMonitor.EstadoMonitor.FECHADO;
    case WARNING:
      return StatusMonitor.EstadoMonitor.ADVERTENCIA;
    case ERROR:
      return StatusMonitor.EstadoMonitor.ERRO;
    default:
      return StatusMonitor.EstadoMonitor.DESCONHECIDO;
    }
  }

  /**
   * Loads the orders of the last diasManterPedidosNaTela days and attaches tracking data to them
   * before returning.
   */
  @Override
  public List<PedidoIfood> buscarPedidosUltimosDias() {
    List<PedidoIfood> pedidosFiltrados =
        PedidoIfoodRN.getInstance().buscarPedidosUltimosDias(diasManterPedidosNaTela);
    carregarDadosRastreio(pedidosFiltrados);
    return pedidosFiltrados;
  }

  @Override
  public boolean existePedidoPendenteUsuario() {
    boolean existePedidoPendente = PedidoIfoodRN.getInstance().existePedidoPendenteUsuario();
    return existePedidoPendente;
  }

  /**
   * Looks the customer up by the platform customer id. A new entity is created with the client
   * flag set to 1. The name, document, phone and person type are overwritten on each call, so
   * platform data replaces local edits. A null orders count is stored as 0.
   */
  @Override
  protected Entidade criarAtualizarCliente(OrderDetails order, boolean criticar) throws UnicoMensagemUsuarioException {
    Customer customer = order.customer;
    Entidade entidade = buscarEntidadePorIdIntegracao(customer.id);
    if (entidade == null) {
      entidade = new Entidade();
      entidade.setCliente(1);
    }
    entidade.setTipoPessoa(TipoPessoa.FISICA);
    entidade.setIdIfood(customer.id);
    entidade.setNome(customer.name);
    // The document number is passed through the CPF/CNPJ formatter before it is stored.
    entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(customer.documentNumber));
    Long ordersCountOnMerchant = customer.ordersCountOnMerchant;
    if (ordersCountOnMerchant == null) {
      ordersCountOnMerchant = 0L;
    }
    entidade.setNumeroPedidosIfood(ordersCountOnMerchant);

    // The platform phone number is copied to both the iFood phone field and the general phone
    // field.
    if (customer.phone != null) {
      entidade.setPhoneIfood(customer.phone.number);
      entidade.setTelefone(customer.phone.number);
    }

    // Only orders that carry delivery data replace the entity's address. Takeout and table orders
    // leave the saved address unchanged.
    if (order.delivery != null) {
      DeliveryAddress deliveryAddress = order.delivery.deliveryAddress;
      if (deliveryAddress != null) {
        Endereco endereco = new Endereco();
        endereco.setCep(deliveryAddress.postalCode);
        // Each address part is cut to its field width: 6 for the number, 60 for the street and 50
        // for the complement, reference and neighbourhood.
        endereco.setNumero(Util.substringSePossivel(deliveryAddress.streetNumber, 6));
        endereco.setEndereco(Util.substringSePossivel(deliveryAddress.streetName, 60));
        endereco.setComplemento(Util.substringSePossivel(deliveryAddress.complement, 50));
        endereco.setReferencia(Util.substringSePossivel(deliveryAddress.reference, 50));
        endereco.setBairro(Util.substringSePossivel(deliveryAddress.neighborhood, 50));
        carregarEstadoCidade(deliveryAddress.state, deliveryAddress.city, endereco);
        entidade.setEndereco(endereco);
      }
    }
    // The criticar flag is passed on, so gravarCliente decides how strictly the entity is checked.
    entidade = gravarCliente(entidade, criticar);
    return entidade;
  }

  /**
   * Checks every product the account would use: each non-combo item, each option of every item and
   * each customization of every option. The combo line itself is skipped, but its parts are
   * checked. It returns true when at least one check failed, despite the local variable's name.
   * Example: one item with no external code and no stored record adds a new record to criticas,
   * the count becomes 1, and the result is true, which makes criarContaCliente throw.
   */
  private boolean criticarOrder(OrderDetails order, List<CriticaIntegracaoEvlarix> criticas) throws UnicoMensagemUsuarioException {
    int quantidadeCriticas = 0;
    for (OrderItem item : order.items) {
      if (!item.isCombo()) {
        if (criticarItem(item, order.id, criticas)) {
          quantidadeCriticas++;
        }
      }
      if (!Util.listNullOrEmpty(item.options)) {
        for (OrderOption option : item.options) {
          if (criticarItem(option, order.id, criticas)) {
            quantidadeCriticas++;
          }
          if (!Util.listNullOrEmpty(option.customizations)) {
            for (OrderOption customization : option.customizations) {
              if (criticarItem(customization, order.id, criticas)) {
                quantidadeCriticas++;
              }
            }
          }
        }
      }
    }
    if (quantidadeCriticas > 0) {
      // Only newly created records are in the list, so the logged list can be shorter than the
      // count.
      logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi("") + criticas);
    }
    boolean valido = quantidadeCriticas > 0;
    return valido;
  }

  /**
   * Returns true when the item cannot be used yet. With no external code, it looks for a stored
   * no-code record. With a code that matches no product, it looks for a stored unknown-product
   * record. A stored record makes the item valid only when it is resolved and is never added to
   * the list again. A missing record is created, added to criticas and counts as invalid. An item
   * whose code matches a product is valid.
   */
  private boolean criticarItem(IItem item, String orderId, List<CriticaIntegracaoEvlarix> criticas) throws UnicoMensagemUsuarioException {
    boolean valido = true;
    if (Util.stringNullOrEmpty(item.getExternalCode())) {
      CriticaIntegracaoEvlarixItemSemCodigoPdv itemSemCodigoPdv = CriticaIntegracaoEvlarixItemSemCodigoPdvRN.getInstance().buscar(orderId, tipoIntegracao, item.getId());
      if (itemSemCodigoPdv != null) {
        valido = itemSemCodigoPdv.isSolucionada();
      } else {
        itemSemCodigoPdv = new CriticaIntegracaoEvlarixItemSemCodigoPdv();
        itemSemCodigoPdv.setTipoCritica(TipoCriticaIntegracaoEvlarix.ITEM_SEM_CODIGO_PDV);
        itemSemCodigoPdv.setCodigoPedido(orderId);
        itemSemCodigoPdv.setTipoIntegracao(tipoIntegracao);
        itemSemCodigoPdv.setNomeItemSemCodigoPdv(item.getName());
        itemSemCodigoPdv.setIdItemSemCodigoPdv(item.getId());
        criticas.add(itemSemCodigoPdv);
        valido = false;
      }
    } else {
      Produto produto = ProdutoRN.getInstance().buscarPorCodigo(item.getExternalCode());
      if (produto == null) {
        CriticaIntegracaoEvlarixProdutoInexistente produtoInexistente = CriticaIntegracaoEvlarixProdutoInexistenteRN.getInstance().buscar(orderId, tipoIntegracao, item.getExternalCode());
        if (produtoInexistente != null) {
          valido = produtoInexistente.isSolucionada();
        } else {
          produtoInexistente = new CriticaIntegracaoEvlarixProdutoInexistente();
          produtoInexistente.setTipoCritica(TipoCriticaIntegracaoEvlarix.PRODUTO_INEXISTENTE);
          produtoInexistente.setCodigoPedido(orderId);
          produtoInexistente.setTipoIntegracao(tipoIntegracao);
          produtoInexistente.setNomeProdutoInexistente(item.getName());
          produtoInexistente.setCodigoProdutoInexistente(item.getExternalCode());
          criticas.add(produtoInexistente);
          valido = false;
        }
      }
    }
    boolean invalido = !valido;
    return invalido;
  }

  /**
   * Acts only while the order is pending confirmation. Any Throwable is caught, logged and stored
   * as the order's message, and it is not rethrown. The finally block saves the order and
   * refreshes its view whenever it was loaded. If no record exists, the null order makes the try
   * fail, and nothing is saved.
   */
  @Override
  protected void confirmarPedido(String orderId) throws UnicoMensagemUsuarioException {
    logDebug(CancelaOperacaoAberta.IIiiIiiIIiIi("") + orderId);
    PedidoIfood pedido = null;
    try {
      pedido = PedidoIfoodRN.getInstance().buscarPorOrderId(orderId);
      if (pedido.isPendenteConfirmacao()) {
        // The account is built from the JSON saved by gravarPedidoIfood, not from a fresh fetch.
        OrderDetails orderJson = converterOrderJson(pedido.getJson());
        logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
        // Critique mode is on, so unresolved products, units or client data stop the confirmation
        // with an exception.
        Entidade entidade = criarAtualizarCliente(orderJson, true);
        // The platform confirm comes after the account is built, so a failure while building
        // leaves the order unconfirmed on the platform and still pending here.
        ContaCliente contaCliente = integrarContaCliente(pedido, orderJson, entidade);
        if (pedido.isConfirmadoPorOutroApp()) {
          pedido.setStatus(StatusPedidoIfood.CONFIRMADO);
        } else {
          ifood.confirm(orderId);
          // This status lasts until the platform's confirmation event arrives, which
          // processarEventoV2 turns into CONFIRMADO.
          pedido.setStatus(StatusPedidoIfood.AGUARDANDO_CONFIRMACAO_IFOOD);
        }
        pedido.setMensagemExcecao("");
        // Production and printing run after the status change. If one of them throws, the new
        // status and the error message are both saved in the finally block.
        gerarOrdemProducao(contaCliente);
        imprimirConta(contaCliente, contaCliente.getItens(), contaCliente.getCliente(), false);
        imprimirComprovanteEntrega(contaCliente, false);
      } else {
        // Logged when the order is no longer pending, for example on a repeated confirmation
        // event.
        logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi("") + pedido.getStatus().getDescricao() + CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      }
    } catch (Throwable e) {
      if (pedido != null) {
        pedido.setMensagemExcecao(e.getLocalizedMessage());
      }
      logErro(e);
    } finally {
      if (pedido != null) {
        PedidoIfoodRN.getInstance().alterar(pedido, SESSAO);
        getController().atualizarPedidoView(pedido);
      }
    }
  }

  /**
   * With criticar on, any failing check throws before anything is built. The records found so far
   * stay in the caller's criticas list. Each supported order type fills its own fields, and an
   * unknown orderType throws UnsupportedOperationException. The load calls at the end depend on
   * their order.
   */
  @Override
  protected ContaCliente criarContaCliente(OrderDetails order, Entidade entidade, List<CriticaIntegracaoEvlarix> criticas, boolean criticar) throws UnicoMensagemUsuarioException {
    if (criticar && criticarOrder(order, criticas)) {
      throw new CriticaIntegracaoEvlarixException(CancelaOperacaoAberta.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
    }
    ContaCliente contaCliente = new ContaCliente();
    contaCliente.setTipoIntegracao(tipoIntegracao);
    contaCliente.setNomeIntegracao(tipoIntegracao.getDescricao());
    contaCliente.setOrderIdIntegracao(order.id);
    contaCliente.setOrderNumberIntegracao(order.displayId);
    contaCliente.setHoraAbertura(toSystemDateTime(order.createdAt));
    // The date comes straight from createdAt, while the opening time goes through
    // toSystemDateTime.
    contaCliente.setData(order.createdAt.toLocalDate());
    contaCliente.setObs(order.extraInfo);
    contaCliente.setInicioPreparo(toSystemDateTime(order.preparationStartDateTime));
    if (order.customer.phone != null) {
      contaCliente.setTelefone(order.customer.phone.number);
      contaCliente.setLocalizerIdIfood(order.customer.phone.localizer);
    }
    // The account is built when the order is confirmed, so preparation is recorded as starting
    // now.
    contaCliente.setHoraEmPreparo(DataHoraFactory.getDataHora());
    if (CancelaOperacaoAberta.IIiiIiiIIiIi("").equalsIgnoreCase(order.orderType)) {
      Delivery delivery = order.delivery;
      contaCliente.setTipoPedido(TipoPedidoEvlarix.DELIVERY);
      // Marked as delivered by iFood when the configuration forces it or when deliveredBy matches
      // a fixed value, ignoring case.
      contaCliente.setEntreguePeloIfood(
          todoPedidoSeraEntreguePeloIfood || CertificadoEstacaoPdv.IIiiIiiIIiIi("").equalsIgnoreCase(delivery.deliveredBy));
      contaCliente.setPrevisaoEntrega(toSystemDateTime(delivery.deliveryDateTime));
      DeliveryAddress deliveryAddress = delivery.deliveryAddress;

      contaCliente.setEndereco(deliveryAddress.streetName);
      contaCliente.setEnderecoNumero(deliveryAddress.streetNumber);
      contaCliente.setEnderecoComplemento(deliveryAddress.complement);
      contaCliente.setEnderecoBairro(deliveryAddress.neighborhood);
      contaCliente.setEnderecoReferencia(deliveryAddress.reference);
    } else if (CancelaOperacaoAberta.IIiiIiiIIiIi("").equalsIgnoreCase(order.orderType)) {
      Takeout takeout = order.takeout;
      // Takeout orders keep the DELIVERY type and are told apart by the counter-pickup flag and
      // the pickup time.
      contaCliente.setTipoPedido(TipoPedidoEvlarix.DELIVERY);
      contaCliente.setRetiradaNoBalcao(true);
      contaCliente.setPrevisaoRetirada(toSystemDateTime(takeout.takeoutDateTime));

      if (takeout.mode.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
        contaCliente.setLocalRetirada(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      } else {
        contaCliente.setLocalRetirada(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
      }

    } else if (CancelaOperacaoAberta.IIiiIiiIIiIi("").equalsIgnoreCase(order.orderType)) {
      Indoor indoor = order.indoor;
      contaCliente.setTipoPedido(TipoPedidoEvlarix.MESA);
      // Table orders carry no service fee. The fee is zeroed and the fee-free flag is set.
      contaCliente.setValorTaxaServico(BigDecimal.ZERO);
      contaCliente.setSemTaxaServico(true);

      String localEntrega = indoor.table;
      if (localEntrega.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
        localEntrega = CancelaOperacaoAberta.IIiiIiiIIiIi("");
      }

      // In one indoor mode the table number becomes the account number and the order is served at
      // the table. In the other mode it is collected at the counter, with the table text as the
      // pickup place.
      if (indoor.mode.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
        contaCliente.setNumeroConta(extrairNumeroMesa(indoor.table));
        contaCliente.setLocalEntrega(localEntrega);
        contaCliente.setPrevisaoEntrega(toSystemDateTime(indoor.deliveryDateTime));
      } else {
        contaCliente.setRetiradaNoBalcao(true);
        contaCliente.setLocalRetirada(localEntrega);
        contaCliente.setPrevisaoRetirada(toSystemDateTime(indoor.deliveryDateTime));
      }
    } else {
      throw new UnsupportedOperationException(CancelaOperacaoAberta.IIiiIiiIIiIi("") + order.orderType + CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
    }

    // For scheduled orders the delivery window is copied. The schedule status depends on whether
    // scheduled orders go to production.
    if (CancelaOperacaoAberta.IIiiIiiIIiIi("").equalsIgnoreCase(order.orderTiming)) {
      Schedule schedule = order.schedule;
      LocalDateTime inicio = toSystemDateTime(schedule.deliveryDateTimeStart);
      LocalDateTime fim = toSystemDateTime(schedule.deliveryDateTimeEnd);
      contaCliente.setInicioAgendamento(inicio);
      contaCliente.setFimAgendamento(fim);
      contaCliente.setStatusAgendamento(produzirPedidosAgendados ? StatusAgendamentoPedido.AGENDADO_COM_PRODUCAO : StatusAgendamentoPedido.AGENDADO_SEM_PRODUCAO);
    }
    Total total = order.total;
    // These fees must be set before carregarVouchers runs, because a restaurant-funded delivery
    // voucher subtracts from valorEntrega.
    contaCliente.setValorEntrega(BigDecimal.valueOf(total.deliveryFee));
    contaCliente.setValorAcrescimo(BigDecimal.valueOf(total.additionalFees));

    carregarPagamentos(contaCliente, order.payments);
    // Vouchers have to load before items, because carregarItens and explodirItensCombo read item
    // and combo discounts from contaCliente.getVouchers().
    carregarVouchers(contaCliente, order.benefits);
    carregarTaxasAdicionais(contaCliente, order.additionalFees);
    carregarItens(order, contaCliente, criticar);

    carregarClienteConta(contaCliente, entidade);
    // Totals are computed last, over every payment, voucher, fee and item loaded above.
    calcularTotaisConta(contaCliente);
    return contaCliente;
  }

  /**
   * A null or empty list leaves the account's fee list as it was. Otherwise the list is replaced
   * with one entry per platform fee.
   */
  private void carregarTaxasAdicionais(ContaCliente cc, List<AdditionalFee> additionalFees) {
    if (Util.listNullOrEmpty(additionalFees)) {
      return;
    }
    cc.setTaxasAdicionais(new ArrayList<>(additionalFees.size()));
    for (AdditionalFee taxa : additionalFees) {
      TaxaAdicionalEvlarix taxaAdicional = new TaxaAdicionalEvlarix();
      taxaAdicional.setDescricao(taxa.description);
      taxaAdicional.setValor(BigDecimal.valueOf(taxa.value));
      cc.getTaxasAdicionais().add(taxaAdicional);
    }
  }

  /**
   * Each combo is split into one account item per part. Other items become a single account item
   * each. Once all items exist, the net value of every item, combo parts included, is set to its
   * total minus its promotional discount.
   */
  private void carregarItens(OrderDetails order, ContaCliente contaCliente, boolean criticar) throws UnicoMensagemUsuarioException {
    for (OrderItem cartItem : order.items) {
      if(cartItem.isCombo()) {
        contaCliente.getItens().addAll(explodirItensCombo(order, cartItem, contaCliente, criticar));
        continue;
      }
      Produto produto = getProdutoDoItem(cartItem, order.id, criticar);
      ContaClienteItem itemConta = criarItemConta(order, produto, cartItem.name, cartItem.unit, criticar);
      itemConta.setQuantidade(BigDecimal.valueOf(cartItem.quantity));
      // Rounded with HALF_EVEN to the product's decimals. For example, 12.345 with 2 decimals
      // becomes 12.34 and 12.355 becomes 12.36.
      itemConta.setPrecoUnitario(BigDecimal.valueOf(cartItem.unitPrice).setScale(produto.getCasasDecimais(), RoundingMode.HALF_EVEN));
      // A restaurant-funded voucher aimed at this item's index becomes a manual promotional
      // discount on it.
      BigDecimal descontoItemVoucher = getDescontoItemVoucher(contaCliente.getVouchers(), cartItem.index);
      if(!Util.bigDecimalNullOrZero(descontoItemVoucher)) {
        itemConta.setDescontoManual(true);
        itemConta.setDescontoPromocao(descontoItemVoucher);
      }
      carregarObservacoes(itemConta, cartItem.observations);
      if (cartItem.unitPrice.equals(0d)) { // Item de pizza
        // Example: totalPrice 90.0 for quantity 2 gives 45.0. carregarSaboresPizza then sets the
        // unit price to the sum of the flavour option prices.
        BigDecimal preco = BigDecimal.valueOf(cartItem.totalPrice / cartItem.quantity.doubleValue());
        itemConta.setPrecoUnitario(preco);
        carregarSaboresPizza(itemConta, cartItem.options, order.id, criticar);
      } else {
        carregarOpcionais(itemConta, cartItem.options, order.id, criticar);
      }
      // The total is computed only after the options or flavours are attached, so ContaClienteRN
      // can include them.
      itemConta.setValorTotal(ContaClienteRN.getInstance().getValorTotalItem(itemConta));
      contaCliente.getItens().add(itemConta);
    }
    contaCliente.getItens().forEach(item -> item.setValorLiquido(item.getValorTotal().subtract(item.getDescontoPromocao())));
  }

  /**
   * Copies the identity and pricing rules from the resolved product. The name has its accents
   * removed. Truncation is used when the product's IAT is TRUNCAMENTO. The unit lookup throws on
   * an unknown unit only when criticar is true.
   */
  private ContaClienteItem criarItemConta(OrderDetails order,Produto produto, String nome, String unidade, boolean criticar) throws UnicoMensagemUsuarioException {
    ContaClienteItem itemConta = new ContaClienteItem();
    itemConta.setTipoIntegracao(tipoIntegracao);
    itemConta.setOrderIdIntegracao(order.id);
    itemConta.setIdProduto(produto.getId());
    itemConta.setCodigoProdutoDigitado(produto.getCodigo());
    itemConta.setCodigoProduto(produto.getCodigo());
    itemConta.setNomeProduto(Util.removerAcentosPdv(nome));
    itemConta.setDecimaisPreco(produto.getCasasDecimais());
    itemConta.setTruncarPreco(produto.getIat() == IAT.TRUNCAMENTO);
    itemConta.setUnidade(getUnidadeMedida(unidade, criticar));
    itemConta.setConfirmado(true);
    return itemConta;
  }

  /**
   * An empty or null observation leaves the item's observations unchanged. Otherwise they are
   * replaced by a list holding that single text.
   */
  private void carregarObservacoes(ContaClienteItem itemConta, String observations) {
    if(Util.stringNullOrEmpty(observations)) {
      return;
    }
    ContaClienteItemObs obs = new ContaClienteItemObs();
    obs.setObs(observations);
    List<ContaClienteItemObs> observacoes = new ArrayList<>();
    observacoes.add(obs);
    itemConta.setObservacoes(observacoes);
  }

  /**
   * Each combo option becomes its own account item, and the combo's observations are repeated on
   * every part. Quantity is the option quantity times the combo quantity, for example 2 × 3 = 6.
   * The unit price is option.price divided by option.quantity, for example 10.0 / 2 = 5.00. An
   * option quantity of 0 turns that division into Infinity or NaN, and BigDecimal.valueOf then
   * throws NumberFormatException. Finally the combo's voucher discount is spread over the parts.
   */
  private List<ContaClienteItem> explodirItensCombo(OrderDetails order, OrderItem combo, ContaCliente contaCliente, boolean criticar) throws UnicoMensagemUsuarioException {
    List<ContaClienteItem> contaItensCombo = new ArrayList<>();
    if (!Util.listNullOrEmpty(combo.options)) {
      for (OrderOption option : combo.options) {
        Produto produto = getProdutoDoItem(option, order.id, criticar);
        ContaClienteItem itemConta = criarItemConta(order, produto, option.name, option.unit, criticar);
        itemConta.setQuantidade(BigDecimal.valueOf(option.quantity * combo.quantity.doubleValue()));
        itemConta.setPrecoUnitario(BigDecimal.valueOf(option.price / option.quantity).setScale(produto.getCasasDecimais(), RoundingMode.HALF_EVEN));
        carregarObservacoes(itemConta, combo.observations);
        if (!Util.listNullOrEmpty(option.customizations)) {
          List<ContaClienteItemOpcional> opcionais = new ArrayList<>();
          for (OrderOption customization : option.customizations) {
            Produto produtoOpcional = getProdutoDoItem(customization, order.id, criticar);
            opcionais.add(orderOption2Opcional(customization, produtoOpcional));
          }
          itemConta.setOpcionaisTipoCom(opcionais);
        }
        // A part with no price gets the catalogue sale price as its gift price, so its value can
        // still be recorded.
        if(Util.bigDecimalNullOrZero(itemConta.getPrecoUnitario())) {
          itemConta.setPrecoUnitarioBrinde(getPrecoVendaProduto(produto, contaCliente));
        }

        itemConta.setValorTotal(ContaClienteRN.getInstance().getValorTotalItem(itemConta));
        contaItensCombo.add(itemConta);
      }
    }
    BigDecimal descontoVoucherCombo = getDescontoItemVoucher(contaCliente.getVouchers(), combo.index);
    ratearDescontoVoucherCombo(contaItensCombo, descontoVoucherCombo);
    return contaItensCombo;
  }

  /**
   * A product with no id, such as the one getProdutoDoItem creates when no match is found, gets
   * zero. Otherwise the price is looked up for the session's branch, the product and the account's
   * price list (pauta). A missing price is also zero.
   */
  private BigDecimal getPrecoVendaProduto(Produto produto, ContaCliente contaCliente) {
    if(Util.longNullOuZero(produto.getId())) {
      return BigDecimal.ZERO;
    }
    ProdutoPreco preco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(SESSAO.getFilial(), produto.getId(), contaCliente.getPauta()));
    if(preco == null || preco.getPreco() == null) {
      return BigDecimal.ZERO;
    }
    return preco.getPreco().setScale(produto.getCasasDecimais(), RoundingMode.HALF_EVEN);
  }

  /**
   * Splits a combo discount across the parts whose total is above zero, so free parts get nothing.
   * Each share is rounded to 2 decimals, and the last part takes what is left. Example: 10.00 over
   * parts of 30 and 70 gives 3.00 and then 7.00. Over three parts of 10 each it gives 3.33, 3.33
   * and 3.34.
   */
  private void ratearDescontoVoucherCombo(List<ContaClienteItem> itens, BigDecimal descontoVoucherCombo) {
    if(Util.bigDecimalNullOrZero(descontoVoucherCombo)) {
      return;
    }
    List<ContaClienteItem> itensComValor = itens.stream().filter(i -> i.getValorTotal().signum() > 0).collect(Collectors.toList());
    if(Util.listNullOrEmpty(itensComValor)) {
      return;
    }
    BigDecimal valorItensCombo = itensComValor.stream().map(ItemConsumo::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
    if(Util.bigDecimalNullOrZero(valorItensCombo)) {
      return;
    }
    // O ultimo item recebe o saldo restante do desconto
    BigDecimal descontoUsado = descontoVoucherCombo;
    for(int index = 0; index < itensComValor.size(); index ++) {
      ContaClienteItem item = itensComValor.get(index);
      BigDecimal desconto = index == (itensComValor.size() - 1) ?  descontoUsado : descontoVoucherCombo.multiply(item.getValorTotal()).divide(valorItensCombo, 2, RoundingMode.HALF_EVEN);
      descontoUsado = descontoUsado.subtract(desconto);
      // A share that rounds to zero is skipped, so that item is not marked as a manual discount.
      if(Util.bigDecimalNullOrZero(desconto)) {
        continue;
      }
      item.setDescontoManual(true);
      item.setDescontoPromocao(desconto);
    }
  }

  /**
   * Options whose product is not marked optional become flavour combinations, with the fraction
   * removed from the name. Their prices are summed into the item's unit price. Options whose
   * product is optional become extras and are not counted in that sum.
   */
  private void carregarSaboresPizza(ContaClienteItem itemConta, List<OrderOption> options, String orderId, boolean criticar) throws UnicoMensagemUsuarioException {
    BigDecimal valorTotal = BigDecimal.ZERO;
    for (OrderOption option : options) {
      Produto produto = getProdutoDoItem(option, orderId, criticar);
      if (!produto.isOpcional()) {
        String nome = removerFracaoNomePizza(option.name);
        ContaClienteItemCombinacao combinacao = new ContaClienteItemCombinacao();
        combinacao.setIdProduto(produto.getId());
        combinacao.setCodigoProduto(produto.getCodigo());
        // intValue drops any fractional part of the option quantity.
        combinacao.setQtd(option.quantity.intValue());
        combinacao.setNome(nome);
        itemConta.getCombinados().add(combinacao);
        valorTotal = valorTotal.add(BigDecimal.valueOf(option.price));
      } else { // Produto Opcional
        ContaClienteItemOpcional itemOpcional= orderOption2Opcional(option, produto);
        itemConta.getOpcionaisTipoCom().add(itemOpcional);
      }
    }
    itemConta.setPrecoUnitario(valorTotal);
  }

  /**
   * Replaces the item's extras with one extra per option. Every option goes through product
   * lookup, so with criticar on, an unresolved option throws here.
   */
  private void carregarOpcionais(ContaClienteItem itemConta, List<OrderOption> options, String orderId, boolean criticar) throws UnicoMensagemUsuarioException {
    List<ContaClienteItemOpcional> opcionais = new ArrayList<>();
    for (OrderOption option : options) {
      ContaClienteItemOpcional itemOpcional= orderOption2Opcional(option, getProdutoDoItem(option, orderId, criticar));
      opcionais.add(itemOpcional);
    }
    itemConta.setOpcionaisTipoCom(opcionais);
  }

  /**
   * Every extra built here is the "with" kind. The price comes from the option's unit price and
   * the portion from the product.
   */
  private ContaClienteItemOpcional orderOption2Opcional(OrderOption option, Produto produto) {
    ContaClienteItemOpcional itemOpcional = new ContaClienteItemOpcional();
    itemOpcional.setComSem(EnumComSem.COM);
    itemOpcional.setIdOpcional(produto.getId());
    itemOpcional.setNome(option.name);
    itemOpcional.setQuantidade(BigDecimal.valueOf(option.quantity));
    itemOpcional.setPorcao(produto.getPorcaoOpcional());
    itemOpcional.setValor(BigDecimal.valueOf(option.unitPrice));
    return itemOpcional;
  }

  /**
   * Returns the value of the first voucher that is funded by the restaurant, is aimed at an item,
   * and has a target id equal to the index as text. For example, index 3 matches idDestino "3".
   * Platform-funded vouchers never match. With no match the result is zero.
   */
  private BigDecimal getDescontoItemVoucher(List<VoucherPedidoEvlarix> vouchers, Integer index) {
    BigDecimal desconto = BigDecimal.ZERO;
    String idItem = String.valueOf(index);
    for (VoucherPedidoEvlarix voucher : vouchers) {
      if(voucher.getSubsidio().equals(SubsidioVoucherEvlarix.RESTAURANTE) && voucher.getDestino().equals(DestinoVoucherEvlarix.ITEM) && voucher.getIdDestino().equals(idItem)){
        return voucher.getValor();
      }
    }
    return desconto;
  }

  /**
   * Two groups of platform unit spellings are mapped to fixed local unit codes, ignoring case. Any
   * other spelling is looked up as given. A unit that is not found throws only when exigirUnidade
   * is true, and otherwise the method returns null.
   */
  private Unidademedida getUnidadeMedida(String siglaUnidade, boolean exigirUnidade) throws UnicoMensagemUsuarioException {
    Unidademedida um;
    if (CertificadoEstacaoPdv.IIiiIiiIIiIi("").equalsIgnoreCase(siglaUnidade) || CancelaOperacaoAberta.IIiiIiiIIiIi("").equalsIgnoreCase(siglaUnidade)) {
      um = UnidademedidaRN.getInstance().buscarPorCodigo(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
    } else if (CancelaOperacaoAberta.IIiiIiiIIiIi("").equalsIgnoreCase(siglaUnidade)) {
      um = UnidademedidaRN.getInstance().buscarPorCodigo(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
    }else {
      um = UnidademedidaRN.getInstance().buscarPorCodigo(siglaUnidade);
    }
    if (um == null && exigirUnidade) {
      throw new UnicoMensagemUsuarioException(CancelaOperacaoAberta.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi("") + siglaUnidade);
    }
    return um;
  }

  /**
   * Copies the prepaid and pending amounts. Then each payment method is turned into a payment
   * entry and added to the per-type totals.
   */
  private void carregarPagamentos(ContaCliente contaCliente, Payments payments) {
    contaCliente.setValorPrepago(BigDecimal.valueOf(payments.prepaid));
    contaCliente.setValorPendente(BigDecimal.valueOf(payments.pending));
    contaCliente.setPagamentos(new ArrayList<>(payments.methods.size()));
    for (Method method : payments.methods) {
      BigDecimal valor = BigDecimal.valueOf(method.value);
      PagamentoPedidoEvlarix pagamentoPedido = new PagamentoPedidoEvlarix();
      pagamentoPedido.setValor(valor);
      // The entry counts as prepaid when the method type matches a fixed value, ignoring case.
      pagamentoPedido.setPrepago(CancelaOperacaoAberta.IIiiIiiIIiIi("").equalsIgnoreCase(method.type));
      String nomeMetodoPagamento = getNomeMetodoPagamento(method.method);
      String bandeira = "";
      // The card brand takes priority over the wallet name. The display name joins the mapped
      // method name with whichever of the two is present, leaving out empty parts.
      if (method.card != null && !Util.stringNullOrEmpty(method.card.brand)) {
        bandeira = method.card.brand;
      } else if(method.wallet != null && ! Util.stringNullOrEmpty(method.wallet.name)) {
        bandeira = method.wallet.name;
      }
      pagamentoPedido.setNomeMetodo(Util.joinSemVazios(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), nomeMetodoPagamento, bandeira));
      pagamentoPedido.setOrderIdIntegracao(contaCliente.getOrderIdIntegracao());
      contaCliente.getPagamentos().add(pagamentoPedido);
      // Change is the cash handed over minus this payment's value. For example, changeFor 50.00 on
      // a 42.50 payment gives 7.50. With several cash methods, the last one sets the value.
      if (method.cash != null && method.cash.changeFor != null) {
        BigDecimal valorTroco = BigDecimal.valueOf(method.cash.changeFor);
        if(!Util.bigDecimalNullOrZero(valorTroco)) {
          contaCliente.setValorTroco(valorTroco.subtract(valor));
        }
      }
      somarPagamentoCombinadoInterno(contaCliente, method.method, pagamentoPedido.getValor());
    }
  }

  /**
   * Adds the value to one bucket chosen by the method code. One code goes to money, two codes to
   * card, one to Pix and one to digital wallet. Any other code goes to outros.
   */
  private static void somarPagamentoCombinadoInterno(ContaCliente contaCliente, String nome, BigDecimal valor ) {
    if (nome.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
      contaCliente.setValorDinheiro(contaCliente.getValorDinheiro().add(valor));
    } else if (nome.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi("")) || nome.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
      contaCliente.setValorCartao(contaCliente.getValorCartao().add(valor));
    } else if (nome.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
      contaCliente.setValorPix(contaCliente.getValorPix().add(valor));
    } else if (nome.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
      contaCliente.setValorCarteiraDigital(contaCliente.getValorCarteiraDigital().add(valor));
    } else {
      contaCliente.setValorOutros(contaCliente.getValorOutros().add(valor));
    }
  }

  /**
   * Maps platform method codes to display names, and the first match wins. An unmatched code
   * returns a fixed default name.
   */
  private static String getNomeMetodoPagamento(String nome) {
    if (nome.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
      return CancelaOperacaoAberta.IIiiIiiIIiIi("");
    } else if (nome.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
      return CertificadoEstacaoPdv.IIiiIiiIIiIi("");
    } else if (nome.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
      return CancelaOperacaoAberta.IIiiIiiIIiIi("");
    } else if (nome.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
      return CertificadoEstacaoPdv.IIiiIiiIIiIi("");
    } else if (nome.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
      return CancelaOperacaoAberta.IIiiIiiIIiIi("");
    } else if (nome.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
      return CertificadoEstacaoPdv.IIiiIiiIIiIi("");
    } else if (nome.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
      return CancelaOperacaoAberta.IIiiIiiIIiIi("");
    } else if (nome.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
      return CertificadoEstacaoPdv.IIiiIiiIIiIi("");
    } else if (nome.equals(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
      return CancelaOperacaoAberta.IIiiIiiIIiIi("");
    }
    return CertificadoEstacaoPdv.IIiiIiiIIiIi("");
  }

  /**
   * The voucher list is reset first, so carregarItens gets at least an empty list. A benefit
   * target that cannot be mapped throws. Each sponsorship value above zero becomes its own
   * voucher. The sponsor name decides who funds it, and an unknown name throws.
   */
  private void carregarVouchers(ContaCliente contaCliente, List<Benefit> benefits) throws UnicoMensagemUsuarioException {
    contaCliente.setVouchers(new ArrayList<>());
    if(Util.listNullOrEmpty(benefits)) {
      return;
    }
    DestinoVoucherEvlarix destinoVoucher;
    for (Benefit beneficio : benefits) {
      if(beneficio.target.equalsIgnoreCase(CancelaOperacaoAberta.IIiiIiiIIiIi(""))){
        destinoVoucher = DestinoVoucherEvlarix.SUBTOTAL;
      }else if(beneficio.target.equalsIgnoreCase(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))){
        destinoVoucher = DestinoVoucherEvlarix.ENTREGA;
      }else if(beneficio.target.equalsIgnoreCase(CancelaOperacaoAberta.IIiiIiiIIiIi("")) || beneficio.target.equalsIgnoreCase(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))){
        destinoVoucher = DestinoVoucherEvlarix.ITEM;
      }else {
        throw new UnicoMensagemUsuarioException(CancelaOperacaoAberta.IIiiIiiIIiIi(""),CertificadoEstacaoPdv.IIiiIiiIIiIi("") +beneficio.target);
      }
      String idDestino = beneficio.targetId;
      ContaCliente contaClienteVoucher = contaCliente;
      // A benefit can be funded by several sponsors, and each one becomes a separate voucher
      // entry.
      for(SponsorshipValue sponsorshipValue : beneficio.sponsorshipValues) {
        BigDecimal valorBeneficio = BigDecimal.valueOf(sponsorshipValue.value);
        if(Util.bigDecimalNullOrZero(valorBeneficio)) {
          continue;
        }
        VoucherPedidoEvlarix voucherPedido = new VoucherPedidoEvlarix();
        voucherPedido.setValor(valorBeneficio);
        voucherPedido.setDestino(destinoVoucher);
        voucherPedido.setIdDestino(idDestino);
        voucherPedido.setNome(sponsorshipValue.description);
        voucherPedido.setOrderIdIntegracao(contaCliente.getOrderIdIntegracao());
        if(CancelaOperacaoAberta.IIiiIiiIIiIi("").equalsIgnoreCase(sponsorshipValue.name)) {
          voucherPedido.setSubsidio(SubsidioVoucherEvlarix.IFOOD);
        } else if(CancelaOperacaoAberta.IIiiIiiIIiIi("").equalsIgnoreCase(sponsorshipValue.name)) {
          voucherPedido.setSubsidio(SubsidioVoucherEvlarix.RESTAURANTE);
          // A restaurant-funded discount changes the account directly. A subtotal voucher adds to
          // the account discount. A delivery voucher lowers the delivery fee: 8.00 with 3.00
          // funded gives 5.00.
          if(voucherPedido.getDestino() == DestinoVoucherEvlarix.SUBTOTAL) {
            contaCliente.setDesconto(contaClienteVoucher.getDesconto().add(valorBeneficio));
          }else if(voucherPedido.getDestino() == DestinoVoucherEvlarix.ENTREGA) {
            contaCliente.setValorEntrega(contaClienteVoucher.getValorEntrega().subtract(valorBeneficio));
          }else if(voucherPedido.getDestino() == DestinoVoucherEvlarix.ITEM ) {
            // Desconto de item e aplicado ao carregar os itens da conta
          }else {
            throw new UnicoMensagemUsuarioException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""),CancelaOperacaoAberta.IIiiIiiIIiIi("")+voucherPedido.getDestino().getDescricao());
          }
        } else if(CertificadoEstacaoPdv.IIiiIiiIIiIi("").equalsIgnoreCase(sponsorshipValue.name)) {
          voucherPedido.setSubsidio(SubsidioVoucherEvlarix.PARCEIRO_EXTERNO);
        } else {
          throw new UnicoMensagemUsuarioException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""),CancelaOperacaoAberta.IIiiIiiIIiIi("")+sponsorshipValue.name);
        }
        contaClienteVoucher.getVouchers().add(voucherPedido);
      }
    }
  }

  /**
   * Resolves the product through the stored critique records. When nothing is found and criticar
   * is true, it throws, with a different message for a missing code than for an unknown code.
   * Otherwise it returns a new Produto with only its code set and no id, which
   * getPrecoVendaProduto recognises and prices at zero.
   */
  private Produto getProdutoDoItem(IItem orderItem, String orderId, boolean criticar) throws UnicoMensagemUsuarioException {
    Produto produto = buscarProdutoConsiderandoCritica(orderItem, orderId);
    if (produto == null) {
      if (criticar) {
        if (Util.stringNullOrEmpty(orderItem.getExternalCode())) {
          throw new UnicoMensagemUsuarioException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi("") + orderItem.getName() + CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
        } else {
          throw new UnicoMensagemUsuarioException(CancelaOperacaoAberta.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi("") + orderItem.getExternalCode() + CancelaOperacaoAberta.IIiiIiiIIiIi(""));
        }
      }
      produto = new Produto();
      produto.setCodigo(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
    }
    return produto;
  }

  /**
   * Never creates records, unlike criticarItem. An item without an external code is resolved only
   * through a resolved no-code record. An item with a code is looked up directly and, if unknown,
   * through a resolved unknown-product record's replacement code. Anything unresolved returns
   * null.
   */
  private Produto buscarProdutoConsiderandoCritica(IItem orderItem, String orderId) {
    Produto produto = null;
    if (Util.stringNullOrEmpty(orderItem.getExternalCode())) {
      logDebug(CancelaOperacaoAberta.IIiiIiiIIiIi("") + orderItem.getId() + CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
      CriticaIntegracaoEvlarixItemSemCodigoPdv itemSemCodigoPdvCritica = CriticaIntegracaoEvlarixItemSemCodigoPdvRN.getInstance().buscar(orderId, tipoIntegracao, orderItem.getId());
      if (itemSemCodigoPdvCritica != null && itemSemCodigoPdvCritica.isSolucionada()) {
        logDebug(CancelaOperacaoAberta.IIiiIiiIIiIi("") + itemSemCodigoPdvCritica.getSolucaoItemSemCodigoPdv() + CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
        produto = ProdutoRN.getInstance().buscarPorCodigo(itemSemCodigoPdvCritica.getSolucaoItemSemCodigoPdv());
      } else { // Tratando para o item ficar pendente
        logDebug(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      }
    } else {
      produto = ProdutoRN.getInstance().buscarPorCodigo(orderItem.getExternalCode());
      if (produto == null) {
        logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi("") + orderItem.getExternalCode() + CancelaOperacaoAberta.IIiiIiiIIiIi(""));
        CriticaIntegracaoEvlarixProdutoInexistente produtoInexistenteCritica = CriticaIntegracaoEvlarixProdutoInexistenteRN.getInstance().buscar(orderId, tipoIntegracao, orderItem.getExternalCode());
        if (produtoInexistenteCritica != null && produtoInexistenteCritica.isSolucionada()) {
          logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi("") + produtoInexistenteCritica.getCodigoProdutoSolucao() + CancelaOperacaoAberta.IIiiIiiIIiIi(""));
          produto = ProdutoRN.getInstance().buscarPorCodigo(produtoInexistenteCritica.getCodigoProdutoSolucao());
        } else { // Tratando para o item ficar pendente
          logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
        }
      }
    }
    return produto;
  }

  /**
   * An order already awaiting cancellation or already cancelled is refused with a user message.
   * Like any other error here, that message is caught, stored on the order and logged, and not
   * rethrown. On success the order waits for the platform's cancellation event, which
   * cancelarPedidoNoPdv handles. The finally block saves the order whenever it was loaded.
   */
  @Override
  protected void cancelarPedidoNaPlataforma(String orderId, MotivoCancelamento motivo) throws UnicoMensagemUsuarioException {
    logDebug(CancelaOperacaoAberta.IIiiIiiIIiIi("") + orderId);
    PedidoIfood pedido = null;
    try {
      pedido = PedidoIfoodRN.getInstance().buscarPorOrderId(orderId);
      if (pedido.getStatus().equals(StatusPedidoIfood.AGUARDANDO_CANCELAMENTO_IFOOD)) {
        throw new UnicoMensagemUsuarioException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""),CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      }else if (pedido.getStatus().equals(StatusPedidoIfood.CANCELADO)) {
        throw new UnicoMensagemUsuarioException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""),CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      }
      ifood.requestCancellation(pedido.getOrderId(), motivo.getCodigo(), motivo.getDescricao());
      pedido.setStatus(StatusPedidoIfood.AGUARDANDO_CANCELAMENTO_IFOOD);
      pedido.setMensagemExcecao("");
    } catch (Throwable e) {
      if (pedido != null) {
        pedido.setMensagemExcecao(e.getLocalizedMessage());
      }
      logErro(e);
    } finally {
      if (pedido != null) {
        PedidoIfoodRN.getInstance().alterar(pedido, SESSAO);
        getController().atualizarPedidoView(pedido);
      }
    }
  }

  /**
   * The status is set to CANCELADO and the reason stored before the account is cancelled. If
   * cancelling the account fails, the order stays CANCELADO and the reason is replaced by the
   * error text without its code. An unknown orderId is ignored.
   */
  private void cancelarPedidoNoPdv(String orderId, String metaData) throws UnicoMensagemUsuarioException {
    logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi("") + orderId);
    PedidoIfood pedido = PedidoIfoodRN.getInstance().buscarPorOrderId(orderId);
    if (pedido != null) {
      String motivo = extrairMotivoCancelamento(metaData);
      pedido.setMensagemExcecao(motivo);
      pedido.setStatus(StatusPedidoIfood.CANCELADO);
      try {
        cancelarConta(pedido.getOrderId());
      } catch (UnicoMensagemUsuarioException e) {
        logErro(e);
        pedido.setMensagemExcecao(e.getMensagemSemCodigo());
      } finally {
        PedidoIfoodRN.getInstance().alterar(pedido, SESSAO);
        getController().atualizarPedidoView(pedido);
      }
    }
  }

  /**
   * Starts from a fixed default text. When the JSON has the expected key, the reason becomes the
   * code joined with an optional description, leaving out empty parts. Malformed JSON is logged
   * and the default is returned.
   */
  private String extrairMotivoCancelamento(String metaData) {
    String motivo = CancelaOperacaoAberta.IIiiIiiIIiIi("");
    if (!Util.stringNullOrEmpty(metaData)) {
      try {
        JSONObject json = new JSONObject(metaData);
        if (json.has(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
          String codigo = json.getString(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
          String descricao = "";
          if (json.has(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))) {
            descricao = json.getString(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
          }
          motivo = Util.joinSemVazios(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), codigo, descricao);
        }
      } catch (JSONException e) {
        logErro(e);
      }
    }
    return motivo;
  }

  /**
   * The finally block saves the new status even when a call on the account fails. The exception
   * still reaches processarEventosNaBase, which stops and leaves the event unmarked, so it is
   * processed again next cycle. With no linked account hash, only the status changes.
   */
  private void despacharPedido(String orderId) throws UnicoMensagemUsuarioException {
    logDebug(CancelaOperacaoAberta.IIiiIiiIIiIi("") + orderId);
    PedidoIfood pedido = PedidoIfoodRN.getInstance().buscarPorOrderId(orderId);
    if (pedido != null) {
      try {
        pedido.setStatus(StatusPedidoIfood.DESPACHADO);
        pedido.setMensagemExcecao("");
        UUID hashContaCliente = pedido.getHashContaCliente();
        if (hashContaCliente != null) {
          PC.getClientEvlarix().pedidoConcluirTodasOrdensProducao(hashContaCliente);
          PC.getClientEvlarix().pedidoEmEntrega(hashContaCliente, 0L);
        }
        logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
      } finally {
        PedidoIfoodRN.getInstance().alterar(pedido, SESSAO);
        getController().recarregarTodaView();
      }
    }
  }

  /**
   * Production orders are concluded only when the linked account is not already PRONTO, so an
   * account the PDV finished itself is left alone.
   */
  private void retirarPedido(String orderId) throws UnicoMensagemUsuarioException {
    logDebug(CancelaOperacaoAberta.IIiiIiiIIiIi("") + orderId);
    PedidoIfood pedido = PedidoIfoodRN.getInstance().buscarPorOrderId(orderId);
    if (pedido != null) {
      try {
        pedido.setStatus(StatusPedidoIfood.PRONTO_PARA_RETIRAR);
        pedido.setMensagemExcecao("");
        if (pedido.getHashContaCliente() != null) {
          ContaCliente contaCliente = PC.getClientEvlarix().buscarContaPorHash(pedido.getHashContaCliente());
          if (contaCliente != null && contaCliente.getSituacao() != SituacaoEvlarix.PRONTO) {
            PC.getClientEvlarix().pedidoConcluirTodasOrdensProducao(contaCliente.getHash());
          }
        }
        logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
      } finally {
        PedidoIfoodRN.getInstance().alterar(pedido, SESSAO);
        getController().recarregarTodaView();
      }
    }
  }

  /**
   * Only the local status changes. No account or platform call is made.
   */
  private void concluirPedido(String orderId) throws UnicoMensagemUsuarioException {
    logDebug(CancelaOperacaoAberta.IIiiIiiIIiIi("") + orderId);
    PedidoIfood pedido = PedidoIfoodRN.getInstance().buscarPorOrderId(orderId);
    if (pedido != null) {
      try {
        pedido.setStatus(StatusPedidoIfood.CONCLUIDO);
        pedido.setMensagemExcecao("");
        logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
      } finally {
        PedidoIfoodRN.getInstance().alterar(pedido, SESSAO);
        getController().recarregarTodaView();
      }
    }
  }

  /**
   * Does nothing when the metadata yields no location or the order has no linked account.
   * Otherwise the location is set on the account and the order's details view is reloaded.
   */
  private void capturarNumeroVaga(String orderId, String metaData) {
    logDebug(CancelaOperacaoAberta.IIiiIiiIIiIi("") + orderId);
    String orderDueLocation = ifood.getNumeroVagaMetaData(metaData);
    if (!Util.stringNullOrEmpty(orderDueLocation)) {
      PedidoIfood pedido = PedidoIfoodRN.getInstance().buscarPorOrderId(orderId);
      if (pedido != null && pedido.getHashContaCliente() != null) {
        PC.getClientEvlarix().setNumeroVagaParaRetirada(orderDueLocation, pedido.getHashContaCliente());
        getController().carregarDetalhesPedido(pedido);
      }
    }
  }

  /**
   * After a fixed text replacement, the first token is skipped and the second is read as a long.
   * For example, tokens "word 12" give 12. A missing or non-numeric second token raises
   * NoSuchElementException, which also covers InputMismatchException, and that becomes a user
   * message.
   */
  private static Long extrairNumeroMesa(String localEntrega) throws UnicoMensagemUsuarioException {
    localEntrega = localEntrega.replace(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""));
    try (Scanner scanner = new Scanner(localEntrega)) {
      scanner.next();
      return scanner.nextLong();
    } catch (NoSuchElementException | IllegalStateException e) {
      throw new UnicoMensagemUsuarioException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi("") + localEntrega);
    }
  }

  /**
   * Each interruption method passes the call through and turns request failures into the user
   * exception type that callers already handle.
   */
  public void postInterruption(String reason, LocalDateTime start, LocalDateTime end) throws UnicoMensagemUsuarioException {
    try {
      ifood.postInterruption(reason, start, end);
    } catch (EvlarixIntegracaoRequestException e) {
      throw e.toUnicoMensagemUsuarioException();
    }
  }

  public List<Interruption> interruptions() throws UnicoMensagemUsuarioException {
    try {
      return ifood.interruptions();
    } catch (EvlarixIntegracaoRequestException e) {
      throw e.toUnicoMensagemUsuarioException();
    }
  }

  public void deleteInterruption(String id) throws UnicoMensagemUsuarioException {
    try {
      ifood.deleteInterruption(id);
    } catch (EvlarixIntegracaoRequestException e) {
      throw e.toUnicoMensagemUsuarioException();
    }
  }

  /**
   * Seconds left equal the preparation start plus 360 seconds minus now. With a start of 12:00:00
   * and a current time of 12:04:00 the result is 120, and once the window has passed it goes
   * negative. The result is zero when the order is not pending or has no preparation start.
   */
  @Override
  public long getTempoRestanteParaConfirmarSegundos(PedidoIfood pedido) {
    boolean pendente = pedido.isPendenteConfirmacao();
    if (pedido.getDataInicioPreparo() != null && pendente) { // Para não contar nos demais status
      return Duration.between(DataHoraFactory.getDataHora(), pedido.getDataInicioPreparo().plusSeconds(360L)).getSeconds();
    } else {
      return 0L;
    }
  }

  /**
   * Ignores accounts of other integrations and accounts with no order id. PRONTO notifies the
   * platform only for counter pickup or table orders. EM_ENTREGA dispatches when there is no local
   * record or when the order is allowed to be dispatched, and otherwise it only logs.
   */
  @Override
  protected void atualizarStatusPedido(ContaCliente contaCliente, SituacaoEvlarix situacao) {
    if (contaCliente.getTipoIntegracao() != tipoIntegracao) {
      return;
    }
    if (Util.stringNullOrEmpty(contaCliente.getOrderIdIntegracao())) {
      return;
    }
    String orderId = contaCliente.getOrderIdIntegracao();
    if (situacao.equals(SituacaoEvlarix.PRONTO)) {
      if (contaCliente.isRetiradaNoBalcao() || contaCliente.getTipoPedido().equals(TipoPedidoEvlarix.MESA)) {
        ifood.readyToPickup(orderId);
      }
    } else if (situacao.equals(SituacaoEvlarix.EM_ENTREGA)) {
      PedidoIfood pedido = PedidoIfoodRN.getInstance().buscarPorOrderId(orderId);
      if (pedido == null || PedidoIfoodRN.getInstance().podeDespacharPedido(pedido)) {
        ifood.dispatch(orderId);
      } else {
        logDebug(CertificadoEstacaoPdv.IIiiIiiIIiIi("") + pedido.getOrderId() + CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      }
    }
  }

  @Override
  protected OrderDetails converterOrderJson(String json) {
    OrderDetails order = JSONUtil.getObject(json, OrderDetails.class);
    return order;
  }

  /**
   * Fetches the reasons allowed for this specific order and copies each code and description into
   * the type the screens use.
   */
  public List<MotivoCancelamento> getMotivosCancelamentoPedido(PedidoIfood pedido) {
    List<CancellationReason> motivos = ifood.cancellationReasons(pedido.getOrderId());
    List<MotivoCancelamento> motivosAtualizados = new ArrayList<>(motivos.size());
    for (CancellationReason motivo : motivos) {
      MotivoCancelamento motivoAtualizado = new MotivoCancelamento();
      motivoAtualizado.setCodigo(motivo.cancelCodeId);
      motivoAtualizado.setDescricao(motivo.description);
      motivosAtualizados.add(motivoAtualizado);
    }
    return motivosAtualizados;
  }

  @Override
  protected void confirmarRetirada(ContaCliente contaCliente, PedidoIfood pedidoAtual) {
    // Nada a fazer para o iFood
  }

}
