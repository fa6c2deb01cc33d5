/*
 * Shows a delivery client's open orders in the PDV display area and, when an order row is
 * selected, loads that order's items into a second table. The constructor stores the client and
 * the ConsultaDeliveryAcao to return to. setaPdvControl must run before executa. executa lays out
 * the screen, fills the orders table through carregaDados and selects the first row, so the
 * selection listener loads that order's items. Control code 27 hands control back to the stored
 * ConsultaDeliveryAcao.
 */
package Sistema.evlarix;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.Remoto.ClientEvlarixRESTProxy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Entidade;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;

public class RastreioPedidosDeliveryAcao implements Acao {

	private PdvControl pdvControl;
	/**
	 * Action that runs again when the user leaves this screen through trataRequisicaoControle.
	 */
	private ConsultaDeliveryAcao retorno;
	private Entidade cliente;
	private FormPanel formPanel;

	/**
	 * Holds both tables: getTbPedidos shows ContaCliente orders and getTbItens shows the items of
	 * the selected order.
	 */
	PainelHistoricoClienteDelivery painelHistorico;

	public FormPanel getFormPanel() {
		// Built on the first call and reused afterwards, so the title keeps the client name read
		// at that moment.
		if (this.formPanel == null) {
			this.formPanel = new FormPanel(ConfiguracaoEstacionamentoPdv
					.IIiiIiiIIiIi("") + this.cliente.getNome(),
					Densidade.BAIXA);
			this.formPanel.setLayout(new BorderLayout());
			this.formPanel.setFocusable(false);
			this.formPanel.add(this.painelHistorico);
		}
		return this.formPanel;
	}

	public RastreioPedidosDeliveryAcao(final Entidade cliente,
			final ConsultaDeliveryAcao consultaDeliveryAcao) {
		this.retorno = consultaDeliveryAcao;
		this.cliente = cliente;
		this.painelHistorico = new PainelHistoricoClienteDelivery();
	}

	@Override
	public void setaPdvControl(final PdvControl pdvControl) {
		this.pdvControl = pdvControl;
	}

	@Override
	public void executa() {
		this.pdvControl.getLog().escreve(
				ClientEvlarixRESTProxy.IIiiIiiIIiIi(""),
				ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""));
		this.pdvControl.evlarixLayout();
		this.pdvControl.setaAreaDisplay(this.getFormPanel());
		this.pdvControl.getPainelMenu().iniciaMenu();
		this.pdvControl.getPainelMenu().habilitaESC(
				ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
		this.pdvControl.getPainelEntradaSaida().habilitaMensagem("");

		// A load failure is only shown as a message. The screen stays open and the row check below
		// still runs.
		try {
			this.carregaDados();
		} catch (final UnicoMensagemUsuarioException e) {
			this.pdvControl.exibeMensagem(e);
		}
		// 3 ^ 3 is 0, so the first order is selected when the list is not empty. That selection
		// fires the listener added in carregaDados, which loads the order's items.
		if (this.painelHistorico.getTbPedidos().getModelo().getFonteDados()
				.size() > 0) {
			this.painelHistorico.getTbPedidos().setRowSelectionInterval(
					3 ^ 3, 3 ^ 3);
		}
	}

	private void carregaDados() throws UnicoMensagemUsuarioException {
		if (this.cliente == null) {
			throw new UnicoMensagemUsuarioException(
					ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""),
					ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
		}

		final PdvControl pdvControl = PdvControl.getPdvControl();
		List<ContaCliente> contasPdv = null;

		// When the service returns null, the orders table keeps whatever data it already had.
		if ((contasPdv = pdvControl.getClientEvlarix()
				.buscarListaDeliveryEmAbertoPorCliente(this.cliente.getId())) != null) {

			this.painelHistorico.getTbPedidos().getModelo()
					.setFonteDados(contasPdv);
			this.painelHistorico.getTbPedidos().getModelo().fireTableDataChanged();
		}

		this.painelHistorico.getTbPedidos().getSelectionModel().
				addListSelectionListener(new ListSelectionListener() {

					@Override
					public void valueChanged(ListSelectionEvent e) {
						List<ContaClienteItem> itens = null;
						final int selectedRow = RastreioPedidosDeliveryAcao.this.painelHistorico.getTbPedidos().getSelectedRow();
						// The row index picks the ContaCliente from the table model, and the null
						// check below skips the update when no order is found.
						ContaCliente selected = (ContaCliente) RastreioPedidosDeliveryAcao.this.painelHistorico.getTbPedidos().getModelo().get(selectedRow);
						if (selected != null) {
							itens = PdvControl.getPdvControl().getClientEvlarix().buscarItensPorHashConta(selected.getHash());
							RastreioPedidosDeliveryAcao.this.painelHistorico.getTbItens().getModelo().setFonteDados(itens);
							RastreioPedidosDeliveryAcao.this.painelHistorico.getTbItens().getModelo().fireTableDataChanged();
							// 3 & 5 is 1, passed as the second argument to updateRowHeights after
							// the items table is refilled.
							PainelHistoricoClienteDelivery.updateRowHeights(RastreioPedidosDeliveryAcao.this.painelHistorico.getTbItens(), 3 & 5);
						}

					}
				});
	}

	/**
	 * Function keys and typed input are not handled on this screen.
	 */
	@Override
	public void trataRequisicaoFuncao(final int funcao)
			throws UnicoMensagemUsuarioException {
	}

	@Override
	public void trataEntradaDados(final String entrada) {
	}

	@Override
	public void trataRequisicaoControle(final int controle) {
		// 0x3F & 0x5B is 27. On that code the display area is restored, the ConsultaDeliveryAcao
		// given to the constructor runs again, and focus is taken back.
		if (controle == (0x3F & 0x5B)) {
			this.pdvControl.restauraPainelAreaDisplay();
			this.pdvControl.executaAcao(this.retorno);
			this.pdvControl.retomaFoco();
		}

	}
}
