/*
 * Print orientation with one constant, RETRATO, id 0. Its id and description come back through the
 * AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OrientacaoImpressao implements AbstractEnum<Integer> {

    RETRATO(0, "Retrato");

    private final Integer id;
    private final String descricao;

    OrientacaoImpressao(Integer id, String descricao) {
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
