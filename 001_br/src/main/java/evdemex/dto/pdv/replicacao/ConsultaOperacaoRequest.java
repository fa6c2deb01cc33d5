/*
 * Request bean holding one UUID. The UUID can be given only through the constructor, since no
 * setter exists, and the no-argument constructor leaves it null.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.sistema.StatelessRequest;

import java.util.UUID;

public class ConsultaOperacaoRequest extends StatelessRequest {
    private UUID uuid;

    public ConsultaOperacaoRequest() {
    }

    public ConsultaOperacaoRequest(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
