/*
 * Reads the commission entries tied to hierarchy levels for a commission type. The first method
 * lists every entry for the type, and the second narrows the result to one hierarchy id. Each
 * builds equality Condicao objects and relies on the inherited buscarLista and buscarPor to run
 * them.
 */
package br.telnerio.commons.modulo.comissao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.TipoComissaoHierarquiaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoHierarquia;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;

import java.util.List;

public class TipoComissaoHierarquiaDAO extends TipoComissaoHierarquiaCommonDAO {

	public List<TipoComissaoHierarquia> buscarHierarquiasPorTipoComissao(Long idTipoComissao) {
		return this.buscarLista(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissao));
	}
	
	/**
	 * Two equality conditions are passed to buscarPor, which returns a single
	 * TipoComissaoHierarquia rather than a list. Neither id is checked for null before it is used.
	 */
	public TipoComissaoHierarquia buscarComissaoPorTipoComissaoHierarquia(Long idTipoComissao, Long idHierarquia) {
		return this.buscarPor(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissao),
				new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquia));
	}	

}
