/*
 * Lists CampoAdicionalNutricional records for one id by passing a single equality condition, an
 * Ordem and a limit to the inherited three-argument buscarLista overload.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CampoAdicionalNutricional;

import java.util.ArrayList;
import java.util.List;

public class CampoAdicionalNutricionalDAO extends AbstractDAO<CampoAdicionalNutricional> {

	public List<CampoAdicionalNutricional> buscarPorIdValorNutricional(Long idValorNutricional) {
		CampoAdicionalNutricionalDAO campoAdicionalNutricionalDAO = this;
		// Conditions are collected in a list and converted to an array only at the end, so further
		// filters can be added before toArray.
		List<Condicao> condicoes = new ArrayList<>();
		String idValorNutricionalCampo = PesoDados.IiIIiiiiiiIiiI("");
		Operador operadorIgual = Operador.IGUAL;
		condicoes.add(new Condicao(idValorNutricionalCampo, operadorIgual, idValorNutricional));
		Ordem ordem = new Ordem("");
		// The limit of 0 goes unchanged to buscarLista, and that overload decides how a zero limit
		// is treated.
		int limite = 0;
		Condicao[] condicoesArray = condicoes.toArray(new Condicao[0]);
		return campoAdicionalNutricionalDAO.buscarLista(ordem, limite, condicoesArray);
	}

}
