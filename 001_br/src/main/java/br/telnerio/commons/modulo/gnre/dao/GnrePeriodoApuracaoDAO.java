/*
 * Builds a USelect over the table mapped by GnrePeriodoApuracaoCommonDAO, restricted to one
 * receita id, and returns it unexecuted.
 */
package br.telnerio.commons.modulo.gnre.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.GnrePeriodoApuracaoCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

public class GnrePeriodoApuracaoDAO extends GnrePeriodoApuracaoCommonDAO {

    /**
     * Adds two columns, a Referencia and then an IGUAL Condicao against idReceita, the same
     * sequence the other receita-scoped selects in this package use.
     */
    public USelect getSelectPorReceita(Long idReceita) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
        return select;
    }
}
