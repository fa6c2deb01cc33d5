/*
 * Polls the Go.Web platform for pending orders. Each new order is stored locally and then accepted
 * or refused based on its table number; an order already stored has its earlier answer resent.
 * Accepting rebuilds the saved JSON into a customer account with service-fee totals, sends the
 * account hash to the platform, generates the production order and prints the account. Any failure
 * is kept in the order's exception message, and the order is saved either way. Cancelling refuses
 * a still-pending order on the platform and marks it refused locally. Hooks for customer records,
 * status signals and remote pickup do nothing here.
 */
package Sistema.evlarix.integracao.goweb;

import Sistema.RN.Operacao.VerificaOperacaoInterrompida;
import Sistema.Remoto.ClientGoWebSpring;
import Sistema.evlarix.ListagemComanda;
import Sistema.evlarix.integracao.MotivoCancelamento;
import Sistema.evlarix.integracao.StatusMonitor;
import Sistema.evlarix.integracao.EvlarixIntegracaoMonitor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarix;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.PedidoGoWeb;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.regranegocio.uniplusgo.PedidoGoWebRN;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebPendenteDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.PedidoDTO;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosquePedidoHelper;

import java.math.BigDecimal;
import java.util.List;

import evlarix.helper.TaxasEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.StatusPedidoGoWeb;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.servidor.PdvLog;

/**
 * PedidoGoWeb is the locally stored order; FilaPedidoGoWebPendenteDTO is the platform's queue
 * entry, also kept as JSON inside each order.
 */
public class MonitorGoWeb extends EvlarixIntegracaoMonitor<PedidoGoWeb, FilaPedidoGoWebPendenteDTO> {

	private final ClientGoWebSpring client;
	/**
	 * Read once in the constructor, so every total uses the fee rate in effect when the monitor
	 * was built.
	 */
	private final BigDecimal percentualTaxaServico;
	
	public MonitorGoWeb(ClientGoWebSpring clientGoWeb, PdvLog log) {
		super(TipoIntegracaoEvlarix.GO_WEB, 10, log);
		this.client = clientGoWeb;
		TaxasEvlarix taxas = new TaxasEvlarix(SESSAO);
		percentualTaxaServico = taxas.getPercentualTaxaServico();
	}
	
	@Override
	protected void monitorarPedidos() throws UnicoMensagemUsuarioException {
		// An exception from any entry stops the loop and skips the OK status below, so remaining
		// entries wait for the next poll.
		List<FilaPedidoGoWebPendenteDTO> pendentes = client.buscarPedidosPendentes();
		for (FilaPedidoGoWebPendenteDTO pendente : pendentes) {
			processarPendente(pendente);
		}
		
		// Reached only after every pending entry was processed without an exception.
		getStatus().setEstado(StatusMonitor.EstadoMonitor.OK);
		getStatus().setTitulo(ListagemComanda.IIiiIiiIIiIi(""));
		getStatus().setSubtitulo("");
	}
	
	/**
	 * Identifica se o pedido √© novo ou j√° registrado, para registrar, aceitar ou recusar o pedido na plataforma.
	 * 
	 * Pedidos novos cuja mesa n√£o esteja entre 1 e a quantidade configurada s√£o recusados.
	 */
	private void processarPendente(FilaPedidoGoWebPendenteDTO pendente) throws UnicoMensagemUsuarioException {
		// Buscar o pedido existente
		PedidoGoWeb pedido = PedidoGoWebRN.getInstance().buscarPorOrderId(pendente.getUuid());
		
		// Se n√£o existe, gravar no banco, caso contr√°rio, conferir o status
		if (pedido == null) {
			// The order is inserted before the table check, so a refused order still exists
			// locally and a later poll takes the resend branch.
			logDebug(VerificaOperacaoInterrompida.IIiiIiiIIiIi("") + pendente.getUuid());
			pedido = criarPedido(pendente);
			PedidoGoWebRN.getInstance().incluir(pedido, SESSAO);
			// A missing table becomes 0, which always fails the range check below.
			int mesa = getMesa(pendente);
			
			// With 20 tables configured, tables 1 to 20 are accepted, while 0 or 21 are refused.
			if (mesa >= 1 && mesa <= PC.getConfiguracao().getInt(ListagemComanda.IIiiIiiIIiIi(""))) {
				// confirmarPedido reads the order again by id and acts only if it is still pending
				// confirmation.
				confirmarPedido(pedido.getOrderId());
			} else {
				recusarMesaInexistente(pedido, mesa);
			}
		} else {
			// Reenvia a aceita√ß√£o ou a recusa se o pedido j√° estiver registrado
			if (pedido.getStatus() == StatusPedidoGoWeb.ACEITO) {
				// An order without an account hash sends null as the account id.
				String idContaCliente = pedido.getHashContaCliente() == null ? null : pedido.getHashContaCliente().toString();
				client.aceitarPedido(pedido.getOrderId(), idContaCliente);
			} else if (pedido.getStatus() == StatusPedidoGoWeb.RECUSADO) {
				// The stored exception message is resent as the refusal reason. An order still
				// PENDENTE gets nothing resent.
				client.recusarPedido(pedido.getOrderId(), pedido.getMensagemExcecao());
			}
		}
	}

