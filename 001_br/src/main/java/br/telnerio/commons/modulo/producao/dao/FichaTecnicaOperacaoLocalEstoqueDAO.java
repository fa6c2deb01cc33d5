/*
 * Reads FichaTecnicaOperacaoLocalEstoque rows by idFichaTecnicaOperacao through the inherited
 * buscarLista, using one equality condition.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaOperacaoLocalEstoque;

import java.util.List;

import evdemex.helper.FinanceiroHelper;
import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class FichaTecnicaOperacaoLocalEstoqueDAO extends AbstractDAO<FichaTecnicaOperacaoLocalEstoque> {
	/**
	 * Replaces the inherited table name with a fixed value from a decodificar call; by dynamic
	 * dispatch, any inherited code that calls getTabela() on this DAO receives this name.
	 */
	@Override
	public String getTabela() {
		return CancelaNfceDav.decodificar("");
	}

	public List<FichaTecnicaOperacaoLocalEstoque> buscarListaPorIdFichaTecnicaOperacao(Long idFichaTecnicaOperacao) {
		return buscarLista(new Condicao(FinanceiroHelper.decodificar(""), Operador.IGUAL, idFichaTecnicaOperacao));
	}
}
