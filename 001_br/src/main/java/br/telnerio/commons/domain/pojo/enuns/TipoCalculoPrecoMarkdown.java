/*
 * Six integer-keyed constants with labels, exposed through the AbstractEnum getters. Ids 0 to 5
 * follow declaration order.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCalculoPrecoMarkdown implements AbstractEnum<Integer> {

    PRECO_MANUAL(0, "Preco manual"),
    /**
     * PRECO_AUTOMATICO has id 1 here but 5 in TipoCalculoPrecoMarkup and 8 in
     * TipoCalculoPrecoMargem. Look it up by id only within this enum.
     */
    PRECO_AUTOMATICO(1, "Preco automatico"),
    AVISO(2, "Aviso"),
    MARKDOWN(3, "Markdown"),
    MARKDOWN_MINIMO_MAXIMO_ATUAL(4, "Markdown minimo maximo atual"),
    MARKUP(5, "Markup");

    private final Integer id;
    private final String descricao;

    TipoCalculoPrecoMarkdown(Integer id, String descricao) {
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
