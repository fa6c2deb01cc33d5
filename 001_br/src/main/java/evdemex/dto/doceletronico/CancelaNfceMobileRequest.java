/*
 * Request that identifies an Nfce by filial, serie and numero strings, not by UUID, together with
 * the user code and justification. All five values are set once by the constructor.
 */
package evdemex.dto.doceletronico;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class CancelaNfceMobileRequest extends StatelessRequest {

    private String filial;

    private String serie;

    /**
     * The number is kept as a String, so any leading zeros or formatting from the caller are
     * stored as given.
     */
    private String numero;

    private String codigoUsuario;

    private String justificativa;

    public CancelaNfceMobileRequest() {

    }

    public CancelaNfceMobileRequest(String filial, String serie, String numero, String codigoUsuario, String justificativa) {
        this.filial = filial;
        this.serie = serie;
        this.numero = numero;
        this.codigoUsuario = codigoUsuario;
        this.justificativa = justificativa;
    }

    public String getFilial() {
        return filial;
    }

    public String getSerie() {
        return serie;
    }

    public String getNumero() {
        return numero;
    }

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public String getJustificativa() {
        return justificativa;
    }
}
