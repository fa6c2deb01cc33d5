/*
 * Business rule for CST conversion entries. It looks an entry up by its target CST through the
 * DAO, and it seeds the default from/to pairs, inserting each pair only when the DAO reports it
 * absent.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.TabelaConversaoCstCommonDAO;
import br.telnerio.commons.domain.pojo.TabelaConversaoCst;

public class TabelaConversaoCstCommonRN extends AbstractRegraNegocio<TabelaConversaoCst, TabelaConversaoCstCommonDAO> {

	public TabelaConversaoCstCommonRN() {
		super(new TabelaConversaoCstCommonDAO());
	}

	public TabelaConversaoCstCommonRN(TabelaConversaoCstCommonDAO dao) {
		super(dao);
	}

	public static TabelaConversaoCstCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaConversaoCstCommonRN.class);
	}

	public TabelaConversaoCst buscarTabelaConversaoCstPorCstPara(String cstPara) {
		return getDao().buscarTabelaConversaoCstPorCstPara(cstPara);
	}

	/**
	 * Default conversions of the supplier's CST on entry: tax already charged by substitution (10, 30, 70 and the
	 * Simples Nacional 201, 202, 203) becomes ICMS charged before by substitution (60 / 500).
	 */
	public void criaTabelaDefault(Sessao sessao) {
		// Each row is {from CST, to CST}: dePara[0] is the supplier's code and dePara[1] is the
		// code it converts to.
		String[][] padrao = { { "10", "60" }, { "30", "60" }, { "70", "60" }, { "201", "500" }, { "202", "500" }, { "203", "500" } };
		for (String[] dePara : padrao) {
			// A null from existeDePara means the pair is missing; any other answer skips it, so
			// repeated runs insert no duplicate pairs.
			if (getDao().existeDePara(dePara[0], dePara[1]) == null) {
				getDao().incluir(sessao, new TabelaConversaoCst(dePara[0], dePara[1]));
			}
		}
	}
}
