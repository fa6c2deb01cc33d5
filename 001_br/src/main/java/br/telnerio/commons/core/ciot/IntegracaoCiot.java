/*
 * Sets up a CIOT integration from the user session. The constructor reads the branch, the user's
 * name and the MDF-e parameters, builds the transmission Configuracao with the branch proxy, then
 * picks a GeradorCiot by the configured provider after checking that provider's credentials. The
 * chosen generator gets this object back as its integration, and gerarCiot and cancelarCiot simply
 * delegate to it. The order matters: configuracao has to exist before the e-frete path loads the
 * certificate into it.
 */
package br.telnerio.commons.core.ciot;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorLocal;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.ciot.RetornoCiot;
import br.telnerio.commons.domain.pojo.manifesto.ParametroMDFE;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.eventos.EventosCommons;
import br.telnerio.commons.modulo.ciot.efrete.GeradorCiotEfrete;
import br.telnerio.commons.modulo.ciot.extratta.GeradorCiotExtratta;

import java.net.URL;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class IntegracaoCiot extends TransmissorLocal implements TransmissorUniRest {

    public static final int TIMEOUT_HTTP_SEGUNDOS_PADRAO = 30;

    public static final int TIMEOUT_HTTP_SEGUNDOS_ANTT = 120;

    /**
     * Chosen once in the constructor and never replaced; every CIOT operation here delegates to
     * it.
     */
    private final GeradorCiot geradorCiot;
    private final ParametroMDFE parametroMdfe;
    private final Filial filial;
    private final String nomeUsuario;

    public IntegracaoCiot(Sessao sessao) throws UnicoMensagemUsuarioException {
        super();
        this.filial = sessao.getFilial();
        // A session without a user leaves the name null instead of failing.
        this.nomeUsuario = sessao.getUsuario() != null ? sessao.getUsuario().getNome() : null;
        this.parametroMdfe = filial.getParametroMDFE();

        // Checked before the switch, because switching on a null enum would throw
        // NullPointerException instead of the user message.
        boolean provedorCiotNaoInformado = (parametroMdfe.getProvedorCiot() == null);
        if (provedorCiotNaoInformado) {
            throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        }

        // Must come before the generator is chosen, since carregarCertificadoEfrete writes the
        // certificate type and certificate into it and getProxy reads its proxy.
        this.configuracao = new Configuracao();
        configuracao.setProxy(Proxy.getProxyPorPropriedades(filial));

        // Any provider other than EFRETE or EXTRATTA falls to default, whose message includes the
        // provider's description.
        switch (parametroMdfe.getProvedorCiot()) {
            case EFRETE: {
                geradorCiot = criarGeradorEfrete();
                break;
            }
            case EXTRATTA:
                geradorCiot = criarGeradorExtratta();
                break;
            default:
                throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                        SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")
                        + parametroMdfe.getProvedorCiot().getDescricao()
                        + ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Extratta needs only the CIOT token; a null or empty token stops construction before a
     * generator exists.
     */
    private GeradorCiot criarGeradorExtratta() throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(parametroMdfe.getTokenCiot())) {
            throw new UnicoMensagemUsuarioException(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }

        return new GeradorCiotExtratta(this);
    }

    /**
     * E-frete authenticates either by login or by the branch certificate. With certificate id null
     * or 0 and no login, it throws. With a certificate id and a full login, the login wins and no
     * certificate is loaded.
     */
    private GeradorCiot criarGeradorEfrete() throws UnicoMensagemUsuarioException {
        boolean certificadoFilialNaoInformado = Util.longNullOuZero(filial.getIdCertificado());
        if (certificadoFilialNaoInformado) {
            if (!isUsarLoginEfrete()) {
                throw new UnicoMensagemUsuarioException(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                        ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
            }
        }

        if (!isUsarLoginEfrete()) {
            carregarCertificadoEfrete();
        }
        return new GeradorCiotEfrete(this);
    }

    /**
     * Loads the branch certificate into configuracao. The password comes from the stored encrypted
     * value, or else from EventosCommons.
     */
    private void carregarCertificadoEfrete() throws UnicoMensagemUsuarioException {
        Certificado c = CertificadoCommonRN.getInstance().getCertificadoFilial(filial);
        if (c == null) {
            throw new UnicoMensagemUsuarioException(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }

        TipoCertificado tipoCertificado = c.getTipoCertificado();
        String senhaCertificado = null;
        if (!Util.stringNullOrEmpty(c.getSenha())) {
            senhaCertificado = UnicoCrypt.decript(c.getSenha());
        }

        // MSCAPI certificates need no password. Any other type without a stored password asks
        // EventosCommons and fails if it still gets nothing.
        if (!TipoCertificado.MSCAPI.equals(tipoCertificado) && Util.stringNullOrEmpty(senhaCertificado)) {
            /* Nao foi armazenada a senha do certificado, portanto busca a senha através da classe EventosCommons. */
            senhaCertificado = EventosCommons.getInstance().executaSenhaCertificado();
            if (Util.stringNullOrEmpty(senhaCertificado)) {
                throw new UnicoMensagemUsuarioException(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                        ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
            }
        }

        // The type is set before carregarCertificado so the inherited loader knows how to read the
        // binary or DLL.
        configuracao.setTipoCertificadoTransmissao(tipoCertificado);
        carregarCertificado(configuracao, c.getBinario(), c.getDiretorioDLL(), senhaCertificado, c.getAlias());
    }

    /**
     * Only generation and cancellation are exposed here; baixarCiot and encerrarCiot of the
     * generator are not reached through this class.
     */
    public RetornoCiot gerarCiot(DadosOperacaoCiot dados) throws UnicoMensagemUsuarioException {
        return geradorCiot.gerarCiot(dados);
    }

    public RetornoCiot cancelarCiot(String idCiot, Long protocolo, String justificativa) throws UnicoMensagemUsuarioException {
        return geradorCiot.cancelarCiot(idCiot, protocolo, justificativa);
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public ParametroMDFE getParametroMdfe() {
        return parametroMdfe;
    }

    /**
     * The CIOT environment comes from the MDF-e parameters, not from configuracao.
     */
    public TipoAmbiente getTipoAmbiente() {
        return parametroMdfe.getTipoAmbienteCiot();
    }

    public Filial getFilial() {
        return filial;
    }

    /**
     * Both the e-frete user and the password must be non-empty; one alone makes the certificate
     * path mandatory.
     */
    public boolean isUsarLoginEfrete() {
        return !Util.stringNullOrEmpty(parametroMdfe.getUsuarioEfrete()) && !Util.stringNullOrEmpty(parametroMdfe.getSenhaEfrete());
    }

    @Override
    public URL getXSDResouce(String nomeArquivo) {
        // Returns null for every file name, so no XSD is offered for validation.
        return null;
    }

    @Override
    public Proxy getProxy() {
        // Falls back to null only when no configuracao is set; after construction it always holds
        // the proxy read from the branch.
        if (this.getConfiguracao() != null) {
            return this.getConfiguracao().getProxy();
        }
        return null;
    }

    /**
     * Retorna diretório onde armazena log dos xmls de transmissão e retorno.
     */
    @Override
    public String getDiretorioLogXml() {
        return SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("");
    }

}
