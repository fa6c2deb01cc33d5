/*
 * Runs a payment through the Auttar client: it starts a transaction for the request's payment form
 * and lets the inherited AuttarFluxo flow carry it on. For PIX or digital-wallet forms, it then
 * runs a second transaction built from data the first one left in dados, with a QR code shown
 * while it runs. It then creates the control file and maps dados into a TefPgtoResponse, so the
 * response is read only after every transaction has finished. isRespostaAutomatica answers one
 * prompt with the installment count.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;

import unnamed.Textos;

class AuttarPagamento extends AuttarFluxo {

	AuttarPagamento(TefRequest request, UniTefView view, AuttarTef tef) {
		super(request, view, tef);
	}

	public TefPgtoResponse pagar() throws UniTefException {		
		iniciarPagamento("");		
		continuarFuncao();
		continuarSePagamentoPix();		
		criarArquivoControle();
		return getResponse();
	}	
	
	private void continuarSePagamentoPix() throws UniTefException {
		// Other payment forms stop here, so they run exactly one transaction.
		if (!request.getFormaPagamento().isPixOrCarteiraDigital()) {
			return;
		}		
		// Segunda transação, montada com os dados do QR Code, para concluir o pagamento PIX
		String pix = String.join("", Textos.decodificar(""),
			"",
			Textos.decodificar(""),
			dados.getString(""),
			Textos.decodificar(""));
		exibirQrCode();		
		iniciarPagamento(pix);			
		continuarFuncao();	
		removerQrCode();
	}
	
	private void iniciarPagamento(String complemento) throws UniTefException {
		AuttarFormaPagamento pagamentoAuttar = getPagamentoAuttar();
		// A non-empty complemento replaces the payment form's default data; otherwise the
		// AuttarFormaPagamento mapping supplies it.
		String dado = complemento.isEmpty() ? pagamentoAuttar.getDado() : complemento;
		String erro = client.iniciarTransacao(pagamentoAuttar.getOperacao(), dado, request);		
		// Any error text from the client becomes an exception, so continuarFuncao never runs for a
		// transaction that failed to start.
		if (!erro.equals("")) {
			throw AuttarErroUtil.getExceptionFuncao(erro, Textos.decodificar(""));
		}
	}

	private AuttarFormaPagamento getPagamentoAuttar() throws UniTefException {
		AuttarFormaPagamento formaAuttar = AuttarFormaPagamento.getPagamento(request.getFormaPagamento());
		// Forms with no Auttar mapping fail here, and the message includes the form that was
		// requested.
		if (formaAuttar == null) {
			throw new UniTefException(Textos.decodificar("") + request.getFormaPagamento() + Textos.decodificar(""));
		}
		return formaAuttar;
	}

	private TefPgtoResponse getResponse() {
		int intValue = dados.getInt("", 0);
		TefPgtoResponse response = new TefPgtoResponse();
		response.setNsu(dados.getString("", ""));
		response.setNsuHost(dados.getString("", ""));
		response.setAutorizacao(dados.getString("", ""));
		response.setNomeRede(dados.getString("", ""));
		response.setNomeBandeira(dados.getString("", ""));
		response.setViaCliente(dados.getString("", "").replace(Textos.decodificar(""), Textos.decodificar("")));
		response.setViaLoja(dados.getString("", "").replace(Textos.decodificar(""), Textos.decodificar("")));
		//Dados PIX
		response.setTxId(dados.getString("", ""));
		response.setPspPix(dados.getString("", ""));
		response.setDataHoraTransacao(dados.getDateTime("", "", Textos.decodificar("")));
		response.setValor(request.getValor());
		// A missing or zero installment count becomes 1, so 0 gives 1 and 3 stays 3.
		response.setParcelas(intValue > 0 ? intValue : 1);
		response.setParcelamento(request.getFormaPagamento().getParcelamento());
		response.setTefFormaPagamento(request.getFormaPagamento().getTefFormaPagamento());
		extrairNumeroCartao(response, dados.getString("", ""));
		return response;
	}

	private void extrairNumeroCartao(TefPgtoResponse response, String numeroComMascara) {
		// Only a 16-character masked number is split: the first five characters go to bin and
		// substring(12) gives the last four. Any other length leaves both fields unset.
		if (numeroComMascara.length() == 16) {
			response.setBin(numeroComMascara.substring(0, 5));
			response.setUltimosDigitosBin(numeroComMascara.substring(12));
		}
	}

	@Override
	protected boolean isRespostaAutomatica(String mensagemAchada) {
		// A matching prompt is filled with the request's installment count, and returning true
		// tells the flow it was answered automatically.
		if (mensagemAchada.equals("")) {
			setValor(mensagemAchada, Integer.toString(request.getParcelas()));
			return true;
		}
		return false;
	}
}
