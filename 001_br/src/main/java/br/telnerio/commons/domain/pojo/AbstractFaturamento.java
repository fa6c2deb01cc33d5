package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoPesavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoTributavelnterface;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Subclasses choose the item type E and own the item lists. Weight setters redirect into the
 * carrier fields inherited from AbstractDav. Tax kinds this document does not carry are accepted
 * and dropped on set, and read back as zero.
 */
@SuppressWarnings("java:S107")
public abstract class AbstractFaturamento<E extends AbstractFaturamentoItem> extends AbstractDav
										 implements DocumentoPesavelInterface, DocumentoTributavelnterface {

	private Long 		idOperacaoFiscal;
	private Long 		idCfop;
	private Long 		idOperacao;
	private Long 		idLocalRetiradaNf;
	private BigDecimal  baseIcms;
	private BigDecimal  icms;
	private BigDecimal  ipi;
	private BigDecimal  pis;
	private BigDecimal  cofins;
	private BigDecimal  baseIcmsSubstituicao;
	private BigDecimal  icmsSubstituicao;
	private BigDecimal  icmsFundoPobrezaST;
	private BigDecimal  icmsFundoPobrezaInterno;
	private BigDecimal  valorTotalFinanceiro;			
	private String numeroCheque;
	private LocalDate 	vencimentoCheque;
	private Long     	idBancoCheque;
	private String      agenciaBancoCheque;
	private String      numeroContaCorrenteBancoCheque;
	private String      cpfCnpjEmitenteCheque;
	private String      nomeEmitenteCheque;	    

	/**
	 * Starts true, unlike the two flags below, which start false, so credit checking is on unless
	 * a caller turns it off.
	 */
	@BDTransient
	private boolean verificarCredito 			   = true;
	@BDTransient
	private boolean validarDocumentosEmAtraso;
	
	@BDTransient
	private boolean mostraFlexEcommerce; 
				
	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public BigDecimal getBaseIcms() {
		return baseIcms;
	}

	public void setBaseIcms(BigDecimal baseIcms) {
		this.baseIcms = baseIcms;
	}

	public BigDecimal getIcms() {
		return icms;
	}

	public void setIcms(BigDecimal icms) {
		this.icms = icms;
	}

	public BigDecimal getIpi() {
		return ipi;
	}

	public void setIpi(BigDecimal ipi) {
		this.ipi = ipi;
	}

	public BigDecimal getPis() {
		return pis;
	}

	public void setPis(BigDecimal pis) {
		this.pis = pis;
	}

	public BigDecimal getCofins() {
		return cofins;
	}

	public void setCofins(BigDecimal cofins) {
		this.cofins = cofins;
	}	

	public BigDecimal getBaseIcmsSubstituicao() {
		return baseIcmsSubstituicao;
	}

	public void setBaseIcmsSubstituicao(BigDecimal baseIcmsSubstituicao) {
		this.baseIcmsSubstituicao = baseIcmsSubstituicao;
	}

	public BigDecimal getIcmsSubstituicao() {
		return icmsSubstituicao;
	}

	public void setIcmsSubstituicao(BigDecimal icmsSubstituicao) {
		this.icmsSubstituicao = icmsSubstituicao;
	}

	public boolean isVerificarCredito() {
		return verificarCredito;
	}

	public void setVerificarCredito(boolean verificarCredito) {
		this.verificarCredito = verificarCredito;
	}
	
	public boolean isValidarDocumentosEmAtraso() {
		return validarDocumentosEmAtraso;
	}

	public void setValidarDocumentosEmAtraso(boolean validarDocumentosEmAtraso) {
		this.validarDocumentosEmAtraso = validarDocumentosEmAtraso;
	}

	@Override
	public Long getIdOperacaoFiscal() {
		return idOperacaoFiscal;
	}

	public void setIdOperacaoFiscal(Long idOperacaoFiscal) {
		this.idOperacaoFiscal = idOperacaoFiscal;
	}

	/**
	 * Never returns null: a missing value is replaced by zero and stored, so a get changes state.
	 * Setting null is allowed, but the next get turns it into zero.
	 */
	public BigDecimal getValorTotalFinanceiro() {
		if(valorTotalFinanceiro == null)
			valorTotalFinanceiro = BigDecimal.ZERO;
		return valorTotalFinanceiro;
	}

	public void setValorTotalFinanceiro(BigDecimal valorTotalFinanceiro) {
		this.valorTotalFinanceiro = valorTotalFinanceiro;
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

	public BigDecimal getIcmsFundoPobrezaST() {
		return icmsFundoPobrezaST;
	}

	public void setIcmsFundoPobrezaST(BigDecimal icmsFundoPobrezaST) {
		this.icmsFundoPobrezaST = icmsFundoPobrezaST;
	}

	/**
	 * Item storage is left to subclasses; this class keeps no item list of its own.
	 */
	public abstract void 		addItem(E item);
	
	public abstract List<E> 	getItens();
	
	public abstract void 		setItens(List<E> itens);
	
	/**
	 * Kept apart from getItens(); nothing in this class moves items between the two lists.
	 */
	public abstract List<E>     getItensExcluidos();
	
	public abstract void        setItensExcluidos(List<E> itensExcluidos);

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public Long getIdLocalRetiradaNf() {
		return idLocalRetiradaNf;
	}

	public void setIdLocalRetiradaNf(Long idLocalRetiradaNf) {
		this.idLocalRetiradaNf = idLocalRetiradaNf;
	}

	public BigDecimal getIcmsFundoPobrezaInterno() {
		return icmsFundoPobrezaInterno;
	}

	public void setIcmsFundoPobrezaInterno(BigDecimal icmsFundoPobrezaInterno) {
		this.icmsFundoPobrezaInterno = icmsFundoPobrezaInterno;
	}
	
	public boolean isMostraFlexEcommerce() {
		return mostraFlexEcommerce;
	}
	
	public void setMostraFlexEcommerce(boolean mostraFlexEcommerce) {
		this.mostraFlexEcommerce = mostraFlexEcommerce;
	}

	// ---------------------------------- Implementa Documento Pesavel
	@Override
	public void setPesoBruto(BigDecimal pesoBruto) {
		// There is no separate gross-weight field here. The value lands in the carrier field, so
		// getPesoBrutoTransportadora() returns what was set through this method.
		this.setPesoBrutoTransportadora(pesoBruto);
	}

	@Override
	public void setPesoLiquido(BigDecimal pesoLiquido) {
		// Same redirection as gross weight: net weight is stored only in the carrier field.
		setPesoLiquidoTransportadora(pesoLiquido);
	}

	@Override
	public void setQuantidade(BigDecimal quantidade) {
		// Quantity is stored only in the carrier field, like the weights above.
		setQuantidadeTransportadora(quantidade);
	}
	
	/**
	 * Any value passed in is discarded; nothing is stored.
	 */
	@Override
	public void setFunrural(BigDecimal funrural) {
		// Método vazio pois o faturamento não tem Funrural
	}

	// ---------------------------------- Implementa Documento Tributavel
	@Override
	public void setIss(BigDecimal iss) {
		// Método vazio pois o faturamento não tem ISS
	}

	@Override
	public void setBaseIss(BigDecimal baseIss) {
		// Método vazio pois o faturamento não tem Base ISS
	}

	@Override
	public void setRetencaoISS(BigDecimal retencaoISS) {
		// Método vazio pois o faturamento não tem Retencao ISS
	}

	@Override
	public void setPisRetido(BigDecimal pisRetido) {
		// Método vazio pois o faturamento não tem Pis Retido
	}

	@Override
	public void setCofinsRetido(BigDecimal cofinsRetido) {
		// Método vazio pois o faturamento não tem Cofins Retido
	}

	@Override
	public void setContribuicaoSocial(BigDecimal contribuicaoSocial) {
		// Método vazio pois o faturamento não tem Contribuicao Social
	}

	@Override
	public void setBaseContribuicaoSocial(BigDecimal baseContribuicaoSocial) {
		// Método vazio pois o faturamento não tem Base Contribuicao Social
	}

	@Override
	public void setInss(BigDecimal inss) {
		// Método vazio pois o faturamento não tem INSS
	}

	/**
	 * Always zero whatever the setters received, so sums over these retained taxes never meet
	 * null.
	 */
	@Override
	public BigDecimal getCofinsRetido() {
		// O faturamento não tem Cofins Retido
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getContribuicaoSocial() {
		// O faturamento não tem CSLL Retido
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getPisRetido() {
		// O faturamento não tem Pis Retido
		return BigDecimal.ZERO;
	}

	@Override
	public void setBaseCofinsRetido(BigDecimal baseCofinsRetido) {
		// Método vazio pois o faturamento não tem Base de Cofins Retido
	}

	@Override
	public void setBasePisRetido(BigDecimal basePisRetido) {
		// Método vazio pois o faturamento não tem Base de PIS Retido
	}
	
	/**
	 * INSS and its base both stay zero; setInss and setBaseInss keep nothing.
	 */
	@Override
	public BigDecimal getInss() {
		// O faturamento não tem INSS Retido
		return BigDecimal.ZERO;
	}
	
	@Override
	public BigDecimal getBaseInss() {
		// O faturamento não tem INSS Retido
		return BigDecimal.ZERO;
	}
	
	@Override
	public void setBaseInss(BigDecimal baseInss) {
		// Método vazio pois o faturamento não tem INSS Retido
	}
	
	/**
	 * Income tax and its base are fixed at zero, like the other retained taxes.
	 */
	@Override
	public BigDecimal getImpostoRenda() {
		// O faturamento não tem Imposto de Renda
		return BigDecimal.ZERO;
	}
	
	@Override
	public void setImpostoRenda(BigDecimal impostoRenda) {
		// Método vazio pois o faturamento não tem Imposto de Renda
	}
	
	@Override
	public BigDecimal getBaseImpostoRenda() {
		// O faturamento não tem Base de Imposto de Renda
		return BigDecimal.ZERO;
	}
	
	@Override
	public void setBaseImpostoRenda(BigDecimal baseImpostoRenda) {
		// Método vazio pois o faturamento não tem Base de Imposto de Renda
	}

}
