/*
 * Adds store interruption handling to the generic monitor controller for one delivery platform,
 * passing each call to the monitor held by the base class. A failing platform call is logged and
 * shown to the user instead of being thrown.
 */
package Sistema.evlarix.integracao.ifood;

import Sistema.evlarix.integracao.EvlarixIntegracaoMonitorController;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.PedidoIfood;

import java.time.LocalDateTime;

import evlarix.integracao.ifood.jsonv2.Interruption;

import evdemex.servidor.PdvLog;

/**
 * Controller do monitor iFood: acrescenta as interrupcoes da loja na plataforma.
 */
public class MonitorIfoodController extends EvlarixIntegracaoMonitorController<PedidoIfood, MonitorIfood> {

    public MonitorIfoodController(PdvLog log) {
        super(log);
    }

    @Override
    public void cadastrarInterrupcao(String descricao, LocalDateTime inicio, LocalDateTime fim) {
        try {
            monitor.postInterruption(descricao, inicio, fim);
        } catch (UnicoMensagemUsuarioException ex) {
            logErro(ex);
            PC.exibeMensagem(ex);
        }
    }

    @Override
    public void removerTodasInterrupcoes() {
        try {
            // Each listed interruption is deleted by id in turn; a failure on one ends the loop,
            // so the ones after it stay in place.
            for (Interruption interrupcao : monitor.interruptions()) {
                monitor.deleteInterruption(interrupcao.id);
            }
        } catch (UnicoMensagemUsuarioException ex) {
            logErro(ex);
            PC.exibeMensagem(ex);
        }
    }
}
