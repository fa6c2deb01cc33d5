/*
 * Fetches PlanoContaOperacao records, either all rows for a branch id or the single row matching
 * an id together with a TipoOperacao, through the AbstractDAO buscarLista and buscarPor finders.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.domain.pojo.contabil.PlanoContaOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;

import java.util.List;

public class PlanoContaOperacaoDAO extends AbstractDAO<PlanoContaOperacao> {

    public List<PlanoContaOperacao> buscarListaPorFilial(Long idFilial) {
        return buscarLista(new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
    }

    public PlanoContaOperacao getPlanoContaPorTipo(Long id, TipoOperacao tipoOperacao) {
        // The operation type is compared by its numeric id unboxed with intValue, so a null
        // tipoOperacao, or one with a null id, throws NullPointerException.
        return buscarPor(
            new Condicao(EmailData.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
            new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOperacao.getId().intValue()));
    }
}
