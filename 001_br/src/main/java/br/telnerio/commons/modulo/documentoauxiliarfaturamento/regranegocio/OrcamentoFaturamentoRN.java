package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.OrcamentoFaturamentoCommonDAO;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class OrcamentoFaturamentoRN extends OrcamentoFaturamentoCommonRN {

	public OrcamentoFaturamentoRN() {
		super(new OrcamentoFaturamentoCommonDAO());
	}

	public static OrcamentoFaturamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrcamentoFaturamentoRN.class);
	}

	/** The quotation that became a service order is marked so. */
	public void atualizarOrcamentoFaturamentoPorOS(Sessao sessao, Long idOrcamento) throws UnicoMensagemUsuarioException {
		OrcamentoFaturamento orcamento = buscarPorId(idOrcamento);
		if (orcamento != null && !StatusDAV.ORDEM_SERVICO_GERADA.equals(orcamento.getStatus())) {
			orcamento.setStatus(StatusDAV.ORDEM_SERVICO_GERADA);
			alterar(orcamento, sessao);
		}
	}
}
