/*
 * Looks up a shop coupon by code, returning it only if it is still current and available.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.CupomShop;
import br.telnerio.commons.domain.pojo.enuns.b2c.StatusCupomShop;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

public class CupomShopDAO extends AbstractDAO<CupomShop> {

	public CupomShop buscarCupom(String codigo) {
		// MAIOR_IGUAL_QUE against today's date keeps coupons whose date is today or later, so a
		// coupon dated yesterday is not found. The status must also equal DISPONIVEL's id as an
		// int.
		return buscarPor(new Condicao(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo),
				new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData()),
				new Condicao(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCupomShop.DISPONIVEL.getId().intValue()));
	}
	
}
