package br.telnerio.commons.core.documentosfiscais.common.pojo;

import java.security.KeyStore;

/**
 * A loaded digital certificate: the key store that holds it, the alias of its entry and the
 * password of the key.
 */
public class DadosCertificado {

    private final KeyStore keyStore;
    private final String alias;
    private final String senha;

    public DadosCertificado(KeyStore keyStore, String alias, String senha) {
        this.keyStore = keyStore;
        this.alias = alias;
        this.senha = senha;
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    public String getAlias() {
        return alias;
    }

    public String getSenha() {
        return senha;
    }
}
