/*
 * Holds Nfse settings as a mutable bean: model and provider choices, national-service token and
 * URLs, folder paths, printer name, e-mail text and attachment, environment, flags and an image
 * with its file name. The model field decides what the two provider getters return.
 * getProvedorUnicoNfse erases its field when the model is NFSE_NACIONAL. getNfseNacionalProvedor
 * answers only for that model, filling in a default there. The image array is copied in and out,
 * the parameter list is shared as given, and the inherited id accessors hold no value.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeNacionalProvedor;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.FileWeb;
import br.telnerio.commons.domain.pojo.enuns.AnexoEmailNfe;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.pojo.enuns.nfse.ProvedorUnicoNfse;

import java.util.List;

public class ParametroNFSE extends AbstractPojo {

    /**
     * No default; isNFSeNacional, getProvedorUnicoNfse and getNfseNacionalProvedor all branch on
     * whether this equals NFSE_NACIONAL, and a null simply counts as not national.
     */
    private ModeloNfse modeloNfse;
    private ProvedorUnicoNfse provedorUnicoNfse;
    private NFSeNacionalProvedor nfseNacionalProvedor;
    private String tokenNfseNacional;
    private String urlHomologacaoNfseNacional;
    private String urlProducaoNfseNacional;
    private String caminhoPastaXml;
    private String caminhoPastaRetorno;
    private String impressora;
    private String arquivoImagemDANFSE;
    private String textoEmailNfse;
    private AnexoEmailNfe anexoEmailNfse;
    private boolean impressaoNfsePrefeitura;
    private TipoAmbiente tipoAmbienteNFSe;
    private boolean validarXmlNFSe;

    /**
     * The FileWeb ATRIBUTO string ties this array to arquivoImagemDANFSE by name, so a rename of
     * that field needs this string changed.
     */
    @FileWeb(ATRIBUTO = "arquivoImagemDANFSE", IMAGEM = true)
    @BDTransient
    private byte[] imagemDANFSE;

    /**
     * The Java transient keyword leaves this list out of standard serialization, so it is null
     * after deserialization.
     */
    @BDTransient
    private transient List<ProvedorUnicoNfseParametro> parametrosProvedorNfse;

    public String getCaminhoPastaXml() {
        return caminhoPastaXml;
    }

    public void setCaminhoPastaXml(String caminhoPastaXml) {
        this.caminhoPastaXml = caminhoPastaXml;
    }

    public ModeloNfse getModeloNfse() {
        return modeloNfse;
    }

    public void setModeloNfse(ModeloNfse modeloNfse) {
        this.modeloNfse = modeloNfse;
    }

    public String getCaminhoPastaRetorno() {
        return caminhoPastaRetorno;
    }

    public void setCaminhoPastaRetorno(String caminhoPastaRetorno) {
        this.caminhoPastaRetorno = caminhoPastaRetorno;
    }

    public String getImpressora() {
        return impressora;
    }

    public void setImpressora(String impressora) {
        this.impressora = impressora;
    }

    public String getArquivoImagemDANFSE() {
        return arquivoImagemDANFSE;
    }

    public void setArquivoImagemDANFSE(String arquivoImagemDANFSE) {
        this.arquivoImagemDANFSE = arquivoImagemDANFSE;
    }

    public String getTextoEmailNfse() {
        return textoEmailNfse;
    }

    public void setTextoEmailNfse(String textoEmailNfse) {
        this.textoEmailNfse = textoEmailNfse;
    }

    /**
     * The read has a side effect: with the model set to NFSE_NACIONAL, a stored provider is set to
     * null here and stays null even if the model is later changed back, until setProvedorUnicoNfse
     * is called again.
     */
    public ProvedorUnicoNfse getProvedorUnicoNfse() {
        if (ModeloNfse.NFSE_NACIONAL.equals(this.modeloNfse)) {
            this.provedorUnicoNfse = null;
        }

        return provedorUnicoNfse;
    }

    public void setProvedorUnicoNfse(ProvedorUnicoNfse provedorUnicoNfse) {
        this.provedorUnicoNfse = provedorUnicoNfse;
    }

    /**
     * Returns the same list object that was set, so changes through either reference are visible
     * to both.
     */
    public List<ProvedorUnicoNfseParametro> getParametrosProvedorNfse() {
        return parametrosProvedorNfse;
    }

    public void setParametrosProvedorNfse(List<ProvedorUnicoNfseParametro> parametrosProvedorNfse) {
        this.parametrosProvedorNfse = parametrosProvedorNfse;
    }

    public AnexoEmailNfe getAnexoEmailNfse() {
        return anexoEmailNfse;
    }

    public void setAnexoEmailNfse(AnexoEmailNfe anexoEmailNfse) {
        this.anexoEmailNfse = anexoEmailNfse;
    }

    /**
     * Copies on read so callers cannot alter the stored bytes through the returned array.
     */
    public byte[] getImagemDANFSE() {
        if (imagemDANFSE != null) {
            return imagemDANFSE.clone();
        } else {
            return null;
        }

    }

    /**
     * Copies on write so later edits to the caller's array do not reach this object; null clears
     * it.
     */
    public void setImagemDANFSE(final byte[] imagem) {
        if (imagem != null) {
            this.imagemDANFSE = imagem.clone();
        } else {
            this.imagemDANFSE = null;
        }
    }

    public boolean isImpressaoNfsePrefeitura() {
        return impressaoNfsePrefeitura;
    }

    public void setImpressaoNfsePrefeitura(boolean impressaoNfsePrefeitura) {
        this.impressaoNfsePrefeitura = impressaoNfsePrefeitura;
    }

    /**
     * Always null; setId ignores its argument, so no identifier is kept here.
     */
    @Override
    public Long getId() {
        return null;
    }

    @Override
    public void setId(final Long id) {
    }

    public TipoAmbiente getTipoAmbienteNFSe() {
        return tipoAmbienteNFSe;
    }

    public void setTipoAmbienteNFSe(TipoAmbiente tipoAmbienteNFSe) {
        this.tipoAmbienteNFSe = tipoAmbienteNFSe;
    }

    public boolean isValidarXmlNFSe() {
        return validarXmlNFSe;
    }

    public void setValidarXmlNFSe(boolean validarXmlNFSe) {
        this.validarXmlNFSe = validarXmlNFSe;
    }

    /**
     * Delegates to getModeloNfse, which has no side effects, so this check never changes state.
     */
    public boolean isNFSeNacional() {
        return ModeloNfse.NFSE_NACIONAL.equals(getModeloNfse());
    }

    /**
     * For NFSE_NACIONAL, a null provider becomes NFSE_NACIONAL and is stored. For any other model,
     * null is returned but a stored value is kept and reappears if the model switches to national.
     */
    public NFSeNacionalProvedor getNfseNacionalProvedor() {
        if (ModeloNfse.NFSE_NACIONAL.equals(this.modeloNfse)) {
            if (this.nfseNacionalProvedor == null) {
                this.nfseNacionalProvedor = NFSeNacionalProvedor.NFSE_NACIONAL;
            }

            return this.nfseNacionalProvedor;
        } else {
            return null;
        }

    }

    public String getTokenNfseNacional() {
        return tokenNfseNacional;
    }

    public void setTokenNfseNacional(String tokenNfseNacional) {
        this.tokenNfseNacional = tokenNfseNacional;
    }

    public String getUrlHomologacaoNfseNacional() {
        return urlHomologacaoNfseNacional;
    }

    public void setUrlHomologacaoNfseNacional(String urlHomologacaoNfseNacional) {
        this.urlHomologacaoNfseNacional = urlHomologacaoNfseNacional;
    }

    public String getUrlProducaoNfseNacional() {
        return urlProducaoNfseNacional;
    }

    public void setUrlProducaoNfseNacional(String urlProducaoNfseNacional) {
        this.urlProducaoNfseNacional = urlProducaoNfseNacional;
    }

    /**
     * Stores the value whatever the model is; it only becomes visible through the getter once the
     * model is NFSE_NACIONAL.
     */
    public void setNfseNacionalProvedor(NFSeNacionalProvedor nfseNacionalProvedor) {
        this.nfseNacionalProvedor = nfseNacionalProvedor;
    }
}
