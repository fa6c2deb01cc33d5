/*
 * Holds one row of a stock-movement report, made of document, product, branch and stock-location
 * identifiers, descriptive text, lot dates, and BigDecimal quantities, values, costs and balances.
 * Callers fill a row through the setters and read it back through the getters. There is no logic
 * beyond that, except in seven getters: idLocalEstoque, the entry and exit quantities and values,
 * saldoInicial and saldoCorrente. When their field is null, each of these writes a zero into it
 * and returns that zero, so callers can do arithmetic on them without null checks. Every other
 * reference-typed getter returns null until its setter has been called.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class MovimentacaoEstoqueAgrupadaAuxRelatorio extends RegistroAuxRelatorio {
	/**
	 * This is a primitive int, so an unset row reads 0 rather than null, unlike the Long
	 * identifiers below.
	 */
	private int tipoDocumento;
	private Long idOriginal;

	/**
	 * idProduto and idFilial have plain getters, so they stay null until set; only idLocalEstoque
	 * gets a zero default on read.
	 */
	private Long idProduto;

	private String nomeHierarquia;

	private LocalDate data;
	private Long idFilial;
	private String filial;
	private Long idLocalEstoque;
	private String localEstoque;
	private String nomeDocumento;
	private String numeroDocumento;
	private String cfop;

	private String codigoEntidade;
	private String entidade;
	private String codigoProduto;
	private String referencia;
	private String descricao;

	private String codigoLote;
	private LocalDate dataEntrada;
	/**
	 * Stored and returned as given; no date is computed or checked here.
	 */
	private LocalDate dataFabriVencto;
	private String observacao;
	private String variacao;
	private String unidadeMedida;
	private String tipoMovimento;
	private String baseCustoMedio;

	/**
	 * quantidade, valorDocumento, precoCusto, custoTotal, custoMedio and saldo have plain getters
	 * and can come back null; only the entry/exit split fields and the two balances are defaulted
	 * to zero on read.
	 */
	private BigDecimal quantidade;
	private BigDecimal quantidadeEntrada;
	private BigDecimal quantidadeSaida;
	private BigDecimal valorDocumento;
	private BigDecimal valorDocumentoEntrada;
	private BigDecimal valorDocumentoSaida;
	private BigDecimal precoCusto;
	private BigDecimal custoTotal;
	private BigDecimal custoMedio;
	private BigDecimal saldo;
	private BigDecimal saldoInicial;
	private BigDecimal saldoCorrente;

	/**
	 * The accessors are isProdutoVariacao() and setProdutoVariacao(), so the getter has the same
	 * name as this field.
	 */
	private boolean isProdutoVariacao;

	private LocalDateTime datahora;

	/**
	 * Both this and casasDecimaisUnidade default to 0 when never set; nothing in this class rounds
	 * or scales the BigDecimal values with them.
	 */
	private int casasDecimaisCusto;

	/**
	 * This is a primitive int, so it reads 0 when never set.
	 */
	private int nrVariacao;

	private int casasDecimaisUnidade;

	public int getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(int tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public Long getIdOriginal() {
		return idOriginal;
	}

	public void setIdOriginal(Long idOriginal) {
		this.idOriginal = idOriginal;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getNomeHierarquia() {
		return nomeHierarquia;
	}

	public void setNomeHierarquia(String nomeHierarquia) {
		this.nomeHierarquia = nomeHierarquia;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	/**
	 * The getter changes state: a null field is replaced by 0L and kept. After one read the field
	 * holds 0L. A later setIdLocalEstoque(null) makes it null again, and the next read resets it
	 * to 0L.
	 */
	public Long getIdLocalEstoque() {
		if (idLocalEstoque == null) {
			idLocalEstoque = 0L;
		}
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public String getLocalEstoque() {
		return localEstoque;
	}

	public void setLocalEstoque(String localEstoque) {
		this.localEstoque = localEstoque;
	}

	public String getNomeDocumento() {
		return nomeDocumento;
	}

	public void setNomeDocumento(String nomeDocumento) {
		this.nomeDocumento = nomeDocumento;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public String getCodigoEntidade() {
		return codigoEntidade;
	}

	public void setCodigoEntidade(String codigoEntidade) {
		this.codigoEntidade = codigoEntidade;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	/**
	 * Like the other defaulted getters, this stores BigDecimal.ZERO in the field on the first read
	 * of a null value, so later reads return that same object.
	 */
	public BigDecimal getValorDocumentoEntrada() {
		if (valorDocumentoEntrada == null) {
			valorDocumentoEntrada = BigDecimal.ZERO;
		}
		return valorDocumentoEntrada;
	}

	/**
	 * This mirrors getValorDocumentoEntrada. A row that only set its entry value still reads 0
	 * here instead of null.
	 */
	public BigDecimal getValorDocumentoSaida() {
		if (valorDocumentoSaida == null) {
			valorDocumentoSaida = BigDecimal.ZERO;
		}
		return valorDocumentoSaida;
	}

	public void setValorDocumentoEntrada(BigDecimal valorDocumentoEntrada) {
		this.valorDocumentoEntrada = valorDocumentoEntrada;
	}

	public void setValorDocumentoSaida(BigDecimal valorDocumentoSaida) {
		this.valorDocumentoSaida = valorDocumentoSaida;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodigoLote() {
		return codigoLote;
	}

	public void setCodigoLote(String codigoLote) {
		this.codigoLote = codigoLote;
	}

	public LocalDate getDataEntrada() {
		return dataEntrada;
	}

	public void setDataEntrada(LocalDate dataEntrada) {
		this.dataEntrada = dataEntrada;
	}

	public LocalDate getDataFabriVencto() {
		return dataFabriVencto;
	}

	public void setDataFabriVencto(LocalDate dataFabriVencto) {
		this.dataFabriVencto = dataFabriVencto;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getVariacao() {
		return variacao;
	}

	public void setVariacao(String variacao) {
		this.variacao = variacao;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public String getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(String tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public String getBaseCustoMedio() {
		return baseCustoMedio;
	}

	public void setBaseCustoMedio(String baseCustoMedio) {
		this.baseCustoMedio = baseCustoMedio;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * Defaulting lets a row that has only an exit still be used in arithmetic. For example, with
	 * quantidadeSaida = 5 and no entry set, getQuantidadeEntrada() returns 0, so entry minus exit
	 * gives -5 instead of throwing NullPointerException.
	 */
	public BigDecimal getQuantidadeEntrada() {
		if (quantidadeEntrada == null) {
			quantidadeEntrada = BigDecimal.ZERO;
		}
		return quantidadeEntrada;
	}

	/**
	 * This applies the same null-to-zero replacement as getQuantidadeEntrada, for the exit side.
	 */
	public BigDecimal getQuantidadeSaida() {
		if (quantidadeSaida == null) {
			quantidadeSaida = BigDecimal.ZERO;
		}

		return quantidadeSaida;
	}

	public void setQuantidadeEntrada(BigDecimal quantidadeEntrada) {
		this.quantidadeEntrada = quantidadeEntrada;
	}

	public void setQuantidadeSaida(BigDecimal quantidadeSaida) {
		this.quantidadeSaida = quantidadeSaida;
	}

	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
	}

	public BigDecimal getPrecoCusto() {
		return precoCusto;
	}

	public void setPrecoCusto(BigDecimal precoCusto) {
		this.precoCusto = precoCusto;
	}

	public BigDecimal getCustoTotal() {
		return custoTotal;
	}

	public void setCustoTotal(BigDecimal custoTotal) {
		this.custoTotal = custoTotal;
	}

	public BigDecimal getCustoMedio() {
		return custoMedio;
	}

	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public int getNrVariacao() {
		return nrVariacao;
	}

	public void setNrVariacao(int nrVariacao) {
		this.nrVariacao = nrVariacao;
	}

	public int getCasasDecimaisUnidade() {
		return casasDecimaisUnidade;
	}

	public void setCasasDecimaisUnidade(int casasDecimaisUnidade) {
		this.casasDecimaisUnidade = casasDecimaisUnidade;
	}

	/**
	 * A null opening balance becomes zero and stays zero in the field, so adding movements to it
	 * starts from 0.
	 */
	public BigDecimal getSaldoInicial() {
		if (saldoInicial == null) {
			saldoInicial = BigDecimal.ZERO;
		}
		return saldoInicial;
	}

	public void setSaldoInicial(BigDecimal saldoInicial) {
		this.saldoInicial = saldoInicial;
	}

	/**
	 * This uses the same null-to-zero rule as saldoInicial. Setting null through setSaldoCorrente
	 * is undone on the next read.
	 */
	public BigDecimal getSaldoCorrente() {
		if (saldoCorrente == null) {
			saldoCorrente = BigDecimal.ZERO;
		}
		return saldoCorrente;
	}

	public void setSaldoCorrente(BigDecimal saldoCorrente) {
		this.saldoCorrente = saldoCorrente;
	}

	public boolean isProdutoVariacao() {
		return isProdutoVariacao;
	}

	public void setProdutoVariacao(boolean isProdutoVariacao) {
		this.isProdutoVariacao = isProdutoVariacao;
	}

	/**
	 * This has no default, so it returns null until setDatahora is called.
	 */
	public LocalDateTime getDatahora() {
		return datahora;
	}

	public void setDatahora(LocalDateTime datahora) {
		this.datahora = datahora;
	}

	public int getCasasDecimaisCusto() {
		return casasDecimaisCusto;
	}

	public void setCasasDecimaisCusto(int casasDecimaisCusto) {
		this.casasDecimaisCusto = casasDecimaisCusto;
	}

	

}
