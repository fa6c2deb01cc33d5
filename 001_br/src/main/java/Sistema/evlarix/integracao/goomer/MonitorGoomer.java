/*
 * Polls the remote ordering platform through the client for new and cancelled orders and keeps a
 * PedidoGoomer record for each one. New orders are fetched, upserted and passed to
 * confirmarPedido. That method rebuilds the Order from the stored JSON, creates or updates the
 * customer and builds a ContaCliente through criarContaCliente, which loads payments, items and
 * extras. It then accepts the order on the platform, or denies it if any step fails. Cancellations
 * from the platform list and from the operator both pass through modificarPedido into
 * _cancelarPedidoNoPdv. Status also moves both ways: open records are refreshed from the platform,
 * and changes made in the point of sale are pushed back in atualizarStatusPedido.
 */
package Sistema.evlarix.integracao.goomer;

import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;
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
import br.telnerio.commons.domain.pojo.PedidoGoomer;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.goomer.regranegocio.PedidoGoomerRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.client.EvlarixIntegracaoRequestException;
import evlarix.integracao.goomer.client.GoomerClient;
import evlarix.integracao.goomer.json.Address;
import evlarix.integracao.goomer.json.Customer;
import evlarix.integracao.goomer.json.Extra;
import evlarix.integracao.goomer.json.Order;
import evlarix.integracao.goomer.json.OrderList;
import evlarix.integracao.goomer.json.Payment;
import evlarix.integracao.goomer.json.Product;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemObs;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.PagamentoPedidoEvlarix;
import evlarix.pojo.StatusAgendamentoPedido;
import evlarix.pojo.StatusPedidoGoomer;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.servidor.PdvLog;

/**
 * The type arguments tie the inherited monitor to the stored PedidoGoomer record and to the Order
 * object read from the platform's JSON.
 */
public class MonitorGoomer extends EvlarixIntegracaoMonitor<PedidoGoomer, Order> {

	/**
	 * Every remote call in this class goes through this client: the lists, the details, accept,
	 * deny, cancel and the status updates.
	 */
	private final GoomerClient goomer;

	public MonitorGoomer(GoomerClient client, PdvLog log) {
		super(TipoIntegracaoEvlarix.GOOMER, 10, log);
		this.goomer = client;
	}

	@Override
	protected void monitorarPedidos() throws UnicoMensagemUsuarioException {
		// New orders go first, so an order that shows up in both lists in the same cycle is
		// already stored when the cancelled list looks it up; otherwise buscarPorOrderId would
		// return null and the cancellation would be skipped.
		processarPedidosNovos(this.goomer.ordersListNew());
		processarPedidosCancelados(this.goomer.ordersListCancelled());
		atualizarStatusPedidosAbertos();
		// Reached only when all three steps return without throwing, so an exception in any of
		// them leaves the previous monitor state in place.
		this.getStatus().setEstado(StatusMonitor.EstadoMonitor.OK);
		this.getStatus().setTitulo(IdentificaConsumidor.IIiiIiiIIiIi(""));
		this.getStatus().setSubtitulo("");
	}

