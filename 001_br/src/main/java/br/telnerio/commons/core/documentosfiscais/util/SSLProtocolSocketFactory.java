/*
 * Supplies the key and trust managers for a TLS client connection that authenticates with a given
 * X.509 certificate and private key. The constructor picks the trust managers once. It takes
 * either the fixed set from DummySSLSocketFactory when the static switch is on, or a set built
 * from a keystore file whose path depends on tipo. createKeyManagers wraps the stored certificate
 * and key in a new UnicoNfeKeyManager on each call. createTrustManagers hands back whatever the
 * constructor chose.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.execoes.UnicoException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import evlarix.microterminal.ConexaoTerminal;

@SuppressFBWarnings(value = "EI_EXPOSE_REP", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class SSLProtocolSocketFactory extends BaseProtocolSocketFactory {

    private X509Certificate certificate;
    private PrivateKey privateKey;
    /**
     * Read by each constructor call; when true, no keystore file is opened at all.
     */
    private static boolean USAR_TRUSTSTORE_DUMMY = false;
    /**
     * Password used to load the trust keystore file, computed once at class load.
     */
    private static final char[] KEY_STORE_PASSWORD = GnreLoteProcessado.IiIIiiiiiiIiiI("").toCharArray();
    private final TrustManager[] trustManager;
    /**
     * A single KeyStore instance shared by every object of this class; each constructor reloads
     * it, replacing the entries left by the previous load.
     */
    private static final KeyStore TRUST_STORE;

    static {
        // A KeyStoreException here is rethrown as UnicoException, so class initialization fails
        // and the class cannot be used.
        try {
            TRUST_STORE = KeyStore.getInstance(ConexaoTerminal.IiIIiiiiiiIiiI(""));
        } catch (KeyStoreException e) {
            throw new UnicoException(GnreLoteProcessado.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * tipo 1 selects one keystore name and any other value selects the second, so for example 2
     * and 0 behave the same.
     */
    public SSLProtocolSocketFactory(int tipo, X509Certificate certificate, PrivateKey privateKey) {
        super();
        this.certificate = certificate;
        this.privateKey = privateKey;
        
        FileInputStream is2 = null;
		try {
			if (USAR_TRUSTSTORE_DUMMY) {
				trustManager = DummySSLSocketFactory.TRUST_MANAGERS;
			} else {
				// The chosen name is substituted into a format pattern to give the keystore file
				// path.
				String trustStore = String.format(GnreLoteProcessado.IiIIiiiiiiIiiI(""),
						(tipo == 1) ? ConexaoTerminal.IiIIiiiiiiIiiI("") : GnreLoteProcessado.IiIIiiiiiiIiiI(""));
				File fis = new File(trustStore);
				is2 = new FileInputStream(fis);
				TRUST_STORE.load(is2, SSLProtocolSocketFactory.KEY_STORE_PASSWORD);
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(TRUST_STORE);
				trustManager = tmf.getTrustManagers();
			}
		} catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) { 
			// UnicoException can leave the constructor, which declares no checked exceptions, so
			// every loading failure surfaces unchecked.
			throw new UnicoException(GnreLoteProcessado.IiIIiiiiiiIiiI(""), e);
		} finally {
            // The stream is closed only if it was opened; a close failure is also wrapped, and it
            // replaces any exception already thrown from the try block.
            try {
            	if (is2 != null)
            		is2.close();
			} catch (IOException e) {
				throw new UnicoException(ConexaoTerminal.IiIIiiiiiiIiiI(""), e);
			}
        }
    }

	@Override
	public KeyManager[] createKeyManagers() {
		// A fresh manager is built per call, each holding the certificate and key passed to the
		// constructor.
		UnicoNfeKeyManager keyManager = new UnicoNfeKeyManager();
		keyManager.setCertificate(certificate);
	    keyManager.setPrivateKey(privateKey);
		return new KeyManager[] { keyManager };
	}

	@Override
	public TrustManager[] createTrustManagers() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
		// Returns the same array chosen at construction on every call, not a copy.
		return trustManager;
	}
}
