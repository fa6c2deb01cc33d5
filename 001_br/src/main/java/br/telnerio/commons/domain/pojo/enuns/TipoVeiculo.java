/*
 * Vehicle kinds for a traction unit (id 0) and a trailer (id 1), each with a descricao exposed
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoVeiculo implements AbstractEnum<Integer> {

    TRACAO(0, "Tracao"),
    REBOQUE(1, "Reboque");

    private final Integer id;
    private final String descricao;

    TipoVeiculo(Integer id, String descricao) {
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
