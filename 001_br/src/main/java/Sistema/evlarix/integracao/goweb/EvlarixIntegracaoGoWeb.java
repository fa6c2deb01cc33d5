/*
 * Wires the Go.Web order integration into the PDV. The constructor looks up the branch's active
 * GoWeb record, and the overridden lifecycle methods then build the client, monitor, view, status
 * panel and controller. Call order matters: iniciarClienteDedicadoPdv must set the client before
 * configurar hands it to MonitorGoWeb, and configurar must create statusPainel and
 * monitorController before iniciar uses them.
 */
package Sistema.evlarix.integracao.goweb;

import Sistema.RN.LicencaEvdeMex;
import Sistema.Remoto.ClientGoWebSpring;
import Sistema.Remoto.ConfiguracaoServidorPdv;
import Sistema.evlarix.integracao.StatusMonitorPainel;
import Sistema.evlarix.integracao.EvlarixIntegracao;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;
import br.telnerio.commons.domain.pojo.uniplusgo.GoWeb;
import br.telnerio.commons.domain.regranegocio.uniplusgo.GoWebRN;

import javax.swing.Box;

import evdemex.pojo.ParametrosServidorPdv;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

/**
 * Gateway de entrada para integra√ß√£o Go.Web.
 *
 * Responsabilidade: centralizar e delegar chamadas para os
 * componentes de integra√ß√£o (monitor, view, controller).
 */
public class EvlarixIntegracaoGoWeb extends EvlarixIntegracao {
	
	/**
	 * Null when the branch has no active GoWeb; isHabilitada checks for that case.
	 */
	private final GoWeb goWeb;
	
	private ClientGoWebSpring client;
	private MonitorGoWeb monitor;
	private MonitorGoWebView view;
	private StatusMonitorPainel statusPainel;

	public EvlarixIntegracaoGoWeb(Filial filial) {
		super();
		this.goWeb = GoWebRN.getInstance().buscarAtivaPorFilial(filial.getId());	
	}

	/**
	 * @return {@code true} se a licen√ßa permite o GoWeb e h√° um GoWeb ativo para a filial
	 */
	@Override
	public boolean isHabilitada() {
		// The null check comes before isAtivo, so a branch without a GoWeb record yields false
		// instead of failing.
		return LicencaEvdeMex.getInstance().isGoWeb() && goWeb != null && goWeb.isAtivo();
	}

	@Override
	public boolean pdvDeveMonitorarPedidos(int numeroPdv) {
		// With getPdv() = 3, only PDV 3 gets true; a GoWeb with no PDV set gets false for every
		// number.
		return goWeb.getPdv() != null && goWeb.getPdv().intValue() == numeroPdv;
	}
	
	@Override
	public void iniciarClienteDedicadoPdv(ParametrosServidorPdv servidor) {
		if (servidor != null) {
			// Given server parameters, the client is built from a ConfiguracaoServidorPdv that
			// wraps them; otherwise the no-argument constructor is used.
			client = new ClientGoWebSpring(new ConfiguracaoServidorPdv(servidor));
		} else {
			client = new ClientGoWebSpring();
		}
	}

	@Override
	public void configurar() {
		PdvLog log = PdvSrvLog.PDV_SRV;
		
		// Receives whatever client iniciarClienteDedicadoPdv stored.
		monitor = new MonitorGoWeb(client, log);
		view = new MonitorGoWebView();
		statusPainel = new StatusMonitorPainel(IconeEvlarix.GO_WEB_TRANSPARENTE);
		monitorController = new MonitorGoWebController(log);
		monitorController.configurar(monitor, view, statusPainel);
	}

	@Override
	public void iniciar() {
		// The status panel goes into the northern auxiliary area, followed by a 4-pixel vertical
		// gap, before the controller starts.
		PC.getPdv().getPainelAreaAuxiliarNorte().add(statusPainel);
		PC.getPdv().getPainelAreaAuxiliarNorte().add(Box.createVerticalStrut(4));
		monitorController.iniciar();
	}

}
