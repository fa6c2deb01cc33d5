/*
 * Runs a card, Pix or wallet payment through the SiTef client and turns the returned fields into a
 * TefPgtoResponse. pagar first maps the request's payment form to a SitefFormaPagamento. It starts
 * the client function with that form's function code and extra parameters, then hands control to
 * the inherited continuarFuncao. The response is built from dados only after that returns. The
 * isRespostaAutomatica hook is overridden so field 505 is answered from the request's installment
 * count.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.enums.TefFormaPagamento;
import br.telnerio.tef.domain.enums.TefParcelamento;
import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;

import unnamed.Strings;

class SitefPagamento extends SitefFluxo {

	SitefPagamento(TefRequest request, UniTefView view, Sitef tef) {
		super(request, view, tef);
	}

	/**
	 * Order matters: a failed start throws before continuarFuncao runs, and getResponse reads
	 * dados only once the flow has returned.
	 */
	public TefPgtoResponse pagar() throws UniTefException {
		iniciarPagamento();
		continuarFuncao();
		return getResponse();
	}

	private void iniciarPagamento() throws UniTefException {
		SitefFormaPagamento pgto = getPagamentoSitef();
		String parametrosAdicionais = getParamAdicional(pgto);

		// Any return code other than 10000 aborts with a configuration error, and no response is
		// built.
		int retorno = client.iniciarFuncaoSitef(pgto.getFuncao(), parametrosAdicionais, request);
		if (retorno != 10000) {
			throw SitefErro.configuracao(retorno, Strings.decode(""));
		}
	}

	/**
	 * Starts from the payment form's own extra parameters and appends a joining piece only when
	 * those were non-empty. It then appends a fixed parameter, plus one more when the config asks
	 * for QR codes on the monitor and the payment is Pix or a digital wallet.
	 */
	private String getParamAdicional(SitefFormaPagamento pgto) {
		StringBuilder sb = new StringBuilder();
		sb.append(pgto.getParametrosAdicionais());

		if (sb.length() > 0) {
			sb.append(Strings.decode(""));
		}

		sb.append(Strings.decode(""));

		if (tef.getConfig().isExibirQrCodeMonitor() && request.getFormaPagamento().isPixOrCarteiraDigital()) {
			sb.append(Strings.decode(""));
		}

		return sb.toString();
	}

	/**
	 * A payment form with no SitefFormaPagamento mapping (the lookup returns null) fails here with
	 * a UniTefException naming that form, before the client is called.
	 */
	private SitefFormaPagamento getPagamentoSitef() throws UniTefException {
		SitefFormaPagamento forma = SitefFormaPagamento.getPagamento(request.getFormaPagamento());
		if (forma == null) {
			throw new UniTefException(Strings.decode("") + request.getFormaPagamento() + Strings.decode(""));
		}
		return forma;
	}

	/**
	 * Text fields default to empty strings when absent, and parcelas defaults to 1 when field 505
	 * is missing. setParcelamento runs after setFormaPagamento, so its result replaces the AVISTA
	 * that setFormaPagamento puts for Pix and digital wallets.
	 */
	private TefPgtoResponse getResponse() throws UniTefException {
		TefPgtoResponse resposta = new TefPgtoResponse();
		resposta.setViaCliente(dados.getString(121, ""));
		resposta.setViaLoja(dados.getString(122, ""));
		resposta.setNsu(dados.getString(133, ""));
		resposta.setNsuHost(dados.getString(134, ""));
		resposta.setAutorizacao(dados.getString(135, ""));
		resposta.setBin(dados.getString(136, ""));
		resposta.setUltimosDigitosBin(dados.getString(1190, ""));
		resposta.setTxId(dados.getString(2620, ""));
		resposta.setTroco(dados.getBigDecimal(130));
		resposta.setDesconto(dados.getBigDecimal(4029));
		resposta.setParcelas(dados.getInt(505, 1));
		resposta.setDataHoraTransacao(dados.getDateTime(105, ""));
		resposta.setValor(request.getValor());
		setFormaPagamento(resposta);
		setParcelamento(resposta);

		// Pix and wallets take both the wallet name and the network name from field 107 and the
		// network code from 106. Cards take the network code from 131 and resolve its name through
		// RedeSitef, with the brand code and name from 132 and 156.
		if (request.getFormaPagamento().isPixOrCarteiraDigital()) {
			resposta.setCarteiraDigital(dados.getString(107, ""));
			resposta.setNomeRede(dados.getString(107, ""));
			resposta.setCodigoRede(dados.getString(106, ""));
			resposta.setEndToEndId(dados.getString(4249, ""));
		} else {
			String codigoRede = dados.getString(131, "");
			resposta.setCodigoRede(codigoRede);
			resposta.setNomeRede(RedeSitef.getInstance().getRede(codigoRede));
			resposta.setCodigoBandeira(dados.getString(132, ""));
			resposta.setNomeBandeira(dados.getString(156, ""));
		}

		return resposta;
	}

	/**
	 * Starts at AVISTA and changes it only when field 100 holds exactly four characters and its
	 * ending matches one of the checks; they are tested in order, so the first match wins.
	 */
	private void setParcelamento(TefPgtoResponse resposta) {
		String str = dados.getString(100);
		resposta.setParcelamento(TefParcelamento.AVISTA);

		if (str.length() == 4) {
			if (str.endsWith("")) {
				resposta.setParcelamento(TefParcelamento.PRE_DATADO);
			} else if (str.endsWith("")) {
				resposta.setParcelamento(TefParcelamento.ESTABELECIMENTO);
			} else if (str.endsWith("")) {
				resposta.setParcelamento(TefParcelamento.ADMINISTRADORA);
			}
		}
	}

	private void setFormaPagamento(TefPgtoResponse resposta) {
		if (request.getFormaPagamento() == UniTefFormaPagamento.PIX) {
			resposta.setTefFormaPagamento(TefFormaPagamento.PIX);
			resposta.setParcelamento(TefParcelamento.AVISTA);
		} else if (request.getFormaPagamento() == UniTefFormaPagamento.CARTEIRA_DIGITAL) {
			resposta.setTefFormaPagamento(TefFormaPagamento.CARTEIRA_DIGITAL);
			resposta.setParcelamento(TefParcelamento.AVISTA);
		} else {
			// The card type is read from the start of field 100; if no prefix matches,
			// setTefFormaPagamento is never called for this response.
			String str = dados.getString(100);
			if (str.startsWith("")) {
				resposta.setTefFormaPagamento(TefFormaPagamento.DEBITO);
			} else if (str.startsWith("")) {
				resposta.setTefFormaPagamento(TefFormaPagamento.CREDITO);
			} else if (str.startsWith("")) {
				resposta.setTefFormaPagamento(TefFormaPagamento.VOUCHER);
			}
		}
	}

	@Override
	protected boolean isRespostaAutomatica(int campo) {
		// campo de parcelas: responde com o valor da requisicao
		if (campo == 505) {
			// Returning true marks field 505 as answered here; every other field returns false.
			setValor(campo, Integer.toString(request.getParcelas()));
			return true;
		}
		return false;
	}

}
