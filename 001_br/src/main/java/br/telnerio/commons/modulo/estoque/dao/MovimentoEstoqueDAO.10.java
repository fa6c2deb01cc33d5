package br.telnerio.commons.modulo.estoque.dao;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import java.util.List;

import evdemex.helper.OperacaoHelper;

/**
 * Stock movement DAO.
 */
public class MovimentoEstoqueDAO extends MovimentoEstoqueCommonDAO {

	/**
	 * Lists the stock movements of a production record, optionally filtered by
	 * production operation and by operation record.
	 */
	@SuppressWarnings("unchecked")
	public List<MapResultSet> buscarMovimentacaoPorRegistroProducao(Long idRegistroProducao, Long idOperacaoProducao,Long idRegistroOperacao) {
		
		USelect obj = new USelect(OperacaoHelper.IiIIiiiiiiIiiI(""));
		obj.add(new ColunaSQL(""));
		obj.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
	
		obj.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new ColunaSQL("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia("", OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, -23), OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, -23), OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, -23), OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, -23), OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, -23), OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		obj.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		
		obj.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Integer.valueOf(13), Integer.valueOf(14), Integer.valueOf(15), Integer.valueOf(16), Integer.valueOf(-23)));
		obj.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		
		if (!Util.longNullOuZero(idOperacaoProducao)) {
			obj.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacaoProducao));
		}
		if (!Util.longNullOuZero(idRegistroProducao)) {
			obj.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducao));
		}
		
		if (!Util.longNullOuZero(idRegistroOperacao)) {
			obj.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroOperacao));
			obj.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroOperacao));
		}
		
		return transformarSqlParaListaMap(obj);
	}

}
