/*
 * Request extending StatelessRequest that adds one field, the operation UUID, which stays null
 * until set.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

import java.util.UUID;

public class LiberarComandaCatracaRequest extends StatelessRequest {
    private UUID uuidOperacao;

    public UUID getUuidOperacao() {
        return this.uuidOperacao;
    }

    public void setUuidOperacao(UUID uuidOperacao) {
        this.uuidOperacao = uuidOperacao;
    }
}
