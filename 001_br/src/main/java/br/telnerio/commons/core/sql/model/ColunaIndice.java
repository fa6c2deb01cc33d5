/*
 * Names one column of an index together with its sort order, which is ascending unless another
 * order is given. Equality and hashing use only the name, so the same column listed with different
 * orders counts as a duplicate.
 */
package br.telnerio.commons.core.sql.model;

public class ColunaIndice {

    private String nome;
    private OrdenacaoIndice ordenacao;

    /**
     * Leaves both the name and the order null. hashCode and toString read the name, so set it with
     * setNome before using them.
     */
    public ColunaIndice() {
    }

    public ColunaIndice(String nome) {
        this(nome, OrdenacaoIndice.ASCENDENTE);
    }

    public ColunaIndice(String nome, OrdenacaoIndice ordenacao) {
        this.nome = nome;
        this.ordenacao = ordenacao;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public OrdenacaoIndice getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(OrdenacaoIndice ordenacao) {
        this.ordenacao = ordenacao;
    }

    /**
     * Hashes the name only, which matches equals ignoring the sort order.
     */
    @Override
    public int hashCode() {
        return nome.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ColunaIndice) {
            ColunaIndice outroObj = (ColunaIndice) obj;
            return this.getNome().equals(outroObj.getNome());
        }
        return false;
    }

    @Override
    public String toString() {
        return nome;
    }

}
