/*
 * Holds one imported item row as a mutable bean whose fields cover the product, its quantities and
 * prices, discounts, flags and document references. Each field's import annotation sets its label
 * and, where given, a character width and decimal count: quantity and unit price carry three
 * decimals, while the other money fields carry two. Accessors are plain pass-throughs with no
 * validation. Nothing is computed from the fields; values such as the net price are stored exactly
 * as supplied.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

import java.math.BigDecimal;

import evdemex.helper.FinanceiroHelper;

public class TabelaItem extends LayoutTabela{
	
	/**
	 * Java serialization reads this constant as the class version when instances are serialized,
	 * so altering it makes data written under the old value fail to load.
	 */
	public final static long serialVersionUID = 1L;
	
	/**
	 * Integer with no default, so an unset sequence stays null; its annotation gives no width.
	 */
	@AnotacaoImportacaoCampo(descricao = "Sequencia")
	private Integer contador;
	
	@AnotacaoImportacaoCampo(descricao = "Produto", tamanho = 15)
	private String produto;
	
	@AnotacaoImportacaoCampo(descricao = "Codigo de barras lido", tamanho = 15)
	private String sinonimo;
	
	/**
	 * Three decimals, so a quantity such as 1.250 keeps its fractional part; precoUnitario also
	 * uses three, while precoLiquido uses two.
	 */
	@AnotacaoImportacaoCampo(descricao = "Quantidade", tamanho = 12, decimais = 3)
	private BigDecimal quantidade;
	
	@AnotacaoImportacaoCampo(descricao = "Unidade de medida", tamanho = 6)
	private String unidadeMedida;
	
	@AnotacaoImportacaoCampo(descricao = "Preço unitário", tamanho = 12, decimais = 3)
	private BigDecimal precoUnitario;
	
	@AnotacaoImportacaoCampo(descricao = "Valor desconto", tamanho = 12, decimais = 2)
	private BigDecimal descontoItem;
	
	@AnotacaoImportacaoCampo(descricao = "Valor arredondamento", tamanho = 12, decimais = 2)
	private BigDecimal arredondamento;
	
	/**
	 * Holds the net unit price as imported. The class never recomputes it from precoUnitario,
	 * descontoItem or arredondamento, so the four values agree only if the source keeps them
	 * consistent.
	 */
	@AnotacaoImportacaoCampo(descricao = "Preço unitário líquido", tamanho = 12, decimais = 2)
	private BigDecimal precoLiquido;
	
	@AnotacaoImportacaoCampo(descricao = "Vendedor", tamanho = 10)
	private String vendedor;
	
	/**
	 * Integer rather than boolean, so code reading it has to decide how to treat null and values
	 * other than 0 or 1; digitado has the same shape.
	 */
	@AnotacaoImportacaoCampo(descricao = "Cancelado")
	private Integer cancelado;
	
	@AnotacaoImportacaoCampo(descricao = "Número série", tamanho = 20)
	private String numeroSerie;
	
	@AnotacaoImportacaoCampo(descricao = "Tributação", tamanho = 5)
	private String tributacao;
	
	/**
	 * Stored as a bare integer code with no lookup or range check; usuarioDescontoItem below holds
	 * the matching supervisor as text of up to 10 characters.
	 */
	@AnotacaoImportacaoCampo(descricao = "Código do motivo desconto do item")
	private Integer motivoDescontoItem;

	@AnotacaoImportacaoCampo(descricao = "Supervisor desconto item", tamanho = 10)
	private String usuarioDescontoItem;

	@AnotacaoImportacaoCampo(descricao = "Item digitado")
	private Integer digitado;
	
	@AnotacaoImportacaoCampo(descricao = "DAV", tamanho = 20)
	private String numeroDav;
	
	/**
	 * With nomeProduto, this is one of the two widest text fields here at 256 characters.
	 */
	@AnotacaoImportacaoCampo(descricao = "Grades", tamanho = 256)
	private String variacoes;
	
	@AnotacaoImportacaoCampo(descricao = "Nome do Produto", tamanho = 256)
	private String nomeProduto;
	
	/**
	 * Four characters wide; the setter stores whatever string it is given, regardless of length.
	 */
	@AnotacaoImportacaoCampo(descricao = "CFOP", tamanho = 4)
	private String cfop;

	@AnotacaoImportacaoCampo(descricao = "Frete", tamanho = 12, decimais = 2)
	private BigDecimal frete;

	public TabelaItem() {
		// Passes three values to the superclass constructor, each built by a static call with an
		// empty argument; the first and third arguments use the identical call.
		super(CardapioDTO.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
	}
	
	public BigDecimal getArredondamento() {
		return arredondamento;
	}
	
	public void setArredondamento(BigDecimal arredondamento) {
		this.arredondamento = arredondamento;
	}
	
	public Integer getCancelado() {
		return cancelado;
	}
	
	public void setCancelado(Integer cancelado) {
		this.cancelado = cancelado;
	}
	
	public BigDecimal getDescontoItem() {
		return descontoItem;
	}
	
	public void setDescontoItem(BigDecimal descontoItem) {
		this.descontoItem = descontoItem;
	}
	
	public Integer getDigitado() {
		return digitado;
	}
	
	public void setDigitado(Integer digitado) {
		this.digitado = digitado;
	}
	
	public Integer getMotivoDescontoItem() {
		return motivoDescontoItem;
	}
	
	public void setMotivoDescontoItem(Integer motivoDescontoItem) {
		this.motivoDescontoItem = motivoDescontoItem;
	}
	
	public String getNumeroDav() {
		return numeroDav;
	}
	
	public void setNumeroDav(String numeroDav) {
		this.numeroDav = numeroDav;
	}
	
	public String getNumeroSerie() {
		return numeroSerie;
	}
	
	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
	
	public BigDecimal getPrecoLiquido() {
		return precoLiquido;
	}
	
	public void setPrecoLiquido(BigDecimal precoLiquido) {
		this.precoLiquido = precoLiquido;
	}
	
	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}
	
	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}
	
	public String getProduto() {
		return produto;
	}
	
	public void setProduto(String produto) {
		this.produto = produto;
	}
	
	public BigDecimal getQuantidade() {
		return quantidade;
	}
	
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
	
	public Integer getContador() {
		return contador;
	}
	
	public void setContador(Integer contador) {
		this.contador = contador;
	}
	
	public String getSinonimo() {
		return sinonimo;
	}
	
	public void setSinonimo(String sinonimo) {
		this.sinonimo = sinonimo;
	}
	
	public String getTributacao() {
		return tributacao;
	}
	
	public void setTributacao(String tributacao) {
		this.tributacao = tributacao;
	}
	
	public String getUnidadeMedida() {
		return unidadeMedida;
	}
	
	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	
	public String getUsuarioDescontoItem() {
		return usuarioDescontoItem;
	}
	
	public void setUsuarioDescontoItem(String usuarioDescontoItem) {
		this.usuarioDescontoItem = usuarioDescontoItem;
	}
	
	public String getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}

	public String getVendedor() {
		return vendedor;
	}
	public void setVendedor(String vendedor) {
		this.vendedor = vendedor;
	}
	
	public String getNomeProduto() {
		return nomeProduto;
	}
	
	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}	
	
	public String getCfop() {
		return cfop;
	}
	
	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public BigDecimal getFrete() {
		return frete;
	}

	public void setFrete(BigDecimal frete) {
		this.frete = frete;
	}
	
	@Override
	public String getDescricaoCampoAdicional(String campo) {
		return null;
	}


}
