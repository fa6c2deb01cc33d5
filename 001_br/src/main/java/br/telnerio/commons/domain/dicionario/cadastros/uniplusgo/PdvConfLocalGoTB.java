/*
 * Declares a database table of category CADASTROS through Tabela. The constructor sets the
 * identity and primary key. The columns are a hidden serial column, a required bigint that is also
 * hidden from the grid, a required smallint, an optional varchar of up to 60 characters and an
 * optional text column. A three-argument unique key is also declared.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PdvConfLocalGoTB extends Tabela {

    public PdvConfLocalGoTB() {
        super(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaColunas() {
        serial("", GrupoIBSUF.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Besides being notNull, this bigint is marked notMostrarGrid. Unlike the other bigint
        // columns in these tables, it is hidden from grid display.
        bigInt(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        smallInt(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI("")).notNull();
        // This varchar is capped at 60 characters, while the text column below has no fixed length
        // limit.
        varChar(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), 60);
        text(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesUnicas() {
        // The unique key takes three identifier arguments; this table declares no foreign keys.
        addChaveUnica(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""));
    }
}
