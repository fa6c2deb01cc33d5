/*
 * Describes one column for TefTableModel: how to get a row's cell value, the header text, the
 * column class and a size.
 */
package br.telnerio.tef.desktop.swing;

import java.util.function.Function;

public class TefTableColuna<E> {

    private Function<E, ? extends Object> function;

    private String descricao;

    private Class<?> tipo;

    /**
     * Read as pixels or as a percentage depending on the model's mode; zero or less leaves the
     * width unchanged.
     */
    private int tamanho;

    public TefTableColuna(
        final Function<E, ? extends Object> function,
        final String descricao,
        final Class<?> tipo,
        final int tamanho
    ) {
        this.function = function;
        this.descricao = descricao;
        this.tipo = tipo;
        this.tamanho = tamanho;
    }

    public Function<E, ? extends Object> getFunction() {
        return function;
    }

    public String getDescricao() {
        return descricao;
    }

    public Class<?> getTipo() {
        return tipo;
    }

    public int getTamanho() {
        return tamanho;
    }
}
