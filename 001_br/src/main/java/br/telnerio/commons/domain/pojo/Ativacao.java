/*
 * Plain data bean, under AbstractPojoSimplificado, for one activation row. It holds a timestamp,
 * product, client and reseller codes, CNPJs and names, user limit and value, billing and contract
 * amounts, and a matrix CNPJ. Three more fields carry check results. No method derives or checks
 * any value. toString yields only the chave field.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class Ativacao extends AbstractPojoSimplificado {

    /**
     * LocalDateTime carries no zone; any conversion is the caller's job.
     */
    private LocalDateTime dataAtivacao;
    private String produtoCodigo;
    private String produtoNome;
    private String clienteCodigo;
    private String clienteCNPJ;
    private String clienteNome;
    /**
     * Integer, so null stands apart from zero.
     */
    private Integer limiteUsuario;
    /**
     * BigDecimal keeps the scale it was given; nothing here rounds it.
     */
    private BigDecimal valorUsuario;
    /**
     * The only field toString returns, so it serves as the row's display text.
     */
    private String chave;
    private String revendaCodigo;
    private String revendaCNPJ;
    private String revendaNome;
    /**
     * Integer like limiteUsuario, so it may be null when the source gives no value.
     */
    private Integer gerente;
    private Integer faturamento;
    /**
     * BigDecimal and may be null; no getter here defaults it to zero.
     */
    private BigDecimal mensalidade;
    private String codigoContrato;
    /**
     * valorAtualContrato and valorAtualTotal are stored as given; nothing here computes either one
     * from the other.
     */
    private BigDecimal valorAtualContrato;
    private BigDecimal valorAtualTotal;

    /**
     * A String separate from clienteCNPJ and revendaCNPJ; no rule here ties it to them.
     */
    private String matrizCNPJ;

    /**
     * Primitive boolean, so it starts false until set, as does itemDuplicado.
     */
    private boolean codigoMapeado;
    private boolean itemDuplicado;
    /**
     * A String despite its flag-like name, so it can carry text as well as mark a case; null when
     * unset.
     */
    private String licencaPrincipalDiferente;

    public LocalDateTime getDataAtivacao() {
        return dataAtivacao;
    }

    public void setDataAtivacao(LocalDateTime dataAtivacao) {
        this.dataAtivacao = dataAtivacao;
    }

    public String getProdutoCodigo() {
        return produtoCodigo;
    }

    public void setProdutoCodigo(String produtoCodigo) {
        this.produtoCodigo = produtoCodigo;
    }

    public String getProdutoNome() {
        return produtoNome;
    }

    public void setProdutoNome(String produtoNome) {
        this.produtoNome = produtoNome;
    }

    public String getClienteCodigo() {
        return clienteCodigo;
    }

    public void setClienteCodigo(String clienteCodigo) {
        this.clienteCodigo = clienteCodigo;
    }

    public String getClienteCNPJ() {
        return clienteCNPJ;
    }

    public void setClienteCNPJ(String clienteCNPJ) {
        this.clienteCNPJ = clienteCNPJ;
    }

    public String getClienteNome() {
        return clienteNome;
    }

    public void setClienteNome(String clienteNome) {
        this.clienteNome = clienteNome;
    }

    public Integer getLimiteUsuario() {
        return limiteUsuario;
    }

    public void setLimiteUsuario(Integer limiteUsuario) {
        this.limiteUsuario = limiteUsuario;
    }

    public BigDecimal getValorUsuario() {
        return valorUsuario;
    }

    public void setValorUsuario(BigDecimal valorUsuario) {
        this.valorUsuario = valorUsuario;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getRevendaCodigo() {
        return revendaCodigo;
    }

    public void setRevendaCodigo(String revendaCodigo) {
        this.revendaCodigo = revendaCodigo;
    }

    public String getRevendaCNPJ() {
        return revendaCNPJ;
    }

    public void setRevendaCNPJ(String revendaCNPJ) {
        this.revendaCNPJ = revendaCNPJ;
    }

    public String getRevendaNome() {
        return revendaNome;
    }

    public void setRevendaNome(String revendaNome) {
        this.revendaNome = revendaNome;
    }

    public Integer getGerente() {
        return gerente;
    }

    public void setGerente(Integer gerente) {
        this.gerente = gerente;
    }

    public Integer getFaturamento() {
        return faturamento;
    }

    public void setFaturamento(Integer faturamento) {
        this.faturamento = faturamento;
    }

    public BigDecimal getMensalidade() {
        return mensalidade;
    }

    public void setMensalidade(BigDecimal mensalidade) {
        this.mensalidade = mensalidade;
    }

    public String getCodigoContrato() {
        return codigoContrato;
    }

    public void setCodigoContrato(String codigoContrato) {
        this.codigoContrato = codigoContrato;
    }

    public BigDecimal getValorAtualContrato() {
        return valorAtualContrato;
    }

    public void setValorAtualContrato(BigDecimal valorAtualContrato) {
        this.valorAtualContrato = valorAtualContrato;
    }

    public BigDecimal getValorAtualTotal() {
        return valorAtualTotal;
    }

    public void setValorAtualTotal(BigDecimal valorAtualTotal) {
        this.valorAtualTotal = valorAtualTotal;
    }

    public String getMatrizCNPJ() {
        return matrizCNPJ;
    }

    public void setMatrizCNPJ(String matrizCNPJ) {
        this.matrizCNPJ = matrizCNPJ;
    }

    public boolean isCodigoMapeado() {
        return codigoMapeado;
    }

    public void setCodigoMapeado(boolean codigoMapeado) {
        this.codigoMapeado = codigoMapeado;
    }

    public boolean isItemDuplicado() {
        return itemDuplicado;
    }

    public void setItemDuplicado(boolean itemDuplicado) {
        this.itemDuplicado = itemDuplicado;
    }

    public String getLicencaPrincipalDiferente() {
        return licencaPrincipalDiferente;
    }

    public void setLicencaPrincipalDiferente(String licencaPrincipalDiferente) {
        this.licencaPrincipalDiferente = licencaPrincipalDiferente;
    }

    @Override
    public String toString() {
        // Returns the key alone, so a list of these shows only keys, and shows null when chave was
        // never set.
        return chave;
    }
}
