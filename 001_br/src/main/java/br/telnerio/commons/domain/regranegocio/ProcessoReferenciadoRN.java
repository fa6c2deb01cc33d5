/*
 * Business rules for referenced-process records. The class supplies a three-column grid and a
 * combobox built from its DAO's select. The DAO is either created by the default constructor or
 * passed into the second one, and shared instances come from PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.domain.dao.ProcessoReferenciadoDAO;
import br.telnerio.commons.domain.pojo.fiscal.ProcessoReferenciado;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;

import java.util.ArrayList;
import java.util.List;

public class ProcessoReferenciadoRN extends AbstractRegraNegocio<ProcessoReferenciado, ProcessoReferenciadoDAO> {

	public ProcessoReferenciadoRN() {
		super(new ProcessoReferenciadoDAO());
	}

	public ProcessoReferenciadoRN(ProcessoReferenciadoDAO processoReferenciadoDAO) {
		super(processoReferenciadoDAO);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		final ProcessoReferenciadoRN regra = this;

		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();

		// The widths reduce to 3&4 = 0, 0x32&0x7f = 50 and 0x7e&0x6f = 110, and the flags to
		// false, true and true. These widths are used as-is, with no web scaling.
		colunas.add(new ColunaSQL("", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 3&4, (3&4)!=0));
		colunas.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 0x32&0x7f, -1 != 0));
		colunas.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 0x7e&0x6f, 5>>2!=0));
		// This constructor form takes the rule itself in place of a separate view object.
		GridControler gridControle = new GridControler<>(sessao, regra, colunas);
		return gridControle;
	}

	public static ProcessoReferenciadoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProcessoReferenciadoRN.class);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// Each call builds a new controller from the DAO's combo select.
		return new UnicoComboboxControler(this.getDao().getSelectCombo());
	}
}
