/*
 * Generic AbstractDAO access for TipoComissao, with getTabela returning "tipocomissao" as the
 * table name.
 */
package br.telnerio.commons.modulo.comissao.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissao;

public class TipoComissaoDAO extends AbstractDAO<TipoComissao> {

    @Override
    public String getTabela() {
        return "tipocomissao";
    }
}