	/**
	 * The refusal is saved and shown before the platform call, so if recusarPedido throws, the
	 * order is already RECUSADO and the next poll resends it.
	 */
	private void recusarMesaInexistente(PedidoGoWeb pedido, int mesa) throws UnicoMensagemUsuarioException {
		String msgRecusa = VerificaOperacaoInterrompida.IIiiIiiIIiIi("") + mesa + ListagemComanda.IIiiIiiIIiIi("");
		
		pedido.setStatus(StatusPedidoGoWeb.RECUSADO);
		pedido.setMensagemExcecao(msgRecusa);
		PedidoGoWebRN.getInstance().alterar(pedido, SESSAO);
		getController().atualizarPedidoView(pedido);
		
		client.recusarPedido(pedido.getOrderId(), msgRecusa);
	}
	
	private PedidoGoWeb criarPedido(FilaPedidoGoWebPendenteDTO pendente) {
		PedidoDTO pedidoDTO = pendente.getPedido();
		PedidoGoWeb pedido = new PedidoGoWeb();
		pedido.setOrderId(pendente.getUuid());
		pedido.setOrderNumber(getOrderNumber(pendente));
		pedido.setData(pendente.getDataHora());
		pedido.setValor(BigDecimal.valueOf(pedidoDTO.getTotal()));
		String nomeCliente = Util.stringNullOrEmpty(pedidoDTO.getNomeConsumidor()) ? "" : pedidoDTO.getNomeConsumidor();
		pedido.setNomeCliente(Util.substringSePossivel(nomeCliente, getTamanhoNomeCliente()));
		// The whole queue entry is serialized, so converterOrderJson can later rebuild the full
		// DTO.
		pedido.setJson(JSONUtil.getJSONObject(pendente).toString());
		pedido.setStatus(StatusPedidoGoWeb.PENDENTE);
		// New orders are flagged so the user is notified.
		pedido.setNotificarUsuario(true);
		return pedido;
	}

	/**
	 * Comanda 15 gives one prefix plus 15. With no comanda (null or 0) and table 7, the other
	 * prefix plus 7 is used, and with neither present that prefix plus 0.
	 */
	private static String getOrderNumber(FilaPedidoGoWebPendenteDTO pendente) {
		Integer numeroComanda = pendente.getPedido().getNumeroComanda();
		if (!Util.intNullOuZero(numeroComanda)) {
			return VerificaOperacaoInterrompida.IIiiIiiIIiIi("") + numeroComanda;
		}
		
		// Se n√£o h√° numero de comanda, o n√∫mero do pedido ser√° o n√∫mero da mesa
		return ListagemComanda.IIiiIiiIIiIi("") + getMesa(pendente);
	}

	/**
	 * Both null and 0 map to 0.
	 */
	private static int getMesa(FilaPedidoGoWebPendenteDTO pendente) {
		Integer mesa = pendente.getPedido().getMesa();
		if (Util.intNullOuZero(mesa)) {
			mesa = 0;
		}
		return mesa;
	}

	private static int getTamanhoNomeCliente() {
		return 60;
	}

	@Override
	public List<PedidoGoWeb> buscarPedidosUltimosDias() {
		// Tracking data is loaded into the list before it is returned.
		List<PedidoGoWeb> loDefault = PedidoGoWebRN.getInstance().buscarPedidosUltimosDias(diasManterPedidosNaTela);
		carregarDadosRastreio(loDefault);
		return loDefault;
	}

	@Override
	public boolean existePedidoPendenteUsuario() {
		return PedidoGoWebRN.getInstance().existePedidoPendenteUsuario();
	}
	
	@Override
	protected void confirmarPedido(String orderId) throws UnicoMensagemUsuarioException {
		logDebug(VerificaOperacaoInterrompida.IIiiIiiIIiIi("") + orderId);
		PedidoGoWeb pedido = null;
		try {
			pedido = PedidoGoWebRN.getInstance().buscarPorOrderId(orderId);
			// A return here still runs the finally block, so an existing order that is no longer
			// pending is saved again and refreshed in the view.
			if (pedido == null || !pedido.isPendenteConfirmacao()) {
				return;
			}
		
			ContaCliente contaCliente = integrarContaCliente(pedido, converterOrderJson(pedido.getJson()), null);
			// The platform is told first. If aceitarPedido throws, the status stays unchanged and
			// only the exception message is set.
			client.aceitarPedido(orderId, contaCliente.getHash().toString());
			pedido.setStatus(StatusPedidoGoWeb.ACEITO);
			pedido.setMensagemExcecao("");
			gerarOrdemProducao(contaCliente);
			imprimirConta(contaCliente, contaCliente.getItens(), contaCliente.getCliente(), false);
		} catch (Throwable e) {
			logErro(e);
			if (pedido != null) {
				pedido.setMensagemExcecao(ListagemComanda.IIiiIiiIIiIi("") + e.getLocalizedMessage());
			}
		} finally {
			// Runs on success, failure and early return alike, so the view always matches the
			// saved order.
			if (pedido != null) {
				PedidoGoWebRN.getInstance().alterar(pedido, SESSAO);
				getController().atualizarPedidoView(pedido);
			}
		}
	}

