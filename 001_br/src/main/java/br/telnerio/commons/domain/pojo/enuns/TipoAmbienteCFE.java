/*
 * Single-constant CF-e environment type, TESTES with id 0, returning its Integer id and
 * description through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAmbienteCFE implements AbstractEnum<Integer> {

    TESTES(0, "Testes");

    private final Integer id;
    private final String descricao;

    TipoAmbienteCFE(Integer id, String descricao) {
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
