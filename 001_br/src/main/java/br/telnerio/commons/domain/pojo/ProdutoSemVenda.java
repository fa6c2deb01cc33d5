/*
 * Gathers one product's identifying and catalogue data together with two child lists: per-branch
 * stock (ProdutoSemVendaFilial) and per-branch variation balances (ProdutoSemVendaVariacao). The
 * getters create the lists lazily. addFilial and addVariacao go through those getters, so they
 * never find a null list. Both lists are transient, so Java serialization drops them, and the
 * getters recreate them empty on the next access after deserialization.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProdutoSemVenda extends AbstractPojoSimplificado {
    
    /**
     * Fixed serialization version for this type; the transient lists are not part of the
     * serialized form.
     */
    public static final long serialVersionUID = 1L;
    
    // BASE
    private Long idProduto;
    private String codigoProduto;
    private String eanProduto;
    private String nomeProduto;
    private String ippt;
    
    // ADICIONAIS
    private Long idFornecedorProduto;
    private Long idUnidadeMedida;
    private Long idFamilia;
    private Long idHierarquia;
    private String codigoHierarquia;
    private String nomeHierarquia;
    
    private String unidadeMedida;
    /**
     * The decimal-place counts are primitive ints and read 0 until set.
     */
    private int casasDecimaisVenda;
    private int casasDecimaisCusto;
    private int casasDecimaisUnidade;
    
    /**
     * Minimum and maximum stock may be null, and no order between them is enforced here.
     */
    private BigDecimal estoqueMinimo;
    private BigDecimal estoqueMaximo;
    
    /**
     * Set independently and not derived from the size of the variacoes list.
     */
    private boolean possuiVariacao;
    private boolean sazonal;
    
    // SUB-ENTITIES
    private transient List<ProdutoSemVendaFilial> filiais;
    /**
     * transient keeps both child lists out of Java serialization, and the lazy getters cover the
     * resulting null.
     */
    private transient List<ProdutoSemVendaVariacao> variacoes;
    
    public Long getIdProduto() {
        return idProduto;
    }
    
    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }
    
    public String getCodigoProduto() {
        return codigoProduto;
    }
    
    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }
    
    public String getEanProduto() {
        return eanProduto;
    }
    
    public void setEanProduto(String eanProduto) {
        this.eanProduto = eanProduto;
    }
    
    public String getNomeProduto() {
        return nomeProduto;
    }
    
    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }
    
    public Long getIdFornecedorProduto() {
        return idFornecedorProduto;
    }
    
    public void setIdFornecedorProduto(Long idFornecedorProduto) {
        this.idFornecedorProduto = idFornecedorProduto;
    }
    
    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }
    
    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }
    
    public String getUnidadeMedida() {
        return unidadeMedida;
    }
    
    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }
    
    public Long getIdFamilia() {
        return idFamilia;
    }
    
    public void setIdFamilia(Long idFamilia) {
        this.idFamilia = idFamilia;
    }

    public Long getIdHierarquia() {
        return idHierarquia;
    }

    public void setIdHierarquia(Long idHierarquia) {
        this.idHierarquia = idHierarquia;
    }
    
    public int getCasasDecimaisVenda() {
        return casasDecimaisVenda;
    }
    
    public void setCasasDecimaisVenda(int casasDecimaisVenda) {
        this.casasDecimaisVenda = casasDecimaisVenda;
    }
    
    public int getCasasDecimaisCusto() {
        return casasDecimaisCusto;
    }
    
    public void setCasasDecimaisCusto(int casasDecimaisCusto) {
        this.casasDecimaisCusto = casasDecimaisCusto;
    }
    
    public int getCasasDecimaisUnidade() {
        return casasDecimaisUnidade;
    }
    
    public void setCasasDecimaisUnidade(int casasDecimaisUnidade) {
        this.casasDecimaisUnidade = casasDecimaisUnidade;
    }
    
    /**
     * Returns the live list rather than a copy, so changes made by callers land in this object.
     */
    public List<ProdutoSemVendaFilial> getFiliais() {
        if (filiais == null) {
            filiais = new ArrayList<>();
        }
        return filiais;
    }
    
    /**
     * Appends without checking for duplicates, so two entries for the same branch are both kept
     * and summed nowhere here.
     */
    public void addFilial(ProdutoSemVendaFilial filial) {
        getFiliais().add(filial);
    }
    
    public List<ProdutoSemVendaVariacao> getVariacoes() {
        if (variacoes == null) {
            variacoes = new ArrayList<>();
        }
        return variacoes;
    }
    
    /**
     * Appends without checking for an existing entry with the same branch and variation number.
     */
    public void addVariacao(ProdutoSemVendaVariacao variacao) {
        getVariacoes().add(variacao);
    }
    
    public BigDecimal getEstoqueMinimo() {
        return estoqueMinimo;
    }
    
    public void setEstoqueMinimo(BigDecimal estoqueMinimo) {
        this.estoqueMinimo = estoqueMinimo;
    }
    
    public BigDecimal getEstoqueMaximo() {
        return estoqueMaximo;
    }
    
    public void setEstoqueMaximo(BigDecimal estoqueMaximo) {
        this.estoqueMaximo = estoqueMaximo;
    }
    
    public boolean isPossuiVariacao() {
        return possuiVariacao;
    }
    
    public void setPossuiVariacao(boolean possuiVariacao) {
        this.possuiVariacao = possuiVariacao;
    }
    
    public boolean isSazonal() {
        return sazonal;
    }
    
    public void setSazonal(boolean sazonal) {
        this.sazonal = sazonal;
    }
    
    public String getIppt() {
        return ippt;
    }
    
    public void setIppt(String ippt) {
        this.ippt = ippt;
    }

    public String getCodigoHierarquia() {
        return codigoHierarquia;
    }

    public void setCodigoHierarquia(String codigoHierarquia) {
        this.codigoHierarquia = codigoHierarquia;
    }

    public String getNomeHierarquia() {
        return nomeHierarquia;
    }

    public void setNomeHierarquia(String nomeHierarquia) {
        this.nomeHierarquia = nomeHierarquia;
    }
    
}
