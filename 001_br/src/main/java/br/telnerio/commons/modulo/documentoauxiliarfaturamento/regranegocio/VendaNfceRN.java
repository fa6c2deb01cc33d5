/*
 * Business rules for NFC-e sales. It checks that the financial documents match the amount on
 * credit, carries an operation's NFC-e state over to the linked sale's status, and recomputes the
 * sale's header totals from its items. Status changes are saved through the inherited alterar.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.VendaNfceDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.VendaNfceItem;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.AbstractDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoItemRN;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.VendaNfceDAO;

import java.math.BigDecimal;
import java.util.List;

public class VendaNfceRN extends AbstractFaturamentoRN<VendaNfce, VendaNfceDAO, AbstractFaturamentoItemRN<?, ?>> {

	public VendaNfceRN() {
		super(new VendaNfceDAO());
	}

	/**
	 * The cast holds because the constructor passes exactly this DAO type.
	 */
	@Override
	protected VendaNfceDAO getDao() {
		return (VendaNfceDAO) super.getDao();
	}

	/**
	 * The financial documents of the sale must add up to its amount on credit before the NFC-e is issued.
	 */
	public void validarFinanceiro(Sessao sessao, VendaNfce vendaNfce) throws UnicoMensagemUsuarioException {
		// Documents are loaded by the sale's id, so the sale must already have one.
		List<VendaNfceDocumentoFinanceiro> documentos = VendaNfceDocumentoFinanceiroRN.getInstance().buscarListaPorIdVendaNfce(vendaNfce.getId());
		// A sale with no documents passes without any check. Otherwise the sum is compared against
		// both aPrazo and posAPrazo.
		if (!Util.listNullOrEmpty(documentos)
				&& !AbstractDocumentoFinanceiroCommonRN.isParcelasConferem(documentos, vendaNfce.getAPrazo(), vendaNfce.getPosAPrazo())) {
			throw new UnicoMensagemUsuarioException("", "O valor dos documentos financeiros difere do valor a prazo da venda.");
		}
	}

	/**
	 * Finds the sale by the id of its NFC-e rather than by its own id.
	 */
	public VendaNfce buscarPorIdNfce(Long idNfce) {
		return getDao().buscarPorIdNfce(idNfce);
	}

	/**
	 * Carries the NFC-e state of the operation over to the sale linked to it: a cancelled NFC-e cancels
	 * the sale, an authorized one (also in contingency) closes it.
	 */
	public void atualizarAutorizacao(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		// A missing operation or operation id returns quietly.
		if (operacao == null || operacao.getId() == null) {
			return;
		}
		// The operation's id is used as the NFC-e id for the lookup.
		VendaNfce venda = buscarPorIdNfce(operacao.getId());
		if (venda == null) {
			return;
		}
		StatusNfce statusNfce = operacao.getStatusNfce();
		// CANCELADA maps to CANCELADO. The three authorized states, including contingency, map to
		// FECHADO.
		if (statusNfce == StatusNfce.CANCELADA) {
			venda.setStatus(StatusDAV.CANCELADO);
		} else if (statusNfce == StatusNfce.AUTORIZADA || statusNfce == StatusNfce.AUTORIZADA_COM_PENDENCIA
				|| statusNfce == StatusNfce.EMITIDA_EM_CONTIGENCIA) {
			venda.setStatus(StatusDAV.FECHADO);
		} else {
			// Any other NFC-e state leaves the sale unchanged and unsaved.
			return;
		}
		// Reached only when a status was set, so only real changes are written.
		alterar(venda, sessao);
	}

	/**
	 * Looks the instance up by class in the shared PoolRegraNegocio.
	 */
	public static VendaNfceRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(VendaNfceRN.class);
	}

	/** Totais da venda de novo a partir dos itens: valor bruto, desconto do subtotal, IPI, ICMS ST e total. */
	public VendaNfce recalculaValoresSubtotal(VendaNfce vendaNfce, List<VendaNfceItem> itens) {
		BigDecimal valorBruto = BigDecimal.ZERO;
		BigDecimal descontoSubTotal = BigDecimal.ZERO;
		BigDecimal ipi = BigDecimal.ZERO;
		BigDecimal icmsSubstituicao = BigDecimal.ZERO;
		BigDecimal total = BigDecimal.ZERO;
		for (VendaNfceItem item : itens) {
			// Null item values count as zero, and an empty list gives zero totals. For example,
			// item totals of 50.00 and 30.00 set a valorTotal of 80.00.
			valorBruto = valorBruto.add(valorOuZero(item.getTotalBruto()));
			descontoSubTotal = descontoSubTotal.add(valorOuZero(item.getDescontoSubTotal()));
			ipi = ipi.add(valorOuZero(item.getIpi()));
			icmsSubstituicao = icmsSubstituicao.add(valorOuZero(item.getIcmsSubstituicao()));
			total = total.add(valorOuZero(item.getTotal()));
		}
		// All five header fields are overwritten, and the same object is returned.
		vendaNfce.setValorBruto(valorBruto);
		vendaNfce.setDescontoSubTotal(descontoSubTotal);
		vendaNfce.setIpi(ipi);
		vendaNfce.setIcmsSubstituicao(icmsSubstituicao);
		vendaNfce.setValorTotal(total);
		return vendaNfce;
	}

	private static BigDecimal valorOuZero(BigDecimal valor) {
		return valor == null ? BigDecimal.ZERO : valor;
	}
}
