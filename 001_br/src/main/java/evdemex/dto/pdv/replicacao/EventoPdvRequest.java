/*
 * Request bean wrapping one EventoSistema. The value is supplied only through the one-argument
 * constructor, because no setter exists.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.EventoSistema;

public class EventoPdvRequest extends StatelessRequest {
    private EventoSistema evento;

    /**
     * Leaves evento null for good.
     */
    public EventoPdvRequest() {
    }

    public EventoPdvRequest(EventoSistema evento) {
        this.evento = evento;
    }

    public EventoSistema getEvento() {
        return evento;
    }
}
