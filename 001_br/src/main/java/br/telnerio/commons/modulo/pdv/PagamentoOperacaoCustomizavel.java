package br.telnerio.commons.modulo.pdv;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum PagamentoOperacaoCustomizavel implements AbstractEnum<Integer> {

    PAGAMENTO(0, "Pagamento");

    private final Integer id;
    private final String descricao;

    PagamentoOperacaoCustomizavel(Integer id, String descricao) {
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
    private String campo;
    private boolean notNull;

    public String getCampo() {
        return campo;
    }

    public boolean isNotNull() {
        return notNull;
    }
}
