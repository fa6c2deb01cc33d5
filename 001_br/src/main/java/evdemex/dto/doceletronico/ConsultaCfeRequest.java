/*
 * Query request locating a Cfe by filial and UUID, set only by the constructor; CancelaCfeRequest
 * extends it and fills both through super.
 */
package evdemex.dto.doceletronico;

import br.telnerio.commons.core.sistema.StatelessRequest;

import java.util.UUID;

public class ConsultaCfeRequest extends StatelessRequest {

    private String filial;

    private UUID uuid;

    public ConsultaCfeRequest() {

    }

    public ConsultaCfeRequest(String filial, UUID uuid) {
        this.filial = filial;
        this.uuid = uuid;
    }

    public String getFilial() {
        return filial;
    }

    public UUID getUuid() {
        return uuid;
    }
}
