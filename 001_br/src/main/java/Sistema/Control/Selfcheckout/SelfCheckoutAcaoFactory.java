/*
 * Picks which self-checkout action to build and decodes text for the package. getAcao returns the
 * gourmet variant when the controller reports gourmet mode and the standard action otherwise, and
 * the no-argument form passes false. decodificar XORs each character with a character of a key
 * taken from the caller's name.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.Acao.GourmetSelfCheckoutAcao;

public class SelfCheckoutAcaoFactory {
    
    public static SelfCheckoutAcao getAcao(){
        return getAcao(false);
    }
    
    public static SelfCheckoutAcao getAcao(boolean tratarOperacaoInterrompida) {
        if (PdvControl.getPdvControl().isGourmetSelfCheckout()) {
            return new GourmetSelfCheckoutAcao(tratarOperacaoInterrompida);
        }
        
        return new SelfCheckoutAcao(tratarOperacaoInterrompida);
    }
    
    // Decodifica o texto usando como chave o nome da classe e do método que chamou
    public static String decodificar(Object obj) {
        // Element 1 of a freshly created throwable's stack trace is the direct caller, so moving a
        // call into another method or class changes its output.
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(ste.getClassName()).append(ste.getMethodName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        // A null argument fails at length() and a non-String fails the cast; an empty string
        // returns an empty string without entering the loop.
        String s = (String) obj;
        int size = s.length();
        char[] cs = new char[size];
        int chaveImpar = 44;
        int chavePar = 53;
        int k = ultimoIndiceChave;
        int i = size - 1;
        // Works from the last character back. Each pair uses one key character: the later
        // character is mixed with chavePar and the earlier one with chaveImpar, and then k steps
        // back, wrapping to the end. With 5 characters and a 3-character key, positions 4 and 3
        // use key index 2, positions 2 and 1 use index 1, and position 0 uses index 0.
        while (i >= 0) {
            cs[i] = (char) (chavePar ^ (s.charAt(i) ^ chave.charAt(k)));
            i--;
            if (i < 0) {
                break;
            }
            cs[i] = (char) (chaveImpar ^ (s.charAt(i) ^ chave.charAt(k)));
            i--;
            k--;
            if (k < 0) {
                k = ultimoIndiceChave;
            }
        }
        return new String(cs);
    }
}
