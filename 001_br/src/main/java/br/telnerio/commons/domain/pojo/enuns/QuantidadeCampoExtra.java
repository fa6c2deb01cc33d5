/*
 * Records that can carry extra fields: product, entity, receivable/payable account, service and
 * production, with ids 0 to 4.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum QuantidadeCampoExtra implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto"),
    ENTIDADE(1, "Entidade"),
    CONTAS_RECEBER_PAGAR(2, "Contas receber pagar"),
    SERVICO(3, "Servico"),
    PRODUCAO(4, "Producao");

    private final Integer id;
    private final String descricao;

    QuantidadeCampoExtra(Integer id, String descricao) {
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
     * Returns 10 for every constant, so the count does not vary by record kind.
     */
    public int getQuantidade() {
        return 10;
    }
}
