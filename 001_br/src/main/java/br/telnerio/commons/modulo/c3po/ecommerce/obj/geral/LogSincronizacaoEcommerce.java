/*
 * A plain mutable record of one synchronization call. It holds the integration and configuration
 * the call belongs to, the branch CNPJ, the request URL and body sent, and the HTTP status and
 * body returned. It has no Jackson annotations, so any mapping of it relies on the Java property
 * names.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.geral;

public class LogSincronizacaoEcommerce {
    private String ecommerce;
    private String configuracaoEcommerceNome;
    private Long idConfiguracaoEcommerce;
    private String filialCnpj;
    private String urlRequisicao;
    private String jsonEnviado;
    /**
     * The field name starts with a capital letter, but its accessors are getStatusRetorno and
     * setStatusRetorno. Being an Integer, it stays null until set.
     */
    private Integer StatusRetorno;
    private String retornoRequisicao;

    public String getConfiguracaoEcommerceNome() {
        return configuracaoEcommerceNome;
    }

    public void setConfiguracaoEcommerceNome(String configuracaoEcommerceNome) {
        this.configuracaoEcommerceNome = configuracaoEcommerceNome;
    }

    public String getUrlRequisicao() {
        return urlRequisicao;
    }

    public void setUrlRequisicao(String urlRequisicao) {
        this.urlRequisicao = urlRequisicao;
    }

    public String getJsonEnviado() {
        return jsonEnviado;
    }

    public void setJsonEnviado(String jsonEnviado) {
        this.jsonEnviado = jsonEnviado;
    }

    public Integer getStatusRetorno() {
        return StatusRetorno;
    }

    /**
     * Assigns the capitalized field directly; the parameter has a different name, so no this
     * qualifier is needed.
     */
    public void setStatusRetorno(Integer integer) {
        StatusRetorno = integer;
    }

    public String getRetornoRequisicao() {
        return retornoRequisicao;
    }

    public void setRetornoRequisicao(String retornoRequisicao) {
        this.retornoRequisicao = retornoRequisicao;
    }

    public Long getIdConfiguracaoEcommerce() {
        return idConfiguracaoEcommerce;
    }

    public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
        this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
    }

    public String getFilialCnpj() {
        return filialCnpj;
    }

    public void setFilialCnpj(String filialCnpj) {
        this.filialCnpj = filialCnpj;
    }

    public String getEcommerce() {
        return ecommerce;
    }

    public void setEcommerce(String ecommerce) {
        this.ecommerce = ecommerce;
    }
}
