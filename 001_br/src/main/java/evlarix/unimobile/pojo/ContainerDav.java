/*
 * Carries a DAV's id and code together with three lists of warnings, errors and exceptions. The
 * list getters recreate a list whenever it is null, so callers can add to it at once. Two static
 * helpers sit beside the data: an XOR string decoder and a plain String cast.
 */
package evlarix.unimobile.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContainerDav
        implements Serializable
        {


	private Long idDav;
	private Long codigoDav;
	private List<ContainerErrors> avisos;
	private List<ContainerErrors> erros;
	/**
	 * Unlike the other two lists, this one is created at its declaration, but the setter can still
	 * replace it with null.
	 */
	private List<Exception> exceptions = new ArrayList<Exception>();


	public ContainerDav(){
		avisos = new ArrayList<ContainerErrors>();
		erros = new ArrayList<ContainerErrors>();
	}
	public Long getIdDav() {
		return idDav;
	}
	public void setIdDav(Long idDav) {
		this.idDav = idDav;
	}
	public Long getCodigoDav() {
		return codigoDav;
	}
	public void setCodigoDav(Long codigoDav) {
		this.codigoDav = codigoDav;
	}

	public List<ContainerErrors> getAvisos() {

		// setAvisos may have stored null, so the list is recreated here and the caller always gets
		// a list it can add to.
		if(avisos == null){
			avisos = new ArrayList<ContainerErrors>();
		}
		return avisos;
	}
	public void setAvisos(List<ContainerErrors> avisos) {
		this.avisos = avisos;
	}
	public List<ContainerErrors> getErros() {

		if(erros == null){
			erros = new ArrayList<ContainerErrors>();
		}
		return erros;
	}
	public void setErros(List<ContainerErrors> erros) {
		this.erros = erros;
	}
	public List<Exception> getExceptions() {
		if(this.exceptions == null){
			exceptions = new ArrayList<Exception>();
		}
		return exceptions;
	}
	public void setExceptions(List<Exception> exceptions) {
		this.exceptions = exceptions;
	}

    // Decodes a string by XOR-ing its characters, from the end, alternately with two fixed keys
    public static  String unscramble(Object obj) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // length().
        String texto = (String) obj;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        // The two keys are fixed values built from constant shifts and XORs; changing either one
        // breaks every string encoded with them.
        int chavePar = (3 ^ 5) << 4;
        int chaveImpar = 3 << 3 ^ 4;
        int indice = tamanho - 1;
        // Walks from the end, so the key each character gets depends on its distance from the end.
        // For length 3, index 2 gets chaveImpar, index 1 chavePar and index 0 chaveImpar.
        while (indice >= 0) {
            resultado[indice] = (char) (texto.charAt(indice) ^ chaveImpar);
            indice--;
            // Odd-length strings run out after the chaveImpar step, so the loop stops here.
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ chavePar);
            indice--;
        }
        return new String(resultado);
    }


	/**
	 * Returns the argument cast to String and unchanged; a non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
