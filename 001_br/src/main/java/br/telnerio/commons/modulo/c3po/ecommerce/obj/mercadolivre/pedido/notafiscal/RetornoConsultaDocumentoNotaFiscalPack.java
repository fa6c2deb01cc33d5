/*
 * Holds one document entry from a fiscal-document query, binding the JSON key id to idDocumento
 * and document_type to tipoDocumento.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.notafiscal;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RetornoConsultaDocumentoNotaFiscalPack {

    @JsonProperty("id")
    private String idDocumento;
    /**
     * The type arrives as free text, and nothing here limits it to known values.
     */
    @JsonProperty("document_type")
    private String tipoDocumento;

    public String getIdDocumento() {
        return idDocumento;
    }

    public void setIdDocumento(String idDocumento) {
        this.idDocumento = idDocumento;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }
}
