/*
 * Adds weight and three dimensions to the shared product model for the JSON sent through Jackson.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ProdutoCadastroMagazordEcommerce extends ProdutoMagazordEcommerce {

    /**
     * NON_DEFAULT on a primitive double drops the key from the JSON when the value is 0.0. An
     * unset weight is therefore omitted rather than sent as zero, and the same rule holds for
     * altura, largura and comprimento below.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("peso")
    private double peso;

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("altura")
    private double altura;

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("largura")
    private double largura;

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("comprimento")
    private double comprimento;

    /**
     * The getters and setters are plain field access, so a value of 0.0 set here still leaves the
     * key out of the JSON.
     */
    public double getPeso() {
        return peso;
    }

    public void setPeso(double peso) {
        this.peso = peso;
    }

    public double getAltura() {
        return altura;
    }

    public void setAltura(double altura) {
        this.altura = altura;
    }

    public double getLargura() {
        return largura;
    }

    public void setLargura(double largura) {
        this.largura = largura;
    }

    public double getComprimento() {
        return comprimento;
    }

    public void setComprimento(double comprimento) {
        this.comprimento = comprimento;
    }
}
