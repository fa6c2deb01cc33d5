/*
 * Describes a packaging row for import, which links a product code to a unit of measure, a
 * conversion factor, a packaging type and a price, with optional EAN and decimal places. Five
 * fields are marked obrigatorio: produto, unidadeMedida, fatorConversao, tipoEmbalagem and preco.
 * The constructor registers the layout as "embalagem" with the label "Embalagens", and
 * getDescricaoCampoAdicional always returns an empty string.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

import java.math.BigDecimal;

public class TabelaEmbalagem extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	/**
	 * Refers to the product by its code (per the observacao), not by an id, and allows up to 20
	 * characters.
	 */
	@AnotacaoImportacaoCampo(descricao = "Produto", tamanho = 20, obrigatorio = true, observacao = "Código do produto")
	private String produto;

	@AnotacaoImportacaoCampo(descricao = "Unidade de medida", tamanho = 6, obrigatorio = true)
	private String unidadeMedida;

	/**
	 * Declares 4 decimal places, one more than preco, so factors such as 0.0833 are kept in full.
	 */
	@AnotacaoImportacaoCampo(descricao = "Fator de conversão", tamanho = 12, decimais = 4, obrigatorio = true)
	private BigDecimal fatorConversao;

	@AnotacaoImportacaoCampo(descricao = "Tipo da embalagem", obrigatorio = true)
	private Integer tipoEmbalagem;

	@AnotacaoImportacaoCampo(descricao = "Preço", tamanho = 12, decimais = 3, obrigatorio = true)
	private BigDecimal preco;

	/**
	 * A size of 14 fits the longest GTIN barcode, which has 14 digits.
	 */
	@AnotacaoImportacaoCampo(descricao = "EAN", tamanho = 14)
	private String ean;

	/**
	 * Declares no tamanho or decimais, unlike the BigDecimal fields.
	 */
	@AnotacaoImportacaoCampo(descricao = "Casas decimais")
	private Integer casasDecimais;

	public TabelaEmbalagem() {
		super("embalagem", "Embalagens", "embalagem");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public Integer getTipoEmbalagem() {
		return tipoEmbalagem;
	}

	public void setTipoEmbalagem(Integer tipoEmbalagem) {
		this.tipoEmbalagem = tipoEmbalagem;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public Integer getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(Integer casasDecimais) {
		this.casasDecimais = casasDecimais;
	}
}
