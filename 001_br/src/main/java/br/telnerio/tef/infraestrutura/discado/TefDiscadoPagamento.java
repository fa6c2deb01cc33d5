/*
 * Runs a payment in fixed order. It sends the TefDiscadoFuncaoATV request, confirms one earlier
 * unconfirmed transaction if any exists, then sends the payment request and reads its response.
 * The response is validated and recorded by gravarControle, which is inherited from
 * TefDiscadoTransacao. It is then mapped into a TefPgtoResponse, with the payment form and
 * installment type taken from its fields.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.enums.TefFormaPagamento;
import br.telnerio.tef.domain.enums.TefParcelamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.utils.EnchantedMap;

import unnamed.IIIiIiiiIi;

class TefDiscadoPagamento extends TefDiscadoTransacao {

	TefDiscadoPagamento(final TefRequest request, final TefDiscado tef) {
		super(request, tef);
	}

	public TefPgtoResponse pagar() throws UniTefException {

		// This runs before anything else, so if its status wait fails the payment stops and no
		// earlier transaction is confirmed.
		new TefDiscadoFuncaoATV().exec();

		// verificar se tem transacao pendente / nao confirmada
		confirmarTransacaoAnterior();

		final var respTef = new TefDiscadoFuncaoCRT(request, this.tef.getConfig()).exec();

		// Validation comes before gravarControle, so a response that fails it throws and is not
		// written to the control record.
		validarTransacaoAprovada(respTef);

		gravarControle(respTef, "");

		return getResponse(respTef);
	}

	private void confirmarTransacaoAnterior() throws UniTefException {
		// verificar se tem transacao pendente / nao confirmada
		final TefDiscadoTransacaoPendente pendente = (TefDiscadoTransacaoPendente) tef.getControle()
				.getTransacoesPendentes().stream()
				.filter(t -> !t.isConfirmada())
				.findFirst() //
				.orElse(null);
		if (pendente != null) {
			new TefDiscadoFuncaoCNF(pendente).exec();
			// The old file name is read before the confirmed flag changes, so renomear receives
			// both the previous name and the updated record.
			final var nomeAntigoArquivo = pendente.getNomeArquivo();
			pendente.setConfirmada(true);
			tef.getControle().renomear(nomeAntigoArquivo, pendente);
		}
	}

	private TefPgtoResponse getResponse(final EnchantedMap<String> mapRetorno) {
		// A missing installment count defaults to 0, and both 0 and negative counts become 1 in
		// setParcelas.
		int qtdeParcelas = mapRetorno.getInt("", 0);
		// obter comprovante
		var comprovante = TefDiscadoUtil.getComprovante(mapRetorno);
		var resp = new TefPgtoResponse();
		resp.setViaCliente(comprovante);
		resp.setViaLoja(comprovante);
		resp.setNsuHost(mapRetorno.getString(""));
		resp.setAutorizacao(mapRetorno.getString(""));
		resp.setNomeRede(mapRetorno.getString(""));
		resp.setNomeBandeira(mapRetorno.getString(""));
		resp.setValor(mapRetorno.getBigDecimal("", 2));
		resp.setTroco(mapRetorno.getBigDecimal("", 2));
		resp.setDesconto(mapRetorno.getBigDecimal("", 2));
		resp.setDataHoraTransacao(mapRetorno.getDateTime("", "", IIIiIiiiIi.iiIIIIIIii("")));
		resp.setParcelas(qtdeParcelas <= 0 ? 1 : qtdeParcelas);
		setFormaPagamentoEParcelamento(resp, mapRetorno);
		return resp;
	}

	private void setFormaPagamentoEParcelamento(final TefPgtoResponse resp,
			final EnchantedMap<String> mapRetorno) {

		final var tipoPagamentoCarteiraDigital = mapRetorno.getInt("", 0);

		// When this field equals 8, the provider text, upper-cased, chooses between PIX and
		// CARTEIRA_DIGITAL, and installments are always AVISTA. The other type checks are skipped.
		if (tipoPagamentoCarteiraDigital == 8) {
			var provider = mapRetorno.getString("");
			if (provider.toUpperCase().contains(IIIiIiiiIi.iiIIIIIIii(""))) {
				resp.setTefFormaPagamento(TefFormaPagamento.PIX);
			} else {
				resp.setTefFormaPagamento(TefFormaPagamento.CARTEIRA_DIGITAL);
			}
			resp.setParcelamento(TefParcelamento.AVISTA);
			return;
		}

		// The type string is compared against each constant in turn, and the first match sets the
		// form and installment type and returns. If nothing matches, both fields stay unset on the
		// response.
		final var tipoPagamento = mapRetorno.getString("");
		if (tipoPagamento.equals("")) {
			resp.setTefFormaPagamento(TefFormaPagamento.CREDITO);
			resp.setParcelamento(TefParcelamento.AVISTA);
			return;
		}
		if (tipoPagamento.equals("")) {
			resp.setTefFormaPagamento(TefFormaPagamento.CREDITO);
			resp.setParcelamento(TefParcelamento.ADMINISTRADORA);
			return;
		}
		if (tipoPagamento.equals("")) {
			resp.setTefFormaPagamento(TefFormaPagamento.CREDITO);
			resp.setParcelamento(TefParcelamento.ESTABELECIMENTO);
			return;
		}
		if (tipoPagamento.equals("")) {
			resp.setTefFormaPagamento(TefFormaPagamento.DEBITO);
			resp.setParcelamento(TefParcelamento.AVISTA);
			return;
		}
		if (tipoPagamento.equals("")) {
			resp.setTefFormaPagamento(TefFormaPagamento.DEBITO);
			resp.setParcelamento(TefParcelamento.ESTABELECIMENTO);
			return;
		}
		if (tipoPagamento.equals("")) {
			resp.setTefFormaPagamento(TefFormaPagamento.DEBITO);
			resp.setParcelamento(TefParcelamento.PRE_DATADO);
		}
	}

}
