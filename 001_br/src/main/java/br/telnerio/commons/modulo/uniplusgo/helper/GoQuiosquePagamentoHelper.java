/*
 * Turns the payment list of a kiosk order into Pagamento records. converter walks the list once
 * and numbers the payments 1, 2, 3… in the grupoFinalizador field. The private converters read
 * that field, so they only produce correct groups while converter is running, and concurrent calls
 * on the same instance would mix the numbers. Cash is built locally. Pix, digital-wallet and card
 * payments are delegated to Sitef according to their TEF provider. Any other payment means raises
 * a user-facing exception.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento.PedidoPagamentoDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento.TefTransacaoDTO;
import br.telnerio.commons.modulo.uniplusgo.tef.Sitef;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class GoQuiosquePagamentoHelper {

	/**
	 * Group number of the payment currently being converted; reset at every converter call.
	 */
	private int grupoFinalizador;

	public List<Pagamento> converter(List<PedidoPagamentoDTO> pagamentos) throws UnicoMensagemUsuarioException {
		grupoFinalizador = 1;
		List<Pagamento> pagamentosConvertidos = new ArrayList<>();
		for (PedidoPagamentoDTO pg : pagamentos) {
			switch (pg.getMeioPagamento()) {
				case DINHEIRO:
					pagamentosConvertidos.add(converterDinheiro(pg));
					break;
				case CARTEIRAS_DIGITAIS:
				case PIX:
				case CARTAO_CREDITO:
				case CARTAO_DEBITO:
					pagamentosConvertidos.add(converterSitef(pg));
					break;
				default:
					throw new UnicoMensagemUsuarioException(Atualizacao.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI("") + pg.getMeioPagamento().toString());
			}
			// Incremented after each payment, so a list of three payments gets groups 1, 2 and 3
			// in list order.
			grupoFinalizador++;
		}
		return pagamentosConvertidos;
	}

	private Pagamento converterDinheiro(PedidoPagamentoDTO pagamento) throws UnicoMensagemUsuarioException {
		// Prefers a finalizer of type SEM_DOCUMENTO, falls back to DINHEIRO, and fails if neither
		// exists.
		Finalizador finalizador = FinalizadorRN.getInstance().buscarPorTipoDocumento(TipoDocumentoFinalizador.SEM_DOCUMENTO);
		if (finalizador == null) {
			finalizador = FinalizadorRN.getInstance().buscarPorTipoDocumento(TipoDocumentoFinalizador.DINHEIRO);
		}
		if (finalizador == null) {
			throw new UnicoMensagemUsuarioException(Atualizacao.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""));
		}
		// HALF_DOWN to two places, so 10.005 becomes 10.00 while 10.006 becomes 10.01.
		BigDecimal valor = pagamento.getValor().setScale(2, RoundingMode.HALF_DOWN);
		BigDecimal troco = BigDecimal.ZERO;
		// Change is the rounded "change for" amount minus the value: for 50.00 with a value of
		// 32.50 the change is 17.50; a null or zero amount leaves it at zero.
		if (!Util.bigDecimalNullOrZero(pagamento.getTrocoPara())) {
			troco = pagamento.getTrocoPara().setScale(2, RoundingMode.HALF_DOWN).subtract(valor);
		}
		// Cash is always one installment equal to the whole value, due on the current date.
		int parcela = 1;
		Pagamento pgto = new Pagamento();
		pgto.setFinalizador(finalizador.getCodigo());
		pgto.setNomeFinalizador(finalizador.getNome());
		pgto.setValorTotal(valor);
		pgto.setTroco(troco);
		pgto.setValorParcela(valor);
		pgto.setTotalParcelas(parcela);
		pgto.setNumeroParcela(parcela);
		pgto.setGrupoFinalizador(grupoFinalizador);
		pgto.setDataVencimento(DataHoraFactory.getData());
		return pgto;
	}

	private Pagamento converterSitef(PedidoPagamentoDTO pagamento) throws UnicoMensagemUsuarioException {
		TefTransacaoDTO tefTransacao = pagamento.getTefTransacao();
		// Only MSITEF and UNITEF are accepted, and both go through the same Sitef conversion with
		// the current group number.
		switch (tefTransacao.getProvedor()) {
			case MSITEF:
			case UNITEF:
				return new Sitef().converter(pagamento, grupoFinalizador);
			default:
				throw new UnicoMensagemUsuarioException(Atualizacao.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI("") + tefTransacao.getProvedor());
		}
	}
}
