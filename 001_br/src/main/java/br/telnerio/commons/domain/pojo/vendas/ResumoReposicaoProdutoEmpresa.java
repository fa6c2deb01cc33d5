/*
 * Holds one replenishment summary for a product variation within one empresa: sales counts and
 * totals in a Trinta and a Noventa group, open and recent order quantities and values, purchase
 * prices, stock valuations, and suggested versus effective quantities. Every member is a field
 * with a getter and setter that store and return the value as given, with no checks, conversion or
 * derived values. Any totals, averages or dates must be computed by whoever fills the object. The
 * fields from empresa onward carry @BDTransient and hold display texts, unit and supplier data and
 * a list of ResumoReposicaoProduto entries, each set apart from the rest.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.Audit;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Both Audit flags are false here, the same setting ResumoVendaDiaria uses.
 */
@Audit(isGravarAuditoria = false, isBuscarIdBanco = false)
public class ResumoReposicaoProdutoEmpresa extends AbstractPojo {
	
	public static final long serialVersionUID = 1L;

	/**
	 * Backing field for getId/setId, which override AbstractPojo's accessors; neither constructor
	 * fills it, so it stays null until setId is called.
	 */
	private Long id;

	/**
	 * idEmpresa, idProduto and variacao are the only fields the three-argument constructor fills;
	 * every other field starts null or at a default declared below.
	 */
	private Long idEmpresa;

	private Long idProduto;

	private Integer variacao;

	private LocalDate dataPrimeiraMovimentacao;

	/** Quantidade de Dias com Venda nos ultimos 30 dias. */
	private Integer qtdDiasVendaTrinta;
	
	/** Quantidade de produto vendida nos ultimos 30 dias. */
	private BigDecimal qtdVendidaTrinta;
	
	/** Valor vendido durante os ultimos 30 dias. */
	private BigDecimal valorVendidoTrinta;
	
	/** Quantidade média vendida durante os ultimos 30 dias. */
	private BigDecimal qtdMediaVendidaTrinta;

	/**
	 * Undocumented counterpart of qtdDiasVendaTrinta for the Noventa group below. Like the other
	 * Integer fields it is a wrapper, so it is null until set, and unboxing it into an int before
	 * then throws NullPointerException.
	 */
	private Integer qtdDiasVendaNoventa;

	/** Quantidade de produto vendida nos ultimos 90 dias. */
	private BigDecimal qtdVendidaNoventa;
	
	/** Valor vendido durante os ultimos 90 dias. */
	private BigDecimal valorVendidoNoventa;
	
	/** Quantidade média vendida durante os ultimos 90 dias. */
	private BigDecimal qtdMediaVendidaNoventa;
	
	/** Quantidade que esta aberta para o produto. */
	private BigDecimal qtdPedidoAberto;
	
	/** Valor total em resto de pedido do fornecedor. */
	private BigDecimal valorPedidoAberto;

	/** Quantidade do pedido do mês atual. */
	private BigDecimal qtdPedidoMesAtual;
	
	/** Valor do pedido do mês atual. */
	private BigDecimal valorPedidoMesAtual;

	/** Quantidade do pedido do mês anterior a data atual. */
	private BigDecimal qtdPedidoUmMes;
	
	/** Valor do pedido do mês anterior a data atual. */
	private BigDecimal valorPedidoUmMes;

	/** Quantidade do pedido de dois meses antes da data atual. */
	private BigDecimal qtdPedidoDoisMeses;
	
	/** Valor do pedido de dois meses antes da data atual. */
	private BigDecimal valorPedidoDoisMeses;

	/**
	 * ultimoPrecoCompra and mediaPrecoCompra are independent: setting one never updates the other,
	 * and no average is computed in this class.
	 */
	private BigDecimal ultimoPrecoCompra;

	private BigDecimal mediaPrecoCompra;

	/**
	 * leadTimeCompra and diaEstoqueSeguro are Integer counts whose setters enforce no unit or
	 * range, so negative or null values are stored as given.
	 */
	private Integer leadTimeCompra;

	private Integer diaEstoqueSeguro;

	/** Quantidade em Estoque. */
	private BigDecimal quantidadeEstoque;
	
	/** Valorização do estoque com base no custo entrada. */
	private BigDecimal valorizacaoCusto;
	
	/** Valorização do estoque com base no preço da compra. */
	private BigDecimal valorizacaoPrecoCompra;
	
	/** Valorização do estoque com base no preço da venda. */
	private BigDecimal valorizacaoPreco;
	
	/** Nº de Dias com o estoque zerado. */
	private Integer qtdDiaEstoqueZero;
	
