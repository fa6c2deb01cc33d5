package br.telnerio.commons.domain.pojo.enuns;

public enum SituacaoProgramacaoAlteracaoPreco implements AbstractEnum<Integer> {

    PRECO_ATUAL_IGUAL_PRECO_VENDA(0, "Preco atual igual preco venda"),
    PRECO_ATUAL_MAIOR_PRECO_VENDA(1, "Preco atual maior preco venda");

    private final Integer id;
    private final String descricao;

    SituacaoProgramacaoAlteracaoPreco(Integer id, String descricao) {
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
