/*
 * Holds a row number, column number and text as a mutable value, and offers static helpers that
 * turn an Object into a String: four only cast it, while decodifica XORs every character with one
 * of two fixed keys.
 */
package br.telnerio.commons.core.uviewer;

public class ColunaParametro {

    private int numeroLinha;

    private int numeroColuna;

    private String texto;

    public ColunaParametro(int numeroLinha, int numeroColuna, String texto) {
        int _numeroLinha = numeroLinha;
        int _numeroColuna = numeroColuna;
        String _texto = texto;
        this.numeroLinha = _numeroLinha;
        this.numeroColuna = _numeroColuna;
        this.texto = _texto;
    }

    public int getNumeroLinha() {
        return numeroLinha;
    }

    public void setNumeroLinha(int numeroLinha) {
        this.numeroLinha = numeroLinha;
    }

    public int getNumeroColuna() {
        return numeroColuna;
    }

    public void setNumeroColuna(int numeroColuna) {
        this.numeroColuna = numeroColuna;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    /**
     * Walks from the last character backwards, alternating chaveX and chaveB, so for a
     * three-character string indexes 2 and 0 use chaveX and index 1 uses chaveB; empty input
     * returns an empty string, and null or a non-String argument throws.
     */
    public static String decodifica(Object entrada) {
        final Object entradaObjeto = entrada;
        String s=(String)entradaObjeto;
        final int length=s.length();
        final char[] cs=new char[length];
        final int chaveB = -(-0x4)<<-(-0x3)^(-(-0x3)^-(-0x5));
        final int chaveX = (0x1^0x3^-(-0x5))<<-(-0x4)^-(-0x5);
        
        // percorre do fim para o início, alternando as duas chaves
        for(int i=length-0x1;i>=0;){
        	cs[i]=(char)(s.charAt(i--)^chaveX);
        	// Needed for odd lengths: once index 0 is written with chaveX, the second write would
        	// otherwise read index -1.
        	if(i<0){
        		break;
        	}
        	cs[i] = (char) (s.charAt(i--) ^ chaveB);
        	}     
          return new String(cs);
    }

    /**
     * This and the next three helpers return the argument cast to String; null comes back as null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }

    public static String textoColuna(Object texto) {
        return (String) texto;
    }
}
