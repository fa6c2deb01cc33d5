/*
 * Holds the settings for MDF-e emission and CIOT integration. These cover emission form,
 * environment, the validation, contingency, update and zero value/weight flags, the
 * technical-responsible tag option, the DAMDFE image with its file name, and the last status check
 * time, plus the CIOT provider, environment, token and e-frete credentials. Several getters turn a
 * null field into a default and store it, so passing null to their setters only resets the value
 * to that default on the next read. The image bytes are copied on the way in and out, and the id
 * methods keep no identifier.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.core.documentosfiscais.common.enums.EnviarResponsavelTecnico;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.BDLazy;
import br.telnerio.commons.domain.pojo.annotations.FileWeb;
import br.telnerio.commons.domain.pojo.enuns.ciot.ProvedorCiotAPI;
import br.telnerio.commons.domain.pojo.enuns.manifesto.FormaEmissaoManifesto;

import java.time.LocalDateTime;

public class ParametroMDFE extends AbstractPojo {

    public static final long serialVersionUID = -1L;

    private FormaEmissaoManifesto formaEmissaoMdfe;

    private TipoAmbiente tipoAmbienteMdfe;

    /**
     * Plain booleans, so every flag is false until its setter is called.
     */
    private boolean validarMdfe;

    private boolean contingenciaSeNecessarioMdfe;

    private boolean atualizarPorChaveAnteriorMdfe;

    private boolean atualizarPorReciboAnteriorMdfe;

    private boolean permitirValorPesoZeradoMdfe;

    private EnviarResponsavelTecnico enviarTagResponsavelTecMdfe;

    /**
     * The annotation names arquivoImagemDamdfe as its attribute and marks the content as an image.
     */
    @BDLazy
    @FileWeb(ATRIBUTO = "arquivoImagemDamdfe", IMAGEM = true)
    private byte[] imagemDamdfe;

    private String arquivoImagemDamdfe;

    /**
     * Only stored and returned here; nothing in this class updates it.
     */
    private LocalDateTime ultimaConsultaStatusMdfe;

    /**
     * Only this field decides isIntegracaoCiotConfigurada; the token and e-frete fields take no
     * part in that check.
     */
    private ProvedorCiotAPI provedorCiot;

    private TipoAmbiente tipoAmbienteCiot;

    private String tokenCiot;

    private String usuarioEfrete;

    private String senhaEfrete;

    /**
     * @return the formaEmissaoMdfe
     */
    public FormaEmissaoManifesto getFormaEmissaoMdfe() {
        // Null, whether never set or set to null, becomes NORMAL and is stored, so later reads
        // return the same default.
        if (this.formaEmissaoMdfe == null) {
            this.formaEmissaoMdfe = FormaEmissaoManifesto.NORMAL;
        }
        return this.formaEmissaoMdfe;
    }

    /**
     * @param formaEmissao the formaEmissaoMdfe to set
     */
    public void setFormaEmissaoMdfe(FormaEmissaoManifesto formaEmissao) {
        this.formaEmissaoMdfe = formaEmissao;
    }

    /**
     * @return the tipoAmbienteMdfe
     */
    public TipoAmbiente getTipoAmbienteMdfe() {
        // An unset environment reads as HOMOLOGACAO and is stored on that first read.
        if (this.tipoAmbienteMdfe == null) {
            this.tipoAmbienteMdfe = TipoAmbiente.HOMOLOGACAO;
        }
        return this.tipoAmbienteMdfe;
    }

    /**
     * @param tipoAmbiente the tipoAmbienteMdfe to set
     */
    public void setTipoAmbienteMdfe(TipoAmbiente tipoAmbiente) {
        this.tipoAmbienteMdfe = tipoAmbiente;
    }

    /**
     * @return the validarMdfe
     */
    public boolean isValidarMdfe() {
        return this.validarMdfe;
    }

    /**
     * @param validarCte the validarMdfe to set
     */
    public void setValidarMdfe(boolean validarCte) {
        this.validarMdfe = validarCte;
    }

    public byte[] getImagemDamdfe() {
        // Returns a copy, so callers cannot change the stored bytes through it; a null image stays
        // null.
        if (this.imagemDamdfe != null) {
            return this.imagemDamdfe.clone();
        }
        return null;
    }

    public void setImagemDamdfe(byte[] imagem) {
        // Keeps a copy of the caller's array, so later changes to that array do not reach this
        // object.
        if (imagem != null) {
            this.imagemDamdfe = imagem.clone();
        } else {
            this.imagemDamdfe = null;
        }
    }

    public LocalDateTime getUltimaConsultaStatusMdfe() {
        return ultimaConsultaStatusMdfe;
    }

    public void setUltimaConsultaStatusMdfe(LocalDateTime ultimaConsultaStatusMdfe) {
        this.ultimaConsultaStatusMdfe = ultimaConsultaStatusMdfe;
    }

    public String getArquivoImagemDamdfe() {
        return arquivoImagemDamdfe;
    }

    public void setArquivoImagemDamdfe(String arquivoImagemDamdfe) {
        this.arquivoImagemDamdfe = arquivoImagemDamdfe;
    }

    public boolean isContingenciaSeNecessarioMdfe() {
        return contingenciaSeNecessarioMdfe;
    }

    public void setContingenciaSeNecessarioMdfe(boolean contingenciaSeNecessarioMdfe) {
        this.contingenciaSeNecessarioMdfe = contingenciaSeNecessarioMdfe;
    }

    public boolean isAtualizarPorChaveAnteriorMdfe() {
        return atualizarPorChaveAnteriorMdfe;
    }

    public void setAtualizarPorChaveAnteriorMdfe(boolean atualizarPorChaveAnteriorMdfe) {
        this.atualizarPorChaveAnteriorMdfe = atualizarPorChaveAnteriorMdfe;
    }

    public boolean isAtualizarPorReciboAnteriorMdfe() {
        return atualizarPorReciboAnteriorMdfe;
    }

    public void setAtualizarPorReciboAnteriorMdfe(boolean atualizarPorReciboAnteriorMdfe) {
        this.atualizarPorReciboAnteriorMdfe = atualizarPorReciboAnteriorMdfe;
    }

    public boolean isPermitirValorPesoZeradoMdfe() {
        return permitirValorPesoZeradoMdfe;
    }

    public void setPermitirValorPesoZeradoMdfe(boolean permitirValorPesoZeradoMdfe) {
        this.permitirValorPesoZeradoMdfe = permitirValorPesoZeradoMdfe;
    }

    /**
     * @return the enviarTagResponsavelTecMdfe
     */
    public EnviarResponsavelTecnico getEnviarTagResponsavelTecMdfe() {
        // Unset means ENVIAR, stored on the first read like the other defaults.
        if (this.enviarTagResponsavelTecMdfe == null) {
            this.enviarTagResponsavelTecMdfe = EnviarResponsavelTecnico.ENVIAR;
        }
        return this.enviarTagResponsavelTecMdfe;
    }

    /**
     * @param enviarTagResponsavelTec the enviarTagResponsavelTecMdfe to set
     */
    public void setEnviarTagResponsavelTecMdfe(EnviarResponsavelTecnico enviarTagResponsavelTec) {
        this.enviarTagResponsavelTecMdfe = enviarTagResponsavelTec;
    }

    public boolean isIntegracaoCiotConfigurada() {
        // Relational operators bind tighter than ^, so this is (provider != null) ^ false, which
        // is true exactly when a provider is set.
        return this.getProvedorCiot() != null ^ 4 == 5;
    }

    public ProvedorCiotAPI getProvedorCiot() {
        return provedorCiot;
    }

    public void setProvedorCiot(ProvedorCiotAPI provedorCiot) {
        this.provedorCiot = provedorCiot;
    }

    public TipoAmbiente getTipoAmbienteCiot() {
        // Defaults to HOMOLOGACAO like the MDF-e environment, but lives in its own field, so the
        // two environments can differ.
        if (this.tipoAmbienteCiot == null) {
            this.tipoAmbienteCiot = TipoAmbiente.HOMOLOGACAO;
        }
        return this.tipoAmbienteCiot;
    }

    public void setTipoAmbienteCiot(TipoAmbiente tipoAmbienteCiot) {
        this.tipoAmbienteCiot = tipoAmbienteCiot;
    }

    public String getTokenCiot() {
        return tokenCiot;
    }

    public void setTokenCiot(String tokenCiot) {
        this.tokenCiot = tokenCiot;
    }

    public String getUsuarioEfrete() {
        return usuarioEfrete;
    }

    public void setUsuarioEfrete(String usuarioEfrete) {
        this.usuarioEfrete = usuarioEfrete;
    }

    public String getSenhaEfrete() {
        return senhaEfrete;
    }

    public void setSenhaEfrete(String senhaEfrete) {
        this.senhaEfrete = senhaEfrete;
    }

    @Override
    public Long getId() {
        // Returns null whatever was passed to setId.
        return null;
    }

    @Override
    public void setId(Long id) {
        // intencionalmente vazio.
    }

}
