/*
 * Connects the digital-wallet flow to Pinbank's Pix QR-code service by filling in the hooks of
 * AbstractIntegradorCarteiraDigital. The log and the Pinbank client come from the shared
 * ParametrosCarteiraDigital. Creating an order requests a QR code and builds a pending
 * TransacaoCarteiraDigital whose payment id is the returned QR-code id. The status query parses a
 * payment id back to a long to consult that QR code, and a refund uses the payment id it is given.
 * After the base class records a status update, the QR code is finalized on the Pinbank side.
 */
package Sistema.RN.CateriraDigital.Pinbank;

import Sistema.RN.CateriraDigital.AbstractIntegradorCarteiraDigital;
import Sistema.RN.CateriraDigital.ParametrosCarteiraDigital;
import Sistema.RN.KitInteligenteUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Tef.Destaxa.DestaxaClient;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.ConsultarQrCodeResponse;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.SolicitarQrCodeResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.enuns.StatusTransacaoCarteiraDigital;
import br.telnerio.commons.domain.pojo.financeiro.TransacaoCarteiraDigital;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.UUID;

public class IntegradorPinbank extends AbstractIntegradorCarteiraDigital {

	/**
	 * The parameters object kept by the base class supplies the log and the Pinbank client that
	 * the platform methods below use.
	 */
	public IntegradorPinbank(ParametrosCarteiraDigital pc) {
		super(pc);
	}

	@Override
	protected File getArquivoTransacoes() {
		return new File(DestaxaClient.IIiiIiiIIiIi(""));
	}

	@Override
	protected IntegradorCarteiraDigital getTipoIntegrador() {
		return IntegradorCarteiraDigital.PINBANK;
	}

	@Override
	protected TransacaoCarteiraDigital plataformaCriarPedido(OperacaoContexto operacaoContexto, String uuidTransacao, BigDecimal valorPedido) throws UnicoMensagemUsuarioException {
		this.pc.getLog()
			   .escreve(KitInteligenteUtil.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
		
		// The order amount is sent as a double, and the response carries both the QR-code id and
		// the text used to display the code.
		SolicitarQrCodeResponse response = this.pc.getClientPinbank().solicitarQrCode(valorPedido.doubleValue());
		this.pc.getLog()
			   .escreve(KitInteligenteUtil.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), response.getPinbankQrCodeId());
		
		final LocalDateTime dataHora = DataHoraFactory.getDataHora();
		final TransacaoCarteiraDigital transacao = new TransacaoCarteiraDigital();
		{
			// The numeric QR-code id is stored as text so that plataformaGetStatusPedido can parse
			// it back with string2Long.
			transacao.setIdPagamento(String.valueOf(response.getPinbankQrCodeId()));
			transacao.setIntegrador(IntegradorCarteiraDigital.PINBANK);
			transacao.setStatus(StatusTransacaoCarteiraDigital.PENDENTE);
			// The caller's transaction UUID goes into the wallet field, while a separate random
			// UUID is set as the record's own uuid further down.
			transacao.setCarteira(uuidTransacao);
			transacao.setData(dataHora.toLocalDate());
			transacao.setDataHora(dataHora);
			transacao.setValor(valorPedido);
		}
		
		transacao.setQrCode(response.getTextoQrCode());
		transacao.setProvedorPix(IntegradorCarteiraDigital.PINBANK.getDescricao());
		transacao.setUuid(UUID.randomUUID());
		return transacao;
    }
	
	@Override
	protected void plataformaCancelarPagamento(String uuidTransacao, BigDecimal valorCancelamento, String idPagamento) throws UnicoMensagemUsuarioException {
		this.pc.getLog()
			   .escreve(KitInteligenteUtil.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), uuidTransacao, idPagamento);

		// With no payment id, or with a null or zero amount, there is nothing to refund, so the
		// method returns without calling devolucaoPix.
		if (Util.stringNullOrEmpty(idPagamento) || Util.bigDecimalNullOrZero(valorCancelamento))
			return;
		
		this.pc.getClientPinbank().devolucaoPix(valorCancelamento.doubleValue(), idPagamento);
	}

	@Override
	public StatusPedidoCarteiraDigital plataformaGetStatusPedido(String idPagamento) throws UnicoMensagemUsuarioException {
		this.pc.getLog()
			   .escreve(KitInteligenteUtil.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));

		final ConsultarQrCodeResponse responseConsulta = this.pc.getClientPinbank().consultarQrCode(Util.string2Long(idPagamento));
		
		// A null consultation is reported as PENDENTE, and any non-null consultation is reported
		// as APROVADO.
		if(responseConsulta != null) {
			
			final DadosNotificacaoRecebimentoPix dadosNotificacaoPagamento = responseConsulta.getDadosNotificacao();
			final Integer valorPago = dadosNotificacaoPagamento.getValorPago();
			this.pc.getLog()
				   .escreve(KitInteligenteUtil.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), valorPago);
			
			final StatusPedidoCarteiraDigital status = new StatusPedidoCarteiraDigital();
			status.setStatus(StatusPedidoCarteiraDigital.Status.APROVADO);
			// The paid value arrives as an integer number of cents, so dividing by 100.0 turns
			// 1250 into 12.5.
			status.setValorPago(BigDecimal.valueOf(valorPago / 100.0));
			// The same end-to-end id fills both the txId and the end2End fields.
			status.setTxId(dadosNotificacaoPagamento.getEndToEnd());
			status.setEnd2End(dadosNotificacaoPagamento.getEndToEnd());
			return status;
		}
		
		return  new StatusPedidoCarteiraDigital(StatusPedidoCarteiraDigital.Status.PENDENTE);
	}

	@Override
	public void atualizarStatusTransacao(String uuidTransacao, BigDecimal valorPago, StatusTransacaoCarteiraDigital status, String endToEnd) throws UnicoMensagemUsuarioException {
		// The base class records the new status first, and only then is the QR code finalized
		// through the Pinbank client.
		super.atualizarStatusTransacao(uuidTransacao, valorPago, status, endToEnd);
		this.pc.getClientPinbank().finalizarQrCode(Util.string2Long(uuidTransacao));
	}
	
}
