/*
 * Maps a numeric reader type to the CMC7 reader used at the point of sale, and provides a helper
 * that turns a string into another by XOR with a key taken from its caller.
 */
package Sistema.Periferico.LeitorCMC7;

import Sistema.Control.PdvControl;

public class LeitorCMC7Factory {

    public static LeitorCMC7 getLeitorCMC7(PdvControl pdvControl, int tipoLeitor) {

        return switch (tipoLeitor) {
            case 0 -> {
                yield new LeitorCMC7Teclado(pdvControl);
            }
            case 1 -> {
                yield new LeitorCMC7ImpressoraFiscal(pdvControl);
            }
            case 2 -> {
                yield new LeitorCMC7PertoCheck(pdvControl);
            }
            default -> {
                // Types other than 0, 1 or 2 yield null, so callers must check the result before
                // starting a read.
                yield null;
            }
        };

    }
    
    /**
     * Decodes an obfuscated string using a key built from the caller's method and class names.
     */
    public static String decodeString(Object toDecode) {

        // Frame 1 is the direct caller, so the key is that method's name followed by its class
        // name; calling from another method or class changes every result.
        StackTraceElement element = new LinkageError().getStackTrace()[1];

        StringBuffer buffer = new StringBuffer(element.getMethodName()).append(element.getClassName());

        int index = buffer.length() - (4 ^ 5);

        int flag = 2 << 3 ^ 3 ^ 5;

        String toCompare = (String) toDecode;

        int length = toCompare.length();

        char[] array = new char[length];

        int value = 5 << 4 ^ 3 << 2 ^ 1;

        int valueTwo = 5 << 3 ^ 4;

        int tempInt = index;

        int temporary = index;

        int newLength = length - 1;

        String toReturn = buffer.toString();

        // The input is walked from its end in pairs that share one key character, starting at the
        // key's last character: the later character is XORed with 44 and the earlier with 93. The
        // key position then steps back once per pair and wraps to the key's end after passing 0.
        while (newLength >= 0) {

            int tempInt22 = newLength;

            newLength--;

            array[tempInt22] = (char) (valueTwo ^ (toCompare.charAt(tempInt22) ^ toReturn.charAt(tempInt)));

            if (newLength < 0) {

                break;

            }

            int newLength22 = newLength;

            char newValue = (char) (value ^ (toCompare.charAt(newLength22) ^ toReturn.charAt(tempInt)));

            newLength--;
            tempInt--;
            array[newLength22] = newValue;

            if (tempInt < 0) {

                tempInt = temporary;

            }

        }

        return new String(array);

    }

}
