/*
 * Loads the saved AnaliseCompraFiltro for a user. The condition list is built by hand so that the
 * group part can switch between an exact match on the group and a parenthesized fallback.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.AnaliseCompraFiltro;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;

import java.util.ArrayList;
import java.util.List;

public class AnaliseCompraFiltroDAO extends AbstractDAO<AnaliseCompraFiltro> {

	/**
	 * With a non-zero idGrupoUsuario, the filter is the user id plus that group. With null or 0,
	 * it becomes the user id AND (one column IS NULL OR the group column = 0), since 3 & 4
	 * evaluates to 0.
	 */
	public AnaliseCompraFiltro buscaFiltroPorUsuario(Long idUsuario, Long idGrupoUsuario) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
		if (!Util.longNullOuZero(idGrupoUsuario)) {
			condicoes.add(new Condicao(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoUsuario));
		} else {
			// The explicit E and the parentheses keep the OR inside the group, so it cannot bypass
			// the user condition.
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 & 4));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// The zero-length array (3 & 4 is 0) lets toArray allocate the right size. buscarPor
		// returns a single record.
		return buscarPor(condicoes.toArray(new Condicao[3 & 4]));
	}
}
