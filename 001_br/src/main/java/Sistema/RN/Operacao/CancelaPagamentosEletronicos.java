/*
 * Undoes the electronic payments of the operation in context: TEF transactions first, then digital
 * wallet payments. TEF finalization runs only when the closing payment holds a TEF or TEF cheque
 * payment, or a Pix withdrawal, phone top-up or gas voucher receipt. Wallet cancellation reports
 * progress on screen and displays its user-message errors instead of throwing them. The wallet
 * transaction file is deleted whether that cancellation succeeds or not.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Model.PagamentoFechamentoCupom;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.CateriraDigital.CarteiraDigitalManager;
import Sistema.WS.VersaoPafEcfAutorizada;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.util.List;

public class CancelaPagamentosEletronicos {

	private PdvControl pdv;
	private OperacaoContexto contexto;
	
	public CancelaPagamentosEletronicos() {
		this.pdv = PdvControl.getPdvControl();
		this.contexto = this.pdv.getOperacaoContexto();
	}
	
	public void cancelar() throws UnicoMensagemUsuarioException {
		// If TEF finalization throws, the exception leaves cancelar and the wallet payments are
		// not cancelled.
		this.cancelarTef();
		this.cancelarCarteiraDigital();
	}
	
	private void cancelarTef() throws UnicoMensagemUsuarioException {
		PagamentoFechamentoCupom pagamentoFechamentoCupom = this.contexto.getPagamentoFechamentoCupom();
		if (pagamentoFechamentoCupom.getPagamentoTef() != null || 
				pagamentoFechamentoCupom.getPagamentoTefCheque() != null ||
				pagamentoFechamentoCupom.getComprovantePixSaque() != null ||
				pagamentoFechamentoCupom.getComprovanteRecargaCelular() != null ||
				pagamentoFechamentoCupom.getComprovanteValeGas() != null) {
			// The pending transaction is finalized first, then the remaining transactions.
			this.pdv.getTef().finalizaTransacaoPendente(false, true);
			this.pdv.getTef().finalizaTransacoes();
		}
	}
	
	private void cancelarCarteiraDigital() {
		List pagamentos = this.contexto.getPagamentosCarteiraDigital();
    	// With no wallet payments, nothing is logged or shown and the transaction file is left
    	// alone.
    	if (pagamentos.isEmpty()) {
    		return;
    	}
    	this.pdv.getLog().escreve(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
    	this.pdv.exibeMensagem(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
    	this.pdv.getPainelInfo().setaMensagem(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
    	try {
    		CarteiraDigitalManager.getInstance().cancelarPagamentos(pagamentos);
    		this.pdv.exibeMensagem(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
    	} catch (UnicoMensagemUsuarioException ex) {
    		this.pdv.exibeMensagem(ex);
    	} finally {
    		// Runs on success and on failure alike.
    		CarteiraDigitalManager.getInstance().excluirArquivoTransacoes();
    	}
	}
	
	// Decodifica o texto percorrendo-o do fim para o inicio, alternando duas mascaras XOR
	public static String IIiiIiiIIiIi(Object codificado) {
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] caracteres = new char[tamanho];

		// Works like the CancelaOperacaoAberta version but uses this class's own mask pair.
		int mascaraUltimo = 74;
		int mascaraPenultimo = 119;
		int indice = tamanho - 1;
		while (indice >= 0) {
			caracteres[indice] = (char) (texto.charAt(indice) ^ mascaraUltimo);
			indice--;
			if (indice < 0) {
				break;
			}
			caracteres[indice] = (char) (texto.charAt(indice) ^ mascaraPenultimo);
			indice--;
		}

		return new String(caracteres);
	}
	

	/**
	 * Both helpers return the argument cast to String unchanged.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
