/*
 * Binds one authorization-type code string to its snake_case JSON property for Jackson, with plain
 * bean accessors over the public field.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RecebimentoDivergenteItau {


    @JsonProperty("codigo_tipo_autorizacao")
    public String codigoTipoAutorizacao;

    public String getCodigoTipoAutorizacao() {
        return codigoTipoAutorizacao;
    }

    public void setCodigoTipoAutorizacao(String codigoTipoAutorizacao) {
        this.codigoTipoAutorizacao = codigoTipoAutorizacao;
    }
}
