/*
 * Resolves the API base URL from the configured value or the production default, and supplies the
 * application id sent by the client. It also holds the API endpoint paths as constants. A static
 * helper reverses an alternating XOR on a string, and IiIIiiiiiiIiiI returns its argument cast to
 * String.
 */
package br.telnerio.commons.core.selfparking;

import br.telnerio.commons.core.util.Util;

public class ClientSelfParkingUrl {
    /** Base URL de producao da API do Self Parking. */
    public static final String URL_PRODUCAO = "https://api.selfparking.com.br";

    public static final String CALCULAR_TICKET = "/pdv/ticket/calculate";
    public static final String REGISTRAR_PAGAMENTO = "/pdv/ticket/application/payments";
    public static final String CANCELAR_PAGAMENTO = "/pdv/ticket/application/payment";
    public static final String LISTAR_CONVENIOS = "/form/data/partnerships";
    public static final String LISTAR_FORMAS_PAGAMENTO = "/form/data/payments-methods";
    public static final String CONFIGURACAO_ESTACIONAMENTO = "/gate/settings";

    /** ID da aplicacao do Self Parking, enviado quando preenchido. */
    private static final String APPLICATION_ID = "";

    private ClientSelfParkingUrl() {
    }

    public static String getUrl(String urlAmbiente) {
        if (Util.stringNullOrEmpty(urlAmbiente)) {
            return URL_PRODUCAO;
        }
        return urlAmbiente.trim();
    }

    public static String getApplicationId() {
        return APPLICATION_ID;
    }

    /** Decodifica uma string aplicando XOR alternado, do ultimo caractere para o primeiro. */
    public static String decodificar(Object param1) {
        int index = 51;
        // The argument must be a String; anything else throws ClassCastException, and null throws
        // NullPointerException at length().
        String charset = (String) param1;
        int length = charset.length();
        char[] charArray = new char[length];
        int code10 = 15;
        int code20 = 36;
        // Walks from the last character back: the last uses key 15, the one before uses 36, then
        // alternates, so for length 3 indexes 2 and 0 use 15 and index 1 uses 36.
        int posicao = length - 1;
        while (posicao >= 0) {
            int i12 = posicao;
            posicao--;
            charArray[i12] = (char) (charset.charAt(i12) ^ code10);
            // Stops when an odd-length string has used up its first character on key 15.
            if (posicao < 0) {
                break;
            }
            int i2 = posicao;
            posicao--;
            charArray[i2] = (char) (charset.charAt(i2) ^ code20);
        }
        return new String(charArray);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        // Only casts; a non-String argument throws ClassCastException.
        return (String) texto;
    }
}
