/*
 * Connects a branch's Goomer integration to the PDV screen. The integration counts as enabled only
 * when both the license and the branch parameter allow it. configurar wires a GoomerClient, a
 * monitor, a view and a status panel through MonitorGoomerController, and iniciar shows the panel
 * and starts the controller. The client gets its access tokens through clientTokenGoomer, which is
 * set only by iniciarClienteDedicadoPdv, so that method must run before the first token request.
 */
package Sistema.evlarix.integracao.goomer;

import Sistema.RN.LicencaEvdeMex;
import Sistema.Remoto.ClientTokenGoomer;
import Sistema.Remoto.ClientTokenGoomerLocal;
import Sistema.Remoto.ClientTokenGoomerRest;
import Sistema.Remoto.ClientTokenGoomerSpring;
import Sistema.Remoto.ConfiguracaoServidorPdv;
import Sistema.evlarix.integracao.StatusMonitorPainel;
import Sistema.evlarix.integracao.EvlarixIntegracao;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoGoomer;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;

import java.util.function.BiFunction;

import javax.swing.Box;

import evlarix.integracao.goomer.GoomerLog;
import evlarix.integracao.goomer.client.GoomerClient;
import evlarix.integracao.goomer.client.GoomerHttpsClient;

import evdemex.pojo.ParametrosServidorPdv;
import evdemex.servidor.PdvLog;

public class EvlarixIntegracaoGoomer extends EvlarixIntegracao{
	private ParametroIntegracaoGoomer params;
	private GoomerClient client;
	private MonitorGoomer monitor;
	private MonitorGoomerView view;
	private StatusMonitorPainel statusPainel;
	private ClientTokenGoomer clientTokenGoomer;
	
	public EvlarixIntegracaoGoomer(final Filial filialAtual) {
		params = filialAtual.getParametrosIntegracaoGoomer();
	}
	
	@Override
	public boolean isHabilitada() {
		// Both checks must pass. A Goomer license with the branch flag off still gives false.
		if(LicencaEvdeMex.getInstance().isGoomer() && params.isHabilitadoGoomer()) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public boolean pdvDeveMonitorarPedidos(int numeroPdv) {
		final Integer numeroPdvMonitorPedidosGoomer = params.getNumeroPdvMonitorPedidosGoomer();
		// The null guard stops the unboxing in Integer.compare from failing. With a configured PDV
		// of 3 and numeroPdv 3, compare returns 0 and the method returns true.
		if(numeroPdvMonitorPedidosGoomer != null && Integer.compare(
				numeroPdvMonitorPedidosGoomer,
				numeroPdv) == 0) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public void configurar() {
		// The lambda reads clientTokenGoomer each time it is called, not when it is created. That
		// is why configurar can run before iniciarClienteDedicadoPdv, as long as the token object
		// is set before the client asks for a token.
		BiFunction<Boolean, String, String> getAccessTokenFunction = 
				(Boolean forcarAtualizacao, String idLoja) -> clientTokenGoomer.getAccessToken(forcarAtualizacao, idLoja);
		
		final PdvLog log = GoomerLog.INT_FIS;
		final GoomerHttpsClient clientHttps = new GoomerHttpsClient(log);
		client = new GoomerClient(getAccessTokenFunction, clientHttps);

		monitor = new MonitorGoomer(client, log);
		view = new MonitorGoomerView();
		statusPainel = new StatusMonitorPainel(IconeEvlarix.GOOMER_TRANSPARENTE);
		monitorController = new MonitorGoomerController(log);
		monitorController.configurar(monitor, view, statusPainel);
	}
	
	@Override
	public void iniciar() {
		PC.getPdv().getPainelAreaAuxiliarNorte().add(statusPainel);
		PC.getPdv().getPainelAreaAuxiliarNorte().add(Box.createVerticalStrut( 4 ));
		monitorController.iniciar();
	}
	
	@Override
	public void iniciarClienteDedicadoPdv(ParametrosServidorPdv paramsSrvPdv) {
		// With dedicated PDV server parameters, a Spring token client is built straight from them.
		if (paramsSrvPdv != null) {
			clientTokenGoomer = new ClientTokenGoomerSpring(new ConfiguracaoServidorPdv(paramsSrvPdv));
		} else {
			// Without them, inicializarCliente is given the Spring, Rest and Local classes and its
			// result is cast to ClientTokenGoomer.
			clientTokenGoomer = (ClientTokenGoomer) PC.inicializarCliente(ClientTokenGoomerSpring.class,
					ClientTokenGoomerRest.class, ClientTokenGoomerLocal.class);
		}
	}

}
