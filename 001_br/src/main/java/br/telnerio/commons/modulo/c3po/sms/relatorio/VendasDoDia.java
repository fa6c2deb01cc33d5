/*
 * Builds a one-line text message giving how many item units were sold today and the total value of
 * those sales. getMensagem calls getDados. getDados runs one query for today's outgoing, billed
 * invoices, then loads each invoice's items to sum their quantities while adding up the per-row
 * total. It returns a two-element array with the quantity first and the total second. The message
 * appends the quantity as it is and passes the total through formatarMoeda.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.c3po.sms.ISMS;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public final class VendasDoDia extends RelatorioAuxiliar implements ISMS {

	@Override
	public String getNome() {
		return ContatoClienteREST.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMensagem() {
		BigDecimal[] dados = getDados();

		// quantidade de itens vendidos seguida do valor total formatado
		StringBuilder msg = new StringBuilder();
		// The order depends on getDados: dados[0] is the unit count and dados[1] the total, so 12
		// units and 350.00 give the first label, 12, the second label, then 350.00 as formatted by
		// formatarMoeda.
		msg.append(
			UsuarioCresceVendas.IiIIiiiiiiIiiI("")
		).append(dados[0]
		).append(
			ContatoClienteREST.IiIIiiiiiiIiiI("")
		).append(formatarMoeda(dados[1]));

		return msg.toString();
	}

	private BigDecimal[] getDados() {
		LocalDate hoje = DataHoraFactory.getData();
		USelect notaSql = new USelect(UsuarioCresceVendas.IiIIiiiiiiIiiI(""));
		notaSql.add(new ColunaSQL("",ContatoClienteREST.IiIIiiiiiiIiiI("")));
		notaSql.add(new ColunaSQL(UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
		notaSql.add(new ColunaSQL(ContatoClienteREST.IiIIiiiiiiIiiI("")));
		notaSql.add(new Referencia(UsuarioCresceVendas.IiIIiiiiiiIiiI(""),ContatoClienteREST.IiIIiiiiiiIiiI("")));
		notaSql.add(new Referencia(UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
		notaSql.add(new Referencia(ContatoClienteREST.IiIIiiiiiiIiiI(""),UsuarioCresceVendas.IiIIiiiiiiIiiI(""), new String[] {ContatoClienteREST.IiIIiiiiiiIiiI("")} ));
		notaSql.add(new Referencia(UsuarioCresceVendas.IiIIiiiiiiIiiI("")) );
		// The date condition uses hoje from DataHoraFactory, so only rows for the current day are
		// selected, and a run just after midnight reports the new day.
		notaSql.add(new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, hoje));
		// nota fiscal de saída
		notaSql.add(new Condicao(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				TipoNotaFiscal.SAIDA.getId()));
		// somente notas fiscais faturadas
		notaSql.add(new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
			StatusNotaFiscal.getListaFaturadas()));
		notaSql.add(new Condicao(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));


		Sql sql = new Sql(notaSql);
		sql.executaQuery();

		BigDecimal qtdItensVendidos = BigDecimal.ZERO;
		BigDecimal totalDia         = BigDecimal.ZERO;

		// Each row is one invoice: its total is added once, while its items are fetched by a
		// separate query per invoice, so a day with N invoices issues N+1 queries.
		while (sql.next()) {
			BigDecimal totalDoCupom = sql.getBigDecimal(ContatoClienteREST.IiIIiiiiiiIiiI(""));
			Long idNFe   = sql.getLong(UsuarioCresceVendas.IiIIiiiiiiIiiI(""));

			// busca todos os itens da NF
			List<NotaFiscalItem> listaItens =
				NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNFe);
			// Every item quantity is summed with no status check, unlike the point-of-sale report,
			// which skips cancelled items; an invoice with items of 2 and 3 adds 5.
			for (NotaFiscalItem item : listaItens) {
				qtdItensVendidos = qtdItensVendidos.add(item.getQuantidade());
			}

			totalDia = totalDia.add(totalDoCupom);
		}

		// Both sums start at zero, so with no matching rows the message reports 0 units and a zero
		// total.
		sql.close();


		BigDecimal[] dados = new BigDecimal[2];
		dados[0] = qtdItensVendidos;
		dados[1] = totalDia;

		return dados;
	}

}
