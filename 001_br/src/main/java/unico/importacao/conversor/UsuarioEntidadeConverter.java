/*
 * Resolves a seller id read from the row to the user id in that seller's preference record.
 */
package unico.importacao.conversor;

import br.telnerio.commons.core.importacao.InterfaceCampoConverter;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.PreferenciaUsuarioRN;

public class UsuarioEntidadeConverter implements InterfaceCampoConverter<String> {

	@Override
	public String getValue(Sql sql) {
		Sql sqlAtual = sql;
		UsuarioEntidadeConverter converter = this;
		String retorno = null;
		PreferenciaUsuario pu;
		// The null check on pu runs first, so getIdUsuario is reached only for an existing record;
		// a null or zero user id leaves the result null.
		if ((pu = PreferenciaUsuarioRN.getInstance().buscaPorIdVendedor(sqlAtual.getLong("")))!= null && !Util.longNullOuZero(pu.getIdUsuario())) {
			retorno = pu.getIdUsuario().toString();
		}
		
		return retorno;
	}

}
