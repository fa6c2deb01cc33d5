/*
 * Lists the vehicle operation types on an invoice with ids 0 to 3: other, dealership sale, direct
 * billing and direct sale.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoOperacaoVeiculoNF implements AbstractEnum<Integer> {

    OUTROS(0, "Outros"),
    VENDA_CONCESSIONARIA(1, "Venda concessionaria"),
    FATURAMENTO_DIRETO(2, "Faturamento direto"),
    VENDA_DIRETA(3, "Venda direta");

    private final Integer id;
    private final String descricao;

    TipoOperacaoVeiculoNF(Integer id, String descricao) {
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
