/*
 * Lists CustoAdicional records by a single equality condition, either on a product id or on a
 * service order id. Each method delegates to AbstractDAO.buscarLista with no ordering or limit.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.adicional.CustoAdicional;

import java.util.List;

import evlarix.integracao.food99.json.OtherFee;

public class CustoAdicionalCommonDAO extends AbstractDAO<CustoAdicional> {
    public List<CustoAdicional> buscarListaPorProduto(Long idProduto) {
        return buscarLista(new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }
    public List<CustoAdicional> buscarListaPorOrdemServico(Long idOrdemServico){
        return buscarLista(new Condicao(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemServico));
    }
}
