/*
 * Describes a table on the Tabela base, tagged TipoTabela.ESTOQUE. The constructor names it,
 * allows resetting and sets its primary key. adicionaColunas declares its columns, and
 * adicionaChavesEstrangeiras registers three foreign-key entries. Column helpers return an object
 * that chained calls refine further.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.estoque.StatusVasilhame;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;

import evlarix.integracao.goomer.json.Bill;

public class VasilhameTB extends Tabela {

    public VasilhameTB() {
        super(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), TipoTabela.ESTOQUE);
        setPodeResetar(true);
        // The primary-key columns are given as an array, and a single entry makes this a
        // one-column key.
        setChavePrimaria(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), new String[] {""});
    }

    @Override
    protected void adicionaColunas() {
        // The serial column is the only one marked non-null and hidden from the grid, both set by
        // chaining on the object that serial returns.
        serial("", Bill.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
        bigInt(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
        date("", FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        dateTime(Bill.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        smallInt("", Bill.IiIIiiiiiiIiiI(""));
        // This is the only column bound to an enum type, StatusVasilhame, through classeEnum on
        // the returned column object.
        smallInt(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")).classeEnum(StatusVasilhame.class);
        bigInt(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
        smallInt("", FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        bigInt(Bill.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        bigInt(Bill.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        date(Bill.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        dateTime(Bill.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        bigInt(Bill.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        varChar(Bill.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), 256);
        varChar(Bill.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), 36);
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(Bill.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI(""), "");
        // The last two foreign-key entries are built from identical helper calls.
        addChaveEstrangeira(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), "", "");
    }
}
