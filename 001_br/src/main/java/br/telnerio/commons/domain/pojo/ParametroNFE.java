/*
 * Holds Nfe settings as a mutable bean: enum choices for emission form, environment, layout
 * version, e-mail attachment, DANFE orientation and ICMS desonerado handling, plus flags, a CNPJ
 * string, an accountant e-mail and an image with its file name. Several enum getters replace a
 * null field with a default and store it, so the first read changes the object and a null passed
 * to their setters comes back as the default on the next read. The image array is copied on every
 * set and get. The inherited id accessors hold no value.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.EnviarResponsavelTecnico;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.BDLazy;
import br.telnerio.commons.domain.pojo.annotations.FileWeb;
import br.telnerio.commons.domain.pojo.enuns.AnexoEmailNfe;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.OrientacaoImpressao;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.IcmsDesoneradoNfe;

import java.time.LocalDateTime;

public class ParametroNFE extends AbstractPojo {

    /**
     * Java serialization compares this value when reading a stream, so changing it makes earlier
     * serialized instances unreadable.
     */
    public static final long serialVersionUID = 1359007597322977671L;

    private FormaEmissaoNfe formaEmissaoNfe;
    private TipoAmbienteNfe tipoAmbienteNfe;
    private VersaoLayoutNfe versaoLayoutNfe;
    /**
     * Unlike the enum fields, this Integer gets no default and can be returned as null.
     */
    private Integer validarNfe;
    private String arquivoImagemDanfe;

    /**
     * The FileWeb annotation names arquivoImagemDanfe as its ATRIBUTO, pairing this array with
     * that file-name field by a string, so renaming the field needs the string changed too.
     */
    @BDLazy
    @FileWeb(ATRIBUTO = "arquivoImagemDanfe", IMAGEM = true)
    private byte[] imagemNfe;

    private AnexoEmailNfe anexoEmailNfe;
    private OrientacaoImpressao orientacaoDanfe;
    private LocalDateTime ultimaConsultaStatusNfe;
    private boolean autorizaContadorDownloadXml;
    private EnviarResponsavelTecnico enviarTagResponsavelTecnicoNfe;
    private String cnpjAutorizadoDownloadXML;
    private IcmsDesoneradoNfe enviarICMSDesoneSemDesc;
    private boolean forcarContingenciaNfe;

    @BDTransient
    private String emailContador;

    public String getArquivoImagemDanfe() {
        return this.arquivoImagemDanfe;
    }

    public void setArquivoImagemDanfe(final String arquivoImagemDanfe) {
        this.arquivoImagemDanfe = arquivoImagemDanfe;
    }

    public Integer getValidarNfe() {
        return this.validarNfe;
    }

    public void setValidarNfe(final Integer validarNfe) {
        this.validarNfe = validarNfe;
    }

    /**
     * Lazy default: a new instance, or one given setFormaEmissaoNfe(null), returns NORMAL here and
     * keeps NORMAL in the field afterwards.
     */
    public FormaEmissaoNfe getFormaEmissaoNfe() {
        if (this.formaEmissaoNfe == null) {
            this.formaEmissaoNfe = FormaEmissaoNfe.NORMAL;
        }
        return this.formaEmissaoNfe;
    }

    public void setFormaEmissaoNfe(final FormaEmissaoNfe formaEmissaoNfe) {
        this.formaEmissaoNfe = formaEmissaoNfe;
    }

    /**
     * No default is applied, so callers may receive null.
     */
    public TipoAmbienteNfe getTipoAmbienteNfe() {
        return this.tipoAmbienteNfe;
    }

    public void setTipoAmbienteNfe(final TipoAmbienteNfe tipoAmbienteNfe) {
        this.tipoAmbienteNfe = tipoAmbienteNfe;
    }

    /**
     * Assigns V4 to the field on the first read when it is null; after that the field stays V4
     * until a setter changes it.
     */
    public VersaoLayoutNfe getVersaoLayoutNfe() {
        if (this.versaoLayoutNfe == null) {
            versaoLayoutNfe = VersaoLayoutNfe.V4;
        }
        return this.versaoLayoutNfe;
    }

    public void setVersaoLayoutNfe(final VersaoLayoutNfe versaoLayoutNfe) {
        this.versaoLayoutNfe = versaoLayoutNfe;
    }

    /**
     * Falls back to PDF_XML and stores it, the same lazy pattern as the other enum getters.
     */
    public AnexoEmailNfe getAnexoEmailNfe() {
        if (this.anexoEmailNfe == null) {
            this.anexoEmailNfe = AnexoEmailNfe.PDF_XML;
        }
        return this.anexoEmailNfe;
    }

    public void setAnexoEmailNfe(final AnexoEmailNfe anexoEmailNfe) {
        this.anexoEmailNfe = anexoEmailNfe;
    }

    /**
     * Falls back to RETRATO and stores it when no orientation was set.
     */
    public OrientacaoImpressao getOrientacaoDanfe() {
        if (this.orientacaoDanfe == null) {
            this.orientacaoDanfe = OrientacaoImpressao.RETRATO;
        }
        return this.orientacaoDanfe;
    }

    public void setOrientacaoDanfe(final OrientacaoImpressao orientacaoDanfe) {
        this.orientacaoDanfe = orientacaoDanfe;
    }

    public LocalDateTime getUltimaConsultaStatusNfe() {
        return ultimaConsultaStatusNfe;
    }

    public void setUltimaConsultaStatusNfe(final LocalDateTime ultimaConsultaStatusNfe) {
        this.ultimaConsultaStatusNfe = ultimaConsultaStatusNfe;
    }

    /**
     * Always returns null, and setId below discards its argument, so these objects carry no
     * identifier through these accessors.
     */
    @Override
    public Long getId() {
        return null;
    }

    @Override
    public void setId(final Long id) {
    }

    public boolean isAutorizaContadorDownloadXml() {
        return autorizaContadorDownloadXml;
    }

    public void setAutorizaContadorDownloadXml(final boolean autorizaContadorDownloadXml) {
        this.autorizaContadorDownloadXml = autorizaContadorDownloadXml;
    }

    /**
     * Returns a fresh copy, so a caller editing the returned bytes leaves the stored image
     * unchanged.
     */
    public byte[] getImagemNfe() {
        if (this.imagemNfe == null) {
            return null;
        }
        return this.imagemNfe.clone();

    }

    /**
     * Stores a copy: if the caller later changes its own array, the stored image stays as it was;
     * null clears the image.
     */
    public void setImagemNfe(final byte[] imagem) {
        if (imagem != null) {
            this.imagemNfe = imagem.clone();
        } else {
            this.imagemNfe = null;
        }

    }

    public String getEmailContador() {
        return this.emailContador;
    }

    public void setEmailContador(final String emailContador) {
        this.emailContador = emailContador;
    }

    public EnviarResponsavelTecnico getEnviarTagResponsavelTecnicoNfe() {
        return enviarTagResponsavelTecnicoNfe;
    }

    public void setEnviarTagResponsavelTecnicoNfe(final EnviarResponsavelTecnico enviarTagResponsavelTecnicoNfe) {
        this.enviarTagResponsavelTecnicoNfe = enviarTagResponsavelTecnicoNfe;
    }

    public String getCnpjAutorizadoDownloadXML() {
        return cnpjAutorizadoDownloadXML;
    }

    public void setCnpjAutorizadoDownloadXML(final String cnpjAutorizadoDownloadXML) {
        this.cnpjAutorizadoDownloadXML = cnpjAutorizadoDownloadXML;
    }

    /**
     * Defaults to NAO and keeps it, so a null from the setter reads back as NAO.
     */
    public IcmsDesoneradoNfe getEnviarICMSDesoneSemDesc() {
        if (enviarICMSDesoneSemDesc == null) {
            this.enviarICMSDesoneSemDesc = IcmsDesoneradoNfe.NAO;
        }
        return enviarICMSDesoneSemDesc;
    }

    public void setEnviarICMSDesoneSemDesc(final IcmsDesoneradoNfe enviarICMSDesoneSemDesc) {
        this.enviarICMSDesoneSemDesc = enviarICMSDesoneSemDesc;
    }

    /**
     * A primitive boolean, so it reads false until set.
     */
    public boolean isForcarContingenciaNfe() {
        return forcarContingenciaNfe;
    }

    public void setForcarContingenciaNfe(final boolean forcarContingenciaNfe) {
        this.forcarContingenciaNfe = forcarContingenciaNfe;
    }

}
