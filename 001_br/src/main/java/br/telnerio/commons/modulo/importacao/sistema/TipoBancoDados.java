/*
 * Enum of three database engines, each with an id and description plus its JDBC driver class name,
 * URL format and default port, user and password. Every switch names SQL_SERVER and FIREBIRD and
 * sends any other constant to the PostgreSQL values. A newly added constant therefore gets
 * PostgreSQL settings unless each switch gains a case for it.
 */
package br.telnerio.commons.modulo.importacao.sistema;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoBancoDados implements AbstractEnum<Integer> {

    SQL_SERVER(0, "Sql server"),
    FIREBIRD(1, "Firebird"),
    POSTGRESQL(2, "Postgresql");

    private final Integer id;
    private final String descricao;

    TipoBancoDados(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns the driver class name as text. Loading that class depends on the driver library
     * being on the classpath.
     */
    public String getDriver() {
        switch (this) {
            case SQL_SERVER:
                return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
            case FIREBIRD:
                return "org.firebirdsql.jdbc.FBDriver";
            default:
                return "org.postgresql.Driver";
        }
    }

    public String getUrl(String endereco, Object porta, String base) {
        switch (this) {
            case SQL_SERVER:
                return "jdbc:sqlserver://" + endereco + ":" + porta + ";databaseName=" + base;
            case FIREBIRD:
                return "jdbc:firebirdsql://" + endereco + ":" + porta + "/" + base;
            default:
                return "jdbc:postgresql://" + endereco + ":" + porta + "/" + base;
        }
    }

    /**
     * Returned as text to match a form field. These are the engines' standard ports: 1433, 3050
     * and 5432.
     */
    public String getPortaDefault() {
        switch (this) {
            case SQL_SERVER:
                return "1433";
            case FIREBIRD:
                return "3050";
            default:
                return "5432";
        }
    }

    /**
     * Only FIREBIRD has a non-empty default password.
     */
    public String getSenhaDefault() {
        return this == FIREBIRD ? "masterkey" : "";
    }

    public String getUsuarioDefault() {
        switch (this) {
            case SQL_SERVER:
                return "sa";
            case FIREBIRD:
                return "SYSDBA";
            default:
                return "postgres";
        }
    }
}
