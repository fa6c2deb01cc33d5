package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token;

/**
 * Holds the client id, client secret, type and refresh token, a subset of
 * TokenAcessoCommerceHub2bEcommerce. It has setters only, with no getters to read the values back.
 */
public class TokenRefreshCommerceHub2bEcommerce {
    private String idCliente;
    private String secretClinete;
    private String tipo;
    private String tokenRefresh;

    public void setIdCliente(String idCliente) {
        this.idCliente = idCliente;
    }

    public void setSecretClinete(String secretClinete) {
        this.secretClinete = secretClinete;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setTokenRefresh(String tokenRefresh) {
        this.tokenRefresh = tokenRefresh;
    }
}
