/*
 * Lists and deletes OrdemServicoImagem rows by order id, optionally narrowed by file type. Every
 * method filters with IGUAL conditions through the inherited buscarLista and excluir.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.domain.pojo.OrdemServicoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;

import java.util.List;

public class OrdemServicoImagemCommonDAO extends AbstractDAO<OrdemServicoImagem> {
    public List<OrdemServicoImagem> buscarListaPorIdOrdemServico(Long idOrdemServico) {
        OrdemServicoImagemCommonDAO dao = this;
        return dao.buscarLista(new Ordem(""), new Condicao(ECommerceWSClient.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemServico));
    }

    /**
     * Both conditions must hold. tipoArquivoOS and its id must be non-null, because
     * getId().intValue() is called before the query is built.
     */
    public List<OrdemServicoImagem> buscarListaPorIdOrdemServicoTipoArquivo(Long idOrdemServico, TipoArquivoOS tipoArquivoOS) {
        OrdemServicoImagemCommonDAO dao = this;
        return dao.buscarLista(new Ordem(""), new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemServico), new Condicao(ECommerceWSClient.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoArquivoOS.getId().intValue()));
    }

    /**
     * Deletes through excluir under the given session; unlike excluirLista, no checked exception
     * is declared here.
     */
    public void excluirPorIdOrdemServico(Sessao sessao, Long idOrdemServico) {
        OrdemServicoImagemCommonDAO dao = this;
        dao.excluir(sessao, new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemServico));
    }
}
