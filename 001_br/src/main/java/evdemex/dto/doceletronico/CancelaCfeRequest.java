/*
 * Cancellation request that passes filial and UUID to ConsultaCfeRequest through super and adds a
 * user code and a justification; all four values are fixed at construction.
 */
package evdemex.dto.doceletronico;

import java.util.UUID;

public class CancelaCfeRequest extends ConsultaCfeRequest {

    private String codigoUsuario;

    private String justificativa;

    public CancelaCfeRequest() {

    }

    public CancelaCfeRequest(String filial, UUID uuid, String codigoUsuario, String justificativa) {
        super(filial, uuid);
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
