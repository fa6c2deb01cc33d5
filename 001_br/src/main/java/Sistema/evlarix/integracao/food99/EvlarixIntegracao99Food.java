/*
 * Connects a branch's 99Food integration to the PDV screen, using the branch parameters read once
 * in the constructor. configurar builds the whole chain: an HTTPS client, a Client99Food bound to
 * the shop id, a monitor, a view and a status panel, all wired by Monitor99FoodController. iniciar
 * then puts the status panel on screen and starts the controller, so configurar must run first.
 */
package Sistema.evlarix.integracao.food99;

import Sistema.evlarix.integracao.StatusMonitorPainel;
import Sistema.evlarix.integracao.EvlarixIntegracao;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroIntegracao99Food;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;

import javax.swing.Box;

import evlarix.integracao.food99.Log99Food;
import evlarix.integracao.food99.client.Client99Food;
import evlarix.integracao.food99.client.OpenDeliveryHttpsClient;

import evdemex.servidor.PdvLog;

public class EvlarixIntegracao99Food extends EvlarixIntegracao {
	/**
	 * Taken from the Filial once at construction, so later changes to the branch's parameters are
	 * not seen here.
	 */
	private final ParametroIntegracao99Food params;

	private Client99Food client;
	private Monitor99Food monitor;
	private Monitor99FoodView view;
	private StatusMonitorPainel statusPainel;

	
	public EvlarixIntegracao99Food(final Filial filialAtual) {
		params = filialAtual.getParametrosIntegracao99Food();
	}

	@Override
	public boolean isHabilitada() {
		return params.isHabilitado99Food();
	}

	@Override
	public boolean pdvDeveMonitorarPedidos(final int numeroPdv) {
		final Integer numeroPdvMonitorPedidos99Food = params.getNumeroPdvMonitorPedidos99Food();
		// The null test has to come first, because comparing the Integer with the int unboxes it.
		// With no PDV configured the result is false.
		return (numeroPdvMonitorPedidos99Food != null && numeroPdvMonitorPedidos99Food == numeroPdv);

	}

	@Override
	public void configurar() {
		final PdvLog log = Log99Food.INT_FIS;
		// The homologation flag from the parameters is passed to the HTTPS client.
		final OpenDeliveryHttpsClient clientHttps = new OpenDeliveryHttpsClient(log, params.isHomologacao99Food());
		client = new Client99Food(clientHttps, params.getAppShopId99Food());

		monitor = new Monitor99Food(client, log);
		view = new Monitor99FoodView();
		statusPainel = new StatusMonitorPainel(IconeEvlarix.FOOD_99_TRANSPARENTE);
		// monitorController is not declared in this class. It is assigned here and then used by
		// iniciar.
		monitorController = new Monitor99FoodController(log);
		monitorController.configurar(monitor, view, statusPainel);
	}

	@Override
	public void iniciar() {
		// statusPainel is only set in configurar. A 4-pixel vertical strut follows it to space it
		// from the next component.
		PC.getPdv().getPainelAreaAuxiliarNorte().add(statusPainel);
		PC.getPdv().getPainelAreaAuxiliarNorte().add(Box.createVerticalStrut( 4 ));
		monitorController.iniciar();
	}

}
