/*
 * Looks up a single AcessoMenu through the inherited buscarPor, matching one column for equality
 * against the given program id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.AcessoMenu;

public class AcessoMenuCommonDAO extends AbstractDAO<AcessoMenu> {

	public AcessoMenu buscarPorIdPrograma(int idPrograma) {
		return buscarPor(new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrograma));
	}

}
