/*
 * Carries two String-keyed maps, one of generic object lists and one of Boleto lists, behind
 * accessors that hand over the map instances themselves, plus static String helpers.
 */
package br.telnerio.commons.domain.pojo.adicional;

import br.telnerio.commons.core.uboleto.boleto.Boleto;

import java.util.HashMap;
import java.util.List;

public class CobrancaEmailWeb {
    
    /**
     * Both maps are null until a setter runs, and a getter returns the live map, so changes made
     * through it affect this object.
     */
    private HashMap<String, List<Object>> mapPdf;
    private HashMap<String, List<Boleto>> mapBoleto;
    public HashMap<String, List<Object>> getMapPdf() {
        return mapPdf;
    }
    public void setMapPdf(HashMap<String, List<Object>> mapPdf) {
        this.mapPdf = mapPdf;
    }
    public HashMap<String, List<Boleto>> getMapBoleto() {
        return mapBoleto;
    }
    public void setMapBoleto(HashMap<String, List<Boleto>> mapBoleto) {
        this.mapBoleto = mapBoleto;
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, alternately with two fixed keys
    public static String decodeString(Object encoded) {
        // A non-String argument fails with ClassCastException and null fails at length(); an empty
        // string gives an empty result.
        String text = (String) encoded;
        int length = text.length();
        char[] decoded = new char[length];

        int firstKey = 125;
        int secondKey = 44;

        // Works from the end, so the key depends on distance from the last character: for length
        // 4, indexes 3 and 1 use firstKey and indexes 2 and 0 use secondKey.
        int index = length - 1;
        while (index >= 0) {
            decoded[index] = (char) (text.charAt(index) ^ firstKey);
            index--;
            // For odd lengths, this exits after index 0 so that secondKey is never applied at -1.
            if (index < 0) {
                break;
            }
            decoded[index] = (char) (text.charAt(index) ^ secondKey);
            index--;
        }

        return new String(decoded);
    }
    

    /**
     * These three helpers only cast the argument to String and return it unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }

    public static String nomeCobranca(Object texto) {
        return (String) texto;
    }
}
