/*
 * JSON holder for a single identifier, mapped to the key id_beneficiario; the field is public, so
 * it can be set directly or through the setter.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BeneficiarioItau {

    @JsonProperty("id_beneficiario")
    public String idBeneficiario;

    public String getIdBeneficiario() {
        return idBeneficiario;
    }

    public void setIdBeneficiario(String idBeneficiario) {
        this.idBeneficiario = idBeneficiario;
    }
}
