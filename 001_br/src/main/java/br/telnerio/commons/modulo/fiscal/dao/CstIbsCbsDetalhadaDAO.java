/*
 * Finds the detailed CST record for a code, first by the full code and then by its first three
 * characters.
 */
package br.telnerio.commons.modulo.fiscal.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.CSTIbsCbsDetalhada;

import evdemex.nfce.GeraDanfeNfce;
import evdemex.servidor.nfce.TransmissorNfceUtil;

public class CstIbsCbsDetalhadaDAO extends AbstractDAO<CSTIbsCbsDetalhada> {

	public CSTIbsCbsDetalhada buscarPorCST(String cst) {

		CSTIbsCbsDetalhada cstCbsDetalhada = buscarPor(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, cst));
		// não encontrado pelo código completo: tenta pelos três primeiros caracteres
		if (cstCbsDetalhada == null && cst.length() > 3) {
			cstCbsDetalhada = buscarPor(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, cst.substring(0, 3)));
		}

		return cstCbsDetalhada;
	}
}
