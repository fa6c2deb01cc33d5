/*
 * Builds a per-customer sales report and returns the rendered output as a Remessa. getRelatorio
 * fills a map of RClienteRelatorio objects keyed by customer id through
 * getDadosSQLNotasFiscaisSaidaPdv. Each of those holds RDocumentoRelatorio entries keyed by a text
 * key ending in the document type. The first query's rows fill the documents and collect
 * point-of-sale row ids; a second query, run only after the first result set is closed, adds
 * values into documents already in the map. After that the map is filtered by payment split,
 * sorted by name and written line by line through a UViewer, with footers per customer and for the
 * whole report.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.entidade.CategoriaCliente;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.CategoriaClienteRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Report that groups sale documents under their customer and prints cash, credit, gross,
 * returned-credit and net amounts per document, per customer and overall.
 */
public class VendasPorClienteRelatorio extends AbstractRelatorio {
    /**
     * Type codes appended to document keys, so a nota fiscal and a point-of-sale document with the
     * same label stay separate entries within one customer.
     */
    private static final int NOTA_FISCAL = 0;
    private static final int PDV = 1;

	/**
	 * Runs the data load, applies the cash/credit filter, then writes parameters, titles, one
	 * block per customer and the grand totals, in that order, since UViewer sections are opened
	 * and closed in sequence.
	 */
	public Remessa getRelatorio(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Entidade cliente, boolean apenasAVista, boolean apenasAPrazo, List<ModeloNotaFiscal> modelosNotaFicalCupom,
	                            Long categoriaClienteId) throws UnicoMensagemUsuarioException {
		// A null start or end date is replaced by a very wide bound, so the query can add both
		// date conditions unconditionally and a null acts as "no limit".
		if ((dataInicial == null)) {
			dataInicial = DataHoraFactory.of(1753, 1, 1);
		}

		if (dataFinal == null) {
			dataFinal = DataHoraFactory.of(9999, 12, 31);
		}


		// Keyed by customer id; rows without a customer are collected under id 0.
		Map<Long, RClienteRelatorio> clientes = new HashMap<>();
        this.getDadosSQLNotasFiscaisSaidaPdv(clientes, filiais, cliente, dataInicial, dataFinal, modelosNotaFicalCupom, categoriaClienteId);

        // When both flags are true, apenasAVista wins because it is tested first. A document with
        // 100 cash and 20 credit is removed under apenasAVista (credit > 0) and kept under
        // apenasAPrazo; one with 0 credit is removed under apenasAPrazo. Removal goes through the
        // iterators so the maps can be changed while they are walked.
        if (apenasAVista || apenasAPrazo) {
            Iterator<RClienteRelatorio> itCliemteRelatorio = clientes.values().iterator();
            while (itCliemteRelatorio.hasNext()) {
                RClienteRelatorio clienteRelatorio = itCliemteRelatorio.next();
                Iterator<RDocumentoRelatorio> itDocumentoVenda = clienteRelatorio.documentos.values().iterator();
                while (itDocumentoVenda.hasNext()) {
                    RDocumentoRelatorio docVenda = itDocumentoVenda.next();

                    if (apenasAVista) {
                        if (docVenda.valorAPrazo.compareTo(BigDecimal.ZERO) > 0) {
                            itDocumentoVenda.remove();
                        }
                    } else if (docVenda.valorAPrazo.compareTo(BigDecimal.ZERO) == 0) {
                        itDocumentoVenda.remove();
                    }
                }

                // A customer whose documents were all filtered out is dropped, so no header
                // without lines is printed.
                if (clienteRelatorio.documentos.isEmpty()) {
                    itCliemteRelatorio.remove();
                }
            }
        }

        // The map has no order, so customers are copied to a list and sorted by name before
        // printing.
        List<RClienteRelatorio> clientesOrdenados = new ArrayList<>(clientes.values());
        clientesOrdenados.sort(Comparator.comparing(RClienteRelatorio::getNome));

		// Nine column widths; the nine titles below and the nine escreveColuna calls per document
		// line must keep this count.
		UViewer viewer = new UViewer(saida, ItemDTO.IiIIiiiiiiIiiI(""), new int[]{9, 20, 12, 12, 12, 12, 12, 12, 20});
        viewer.inicioRelatorio();
		this.imprimirParametroFilias(viewer, filiais);
        // The period parameter is the formatted start and end dates joined by a separator text.
        viewer.escreveParametro(Parametros.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicial, "") + ItemDTO.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, ""));

        if (cliente != null) {
            viewer.escreveParametro(Parametros.IiIIiiiiiiIiiI(""), cliente.getCodigo() + ItemDTO.IiIIiiiiiiIiiI("") +cliente.getNome());
        }

        // The category parameter is printed only for a non-zero id that is found; an id with no
        // matching category prints nothing.
        if (!Util.longNullOuZero(categoriaClienteId)) {
            CategoriaCliente categoria = CategoriaClienteRN.getInstance().buscarPorId(categoriaClienteId);
            if (categoria != null)
                viewer.escreveParametro(Parametros.IiIIiiiiiiIiiI(""), categoria.getDescricao());
        }

		// Prints which payment filter is active; with both flags set only the first branch runs,
		// matching the filter above.
		if (apenasAVista) {
			viewer.escreveParametro("", ItemDTO.IiIIiiiiiiIiiI(""));
		} else if (apenasAPrazo) {
			viewer.escreveParametro("", Parametros.IiIIiiiiiiIiiI(""));
		}

        // The constant comparisons all evaluate to true, so the first three titles get false and
        // the last six get true.
        viewer.inicioTitulo();
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(Parametros.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("", 3 > 2);
        viewer.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), 0 < 1);
        viewer.escreveTitulo(Parametros.IiIIiiiiiiIiiI(""), 3 > 2);
        viewer.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), 4 < 5);
        viewer.escreveTitulo(Parametros.IiIIiiiiiiIiiI(""), 5 > 3);
        viewer.escreveTitulo("", 2 > 0);
        viewer.fimTitulo();


        // Grand totals are the sums of every customer's footer values, including customers whose
        // footer is not printed.
        BigDecimal totalGeralAVista = BigDecimal.ZERO;
        BigDecimal totalGeralAPrazo = BigDecimal.ZERO;
        BigDecimal totalGeralVendaBruta = BigDecimal.ZERO;
        BigDecimal totalGeralDevolucao = BigDecimal.ZERO;
        BigDecimal totalGeralVendaLiquida = BigDecimal.ZERO;
        BigDecimal totalGeralTroca = BigDecimal.ZERO;
		// Each customer gets a blank line, a header line with code and name, one line per document
		// and, for two or more documents, a subtotal footer.
		for (RClienteRelatorio rClienteRelatorio : clientesOrdenados) {
			viewer.saltaLinha();
			viewer.inicioLinha();
			viewer.escreveTexto(ItemDTO.IiIIiiiiiiIiiI("")  + rClienteRelatorio.codigo + "" + rClienteRelatorio.nome);
            viewer.fimLinha();

            BigDecimal valorRodapeAVista = BigDecimal.ZERO;
            BigDecimal valorRodapeAPrazo = BigDecimal.ZERO;
            BigDecimal valorRodapeVendaBruta = BigDecimal.ZERO;
            BigDecimal valorRodapeDevolucao = BigDecimal.ZERO;
            BigDecimal valorRodapeVendaLiquida = BigDecimal.ZERO;
			BigDecimal valorRodapeTroca = BigDecimal.ZERO;
			for (RDocumentoRelatorio documentoVenda : rClienteRelatorio.getDocumentosOrdenado()) {
                String numeroNota = documentoVenda.numeroDocumento;

                // The complement is appended after a separator only when non-empty; a null
                // complement would fail on isEmpty.
                if (!documentoVenda.complementoNumero.isEmpty()) {
                    numeroNota += ("") + documentoVenda.complementoNumero;
                }

                viewer.inicioLinha();
                viewer.escreveColuna(documentoVenda.codigoFilial);
                viewer.escreveColuna(numeroNota);
                viewer.escreveColuna(documentoVenda.emissao);
                // Monetary columns are written with two decimal places.
                viewer.escreveColuna(documentoVenda.valorAVista, 2);
                viewer.escreveColuna(documentoVenda.valorAPrazo, 2);
                viewer.escreveColuna(documentoVenda.valorVendaBruta, 2);
                viewer.escreveColuna(documentoVenda.creditoDevolucao, 2);
                viewer.escreveColuna(documentoVenda.getValorVendaLiquida(), 2);
				// The ninth column is left blank on document lines.
				viewer.escreveColuna("");
                viewer.fimLinha();


                // Per-customer sums feed both the customer footer and the grand totals below.
                valorRodapeAVista = valorRodapeAVista.add(documentoVenda.valorAVista);
                valorRodapeAPrazo = valorRodapeAPrazo.add(documentoVenda.valorAPrazo);
                valorRodapeVendaBruta = valorRodapeVendaBruta.add(documentoVenda.valorVendaBruta);
                valorRodapeDevolucao = valorRodapeDevolucao.add(documentoVenda.creditoDevolucao);
				valorRodapeVendaLiquida = valorRodapeVendaLiquida.add(documentoVenda.valorVendaLiquida);
				// Exchange values are summed per customer but not printed there; they appear only
				// in the final exchange footer.
				valorRodapeTroca = valorRodapeTroca.add(documentoVenda.valorTroca);
			}

			// With a single document the subtotal would repeat that line, so it is skipped; its
			// values still go into the grand totals below.
			if (rClienteRelatorio.documentos.size() > 1) {
				escreveRodape(viewer, Parametros.IiIIiiiiiiIiiI(""), valorRodapeAVista, valorRodapeAPrazo, valorRodapeVendaBruta, valorRodapeDevolucao, valorRodapeVendaLiquida);
			}

            totalGeralTroca = totalGeralTroca.add(valorRodapeTroca);
            totalGeralAVista = totalGeralAVista.add(valorRodapeAVista);
            totalGeralAPrazo = totalGeralAPrazo.add(valorRodapeAPrazo);
            totalGeralVendaBruta = totalGeralVendaBruta.add(valorRodapeVendaBruta);
            totalGeralDevolucao = totalGeralDevolucao.add(valorRodapeDevolucao);
            totalGeralVendaLiquida = totalGeralVendaLiquida.add(valorRodapeVendaLiquida);
        }


		// The grand total footer is written even when no customer remains, showing zeros.
		viewer.saltaLinha();
        escreveRodape(viewer, ItemDTO.IiIIiiiiiiIiiI(""), totalGeralAVista, totalGeralAPrazo, totalGeralVendaBruta, totalGeralDevolucao, totalGeralVendaLiquida);

		// The exchange footer appears only when the exchange total is non-zero; compareTo ignores
		// scale, so 0.00 counts as zero.
		if (BigDecimal.ZERO.compareTo(totalGeralTroca) != 0) {
			escreveRodapeTrocaMercadoria(viewer, totalGeralTroca, totalGeralVendaLiquida);
		}

		viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Writes two footer lines in the net column: the exchange total negated, then net minus
     * exchange. With net 1000 and exchange 150 it prints -150 and 850.
     */
    private void escreveRodapeTrocaMercadoria(UViewer viewer, BigDecimal totalGeralTroca, BigDecimal totalGeralVendaLiquida) {
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, Parametros.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(8, totalGeralTroca.negate());
        viewer.fimRodape();

        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, ItemDTO.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(8, totalGeralVendaLiquida.subtract(totalGeralTroca));
        viewer.fimRodape();
	}


	/**
	 * Writes a footer in columns 4 to 8, aligned with the cash, credit, gross, returned and net
	 * document columns. Values are rounded to two places with HALF_EVEN, so 10.125 becomes 10.12
	 * and 10.135 becomes 10.14.
	 */
	private void escreveRodape(UViewer viewer, String titulo, BigDecimal valorRodapeAVista, BigDecimal valorRodapeAPrazo,
	                           BigDecimal valorRodapeVendaBruta, BigDecimal valorRodapeDevolucao,
	                           BigDecimal valorRodapeVendaLiquida) {
        viewer.inicioRodape();
		viewer.escreveRodape(1, "");
		viewer.escreveRodape(2, titulo);
        viewer.escreveRodape(4, valorRodapeAVista.setScale(2, RoundingMode.HALF_EVEN));
		// 6 - 1 is column 5, the credit column between cash (4) and gross (6).
		viewer.escreveRodape(6 - 1, valorRodapeAPrazo.setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(6, valorRodapeVendaBruta.setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(7, valorRodapeDevolucao.setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(8, valorRodapeVendaLiquida.setScale(2, RoundingMode.HALF_EVEN));
        viewer.fimRodape();
    }

	/**
	 * Builds the main grouped query. Three correlated subqueries, each a SUM tied to the outer row
	 * by IGUAL_REFERENCIA_EXTERNA conditions, are added as columns. After them come the joins, the
	 * filters and the grouping. Nothing runs until the query is handed to
	 * getDadosSQLNotaFiscalPdv.
	 */
	private void getDadosSQLNotasFiscaisSaidaPdv(Map<Long, RClienteRelatorio> mapClientes, List<Filial> filiais, Entidade cliente, LocalDate dataInicial, LocalDate dataFinal, List<ModeloNotaFiscal> modelosNotaFicalCupom, Long categoriaClienteId) {
		// Each subquery's conditions reference the outer query's row, so it is evaluated once per
		// grouped row rather than once overall.
		USelect selectDevolucao = new USelect(Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""));
		selectDevolucao.add(new ColunaSQL(Funcao.SUM, Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""), new Object[0]));
        selectDevolucao.add(new Referencia("", Parametros.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		selectDevolucao.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ItemDTO.IiIIiiiiiiIiiI("")));

		USelect selectFilial = new USelect(Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""));
		selectFilial.add(new ColunaSQL(Funcao.SUM, Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""), new Object[0]));
        selectFilial.add(new Referencia("", Parametros.IiIIiiiiiiIiiI("")));
		selectFilial.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
		selectFilial.add(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		selectFilial.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ItemDTO.IiIIiiiiiiIiiI("")));

		USelect selectTroca = new USelect(Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""));
		selectTroca.add(new ColunaSQL(Funcao.SUM, Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""), new Object[0]));
        selectTroca.add(new Referencia(Parametros.IiIIiiiiiiIiiI(""), ""));
		selectTroca.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI("")));
		selectTroca.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		selectTroca.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ItemDTO.IiIIiiiiiiIiiI("")));

		USelect selectTodosDados = new USelect(Parametros.IiIIiiiiiiIiiI(""));
        selectTodosDados.add(new ColunaSQL(""));
		selectTodosDados.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));
        selectTodosDados.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")));
		selectTodosDados.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));
        selectTodosDados.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""), new String[]{Parametros.IiIIiiiiiiIiiI("")}));
		selectTodosDados.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), new String[]{ItemDTO.IiIIiiiiiiIiiI("")}));
        selectTodosDados.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")));
		// The only aggregate in the outer select; all the other plain columns must appear in the
		// grouping list below for the SUM to be valid.
		selectTodosDados.add(new ColunaSQL(Funcao.SUM, ItemDTO.IiIIiiiiiiIiiI(""), "", new Object[0]));
		selectTodosDados.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")));
		selectTodosDados.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));
		selectTodosDados.add(new ColunaSQL(""));
		// Subqueries are embedded as columns, so their totals come back on the same row as the
		// document data.
		selectTodosDados.add(new ColunaSQL(selectDevolucao));
		selectTodosDados.add(new ColunaSQL(selectFilial));
		selectTodosDados.add(new ColunaSQL(selectTroca));

        selectTodosDados.add(new Referencia("", Parametros.IiIIiiiiiiIiiI("")));
		selectTodosDados.add(new Referencia("", ""));
		selectTodosDados.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI("")));
        selectTodosDados.add(new Referencia(Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""), new String[]{Parametros.IiIIiiiiiiIiiI("")}));
		selectTodosDados.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI("")));
        selectTodosDados.add(new Referencia(Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""), new String[]{Parametros.IiIIiiiiiiIiiI("")}));

		// The branch list is turned into a code list for an IN condition, and both date bounds are
		// inclusive.
		selectTodosDados.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
		selectTodosDados.add(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		selectTodosDados.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

        // Optional filters are added only when given: a customer code, a non-empty model list, a
        // non-zero category id.
        if (cliente != null) {
			selectTodosDados.add(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getCodigo()));
        }

		if (!Util.listNullOrEmpty(modelosNotaFicalCupom)) {
			selectTodosDados.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, modelosNotaFicalCupom));
		}

		if (!Util.longNullOuZero(categoriaClienteId)) {
			selectTodosDados.add(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, categoriaClienteId));
		}

		// Adds AND ( A IS NULL OR B <> 1 ) as one group; the explicit parentheses keep the OR from
		// mixing with the earlier AND conditions.
		selectTodosDados.add(new Condicao(OperadorLogico.E));
		selectTodosDados.add(new Condicao(Separador.ABRE_PARENTESIS));
        selectTodosDados.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		selectTodosDados.add(new Condicao(OperadorLogico.OU));
        selectTodosDados.add(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 2 - 1));
		selectTodosDados.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Grouping columns for the SUM above; adding a plain column to the select without adding
        // it here would make the grouped query invalid.
        selectTodosDados.add(new Agrupamento(""));
        selectTodosDados.add(new Agrupamento(Parametros.IiIIiiiiiiIiiI("")));
		selectTodosDados.add(new Agrupamento(ItemDTO.IiIIiiiiiiIiiI("")));
        selectTodosDados.add(new Agrupamento(Parametros.IiIIiiiiiiIiiI("")));
		selectTodosDados.add(new Agrupamento(ItemDTO.IiIIiiiiiiIiiI("")));
        selectTodosDados.add(new Agrupamento(Parametros.IiIIiiiiiiIiiI("")));
		selectTodosDados.add(new Agrupamento(ItemDTO.IiIIiiiiiiIiiI("")));
        selectTodosDados.add(new Agrupamento(""));
        selectTodosDados.add(new Agrupamento(Parametros.IiIIiiiiiiIiiI("")));
		selectTodosDados.add(new Agrupamento(ItemDTO.IiIIiiiiiiIiiI("")));

        getDadosSQLNotaFiscalPdv(selectTodosDados, mapClientes);
	}


	/**
	 * Walks the main query's rows into the customer map, then, for point-of-sale rows, runs a
	 * second query whose values are added to the documents the first pass created. The second pass
	 * finds those documents by rebuilding the same keys, so both key formats must stay in step.
	 */
	private void getDadosSQLNotaFiscalPdv(USelect selectTodosDados, Map<Long, RClienteRelatorio> mapClientes) {
        // Caches customer code to id, so each code is looked up through EntidadeRN once. The
        // second pass also reads it to map rows back to customers.
        Map<String, Long> pontoVendaEntidades = new HashMap<>();
        // Ids of point-of-sale rows, whose amounts are not taken from the main query but loaded by
        // the second query.
        List<Long> notasComErro = new ArrayList<>();

		Sql sql = new Sql(selectTodosDados);

        for (sql.executaQuery(); sql.next(); ) {
            // Stays 0 when the customer code column is empty, so such rows fall under the id-0
            // customer.
            Long idCliente = 0L;

            String codigoCliente = null;
            if (!Util.stringNullOrEmpty(sql.getString(Parametros.IiIIiiiiiiIiiI("")))) {
                codigoCliente = sql.getString(ItemDTO.IiIIiiiiiiIiiI(""));
                idCliente = pontoVendaEntidades.get(codigoCliente);
                // Covers both a cache miss (get returns null) and a cached zero; the entity lookup
                // result is then stored for the next row with that code.
                if (Util.longNullOuZero(idCliente)) {
                    Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(codigoCliente);
                    idCliente = entidade.getId();
                    pontoVendaEntidades.put(codigoCliente, idCliente);
                }

            }

            RClienteRelatorio clienteRelatorio = mapClientes.get(idCliente);
            // A non-null, non-zero value in the tested column marks the row as point of sale; null
            // or 0 means nota fiscal.
            int tipo = !Util.intNullOuZero(sql.getInt(Parametros.IiIIiiiiiiIiiI(""))) ? PDV : NOTA_FISCAL;
            String nome = "";

            // The first row for a customer creates its entry; id 0 gets blank code and name, and
            // otherwise they are read from the row.
            if (clienteRelatorio == null) {
                clienteRelatorio = new RClienteRelatorio();

                if (Util.longNullOuZero(idCliente)) {
                    clienteRelatorio.codigo = "";
                    clienteRelatorio.nome = "";
                } else {
                    clienteRelatorio.codigo = sql.getString(ItemDTO.IiIIiiiiiiIiiI(""));
                    clienteRelatorio.nome = sql.getString(Parametros.IiIIiiiiiiIiiI(""));
                }

                mapClientes.put(idCliente, clienteRelatorio);
            }


            // The document label is two columns joined; which pair is read depends on the row
            // being point of sale with a non-empty value in the tested column.
            if (tipo != NOTA_FISCAL && !Util.stringNullOrEmpty(sql.getString(ItemDTO.IiIIiiiiiiIiiI("")))) {
                nome = sql.getString(Parametros.IiIIiiiiiiIiiI("")) + "" + sql.getString(ItemDTO.IiIIiiiiiiIiiI(""));
            } else {
                nome = sql.getString(Parametros.IiIIiiiiiiIiiI("")) + "" + sql.getString(ItemDTO.IiIIiiiiiiIiiI(""));
            }

            // The key is label + separator + type; label "123" yields different keys for type 0
            // and type 1.
            String keyDoc = nome + Parametros.IiIIiiiiiiIiiI("") + tipo;
            RDocumentoRelatorio documentoRelatorio = clienteRelatorio.getDocumento(keyDoc);
            // Only the first row for a key sets branch, emission date and number; later rows with
            // the same key just add their amounts.
            if (documentoRelatorio == null) {
                documentoRelatorio = new RDocumentoRelatorio();
                documentoRelatorio.codigoFilial = sql.getString("");
                documentoRelatorio.emissao = sql.getDate(ItemDTO.IiIIiiiiiiIiiI(""));
                documentoRelatorio.numeroDocumento = nome;

                clienteRelatorio.addDocumento(keyDoc, documentoRelatorio);
            }

            BigDecimal valorAVista = BigDecimal.ZERO;
            BigDecimal valorAPrazo = BigDecimal.ZERO;
            BigDecimal valorVendaBruta = BigDecimal.ZERO;
            BigDecimal valorVendaLiquida = BigDecimal.ZERO;


            // For a nota fiscal the first two tested amounts decide the split: one side positive
            // and the other zero puts the whole value on that side, anything else is split
            // proportionally by calularAvistaAprazo.
            if (tipo == NOTA_FISCAL) {
                if (sql.getBigDecimal(Parametros.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0 && sql.getBigDecimal(ItemDTO.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) == 0) {
                    valorAVista = sql.getBigDecimal("", 2);
                } else if (sql.getBigDecimal(Parametros.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0 && sql.getBigDecimal(ItemDTO.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) == 0) {
                    valorAPrazo = sql.getBigDecimal("", 2);
                } else {
                    RDocumentoRelatorio documentoVenda = calularAvistaAprazo(sql.getBigDecimal(Parametros.IiIIiiiiiiIiiI("")), sql.getBigDecimal(ItemDTO.IiIIiiiiiiIiiI("")), sql.getBigDecimal(""));
                    valorAVista = documentoVenda.valorAVista;
                    valorAPrazo = documentoVenda.valorAPrazo;
                }

                // Gross sale for nota fiscal rows is read directly; point-of-sale rows leave it at
                // zero here and get it in the second pass.
                valorVendaBruta = sql.getBigDecimal("");
            } else {
                // Point-of-sale rows contribute only their id here; their cash, credit and gross
                // amounts come from the second query.
                notasComErro.add(sql.getLong(""));
            }

			// The amount in this variable is added as returned credit below, and only when the
			// tested column is non-zero.
			if (!Util.bigDecimalNullOrZero(sql
					.getBigDecimal(Parametros.IiIIiiiiiiIiiI("")))) {
				valorVendaLiquida = sql
						.getBigDecimal(ItemDTO.IiIIiiiiiiIiiI(""));
			}

			// Values are added, not set, because several grouped rows can share one document key.
			documentoRelatorio.somarValorAVista(valorAVista);
			documentoRelatorio.somarValorAPrazo(valorAPrazo);
			documentoRelatorio.somarValorVendaBruta(valorVendaBruta);
			documentoRelatorio.somarCreditoDevolucao(valorVendaLiquida);
		}

        // Closed before the second query runs, since that query opens its own result set.
        sql.close();


        // The second query is skipped entirely when no point-of-sale rows were found.
        if (!Util.listNullOrEmpty(notasComErro)) {
            USelect selectNotasComErro = new USelect(Parametros.IiIIiiiiiiIiiI(""));
            selectNotasComErro.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));
            selectNotasComErro.add(new ColunaSQL("", Parametros.IiIIiiiiiiIiiI(""), new String[]{ItemDTO.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")}));
            selectNotasComErro.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), new String[]{ItemDTO.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")}));
			selectNotasComErro.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), ""));
			selectNotasComErro.add(new ColunaSQL("", "", new String[]{Parametros.IiIIiiiiiiIiiI("")}));
            selectNotasComErro.add(new ColunaSQL("", "", new String[]{ItemDTO.IiIIiiiiiiIiiI("")}));
            selectNotasComErro.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""), new String[]{Parametros.IiIIiiiiiiIiiI("")}));
            selectNotasComErro.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), new String[]{ItemDTO.IiIIiiiiiiIiiI("")}));
            selectNotasComErro.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""), new String[]{Parametros.IiIIiiiiiiIiiI("")}));
			selectNotasComErro.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));
            selectNotasComErro.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")));
			selectNotasComErro.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));
            selectNotasComErro.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")));
            selectNotasComErro.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("")));

            selectNotasComErro.add(new Referencia(Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
			// Coalesce supplies a fallback value for the joined column when it is null.
			selectNotasComErro.add(new Referencia(new Coalesce(ItemDTO.IiIIiiiiiiIiiI(""), ""), Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("")));
            selectNotasComErro.add(new Referencia(Parametros.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
            selectNotasComErro.add(new Referencia("", "", ItemDTO.IiIIiiiiiiIiiI("")));


            // Restricts the query to the ids collected in the first pass, passed as a Long array
            // for the IN condition.
            selectNotasComErro.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) notasComErro.toArray(new Long[0])));
            Sql sqlnotasComErro = new Sql(selectNotasComErro);

            for (sqlnotasComErro.executaQuery(); sqlnotasComErro.next(); ) {
                // The customer id comes from the code cache filled in the first pass; an empty
                // code keeps id 0.
                Long idCliente = 0L;

                if (!Util.stringNullOrEmpty(sqlnotasComErro.getString(ItemDTO.IiIIiiiiiiIiiI("")))) {
                    idCliente = pontoVendaEntidades.get(sqlnotasComErro.getString(Parametros.IiIIiiiiiiIiiI("")));
                }
				RClienteRelatorio clienteRelatorio = mapClientes.get(idCliente);

                // Rebuilds the first pass's key format with the PDV suffix so the same document is
                // found.
                String keyDoc = ItemDTO.IiIIiiiiiiIiiI("") + sqlnotasComErro.getString(Parametros.IiIIiiiiiiIiiI("")) + ItemDTO.IiIIiiiiiiIiiI("") + PDV;
				RDocumentoRelatorio documentoRelatorio = clienteRelatorio.getDocumento(keyDoc);

                // If the first key misses and both tested columns are non-empty, a second key made
                // from those columns is tried.
                if (documentoRelatorio == null
                        && !Util.stringNullOrEmpty(sqlnotasComErro.getString(Parametros.IiIIiiiiiiIiiI("")))
                        && !Util.stringNullOrEmpty(sqlnotasComErro.getString(ItemDTO.IiIIiiiiiiIiiI("")))) {
                    String nome = sqlnotasComErro.getString(Parametros.IiIIiiiiiiIiiI("")) + "" + sqlnotasComErro.getString(ItemDTO.IiIIiiiiiiIiiI(""))+ Parametros.IiIIiiiiiiIiiI("") + PDV;

                    documentoRelatorio = clienteRelatorio.getDocumento(nome);
				}

				BigDecimal valorVendaBruta = BigDecimal.ZERO;
				BigDecimal valorVendaLiquida = BigDecimal.ZERO;


				// Rows whose document cannot be found are skipped and add nothing.
				if (documentoRelatorio != null) {
                    String identificadorCupom = sqlnotasComErro.getString("");
                    BigDecimal valorDocumento = sqlnotasComErro.getBigDecimal("");
                    LocalDate dataEmissao = sqlnotasComErro.getDate(ItemDTO.IiIIiiiiiiIiiI(""));
                    int tipoPdv = sqlnotasComErro.getInt(Parametros.IiIIiiiiiiIiiI(""));
                    TipoFormaPagamentoTef formaPagamento = EnumUtils.getPorId(TipoFormaPagamentoTef.class, sqlnotasComErro.getInt(ItemDTO.IiIIiiiiiiIiiI("")));

                    // OperacaoRN decides from the coupon id, both dates, payment form and
                    // point-of-sale kind whether the payment is cash. The full value goes to cash
                    // or to credit (the variable names are reused), while gross gets the full
                    // value either way.
                    if (OperacaoRN.getInstance().isPagamentoAVista(identificadorCupom, documentoRelatorio.emissao, dataEmissao, formaPagamento, tipoPdv)) {
						valorVendaBruta = valorDocumento;
					} else {
						valorVendaLiquida = valorDocumento;
					}
					documentoRelatorio.somarValorAVista(valorVendaBruta);
					documentoRelatorio.somarValorAPrazo(valorVendaLiquida);

                    documentoRelatorio.somarValorVendaBruta(valorDocumento);


                    // A finalizer id equal to TROCA_MERCADORIA also records the value as an
                    // exchange, feeding the exchange footer.
                    if (TipoDocumentoFinalizador.TROCA_MERCADORIA.getId().equals(
                            sqlnotasComErro.getInt(Parametros.IiIIiiiiiiIiiI("")))) {

                        documentoRelatorio.somarValorTroca(valorDocumento);
                    }
                }
            }
            sqlnotasComErro.close();
        }
    }

	/**
	 * Splits the net value by the ratio of cash to total when cash + credit differs from net. With
	 * cash 60, credit 40 and net 90 the ratio is 0.6, giving 54.00 cash and 36.00 credit. Credit
	 * is net minus rounded cash, so the two always add up to net. When they already match, the
	 * inputs are returned unchanged and unrounded.
	 */
	private RDocumentoRelatorio calularAvistaAprazo(BigDecimal valorAVista, BigDecimal valorAPrazo, BigDecimal valorVendaLiquida) {
		BigDecimal valorTotal = valorAVista.add(valorAPrazo);
		RDocumentoRelatorio docVenda = new RDocumentoRelatorio();

		if (valorTotal.compareTo(valorVendaLiquida) != 0) {

			// A zero total would make the division fail; dividing by 1 instead gives a ratio equal
			// to the cash value, which is 0 when both sides are 0, putting the whole net on
			// credit.
			if (valorTotal.compareTo(BigDecimal.ZERO) == 0) {
				valorTotal = BigDecimal.ONE;
			}

			// Rateia o valor líquido na proporção entre à vista e a prazo
			BigDecimal percentual = valorAVista.divide(valorTotal, 10, RoundingMode.HALF_EVEN);
			valorAVista = valorVendaLiquida.multiply(percentual).setScale(2, RoundingMode.HALF_EVEN);
			valorAPrazo = valorVendaLiquida.subtract(valorAVista);

			docVenda.somarValorAVista(valorAVista);
			docVenda.somarValorAPrazo(valorAPrazo);
		} else {
			docVenda.somarValorAVista(valorAVista);
			docVenda.somarValorAPrazo(valorAPrazo);
		}
		return docVenda;
	}

	/**
	 * Loads return documents for the branches and period and adds their amount as returned credit,
	 * under the customer and document key built the same way as in the sales pass.
	 */
	private void getDadosSQLDevolucao(Map<Long, RClienteRelatorio> mapClientes, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) {
		USelect selectDevolucao = new USelect(ItemDTO.IiIIiiiiiiIiiI(""));
        selectDevolucao.add(new Referencia(Parametros.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new Referencia(""));
		selectDevolucao.add(new ColunaSQL("", "", new String[]{ItemDTO.IiIIiiiiiiIiiI("")}));
        selectDevolucao.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL("", ItemDTO.IiIIiiiiiiIiiI(""), new String[]{Parametros.IiIIiiiiiiIiiI("")}));
		selectDevolucao.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), new String[]{ItemDTO.IiIIiiiiiiIiiI("")}));
		selectDevolucao.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        selectDevolucao.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new ColunaSQL(""));
		selectDevolucao.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));

		// The branch list is passed as an array of pojos for the IN condition.
		selectDevolucao.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
		// Unlike the main query, a null date here simply omits that bound.
		if (dataInicial != null) {
			selectDevolucao.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		}

		if (dataFinal != null) {
			selectDevolucao.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		}

		selectDevolucao.add(new Agrupamento(ItemDTO.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new Agrupamento(Parametros.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new Agrupamento(ItemDTO.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new Agrupamento(Parametros.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new Agrupamento(ItemDTO.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new Agrupamento(Parametros.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new Agrupamento(""));
        selectDevolucao.add(new Agrupamento(""));
		selectDevolucao.add(new Agrupamento(ItemDTO.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(selectDevolucao);

        RDocumentoRelatorio documentoRelatorio;
		for (sql.executaQuery(); sql.next(); ) {
			boolean devolucaoIndiretaNfe = false;

			String identificadorCupomOuNotaDevolucao;
            int tipo = NOTA_FISCAL;

            // A fixed value in the tested column marks a point-of-sale return, identified by two
            // columns joined; the column must not be null since equals is called on it.
            if (sql.getString(Parametros.IiIIiiiiiiIiiI("")).equals(ItemDTO.IiIIiiiiiiIiiI(""))) {
                identificadorCupomOuNotaDevolucao = sql.getString(Parametros.IiIIiiiiiiIiiI("")) + ""
                        + sql.getString(ItemDTO.IiIIiiiiiiIiiI(""));
                tipo = PDV;

			} else {
				String numeroDocumento = "";

				// Otherwise the nota fiscal is looked up by one id column, then by another. If
				// neither is found the operation is used: a non-zero pdv makes it point of sale,
				// and an operation without a customer makes the return go to customer 0.
				NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(sql.getLong(Parametros.IiIIiiiiiiIiiI("")));
				if (notaFiscal == null) {
					notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(sql.getLong(ItemDTO.IiIIiiiiiiIiiI("")));
                }

                if (notaFiscal != null) {
					numeroDocumento = notaFiscal.getNumeroNotaFiscal();
				} else {
					Operacao operacao = OperacaoCommonRN.getInstance().buscarPorId(sql.getLong(Parametros.IiIIiiiiiiIiiI("")));
					if (operacao != null) {
                        if (!Util.intNullOuZero(operacao.getPdv())) {
                            tipo = PDV;
						}

                        devolucaoIndiretaNfe = operacao.getCliente().equals("") || Util.stringNullOrEmpty(operacao.getCliente());
						if (!Util.stringNullOrEmpty(operacao.getNumeroNfce())) {
							numeroDocumento = operacao.getNumeroNfce();
						}
					}
                }

				// If no nota or NFC-e number was found, the identifier is the column value
				// followed by an empty number.
				identificadorCupomOuNotaDevolucao = sql.getString(ItemDTO.IiIIiiiiiiIiiI("")) + "" + numeroDocumento;
            }

            // Indirect returns stay under id 0 instead of the row's customer id.
            Long idCliente = 0L;
            if (!devolucaoIndiretaNfe) {
                idCliente = sql.getLong(Parametros.IiIIiiiiiiIiiI(""));
            }

            RClienteRelatorio clienteRelatorio = mapClientes.get(idCliente);
			if (clienteRelatorio == null) {
				clienteRelatorio = new RClienteRelatorio();

				if (Util.longNullOuZero(idCliente)) {
                    clienteRelatorio.codigo = "";
                    clienteRelatorio.nome = "";
				} else {
                    clienteRelatorio.codigo = sql.getString(ItemDTO.IiIIiiiiiiIiiI(""));
                    clienteRelatorio.nome = sql.getString(Parametros.IiIIiiiiiiIiiI(""));
				}

                mapClientes.put(idCliente, clienteRelatorio);
			}

            // Same key shape as the sales pass, so a return with the same identifier and type
            // lands on the sales document line.
            String keyDoc = identificadorCupomOuNotaDevolucao + ItemDTO.IiIIiiiiiiIiiI("") + tipo;
			documentoRelatorio = clienteRelatorio.getDocumento(keyDoc);
			if (documentoRelatorio == null) {
				documentoRelatorio = new RDocumentoRelatorio();
                documentoRelatorio.codigoFilial = sql.getString("");
                documentoRelatorio.emissao = sql.getDate("");
                documentoRelatorio.numeroDocumento = identificadorCupomOuNotaDevolucao;

                clienteRelatorio.addDocumento(keyDoc, documentoRelatorio);
            }

            // Added rather than set, so several grouped return rows for one document accumulate.
            documentoRelatorio.somarCreditoDevolucao(sql.getBigDecimal(""));
        }

		sql.close();
	}
}
