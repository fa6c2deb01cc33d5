/*
 * Describes one day of sales availability as an enabled flag with start and end times, and nothing
 * here checks that the start comes before the end. The static transformarTexto method maps a
 * string onto another string using a key built from the calling method's name and the caller's
 * class name. Its result therefore depends on where it is called from.
 */
package br.telnerio.commons.domain.pojo;

import java.io.Serializable;
import java.time.LocalTime;

public class DiaDisponibilidadeVenda implements Serializable {
    private boolean habilitado;
    private LocalTime horaInicial;
    private LocalTime horaFinal;

    public DiaDisponibilidadeVenda() {
        super();
    }

    public DiaDisponibilidadeVenda(boolean habilitado, LocalTime horaInicial, LocalTime horaFinal) {
        this.habilitado = habilitado;
        this.horaInicial = horaInicial;
        this.horaFinal = horaFinal;
    }

    public boolean isHabilitado() {
        return habilitado;
    }

    public void setHabilitado(boolean habilitado) {
        this.habilitado = habilitado;
    }

    public LocalTime getHoraInicial() {
        return horaInicial;
    }

    public void setHoraInicial(LocalTime horaInicial) {
        this.horaInicial = horaInicial;
    }

    public LocalTime getHoraFinal() {
        return horaFinal;
    }

    public void setHoraFinal(LocalTime horaFinal) {
        this.horaFinal = horaFinal;
    }

	// Decodifica o texto com uma chave formada pelo método e pela classe de quem chama
	public static String transformarTexto(Object content){
		// Element 1 of the stack trace is the direct caller, so moving the call to another method
		// or class changes the key and the output.
		StackTraceElement ste = new LinkageError().getStackTrace()[1];
		String methodName = ste.getMethodName();
		String clasName = ste.getClassName();
		String keyRaw = new StringBuffer(methodName)
				.append(clasName)
				.toString();
		char sliceOne = 45;
		char sliceTwo = 82;
		char multiplier = 1;
		// content must be a String: any other type throws ClassCastException, and null throws
		// NullPointerException at text.length().
		String text = ((String)content);
		char[] retorno = new char[text.length()];
		int index = keyRaw.length() - multiplier;
		// Characters are walked from the end, in pairs: the first of each pair is XORed with the
		// key character and 82, the second with the same key character and 45, and then the key
		// index steps back and wraps to the end. For text length 3 and key length 2, index 2 uses
		// key[1] and 82, index 1 uses key[1] and 45, and index 0 uses key[0] and 82.
		for(int i = text.length() - multiplier; i >=0;){
			retorno[i] =(char) ( sliceTwo ^ ((text.charAt(i--) ^ keyRaw.charAt(index)) ));
			if(i < 0) {
				break;
			}
			retorno[i] =(char) ( sliceOne ^ ((text.charAt(i--) ^ keyRaw.charAt(index)) ));
			if(--index < 0) {
				index = keyRaw.length() - multiplier;
			}
		}
		// XOR undoes itself, so running the output through again from the same caller restores the
		// input.
		return new String(retorno);
	}

}
