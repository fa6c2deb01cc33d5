/*
 * Tracks a send status, ENVIAR, ENVIADO, EXCECAO and ERRO, with explicit Integer ids 0 to 3.
 * EXCECAO and ERRO are separate states, each with its own id.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusEnvioDotz implements AbstractEnum<Integer> {

    ENVIAR(0, "Enviar"),
    ENVIADO(1, "Enviado"),
    EXCECAO(2, "Excecao"),
    ERRO(3, "Erro");

    private final Integer id;
    private final String descricao;

    StatusEnvioDotz(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
