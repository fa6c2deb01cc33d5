/*
 * Draws the 99Food order list on top of the shared integration monitor view. It hides the
 * interruptions button, gives each row a colour based on the order's 99Food status and internal
 * situation, and opens the critique dialog. Cancellation asks the user for a reason, taken from
 * the controller's list, and passes the order and the chosen reason back to the controller.
 */
package Sistema.evlarix.integracao.food99;

import Sistema.Model.Promocao;
import Sistema.View.SwingDebugUtil;
import Sistema.evlarix.CriticasIntegracaoEvlarixDialog;
import Sistema.evlarix.integracao.MotivoCancelamentoDialog;
import Sistema.evlarix.integracao.EvlarixIntegracaoMonitorView;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.Pedido99Food;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;

import java.awt.Color;
import java.util.List;

import evlarix.pojo.StatusPedido99Food;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.regranegocio.CriticaIntegracaoEvlarixRN;

public class Monitor99FoodView extends EvlarixIntegracaoMonitorView<Pedido99Food> {

	public Monitor99FoodView() {
		super(TipoIntegracaoEvlarix.FOOD_99);
	}

	@Override
	protected void ocultarCamposIntegracao() {
		// Interruptions are not offered for 99Food, so the button is hidden and
		// mostrarJanelaInterrupcoes does nothing.
		btInterrupcoes.setVisible(false);
	}

	@Override
	protected void mostrarJanelaInterrupcoes() {
	}

	@Override
	protected Color getCorFundoLinhaPedido(Pedido99Food pedido99Food) {
		// White is kept for any order that matches none of the branches below.
		Color cor = Color.WHITE;
		
		// The 99Food status is tested before the internal situation. A CANCELADO order whose
		// internal situation is EM_PREPARO is therefore red, not yellow.
		if (pedido99Food.getStatus() ==  StatusPedido99Food.AGUARDANDO_CONFIRMACAO_USUARIO
				|| pedido99Food.getStatus() ==  StatusPedido99Food.CRITICADO
				|| pedido99Food.getStatus() ==  StatusPedido99Food.CANCELADO) {
			cor = UnicoPaletaCor.RED.getCor();
			
		} else if ( pedido99Food.getSituacaoPedidoInterno() ==  SituacaoEvlarix.EM_PREPARO 
				|| pedido99Food.getSituacaoPedidoInterno() ==  SituacaoEvlarix.PRONTO ) {
			cor = UnicoPaletaCor.YELLOW.getCor();
			
		} else if (pedido99Food.getSituacaoPedidoInterno() ==  SituacaoEvlarix.EM_ENTREGA) {
			cor = UnicoPaletaCor.GREEN.getCor();
		}
		
		return cor;
	}
	
	@Override
	public boolean mostrarJanelaResolucaoCriticas(Pedido99Food pedido) {
		// Looks up the critiques recorded for this order id under the FOOD_99 integration type.
		List criticasOriginais = CriticaIntegracaoEvlarixRN.buscar(
				pedido.getOrderId(), TipoIntegracaoEvlarix.FOOD_99);
		
		CriticasIntegracaoEvlarixDialog popup =
				new CriticasIntegracaoEvlarixDialog(criticasOriginais);
		
		popup.setVisible(true);
		
		// The method returns true only when, after the dialog, no critique is left to resolve.
		return !popup.existeCriticaParaSolucionar();
	}

	@Override
	protected void cancelarPedido(Pedido99Food pedido99Food) {
		// An order that is already cancelled, or is waiting for 99Food to cancel it, gets a
		// message and no reason dialog. Nothing is sent to the controller.
		if (pedido99Food.getStatus() == StatusPedido99Food.CANCELADO
				|| pedido99Food.getStatus() == StatusPedido99Food.AGUARDANDO_CANCELAMENTO_99FOOD) {
			PC.exibeMensagem(SwingDebugUtil.IIiiIiiIIiIi(""), Promocao.IIiiIiiIIiIi(""));
			return;
		} 

		List motivos = controller.getMotivosCancelamentoPedido(pedido99Food);
		
		MotivoCancelamentoDialog dialogMotivo =
				new MotivoCancelamentoDialog(pedido99Food.getOrderNumber(), motivos);
		
		dialogMotivo.setVisible(true);

		// If the user closes the dialog without OK, the order is left as it is.
		if(dialogMotivo.clicouOK) {
			controller.cancelarPedido(pedido99Food, dialogMotivo.motivoSelecionado);
		}
	}
	
}
