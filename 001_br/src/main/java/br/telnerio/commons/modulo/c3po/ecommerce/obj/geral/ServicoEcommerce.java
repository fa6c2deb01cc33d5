/*
 * Describes one remote endpoint whose URL and jsoup HTTP method are fixed at construction. Each of
 * the five constructors sets a different subset of the optional flags and types. With no setters,
 * an instance never changes after it is built.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.geral;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;

import org.jsoup.Connection;

public class ServicoEcommerce {
    private final String url;
    private final Connection.Method method;
    /**
     * Only the five-argument constructor sets this; every other constructor leaves it false.
     */
    private boolean solicitaAccessToken;
    /**
     * Left null by the constructors that take no TipoDadoEnvio.
     */
    private TipoDadoEnvio tipoDadoEnvio;
    /**
     * Only the four-argument constructor sets this; every other constructor leaves it false.
     */
    private boolean respostaJson;
    /**
     * Left null by the constructors that take no TipoSincronizacaoEcommerce.
     */
    private TipoSincronizacaoEcommerce tipoSincronizacao;


    public ServicoEcommerce(String url, Connection.Method method) {
        this.method = method;
        this.url = url;
    }

    public ServicoEcommerce(String url, Connection.Method method, TipoSincronizacaoEcommerce tipoSincronizacao) {
        this.method = method;
        this.url = url;
        this.tipoSincronizacao = tipoSincronizacao;
    }

    public ServicoEcommerce(String url, Connection.Method method, boolean respostaJson, TipoSincronizacaoEcommerce tipoSincronizacao) {
        this.method = method;
        this.url = url;
        this.respostaJson = respostaJson;
        this.tipoSincronizacao = tipoSincronizacao;
    }

    public ServicoEcommerce(String url, Connection.Method method, TipoDadoEnvio tipoDadoEnvio) {
        this.method = method;
        this.url = url;
        this.tipoDadoEnvio = tipoDadoEnvio;
    }

    /**
     * Sets every optional value except respostaJson, which stays false in this form.
     */
    public ServicoEcommerce(String url, Connection.Method method, boolean solicitaAccesToken, TipoDadoEnvio tipoDadoEnvio, TipoSincronizacaoEcommerce tipoSincronizacao) {
        this.method = method;
        this.url = url;
        this.solicitaAccessToken = solicitaAccesToken;
        this.tipoDadoEnvio = tipoDadoEnvio;
        this.tipoSincronizacao = tipoSincronizacao;
    }

    public Connection.Method getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSolicitaAccessToken() {
        return solicitaAccessToken;
    }

    public TipoDadoEnvio getTipoDadoEnvio() {
        return tipoDadoEnvio;
    }

    public boolean isRespostaJson() {
        return respostaJson;
    }

    public TipoSincronizacaoEcommerce getTipoSincronizacao() {
        return tipoSincronizacao;
    }
}
