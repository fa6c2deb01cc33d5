/*
 * Business rules for SeveridadeCaso that define a two-column grid and a combo box. The combo's
 * query comes from SeveridadeCasoCommonDAO.getSelectCombo and is wrapped as is in a
 * UnicoComboboxControler. Callers get the shared instance from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.SeveridadeCasoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.SeveridadeCaso;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

import java.util.ArrayList;
import java.util.List;

public class SeveridadeCasoCommonRN extends AbstractRegraNegocio<SeveridadeCaso, SeveridadeCasoCommonDAO> {

	public SeveridadeCasoCommonRN() {
		super(new SeveridadeCasoCommonDAO());
	}
	
	public SeveridadeCasoCommonRN(SeveridadeCasoCommonDAO dao) {
		super(dao);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> listaColunaSQL = new ArrayList<ColunaSQL>();
		// The first column gets 0 and false, since 3 & 4 is 0. The second gets 100 and true, since
		// 0x6e & 0x75 is 100 and 5 & 4 is 4.
		listaColunaSQL.add(new ColunaSQL("", ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), 3 & 4, (3 & 4) != 0));
		listaColunaSQL.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""),ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), 0x6e & 0x75, (5 & 4) != 0));
		return new GridControler<>(sessao, this, listaColunaSQL);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// Each call builds a new controller over the DAO's select, so combo boxes do not share
		// controller state.
		USelect SQL = this.getDao().getSelectCombo();
		UnicoComboboxControler unicoCombobox = new UnicoComboboxControler(SQL);
		return unicoCombobox;
	}
	
	

	public static SeveridadeCasoCommonRN getInstance() {
		// The cast expects the pool to hold an instance of this class under its key; any other
		// type throws ClassCastException.
		return (SeveridadeCasoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(SeveridadeCasoCommonRN.class);
	}
	

}
