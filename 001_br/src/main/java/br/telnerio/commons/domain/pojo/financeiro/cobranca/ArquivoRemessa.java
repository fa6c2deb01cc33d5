/*
 * Holds one outgoing collection file (remessa): who recorded it and when, its layout and sequence
 * number, the bank account and cedente identifiers, instruction codes, on/off generation flags,
 * discount and protest settings, and the transmission status with its returned message. Every
 * field is a plain value set and read through its accessor, and nothing here checks ranges or
 * cross-field consistency. The DocumentoCobranca entries carried by the file are kept in a list
 * that addDocumentoCobranca creates on first use. removeDocumentoCobranca expects that list to
 * already exist.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.StatusTransmissao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Processamento de cobrança: remessa de títulos
 */
public class ArquivoRemessa extends AbstractPojo {

	/**
	 * Public rather than private, but still the serialization version. Keeping it at 1L lets Java
	 * serialization read streams written by other builds of the class as compatible; changing it
	 * makes those streams fail to deserialize.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it can hold null, unlike the primitive idContaCorrente below, which reads 0 until
	 * set.
	 */
	private Long id;
	private Long idUsuario;
	/**
	 * The recording time is kept as free text next to a LocalDate for the day, so no time format
	 * is enforced here.
	 */
	private String horaGravacao;
	private LocalDate dataGravacao;

	private String layout;
	private String arquivoLicenca;
	/**
	 * Primitive int, so an unset sequence reads as 0 rather than null.
	 */
	private int sequencia;

	// Configurações do remessa
	private boolean bancoEmiteBoleto;
	/**
	 * Like every primitive boolean in this class, each of these flags is false until a setter
	 * turns it on.
	 */
	private boolean naoGerarMensagemProtesto;
	private boolean naoGerarMensagemJuros;
	private boolean naoGerarMensagemMulta;
	private boolean naoGerarInstrucaoCaixaRemessa;
	private boolean naoUsarFatorVencimento;
	private String codigoAcaoCobranca;
	private String descricaoAcaoCobranca;
	/**
	 * Primitive long defaulting to 0, while idContaCorrenteCarteira is a Long that stays null
	 * until set.
	 */
	private long idContaCorrente;
	private String codigoBanco;
	private String codigoAgencia;
	private String numeroContaCorrente;
	private String codigoCedente;
	private String carteira;
	private Long idContaCorrenteCarteira;
	private String outroDadoConfiguracao1;
	private String outroDadoConfiguracao2;
	private String codigoInstrucao1;
	private String codigoInstrucao2;
	private String codigoInstrucao3;
	private String instrucaoCaixa;
	private String observacao;
	private String mensagemRetornoTransmissao;
	private boolean bancoGeraNossoNumero;
	private boolean naoGerarRegistroDetalhe3;
	/**
	 * Null until set; no scale, sign or range is imposed here.
	 */
	private BigDecimal percDescontoAteVencimento;
	/**
	 * Primitive int defaulting to 0, paired with a day count that is a nullable Integer.
	 */
	private int instrucaoProtesto;
	private Integer numeroDiasInstrucao;
	/**
	 * Enum from the asaas bank-online module; null until a status is assigned.
	 */
	private StatusTransmissao statusTransmissao;
	@BDTransient
	private boolean integracao;

	/**
	 * Null until setDocumentosCobranca or addDocumentoCobranca supplies a list.
	 */
	@BDTransient
	private List<DocumentoCobranca> documentosCobranca;

	@BDTransient
	private String descricaoContaCorrente;

	/**
	 * @return the id
	 */
	@Override
	public Long getId() {
		// Overrides the AbstractPojo contract, so code working through the base type reads this
		// field.
		return this.id;
	}

	/**
	 * @param id the id to set
	 */
	@Override
	public void setId( final Long id ) {
		this.id = id;
	}

	public String getArquivoLicenca() {
		return this.arquivoLicenca;
	}

	public void setArquivoLicenca( final String arquivoLicenca ) {
		this.arquivoLicenca = arquivoLicenca;
	}

	public boolean isBancoEmiteBoleto() {
		return this.bancoEmiteBoleto;
	}

	public void setBancoEmiteBoleto( final boolean bancoEmiteBoleto ) {
		this.bancoEmiteBoleto = bancoEmiteBoleto;
	}

