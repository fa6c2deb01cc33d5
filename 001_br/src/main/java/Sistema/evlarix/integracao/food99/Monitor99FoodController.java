package Sistema.evlarix.integracao.food99;

import Sistema.evlarix.integracao.EvlarixIntegracaoMonitorController;

import br.telnerio.commons.domain.pojo.Pedido99Food;

import evdemex.servidor.PdvLog;

/**
 * Classe responsável por executar a comunicação entre a tela de Pedidos
 * 99Food e o Monitor de 99Food.
 */
public class Monitor99FoodController extends EvlarixIntegracaoMonitorController<Pedido99Food, Monitor99Food> {

    public Monitor99FoodController(PdvLog log) {
        super(log);
    }
}
