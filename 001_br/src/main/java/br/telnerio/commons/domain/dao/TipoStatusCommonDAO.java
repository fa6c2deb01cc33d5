/*
 * Builds an ordered USelect of TipoStatus rows filtered by a StatusCaso, and looks up the single
 * row whose column named by NfCancelamentoIPM.IiIIiiiiiiIiiI equals 1. Both go through
 * AbstractDAO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.crm.StatusCaso;
import br.telnerio.commons.domain.pojo.crm.TipoStatus;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

public class TipoStatusCommonDAO extends AbstractDAO<TipoStatus> {

	public USelect getSelectComboAcao(StatusCaso filtro) {
		// filtro and its id must not be null. The id is narrowed with intValue and compared with
		// IGUAL, and a Referencia is added with the same two names used for the second column.
		return new USelect(
				getTabela(), 
				new Ordem(NfCancelamentoIPM.IiIIiiiiiiIiiI("")),
				new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro.getId().intValue()),
				new ColunaSQL("", ""),
				new ColunaSQL(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI("")),
				new Referencia(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI("")));
	}
	
	public TipoStatus buscaTipoStatusPadrao(){
		return buscarPor(new Condicao(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
	}
}
