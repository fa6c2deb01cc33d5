/*
 * Request bean wrapping a StatusPdv. Unlike the other single-object request beans beside it, the
 * StatusPdv can be replaced after construction through a setter.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdv;

public class StatusPdvReplicacaoRequest extends StatelessRequest {
    private StatusPdv statusPdv;

    /**
     * Leaves statusPdv null until setStatusPdv is called.
     */
    public StatusPdvReplicacaoRequest() {
    }

    public StatusPdvReplicacaoRequest(StatusPdv statusPdv) {
        this.statusPdv = statusPdv;
    }

    public StatusPdv getStatusPdv() {
        return statusPdv;
    }

    public void setStatusPdv(StatusPdv statusPdv) {
        this.statusPdv = statusPdv;
    }
}
