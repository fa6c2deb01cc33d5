package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CobrancaInformacaoMercadoLivre {

    @JsonProperty("name")
    private String nome;
    @JsonProperty("last_name")
    private String finalNome;
    @JsonProperty("identification")
    private CobrancaInfomacaoIdentificadorMercadoLivre identificacao;
    @JsonProperty("address")
    private CobrancaInformacaoEnderecoMercadoLivre endereco;
    /**
     * "taxes" holds the state registration and the taxpayer type.
     */
    @JsonProperty("taxes")
    private CobrancaInformacaoTaxesMercadoLivre taxes;
    /**
     * Id of the billing info, as it comes inside the buyer of an order.
     */
    @JsonProperty("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * @param nome the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * @return the finalNome
     */
    public String getFinalNome() {
        return finalNome;
    }

    /**
     * @param finalNome the finalNome to set
     */
    public void setFinalNome(String finalNome) {
        this.finalNome = finalNome;
    }

    /**
     * @return the identificacao
     */
    public CobrancaInfomacaoIdentificadorMercadoLivre getIdentificacao() {
        return identificacao;
    }

    /**
     * @param identificacao the identificacao to set
     */
    public void setIdentificacao(CobrancaInfomacaoIdentificadorMercadoLivre identificacao) {
        this.identificacao = identificacao;
    }

    /**
     * @return the endereco
     */
    public CobrancaInformacaoEnderecoMercadoLivre getEndereco() {
        return endereco;
    }

    /**
     * @param endereco the endereco to set
     */
    public void setEndereco(CobrancaInformacaoEnderecoMercadoLivre endereco) {
        this.endereco = endereco;
    }

    /**
     * @return the taxes
     */
    public CobrancaInformacaoTaxesMercadoLivre getTaxes() {
        return taxes;
    }

    /**
     * @param taxes the taxes to set
     */
    public void setTaxes(CobrancaInformacaoTaxesMercadoLivre taxes) {
        this.taxes = taxes;
    }

}
