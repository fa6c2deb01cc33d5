/*
 * Groups a list of Caso entries with one default result, given as a constant, an alias or a unary
 * operation. Each constructor with arguments first runs configEscolha, which creates the list and
 * clears all three defaults. It then adds its single case and sets exactly one default. add
 * appends further cases to that same list, and getCasos returns the list itself, so changes
 * through either are shared.
 */
package br.telnerio.commons.core.sql.usql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Escolha implements Serializable {

    public static final long serialVersionUID = 2246908077988991327L;

    private List<Caso> casos;
    private String aliasDefault;
    private Constante valorDefault;
    private OperacaoUnaria operacaoUnariaDefault;

    /**
     * Leaves casos null; only the constructors with arguments create the list.
     */
    public Escolha() {
    }

    private void configEscolha() {
        casos = new ArrayList<Caso>();
        aliasDefault = null;
        valorDefault = null;
        operacaoUnariaDefault = null;
    }

    public Escolha(Caso caso, Constante valorDefault) {
        configEscolha();
        casos.add(caso);
        this.valorDefault = valorDefault;
    }

    public Escolha(Caso caso, String aliasDefault) {
        configEscolha();
        casos.add(caso);
        this.aliasDefault = aliasDefault;
    }

    public Escolha(Caso caso, OperacaoUnaria operacaoUnariaDefault) {
        configEscolha();
        casos.add(caso);
        this.operacaoUnariaDefault = operacaoUnariaDefault;
    }

    public void add(Caso caso) {
        casos.add(caso);
    }

    public String getAliasDefault() {
        return aliasDefault;
    }

    public List<Caso> getCasos() {
        return casos;
    }

    public Constante getValorDefault() {
        return valorDefault;
    }

    /**
     * Returns the unary-operation default, which is null unless the OperacaoUnaria constructor was
     * used.
     */
    public OperacaoUnaria getOperacaoUnaraoDefault() {
        return operacaoUnariaDefault;

    }

}
