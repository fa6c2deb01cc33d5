/*
 * Maps a Mercos price table to Java through Jackson. No field has an include rule, so every field,
 * null ones included, is written on serialization, and any key missing on reading leaves its field
 * null or false.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.tabelapreco;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Representação de uma tabela de preco na API Mercos.
 * Esta classe representa a estrutura de dados de uma tabela de preco.
 */
public class TabelaPrecoEcommerceMercos {

    @JsonProperty("id")
    private Long codigoTabelaPreco;// O identificador único da tabela de preço

    @JsonProperty("nome")
    private String nomeTabelaPreco;// O nome da tabela de preço

    @JsonProperty("tipo")
    private String tipo;

    /**
     * Both amounts are BigDecimal, so decimal values round-trip exactly without binary rounding;
     * either may be null when the JSON omits it.
     */
    @JsonProperty("acrescimo")
    private BigDecimal acrescimoTabelaPreco;

    @JsonProperty("desconto")
    private BigDecimal descontoTabelaPreco;

    /**
     * Primitive, so a missing excluido reads as false and the key is always written.
     */
    @JsonProperty("excluido")
    private boolean excluido;

    /**
     * The last-change timestamp is kept as the raw String from the JSON, with no date parsing, so
     * its format is whatever the API sends.
     */
    @JsonProperty("ultima_alteracao")
    private String ultimaAlteracao;

    public Long getCodigoTabelaPreco() {
        return codigoTabelaPreco;
    }

    public void setCodigoTabelaPreco(Long codigoTabelaPreco) {
        this.codigoTabelaPreco = codigoTabelaPreco;
    }

    public String getNomeTabelaPreco() {
        return nomeTabelaPreco;
    }

    public void setNomeTabelaPreco(String nomeTabelaPreco) {
        this.nomeTabelaPreco = nomeTabelaPreco;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getAcrescimoTabelaPreco() {
        return acrescimoTabelaPreco;
    }

    public void setAcrescimoTabelaPreco(BigDecimal acrescimoTabelaPreco) {
        this.acrescimoTabelaPreco = acrescimoTabelaPreco;
    }

    public BigDecimal getDescontoTabelaPreco() {
        return descontoTabelaPreco;
    }

    public void setDescontoTabelaPreco(BigDecimal descontoTabelaPreco) {
        this.descontoTabelaPreco = descontoTabelaPreco;
    }

    public boolean isExcluido() {
        return excluido;
    }

    public void setExcluido(boolean excluido) {
        this.excluido = excluido;
    }

    public String getUltimaAlteracao() {
        return ultimaAlteracao;
    }

    public void setUltimaAlteracao(String ultimaAlteracao) {
        this.ultimaAlteracao = ultimaAlteracao;
    }
}
