/*
 * Gives the DANFE NFC-e configuration entity its grid and combobox views, both built on
 * ConfiguracaoDanfeNfceDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.ConfiguracaoDanfeNfceDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoDanfeNfce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoDanfeNfceRN extends AbstractRegraNegocio<ConfiguracaoDanfeNfce, ConfiguracaoDanfeNfceDAO> {

	public static ConfiguracaoDanfeNfceRN getInstance() {
		return (PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoDanfeNfceRN.class));
	}

	public ConfiguracaoDanfeNfceRN() {
		super(new ConfiguracaoDanfeNfceDAO());
	}

    @Override
	public GridControler getGrid(Sessao sessao) {
		// Five columns in display order; each takes two strings produced by helper calls plus an
		// int and a boolean computed from constant expressions, and only the first passes an empty
		// string as its first argument.
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", ProductBatch.IiIIiiiiiiIiiI(""), (3 ^ 3), ((3 ^ 3) != (4 ^ 4))));
		colunas.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), (0X6C & 0X77), (((5 ^ 5) + 0XFF) != (8 ^ 8))));
		colunas.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), (0X65 & 0X7E), (((8 ^ 8) + 0XFF) != (6 ^ 6))));
		colunas.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), (0X74 & 0X6F), (((1 ^ 1) + 0XFF) != (2 ^ 2))));
        colunas.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), (0X7F & 0X64), (((4 ^ 5) + 0XFF) != (2 ^ 2))));
		// The grid is bound to this rule object and to the column list exactly as built above, so
		// adding or reordering columns changes the grid directly.
		return new GridControler<ConfiguracaoDanfeNfceRN>(sessao, this, colunas);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The combobox is filled from the select the DAO supplies, independent of the grid
		// columns.
		return new UnicoComboboxControler(this.getDao().getSelectCombo());
	}
}
