/*
 * Deletes and lists OrdemServicoItemLote rows by order-item id. Each method applies a single IGUAL
 * Condicao through the inherited excluir and buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.OrdemServicoItemLote;

import java.util.List;

public class OrdemServicoItemLoteCommonDAO extends AbstractDAO<OrdemServicoItemLote> {
    /**
     * Removes every matching row under the given session. The method name is spelled as declared,
     * so callers must use it exactly.
     */
    public void exluirPorIdOrdemServicoItem(Sessao sessao, Long idOrdemItem) {
        OrdemServicoItemLoteCommonDAO dao = this;
        dao.excluir(sessao, new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemItem));
    }

    public List<OrdemServicoItemLote> buscarPorIdOrdemServicoItem(Long idOrdemItem) {
        OrdemServicoItemLoteCommonDAO dao = this;
        return dao.buscarLista(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemItem));
    }
}
