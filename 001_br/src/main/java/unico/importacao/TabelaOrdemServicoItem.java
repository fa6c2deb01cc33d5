/*
 * Import layout for one service-order item, covering product, unit, quantity, price, discount,
 * technician and CFOP, with related records again reachable by a Long id or a text code. Unlike
 * the order header, no field here names a column or foreign key. Two lists, serial numbers and
 * variations, are flagged isTransient and retornadoNaLeitura in their annotations. Accessors only
 * store and return values or references, with no checks.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

import java.math.BigDecimal;
import java.util.List;

public class TabelaOrdemServicoItem extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	@AnotacaoImportacaoCampo(descricao = "Id do item")
	private Long id;

	@AnotacaoImportacaoCampo(descricao = "Id do produto")
	private Long idProduto;

	/**
	 * Text code of up to 20 characters, an alternative to idProduto; the same id-plus-code pairing
	 * holds for técnico (14) and CFOP (20).
	 */
	@AnotacaoImportacaoCampo(descricao = "Código do produto", tamanho = 20)
	private String codigoProduto;

	@AnotacaoImportacaoCampo(descricao = "Unidade de medida", tamanho = 6)
	private String unidadeMedida;

	/**
	 * Quantity and unit price both allow 3 decimals, so a price such as 1.255 is kept whole, while
	 * the discount value keeps 2 decimals and its percentage 4.
	 */
	@AnotacaoImportacaoCampo(descricao = "Quantidade", tamanho = 12, decimais = 3)
	private BigDecimal quantidade;

	@AnotacaoImportacaoCampo(descricao = "Preço unitário", tamanho = 12, decimais = 3)
	private BigDecimal preco;

	@AnotacaoImportacaoCampo(descricao = "Valor do desconto", tamanho = 12, decimais = 2)
	private BigDecimal desconto;

	@AnotacaoImportacaoCampo(descricao = "Percentual de desconto", tamanho = 12, decimais = 4)
	private BigDecimal percentualDesconto;

	/**
	 * Integer flag whose observacao lists 0 and 1; nothing in this class rejects other values or
	 * null.
	 */
	@AnotacaoImportacaoCampo(descricao = "Brinde", observacao = "0=Não 1=Sim")
	private Integer brinde;

	@AnotacaoImportacaoCampo(descricao = "Id do técnico")
	private Long idTecnico;

	@AnotacaoImportacaoCampo(descricao = "Código do técnico", tamanho = 14)
	private String codigoTecnico;

	@AnotacaoImportacaoCampo(descricao = "Id da CFOP")
	private Long idCfop;

	@AnotacaoImportacaoCampo(descricao = "Código da CFOP", tamanho = 20)
	private String codigoCfop;

	/**
	 * The purchase-order number and item number are text of 15 and 6 characters, so leading zeros
	 * are kept.
	 */
	@AnotacaoImportacaoCampo(descricao = "Número do pedido de compra", tamanho = 15)
	private String numeroPedidoCompra;

	@AnotacaoImportacaoCampo(descricao = "Número do item do pedido de compra", tamanho = 6)
	private String numeroItemPedidoCompra;

	@AnotacaoImportacaoCampo(descricao = "Informação adicional", tamanho = 500)
	private String informacaoAdicional;

	@AnotacaoImportacaoCampo(descricao = "Observação", tamanho = 4096)
	private String observacao;

	/**
	 * These flags are annotation attributes, not the Java transient modifier, and this list and
	 * variacoes are the only fields typed as lists of other layout classes.
	 */
	@AnotacaoImportacaoCampo(descricao = "Números de série do item", isTransient = true, retornadoNaLeitura = true)
	private List<TabelaOrdemServicoItemNumeroSerie> numerosSerie;

	@AnotacaoImportacaoCampo(descricao = "Variações do item", isTransient = true, retornadoNaLeitura = true)
	private List<TabelaOrdemServicoItemVariacao> variacoes;

	public TabelaOrdemServicoItem() {
		super("ordemservicoitem", "Itens da ordem de serviço", "ordemservicoitem");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getPercentualDesconto() {
		return percentualDesconto;
	}

	public void setPercentualDesconto(BigDecimal percentualDesconto) {
		this.percentualDesconto = percentualDesconto;
	}

	public Integer getBrinde() {
		return brinde;
	}

	public void setBrinde(Integer brinde) {
		this.brinde = brinde;
	}

	public Long getIdTecnico() {
		return idTecnico;
	}

	public void setIdTecnico(Long idTecnico) {
		this.idTecnico = idTecnico;
	}

	public String getCodigoTecnico() {
		return codigoTecnico;
	}

	public void setCodigoTecnico(String codigoTecnico) {
		this.codigoTecnico = codigoTecnico;
	}

	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public String getCodigoCfop() {
		return codigoCfop;
	}

	public void setCodigoCfop(String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}

	public String getNumeroPedidoCompra() {
		return numeroPedidoCompra;
	}

	public void setNumeroPedidoCompra(String numeroPedidoCompra) {
		this.numeroPedidoCompra = numeroPedidoCompra;
	}

	public String getNumeroItemPedidoCompra() {
		return numeroItemPedidoCompra;
	}

	public void setNumeroItemPedidoCompra(String numeroItemPedidoCompra) {
		this.numeroItemPedidoCompra = numeroItemPedidoCompra;
	}

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	/**
	 * Returns the stored list itself; it is null until setNumerosSerie is called.
	 */
	public List<TabelaOrdemServicoItemNumeroSerie> getNumerosSerie() {
		return numerosSerie;
	}

	public void setNumerosSerie(List<TabelaOrdemServicoItemNumeroSerie> numerosSerie) {
		this.numerosSerie = numerosSerie;
	}

	public List<TabelaOrdemServicoItemVariacao> getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(List<TabelaOrdemServicoItemVariacao> variacoes) {
		this.variacoes = variacoes;
	}
}
