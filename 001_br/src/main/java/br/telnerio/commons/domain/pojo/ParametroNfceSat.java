/*
 * Holds one set of configuration values for issuing consumer fiscal documents through NFC-e, SAT
 * or MFE. The values cover environment and emission mode, CFOP codes, token and device settings,
 * product ids and receipt printing options. Almost every member is a plain field accessor with no
 * cross-field logic. The exceptions are getters that substitute a default when the stored value is
 * null or not positive, and two predicates that derive the active integration from one enum. Some
 * defaulting getters only return the default, while others also write it back into the field, so
 * after a read the stored state can differ from what was set.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.EnviarResponsavelTecnico;
import br.telnerio.commons.core.periferico.MarcaSat;
import br.telnerio.commons.core.periferico.ModeloMFE;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.BDLazy;
import br.telnerio.commons.domain.pojo.annotations.FileWeb;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.IntegracaoSatNfce;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.IcmsDesoneradoNfce;
import br.telnerio.commons.domain.pojo.enuns.nfe.VersaoQrCodeNfce;
import br.telnerio.commons.domain.pojo.enuns.sat.VersaoLayoutCFE;

import java.math.BigDecimal;

public class ParametroNfceSat extends AbstractPojo {
	public static final long serialVersionUID = 1L;
	/**
	 * Stored exactly as given, including null; readers should go through getIntegracaoNfceSat or
	 * the two isIntegracao predicates, which treat null as NFCE.
	 */
	private IntegracaoSatNfce integracaoNfceSat;
	private TipoAmbienteNfe tipoAmbienteNfce;
	private FormaEmissaoNfe formaEmissaoNfce;
	/**
	 * The CFOP fields are nullable Longs returned exactly as set; no getter substitutes a default
	 * for any of them.
	 */
	private Long cfopVendaNfce;
	private Long cfopVendaStNfce;
	private Long cfopFabricacaoPropriaNfce;
	private Long cfopFabricacaoPropriaStNfce;
	private Long cfopServico;
	private Long idOperacaoFiscalNfePdv;
	/**
	 * Both token strings are stored and returned as given, with no check here that they are set
	 * together.
	 */
	private String numeroTokenNfce;
	private String valorTokenNfce;
	/**
	 * Nothing in this class ties this flag to isIntegracaoNfce; each is read on its own.
	 */
	private boolean habilitaNfce;
	private String caminhoDllSat;
	private String assinaturaAC;
	private String codigoAtivacaoSat;
	private MarcaSat marcaSat;
	private String serialSat;
	private String encodeXmlSat;
	private VersaoLayoutCFE versaoLayoutCfe;
	/**
	 * Each product id field is a nullable Long with a plain getter and setter, so null reaches
	 * callers unchanged.
	 */
	private Long idProdutoRecebimento;
	private Long idProdutoValePresente;
	private Long idProdutoCorrespBanc;
	private Long idProdutoRecargaCelular;
	private Long idProdutoPrePago;
	private Long idProdutoTicketRefeicao;
	private Long idProdutoValeGas;
	private Long idProdutoPixSaque;
	private boolean gerarNfceOperacaoNaoFiscal;
	/**
	 * Left null on a new instance; getVersaoQrCodeNfce answers VERSAO2 in that case.
	 */
	private VersaoQrCodeNfce versaoQrCodeNfce;
	
	private boolean adicionarTagCombustivelNfce;
	/**
	 * Stays null until first read through its getter, which then writes NAO into it.
	 */
	private IcmsDesoneradoNfce adicionarTagIcmsDesoneradoNfce;
	private BigDecimal aliquotaIcmsDesoneradoNfce;
	private boolean reduzirBaseFcpNfce;
	private Long idPontoImpressaoComprovante;
	private String logoTipoComprovante;

	/**
	 * Read through getModeloMfe, which reports OUTROS while this is null.
	 */
	private ModeloMFE modeloMfe;
	@Deprecated
	private String caminhoInputTemporarioMfe;
	@Deprecated
	private String caminhoInputMfe;
	@Deprecated
	private String caminhoOutputMfe;
	private boolean validarXsdNfce;
	/**
	 * An int, so a fresh instance holds 0; getTimeoutHttpNfce turns any value of 0 or below into
	 * 10 and stores it.
	 */
	private int timeoutHttpNfce;
	/**
	 * Same scheme as the timeout, but with 15 as the value written back for 0 or negative
	 * settings.
	 */
	private int tempoSaidaContigenciaNfce;

	/**
	 * Returned as stored with no defaulting, unlike the two int settings above, so 0 or negative
	 * values reach callers unchanged.
	 */
	private int pdvResolvePendencia;
	private boolean abaterIcmsBasePisCofins;
	private boolean habilitarComprovantePagNfce;

	private EnviarResponsavelTecnico enviaTagResponsavelTecnicoNfce;
	
	private boolean habilitarContingenciaAutoSp;

	/**
	 * The FileWeb annotation links these bytes to the logoTipoComprovante field with IMAGEM set to
	 * true, and BDLazy also marks the field.
	 */
	@BDLazy
	@FileWeb(ATRIBUTO="logoTipoComprovante", IMAGEM=true)
	private byte[] imagemNfce;
	
	/**
	 * The only field here carrying BDTransient; its accessors are isMfeHabilitado and
	 * setMfeHabilitado, dropping the is prefix in the setter name.
	 */
	@BDTransient
	private boolean isMfeHabilitado;

	public String getCaminhoInputTemporarioMfe() {
		return caminhoInputTemporarioMfe;
	}

	public void setCaminhoInputTemporarioMfe(String caminhoInputTemporarioMfe) {
		this.caminhoInputTemporarioMfe = caminhoInputTemporarioMfe;
	}

	public String getCaminhoInputMfe() {
		return caminhoInputMfe;
	}

	public void setCaminhoInputMfe(String caminhoInputMfe) {
		this.caminhoInputMfe = caminhoInputMfe;
	}

	public String getCaminhoOutputMfe() {
		return caminhoOutputMfe;
	}

	public void setCaminhoOutputMfe(String caminhoOutputMfe) {
		this.caminhoOutputMfe = caminhoOutputMfe;
	}

	/**
	 * Returns NFCE when nothing was set but leaves the field null, so a direct field read still
	 * sees null. Example: a new instance yields NFCE here, thus isIntegracaoNfce is true and
	 * isIntegracaoSat is false.
	 */
	public IntegracaoSatNfce getIntegracaoNfceSat() {
		if (integracaoNfceSat != null) {
			return integracaoNfceSat;
		}
		return IntegracaoSatNfce.NFCE;
	}

	/**
	 * @param integracaoNfceSat
	 *            the integracaoNfceSat to set
	 */
	public void setIntegracaoNfceSat(IntegracaoSatNfce integracaoNfceSat) {
		this.integracaoNfceSat = integracaoNfceSat;
	}

	/**
	 * True for NFCE and NFCE_SAT; reading through the getter means an unset mode counts as NFC-e.
	 * Any other constant, SAT included, gives false.
	 */
	public boolean isIntegracaoNfce() {
		if (getIntegracaoNfceSat() != IntegracaoSatNfce.NFCE && getIntegracaoNfceSat() != IntegracaoSatNfce.NFCE_SAT) {
			return false;
		}
		return true;
	}

	/**
	 * True for SAT and NFCE_SAT, so NFCE_SAT makes this and isIntegracaoNfce true at the same
	 * time; an unset mode defaults to NFCE and gives false here.
	 */
	public boolean isIntegracaoSat() {
		if (getIntegracaoNfceSat() != IntegracaoSatNfce.SAT && getIntegracaoNfceSat() != IntegracaoSatNfce.NFCE_SAT) {
			return false;
		}
		return true;
	}

	/**
	 * @return the tipoAmbienteNfce
	 */
	public TipoAmbienteNfe getTipoAmbienteNfce() {
		return tipoAmbienteNfce;
	}

	/**
	 * @param tipoAmbienteNfce
	 *            the tipoAmbienteNfce to set
	 */
	public void setTipoAmbienteNfce(TipoAmbienteNfe tipoAmbienteNfce) {
		this.tipoAmbienteNfce = tipoAmbienteNfce;
	}

	/**
	 * @return the formaEmissaoNfce
	 */
	public FormaEmissaoNfe getFormaEmissaoNfce() {
		return formaEmissaoNfce;
	}

	/**
	 * @return the cfopVendaStNfce
	 */
	public Long getCfopVendaStNfce() {
		return cfopVendaStNfce;
	}

	/**
	 * @param cfopVendaStNfce
	 *            the cfopVendaStNfce to set
	 */
	public void setCfopVendaStNfce(Long cfopVendaStNfce) {
		this.cfopVendaStNfce = cfopVendaStNfce;
	}

	/**
	 * @param formaEmissaoNfce
	 *            the formaEmissaoNfce to set
	 */
	public void setFormaEmissaoNfce(FormaEmissaoNfe formaEmissaoNfce) {
		this.formaEmissaoNfce = formaEmissaoNfce;
	}

	/**
	 * @return the cfopVendaNfce
	 */
	public Long getCfopVendaNfce() {
		return cfopVendaNfce;
	}

	/**
	 * @param cfopVendaNfce
	 *            the cfopVendaNfce to set
	 */
	public void setCfopVendaNfce(Long cfopVendaNfce) {
		this.cfopVendaNfce = cfopVendaNfce;
	}

	public Long getCfopFabricacaoPropriaNfce() {
		return cfopFabricacaoPropriaNfce;
	}

	public void setCfopFabricacaoPropriaNfce(Long cfopFabricacaoPropriaNfce) {
		this.cfopFabricacaoPropriaNfce = cfopFabricacaoPropriaNfce;
	}

	public Long getCfopFabricacaoPropriaStNfce() {
		return cfopFabricacaoPropriaStNfce;
	}

	public void setCfopFabricacaoPropriaStNfce(Long cfopFabricacaoPropriaStNfce) {
		this.cfopFabricacaoPropriaStNfce = cfopFabricacaoPropriaStNfce;
	}

	public String getValorTokenNfce() {
		return valorTokenNfce;
	}

	public void setValorTokenNfce(String valorTokenNfce) {
		this.valorTokenNfce = valorTokenNfce;
	}

	public String getNumeroTokenNfce() {
		return numeroTokenNfce;
	}

	public void setNumeroTokenNfce(String numeroTokenNfce) {
		this.numeroTokenNfce = numeroTokenNfce;
	}

	public boolean isHabilitaNfce() {
		return habilitaNfce;
	}

	public void setHabilitaNfce(boolean habilitaNfce) {
		this.habilitaNfce = habilitaNfce;
	}

	public String getAssinaturaAC() {
		return assinaturaAC;
	}

	public void setAssinaturaAC(String assinaturaAC) {
		this.assinaturaAC = assinaturaAC;
	}

	public String getCaminhoDllSat() {
		return caminhoDllSat;
	}

	public void setCaminhoDllSat(String caminhoDllSat) {
		this.caminhoDllSat = caminhoDllSat;
	}

	public String getCodigoAtivacaoSat() {
		return codigoAtivacaoSat;
	}

	public void setCodigoAtivacaoSat(String codigoAtivacaoSat) {
		this.codigoAtivacaoSat = codigoAtivacaoSat;
	}

	public MarcaSat getMarcaSat() {
		return marcaSat;
	}

	public void setMarcaSat(MarcaSat marcaSat) {
		this.marcaSat = marcaSat;
	}

	public String getSerialSat() {
		return serialSat;
	}

	public void setSerialSat(String serialSat) {
		this.serialSat = serialSat;
	}

	public Long getCfopServico() {
		return cfopServico;
	}

	public void setCfopServico(Long cfopServico) {
		this.cfopServico = cfopServico;
	}

	public Long getIdOperacaoFiscalNfePdv() {
		return idOperacaoFiscalNfePdv;
	}

	public void setIdOperacaoFiscalNfePdv(Long idOperacaoFiscalNfePdv) {
		this.idOperacaoFiscalNfePdv = idOperacaoFiscalNfePdv;
	}

	public String getEncodeXmlSat() {
		return encodeXmlSat;
	}

	public void setEncodeXmlSat(String encodeXmlSat) {
		this.encodeXmlSat = encodeXmlSat;
	}

	public boolean isAdicionarTagCombustivelNfce() {
		return adicionarTagCombustivelNfce;
	}

	public void setAdicionarTagCombustivelNfce(boolean adicionarTagCombustivelNfce) {
		this.adicionarTagCombustivelNfce = adicionarTagCombustivelNfce;
	}

	/**
	 * Writes NAO into the field on a null read, so this getter changes state: after
	 * setAdicionarTagIcmsDesoneradoNfce(null), the next read returns NAO and the field is no
	 * longer null.
	 */
	public IcmsDesoneradoNfce getAdicionarTagIcmsDesoneradoNfce() {
		if (adicionarTagIcmsDesoneradoNfce == null) {
			adicionarTagIcmsDesoneradoNfce = IcmsDesoneradoNfce.NAO;
		}

		return adicionarTagIcmsDesoneradoNfce;
	}

	public void setAdicionarTagIcmsDesoneradoNfce(IcmsDesoneradoNfce adicionarTagIcmsDesoneradoNfce) {
		this.adicionarTagIcmsDesoneradoNfce = adicionarTagIcmsDesoneradoNfce;
	}

	public Long getIdPontoImpressaoComprovante() {
		return idPontoImpressaoComprovante;
	}

	public void setIdPontoImpressaoComprovante(Long idPontoImpressaoComprovante) {
		this.idPontoImpressaoComprovante = idPontoImpressaoComprovante;
	}

	public String getLogoTipoComprovante() {
		return logoTipoComprovante;
	}

	public void setLogoTipoComprovante(String logoTipoComprovante) {
		this.logoTipoComprovante = logoTipoComprovante;
	}

	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {
		id = id;

	}

	/**
	 * @return the validarXsdNfce
	 */
	public boolean isValidarXsdNfce() {
		return validarXsdNfce;
	}

	/**
	 * @param validarXsdNfce
	 *            the validarXsdNfce to set
	 */
	public void setValidarXsdNfce(boolean validarXsdNfce) {
		this.validarXsdNfce = validarXsdNfce;
	}

	/**
	 * Worked example: after setTimeoutHttpNfce(-3) this returns 10 and the field now holds 10;
	 * after setTimeoutHttpNfce(30) it returns 30. Because of the write-back, the replaced value
	 * cannot be read again.
	 */
	public int getTimeoutHttpNfce() {
		if (timeoutHttpNfce <= 0) {
			timeoutHttpNfce = 10;
		}
		return timeoutHttpNfce;
	}

	public void setTimeoutHttpNfce(int timeoutHttpNfce) {
		this.timeoutHttpNfce = timeoutHttpNfce;
	}

	/**
	 * A value of 0, which is the int default, or any negative value is replaced in the field by 15
	 * before returning; positive values pass through untouched.
	 */
	public int getTempoSaidaContigenciaNfce() {
		if (tempoSaidaContigenciaNfce <= 0) {
			tempoSaidaContigenciaNfce = 15;
		}
		return tempoSaidaContigenciaNfce;
	}

	public void setTempoSaidaContigenciaNfce(int tempoSaidaContigenciaNfce) {
		this.tempoSaidaContigenciaNfce = tempoSaidaContigenciaNfce;
	}
	
	/**
	 * Returns OUTROS for a null model without storing it, unlike the ICMS tag getter, which writes
	 * its default back.
	 */
	public ModeloMFE getModeloMfe() {
		if (modeloMfe == null) {
			return ModeloMFE.OUTROS;
		}
		return modeloMfe;
	}

	public void setModeloMfe(ModeloMFE modeloMfe) {
		this.modeloMfe = modeloMfe;
	}

	public boolean isMfeHabilitado() {
		return isMfeHabilitado;
	}

	public void setMfeHabilitado(boolean isMfeHabilitado) {
		this.isMfeHabilitado = isMfeHabilitado;
	}

	/**
	 * No default is applied here, so a null setting is returned as null.
	 */
	public EnviarResponsavelTecnico getEnviaTagResponsavelTecnicoNfce() {
	    return enviaTagResponsavelTecnicoNfce;
	}

	public void setEnviaTagResponsavelTecnicoNfce(EnviarResponsavelTecnico enviaTagResponsavelTecnicoNfce) {
	    this.enviaTagResponsavelTecnicoNfce = enviaTagResponsavelTecnicoNfce;
	}

	/**
	 * May return null; no default rate is substituted, and the BigDecimal is returned as stored.
	 */
	public BigDecimal getAliquotaIcmsDesoneradoNfce() {
	    return aliquotaIcmsDesoneradoNfce;
	}

	public void setAliquotaIcmsDesoneradoNfce(BigDecimal aliquotaIcmsDesoneradoNfce) {
	    this.aliquotaIcmsDesoneradoNfce = aliquotaIcmsDesoneradoNfce;
	}
    public boolean isReduzirBaseFcpNfce() {
        return reduzirBaseFcpNfce;
    }
    
    public void setReduzirBaseFcpNfce(boolean reduzirBaseFcpNfce) {
        this.reduzirBaseFcpNfce = reduzirBaseFcpNfce;
    }
	
    /**
     * Returns V007 when the layout version is null, without storing it in the field; any value set
     * earlier is returned instead.
     */
    public VersaoLayoutCFE getVersaoLayoutCfe() {
    	if(versaoLayoutCfe!=null) {
    		return versaoLayoutCfe;
    	}
    	else {
    		return VersaoLayoutCFE.V007;
    	}
    }

    public void setVersaoLayoutCfe(VersaoLayoutCFE versaoLayoutCfe) {
    	this.versaoLayoutCfe = versaoLayoutCfe;
    }
    
    /**
     * Hands out the stored array itself, not a copy, so edits through the returned array change
     * this object's image; the setter likewise keeps the caller's array.
     */
    public byte[] getImagemNfce() {
    	return imagemNfce;
    }
    
    public void setImagemNfce(byte[] imagemNfce) {
    	this.imagemNfce = imagemNfce;
    }

    public int getPdvResolvePendencia() {
        return pdvResolvePendencia;
    }
    
    public void setPdvResolvePendencia(int pdvResolvePendencia) {
        this.pdvResolvePendencia = pdvResolvePendencia;
    }

    public boolean isAbaterIcmsBasePisCofins() {
        return abaterIcmsBasePisCofins;
    }

    public void setAbaterIcmsBasePisCofins(boolean abaterIcmsBasePisCofins) {
        this.abaterIcmsBasePisCofins = abaterIcmsBasePisCofins;
    }

    public boolean isHabilitarComprovantePagNfce() {
        return habilitarComprovantePagNfce;
    }
    
    public void setHabilitarComprovantePagNfce(boolean habilitarComprovantePagNfce) {
        this.habilitarComprovantePagNfce = habilitarComprovantePagNfce;
    }

	public Long getIdProdutoRecebimento() {
		return idProdutoRecebimento;
	}

	public void setIdProdutoRecebimento(Long idProdutoRecebimento) {
		this.idProdutoRecebimento = idProdutoRecebimento;
	}

	public Long getIdProdutoValePresente() {
		return idProdutoValePresente;
	}

	public void setIdProdutoValePresente(Long idProdutoValePresente) {
		this.idProdutoValePresente = idProdutoValePresente;
	}

	public Long getIdProdutoCorrespBanc() {
		return idProdutoCorrespBanc;
	}

	public void setIdProdutoCorrespBanc(Long idProdutoCorrespBanc) {
		this.idProdutoCorrespBanc = idProdutoCorrespBanc;
	}

	public Long getIdProdutoRecargaCelular() {
		return idProdutoRecargaCelular;
	}

	public void setIdProdutoRecargaCelular(Long idProdutoRecargaCelular) {
		this.idProdutoRecargaCelular = idProdutoRecargaCelular;
	}

	public Long getIdProdutoPrePago() {
		return idProdutoPrePago;
	}

	public void setIdProdutoPrePago(Long idProdutoPrePago) {
		this.idProdutoPrePago = idProdutoPrePago;
	}

	public Long getIdProdutoTicketRefeicao() {
		return idProdutoTicketRefeicao;
	}

	public void setIdProdutoTicketRefeicao(Long idProdutoTicketRefeicao) {
		this.idProdutoTicketRefeicao = idProdutoTicketRefeicao;
	}

	public boolean isGerarNfceOperacaoNaoFiscal() {
		return gerarNfceOperacaoNaoFiscal;
	}

	public void setGerarNfceOperacaoNaoFiscal(boolean gerarNfceOperacaoNaoFiscal) {
		this.gerarNfceOperacaoNaoFiscal = gerarNfceOperacaoNaoFiscal;
	}
	
	public boolean isHabilitarContingenciaAutoSp() {
		return habilitarContingenciaAutoSp;
	}

	public void setHabilitarContingenciaAutoSp(boolean habilitarContingenciaAutoSp) {
		this.habilitarContingenciaAutoSp = habilitarContingenciaAutoSp;
	}

	/**
	 * Returns VERSAO2 when unset and leaves the field null; any non-null value set earlier is
	 * returned instead.
	 */
	public VersaoQrCodeNfce getVersaoQrCodeNfce() {
		if(versaoQrCodeNfce!=null) {
    		return versaoQrCodeNfce;
    	}
    	else {
    		return VersaoQrCodeNfce.VERSAO2;
    	}
	}

	public void setVersaoQrCodeNfce(VersaoQrCodeNfce versaoQrCodeNfce) {
		this.versaoQrCodeNfce = versaoQrCodeNfce;
	}

	public Long getIdProdutoValeGas() {
		return idProdutoValeGas;
	}

	public void setIdProdutoValeGas(Long idProdutoValeGas) {
		this.idProdutoValeGas = idProdutoValeGas;
	}

	public Long getIdProdutoPixSaque() {
		return idProdutoPixSaque;
	}

	public void setIdProdutoPixSaque(Long idProdutoPixSaque) {
		this.idProdutoPixSaque = idProdutoPixSaque;
	}
}
