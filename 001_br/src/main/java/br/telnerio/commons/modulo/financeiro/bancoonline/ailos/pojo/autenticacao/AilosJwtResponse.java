/*
 * Response type whose whole body is one string value, on top of the shared response fields.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.autenticacao;

import br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.geral.AilosResponse;

import com.fasterxml.jackson.annotation.JsonCreator;

public class AilosJwtResponse extends AilosResponse {
    private final String value;

    @JsonCreator
    public AilosJwtResponse(String value) {
        super();
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
