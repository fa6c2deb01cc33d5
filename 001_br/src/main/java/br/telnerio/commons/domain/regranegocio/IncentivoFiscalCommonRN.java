/*
 * Business rules for IncentivoFiscal records. Data setup is delegated to the DAO, along with the
 * combo query. The grid is built here from two columns, and the shared instance comes from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.IncentivoFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

import java.util.ArrayList;
import java.util.List;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class IncentivoFiscalCommonRN extends AbstractRegraNegocio<IncentivoFiscal, IncentivoFiscalCommonDAO> {

	public IncentivoFiscalCommonRN() {
		super(new IncentivoFiscalCommonDAO());
	}

	public IncentivoFiscalCommonRN(IncentivoFiscalCommonDAO value) {
		super(value);

	}

	public void popular(Sessao sessao) {
		getDao().popular(sessao);
	}

	@Override
	public GridControler<IncentivoFiscalCommonRN> getGrid(Sessao sessao) {
		// The first column gets an empty first argument, the numeric argument 0 and the flag
		// false. The second gets the numeric argument 40 and the flag true.
		List<ColunaSQL> listaCampos = new ArrayList<>();

		listaCampos.add(new ColunaSQL("", SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), 0, false));

		listaCampos.add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), 40, true));

		// The grid gets the session and this rule object, so it can run its query through this
		// class.
		return new GridControler<IncentivoFiscalCommonRN>(sessao, this, listaCampos);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The combo is built from the select statement supplied by the DAO.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}

	public static IncentivoFiscalCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(IncentivoFiscalCommonRN.class);
	}

}
