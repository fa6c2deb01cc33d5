/*
 * Builds a one-line text message with today's count of item units sold at the point of sale and
 * the summed value of those sales. getMensagem calls getDados. getDados queries today's operations
 * whose type is a sale or a manual sale and whose further column equals 0. For each operation it
 * loads the items, adds up the quantities of those not cancelled, and adds the operation's total.
 * The quantity and total come back in a two-element array, in that order.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.c3po.sms.ISMS;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public final class VendasDoDiaPdv extends RelatorioAuxiliar implements ISMS {

	@Override
	public String getNome() {
		return PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMensagem() {
		BigDecimal[] dados = getDados();

		// quantidade de itens vendidos seguida do valor total formatado
		StringBuilder msg = new StringBuilder();
		// dados[0] arrives with scale 0, so a count of 7 prints as 7 rather than 7.000, while
		// dados[1] goes through formatarMoeda.
		msg.append(
			ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
		).append(dados[0]
		).append(
			PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")
		).append(formatarMoeda(dados[1]));

		return msg.toString();
	}

	private BigDecimal[] getDados() {
		LocalDate hoje = DataHoraFactory.getData();
		USelect pdvSql = new USelect(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		pdvSql.add(new ColunaSQL("",PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
		pdvSql.add(new ColunaSQL(""));
		pdvSql.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
		pdvSql.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
		pdvSql.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
		pdvSql.add(new Referencia(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
		pdvSql.add(new Referencia(""));
		pdvSql.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
		// Only operations dated hoje, the current date from DataHoraFactory, are selected.
		pdvSql.add(new Condicao("", Operador.IGUAL, hoje));
		pdvSql.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		// somente operações de venda
		pdvSql.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
			new Integer[] { 
				TipoOperacao.VENDA.getId(),
				TipoOperacao.VENDA_MANUAL.getId(), 
		}
		));

		Sql sql = new Sql(pdvSql);
		sql.executaQuery();

		BigDecimal qtdItensVendidos = BigDecimal.ZERO;
		BigDecimal totalDia         = BigDecimal.ZERO;

		// Each row is one operation: its total is added in full, while its items come from a
		// separate lookup by idOperacao.
		while (sql.next()) {
			BigDecimal totalDoCupom = sql.getBigDecimal(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
			Long idOperacao         = sql.getLong(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));

			// busca todos os itens do cupom de venda
			List<Item> listaItens =
				ItemRN.getInstance().buscarListaPorIdOperacao(idOperacao);

			for (Item item : listaItens) {
				// Cancelled items are left out of the unit count only, and the row's total is
				// still added whole; for items of 2, 1 (cancelled) and 4, the count rises by 6.
				if (item.isCancelado()) {
					continue;
				}
				qtdItensVendidos = qtdItensVendidos.add(item.getQuantidade());
			}

			totalDia = totalDia.add(totalDoCupom);

		}
		// With no matching rows both sums stay zero, and the message shows 0 and a zero total.
		sql.close();


		BigDecimal[] dados = new BigDecimal[2];
		// setScale(0) without a rounding mode throws ArithmeticException when the sum has a
		// nonzero fraction: 3.000 becomes 3, but 2.5 fails.
		dados[0] = qtdItensVendidos.setScale(0);
		dados[1] = totalDia;

		return dados;
	}

}
