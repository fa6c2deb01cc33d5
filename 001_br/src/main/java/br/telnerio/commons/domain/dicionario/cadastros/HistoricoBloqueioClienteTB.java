/*
 * Declares a resettable history table with a serial id, three bigInt columns, a text column, a
 * required date and a smallInt bound to EnumSimNao. It is linked to other tables through three
 * foreign keys. Two of the bigInt columns and the date are notNull; the text, the enum column and
 * the last bigInt may be left empty.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;

public class HistoricoBloqueioClienteTB extends Tabela {

    public HistoricoBloqueioClienteTB() {
        super(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Serial id, required and hidden from the grid; it is the only column here marked
        // notMostrarGrid.
        serial("", TcValores.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // First of two required bigInt columns; the bigInt on the last line of this method has no
        // notNull.
        bigInt(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI("")).notNull();
        // Free text column without a length limit or notNull, so it may be absent.
        text(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI(""));
        bigInt(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI("")).notNull();
        // Required date, so every row must carry one.
        date(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI("")).notNull();
        // Linked to EnumSimNao through classeEnum, and optional since it lacks notNull.
        smallInt(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        bigInt(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Three foreign keys are declared, each with four arguments.
        addChaveEstrangeira(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI(""), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(TcValores.IiIIiiiiiiIiiI(""), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(TcValores.IiIIiiiiiiIiiI(""), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI(""), "");
    }

}
