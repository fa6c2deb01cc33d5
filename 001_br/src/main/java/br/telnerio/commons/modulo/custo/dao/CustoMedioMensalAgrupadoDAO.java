/*
 * Deletes CustoMedioMensalAgrupado rows through the inherited excluirLista. Rows are matched on
 * origem, referencia and month, and also on empresa when one is given.
 */
package br.telnerio.commons.modulo.custo.dao;

import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CustoMedioMensalAgrupadoCommonDAO;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;

import java.util.ArrayList;
import java.util.List;

public class CustoMedioMensalAgrupadoDAO extends CustoMedioMensalAgrupadoCommonDAO {

    /**
     * The parameter order is origem, mes, referencia, unlike the referencia-then-mes order of the
     * other excluirDados methods, so positional callers must not swap them. origem and mes must be
     * non-null because their ids are unboxed.
     */
    public void excluirDados(Sessao sessao, Long empresa, TipoEstoque origem, MesFiscal mes, String referencia) {

        List<Condicao> arrayList = new ArrayList<>();
        // When Util.longNullOuZero flags empresa, leaving it out widens the delete to every
        // empresa that matches the remaining conditions.
        if (!Util.longNullOuZero(empresa)) {
            arrayList.add(new Condicao(StockBatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa));
        }
        arrayList.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, origem.getId().intValue()));
        arrayList.add(new Condicao(StockBatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia));
        arrayList.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, mes.getId().intValue()));
        excluirLista(sessao, arrayList.toArray(new Condicao[arrayList.size()]));
    }
}
