/*
 * Says what a stock adjustment reason moves: quantity and value, value only, or quantity only. Ids
 * 0 to 2 follow declaration order, so each id equals the constant's ordinal.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum MovimentacaoMotivoAjusteEstoque implements AbstractEnum<Integer> {

    QUANTIDADE_E_VALOR(0, "Quantidade e valor"),
    SOMENTE_VALOR(1, "Somente valor"),
    SOMENTE_QUANTIDADE(2, "Somente quantidade");

    private final Integer id;
    private final String descricao;

    MovimentacaoMotivoAjusteEstoque(Integer id, String descricao) {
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
