/*
 * Deletes and lists the additional GNRE fields that belong to one revenue id. Each method wraps
 * that id in a single equality condition and hands it to the inherited excluir or buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.gnre.GnreCampoAdicional;

import java.util.List;

public class GnreCampoAdicionalCommonDAO extends AbstractDAO<GnreCampoAdicional> {

    /**
     * Takes the caller's Sessao, so the delete runs inside that session rather than on its own.
     */
    public void excluirPorIdReceita(Sessao sessao, Long idReceita) {
        excluir(sessao, new Condicao(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
    }

    public List<GnreCampoAdicional> buscarListaPorIdReceita(Long idReceita) {
        // Needs no session because it only reads, returning every record whose column equals
        // idReceita.
        return buscarLista(new Condicao(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
    }
}
