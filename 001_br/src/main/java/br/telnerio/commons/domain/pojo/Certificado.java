/*
 * Holds a certificate record: description, type, password, alias, binary content and a DLL
 * directory, with a BDTransient detalhes text alongside them. The binary content is copied on
 * every set and get. The two-argument constructor fills only id and descricao.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class Certificado extends AbstractPojo {

    private Long id;

    private String descricao;

    private TipoCertificado tipo;

    private String senha;

    private String alias;

    private byte[] binario;

    private String diretorioDLL;

    @BDTransient
    private String detalhes;

    public Certificado() {

    }

    /**
     * Sets only id and descricao; every other field stays null.
     */
    public Certificado(Long idCertificado, String descricaoCertificado) {
        super();
        this.id = idCertificado;
        this.descricao = descricaoCertificado;
    }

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

    public TipoCertificado getTipo() {
        return tipo;
    }

    /**
     * Reads the same tipo field as getTipo, under a second name.
     */
    public TipoCertificado getTipoCertificado() {
        return tipo;
    }

    public void setTipo(TipoCertificado tipo) {
        this.tipo = tipo;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    /**
     * Returns a copy, or null when unset, so the caller cannot change the stored bytes through the
     * result.
     */
    public byte[] getBinario() {
        if (binario != null) {
            return binario.clone();
        }

        return null;
    }

    /**
     * Copies the input array. Passing null clears the stored bytes.
     */
    public void setBinario(byte[] arquivo) {
        this.binario = (arquivo != null ? arquivo.clone() : null);
    }

    public String getDiretorioDLL() {
        return diretorioDLL;
    }

    public void setDiretorioDLL(String diretorioDLL) {
        this.diretorioDLL = diretorioDLL;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDetalhes() {
        return detalhes;
    }

    public void setDetalhes(String detalhes) {
        this.detalhes = detalhes;
    }
}
