package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.documentosfiscais.util.SSLProtocolSocketFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.eventos.EventosCommons;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.protocol.Protocol;

import evdemex.PafEcfConfig;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public abstract class WSUtils {
    /**
     * Prepara o certificado a ser enviado as WS's
     *
     * @param certificado Certificado a ser utilizado
     * @param senha       Senha do certificado
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     */
    public static void configurarCertificadoA1(final String certificado, final String senha, final int porta) throws UnicoMensagemUsuarioException {
        WSUtils.configurarCertificadoA1(certificado, senha, porta, true);
    }

    /**
     * Prepara o certificado a ser enviado as WS's
     *
     * @param certificado Certificado a ser utilizado
     * @param senha       Senha do certificado
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     * @deprecated Usar a assinatura que envia o objeto de assinatura
     */
    @Deprecated
    public static void configurarCertificadoA1(final String certificado, final String senha, final int porta, final boolean registerProtocol) throws UnicoMensagemUsuarioException {
        WSUtils.configurarCertificadoA1(null, certificado, senha, porta, registerProtocol);
    }

    /**
     * Prepara o certificado a ser enviado as WS's
     *
     * @param assinaturaNFSe Algumas vezes precisamos pegar a chave privada e o certificado de dentro da classe e neste caso precisamos ter direito de acesso a esta instancia dentro do método
     * @param certificado              Certificado a ser utilizado
     * @param senha                    Senha do certificado
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     */
    public static void configurarCertificadoA1(final SignatureNFSe assinaturaNFSe, final String certificado, final String senha, final int porta) throws UnicoMensagemUsuarioException {
        WSUtils.configurarCertificadoA1(assinaturaNFSe, certificado, senha, porta, true);
    }

    /**
     * Prepara o certificado a ser enviado as WS's
     *
     * @param assinaturaNFSe Algumas vezes precisamos pegar a chave privada e o certificado de dentro da classe e neste caso precisamos ter direito de acesso a esta instancia dentro do método
     * @param certificado    Certificado a ser utilizado
     * @param senha          Senha do certificado
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     */
    public static void configurarCertificadoA1(final SignatureNFSe assinaturaNFSe, final String certificado,
                                               final String senha, final int porta, final boolean registerProtocol) throws UnicoMensagemUsuarioException {
        FileInputStream is = null;

        try {
            is = new FileInputStream(certificado);

            // Cria um repositório de chaves vazio
            KeyStore keyStore = KeyStore.getInstance(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            keyStore.load(is, senha.toCharArray());

            // Acha o alias
            Enumeration aliasEnum = keyStore.aliases();
            String alias = "";
            int totalKeys = 0;

            while (aliasEnum.hasMoreElements()) {
                alias = (String) aliasEnum.nextElement();
                totalKeys++;
            }

            if (totalKeys == 0) {
                throw new UnicoMensagemUsuarioException(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                        br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            } else if (totalKeys > 1) {
                throw new UnicoMensagemUsuarioException(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                        br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            }

            // Pega o certificado e a chave
            X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
            PrivateKey privatekey = (PrivateKey) keyStore.getKey(alias, senha.toCharArray());

            if (privatekey == null) {
                throw new UnicoMensagemUsuarioException(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                        br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            }

            if (registerProtocol) {
                // Seta o novo protocolo
                SSLProtocolSocketFactory secureProtocolSocketFactory = new SSLProtocolSocketFactory(porta, cert, privatekey);
                Protocol protocol = new Protocol(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), secureProtocolSocketFactory, 443);
                Protocol.registerProtocol(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), protocol);
            }

            // Gera as configurações relacionadas para estabelecer a conexão
            System.setProperty(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            System.setProperty(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), certificado);
            System.setProperty(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), senha);

            if (assinaturaNFSe != null) {
                assinaturaNFSe.setCertificate(cert);
                assinaturaNFSe.setPrivateKey(privatekey);
            }
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException | UnrecoverableKeyException ex) {
            throw new UnicoMensagemUsuarioException(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                    br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        } finally {
            try {
                // Fecha o stream de arquivo
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
                throw new UnicoMensagemUsuarioException(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                        br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Prepara o certificado a ser enviado as WS's
     *
     * @param pathDLL       Caminho para a DLL de acesso
     * @param senha         Senha do certificado
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     */
    public static void configurarCertificadoA3(final String pathDLL, final String senha, final int porta) throws UnicoMensagemUsuarioException {
        WSUtils.configurarCertificadoA3(pathDLL, senha, porta, true);
    }

    /**
     * Prepara o certificado a ser enviado as WS's
     *
     * @param pathDLL       Caminho para a DLL de acesso
     * @param senha         Senha do certificado
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     * @deprecated Usar a assinatura que envia o objeto de assinatura
     */
    @Deprecated
    public static void configurarCertificadoA3(final String pathDLL, final String senha, final int porta, final boolean registerProtocol)
            throws UnicoMensagemUsuarioException {
        WSUtils.configurarCertificadoA3(null, pathDLL, senha, porta, registerProtocol);
    }

    /**
     * Prepara o certificado a ser enviado as WS's
     *
     * @param assinaturaNFSe Algumas vezes precisamos pegar a chave privada e o certificado de dentro da classe e neste caso precisamos ter direito de acesso a esta instancia dentro do método
     * @param pathDLL        Caminho para a DLL de acesso
     * @param senha          Senha do certificado
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     */
    public static void configurarCertificadoA3(final SignatureNFSe assinaturaNFSe, final String pathDLL, final String senha, final int porta)
            throws UnicoMensagemUsuarioException {
        WSUtils.configurarCertificadoA3(assinaturaNFSe, pathDLL, senha, porta, true);
    }

    /**
     * Prepara o certificado a ser enviado as WS's
     *
     * @param assinaturaNFSe Algumas vezes precisamos pegar a chave privada e o certificado de dentro da classe e neste caso precisamos ter direito de acesso a esta instancia dentro do método
     * @param pathDLL        Caminho para a DLL de acesso
     * @param senha          Senha do certificado
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     */
    public static void configurarCertificadoA3(final SignatureNFSe assinaturaNFSe, final String pathDLL, final String senha, final int porta, final boolean registerProtocol)
            throws UnicoMensagemUsuarioException {
        try {
            //Vamos montar o arquivo de configuração
            File arquivoConfig = new File(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));

            //Excluímos o arquivo de configuração se já existir. Se a excluída não funciona
            //Vamos jogar uma exception
            try {
                //Excluir o arquivo antigo
                Util.excluirArquivo(arquivoConfig);

                //Preenchendo o novo arquivo
                FileWriter configuracoes = new FileWriter(arquivoConfig, true);
                configuracoes.write(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
                configuracoes.write(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI("") + pathDLL + "\r\n");

                //Fechando o arquivo
                configuracoes.flush();
                configuracoes.close();
            } catch (IOException ex) {
                throw new UnicoMensagemUsuarioException(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
            }

            Provider providerSunPKCS11 = Security.getProvider(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            if (providerSunPKCS11 == null) {
                throw new KeyStoreException(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
            }

            providerSunPKCS11 = providerSunPKCS11.configure(arquivoConfig.getAbsolutePath());
            Security.addProvider(providerSunPKCS11);

            KeyStore keyStore = KeyStore.getInstance(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), providerSunPKCS11);
            keyStore.load(null, senha.toCharArray());

            Enumeration aliases = keyStore.aliases();
            String alias = "";
            int totalKeys = 0;
            List<String> aliases1 = new ArrayList<>();

            while (aliases.hasMoreElements()) {
                alias = (String) aliases.nextElement();
                totalKeys++;
                aliases1.add(alias);
            }

            if (totalKeys == 0) {
                throw new UnicoMensagemUsuarioException(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                        br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            } else if (totalKeys > 1) {
                //Mais de um alias: o evento escolhe o certificado. Se nenhum for escolhido retornar erro
                alias = EventosCommons.getInstance().executaListaCertificado(aliases1);
                if (alias == null) {
                    throw new UnicoMensagemUsuarioException(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                            br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
                }
            }

            // Pega o certificado e a chave
            X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
            PrivateKey privatekey = (PrivateKey) keyStore.getKey(alias, senha.toCharArray());

            if (privatekey == null) {
                throw new UnicoMensagemUsuarioException(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                        br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            }

            if (registerProtocol) {
                // Seta o novo protocolo
                SSLProtocolSocketFactory secureProtocolSocketFactory = new SSLProtocolSocketFactory(porta, cert, privatekey);
                Protocol protocol = new Protocol(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), secureProtocolSocketFactory, 443);
                Protocol.registerProtocol(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), protocol);
            }

            // Gera as configurações relacionadas para estabelecer a conexão
            System.setProperty(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            System.setProperty(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            System.setProperty(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), senha);

            if (assinaturaNFSe != null) {
                assinaturaNFSe.setCertificate(cert);
                assinaturaNFSe.setPrivateKey(privatekey);
            }
        } catch (NoSuchAlgorithmException | CertificateException | IOException | KeyStoreException | UnrecoverableKeyException ex) {
            throw new UnicoMensagemUsuarioException(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""),
                    br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Prepara o certificado a ser enviado as WS's
     *
     * @param porta                         Porta de acesso ao certificado
     * @param utilizarCertificadoDigital    Utilizar certificado digital
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     */
    public static void configurarCertificadoMSCAPI(final int porta, final boolean utilizarCertificadoDigital) throws UnicoMensagemUsuarioException {
        WSUtils.configurarCertificadoMSCAPI(porta, true, utilizarCertificadoDigital);
    }

    /**
     * Prepara o certificado a ser enviado as WS's
     *
     * @param porta                         Porta de acesso ao certificado
     * @param registerProtocol              Registrar o protocolo
     * @param utilizarCertificadoDigital    Utilizar certificado digital
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     * @deprecated Usar a assinatura que envia o objeto de assinatura
     */
    @Deprecated
    public static void configurarCertificadoMSCAPI(final int porta, final boolean registerProtocol, final boolean utilizarCertificadoDigital) throws UnicoMensagemUsuarioException {
        WSUtils.configurarCertificadoMSCAPI(null, porta, registerProtocol, utilizarCertificadoDigital);
    }

    /**
     * Prepara o certificado a ser enviado as WS's
     *
     * @param assinaturaNFSe             Algumas vezes precisamos pegar a chave privada e o certificado de dentro da classe e neste caso precisamos ter direito de acesso a esta instancia dentro do método
     * @param porta                      Porta de acesso ao certificado
     * @param utilizarCertificadoDigital Utilizar certificado digital
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     */
    public static void configurarCertificadoMSCAPI(final SignatureNFSe assinaturaNFSe, final int porta, final boolean utilizarCertificadoDigital) throws UnicoMensagemUsuarioException {
        WSUtils.configurarCertificadoMSCAPI(assinaturaNFSe, porta, true, utilizarCertificadoDigital);
    }

    /**
     * Prepara o certificado a ser enviado as WS's
     *
     * @param assinaturaNFSe             Algumas vezes precisamos pegar a chave privada e o certificado de dentro da classe e neste caso precisamos ter direito de acesso a esta instancia dentro do método
     * @param porta                      Porta de acesso ao certificado
     * @param utilizarCertificadoDigital Utilizar certificado digital
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     */
    public static void configurarCertificadoMSCAPI(final SignatureNFSe assinaturaNFSe, final int porta, final boolean registerProtocol, final boolean utilizarCertificadoDigital)
            throws UnicoMensagemUsuarioException {
        try {
            KeyStore keyStore = KeyStore.getInstance(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""),
                    br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
            keyStore.load(null, null);

            String aliasCertificado = null;

            List<String> aliases = new ArrayList<>();

            // Recuperando as entradas
            Enumeration aliasEnum = keyStore.aliases();
            while (aliasEnum.hasMoreElements()) {
                aliases.add((String) aliasEnum.nextElement());
            }

            //O evento escolhe o certificado entre os aliases. Se nenhum for escolhido retornar erro
            aliasCertificado = EventosCommons.getInstance().executaListaCertificado(aliases);
            if (aliasCertificado == null) {
                throw new UnicoMensagemUsuarioException(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""),
                        br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
            }

            // Obtém a chave privada a partir do alias
            PrivateKey key = (PrivateKey) keyStore.getKey(aliasCertificado, null);
            if (key == null) {
                throw new UnicoMensagemUsuarioException(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""),
                        br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
            }

            // Obtém o certificado
            X509Certificate cert = (X509Certificate) keyStore.getCertificate(aliasCertificado);

            if (registerProtocol) {
                // Seta o novo protocolo
                SSLProtocolSocketFactory secureProtocolSocketFactory = new SSLProtocolSocketFactory(porta, cert, key);
                Protocol protocol = new Protocol(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), secureProtocolSocketFactory, 443);
                Protocol.registerProtocol(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), protocol);
            }

            if (assinaturaNFSe != null) {
                assinaturaNFSe.setCertificate(cert);
                assinaturaNFSe.setPrivateKey(key);
            }
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException | UnrecoverableKeyException | NoSuchProviderException ex) {
            throw new UnicoMensagemUsuarioException(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""),
                    br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Valida o XML com base no Schema passado
     *
     * @param url        URL do Arquivo XSD
     * @param packageURL Pacote base para obter o Schema
     * @param xmlBody    XML a ser enviado para a WS
     * @throws UnicoMensagemUsuarioException Exceção em formato de mensagem de usuário
     */
    public static void validarSchema(final String url, final String packageURL, final String xmlBody)
            throws UnicoMensagemUsuarioException {
        // Validar o Schema de acordo com o serviço
        StringBuilder stringBuilder = new StringBuilder();

        XMLParser parser = new XMLParser(url, packageURL);
        ByteArrayInputStream bais = new ByteArrayInputStream(xmlBody.getBytes());
        boolean schemaOk = parser.parse(bais, stringBuilder);

        if (!schemaOk) {
            throw new UnicoMensagemUsuarioException(
                    br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""),
                    br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI("") + stringBuilder.toString());
        }
    }

    public static void prepararWS(final String host, final String nomeArquivo) throws UnicoMensagemUsuarioException {
        File file = WSUtils.getFileTrust(host, nomeArquivo);
        if (file != null) {
            System.setProperty(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
            System.setProperty(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), file.getAbsolutePath());
        }

        Protocol.unregisterProtocol(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
    }

    public static File getFileTrust(final String host, final String nomeArquivo) throws UnicoMensagemUsuarioException {
        try {
            char[] passphrase = "".toCharArray();
            String nomeArquivo_ = nomeArquivo + br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI("");
            nomeArquivo_ = br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI("") + File.separatorChar + nomeArquivo_;
            File file = new File(nomeArquivo_);
            // Repositório já gerado anteriormente: reutiliza
            if (file.exists()) {
                return file;
            }
            File dir = new File(System.getProperty(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI("")) + File.separatorChar + br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI("") + File.separatorChar + br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI("") + File.separatorChar + br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
            if (!dir.exists()) {
                dir = new File(System.getProperty(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI("")) + File.separatorChar + br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI("") + File.separatorChar + br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
            }
            file = new File(dir, nomeArquivo_);
            if (!file.isFile()) {
                file = new File(dir, br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
            }
            InputStream in = new FileInputStream(file);
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());

            // Tenta carregar o certificado informado
            ks.load(in, passphrase);
            in.close();

            // Define o contexto e os TrustManager
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(ks);
            X509TrustManager defaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SavingTrustManager tm = new SavingTrustManager(defaultTrustManager);
            SSLContext context = SSLContext.getInstance(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            context.init(null, new TrustManager[]{tm}, null);

            SSLSocketFactory factory1 = context.getSocketFactory();

            // Obtém a conexão a partir do SSLContext
            SSLSocket socket = (SSLSocket) factory1.createSocket(host, 443);
            socket.setSoTimeout(60000);

            // Tenta iniciar a conexão. O bloco catch será ativado se caso o
            // certificado for inválido
            try {
                socket.startHandshake();
                socket.close();
            } catch (SSLHandshakeException e) {
                LogSistema.escreveErroFatal(e);
            } catch (SSLException e) {
                LogSistema.escreveErroFatal(e);
            }

            // Salva os certificados recebidos do servidor
            X509Certificate[] chain = tm.chain;
            if (chain == null) {
                return null;
            }

            MessageDigest sha1 = MessageDigest.getInstance(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
            MessageDigest md5 = MessageDigest.getInstance(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
            for (int i = 0; i < chain.length; i++) {
                X509Certificate cert = chain[i];
                sha1.update(cert.getEncoded());
                md5.update(cert.getEncoded());
                // Adiciona o certificado ao repositório
                ks.setCertificateEntry(host + "" + i, cert);
            }

            // Salva quaisquer alterações no KeyStore
            file = new File(nomeArquivo_);
            OutputStream out = new FileOutputStream(file);
            ks.store(out, passphrase);
            out.close();
            return file;
        } catch (KeyManagementException | KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException ex) {
            throw new UnicoMensagemUsuarioException(br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                    br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        }
    }

    public static void main(final String[] args) {
    }

    private static class SavingTrustManager implements X509TrustManager {

        private final X509TrustManager tm;
        private X509Certificate[] chain;

        SavingTrustManager(final X509TrustManager tm) {
            this.tm = tm;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        @Override
        public void checkClientTrusted(final X509Certificate[] xcs, final String string) throws CertificateException {
            throw new CertificateException(PafEcfConfig.IiIIiiiiiiIiiI(""));
        }

        @Override
        public void checkServerTrusted(final X509Certificate[] xcs, final String string)
                throws CertificateException {
            // Guarda a cadeia recebida antes de validá-la com o TrustManager padrão
            this.chain = xcs;
            this.tm.checkServerTrusted(xcs, string);
        }

    }
}
