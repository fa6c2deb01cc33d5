package Sistema.evlarix.integracao.abrahao;

import Sistema.evlarix.integracao.EvlarixIntegracaoMonitorController;

import br.telnerio.commons.domain.pojo.PedidoAbrahao;

import evdemex.servidor.PdvLog;

/**
 * Classe responsável por executar a comunicação entre a tela de Pedidos
 * Abrahão e o Monitor de Abrahão.
 */
public class MonitorAbrahaoController extends EvlarixIntegracaoMonitorController<PedidoAbrahao, MonitorAbrahao> {

    public MonitorAbrahaoController(PdvLog pdvLog) {
        super(pdvLog);
    }
}
