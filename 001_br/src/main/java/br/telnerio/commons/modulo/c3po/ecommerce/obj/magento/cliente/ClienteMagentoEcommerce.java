/*
 * Holds a customer record that Jackson reads and writes, with each field bound to a snake_case
 * JSON key through @JsonProperty and custom_attributes carried as a list of
 * AtributoMagentoEcommerce. The accessors store and return references with no checks or copies, so
 * a key missing from the JSON stays null. The static decodificar rebuilds a string with a key
 * taken from whoever calls it, so its result depends on the calling class and method.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.cliente;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ClienteMagentoEcommerce {

	@JsonProperty("id")
	private Long codigoMagento;

	@JsonProperty("email")
	private String email;

	@JsonProperty("firstname")
	private String primeiroNome;

	@JsonProperty("lastname")
	private String finalNome;

	@JsonProperty("middlename")
	private String meioNome;

	@JsonProperty("prefix")
	private String prefixo;

	@JsonProperty("suffix")
	private String sufixo;

	/**
	 * The list reference is kept as given, so a caller who changes the list it passed in changes
	 * this object.
	 */
	@JsonProperty("custom_attributes")
	private List<AtributoMagentoEcommerce> listaAtributo;

	public Long getCodigoMagento() {
		return codigoMagento;
	}

	public void setCodigoMagento(Long codigoMagento) {
		this.codigoMagento = codigoMagento;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getPrimeiroNome() {
		return primeiroNome;
	}

	public void setPrimeiroNome(String primeiroNome) {
		this.primeiroNome = primeiroNome;
	}

	public String getFinalNome() {
		return finalNome;
	}

	public void setFinalNome(String finalNome) {
		this.finalNome = finalNome;
	}

	public String getMeioNome() {
		return meioNome;
	}

	public void setMeioNome(String meioNome) {
		this.meioNome = meioNome;
	}

	public String getPrefixo() {
		return prefixo;
	}

	public void setPrefixo(String prefixo) {
		this.prefixo = prefixo;
	}

	public String getSufixo() {
		return sufixo;
	}

	public void setSufixo(String sufixo) {
		this.sufixo = sufixo;
	}

	public List<AtributoMagentoEcommerce> getListaAtributo() {
		return listaAtributo;
	}

	public void setListaAtributo(List<AtributoMagentoEcommerce> listaAtributo) {
		this.listaAtributo = listaAtributo;
	}

	// Decifra a string com uma chave formada pelo nome do metodo e da classe chamadora
	public static String decodificar(Object co) {
		// Frame 1 of a throwable created here is the direct caller of decodificar, so moving a
		// call to another method or class changes the key and therefore the output.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// Inserting at index 0 puts the caller's method name before its class name, the same order
		// the append form builds in the other classes.
		String chave = new StringBuffer(chamador.getClassName())
				.insert(0, chamador.getMethodName()).toString();
		int ultimoChave = chave.length() - 1;
		// A non-String argument throws ClassCastException and null fails at length(); an empty
		// string gives an empty result.
		String co0 = (String) co;
		int length = co0.length();
		char[] resBuf = new char[length];
		int posChave = ultimoChave;
		int n = length - 1;

		// Walks from the last character to the first, two characters per key position, with masks
		// 65 then 56, and wraps the key index to its end. For 5 characters, indexes 4 and 3 use
		// the last key char, indexes 2 and 1 use the one before it, and index 0 uses the one
		// before that.
		while (n >= 0) {
			resBuf[n] = (char) (65 ^ (co0.charAt(n) ^ chave.charAt(posChave)));
			n--;
			// An odd-length input ends here, so the first character gets only the 65 mask.
			if (n < 0)
				break;
			resBuf[n] = (char) (56 ^ (co0.charAt(n) ^ chave.charAt(posChave)));
			n--;
			posChave--;
			if (posChave < 0)
				posChave = ultimoChave;
		}
		return new String(resBuf);

	}

}
