/*
 * Detects two enabled settings that share the same value. verificaConflitos feeds a series of
 * number, value and label triples to testa, which remembers each value seen with a number above
 * zero. On a repeat, testa builds a message naming both labels. That message, or null when no
 * repeat is found, is returned. decifrar is a separate static XOR decoder keyed by its caller.
 */
package Sistema.Util;

import Sistema.Model.Configuracao;
import Sistema.RN.EnviaValePresenteEmail;

import java.util.HashMap;

public class ConflitosConfiguracao {

    Configuracao configuracao;

    /**
     * Maps each value already claimed to the label of the setting that claimed it.
     */
    HashMap<String, String> mapa;

    String critica;

    boolean ecfOk;

    public ConflitosConfiguracao(Configuracao configuracao, boolean ecfCheck) {
        this.configuracao = configuracao;
        this.ecfOk = ecfCheck;
        this.mapa = new HashMap();
    }

    public String verificaConflitos() {

        // Only the message is reset here; mapa keeps its entries, so a second call on the same
        // instance finds every value already present and should use a new instance.
        critica = null;
        if (ecfOk) {
            // The fixed number 1 means this pair is always checked whenever the constructor
            // received true.
            testa(1, configuracao.getString(EnviaValePresenteEmail.IIiiIiiIIiIi("")), EnviaValePresenteEmail.IIiiIiiIIiIi(""));
        }

        // -(-1) is just 1, so this check runs only when that setting equals exactly 1.
        if (configuracao.getInt(EnviaValePresenteEmail.IIiiIiiIIiIi("")) == -(-1)) {
            testa(configuracao.getInt(EnviaValePresenteEmail.IIiiIiiIIiIi("")), configuracao.getString(EnviaValePresenteEmail.IIiiIiiIIiIi("")), EnviaValePresenteEmail.IIiiIiiIIiIi(""));
        }

        // Passed on unconditionally; testa itself drops it when the number is zero or negative.
        testa(configuracao.getInt(EnviaValePresenteEmail.IIiiIiiIIiIi("")), configuracao.getString(EnviaValePresenteEmail.IIiiIiiIIiIi("")), EnviaValePresenteEmail.IIiiIiiIIiIi(""));

        int porta = configuracao.getInt(EnviaValePresenteEmail.IIiiIiiIIiIi(""));

        // Values 0 and 1 skip this test; the 1 case is handled below together with another setting
        // that must exceed 1.
        if (porta > 1) {
            testa(porta, configuracao.getString(EnviaValePresenteEmail.IIiiIiiIIiIi("")), EnviaValePresenteEmail.IIiiIiiIIiIi(""));
        }

        if (configuracao.getInt(EnviaValePresenteEmail.IIiiIiiIIiIi("")) > -(-1) && porta == 1) {
            testa(configuracao.getInt(EnviaValePresenteEmail.IIiiIiiIIiIi("")), configuracao.getString(EnviaValePresenteEmail.IIiiIiiIIiIi("")), EnviaValePresenteEmail.IIiiIiiIIiIi(""));
        }

        testa(configuracao.getInt(EnviaValePresenteEmail.IIiiIiiIIiIi("")), configuracao.getString(EnviaValePresenteEmail.IIiiIiiIIiIi("")), EnviaValePresenteEmail.IIiiIiiIIiIi(""));

        return critica;
    }

    /**
     * A number of zero or less means disabled and is ignored. The first label for a value stays in
     * the map because a repeat returns before put: labels A then B with the same value give a
     * message built from B and then A. Later conflicts overwrite critica, so the last one found is
     * returned. A null value is a valid HashMap key, so two enabled null values also conflict.
     */
    private void testa(int porta, String mac, String porem) {

        if (porta > 0) {
            if (mapa.containsKey(mac)) {
                critica = EnviaValePresenteEmail.IIiiIiiIIiIi("") + porem + EnviaValePresenteEmail.IIiiIiiIIiIi("") + mapa.get(mac);
                return;
            }
            mapa.put(mac, porem);
        }
    }

    // Decodes a string by XOR-ing it from the end with a key built from the caller's method and class names
    public static String decifrar(Object cifra) {
        // Frame 0 is this method, so index 1 is whoever called decifrar; renaming that caller's
        // method or class changes the key and therefore the output.
        StackTraceElement st = new LinkageError().getStackTrace()[1];
        // The method name is placed in front of the class name.
        String key = new StringBuffer(st.getClassName()).insert(0, st.getMethodName()).toString();
        int keySize = key.length() - 1;
        int keyIndex = keySize;
        String s = (String) cifra;
        int length = s.length();
        char[] out = new char[length];
        int xorPar = 119;
        int xorImpar = 72;
        int i = length - 1;
        // Each key char serves two output chars before the key index steps back, wrapping to the
        // last char: for length 5, indices 4 and 3 use the key's last char, 2 and 1 the one
        // before, and 0 the one before that. Counted from the end, the extra mask alternates 119
        // and 72.
        while (i >= 0) {
            out[i] = (char) (xorPar ^ (s.charAt(i) ^ key.charAt(keyIndex)));
            i--;
            if (i < 0) {
                break;
            }
            out[i] = (char) (xorImpar ^ (s.charAt(i) ^ key.charAt(keyIndex)));
            i--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = keySize;
            }
        }
        return new String(out);
    }
}
