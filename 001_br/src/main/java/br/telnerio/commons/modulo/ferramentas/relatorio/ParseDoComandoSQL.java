/*
 * Public-field holder for the parts of a parsed SQL statement: command, table, values and where
 * clause.
 */
package br.telnerio.commons.modulo.ferramentas.relatorio;

import br.telnerio.commons.domain.pojo.enuns.ComandoSQL;
public class ParseDoComandoSQL {
    public ComandoSQL comando;
    public String tabela;
    public String valores;
    public String where;
}
