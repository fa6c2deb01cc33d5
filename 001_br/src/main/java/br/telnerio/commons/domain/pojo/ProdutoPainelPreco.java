/*
 * Holds one product row for a price panel: id, code, EAN, name, price and a promotion flag, all
 * set and read directly with no checks. It does not extend AbstractPojo and has no BDTransient
 * fields.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ProdutoPainelPreco {
    private Long id;
    private String codigo;
    private String ean;
    private String nome;

    private BigDecimal preco;
    /**
     * Starts false, and preco stays null until set.
     */
    private boolean promocao;

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getCodigo() {
        return codigo;
    }
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
    public String getEan() {
        return ean;
    }
    public void setEan(String ean) {
        this.ean = ean;
    }
    public String getNome() {
        return nome;
    }
    public void setNome(String nome) {
        this.nome = nome;
    }
    public BigDecimal getPreco() {
        return preco;
    }
    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }
    public boolean isPromocao() {
        return promocao;
    }
    public void setPromocao(boolean promocao) {
        this.promocao = promocao;
    }
}
