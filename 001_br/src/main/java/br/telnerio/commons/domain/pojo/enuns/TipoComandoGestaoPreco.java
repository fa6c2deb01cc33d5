/*
 * Ten integer-keyed price commands with labels. A static filter picks the commands offered for a
 * ModoCalculoPreco, and boolean getters tell callers how to format the value and which prior
 * figures to clear.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum TipoComandoGestaoPreco implements AbstractEnum<Integer> {

    PERCENTUAL_SOBRE_PRECO(0, "Percentual sobre preco"),
    PERCENTUAL_SOBRE_CUSTO(1, "Percentual sobre custo"),
    DESCONTO_SOBRE_PRECO(2, "Desconto sobre preco"),
    DESCONTO_SOBRE_CUSTO(3, "Desconto sobre custo"),
    PERCENTUAL_LUCRO(4, "Percentual lucro"),
    MARGEM_MINIMA(5, "Margem minima"),
    MARKUP_MINIMO(6, "Markup minimo"),
    PRECO_FIXO(7, "Preco fixo"),
    MARKDOWN_MINIMO(8, "Markdown minimo"),
    PERCENTUAL_MARKDOWN(9, "Percentual markdown");

    private final Integer id;
    private final String descricao;

    TipoComandoGestaoPreco(Integer id, String descricao) {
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
     * Builds a fresh, mutable list on every call, so callers may add to or remove from it without
     * affecting later calls.
     */
    public static List<TipoComandoGestaoPreco> buscarListaPorModoCalculo(ModoCalculoPreco modoCalculo) {
        // These five commands start every list. A null mode, or a mode matching no branch below,
        // returns just these five.
        List<TipoComandoGestaoPreco> lista = new ArrayList<>(Arrays.asList(PRECO_FIXO, PERCENTUAL_SOBRE_CUSTO, PERCENTUAL_SOBRE_PRECO,
                DESCONTO_SOBRE_CUSTO, DESCONTO_SOBRE_PRECO));
        // MARKUP adds one command, while MARKDOWN and MARGEM_CONTRIBUICAO each add two, giving six
        // or seven entries in the listed order.
        if (modoCalculo == ModoCalculoPreco.MARKUP) {
            lista.add(MARKUP_MINIMO);
        } else if (modoCalculo == ModoCalculoPreco.MARKDOWN) {
            lista.addAll(Arrays.asList(PERCENTUAL_MARKDOWN, MARKDOWN_MINIMO));
        } else if (modoCalculo == ModoCalculoPreco.MARGEM_CONTRIBUICAO) {
            lista.addAll(Arrays.asList(PERCENTUAL_LUCRO, MARGEM_MINIMA));
        }
        return lista;
    }

    /**
     * Returns true for all ten constants.
     */
    public boolean isPossuiValor() {
        return true;
    }

    public boolean isFormatar() {
        return this == PRECO_FIXO;
    }

    /**
     * Fixed at 2 for all constants, whether or not isFormatar is true.
     */
    public int getCasasDecimais() {
        return 2;
    }

    /**
     * True only for the two cost-based commands. PERCENTUAL_LUCRO and the minimum-based commands
     * return false here and in isZerarMargemMarkupMarkdown.
     */
    public boolean isZerarPreco() {
        return this == DESCONTO_SOBRE_CUSTO || this == PERCENTUAL_SOBRE_CUSTO;
    }

    /**
     * True only for PRECO_FIXO and the two price-based commands, the three that isZerarPreco
     * excludes.
     */
    public boolean isZerarMargemMarkupMarkdown() {
        return this == PRECO_FIXO || this == PERCENTUAL_SOBRE_PRECO || this == DESCONTO_SOBRE_PRECO;
    }
}
