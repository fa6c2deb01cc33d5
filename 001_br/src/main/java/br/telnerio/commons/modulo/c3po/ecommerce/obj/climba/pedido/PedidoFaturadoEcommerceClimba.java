/*
 * Carries the invoicing data sent for an order (number, access key, optional logistic operator,
 * XML payload and volume count) as a Jackson-mapped bean. It also has three static String helpers
 * that share no state with the fields: an XOR transform over a string's characters and two plain
 * casts.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PedidoFaturadoEcommerceClimba {

	@JsonProperty("number")
	private Integer numero;

	@JsonProperty("nfeAccessKey")
	private String chaveNfe;

	/**
	 * Only this field is left out of the output when null; every other field here is written as
	 * JSON null when unset.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("logisticOperatorId")
	private String idOperadorLogistico;

	/**
	 * Kept as an opaque String; nothing in this class encodes or checks its contents.
	 */
	@JsonProperty(value = "xml")
	private String xmlEncode64;
	
	@JsonProperty(value = "volumes")
	private Integer quantidadeVolumes;


	public Integer getNumero() {
		return numero;
	}


	public void setNumero(Integer numero) {
		this.numero = numero;
	}


	public String getChaveNfe() {
		return chaveNfe;
	}


	public void setChaveNfe(String chaveNfe) {
		this.chaveNfe = chaveNfe;
	}


	public String getIdOperadorLogistico() {
		return idOperadorLogistico;
	}


	public void setIdOperadorLogistico(String idOperadorLogistico) {
		this.idOperadorLogistico = idOperadorLogistico;
	}


	public String getXmlEncode64() {
		return xmlEncode64;
	}


	public void setXmlEncode64(String xmlEncode64) {
		this.xmlEncode64 = xmlEncode64;
	}


	public Integer getQuantidadeVolumes() {
		return quantidadeVolumes;
	}


	public void setQuantidadeVolumes(Integer quantidadeVolumes) {
		this.quantidadeVolumes = quantidadeVolumes;
	}
	
	// Aplica XOR a cada caractere, do último ao primeiro, alternando duas chaves.
	public static String decodificarTexto(Object entrada) {
	    // The cast on the next lines throws ClassCastException for a non-String argument, and
	    // length() throws NullPointerException for null.
	    Object objeto = entrada;
	    int chaveBase = -(-4);
	    int metade = 5 >> 1;
	    int mascara = (-(-3) ^ -(-5)) << -(-4) ^ (metade << metade ^ 5 >> 2);
	    String texto;

	    int tamanho = (texto = (String) objeto).length();
	    // The output has the same length as the input because each character maps to exactly one
	    // character.
	    char[] resultado = new char[tamanho];

	    int chaveImpar = (-(-2) ^ -(-5)) << -(-3) ^ -(-3);
	    int chavePar = chaveBase << chaveBase ^ (-(-3) << -(-2) ^ -(-3));

	    // Starts at the last index (3 >> 1 is 1), so the last character always takes chavePar and
	    // the keys then alternate toward the start; for length 3, index 2 uses chavePar, index 1
	    // chaveImpar and index 0 chavePar.
	    int indice = tamanho - (3 >> 1);
	    // An empty input skips the loop and returns an empty string. Key choice depends only on
	    // distance from the end, so applying the method twice to the same string gives that string
	    // back.
	    while (indice >= 0) {
	      
	      int indicePar = indice;
	      char caractere = texto.charAt(indicePar);
	      indice--;
	      resultado[indicePar] = (char) (caractere ^ chavePar);

	      // Stops here when the string has an odd length and the first character has just been
	      // handled by chavePar.
	      if (indice < 0) 
	        break;
	      
	      int indiceImpar = indice;
	      indice--;
	      resultado[indiceImpar] = (char) (texto.charAt(indiceImpar) ^ chaveImpar);
	    }

	    return new String(resultado);
	  }
	
	
	
	

	/**
	 * Only casts its argument, so null returns null and a non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same behaviour as IiIIiiiiiiIiiI: a plain cast with no transformation.
	 */
	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
