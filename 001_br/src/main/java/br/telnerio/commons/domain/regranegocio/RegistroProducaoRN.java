package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.RegistroProducaoDAO;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;

public class RegistroProducaoRN extends AbstractRegraNegocio<RegistroProducao, RegistroProducaoDAO> {

	public RegistroProducaoRN() {
		super(new RegistroProducaoDAO());
	}

	public RegistroProducaoRN(RegistroProducaoDAO dao) {
		super(dao);
	}

	public static RegistroProducaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RegistroProducaoRN.class);
	}

	public String buscaCodigoRegistroProducaoAbertoNotaFiscal(Long idNotaFiscal) {
		return getDao().buscaCodigoRegistroProducaoAbertoNotaFiscal(idNotaFiscal);
	}

	public RegistroProducao buscarPorCodigoIdFilial(String codigo, Long idFilial) {
		return getDao().buscarPorCodigoIdFilial(codigo, idFilial);
	}

	public RegistroProducao buscarRegistroProducaoOriginadoNotaFiscal(Long idNotaFiscal) {
		return getDao().buscarRegistroProducaoOriginadoNotaFiscal(idNotaFiscal);
	}

	public RegistroProducao buscarRegistroProducaoOriginadoOperacao(Long idOperacao) {
		return getDao().buscarRegistroProducaoOriginadoOperacao(idOperacao);
	}

	public RegistroProducao buscarRegistroProducaoOriginadoPedidoDav(Long idPedidoDav) {
		return getDao().buscarRegistroProducaoOriginadoPedidoDav(idPedidoDav);
	}
}
