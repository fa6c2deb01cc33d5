/*
 * Holds a pricing record with nearly the same stored fields as Precificacao: product, filial and
 * user ids, timestamp, stock, costs, prices, profit figures, origem and four pauta price slots.
 * Its accessors only assign or return fields, so nothing is derived or validated here. Unlike
 * Precificacao, it marks the lucroBruto and percentualMarkup bounds with @BDTransient. It lacks
 * rebaixa, idNotaFiscal, precificado and the replication description with its "PRODUTO" default,
 * and its pautasPreco list holds PrecificadoPautaPreco entries instead.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class Precificado extends AbstractPojo {

	public static final long serialVersionUID = 1L;
	
	/**
	 * Null until set; getId and setId override AbstractPojo's accessors and read or write only
	 * this field.
	 */
	private Long id;
	
	private Long idProduto;
	
	private Long idFilial;
	
	private Long idUsuario;
	
	/**
	 * Keeps date and time together, while dataProgramacao below is a date only; both are null
	 * until set.
	 */
	private LocalDateTime dataHora;
	
	/**
	 * The BigDecimal amounts from saldoEstoque to lucroDesejadoPercentual are null until set, and
	 * no setter checks or links them; for instance, lucroObtidoPercentual is never computed from
	 * lucroObtido here.
	 */
	private BigDecimal saldoEstoque;
	
	private BigDecimal precoCompra;
	
	private BigDecimal custoAtual;
	
	private BigDecimal custoNovo;
	
	private BigDecimal precoAtual;
	
	private BigDecimal precoNovo;
	
	private BigDecimal pontoEquilibrio;

	private BigDecimal custoAquisicao;
	
	private BigDecimal lucroDesejado;
	
	private BigDecimal lucroObtido;
	
	private BigDecimal lucroObtidoPercentual;

	private BigDecimal lucroDesejadoPercentual;
	
	/**
	 * A primitive int, so it reads 0 on a new instance and can never be null, unlike the Long ids
	 * around it.
	 */
	private int origem;
	
	private Long idNotaFiscalItem;
	
	private LocalDate dataProgramacao;
	
	/**
	 * Fixed pauta price slots kept apart from pautasPreco; setting one doesn't update the list,
	 * and replacing the list doesn't update these.
	 */
	private BigDecimal precoPauta1;
	
	private BigDecimal precoPauta2;
	
	private BigDecimal precoPauta3;
	
	private BigDecimal precoPauta4;
	
	/**
	 * Null until set rather than empty. setPautasPreco stores the caller's list itself, so changes
	 * made to that list afterwards are visible through getPautasPreco.
	 */
	@BDTransient
	private List<PrecificadoPautaPreco> pautasPreco;
	
	@BDTransient
	private String codigoFilial;
	
	@BDTransient
	private String nomeFilial;
	
	@BDTransient
	private String codigoProduto;
	
	@BDTransient
	private String descricaoProduto;
	
	@BDTransient
	private String unidade;
	
	/**
	 * Decimal-place counts start at 0 as primitives, and the class never rounds its BigDecimal
	 * fields with them.
	 */
	@BDTransient
	private int casasDecimaisPreco;
	
	@BDTransient
	private int casasDecimaisUnd;
	
	@BDTransient
	private int casasDecimaisCusto;
	
	@BDTransient
	private BigDecimal lucroBrutoMinimo = BigDecimal.ZERO;
	
	@BDTransient
	private BigDecimal lucroBrutoMaximo = BigDecimal.ZERO;
	
	@BDTransient
	private BigDecimal percentualMarkupMinimo = BigDecimal.ZERO;
	
	@BDTransient
	private BigDecimal percentualMarkupMaximo = BigDecimal.ZERO;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}


	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public BigDecimal getSaldoEstoque() {
		return saldoEstoque;
	}

	public void setSaldoEstoque(BigDecimal saldoEstoque) {
		this.saldoEstoque = saldoEstoque;
	}

	public BigDecimal getPrecoCompra() {
		return precoCompra;
	}

	public void setPrecoCompra(BigDecimal precoCompra) {
		this.precoCompra = precoCompra;
	}

	public BigDecimal getCustoAtual() {
		return custoAtual;
	}

	public void setCustoAtual(BigDecimal custoAtual) {
		this.custoAtual = custoAtual;
	}

	public BigDecimal getCustoNovo() {
		return custoNovo;
	}

	public void setCustoNovo(BigDecimal custoNovo) {
		this.custoNovo = custoNovo;
	}

	public BigDecimal getPrecoAtual() {
		return precoAtual;
	}

	public void setPrecoAtual(BigDecimal precoAtual) {
		this.precoAtual = precoAtual;
	}

	public BigDecimal getPrecoNovo() {
		return precoNovo;
	}

	public void setPrecoNovo(BigDecimal precoNovo) {
		this.precoNovo = precoNovo;
	}

	public BigDecimal getPontoEquilibrio() {
		return pontoEquilibrio;
	}

	public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
		this.pontoEquilibrio = pontoEquilibrio;
	}

	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	public BigDecimal getLucroDesejado() {
		return lucroDesejado;
	}

	public void setLucroDesejado(BigDecimal lucroDesejado) {
		this.lucroDesejado = lucroDesejado;
	}

	public BigDecimal getLucroObtido() {
		return lucroObtido;
	}

	public void setLucroObtido(BigDecimal lucroObtido) {
		this.lucroObtido = lucroObtido;
	}

	public int getOrigem() {
		return origem;
	}

	public void setOrigem(int origem) {
		this.origem = origem;
	}
	
	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

	public LocalDate getDataProgramacao() {
		return dataProgramacao;
	}

	public void setDataProgramacao(LocalDate dataProgramacao) {
		this.dataProgramacao = dataProgramacao;
	}

	public BigDecimal getPrecoPauta1() {
		return precoPauta1;
	}

	public void setPrecoPauta1(BigDecimal precoPauta1) {
		this.precoPauta1 = precoPauta1;
	}

	public BigDecimal getPrecoPauta2() {
		return precoPauta2;
	}

	public void setPrecoPauta2(BigDecimal precoPauta2) {
		this.precoPauta2 = precoPauta2;
	}

	public BigDecimal getPrecoPauta3() {
		return precoPauta3;
	}

	public void setPrecoPauta3(BigDecimal precoPauta3) {
		this.precoPauta3 = precoPauta3;
	}

	public BigDecimal getPrecoPauta4() {
		return precoPauta4;
	}

	public void setPrecoPauta4(BigDecimal precoPauta4) {
		this.precoPauta4 = precoPauta4;
	}

	/**
	 * Returns the stored value unchanged, with no rounding to casasDecimaisPreco or
	 * casasDecimaisCusto and no recomputation from lucroObtido.
	 */
	public BigDecimal getLucroObtidoPercentual() {
		return lucroObtidoPercentual;
	}

	public void setLucroObtidoPercentual(BigDecimal lucroObtidoPercentual) {
		this.lucroObtidoPercentual = lucroObtidoPercentual;
	}
	
	public BigDecimal getLucroDesejadoPercentual() {
		return lucroDesejadoPercentual;
	}

	public void setLucroDesejadoPercentual(BigDecimal lucroDesejadoPercentual) {
		this.lucroDesejadoPercentual = lucroDesejadoPercentual;
	}
	
	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public int getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(int casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public int getCasasDecimaisUnd() {
		return casasDecimaisUnd;
	}

	public void setCasasDecimaisUnd(int casasDecimaisUnd) {
		this.casasDecimaisUnd = casasDecimaisUnd;
	}

	public int getCasasDecimaisCusto() {
		return casasDecimaisCusto;
	}

	public void setCasasDecimaisCusto(int casasDecimaisCusto) {
		this.casasDecimaisCusto = casasDecimaisCusto;
	}
	
	public BigDecimal getLucroBrutoMinimo() {
		return lucroBrutoMinimo;
	}

	public void setLucroBrutoMinimo(BigDecimal lucroBrutoMinimo) {
		this.lucroBrutoMinimo = lucroBrutoMinimo;
	}

	public BigDecimal getLucroBrutoMaximo() {
		return lucroBrutoMaximo;
	}

	public void setLucroBrutoMaximo(BigDecimal lucroBrutoMaximo) {
		this.lucroBrutoMaximo = lucroBrutoMaximo;
	}

	public BigDecimal getPercentualMarkupMinimo() {
		return percentualMarkupMinimo;
	}

	public void setPercentualMarkupMinimo(BigDecimal percentualMarkupMinimo) {
		this.percentualMarkupMinimo = percentualMarkupMinimo;
	}

	public BigDecimal getPercentualMarkupMaximo() {
		return percentualMarkupMaximo;
	}

	public void setPercentualMarkupMaximo(BigDecimal percentualMarkupMaximo) {
		this.percentualMarkupMaximo = percentualMarkupMaximo;
	}

	/**
	 * Returns the list reference itself, or null if setPautasPreco was never called.
	 */
	public List<PrecificadoPautaPreco> getPautasPreco() {
		return pautasPreco;
	}

	public void setPautasPreco(List<PrecificadoPautaPreco> pautasPreco) {
		this.pautasPreco = pautasPreco;
	}
}
