/*
 * ClasseConsumoGas is an enum of consumer classes with string codes "1" to "4" plus "9" for
 * Outros, each with a description.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ClasseConsumoGas implements AbstractEnum<String> {

    RESIDENCIAL("1", "Residencial"),
    COMERCIAL("2", "Comercial"),
    INDUSTRIAL("3", "Industrial"),
    PODER_PUBLICO("4", "Poder público"),
    OUTROS("9", "Outros");

    /**
     * The codes jump from "4" to "9", so they cannot be used as array indexes or ordinals.
     */
    private final String id;
    private final String descricao;

    ClasseConsumoGas(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
