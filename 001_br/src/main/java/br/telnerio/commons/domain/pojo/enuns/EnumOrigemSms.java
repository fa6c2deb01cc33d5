/*
 * Marks whether an SMS came from the finance module (0) or from an entity (1).
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EnumOrigemSms implements AbstractEnum<Integer> {

    FINANCEIRO(0, "Financeiro"),
    ENTIDADE(1, "Entidade");

    private final Integer id;
    private final String descricao;

    EnumOrigemSms(Integer id, String descricao) {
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
