/*
 * Names the session to end by terminal number and session UUID, which only the two-argument
 * constructor sets since there are no setters; the no-arg constructor leaves pdv 0 and the UUID
 * null.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

import java.util.UUID;

public class LogOutRequest extends StatelessRequest {
    private int pdv;
    private UUID uuidSessao;

    public LogOutRequest() {
    }

    public LogOutRequest(final int pdv, final UUID uuidSessao) {
        this.pdv = pdv;
        this.uuidSessao = uuidSessao;
    }

    public int getPdv() {
        return pdv;
    }

    public UUID getUuidSessao() {
        return uuidSessao;
    }
}
