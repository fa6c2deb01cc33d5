/*
 * Jackson data holder for a paged stock-and-price listing reply: two item counts bound to
 * differently spelled JSON keys, plus the list of item replies. Both counts start at 0, so a key
 * absent from the JSON leaves 0 rather than null, while an explicit JSON null still sets null.
 * Static helpers sit beside the data: decodificar reverses a two-key character XOR, and the other
 * two only cast their argument.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RespostaListaEstoquePrecoEcommerceHub2bEcommerce {

    @JsonProperty("total_objects")
    private Integer quantidadeItens = 0;

    @JsonProperty("totalObjects")
    private Integer quantidadeItensObjeto = 0;

    @JsonProperty("response")
    private List<RepostaEstoquePrecoEcommerceHub2bEcommerce> listaResposta;


    public RespostaListaEstoquePrecoEcommerceHub2bEcommerce() {
    }

    public Integer getQuantidadeItens() {
        return quantidadeItens;
    }

    public void setQuantidadeItens(Integer quantidadeItens) {
        this.quantidadeItens = quantidadeItens;
    }

    public Integer getQuantidadeItensObjeto() {
        return quantidadeItensObjeto;
    }

    public void setQuantidadeItensObjeto(Integer quantidadeItensObjeto) {
        this.quantidadeItensObjeto = quantidadeItensObjeto;
    }

    public List<RepostaEstoquePrecoEcommerceHub2bEcommerce> getListaResposta() {
        return listaResposta;
    }

    public void setListaResposta(List<RepostaEstoquePrecoEcommerceHub2bEcommerce> listaResposta) {
        this.listaResposta = listaResposta;
    }


    // XOR-decodes the string from its end, alternating between two keys
    public static String decodificar(Object obj) {
        // A non-String argument throws ClassCastException here, and null fails at length() with
        // NullPointerException.
        final String s = (String) obj;
        final int tamanho = s.length();
        final char[] resultado = new char[tamanho];
        int chave1 = 17;
        int chave2 = 112;
        int i = tamanho - 1;
        // Walks from the last index down, XORing with chave2 and then chave1 in turn; for length
        // 3, indices 2 and 0 use chave2 and index 1 uses chave1, and running the output through
        // again gives back the input.
        while (i >= 0) {
            resultado[i] = (char) (s.charAt(i) ^ chave2);
            i--;
            // Stops an odd-length string after its first character, which has no partner; an empty
            // string skips the loop and yields an empty result.
            if (i < 0) {
                break;
            }
            resultado[i] = (char) (s.charAt(i) ^ chave1);
            i--;
        }
        return new String(resultado);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
