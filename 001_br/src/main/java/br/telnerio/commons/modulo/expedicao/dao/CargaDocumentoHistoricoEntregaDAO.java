/*
 * Looks up the delivery history record for one load document through the inherited single-result
 * search. The filter matches a single column for equality with the given id.
 */
package br.telnerio.commons.modulo.expedicao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.CargaDocumentoHistoricoEntregaCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumentoHistoricoEntrega;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;

/**
 * Classe de banco de dados para a entidade CargaDocumentoHistoricoEntrega.
 */
public class CargaDocumentoHistoricoEntregaDAO extends CargaDocumentoHistoricoEntregaCommonDAO {

    public CargaDocumentoHistoricoEntrega buscaCargaDocumentoHistorico(final Long idCargaDocumento) {
        // The column key is resolved at call time from a helper string call. The passed id goes
        // into the condition unchanged.
        return this.buscarPor(new Condicao(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCargaDocumento));
    }

}
