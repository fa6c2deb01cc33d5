/*
 * Gives the next sequence number for an operation by delegating to OperacaoRN, and carries static
 * string helpers.
 */
package Sistema.RN.Operacao;

import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

public class ProximaSequencia {
    public int get(Operacao operacao) {
        return OperacaoRN.getInstance().getProximaSequencia(operacao);
    }

    // Decodes a string by XOR-ing its characters from the end, alternating two keys.
    public static String decodificar(Object nome) {
        char[] charArray = ((String) nome).toCharArray();
        for (int i = charArray.length - 1; i >= 0; --i) {
            // Each pass handles two characters from the end, using different keys from the other
            // class's loop.
            charArray[i--] ^= (7 << 3) ^ (3 ^ 5);
            if (i < 0) {
                break;
            }
            charArray[i] ^= (5 << 3) ^ (3 ^ 5);
        }
        return new String(charArray);
    }



    /**
     * Returns the argument cast to String.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
