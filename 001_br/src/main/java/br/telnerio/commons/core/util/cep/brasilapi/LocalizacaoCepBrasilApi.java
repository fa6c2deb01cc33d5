/*
 * Holds the location block of the lookup reply, mapping the JSON "type" and "coordinates"
 * properties to tipo and coordenadas, and also provides a static text decoder.
 */
package br.telnerio.commons.core.util.cep.brasilapi;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LocalizacaoCepBrasilApi {

    @JsonProperty("type")
    private String tipo;

    @JsonProperty("coordinates")
    private CoordenadasCepBrasilApi coordenadas;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public CoordenadasCepBrasilApi getCoordenadas() {
        return coordenadas;
    }

    public void setCoordenadas(CoordenadasCepBrasilApi coordenadas) {
        this.coordenadas = coordenadas;
    }

    // decodifica o texto usando como chave a classe e o metodo de quem chamou
    public static String IiIIiiiiiiIiiI(Object textoCodificado) {
        // Stack element 1 is the method that called this one, so the same input decodes
        // differently for each calling class and method; moving or renaming a caller changes what
        // it gets back.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) textoCodificado;
        int tamanho = texto.length();
        char[] decodificado = new char[tamanho];
        int mascaraImpar = 53;
        int mascaraPar = 106;
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        // The loop walks from the last character backward. Each pair of characters shares one key
        // character: the higher index is XORed with 106 and the lower with 53, then the key index
        // steps back and wraps to the key's end. With five characters, indices 4 and 3 use the
        // last key character, 2 and 1 the one before it, and 0 the third from last.
        while (indice >= 0) {
            decodificado[indice] = (char) (mascaraPar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            decodificado[indice] = (char) (mascaraImpar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(decodificado);
    }

}
