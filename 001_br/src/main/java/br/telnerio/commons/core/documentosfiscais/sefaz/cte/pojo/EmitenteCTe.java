/*
 * Holds the issuer data of a CT-e for XStream XML mapping: each field is read or written under the
 * element named by its @XStreamAlias, the address nests as its own object under enderEmit, and the
 * regime code passes through XStreamEnumConverter. The accessors only store and return values and
 * check nothing. The static decodificar shares no state with that data: it rebuilds a string by
 * XOR against a key taken from whichever method calls it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.nfe.CodigoRegimeTributarioNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class EmitenteCTe {	


	@XStreamAlias("CNPJ")
	private String cnpj;
	
	@XStreamAlias("IE")
	private String inscricaoEstadual;
	
	@XStreamAlias("IEST")
	private String inscricaoEstadualSubstituto;

	@XStreamAlias("xNome")
	private String razaoSocial;	
	
	@XStreamAlias("xFant")
	private String nome;
	
	@XStreamAlias("enderEmit")
	private EnderecoEmitenteCTe endereco;
	
	@XStreamAlias("CRT")
	@XStreamConverter(XStreamEnumConverter.class)
	private CodigoRegimeTributarioNFE codigoRegimeTributario;


	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getInscricaoEstadualSubstituto() {
		return inscricaoEstadualSubstituto;
	}

	public void setInscricaoEstadualSubstituto(String inscricaoEstadualSubstituto) {
		this.inscricaoEstadualSubstituto = inscricaoEstadualSubstituto;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public EnderecoEmitenteCTe getEndereco() {
		return endereco;
	}

	public void setEndereco(EnderecoEmitenteCTe endereco) {
		this.endereco = endereco;
	}

	public CodigoRegimeTributarioNFE getCodigoRegimeTributario() {
		return codigoRegimeTributario;
	}

	public void setCodigoRegimeTributario(CodigoRegimeTributarioNFE codigoRegimeTributario) {
		this.codigoRegimeTributario = codigoRegimeTributario;
	}

	// Decodifica um texto ofuscado usando o nome do metodo e da classe chamadores como chave.
	public static String decodificar(Object objeto) {
		// Element 0 of the trace is this method, so element 1 is its caller; moving the call to
		// another method or class changes the key and so the output.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];

		// The key is the caller's method name followed by its class name.
		String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();

		int ultimoIndiceChave = chave.length() - 1;

		// A non-String argument fails at this cast, and a null one fails at length().
		String texto = (String) objeto;

		int tamanho = texto.length();

		char[] resultado = new char[tamanho];

		int mascaraPar = (3 ^ 5) << 4 ^ 4 << 1;

		int mascaraImpar = 3 << 3 ^ 4;

		int indiceChave = ultimoIndiceChave;

		int indice = tamanho - 1;

		// Walks from the last character down, using each key character for two text characters and
		// wrapping the key to its end. For example, length 5 with a 3-character key: index 4 uses
		// key[2] with mascaraImpar, index 3 uses key[2] with mascaraPar, indices 2 and 1 use
		// key[1], and index 0 uses key[0] with mascaraImpar.
		while (indice >= 0) {
			resultado[indice] = (char) (mascaraImpar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;

			if (indice < 0) {
				break;
			}

			resultado[indice] = (char) (mascaraPar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			indiceChave--;

			if (indiceChave < 0) {
				indiceChave = ultimoIndiceChave;
			}
		}

		return new String(resultado);
	}

}
