/*
 * Three pricing methods with ids 0 to 2 and helpers that build their labels, limit which methods
 * are offered and name their grid table. The label helpers chain: each percentual variant appends
 * " (%)" to the minimo, maximo or anterior label, which in turn appends a word to
 * getDescricaoPercentual.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public enum ModoCalculoPreco implements AbstractEnum<Integer> {

    MARKUP(0, "Markup"),
    MARKDOWN(1, "Markdown"),
    MARGEM_CONTRIBUICAO(2, "Margem contribuicao");

    private final Integer id;
    private final String descricao;

    ModoCalculoPreco(Integer id, String descricao) {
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

    public static List<ModoCalculoPreco> buscarListaLiberada(boolean gestaoCustoPrecoPlus) {
        if (gestaoCustoPrecoPlus) {
            return Arrays.asList(values());
        }
        // Without the flag MARGEM_CONTRIBUICAO is left out; both branches return fixed-size lists.
        return Arrays.asList(MARKUP, MARKDOWN);
    }

    public static String[] getArrayPropriedade() {
        return Stream.of(values()).map(ModoCalculoPreco::getDescricao).toArray(String[]::new);
    }

    public String getDescricaoMinimo(boolean lucroBruto) {
        return getDescricaoPercentual(lucroBruto) + " minimo";
    }

    public String getDescricaoMaximo(boolean lucroBruto) {
        return getDescricaoPercentual(lucroBruto) + " maximo";
    }

    public String getDescricaoAnterior(boolean lucroBruto) {
        return getDescricaoPercentual(lucroBruto) + " anterior";
    }

    private String getDescricaoPercentual(boolean lucroBruto) {
        // Only MARGEM_CONTRIBUICAO with lucroBruto true is relabelled, e.g.
        // getDescricaoMinimoPercentual(true) gives "Lucro bruto minimo (%)", while MARKUP gives
        // "Markup minimo (%)" either way.
        return this == MARGEM_CONTRIBUICAO && lucroBruto ? "Lucro bruto" : getDescricao();
    }

    public String getDescricaoAntagonista() {
        // MARKDOWN maps to the markup label, and both MARKUP and MARGEM_CONTRIBUICAO map to
        // "Markdown".
        return this == MARKDOWN ? MARKUP.getDescricao() : MARKDOWN.getDescricao();
    }

    public String getDescricaoConfiguracoes(boolean precificar) {
        return precificar ? getDescricao() : getDescricaoAntagonista();
    }

    public String getTabelaVisaoGrid() {
        // E.g. MARGEM_CONTRIBUICAO gives preco_margem_contribuicao.
        return "preco_" + name().toLowerCase();
    }

    public String getDescricaoMinimoPercentual(boolean lucroBruto) {
        return getDescricaoMinimo(lucroBruto) + " (%)";
    }

    public String getDescricaoMaximoPercentual(boolean lucroBruto) {
        return getDescricaoMaximo(lucroBruto) + " (%)";
    }

    public String getDescricaoAnteriorPercentual(boolean lucroBruto) {
        return getDescricaoAnterior(lucroBruto) + " (%)";
    }
}
