/*
 * Builds the LeitorSenha implementation that matches an integer type code. Also offers a static
 * transform that XORs text with a key built from its caller's class and method names.
 */
package Sistema.Periferico.LeitorSenha;

import Sistema.Control.PdvControl;

public class LeitorSenhaFactory {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private LeitorSenhaFactory(){
        
    }
    
    public static LeitorSenha getLeitorSenha(PdvControl pdvControl, int tipo) {
        // Codes 99 and 98 give console readers, and 2 and 3 give PIN pad readers, which are the
        // only ones that take pdvControl. Any other value, including 0 or a negative, gives
        // LeitorSenhaDummy.
        switch(tipo) {
            case 99: return new LeitorSenhaConsole();
            case 98: return new LeitorSenhaConsoleTuiccs();
            case 2: return new LeitorSenhaPinPadSitef(pdvControl);
            case 3: return new LeitorSenhaPinPadSitefTuiccs(pdvControl);
            default: return new LeitorSenhaDummy();
        }
    }
    
    // Decodes a string using the caller's class and method name as the key
    public static String IIiiIiiIIiIi(Object texto) {
        // Frame 1 of a fresh stack trace is the method that called this one, so the same input
        // gives different output when called from another method or class.
        StackTraceElement metodoEClasseAtual = new LinkageError().getStackTrace()[1];
        
        // The key is the class name followed by the method name.
        String fonte_chave = new StringBuffer(metodoEClasseAtual.getMethodName()).
                insert(0, metodoEClasseAtual.getClassName()).toString();
        int final_chave = fonte_chave.length() - 1;
        // A non-String argument fails here with ClassCastException; null fails on length(); empty
        // input skips the loop and returns an empty string.
        String fonte_string_a_encriptar = (String) texto;
        int tamanho = fonte_string_a_encriptar.length();
        char[] cadeiaOfuscada = new char[tamanho];
        int mask_caractere_mk = 114;
        int mask_byte_mk_se = 55;
        int indice_chave = final_chave;
        int indice_string_encriptada = tamanho - 1;
        
        // Walks from the last character to the first, using each key character (also taken from
        // the end) for two output characters, the first XORed with 55 and the second with 114.
        // Example with 5 characters and key "AB": index 4 uses B^55, index 3 uses B^114, index 2
        // uses A^55, index 1 uses A^114, and index 0 wraps back to B^55. Because XOR undoes
        // itself, applying this twice from the same caller returns the input.
        while (indice_string_encriptada >= 0) { 
            cadeiaOfuscada[indice_string_encriptada] = 
                    (char) (mask_byte_mk_se ^ ((fonte_string_a_encriptar.charAt(indice_string_encriptada)) ^ (fonte_chave.charAt(indice_chave))));
            indice_string_encriptada--;
            if (indice_string_encriptada < 0) {
                break;
            }
            cadeiaOfuscada[indice_string_encriptada] = 
                    (char) (mask_caractere_mk ^ ((fonte_string_a_encriptar.charAt(indice_string_encriptada)) ^ (fonte_chave.charAt(indice_chave))));
            indice_string_encriptada--;
            indice_chave--;
            // The key wraps to its end, so input longer than twice the key length reuses it.
            if(indice_chave < 0) {
                indice_chave = final_chave;
            }
        }
        return new String(cadeiaOfuscada);
    }
}
