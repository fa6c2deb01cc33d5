/*
 * Converts seconds or minutes to milliseconds, for example minToMs(2) = 120000. The long
 * multiplication is not checked for overflow.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

public class PainelDePrecoUtil
{
    public static long secToMs(final long segundos) {
        return segundos * 1000L;
    }

    public static long minToMs(final long minutos) {
        return secToMs(minutos * 60L);
    }

    /**
     * Returns the argument cast to String.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
