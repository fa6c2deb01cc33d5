/*
 * Two-state webhook status, VERIFICADO with id 0 and PENDENTE with id 1, each exposing its id and
 * description through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.b2c;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum WebHookStatus implements AbstractEnum<Integer> {

    VERIFICADO(0, "Verificado"),
    PENDENTE(1, "Pendente");

    private final Integer id;
    private final String descricao;

    WebHookStatus(Integer id, String descricao) {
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
