/*
 * Picks the REST or Spring implementation of ClientCargaBase from the PdvControl server flags, and
 * also holds a string decoder keyed on its caller. getIt builds a new client on every call.
 * decodificar is independent of getIt and shares no state with it.
 */
package Sistema.Remoto.Cargabase;

import Sistema.Control.PdvControl;

public class ClientCargaBaseFactory {

    private ClientCargaBaseFactory() {
    }

    public static ClientCargaBase getIt(PdvControl pdvControl) {
        // The REST client is returned only when isServidorYoda and isServidorWeb are both false;
        // if either flag is true, the Spring client is returned.
        if ((!pdvControl.isServidorYoda()) && (!pdvControl.isServidorWeb())) {
            return new ClientCargaBaseRest();
        } else {
            return new ClientCargaBaseSpring();
        }
    }

    // Decodes the string by XOR with alternating keys and the caller's class and method name, walking backwards.
    public static String decodificar(Object objectClientCargaBase) {
        String stringClientCargaBase = (String) objectClientCargaBase;
        // Frame 1 is the method that called decodificar, so the key is that caller's class name
        // followed by its method name. The same input decodes differently when called from another
        // method or class.
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        StringBuffer builderClientCargaBase = new StringBuffer();
        builderClientCargaBase.append(ste.getClassName());
        builderClientCargaBase.append(ste.getMethodName());
        String finalStringClientCargaBase = builderClientCargaBase.toString();
        int keyClientCargaBaseLength = finalStringClientCargaBase.length();

        char[] charArrayClientCargaBase = new char[stringClientCargaBase.length()];
        // Counting from the end, positions alternate between these values: the last character uses
        // 8, the one before it 62, and so on.
        int charKeyClientCargaBase = 62;
        int charNewKeyClientCargaBase = 8;
        // The key index starts at the key's last character and steps back once per pair of
        // characters, so both characters of a pair share one key character.
        int jClientCargaBase = keyClientCargaBaseLength - 1;

        for (int kClientCargaBase = charArrayClientCargaBase.length - 1; kClientCargaBase >= 0;) {
            charArrayClientCargaBase[kClientCargaBase] = (char) (charNewKeyClientCargaBase ^ (stringClientCargaBase.charAt(kClientCargaBase) ^ finalStringClientCargaBase.charAt(jClientCargaBase)));
            kClientCargaBase--;
            if (kClientCargaBase < 0) {
                break;
            } else {
                charArrayClientCargaBase[kClientCargaBase] = (char) (charKeyClientCargaBase ^ (stringClientCargaBase.charAt(kClientCargaBase) ^ finalStringClientCargaBase.charAt(jClientCargaBase)));
                kClientCargaBase--;
            }

            jClientCargaBase--;
            // Wraps back to the key's end when the key runs out. For example, with input length 3
            // and key length 2, index 2 uses 8 and key[1], index 1 uses 62 and key[1], and index 0
            // uses 8 and key[0].
            if (jClientCargaBase < 0) {
                jClientCargaBase = keyClientCargaBaseLength - 1;
            }
        }
        // An empty input never enters the loop and yields an empty string.
        return new String(charArrayClientCargaBase);
    }

}
