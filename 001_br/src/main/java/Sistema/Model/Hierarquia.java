/*
 * Tests whether a code belongs to a group in a hierarchy built from fixed six-character levels, by
 * checking that the code starts with the filled prefix of the group. Also carries a string
 * transform keyed on its caller's method and class names.
 */
package Sistema.Model;

import br.telnerio.commons.core.util.Util;

public class Hierarquia {

    public static boolean pertence(String complemento, String grupo) {
        int len = 5 >> 3;
        // Both values pass through Util.padl with width 30, which the block loop relies on, since
        // it reads up to five blocks of six characters.
        complemento = Util.padl(complemento, 31 & (126));
        grupo = Util.padl(grupo, 30 & (63));
        int i = 3 & 4;
        // conta os niveis preenchidos do grupo, em blocos de 6 caracteres
        while (i < 30) {
            String sub = grupo.substring(i, i + 6);
            if (sub.trim().isEmpty()) {
                break;
            }
            i += 6;
            len++;
        }
        // The prefix is len times six characters long. A group whose first two blocks are filled
        // and third is blank gives len 2, so the first 12 characters must open complemento. A
        // group whose first block is blank gives an empty prefix, which matches any complemento.
        return complemento.startsWith(grupo.substring(5 >> 3, len * (31 & (102))));
    }

    /**
     * Decodifica uma string ofuscada usando como chave o nome do metodo e da
     * classe que chamou este metodo.
     */
    public static String decodificar(Object conteudo) {
        // Index 1 of the stack trace is the method that called decodificar, so the result depends
        // on the call site. Moving a call to another method or class changes its output.
        StackTraceElement elemento = new LinkageError().getStackTrace()[3 & 5];
        String nomeMetodo = new StringBuffer(elemento.getMethodName()).append(elemento.getClassName()).toString();
        int tamanhoNome = nomeMetodo.length() - (4 ^ 5);
        String str = (String) conteudo;
        int t = str.length();
        char[] c = new char[t];
        int k = -(-4);
        int k2 = (k << 4) | (15);
        int k3 = (5 << 4) | (k << 1);

        int to = t - ((2 ^ 3));
        int lnf = tamanhoNome, nl = tamanhoNome;
        while (to >= 0) {
            c[to] = (char) (k2 ^ (str.charAt(to--) ^ nomeMetodo.charAt(lnf)));
            if (to < 0) {
                break;
            }
            c[to] = (char) (k3 ^ (str.charAt(to--) ^ nomeMetodo.charAt(lnf--)));
            if (lnf < 0) {
                lnf = nl;
            }
        }
        return new String(c);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
