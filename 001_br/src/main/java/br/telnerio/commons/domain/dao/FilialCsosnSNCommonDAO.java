/*
 * Lists and deletes the FilialCsosnSN rows linked to one branch, each with a single equality
 * condition on idFilial. Deletion runs in the caller's Sessao, while the list query takes no
 * session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.FilialCsosnSN;

import java.util.List;

import evlarix.integracao.food99.json.OtherFee;

public class FilialCsosnSNCommonDAO extends AbstractDAO<FilialCsosnSN> {

	public void excluirListaPorFilial(Sessao sessao, Long idFilial) {
		// The filter column comes from TpNFe.IiIIiiiiiiIiiI; the list query uses the column from
		// OtherFee.IiIIiiiiiiIiiI.
		this.excluirLista(sessao, new Condicao[] {
				new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial) });
	}

	/**
	 * Montar lista de CSOSN vinculados a filial.
	 * 
	 * @param idFilial
	 * @return
	 */
	public List<FilialCsosnSN> buscarListaPorFilial(Long idFilial) {
		return buscarLista(new Condicao[] {
				new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial) });
	}
}
