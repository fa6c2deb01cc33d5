/*
 * Drives the delivery screen: executa builds the order panel and the menu of numbered functions,
 * then starts a one-thread scheduler that reloads the delivery orders on a configured period and
 * repaints the panel timer every second. carregarPedidos swaps in the fresh order list but copies
 * each order's selection flag from the previous list, so the periodic reload keeps what the
 * operator ticked. trataRequisicaoFuncao maps each menu number to work on the ticked orders or on
 * all orders, then reloads the list unless it returned early or threw. encerra stops the
 * scheduler, and ESC hands control back to EvlarixAcao.
 */
package Sistema.evlarix;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.RN.LicencaEvdeMex;
import Sistema.RN.Mercafacil.AplicaDescontoMercafacil;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;
import Sistema.View.MenuOrdenadoBuilder;
import Sistema.evlarix.integracao.EvlarixIntegracaoManager;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;
import br.telnerio.commons.modulo.c3po.sms.provedor.ProvedorSMSFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;

import evlarix.pojo.ContaCliente;

public class EntregaAcao implements Acao {

	/**
	 * Function numbers registered with the menu builder in executa and received back in
	 * trataRequisicaoFuncao; the two places must use the same constant.
	 */
	private static final int EM_ENTREGA = 1;
	private static final int COMPROVANTE = 2;
	private static final int FINALIZAR = 3;
	private static final int RETORNO_ENTREGA = 4;
	private static final int LIMPAR_SELECAO = 5;
	private static final int SELECIONAR_TUDO = 6;
	private static final int CARREGAR_PEDIDO = 7;
	private static final int ENVIAR_SMS = 8;
	private static final int SELECIONAR_PEDIDO = 9;
	private static final int CONCLUIR_TODAS = 11;

	private static final PdvControl pdvControl = PdvControl.getPdvControl();

	/**
	 * Created on each executa call and shut down in encerra; one thread runs both the reload and
	 * the repaint task.
	 */
	private ScheduledExecutorService scheduler;

	private PainelEntrega painelEntrega;

	/**
	 * Called from the scheduler thread and from trataRequisicaoFuncao. A null result leaves the
	 * table as it was. Flags are matched with equals. Example: old list A (ticked), B; new list B,
	 * A, C gives A ticked, B unticked, and C keeps the flag it arrived with.
	 */
	public void carregarPedidos() {
		List<ContaCliente> pedidos = pdvControl.getClientEvlarix().buscarListaDePedidosParaEntrega();

		if (pedidos != null) {
			// Organizando a lista de objetos de acordo com a lista em memoria para manter o
			// selecionado anteriormente
			List<ContaCliente> lista = painelEntrega.getTbPedidos().getFonteDados();

			if (lista != null) {
				for (ContaCliente c : pedidos) {
					for (ContaCliente l : lista) {

						if (c.equals(l)) {
							c.setSelecionada(l.isSelecionada());
							break;
						}

					}
				}

			}

			// The model is replaced first, then listeners are told to redraw, then the count label
			// is updated from the new list size.
			painelEntrega.getTbPedidos().getModelo().setFonteDados(pedidos);
			painelEntrega.getTbPedidos().fireTableDataChanged();
			painelEntrega.setNumPedidos(pedidos.size());
		}

	}

	@Override
	public void setaPdvControl(PdvControl pdvControl) {
	}

	@Override
	public void executa() {
		// Proxy settings are applied before the scheduler starts making remote calls.
		Util.configuraProxy();

		painelEntrega = new PainelEntrega();
		painelEntrega.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

		// Row selection is limited to one row, but the actions below work on each order's own
		// selection flag rather than on the table selection.
		painelEntrega.getTbPedidos().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		pdvControl.getLog().escreve(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), this.getClass().getSimpleName());

		pdvControl.getPdv().habilitaMenuDav(false);
		pdvControl.restauraPainelAreaDisplay();
		pdvControl.evlarixLayout();
		pdvControl.setaAreaDisplay(painelEntrega);
		pdvControl.getPainelEntradaSaida().habilitaMensagem("");
		pdvControl.ampliaPainelAreaDisplay();

