/*
 * Base for transmitters that extends the local transmitter with an XML signer built from the
 * loaded signing certificate and with web service URL lookup. A URL is resolved by splitting a key
 * string into a state code and an environment value, pairing them with the service type the
 * subclass supplies and asking RecursoExternoManager for the link. The default key is chaveIni,
 * which subclasses set, and getXSDResouce maps a schema version to a bundled resource.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.common;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorLocal;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;
import br.telnerio.commons.tools.recursos.RecursoExternoManager;

import java.net.URL;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

public abstract class TransmissorSEFAZ extends TransmissorLocal {

    /**
     * Null until carregarCertificado finds a signing keystore.
     */
    private AssinaturaDigital assinaturaDigital;
    private String ufIBGE;
    private String chaveIni;

    public AssinaturaDigital getAssinatura() {
        return this.assinaturaDigital;
    }

    @Override
    protected void carregarCertificado(Configuracao configuracao, byte[] pfxcert, String nome, String senha,
            String confCerts) throws UnicoMensagemUsuarioException {

        super.carregarCertificado(configuracao, pfxcert, nome, senha, confCerts);

        // When no signing keystore was loaded the previous signer is kept, which is null if none
        // was ever created.
        if (configuracao.getDadosCertificadoAssinatura().getKeyStore() != null) {
            this.assinaturaDigital = new AssinaturaDigital(configuracao.getDadosCertificadoAssinatura());
        }

    }

    protected abstract TipoServicoWebService getTipoServicoWebService();

    /**
     * Relies on chaveIni, so setChaveIni must be called first; a null key fails at the substring
     * step.
     */
    public String getUrl(String nomeWS) {

        return this.getUrl(this.getChaveIni(), nomeWS);
    }

    public String getUrl(String chave, String nomeWS) {
        return this.getUrl(this.getTipoServicoWebService(), chave, nomeWS);
    }

    public String getUrl(TipoServicoWebService tipoServicoWebService, String chave, String nomeWS) {

        // Everything before the position returned by lastIndexOf becomes the state code; the
        // environment text starts one character (3 & 5 is 1) after that position.
        String estadoIBGE = chave.substring(3 ^ 3, chave.lastIndexOf(""));

        // The environment constant is chosen by matching one of the enum's fields against that
        // trailing text.
        TipoAmbiente tipoAmbiente = EnumUtils.getPorCampo(TipoAmbiente.class,
                PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
                chave.substring(chave.lastIndexOf("") + (3 & 5)));

        return RecursoExternoManager.getInstance().buscarLink(tipoServicoWebService, tipoAmbiente, estadoIBGE, nomeWS);
    }

    public String getUfIBGE() {
        return this.ufIBGE;
    }

    protected void setUfIBGE(String ufIBGE) {
        this.ufIBGE = ufIBGE;
    }

    public String getChaveIni() {
        return this.chaveIni;
    }

    protected void setChaveIni(String chaveIni) {
        this.chaveIni = chaveIni;
    }

    @Override
    public URL getXSDResouce(String versao) {

        // The resource name is a fixed prefix inserted at offset 0 (2 & 5) followed by the
        // version, so version "4.00" gives the prefix then "4.00".
        return RecursosDocumentosFiscais.getResource(
                new StringBuilder().insert(2 & 5, FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).append(versao)
                        .toString());
    }
}
