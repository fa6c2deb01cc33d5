package br.telnerio.commons.domain.pojo.dia;

import br.telnerio.commons.core.util.EnumSimNao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * One fiscal note in a DIA file, with its products.
 */
public class NotaFiscalDIA {

    private String chaveNfe;

    private LocalDate emissao;

    private EnumSimNao reconheceNfe;

    private EnumSimNao informadoPeloContribuinte;

    private Long idNotaFiscal;

    private String numeroNota;

    private String fornecedor;

    private String estado;

    private BigDecimal valorNota;

    private BigDecimal valorImposto;

    /**
     * Starts empty, so addProduto works on a new instance right away.
     */
    private List<ProdutoDIA> produtos = new ArrayList<>(0);

    /**
     * @return the {@link #chaveNfe}
     */
    public String getChaveNfe() {
        return chaveNfe;
    }

    /**
     * @param chaveNfe
     *            the {@link #chaveNfe} to set
     */
    public void setChaveNfe(String chaveNfe) {
        this.chaveNfe = chaveNfe;
    }

    /**
     * @return the {@link #emissao}
     */
    public LocalDate getEmissao() {
        return emissao;
    }

    /**
     * @param emissao
     *            the {@link #emissao} to set
     */
    public void setEmissao(LocalDate emissao) {
        this.emissao = emissao;
    }

    /**
     * @return the {@link #reconheceNfe}
     */
    public EnumSimNao getReconheceNfe() {
        return reconheceNfe;
    }

    /**
     * @param reconheceNfe
     *            the {@link #reconheceNfe} to set
     */
    public void setReconheceNfe(EnumSimNao reconheceNfe) {
        this.reconheceNfe = reconheceNfe;
    }

    /**
     * @return the {@link #produtos}
     */
    public List<ProdutoDIA> getProdutos() {
        // Returns the live list, so caller changes are seen here.
        return produtos;
    }

    /**
     * @param produtos
     *            the {@link #produtos} to set
     */
    public void setProdutos(List<ProdutoDIA> produtos) {
        // Stores the reference without copying it. Null makes the next addProduto throw
        // NullPointerException.
        this.produtos = produtos;
    }

    public void addProduto(ProdutoDIA produtos) {
        this.produtos.add(produtos);
    }

    public Long getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

    public String getNumeroNota() {
        return numeroNota;
    }

    public void setNumeroNota(String numeroNota) {
        this.numeroNota = numeroNota;
    }

    public String getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(String fornecedor) {
        this.fornecedor = fornecedor;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public BigDecimal getValorNota() {
        return valorNota;
    }

    public void setValorNota(BigDecimal valorNota) {
        this.valorNota = valorNota;
    }

    public BigDecimal getValorImposto() {
        return valorImposto;
    }

    public void setValorImposto(BigDecimal valorImposto) {
        this.valorImposto = valorImposto;
    }

    public EnumSimNao getInformadoPeloContribuinte() {
        return informadoPeloContribuinte;
    }

    public void setInformadoPeloContribuinte(EnumSimNao informadoPeloContribuinte) {
        this.informadoPeloContribuinte = informadoPeloContribuinte;
    }

    /**
     * Uses only chaveNfe, in line with equals. A null key gives 31 * 1 + 0 = 31. Changing chaveNfe
     * while the note is in a HashSet or HashMap leaves it under the wrong bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((chaveNfe == null) ? 0 : chaveNfe.hashCode());
        return result;
    }

    /**
     * Two notes are equal when their chaveNfe matches, whatever the number, supplier or values.
     * Subclass instances also match. A note whose chaveNfe is null equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof NotaFiscalDIA) {
            return chaveNfe != null ? chaveNfe.equals(((NotaFiscalDIA) obj).getChaveNfe()) : this == obj;
        }
        return false;
    }

}
