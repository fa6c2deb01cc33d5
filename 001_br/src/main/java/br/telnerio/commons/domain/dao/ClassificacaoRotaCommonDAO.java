/*
 * Data access for ClassificacaoRota. It builds the select used to fill a combo and overrides
 * getCampoSequenciador to return a fixed column name.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.expedicao.ClassificacaoRota;

public class ClassificacaoRotaCommonDAO extends AbstractDAO<ClassificacaoRota> {

    public USelect getSelectCombo() {
        // The combo select reads two columns plus one Referencia from this DAO's table, ordered by
        // a fixed column, with null passed as the constructor's third argument.
        return new USelect(this.getTabela(), new Ordem(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")), null,
                new ColunaSQL("", ""),
                new ColunaSQL(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
                		AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                new Referencia(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""))
        );
    }

    @Override
    public String getCampoSequenciador() {
        // This returns a constant column name rather than one derived from the table, so any code
        // in AbstractDAO that relies on the sequencer field receives this value.
        return AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("");
    }
}
