/*
 * Holds the tax settings for one CFOP entry as plain mutable state on top of AbstractPojo. It
 * keeps ICMS, ST, destination, FCP and deferral percentages as BigDecimal, references to other
 * records as Long ids, two enum values and an st code. Accessors return values exactly as stored,
 * with no defaulting or validation, so nulls reach callers unchanged. Four String codes marked
 * @BDTransient sit beside the benefit ids. buscarIdBeneficioPresumidoPorOrigem is the only method
 * that reads fields to decide something: it chooses between the two presumed-credit benefit ids
 * according to a product origin.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseDifal;

import java.math.BigDecimal;

public class CfopTributacao extends AbstractPojo
{
    /**
     * Identifier exposed through the getId/setId overrides below; only setId assigns it.
     */
    private Long id;

    /**
     * Id of a parent CFOP record, held as a bare Long, so no parent object is loaded or checked
     * here.
     */
    private Long idCfopPai;

    /**
     * Every BigDecimal rate in this class stays null until set, and its getter returns that null,
     * so arithmetic on these rates must check for null first.
     */
    private BigDecimal percIcms;

    private BigDecimal percIcmsImportado;

    private BigDecimal percRedicms;

    private BigDecimal percIcmsst;

    private BigDecimal percIcmsStPresumido;
    
    private BigDecimal percMinimoIcmsst;

    private BigDecimal percRedicmsst;

    private BigDecimal percIcmsDestino;

    private BigDecimal percRedIcmsDestino;
    
    private BigDecimal percIcmsFundoPobrezaDestino;
    
    private BigDecimal percIcmsFundoPobrezaST;

    /**
     * The only String among the tax settings; it is stored and returned as given, with no trimming
     * or length check.
     */
    private String st;
    
    private BigDecimal percIcmsDiferido;
    
    private BigDecimal percFcpDiferido;
    
    private BigDecimal percRedFcp;
    
    private ModalidadeBaseDifal modalidadeBaseDifal;

    private Long idBeneficioFiscal;

    private Long idBeneficioFiscalRed51;

    /**
     * Enum value that, like modalidadeBaseDifal, is null until a setter assigns it.
     */
    private MotivoDesoneracaoIcms motivoDesoneracao;

    /**
     * Domestic presumed-credit benefit id, paired with the rate on the next line;
     * buscarIdBeneficioPresumidoPorOrigem falls back to it.
     */
    private Long idBeneficioFiscalNfPresu;
    private BigDecimal aliquotaIcmsNfPresu;
    
    /**
     * Import counterpart of the pair above; buscarIdBeneficioPresumidoPorOrigem prefers it for
     * imported-rate origins when Util.longNullOuZero returns false for it.
     */
    private Long idBeneficioFiscalNfPresuImport;
    private BigDecimal aliquotaIcmsNfPresuImportacao;

    private Long idObservacaoLancamentoFiscal;

    private Long idAjusteDocumentoFiscal;

    /**
     * Overrides AbstractPojo's id accessor so the base type reads this class's own id field.
     */
    @Override
    public Long getId()
    {
        return id;
    }

    @Override
    public void setId( Long id )
    {
        this.id = id;
    }

    public Long getIdCfopPai()
    {
        return idCfopPai;
    }

    public void setIdCfopPai( Long idCfopPai )
    {
        this.idCfopPai = idCfopPai;
    }

    public BigDecimal getPercIcms()
    {
        return percIcms;
    }

    public void setPercIcms( BigDecimal percIcms )
    {
        this.percIcms = percIcms;
    }

    public BigDecimal getPercIcmsImportado()
    {
        return percIcmsImportado;
    }

    public void setPercIcmsImportado( BigDecimal percIcmsImportado )
    {
        this.percIcmsImportado = percIcmsImportado;
    }

    public BigDecimal getPercRedicms()
    {
        return percRedicms;
    }

    public void setPercRedicms( BigDecimal percRedicms )
    {
        this.percRedicms = percRedicms;
    }

    public BigDecimal getPercIcmsst()
    {
        return percIcmsst;
    }

    public void setPercIcmsst( BigDecimal percIcmsst )
    {
        this.percIcmsst = percIcmsst;
    }
    
    public BigDecimal getPercIcmsStPresumido() {
		return percIcmsStPresumido;
	}

	public void setPercIcmsStPresumido(BigDecimal percIcmsStPresumido) {
		this.percIcmsStPresumido = percIcmsStPresumido;
	}
	

    /**
	 * @return the percMinimoIcmsst
	 */
	public BigDecimal getPercMinimoIcmsst() {
		return percMinimoIcmsst;
	}

	/**
	 * @param percMinimoIcmsst the percMinimoIcmsst to set
	 */
	public void setPercMinimoIcmsst( BigDecimal percMinimoIcmsst) {
		this.percMinimoIcmsst = percMinimoIcmsst;
	}

	public BigDecimal getPercRedicmsst()
    {
        return percRedicmsst;
    }

    public void setPercRedicmsst( BigDecimal percRedicmsst )
    {
        this.percRedicmsst = percRedicmsst;
    }

    public BigDecimal getPercIcmsDestino() {
		return percIcmsDestino;
	}

	public void setPercIcmsDestino(BigDecimal percIcmsDestino) {
		this.percIcmsDestino = percIcmsDestino;
	}


	public BigDecimal getPercRedIcmsDestino() {
		return percRedIcmsDestino;
	}

	public void setPercRedIcmsDestino(BigDecimal percRedIcmsDestino) {
		this.percRedIcmsDestino = percRedIcmsDestino;
	}
	

    public BigDecimal getPercIcmsFundoPobrezaDestino() {
		return percIcmsFundoPobrezaDestino;
	}

	public void setPercIcmsFundoPobrezaDestino(BigDecimal percIcmsFundoPobrezaDestino) {
		this.percIcmsFundoPobrezaDestino = percIcmsFundoPobrezaDestino;
	}

	public BigDecimal getPercIcmsFundoPobrezaST() {
		return percIcmsFundoPobrezaST;
	}

	public void setPercIcmsFundoPobrezaST(BigDecimal percIcmsFundoPobrezaST) {
		this.percIcmsFundoPobrezaST = percIcmsFundoPobrezaST;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public Long getIdObservacaoLancamentoFiscal() {
		return idObservacaoLancamentoFiscal;
	}

	public void setIdObservacaoLancamentoFiscal(Long idObservacaoLancamentoFiscal) {
		this.idObservacaoLancamentoFiscal = idObservacaoLancamentoFiscal;
	}

	public Long getIdAjusteDocumentoFiscal() {
		return idAjusteDocumentoFiscal;
	}

	public void setIdAjusteDocumentoFiscal(Long idAjusteDocumentoFiscal) {
		this.idAjusteDocumentoFiscal = idAjusteDocumentoFiscal;
	}

	public BigDecimal getPercIcmsDiferido() {
		return percIcmsDiferido;
	}

	public void setPercIcmsDiferido(BigDecimal percIcmsDiferido) {
		this.percIcmsDiferido = percIcmsDiferido;
	}

	public BigDecimal getPercFcpDiferido() {
		return percFcpDiferido;
	}

	public void setPercFcpDiferido(BigDecimal percFcpDiferido) {
		this.percFcpDiferido = percFcpDiferido;
	}

	public BigDecimal getPercRedFcp() {
		return percRedFcp;
	}

	public void setPercRedFcp(BigDecimal percRedFcp) {
		this.percRedFcp = percRedFcp;
	}

	public ModalidadeBaseDifal getModalidadeBaseDifal() {
		return modalidadeBaseDifal;
	}

	public void setModalidadeBaseDifal(ModalidadeBaseDifal modalidadeBaseDifal) {
		this.modalidadeBaseDifal = modalidadeBaseDifal;
	}

	public Long getIdBeneficioFiscal() {
		return idBeneficioFiscal;
	}

	public void setIdBeneficioFiscal(Long idBeneficioFiscal) {
		this.idBeneficioFiscal = idBeneficioFiscal;
	}

	public Long getIdBeneficioFiscalRed51() {
		return idBeneficioFiscalRed51;
	}

	public void setIdBeneficioFiscalRed51(Long idBeneficioFiscalRed51) {
		this.idBeneficioFiscalRed51 = idBeneficioFiscalRed51;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracao() {
		return motivoDesoneracao;
	}
	
	public void setMotivoDesoneracao(MotivoDesoneracaoIcms motivoDesoneracao) {
		this.motivoDesoneracao = motivoDesoneracao;
	}
	

    public Long getIdBeneficioFiscalNfPresu() {
		return idBeneficioFiscalNfPresu;
	}

	public void setIdBeneficioFiscalNfPresu(Long idBeneficioFiscalNfPresu) {
		this.idBeneficioFiscalNfPresu = idBeneficioFiscalNfPresu;
	}

	public BigDecimal getAliquotaIcmsNfPresu() {
		return aliquotaIcmsNfPresu;
	}

	public void setAliquotaIcmsNfPresu(BigDecimal aliquotaIcmsNfPresu) {
		this.aliquotaIcmsNfPresu = aliquotaIcmsNfPresu;
	}
	
	@BDTransient
	private String codigoBeneficioFiscal;

	@BDTransient
	private String codigoBeneficioFiscalRed51;

	@BDTransient
	private String codigoBeneficioFiscalNfPresu;

	public String getCodigoBeneficioFiscal() {
		return codigoBeneficioFiscal;
	}

	public void setCodigoBeneficioFiscal(String codigoBeneficioFiscal) {
		this.codigoBeneficioFiscal = codigoBeneficioFiscal;
	}

	public String getCodigoBeneficioFiscalRed51() {
		return codigoBeneficioFiscalRed51;
	}

	public void setCodigoBeneficioFiscalRed51(String codigoBeneficioFiscalRed51) {
		this.codigoBeneficioFiscalRed51 = codigoBeneficioFiscalRed51;
	}

	public String getCodigoBeneficioFiscalNfPresu() {
		return codigoBeneficioFiscalNfPresu;
	}

	public void setCodigoBeneficioFiscalNfPresu(String codigoBeneficioFiscalNfPresu) {
		this.codigoBeneficioFiscalNfPresu = codigoBeneficioFiscalNfPresu;
	}

	public Long getIdBeneficioFiscalNfPresuImport() {
		return idBeneficioFiscalNfPresuImport;
	}

	public void setIdBeneficioFiscalNfPresuImport(Long idBeneficioFiscalNfPresuImport) {
		this.idBeneficioFiscalNfPresuImport = idBeneficioFiscalNfPresuImport;
	}

	public BigDecimal getAliquotaIcmsNfPresuImportacao() {
		return aliquotaIcmsNfPresuImportacao;
	}

	public void setAliquotaIcmsNfPresuImportacao(BigDecimal aliquotaIcmsNfPresuImportacao) {
		this.aliquotaIcmsNfPresuImportacao = aliquotaIcmsNfPresuImportacao;
	}
	
	@BDTransient
	private String codigoBeneficioFiscalNfPresuImportado;

	public String getCodigoBeneficioFiscalNfPresuImportado() {
		return codigoBeneficioFiscalNfPresuImportado;
	}

	public void setCodigoBeneficioFiscalNfPresuImportado(String codigoBeneficioFiscalNfPresuImportado) {
		this.codigoBeneficioFiscalNfPresuImportado = codigoBeneficioFiscalNfPresuImportado;
	}

	/**
	 * Picks the presumed-credit benefit id for a product origin. The import id is returned only
	 * when all three checks pass: origem is non-null, its isUsaAliquotaProdutoImportado() is true,
	 * and Util.longNullOuZero returns false for idBeneficioFiscalNfPresuImport. Otherwise
	 * idBeneficioFiscalNfPresu is returned, and it may itself be null.
	 */
	public Long buscarIdBeneficioPresumidoPorOrigem(OrigemProduto origem) {
		// Example: an origin flagged for the imported rate, with an import id of 7 that passes the
		// Util check, yields 7. A null origem stops the && chain at the first test, so
		// isUsaAliquotaProdutoImportado is never called and the domestic id comes back.
		return origem!=null && origem.isUsaAliquotaProdutoImportado() && !Util.longNullOuZero(this.getIdBeneficioFiscalNfPresuImport())
				? this.getIdBeneficioFiscalNfPresuImport()
			    : this.getIdBeneficioFiscalNfPresu();
	}

}
