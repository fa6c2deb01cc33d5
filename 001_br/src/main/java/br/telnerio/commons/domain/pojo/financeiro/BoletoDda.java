/*
 * Carries one boleto row: bank and barcode data, beneficiary and entity identification, document
 * numbers, the amount and due date, links to financial and chart-of-accounts records, a situation,
 * warning messages, and flags for marking, selection and supplier registration. All accessors read
 * or write fields directly. Nothing is derived between codigoBarras and linhaDigitavel, or between
 * the ids and their text descriptions.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class BoletoDda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Starts as an empty ArrayList, so callers can add warnings without a null check. setAvisos
	 * replaces the list, and passing null makes getAvisos return null.
	 */
	private List<String> avisos = new ArrayList<>();
	/**
	 * The primitive booleans cadastrarFornecedor, marcado and selecionado default to false and can
	 * never be null.
	 */
	private boolean cadastrarFornecedor;
	/**
	 * Stored exactly as given; nothing here strips punctuation or checks digits.
	 */
	private String cnpjBeneficiario;
	private String codigoBanco;
	/**
	 * codigoBarras and linhaDigitavel are kept independently, so setting one leaves the other
	 * unchanged.
	 */
	private String codigoBarras;
	private String descricaoConta;
	private String descricaoPlanoContas;
	/**
	 * idEntidade and nomeEntidade are separate, and nothing here looks up the name from the id.
	 */
	private Long idEntidade;
	private Long idFinanceiro;
	private Long idPlanoContas;
	private String linhaDigitavel;
	private boolean marcado;
	private String nomeBanco;
	private String nomeBeneficiario;
	private String nomeEntidade;
	private String nossoNumero;
	private String numeroDocumento;
	/**
	 * origemFornecedor and origemPlanoContas are free strings; the class gives them no fixed set
	 * of values.
	 */
	private String origemFornecedor;
	private String origemPlanoContas;
	private boolean selecionado;
	private SituacaoBoletoDda situacao;
	/**
	 * BigDecimal keeps its scale, so 10.5 and 10.50 are unequal under equals; compare amounts with
	 * compareTo.
	 */
	private BigDecimal valor;
	private LocalDate vencimento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this boleto's warnings.
	 */
	public List<String> getAvisos() {
		return avisos;
	}

	public void setAvisos(List<String> avisos) {
		this.avisos = avisos;
	}

	public boolean isCadastrarFornecedor() {
		return cadastrarFornecedor;
	}

	public void setCadastrarFornecedor(boolean cadastrarFornecedor) {
		this.cadastrarFornecedor = cadastrarFornecedor;
	}

	public String getCnpjBeneficiario() {
		return cnpjBeneficiario;
	}

	public void setCnpjBeneficiario(String cnpjBeneficiario) {
		this.cnpjBeneficiario = cnpjBeneficiario;
	}

	public String getCodigoBanco() {
		return codigoBanco;
	}

	public void setCodigoBanco(String codigoBanco) {
		this.codigoBanco = codigoBanco;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public String getDescricaoConta() {
		return descricaoConta;
	}

	public void setDescricaoConta(String descricaoConta) {
		this.descricaoConta = descricaoConta;
	}

	public String getDescricaoPlanoContas() {
		return descricaoPlanoContas;
	}

	public void setDescricaoPlanoContas(String descricaoPlanoContas) {
		this.descricaoPlanoContas = descricaoPlanoContas;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Long getIdFinanceiro() {
		return idFinanceiro;
	}

	public void setIdFinanceiro(Long idFinanceiro) {
		this.idFinanceiro = idFinanceiro;
	}

	public Long getIdPlanoContas() {
		return idPlanoContas;
	}

	public void setIdPlanoContas(Long idPlanoContas) {
		this.idPlanoContas = idPlanoContas;
	}

	public String getLinhaDigitavel() {
		return linhaDigitavel;
	}

	public void setLinhaDigitavel(String linhaDigitavel) {
		this.linhaDigitavel = linhaDigitavel;
	}

	public boolean isMarcado() {
		return marcado;
	}

	public void setMarcado(boolean marcado) {
		this.marcado = marcado;
	}

	public String getNomeBanco() {
		return nomeBanco;
	}

	public void setNomeBanco(String nomeBanco) {
		this.nomeBanco = nomeBanco;
	}

	public String getNomeBeneficiario() {
		return nomeBeneficiario;
	}

	public void setNomeBeneficiario(String nomeBeneficiario) {
		this.nomeBeneficiario = nomeBeneficiario;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public void setNomeEntidade(String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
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

	public String getOrigemFornecedor() {
		return origemFornecedor;
	}

	public void setOrigemFornecedor(String origemFornecedor) {
		this.origemFornecedor = origemFornecedor;
	}

	public String getOrigemPlanoContas() {
		return origemPlanoContas;
	}

	public void setOrigemPlanoContas(String origemPlanoContas) {
		this.origemPlanoContas = origemPlanoContas;
	}

	/**
	 * selecionado is read through getSelecionado while marcado uses isMarcado, so code that finds
	 * accessors by name has to handle both forms.
	 */
	public boolean getSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	/**
	 * Returns null until a situation is set, since no default is assigned.
	 */
	public SituacaoBoletoDda getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoBoletoDda situacao) {
		this.situacao = situacao;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}
}
