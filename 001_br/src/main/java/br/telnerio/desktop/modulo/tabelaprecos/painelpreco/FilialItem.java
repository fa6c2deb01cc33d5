/*
 * Wraps a Filial so the combo shows the branch name (toString) while callers read its code through
 * getCodigo. Two static helpers return their argument cast to String.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import br.telnerio.commons.domain.pojo.Filial;

/**
 * Item do combo de filiais da configuração do painel de preços.
 */
public class FilialItem
{
    private final Filial filial;

    public FilialItem(final Filial filial) {
        this.filial = filial;
    }

    public String getCodigo() {
        return filial.getCodigo();
    }

    @Override
    public String toString() {
        return filial.getNome();
    }

    /**
     * Throws ClassCastException for a non-String argument. Null passes through unchanged.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
