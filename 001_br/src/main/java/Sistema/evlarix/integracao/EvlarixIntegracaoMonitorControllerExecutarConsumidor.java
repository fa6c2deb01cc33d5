/*
 * Runnable that calls a consumer's consumir() and logs any UnicoMensagemUsuarioException it throws
 * through the owning controller, which must be non-null.
 */
package Sistema.evlarix.integracao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;

import java.util.Objects;

class EvlarixIntegracaoMonitorControllerExecutarConsumidor implements Runnable {

    final UnicoConsumerInterface consumer;
    final EvlarixIntegracaoMonitorController owner;

    EvlarixIntegracaoMonitorControllerExecutarConsumidor(EvlarixIntegracaoMonitorController owner,
            UnicoConsumerInterface consumer) {
        this.consumer = consumer;
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void run() {
        try {
            consumer.consumir();
        } catch (UnicoMensagemUsuarioException ex) {
            owner.logErro(ex);
        }
    }
}
