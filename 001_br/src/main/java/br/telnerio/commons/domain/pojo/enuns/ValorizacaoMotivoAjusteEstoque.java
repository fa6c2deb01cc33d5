/*
 * How a stock-adjustment reason is valued, none (NENHUM, id 0) or by a typed-in cost
 * (CUSTO_DIGITADO, id 1), each with a descricao for display.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ValorizacaoMotivoAjusteEstoque implements AbstractEnum<Integer> {

    NENHUM(0, "Nenhum"),
    CUSTO_DIGITADO(1, "Custo digitado");

    private final Integer id;
    private final String descricao;

    ValorizacaoMotivoAjusteEstoque(Integer id, String descricao) {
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
