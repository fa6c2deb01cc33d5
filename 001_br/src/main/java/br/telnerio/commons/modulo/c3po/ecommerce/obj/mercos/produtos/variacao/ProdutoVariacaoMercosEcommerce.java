/*
 * Describes one product variation as it travels in JSON to and from the Mercos API. Its items are
 * carried as a nested list of ProdutoVariacaoItemMercosEcommerce, which Jackson reads and writes
 * element by element through that class's own annotations.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProdutoVariacaoMercosEcommerce {

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("id")
    private Long idVariacao;  //Identificador único da variação de produto

    /**
     * NON_DEFAULT leaves this key out of the written JSON when the value is null or empty; the
     * same rule applies to ordem.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("nome")
    private String nomeVariacao; //O nome da variação.

    /**
     * Kept as a String, so the order value travels exactly as received and is neither checked nor
     * used for sorting here.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("ordem")
    private String ordem; //Ordem em que as variações são dispostas para o produto.

    /**
     * Under NON_DEFAULT a false value is omitted, so the key appears in written JSON only when the
     * variation is marked deleted.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("excluido")
    private boolean excluido; //Indica se a variação foi ou não excluída.

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("ultima_alteracao")
    private String ultimaAlteracao; // A data e horário da última alteração da variação do produto.

    /**
     * Has no include rule, so a null list is written as null rather than left out; a missing key
     * on reading leaves it null.
     */
    @JsonProperty("itens_variacao")
    private List<ProdutoVariacaoItemMercosEcommerce> listaItemVariacao;


    public Long getIdVariacao() {
        return idVariacao;
    }

    public void setIdVariacao(Long idVariacao) {
        this.idVariacao = idVariacao;
    }

    public String getNomeVariacao() {
        return nomeVariacao;
    }

    public void setNomeVariacao(String nomeVariacao) {
        this.nomeVariacao = nomeVariacao;
    }

    public String getOrdem() {
        return ordem;
    }

    public void setOrdem(String ordem) {
        this.ordem = ordem;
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

    public List<ProdutoVariacaoItemMercosEcommerce> getListaItemVariacao() {
        return listaItemVariacao;
    }

    public void setListaItemVariacao(List<ProdutoVariacaoItemMercosEcommerce> listaItemVariacao) {
        this.listaItemVariacao = listaItemVariacao;
    }
}
