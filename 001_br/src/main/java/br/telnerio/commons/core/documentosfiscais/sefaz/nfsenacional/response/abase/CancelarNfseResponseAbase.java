/*
 * Holds the parsed reply to a cancellation request. It carries the environment type, processing
 * status, access key, resulting event and any errors, each bound to an XML element by its XStream
 * alias. It also has a static decode helper that reverses a per-character XOR using a key taken
 * from its calling method.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.abase;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelarNfseResponse")
public class CancelarNfseResponseAbase {
	
	@XStreamAlias("TipoAmbiente")
	private String tipoAmbiente;
	
	
	@XStreamAlias("StatusProcessamento")
	private String situacao;
	
	
	@XStreamAlias("ChaveAcesso")
	private String chaveAcesso;
	
	/**
	 * With no alias, this field maps to an element named evento, after the field name.
	 */
	private Evento evento;
	
	
	@XStreamAlias("Erros")
	private ErrosAbase erros;


	public String getTipoAmbiente() {
		return tipoAmbiente;
	}


	public void setTipoAmbiente(String tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}


	public String getChaveAcesso() {
		return chaveAcesso;
	}


	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}


	public Evento getEvento() {
		return evento;
	}


	public void setEvento(Evento evento) {
		this.evento = evento;
	}


	public String getSituacao() {
		return situacao;
	}


	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}


	public ErrosAbase getErros() {
		return erros;
	}


	public void setErros(ErrosAbase erros) {
		this.erros = erros;
	}

	// Decodes a string XOR-encoded with a key built from the caller's method and class names
	public static String decode(Object str) {
		String encodingKey, encodedString;
		char[] result;
		int x, k, kln;
		// Stack index 1 is the calling frame, so the key is the caller's method name followed by
		// its fully qualified class name. Renaming or moving the caller changes every result.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		encodingKey = caller.getMethodName() + caller.getClassName();
		kln = encodingKey.length() - 1;
		k = kln;
		encodedString = (String) str;
		result = new char[encodedString.length()];
		// Characters are taken from the end in pairs that share one key character. For five
		// characters, indexes 4 and 3 use key index kln, 2 and 1 use kln-1, and 0 uses kln-2
		// before the break.
		for (x = encodedString.length() - 1; x >= 0; x--) {
			result[x] = (char) (58 ^ (encodedString.charAt(x) ^ encodingKey.charAt(k)));
			if (--x < 0) {
				break;
			}
			result[x] = (char) (56 ^ (encodedString.charAt(x) ^ encodingKey.charAt(k)));
			k--;
			if (k < 0) k = kln;
		}
		return new String(result);
	}
}
