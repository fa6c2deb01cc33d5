/*
 * Builds an NFS-e transmitter for one branch (Filial) and forwards each fiscal operation to a
 * provider-specific implementation. The constructor reads the branch's configured provider and
 * loads its certificate data, parameter map and proxy. It picks a Provedor and a matching
 * SignatureNFSe through a switch on ProvedorDisponivel, then pushes the certificate's private key
 * into that signer when a certificate is required. After that, sending, cancelling, querying,
 * printing, numbering, batch-return and AIDF calls all go to the chosen Provedor, along with the
 * proxy, signer and parameters held here. A process listener set through setListenerProcesso
 * reaches the provider only on the send calls.
 */
package br.telnerio.commons.core.documentosfiscais.unfse;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorLocal;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.ProvedorDisponivel;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.abaco.ProvedorAbaco;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.abase.ProvedorAbase;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.betha.ProvedorBetha;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.ProvedorCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.contass.ProvedorContass;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.curitiba.ProvedorCuritiba;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.dbseller.ProvedorDbseller;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.desenvolved.ProvedorDesenvolveD;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ecity.ProvedorECity;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.elotech.ProvedorElotech;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.ProvedorGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.signature.NfseDocumentSignatureGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.ProvedorGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.signature.NfseDocumentSignatureGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.NfseDocumentSignatureGoiania;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.ProvedorGoiania;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issdigital.ProvedorISSDigital;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issweb.ProvedorIssWeb;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issweb.signature.NfseDocumentSignatureIssWeb;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.joaopessoa.ProvedorJoaoPessoa;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.lexsom.ProvedorLexsom;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.planej.ProvedorPlanej;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.pronim.ProvedorPronim;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.publica.ProvedorPublica;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.quissama.ProvedorQuissama;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.rlz.ProvedorRLZ;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ProvedorSaatri;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.signature.NfseDocumentSignatureAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.ProvedorSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.ProvedorSimpliss2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.signature.NfseDocumentSignatureSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.sintese.ProvedorSintese;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.ProvedorTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.signature.NfseDocumentSignatureTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.thema.ProvedorThema;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan.ProvedorTiplan;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tributus.ProvedorTributus;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.webIss.ProvedorWebIss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.NfseDocumentSignatureDSF2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.ProvedorDSF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.ProvedorDSF2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.signature.NfseDocumentSignatureDSF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.ProvedorEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.ProvedorEeL2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.ProvedorGefisco;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.govbr.ProvedorGovBR;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.govdigital.ProvedorGovDigital;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.ProvedorGoverna;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.ProvedorInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.ProvedorIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.ProvedorIPMAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.ProvedorIPMNovo;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.ProvedorIssNet;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.ProvedorIssNet2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.signature.NfseDocumentSignatureIssNet;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.ProvedorISSOnLine;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.ProvedorJoinville;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.signature.NfseDocumentSignatureNotaBlu;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.paulista.ProvedorPaulista;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.ProvedorPrefeituraModerna;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.ProvedorSIAT;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.sigcorp.ProvedorSigcorp;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.NfseDocumentSignatureSmarapd2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.ProvedorSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.ProvedorSmarapd2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.supernova.ProvedorSupernova;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.ProvedorTinus;
import br.telnerio.commons.core.documentosfiscais.unfse.util.ArquivoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.util.NfseDocumentSignatureInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.IFileStorage;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.nfse.ProvedorUnicoNfse;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProvedorUnicoNfseParametroCommonRN;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.net.URL;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

/**
 * Extends TransmissorLocal, which owns the configuracao field and the SSL and certificate loading,
 * and adds the NFS-e provider selection and delegation on top of it.
 */
public class TransmissorNfseLocal extends TransmissorLocal implements TransmissorNfse {

    /**
     * The provider chosen in the constructor's switch; it does the real work of every delegated
     * method. It stays null when neither an explicit nor a configured provider is available.
     */
    private Provedor provedor;
    /**
     * Provider parameter map for this branch, loaded only when the branch has a configured
     * provider. getVersao and isProvedorIPMUsaCertificado read it during construction, and the
     * cancel, query, print and numbering calls pass it on.
     */
    private Parametros parametros;
    /**
     * XML signer paired with the provider. It is left null for the switch cases that assign none,
     * and then carregarCertificado skips key injection for it.
     */
    private SignatureNFSe signature;
    /**
     * Proxy settings read from the branch's properties. It is handed both to Configuracao and to
     * every network-facing provider call.
     */
    private Proxy proxy;
    
