/*
 * Defines one CADASTROS table for the Tabela model. The constructor passes the supertype two
 * strings and the table type, then sets the primary key. The three overriding hooks declare the
 * columns, one foreign key and one candidate key. Most identifiers come from static calls on other
 * classes rather than from literals, so the visible structure is the column types, sizes,
 * nullability, grid flags and enum bindings.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.LocalizacaoRelatorioWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.goomer.json.Bill;

public class RelatorioConfiguradoWebTB extends Tabela {

    public RelatorioConfiguradoWebTB() {
        super(Chave.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(Chave.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", Bill.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(Chave.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")).grid(Chave.IiIIiiiiiiIiiI(""));
        // This is the only text column here without notNull, sized 20; the two after it are sized
        // 100 and both required.
        varChar("", Bill.IiIIiiiiiiIiiI(""), 20);
        varChar(Chave.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), 100).notNull();
        varChar(Chave.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), 100).notNull();
        text(Chave.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")).notNull();
        // The value is stored as an integer but bound to LocalizacaoRelatorioWeb through
        // classeEnum, and kept out of the grid.
        integer(Chave.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid().classeEnum(LocalizacaoRelatorioWeb.class);
        text(Chave.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")).notNull();
        bytea(Chave.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
        // The smallInt is bound to EnumSimNao, so it holds the yes/no enum rather than a free
        // number.
        smallInt(Chave.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        this.addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        super.addChaveCandidata(Bill.IiIIiiiiiiIiiI(""), "");
    }
    
}
