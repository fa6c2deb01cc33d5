/*
 * Jackson holder for a transaction id and company id of an ATM transfer payment, both kept as
 * text. Its static decodeText XORs characters with two alternating keys working backwards; two
 * other helpers only cast their argument to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AtmTransferReference {

    @JsonProperty(value = "transaction_id")
    private String transactionId;

    @JsonProperty(value = "company_id")
    private String companyId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys
    public static String decodeText(Object encoded) {
        // Null input fails with NullPointerException at length(); empty input skips the loop and
        // returns empty text.
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        // Pairs are processed from the end: the last character is XORed with firstKey 59 and the
        // one before it with secondKey 122, repeating towards index 0.
        int secondKey = 122;
        int index = length - 1;
        int firstKey = 59;
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ firstKey);
            index--;
            // Guards the secondKey step when the input has an odd length and index 0 was just
            // written with firstKey.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ secondKey);
            index--;
        }
        return new String(chars);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