	@Override
	public long getTempoRestanteParaConfirmarSegundos(PedidoGoWeb pedido) {
		// Always 0.
		return 0;
	}
	
	@Override
	protected ContaCliente criarContaCliente(FilaPedidoGoWebPendenteDTO dados, Entidade balcao, List<CriticaIntegracaoEvlarix> criticas, boolean confirmar) throws UnicoMensagemUsuarioException {
		GoQuiosquePedidoHelper helper = GoQuiosquePedidoHelper.paraGoWeb(SESSAO, PC.getNumeroPdvInt());
		ContaCliente conta = helper.converterParaContaCliente(dados.getPedido());
		// The service fee is enabled for every Go.Web account before totals are computed.
		conta.setSemTaxaServico(false);
		calcularTotaisConta(conta);
		return conta;
	}
	
	/**
	 * Recalcular totais da conta, incluindo a taxa de servi√ßo.
	 */
	@Override
	protected void calcularTotaisConta(ContaCliente conta) {
		// Order matters: the subtotal must be set before the fee is computed from it, and both
		// before the total is calculated.
		calcularValorCombinado(conta);
		conta.setValorSubTotal(ContaClienteRN.getInstance().calcularSubtotal(null, conta.getItens()));
		BigDecimal valorTaxa = ContaClienteRN.getInstance().getValorTaxaServico(conta, conta.getValorSubTotal(), percentualTaxaServico);
		conta.setValorTaxaServico(valorTaxa);
		BigDecimal valorTotal = ContaClienteRN.getInstance().calcularTotal(conta, conta.getItens());
		conta.setValorTotal(valorTotal);
	}

	@Override
	protected Entidade criarAtualizarCliente(FilaPedidoGoWebPendenteDTO dados, boolean criarSeNaoExistir) {
		// GoWeb MVP n√£o possui cadastro de clientes
		return null;
	}
	
	@Override
	protected void cancelarPedidoNaPlataforma(String orderId, MotivoCancelamento motivo) throws UnicoMensagemUsuarioException {
		logDebug(VerificaOperacaoInterrompida.IIiiIiiIIiIi("") + orderId);
		
		PedidoGoWeb pedido = PedidoGoWebRN.getInstance().buscarPorOrderId(orderId);
		// A missing or already refused order is left untouched, so repeated cancels do nothing.
		if (pedido == null || pedido.getStatus() == StatusPedidoGoWeb.RECUSADO) {
			return;
		}
		
		// Only a PENDENTE order is refused on the platform; an accepted one is changed only
		// locally.
		if (pedido.getStatus() == StatusPedidoGoWeb.PENDENTE) {
			String motivoCodigo = motivo.getDescricao();
			client.recusarPedido(orderId, motivoCodigo);
		}
		
		// The order is marked refused and its account cancelled. If cancellation fails, the error
		// text replaces the cancel reason.
		modificarPedido(pedido, PedidoGoWebRN.getInstance(), pedidoGoWeb -> {
			pedidoGoWeb.setStatus(StatusPedidoGoWeb.RECUSADO);
			pedidoGoWeb.setMensagemExcecao(motivo.getDescricao());
			try {
				cancelarConta(pedidoGoWeb.getOrderId());
			} catch (UnicoMensagemUsuarioException e) {
				logErro(e);
				pedidoGoWeb.setMensagemExcecao(e.getMensagemSemCodigo());
			}
		});
	}
	
	@Override
	protected void atualizarStatusPedido(ContaCliente conta, SituacaoEvlarix novoStatus) {
		// GoWeb MVP n√£o precisa enviar nenhum sinal sobre o status do pedido
	}
	
	/**
	 * Converte o pedido do JSON salvo no banco de dados interno para um objeto da API GoWeb
	 */
	@Override
	protected FilaPedidoGoWebPendenteDTO converterOrderJson(String json) {
		// Reverses the serialization done in criarPedido.
		return JSONUtil.getObject(json, FilaPedidoGoWebPendenteDTO.class);
	}
	
	@Override
	protected void confirmarRetirada(ContaCliente conta, PedidoGoWeb pedidoItem) {
		// Fluxo GoWeb MVP n√£o possui retirada remota na plataforma
	}
	
}
