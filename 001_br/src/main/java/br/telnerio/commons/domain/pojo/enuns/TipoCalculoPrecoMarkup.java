package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCalculoPrecoMarkup implements AbstractEnum<Integer> {

    MARKUP(0, "Markup"),
    PRECO_MANUAL(1, "Preco manual");

    private final Integer id;
    private final String descricao;

    TipoCalculoPrecoMarkup(Integer id, String descricao) {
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
