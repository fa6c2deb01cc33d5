/*
 * Builds and runs a locally executed NFS-e transmitter for one branch. The constructor reads the
 * branch's NFS-e parameters and city, checks the settings each provider needs, resolves the
 * certificate password, and fills the inherited configuration with proxy, SSL setup and
 * certificate. It then sets which XML elements the inherited AssinaturaDigital signs. Each public
 * operation creates a fresh service object and passes this transmitter to it, so the values held
 * here are the shared state those services can read through the getters. The constructor's steps
 * depend on their order: validation reads fields assigned just before it, and carregarCertificado
 * needs the configuration already created.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.AssinaturaDigital;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.TransmissorSEFAZ;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeNacionalProvedor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.DPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaDPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.DPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.EventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos.AutorizacaoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos.ConsultarDPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos.ConsultarEventoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos.ConsultarEventosNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos.ConsultarNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos.ConsultarProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos.ImpressaoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos.TransmitirEventoNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.IFileStorage;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroNFSE;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.eventos.EventosCommons;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;

import java.net.URL;
import java.time.LocalDate;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

public class TransmissorNFSeLocal extends TransmissorSEFAZ implements TransmissorNFSe, TransmissorUniRest {

    public static final int TIMEOUT_HTTP_SEGUNDOS_PADRAO = 5;

    private final TipoAmbiente ambiente;
    private final NFSeNacionalProvedor provedor;

    /**
     * Derived from the city name by removing spaces, lowercasing, then applying
     * Util.removerAcentos; for example "São Paulo" becomes "sãopaulo" before the accent step.
     */
    private String municipioUrl;
    private String token;
    private String urlHomologacao;
    private String urlProducao;
    private String cpfCnpjPrestador;
    private String inscricaoMunicipalPrestador;
    private String codigoIbge;

    private final IFileStorage fileStorage;

    /**
     * Builds without file storage, so getFileStorage returns null for instances made this way.
     */
    public TransmissorNFSeLocal(Filial filial) throws UnicoMensagemUsuarioException {
        this(filial, null);
    }

    /**
     * Takes the provider and environment from the branch's own ParametroNFSE.
     */
    public TransmissorNFSeLocal(Filial filial, IFileStorage fileStorage) throws UnicoMensagemUsuarioException {
        this(filial, fileStorage, filial.getParametroNFSE().getNfseNacionalProvedor(), filial.getParametroNFSE().getTipoAmbienteNFSe());
    }

    /**
     * Main constructor. The provider and environment passed here take precedence over those in the
     * branch parameters, while token and URLs still come from ParametroNFSE.
     */
    public TransmissorNFSeLocal(Filial filial, IFileStorage fileStorage, NFSeNacionalProvedor nfseNacionalProvedor, TipoAmbiente tipoAmbienteNFSe) throws UnicoMensagemUsuarioException {
        super();
        this.fileStorage = fileStorage;
        ParametroNFSE parametroNFSE = filial.getParametroNFSE();

        this.ambiente = tipoAmbienteNFSe;
        this.provedor = nfseNacionalProvedor;

        // The city is looked up by the branch's city id and supplies both municipioUrl and
        // codigoIbge.
        Cidade cidade = CidadeRN.getInstance().buscarPorId(filial.getIdCidade());
        this.municipioUrl = Util.removerAcentos(cidade.getNome().replaceAll(" ", "").toLowerCase());
        this.codigoIbge = String.valueOf(cidade.getCodigoIBGE());
        this.token = parametroNFSE.getTokenNfseNacional();
        this.urlHomologacao = parametroNFSE.getUrlHomologacaoNfseNacional();
        this.urlProducao = parametroNFSE.getUrlProducaoNfseNacional();
        this.cpfCnpjPrestador = filial.getCnpj();
        this.inscricaoMunicipalPrestador = filial.getInscricaoMunicipal();

        // Only EL and ISSWEB are checked, and both checks must run after token and URLs are set
        // because they read those fields. Any other provider goes straight on to certificate
        // loading.
        if (NFSeNacionalProvedor.EL.equals(nfseNacionalProvedor)) {
            validarParametrosEeL();
        } else if (NFSeNacionalProvedor.ISSWEB.equals(nfseNacionalProvedor)) {
            validarParametrosIssweb();
        }

        // The branch's certificate supplies the type, DLL directory, binary content and alias for
        // carregarCertificado.
        Certificado certificado = CertificadoCommonRN.getInstance().getCertificadoFilial(filial);

        TipoCertificado tipoCertificado = certificado.getTipoCertificado();
        String diretorioDLL = certificado.getDiretorioDLL();
        byte[] binario = certificado.getBinario();
        String alias = certificado.getAlias();
        String senha = null;

        // A stored password is decrypted only when present; otherwise senha stays null and the
        // next check decides.
        if (!Util.stringNullOrEmpty(certificado.getSenha())) {
            senha = UnicoCrypt.decript(certificado.getSenha());
        }

        // An MSCAPI certificate may proceed with no password. Every other type without one asks
        // EventosCommons.executaSenhaCertificado, and an empty answer there aborts construction
        // with UnicoMensagemUsuarioException.
        if (!TipoCertificado.MSCAPI.equals(tipoCertificado) && Util.stringNullOrEmpty(senha)) {
            senha = EventosCommons.getInstance().executaSenhaCertificado();
            if (Util.stringNullOrEmpty(senha)) {
                throw new UnicoMensagemUsuarioException(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            }
        }
        // A new Configuracao replaces the inherited one and is filled before carregarCertificado,
        // which receives it. The proxy comes from the branch's properties and is later returned by
        // getProxy.
        this.configuracao = new Configuracao();
        this.configuracao.setProxy(Proxy.getProxyPorPropriedades(filial));
        this.configuracao.setTipoCertificadoTransmissao(tipoCertificado);
        configurarProtocoloSSL("");
        carregarCertificado(this.configuracao, binario, diretorioDLL, senha, alias);

        // CITTA and SIL_TECNOLOGIA_SMARAPD take the first branch and every other provider the
        // second. Both set the list of element names the signature covers.
        if (nfseNacionalProvedor.in(new AbstractEnum[] {NFSeNacionalProvedor.CITTA, NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD})) {
            AssinaturaDigital assinatura = getAssinatura();
            assinatura.setElementosAssinaveis(new String[] {GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")});
        } else {
            AssinaturaDigital assinatura = getAssinatura();
            assinatura.setElementosAssinaveis(new String[] {GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")});
        }
    }

    /**
     * EL requires a token plus the URL for the active environment. For example, with PRODUCAO and
     * an empty urlProducao this throws even when urlHomologacao is filled in. The message text
     * differs by environment.
     */
    private void validarParametrosEeL() throws UnicoMensagemUsuarioException {
        boolean producao = TipoAmbiente.PRODUCAO.equals(ambiente);
        if ((Util.stringNullOrEmpty(token)) || Util.stringNullOrEmpty(producao ? urlProducao : urlHomologacao)) {
            throw new UnicoMensagemUsuarioException(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                    CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + (producao ? GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("") : CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")) + GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * ISSWEB requires only the URL for the active environment; no token is checked.
     */
    private void validarParametrosIssweb() throws UnicoMensagemUsuarioException {
        boolean producao = TipoAmbiente.PRODUCAO.equals(ambiente);
        if (Util.stringNullOrEmpty(producao ? urlProducao : urlHomologacao)) {
            throw new UnicoMensagemUsuarioException(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("") + (producao ? CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") : GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")) + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public LocalDate getDataCertificado() {
        return getAssinatura().getDataCertificado();
    }

    @Override
    public String getDiretorioLogXml() {
        return GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("");
    }

    @Override
    protected TipoServicoWebService getTipoServicoWebService() {
        return null;
    }

    @Override
    public DPSResponse autorizar(DPS dps, NFSe nfse, boolean assincrono) throws UnicoMensagemUsuarioException {
        return new AutorizacaoNFSe(this).autorizar(dps, nfse, assincrono);
    }

    @Override
    public EventoResponse transmitirEvento(PedidoEvento pedido, Evento evento, String ambiente) throws UnicoMensagemUsuarioException {
        // The ambiente string parameter is passed straight through to the service and is separate
        // from this instance's ambiente field.
        return new TransmitirEventoNFSe(this).transmitirEvento(pedido, evento, ambiente);
    }

    @Override
    public ConsultaLoteEventoResponse consultarEventos(String chaveEvento) throws UnicoMensagemUsuarioException {
        return new ConsultarEventosNFSe(this).consultarEventos(chaveEvento);
    }

    @Override
    public byte[] buscarDanfe(String chave) throws UnicoMensagemUsuarioException {
        // Returns the printable document as raw bytes for the given access key.
        return new ImpressaoNFSe(this).buscarDanfe(chave);
    }

    @Override
    public DPSResponse consultarPorChaveNFSe(String chave) throws UnicoMensagemUsuarioException {
        return new ConsultarNFSe(this).consultar(chave);
    }

    @Override
    public ConsultaDPSResponse consultarPorChaveDPS(String chave) throws UnicoMensagemUsuarioException {
        return new ConsultarDPS(this).consultar(chave);
    }

    /**
     * Looks up the NFS-e by the protocol returned from an earlier submission rather than by key.
     */
    @Override
    public DPSResponse consultarChaveNFSePorProtocolo(String protocolo) throws UnicoMensagemUsuarioException {
        return new ConsultarProtocolo(this).consultar(protocolo);
    }

    @Override
    public ConsultaEventoResponse consultarEvento(String chaveAcesso, TipoEvento tipo, String sequencia) throws UnicoMensagemUsuarioException {
        // An event is identified by the access key, the event type and its sequence, all passed
        // unchanged to the service.
        return new ConsultarEventoNFSe(this).consultarEvento(chaveAcesso, tipo, sequencia);
    }

    @Override
    public URL getXSDResouce(String fileName) {
        return RecursosDocumentosFiscais.getResource(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + fileName);
    }

    public TipoAmbiente getAmbiente() {
        return ambiente;
    }

    @Override
    public Proxy getProxy() {
        return getConfiguracao().getProxy();
    }

    public NFSeNacionalProvedor getProvedor() {
        return provedor;
    }

    /**
     * Getters expose the values fixed in the constructor to the service objects that receive this
     * transmitter.
     */
    public String getMunicipioUrl() {
        return municipioUrl;
    }

    public String getToken() {
        return token;
    }

    public String getUrlHomologacao() {
        return urlHomologacao;
    }

    public String getUrlProducao() {
        return urlProducao;
    }

    public String getCpfCnpjPrestador() {
        return cpfCnpjPrestador;
    }

    public String getInscricaoMunicipalPrestador() {
        return inscricaoMunicipalPrestador;
    }

    public String getCodigoIbge() {
        return codigoIbge;
    }

    /**
     * May be null when the single-argument constructor was used.
     */
    public IFileStorage getFileStorage() {
        return fileStorage;
    }

}
