/*
 * Business rules for AjusteApuracaoImposto records over their DAO, with grid and prompt
 * definitions for listing and picking them. Lookups by adjustment type are passed straight to the
 * DAO. getCodigoSped builds the adjustment code for E111-type adjustments. It joins the state's
 * code, the type id (prefixed when it has one character), and a suffix or its default.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.AjusteApuracaoImpostoDAO;

import java.util.ArrayList;
import java.util.List;

public class AjusteApuracaoImpostoRN extends AbstractRegraNegocio<AjusteApuracaoImposto, AjusteApuracaoImpostoDAO> {

	public AjusteApuracaoImpostoRN() {
		super(new AjusteApuracaoImpostoDAO());
	}

	public static AjusteApuracaoImpostoRN getInstance() {
		return (AjusteApuracaoImpostoRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(AjusteApuracaoImpostoRN.class);
	}

	@Override
	public GridControler<AjusteApuracaoImpostoRN> getGrid(Sessao pSessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		// Four columns; the first is given 0 and false, the rest true with widths of 50, 100 and
		// 50.
		colunas.add(new ColunaSQL("", DespesaPorComprovante.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", StockBatch.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(DespesaPorComprovante.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(DespesaPorComprovante.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""), 50, true));
		return new GridControler<>(pSessao, this, colunas);
	}

	/**
	 * Reuses getGrid, so the prompt always shows the same columns as the grid, and adds one
	 * ColunaSQL plus an array of two more.
	 */
	public PromptControler<AjusteApuracaoImposto, AjusteApuracaoImpostoRN> getPrompt(Sessao pSessao) {
		return new PromptControler<>(
				getGrid(pSessao),
				new ColunaSQL(""),
				new ColunaSQL[] {
						new ColunaSQL(DespesaPorComprovante.IiIIiiiiiiIiiI("")),
						new ColunaSQL(StockBatch.IiIIiiiiiiIiiI("")) });
	}
	

	/**
	 * Filters by state as well as type; the overload below passes only the type to the DAO.
	 */
	public AjusteApuracaoImposto buscaApuracaoPorTipo(TipoAjusteApuracao pTipoAjusteApuracao, Long pIdEstado) {
		return getDao().buscaApuracaoPorTipo(pTipoAjusteApuracao, pIdEstado);
	}

	public AjusteApuracaoImposto buscaApuracaoPorTipo(TipoAjusteApuracao pTipoAjusteApuracao) {
		return getDao().buscaApuracaoPorTipo(pTipoAjusteApuracao);
	}

	/**
	 * A getTipoAjusteApuracao that returns null throws here. Non-E111 types always give an empty
	 * result.
	 */
	public String getCodigoSped(AjusteApuracaoImposto pAjusteApuracaoImposto, TipoImposto pTipoImposto) {
		if (!pAjusteApuracaoImposto.getTipoAjusteApuracao().isTipoE111()) {
			return "";
		}

		String vCodigo = "";
		String vE111 = "";
		Estado estado;


		// The assignment inside the condition looks the state up only when an id is set. A missing
		// id or an unknown state adds no state code.
		if (pAjusteApuracaoImposto.getIdEstado() != null && (estado = EstadoCommonRN.getInstance().buscarPorId(pAjusteApuracaoImposto.getIdEstado())) != null) {
			vCodigo = vCodigo + estado.getCodigo();
		}

		vE111 = pAjusteApuracaoImposto.getTipoAjusteApuracao().getId();
		// 0b11 is 3, and shifting it right once gives 1, so only one-character type ids get a
		// prefix. Longer ids are used as they are.
		if (vE111.length() == 0b11>>1) {
			// With no tax type, a fixed prefix is used. Each of ICMS, ICMS_ST, ICMS_DIFAL and FCP
			// prepends its own literal. Any other type leaves the id unchanged.
			if (pTipoImposto == null) {
				vE111 = DespesaPorComprovante.IiIIiiiiiiIiiI("").concat(vE111);
			} else {
				if (pTipoImposto.equals(TipoImposto.ICMS)) {
					vE111 = "".concat(vE111);
				} else if (pTipoImposto.equals(TipoImposto.ICMS_ST)) {
					vE111 = "".concat(vE111);
				} else if (pTipoImposto.equals(TipoImposto.ICMS_DIFAL)) {
					vE111 = "".concat(vE111);
				} else if (pTipoImposto.equals(TipoImposto.FCP)) {
					vE111 = "".concat(vE111);
				}
			}
		}

		// Example: for state code S, a one-character id D with prefix P, and suffix F, the result
		// is S + P + D + F.
		vCodigo = vCodigo.concat(vE111);

		String vSufixo = pAjusteApuracaoImposto.getSufixo();
		// A null or empty suffix is replaced by a default, so a suffix part is always appended.
		if (Util.stringNullOrEmpty(vSufixo)) {
			vSufixo = StockBatch.IiIIiiiiiiIiiI("");
		}
		vCodigo = vCodigo.concat(vSufixo);

		return vCodigo;
	}
}
