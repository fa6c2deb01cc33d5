/*
 * Price-calculation notices for markup, margin and markdown. Each family has kept, none, maximum,
 * minimum, lowered and raised states, and PRECO_PATCH stands alone. getPaleta maps every notice to
 * a UnicoPaletaCor.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum AvisoCalculoPreco implements AbstractEnum<Integer> {

    /**
     * Ids run from 0 to 18 and match declaration order. In the margin family, SEM_LUCRO takes the
     * place that SEM_MARKUP and SEM_MARKDOWN hold in the other two families.
     */
    MARKUP_MANTEVE(0, "Markup manteve"),
    SEM_MARKUP(1, "Sem markup"),
    MARKUP_MAXIMO(2, "Markup maximo"),
    MARKUP_MINIMO(3, "Markup minimo"),
    MARKUP_BAIXOU(4, "Markup baixou"),
    MARKUP_AUMENTOU(5, "Markup aumentou"),
    MARGEM_MANTEVE(6, "Margem manteve"),
    SEM_LUCRO(7, "Sem lucro"),
    MARGEM_MAXIMO(8, "Margem maximo"),
    MARGEM_MINIMO(9, "Margem minimo"),
    MARGEM_BAIXOU(10, "Margem baixou"),
    MARGEM_AUMENTOU(11, "Margem aumentou"),
    MARKDOWN_MANTEVE(12, "Markdown manteve"),
    SEM_MARKDOWN(13, "Sem markdown"),
    MARKDOWN_MAXIMO(14, "Markdown maximo"),
    MARKDOWN_MINIMO(15, "Markdown minimo"),
    MARKDOWN_BAIXOU(16, "Markdown baixou"),
    MARKDOWN_AUMENTOU(17, "Markdown aumentou"),
    PRECO_PATCH(18, "Preco patch");

    private final Integer id;
    private final String descricao;

    AvisoCalculoPreco(Integer id, String descricao) {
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
     * Groups notices by outcome rather than by family: raised is green, lowered is orange, minimum
     * and the three none states are red, and maximum is yellow. The default branch gives white to
     * MARKUP_MANTEVE, MARGEM_MANTEVE, MARKDOWN_MANTEVE and PRECO_PATCH, and to any constant added
     * later without its own case.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case MARGEM_AUMENTOU:
            case MARKUP_AUMENTOU:
            case MARKDOWN_AUMENTOU:
                return UnicoPaletaCor.GREEN;
            case MARGEM_BAIXOU:
            case MARKUP_BAIXOU:
            case MARKDOWN_BAIXOU:
                return UnicoPaletaCor.ORANGE;
            case MARGEM_MINIMO:
            case MARKUP_MINIMO:
            case MARKDOWN_MINIMO:
            case SEM_LUCRO:
            case SEM_MARKUP:
            case SEM_MARKDOWN:
                return UnicoPaletaCor.RED;
            case MARGEM_MAXIMO:
            case MARKUP_MAXIMO:
            case MARKDOWN_MAXIMO:
                return UnicoPaletaCor.YELLOW;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