    /**
     * Storage for fiscal files. The shorter constructors default it to a new ArquivoFiscal. It is
     * only exposed through getFileStorage.
     */
    private final IFileStorage fileStorage;
    private final Filial filial;

    /**
     * The branch's configured provider record, copied from its NFS-e parameters. When it is null,
     * no certificate, parameters, proxy or Configuracao are prepared.
     */
    private ProvedorUnicoNfse provedorUnicoNfse;
    
    /**
     * Callback forwarded only to the two enviarRps overloads. It stays null until
     * setListenerProcesso is called.
     */
    private ListenerProcessoNfse listener;
    
    public TransmissorNfseLocal(Filial filial) throws UnicoMensagemUsuarioException {
        // Uses the branch's configured provider (null selector), asks for the certificate to be
        // loaded, and stores files through a new ArquivoFiscal.
        this(filial, null, true, new ArquivoFiscal());
    }

    public TransmissorNfseLocal(Filial filial, ProvedorDisponivel provedorDisponivel, boolean utilizarCertificado) throws UnicoMensagemUsuarioException {
        // Lets the caller force a specific provider and decide whether the certificate is loaded,
        // keeping ArquivoFiscal as the file storage.
        this(filial, provedorDisponivel, utilizarCertificado, new ArquivoFiscal());
    }

