/*
 * Declares a table definition of kind OUTRAS through the Tabela base class. The constructor sets
 * its two identifying values and its primary key, adicionaColunas lists six columns in order, and
 * adicionaChavesUnicas adds one unique key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.sms.enuns.EnumProvedorSMS;

public class ConfProvedorSMSTB  extends Tabela{

    public ConfProvedorSMSTB() {
        super(X509Data.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(X509Data.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column comes first and is the only one here declared notNull.
        serial("", "").notNull();
        // classeEnum ties this smallInt column to EnumProvedorSMS.
        smallInt(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")).classeEnum(EnumProvedorSMS.class);
        varChar("", AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), 256);
        // Of the three 256-length varChar columns, only this one is flagged notMostrarGrid.
        varChar(X509Data.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), 256).notMostrarGrid();
        varChar(X509Data.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), 256);
        smallInt(X509Data.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));


    }

    @Override
    public void adicionaChavesUnicas() {
        // This is the only unique key the class declares.
        addChaveUnica(X509Data.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
    }
}
