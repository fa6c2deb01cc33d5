/*
 * Holds the tracking code, dispatch date and tracking URL that Jackson binds to sending_code,
 * sending_date and tracking_url, all kept as plain strings with getters and setters. Its static
 * helpers cast an Object to String, and decodificar also alters the characters by XOR.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <p>
 * Classe que representa os campos envolvidos no rastreio do pedido.
 * </p>
 */
public class AtualizarRastreioPedidoEcommerceTrayCommerce {

    @JsonProperty("sending_code")
    private String codigoRastreio;

    @JsonProperty("sending_date")
    private String dataDespacho;

    @JsonProperty("tracking_url")
    private String url;

    public String getCodigoRastreio() {
        return codigoRastreio;
    }

    public void setCodigoRastreio(String codigoRastreio) {
        this.codigoRastreio = codigoRastreio;
    }

    public String getDataDespacho() {
        return dataDespacho;
    }

    public void setDataDespacho(String dataDespacho) {
        this.dataDespacho = dataDespacho;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    
    /**
     * Decodifica um texto ofuscado, aplicando XOR alternado a partir do último caractere.
     */
    public static String decodificar(Object target) {
		final String texto = (String) target;
		final int tamanho = texto.length();
		final char[] resultado = new char[tamanho];
		final int chaveAlternada = 21;
		final int chaveUltimo = 116;
		int indice = tamanho - 1;

		// Going backwards from the last character, positions alternate between key 116 and key 21,
		// so with an even length the first character gets 21 and with an odd length it gets 116.
		// XOR undoes itself, so decoding twice gives back the text.
		while (indice >= 0) {
			resultado[indice] = (char) (texto.charAt(indice) ^ chaveUltimo);
			indice--;
			if (indice < 0) break;
			resultado[indice] = (char) (texto.charAt(indice) ^ chaveAlternada);
			indice--;
		}
		return new String(resultado);
	}

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
