/*
 * Abstract base for local transmitters that holds a Configuracao and lazily builds, then caches,
 * the transport objects derived from it. carregarCertificado stores the signing certificate in a
 * configuration and, only when a subclass makes isUtilizarSegundoCertificadoParaTransmitir return
 * true, also loads a bundled A1 certificate for transmission. configurarProtocoloSSL reads a
 * protocol list from the context properties and keeps only entries that the JVM's default
 * SSLContext enables. getProtocoloTransmissao and getSslConnectionSocketFactory each build from
 * criarSocketFactory on first use, so certificates and SSL protocols must be set before either
 * getter is first called; later changes do not reach the cached objects.
 */
package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.util.DadosCertificadoUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

import java.io.IOException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.io.IOUtils;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

/**
 * Classe simples que encapsula fatores de impacto na transmissao com webservices.
 */
public abstract class TransmissorLocal {
    /**
     * Never assigned in this class; subclasses must set it before configurarProtocoloSSL stores
     * protocols or getSslConnectionSocketFactory reads them, since both dereference it directly.
     */
    protected Configuracao configuracao;
    /**
     * Null until getProtocoloTransmissao first builds it, then reused.
     */
    private Protocol protocol;
    /**
     * Null until getSslConnectionSocketFactory first builds it or a caller injects one through the
     * setter.
     */
    private SSLConnectionSocketFactory sslConnectionSocketFactory;

