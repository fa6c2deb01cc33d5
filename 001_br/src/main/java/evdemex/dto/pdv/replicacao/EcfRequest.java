/*
 * Request bean wrapping one Ecf. The value is supplied at construction and only read afterwards.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.pafecf.Ecf;

public class EcfRequest extends StatelessRequest {
    private Ecf ecf;

    /**
     * Leaves ecf null permanently.
     */
    public EcfRequest() {
    }

    public EcfRequest(Ecf ecf) {
        this.ecf = ecf;
    }

    public Ecf getEcf() {
        return ecf;
    }
}
