/*
 * Lists and deletes the FilialCstPisCofinsSN rows linked to one branch, each through a single
 * equality condition on idFilial. Deletion runs inside the caller's Sessao, while the list query
 * takes no session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.FilialCstPisCofinsSN;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

import java.util.List;

public class FilialCstPisCofinsSNCommonDAO extends AbstractDAO<FilialCstPisCofinsSN> {

	public void excluirListaPorFilial(Sessao sessao, Long idFilial) {
		// The filter column is named by LancamentoBB.IiIIiiiiiiIiiI; the list query takes its
		// column from PreferenciaController.IiIIiiiiiiIiiI.
		this.excluirLista(sessao, new Condicao[] {
				new Condicao(LancamentoBB.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial) });
	}

	/**
	 * Montar lista de CST PIS/COFINS vinculados a filial.
	 * 
	 * @param idFilial
	 * @return
	 */
	public List<FilialCstPisCofinsSN> buscarListaPorFilial(Long idFilial) {
		return buscarLista(new Condicao[] {
				new Condicao(PreferenciaController.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial) });
	}
}
