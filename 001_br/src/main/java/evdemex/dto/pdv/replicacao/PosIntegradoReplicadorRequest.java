/*
 * Request bean wrapping one PosIntegrado. The value can be supplied only through the one-argument
 * constructor, because no setter exists.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.PosIntegrado;

public class PosIntegradoReplicadorRequest extends StatelessRequest {
    private PosIntegrado posIntegrado;

    /**
     * Leaves posIntegrado null, with nothing here able to fill it later.
     */
    public PosIntegradoReplicadorRequest() {
    }

    public PosIntegradoReplicadorRequest(PosIntegrado posIntegrado) {
        this.posIntegrado = posIntegrado;
    }

    public PosIntegrado getPosIntegrado() {
        return posIntegrado;
    }
}
