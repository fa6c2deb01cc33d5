/*
 * Holds one item of a PedidoInstalacao, linked by idPedidoInstalacao. It repeats the six fields of
 * PedidoDesinstalacaoItem and adds a user count and its own razaoSocial, CNPJ and variacaoCPF
 * strings. Every accessor is a plain read or write with no validation or formatting. Every field
 * starts null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;

import java.time.LocalDateTime;

@NoCache
public class PedidoInstalacaoItem extends AbstractPojo {
    private Long id;
    private Long idPedidoInstalacao;
    private Long idProduto;
    private String chaveAtivacao;
    private Long idUsuarioSite;
    private LocalDateTime dataHora;
    /**
     * Boxed Integer, so an unset count is null rather than zero, and arithmetic on it must check
     * first or it throws NullPointerException when unboxed.
     */
    private Integer numeroUsuarios;
    private String razaoSocial;
    /**
     * The field name is all capitals, so its accessors are getCNPJ and setCNPJ rather than getCnpj
     * and setCnpj.
     */
    private String CNPJ;
    private String variacaoCPF;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdPedidoInstalacao() {
        return idPedidoInstalacao;
    }

    public void setIdPedidoInstalacao(Long idPedidoInstalacao) {
        this.idPedidoInstalacao = idPedidoInstalacao;
    }


    public Integer getNumeroUsuarios() {
        return numeroUsuarios;
    }

    public void setNumeroUsuarios(Integer numeroUsuarios) {
        this.numeroUsuarios = numeroUsuarios;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    public String getChaveAtivacao() {
        return chaveAtivacao;
    }

    public void setChaveAtivacao(String chaveAtivacao) {
        this.chaveAtivacao = chaveAtivacao;
    }

    public Long getIdUsuarioSite() {
        return idUsuarioSite;
    }

    public void setIdUsuarioSite(Long idUsuarioSite) {
        this.idUsuarioSite = idUsuarioSite;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public String getVariacaoCPF() {
        return variacaoCPF;
    }

    public void setVariacaoCPF(String variacaoCPF) {
        this.variacaoCPF = variacaoCPF;
    }
}
