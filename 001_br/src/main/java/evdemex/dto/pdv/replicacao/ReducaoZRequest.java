/*
 * Request bean wrapping one ReducaoZ. The value is given at construction and exposed only through
 * a getter.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;

public class ReducaoZRequest extends StatelessRequest {
    private ReducaoZ reducaoZ;

    /**
     * Leaves reducaoZ null for the object's lifetime.
     */
    public ReducaoZRequest() {
    }

    public ReducaoZRequest(ReducaoZ reducaoZ) {
        this.reducaoZ = reducaoZ;
    }

    public ReducaoZ getReducaoZ() {
        return reducaoZ;
    }
}
