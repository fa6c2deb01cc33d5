/*
 * Connects one bank account to its bank's online API. The constructor looks up the account's bank
 * and maps its code to a BancoDisponivelIntegracaoAPI constant. It then creates the matching
 * BancoOnline adapter, passing this transmitter, and sets up the proxy and certificate
 * configuration that the adapter's HTTP calls use. Public methods forward boleto, payment,
 * statement, DDA and webhook work to that adapter, filling in environment, API key, client secret
 * and account data from the held ContaCorrente. enviarBoletos and pagarBoletos query the bank for
 * each item first and merge locally built results into the adapter's reply.
 */
package br.telnerio.commons.core.bancoonline;

import br.telnerio.commons.core.documentosfiscais.common.SocketFactory;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorLocal;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.documentosfiscais.util.DadosCertificadoUtil;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.CodigoBarrasBoleto;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.eventos.EventosCommons;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.AcaoCobrancaBancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.ConfigInicialWrapper;
import br.telnerio.commons.modulo.financeiro.bancoonline.SituacaoBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.TipoDataBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.ailos.BancoOnlineAilos;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.BancoOnlineAsaas;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.BancoOnlineBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.BancoOnlineBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.BancoOnlineCresol;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.BancoOnlineItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.BancoOnlineSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.BancoOnlineSicredi;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;

