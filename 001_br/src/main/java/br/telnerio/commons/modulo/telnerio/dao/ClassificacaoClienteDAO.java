/*
 * Looks up a ClassificacaoCliente by exact description and builds the USelect that a combo uses to
 * read this DAO's table.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ClassificacaoCliente;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

public class ClassificacaoClienteDAO extends AbstractDAO<ClassificacaoCliente> {

    /**
     * This is an exact equality match through Operador.IGUAL, so no partial or pattern search is
     * done.
     */
    public ClassificacaoCliente buscarPorDescricao(String descricao) {

        return buscarPor(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, descricao));
    }

    /**
     * Builds the select over getTabela() but does not run it. It carries an ordering, a null
     * argument, two ColunaSQL columns and a Referencia, and running it is up to the caller.
     */
    public USelect getSelectCombo() {

        return new USelect(getTabela(),
                          new Ordem(EmbalagemController.IiIIiiiiiiIiiI("")),
                          null,
                          new ColunaSQL("", ""),
                          new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI("")),
                          new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
    }

}
