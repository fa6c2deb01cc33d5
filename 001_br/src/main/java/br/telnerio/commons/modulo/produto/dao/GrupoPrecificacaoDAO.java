/*
 * Supplies the generic DAO for pricing groups, plus one select built over the entity's table for
 * filling a selection list.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.GrupoPrecificacao;

public class GrupoPrecificacaoDAO extends AbstractDAO<GrupoPrecificacao> {

    /**
     * The two arguments between the table and the columns are passed as null, and only two columns
     * are selected.
     */
    public USelect getSelectCombo() {
        return new USelect(getTabela(), null, null, new ColunaSQL("", ""), new ColunaSQL(KeyInfo.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI("")));
    }
}
