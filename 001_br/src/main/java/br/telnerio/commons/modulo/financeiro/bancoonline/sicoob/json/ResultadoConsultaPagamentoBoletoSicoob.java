/*
 * Holds the result of a boleto payment query as a plain mutable record of thirty-five public
 * fields. The fields cover the issuing institution, three party groups (beneficiario, beneficiario
 * final, pagador), barcode data, dates, amounts, status codes and blocking flags. Each field has a
 * getter and setter that only read or write it, with no validation or copying, so callers may use
 * the field or the accessor interchangeably. Nothing is derived from other fields: every value is
 * whatever the populating code last stored.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Suppresses every compiler warning for the whole class, so warnings caused by later edits here
 * will not surface.
 */
@SuppressWarnings("all")
public class ResultadoConsultaPagamentoBoletoSicoob {
	/**
	 * Fields are public and also exposed through accessors; writes through either path land in the
	 * same storage, and nothing guards them.
	 */
	public String numeroInstituicaoEmissora;
	public String nomeInstituicaoEmissora;
	/**
	 * The three groups that follow each carry a tipoPessoa code, a CPF/CNPJ number, a razao social
	 * name and a nome fantasia, all as String. Keeping the number as text preserves leading zeros
	 * and any punctuation exactly as stored.
	 */
	public String tipoPessoaBeneficiario;
	public String numeroCpfCnpjBeneficiario;
	public String nomeRazaoSocialBeneficiario;
	public String nomeFantasiaBeneficiario;
	public String tipoPessoaBeneficiarioFinal;
	public String numeroCpfCnpjBeneficiarioFinal;
	public String nomeRazaoSocialBeneficiarioFinal;
	public String nomeFantasiaBeneficiarioFinal;
	public String tipoPessoaPagador;
	public String numeroCpfCnpjPagador;
	public String nomeRazaoSocialPagador;
	public String nomeFantasiaPagador;
	/**
	 * codigoBarras and numeroLinhaDigitavel are stored independently; nothing here checks that
	 * they match each other or have any particular length.
	 */
	public String codigoBarras;
	public String numeroLinhaDigitavel;
	/**
	 * LocalDate fields carry only a calendar day with no time or zone, and each stays null until
	 * set.
	 */
	public LocalDate dataVencimentoBoleto;
	public LocalDate dataLimitePagamentoBoleto;
	/**
	 * The four amounts are BigDecimal, so their scale is kept as stored. equals is
	 * scale-sensitive: 10.0 and 10.00 differ under equals, while compareTo treats them as equal.
	 * valorPagamento is not computed here from the other amounts. For example, 100.00 less a 5.00
	 * abatimento plus 2.00 multa gives 97.00 only if the populating code stored that value.
	 */
	public BigDecimal valorBoleto;
	public BigDecimal valorAbatimentoDesconto;
	public BigDecimal valorMultaMora;
	public BigDecimal valorPagamento;
	public LocalDate dataPagamento;
	/**
	 * A primitive boolean defaults to false, so a source that never sets it cannot be told apart
	 * from an explicit false.
	 */
	public boolean permiteAlterarValor;
	/**
	 * Species and situation codes are kept as raw String values; this class maps them to no enum
	 * and gives them no meaning.
	 */
	public String codigoEspecieDocumento;
	public String codigoSituacaoBoletoPagamento;
	public String nossoNumero;
	public String numeroDocumento;
	public String identificadorConsulta;
	/**
	 * The three discount instruction descriptions are separate numbered fields rather than a list,
	 * so a fourth would need a new field plus accessors.
	 */
	public String descricaoInstrucaoDesconto1;
	public String descricaoInstrucaoDesconto2;
	public String descricaoInstrucaoDesconto3;
	public String descricaoInstrucaoValorMinMax;
	/**
	 * Like permiteAlterarValor, this defaults to false. No check ties it to
	 * mensagemBloqueioPagamento, so either may be set without the other.
	 */
	public boolean bloquearPagamento;
	public String mensagemBloqueioPagamento;
	
	/**
	 * Getters return the stored reference itself. String, BigDecimal and LocalDate are immutable,
	 * so sharing them cannot alter this record.
	 */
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

	public String getTipoPessoaBeneficiario() {
		return tipoPessoaBeneficiario;
	}

