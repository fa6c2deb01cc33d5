/*
 * Lists the instalment plans: entry amount given, with entry, or without entry. The ids are 0 to
 * 2.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoParcela implements AbstractEnum<Integer> {

    ENTRADA_INFORMADA(0, "Entrada informada"),
    COM_ENTRADA(1, "Com entrada"),
    SEM_ENTRADA(2, "Sem entrada");

    private final Integer id;
    private final String descricao;

    TipoParcela(Integer id, String descricao) {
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
