/*
 * Account-lock kinds, with COMPLETA as the single constant at id 0; its id and descricao come from
 * the constructor and are read through the getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoTravaConta implements AbstractEnum<Integer> {

    COMPLETA(0, "Completa");

    private final Integer id;
    private final String descricao;

    TipoTravaConta(Integer id, String descricao) {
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
