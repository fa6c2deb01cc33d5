/*
 * Supplies the USelect that fills a combo box of GrupoGourmetSelfCheckout records, and a listing
 * of all records sorted by one column.
 */
package br.telnerio.commons.modulo.gourmetselfcheckout.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.GrupoGourmetSelfCheckout;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;

import java.util.List;

public class GrupoGourmetSelfCheckoutDAO extends AbstractDAO<GrupoGourmetSelfCheckout> {

	/**
	 * Builds a USelect over this table with one Ordem, null as the third argument and two
	 * ColunaSQL entries, each given a pair of names. GrupoGourmetSelfCheckoutRN.getCombo wraps
	 * this select in its combo controller.
	 */
	@Override
	public USelect getSelectCombo() {
		return new USelect(getTabela(), new Ordem(TcItemServico.IiIIiiiiiiIiiI("")), null,
				new ColunaSQL[] {
						new ColunaSQL("", ""),
						new ColunaSQL(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")) });
	}

	/**
	 * No condition is passed, so every row is returned in the order of the single Ordem key.
	 */
	public List<GrupoGourmetSelfCheckout> buscarListaOrdenada() {
		return buscarLista(new Ordem(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
	}

}