	public String getCarteira() {
		return this.carteira;
	}

	public void setCarteira( final String carteira ) {
		this.carteira = carteira;
	}

	public String getCodigoAgencia() {
		return this.codigoAgencia;
	}

	public void setCodigoAgencia( final String codigoAgencia ) {
		this.codigoAgencia = codigoAgencia;
	}

	public String getCodigoBanco() {
		return this.codigoBanco;
	}

	public void setCodigoBanco( final String codigoBanco ) {
		this.codigoBanco = codigoBanco;
	}

	public String getCodigoCedente() {
		return this.codigoCedente;
	}

	public void setCodigoCedente( final String codigoCedente ) {
		this.codigoCedente = codigoCedente;
	}

	public String getNumeroContaCorrente() {
		return this.numeroContaCorrente;
	}

	public void setNumeroContaCorrente( final String numeroContaCorrente ) {
		this.numeroContaCorrente = numeroContaCorrente;
	}

	public LocalDate getDataGravacao() {
		return this.dataGravacao;
	}

	public void setDataGravacao( final LocalDate dataGravacao ) {
		this.dataGravacao = dataGravacao;
	}

	/**
	 * @return the documentosCobranca
	 */
	public List<DocumentoCobranca> getDocumentosCobranca() {
		// Returns the stored list itself, not a copy, so callers that change it change this
		// object; null if no list was ever set or added to.
		return this.documentosCobranca;
	}

	/**
	 * @param documentosCobranca the documentosCobranca to set
	 */
	public void setDocumentosCobranca( final List<DocumentoCobranca> documentosCobranca ) {
		// Keeps the caller's list reference as is, so later changes the caller makes to that list
		// show up here.
		this.documentosCobranca = documentosCobranca;
	}

	public String getHoraGravacao() {
		return this.horaGravacao;
	}

	public void setHoraGravacao( final String horaGravacao ) {
		this.horaGravacao = horaGravacao;
	}

	public long getIdContaCorrente() {
		return this.idContaCorrente;
	}

	public void setIdContaCorrente( final long idContaCorrente ) {
		this.idContaCorrente = idContaCorrente;
	}

	/**
	 * @return the layout
	 */
	public String getLayout() {
		return this.layout;
	}

	/**
	 * @param layout the layout to set
	 */
	public void setLayout( final String layout ) {
		this.layout = layout;
	}

	/**
	 * @return the sequencia
	 */
	public int getSequencia() {
		return this.sequencia;
	}

	/**
	 * @param sequencia the sequencia to set
	 */
	public void setSequencia( final int sequencia ) {
		this.sequencia = sequencia;
	}

	public Long getIdUsuario() {
		return this.idUsuario;
	}

	public void setIdUsuario( final Long idUsuario ) {
		this.idUsuario = idUsuario;
	}

	public String getOutroDadoConfiguracao1() {
		return this.outroDadoConfiguracao1;
	}

	public void setOutroDadoConfiguracao1( final String outroDadoConfiguracao1 ) {
		this.outroDadoConfiguracao1 = outroDadoConfiguracao1;
	}

	public String getOutroDadoConfiguracao2() {
		return this.outroDadoConfiguracao2;
	}

	public void setOutroDadoConfiguracao2( final String outroDadoConfiguracao2 ) {
		this.outroDadoConfiguracao2 = outroDadoConfiguracao2;
	}

	public String getInstrucaoCaixa() {
		return this.instrucaoCaixa;
	}

	public void setInstrucaoCaixa( final String instrucaoCaixa ) {
		this.instrucaoCaixa = instrucaoCaixa;
	}

	public String getObservacao() {
		return this.observacao;
	}

	public void setObservacao( final String observacao ) {
		this.observacao = observacao;
	}

	public String getCodigoAcaoCobranca() {
		return this.codigoAcaoCobranca;
	}

	public void setCodigoAcaoCobranca( final String codigoAcaoCobranca ) {
		this.codigoAcaoCobranca = codigoAcaoCobranca;
	}

	public String getDescricaoAcaoCobranca() {
		return this.descricaoAcaoCobranca;
	}

