/*
 * Declares a three-column table to the Tabela model: a non-null serial, a varChar of width 30 and
 * a smallInt. The constructor sets the primary key, and no unique or foreign keys are declared.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.ConsultaDAVHelper;

public class SemaforoTB extends Tabela {

    public SemaforoTB() {
        // The table is registered with TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR rather than
        // OUTRAS.
        super(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", ConsultaDAVHelper.IiIIiiiiiiIiiI(""))
                .notNull();
        // The width 30 is passed straight to varChar as the third argument.
        varChar(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), 30);
        smallInt(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
    }

}
