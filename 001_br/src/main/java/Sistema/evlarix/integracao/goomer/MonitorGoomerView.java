/*
 * Draws the Goomer order list on top of the shared monitor view. Automatic confirmation is forced
 * on, the interruptions button is hidden and critique resolution is not offered. Row colours
 * follow the Goomer status first and the internal situation second.
 */
package Sistema.evlarix.integracao.goomer;

import Sistema.evlarix.integracao.EvlarixIntegracaoMonitorView;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.PedidoGoomer;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;

import java.awt.Color;

import evlarix.pojo.StatusPedidoGoomer;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class MonitorGoomerView extends EvlarixIntegracaoMonitorView<PedidoGoomer> {

	public MonitorGoomerView() {
		super(TipoIntegracaoEvlarix.GOOMER);
		// The checkbox is selected and then disabled, so the user cannot turn automatic
		// confirmation off for Goomer.
		getChkConfirmarAutomaticamente().setSelected(true);
		getChkConfirmarAutomaticamente().setEnabled(false);
	}

	@Override
	protected Color getCorFundoLinhaPedido(PedidoGoomer pedido) {
		Color cor = Color.WHITE;
		
		// PENDENTE and CANCELADO both give red, and they win over any internal situation. A
		// PENDENTE order that is EM_ENTREGA is still red.
		if (pedido.getStatus() == StatusPedidoGoomer.PENDENTE) {
			cor = UnicoPaletaCor.RED.getCor();
			
		} else if (pedido.getStatus() == StatusPedidoGoomer.CANCELADO) {
			cor = UnicoPaletaCor.RED.getCor();			
		} else if ( pedido.getSituacaoPedidoInterno() ==  SituacaoEvlarix.EM_PREPARO ) {
			cor = UnicoPaletaCor.YELLOW.getCor();
			
		} else if ( pedido.getSituacaoPedidoInterno() ==  SituacaoEvlarix.PRONTO ) {
			cor = UnicoPaletaCor.YELLOW.getCor();
			
		} else if (pedido.getSituacaoPedidoInterno() ==  SituacaoEvlarix.EM_ENTREGA) {
			cor = UnicoPaletaCor.GREEN.getCor();
		} 
		
		return cor;
	}

	@Override
	protected void mostrarJanelaInterrupcoes() {
	}
	
	@Override
	public boolean mostrarJanelaResolucaoCriticas(PedidoGoomer pedido) {
		 // Always returns false, whatever the order.
		 return false;
	}

	@Override
	protected void ocultarCamposIntegracao() {
		// The button is hidden because mostrarJanelaInterrupcoes does nothing here.
		btInterrupcoes.setVisible(false);		
	}
	
}
