/*
 * Request pairing a filial and a serie, both fixed at construction; with the empty constructor
 * both getters return null.
 */
package evdemex.dto.doceletronico;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class ConsultaUltimoDocumento extends StatelessRequest {

    private String filial;

    private String serie;

    public ConsultaUltimoDocumento() {

    }

    public ConsultaUltimoDocumento(String filial, String serie) {
        this.filial = filial;
        this.serie = serie;
    }

    public String getFilial() {
        return filial;
    }

    public String getSerie() {
        return serie;
    }
}
