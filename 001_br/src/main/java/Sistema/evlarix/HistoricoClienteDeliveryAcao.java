/*
 * Shows a customer's delivery order history on the PDV display and lets the operator place a past
 * order again. setaPdvControl must run before executa, because every handler uses pdvControl
 * without a null check. executa lays out the screen and menu, then calls carregaDados, which fills
 * the orders table and attaches the listener that loads the items. It then selects the first row
 * so that order's items appear. Function key TECLA_REFAZER_PEDIDO rebuilds the selected order
 * through DeliveryHelper.refazer and registers it, and ESC goes back to the query action passed to
 * the constructor.
 */
package Sistema.evlarix;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.RN.Periferico.CapturaPesoBalancaConsulta;
import Sistema.RN.ValidaNumeracaoNfce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Entidade;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ContaCliente;
import java.awt.event.KeyEvent;

public class HistoricoClienteDeliveryAcao implements Acao {

    /**
     * Function key code for reordering; the same value is enabled in the menu by executa and
     * matched in trataRequisicaoFuncao.
     */
    private static final int TECLA_REFAZER_PEDIDO = 4;
    
    private PdvControl pdvControl;
    /**
     * Action run again when the user presses ESC.
     */
    private ConsultaDeliveryAcao retorno;
    
    private Entidade cliente;
    private boolean agendado;
    
    
    private FormPanel formPanel;
    /**
     * Package-visible so the selection listener can reach its tables; created in the constructor,
     * so it exists before getFormPanel adds it.
     */
    PainelHistoricoClienteDelivery painelHistorico;
    
    /**
     * Built on the first call and reused afterwards; the title appends cliente.getNome(), so
     * cliente must be non-null by then.
     */
    public FormPanel getFormPanel() {
	if(formPanel == null) {
	    formPanel = new FormPanel(ValidaNumeracaoNfce.IIiiIiiIIiIi("") + cliente.getNome(), Densidade.BAIXA);
	    formPanel.setLayout(new BorderLayout());
	    formPanel.setFocusable(false);
	    
	    formPanel.add(painelHistorico);
	}
	
	return formPanel;
    }
    
    public HistoricoClienteDeliveryAcao(Entidade cliente, boolean agendado, ConsultaDeliveryAcao retorno) {
	this.retorno = retorno; 
	this.cliente = cliente;
	this.agendado = agendado;
	this.painelHistorico = new PainelHistoricoClienteDelivery();
    }
    
    @Override
    public void setaPdvControl(PdvControl pdvControl) {
	this.pdvControl = pdvControl;
    }
    
    @Override
    public void executa() {
	pdvControl.getLog().escreve(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
	pdvControl.evlarixLayout();
	pdvControl.setaAreaDisplay(getFormPanel());
	pdvControl.getPainelMenu().iniciaMenu();
	pdvControl.getPainelMenu().habilitaESC(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""));
	pdvControl.getPainelMenu().habilitaOpcao(TECLA_REFAZER_PEDIDO, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
	pdvControl.getPainelEntradaSaida().habilitaMensagem("");
	
	// A null customer is shown to the user as a message instead of stopping here, and the rest of
	// executa still runs.
	try {
	    carregaDados();
	} catch (UnicoMensagemUsuarioException e) {
	    pdvControl.exibeMensagem(e);
	}
	
	// When carregaDados succeeded, selecting row 0 fires the listener it added, so the first
	// order's items load without user input.
	if(painelHistorico.getTbPedidos().getModelo().getFonteDados().size() > 0) {
	    painelHistorico.getTbPedidos().setRowSelectionInterval(0, 0);
	}
    }
    
    private void carregaDados() throws UnicoMensagemUsuarioException {
	if(this.cliente == null) {
	    throw new UnicoMensagemUsuarioException(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
	}
	
	List<ContaCliente> listaContas;
	
	// A null result leaves whatever data the table already had.
	if((listaContas = PdvControl.getPdvControl().getClientEvlarix().buscarListaDeliveryPorCliente(cliente.getId())) != null) {
	    painelHistorico.getTbPedidos().getModelo().setFonteDados(listaContas);
	    painelHistorico.getTbPedidos().getModelo().fireTableDataChanged();
	}
	
	// Added after the data is set, so the fireTableDataChanged above does not reach this listener.
	painelHistorico.getTbPedidos().getSelectionModel().addListSelectionListener(new HistoricoClienteDeliveryAcao$1(this));
    }
    
    @Override
    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
	int row;
	switch (tecla) {
	case TECLA_REFAZER_PEDIDO:
	    row = painelHistorico.getTbPedidos().getSelectedRow();
	    // -1 means no order is selected, and the key then does nothing.
	    if(row != -1) {
		    
		ContaCliente conta;
		
		// Orders without a situacao are skipped. refazer may add messages to mensagemCritica while
		// it builds the new order, and any it adds are shown in a dialog afterwards.
		if((conta = ((ContaCliente) painelHistorico.getTbPedidos().getModelo().get(row))) != null && conta.getSituacao() != null) {
		
		    List<String> mensagemCritica = new ArrayList<>();
		    
		    OperacoesEvlarix.registrarConsumoLocal(DeliveryHelper.refazer(conta, cliente, agendado, mensagemCritica));
		    
		    if(!mensagemCritica.isEmpty())
			apresentarCriticasRefazerPedido(mensagemCritica);
		    
		}
		
	    }
	}
	
    }
    
    private void apresentarCriticasRefazerPedido(List<String> msgs) {
	JanelaCriticasRefazerPedido janela = new JanelaCriticasRefazerPedido(pdvControl, msgs);
	janela.setVisible(true);
    }
    
    
    @Override
    public void trataEntradaDados(String entrada) { }
    
    @Override
    public void trataRequisicaoControle(int tecla) { 
	// 27 = ESC
	if(tecla == KeyEvent.VK_ESCAPE) {
	    pdvControl.restauraPainelAreaDisplay();
	    pdvControl.executaAcao(retorno);
	    pdvControl.retomaFoco();
	}
    }
    
}
