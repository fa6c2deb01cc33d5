/*
 * Single adjustment type, CALCULO_1 with id 0, so getId always returns 0 and getDescricao always
 * returns "Calculo 1".
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAjusteBlocoE implements AbstractEnum<Integer> {

    CALCULO_1(0, "Calculo 1");

    private final Integer id;
    private final String descricao;

    TipoAjusteBlocoE(Integer id, String descricao) {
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
