package Sistema.evlarix.integracao.goweb;

import Sistema.evlarix.integracao.EvlarixIntegracaoMonitorController;

import br.telnerio.commons.domain.pojo.PedidoGoWeb;

import evdemex.servidor.PdvLog;

/**
 * Controller RESPONS√ÅVEL pela intera√ß√£o com o usu√°rio.
 * Nenhuma regra de monitoramento deve ser definida aqui.
 */
public class MonitorGoWebController extends EvlarixIntegracaoMonitorController<PedidoGoWeb, MonitorGoWeb> {

	public MonitorGoWebController(PdvLog log) {
		super(log);
	}

}