	/**
	 * Status only moves forward. The platform status replaces the stored one only when its id is
	 * greater, so a lagging response that reports an earlier stage is ignored. An unrecognised
	 * status text makes getStatusPedidoGoomer throw, and that exception is not caught here, so it
	 * ends the whole pass.
	 */
	private void atualizarStatusPedidosAbertos() throws UnicoMensagemUsuarioException {
		for (final PedidoGoomer gc : PedidoGoomerRN.getInstance().buscarPedidosAbertos()) {
			StatusPedidoGoomer sc = null;
			try {
				final Order oc = this.goomer.ordersDetails(gc.getOrderId());
				sc = getStatusPedidoGoomer(oc);
			} catch (final EvlarixIntegracaoRequestException e) {
				// 0x194 is HTTP 404, meaning the platform no longer knows the order, so it is
				// treated as finished. Any other request failure leaves sc null, and the record is
				// retried on the next cycle.
				if (e.getStatusHttp() == 0x194)
					sc = StatusPedidoGoomer.FINALIZADO;
			}

			if (sc != null) {
				if (sc.getId() > gc.getStatus().getId()) {
					final String s = new StringBuilder(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))
							.append(gc.getOrderId()).append(IdentificaConsumidor.IIiiIiiIIiIi("")).append(gc.getStatus()).append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))
							.append(sc).toString();
					// Logs the old and new status before the record is saved.
					this.logDebug(s);

					gc.setStatus(sc);
					PedidoGoomerRN.getInstance().alterar(gc, SESSAO);
				}
			}
		}
	}

	/**
	 * If ordersDetails or the upsert throws, the loop stops and the remaining ids wait for a later
	 * cycle. confirmarPedido handles its own integration errors.
	 */
	private void processarPedidosNovos(OrderList orders) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(orders.orders))
			return;

		for (final String orderId : orders.orders) {
			final Order order = this.goomer.ordersDetails(orderId);
			final PedidoGoomer p = persistirPedidoGoomer(order);
			this.confirmarPedido(p.getOrderId());
		}
	}

	/**
	 * Ids with no local record, or whose record is already CANCELADO, are skipped, so an order
	 * listed again in later polls is not cancelled twice.
	 */
	private void processarPedidosCancelados(OrderList orders) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(orders.orders))
			return;

		for (final String orderId : orders.orders) {
			final PedidoGoomer pedido = PedidoGoomerRN.getInstance().buscarPorOrderId(orderId);
			if (pedido == null)
				continue;

			if (pedido.getStatus() == StatusPedidoGoomer.CANCELADO)
				continue;

			modificarPedido(pedido, PedidoGoomerRN.getInstance(), (p) -> {
				// The platform is not called here because the order came from its own cancelled
				// list; only the local side is cancelled.
				_cancelarPedidoNoPdv(p, IdentificaConsumidor.IIiiIiiIIiIi(""));
			});
		}
	}

	/**
	 * Upserts by order id. An existing record keeps its id but has every field, including status,
	 * overwritten from the current platform data. The total goes through doubleValue and
	 * BigDecimal.valueOf, which uses the decimal text of the double, so 25.9 is stored as 25.9
	 * rather than as its binary expansion.
	 */
	private PedidoGoomer persistirPedidoGoomer(Order order) throws UnicoMensagemUsuarioException {
		PedidoGoomer pedido = PedidoGoomerRN.getInstance().buscarPorOrderId(order.id);

		if (pedido == null)
			pedido = new PedidoGoomer();

		pedido.setOrderId(order.id);
		pedido.setOrderNumber(order.orderNumber);
		pedido.setNotificarUsuario(true);
		pedido.setData(toSystemDateTime(order.orderDateTime));
		pedido.setNomeCliente(order.customer.name);
		pedido.setValor(BigDecimal.valueOf(order.total.doubleValue()));
		pedido.setJson(order.originalJson);
		pedido.setStatus(getStatusPedidoGoomer(order));

		// A null or zero id means the record has never been saved, so it is inserted; otherwise it
		// is updated.
		if (Util.longNullOuZero(pedido.getId()))
			PedidoGoomerRN.getInstance().incluir(pedido, SESSAO);
		else
			PedidoGoomerRN.getInstance().alterar(pedido, SESSAO);

		return pedido;
	}

	/**
	 * Maps the platform status text to the enum, with two different texts both leading to
	 * CANCELADO. A null status matches none of the equals checks, so it throws, just like an
	 * unknown value.
	 */
	private static StatusPedidoGoomer getStatusPedidoGoomer(final Order o) throws UnicoMensagemUsuarioException {
		if (IdentificaConsumidor.IIiiIiiIIiIi("").equals(o.status))
			return StatusPedidoGoomer.PENDENTE;

		if (ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("").equals(o.status))
			return StatusPedidoGoomer.ACEITO;

		if (IdentificaConsumidor.IIiiIiiIIiIi("").equals(o.status))
			return StatusPedidoGoomer.EM_PREPARO;

		if (ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("").equals(o.status))
			return StatusPedidoGoomer.EM_ENTREGA;

		if (IdentificaConsumidor.IIiiIiiIIiIi("").equals(o.status))
			return StatusPedidoGoomer.FINALIZADO;

		if (ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("").equals(o.status)
				|| IdentificaConsumidor.IIiiIiiIIiIi("").equals(o.status))
			return StatusPedidoGoomer.CANCELADO;

		throw new UnicoMensagemUsuarioException(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""),
				new StringBuilder(IdentificaConsumidor.IIiiIiiIIiIi(""))
						.append(o.status).toString());
	}

	/**
	 * Returns the records from the last diasManterPedidosNaTela days, with tracking data loaded
	 * before they are handed to the caller.
	 */
	@Override
	public List<PedidoGoomer> buscarPedidosUltimosDias() {
		final List<PedidoGoomer> pedidos = PedidoGoomerRN.getInstance()
				.buscarPedidosUltimosDias(this.diasManterPedidosNaTela);

		carregarDadosRastreio(pedidos);
		return pedidos;
	}

	@Override
	public boolean existePedidoPendenteUsuario() {
		return PedidoGoomerRN.getInstance().existePedidoPendenteUsuario();
	}

	@Override
	protected void confirmarPedido(final String orderId) throws UnicoMensagemUsuarioException {
		this.logDebug(new StringBuilder(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))
				.append(orderId).toString());

		// Importante inicializar fora do try, para caso seja gerado uma exceção, gravar o
		// pedido no finally
		PedidoGoomer p = null;
		try {
			p = PedidoGoomerRN.getInstance().buscarPorOrderId(orderId);
			if (p == null)
				throw new UnicoMensagemUsuarioException(
						IdentificaConsumidor.IIiiIiiIIiIi(""),
						ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));

			// Only records still pending confirmation are integrated. Calling this again for a
			// record that is already accepted or cancelled only logs, so no second account is
			// created.
			if (p.isPendenteConfirmacao()) {
				// Converter o json pois ainda não foi confirmado e ainda não tem a conta
				final Order order = converterOrderJson(p.getJson());

				this.logDebug(IdentificaConsumidor.IIiiIiiIIiIi(""));

				// Passing true turns on validation exceptions, so any problem with the customer
				// aborts the confirmation and leads to a deny.
				final Entidade cliente = criarAtualizarCliente(order, true);
				final ContaCliente conta = integrarContaCliente(p, order, cliente);

				// Conta gerada no PDV, integrada com sucesso, então pode aceitar o pedido na
				// plataforma
				this.goomer.accept(orderId, conta.getHash().toString());
				// The status changes only after accept returns; if accept throws, the catch denies
				// the order instead.
				p.setStatus(StatusPedidoGoomer.ACEITO);
				p.setMensagemExcecao("");

				gerarOrdemProducao(conta);
				imprimirConta(conta, conta.getItens(), conta.getCliente(), false);
				imprimirComprovanteEntrega(conta, false);
			} else
				this.logDebug(
						new StringBuilder(IdentificaConsumidor.IIiiIiiIIiIi(""))
								.append(p.getStatus().getDescricao()).append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("")).toString());
		} catch (final Throwable e) {
			// Não integrou, então já recusa o pedido na plataforma.
			this.logErro(e);

			if (p != null)
				p.setMensagemExcecao(new StringBuilder(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))
						.append(e.getLocalizedMessage()).toString());
			// The deny is sent even when no record was found, using the exception's message as the
			// reason.
			this.goomer.deny(orderId, e.getLocalizedMessage());
		} finally {
			// Atualiza o pedido com a situacao para ou com exceção, ou aceito e integrado
			if (p != null) {
				// Saves whichever outcome was reached, accepted or carrying the error message, and
				// refreshes the view. When the record was never loaded, nothing is saved.
				PedidoGoomerRN.getInstance().alterar(p, SESSAO);
				getController().atualizarPedidoView(p);
			}
		}
	}

	/**
	 * The confirmation window is 90 seconds from the order time. For example, an order placed at
	 * 12:00:00 and checked at 12:01:10 has 70 seconds elapsed and 20 left; at 12:02:00 the result
	 * is -30. Records that are not pending always return 0.
	 */
	@Override
	public long getTempoRestanteParaConfirmarSegundos(PedidoGoomer pedido) {
		long segundos = 0;

		if (pedido.isPendenteConfirmacao())
			segundos = 90 - Duration.between(pedido.getData(), DataHoraFactory.getDataHora()).getSeconds();
		return segundos;
	}

	/**
	 * Builds the account in memory. The opening time comes from the order time, and the account
	 * date is derived from it; the preparing time is now. The operation text picks one of five
	 * layouts, compared case-insensitively. Anything else throws before payments or items are
	 * read.
	 */
	@Override
	protected ContaCliente criarContaCliente(final Order pedido,
			final Entidade cliente,
			final List<CriticaIntegracaoEvlarix> criticas,
			final boolean gerarExcecao) throws UnicoMensagemUsuarioException {
		final ContaCliente c = new ContaCliente();
		c.setTipoIntegracao(this.tipoIntegracao);
		c.setNomeIntegracao(this.tipoIntegracao.getDescricao());
		c.setOrderIdIntegracao(pedido.id);

		c.setHoraAbertura(toSystemDateTime(pedido.orderDateTime));
		c.setData(c.getHoraAbertura().toLocalDate());
		c.setHoraEmPreparo(DataHoraFactory.getDataHora());
		c.setPrevisaoEntrega(toSystemDateTime(pedido.deliveryDateTime));

		// Counter pickup is first taken from deliveryWay; the second operation branch below forces
		// it to true whatever deliveryWay said.
		c.setRetiradaNoBalcao(IdentificaConsumidor.IIiiIiiIIiIi("").equals(pedido.deliveryWay));

		if (ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("").equalsIgnoreCase(pedido.operation)) {
			c.setTipoPedido(TipoPedidoEvlarix.DELIVERY);
			// This branch reads every address field, so an order with this operation must carry an
			// address.
			final Address a = pedido.address;
			c.setEndereco(a.street);
			c.setEnderecoNumero(String.valueOf(a.streetNumber));
			c.setEnderecoComplemento(a.complement);
			c.setEnderecoBairro(a.neighborhood);
			c.setEnderecoReferencia(a.reference);

			c.setLocalEntrega(IdentificaConsumidor.IIiiIiiIIiIi(""));
		} else if (ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("").equalsIgnoreCase(pedido.operation)) {
			c.setTipoPedido(TipoPedidoEvlarix.DELIVERY);
			c.setRetiradaNoBalcao(true);
		} else if (IdentificaConsumidor.IIiiIiiIIiIi("").equalsIgnoreCase(pedido.operation)) {
			c.setTipoPedido(TipoPedidoEvlarix.MESA);
			c.setNumeroConta(pedido.table);

			// For table orders the table number is both the account number and part of the
			// delivery location text.
			c.setLocalEntrega(new StringBuilder(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))
					.append(pedido.table).toString());
		} else if (IdentificaConsumidor.IIiiIiiIIiIi("").equalsIgnoreCase(pedido.operation)) {
			c.setTipoPedido(TipoPedidoEvlarix.COMANDA);

			// Here the tab number becomes the account number, and the table is kept apart as the
			// table of the tab.
			c.setNumeroConta(pedido.tab);
			c.setMesaComanda(pedido.table);

			c.setLocalEntrega(new StringBuilder(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))
					.append(pedido.table).toString());
		} else if (IdentificaConsumidor.IIiiIiiIIiIi("").equalsIgnoreCase(pedido.operation)) {
			c.setTipoPedido(TipoPedidoEvlarix.COMANDA);

			// No account number is set; the order is identified only by identifierCode in the
			// location text.
			c.setNumeroConta(null);

			c.setLocalEntrega(new StringBuilder(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))
					.append(pedido.identifierCode).toString());
		} else
			throw new UnicoMensagemUsuarioException(
					IdentificaConsumidor.IIiiIiiIIiIi(""),
					new StringBuilder(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))
							.append(pedido.operation).toString());

		// A scheduled order gets the same instant as both start and end. Whether it is produced
		// ahead depends on the produzirPedidosAgendados flag.
		if (pedido.scheduled) {
			final LocalDateTime dt = toSystemDateTime(pedido.scheduledDateTime);
			c.setInicioAgendamento(dt);
			c.setFimAgendamento(dt);

			c.setStatusAgendamento(this.produzirPedidosAgendados
					? StatusAgendamentoPedido.AGENDADO_COM_PRODUCAO
					: StatusAgendamentoPedido.AGENDADO_SEM_PRODUCAO);
		}

		// Fees and discount are converted through doubleValue and valueOf, the same conversion
		// used for the order total.
		c.setValorEntrega(BigDecimal.valueOf(pedido.deliveryFee.doubleValue()));
		c.setValorTaxaServico(BigDecimal.valueOf(pedido.serviceFee.doubleValue()));
		c.setDesconto(BigDecimal.valueOf(pedido.discount.doubleValue()));

		// Totals are calculated last, so they see the payments, items and customer loaded just
		// above.
		carregarPagamentos(c, pedido);
		carregarItens(c, pedido, pedido.products, gerarExcecao);

		carregarClienteConta(c, cliente);
		calcularTotaisConta(c);

		return c;
	}

	@Override
	protected Entidade criarAtualizarCliente(final Order pedido, final boolean gerarException)
			throws UnicoMensagemUsuarioException {
		// The fiscal CPF on the order takes priority; the customer's own CPF is used only when it
		// is null or empty.
		final Customer cliente = pedido.customer;
		String cpf = pedido.cpfFiscal;

		if (Util.stringNullOrEmpty(cpf))
			cpf = cliente.cpf;

		final String telefone = formatarTelefone(cliente.phone);

		Entidade ec = buscarClientePorCpfOuTelefone(cpf, telefone);
		if (ec == null) {
			// Only a brand-new entity gets the client flag set here; an existing one keeps its
			// flags. Name, CPF and phone are overwritten either way.
			ec = new Entidade();
			ec.setCliente(1);
		}

		ec.setTipoPessoa(TipoPessoa.FISICA);
		ec.setNome(cliente.name);
		ec.setCnpjCpf(cpf);
		ec.setTelefone(telefone);

		// Monta o endereço, se enviado
		final Address a = pedido.address;
		if (a != null) {
			final Endereco e = new Endereco();
			final String cep = formatarCep(a.zipCode);
			e.setCep(cep);
			// Each address field is passed through substringSePossivel with its own limit: 6 for
			// the number, 60 for the street and 50 for the others.
			e.setNumero(Util.substringSePossivel(String.valueOf(a.streetNumber), 6));
			e.setEndereco(Util.substringSePossivel(a.street, 60));
			e.setComplemento(Util.substringSePossivel(a.complement, 50));
			e.setReferencia(Util.substringSePossivel(a.reference, 50));
			e.setBairro(Util.substringSePossivel(a.neighborhood, 50));

			carregarEstadoCidade(a.state, a.city, e);
			ec.setEndereco(e);
		}

		// Grava a entidade
		return gravarCliente(ec, gerarException);
	}

	/**
	 * Looks up by CPF among client entities first. The phone lookup runs only when the CPF is
	 * empty or finds nothing, and null comes back when both miss.
	 */
	private Entidade buscarClientePorCpfOuTelefone(final String cpf, final String telefone) {
		Entidade ec = null;

		if (!Util.stringNullOrEmpty(cpf))
			ec = PC.getClientEntidade().buscarEntidadePorCpf(cpf, TipoEntidade.CLIENTE);

		if (ec == null && !Util.stringNullOrEmpty(telefone))
			ec = PC.getClientEntidade().buscarEntidadePorTelefone(telefone);

		return ec;
	}

	/**
	 * Splits the payments into prepaid and pending totals. For example, with a prepaid payment of
	 * 30, a pending one of 20 and a change amount of 50, the account gets 30 prepaid, 20 pending
	 * and change of 50 - 20 = 30. A null or zero change amount leaves the change unset. The
	 * payment list is created only when the order has payments.
	 */
	private void carregarPagamentos(final ContaCliente c, final Order pedido) {
		BigDecimal totalPrepago = BigDecimal.ZERO;
		BigDecimal totalPendenteBaixa = BigDecimal.ZERO;

		if (!Util.listNullOrEmpty(pedido.payments)) {
			c.setPagamentos(new ArrayList<PagamentoPedidoEvlarix>(pedido.payments.size()));

			for (final Payment p : pedido.payments) {
				final BigDecimal v = BigDecimal.valueOf(p.value.doubleValue());
				final boolean prepago = IdentificaConsumidor.IIiiIiiIIiIi("").equalsIgnoreCase(p.method);

				final String desTipo = getNomeTipoPagamento(p.type);
				String desMetodo = "";

				// The provider name wins over the card flag, and the description stays empty when
				// neither is present.
				if (!Util.stringNullOrEmpty(p.provider))
					desMetodo = getNomeProvedorPagamento(p.provider);
				else if (!Util.stringNullOrEmpty(p.flag))
					desMetodo = p.flag;

				final PagamentoPedidoEvlarix pp = new PagamentoPedidoEvlarix();
				pp.setValor(v);
				pp.setPrepago(prepago);
				// Joins the type and method names with the separator; joinSemVazios takes its name
				// from leaving empty parts out.
				pp.setNomeMetodo(Util.joinSemVazios(
						ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""),
						new String[] {
								desTipo,
								desMetodo }));
				pp.setOrderIdIntegracao(c.getOrderIdIntegracao());

				c.getPagamentos().add(pp);

				if (prepago)
					totalPrepago = totalPrepago.add(v);
				else
					totalPendenteBaixa = totalPendenteBaixa.add(v);

				// Each payment is also added to one of the account's amount buckets.
				somarPagamentoCombinadoInterno(c, p, v);
			}
		}

		c.setValorPrepago(totalPrepago);
		c.setValorPendente(totalPendenteBaixa);

		final BigDecimal troco = BigDecimal.valueOf(pedido.paymentChange.doubleValue());
		if (!Util.bigDecimalNullOrZero(troco))
			c.setValorTroco(troco.subtract(totalPendenteBaixa));
	}

	/**
	 * Chooses the bucket by the payment type, case-insensitively. Two type values go to card, one
	 * to cash, and one type combined with a specific method sets the Pix amount; everything else
	 * falls into other.
	 */
	private static void somarPagamentoCombinadoInterno(ContaCliente c, Payment p, BigDecimal v) {
		final String type = p.type;
		final String method = p.method;

		if (IdentificaConsumidor.IIiiIiiIIiIi("").equalsIgnoreCase(type)
				|| ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("").equalsIgnoreCase(type))
			c.setValorCartao(c.getValorCartao().add(v));
		else if (IdentificaConsumidor.IIiiIiiIIiIi("").equalsIgnoreCase(type))
			c.setValorDinheiro(c.getValorDinheiro().add(v));
		else if (ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("").equalsIgnoreCase(type)
				&& IdentificaConsumidor.IIiiIiiIIiIi("").equalsIgnoreCase(method))
			c.setValorPix(v);
		else
			c.setValorOutros(c.getValorOutros().add(v));
	}

	/**
	 * Called only when the provider is not null or empty, so equals cannot fail on null. An
	 * unmatched provider gets a fixed fallback name.
	 */
	private static String getNomeProvedorPagamento(String provider) {
		if (provider.equals(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("")))
			return ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("");
		if (provider.equals(IdentificaConsumidor.IIiiIiiIIiIi("")))
			return IdentificaConsumidor.IIiiIiiIIiIi("");
		return ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("");
	}

	/**
	 * Unlike the provider, type is not checked by the caller, so a null type would fail at the
	 * first equals. Unmatched values fall back to a default name.
	 */
	private static String getNomeTipoPagamento(String type) {
		if (type.equals(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("")))
			return IdentificaConsumidor.IIiiIiiIIiIi("");
		if (type.equals(IdentificaConsumidor.IIiiIiiIIiIi("")))
			return ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("");
		if (type.equals(IdentificaConsumidor.IIiiIiiIIiIi("")))
			return ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("");
		if (type.equals(IdentificaConsumidor.IIiiIiiIIiIi("")))
			return ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("");
		if (type.equals(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("")))
			return IdentificaConsumidor.IIiiIiiIIiIi("");
		return IdentificaConsumidor.IIiiIiiIIiIi("");
	}

	/**
	 * Each platform product is validated and resolved to a local Produto by code and name, and its
	 * unit comes from the product's unit code. With gerarExcecao false, validation is skipped and
	 * lookup failures follow getProduto's own rules.
	 */
	private void carregarItens(ContaCliente c, Order pedido, List<Product> produtos,
			boolean gerarExcecao)
			throws UnicoMensagemUsuarioException {

		for (final Product i : produtos) {
			validarProduct(i, gerarExcecao);
			final Produto p = getProduto(i.code, i.name, gerarExcecao);
			final Unidademedida u = UnidademedidaRN.getInstance().buscarPorCodigo(p.getUnidadeMedida());

			final ContaClienteItem ci = new ContaClienteItem();
			ci.setTipoIntegracao(this.tipoIntegracao);
			ci.setOrderIdIntegracao(pedido.id);

			ci.setIdProduto(p.getId());
			ci.setCodigoProdutoDigitado(p.getCodigo());
			ci.setCodigoProduto(p.getCodigo());

			ci.setNomeProduto(Util.removerAcentosPdv(i.name));

			ci.setDecimaisPreco(p.getCasasDecimais());
			ci.setTruncarPreco(p.getIat() == IAT.TRUNCAMENTO);

			ci.setQuantidade(BigDecimal.valueOf(i.quantity.doubleValue()));
			ci.setUnidade(u);
			// The price is scaled to the product's decimal places using HALF_EVEN. With 2 places,
			// 10.125 becomes 10.12 and 10.135 becomes 10.14.
			ci.setPrecoUnitario(
					BigDecimal.valueOf(i.price.doubleValue())
							.setScale(p.getCasasDecimais(), RoundingMode.HALF_EVEN));

			ci.setConfirmado(true);

			carregarObservacoes(ci, i.observations);
			carregarOpcionais(ci, i.extras, gerarExcecao);

			// The item total is calculated only after the observations and extras are attached, so
			// the calculation can see them.
			ci.setValorTotal(ContaClienteRN.getInstance().getValorTotalItem(ci));
			c.getItens().add(ci);
		}
	}

	/**
	 * Only runs when exceptions are enabled. It rejects a product whose type differs from the one
	 * accepted value, and any price that is zero or below; because Double.compare ranks -0.0 below
	 * 0.0, -0.0 is rejected too.
	 */
	private static void validarProduct(Product p, boolean gerarExcecao) throws UnicoMensagemUsuarioException {
		if (!gerarExcecao)
			return;

		if (!ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("").equalsIgnoreCase(p.type))
			throw new UnicoMensagemUsuarioException(
					IdentificaConsumidor.IIiiIiiIIiIi(""),
					new StringBuilder(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))
							.append(p.code).append(IdentificaConsumidor.IIiiIiiIIiIi(""))
							.append(p.type).toString());

		if (Double.compare(p.price, 0.0D) <= 0)
			throw new UnicoMensagemUsuarioException(
					ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""),
					new StringBuilder(IdentificaConsumidor.IIiiIiiIIiIi(""))
							.append(p.code).append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("")).toString());
	}

	/**
	 * Each observation string becomes its own entry. A null or empty list leaves the item's
	 * observations untouched.
	 */
	private void carregarObservacoes(ContaClienteItem i, List<String> observations) {
		if (Util.listNullOrEmpty(observations))
			return;

		final List<ContaClienteItemObs> lista = new ArrayList<>();

		for (final String s : observations) {
			final ContaClienteItemObs o = new ContaClienteItemObs();
			o.setObs(s);
			lista.add(o);
		}
		i.setObservacoes(lista);
	}

	/**
	 * Every extra must resolve to a local Produto, which supplies the id and the portion. The
	 * quantity and price come from the order, and each extra is marked as added (COM).
	 */
	private void carregarOpcionais(ContaClienteItem item, List<Extra> opcionais, boolean gerarExcecao)
			throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(opcionais))
			return;

		final List<ContaClienteItemOpcional> lista = new ArrayList<>();

		for (final Extra o : opcionais) {
			final Produto p = this.getProduto(o.code, o.name, gerarExcecao);

			final ContaClienteItemOpcional co = new ContaClienteItemOpcional();
			co.setComSem(EnumComSem.COM);

			co.setIdOpcional(p.getId());
			co.setNome(o.name);

			co.setQuantidade(BigDecimal.valueOf(o.quantity.doubleValue()));

			co.setPorcao(p.getPorcaoOpcional());

			co.setValor(BigDecimal.valueOf(o.price.doubleValue()));
			lista.add(co);
		}
		item.setOpcionaisTipoCom(lista);
	}

	/**
	 * Operator-side cancellation. Unknown or already cancelled orders return quietly.
	 */
	@Override
	protected void cancelarPedidoNaPlataforma(final String orderId, final MotivoCancelamento motivoCancelamento)
			throws UnicoMensagemUsuarioException {
		logDebug(
				new StringBuilder(IdentificaConsumidor.IIiiIiiIIiIi(""))
						.append(orderId).toString());

		final PedidoGoomer pedido = PedidoGoomerRN.getInstance().buscarPorOrderId(orderId);
		if (pedido == null)
			return;

		if (pedido.getStatus() == StatusPedidoGoomer.CANCELADO)
			return;

		modificarPedido(pedido, PedidoGoomerRN.getInstance(), (p) -> {
			// The platform is cancelled first; if that call throws, the local cancellation on the
			// next line never runs.
			this.goomer.cancel(p.getOrderId());
			_cancelarPedidoNoPdv(p, motivoCancelamento.getDescricao());
		});
	}

	/**
	 * Marks the record CANCELADO with the reason before cancelling the account. If cancelarConta
	 * fails, the error text replaces the reason but the status stays CANCELADO. This method does
	 * not save the record itself.
	 */
	private void _cancelarPedidoNoPdv(PedidoGoomer pedido, String mensagemExcecao) {
		logDebug(
				new StringBuilder(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))
						.append(pedido.getOrderId()).toString());

		pedido.setStatus(StatusPedidoGoomer.CANCELADO);
		pedido.setMensagemExcecao(mensagemExcecao);

		try {
			this.cancelarConta(pedido.getOrderId());
		} catch (final UnicoMensagemUsuarioException e) {
			this.logErro(e);
			pedido.setMensagemExcecao(e.getMensagemSemCodigo());
		}
	}

	@Override
	protected void atualizarStatusPedido(final ContaCliente c, SituacaoEvlarix status) {
		// Only DELIVERY accounts of this integration that have an order id are sent to the
		// platform; table and tab accounts stop here.
		if (!(c.getTipoPedido() == TipoPedidoEvlarix.DELIVERY))
			return;

		if (c.getTipoIntegracao() != this.tipoIntegracao)
			return;

		if (Util.stringNullOrEmpty(c.getOrderIdIntegracao()))
			return;

		final String orderId = c.getOrderIdIntegracao();
		final PedidoGoomer p = PedidoGoomerRN.getInstance().buscarPorOrderId(orderId);

		// A ready pickup order is reported as delivering. This check is separate from the chain
		// below, so PRONTO triggers nothing else.
		if (status == SituacaoEvlarix.PRONTO && c.isRetiradaNoBalcao())
			this.goomer.orderDelivering(orderId);

		if (status == SituacaoEvlarix.EM_PREPARO)
			this.goomer.orderPreparing(orderId);
		else if (status == SituacaoEvlarix.EM_ENTREGA) {
			// Desde que o pedido ainda não esteja em entrega na plataforma, então enviar
			if (p != null && p.getStatus().getId() < StatusPedidoGoomer.EM_ENTREGA.getId())
				this.goomer.orderDelivering(orderId);
		} else if (status == SituacaoEvlarix.ENTREGUE)
			this.goomer.orderFinished(orderId);
	}

	@Override
	protected Order converterOrderJson(String json) {
		// Rebuilds the Order from the JSON kept on the record, which confirmarPedido uses before
		// any account exists.
		final Order o = JSONUtil.getObject(json, Order.class);
		return o;
	}

	@Override
	protected void confirmarRetirada(ContaCliente conta, PedidoGoomer pedido)
			throws UnicoMensagemUsuarioException {
		// A null account returns silently; otherwise validation must pass before the platform is
		// told the order is finished.
		if (conta == null)
			return;

		validarConfirmarRetirada(conta);
		this.goomer.orderFinished(pedido.getOrderId());
	}
}