	public void setTipoPessoaBeneficiario(String tipoPessoaBeneficiario) {
		this.tipoPessoaBeneficiario = tipoPessoaBeneficiario;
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

	public String getTipoPessoaBeneficiarioFinal() {
		return tipoPessoaBeneficiarioFinal;
	}

	public void setTipoPessoaBeneficiarioFinal(String tipoPessoaBeneficiarioFinal) {
		this.tipoPessoaBeneficiarioFinal = tipoPessoaBeneficiarioFinal;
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

	public String getTipoPessoaPagador() {
		return tipoPessoaPagador;
	}

	public void setTipoPessoaPagador(String tipoPessoaPagador) {
		this.tipoPessoaPagador = tipoPessoaPagador;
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

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public String getNumeroLinhaDigitavel() {
		return numeroLinhaDigitavel;
	}

	public void setNumeroLinhaDigitavel(String numeroLinhaDigitavel) {
		this.numeroLinhaDigitavel = numeroLinhaDigitavel;
	}

	public LocalDate getDataVencimentoBoleto() {
		return dataVencimentoBoleto;
	}

	public void setDataVencimentoBoleto(LocalDate dataVencimentoBoleto) {
		this.dataVencimentoBoleto = dataVencimentoBoleto;
	}

	public LocalDate getDataLimitePagamentoBoleto() {
		return dataLimitePagamentoBoleto;
	}

	public void setDataLimitePagamentoBoleto(LocalDate dataLimitePagamentoBoleto) {
		this.dataLimitePagamentoBoleto = dataLimitePagamentoBoleto;
	}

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
	 * Boolean getters use the is prefix, which JavaBeans introspection maps to the property name
	 * permiteAlterarValor.
	 */
	public boolean isPermiteAlterarValor() {
		return permiteAlterarValor;
	}

	public void setPermiteAlterarValor(boolean permiteAlterarValor) {
		this.permiteAlterarValor = permiteAlterarValor;
	}

	public String getCodigoEspecieDocumento() {
		return codigoEspecieDocumento;
	}

	public void setCodigoEspecieDocumento(String codigoEspecieDocumento) {
		this.codigoEspecieDocumento = codigoEspecieDocumento;
	}

	public String getCodigoSituacaoBoletoPagamento() {
		return codigoSituacaoBoletoPagamento;
	}

	public void setCodigoSituacaoBoletoPagamento(String codigoSituacaoBoletoPagamento) {
		this.codigoSituacaoBoletoPagamento = codigoSituacaoBoletoPagamento;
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

	public String getIdentificadorConsulta() {
		return identificadorConsulta;
	}

	public void setIdentificadorConsulta(String identificadorConsulta) {
		this.identificadorConsulta = identificadorConsulta;
	}

	public String getDescricaoInstrucaoDesconto1() {
		return descricaoInstrucaoDesconto1;
	}

	public void setDescricaoInstrucaoDesconto1(String descricaoInstrucaoDesconto1) {
		this.descricaoInstrucaoDesconto1 = descricaoInstrucaoDesconto1;
	}

	public String getDescricaoInstrucaoDesconto2() {
		return descricaoInstrucaoDesconto2;
	}

	public void setDescricaoInstrucaoDesconto2(String descricaoInstrucaoDesconto2) {
		this.descricaoInstrucaoDesconto2 = descricaoInstrucaoDesconto2;
	}

	public String getDescricaoInstrucaoDesconto3() {
		return descricaoInstrucaoDesconto3;
	}

	public void setDescricaoInstrucaoDesconto3(String descricaoInstrucaoDesconto3) {
		this.descricaoInstrucaoDesconto3 = descricaoInstrucaoDesconto3;
	}

	public String getDescricaoInstrucaoValorMinMax() {
		return descricaoInstrucaoValorMinMax;
	}

	public void setDescricaoInstrucaoValorMinMax(String descricaoInstrucaoValorMinMax) {
		this.descricaoInstrucaoValorMinMax = descricaoInstrucaoValorMinMax;
	}

	/**
	 * Same is-prefix convention, exposing the property bloquearPagamento.
	 */
	public boolean isBloquearPagamento() {
		return bloquearPagamento;
	}

	public void setBloquearPagamento(boolean bloquearPagamento) {
		this.bloquearPagamento = bloquearPagamento;
	}

	public String getMensagemBloqueioPagamento() {
		return mensagemBloqueioPagamento;
	}

	public void setMensagemBloqueioPagamento(String mensagemBloqueioPagamento) {
		this.mensagemBloqueioPagamento = mensagemBloqueioPagamento;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
