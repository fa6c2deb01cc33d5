/*
 * Static helpers cast an Object to String. The decode helper also flips character bits by XOR, and
 * running that pass twice restores the input.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento;

public class PointOfInteraction {

    // Walks the string from the end, XOR-ing characters alternately with 14 and 19
    public static String decode(Object strEncoded) {
        String str = (String) strEncoded;
        char[] arrayChar = str.toCharArray();
        for (int i = arrayChar.length - 1; i >= 0; i -= 2) {
            arrayChar[i] = (char) (arrayChar[i] ^ 14);
            // Odd lengths stop here: for length 3, index 2 is XORed with 14, index 1 with 19, then
            // index 0 with 14.
            if (i == 0) {
                break;
            }
            arrayChar[i - 1] = (char) (arrayChar[i - 1] ^ 19);
        }
        return new String(arrayChar);
    }
    

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String valor(Object texto) {
        return (String) texto;
    }
}
