/*
 * Builds a report that lists sold items grouped by the Garcom record each query row belongs to,
 * with each item's commission and per-group and overall totals. A filtered query is read once, and
 * its rows are collected into one Garcom per id, each holding its Item rows. The groups are sorted
 * by name, and each group's items are sorted by date and account number. The items are then
 * written to a UViewer, whose Remessa is returned. All viewer output follows the order begin
 * report, filter parameters, titles, rows and footers, end report.
 */
package br.telnerio.commons.modulo.comissao.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.pojo.StatusContaCliente;

public class ComissoesPorGarcomRelatorio extends AbstractRelatorio {

	/**
	 * A null dataInicial, dataFinal or conjunto drops that filter rather than failing, so passing
	 * all three as null reports every row that matches the fixed conditions below.
	 */
	public Remessa getRelatorio(LocalDate dataInicial, LocalDate dataFinal, Entidade conjunto, SaidaRelatorio saidaRelatorio) throws UnicoMensagemUsuarioException {
		USelect select = new USelect(Alerta.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), new String[] { Alerta.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""), new String[] { ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", Alerta.IiIIiiiiiiIiiI(""), new String[] { ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Alerta.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), new String[] { Alerta.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""), new String[] { ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", "", new String[] { Alerta.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""), new String[] { ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Alerta.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(Alerta.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Alerta.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Alerta.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), new String[] { Alerta.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(Alerta.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), new String[] { Alerta.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""), new String[] { ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia("", "", Alerta.IiIIiiiiiiIiiI("")));
		// These four conditions always apply: a status that is not CANCELADA, a flag equal to NAO,
		// a non-null column, and a column greater than zero.
		select.add(new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusContaCliente.CANCELADA.getId().intValue()));
		select.add(new Condicao(Alerta.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(Alerta.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		if (dataInicial != null) {
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		if (conjunto != null) {
			select.add(new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, conjunto.getId()));
		}

		// Rows are keyed by id so that every row with the same id adds to one Garcom; the
		// HashMap's order does not matter because the list is sorted by name afterwards.
		Map<Long, Garcom> garcons = new HashMap<>();
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			Long idGarcom = sql.getLong(Alerta.IiIIiiiiiiIiiI(""));
			Garcom garcom = garcons.get(idGarcom);
			// Only the first row seen for an id sets codigo, nome and comissao; the same columns
			// on later rows for that id are ignored.
			if (garcom == null) {
				garcom = new Garcom();
				garcom.codigo = sql.getString(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
				garcom.nome = sql.getString(Alerta.IiIIiiiiiiIiiI(""));
				garcom.comissao = sql.getBigDecimal(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
				garcons.put(idGarcom, garcom);
			}

			Item itemVendido = new Item();
			itemVendido.data = sql.getDate("");
			itemVendido.numeroConta = sql.getLong(Alerta.IiIIiiiiiiIiiI(""));
			itemVendido.codigoProduto = sql.getString(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
			itemVendido.nomeProduto = sql.getString(Alerta.IiIIiiiiiiIiiI(""));
			itemVendido.casasDecimaisUnidade = sql.getInt(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
			itemVendido.quantidade = sql.getBigDecimal("");
			itemVendido.precoUnitario = sql.getBigDecimal(Alerta.IiIIiiiiiiIiiI(""));
			itemVendido.valorTotal = sql.getBigDecimal(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
			garcom.itensVendidos.add(itemVendido);
		}
		sql.close();

		// Copies the grouped values into a list so they can be ordered by nome through
		// Util.compararObjetos.
		List<Garcom> listaGarcons = new ArrayList<>(garcons.values());
		Collections.sort(listaGarcons, new Comparator<Garcom> () {
			@Override
			public int compare(Garcom o1, Garcom o2) {
				return Util.compararObjetos(o1.nome, o2.nome);
			}
		});

		String titulo = Alerta.IiIIiiiiiiIiiI("");
		// There are eight widths, matching the eight titles and the eight columns written for each
		// item row below.
		int[] larguras = { 10, 10, 13, 30, 10, 10, 10, 10 };
		UViewer viewer = new UViewer(saidaRelatorio, titulo, larguras);
		viewer.inicioRelatorio();

		escreveFiltro(viewer, dataInicial, dataFinal, conjunto);

		viewer.inicioTitulo();
		viewer.escreveTitulo(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
		// The first four titles pass false and the last four pass true, so the split lines up with
		// quantity, unit price, total and commission.
		viewer.escreveTitulo(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		viewer.fimTitulo();

		BigDecimal totalGeralVenda = BigDecimal.ZERO;
		BigDecimal totalGeralComissao = BigDecimal.ZERO;
		for (Garcom garcom : listaGarcons) {
			BigDecimal totalVendas = BigDecimal.ZERO;
			BigDecimal totalComissao = BigDecimal.ZERO;

			viewer.saltaLinha();
			viewer.inicioLinha();
			// The group header is a single text line holding codigo, nome and the commission rate,
			// with the rate formatted through Util.formataNumero.
			viewer.escreveTexto(new StringBuilder(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")).append(garcom.codigo).append("").append(garcom.nome).append(Alerta.IiIIiiiiiiIiiI("")).append(Util.formataNumero(garcom.comissao, "", 10)).toString());
			viewer.fimLinha();
			for (Item itemVenda : garcom.getItensOrdenados()) {
				// The commission is valorTotal times the rate, and it is divided by Util.CEM and
				// rounded half-even to 2 places only when that product is positive. For example,
				// 150.00 times 10 gives 1500.0000 before the division. A zero or negative product
				// is kept unscaled.
				BigDecimal comissaoItem = itemVenda.valorTotal.multiply(garcom.comissao);
				if (comissaoItem.compareTo(BigDecimal.ZERO) > 0) {
					comissaoItem = comissaoItem.divide(Util.CEM).setScale(2, BigDecimal.ROUND_HALF_EVEN);
				}
				// Sales totals add every item's valorTotal, including items whose commission came
				// out zero or negative.
				totalVendas = totalVendas.add(itemVenda.valorTotal);
				totalComissao = totalComissao.add(comissaoItem);

				viewer.inicioLinha();
				viewer.escreveColuna(itemVenda.data);
				viewer.escreveColuna(itemVenda.numeroConta.longValue());
				viewer.escreveColuna(itemVenda.codigoProduto);
				viewer.escreveColuna(itemVenda.nomeProduto);
				viewer.escreveColuna(itemVenda.quantidade, itemVenda.casasDecimaisUnidade);
				viewer.escreveColuna(itemVenda.precoUnitario, 2);
				viewer.escreveColuna(itemVenda.valorTotal, 2);
				viewer.escreveColuna(comissaoItem, 2);
				viewer.fimLinha();
			}
			// A group with a single item gets no subtotal footer, because its one row already
			// shows the same figures. Its values still flow into the grand totals below.
			if (garcom.itensVendidos.size() > 1) {
				escreveRodape(viewer, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), totalVendas, totalComissao);
			}
			totalGeralVenda = totalGeralVenda.add(totalVendas);
			totalGeralComissao = totalGeralComissao.add(totalComissao);
		}
		viewer.saltaLinha();
		// The grand-total footer is written even when the query returned no rows, and in that case
		// it shows zero for both totals.
		escreveRodape(viewer, Alerta.IiIIiiiiiiIiiI(""), totalGeralVenda, totalGeralComissao);

		viewer.fimRelatorio();
		return viewer.getRemessa();
	}

	/**
	 * Writes the active filters at the top of the report: the period from the inherited
	 * getDataPeriodo, and the conjunto's code and name only when one was given.
	 */
	private void escreveFiltro(UViewer viewer, LocalDate dataInicial, LocalDate dataFinal, Entidade conjunto) {
		viewer.escreveParametro(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));
		if (conjunto != null) {
			viewer.escreveParametro(Alerta.IiIIiiiiiiIiiI(""), new StringBuilder().append(conjunto.getCodigo()).append(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")).append(conjunto.getNome()).toString());
		}
	}

	/**
	 * Writes one footer row: empty text at position 1, the label at position 6, and the sales and
	 * commission totals at positions 7 and 8.
	 */
	private void escreveRodape(UViewer viewer, String titulo, BigDecimal totalVenda, BigDecimal totalComissao) {
		viewer.inicioRodape();
		viewer.escreveRodape(1, "");
		viewer.escreveRodape(6, titulo);
		viewer.escreveRodape(7, totalVenda);
		viewer.escreveRodape(8, totalComissao);
		viewer.fimRodape();
	}

	/**
	 * Holds the header data taken from the first row of one id, plus every Item read for that id
	 * in query order.
	 */
	private static class Garcom {
		String codigo;
		String nome;
		BigDecimal comissao;

		List<Item> itensVendidos = new ArrayList<>();

		/**
		 * Sorts itensVendidos in place by data and then numeroConta, and returns the same list.
		 * Calling it therefore reorders the stored items rather than a copy.
		 */
		List<Item> getItensOrdenados() {
			Collections.sort(itensVendidos, new Comparator<Item> () {
				// The two arrays are created once per comparator and overwritten at the start of
				// each compare call, so no arrays are allocated per comparison. Each comparator
				// instance is used only by the single sort that creates it.
				Comparable[] objs1 = new Comparable[2];
				Comparable[] objs2 = new Comparable[2];
				@Override
				public int compare(Item o1, Item o2) {
					objs1[0] = o1.data;
					objs1[1] = o1.numeroConta;
					objs2[0] = o2.data;
					objs2[1] = o2.numeroConta;
					return Util.compararObjetos(objs1, objs2);
				}
			});
			return itensVendidos;
		}
	}

	/**
	 * Holds one query row. casasDecimaisUnidade sets the decimal places used when the quantidade
	 * column is written, while monetary columns always use 2 places.
	 */
	private static class Item {
		LocalDate data;
		Long numeroConta;
		String codigoProduto;
		String nomeProduto;
		int casasDecimaisUnidade;
		BigDecimal quantidade;
		BigDecimal precoUnitario;
		BigDecimal valorTotal;
	}
}
