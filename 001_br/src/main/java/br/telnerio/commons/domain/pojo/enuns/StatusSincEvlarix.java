/*
 * Sync state with two values, PENDENTE (id 0) and SINCRONIZADO (id 1), each paired with a
 * description returned by getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusSincEvlarix implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    SINCRONIZADO(1, "Sincronizado");

    private final Integer id;
    private final String descricao;

    StatusSincEvlarix(Integer id, String descricao) {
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