    /**
     * Order matters here. Certificate data, parametros and configuracao must be ready before the
     * switch, because the signers read the version from parametros. The certificate is loaded
     * after the switch, so the chosen signer can receive the key.
     */
    public TransmissorNfseLocal(Filial filial, ProvedorDisponivel provedorDisponivel, boolean utilizarCertificado, IFileStorage fileStorage) throws UnicoMensagemUsuarioException {
        this.fileStorage = fileStorage;
        this.filial = filial;
        // The branch must carry NFS-e parameters, because getParametroNFSE() is dereferenced
        // without a check.
        provedorUnicoNfse = filial.getParametroNFSE().getProvedorUnicoNfse();

        // These locals keep their false or null defaults when the branch has no configured
        // provider. In that case nothing reaches carregarCertificado, since usaCertificado stays
        // false.
        boolean usaCertificado = false;
        TipoCertificado tipoCertificado = null;
        String key = null;
        byte[] pfx = null;
        String alias = null;
        String password = null;

        if (provedorUnicoNfse != null) {
            
            // The global proxy setup from Util runs only for providers without a stub class.
            if (!provedorUnicoNfse.isPossuiClasseStub()) {
                Util.configuraProxy();
            }
            
            // The provider record's certificate flag is the starting value. The IPM and IPM_NOVO
            // cases below replace it with a value read from parametros.
            usaCertificado = provedorUnicoNfse.isUsaCertificado();

            if (provedorUnicoNfse.isUsaCertificado()) {
                // Certificate data for the branch is copied into locals. getDiretorioDLL feeds the
                // key argument that carregarCertificado receives as diretorioDLL.
                Certificado certificado = CertificadoCommonRN.getInstance().getCertificadoFilial(filial);
                tipoCertificado = certificado.getTipoCertificado();
                key = certificado.getDiretorioDLL();
                pfx = certificado.getBinario();
                alias = certificado.getAlias();
                // The stored password is decrypted only when one is present. Otherwise password
                // stays null and the keystore is opened without one.
                if (!Util.stringNullOrEmpty(certificado.getSenha())) {
                    password = UnicoCrypt.decript(certificado.getSenha());
                }
            }

            // Loaded per branch id and provider record. Every later getVersao call depends on this
            // assignment having run first.
            parametros = ProvedorUnicoNfseParametroCommonRN.getInstance().buscarMapParametrosPorProvedor(filial.getId(), provedorUnicoNfse);
            proxy = Proxy.getProxyPorPropriedades(filial);

            // An explicitly passed provider takes priority. Only a null selector falls back to the
            // one configured for the branch.
            if (provedorDisponivel == null) {
                provedorDisponivel = provedorUnicoNfse.getProvedor();
            }
            // A fresh Configuracao replaces the inherited one. It carries the proxy and the
            // certificate type that the inherited certificate loading uses.
            configuracao = new Configuracao();
            configuracao.setProxy(proxy);
            configuracao.setTipoCertificadoTransmissao(tipoCertificado);

            // Inherited SSL protocol setup, done once the proxy and certificate type are in
            // configuracao.
            configurarProtocoloSSL("");

        }

        // When both the argument and the configured provider are null, the switch is skipped and
        // provedor and signature remain null.
        if (provedorDisponivel != null) {
            // Each case pairs a provider class with the signer it expects. EL, SAATRI, GEFISCO,
            // GOVERNA and ISS_ONLINE assign no signer, so signature stays null for them.
            switch (provedorDisponivel) {
                case IPM:
                    provedor = new ProvedorIPM(this);
                    signature = new NfseDocumentSignatureInfisc();
                    // For IPM the certificate decision comes from a provider parameter instead of
                    // the provider record. Without parametros this yields false, and no
                    // certificate is loaded.
                    usaCertificado = isProvedorIPMUsaCertificado();
                    break;
                case IPM_NOVO:
                    provedor = new ProvedorIPMNovo(this);
                    signature = new NfseDocumentSignatureInfisc();
                    usaCertificado = isProvedorIPMUsaCertificado();
                    break;
                case JOINVILLE:
                    provedor = new ProvedorJoinville(this);
                    // Most ABRASF-style providers get the version from the parameter map. When
                    // that lookup is unavailable, the argument given here is used instead.
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case INFISC:
                    provedor = new ProvedorInfisc(this);
                    signature = new NfseDocumentSignatureInfisc();
                    break;
                case BETHA:
                    provedor = new ProvedorBetha(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case EL:
                    provedor = new ProvedorEeL(this);
                    break;
                case WEBISS:
                    provedor = new ProvedorWebIss(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case TIPLAN:
                    provedor = new ProvedorTiplan(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case ISSNET:
                    provedor = new ProvedorIssNet(this);
                    signature = new NfseDocumentSignatureIssNet();
                    break;
                case ISSNET2:
                    provedor = new ProvedorIssNet2(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case DSF:
                    provedor = new ProvedorDSF(this);
                    signature = new NfseDocumentSignatureDSF();
                    break;
                case ISS_DIGITAL:
                    provedor = new ProvedorISSDigital(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case TECNOS:
                    provedor = new ProvedorTecnos(this);
                    signature = new NfseDocumentSignatureTecnos();
                    break;
                case SAATRI:
                    provedor = new ProvedorSaatri(this);
                    break;
                case PAULISTA:
                    provedor = new ProvedorPaulista(this);
                    signature = new NfseDocumentSignatureNotaBlu();
                    break;
                case GEFISCO:
                    provedor = new ProvedorGefisco(this);
                    break;
                case SIMPLISS:
                    provedor = new ProvedorSimpliss(this);
                    signature = new NfseDocumentSignatureSimpliss(this.getVersao(""));
                    break;
                case SIMPLISS_2:
                    provedor = new ProvedorSimpliss2(this);
                    signature = new NfseDocumentSignatureSimpliss(this.getVersao(""));
                    break;
                case GINFES:
                    provedor = new ProvedorGinfes(this);
                    signature = new NfseDocumentSignatureGinfes();
                    break;
                case PRONIM:
                    provedor = new ProvedorPronim(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case PLANEJ:
                    provedor = new ProvedorPlanej(this);
                    // PLANEJ passes a fixed argument straight to the signer instead of reading the
                    // version from parametros.
                    signature = new NfseDocumentSignatureAbrasf("");
                    break;
                case QUISSAMA:
                    provedor = new ProvedorQuissama(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case CITTA:
                    provedor = new ProvedorCitta(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case ABACO:
                    provedor = new ProvedorAbaco(this);
                    // An anonymous subclass overrides two hooks of the ABRASF signer, returning
                    // true for isRemoveQuebraLinha and false for isAssinarNotaPorNota. It also
                    // uses the two-argument constructor.
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""), "") {
                        @Override
                        protected boolean isRemoveQuebraLinha() {
                            return true;
                        }

                        @Override
                        protected boolean isAssinarNotaPorNota() {
                            return false;
                        }
                    };
                    break;
                case PUBLICA:
                    provedor = new ProvedorPublica(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case TINUS:
                    provedor = new ProvedorTinus(this);
                    // TINUS uses the two-argument signer constructor with fixed values and does
                    // not consult parametros.
                    signature = new NfseDocumentSignatureAbrasf("", VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
                    break;
                case GOV_DIGITAL:
                    provedor = new ProvedorGovDigital(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case GOVERNA:
                    provedor = new ProvedorGoverna(this);
                    break;
                case ISSWEB:
                    provedor = new ProvedorIssWeb(this);
                    signature = new NfseDocumentSignatureIssWeb(this.getVersao(""));
                    break;
                case SMARAPD:
                    provedor = new ProvedorSmarapd(this);
                    signature = new NfseDocumentSignatureInfisc();
                    break;
                case GOVBR:
                    provedor = new ProvedorGovBR(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case EL2:
                    provedor = new ProvedorEeL2(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case THEMA:
                    provedor = new ProvedorThema(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case ELOTECH:
                    provedor = new ProvedorElotech(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case CURITIBA:
                    provedor = new ProvedorCuritiba(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case ISS_ONLINE:
                    provedor = new ProvedorISSOnLine(this);
                    break;
                case LEXSOM:
                    provedor = new ProvedorLexsom(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case ECITY:
                    provedor = new ProvedorECity(this);
                    // Same two hook overrides as the ABACO signer (true for line-break removal,
                    // false for note-by-note signing), on the one-argument constructor.
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao("")) {
                        @Override
                        protected boolean isRemoveQuebraLinha() {
                            return true;
                        }

                        @Override
                        protected boolean isAssinarNotaPorNota() {
                            return false;
                        }
                    };
                    break;
                case SIGCORP:
                    provedor = new ProvedorSigcorp(this);
                    // SIGCORP repeats the ECITY hook overrides on its own anonymous signer
                    // instance.
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao("")) {
                        @Override
                        protected boolean isRemoveQuebraLinha() {
                            return true;
                        }

                        @Override
                        protected boolean isAssinarNotaPorNota() {
                            return false;
                        }
                    };
                    break;
                case DESENVOLVED:
                    provedor = new ProvedorDesenvolveD(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case SINTESE:
                    provedor = new ProvedorSintese(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case CONTASS:
                    provedor = new ProvedorContass(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case TRIBUTUS:
                    provedor = new ProvedorTributus(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case IPM_ABRASF:
                    provedor = new ProvedorIPMAbrasf(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case ABASE:
                    provedor = new ProvedorAbase(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case JOAO_PESSOA:
                    provedor = new ProvedorJoaoPessoa(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case SMARAPD2:
                    provedor = new ProvedorSmarapd2(this);
                    // Unlike the ABRASF overrides above, SMARAPD2 returns false from both
                    // isAssinarNotaPorNota and isRemoveQuebraLinha.
                    signature = new NfseDocumentSignatureSmarapd2(this.getVersao("")) {
                        @Override
                        protected boolean isAssinarNotaPorNota() {
                            return false;
                        }

                        @Override
                        protected boolean isRemoveQuebraLinha() {
                            return false;
                        }
                    };
                    break;
                case DSF2:
                    provedor = new ProvedorDSF2(this);
                    signature = new NfseDocumentSignatureDSF2(this.getVersao(""));
                    break;
                case SIAT:
                    provedor = new ProvedorSIAT(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case SUPERNOVA:
                    provedor = new ProvedorSupernova(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case GISS:
                    provedor = new ProvedorGiss(this);
                    // GISS builds its signer from a fixed argument, not from getVersao.
                    signature = new NfseDocumentSignatureGiss("");
                    break;
                case PREFEITURA_MODERNA:
                    provedor = new ProvedorPrefeituraModerna(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case RLZ:
                    provedor = new ProvedorRLZ(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                case GOIANIA:
                    provedor = new ProvedorGoiania(this);
                    signature = new NfseDocumentSignatureGoiania(this.getVersao(""));
                    break;
                case DBSELLER:
                    provedor = new ProvedorDbseller(this);
                    signature = new NfseDocumentSignatureAbrasf(this.getVersao(""));
                    break;
                default:
                    // Any ProvedorDisponivel constant without a case here aborts construction with
                    // a user-facing exception, so a new constant needs its own case.
                    throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
            }

        }

        // O certificado só é carregado quando solicitado e exigido pelo provedor
        if (utilizarCertificado) {
            // Both flags must hold. utilizarCertificado lets callers build a transmitter without
            // reading the keystore, and usaCertificado reflects the provider's needs.
            if (usaCertificado) {
                // Runs after the switch so that the overridden carregarCertificado can hand the
                // key to the signer just chosen.
                carregarCertificado(this.configuracao, pfx, key, password, alias);

            }
        }
    }

    /**
     * Returns the version parameter from parametros. It returns versaoPadrao when parametros is
     * null or when the lookup throws UnicoMensagemUsuarioException, which is swallowed here.
     */
    private String getVersao(String versaoPadrao) {
        if (parametros != null) {
            try {
                return parametros.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            } catch (UnicoMensagemUsuarioException ex) {
            }
        }
        return versaoPadrao;
    }

    /**
     * Compares the IPM certificate parameter with a fixed string, and a match means a certificate
     * is used. With parametros null, or when the lookup throws, the result is false.
     */
    private boolean isProvedorIPMUsaCertificado(){
        boolean usaCertificado = false;
        try {
            if(parametros != null){
                usaCertificado = parametros.getString(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).equals("") ? true: false;
            }            
        } catch (UnicoMensagemUsuarioException ex) {
            usaCertificado = false;
        }
        return usaCertificado;
    }
            
    /**
     * Extends the inherited load. After the keystore is placed in configuracao, the private key
     * and X509 certificate under the configured alias are copied into the signer.
     */
    @Override
    protected void carregarCertificado(Configuracao configuracao, byte[] pfx, String diretorioDLL, String senhaCertificado, String aliasCertificado) throws UnicoMensagemUsuarioException {
        super.carregarCertificado(configuracao, pfx, diretorioDLL, senhaCertificado, aliasCertificado);

        // Skipped when this provider has no signer or when the inherited load produced no
        // keystore. In that case the signer, if any, gets no key.
        if (getSignature() != null && configuracao.getDadosCertificadoAssinatura().getKeyStore() != null) {

            String aliasPrivateKey = configuracao.getDadosCertificadoAssinatura().getAlias();
            // A null password array is passed to getKey when no password is stored.
            char[] senhaPrivateKey = null;

            if (configuracao.getDadosCertificadoAssinatura().getSenha() != null) {
                senhaPrivateKey = configuracao.getDadosCertificadoAssinatura().getSenha().toCharArray();
            }

            try {

                // Key and certificate are read under the same alias, so the signer's key and
                // certificate come from one keystore entry.
                PrivateKey pk = (PrivateKey) configuracao.getDadosCertificadoAssinatura().getKeyStore().getKey(aliasPrivateKey, senhaPrivateKey);
                X509Certificate certificado = (X509Certificate) configuracao.getDadosCertificadoAssinatura().getKeyStore().getCertificate(aliasPrivateKey);

                getSignature().setCertificate(certificado);
                getSignature().setPrivateKey(pk);

            } catch (Throwable ex) {
                // Any failure while reading or casting the key or certificate, including runtime
                // errors, is turned into a UnicoMensagemUsuarioException.
                throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
            }

        }
    }

    /**
     * A single RPS is wrapped with Collections.singletonList, an immutable one-element list, so
     * the provider's batch path is reused.
     */
    @Override
    public RetornoProvedor enviarRps(Parametros parametros, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
        return provedor.enviarRps(listener, proxy, signature, parametros, prestador, Collections.singletonList(rps));
    }

    @Override
    public RetornoProvedor enviarRps(Parametros parametros, Prestador prestador, List<Rps> rps) throws UnicoMensagemUsuarioException {
        return provedor.enviarRps(listener, proxy, signature, parametros, prestador, rps);
    }

    @Override
    public RetornoProvedor cancelarRps(Prestador prestador, Rps rps, String codigoCancelamento) throws UnicoMensagemUsuarioException {
        // Uses the constructor-loaded parametros field and does not pass the listener.
        return provedor.cancelarRps(proxy, signature, parametros, prestador, rps, codigoCancelamento);
    }

    @Override
    public RetornoProvedor consultarRps(Prestador prestador, String inscricaoMunicipal, String serieRPS, String tipoRPS, String numeroRPS, String numeroLote, Long tipoIdentificador, String codigoVerificacao, String numeroNFSe, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
        // The argument order differs from this method's signature, because numeroNFSe moves to sit
        // right after prestador. Keep this mapping in mind when changing either side.
        return provedor.consultarRps(proxy, signature, parametros, prestador, numeroNFSe, inscricaoMunicipal, serieRPS, tipoRPS, numeroRPS, numeroLote, tipoIdentificador, codigoVerificacao, dataEmissao);
    }

    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(Prestador prestador, Rps nfse) throws UnicoMensagemUsuarioException {
        // Printing passes no proxy, only the RPS, the provider, the signer and the stored
        // parameters.
        return provedor.imprimirNFSe(nfse, prestador, signature, parametros);
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Prestador prestador, String serieRps, String numeroInicial, String motivoCancelamento) throws UnicoMensagemUsuarioException {
        return provedor.inutilizarNumeracao(proxy, signature, parametros, prestador, serieRps, numeroInicial, motivoCancelamento);
    }

    /**
     * Processa o XML de retorno de um lote.
     *
     * @param xml XML a ser processado.
     * @return lista de retornos do provedor.
     */
    @Override
    public List<RetornoProvedor> processarRetornoLote(String xml) throws UnicoMensagemUsuarioException {
        return provedor.processarRetornoLote(xml);
    }

    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> arquivos) throws UnicoMensagemUsuarioException {
        // Parsing of the AIDF files is left entirely to the provider. The signer, proxy and
        // parameters are not involved.
        return provedor.importarArquivoAIDF(arquivos);
    }

    /**
     * This and the following getters up to getClasseEnumSituacaoTributariaNFSe forward straight to
     * the chosen provider, so they need a constructor that reached a switch case.
     */
    public int getTamanhoInformacaoAdicionalServico() {
        return provedor.getTamanhoInformacaoAdicionalServico();
    }

    public String getNomeConfiguracaoAdicional1() {
        return provedor.getNomeConfiguracaoAdicional1();
    }

    public String getNomeConfiguracaoAdicional2() {
        return provedor.getNomeConfiguracaoAdicional2();
    }

    public String getNomeConfiguracaoAdicional3() {
        return provedor.getNomeConfiguracaoAdicional3();
    }

    /**
     * Only the first additional-configuration enum class depends on the municipality. The second
     * and third are asked of the provider without one.
     */
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipio) {
        return provedor.getClasseEnumConfiguracaoAdicional1(municipio);
    }

    public Class getClasseEnumConfiguracaoAdicional2() {
        return provedor.getClasseEnumConfiguracaoAdicional2();
    }

    public Class getClasseEnumConfiguracaoAdicional3() {
        return provedor.getClasseEnumConfiguracaoAdicional3();
    }

    public Class getClasseEnumSituacaoTributariaNFSe() {
        return provedor.getClasseEnumSituacaoTributariaNFSe();
    }

    

    public boolean isUtilizaDadosDaObra() {
        return provedor.isUtilizaDadosDaObra();
    }

    public boolean isUtilizaDadosEvento() {
        // Fixed to false for every provider, unlike isUtilizaDadosDaObra, which asks the provider.
        return false;
    }

    /**
     * Scans the enum constants of classe in declaration order and returns the first whose getId,
     * cast to String, equals id. For constants with ids "1" and "2", an id of "2" returns the
     * second. It returns null when classe is null or nothing matches.
     */
    public AbstractEnumNFSe<String> getValorEnumPorIdConfiguracaoAdicional(Class classe, String id) {
        AbstractEnumNFSe retorno = null;
        if (classe != null) {
            for (Object enuns : classe.getEnumConstants()) {
                // Calling equals on the constant's id means a null id argument never matches. A
                // constant whose getId is not a String fails the cast.
                if (((String) ((AbstractEnumNFSe) enuns).getId()).equals(id)) {
                    retorno = (AbstractEnumNFSe) enuns;
                    break;
                }
            }
        }
        return retorno;
    }

    public ProvedorUnicoNfse getProvedorUnicoNfse() {
        // Null when the branch has no configured provider, including when the provider was forced
        // through the constructor argument.
        return provedorUnicoNfse;
    }

    /**
     * Returns the provider's own Parametro definitions, not the branch's Parametros map held in
     * the field of the same name.
     */
    public Parametro[] getParametros() {
        return provedor.getParametro();
    }

    @Override
    public Provedor getProvedor() throws UnicoMensagemUsuarioException {
        // May return null when no provider could be selected during construction.
        return provedor;
    }

    public SignatureNFSe getSignature() {
        return signature;
    }

    @Override
    public String getDiretorioLogXml() {
        // A constant is returned here instead of any directory taken from configuration.
        return "";
    }

    @Override
    public URL getXSDResouce(String xsdName) {
        // No XSD resources are resolved by this transmitter, so every name yields null.
        return null;
    }

    @Override
    public void setListenerProcesso(ListenerProcessoNfse listenerProcesso) {
        // Must be called before enviarRps for the provider to receive a listener. Until then, null
        // is forwarded.
        this.listener = listenerProcesso;
    }

    
    /**
     * The storage chosen at construction. It is final and never replaced afterwards.
     */
    public IFileStorage getFileStorage() {
        return fileStorage;
    }

    /**
     * The branch this transmitter was built for. It is final, and the certificate, parameters and
     * proxy were all loaded from it.
     */
    public Filial getFilial() {
        return filial;
    }
    
}
