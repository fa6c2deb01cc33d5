/*
 * Sends a cash-flow figure by SMS. The figure is the summed balance of every current account on
 * today's date, plus the RECEBER total, minus the PAGAR total, and both totals are taken with only
 * the first flag set. getSaldoInicial queries the accounts, getValorFluxoCaixa does the
 * arithmetic, and getMensagem formats the result as currency.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.sms.ISMS;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;

import java.math.BigDecimal;
import java.time.LocalDate;

public final class FluxoDeCaixa extends RelatorioAuxiliar implements ISMS {

	@Override
	public String getNome() {
		return NfeXML.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMensagem() {
		return new StringBuilder()
			.append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
			.append(formatarMoeda(getValorFluxoCaixa()))
			.toString();
	}

	private final BigDecimal getValorFluxoCaixa() {
		final BigDecimal saldoInicial = getSaldoInicial();
		final BigDecimal recebimentos = this.relatorioPagarReceber.total(RelatorioPagarReceber.TipoDocumento.RECEBER, true, false, false, false, false, false, false);
		final BigDecimal pagamentos   = this.relatorioPagarReceber.total(RelatorioPagarReceber.TipoDocumento.PAGAR  , true, false, false, false, false, false, false);
		// BigDecimal add and subtract keep exact values. With a balance of 1000.00, 300.00
		// received and 450.00 paid, the result is 850.00, and a result below zero is passed on
		// unchanged.
		final BigDecimal saldoParcial = saldoInicial.add(recebimentos);
		final BigDecimal resultado    = saldoParcial.subtract(pagamentos);

		return resultado;
	}

	private final BigDecimal getSaldoInicial() {
		// The date is read once, so every account's balance is taken on the same day. With no
		// accounts, the sum stays at zero.
		final LocalDate data = DataHoraFactory.getData();
		BigDecimal soma = BigDecimal.ZERO;
		for (final ContaCorrente conta : ContaCorrenteRN.getInstance().buscarLista()) {
			soma = soma.add(ContaCorrenteRN.getInstance().getSaldoNaData(conta.getId(), data));
		}
		return soma;
	}

}
