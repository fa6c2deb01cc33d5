/*
 * Lists the two page orientations for printing the DACTE, portrait with id 1 and landscape with id
 * 2, each with a description.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FormatoImpressaoDACTE implements AbstractEnum<Integer> {

    RETRATO(1, "Retrato"),
    PAISAGEM(2, "Paisagem");

    /**
     * No value uses id 0.
     */
    private final Integer id;
    private final String descricao;

    FormatoImpressaoDACTE(Integer id, String descricao) {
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
