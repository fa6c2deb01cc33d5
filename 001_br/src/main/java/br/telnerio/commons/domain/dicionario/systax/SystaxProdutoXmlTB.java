/*
 * Defines a TipoTabela.CADASTROS table schema as a Tabela subclass. It has a non-null serial
 * primary key, a bigint, a bytea column and a date-time column, plus one foreign key. Every name
 * is supplied by IiIIiiiiiiIiiI on GnreGuiaProcessado or BancoDadosClassPatch.
 */
package br.telnerio.commons.domain.dicionario.systax;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import unico.importacao.BancoDadosClassPatch;

public class SystaxProdutoXmlTB extends Tabela {

    public SystaxProdutoXmlTB() {
        super(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        bigInt(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), "");
        // Like the serial key, the bytea and date-time columns are marked notMostrarGrid, so the
        // bigint is the only column shown in the grid.
        bytea(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dateTime(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""), GnreGuiaProcessado.IiIIiiiiiiIiiI(""), "");
    }
}
