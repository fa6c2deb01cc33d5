package br.telnerio.commons.modulo.integracao.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.dao.RetornoIntegracaoFiscalDAO;
import java.time.LocalDate;

public class RetornoIntegracaoFiscalRN extends AbstractRegraNegocio<RetornoIntegracaoFiscal, RetornoIntegracaoFiscalDAO> {

	public RetornoIntegracaoFiscalRN() {
		super(new RetornoIntegracaoFiscalDAO());
	}

	@Override
	protected RetornoIntegracaoFiscalDAO getDao() {
		return (RetornoIntegracaoFiscalDAO) super.getDao();
	}

	public LocalDate buscaDataUltimaConsultaProdutosAtualizados(Sessao sessao) {
		return getDao().buscaDataUltimaConsultaProdutosAtualizados(sessao);
	}

	public static RetornoIntegracaoFiscalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RetornoIntegracaoFiscalRN.class);
	}
}
