/*
 * Request for a taxpayer registration query, carrying the document to look up and the state to
 * ask, on top of the fields of PojoNfeRemoto.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto;

public class ConsultaCadastroRequest extends PojoNfeRemoto {

    private String documento;

    private String estado;

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(final String documento) {
        this.documento = documento;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(final String estado) {
        this.estado = estado;
    }

}
