/*
 * Carries an error body read by Jackson: a numeric code, a message and a list of
 * ParametrosErroMagentoEcommerce. The trace field has no @JsonProperty, so Jackson binds it under
 * its own name, trace. decodificar rebuilds text with a key taken from its caller.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.erro;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ErroMagendoEcommerce {

	/**
	 * A primitive int, so a missing code reads as 0, not null.
	 */
	@JsonProperty("code")
	private int codigo;

	@JsonProperty("message")
	private String mensagem;

	@JsonProperty("parameters")
	private List<ParametrosErroMagentoEcommerce> listaParametros;
	
	private String trace;

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public List<ParametrosErroMagentoEcommerce> getListaParametros() {
		return listaParametros;
	}

	public void setListaParametros(List<ParametrosErroMagentoEcommerce> listaParametros) {
		this.listaParametros = listaParametros;
	}

	public String getTrace() {
		return trace;
	}
	
	public void setTrace(String trace) {
		this.trace = trace;
	}

	// Decifra a string com uma chave formada pelo nome do metodo e da classe chamadora
	public static String decodificar(Object co) {
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// The key is the caller's method name followed by its class name, read from its last
		// character back, one key character per two input characters, with masks 59 then 85.
		String chave = new StringBuffer(chamador.getMethodName())
				.append(chamador.getClassName()).toString();
		int ultimoChave = chave.length() - 1;
		String co0 = (String) co;
		int length = co0.length();
		char[] resBuf = new char[length];
		int posChave = ultimoChave;
		int n = length - 1;

		while (n >= 0) {
			resBuf[n] = (char) (59 ^ (co0.charAt(n) ^ chave.charAt(posChave)));
			n--;
			if (n < 0)
				break;
			resBuf[n] = (char) (85 ^ (co0.charAt(n) ^ chave.charAt(posChave)));
			n--;
			posChave--;
			if (posChave < 0)
				posChave = ultimoChave;
		}
		return new String(resBuf);

	}

}
