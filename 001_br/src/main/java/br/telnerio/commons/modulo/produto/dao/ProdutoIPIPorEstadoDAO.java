/*
 * Lists the ProdutoIPIPorEstado rows of one product by passing a single equality condition on
 * idProduto to the inherited buscarLista.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ProdutoIPIPorEstadoCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoIPIPorEstado;

import java.util.List;

public class ProdutoIPIPorEstadoDAO extends ProdutoIPIPorEstadoCommonDAO {

	public List<ProdutoIPIPorEstado> buscarPorProduto(Long idProduto) {
		return buscarLista(new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}
}
