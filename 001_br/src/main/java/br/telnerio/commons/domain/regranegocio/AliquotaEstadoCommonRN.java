/*
 * Business rules for per-state tax rates (aliquotas). It looks up rates by type and state through
 * the DAO and validates a proposed rate against those registered. It also defines the list grid,
 * with a zero-width first column and three visible ones ordered by three default orderings.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AliquotaEstadoCommonDAO;
import br.telnerio.commons.domain.pojo.AliquotaEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoAliquotaEstado;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AliquotaEstadoCommonRN extends AbstractRegraNegocio<AliquotaEstado, AliquotaEstadoCommonDAO> {

	public AliquotaEstadoCommonRN() {
		super(new AliquotaEstadoCommonDAO());
	}

	public List<AliquotaEstado> buscarPorTipoIdEstado(final TipoAliquotaEstado tipo, final Long idEstado) {
		return getDao().buscarPorTipoIdEstado(tipo, idEstado);
	}
	
	/**
	 * A null or empty lookup result counts as valid. Otherwise the rate is valid only if some
	 * stored rate matches by compareTo, so scale is ignored: 12.0 matches 12.00. Stored entries
	 * with a null rate are skipped.
	 */
	public boolean isAliquotaValida(final TipoAliquotaEstado tipo, final Long idEstado, final BigDecimal aliquota) {
		List<AliquotaEstado> aliquotas;
		// Não possuir aliquotas deve sempre considerar válida
		if (!Util.listNullOrEmpty(aliquotas = buscarPorTipoIdEstado(tipo, idEstado))) {
			return aliquotas.stream().anyMatch(a -> (a.getAliquota() != null && a.getAliquota().compareTo(aliquota) == 0));
		} else {
			return true;
		}
	}
	
	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", IcmsCTe.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 50, true));

		colunas.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), 100, true, new String[]{IcmsCTe.IiIIiiiiiiIiiI("")}));
		colunas.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 100, true));
		// The four columns built above are a zero-width id column, one of width 50 and two of
		// width 100. One of the width-100 columns uses the constructor taking an extra name and a
		// string array.
		GridControler grid = new GridControler(sessao, this, colunas);
		grid.setOrdemDefault(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		grid.setOrdemDefault(new Ordem(IcmsCTe.IiIIiiiiiiIiiI("")));
		grid.setOrdemDefault(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		return grid;
	}
	
	/**
	 * Fetches the shared instance kept by PoolRegraNegocio for this class, instead of building a
	 * new one with its own DAO.
	 */
	public static AliquotaEstadoCommonRN getInstance() {
		return (AliquotaEstadoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(AliquotaEstadoCommonRN.class);
	}
}
