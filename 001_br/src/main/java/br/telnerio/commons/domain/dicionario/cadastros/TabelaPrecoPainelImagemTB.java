/*
 * Defines a resettable cadastro table with a required bigInt, two text columns of 255 and 1024
 * characters, and a required binary column. One foreign key is declared.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TabelaPrecoPainelImagemTB extends Tabela {
    public TabelaPrecoPainelImagemTB() {
        super(PesoDados.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(PesoDados.IiIIiiiiiiIiiI(""), "");
        // setPodeResetar(true) marks this table as resettable, the same as the other resettable
        // tables in this package.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", FlexUtil.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(PesoDados.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI("")).notNull();
        varChar(PesoDados.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI(""), 255).notNull();
        // This is the only optional column. It is also hidden from the grid.
        varChar(PesoDados.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI(""), 1024).notMostrarGrid();
        // The binary data is required but is not shown in the grid.
        bytea(PesoDados.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(PesoDados.IiIIiiiiiiIiiI(""),
                FlexUtil.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), "");
    }
}
