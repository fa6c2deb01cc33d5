/*
 * Declares a table of type OUTRAS for Tabela, with a serial column, two bigInt columns and two
 * foreign keys; the constructor also enables podeResetar.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;

public class EntidadeCondicaoPagamentoTB extends Tabela {

    public EntidadeCondicaoPagamentoTB() {

        // TipoTabela.OUTRAS is passed here, not CADASTROS, even though the class sits in the
        // cadastros package.
        super(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "");
        // 5 - 3 is 2, which is not zero, so the argument is always true.
        setPodeResetar(5 - 3 != 0);

    }

    @Override
    public void adicionaColunas() {

        serial("", LogManager.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
        bigInt(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The second key reverses which helper class supplies each argument of this first key.
        addChaveEstrangeira(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(LogManager.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), "");

    }
}
