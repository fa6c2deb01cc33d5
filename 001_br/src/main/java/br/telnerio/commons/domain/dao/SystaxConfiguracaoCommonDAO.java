/*
 * Fetches the configuration record linked to one company, using a single equality condition on the
 * company id through the inherited buscarPor.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.systax.SystaxConfiguracao;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

public class SystaxConfiguracaoCommonDAO extends AbstractDAO<SystaxConfiguracao>
{

	public SystaxConfiguracao buscarPorEmpresa(Long idEmpresa)
	{
		return buscarPor(new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
	}

}
