/*
 * NF-e environments with ids starting at 1, not 0: PRODUCAO is 1 and HOMOLOGACAO is 2, so getId is
 * one more than ordinal().
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAmbienteNfe implements AbstractEnum<Integer> {

    PRODUCAO(1, "Producao"),
    HOMOLOGACAO(2, "Homologacao");

    private final Integer id;
    private final String descricao;

    TipoAmbienteNfe(Integer id, String descricao) {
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
