/*
 * Direction of a stock adjustment reason: entry, exit or none. Ids 0 to 2 match declaration order,
 * and each constant has a Portuguese display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OperacaoMotivoAjusteEstoque implements AbstractEnum<Integer> {

    ENTRADA(0, "Entrada"),
    SAIDA(1, "Saida"),
    NENHUM(2, "Nenhum");

    private final Integer id;
    private final String descricao;

    OperacaoMotivoAjusteEstoque(Integer id, String descricao) {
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
