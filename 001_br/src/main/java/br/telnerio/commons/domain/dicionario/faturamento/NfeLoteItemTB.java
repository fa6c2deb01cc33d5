/*
 * Defines a resettable NOTAS_FISCAIS table that has a serial primary key and twenty more columns.
 * Column names come alternately from RetornoTokenApiCorreios and TcDadosIntermediario2 helper
 * calls. Columns are registered in the order the builder calls appear, and only three of them are
 * declared notNull.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;

public class NfeLoteItemTB extends Tabela {

    public NfeLoteItemTB() {
        super(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // Only this integer, the serial above and the closing bigInt are notNull; every other
        // column accepts null.
        integer(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "").notNull();
        // The text widths in this table are 44, 20, 28 and 255, and each is passed as the third
        // varChar argument.
        varChar(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "", 44);
        smallInt(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "");
        integer(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "");
        smallInt(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "");
        varChar(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "", 20);
        dateTime(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "");
        // numeric gets a single size argument of 18 with no separate scale argument, here and
        // again further down.
        numeric(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "", 18);
        varChar(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "", 28);
        integer(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "");
        varChar(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "", 255);
        smallInt(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "");
        varChar(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "", 20);
        integer(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "");
        varChar(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "", 255);
        dateTime(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "");
        numeric(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "", 18);
        varChar(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "", 255);
        bigInt(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "");
        // This closing bigInt is declared notNull, unlike the bigInt on the line before it.
        bigInt(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "").notNull();
    }

}
