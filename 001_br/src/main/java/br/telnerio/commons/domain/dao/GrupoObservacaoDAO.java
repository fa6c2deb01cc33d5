/*
 * Reads and deletes GrupoObservacao rows by group id through the inherited AbstractDAO helpers.
 * buscarPorIdGrupo also fills in each row's Observacao by asking ObservacaoRN for it, with one
 * lookup per row. buscarGrupoObservacaoUniplusPos builds a four-column USelect, and its raw result
 * maps are turned back into objects.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.GrupoObservacao;
import br.telnerio.commons.domain.pojo.Observacao;
import br.telnerio.commons.modulo.produto.regranegocio.ObservacaoRN;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Phone;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

/**
 * The Class GrupoObservacaoDAO.
 */
public class GrupoObservacaoDAO extends AbstractDAO<GrupoObservacao> {

	/**
	 * Excluir por id grupo.
	 *
	 * @param sessao the sessao
	 * @param idGrupo the id grupo
	 */
	public void excluirPorIdGrupo(Sessao sessao, Long idGrupo) {
		excluir(sessao, new Condicao(Phone.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
	}

	/**
	 * Buscar por id grupo.
	 *
	 * @param idGrupo the id grupo
	 * @return the list
	 */
	public List<GrupoObservacao> buscarPorIdGrupo(Long idGrupo) {
		// A null list is returned as it is, and an observation that is not found leaves that row's
		// Observacao as it was rather than clearing it.
		List<GrupoObservacao> grupoObservacaoes = buscarLista(
				new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));

		if (grupoObservacaoes != null) {
			for (GrupoObservacao obs : grupoObservacaoes) {
				Observacao observacao = ObservacaoRN.getInstance().buscarPorId(obs.getIdObservacao());

				if (observacao != null) {
					obs.setObservacao(observacao);
				}
			}
		}

		return grupoObservacaoes;
	}

	/**
	 * Buscar grupo observacao uniplus pos.
	 *
	 * @return the list
	 */
	public List<GrupoObservacao> buscarGrupoObservacaoUniplusPos() {
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(Phone.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(RegistroZ4.IiIIiiiiiiIiiI("")));
		// This fourth column takes three names, unlike the single-name columns before it; the rows
		// come back as maps first and are then mapped onto GrupoObservacao.
		uSelect.add(new ColunaSQL(Phone.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""),
				Phone.IiIIiiiiiiIiiI("")));
		return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(uSelect));
	}
}