	/** Data do estoque zerado. */
	private LocalDate dataEstoqueZero;
	
	/** Data do novo pedido. */
	private LocalDate dataNovoPedido;
	
	/** Quantidade Sugerida do produto. */
	private BigDecimal quantidadeSugerida;
	
	// Quantidade Efetivada do produto.
	private BigDecimal quantidadeEfetivada;
	
	@BDTransient
	private String empresa;
	
	@BDTransient
	private String codigoProduto;

	@BDTransient
	private String produto;
	
	/**
	 * idUnidadeMedida/unidadeMedida and idUnidadeMedidaFor/unidadeMedidaFor are two id-and-text
	 * pairs set through separate setters; nothing keeps an id in step with its text.
	 */
	@BDTransient
	private Long idUnidadeMedida;

	@BDTransient
	private String unidadeMedida;
	
	@BDTransient
	private Long idUnidadeMedidaFor;

	@BDTransient
	private String unidadeMedidaFor;
	
	/**
	 * Stored as given and never applied here to any quantity or price; it starts null, so callers
	 * that multiply by it must check for null first.
	 */
	@BDTransient
	private BigDecimal fatorConversao;

	/**
	 * Starts as an empty string rather than null, so reading it before any set gives non-null
	 * text; setDescricaoVariacao can still store null.
	 */
	@BDTransient
	private String descricaoVariacao = "";
	
	/**
	 * casasDecimais and casasDecimaisCusto are Integer wrappers, null until set; no BigDecimal
	 * field in this class is rounded or scaled by them.
	 */
	@BDTransient
	private Integer casasDecimais;
	
	@BDTransient
	private Integer casasDecimaisCusto;

	@BDTransient
	private Long idFornecedor;
	
	/**
	 * Separate from precoCompraFornecedor below: this one starts null, while that one starts at
	 * zero.
	 */
	@BDTransient
	private BigDecimal precoCompra;

	/** Preço de compra pelo fornecedor. */
	@BDTransient
	private BigDecimal precoCompraFornecedor = BigDecimal.ZERO;
	
	/** Quantidade por esse fornecedor. */
	@BDTransient
	private BigDecimal quantidadeFornecedor = BigDecimal.ZERO;
	
	@BDTransient
	private String estadoFornecedor;
	
	@BDTransient
	private Long idCfop;
	
	/**
	 * Holds whatever list reference setResumosProdutos receives, with no copy, so changes the
	 * caller makes to that list show through getResumosProdutos; it is null until set.
	 */
	@BDTransient
	private List<ResumoReposicaoProduto> resumosProdutos;

	/**
	 * Construtor.
	 */
	public ResumoReposicaoProdutoEmpresa() {
		// Field initializers run after this call, so precoCompraFornecedor and
		// quantidadeFornecedor start at zero and descricaoVariacao empty, while every other field
		// stays null.
		super();
	}
	
