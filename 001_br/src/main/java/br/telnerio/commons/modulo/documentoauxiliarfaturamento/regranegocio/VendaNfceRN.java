package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoItemRN;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.VendaNfceDAO;

public class VendaNfceRN extends AbstractFaturamentoRN<VendaNfce, VendaNfceDAO, AbstractFaturamentoItemRN<?, ?>> {

	public VendaNfceRN() {
		super(new VendaNfceDAO());
	}

	@Override
	protected VendaNfceDAO getDao() {
		return (VendaNfceDAO) super.getDao();
	}

	public VendaNfce buscarPorIdNfce(Long idNfce) {
		return getDao().buscarPorIdNfce(idNfce);
	}

	/**
	 * Carries the NFC-e state of the operation over to the sale linked to it: a cancelled NFC-e cancels
	 * the sale, an authorized one (also in contingency) closes it.
	 */
	public void atualizarAutorizacao(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (operacao == null || operacao.getId() == null) {
			return;
		}
		VendaNfce venda = buscarPorIdNfce(operacao.getId());
		if (venda == null) {
			return;
		}
		StatusNfce statusNfce = operacao.getStatusNfce();
		if (statusNfce == StatusNfce.CANCELADA) {
			venda.setStatus(StatusDAV.CANCELADO);
		} else if (statusNfce == StatusNfce.AUTORIZADA || statusNfce == StatusNfce.AUTORIZADA_COM_PENDENCIA
				|| statusNfce == StatusNfce.EMITIDA_EM_CONTIGENCIA) {
			venda.setStatus(StatusDAV.FECHADO);
		} else {
			return;
		}
		alterar(venda, sessao);
	}

	public static VendaNfceRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(VendaNfceRN.class);
	}
}
