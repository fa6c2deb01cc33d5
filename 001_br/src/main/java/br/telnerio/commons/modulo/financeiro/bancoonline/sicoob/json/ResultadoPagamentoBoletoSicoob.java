/*
 * Holds one boleto payment record as a mutable bean. It covers agency and account, issuing
 * institution, beneficiary, final beneficiary and payer identities, barcode and typeable line,
 * dates, amounts, status text and receipt details. Every field is public and also has a plain
 * getter and setter, so a value written through either route reads back unchanged through the
 * other. Nothing is computed or checked here. Every reference field starts as null and the single
 * boolean starts as false until something assigns it.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * No constructor is declared, so only the implicit no-argument one exists and an instance is
 * filled field by field after creation.
 */
public class ResultadoPagamentoBoletoSicoob {

	/**
	 * Agency, account and holder identifiers are kept as String, so leading zeros or separators
	 * survive exactly as supplied and no numeric range is enforced.
	 */
	public String	numeroAgencia;
	public String	nomeAgencia;
	public String	numeroConta;
	public String	nomeProprietarioContaCorrente;
	public String	numeroLinhaDigitavel;
	public String	numeroInstituicaoEmissora;
	public String	nomeInstituicaoEmissora;
	/**
	 * Tax-id fields are plain strings: nothing here tells one kind of id from another or strips
	 * punctuation, so comparisons see the text exactly as stored.
	 */
	public String	numeroCpfCnpjBeneficiario;
	public String	nomeRazaoSocialBeneficiario;
	public String	nomeFantasiaBeneficiario;
	/**
	 * The final-beneficiary trio mirrors the beneficiary trio field for field but is stored on its
	 * own; setting one group never fills the other.
	 */
	public String	numeroCpfCnpjBeneficiarioFinal;
	public String	nomeRazaoSocialBeneficiarioFinal;
	public String	nomeFantasiaBeneficiarioFinal;
	public String	numeroCpfCnpjPagador;
	public String	nomeRazaoSocialPagador;
	public String	nomeFantasiaPagador;
	/**
	 * codigoBarras and numeroLinhaDigitavel are separate strings; neither is derived from or
	 * checked against the other.
	 */
	public String	codigoBarras;

	/**
	 * Dates use LocalDate, with no time zone or time of day; only dataHoraCadastro carries a time,
	 * as LocalDateTime, and it also has no zone.
	 */
	public LocalDate	dataVencimento;
	/**
	 * Amounts are BigDecimal, so scale is kept as given: 10.5 and 10.50 are equal under compareTo
	 * but not under equals, which matters when comparing these values.
	 */
	public BigDecimal	valorBoleto;
	public BigDecimal	valorAbatimentoDesconto;
	public BigDecimal	valorMultaMora;
	public BigDecimal	valorPagamento;
	public LocalDate	dataPagamento;
	public String		situacaoPagamento;
	public String		descricaoDetalheSituacao;
	public LocalDateTime dataHoraCadastro;
	/**
	 * A primitive boolean, so an absent value cannot be told apart from false, whereas the
	 * reference-typed fields stay null when unset.
	 */
	public boolean		aceitaValorDivergente;

	/**
	 * Identifiers and free-text descriptions for the document and receipt, kept as strings with no
	 * format rules applied here.
	 */
	public String nossoNumero;
	public String numeroDocumento;
	public String descricaoObservacao;
	public String descricaoOuvidoria;
	public String descricaoTituloComprovante;
	public String idPagamento;
	public String numeroAutenticacaoPagamento;

	/**
	 * Accessors return the stored reference itself; String, BigDecimal and the java.time types are
	 * immutable, so a caller cannot change the stored value through the returned object.
	 */
	public String getCodigoBarras() {
		return codigoBarras;
	}

	/**
	 * Setters store the argument as is, null included, and overwrite any earlier value.
	 */
	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public String getNumeroAgencia() {
		return numeroAgencia;
	}

	public void setNumeroAgencia(String numeroAgencia) {
		this.numeroAgencia = numeroAgencia;
	}