	/**
	 * Construtor.
	 */
	public ResumoReposicaoProdutoEmpresa(Long idEmpresa, Long idProduto, Integer variacao) {
		// The declared defaults apply here too before the three assignments below; the arguments
		// are stored without null checks.
		super();
		
		this.idEmpresa = idEmpresa;
		this.idProduto = idProduto;
		this.variacao = variacao;
	}
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}

	public LocalDate getDataPrimeiraMovimentacao() {
		return dataPrimeiraMovimentacao;
	}

	public void setDataPrimeiraMovimentacao(LocalDate dataPrimeiraMovimentacao) {
		this.dataPrimeiraMovimentacao = dataPrimeiraMovimentacao;
	}

	public Integer getQtdDiasVendaTrinta() {
		return qtdDiasVendaTrinta;
	}

	public void setQtdDiasVendaTrinta(Integer qtdDiasVendaTrinta) {
		this.qtdDiasVendaTrinta = qtdDiasVendaTrinta;
	}

	public BigDecimal getQtdVendidaTrinta() {
		return qtdVendidaTrinta;
	}

	public void setQtdVendidaTrinta(BigDecimal qtdVendidaTrinta) {
		this.qtdVendidaTrinta = qtdVendidaTrinta;
	}

	public BigDecimal getValorVendidoTrinta() {
		return valorVendidoTrinta;
	}

	public void setValorVendidoTrinta(BigDecimal valorVendidoTrinta) {
		this.valorVendidoTrinta = valorVendidoTrinta;
	}

	public BigDecimal getQtdMediaVendidaTrinta() {
		return qtdMediaVendidaTrinta;
	}

	public void setQtdMediaVendidaTrinta(BigDecimal qtdMediaVendidaTrinta) {
		this.qtdMediaVendidaTrinta = qtdMediaVendidaTrinta;
	}

	public Integer getQtdDiasVendaNoventa() {
		return qtdDiasVendaNoventa;
	}

	public void setQtdDiasVendaNoventa(Integer qtdDiasVendaNoventa) {
		this.qtdDiasVendaNoventa = qtdDiasVendaNoventa;
	}

	public BigDecimal getQtdVendidaNoventa() {
		return qtdVendidaNoventa;
	}

	public void setQtdVendidaNoventa(BigDecimal qtdVendidaNoventa) {
		this.qtdVendidaNoventa = qtdVendidaNoventa;
	}

	public BigDecimal getValorVendidoNoventa() {
		return valorVendidoNoventa;
	}

	public void setValorVendidoNoventa(BigDecimal valorVendidoNoventa) {
		this.valorVendidoNoventa = valorVendidoNoventa;
	}

	public BigDecimal getQtdMediaVendidaNoventa() {
		return qtdMediaVendidaNoventa;
	}

	public void setQtdMediaVendidaNoventa(BigDecimal qtdMediaVendidaNoventa) {
		this.qtdMediaVendidaNoventa = qtdMediaVendidaNoventa;
	}

	public BigDecimal getQtdPedidoAberto() {
		return qtdPedidoAberto;
	}

	public void setQtdPedidoAberto(BigDecimal qtdPedidoAberto) {
		this.qtdPedidoAberto = qtdPedidoAberto;
	}

	public BigDecimal getValorPedidoAberto() {
		return valorPedidoAberto;
	}

	public void setValorPedidoAberto(BigDecimal valorPedidoAberto) {
		this.valorPedidoAberto = valorPedidoAberto;
	}

	public BigDecimal getQtdPedidoMesAtual() {
		return qtdPedidoMesAtual;
	}

	public void setQtdPedidoMesAtual(BigDecimal qtdPedidoMesAtual) {
		this.qtdPedidoMesAtual = qtdPedidoMesAtual;
	}

	public BigDecimal getValorPedidoMesAtual() {
		return valorPedidoMesAtual;
	}

	public void setValorPedidoMesAtual(BigDecimal valorPedidoMesAtual) {
		this.valorPedidoMesAtual = valorPedidoMesAtual;
	}

	public BigDecimal getQtdPedidoUmMes() {
		return qtdPedidoUmMes;
	}

	public void setQtdPedidoUmMes(BigDecimal qtdPedidoUmMes) {
		this.qtdPedidoUmMes = qtdPedidoUmMes;
	}

	public BigDecimal getValorPedidoUmMes() {
		return valorPedidoUmMes;
	}

	public void setValorPedidoUmMes(BigDecimal valorPedidoUmMes) {
		this.valorPedidoUmMes = valorPedidoUmMes;
	}

	public BigDecimal getQtdPedidoDoisMeses() {
		return qtdPedidoDoisMeses;
	}

	public void setQtdPedidoDoisMeses(BigDecimal qtdPedidoDoisMeses) {
		this.qtdPedidoDoisMeses = qtdPedidoDoisMeses;
	}

	public BigDecimal getValorPedidoDoisMeses() {
		return valorPedidoDoisMeses;
	}

	public void setValorPedidoDoisMeses(BigDecimal valorPedidoDoisMeses) {
		this.valorPedidoDoisMeses = valorPedidoDoisMeses;
	}

	public BigDecimal getUltimoPrecoCompra() {
		return ultimoPrecoCompra;
	}

	public void setUltimoPrecoCompra(BigDecimal ultimoPrecoCompra) {
		this.ultimoPrecoCompra = ultimoPrecoCompra;
	}
	
	public BigDecimal getMediaPrecoCompra() {
		return mediaPrecoCompra;
	}

	public void setMediaPrecoCompra(BigDecimal mediaPrecoCompra) {
		this.mediaPrecoCompra = mediaPrecoCompra;
	}

	public Integer getLeadTimeCompra() {
		return leadTimeCompra;
	}

	public void setLeadTimeCompra(Integer leadTimeCompra) {
		this.leadTimeCompra = leadTimeCompra;
	}

	public Integer getDiaEstoqueSeguro() {
		return diaEstoqueSeguro;
	}

	public void setDiaEstoqueSeguro(Integer diaEstoqueSeguro) {
		this.diaEstoqueSeguro = diaEstoqueSeguro;
	}

	public BigDecimal getQuantidadeEstoque() {
		return quantidadeEstoque;
	}

	public void setQuantidadeEstoque(BigDecimal quantidadeEstoque) {
		this.quantidadeEstoque = quantidadeEstoque;
	}

	public BigDecimal getValorizacaoCusto() {
		return valorizacaoCusto;
	}

	public void setValorizacaoCusto(BigDecimal valorizacaoCusto) {
		this.valorizacaoCusto = valorizacaoCusto;
	}

	public BigDecimal getValorizacaoPrecoCompra() {
		return valorizacaoPrecoCompra;
	}

	public void setValorizacaoPrecoCompra(BigDecimal valorizacaoPrecoCompra) {
		this.valorizacaoPrecoCompra = valorizacaoPrecoCompra;
	}

	public BigDecimal getValorizacaoPreco() {
		return valorizacaoPreco;
	}

	public void setValorizacaoPreco(BigDecimal valorizacaoPreco) {
		this.valorizacaoPreco = valorizacaoPreco;
	}

	public Integer getQtdDiaEstoqueZero() {
		return qtdDiaEstoqueZero;
	}

	public void setQtdDiaEstoqueZero(Integer qtdDiaEstoqueZero) {
		this.qtdDiaEstoqueZero = qtdDiaEstoqueZero;
	}

	public LocalDate getDataEstoqueZero() {
		return dataEstoqueZero;
	}

	public void setDataEstoqueZero(LocalDate dataEstoqueZero) {
		this.dataEstoqueZero = dataEstoqueZero;
	}

	public LocalDate getDataNovoPedido() {
		return dataNovoPedido;
	}

	public void setDataNovoPedido(LocalDate dataNovoPedido) {
		this.dataNovoPedido = dataNovoPedido;
	}

	/**
	 * quantidadeSugerida is stored apart from quantidadeEfetivada; setting one never changes the
	 * other, and no check keeps them related.
	 */
	public BigDecimal getQuantidadeSugerida() {
		return quantidadeSugerida;
	}

	public void setQuantidadeSugerida(BigDecimal quantidadeSugerida) {
		this.quantidadeSugerida = quantidadeSugerida;
	}

	public BigDecimal getQuantidadeEfetivada() {
		return quantidadeEfetivada;
	}

	public void setQuantidadeEfetivada(BigDecimal quantidadeEfetivada) {
		this.quantidadeEfetivada = quantidadeEfetivada;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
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

	public String getUnidadeMedidaFor() {
		return unidadeMedidaFor;
	}

	public void setUnidadeMedidaFor(String unidadeMedidaFor) {
		this.unidadeMedidaFor = unidadeMedidaFor;
	}

	public String getDescricaoVariacao() {
		return descricaoVariacao;
	}

	public void setDescricaoVariacao(String descricaoVariacao) {
		this.descricaoVariacao = descricaoVariacao;
	}

	public Integer getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(Integer casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public List<ResumoReposicaoProduto> getResumosProdutos() {
		return resumosProdutos;
	}

	public void setResumosProdutos(List<ResumoReposicaoProduto> resumosProdutos) {
		this.resumosProdutos = resumosProdutos;
	}

	public Long getIdUnidadeMedidaFor() {
		return idUnidadeMedidaFor;
	}

	public void setIdUnidadeMedidaFor(Long idUnidadeMedidaFor) {
		this.idUnidadeMedidaFor = idUnidadeMedidaFor;
	}

	public BigDecimal getPrecoCompra() {
		return precoCompra;
	}

	public void setPrecoCompra(BigDecimal precoCompra) {
		this.precoCompra = precoCompra;
	}

	public Integer getCasasDecimaisCusto() {
		return casasDecimaisCusto;
	}

	public void setCasasDecimaisCusto(Integer casasDecimaisCusto) {
		this.casasDecimaisCusto = casasDecimaisCusto;
	}
	
	public BigDecimal getQuantidadeFornecedor() {
		return quantidadeFornecedor;
	}

	/**
	 * Accepts null and replaces the zero default, so after such a call getQuantidadeFornecedor
	 * returns null instead of zero.
	 */
	public void setQuantidadeFornecedor(BigDecimal quantidadeFornecedor) {
		this.quantidadeFornecedor = quantidadeFornecedor;
	}

	public BigDecimal getPrecoCompraFornecedor() {
		return precoCompraFornecedor;
	}

	/**
	 * Same as setQuantidadeFornecedor: a null argument replaces the zero default and is what the
	 * getter then returns.
	 */
	public void setPrecoCompraFornecedor(BigDecimal precoCompraFornecedor) {
		this.precoCompraFornecedor = precoCompraFornecedor;
	}

	public String getEstadoFornecedor() {
		return estadoFornecedor;
	}

	public void setEstadoFornecedor(String estadoFornecedor) {
		this.estadoFornecedor = estadoFornecedor;
	}

	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}
}
