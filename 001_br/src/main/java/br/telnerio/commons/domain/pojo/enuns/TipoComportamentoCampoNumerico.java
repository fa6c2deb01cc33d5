/*
 * Two constants, with integer ids 0 and 1 in declaration order. Each label spells out its
 * constant's name in words, and the labels are read through getDescricao along with the ids
 * through getId.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoComportamentoCampoNumerico implements AbstractEnum<Integer> {

    COMPORTAMENTO_PERMITE_ZERO_E_NAO_PERMITE_NEGATIVO(0, "Comportamento permite zero e nao permite negativo"),
    COMPORTAMENTO_NAO_PERMITE_ZERO_E_NEGATIVO(1, "Comportamento nao permite zero e negativo");

    private final Integer id;
    private final String descricao;

    TipoComportamentoCampoNumerico(Integer id, String descricao) {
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
