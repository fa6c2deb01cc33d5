package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.NaturezaOperacaoCommonDAO;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

import java.util.List;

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

	public boolean verificaSeDevolucaoDeveExigirDocumentoReferenciado(ParametrosNotaFiscalInterface parametros, List<NotaFiscalItem> itens) {
		if (parametros != null && parametros.isDevolucao()) {
			return true;
		}
		if (itens != null) {
			for (NotaFiscalItem item : itens) {
				if (item.getIdCfop() != null && item.getIdCfop() > 0) {
					NaturezaOperacao natureza = buscarPorId(item.getIdCfop());
					if (natureza != null && natureza.isDevolucao()) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
