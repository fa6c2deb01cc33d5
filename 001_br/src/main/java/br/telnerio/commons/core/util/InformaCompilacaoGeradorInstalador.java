/*
 * Supplies version strings from UnicoSistema and a few static String helpers. Both version getters
 * return the same value, and three of the helpers only cast their argument to String.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.sistema.UnicoSistema;

public class InformaCompilacaoGeradorInstalador {

    public static String getCompilacao() {  
        return UnicoSistema.getVersao();
    }

    public static String getVersao() {  
        return UnicoSistema.getVersao();
    }

    //Decodifica o texto aplicando, do fim para o início, duas máscaras XOR alternadas
    public static String decodificar(final Object obj)
    {  
       // Counting back from the last index, the masks alternate mask1 then mask2: for length 4,
       // indices 3 and 1 XOR with 7 and indices 2 and 0 with 81. An empty string returns empty.
       final int mask1 = 7;
       final int mask2 = 81;
       String str = (String)obj; 
       int len = str.length();
       char[] chars = new char[len];
       int i = len - 1; 
       if (i < 0) {
            return new String (chars);
       }   
       do
       {  
           chars[i] = (char)(str.charAt(i) ^ mask1);
           i--;

           if (i < 0) {
               break;
           }

           chars[i] = (char)(str.charAt(i) ^ mask2);
           i--;
       }
       while (i >= 0);  
       return new String (chars);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