	public void setDescricaoAcaoCobranca( final String descricaoAcaoCobranca ) {
		this.descricaoAcaoCobranca = descricaoAcaoCobranca;
	}

	public String getCodigoInstrucao1() {
		return this.codigoInstrucao1;
	}

	public void setCodigoInstrucao1( final String codigoInstrucao1 ) {
		this.codigoInstrucao1 = codigoInstrucao1;
	}

	public String getCodigoInstrucao2() {
		return this.codigoInstrucao2;
	}

	public void setCodigoInstrucao2( final String codigoInstrucao2 ) {
		this.codigoInstrucao2 = codigoInstrucao2;
	}

	public String getCodigoInstrucao3() {
		return this.codigoInstrucao3;
	}

	public void setCodigoInstrucao3( final String codigoInstrucao3 ) {
		this.codigoInstrucao3 = codigoInstrucao3;
	}

	public boolean addDocumentoCobranca( final DocumentoCobranca cobranca ) {

		// Creates the list on the first add, so callers need not initialise it; it goes through
		// the setter, the same path as external assignment.
		if ( this.getDocumentosCobranca() == null ) {
			this.setDocumentosCobranca( new ArrayList<>() );
		}
		// Returns whatever the list's add reports; for the ArrayList created above that is always
		// true, and duplicates are appended, not rejected.
		return this.getDocumentosCobranca().add( cobranca );
	}

	public boolean removeDocumentoCobranca( final DocumentoCobranca cobranca ) {

		// Removes the first element equal to the argument and returns false when none matches. It
		// does not create the list, so calling it before any list exists throws
		// NullPointerException.
		return this.getDocumentosCobranca().remove( cobranca );
	}

	/**
	 * @return the naoGerarMensagemProtesto
	 */
	public boolean isNaoGerarMensagemProtesto() {
		return this.naoGerarMensagemProtesto;
	}

	/**
	 * @param naoGerarMensagemProtesto the naoGerarMensagemProtesto to set
	 */
	public void setNaoGerarMensagemProtesto( final boolean naoGerarMensagemProtesto ) {
		this.naoGerarMensagemProtesto = naoGerarMensagemProtesto;
	}

	/**
	 * @return the naoGerarMensagemJuros
	 */
	public boolean isNaoGerarMensagemJuros() {
		return this.naoGerarMensagemJuros;
	}

	/**
	 * @param naoGerarMensagemJuros the naoGerarMensagemJuros to set
	 */
	public void setNaoGerarMensagemJuros( final boolean naoGerarMensagemJuros ) {
		this.naoGerarMensagemJuros = naoGerarMensagemJuros;
	}

	/**
	 * @return the naoGerarMensagemMulta
	 */
	public boolean isNaoGerarMensagemMulta() {
		return this.naoGerarMensagemMulta;
	}

	/**
	 * @param naoGerarMensagemMulta the naoGerarMensagemMulta to set
	 */
	public void setNaoGerarMensagemMulta( final boolean naoGerarMensagemMulta ) {
		this.naoGerarMensagemMulta = naoGerarMensagemMulta;
	}

	/**
	 * @return the naoGerarInstrucaoCaixaRemessa
	 */
	public boolean isNaoGerarInstrucaoCaixaRemessa() {
		return this.naoGerarInstrucaoCaixaRemessa;
	}

	/**
	 * @param naoGerarInstrucaoCaixaRemessa the naoGerarInstrucaoCaixaRemessa to set
	 */
	public void setNaoGerarInstrucaoCaixaRemessa( final boolean naoGerarInstrucaoCaixaRemessa ) {
		this.naoGerarInstrucaoCaixaRemessa = naoGerarInstrucaoCaixaRemessa;
	}

	/**
	 * @return the naoUsarFatorVencimento
	 */
	public boolean isNaoUsarFatorVencimento() {
		return this.naoUsarFatorVencimento;
	}

	/**
	 * @param naoUsarFatorVencimento the naoUsarFatorVencimento to set
	 */
	public void setNaoUsarFatorVencimento( final boolean naoUsarFatorVencimento ) {
		this.naoUsarFatorVencimento = naoUsarFatorVencimento;
	}

	/**
	 * @return the bancoGeraNossoNumero
	 */
	public boolean isBancoGeraNossoNumero() {
		return this.bancoGeraNossoNumero;
	}

