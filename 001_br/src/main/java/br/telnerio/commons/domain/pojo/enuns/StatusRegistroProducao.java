/*
 * Two production-record states, PRODUZIDO with id 0 and ABERTO with id 1, each carrying a
 * description exposed via getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusRegistroProducao implements AbstractEnum<Integer> {

    PRODUZIDO(0, "Produzido"),
    ABERTO(1, "Aberto");

    private final Integer id;
    private final String descricao;

    StatusRegistroProducao(Integer id, String descricao) {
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
