package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.pojo.TabelaConversaoCst;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TabelaConversaoCstCommonRN;
import br.telnerio.commons.modulo.notafiscal.dao.TabelaConversaoCstDAO;

public class TabelaConversaoCstRN extends TabelaConversaoCstCommonRN {

	public TabelaConversaoCstRN() {
		super(new TabelaConversaoCstDAO());
	}

	/**
	 * Busca na tabela de conversão o registro correspondente ao CST informado.
	 * 
	 * @param cstSaida String com o valor do CST de origem.
	 */
	public TabelaConversaoCst buscarTabelaConversaoCstPorCstDe(String cstSaida) {
		return getDao().buscarTabelaConversaoCstPorCstDe(cstSaida);
	}

	public static TabelaConversaoCstRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaConversaoCstRN.class);
	}

	@Override
	public TabelaConversaoCstDAO getDao() {
		return (TabelaConversaoCstDAO) super.getDao();
	}

}
