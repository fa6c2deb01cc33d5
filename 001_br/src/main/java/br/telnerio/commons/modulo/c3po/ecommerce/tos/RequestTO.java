/*
 * Packages a call as a token, a module, an action and an untyped payload for serialization, and
 * offers a static decode that works like the one in Item but builds the key as class name then
 * method name and uses different XOR constants.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.tos;

import br.telnerio.commons.modulo.c3po.ecommerce.enums.Acao;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.Modulo;

import java.io.Serializable;

public class RequestTO implements Serializable {
    public String Token;
    public Modulo Modulo;
    public Acao Acao;
    /**
     * Serializing a request also serializes this payload, so whatever is stored here must itself
     * be serializable.
     */
    public Object Dados;

    public RequestTO(String token, Modulo module, Acao action, Object data) {
        this.Token = token;
        this.Modulo = module;
        this.Acao = action;
        this.Dados = data;
    }

    /**
     * Decodifica a String informada usando como chave o nome da classe e do método que chamou este método.
     */
    public static String decode(Object fourStr) {
        String copyOfInputStr = (String) fourStr;
        Throwable thr = new LinkageError();
        // The caller's frame supplies the key, so the same input yields different text from
        // different call sites; a null input fails at length() and a non-String fails the cast.
        StackTraceElement ste = thr.getStackTrace()[1];
        StringBuffer pamSB = new StringBuffer(ste.getMethodName());
        pamSB.insert(0, ste.getClassName());
        String s_aux = pamSB.toString();
        int pos1 = s_aux.length() - 1;
        int len1 = copyOfInputStr.length();
        int len2 = pos1;
        char[] array1 = new char[len1];
        int posNew = (4 << 4) ^ 5;
        int posBack = ((3 ^ 5) << 4) ^ ((3 << 2) ^ 3);
        int a = len1 - 1;
        int b = pos1;

        while (a >= 0) {
            int posAuxNew = a;
            char charAuxNew = (char) (posNew ^ (copyOfInputStr.charAt(a) ^ s_aux.charAt(b)));
            a--;
            array1[posAuxNew] = charAuxNew;
            if (a < 0) {
                break;
            }
            int pos = a;
            charAuxNew = (char) (posBack ^ (copyOfInputStr.charAt(pos) ^ s_aux.charAt(b)));
            a--;
            b--;
            array1[pos] = charAuxNew;
            if (b < 0) {
                b = len2;
            }
        }
        return new String(array1);
    }
}