    static {
        // Runs once, when the class is first initialised, and sets a JVM-wide system property, so
        // its effect reaches every component in the process that reads that property.
        System.setProperty(ConversorRecebimento.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""));
    }

    protected void carregarCertificado(final Configuracao configuracao, final byte[] data, final String type, final String password,
                                       final String certificadoAlias) throws UnicoMensagemUsuarioException {
        // Works on the configuracao argument rather than the field; the certificate type is read
        // from that argument's transmission type, but the result is stored as the signing
        // certificate.
        configuracao.setDadosCertificadoAssinatura(DadosCertificadoUtil.carregarCertificado(
                configuracao.getTipoCertificadoTransmissao(), data, type, password, certificadoAlias));
        // The second certificate is loaded only after the signing one succeeds, because a failure
        // above throws before this check.
        if (isUtilizarSegundoCertificadoParaTransmitir()) {
            carregarSegundoCertificado(configuracao);
        }
    }

    protected void carregarSegundoCertificado(Configuracao configuracao) throws UnicoMensagemUsuarioException {
        try {
            // The certificate bytes come from a bundled resource rather than from the caller; an
            // IOException while reading them becomes a user-facing UnicoMensagemUsuarioException.
            byte[] data = IOUtils.toByteArray(RecursosDocumentosFiscais.get(ConversorRecebimento.IiIIiiiiiiIiiI("")));
            String type = "";
            String password = Coordinates.IiIIiiiiiiIiiI("");
            String alias = null;
            configuracao.setDadosCertificadoTrasmissao(DadosCertificadoUtil.carregarCertificado(
                    TipoCertificado.A1, data, type, password, alias));
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ConversorRecebimento.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Metodo para ser sobrescrito nas classes devidas caso seja distribuivel.
     */
    protected boolean isUtilizarSegundoCertificadoParaTransmitir() {
        // Default false, so the base class loads only the signing certificate.
        return false;
    }

    protected SocketFactory criarSocketFactory() {
        // Builds a new SocketFactory from the current configuration on each call; the two lazy
        // getters therefore end up holding separate instances.
        return new SocketFactory(configuracao);
    }

    /**
     * @return the protocol
     */
    public Protocol getProtocoloTransmissao() {
        // Built on first call and reused afterwards.
        if (null == protocol) {
            criarProtocoloTransmissao();
        }

        return protocol;
    }

    private void criarProtocoloTransmissao() {
        try {
            // 443 is the port the Protocol uses when a URL names none; any failure, Errors
            // included, is wrapped in the unchecked UnicoException with the original as cause.
            this.protocol = new Protocol(ConversorRecebimento.IiIIiiiiiiIiiI(""), this.criarSocketFactory(), 443);
        } catch (final Throwable throwable) {
            throw new UnicoException(Coordinates.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""), throwable);
        }
    }


    /**
     * Does nothing when the context has no properties or the named property is null or empty.
     * Otherwise every space is removed before splitting, so padding never reaches the filter; if
     * no entry survives, setSslProtocolos receives null.
     */
    protected void configurarProtocoloSSL(final String property) {
        if (null != Contexto.getInstance().getProperties()) {
            String sslProtocolos = Contexto.getInstance().getProperties().getProperty(property);
            if (!Util.stringNullOrEmpty(sslProtocolos)) {
                this.configuracao.setSslProtocolos(filtrarProtocolosHabilitados(property, sslProtocolos.replace(" ", "")
                                                                                                       .split(Coordinates.IiIIiiiiiiIiiI(""))));
            }
        }
    }

    /**
     * Filtra os protocolos listados nas propriedades,
     * validando se de fato estao definidos como default no Java.
     *
     * @param property Nome da propriedade.
     * @param entradas Entradas ja separadas.
     * @return a lista de protocolos validados, ou null se nenhum for suportado
     */
    static String[] filtrarProtocolosHabilitados(final String property, final String[] entradas) {
        List<String> verificar = null;
        try {
            // If the JVM cannot supply a default SSLContext, the error is logged and the entries
            // are returned unfiltered.
            final SSLContext sslContext = SSLContext.getDefault();
            verificar = Arrays.asList(sslContext.getDefaultSSLParameters().getProtocols());
        } catch (final NoSuchAlgorithmException e) {
            LogSistema.escreveErroFatal(e);
            return entradas;
        }

        // Keeps input order and matches names exactly with equals; for example entries
        // {"TLSv1.2","SSLv3"} against defaults {"TLSv1.2","TLSv1.3"} give {"TLSv1.2"}.
        final String[] resultados = Arrays.stream(entradas).filter(verificar::contains).toArray(String[]::new);
        // Logs only when something was dropped; the message lists the property, its entries and
        // either the survivors or, when none survive, every protocol the JVM allows.
        if (resultados.length < entradas.length) {
            LogSistema.escreve(
                    ConversorRecebimento.IiIIiiiiiiIiiI(""), new StringBuilder(Coordinates.IiIIiiiiiiIiiI("")).append(property)
                            .append(ConversorRecebimento.IiIIiiiiiiIiiI("")).append(
                                            String.join(Coordinates.IiIIiiiiiiIiiI(""), entradas)).append(ConversorRecebimento.IiIIiiiiiiIiiI(""))
                            .append(resultados.length == 0 ?
                                    //Mostrando que a Factory permite:
                                    new StringBuilder(Coordinates.IiIIiiiiiiIiiI("")).append(String.join(
                                                                                                    ConversorRecebimento.IiIIiiiiiiIiiI(""), verificar)).toString() :
                                    //filtrado
                                    new StringBuilder(Coordinates.IiIIiiiiiiIiiI("")).append(String.join(
                                                                                                    ConversorRecebimento.IiIIiiiiiiIiiI(""), resultados)).toString()).toString()
                    , false);
        }

        // Returns null rather than an empty array when nothing is supported.
        return resultados.length == 0 ? null : resultados;
    }

    /**
     * @return the sslConnectionSocketFactory
     */
    public SSLConnectionSocketFactory getSslConnectionSocketFactory() {
        if (sslConnectionSocketFactory == null) {
            // Uses the configured protocols unless Util.arrayNullOrEmpty rejects them, in which
            // case a built-in three-entry list is used.
            final String[] protocolos = Util.arrayNullOrEmpty(
                    this.configuracao.getSslProtocolos()) ?
                    new String[]{
                            Coordinates.IiIIiiiiiiIiiI(""),
                            ConversorRecebimento.IiIIiiiiiiIiiI(""),
                            Coordinates.IiIIiiiiiiIiiI("")} :
                    this.configuracao.getSslProtocolos();
            final SocketFactory socketFactory = this.criarSocketFactory();
            // A null cipher-suite list lets the library keep the socket's default suites; host
            // names are checked with the library's default verifier.
            sslConnectionSocketFactory =new SSLConnectionSocketFactory(socketFactory.getSSLContext(),protocolos,null,SSLConnectionSocketFactory.getDefaultHostnameVerifier());
        }

        return sslConnectionSocketFactory;
    }

    /**
     * @param sslConnectionSocketFactory the sslConnectionSocketFactory to set
     */
    public void setSslConnectionSocketFactory(final SSLConnectionSocketFactory sslConnectionSocketFactory) {
        // Replaces the cached factory; passing null makes the next getter call build a fresh one
        // from the configuration.
        this.sslConnectionSocketFactory = sslConnectionSocketFactory;
    }

    /**
     * @return the configuracao
     */
    public Configuracao getConfiguracao() {
        return this.configuracao;
    }

    /**
     * Each subclass supplies the directory used for its XML logs.
     */
    public abstract String getDiretorioLogXml();

    /**
     * XSD especifico para a classe.
     */
    public abstract URL getXSDResouce(String qualifiedName);

}
