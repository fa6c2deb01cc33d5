package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.NaturezaOperacaoCommonDAO;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;

public class NaturezaOperacaoCommonRN extends AbstractRegraNegocio<NaturezaOperacao, NaturezaOperacaoCommonDAO> {

	public NaturezaOperacaoCommonRN() {
		super(new NaturezaOperacaoCommonDAO());
	}

	public NaturezaOperacaoCommonRN(NaturezaOperacaoCommonDAO dao) {
		super(dao);
	}

	public static NaturezaOperacaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NaturezaOperacaoCommonRN.class);
	}

	public NaturezaOperacao buscarPorCodigoSemTributacaoEspecial(String codigo) {
		return getDao().buscarPorCodigoSemTributacaoEspecial(codigo);
	}

	public NaturezaOperacao buscarPorTributacaoEspecial(String codigoTributacao) {
		return getDao().buscarPorTributacaoEspecial(codigoTributacao);
	}

	public void atualizarNaturezasOperacaoParaImpostoAproximado() {
		getDao().atualizarNaturezasOperacaoParaImpostoAproximado();
	}
}
