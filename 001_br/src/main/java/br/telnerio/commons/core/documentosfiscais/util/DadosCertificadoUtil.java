/*
 * Builds a KeyStore for the requested certificate type, picks an alias and wraps the store, alias
 * and password in a DadosCertificado. For A3, a SunPKCS11 provider configured with the token
 * library path is created once and cached in a static field. Later loads reuse that provider until
 * recarregarCertificadoA3 removes it from Security, so the next load rebuilds it. All failures
 * surface as UnicoMensagemUsuarioException with the same error code.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.DadosCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Enumeration;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Loads digital certificates: A1 from the PKCS#12 file contents, A3 from the token through its
 * PKCS#11 library, and MSCAPI from the Windows store.
 */
public final class DadosCertificadoUtil {

    /**
     * Error code shared by every exception this class throws.
     */
    private static final String CODIGO_ERRO = "DadosCertificadoUtil";

    /**
     * Cached A3 provider, shared across threads. It is read and replaced only inside static
     * synchronized methods, which all lock on the class.
     */
    private static Provider provedorA3;

    private DadosCertificadoUtil() {
    }

    /**
     * Without an alias, the first entry with a private key is used.
     */
    public static DadosCertificado carregarCertificado(TipoCertificado tipo, byte[] dados, String diretorioDLL, String senha,
            String alias) throws UnicoMensagemUsuarioException {
        try {
            KeyStore keyStore;
            // MSCAPI loads the current user's Windows store. A null stream and password are what
            // that store type takes, and it exists only on Windows JVMs.
            if (tipo == TipoCertificado.MSCAPI) {
                keyStore = KeyStore.getInstance("Windows-MY");
                keyStore.load(null, null);
            } else if (tipo == TipoCertificado.A3) {
                // For PKCS11 the stream is null and the password acts as the token PIN. A null
                // senha passes a null PIN.
                keyStore = KeyStore.getInstance("PKCS11", getProvedorA3(diretorioDLL));
                keyStore.load(null, senha != null ? senha.toCharArray() : null);
            } else {
                // Every type other than MSCAPI and A3 is treated as a PKCS#12 file, so dados is
                // required here.
                if (dados == null) {
                    throw new UnicoMensagemUsuarioException(CODIGO_ERRO, "O arquivo do certificado não foi informado.");
                }
                keyStore = KeyStore.getInstance("PKCS12");
                // A null password becomes an empty char array, so a file without a password still
                // opens.
                keyStore.load(new ByteArrayInputStream(dados), senha != null ? senha.toCharArray() : new char[0]);
            }
            // A given alias is passed on as is. Only when none is given is the first key entry
            // chosen.
            String aliasCertificado = alias != null ? alias : primeiroAliasComChave(keyStore);
            if (aliasCertificado == null) {
                throw new UnicoMensagemUsuarioException(CODIGO_ERRO, "Nenhum certificado com chave privada foi encontrado.");
            }
            return new DadosCertificado(keyStore, aliasCertificado, senha);
        } catch (GeneralSecurityException | IOException e) {
            // Keystore, provider and I/O errors are wrapped with their message and cause.
            throw new UnicoMensagemUsuarioException(CODIGO_ERRO, "Não foi possível carregar o certificado: " + e.getMessage(), e);
        }
    }

    /**
     * Loads the A3 certificate again through another library, dropping the one loaded before.
     */
    public static synchronized DadosCertificado recarregarCertificadoA3(String diretorioDLL, String senha) throws UnicoMensagemUsuarioException {
        // Removing the provider by its registered name and clearing the cache makes getProvedorA3
        // build a new one from the diretorioDLL passed here.
        if (provedorA3 != null) {
            Security.removeProvider(provedorA3.getName());
            provedorA3 = null;
        }
        return carregarCertificado(TipoCertificado.A3, null, diretorioDLL, senha, null);
    }

    /**
     * The value of the attribute in a distinguished name, or null when it is absent.
     */
    public static String extrairCampo(String nomeDistinto, String campo) {
        // LdapName indexes RDNs from right to left, so when a type repeats, the rightmost match
        // wins. The type match ignores case: with "CN=Loja,OU=Vendas" and "cn", the result is
        // "Loja". A name that does not parse gives null.
        try {
            for (Rdn rdn : new LdapName(nomeDistinto).getRdns()) {
                if (rdn.getType().equalsIgnoreCase(campo)) {
                    return String.valueOf(rdn.getValue());
                }
            }
        } catch (InvalidNameException e) {
            return null;
        }
        return null;
    }

    /**
     * Only the path of the first successful call is used. Later calls with a different path get
     * the cached provider until recarregarCertificadoA3 clears it.
     */
    private static synchronized Provider getProvedorA3(String diretorioDLL) throws UnicoMensagemUsuarioException {
        if (provedorA3 == null) {
            if (diretorioDLL == null || diretorioDLL.trim().isEmpty()) {
                throw new UnicoMensagemUsuarioException(CODIGO_ERRO, "A biblioteca do certificado A3 não foi informada.");
            }
            Provider base = Security.getProvider("SunPKCS11");
            if (base == null) {
                throw new UnicoMensagemUsuarioException(CODIGO_ERRO, "Esta instalação do Java não lê certificados A3.");
            }
            // The leading "--" makes configure read the text as inline configuration rather than a
            // file name. The resulting provider is named SunPKCS11-CertificadoA3.
            provedorA3 = base.configure("--name=CertificadoA3\nlibrary=" + diretorioDLL.trim());
            // Registering the provider lets it be found by name, which recarregarCertificadoA3
            // relies on to remove it.
            Security.addProvider(provedorA3);
        }
        return provedorA3;
    }

    /**
     * Returns the first alias, in the store's enumeration order, that is a key entry, or null when
     * there is none. Certificate-only entries are skipped.
     */
    private static String primeiroAliasComChave(KeyStore keyStore) throws GeneralSecurityException {
        Enumeration<String> aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (keyStore.isKeyEntry(alias)) {
                return alias;
            }
        }
        return null;
    }
}
