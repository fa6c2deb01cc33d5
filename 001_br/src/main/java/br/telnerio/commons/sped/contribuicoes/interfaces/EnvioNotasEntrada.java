/*
 * Offers three choices about sending entry notes, each pairing an Integer id with a display text
 * that the AbstractEnum getters return; ids run 0, 1, 2 in declaration order.
 */
package br.telnerio.commons.sped.contribuicoes.interfaces;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EnvioNotasEntrada implements AbstractEnum<Integer> {

    ENVIAR_NOTAS(0, "Enviar notas"),
    ENVIAR_NOTAS_DEVOLUCAO(1, "Enviar notas devolucao"),
    NAO_ENVIAR_NOTAS(2, "Nao enviar notas");

    private final Integer id;
    private final String descricao;

    EnvioNotasEntrada(Integer id, String descricao) {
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
