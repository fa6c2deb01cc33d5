/*
 * Carries the payment breakdown of a service order's billing as a plain mutable bean. It holds a
 * payment condition id, amounts by medium (cash, digital wallet, deposit, Pix, cheque, refund,
 * other) with the ids or details each one needs, POS amounts split into up-front and term with
 * their own document lists, and a general document list. Every accessor only reads or writes its
 * field, with no validation, defaulting or totalling, so any relation between the amounts is left
 * to callers. Object fields start null; only the recalculation flag is primitive and starts false.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class OrdemServicoDadosFinanceiroFaturamento extends AbstractPojoSimplificado {
	public static final long serialVersionUID = 1L;
	/**
	 * Null means no payment condition is set; the id is stored as given and not checked against
	 * anything.
	 */
	private Long idCondicaoPagamento;
	/**
	 * Primitive boolean, so it is never null and defaults to false; its getter uses the is prefix,
	 * which bean tools read as the property of the same name.
	 */
	private boolean recalcularPrecoAoTrocarCondicaoPagto;

	/**
	 * Up-front total kept apart from the per-medium amounts below; nothing here derives it from
	 * them or checks it against their sum.
	 */
	private BigDecimal valorAVista;
	private BigDecimal valorDinheiro;
	private BigDecimal valorCarteiraDigital;
	/**
	 * Set independently of valorCarteiraDigital, so either may be null while the other is filled.
	 */
	private Long idAdmCarteiraDigital;
	private BigDecimal valorDeposito;
	/**
	 * Account id for the deposit amount; like the Pix account id, it is not tied to its amount by
	 * any check.
	 */
	private Long idContaCorrenteDeposito;
	private BigDecimal valorPix;
	private Long idContaCorrentePix;
	/**
	 * Authorization code kept as text exactly as supplied.
	 */
	private String codigoAutorizacaoPix;

	/**
	 * Only this field of the cheque group is an amount; the fields after it identify the cheque
	 * and its issuer.
	 */
	private BigDecimal valorCheque;
	private String numeroCheque;
	/**
	 * Plain date with no time part, so a due date carries no hour or zone.
	 */
	private LocalDate vencimentoCheque;
	private Long idBancoCheque;
	private String agenciaBancoCheque;
	private String numeroContaCorrenteBancoCheque;
	/**
	 * Kept as a String, so formatting and leading zeros stay as supplied; the value is not
	 * validated here.
	 */
	private String cpfCnpjEmitenteCheque;
	private String nomeEmitenteCheque;
	private BigDecimal valorDevolucao;
	private BigDecimal valorOutros;

	/**
	 * Up-front POS amount; its documents live in documentosPOSAVista and nothing checks that they
	 * add up to it.
	 */
	private BigDecimal valorPOSAVista;
	private List<OrdemServicoDocumentoFinanceiro> documentosPOSAVista;
	/**
	 * Term total, held separately from valorPOSAPrazo and its document list.
	 */
	private BigDecimal valorAPrazo;
	private BigDecimal valorPOSAPrazo;
	private List<OrdemServicoDocumentoFinanceiro> documentosPOSAPrazo;
	
	/**
	 * General document list separate from the two POS lists; nothing prevents the same document
	 * from appearing in more than one.
	 */
	private List<OrdemServicoDocumentoFinanceiro> documentosFinanceiro;
	
	private Long idTipoDocumento;
	
	/**
	 * Explicit no-argument constructor, so instances can be created empty and filled through the
	 * setters.
	 */
	public OrdemServicoDadosFinanceiroFaturamento() {
		super();
	}
	
	public Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public BigDecimal getValorAVista() {
		return valorAVista;
	}

	public void setValorAVista(BigDecimal valorAVista) {
		this.valorAVista = valorAVista;
	}

	public BigDecimal getValorDinheiro() {
		return valorDinheiro;
	}

	public void setValorDinheiro(BigDecimal valorDinheiro) {
		this.valorDinheiro = valorDinheiro;
	}

	public BigDecimal getValorCarteiraDigital() {
		return valorCarteiraDigital;
	}

	public void setValorCarteiraDigital(BigDecimal valorCarteiraDigital) {
		this.valorCarteiraDigital = valorCarteiraDigital;
	}

	public Long getIdAdmCarteiraDigital() {
		return idAdmCarteiraDigital;
	}

	public void setIdAdmCarteiraDigital(Long idAdmCarteiraDigital) {
		this.idAdmCarteiraDigital = idAdmCarteiraDigital;
	}

	public BigDecimal getValorDeposito() {
		return valorDeposito;
	}

	public void setValorDeposito(BigDecimal valorDeposito) {
		this.valorDeposito = valorDeposito;
	}

	public Long getIdContaCorrenteDeposito() {
		return idContaCorrenteDeposito;
	}

	public void setIdContaCorrenteDeposito(Long idContaCorrenteDeposito) {
		this.idContaCorrenteDeposito = idContaCorrenteDeposito;
	}

	public BigDecimal getValorPix() {
		return valorPix;
	}

	public void setValorPix(BigDecimal valorPix) {
		this.valorPix = valorPix;
	}
	
	public String getCodigoAutorizacaoPix() {
		return codigoAutorizacaoPix;
	}

	public void setCodigoAutorizacaoPix(String codigoAutorizacaoPix) {
		this.codigoAutorizacaoPix = codigoAutorizacaoPix;
	}

	public Long getIdContaCorrentePix() {
		return idContaCorrentePix;
	}

	public void setIdContaCorrentePix(Long idContaCorrentePix) {
		this.idContaCorrentePix = idContaCorrentePix;
	}

	public BigDecimal getValorOutros() {
		return valorOutros;
	}

	public void setValorOutros(BigDecimal valorOutros) {
		this.valorOutros = valorOutros;
	}

	public List<OrdemServicoDocumentoFinanceiro> getDocumentosPOSAVista() {
		return documentosPOSAVista;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through this
	 * object; the other list setters and getters behave the same way.
	 */
	public void setDocumentosPOSAVista(List<OrdemServicoDocumentoFinanceiro> documentosPOSAVista) {
		this.documentosPOSAVista = documentosPOSAVista;
	}

	public BigDecimal getValorAPrazo() {
		return valorAPrazo;
	}

	public void setValorAPrazo(BigDecimal valorAPrazo) {
		this.valorAPrazo = valorAPrazo;
	}

	public List<OrdemServicoDocumentoFinanceiro> getDocumentosPOSAPrazo() {
		return documentosPOSAPrazo;
	}

	public void setDocumentosPOSAPrazo(List<OrdemServicoDocumentoFinanceiro> documentosPOSAPrazo) {
		this.documentosPOSAPrazo = documentosPOSAPrazo;
	}

	public Long getIdTipoDocumento() {
		return idTipoDocumento;
	}

	public void setIdTipoDocumento(Long idTipoDocumento) {
		this.idTipoDocumento = idTipoDocumento;
	}
	
	public List<OrdemServicoDocumentoFinanceiro> getDocumentosFinanceiro() {
		return documentosFinanceiro;
	}

	public void setDocumentosFinanceiro(List<OrdemServicoDocumentoFinanceiro> documentosFinanceiro) {
		this.documentosFinanceiro = documentosFinanceiro;
	}
	
	public BigDecimal getValorPOSAVista() {
		return valorPOSAVista;
	}

	public void setValorPOSAVista(BigDecimal valorPOSAVista) {
		this.valorPOSAVista = valorPOSAVista;
	}

	public BigDecimal getValorPOSAPrazo() {
		return valorPOSAPrazo;
	}

	public void setValorPOSAPrazo(BigDecimal valorPOSAPrazo) {
		this.valorPOSAPrazo = valorPOSAPrazo;
	}

	public BigDecimal getValorCheque() {
		return valorCheque;
	}

	public void setValorCheque(BigDecimal valorCheque) {
		this.valorCheque = valorCheque;
	}

	public String getNumeroCheque() {
		return numeroCheque;
	}

	public void setNumeroCheque(String numeroCheque) {
		this.numeroCheque = numeroCheque;
	}

	public LocalDate getVencimentoCheque() {
		return vencimentoCheque;
	}

	public void setVencimentoCheque(LocalDate vencimentoCheque) {
		this.vencimentoCheque = vencimentoCheque;
	}

	public Long getIdBancoCheque() {
		return idBancoCheque;
	}

	public void setIdBancoCheque(Long idBancoCheque) {
		this.idBancoCheque = idBancoCheque;
	}

	public String getAgenciaBancoCheque() {
		return agenciaBancoCheque;
	}

	public void setAgenciaBancoCheque(String agenciaBancoCheque) {
		this.agenciaBancoCheque = agenciaBancoCheque;
	}

	public String getNumeroContaCorrenteBancoCheque() {
		return numeroContaCorrenteBancoCheque;
	}

	public void setNumeroContaCorrenteBancoCheque(String numeroContaCorrenteBancoCheque) {
		this.numeroContaCorrenteBancoCheque = numeroContaCorrenteBancoCheque;
	}

	public String getCpfCnpjEmitenteCheque() {
		return cpfCnpjEmitenteCheque;
	}

	public void setCpfCnpjEmitenteCheque(String cpfCnpjEmitenteCheque) {
		this.cpfCnpjEmitenteCheque = cpfCnpjEmitenteCheque;
	}

	public String getNomeEmitenteCheque() {
		return nomeEmitenteCheque;
	}

	public void setNomeEmitenteCheque(String nomeEmitenteCheque) {
		this.nomeEmitenteCheque = nomeEmitenteCheque;
	}

	public BigDecimal getValorDevolucao() {
		return valorDevolucao;
	}

	public void setValorDevolucao(BigDecimal valorDevolucao) {
		this.valorDevolucao = valorDevolucao;
	}

	public boolean isRecalcularPrecoAoTrocarCondicaoPagto() {
		return recalcularPrecoAoTrocarCondicaoPagto;
	}

	public void setRecalcularPrecoAoTrocarCondicaoPagto(boolean recalcularPrecoAoTrocarCondicaoPagto) {
		this.recalcularPrecoAoTrocarCondicaoPagto = recalcularPrecoAoTrocarCondicaoPagto;
	}

}
