/*
 * Adds a delete and a lookup for NotaFiscalObsFisco rows, both scoped to one nota fiscal, reusing
 * the excluir and buscarLista inherited from NotaFiscalObsFiscoCommonDAO. Each method filters on
 * one column equal to idNotaFiscal. The delete runs under the given Sessao, while the lookup takes
 * none.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.NotaFiscalObsFiscoCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsFisco;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import java.util.List;

public class NotaFiscalObsFiscoDAO extends NotaFiscalObsFiscoCommonDAO {

	public void excluirPorNotaFiscal(Sessao sessao, Long idNotaFiscal) {
		this.excluir(sessao, new Condicao(GridMercafacilParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}

	public List<NotaFiscalObsFisco> buscarPorNotaFiscal(Long idNotaFiscal) {
		return this.buscarLista(new Condicao(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}

}
