/*
 * A concrete DAV generator with no members of its own: the session, DAV table, position and
 * payment list go straight to GeradorDAVRestCommon, which does all the work and may throw
 * UnicoImportacaoException.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.r2d2rest.pojo.PagamentoREST;

import java.util.List;

import unico.importacao.TabelaDav;

public class GeradorDavRest extends GeradorDAVRestCommon {

    public GeradorDavRest(Sessao sessao, TabelaDav tabelaDav, int posicao, List<PagamentoREST> listaPagamentos) throws UnicoImportacaoException {
        super(sessao, tabelaDav, posicao, listaPagamentos);
    }

}
