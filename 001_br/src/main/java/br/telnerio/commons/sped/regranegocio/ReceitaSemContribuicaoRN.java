package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.ReceitaSemContribuicaoDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReceitaSemContribuicaoRN extends AbstractRegraNegocio<ReceitaSemContribuicao, ReceitaSemContribuicaoDAO> {

	public ReceitaSemContribuicaoRN() {
		super(new ReceitaSemContribuicaoDAO());
	}

	@Override
	protected ReceitaSemContribuicaoDAO getDao() {
		return (ReceitaSemContribuicaoDAO) super.getDao();
	}

	public ReceitaSemContribuicao buscarReceita(String codigoReceita, CstPisCofins cstPisCofins) {
		return getDao().buscarReceita(codigoReceita, cstPisCofins);
	}

	public PromptControler<ReceitaSemContribuicao, ReceitaSemContribuicaoRN> getPrompt(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""), 0, true));
		colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 15, true));
		colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 85, true));
		GridControler<ReceitaSemContribuicaoRN> grid = new GridControler<ReceitaSemContribuicaoRN>(sessao, this, colunas);
		return new PromptControler<ReceitaSemContribuicao, ReceitaSemContribuicaoRN>(grid, new ColunaSQL(""),
				new ColunaSQL(Remessa.IiIIiiiiiiIiiI("")), new ColunaSQL(Remessa.IiIIiiiiiiIiiI("")));
	}

	public static ReceitaSemContribuicaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ReceitaSemContribuicaoRN.class);
	}

	/**
	 * A natureza da receita (tabelas de receitas sem contribuição) é obrigatória para as receitas monofásicas,
	 * com alíquota zero, isentas, sem incidência ou com suspensão, e na substituição tributária sem alíquota.
	 */
	public boolean isObrigatorio(CstPisCofins cst, BigDecimal aliquota) {
		if (cst == null) {
			return false;
		}
		switch (cst) {
			case TRIBUTAVEL_MONOFASICO:
			case TRIBUTAVEL_ALIQUOTA_ZERO:
			case ISENTA_CONTRIBUICAO:
			case SEM_INCIDENCIA_CONTRIBUICAO:
			case SUSPENCAO_CONTRIBUICAO:
				return true;
			case TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA:
				return Util.bigDecimalNullOrZero(aliquota);
			default:
				return false;
		}
	}
}
