/*
 * Cancellation request for an Nfce identified by the UUID that super stores in
 * ConsultaNfceRequest, plus a user code and a justification, all set once by the constructor.
 */
package evdemex.dto.doceletronico;

import java.util.UUID;

public class CancelaNfceRequest extends ConsultaNfceRequest {

    private String codigoUsuario;

    private String justificativa;

    public CancelaNfceRequest() {

    }

    public CancelaNfceRequest(UUID uuid, String codigoUsuario, String justificativa) {
        super(uuid);
        this.codigoUsuario = codigoUsuario;
        this.justificativa = justificativa;
    }

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public String getJustificativa() {
        return justificativa;
    }
}
