/*
 * Request bean wrapping one ControleSupervisorPdv. The value is fixed at construction, since only
 * a getter is offered.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;

public class ControleSupervisorRequest extends StatelessRequest {
    private ControleSupervisorPdv controle;

    /**
     * With this constructor, getControle returns null for the object's whole life.
     */
    public ControleSupervisorRequest() {
    }

    public ControleSupervisorRequest(ControleSupervisorPdv controle) {
        this.controle = controle;
    }

    public ControleSupervisorPdv getControle() {
        return controle;
    }
}
