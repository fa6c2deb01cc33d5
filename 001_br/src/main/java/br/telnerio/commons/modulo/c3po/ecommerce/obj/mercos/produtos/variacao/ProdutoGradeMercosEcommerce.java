/*
 * Holds one product grid entry as exchanged in JSON with the Mercos API. Jackson maps each
 * annotated field to the snake_case key in its @JsonProperty, and the plain getters and setters
 * are the only way other code reads or fills it.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class ProdutoGradeMercosEcommerce {

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("id")
    private Long idGrade;

    @JsonProperty("codigo")
    private String codigo;

    /**
     * Holds the ids of the variation items this grid combines. NON_NULL drops the key only when
     * the array is null, so an empty array is still sent as []. The getter hands out the same
     * array, so changes made through it alter this object.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("itens_variacoes_ids")
    private int[] listaIdVariacao;

    /**
     * The three flags are primitives without an include rule, so they are always written and
     * default to false when the JSON lacks them.
     */
    @JsonProperty("ativo")
    private boolean ativo; //Se a variação está ativa ou não.

    @JsonProperty("exibe_no_b2b")
    private boolean exibeB2b;

    @JsonProperty("excluido")
    private boolean excluido;

    @JsonProperty("preco_tabela")
    private BigDecimal preco;

    public Long getIdGrade() {
        return idGrade;
    }

    public void setIdGrade(Long idGrade) {
        this.idGrade = idGrade;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public int[] getListaIdVariacao() {
        return listaIdVariacao;
    }

    public void setListaIdVariacao(int[] listaIdVariacao) {
        this.listaIdVariacao = listaIdVariacao;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public boolean isExibeB2b() {
        return exibeB2b;
    }

    public void setExibeB2b(boolean exibeB2b) {
        this.exibeB2b = exibeB2b;
    }

    public boolean isExcluido() {
        return excluido;
    }

    public void setExcluido(boolean excluido) {
        this.excluido = excluido;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }
}
