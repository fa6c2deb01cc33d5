/*
 * Jackson bean of contact data with four string fields bound to capitalised JSON keys; nothing is
 * checked or formatted here.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Contato {

    @JsonProperty("Telefone")
    private String telefone;

    @JsonProperty("Email")
    private String email;

    @JsonProperty("InscricaoEstadual")
    private String inscricaoEstadual;

    /**
     * Held as a String, while PrestadorModerna maps the same key InscricaoMunicipal to a Long, so
     * a value with non-digit characters fits here but cannot be bound there.
     */
    @JsonProperty("InscricaoMunicipal")
    private String inscricaoMunicipal;

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }
}
