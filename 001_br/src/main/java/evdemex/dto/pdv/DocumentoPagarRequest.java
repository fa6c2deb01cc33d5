/*
 * Request bean that identifies a document to pay by a tipo string and an identificador string,
 * plus an int document-type property and a flag named validarPendenciaProcessamento.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class DocumentoPagarRequest extends StatelessRequest {

    private String tipo;
    private String identificador;
    /**
     * propriedadeTipoDocumento is a primitive int that reads as 0 when not set, and the boolean
     * flag below likewise reads as false.
     */
    private int propriedadeTipoDocumento;
    private boolean validarPendenciaProcessamento;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public int getPropriedadeTipoDocumento() {
        return propriedadeTipoDocumento;
    }

    public void setPropriedadeTipoDocumento(int propriedadeTipoDocumento) {
        this.propriedadeTipoDocumento = propriedadeTipoDocumento;
    }

    public boolean isValidarPendenciaProcessamento() {
        return validarPendenciaProcessamento;
    }

    public void setValidarPendenciaProcessamento(boolean validarPendenciaProcessamento) {
        this.validarPendenciaProcessamento = validarPendenciaProcessamento;
    }
}
