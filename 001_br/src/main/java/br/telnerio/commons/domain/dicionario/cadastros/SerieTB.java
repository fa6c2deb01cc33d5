/*
 * Describes a TipoTabela.CADASTROS table that can be reset. The constructor sets a one-column
 * primary key and enables reset, and getComandoReset returns the string for that reset. Besides
 * eight columns, the class declares a three-column unique key, a three-column candidate key and
 * one foreign key. Each key is built the same way, from a fixed-size array filled index by index.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class SerieTB extends Tabela {

    public SerieTB() {
        super(Totals.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		String nome = Totals.IiIIiiiiiiIiiI("");
		// 4 ^ 5 is 1 and 1 & 6 is 0, so the key array has one slot, filled at index 0.
		String[] strings = new String[4 ^ 5];
strings[1 & 6] = "";
		setChavePrimaria(nome, strings);
        // Enables reset for this table; getComandoReset below supplies the matching command
        // string.
        this.setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
         serial("", FiltroGridWrapper.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
         bigInt(Totals.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("")).notMostrarGrid();
         // The third argument is a width: -(-4) evaluates to 4 here, and -(-5) gives 5 for the
         // second varChar below.
         varChar("", Totals.IiIIiiiiiiIiiI(""), -(-4));
         bigInt(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""));
         varChar(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""), -(-5));
         // Three smallInt flag columns, each linked to EnumSimNao through classeEnum.
         smallInt(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
         smallInt(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
         smallInt(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesUnicas() {
        String nome = FiltroGridWrapper.IiIIiiiiiiIiiI("");
		// -(-3) gives three slots, and the indices 3 & 4, 2 ^ 3 and -(-2) work out to 0, 1 and 2,
		// so every slot is filled once.
		String[] strings = new String[-(-3)];
strings[3 & 4] = Totals.IiIIiiiiiiIiiI("");
strings[2 ^ 3] = "";
strings[-(-2)] = FiltroGridWrapper.IiIIiiiiiiIiiI("");
		addChaveUnica(nome, strings);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(Totals.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), "", "");
    }

    @Override
    public void adicionaChaveCandidata() {
        String nome = Totals.IiIIiiiiiiIiiI("");
		// Same three-slot layout as the unique key: 5 >> 3, 3 >> 1 and -(-2) evaluate to 0, 1 and
		// 2.
		String[] strings = new String[-(-3)];
strings[5 >> 3] = FiltroGridWrapper.IiIIiiiiiiIiiI("");
strings[3 >> 1] = "";
strings[-(-2)] = Totals.IiIIiiiiiiIiiI("");
		addChaveCandidata(nome, strings);
    }

    @Override
    public String getComandoReset() {
        return FiltroGridWrapper.IiIIiiiiiiIiiI("");
    }
}
