/*
 * Adds to the generic DAO for AcaoJudicial one method that builds, without running it, a select
 * over its table.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.fiscal.AcaoJudicial;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

public class AcaoJudicialDAO extends AbstractDAO<AcaoJudicial> {

    public USelect getSelectCombo() {
        // The USelect carries an ordering, a null third argument and two columns; the caller runs
        // it.
        return new USelect(getTabela(), new Ordem(GrupoCBS.IiIIiiiiiiIiiI("")), null,
                new ColunaSQL("", ""), new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("")));
    }

}