import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class IntegracaoBancoOnline extends TransmissorLocal implements TransmissorUniRest {

    public static final int TIMEOUT_HTTP_SEGUNDOS_PADRAO = 5;
    /**
     * Adapter chosen in the constructor from the bank code; once construction succeeds it is never
     * null, because the constructor throws otherwise.
     */
    private BancoOnline bancoOnline;
    /**
     * Source of every credential and account field passed to the adapter; the dynamic-certificate
     * path may also fill in and persist its certificate fields.
     */
    private final ContaCorrente contaCorrente;
    /**
     * When true, enviarBoletos sends every boleto without first asking the bank whether it already
     * exists.
     */
    private boolean reenviarBoleto;

    public IntegracaoBancoOnline(Sessao sessao, ContaCorrente contaCorrente) throws UnicoMensagemUsuarioException {
        this(sessao, contaCorrente, null);
    }

    /**
     * The flag is assigned after the delegated constructor runs, so the value passed here replaces
     * the true that the constructor forces for one bank constant.
     */
    public IntegracaoBancoOnline(Sessao sessao, ContaCorrente contaCorrente, boolean reenviarBoleto) throws UnicoMensagemUsuarioException {
        this(sessao, contaCorrente, null);
        this.reenviarBoleto = reenviarBoleto;
    }

    /**
     * Order matters: choose the adapter, then build the Configuracao, then validate credentials,
     * then load a stored certificate or obtain a dynamic one. Any failure throws a
     * UnicoMensagemUsuarioException, so no half-built instance is returned.
     */
    public IntegracaoBancoOnline(Sessao sessao, ContaCorrente contaCorrente, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        this.contaCorrente = contaCorrente;
        Banco banco = BancoRN.getInstance().buscarPorId(contaCorrente.getIdbanco());
        BancoDisponivelIntegracaoAPI bancoApi = null;
        if (banco != null) {
            // An unknown or unmapped bank code leaves bancoApi null, which leads to the exception
            // in the final else branch.
            bancoApi = EnumUtils.getPorId(BancoDisponivelIntegracaoAPI.class, banco.getCodigo());
            if (BancoDisponivelIntegracaoAPI.SICOOB.equals(bancoApi)) {
                bancoOnline = new BancoOnlineSicoob(this);
            } else if (BancoDisponivelIntegracaoAPI.ITAU.equals(bancoApi)) {
                bancoOnline = new BancoOnlineItau(this);
            } else if (BancoDisponivelIntegracaoAPI.BANCO_DO_BRASIL.equals(bancoApi)) {
                bancoOnline = new BancoOnlineBB(this);
            } else if (BancoDisponivelIntegracaoAPI.AILOS.equals(bancoApi)) {
                bancoOnline = new BancoOnlineAilos(this);
            } else if (BancoDisponivelIntegracaoAPI.SICREDI.equals(bancoApi)) {
                bancoOnline = new BancoOnlineSicredi(this);
            } else if (BancoDisponivelIntegracaoAPI.BANRISUL.equals(bancoApi)) {
                bancoOnline = new BancoOnlineBanrisul(this);
            } else if (BancoDisponivelIntegracaoAPI.CRESOL.equals(bancoApi)) {
                bancoOnline = new BancoOnlineCresol(this);
            } else if (BancoDisponivelIntegracaoAPI.ASAAS.equals(bancoApi)) {
                // This branch forces reenviarBoleto to true, so boletos are never checked before
                // sending unless the three-argument boolean constructor later overrides the flag.
                reenviarBoleto = true;
                bancoOnline = new BancoOnlineAsaas(this, sessao, conversorImagem);
            }
        }
        // Both the constant and an adapter are required; a mapped constant with no matching branch
        // above still ends in the exception below.
        if (bancoApi != null && bancoOnline != null) {
            configuracao = new Configuracao();
            // The configuration is created before any certificate work because the following steps
            // and the SSL setup store their settings in it.
            configuracao.setProxy(Proxy.getProxyPorPropriedades(sessao.getFilial()));
            // Credential checks come first: a bank that needs a certificate but has no certificate
            // id, or needs an API key but has an empty one, fails before any network call.
            if (bancoApi.isUsaCertificado() && Util.longNullOuZero(contaCorrente.getIdCertificadoIntegracao())) {
                throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            } else if (bancoApi.isUsaChaveApi() && Util.stringNullOrEmpty(contaCorrente.getChaveAPI())) {
                throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            }
            // A stored certificate id takes priority; the dynamic-certificate branch is reached
            // only when no id is set.
            if (!Util.longNullOuZero(contaCorrente.getIdCertificadoIntegracao())) {
                Certificado certificado;
                String diretorioDLL = null;
                String aliasCert = null;
                byte[] binario = null;
                TipoCertificado tipoCertificado = null;
                String senhaCertificado = null;
                // If the id points to no record, type, binary, alias and password all stay null,
                // and the password check below then applies because a null type is not MSCAPI.
                if ((certificado = CertificadoCommonRN.getInstance().buscarPorId(contaCorrente.getIdCertificadoIntegracao())) != null) {
                    tipoCertificado = certificado.getTipoCertificado();
                    diretorioDLL = certificado.getDiretorioDLL();
                    binario = certificado.getBinario();
                    aliasCert = certificado.getAlias();
                    if (!Util.stringNullOrEmpty(certificado.getSenha())) {
                        senhaCertificado = UnicoCrypt.decript(certificado.getSenha());
                    }
                }
                // MSCAPI certificates are loaded without a password. For other types, an empty
                // stored password is requested from EventosCommons, and the constructor throws if
                // that also gives nothing.
                if (!TipoCertificado.MSCAPI.equals(tipoCertificado) && Util.stringNullOrEmpty(senhaCertificado)) {
                    senhaCertificado = EventosCommons.getInstance().executaSenhaCertificado();
                    if (Util.stringNullOrEmpty(senhaCertificado)) {
                        throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
                    }
                }
                configuracao.setTipoCertificadoTransmissao(tipoCertificado);
                // The SSL protocol is configured before carregarCertificado so the certificate is
                // loaded into an already prepared transport.
                configurarProtocoloSSL("");
                carregarCertificado(configuracao, binario, diretorioDLL, senhaCertificado, aliasCert);
            } else if (bancoApi.isUsaCertificadoDinamico()) {
                // A certificate is requested only when the account has no Base64 certificate
                // stored yet; later constructions reuse the saved one.
                if (Util.stringNullOrEmpty(contaCorrente.getCertificadoBase64())) {
                    // Falls back to the branch's full corporate name when the account has no
                    // holder name, and likewise to the branch's city when the account has no city
                    // id.
                    String razaoSocial = !Util.stringNullOrEmpty(contaCorrente.getNomeTitular()) ? contaCorrente.getNomeTitular() : sessao.getFilial().getRazaoSocialCompleta();
                    Long idcidade = !Util.longNullOuZero(contaCorrente.getIdCidade()) ? contaCorrente.getIdCidade() : sessao.getFilial().getIdCidade();
                    String cidadeNome = null;
                    String estadoCodigo = null;
                    Cidade cidade;
                    // City name and state code stay null when the city id is zero or null, or when
                    // the city or state record is not found.
                    if (!Util.longNullOuZero(idcidade) && (cidade = CidadeRN.getInstance().buscarPorId(idcidade)) != null) {
                        cidadeNome = cidade.getNome();
                        Estado estado;
                        if ((estado = EstadoRN.getInstance().buscarPorId(cidade.getIdEstado())) != null) {
                            estadoCodigo = estado.getCodigo();
                        }
                    }
                    // The adapter was built with this object, so the A1 type and SSL protocol are
                    // set before the CSR request is made.
                    configuracao.setTipoCertificadoTransmissao(TipoCertificado.A1);
                    configurarProtocoloSSL("");
                    BancoOnlineRetorno retorno;
                    // The reply's certificate data (PKCS#12 bytes as Base64, certificate, client
                    // secret and key pair) is copied to the account and persisted, so the next
                    // construction takes the else branch instead of requesting again.
                    if ((retorno = bancoOnline.envioArquivoCSR(contaCorrente.getChaveAPI(), contaCorrente.getTokenTemporario(), razaoSocial, cidadeNome, estadoCodigo, "")) != null && retorno.getDadosCertificado() != null) {
                        contaCorrente.setCertificadoBase64(Base64.getEncoder().encodeToString(retorno.getDadosCertificado().getP12Bytes()));
                        contaCorrente.setCertificado(retorno.getDadosCertificado().getCertificado());
                        contaCorrente.setClientSecret(retorno.getDadosCertificado().getClientSecret());
                        contaCorrente.setChavePrivada(retorno.getDadosCertificado().getChavePrivada());
                        contaCorrente.setChavePublica(retorno.getDadosCertificado().getChavePublica());
                        ContaCorrenteRN.getInstance().alterar(contaCorrente, sessao);
                    }
                    // Clears the stored SSL socket factory after the CSR exchange.
                    setSslConnectionSocketFactory(null);
                } else {
                    // With a saved certificate, only the key pair kept on the account is handed to
                    // the adapter.
                    bancoOnline.setKeyPair(contaCorrente.getChavePublica(), contaCorrente.getChavePrivada());
                }
                // Both dynamic paths end here: the account's Base64 certificate is decoded and
                // loaded as an A1 signing certificate with empty password and alias.
                configuracao.setDadosCertificadoAssinatura(DadosCertificadoUtil.carregarCertificado(TipoCertificado.A1, Base64.getDecoder().decode(contaCorrente.getCertificadoBase64()), "", "", null));
            }
        } else {
            // The message includes the bank name only when the bank record was found.
            throw new UnicoMensagemUsuarioException(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") + (banco != null ? InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("") + banco.getNome() + ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") : "") + InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    protected SocketFactory criarSocketFactory() {
        // Connections made through this transmitter use a SocketFactoryBancoOnline built from the
        // current configuration, including its proxy and certificate.
        return new SocketFactoryBancoOnline(getConfiguracao());
    }

    /**
     * Maps each supported action to the matching method below; any other action value throws
     * instead of returning null.
     */
    public BancoOnlineRetorno processar(AcaoCobrancaBancoOnline acao, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = null;
        switch (acao) {
            case INCLUIR:
                retorno = enviarBoletos(boletos);
                break;
            case PRORROGAR:
                retorno = prorrogarBoletos(boletos);
                break;
            case PROTESTAR:
                retorno = protestarBoletos(boletos);
                break;
            case NEGATIVAR:
                retorno = negativarPagadoresBoletos(boletos);
                break;
            case BAIXA:
                retorno = comandarBaixaBoletos(boletos);
                break;
            default:
                throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        }
        return retorno;
    }

    @Override
    public Proxy getProxy() {
        // Returns null when no configuration is set, rather than failing.
        if (getConfiguracao() != null) {
            return getConfiguracao().getProxy();
        }
        return null;
    }

    @Override
    public String getDiretorioLogXml() {
        return ConsultarLoteRpsResult.IiIIiiiiiiIiiI("");
    }

    @Override
    public URL getXSDResouce(final String xsdNome) {
        // This integration has no XSD resources, so null is returned for any name.
        return null;
    }

    /**
     * An empty carteira code is replaced by the bank's default carteira. getBancoAPI reads the
     * bank again on each call.
     */
    public BancoOnlineRetornoBoleto consultarBoleto(String nossoNumero, String codigoCarteira, LocalDate dataGeracaoNossoNumero) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(codigoCarteira)) {
            codigoCarteira = getBancoAPI().getCarteiraDefault();
        }
        return bancoOnline.consultarBoleto(contaCorrente, nossoNumero, codigoCarteira, dataGeracaoNossoNumero);
    }

    /**
     * Builds one combined reply. Boletos the bank already has are turned into local ENVIADA
     * results, and only the rest go to the adapter. For example, with three boletos of which one
     * is found, two are sent, and the found one is appended to the adapter's boleto list. A null
     * or empty input, or one where every boleto already exists, gives an empty BancoOnlineRetorno
     * plus those local results, with no send call.
     */
    public BancoOnlineRetorno enviarBoletos(List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno bancoOnlineRetorno = null;
        List<BancoOnlineRetornoBoleto> boletosExistentes = new ArrayList<>();
        List<Boleto> boletosEnviar = new ArrayList<>();
        if (boletos != null) {
            for (Boleto boleto : boletos) {
                if (reenviarBoleto) {
                    boletosEnviar.add(boleto);
                } else {
                    String nossoNumero = boleto.getNossoNumero();
                    // The lookup key is the nosso número with its check digit appended when
                    // present, e.g. "12345" and "6" give "123456".
                    if (!Util.stringNullOrEmpty(boleto.getDigitoNossoNumero())) {
                        nossoNumero += boleto.getDigitoNossoNumero();
                    }
                    BancoOnlineRetornoBoleto retornoBoleto;
                    // The carteira code is read from the boleto, so each boleto must carry a
                    // carteira here.
                    if ((retornoBoleto = consultarBoleto(nossoNumero, boleto.getCarteira().getCodigo(), boleto.getDataGeracaoNossoNumero())) == null) {//não existe envia
                        boletosEnviar.add(boleto);
                    } else {
                        retornoBoleto.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
                        // The existing boleto is reported as a successful send, with a fixed
                        // message and ENVIADA status, so callers treat it like a new registration.
                        retornoBoleto.setMensagem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")); //Emular retorno verdadeiro
                        retornoBoleto.setStatusCobrancaOnline(StatusCobrancaOnline.ENVIADA);
                        boletosExistentes.add(retornoBoleto);
                    }
                }
            }
        }
        if (!Util.listNullOrEmpty(boletosEnviar)) {
            bancoOnlineRetorno = bancoOnline.enviarBoletos(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), boletosEnviar);
        } else {
            bancoOnlineRetorno = new BancoOnlineRetorno();
        }
        // Local results are appended after the adapter's reply, so the returned list holds sent
        // boletos first and already-registered ones after.
        bancoOnlineRetorno.getBoletos().addAll(boletosExistentes);
        return bancoOnlineRetorno;
    }

    public BancoOnlineRetorno imprimirBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
        return bancoOnline.imprimirBoleto(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), boleto);
    }

    public BancoOnlineRetorno prorrogarBoletos(List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        return bancoOnline.prorrogarBoletos(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), boletos);
    }

    public BancoOnlineRetorno comandarBaixaBoletos(List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        return bancoOnline.comandarBaixaBoletos(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), boletos);
    }

    public BancoOnlineRetorno negativarPagadoresBoletos(List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        return bancoOnline.negativarPagadoresBoletos(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), boletos);
    }

    public BancoOnlineRetorno protestarBoletos(List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        return bancoOnline.protestarBoletos(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), boletos);
    }

    /**
     * Same as the four-argument overload with balance lookup turned off.
     */
    public BancoOnlineRetorno buscarMovimentacoes(Sessao sessao, LocalDate dataInicio, LocalDate dataFim) throws UnicoMensagemUsuarioException {
        return buscarMovimentacoes(sessao, dataInicio, dataFim, false);
    }

    public BancoOnlineRetorno buscarMovimentacoes(Sessao sessao, LocalDate dataInicio, LocalDate dataFim, boolean consultarSaldoMovimentacoes) throws UnicoMensagemUsuarioException {
        return bancoOnline.buscarMovimentacoes(sessao, contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), contaCorrente.getAgencia(), contaCorrente.getNumeroConta(), contaCorrente.getContaDV(), contaCorrente.getCodigoCedente(), dataInicio, dataFim, consultarSaldoMovimentacoes);
    }

    public boolean isPossuiConsultaExtratoOnline() {
        return bancoOnline.possuiConsultaExtratoOnline();
    }

    public boolean possuiConsultaDDA() {
        return bancoOnline.possuiConsultaDDA();
    }

    /**
     * Uses an adapter built without credentials, so it can be called with only a bank id; an
     * unknown bank gives false.
     */
    public static boolean bancoPossuiPagamentoOnline(Long idbanco) {
        BancoOnline bancoOnline;
        return (bancoOnline = criarBancoOnlineSemCredenciais(idbanco)) != null && bancoOnline.possuiPagamentoOnline();
    }

    public static boolean bancoPossuiConsultaDDA(Long idbanco) {
        BancoOnline bancoOnline;
        return (bancoOnline = criarBancoOnlineSemCredenciais(idbanco)) != null && bancoOnline.possuiConsultaDDA();
    }

    /**
     * Each adapter gets null in place of the transmitter, so these instances serve only for
     * capability queries. Returns null for a null or zero id, for an unmapped bank code, or for a
     * constant without a case in this switch.
     */
    private static BancoOnline criarBancoOnlineSemCredenciais(Long idbanco) {
        if (Util.longNullOuZero(idbanco)) {
            return null;
        }
        String codigoBanco = (String) BancoRN.getInstance().buscarValorPorID(idbanco, "");
        BancoDisponivelIntegracaoAPI bancoApi;
        if ((bancoApi = EnumUtils.getPorId(BancoDisponivelIntegracaoAPI.class, codigoBanco)) == null) {
            return null;
        }
        switch (bancoApi) {
            case ITAU:
                return new BancoOnlineItau(null);
            case SICOOB:
                return new BancoOnlineSicoob(null);
            case BANCO_DO_BRASIL:
                return new BancoOnlineBB(null);
            case AILOS:
                return new BancoOnlineAilos(null);
            case SICREDI:
                return new BancoOnlineSicredi(null);
            case BANRISUL:
                return new BancoOnlineBanrisul(null);
            case CRESOL:
                return new BancoOnlineCresol(null);
        }
        return null;
    }

    public BancoOnlineRetorno buscarBoletosDDA(LocalDate dataInicio, LocalDate dataFim, SituacaoBoletoDDA situacaoBoleto, TipoDataBoletoDDA tipoDataFiltrar) throws UnicoMensagemUsuarioException {
        return bancoOnline.buscarBoletosDDA(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), contaCorrente.getNumeroConta() + contaCorrente.getContaDV(), dataInicio, dataFim, situacaoBoleto, tipoDataFiltrar);
    }

    public BancoOnlineRetorno buscarExtratoContaCorrente(LocalDate dataInicio, LocalDate dataFim) throws UnicoMensagemUsuarioException {
        return bancoOnline.buscarExtratoContaCorrente(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), contaCorrente.getNumeroConta() + contaCorrente.getContaDV(), dataInicio, dataFim);
    }

    public BancoOnlineRetorno buscarSaldoContaCorrente() throws UnicoMensagemUsuarioException {
        return bancoOnline.buscarSaldoContaCorrente(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), contaCorrente.getNumeroConta() + contaCorrente.getContaDV());
    }

    /**
     * Each item gets a normalized barcode and a pre-payment query. Failed or missing queries and
     * items the bank reports as QUITADO or BAIXADO become unsuccessful entries. Only the remaining
     * items are sent to the adapter, and the unsuccessful entries are appended to its payment
     * list. If nothing is left to pay, an empty reply carries just those entries.
     */
    public BancoOnlineRetorno pagarBoletos(List<FinanceiroDado> boletos, LocalDate dataAgendamento) throws UnicoMensagemUsuarioException {
        List<FinanceiroDado> pagarBoletos = new ArrayList<>();
        List<BancoOnlineRetornoPagamento> pagamentosComErro = new ArrayList<>();
        for (FinanceiroDado financeiroDado : boletos) {
            // The barcode is written back onto the caller's FinanceiroDado, so the normalized
            // value stays on the object after this method returns.
            financeiroDado.setCodigoBarras(getCodigoBarrasParaPagamento(financeiroDado));
            BancoOnlineRetornoPagamento consulta = bancoOnline.consultarBoletoPagamento(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), contaCorrente.getNumeroConta() + contaCorrente.getContaDV(), financeiroDado.getCodigoBarras(), dataAgendamento);
            if (consulta == null || !consulta.isSucesso()) {
                pagamentosComErro.add(getConsultaRecusada(financeiroDado, consulta));
                continue;
            }
            // The bank's own query object is reused as the error entry: it is marked unsuccessful,
            // tagged with the item's id and document, and given a message that includes the
            // payment situation when the bank sent one.
            if (consulta.getStatusDocumentoFinanceiro() != null
                    && consulta.getStatusDocumentoFinanceiro().in(StatusDocumentoFinanceiro.QUITADO, StatusDocumentoFinanceiro.BAIXADO)) {//status de pago
                consulta.setIdFinanceiro(financeiroDado.getId());
                consulta.setNumeroDocumento(financeiroDado.getDocumento());
                consulta.setSucesso(false);
                consulta.setMensagem(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(consulta.getSituacaoPagamento()) ? "" : InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("") + consulta.getSituacaoPagamento() + ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")) + InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
                pagamentosComErro.add(consulta);
            } else {
                // The successful query is attached to the item so the adapter's payment call can
                // use it.
                financeiroDado.setConsultaPagamentoOnline(consulta);
                pagarBoletos.add(financeiroDado);
            }
        }
        BancoOnlineRetorno pagamentoBoleto = null;
        if (!Util.listNullOrEmpty(pagarBoletos)) {
            pagamentoBoleto = bancoOnline.pagarBoletos(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), contaCorrente.getAgencia(), contaCorrente.getNumeroConta() + contaCorrente.getContaDV(), pagarBoletos, dataAgendamento);
        } else {
            pagamentoBoleto = new BancoOnlineRetorno();
        }
        pagamentoBoleto.getPagamentos().addAll(pagamentosComErro);
        return pagamentoBoleto;
    }

    /**
     * Builds a rejection for a failed pre-payment query, carrying the bank's message after a fixed
     * prefix when one exists, and otherwise a generic message.
     */
    private BancoOnlineRetornoPagamento getConsultaRecusada(FinanceiroDado financeiroDado, BancoOnlineRetornoPagamento consulta) {
        BancoOnlineRetornoPagamento retoneRejeicao;
        (retoneRejeicao = new BancoOnlineRetornoPagamento()).setIdFinanceiro(financeiroDado.getId());
        retoneRejeicao.setNumeroDocumento(financeiroDado.getDocumento());
        retoneRejeicao.setSucesso(false);
        retoneRejeicao.setMensagem(consulta != null && !Util.stringNullOrEmpty(consulta.getMensagem()) ? ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") + consulta.getMensagem() : InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        return retoneRejeicao;
    }

    /**
     * Parses the stored barcode first; only when it cannot be read is the typed digitable line
     * converted into a barcode.
     */
    private String getCodigoBarrasParaPagamento(FinanceiroDado financeiroDado) throws UnicoMensagemUsuarioException {
        CodigoBarrasBoleto codigoBarras;
        if ((codigoBarras = CodigoBarrasBoleto.deCodigoDeBarrasOuNulo(financeiroDado.getCodigoBarras())) == null) {
            codigoBarras = CodigoBarrasBoleto.deLinhaDigitavel(financeiroDado.getCodigoDigitado());
        }
        return codigoBarras.getCodigoDeBarras();
    }

    public BancoOnlineRetorno buscarComprovantePagamento(List<FinanceiroDado> pagamentos) throws UnicoMensagemUsuarioException {
        return bancoOnline.buscarComprovantePagamento(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), contaCorrente.getNumeroConta() + contaCorrente.getContaDV(), pagamentos);
    }

    public BancoOnlineRetorno removerPagamentoAgendado(List<FinanceiroDado> pagamentos) throws UnicoMensagemUsuarioException {
        return bancoOnline.removerPagamentoAgendado(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret(), contaCorrente.getNumeroConta() + contaCorrente.getContaDV(), pagamentos);
    }

    public BancoOnlineRetornoPagamento consultarPagamento(FinanceiroDado financeiroDado) throws UnicoMensagemUsuarioException {
        BancoOnlineRetornoPagamento consulta = null;
        return consulta;
    }

    /**
     * The whole notification list is handed to the adapter in one call.
     */
    public void processarNotificacao(List<WebHookNotificacao> notificacoes) throws UnicoMensagemUsuarioException {
        bancoOnline.processarNotificacao(notificacoes);
    }

    public boolean possuiPagamentoOnline() {
        return bancoOnline.possuiPagamentoOnline();
    }

    /**
     * Reads the bank record on every call. Returns null if the bank is not found or its code maps
     * to no constant.
     */
    public BancoDisponivelIntegracaoAPI getBancoAPI() {
        Banco banco = BancoRN.getInstance().buscarPorId(contaCorrente.getIdbanco());
        BancoDisponivelIntegracaoAPI bancoApi = null;
        if (banco != null) {
            bancoApi = EnumUtils.getPorId(BancoDisponivelIntegracaoAPI.class, banco.getCodigo());
        }
        return bancoApi;
    }

    public ContaCorrente getContaCorrente() {
        return contaCorrente;
    }

    /**
     * Passes the held account so the adapter can run its first-time setup for it.
     */
    public BancoOnlineRetorno configuracaoInicial(Sessao sessao, ConfigInicialWrapper configInicialWrapper) throws UnicoMensagemUsuarioException {
        return bancoOnline.configuracaoInicial(sessao, contaCorrente, configInicialWrapper);
    }
}
