/*
 * Builds, once per class loader, an Apache HttpClient SSL socket factory that trusts the
 * certificates in a key store file on disk plus one certificate parsed from an embedded ASCII
 * string. Callers get the shared factory through getSocketFactory, which creates it lazily on
 * first use and hands the same instance to every later caller.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

final class ConfiancaApuracaoCbsReceita {
    /**
     * Volatile so that the double-checked lazy initialisation publishes a fully built factory to
     * other threads.
     */
    private static volatile SSLConnectionSocketFactory socketFactory;
    private static final String SENHA_CACERTS_PADRAO = "";
    private static final String GLOBALSIGN_ROOT_R46 = "";

    private ConfiancaApuracaoCbsReceita() {
    }

    static SSLConnectionSocketFactory getSocketFactory() throws GeneralSecurityException, IOException {
        if (socketFactory == null) {
            synchronized(ConfiancaApuracaoCbsReceita.class) {
                // The second null check inside the lock stops two racing threads from each
                // building a factory; if creation throws, the field stays null and the next call
                // tries again.
                if (socketFactory == null) {
                    socketFactory = criarSocketFactory();
                }
            }
        }

        return socketFactory;
    }

    private static SSLConnectionSocketFactory criarSocketFactory() throws GeneralSecurityException, IOException {
        KeyStore truststore = KeyStore.getInstance(KeyStore.getDefaultType());

        // The key store path starts from a system property with three segments appended; if the
        // file is missing, FileInputStream throws and nothing is cached.
        try (InputStream trustStoreIn = new FileInputStream(Paths.get(System.getProperty(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")), new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}).toFile())) {
            truststore.load(trustStoreIn, "".toCharArray());
        }

        try (InputStream in = new ByteArrayInputStream("".getBytes(StandardCharsets.US_ASCII))) {
            CertificateFactory cf = CertificateFactory.getInstance(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
            Certificate cert = cf.generateCertificate(in);
            // The extra entry is added to the in-memory store only; the file on disk is never
            // written back.
            truststore.setCertificateEntry(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), cert);
        }

        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(truststore);
        SSLContext sslContext = SSLContext.getInstance(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        // With no key managers, the context checks the server's certificate but presents no client
        // certificate.
        sslContext.init(null, factory.getTrustManagers(), null);
        return new SSLConnectionSocketFactory(sslContext);
    }
}
