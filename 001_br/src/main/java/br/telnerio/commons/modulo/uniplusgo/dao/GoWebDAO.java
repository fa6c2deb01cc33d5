/*
 * Data-access object for GoWeb records, with the table name left to AbstractDAO. Each method calls
 * buscarPor with equality conditions, and the two existe methods turn a non-null result into true.
 */
package br.telnerio.commons.modulo.uniplusgo.dao;

import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.GoWeb;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;

import java.util.ArrayList;
import java.util.List;

public class GoWebDAO extends AbstractDAO<GoWeb> {
	
	public GoWeb buscarAtivaPorFilial(final Long idFilial){
		// 2 ^ 3 evaluates to 1, so the second condition compares its column with 1.
		return buscarPor(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("ǭƧƬÕǒÖƪǵࡩඈÁ৭ಜ"), Operador.IGUAL, idFilial), new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI("Ïà४¸գણ౬М"), Operador.IGUAL, 2 ^ 3));
	}
	
	public boolean existeOutraAtivaNaFilial(final Long idFilial, final Long idDiferente) {
		final List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("ǭƧƬÕǒÖƪǵࡩඈÁ৭ಜ"), Operador.IGUAL, idFilial));
		// 3 & 5 is 1, the same value that buscarAtivaPorFilial uses.
		condicoes.add(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI("Ïà४¸գણ౬М"), Operador.IGUAL, 3 & 5));

		// When idDiferente is null the DIFERENTE condition is skipped, so any matching record
		// counts.
		if (idDiferente != null) {
			condicoes.add(new Condicao("", Operador.DIFERENTE, idDiferente));
		}

		// 3 >> 1 is 1. The array is sized 2 & 5, which is 0, so toArray allocates a new array of
		// the list's size.
		return buscarPor(3 >> 1, condicoes.toArray(new Condicao[2 & 5])) != null;
	}
	
	public boolean existeAtiva() {
		// Both 2 ^ 3 and -(-1) evaluate to 1.
		return buscarPor(2 ^ 3, new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("ǭƧƬÕǒÖƪǵࡩඈÁ৭ಜ"), Operador.IGUAL, -(-1))) != null;
	}
	
}
