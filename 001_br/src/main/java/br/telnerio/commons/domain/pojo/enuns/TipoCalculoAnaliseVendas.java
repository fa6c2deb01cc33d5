/*
 * Two constants, AQUISICAO with id 0 and CMV with id 1, each holding a label that getDescricao
 * returns as stored.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCalculoAnaliseVendas implements AbstractEnum<Integer> {

    AQUISICAO(0, "Aquisicao"),
    CMV(1, "Cmv");

    private final Integer id;
    private final String descricao;

    TipoCalculoAnaliseVendas(Integer id, String descricao) {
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
