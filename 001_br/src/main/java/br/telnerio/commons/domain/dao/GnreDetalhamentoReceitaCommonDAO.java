/*
 * Deletes, lists and finds single revenue-detail records for a GNRE revenue id. Each method builds
 * its conditions and delegates to the inherited excluir, buscarLista or buscarPor.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.gnre.GnreDetalhamentoReceita;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import java.util.List;

public class GnreDetalhamentoReceitaCommonDAO extends AbstractDAO<GnreDetalhamentoReceita> {

    public void excluirPorIdReceita(Sessao sessao, Long idReceita) {
        excluir(sessao, new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
    }

    public List<GnreDetalhamentoReceita> buscarListaPorIdReceita(Long idReceita) {
        return buscarLista(new Condicao(GoWebHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
    }

    public GnreDetalhamentoReceita buscarPorCodigoIdReceita(String codigo, Long idReceita) {
        // Both conditions must match, so a code that exists only under another revenue id is not
        // returned, and one record is expected per code and revenue pair.
        return buscarPor(
                new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita),
                new Condicao("", Operador.IGUAL, codigo));
    }
}