		MenuOrdenadoBuilder menuBuilder = new MenuOrdenadoBuilder();
		menuBuilder.habilitaOpcao(CARREGAR_PEDIDO, ValidacaoControle.IIiiIiiIIiIi(""), TipoBotaoPdv.NEGATIVO);
		menuBuilder.habilitaOpcao(EM_ENTREGA, AplicaDescontoMercafacil.IIiiIiiIIiIi(""), TipoBotaoPdv.NEGATIVO);
		menuBuilder.habilitaOpcao(COMPROVANTE, ValidacaoControle.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO);
		menuBuilder.habilitaOpcao(RETORNO_ENTREGA, AplicaDescontoMercafacil.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO);
		menuBuilder.habilitaOpcao(LIMPAR_SELECAO, ValidacaoControle.IIiiIiiIIiIi(""));
		menuBuilder.habilitaOpcao(SELECIONAR_TUDO, AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
		menuBuilder.habilitaOpcao(FINALIZAR, ValidacaoControle.IIiiIiiIIiIi(""), TipoBotaoPdv.NEGATIVO);
		// The same license check also decides whether pedidoEmEntrega sends its automatic SMS.
		if (LicencaEvdeMex.getInstance().isGourmetOuStart()) {
			menuBuilder.habilitaOpcao(ENVIAR_SMS, AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
		}

		menuBuilder.habilitaOpcao(SELECIONAR_PEDIDO, ValidacaoControle.IIiiIiiIIiIi(""));

		menuBuilder.habilitaOpcao(CONCLUIR_TODAS, AplicaDescontoMercafacil.IIiiIiiIIiIi(""), TipoBotaoPdv.NEGATIVO);
		
		menuBuilder.habilitaESC(ValidacaoControle.IIiiIiiIIiIi(""));

		menuBuilder.construir();

		Runnable carregarPedido = () -> carregarPedidos();

		Runnable repaintTimer = () -> painelEntrega.repaintTimer();

		// A single thread runs both tasks in turn, so a slow reload holds back the next repaint.
		this.scheduler = Executors.newScheduledThreadPool(1);
		// The initial delay of 0 loads the list at once. The period in seconds is read from
		// configuration and falls back to 10.
		this.scheduler.scheduleAtFixedRate(carregarPedido, 0,
				pdvControl.getConfiguracao().getInt(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), 10), TimeUnit.SECONDS);

		this.scheduler.scheduleAtFixedRate(repaintTimer, 0, 1, TimeUnit.SECONDS);

	}

	@Override
	public void trataRequisicaoFuncao(int nrFuncao) throws UnicoMensagemUsuarioException {
		// Declining the confirmation returns before anything changes and before the reload.
		// Confirming runs the supervisor step first and then concluirTodas over every listed
		// order, whether ticked or not.
		if (nrFuncao == CONCLUIR_TODAS) {
			if (!pdvControl.confirma(ValidacaoControle.IIiiIiiIIiIi(""),
					AplicaDescontoMercafacil.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi(""))) {
				return;
			}
			SupervisorEvlarix.concluirTodasEntregas();
			concluirTodas();
		} else if (nrFuncao == SELECIONAR_PEDIDO) {

			SelecionarPedidoDialog selecionarPedidoDialog = new SelecionarPedidoDialog();
			selecionarPedidoDialog.setVisible(true);
			// The dialog's public result fields are read after setVisible returns.
			if (selecionarPedidoDialog.clicouOK) {
				painelEntrega.selecionarPedido(selecionarPedidoDialog.pedidoSelecionado);
			}

		} else if (nrFuncao == RETORNO_ENTREGA) {

			// This instance is passed along so the other action can come back to this screen.
			pdvControl.executaAcao(new RetornoEntregaAcao(this));

		} else if (nrFuncao == CARREGAR_PEDIDO) {

			pdvControl.restauraPainelAreaDisplay();
			pdvControl.executaAcao(new PedidosDeliveryAbertosAcao(this));
		} else if (nrFuncao == SELECIONAR_TUDO) {
			// Ticks every order; the reload at the end of the method refires the table change so
			// the ticks show.
			List<ContaCliente> pedidos = painelEntrega.getTbPedidos().getModelo().getFonteDados();
			for (ContaCliente pedido : pedidos) {

				pedido.setSelecionada(true);
			}

		} else {
			// Every remaining function works only on orders whose selection flag is set.
			List<ContaCliente> pedidosSelecionados = new ArrayList<>();
			List<ContaCliente> pedidos = painelEntrega.getTbPedidos().getModelo().getFonteDados();
			for (ContaCliente pedido : pedidos) {
				if (pedido.isSelecionada()) {
					pedidosSelecionados.add(pedido);
				}
			}
			if (nrFuncao == FINALIZAR) {
				// Finalising needs exactly one ticked order: with zero or two ticked, the user
				// message is thrown and the list is not reloaded.
				if (pedidosSelecionados.size() != 1) {
					throw new UnicoMensagemUsuarioException(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi(""));
				}
				DeliveryAcao.finalizarPedido(pedidosSelecionados.get(0).getNumeroConta(), TipoPedidoEvlarix.DELIVERY);
			} else {

				// The same function is applied to each ticked order in list order. For ENVIAR_SMS
				// this means one text window per order, and an empty text skips that order.
				for (ContaCliente pedido : pedidosSelecionados) {

					if (nrFuncao == EM_ENTREGA) {

						pedidoEmEntrega(pedido, true, true);

					} else if (nrFuncao == COMPROVANTE) {

						// The full account is fetched by hash so the receipt prints more than the
						// table row holds.
						ContaCliente conta = SincronizadorEvlarix.get().buscarConta(pedido.getHash(), true);

						ImpressaoEvlarix.imprimirComprovanteEntrega(conta);

					} else if (nrFuncao == LIMPAR_SELECAO) {

						pedido.setSelecionada(false);

					} else if (nrFuncao == ENVIAR_SMS) {

						JanelaMensagemSMSEvlarix janela = new JanelaMensagemSMSEvlarix(pdvControl);
						janela.setVisible(true);
						String texto = janela.texto;

						if (!Util.stringNullOrEmpty(texto))
							enviarSms(pedido, texto);
					}

				}
			}

		}

		// Reloading here makes the table reflect status changes and the selection flags just set
		// or cleared.
		carregarPedidos();
	}

