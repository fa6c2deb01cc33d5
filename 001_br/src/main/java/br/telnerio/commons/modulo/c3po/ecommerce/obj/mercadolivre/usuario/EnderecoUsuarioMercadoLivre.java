/*
 * A user address with city and state bound by Jackson, plus static helpers that produce a String
 * from an Object argument.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EnderecoUsuarioMercadoLivre {

	@JsonProperty("city")
	private String cidade;
    @JsonProperty("state")
	private String estado;
	
    
    public String getCidade() {
		return cidade;
	}
	public void setCidade(String cidade) {
		this.cidade = cidade;
	}
	public String getEstado() {
		return estado;
	}
	public void setEstado(String estado) {
		this.estado = estado;
	}
	
	
	 /**
     * Decodes a string obfuscated with two alternating XOR masks,
     * walking from the last character backwards.
     */
    public static String decodificar(Object pCryptData) {
    	final char[] cryptData = ((String)pCryptData).toCharArray();
        final int n = cryptData.length;
        final char[] data = new char[n];
        final int mask = 117;
        int _n2 = n - 1;
        final int mask2 = 122;
        // Walks backwards XOR-ing alternately with 122 and 117, starting with 122; for length 4,
        // indices 3 and 1 use 122 and indices 2 and 0 use 117.
        while (_n2 >= 0) {
        	data[_n2] = (char)(cryptData[_n2--] ^ mask2);
			// Ends odd-length input once index 0 is written.
			if (_n2 < 0) {
				break;
			}
			data[_n2] = (char)(cryptData[_n2--] ^ mask);
		}
		return new String(data);
    }

	/**
	 * Returns the argument cast to String; null passes through, other types throw
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
