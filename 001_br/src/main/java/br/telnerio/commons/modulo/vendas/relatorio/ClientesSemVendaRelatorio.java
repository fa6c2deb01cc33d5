/*
 * Builds a report of clients with no purchase in the last diasSem days, from both fiscal notes and
 * PDV coupons. getRelatorio assembles the main client query from the filter arguments and
 * excludes, via NOT IN subqueries, any client with a sale in the window. It then runs one query
 * per client to fetch the last purchase date and value. It post-filters and sorts the list in
 * memory and writes it through UViewer, either flat or nested by state, city and neighbourhood
 * with subtotals. Every helper query is built with USelect and run with Sql, which is closed after
 * its rows are read.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.enuns.OrdenacaoClienteSemVenda;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RotaRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stateless report class; every query is rebuilt on each call from the arguments, so instances
 * hold no data between reports.
 */
public class ClientesSemVendaRelatorio extends AbstractRelatorio {
	/**
	 * Returns the rendered report as a Remessa. listFiliais scopes every sales query. Nullable ids
	 * and blank strings disable their filters, since Util.longNullOuZero treats both null and 0 as
	 * absent. produto narrows both the exclusion and the ever-bought subqueries to sales
	 * containing that product. numeroTitulos is only used when bloqueados is true.
	 */
	public Remessa getRelatorio(SaidaRelatorio tipoSaida, List<Filial> listFiliais, int diasSem, Long idEntidade, Long idEstado, Long idCidade,
			String loginVendedor, boolean incluirInativo, boolean totalizarPorEstadoCidade,  boolean comVendas, Produto produto, boolean bloqueados, int numeroTitulos, OrdenacaoClienteSemVenda ordenacao, TipoPessoa tipoPessoa, Long idRota) throws UnicoMensagemUsuarioException {
		// Zero or negative windows are rejected before any query runs. This keeps dataInicio
		// strictly before today.
		if (diasSem <= 0) throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""));

		LocalDate dataFim = DataHoraFactory.getData();
		// The window is inclusive on both ends in the subqueries. With diasSem = 30 it covers
		// today and the 30 previous days, 31 calendar days in all.
		LocalDate dataInicio = dataFim.minusDays(diasSem);

		USelect select = new USelect(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));

		// Base join needed by the columns above; further references are added only when a filter
		// needs their table.
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		// The person-type join and its condition are added together, so the condition never refers
		// to a table missing from the FROM list.
		if (tipoPessoa != null){
			select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoPessoa.getId().intValue()));
		}
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		// Excludes clients with a qualifying fiscal-note sale inside the window; the subquery is
		// built fresh with the same dates and branches.
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, getSelectVendasNotas(produto, dataInicio, dataFim, listFiliais)));
		// Excludes clients with a qualifying PDV sale in the window. A client disappears if either
		// channel shows a sale, so only clients silent in both remain.
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, getSelectVendasPDV(produto, dataInicio, dataFim, listFiliais)));

		if (!Util.longNullOuZero(idEntidade)) {
			select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		}

		if (!Util.longNullOuZero(idEstado)) {
			select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
		}

		if (!Util.longNullOuZero(idCidade)) {
			select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCidade));
		}

		// The salesperson filter uses CONTEM, a partial match on the login, rather than equality.
		if (!Util.stringNullOrEmpty(loginVendedor))
			select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.CONTEM, loginVendedor));
		
		// The route condition adds no join of its own and relies on the references already
		// present.
		if (!Util.longNullOuZero(idRota))
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRota));

		// Without incluirInativo, only rows whose flag equals EnumSimNao.NAO are kept.
		if (!incluirInativo) {
			select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		}

		// Pre-filters in SQL to rows whose flag is NAO or null. The bracket keeps the OU inside
		// the group, and the explicit E ties the group to the earlier filters. The overdue-title
		// check happens later in memory.
		if (bloqueados) {
			select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// Restricts to clients who bought at least once, ever, by note or by PDV. The OU between
		// the two IN subqueries is bracketed so it cannot widen the other filters.
		if (comVendas) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, getSelectClientesCompraramPeloMenosUmaVezNota(listFiliais, produto)));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, getSelectClientesCompraramPeloMenosUmaVezPDV(listFiliais, produto)));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// CODIGO and NOME are ordered by the database. DATA is sorted in memory after the days are
		// computed, and any other value keeps the database order.
		if (OrdenacaoClienteSemVenda.CODIGO.equals(ordenacao))
			select.add(new Ordem(RegistroTabela.IiIIiiiiiiIiiI("")));
		else if (OrdenacaoClienteSemVenda.NOME.equals(ordenacao))
			select.add(new Ordem(NfdEntradaResponse.IiIIiiiiiiIiiI("")));

		List<ClienteSemVenda> listClientesSemVenda = new ArrayList<ClienteSemVenda>();
		// Ids collected separately so the block check can send one list to EntidadeCommonRN after
		// the loop.
		List<Long> listClientesSemVendaId = new ArrayList<Long>();
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			Long idCliente = sql.getLong(RegistroTabela.IiIIiiiiiiIiiI(""));
			String codigo = sql.getString(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
			listClientesSemVendaId.add(idCliente);

			ClienteSemVenda clientes = new ClienteSemVenda();
			clientes.setId(idCliente);
			clientes.setCodigo(codigo);
			clientes.setNome(sql.getString(RegistroTabela.IiIIiiiiiiIiiI("")));
			clientes.setDataCadastro(sql.getDate(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			clientes.setTelefone(sql.getString(RegistroTabela.IiIIiiiiiiIiiI("")));
			clientes.setCelular(sql.getString(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			clientes.setEmail(sql.getString(RegistroTabela.IiIIiiiiiiIiiI("")));
			// The salesperson text is only built when this column is non-blank. Otherwise vendedor
			// stays unset on the row.
			String valor = sql.getString(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
			if (!valor.trim().equals(""))
				clientes.setVendedor(sql.getString(RegistroTabela.IiIIiiiiiiIiiI("")) + NfdEntradaResponse.IiIIiiiiiiIiiI("") + sql.getString(RegistroTabela.IiIIiiiiiiIiiI("")));
			clientes.setEndereco(sql.getString(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			clientes.setNumeroEndereco(sql.getString(RegistroTabela.IiIIiiiiiiIiiI("")));
			clientes.setBairro(sql.getString(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			clientes.setCidade(sql.getString(RegistroTabela.IiIIiiiiiiIiiI("")));
			clientes.setEstado(sql.getString(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			// Runs up to three extra queries per client: the note date, the coupon date, and one
			// value query. Large client lists multiply database round trips.
			buscarDadosUltimaCompra(clientes, idCliente, codigo, listFiliais);

			// Because diasSem > 0 is enforced at the start, the else branch decides. A client is
			// kept only when diasSemCompra is strictly greater than diasSem. With diasSem = 30, 31
			// days is kept and 30 is dropped.
			if (Util.intNullOuZero(diasSem))
				listClientesSemVenda.add(clientes);
			else {
				if (clientes.getDiasSemCompra() > diasSem)
					listClientesSemVenda.add(clientes);
			}

		}
		// Closed before any other query runs; the block check and the lookups below open their own
		// connections.
		sql.close();
		
		// Sorts by days without purchase through Util.compararObjetos. This must follow the loop,
		// because the days only exist after buscarDadosUltimaCompra.
		if (OrdenacaoClienteSemVenda.DATA.equals(ordenacao))
			listClientesSemVenda.sort((vendaA, vendaB) -> Util.compararObjetos(vendaA.getDiasSemCompra(), vendaB.getDiasSemCompra()));
		
		// The list is checked for emptiness so the block service is never called with no ids.
		if (bloqueados && !Util.listNullOrEmpty(listClientesSemVendaId)) {
			// listClientesSemVendaId still holds every fetched id, including clients dropped by
			// the days test. Removal below only touches clients actually in the report list.
			List<Long> listBloqueados = EntidadeCommonRN.getInstance().verificaEntidadesBloqueadasPorAtraso(listClientesSemVendaId, numeroTitulos);

			// Removal happens before printing, so the subtotals and the grand total count only
			// clients not blocked for overdue titles.
			listClientesSemVenda.removeIf(venda -> listBloqueados.contains(venda.getId()));
		}

		// Nine column widths, one per title and per cell in imprimirLinha; keep the three in step
		// when adding a column.
		UViewer uViewer = new UViewer(tipoSaida, RegistroTabela.IiIIiiiiiiIiiI(""),
				new int[] { 5, 18, 10, 10, 18, 13, 5, 8, 10 });
		uViewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

		// inicioRelatorio must come before parameters, titles, lines and footers; fimRelatorio
		// closes it before getRemessa.
		uViewer.inicioRelatorio();
		imprimirParametroFilias(uViewer, listFiliais);

		// The printed period uses the same dataInicio and dataFim as the exclusion subqueries.
		uViewer.escreveParametro(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicio, "") + RegistroTabela.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFim, ""));
		if (!Util.longNullOuZero(idEntidade))
			uViewer.escreveParametro(NfdEntradaResponse.IiIIiiiiiiIiiI(""), EntidadeRN.getInstance().buscarPorId(idEntidade).getNome());
		if (produto != null)
			uViewer.escreveParametro(RegistroTabela.IiIIiiiiiiIiiI(""), produto.toString());
		// When totalising by state and city, the single state and city filters are not printed as
		// parameters, although they still filter the query.
		if (!totalizarPorEstadoCidade) {
			if (!Util.longNullOuZero(idEstado))
				uViewer.escreveParametro(NfdEntradaResponse.IiIIiiiiiiIiiI(""), EstadoRN.getInstance().buscarPorId(idEstado).getNome());

			if (!Util.longNullOuZero(idCidade))
				uViewer.escreveParametro(RegistroTabela.IiIIiiiiiiIiiI(""), CidadeRN.getInstance().buscarPorId(idCidade).getNome());
		}
		if (!Util.longNullOuZero(idRota))
			uViewer.escreveParametro(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RotaRN.getInstance().buscarPorId(idRota).toString());
		
		if (tipoPessoa != null)
			uViewer.escreveParametro(RegistroTabela.IiIIiiiiiiIiiI(""), tipoPessoa.getDescricao());
		if (!Util.stringNullOrEmpty(loginVendedor))
			uViewer.escreveParametro(NfdEntradaResponse.IiIIiiiiiiIiiI(""), loginVendedor);
		// The window length is always printed, since it is required and positive.
		uViewer.escreveParametro(RegistroTabela.IiIIiiiiiiIiiI(""), Integer.toString(diasSem));

		uViewer.inicioTitulo();
		uViewer.escreveTitulo(NfdEntradaResponse.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(RegistroTabela.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(NfdEntradaResponse.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(RegistroTabela.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(NfdEntradaResponse.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(RegistroTabela.IiIIiiiiiiIiiI(""), false);

		uViewer.escreveTitulo(NfdEntradaResponse.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(RegistroTabela.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo("", false);
		uViewer.fimTitulo();

		// Nested grouping: state, then city within state, then neighbourhood within city. Each
		// level prints a heading, its children, and a footer with the count of clients in that
		// group.
		if (totalizarPorEstadoCidade) {
			// Collectors.groupingBy builds a HashMap, so groups come out in no guaranteed order,
			// not in the DATA, CODIGO or NOME order. It also rejects null keys, so estado, cidade
			// and bairro must be non-null on every client.
			for (Map.Entry<String, List<ClienteSemVenda>> EstMap : listClientesSemVenda.stream().collect(Collectors.groupingBy(ClienteSemVenda::getEstado)).entrySet()) {
				uViewer.escreveTexto(NfdEntradaResponse.IiIIiiiiiiIiiI("") + EstMap.getKey());

				for (Map.Entry<String, List<ClienteSemVenda>> CidMap : EstMap.getValue().stream().collect(Collectors.groupingBy(ClienteSemVenda::getCidade)).entrySet()) {
					uViewer.escreveTexto(RegistroTabela.IiIIiiiiiiIiiI("") + CidMap.getKey());

					for (Map.Entry<String, List<ClienteSemVenda>> BaiMap : CidMap.getValue().stream().collect(Collectors.groupingBy(ClienteSemVenda::getBairro)).entrySet()) {
						// An empty neighbourhood key gets a substitute label in the heading. The
						// footer below still prints the raw empty key.
						uViewer.escreveTexto(NfdEntradaResponse.IiIIiiiiiiIiiI("") + (BaiMap.getKey().isEmpty() ? RegistroTabela.IiIIiiiiiiIiiI("") : BaiMap.getKey()));

						for (ClienteSemVenda cli : BaiMap.getValue()) {
							imprimirLinha(uViewer, cli);
						}

						uViewer.inicioRodape();
						uViewer.escreveRodape(1, "");
						uViewer.escreveRodape(2, NfdEntradaResponse.IiIIiiiiiiIiiI("") + BaiMap.getKey() + RegistroTabela.IiIIiiiiiiIiiI("") + BaiMap.getValue().size());
						uViewer.fimRodape();
					}

					uViewer.inicioRodape();
					uViewer.escreveRodape(1, "");
					uViewer.escreveRodape(2, NfdEntradaResponse.IiIIiiiiiiIiiI("") + CidMap.getKey() + RegistroTabela.IiIIiiiiiiIiiI("") + CidMap.getValue().size());
					uViewer.fimRodape();
				}

				uViewer.inicioRodape();
				uViewer.escreveRodape(1, "");
				uViewer.escreveRodape(2, NfdEntradaResponse.IiIIiiiiiiIiiI("") + EstMap.getKey() + RegistroTabela.IiIIiiiiiiIiiI("") + EstMap.getValue().size());
				uViewer.fimRodape();
				// A blank line separates each state block from the next.
				uViewer.saltaLinha();
			}
		} else {
			// Flat mode keeps the list order set by SQL or by the in-memory DATA sort.
			for (ClienteSemVenda cliente : listClientesSemVenda)
				imprimirLinha(uViewer, cliente);
		}

		// The grand total footer always follows, in either layout. It is the size of the filtered
		// list, so the grouped subtotals sum to it.
		uViewer.inicioRodape();
		uViewer.escreveRodape(1, "");
		uViewer.escreveRodape(2, NfdEntradaResponse.IiIIiiiiiiIiiI("") + listClientesSemVenda.size());
		uViewer.escreveRodape(8, "");
		uViewer.fimRodape();

		uViewer.fimRelatorio();

		return uViewer.getRemessa();
	}

	/**
	 * DISTINCT subquery of clients who ever had a qualifying outgoing note in the given branches.
	 * No date bound is applied, unlike getSelectVendasNotas.
	 */
	private USelect getSelectClientesCompraramPeloMenosUmaVezNota(List<Filial> listFiliais, Produto produto) {
		USelect select;
		select = new USelect(RegistroTabela.IiIIiiiiiiIiiI(""));
		select.setDistinct(true);
		select.add(new ColunaSQL(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));

		// Only outgoing notes in NORMAL, NFE_AUTORIZADA or NFSE_AUTORIZADA status count as a
		// purchase.
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		// Branches are passed as Filial objects here, while the PDV subqueries pass the codes from
		// Util.formataArrayCodigo.
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listFiliais.toArray(new Filial[0])));
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
				StatusNotaFiscal.NORMAL.getId(),
				StatusNotaFiscal.NFE_AUTORIZADA.getId(),
				StatusNotaFiscal.NFSE_AUTORIZADA.getId()}));

		// Either of the two flags equal to SIM qualifies the row. The bracket keeps that OU from
		// escaping the AND chain.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// With a product, joins the item tables and requires an item of that product id with a
		// value greater than zero.
		if(produto != null) {
			select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia("", ""));

			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
			select.add(new Condicao("", Operador.MAIOR_QUE, 0));
		}
		return select;
	}

	/**
	 * Same note rules as the ever-bought subquery, plus inclusive date bounds. It returns the
	 * clients who did buy in the window, used by the main query as a NOT IN exclusion.
	 */
	private USelect getSelectVendasNotas(Produto produto, LocalDate dataInicio, LocalDate dataFim,List<Filial> listFiliais ) {
		USelect select;
		select = new USelect(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		select.setDistinct(true);
		select.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
				StatusNotaFiscal.NORMAL.getId(),
				StatusNotaFiscal.NFE_AUTORIZADA.getId(),
				StatusNotaFiscal.NFSE_AUTORIZADA.getId()}));
		// Both bounds are inclusive: a note dated exactly dataInicio or dataFim counts as a sale
		// in the window.
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listFiliais.toArray(new Filial[0])));

		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Product filter by id for notes; the PDV variants match by product code instead.
		if(produto != null) {
			select.add(new Referencia("", ""));
			select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
			select.add(new Condicao("", Operador.MAIOR_QUE, 0));
		}
		return select;
	}

	/**
	 * DISTINCT subquery of clients who ever had a PDV sale, with no date bound. It restricts to
	 * the two sale operation types, the given branches and a flag equal to NAO.
	 */
	private USelect getSelectClientesCompraramPeloMenosUmaVezPDV(List<Filial> listFiliais, Produto produto) {
		USelect select;
		select = new USelect(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		select.setDistinct(true);
		select.add(new ColunaSQL("", RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		// Join through a Coalesce, so a null on the left side falls back to the default before
		// matching.
		select.add(new Referencia(new Coalesce(RegistroTabela.IiIIiiiiiiIiiI(""), ""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
				TipoOperacao.VENDA.getId(),
				TipoOperacao.VENDA_MANUAL.getId()}));
		// Branch filter for PDV tables uses the codes from Util.formataArrayCodigo, not Filial
		// objects.
		select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(listFiliais)));
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		
		if(produto != null) {
			select.add(new Referencia("", ""));
			select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			// Products are matched by code here, not by id as in the note subqueries.
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getCodigo()));
			select.add(new Condicao("", Operador.MAIOR_QUE, 0));
		}
		return select;
	}

	/**
	 * PDV counterpart of getSelectVendasNotas. It returns clients with a sale in the inclusive
	 * window, of VENDA or VENDA_MANUAL type, in a status from
	 * StatusNfce.getStatusAutorizadasRelatorio().
	 */
	private USelect getSelectVendasPDV(Produto produto, LocalDate dataInicio, LocalDate dataFim, List<Filial> listFiliais) {
		USelect select;
		select = new USelect(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		select.setDistinct(true);
		select.add(new ColunaSQL("", RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(NfdEntradaResponse.IiIIiiiiiiIiiI(""), ""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
				TipoOperacao.VENDA.getId(),
				TipoOperacao.VENDA_MANUAL.getId()}));
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// Same inclusive bounds as the note subquery, so both channels use exactly the same
		// window.
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
		select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(listFiliais)));
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		// Unlike the ever-bought PDV subquery, this one also requires an authorised status from
		// StatusNfce.
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
		
		// The product filter requires an item with that product code and a value greater than
		// zero; the order of these two conditions does not change the AND result.
		if(produto != null) {
			select.add(new Referencia("", ""));
			select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new Condicao("", Operador.MAIOR_QUE, 0));
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getCodigo()));
		}
		return select;
	}

	/**
	 * Writes one row of nine cells in the title order; the value goes with 2 decimal places.
	 */
	private void imprimirLinha(UViewer uViewer, ClienteSemVenda cliente) {
		uViewer.inicioLinha();
		uViewer.escreveColuna(cliente.getCodigo());
		uViewer.escreveColuna(cliente.getNome());
		uViewer.escreveColuna(cliente.getTelefone());
		uViewer.escreveColuna(cliente.getCelular());
		uViewer.escreveColuna(cliente.getEmail());
		uViewer.escreveColuna(cliente.getEnderecoCompleto());
		uViewer.escreveColuna(cliente.getDiasSemCompra());
		uViewer.escreveColuna(cliente.getValorUltimaCompra(), 2);
		uViewer.escreveColuna(cliente.getVendedor());

		uViewer.fimLinha();
	}

	/**
	 * Picks the later of the last note date and the last coupon date, then fetches the value from
	 * that same channel. On a tie the coupon wins, because only a strictly later note is chosen.
	 * Example: note 12 days ago, coupon 5 days ago, so the coupon date and coupon value are used.
	 */
	private void buscarDadosUltimaCompra(ClienteSemVenda cliente, Long idCliente, String codigoCliente, List<Filial> listFiliais) {
		LocalDate dataNota = buscarDataUltimaCompraNota(idCliente,listFiliais);
		LocalDate dataCupom = buscarDataUltimaCompraCupom(codigoCliente,listFiliais);

		LocalDate dataUltimaCompra = null;
		BigDecimal valorUltimaCompra = BigDecimal.ZERO;

		// When both dates exist they are compared; otherwise the non-null one is used.
		if (dataNota != null && dataCupom != null) {
			if (dataNota.compareTo(dataCupom) > 0) {
				dataUltimaCompra = dataNota;
				valorUltimaCompra = buscaValorUltimaCompra(false, idCliente,listFiliais);
			} else {
				dataUltimaCompra = dataCupom;
				valorUltimaCompra = buscaValorUltimaCompra(true, idCliente,listFiliais);
			}
		} else if (dataNota == null) {
			// With no note date, the coupon branch runs even if the coupon date is also null. The
			// value then comes from whatever the coupon query returns, or ZERO.
			dataUltimaCompra = dataCupom;
			valorUltimaCompra = buscaValorUltimaCompra(true, idCliente,listFiliais);
		} else {
			dataUltimaCompra = dataNota;
			valorUltimaCompra = buscaValorUltimaCompra(false, idCliente,listFiliais);
		}

		// A client who never bought falls back to the registration date, so the days count from
		// registration.
		if (dataUltimaCompra == null)
			dataUltimaCompra = cliente.getDataCadastro();

		cliente.setDataUltimaCompra(dataUltimaCompra);
		cliente.setValorUltimaCompra(valorUltimaCompra);
		// Days are counted from the chosen date to today. A purchase 45 days ago gives 45, which
		// passes a 30-day window. If the registration date is also null, diasSemCompra is left
		// untouched.
		if (dataUltimaCompra != null)
			cliente.setDiasSemCompra(Long.valueOf(ChronoUnit.DAYS.between(dataUltimaCompra, DataHoraFactory.getData())).intValue());
	}

	// cupom = true busca o valor nos cupons (PDV); false, nas notas fiscais
	private BigDecimal buscaValorUltimaCompra(boolean cupom, Long idCliente, List<Filial> listFiliais) {
		// Returns ZERO when the query yields no row. Both branches filter by idCliente, not by
		// client code.
		BigDecimal valor = BigDecimal.ZERO;
		USelect select;
		// Note branch: MAX of one column plus a second column, for the client's faturadas notes
		// from StatusNotaFiscal.getListaFaturadas() in the given branches.
		if (!cupom) {
			select = new USelect(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL(Funcao.MAX, RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), ""));
			select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI("")));

			select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
			select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));

			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listFiliais.toArray(new Filial[0])));

			select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
			
			// Same two-flag SIM group as the other note queries, bracketed so the OU stays local.
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
			
			
		} else {
			// Coupon branch: MAX over the coupon tables for the client, restricted to the two
			// listed codes, a zero flag and the branch codes.
			select = new USelect(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL(Funcao.MAX, "", ""));
			select.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), ""));
			select.add(new Referencia("", NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(""));
			select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
			select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {1,31}));
			select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

			select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(listFiliais)));
		}
		// The grouping applies to both branches; when it yields several rows, only the first one's
		// value is read.
		select.add(new Agrupamento(""));
		Sql sql = new Sql(select);
		sql.executaQuery();
		// With no matching row, valor keeps its BigDecimal.ZERO start value.
		if (sql.next())
			valor = sql.getBigDecimal("");
		sql.close();

		return valor;
	}

	/**
	 * Returns the MAX date of the client's qualifying outgoing notes, using the same type, status,
	 * branch and SIM-flag rules as the note subqueries. It stays null unless a row comes back.
	 */
	private LocalDate buscarDataUltimaCompraNota(Long idCliente, List<Filial> listFiliais) {
		USelect select = new USelect(RegistroTabela.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(Funcao.MAX, NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));

		// Filters by client id, while the coupon date lookup filters by client code.
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
				StatusNotaFiscal.NORMAL.getId(),
				StatusNotaFiscal.NFE_AUTORIZADA.getId(),
				StatusNotaFiscal.NFSE_AUTORIZADA.getId()}));
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listFiliais.toArray(new Filial[0])));

		LocalDate data = null;
		Sql sql = new Sql(select);
		sql.executaQuery();
		// An aggregate without grouping, so at most the first row is read, from column 1.
		if (sql.next()) {
			data = sql.getDate(1);
		}
		sql.close();

		return data;
	}

	/**
	 * Coupon counterpart returning the MAX date over the client's coupons, found by client code,
	 * with the two listed codes, a zero flag and the branch codes.
	 */
	private LocalDate buscarDataUltimaCompraCupom(String codigoCliente, List<Filial> listFiliais) {
		USelect select = new USelect(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(Funcao.MAX, "", ""));


		select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));

		// Matched by client code, as in the main query's PDV subqueries, rather than by id.
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCliente));
		select.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {1,31}));
		select.add(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(listFiliais)));

		// Stays null when no row is returned; buscarDadosUltimaCompra then relies on the note date
		// or the registration date.
		LocalDate data = null;
		Sql sql;
		sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			data = sql.getDate(1);
		}
		sql.close();
		return data;
	}


}
