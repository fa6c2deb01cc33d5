/*
 * Query request locating an Nfce by UUID alone; CancelaNfceRequest extends it and passes the UUID
 * through super.
 */
package evdemex.dto.doceletronico;

import br.telnerio.commons.core.sistema.StatelessRequest;

import java.util.UUID;

public class ConsultaNfceRequest extends StatelessRequest {

    private UUID uuid;

    public ConsultaNfceRequest() {

    }

    public ConsultaNfceRequest(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
