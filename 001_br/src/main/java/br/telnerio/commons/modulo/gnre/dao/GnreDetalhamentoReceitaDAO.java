/*
 * Builds a USelect over this DAO's inherited table, filtered by one receita id, and returns it
 * without executing it.
 */
package br.telnerio.commons.modulo.gnre.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.GnreDetalhamentoReceitaCommonDAO;

public class GnreDetalhamentoReceitaDAO extends GnreDetalhamentoReceitaCommonDAO {

    /**
     * Items go in this order: two ColunaSQL columns, one Referencia, then an IGUAL Condicao on
     * idReceita. getTabela comes from GnreDetalhamentoReceitaCommonDAO, so the query targets
     * whatever table that class maps, and each call creates a fresh USelect.
     */
    public USelect getSelectPorReceita(Long idReceita) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
        return select;
    }
}