	/**
	 * Each order is marked as out for delivery without asking for a courier (id 0), with SMS
	 * allowed. It is then concluded with courier id 0 and zero amounts. concluirEntrega is still
	 * called for orders that pedidoEmEntrega skips.
	 */
	private void concluirTodas() {
		List<ContaCliente> pedidos = painelEntrega.getTbPedidos().getModelo().getFonteDados();

		if (Util.listNullOrEmpty(pedidos)) {
			return;
		}

		for (ContaCliente pedido : pedidos) {
			pedidoEmEntrega(pedido, false, true);

			pdvControl.getClientEvlarix().concluirEntrega(0L, pedido, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
					BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,BigDecimal.ZERO);
		}
	}

	/**
	 * Static so other actions can call it. It acts only on delivery-type orders not picked up at
	 * the counter; any other order is a no-op. The courier id stays 0 when no choice is asked for.
	 */
	public static void pedidoEmEntrega(ContaCliente pedido, boolean escolheEntregador, boolean enviaSms) {
		if (!pedido.isRetiradaNoBalcao() && pedido.getTipoPedido().equals(TipoPedidoEvlarix.DELIVERY)) {
			Long idEntregador = 0L;

			if (escolheEntregador && !pedido.isEntreguePeloIfood()) { // SO DEVE ESCOLHER ENTREGADOR SE NAO FOR DO IFOOD

				EscolhaEntregadorDialog escolhaEntregadorDialog = new EscolhaEntregadorDialog(pedido.getNumeroConta());
				escolhaEntregadorDialog.setVisible(true);

				// Cancelling, or confirming with no courier, returns before any status is changed.
				if (!escolhaEntregadorDialog.clicouOK || escolhaEntregadorDialog.entregadorSelecionado == null) {
					return;
				}

				idEntregador = escolhaEntregadorDialog.entregadorSelecionado.getId();
			}

			// The server status changes first, then the integration status, then the optional SMS.
			pdvControl.getClientEvlarix().pedidoEmEntrega(pedido.getHash(), idEntregador);
			EvlarixIntegracaoManager.atualizarStatusPedido(pedido, SituacaoEvlarix.EM_ENTREGA);

			if (enviaSms && LicencaEvdeMex.getInstance().isGourmetOuStart()) {

				// The SMS text comes from configuration with an empty default; enviarSms then
				// sends nothing for empty text.
				enviarSms(pedido, PdvControl.getPdvControl().getConfiguracao().getString(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), ""));
			}
		}

	}

	/**
	 * When the client entity is missing or has no mobile number, the failure is logged and the
	 * method stops. A null provider or an empty message also ends it without sending.
	 */
	private static void enviarSms(ContaCliente pedido, String mensagem) {
		pdvControl.getLog().escreve(ValidacaoControle.IIiiIiiIIiIi(""), AplicaDescontoMercafacil.IIiiIiiIIiIi("") + pedido.getIdCliente());
		Entidade entidade = PdvControl.getPdvControl().getClientEntidade().buscarEntidadePorId(pedido.getIdCliente());
		if (entidade == null || Util.stringNullOrEmpty(entidade.getCelular())) {
			pdvControl.getLog().escreve(ValidacaoControle.IIiiIiiIIiIi(""), AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
			return;
		}
		IProvedorSMS provedor = ProvedorSMSFactory.novoProvedor();
		if (provedor != null) {

			// The stored mobile number is passed through the two Util helpers before being used as
			// the destination.
			String destino = Util.tiraZerosDaFrente(Util.apenasNumeros(entidade.getCelular()));
			if (!mensagem.isEmpty()) {
				provedor.enviar(mensagem, destino);
			}
		}

	}

	@Override
	public void trataEntradaDados(String textoEntrada) {
	}

	@Override
	public void trataRequisicaoControle(int nrControle) {
		// 27 is the ESC key code, matching the option registered with habilitaESC.
		if (nrControle == 27) {
			pdvControl.restauraPainelAreaDisplay();
			pdvControl.setaAreaAuxiliar1Default();
			pdvControl.executaAcao(EvlarixAcao.get());
		}

	}

	@Override
	public void encerra() {
		// shutdown stops further runs of both scheduled tasks; a run already in progress is
		// allowed to finish.
		this.scheduler.shutdown();
	}

}
