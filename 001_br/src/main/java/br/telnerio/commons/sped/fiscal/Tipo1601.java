/*
 * Enumerates four payment kinds. Each pairs a fixed integer id from 0 to 3 with a display
 * description, and both are read through the AbstractEnum getters getId and getDescricao.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum Tipo1601 implements AbstractEnum<Integer> {

    CARTAO(0, "Cartao"),
    PIX(1, "Pix"),
    CARTEIRA_DIGITAL(2, "Carteira digital"),
    TRANSFERENCIA(3, "Transferencia");

    private final Integer id;
    private final String descricao;

    Tipo1601(Integer id, String descricao) {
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
