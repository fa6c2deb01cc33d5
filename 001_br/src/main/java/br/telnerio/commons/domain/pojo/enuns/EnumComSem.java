/*
 * Binary "with" (0) or "without" (1) choice, each with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EnumComSem implements AbstractEnum<Integer> {

    COM(0, "Com"),
    SEM(1, "Sem");

    private final Integer id;
    private final String descricao;

    EnumComSem(Integer id, String descricao) {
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
