/*
 * Builds condition lists for the screen-view table and passes them to the inherited buscarLista
 * and excluir methods: one method reads the views of a screen and profile, the other deletes them.
 * Both methods add their conditions in a fixed order. An optional entity or taxpayer id changes
 * which conditions are appended.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.VisaoTela;

import java.util.ArrayList;
import java.util.List;

public class VisaoTelaCommonDAO extends AbstractDAO<VisaoTela> {

	public List<VisaoTela> getVisaoTelaPorIdTela(int idTela, Long idPerfil, Long idEntidade) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTela));
		condicoes.add(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
		// A null or zero idEntidade adds a parenthesised alternative (one column null, or another
		// column equal to 0) instead of an equality on the id. The parentheses keep the OU from
		// splitting the earlier conditions.
		if (Util.longNullOuZero(idEntidade)) {
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		} else {
			condicoes.add(new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		}
		return buscarLista(condicoes.toArray(new Condicao[0]));
	}
	
	public void excluirPorIdTelaIdPerfil(Sessao sessao, int idPerfil, Long idTela, Long idContribuinte) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
		condicoes.add(new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTela));
		// A null or zero idContribuinte adds no filter, so the delete then covers every row that
		// matches the profile and screen.
		if(!Util.longNullOuZero(idContribuinte))
			condicoes.add(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContribuinte));
		excluir(sessao, condicoes.toArray(new Condicao[0]));
	}
}
