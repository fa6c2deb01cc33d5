/*
 * Holds a numbered time slot whose number, start and end times are fixed at construction, since
 * there are no setters, plus static String helpers that work on a cast argument.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

import java.time.LocalTime;

public class Turno {

	private int numero;
	private LocalTime horaInicial;
	private LocalTime horaFinal;
	
	public Turno(int pNumero, LocalTime pHoraInicial, LocalTime pHoraFinal ) {
		this.numero = pNumero;
		this.horaInicial = pHoraInicial;
		this.horaFinal = pHoraFinal;
	}

	public int getNumero() {
		return numero;
	}
	
	public LocalTime getHoraInicial() {
		return horaInicial;
	}

	public LocalTime getHoraFinal() {
		return horaFinal;
	}
		
	@Override
	public String toString() {
		// Appends the number, the start time and the end time, each followed by the result of a
		// static call; a null time prints as "null".
		return "" + numero + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + horaInicial + TcInfRpsGinfes.IiIIiiiiiiIiiI("") + horaFinal + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") ;
	}

	/** Decodifica o texto de tras para frente, alternando as chaves XOR 24 e 27. */
	public static String decodificar(Object pTexto) {   
        // Both keys come from salt. j is salt shifted left by salt, and the second key is that
        // same shift XORed with salt again, because << binds tighter than ^.
        int salt = 3;  
        int j = salt << salt;     
        // The argument must be a String: any other type throws ClassCastException, and null fails
        // at texto.length().
        String texto = (String) pTexto;         
         
        char[] caracteres = new char[texto.length()];  
         
        // Walks backward in pairs, using j at the current index and the second key at the one
        // before. For length 3, index 2 gets j, index 1 the second key and index 0 j, and then the
        // loop breaks.
        for (int k = texto.length() - 1; k >= 0;) {  
            caracteres[k] = (char) (texto.charAt(k--) ^ j);   
             
            if (k >= 0) {  
                caracteres[k] = (char) (texto.charAt(k--) ^ salt << salt ^ salt);   
            }else {   
            	break;              
            }  
        }  
                
        return new String(caracteres);  
        
    }
		

	/**
	 * Only casts the argument, so a non-String throws ClassCastException; obterNome below does the
	 * same.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