	public String getNomeAgencia() {
		return nomeAgencia;
	}

	public void setNomeAgencia(String nomeAgencia) {
		this.nomeAgencia = nomeAgencia;
	}

	public String getNumeroConta() {
		return numeroConta;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public String getNomeProprietarioContaCorrente() {
		return nomeProprietarioContaCorrente;
	}

	public void setNomeProprietarioContaCorrente(String nomeProprietarioContaCorrente) {
		this.nomeProprietarioContaCorrente = nomeProprietarioContaCorrente;
	}

	public String getNumeroLinhaDigitavel() {
		return numeroLinhaDigitavel;
	}

	public void setNumeroLinhaDigitavel(String numeroLinhaDigitavel) {
		this.numeroLinhaDigitavel = numeroLinhaDigitavel;
	}

	public String getNumeroInstituicaoEmissora() {
		return numeroInstituicaoEmissora;
	}

	public void setNumeroInstituicaoEmissora(String numeroInstituicaoEmissora) {
		this.numeroInstituicaoEmissora = numeroInstituicaoEmissora;
	}

	public String getNomeInstituicaoEmissora() {
		return nomeInstituicaoEmissora;
	}

	public void setNomeInstituicaoEmissora(String nomeInstituicaoEmissora) {
		this.nomeInstituicaoEmissora = nomeInstituicaoEmissora;
	}

	public String getNumeroCpfCnpjBeneficiario() {
		return numeroCpfCnpjBeneficiario;
	}

	public void setNumeroCpfCnpjBeneficiario(String numeroCpfCnpjBeneficiario) {
		this.numeroCpfCnpjBeneficiario = numeroCpfCnpjBeneficiario;
	}

	public String getNomeRazaoSocialBeneficiario() {
		return nomeRazaoSocialBeneficiario;
	}

	public void setNomeRazaoSocialBeneficiario(String nomeRazaoSocialBeneficiario) {
		this.nomeRazaoSocialBeneficiario = nomeRazaoSocialBeneficiario;
	}

	public String getNomeFantasiaBeneficiario() {
		return nomeFantasiaBeneficiario;
	}

	public void setNomeFantasiaBeneficiario(String nomeFantasiaBeneficiario) {
		this.nomeFantasiaBeneficiario = nomeFantasiaBeneficiario;
	}

	public String getNumeroCpfCnpjBeneficiarioFinal() {
		return numeroCpfCnpjBeneficiarioFinal;
	}

	public void setNumeroCpfCnpjBeneficiarioFinal(String numeroCpfCnpjBeneficiarioFinal) {
		this.numeroCpfCnpjBeneficiarioFinal = numeroCpfCnpjBeneficiarioFinal;
	}

	public String getNomeRazaoSocialBeneficiarioFinal() {
		return nomeRazaoSocialBeneficiarioFinal;
	}

	public void setNomeRazaoSocialBeneficiarioFinal(String nomeRazaoSocialBeneficiarioFinal) {
		this.nomeRazaoSocialBeneficiarioFinal = nomeRazaoSocialBeneficiarioFinal;
	}

	public String getNomeFantasiaBeneficiarioFinal() {
		return nomeFantasiaBeneficiarioFinal;
	}

	public void setNomeFantasiaBeneficiarioFinal(String nomeFantasiaBeneficiarioFinal) {
		this.nomeFantasiaBeneficiarioFinal = nomeFantasiaBeneficiarioFinal;
	}

	public String getNumeroCpfCnpjPagador() {
		return numeroCpfCnpjPagador;
	}

	public void setNumeroCpfCnpjPagador(String numeroCpfCnpjPagador) {
		this.numeroCpfCnpjPagador = numeroCpfCnpjPagador;
	}

	public String getNomeRazaoSocialPagador() {
		return nomeRazaoSocialPagador;
	}

	public void setNomeRazaoSocialPagador(String nomeRazaoSocialPagador) {
		this.nomeRazaoSocialPagador = nomeRazaoSocialPagador;
	}

	public String getNomeFantasiaPagador() {
		return nomeFantasiaPagador;
	}

	public void setNomeFantasiaPagador(String nomeFantasiaPagador) {
		this.nomeFantasiaPagador = nomeFantasiaPagador;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	/**
	 * Returns null when no amount has been set, so arithmetic such as valorBoleto minus
	 * valorAbatimentoDesconto throws NullPointerException unless null is handled first.
	 */
	public BigDecimal getValorBoleto() {
		return valorBoleto;
	}

	public void setValorBoleto(BigDecimal valorBoleto) {
		this.valorBoleto = valorBoleto;
	}

	public BigDecimal getValorAbatimentoDesconto() {
		return valorAbatimentoDesconto;
	}

	public void setValorAbatimentoDesconto(BigDecimal valorAbatimentoDesconto) {
		this.valorAbatimentoDesconto = valorAbatimentoDesconto;
	}

	public BigDecimal getValorMultaMora() {
		return valorMultaMora;
	}

	public void setValorMultaMora(BigDecimal valorMultaMora) {
		this.valorMultaMora = valorMultaMora;
	}

	public BigDecimal getValorPagamento() {
		return valorPagamento;
	}

	public void setValorPagamento(BigDecimal valorPagamento) {
		this.valorPagamento = valorPagamento;
	}

	public LocalDate getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(LocalDate dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	/**
	 * Status is free text rather than an enum, so any value, including unknown codes, is stored
	 * without complaint.
	 */
	public String getSituacaoPagamento() {
		return situacaoPagamento;
	}

	public void setSituacaoPagamento(String situacaoPagamento) {
		this.situacaoPagamento = situacaoPagamento;
	}

	public String getDescricaoDetalheSituacao() {
		return descricaoDetalheSituacao;
	}

	public void setDescricaoDetalheSituacao(String descricaoDetalheSituacao) {
		this.descricaoDetalheSituacao = descricaoDetalheSituacao;
	}

	public LocalDateTime getDataHoraCadastro() {
		return dataHoraCadastro;
	}

	public void setDataHoraCadastro(LocalDateTime dataHoraCadastro) {
		this.dataHoraCadastro = dataHoraCadastro;
	}

	/**
	 * Uses the is prefix because the property is a primitive boolean; JavaBeans-style tools look
	 * for this name rather than getAceitaValorDivergente.
	 */
	public boolean isAceitaValorDivergente() {
		return aceitaValorDivergente;
	}

	public void setAceitaValorDivergente(boolean aceitaValorDivergente) {
		this.aceitaValorDivergente = aceitaValorDivergente;
	}

	public String getNossoNumero() {
		return nossoNumero;
	}

	public void setNossoNumero(String nossoNumero) {
		this.nossoNumero = nossoNumero;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getDescricaoObservacao() {
		return descricaoObservacao;
	}

	public void setDescricaoObservacao(String descricaoObservacao) {
		this.descricaoObservacao = descricaoObservacao;
	}

	public String getDescricaoOuvidoria() {
		return descricaoOuvidoria;
	}

	public void setDescricaoOuvidoria(String descricaoOuvidoria) {
		this.descricaoOuvidoria = descricaoOuvidoria;
	}

	public String getDescricaoTituloComprovante() {
		return descricaoTituloComprovante;
	}

	public void setDescricaoTituloComprovante(String descricaoTituloComprovante) {
		this.descricaoTituloComprovante = descricaoTituloComprovante;
	}

	/**
	 * idPagamento and numeroAutenticacaoPagamento are distinct strings with no link enforced
	 * between them.
	 */
	public String getIdPagamento() {
		return idPagamento;
	}

	public void setIdPagamento(String idPagamento) {
		this.idPagamento = idPagamento;
	}

	public String getNumeroAutenticacaoPagamento() {
		return numeroAutenticacaoPagamento;
	}

	public void setNumeroAutenticacaoPagamento(String numeroAutenticacaoPagamento) {
		this.numeroAutenticacaoPagamento = numeroAutenticacaoPagamento;
	}


}
