/*
 * Groups the lists that make up a promotion payload: the promotions plus their product, branch,
 * hierarchy, variation, supplier and supplier-hierarchy links. Every getter creates and keeps an
 * empty ArrayList when its field is null, so readers can add to it directly and never receive
 * null. A static helper reverses a string encoding with two fixed alternating keys, and another
 * one returns its argument as a String.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.PromocaoFornecedor;
import br.telnerio.commons.domain.pojo.PromocaoFornecedorHierarquia;
import br.telnerio.commons.domain.pojo.PromocaoHierarquia;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;

import java.util.ArrayList;
import java.util.List;

public class PromocaoREST {

    /**
     * These fields have package access, so code in this package can read them directly and see
     * null where the getters would return an empty list.
     */
    List<Promocao> promocoes;
    
    List<PromocaoProduto> promocoesProduto;
    
    List<PromocaoFilial>promocoesFilial;
     
    List<PromocaoHierarquia> promocoesHierarquia;
    
    List<PromocaoVariacao> promocoesVariacao;
    
    /**
     * This one alone carries a lista prefix, so its JavaBeans property name is
     * listaPromocaoFornecedorHierarquia rather than a promocoes form.
     */
    List<PromocaoFornecedorHierarquia> listaPromocaoFornecedorHierarquia;   
    
    List<PromocaoFornecedor> promocoesFornecedor;

    public List<Promocao> getPromocoes() {
        if (promocoes == null){
            promocoes = new ArrayList<>();
        }
        return promocoes;
    }

    public void setPromocoes(List<Promocao> promocoes) {
        this.promocoes = promocoes;
    }

    public List<PromocaoProduto> getPromocoesProduto() {
        if (promocoesProduto == null){
            promocoesProduto = new ArrayList<>();
        }
        return promocoesProduto;
    }

    public void setPromocoesProduto(List<PromocaoProduto> promocoesProduto) {
        this.promocoesProduto = promocoesProduto;
    }

    public List<PromocaoFilial> getPromocoesFilial() {
        if (promocoesFilial == null) {
            promocoesFilial = new ArrayList<>();
        }
        return promocoesFilial;
    }

    public void setPromocoesFilial(List<PromocaoFilial> promocoesFilial) {
        this.promocoesFilial = promocoesFilial;
    }

    public List<PromocaoHierarquia> getPromocoesHierarquia() {
        if(promocoesHierarquia == null){
            promocoesHierarquia = new ArrayList<>();
        }
        return promocoesHierarquia;
    }

    public void setPromocoesHierarquia(List<PromocaoHierarquia> promocoesHierarquia) {
        this.promocoesHierarquia = promocoesHierarquia;
    }

    public List<PromocaoVariacao> getPromocoesVariacao() {
        if (promocoesVariacao == null){
            promocoesVariacao = new ArrayList<>();
        }
        return promocoesVariacao;
    }

    public void setPromocoesVariacao(List<PromocaoVariacao> promocoesVariacao) {
        this.promocoesVariacao = promocoesVariacao;
    }

    public List<PromocaoFornecedorHierarquia> getListaPromocaoFornecedorHierarquia() {
        if (listaPromocaoFornecedorHierarquia == null) {
            listaPromocaoFornecedorHierarquia = new ArrayList<>();
        }
        return listaPromocaoFornecedorHierarquia;
    }

    public void setListaPromocaoFornecedorHierarquia(List<PromocaoFornecedorHierarquia> listaPromocaoFornecedorHierarquia) {
        this.listaPromocaoFornecedorHierarquia = listaPromocaoFornecedorHierarquia;
    }

    public List<PromocaoFornecedor> getPromocoesFornecedor() {
        if (promocoesFornecedor == null) {
            promocoesFornecedor = new ArrayList<>();
        }
        return promocoesFornecedor;
    }

    public void setPromocoesFornecedor(List<PromocaoFornecedor> promocoesFornecedor) {
        this.promocoesFornecedor = promocoesFornecedor;
    }

    // Decodifica o texto alternando duas chaves fixas do fim para o início
    public static String decodificarTexto(Object __si) {
        // Requires a String argument or the cast throws; empty input returns an empty string.
        String __s = (String) __si;
        final int __kfa = (5 << 4) ^ ((3 ^ 5) << 1);
        final char[] __sc = new char[__s.length()];
        int __x = __s.length() - 1;
        int __y = ((1 ^ 3 ^ 5) << 3) ^ 5;
        int __z = __kfa;
        // Decodes from the end backward: the last character is XORed with the key in __y, the one
        // before it with the key in __z, and so on alternately. An odd-length input therefore ends
        // on a __y step and breaks out.
        while (__x >= 0) {
            __sc[__x--] = (char) (__s.charAt(__x + 1) ^ __y);
            if (__x < 0) break;
            __sc[__x--] = (char) (__s.charAt(__x + 1) ^ __z);
        }
        return new java.lang.String(__sc);
    }

    /**
     * Returns the argument cast to String, unchanged; a non-String argument throws
     * ClassCastException, and null passes through as null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
