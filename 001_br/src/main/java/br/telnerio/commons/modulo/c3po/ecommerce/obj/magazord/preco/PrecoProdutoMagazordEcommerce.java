/*
 * Maps one product price entry to and from JSON through Jackson, and adds two static helpers that
 * turn an Object into a String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.preco;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PrecoProdutoMagazordEcommerce {

	@JsonProperty("produto")
	private String codigoProduto;

	/**
	 * NON_NULL leaves these fields out of serialized output while they are null.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("produtoNome")
	private String nomeProduto;

	@JsonProperty("tabelaPreco")
	private Long codigoTabelaPreco;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("tabelanome")
	private String nomeTabela;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("anuncio")
	private Long idAnuncio;

	/**
	 * As primitives, the prices read as 0.0 when their key is missing, which cannot be told apart
	 * from a real zero.
	 */
	@JsonProperty("precoAntigo")
	private double precoAntigo;

	@JsonProperty("precoVenda")
	private double precoVenda;

	/**
	 * NON_NULL has no effect on a primitive double, so the percentage is always written, as 0.0
	 * when unset.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("percentualDesconto")
	private double percentualDescontoProduto;

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public Long getCodigoTabelaPreco() {
		return codigoTabelaPreco;
	}

	public void setCodigoTabelaPreco(Long codigoTabelaPreco) {
		this.codigoTabelaPreco = codigoTabelaPreco;
	}

	public double getPrecoAntigo() {
		return precoAntigo;
	}

	public void setPrecoAntigo(double precoAntigo) {
		this.precoAntigo = precoAntigo;
	}

	public double getPrecoVenda() {
		return precoVenda;
	}

	public void setPrecoVenda(double precoVenda) {
		this.precoVenda = precoVenda;
	}

	public double getPercentualDescontoProduto() {
		return percentualDescontoProduto;
	}

	public void setPercentualDescontoProduto(double percentualDescontoProduto) {
		this.percentualDescontoProduto = percentualDescontoProduto;
	}

	public Long getIdAnuncio() {
		return idAnuncio;
	}

	public void setIdAnuncio(Long idAnuncio) {
		this.idAnuncio = idAnuncio;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getNomeTabela() {
		return nomeTabela;
	}

	public void setNomeTabela(String nomeTabela) {
		this.nomeTabela = nomeTabela;
	}

	// Decodes a string by XOR with the calling frame's class and method name as key
	public static String decodeText(Object input) {
		// Index 1 of a new stack trace is the caller's frame, so moving a call into another method
		// or class changes the result.
		StackTraceElement callerFrame = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(callerFrame.getMethodName()).insert(0, callerFrame.getClassName()).toString();
		int keyStart = key.length() - 1;
		int unusedMask = ((3 ^ 5) << 4) ^ 5;
		String text = (String) input;
		int length = text.length();
		char[] chars = new char[length];
		int evenMask = (4 << 3) ^ 3;
		int oddMask = ((2 ^ 5) << 4) ^ 1;
		// Walks from the end, two characters per key character: the higher position uses oddMask
		// and the lower uses evenMask. For length 5 and key index k, positions 4 and 3 use key[k],
		// positions 2 and 1 use key[k-1], and position 0 uses key[k-2].
		int keyIndex = keyStart;
		int index = length - 1;
		while (index >= 0) {
			int position = index;
			index--;
			chars[position] = (char) (oddMask ^ (text.charAt(position) ^ key.charAt(keyIndex)));
			if (index < 0) {
				break;
			}
			int nextPosition = index;
			char decoded = (char) (evenMask ^ (text.charAt(nextPosition) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			chars[nextPosition] = decoded;
			if (keyIndex < 0) {
				keyIndex = keyStart;
			}
		}
		return new String(chars);
	}

	/**
	 * Only casts its argument, so null returns null and any other non-String throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
