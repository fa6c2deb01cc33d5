/*
 * Screen action that lists open delivery orders as BlocoDelivery blocks and lets the operator pick
 * one by clicking it or typing its number. setaPdvControl must run before executa, which installs
 * the lazily built container and list and starts a numeric prompt. Both input paths end in
 * selecionarPedido, which looks the number up in the ContainerConta loaded when the list was
 * built. A missing order, or a counter pickup from the iFood integration, shows a message and
 * re-prompts; any other order is marked ready and control passes back to the EntregaAcao given to
 * the constructor.
 */
package Sistema.evlarix;

import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Componentes.EvlarixScroll;
import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.RN.Estacionamento.FormaPagamentoEstacionamento;
import Sistema.RN.Operacao.DescontoAcrescimoFinalizador;
import Sistema.View.PainelEntradaSaida;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContainerConta;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class PedidosDeliveryAbertosAcao implements Acao {

	private PdvControl pdvControl;
	private EntregaAcao retorno;
	/**
	 * Empty until getListContas first runs and replaces it with the deliveries fetched from the
	 * client, so lookups before that find nothing.
	 */
	private ContainerConta contas;
	private boolean isExibirValores;

	private RoundedPanelEvlarix container;
	private DefaultListModel<BlocoDelivery> listModel;
	/**
	 * Package-private so the selection listener can read the selected value.
	 */
	JList listContas;
	
	public PedidosDeliveryAbertosAcao(EntregaAcao acao) {
		EntregaAcao retornoAcao = acao;
		contas = new ContainerConta();
		retorno = retornoAcao;
	}

	final void selecionarPedido(Long numero) {
		
		Long numeroPedido = numero;
		PedidosDeliveryAbertosAcao acao = this;
		// Open accounts are keyed by order number; an unknown number gives null.
		ContaCliente cliente = (ContaCliente) acao.contas.getContasAbertas().get(numeroPedido);
		FormaPagamentoEstacionamento.IIiiIiiIIiIi("");
		
		if (cliente == null) {
			acao.pdvControl.exibeMensagem(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
					FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
		} else if (cliente.isRetiradaNoBalcao() 
				&& cliente.getTipoIntegracao() == TipoIntegracaoEvlarix.IFOOD) {
			
			acao.pdvControl.exibeMensagem(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
					FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
			
		} else {
			ProducaoAcao.pedidoPronto(cliente);
			// 0x5b & 0x3f is 0x1b (27), the same value trataRequisicaoControle tests with 0x3f &
			// 0x5b, so this runs the return action.
			acao.trataRequisicaoControle(0x5b & 0x3f);
			return;
		}
		
		// Clearing is deferred to the event queue; the listener ignores the resulting event
		// because the selected value is then null.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				listContas.clearSelection();
			}
		});
		
		PainelEntradaSaida painelEntradaSaida = acao.pdvControl.getPainelEntradaSaida();
		String mensagem = DescontoAcrescimoFinalizador.IIiiIiiIIiIi("");
		// 0x2f & 0x59 evaluates to 9.
		int decimais = 0x2f & 0x59;
		painelEntradaSaida.leituraNumerica(mensagem, decimais, 0, false, false, false);
	}

	/**
	 * Built once and reused on later executa calls.
	 */
	private RoundedPanelEvlarix getContainer() {
		PedidosDeliveryAbertosAcao acao = this;
		
		if (acao.container == null) {
			acao.container = new RoundedPanelEvlarix();
			// 0x32 & 0x5d evaluates to 16.
			acao.container.setTitle(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), 0x32 & 0x5d);
			acao.container.setLayout(new BorderLayout());
			acao.container.setOpaque(false);
			EvlarixScroll scroll = new EvlarixScroll(false, acao.getListContas());
			acao.container.add(scroll, DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
		}
		
		return acao.container;
	}
	
	private DefaultListModel<BlocoDelivery> getListModel() {
		if (listModel == null) {
			listModel = new DefaultListModel<BlocoDelivery>();
		}
		return listModel;
	}

	/**
	 * Created once; the delivery fetch and list fill happen only on this first call, so pdvControl
	 * must already be set. The list model is emptied before the blocks are added.
	 */
	private JList getListContas() {
		PedidosDeliveryAbertosAcao acao = this;
		
		if (acao.listContas == null) {
			acao.listContas = new JList();
			acao.listContas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// With a visible row count of 0, HORIZONTAL_WRAP lays blocks left to right and wraps
			// them by the list's width.
			acao.listContas.setLayoutOrientation(JList.HORIZONTAL_WRAP);
			acao.listContas.setVisibleRowCount(0);
			acao.listContas.setOpaque(false);
			acao.listContas.setFocusable(false);
			acao.listContas.setModel(acao.getListModel());
			acao.listContas.setCellRenderer(new BlocoDeliveryRenderer());
			acao.listContas.putClientProperty(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""),
					Boolean.TRUE);
			acao.listContas.addListSelectionListener(new PedidosDeliveryAbertosAcao$2(acao));
			acao.contas = acao.pdvControl.getClientEvlarix().buscarDeliveriesParaCarregarNaEntrega();
			List listContasModel = DeliveryAcao.get().getListContasModel(acao.pdvControl,
					acao.contas, acao.isExibirValores);
			acao.getListModel().removeAllElements();
			
			// Copies each block into the model in the order returned.
			Iterator iterator;
			Iterator iterator1 = iterator = listContasModel.iterator();
			while (iterator1.hasNext()) {
				BlocoDelivery delivery = (BlocoDelivery) iterator.next();
				iterator1 = iterator;
				acao.getListModel().addElement(delivery);
			}
		}
		
		return acao.listContas;
	}

	@Override
	public void setaPdvControl(PdvControl pdvControl) {
		this.pdvControl = pdvControl;
	}

	@Override
	public void executa() {
		pdvControl.getLog().escreve(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
				FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
		pdvControl.getPdv().habilitaMenuDav(false);
		pdvControl.evlarixLayout();
		pdvControl.setaAreaDisplay(getContainer());
		pdvControl.setaAreaAuxiliar1Default();
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
		PainelEntradaSaida painelEntradaSaida = pdvControl.getPainelEntradaSaida();
		String mensagem = FormaPagamentoEstacionamento.IIiiIiiIIiIi("");
		// 0x1f & 0x69 also evaluates to 9.
		int decimais = 0x1f & 0x69;
		painelEntradaSaida.leituraNumerica(mensagem, decimais, 0, false, false, false);
		isExibirValores = PdvControl.isExibirValoresContas();
	}

	@Override
	public void trataRequisicaoFuncao(int funcao) {
		int funcaoAtual = funcao;
		PedidosDeliveryAbertosAcao acao = this;
	}

	@Override
	public void trataEntradaDados(String texto) {
		String dados = texto;
		PedidosDeliveryAbertosAcao acao = this;
		
		try {
			acao.selecionarPedido(Long.parseLong(dados));
		} catch (NumberFormatException e) {
			acao.pdvControl.exibeMensagem(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
					FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
		}
		
	}

	@Override
	public void trataRequisicaoControle(int controle) {
		int controleAtual = controle;
		PedidosDeliveryAbertosAcao acao = this;
		
		if (controleAtual == (0x3f & 0x5b)) {
			acao.pdvControl.executaAcao(acao.retorno);
			acao.pdvControl.retomaFoco();
		}
	}

}
