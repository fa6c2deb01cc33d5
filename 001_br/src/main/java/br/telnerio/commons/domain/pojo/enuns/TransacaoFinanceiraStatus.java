/*
 * Financial transaction states, approved, reversed and pending, with Integer ids 0 to 2 and a
 * static check for the reversed state.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TransacaoFinanceiraStatus implements AbstractEnum<Integer> {

    APROVADO(0, "Aprovado"),
    ESTORNADO(1, "Estornado"),
    PENDENTE(2, "Pendente");

    private final Integer id;
    private final String descricao;

    TransacaoFinanceiraStatus(Integer id, String descricao) {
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
     * Compares by identity, so a null status gives false instead of throwing.
     */
    public static boolean isEstornado(TransacaoFinanceiraStatus status) {
        return status == ESTORNADO;
    }
}
