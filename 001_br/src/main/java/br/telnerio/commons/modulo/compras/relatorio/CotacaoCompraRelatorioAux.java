/*
 * Holds one purchase quotation for a report: its header fields plus its products, keyed by product
 * id. Callers fill the header through setters and register each product with addProdutoCotacao,
 * then read the products back one at a time by id or all together as a list. The class also
 * carries static helpers that turn an Object argument into a String, one by reversing a
 * character-wise XOR and the rest by a plain cast.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import br.telnerio.commons.domain.pojo.enuns.StatusCotacaoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoCotacaoCompra;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CotacaoCompraRelatorioAux {

    private Long codigo;
    private LocalDate dataEmissao;
    private String descricao;
    private StatusCotacaoCompra status;
    private TipoCotacaoCompra tipo;
    private String observacao;
    private String usuarioCotacao;

    /**
     * Keyed by product id, so a second addProdutoCotacao with the same id replaces the earlier
     * product instead of adding a row.
     */
    private final Map<Long, ProdutoCotacaoRelatorioAux> produtoCotacao = new HashMap<>();
    
    public Long getCodigo() {
        return codigo;
    }

    public void setCodigo(Long codigo) {
        this.codigo = codigo;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public void addProdutoCotacao(Long idProduto, ProdutoCotacaoRelatorioAux produtoCotacaoRelatorioAux) {
        this.produtoCotacao.put(idProduto, produtoCotacaoRelatorioAux);
    }

    /**
     * Returns null when no product was registered under that id.
     */
    public ProdutoCotacaoRelatorioAux getProdutoCotacao(Long idProduto) {
        return this.produtoCotacao.get(idProduto);
    }

    public List<ProdutoCotacaoRelatorioAux> getListaProdutoCotacao() {
        // Returns a fresh copy, so changing the list does not touch the map. The order follows
        // HashMap iteration, not insertion, so sort the list if the report needs a fixed order.
        return new ArrayList<>(this.produtoCotacao.values());
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public StatusCotacaoCompra getStatus() {
        return status;
    }

    public void setStatus(StatusCotacaoCompra status) {
        this.status = status;
    }

    public TipoCotacaoCompra getTipo() {
        return tipo;
    }

    public void setTipo(TipoCotacaoCompra tipo) {
        this.tipo = tipo;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getUsuarioCotacao() {
        // A missing user comes back as an empty string, so report code can print it without a null
        // check.
        if (usuarioCotacao == null) {
            return "";
        }
        return usuarioCotacao;
    }

    public void setUsuarioCotacao(String usuarioCotacao) {
        this.usuarioCotacao = usuarioCotacao;
    }
    // Decodes a string by XOR-ing its characters, from the end, with two alternating keys
    public static String decodificarTexto(Object o) {
                    // A non-String argument throws ClassCastException here, and null throws
                    // NullPointerException at s.length() just below.
                    String s = (String) o;
                    char[] c = new char[s.length()];
                    int f = (1 ^ 3 ^ -(-5)) << -(-3) ^ -(-5);
                    // Walks backwards from the last character and handles two characters per pass:
                    // the current one with key p, then the one before it with key f.
                    for (int i = s.length() - (3 >> 1), p = -(-5) << -(-4) ^ -(-3); i >= 0; --i) {
                        c[i] = (char) (s.charAt(i) ^ p);
                        // With an odd length the first character is the last one handled; this
                        // break stops the pass before it reads index -1.
                        if (--i < 0) {
                            break;
                        }
                        c[i] = (char) (s.charAt(i) ^ f);
                    }
                    return new String(c);
                }

    public static String IiIIiiiiiiIiiI(Object texto) {
        // Returns the argument unchanged, only cast to String, so any non-String argument throws
        // ClassCastException.
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
