/*
 * Six constants, each with an integer id from 0 to 5 in declaration order and a label, which the
 * AbstractEnum getters return.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCalculoPrecoMarkup implements AbstractEnum<Integer> {

    /**
     * MARKUP has id 0 here, while the constant of the same name in TipoCalculoPrecoMarkdown has id
     * 5. Ids are local to each enum.
     */
    MARKUP(0, "Markup"),
    PRECO_MANUAL(1, "Preco manual"),
    AVISO(2, "Aviso"),
    MARKDOWN(3, "Markdown"),
    MARKUP_MINIMO_MAXIMO_ATUAL(4, "Markup minimo maximo atual"),
    PRECO_AUTOMATICO(5, "Preco automatico");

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
