/*
 * Package-private holder for one reseller row of a commercial spreadsheet report. It stores
 * location, address, manager, customer counts and activity dates behind plain getters and setters.
 * The only getter that alters data is getCep, which passes the stored postal code through
 * Util.apenasNumeros on every read while the setter keeps the raw input. The two int counters read
 * 0 until set, and every other field reads null.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.core.util.Util;

import java.time.LocalDate;

class RevendaPlanilhaComercialRelatorio {

    private String cidadesAtendidas;
    private String revenda;
    private String estado;
    private String cidade;
    private String endereco;
    private String gerente;
    private String numeroEndereco;
    /**
     * As a primitive, an unset total reads as 0, so a missing count cannot be told apart from a
     * real zero.
     */
    private int totalClientes;
    /**
     * Neither date field has a default, so report code reading inicioAtividades or ultimaAtivacao
     * must allow for null.
     */
    private LocalDate inicioAtividades;
    private LocalDate ultimaAtivacao;
    private String bairro;
    private String cep;
    /**
     * Counted separately from totalClientes and, like it, starts at 0 rather than null.
     */
    private int totalDegustacao;

    public String getRevenda() {
        return revenda;
    }

    public void setRevenda(String revenda) {
        this.revenda = revenda;
    }

    public int getTotalClientes() {
        return totalClientes;
    }

    public void setTotalClientes(int totalClientes) {
        this.totalClientes = totalClientes;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    /**
     * The conversion runs on each call instead of in setCep, so the value returned can differ from
     * the one stored, and the stored raw value is never overwritten.
     */
    public String getCep() {
        return Util.apenasNumeros(this.cep);
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public LocalDate getInicioAtividades() {
        return inicioAtividades;
    }

    public void setInicioAtividades(LocalDate inicioAtividades) {
        this.inicioAtividades = inicioAtividades;
    }

    public LocalDate getUltimaAtivacao() {
        return ultimaAtivacao;
    }

    public void setUltimaAtivacao(LocalDate ultimaAtivacao) {
        this.ultimaAtivacao = ultimaAtivacao;
    }

    public String getGerente() {
        return gerente;
    }

    public void setGerente(String gerente) {
        this.gerente = gerente;
    }

    public String getCidadesAtendidas() {
        return cidadesAtendidas;
    }

    public void setCidadesAtendidas(String cidadesAtendidas) {
        this.cidadesAtendidas = cidadesAtendidas;
    }

    public String getNumeroEndereco() {
        return numeroEndereco;
    }

    public void setNumeroEndereco(String numeroEndereco) {
        this.numeroEndereco = numeroEndereco;
    }

    public int getTotalDegustacao() {
        return totalDegustacao;
    }

    public void setTotalDegustacao(int totalDegustacao) {
        this.totalDegustacao = totalDegustacao;
    }

}
