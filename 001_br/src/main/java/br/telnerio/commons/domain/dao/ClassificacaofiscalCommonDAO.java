/*
 * Builds the select that fills a selection combo from this DAO's table, naming two columns and one
 * sort order; the method only returns the USelect, so the caller must run it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Classificacaofiscal;

public class ClassificacaofiscalCommonDAO extends AbstractDAO<Classificacaofiscal> {
    /**
     * The table comes from getTabela(), so a subclass that overrides it changes this query too.
     */
    public USelect getSelectCombo() {
        return new USelect(getTabela(), new Ordem(NfCancelamentoIPM.IiIIiiiiiiIiiI("")), null,
                new ColunaSQL[] {
                        new ColunaSQL("", ""),
                        new ColunaSQL(LogManager.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""))
                });
    }
}
