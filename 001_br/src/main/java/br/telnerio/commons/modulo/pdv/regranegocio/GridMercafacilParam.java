/*
 * Holds the parameters for a grid query: a Sessao, a UnicoPeriodoModel period and a pendentes
 * flag, set and read through plain accessors. It also has two static helpers that turn an Object
 * argument into a String.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.UnicoPeriodoModel;

public class GridMercafacilParam {
    private Sessao             sessao;
    private UnicoPeriodoModel  periodo;
    /**
     * Stays false until setPendentes is called.
     */
    private boolean            pendentes;


    public Sessao getSessao() {
        return sessao;
    }

    public void setSessao(Sessao sessao) {
        this.sessao = sessao;
    }
    
    public UnicoPeriodoModel getPeriodo() {
        return periodo;
    }
    public void setPeriodo(UnicoPeriodoModel periodo) {
        this.periodo = periodo;
    }
    public boolean isPendentes() {
        return pendentes;
    }
    public void setPendentes(boolean pendentes) {
        this.pendentes = pendentes;
    }

    // Percorre a string do fim para o inicio, alternando duas chaves XOR
    public static String decodificar(Object strFiqueEsperto) {
        // The argument must be a String: any other type throws ClassCastException, and null throws
        // NullPointerException at length().
        String strObj = (String)strFiqueEsperto;
        int strLen = strObj.length();
        char[] charArray = new char[strLen];
        char charConst = (char)(1 ^ 3 ^ -(-5)) << -(-4) ^ (3 >> 1) << (3 >> 1);
        char charConstPar = (char)(5 >> 1 << -(-3) ^ 3 >> 1);
        charConst = (char)((5 >> 1 ^ -(-5)) << -(-4) ^ -(-4) << (2 ^ 3));
        // Each pass moves back two positions, so the last character always takes charConst and the
        // one before it charConstPar. The break in the middle stops an odd-length string from
        // writing at index -1, and the result has the same length as the input.
        for (int intCount = strLen - 1; intCount >= 0;)
        {
        charArray[intCount] = (char)(strObj.charAt(intCount) ^ charConst);
        intCount--;
        if (intCount < 0) break;
        charArray[intCount] = (char)(strObj.charAt(intCount) ^ charConstPar);
        intCount--;
        }
        return new String(charArray);
        }

    /**
     * Only casts the argument and does no transformation; a non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
