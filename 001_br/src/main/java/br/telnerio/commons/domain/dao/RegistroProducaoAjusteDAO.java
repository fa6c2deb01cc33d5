/*
 * Finds and deletes RegistroProducaoAjuste rows by a production record id or a production item id.
 * Each method builds one equality condition and hands it to AbstractDAO's buscarLista, buscarPor
 * or excluir.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoAjuste;

import java.util.List;

public class RegistroProducaoAjusteDAO extends AbstractDAO<RegistroProducaoAjuste> {

    public List<RegistroProducaoAjuste> buscarListaAjustesPorIdRegistroProducao(Long idRegistroProducao) {
        // Matches idRegistroProducao against the column named by PesoDados.IiIIiiiiiiIiiI and
        // returns every matching ajuste.
        return buscarLista(new Condicao(PesoDados.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducao));
    }

    public RegistroProducaoAjuste buscarAjustesPorIdRegistroProducaoItem(Long idRegistroProducaoItem) {
        // Returns a single ajuste through buscarPor, matching on the column named by
        // FlexUtil.IiIIiiiiiiIiiI.
        return buscarPor(new Condicao(FlexUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducaoItem));
    }

    public void excluirPorIdRegistroProducaoItem(Sessao sessao, Long idRegistroProducaoItem) {
        // Runs the deletion within the session, comparing idRegistroProducaoItem with the
        // PesoDados-derived column.
        excluir(sessao, new Condicao(PesoDados.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducaoItem));
    }

    public void excluirPorIdRegistroProducao(Sessao sessao, Long idRegistroProducao) {
        // Runs the deletion within the session, comparing idRegistroProducao with the
        // FlexUtil-derived column.
        excluir(sessao, new Condicao(FlexUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducao));
    }

}
