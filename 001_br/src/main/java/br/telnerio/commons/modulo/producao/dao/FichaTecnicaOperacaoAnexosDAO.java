/*
 * Reads FichaTecnicaOperacaoAnexos rows through the inherited buscarLista with a single equality
 * condition on idOperacao; a null id is passed into the condition unchanged.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaOperacaoAnexos;

import java.util.List;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class FichaTecnicaOperacaoAnexosDAO extends AbstractDAO<FichaTecnicaOperacaoAnexos> {
	public List<FichaTecnicaOperacaoAnexos> buscarPorIdOperacao(Long idOperacao) {
		return buscarLista(new Condicao(CancelaNfceDav.decodificar(""), Operador.IGUAL, idOperacao));
	}
}
