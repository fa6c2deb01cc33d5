/*
 * Business-rule layer for the financial documents of an NFC-e sale, obtained from the shared rule
 * pool through getInstance and handing persistence to its DAO. gravarDocumentos combines the DAO's
 * delete-by-sale with the inherited incluir, driven by an operation code: it clears the sale's
 * stored documents, inserts the given list stamped with the sale id, or does both in that order.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.VendaNfceDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.VendaNfceDocumentoFinanceiroDAO;

import java.util.List;

public class VendaNfceDocumentoFinanceiroRN extends
		AbstractDocumentoFinanceiroCommonRN<VendaNfceDocumentoFinanceiro, VendaNfceDocumentoFinanceiroDAO> {

	public VendaNfceDocumentoFinanceiroRN() {
		super(new VendaNfceDocumentoFinanceiroDAO());
	}

	public static VendaNfceDocumentoFinanceiroRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(VendaNfceDocumentoFinanceiroRN.class);
	}
	
	@Override
	public VendaNfceDocumentoFinanceiroDAO getDao() {
		return super.getDao();
	}

	public void excluirPorIdVendaNfce(Sessao sessao, Long idVendaNfce) {
		getDao().excluirPorIdVendaNfce(sessao, idVendaNfce);
	}

	public List<VendaNfceDocumentoFinanceiro> buscarListaPorIdVendaNfce(Long idNfce) {
		return getDao().buscarListaPorIdVendaNfce(idNfce);
	}

	/**
	 * Operation 1 deletes and then reinserts, so the stored set is replaced by the given list; 2
	 * only deletes; 0 and 7 only insert; any other code does nothing. The list is read only for 0,
	 * 1 and 7, so for other codes a null list is never touched.
	 */
	public void gravarDocumentos(Sessao sessao, List<VendaNfceDocumentoFinanceiro> documentoFinanceiroList, Long idVendaNfce,
			int operacaoDoPojo) throws UnicoMensagemUsuarioException {
		// nas operacoes 1 e 2, os documentos existentes da venda sao apagados
		if (operacaoDoPojo == 2 || operacaoDoPojo == 1) {
			// The delete has to run before the inserts, or with operation 1 the documents just
			// written would be removed along with the old ones.
			this.excluirPorIdVendaNfce(sessao, idVendaNfce);
		}

		// nas operacoes 0, 1 e 7, gravam-se os documentos informados
		if (operacaoDoPojo == 0 || operacaoDoPojo == 1 || operacaoDoPojo == 7) {
			for (VendaNfceDocumentoFinanceiro documento : documentoFinanceiroList) {
				// Each document is bound to this sale before insertion, overwriting any sale id it
				// already carried.
				documento.setIdVendaNfce(idVendaNfce);
				this.incluir(documento, sessao);
			}
		}
	}
}
