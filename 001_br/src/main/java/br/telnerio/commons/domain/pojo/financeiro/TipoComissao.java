/*
 * Holds a commission type: a description, four commission values held as BigDecimal, and six lists
 * of related TipoComissao entries for products, hierarchies, families, pautas, discount ranges and
 * profit ranges. Every list carries the BDTransient annotation, while the id, description and
 * values do not. All members are plain getters and setters with no defaults.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.util.List;

public class TipoComissao extends AbstractPojo {

    public static final long serialVersionUID = 1L;

    private Long id;

    private String descricao;

    /**
     * The four commission values have no zero default, so a getter returns null for any value that
     * was not set.
     */
    private BigDecimal comissao;

    private BigDecimal comissaoAVista;

    private BigDecimal comissaoAPrazo;

    private BigDecimal comissaoQuitacao;

    /**
     * Each list getter returns the stored reference, or null if never set. Unlike
     * documentosTrocaEndosso in PagamentoFinanceiro, no empty list is created lazily, so callers
     * must check for null before iterating.
     */
    @BDTransient
    private List<TipoComissaoProduto> produtos;

    @BDTransient
    private List<TipoComissaoHierarquia> hierarquias;

    @BDTransient
    private List<TipoComissaoFamilia> familias;
    
    @BDTransient
    private List<TipoComissaoPauta> pautas;

    @BDTransient
    private List<TipoComissaoFaixaDesconto> faixasDesconto;

    @BDTransient
    private List<TipoComissaoFaixaLucro> faixasLucro;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getComissao() {
        return comissao;
    }

    public void setComissao(BigDecimal comissao) {
        this.comissao = comissao;
    }

    public BigDecimal getComissaoAVista() {
        return comissaoAVista;
    }

    public void setComissaoAVista(BigDecimal comissaoAVista) {
        this.comissaoAVista = comissaoAVista;
    }

    public BigDecimal getComissaoAPrazo() {
        return comissaoAPrazo;
    }

    public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
        this.comissaoAPrazo = comissaoAPrazo;
    }

    public BigDecimal getComissaoQuitacao() {
        return comissaoQuitacao;
    }

    public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
        this.comissaoQuitacao = comissaoQuitacao;
    }

    public List<TipoComissaoProduto> getProdutos() {
        return produtos;
    }

    /**
     * setProdutos and the other list setters store the given reference as is, so later changes the
     * caller makes to that list are seen through the getter.
     */
    public void setProdutos(List<TipoComissaoProduto> produtos) {
        this.produtos = produtos;
    }

    public List<TipoComissaoHierarquia> getHierarquias() {
        return hierarquias;
    }

    public void setHierarquias(List<TipoComissaoHierarquia> hierarquias) {
        this.hierarquias = hierarquias;
    }

    public List<TipoComissaoPauta> getPautas() {
        return pautas;
    }

    public void setPautas(List<TipoComissaoPauta> pautas) {
        this.pautas = pautas;
    }

    public List<TipoComissaoFaixaDesconto> getFaixasDesconto() {
        return faixasDesconto;
    }

    public void setFaixasDesconto(List<TipoComissaoFaixaDesconto> faixasDesconto) {
        this.faixasDesconto = faixasDesconto;
    }

    public List<TipoComissaoFaixaLucro> getFaixasLucro() {
        return faixasLucro;
    }

    public void setFaixasLucro(List<TipoComissaoFaixaLucro> faixasLucro) {
        this.faixasLucro = faixasLucro;
    }

    public List<TipoComissaoFamilia> getFamilias() {
        return familias;
    }

    public void setFamilias(List<TipoComissaoFamilia> familias) {
        this.familias = familias;
    }
}
