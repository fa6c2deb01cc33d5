/*
 * Defines a table on top of AgendamentoTB and keeps that class's columns, because adicionaColunas
 * is not overridden here. It adds a primary key, one unique key and one foreign key, each built
 * from values returned by IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

public class SMSAgendadoTB extends AgendamentoTB {

    public SMSAgendadoTB() {
        super(GoWebHelper.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(GoWebHelper.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key takes two values, both from IiIIiiiiiiIiiI.
        addChaveUnica(InutilizarInfisc.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Only the first two arguments go through IiIIiiiiiiIiiI; the last two are passed as
        // literals.
        addChaveEstrangeira(InutilizarInfisc.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), "", "");
    }
}
