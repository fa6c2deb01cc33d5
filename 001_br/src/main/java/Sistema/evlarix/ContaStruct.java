/*
 * Holds the icon, top text, number and occupied flag of an account slot, with ordering, equality
 * and hashing all based on `num` alone so instances sort and deduplicate by number; it also
 * carries static string helpers.
 */
package Sistema.evlarix;

import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(
        value = {"NP_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"})
public class ContaStruct implements Comparable<ContaStruct> {

    public IconeEvlarix img;
    public String textoTopo;
    public Long num;
    public boolean ocupada;

    @Override
    public int compareTo(ContaStruct o) {
        // Orders by `num` only; a null `num` on this side throws NullPointerException.
        return this.num.compareTo(o.num);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ContaStruct) {
            // Equality matches `compareTo` and `hashCode`: two slots with the same `num` are equal
            // even if icon, text or flag differ.
            return num.equals(((ContaStruct) obj).num);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.num.hashCode();
    }

    // Decodifica o texto usando como chave o nome da classe e do método chamador
    public static String decodificar(Object valor) {
        // Index 1 of a fresh stack trace is the method that called `decodificar`, so the key
        // changes if the call moves to another class or method.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // Key is the caller's class name followed by its method name.
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) valor;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        while (indice >= 0) {
            // Walks from the end in pairs: the last char is XORed with 24 and the last key char,
            // the one before with 69 and the same key char, then the key steps back one, wrapping
            // to its end; for length 3, index 2 and 1 use the last key char and index 0 the one
            // before it.
            resultado[indice] = (char) (24 ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (69 ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(resultado);
    }


    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
