/*
 * Mutable holder for one city line of a commercial spreadsheet report: name, state, manager,
 * observation, and counts of clients, resellers and population, all read and written through
 * getters and setters. The counts are primitive int, so an unset count reads as 0 rather than
 * null.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

class CidadePlanilhaComercialRelatorio {
    private String nome;
    private String estado;
    private int totalClientes;
    private int numeroRevendas;
    private int populacao;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public int getTotalClientes() {
        return totalClientes;
    }

    public void setTotalClientes(int totalClientes) {
        this.totalClientes = totalClientes;
    }

    public int getNumeroRevendas() {
        return numeroRevendas;
    }

    public void setNumeroRevendas(int numeroRevendas) {
        this.numeroRevendas = numeroRevendas;
    }

    public int getPopulacao() {
        return populacao;
    }

    public void setPopulacao(int populacao) {
        this.populacao = populacao;
    }

    private String gerente;
    /**
     * Resellers with clients is kept as text, unlike the int numeroRevendas, so whoever fills it
     * decides its format.
     */
    private String revendasComCliente;
    private String observacao;

    public String getGerente() {
        return gerente;
    }

    public void setGerente(String gerente) {
        this.gerente = gerente;
    }

    public String getRevendasComCliente() {
        return revendasComCliente;
    }

    public void setRevendasComCliente(String revendasComCliente) {
        this.revendasComCliente = revendasComCliente;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }
}