	/**
	 * @param bancoGeraNossoNumero the bancoGeraNossoNumero to set
	 */
	public void setBancoGeraNossoNumero( final boolean bancoGeraNossoNumero ) {
		this.bancoGeraNossoNumero = bancoGeraNossoNumero;
	}

	/**
	 * @return the naoGerarRegistroDetalhe3
	 */
	public boolean isNaoGerarRegistroDetalhe3() {
		return this.naoGerarRegistroDetalhe3;
	}

	/**
	 * @param naoGerarRegistroDetalhe3 the naoGerarRegistroDetalhe3 to set
	 */
	public void setNaoGerarRegistroDetalhe3( final boolean naoGerarRegistroDetalhe3 ) {
		this.naoGerarRegistroDetalhe3 = naoGerarRegistroDetalhe3;
	}

	/**
	 * 
	 * @return the idContaCorrenteCarteira
	 */
	public Long getIdContaCorrenteCarteira() {
		return this.idContaCorrenteCarteira;
	}

	/**
	 * 
	 * @param idContaCorrenteCarteira the idContaCorrenteCarteira to set
	 */
	public void setIdContaCorrenteCarteira( final Long idContaCorrenteCarteira ) {
		this.idContaCorrenteCarteira = idContaCorrenteCarteira;
	}

	/**
	 * 
	 * @return the descricaoContaCorrente
	 */
	public String getDescricaoContaCorrente() {
		return this.descricaoContaCorrente;
	}

	/**
	 * 
	 * @param descricaoContaCorrente the descricaoContaCorrente to set
	 */
	public void setDescricaoContaCorrente( final String descricaoContaCorrente ) {
		this.descricaoContaCorrente = descricaoContaCorrente;
	}

	/**
	 * @return the percDescontoAteVencimento
	 */
	public BigDecimal getPercDescontoAteVencimento() {
		// Returns the stored BigDecimal, possibly null; being immutable it can be shared without
		// copying.
		return this.percDescontoAteVencimento;
	}

	/**
	 * @param percDescontoAteVencimento the percDescontoAteVencimento to set
	 */
	public void setPercDescontoAteVencimento( final BigDecimal percDescontoAteVencimento ) {
		this.percDescontoAteVencimento = percDescontoAteVencimento;
	}

	public int getInstrucaoProtesto() {
		return this.instrucaoProtesto;
	}

	public void setInstrucaoProtesto( final int instrucaoProtesto ) {
		this.instrucaoProtesto = instrucaoProtesto;
	}

	/**
	 * May return null when no day count was set, so callers that unbox it must check first.
	 */
	public Integer getNumeroDiasInstrucao() {
		return this.numeroDiasInstrucao;
	}

	public void setNumeroDiasInstrucao( final Integer numeroDiasInstrucao ) {
		this.numeroDiasInstrucao = numeroDiasInstrucao;
	}

	/**
	 * @return the statusTransmissao
	 */
	public StatusTransmissao getStatusTransmissao() {
		// May be null before any transmission status has been assigned.
		return this.statusTransmissao;
	}

	/**
	 * @param statusTransmissao the statusTransmissao to set
	 */
	public void setStatusTransmissao( final StatusTransmissao statusTransmissao ) {
		this.statusTransmissao = statusTransmissao;
	}

	/**
	 * 
	 * @return the integracao
	 */
	public boolean isIntegracao() {
		// Primitive flag defaulting to false; held only under the @BDTransient marker.
		return this.integracao;
	}

	/**
	 * 
	 * @param integracao the integracao to set
	 */
	public void setIntegracao( final boolean integracao ) {
		this.integracao = integracao;
	}

	/**
	 * 
	 * @return the mensagemRetornoTransmissao
	 */
	public String getMensagemRetornoTransmissao() {
		// Null until a transmission answer has been recorded through the setter.
		return this.mensagemRetornoTransmissao;
	}

	/**
	 * 
	 * @param mensagemRetornoTransmissao the mensagemRetornoTransmissao to set
	 */
	public void setMensagemRetornoTransmissao( final String mensagemRetornoTransmissao ) {
		this.mensagemRetornoTransmissao = mensagemRetornoTransmissao;
	}

}
