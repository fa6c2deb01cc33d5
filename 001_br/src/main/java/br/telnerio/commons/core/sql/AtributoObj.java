/*
 * Immutable triple linking an object attribute name to its SQL field name and Java type; all three
 * are set once in the constructor and only read afterwards.
 */
package br.telnerio.commons.core.sql;

class AtributoObj {

    private final String nomeAtributo;
    private final String nomeCampoSql;
    private final Class<?> tipo;

    public AtributoObj( String nome, String nomeCampoSql, Class<?> tipo) {
        this.nomeAtributo = nome;
        this.nomeCampoSql = nomeCampoSql;
        this.tipo = tipo;
    }

    public String getNomeAtributo() {
        return nomeAtributo;
    }

    public String getNomeCampoSql() {
        return nomeCampoSql;
    }

    public Class<?> getTipo() {
        return tipo;
    }

}
