/*
 * Declares a database table definition of the ORDEM_SERVICO type by extending Tabela. The
 * constructor fixes the table's identity, primary key and reset flag. The overridden hooks then
 * add its columns, a unique key, a foreign key and a candidate key. Almost every name passed in
 * comes from static lookup calls on other classes, so the concrete definition is only settled at
 * runtime.
 */
package br.telnerio.commons.domain.dicionario.ordemservico;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.microterminal.ConexaoTerminal;

/**
 * Only the column and key hooks are overridden; no column listener is attached here, unlike the
 * sibling event and image tables.
 */
public class ObjetoTB extends Tabela
{

    public ObjetoTB()
    {
        super(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), TipoTabela.ORDEM_SERVICO);
        setChavePrimaria(Turno.IiIIiiiiiiIiiI(""), "");
        // Passes true to the reset flag, as every table in this package does.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas()
    {
        // Each builder call acts on the column returned by the previous one, so notNull and
        // notMostrarGrid both apply to this serial column.
        serial("", ConexaoTerminal.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar("", Turno.IiIIiiiiiiIiiI(""), 20);
        varChar(ConexaoTerminal.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 100);
        bigInt(ConexaoTerminal.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
        // classeEnum ties this small-integer column to EnumSimNao, and grid passes one more lookup
        // result for the same column.
        smallInt(ConexaoTerminal.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""))
                .grid(ConexaoTerminal.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        varChar(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 50);
        // Ten consecutive text columns follow, each built from the same pair of lookup calls;
        // unlike varChar they take no length argument.
        text(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        text(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        text(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        text(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        text(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        text(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        text(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        text(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        text(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        text(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        varChar(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 30);
        varChar(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 30);
        smallInt(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        // Varchar lengths in this method range from 10 to 100, with 10, 11 and 30 in these last
        // three.
        varChar(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 10);
        varChar(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 11);
        varChar(Turno.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 30);
    }

    @Override
    public void adicionaChavesUnicas()
    {
        // The unique key and the candidate key below both take a lookup result plus a second
        // string, the same shape as setChavePrimaria.
        addChaveUnica(Turno.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras()
    {
        addChaveEstrangeira(ConexaoTerminal.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""),
                ConexaoTerminal.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata()
    {
        addChaveCandidata(Turno.IiIIiiiiiiIiiI(""), "");
    }
}
