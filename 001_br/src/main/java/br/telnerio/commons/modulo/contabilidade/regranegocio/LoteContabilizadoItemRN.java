/*
 * Business rules for items of a posted lot, built on LoteContabilizadoItemCommonRN and backed by
 * the LoteContabilizadoItemDAO that the constructor hands to the superclass and getDao narrows
 * back to. getGrid builds a six-column grid and, only when an account is given, restricts it to
 * that account through a default reference plus an equality condition on the account id.
 * buscarLancamentos runs a query built by the DAO and copies each row into its own map. The two
 * balance queries pass straight to the DAO, and the shared instance is fetched lazily from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizadoItem;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.regranegocio.LoteContabilizadoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contabilidade.dao.LoteContabilizadoItemDAO;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoteContabilizadoItemRN extends LoteContabilizadoItemCommonRN {

	/**
	 * Cached shared instance; it stays null until the first getInstance call fills it.
	 */
	private static LoteContabilizadoItemRN instance;

	public LoteContabilizadoItemRN() {
		super(new LoteContabilizadoItemDAO());
	}

	/**
	 * contaContabil may be null, in which case the grid gets no default reference or condition and
	 * is not limited to any account.
	 */
	public GridControler getGrid(final Sessao sessao, final ContaContabil contaContabil) {
		final LoteContabilizadoItemRN rn = this;
		final List<ColunaSQL> colunas = new ArrayList<>();
		// Columns are shown in the order added; this first one differs from the rest in its
		// numeric argument 0 and its false flag.
		colunas.add(new ColunaSQL("",
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", "", EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), 15,
				true, new String[] { ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") }));
		colunas.add(new ColunaSQL(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), 15, true));
		colunas.add(new ColunaSQL(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), 700, true));
		colunas.add(new ColunaSQL("",
				EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
				EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), 50, true));
		final GridControler result = new GridControler(sessao, rn, colunas);
		// Both the reference and the condition are registered as defaults, unlike the optional
		// exercise filter in LoteContabilizadoRN.getGrid, which uses the ordinary
		// addReferencia/addCondicao.
		if (contaContabil != null) {
			result.addReferenciaDefault(new Referencia(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
					EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
			result.addCodicaoDefault(
					new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, contaContabil.getId()));
		}
		return result;
	}

	/**
	 * Asks the pool only while the field is null; later calls return the cached object.
	 */
	public static LoteContabilizadoItemRN getInstance() {
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(LoteContabilizadoItemRN.class);
		}
		return instance;
	}

	/**
	 * Arguments go to the DAO unchanged. The result holds one map per row, filled with long, date,
	 * string and decimal values read by column, and is empty when there are no rows or no query.
	 */
	public List<HashMap<String, Object>> buscarLancamentos(final Long idLote, final Long idConta,
			final LocalDate inicioLancamento, final LocalDate fimLancamento) {
		final List<HashMap<String, Object>> result = new ArrayList<>();
		final Sql sql = getDao().buscaSqlItensLoteContabilizado(idLote, idConta, inicioLancamento, fimLancamento);
		// A null Sql means the DAO produced no query, so nothing is executed and the empty list is
		// returned.
		if (sql != null) {
			sql.executaQuery();
			// A fresh map is created for each row, so no two rows share an entry set.
			while (sql.next()) {
				HashMap<String, Object> map = new HashMap<>();
				map.put(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
						sql.getLong(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
				map.put("", sql.getDate(""));
				map.put(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
						sql.getLong(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
				map.put(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
						sql.getString(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
				map.put(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
						sql.getString(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
				map.put(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
						sql.getString(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
				map.put("", sql.getBigDecimal(""));
				map.put(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
						sql.getString(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
				result.add(map);
			}
			// The query is closed only after every row has been copied.
			sql.close();
		}
		return result;
	}

	/**
	 * Pure delegation: any UnicoMensagemUsuarioException raised by the DAO reaches the caller
	 * unchanged.
	 */
	public List<LoteContabilizadoItem> buscaItensParaSaldoDia(final Long idConta, final Long idFilial,
			final LocalDate data) throws UnicoMensagemUsuarioException {
		return this.getDao().buscaItensParaSaldoDia(idConta, idFilial, data);
	}

	/**
	 * tipoDebCred chooses which movement type the DAO totals for the given account, branch and
	 * date range; the BigDecimal comes back exactly as the DAO returns it.
	 */
	public BigDecimal buscaValorDebitoCreditoPeriodoMes(final Long idConta, final Long idFilial,
			final LocalDate dataInicio, final LocalDate dataFim, final TipoMovimentoContabil tipoDebCred)
			throws UnicoMensagemUsuarioException {
		return this.getDao().buscaValorDebitoCreditoPeriodoMes(idConta, idFilial, dataInicio, dataFim, tipoDebCred);
	}

	/**
	 * The cast matches the LoteContabilizadoItemDAO that the constructor passes to super.
	 */
	@Override
	public LoteContabilizadoItemDAO getDao() {
		return (LoteContabilizadoItemDAO) super.getDao();
	}

}
