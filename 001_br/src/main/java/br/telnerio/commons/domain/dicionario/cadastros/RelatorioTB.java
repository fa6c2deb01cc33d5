/*
 * Defines a CADASTROS table in the Tabela model. The constructor sets the supertype's strings,
 * table type and primary key. The column hook declares a serial key, a bigint, a text field of
 * size 80, an enum-bound integer and two binary columns. A candidate key is added, but no foreign
 * key is declared in this class.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.LocalizacaoRelatorio;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

public class RelatorioTB extends Tabela {

    public RelatorioTB() {
        super(GridMercafacilParam.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(GridMercafacilParam.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", AbstractServidorPrimarioClient.IiIIiiiiiiIiiI("")).notNull();
        bigInt("", GridMercafacilParam.IiIIiiiiiiIiiI(""));
        varChar(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""), 80);
        // The integer column is bound to LocalizacaoRelatorio and hidden from the grid.
        integer(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(LocalizacaoRelatorio.class);
        // This line and the next each declare a bytea column, so the table holds two binary values
        // per row.
        bytea(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
        bytea(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
    }


    @Override
    public void adicionaChaveCandidata() {
        super.addChaveCandidata(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), "");
    }

}
