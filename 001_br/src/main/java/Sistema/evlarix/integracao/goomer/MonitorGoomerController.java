/*
 * Adds Goomer pickup confirmation to the shared integration monitor controller. It looks up the
 * order's customer account by its hash, has the monitor confirm the pickup and shows a message.
 * Any UnicoMensagemUsuarioException from these steps is shown to the user instead.
 */
package Sistema.evlarix.integracao.goomer;

import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;
import Sistema.RN.ValidaNumeracaoNfce;
import Sistema.evlarix.integracao.EvlarixIntegracaoMonitorController;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.PedidoGoomer;

import evlarix.pojo.ContaCliente;

import evdemex.servidor.PdvLog;

public class MonitorGoomerController extends EvlarixIntegracaoMonitorController<PedidoGoomer, MonitorGoomer>  {

	public MonitorGoomerController(PdvLog log) {
		super(log); 
	}
	
	@Override
	protected void confirmarRetirada(PedidoGoomer pedidoGoomer) {
		// An order with no customer account hash is skipped with no message.
		if(pedidoGoomer.getHashContaCliente() == null) {
			return;
		}
		
		try{
			
			final ContaCliente clientePedido = buscarConta(pedidoGoomer.getHashContaCliente(), false);
			monitor.confirmarRetirada(clientePedido, pedidoGoomer);
			PC.exibeMensagem(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), 
					LibCashSafe.IIiiIiiIIiIi(""));
		}catch(UnicoMensagemUsuarioException ex){
			// A failed lookup or confirmation only shows the exception's message; the success
			// message is skipped.
			PC.exibeMensagem(ex);
			return;
		}
	}
}
