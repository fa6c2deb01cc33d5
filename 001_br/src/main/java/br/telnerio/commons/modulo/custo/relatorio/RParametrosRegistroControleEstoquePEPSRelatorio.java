/*
 * Holds the filter parameters for a stock control register report: branches, decimal places, a
 * product, a date range, a supplier, a product group id and a list of group hierarchies. The plain
 * accessors store and return the references as given, with no checks. It also carries a static
 * helper, decodeText, that turns an encoded string into plain text using a key built from whoever
 * called it.
 */
package br.telnerio.commons.modulo.custo.relatorio;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;

import java.time.LocalDate;
import java.util.List;

public class RParametrosRegistroControleEstoquePEPSRelatorio {
	
	private List<Filial> listaFiliais;
	/**
	 * Stays 0 until it is set, because it is a primitive.
	 */
	private	int casasDecimais;
	private Produto	produtoPesquisa;
	private LocalDate	dataInicio;
	private LocalDate	dataFim;
	private Entidade fornecedor;
	private Long idGrupoProduto;
	private List<HierarquiaGrupoProduto> gruposProdutos;

	public List<Filial> getListaFiliais() {
		return listaFiliais;
	}

	public void setListaFiliais(List<Filial> filiais) {
		this.listaFiliais = filiais;
	}

	public int getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public Produto getProdutoPesquisa() {
		return produtoPesquisa;
	}

	public void setProdutoPesquisa(Produto produtoPesquisa) {
		this.produtoPesquisa = produtoPesquisa;
	}

	public LocalDate getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(LocalDate dataInicio) {
		this.dataInicio = dataInicio;
	}

	public LocalDate getDataFim() {
		return dataFim;
	}

	public void setDataFim(LocalDate dataFim) {
		this.dataFim = dataFim;
	}

	public Entidade getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Entidade fornecedor) {
		this.fornecedor = fornecedor;
	}

	public Long getIdGrupoProduto() {
		return idGrupoProduto;
	}

	public void setIdGrupoProduto(Long idGrupoProduto) {
		this.idGrupoProduto = idGrupoProduto;
	}

	public List<HierarquiaGrupoProduto> getGruposProdutos() {
		return gruposProdutos;
	}

	public void setGruposProdutos(List<HierarquiaGrupoProduto> gruposProdutos) {
		this.gruposProdutos = gruposProdutos;
	}
	
	/**
	 * Decodes a string by XOR-ing it, from the end, with the caller's class and
	 * method name and alternating masks.
	 */
	public static String decodeText(Object text) {
		// Index 1 of the stack trace is the method that called decodeText, so the result depends
		// on the calling class and method; the same input called from another place gives
		// different output.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// The key is the caller's fully qualified class name followed by its method name.
		String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
		int lastKeyIndex = key.length() - 1;
		// A non-String argument fails here with ClassCastException. An empty string gives an empty
		// result.
		String encoded = (String) text;
		int length = encoded.length();
		char[] crypt = new char[length];

		int keyIndex = lastKeyIndex;
		int index = length - 1;
		// Characters are handled from the end in pairs that share one key character: the later one
		// is XOR-ed with 22, the earlier with 59. For example, with a 5-character input and a
		// 3-character key, positions 4 and 3 use key[2], positions 2 and 1 use key[1], and
		// position 0 uses key[0] with mask 22.
		while (index >= 0) {
			crypt[index] = (char) (22 ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			// Stops an odd-length input after its first character is written, before the 59-mask
			// step reads index -1.
			if (index < 0) {
				break;
			}
			crypt[index] = (char) (59 ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			// Moves back to the last key character when the key is used up, so inputs longer than
			// twice the key length reuse it.
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}
		return new String(crypt);
	}

}
