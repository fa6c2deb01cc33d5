/*
 * Holds one pricing row as plain mutable state: stored ids and money amounts for a product at a
 * filial, plus fields marked @BDTransient that carry display data such as codes, names, decimal
 * places and a selection flag. Nothing here computes prices. Callers fill the fields through
 * setters and read them back through getters, and each accessor only assigns or returns its field,
 * except getDescricaoReplicacaoProduto, which fills in a default. Pauta prices appear twice, as
 * the fixed precoPauta1 to precoPauta4 slots and as the pautasPreco list, and nothing in the class
 * ties the two together.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.StatusPrecoCompra;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class Precificacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * Null until set, so a fresh instance reports no id; getId and setId override AbstractPojo's
	 * accessors and touch only this field.
	 */
	private Long id;

	private Long idProduto;
	
	private Long idFilial;
	
	private Long idUsuario;
	
	private LocalDateTime dataHora;
	
	/**
	 * The BigDecimal amounts from saldoEstoque through rebaixa are null until set. No setter
	 * checks their sign or scale or derives one from another; for example, lucroObtidoPercentual
	 * is never computed from lucroObtido here.
	 */
	private BigDecimal saldoEstoque;
	
	private BigDecimal precoCompra;
	
	private BigDecimal custoAtual;
	
	private BigDecimal custoNovo;
	
	private BigDecimal precoAtual;
	
	private BigDecimal precoNovo;

	private BigDecimal custoAquisicao;
	
	private BigDecimal pontoEquilibrio;
	
	private BigDecimal lucroDesejado;
	
	private BigDecimal lucroObtido;
	
	private BigDecimal lucroDesejadoPercentual;
	
	private BigDecimal lucroObtidoPercentual;
	
	private BigDecimal rebaixa;
	
	/**
	 * Primitive int, so a new instance holds 0 rather than null, and an origem that was never set
	 * can't be told apart from an explicit 0.
	 */
	private int origem;
	
	/**
	 * idNotaFiscalItem and idNotaFiscal are stored independently, and the class never checks that
	 * they refer to the same nota.
	 */
	private Long idNotaFiscalItem;
	
	private Long idNotaFiscal;
	
	private LocalDate dataProgramacao;
	
	/**
	 * Integer rather than int, unlike origem, so getPrecificado returns null when it was never
	 * set, and unboxing that result into an int would throw NullPointerException.
	 */
	private Integer precificado;
	
	/**
	 * Four fixed pauta price slots, each null until set; setting one never touches pautasPreco,
	 * and filling pautasPreco never fills these.
	 */
	private BigDecimal precoPauta1;
	
	private BigDecimal precoPauta2;
	
	private BigDecimal precoPauta3;
	
	private BigDecimal precoPauta4;
	
	private BigDecimal quantidadeItesNota;
	
	private BigDecimal lucroBrutoMinimo = BigDecimal.ZERO;
	
	private BigDecimal lucroBrutoMaximo = BigDecimal.ZERO;
	
	private BigDecimal percentualMarkupMinimo = BigDecimal.ZERO;
	
	private BigDecimal percentualMarkupMaximo = BigDecimal.ZERO;
	
	/**
	 * Starts null, but the getter swaps null for "PRODUTO" on first read, so callers never see
	 * null from getDescricaoReplicacaoProduto.
	 */
	private String descricaoReplicacaoProduto;
	
	@BDTransient
	private boolean selecionado;
	
	/**
	 * Decimal-place counts for price, unit and cost, all primitives starting at 0; nothing in this
	 * class uses them to round the BigDecimal fields.
	 */
	@BDTransient
	private int casasDecimaisPreco;
	
	@BDTransient
	private int casasDecimaisUnd;
	
	@BDTransient
	private int casasDecimaisCusto;
	
	@BDTransient
	private String codigoFilial;

	@BDTransient
	private String nomeFilial;
	
	@BDTransient
	private String codigoProduto;
	
	@BDTransient
	private String ean;

	@BDTransient
	private String descricaoProduto;
	
	@BDTransient
	private String unidade;
	
	@BDTransient
	private LocalDate dataUltimaPrecificacao;
	
	@BDTransient
	private String numeroNotaFiscal;
	
	@BDTransient
	private LocalDate emissao;
	
	/**
	 * The setter stores the reference it is given as is, and the field is null until set.
	 */
	@BDTransient
	private FormacaoPreco formacaoPreco;

	@BDTransient
	private String notaMaisRecente;
	
	@BDTransient
	private StatusPrecoCompra statusPrecoCompra;
	
	@BDTransient
	private EnumSimNao produtoNovo;
	
	/**
	 * Null until set rather than an empty list, so callers that iterate it must check for null.
	 * The setter keeps the caller's own list object, so later changes to that list show through
	 * getPautasPreco.
	 */
	@BDTransient
	private List<PrecificacaoPautaPreco> pautasPreco;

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

	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	public BigDecimal getPontoEquilibrio() {
		return pontoEquilibrio;
	}

	public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
		this.pontoEquilibrio = pontoEquilibrio;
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

	public BigDecimal getLucroDesejadoPercentual() {
		return lucroDesejadoPercentual;
	}

	public void setLucroDesejadoPercentual(BigDecimal lucroDesejadoPercentual) {
		this.lucroDesejadoPercentual = lucroDesejadoPercentual;
	}

	public BigDecimal getLucroObtidoPercentual() {
		return lucroObtidoPercentual;
	}

	public void setLucroObtidoPercentual(BigDecimal lucroObtidoPercentual) {
		this.lucroObtidoPercentual = lucroObtidoPercentual;
	}

	public BigDecimal getRebaixa() {
		return rebaixa;
	}

	public void setRebaixa(BigDecimal rebaixa) {
		this.rebaixa = rebaixa;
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

	public Integer getPrecificado() {
		return precificado;
	}

	public void setPrecificado(Integer precificado) {
		this.precificado = precificado;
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
	 * Defaults lazily: when the field is null, it writes "PRODUTO" into the field before
	 * returning, so this getter changes state. For example, after
	 * setDescricaoReplicacaoProduto(null), the next call stores and returns "PRODUTO", while any
	 * non-null value is returned untouched.
	 */
	public String getDescricaoReplicacaoProduto() {
		
		if(this.descricaoReplicacaoProduto == null) {
			this.descricaoReplicacaoProduto = "PRODUTO";
		}
		
		return descricaoReplicacaoProduto;
	}

	public void setDescricaoReplicacaoProduto(String descricaoReplicacaoProduto) {
		this.descricaoReplicacaoProduto = descricaoReplicacaoProduto;
	}

	/**
	 * A primitive boolean, so it reads false on a new instance until setSelecionado(true) is
	 * called.
	 */
	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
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

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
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

	public LocalDate getDataUltimaPrecificacao() {
		return dataUltimaPrecificacao;
	}

	public void setDataUltimaPrecificacao(LocalDate dataUltimaPrecificacao) {
		this.dataUltimaPrecificacao = dataUltimaPrecificacao;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public FormacaoPreco getFormacaoPreco() {
		return formacaoPreco;
	}

	public void setFormacaoPreco(FormacaoPreco formacaoPreco) {
		this.formacaoPreco = formacaoPreco;
	}

	public String getNotaMaisRecente() {
		return notaMaisRecente;
	}

	public void setNotaMaisRecente(String notaMaisRecente) {
		this.notaMaisRecente = notaMaisRecente;
	}

	public List<PrecificacaoPautaPreco> getPautasPreco() {
		return pautasPreco;
	}

	public void setPautasPreco(List<PrecificacaoPautaPreco> pautasPreco) {
		this.pautasPreco = pautasPreco;
	}
	
	/**
	 * Has no initial value, so it is null until set, unlike the four bounds that start at zero.
	 */
	public BigDecimal getQuantidadeItesNota() {
		return quantidadeItesNota;
	}

	public void setQuantidadeItesNota(BigDecimal quantidadeItesNota) {
		this.quantidadeItesNota = quantidadeItesNota;
	}

	/**
	 * Null until set; the getter never derives a status from precoCompra or the other price
	 * fields.
	 */
	public StatusPrecoCompra getStatusPrecoCompra() {
		return statusPrecoCompra;
	}

	public void setStatusPrecoCompra(StatusPrecoCompra statusPrecoCompra) {
		this.statusPrecoCompra = statusPrecoCompra;
	}

	/**
	 * Null until set; nothing here compares dataUltimaPrecificacao or any other field to decide
	 * it.
	 */
	public EnumSimNao getProdutoNovo() {
		return produtoNovo;
	}

	public void setProdutoNovo(EnumSimNao produtoNovo) {
		this.produtoNovo = produtoNovo;
	}
	
}
