/*
 * Business rules for financial documents attached to an invoice. The inherited document-financial
 * rules are extended with a validation that rejects a document without a value, and there is a
 * bulk delete by invoice id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalDocumentoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

public class NotaFiscalDocumentoFinanceiroCommonRN 
	extends AbstractDocumentoFinanceiroCommonRN<NotaFiscalDocumentoFinanceiro, NotaFiscalDocumentoFinanceiroCommonDAO> {
	
	public NotaFiscalDocumentoFinanceiroCommonRN(){
		super(new NotaFiscalDocumentoFinanceiroCommonDAO());
	}
	
	public NotaFiscalDocumentoFinanceiroCommonRN(NotaFiscalDocumentoFinanceiroCommonDAO dao){
		super(dao);
	}

	@Override
	public void validarObjeto(int status, NotaFiscalDocumentoFinanceiro documentoFinanceiro, Sessao sessao)throws UnicoMensagemUsuarioException {
		// The status argument is ignored: the check applies to every save and rejects a null or
		// zero value with a user-message exception.
		if(Util.bigDecimalNullOrZero(documentoFinanceiro.getValor())){
			throw new UnicoMensagemUsuarioException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
					TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Removes every financial document row of the given invoice in one DAO call.
	 */
	public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {
		getDao().excluirPorIdNotaFiscal(sessao, idNotaFiscal);
	}

	public static NotaFiscalDocumentoFinanceiroCommonRN getInstance() {
		return (NotaFiscalDocumentoFinanceiroCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalDocumentoFinanceiroCommonRN.class);
	}


}
