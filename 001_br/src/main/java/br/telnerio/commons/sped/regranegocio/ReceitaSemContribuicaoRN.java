package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.ReceitaSemContribuicaoDAO;

import java.math.BigDecimal;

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
