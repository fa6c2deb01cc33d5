/*
 * Request bean wrapping one ControleSupervisorGourmet. The value can be supplied only through the
 * one-argument constructor, because no setter exists.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;

public class ControleSupervisorGourmetRequest extends StatelessRequest {
    private ControleSupervisorGourmet controle;

    /**
     * Leaves controle null, and nothing in this class can fill it afterwards.
     */
    public ControleSupervisorGourmetRequest() {
    }

    public ControleSupervisorGourmetRequest(ControleSupervisorGourmet controle) {
        this.controle = controle;
    }

    public ControleSupervisorGourmet getControle() {
        return controle;
    }
}
