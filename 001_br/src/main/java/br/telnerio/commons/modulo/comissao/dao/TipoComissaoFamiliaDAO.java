/*
 * Reads the family-specific commission entries of a commission type: either all entries for the
 * type, or the entry for one type and family pair. It uses only equality Condicao objects, passed
 * to the inherited buscarLista and buscarPor.
 */
package br.telnerio.commons.modulo.comissao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.TipoComissaoFamiliaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFamilia;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import java.util.List;

import evdemex.processa.ProcessaPagamentoValePresente;

public class TipoComissaoFamiliaDAO extends TipoComissaoFamiliaCommonDAO {

	public List<TipoComissaoFamilia> buscarFamiliasPorTipoComissao(Long idTipoComissao) {
		return this.buscarLista(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissao));
	}
	
	/**
	 * Both ids go into equality conditions as given, and neither is checked for null here.
	 */
	public TipoComissaoFamilia buscarComissaoPorTipoComissaoFamilia(Long idTipoComissao, Long idFamilia) {
		return this.buscarPor(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissao),
				new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamilia));
	}	

}
