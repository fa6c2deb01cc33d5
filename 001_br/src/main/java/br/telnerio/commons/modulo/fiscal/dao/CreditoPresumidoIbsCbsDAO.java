/*
 * Looks up one record whose codigo equals the given number through the inherited buscarPor. codigo
 * must be non-null because it is unboxed with intValue.
 */
package br.telnerio.commons.modulo.fiscal.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.CreditoPresumidoIbsCbs;

public class CreditoPresumidoIbsCbsDAO extends AbstractDAO<CreditoPresumidoIbsCbs> {

	public CreditoPresumidoIbsCbs buscarPorCodigo(Integer codigo) {

		return buscarPor(new Condicao("codigo", Operador.IGUAL, codigo.intValue()));
	}
}
