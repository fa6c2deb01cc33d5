/*
 * Supplies combo definitions for AjusteDocumentoFiscal. One method returns three ColunaSQL
 * descriptors. The other returns an unexecuted USelect over the table with matching columns,
 * ordered by codigo.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.AjusteDocumentoFiscal;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

import java.util.ArrayList;
import java.util.List;

import evlarix.unimobile.pojo.ProdutoEanRP;

public class AjusteDocumentoFiscalCommonDAO extends AbstractDAO<AjusteDocumentoFiscal> {

	public List<ColunaSQL> getColunasComboAjusteDocFiscal() {
		List<ColunaSQL> retorno = new ArrayList<>();
		// The arguments are constant expressions. The numbers are 5 >> 3 = 0, 0x7e & 0x33 = 50 and
		// 0x6f & 0x7e = 110. The flags evaluate to false, true and true.
		retorno.add(new ColunaSQL("", DadoFrancesaItau.IiIIiiiiiiIiiI(""), 5 >> 3, (5 >> 3) != 0));
		retorno.add(new ColunaSQL("codigo", ProdutoEanRP.IiIIiiiiiiIiiI(""), 0x7e & 0x33, (3 & 5) != 0));
		retorno.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 0x6f & 0x7e, (4 ^ 5) != 0));
		return retorno;
	}

	public USelect getSelectCombo() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		// codigo is passed as both name and second argument, and the Ordem below sorts on that
		// same name.
		select.add(new ColunaSQL("codigo", "codigo"));
		select.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI("")));
		select.add(new Ordem("codigo"));
		return select;
	}
}
