package br.telnerio.commons.modulo.vendas.relatorio.enumvendas;

import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoFiltroProdutoServico implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto"),
    SERVICO(1, "Servico"),
    AMBOS(2, "Ambos");

    private final Integer id;
    private final String descricao;

    TipoFiltroProdutoServico(Integer id, String descricao) {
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

    public TipoRegistroProduto getTipoRegistroProduto() {
        switch (this) {
            case PRODUTO:
                return TipoRegistroProduto.PRODUTO;
            case SERVICO:
                return TipoRegistroProduto.SERVICO;
            default:
                return null;
        }
    }
    /**
     * Report models that apply to the type: the product hierarchy, families and brands only exist for products;
     * services and both together are listed by item.
     */
    public Modelo[] getModelos() {
        if (this == PRODUTO) {
            return Modelo.values();
        }
        return new Modelo[] {Modelo.PRODUTOS};
    }
}
