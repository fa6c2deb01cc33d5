package br.telnerio.commons.modulo.c3po.ecommerce.obj.geral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One message object of the "message" list of a platform error answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MenssageErroEcommerce {

    @JsonProperty("message")
    private String mensagem;

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
