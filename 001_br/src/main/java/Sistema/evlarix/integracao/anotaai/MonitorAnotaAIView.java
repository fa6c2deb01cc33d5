/*
 * Grid view for AnotaAI orders. It keeps every inherited column, hides only the interruptions
 * button, enables pickup confirmation and colors each row by order status.
 */
package Sistema.evlarix.integracao.anotaai;

import Sistema.evlarix.integracao.EvlarixIntegracaoMonitorView;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.PedidoAnotaAI;

import java.awt.Color;

import evlarix.pojo.StatusPedidoAnotaAI;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class MonitorAnotaAIView extends EvlarixIntegracaoMonitorView<PedidoAnotaAI> {

    public MonitorAnotaAIView() {
		super(TipoIntegracaoEvlarix.ANOTA_AI);
	}

	/**
	 * This override is left empty, so asking for the interruptions window does nothing here.
	 */
	@Override
    protected void mostrarJanelaInterrupcoes() {

    }

    @Override
    public boolean mostrarJanelaResolucaoCriticas(PedidoAnotaAI pedido) {
        // Always returns false and opens no window.
        return false;
    }

    @Override
    protected void ocultarCamposIntegracao() {
        btInterrupcoes.setVisible(false);
        // The pickup button is enabled here, and MonitorAnotaAIController handles the confirmation
        // through confirmarRetirada.
        btConfirmarRetirada.setEnabled(true);
    }

    @Override
    protected Color getCorFundoLinhaPedido(PedidoAnotaAI pedido) {
        // White is the fallback for any status that no branch below matches, including null.
        Color colorRow = Color.white;
        // EM_ANALISE, CANCELADO, SOLICITACAO_DE_CANCELAMENTO and NEGADO give red. EM_PRODUCAO
        // gives yellow, and PRONTO or FINALIZADO give green. For example, NEGADO gives red.
        if (pedido.getStatus() == StatusPedidoAnotaAI.EM_ANALISE || pedido.getStatus() == StatusPedidoAnotaAI.CANCELADO || 
        		pedido.getStatus() == StatusPedidoAnotaAI.SOLICITACAO_DE_CANCELAMENTO || pedido.getStatus() == StatusPedidoAnotaAI.NEGADO) {
            colorRow = UnicoPaletaCor.RED.getCor();
        } else if (pedido.getStatus() == StatusPedidoAnotaAI.EM_PRODUCAO) {
            colorRow = UnicoPaletaCor.YELLOW.getCor();
        } else if (pedido.getStatus() == StatusPedidoAnotaAI.PRONTO || pedido.getStatus() == StatusPedidoAnotaAI.FINALIZADO) {
            colorRow = UnicoPaletaCor.GREEN.getCor();
        }
        return colorRow;
    }
    
}
