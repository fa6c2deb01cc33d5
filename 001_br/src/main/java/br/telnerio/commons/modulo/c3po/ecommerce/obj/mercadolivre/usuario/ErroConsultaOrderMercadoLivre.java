/*
 * An error response from an order query, mapped by Jackson (message, error text, numeric status
 * and an untyped cause), plus a static routine that rebuilds a String by XOR with two masks and a
 * key built from the caller's method and class names.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ErroConsultaOrderMercadoLivre {

	@JsonProperty("message")
    private String mensagem;
	@JsonProperty("error")
    private String erro;
	@JsonProperty("status")
    private Integer status;
	/**
	 * Kept as an Object, so Jackson binds any JSON shape to its generic types.
	 */
	@JsonProperty("cause")
    private Object causa;
	
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
	public String getErro() {
		return erro;
	}
	public void setErro(String erro) {
		this.erro = erro;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Object getCausa() {
		return causa;
	}
	public void setCausa(Object causa) {
		this.causa = causa;
	}
	
	/**
     * Decodes a string obfuscated with two alternating XOR masks combined
     * with a key made of the calling method name followed by the calling class name.
     */
	public static String decodificar(Object pCryptData) {
    	final char[] cryptData = ((String)pCryptData).toCharArray();
        final int n = cryptData.length;
        final char[] data = new char[n];
        final StackTraceElement element = new LinkageError().getStackTrace()[1];
        // insert(0, ...) puts the method name before the class name, the reverse of the key order
        // in TabelaMedidaValorML, so the two routines give different results for the same input
        // and caller.
        final StringBuilder cryptKey = new StringBuilder(element.getClassName()).insert(0, element.getMethodName());
        final String key = cryptKey.toString();
        final int keyLength = key.length() - 1;
        final int mask = 55;
        final int mask2 = 39;
        int i = keyLength;
        final int j = keyLength;
        int n2 = n - 1;
        // Same backward walk as in TabelaMedidaValorML, one key character per pair with
        // wrap-around, but the higher index of each pair uses 39 and the lower 55; with 5 inputs,
        // index 4 gets 39, index 3 gets 55 and index 0 gets 39.
        while (n2 >= 0) {
            data[n2] = (char) (mask2 ^ (cryptData[n2--] ^ key.charAt(i)));
            if (n2 < 0) {
               break;
            }
            data[n2] = (char) (mask ^ (cryptData[n2--] ^ key.charAt(i--)));
            if (i < 0) {
               i = j;
            }
        }
        return new String(data);
	}
}
