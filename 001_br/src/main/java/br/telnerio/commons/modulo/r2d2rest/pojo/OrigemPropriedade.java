/*
 * Fixed set of origins for a property, each with a numeric id and a description exposed through
 * AbstractEnum.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemPropriedade implements AbstractEnum<Integer> {

    /**
     * Ids run 0 to 3 in declaration order and are distinct.
     */
    PREFERENCIA(0, "Preferencia"),
    FUNCIONALIDADE(1, "Funcionalidade"),
    USUARIO(2, "Usuario"),
    PERFIL(3, "Perfil");

    private final Integer id;
    private final String descricao;

    OrigemPropriedade(Integer id, String descricao) {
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
