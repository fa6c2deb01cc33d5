/*
 * DocumentosContidos is an enum with one constant whose id is an Integer, 0, rather than a string.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum DocumentosContidos implements AbstractEnum<Integer> {

    ENTRADA_SAIDA_AJUSTES(0, "Entrada saida ajustes");

    /**
     * Integer id, so getId returns the boxed value 0 for ENTRADA_SAIDA_AJUSTES.
     */
    private final Integer id;
    private final String descricao;

    DocumentosContidos(Integer id, String descricao) {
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
