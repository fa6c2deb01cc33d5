/*
 * Four states of a scheduled price change, with ids 0 to 3, plus predicates that tell which
 * actions each state allows.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusProgramacaoAlteracaoPreco implements AbstractEnum<Integer> {

    AGENDADO(0, "Agendado"),
    CONFERIDA(1, "Conferida"),
    LIBERADA(2, "Liberada"),
    ALTERADO(3, "Alterado");

    private final Integer id;
    private final String descricao;

    StatusProgramacaoAlteracaoPreco(Integer id, String descricao) {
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

    /**
     * True for every state except ALTERADO.
     */
    public boolean isPermiteCancelar() {
        return this == AGENDADO || this == CONFERIDA || this == LIBERADA;
    }

    /**
     * Only AGENDADO allows delete, edit and conferir, while liberar is accepted only at CONFERIDA,
     * so the two predicates never both hold for one state.
     */
    public boolean isPermiteExcluir() {
        return this == AGENDADO;
    }

    public boolean isPermiteAlterar() {
        return this == AGENDADO;
    }

    public boolean isPermiteConferir() {
        return this == AGENDADO;
    }

    public boolean isPermiteLiberar() {
        return this == CONFERIDA;
    }
}
