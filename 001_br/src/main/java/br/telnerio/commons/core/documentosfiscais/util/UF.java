/*
 * Maps one set of strings to another through a lazily built static map, which getUF reads forward
 * by key and getCodigoIBGE reads backward by value. Each map entry is built from values returned
 * by the decode methods of two other classes. Both lookups throw UnicoException when nothing
 * matches, so callers never receive null. The decode method here reverses a character-by-character
 * XOR with two alternating keys.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.execoes.UnicoException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.HashMap;
import java.util.Map;

@SuppressFBWarnings(value = "MT_CORRECTNESS", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class UF {

    /**
     * Stays null until the first getUF or getCodigoIBGE call fills it through getEstados; after
     * that every caller reads the same instance.
     */
    private static Map<String, String> estado;
    /**
     * Fills the map only on the first call and returns the same map afterwards. With HashMap.put,
     * a key that repeats replaces the earlier value, so the map ends up with one entry per
     * distinct key.
     */
    private static Map<String, String> getEstados(){
        if(estado == null){
            estado = new HashMap<>();
            estado.put("", RetornoImpressaoRpsNfse.decode(""));
            estado.put("", ObservacaoFiscoCFE.decode(""));
            estado.put(RetornoImpressaoRpsNfse.decode(""), ObservacaoFiscoCFE.decode(""));
            estado.put(RetornoImpressaoRpsNfse.decode(""), ObservacaoFiscoCFE.decode(""));
            estado.put(RetornoImpressaoRpsNfse.decode(""), ObservacaoFiscoCFE.decode(""));
            estado.put(RetornoImpressaoRpsNfse.decode(""), ObservacaoFiscoCFE.decode(""));
            estado.put(RetornoImpressaoRpsNfse.decode(""), ObservacaoFiscoCFE.decode(""));
            estado.put(RetornoImpressaoRpsNfse.decode(""), ObservacaoFiscoCFE.decode(""));
            estado.put(RetornoImpressaoRpsNfse.decode(""), ObservacaoFiscoCFE.decode(""));
            estado.put(RetornoImpressaoRpsNfse.decode(""), ObservacaoFiscoCFE.decode(""));
            estado.put(RetornoImpressaoRpsNfse.decode(""), ObservacaoFiscoCFE.decode(""));
            estado.put("", RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
            estado.put(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
        }
        return estado;
    }

    /**
     * Searches the map in reverse. It walks every entry and returns the key of the first entry
     * whose value equals nomeEstado, ignoring case. HashMap iteration order is unspecified, so if
     * two keys share a value, which key comes back is not fixed. A null argument matches nothing,
     * because equalsIgnoreCase(null) is false, and ends in the exception.
     */
    public static String getCodigoIBGE(String nomeEstado){
        Map.Entry<String, String> result = getEstados().entrySet().stream()
                .filter(e -> e.getValue().equalsIgnoreCase(nomeEstado))
                .findFirst()
                .orElse(null);

        if(result != null){
            return result.getKey();
        }

        throw new UnicoException(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
    }

    /**
     * Looks up the key directly; this match is exact and case-sensitive. An unknown key throws
     * instead of returning null.
     */
    public static String getUF(String codigoIBGE){
        String estado = getEstados().get(codigoIBGE);

        if(estado != null){
            return estado;
        }

        throw new UnicoException(ObservacaoFiscoCFE.decode(""), RetornoImpressaoRpsNfse.decode(""));
    }

    /**
     * Walks from the last character to the first, XORing with 83, then 15, then 83 again, and so
     * on. For a three-character input, index 2 takes 83, index 1 takes 15 and index 0 takes 83.
     * For example, 'A' (65) in the last position becomes 65 ^ 83 = 18. Because XOR undoes itself,
     * running the output through again gives back the input. An empty string gives an empty
     * string, a null argument throws NullPointerException, and a non-String argument throws
     * ClassCastException.
     */
    public static String decode(Object valor){
        String texto = (String) valor;
        int length = texto.length();
        char[] resultado = new char[length];
        int indice = length - 1;
        // alterna as chaves 83 e 15, do último caractere ao primeiro
        while(indice >= 0){
            resultado[indice] = (char) (texto.charAt(indice) ^ 83);
            indice--;
            // For an odd length, index 0 is handled by the 83 step. Without this exit, the 15 step
            // would then write resultado[-1] and throw.
            if(indice < 0){
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ 15);
            indice--;
        }
        return new String(resultado);
    }

    /**
     * Returns the argument cast to String, unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
