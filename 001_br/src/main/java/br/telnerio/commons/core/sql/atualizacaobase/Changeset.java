/*
 * Holds a change-set class, the version used to sort it, and the instance to run. ScanDBChangeset
 * builds these and sorts them by version, then by class.
 */
package br.telnerio.commons.core.sql.atualizacaobase;

class Changeset {
    private Class classe;
    /**
     * Either taken from the DBChangeset annotation or, when that gives 0, a synthetic value that
     * sorts last.
     */
    private long versao;
    private AbstractChangeSet instancia;

    Changeset(Class classe, long versao, AbstractChangeSet instancia) {
        AbstractChangeSet instancia2 = instancia;
        this.classe = classe;
        this.versao = versao;
        this.instancia = instancia2;
    }

    Class getClasse() {
        return this.classe;
    }

    long getVersao() {
        return this.versao;
    }

    AbstractChangeSet getInstancia() {
        return this.instancia;
    }
}
