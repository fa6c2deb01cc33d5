/*
 * Holds the kinds of log items, with one constant, INCLUSAO, whose id is 0.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ELogItemTipo implements AbstractEnum<Integer> {

    INCLUSAO(0, "Inclusao");

    private final Integer id;
    private final String descricao;

    ELogItemTipo(Integer id, String descricao) {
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
