/*
 * Builds a pickup-status report. One query, filtered by the caller's parameters, returns one row
 * per document item, and the rows are grouped into documents keyed by two result columns, with
 * quantity, delivered and pending amounts summed per document. getRelatorio calls getDados to fill
 * two maps it creates, then writes through a UViewer the filter parameters, an eight-column title,
 * one header line per document and, in the analytic layout, each document's items. When
 * resumoProdutos is set, getDados also sums the same amounts per product across all documents, and
 * escreverResumoProdutos prints them as a nested table with a totals footer. The two private
 * nested classes are plain holders used only by these methods.
 */
package br.telnerio.commons.modulo.expedicao.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaSituacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Relies on the inherited getDataPeriodo and imprimirParametroGrupoProduto helpers to write
 * parameter text.
 */
public class RetiradaRelatorio extends AbstractRelatorio {

    /**
     * Returns the finished Remessa from the UViewer. The UViewer calls run in this order:
     * inicioRelatorio, parameters, the title block, data lines, fimRelatorio, then getRemessa. A
     * null cliente, produto, tipoDocumento or tipoSituacao, or an empty serie, only skips its
     * parameter line. tipoRelatorio is dereferenced for its description, so it must not be null.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal,
                                Entidade cliente, Produto produto, Long idGrupoProduto,
                                String serie, String numero, TipoRetiradaDocumento tipoDocumento,
                                TipoRetiradaSituacao tipoSituacao, TipoRelatorio tipoRelatorio,
                                boolean resumoProdutos) throws UnicoMensagemUsuarioException {
        // Both maps start empty and are filled by getDados. ArrayMap keeps entries in insertion
        // order, so documents are printed in the order the query first returns them.
        Map<String, DocumentoRelatorio> mapaDocumentos = new ArrayMap<>();
        Map<String, ItemRelatorio> mapaItemRelatorio = new ArrayMap<>();
        getDados(mapaDocumentos, mapaItemRelatorio, dataInicial, dataFinal,
                cliente, produto, idGrupoProduto, serie, numero, tipoDocumento,
                tipoSituacao, resumoProdutos);

        String titulo = Evento203206.IiIIiiiiiiIiiI("");
        // larguras das colunas do relatório
        int tamanhoCopy[] = {
                9,
                8,
                38,
                8,
                10,
                10,
                10,
                8
        };
        // The eight widths match the eight title calls below and the eight columns written on each
        // data line, so adding a column means changing all three together.
        UViewer uViewer = new UViewer(saida, titulo, tamanhoCopy);
        uViewer.inicioRelatorio();

        // The period line is always written, even when both dates are null; its text comes from
        // the inherited getDataPeriodo.
        uViewer.escreveParametro(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")
                , this.getDataPeriodo(dataInicial, dataFinal));
        if (cliente != null) {
            uViewer.escreveParametro(Evento203206.IiIIiiiiiiIiiI(""), cliente.getNome());
        }
        if (produto != null) {
            uViewer.escreveParametro(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")
                    , produto.getNome());
        }
        // The raw group id, null or zero included, is handed to the inherited helper, which
        // decides what to print.
        this.imprimirParametroGrupoProduto(uViewer, idGrupoProduto);
        // numero is not printed as a parameter; it only narrows the query, and only when serie is
        // present.
        if (!Util.stringNullOrEmpty(serie))
            uViewer.escreveParametro(Evento203206.IiIIiiiiiiIiiI(""), serie);
        if (tipoDocumento != null) {
            uViewer.escreveParametro(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")
                    , tipoDocumento.getDescricao());
        }
        if (tipoSituacao != null) {
            uViewer.escreveParametro(Evento203206.IiIIiiiiiiIiiI(""), tipoSituacao.getDescricao());
        }
        uViewer.escreveParametro(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")
                , tipoRelatorio.getDescricao());
        // The first four titles pass false and the last four pass true; the situation column of
        // each data line also passes true.
        uViewer.inicioTitulo();
        uViewer.escreveTitulo(Evento203206.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(Evento203206.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(Evento203206.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(Evento203206.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), true);
        uViewer.fimTitulo();
        // When no rows matched, the report holds only the parameters and the title, with no data
        // lines.
        if (!Util.mapNullOrEmpty(mapaDocumentos)) {
            List<DocumentoRelatorio> documentoRelatorioList = new ArrayList<>(mapaDocumentos.values());
            for (DocumentoRelatorio documentoRelatorio : documentoRelatorioList) {
                // A header line is written for every document in both layouts; only the analytic
                // layout adds item lines under it, so the synthetic report has one line per
                // document.
                this.escreverCabecalho(uViewer, documentoRelatorio, tipoRelatorio);
                if (TipoRelatorio.ANALITICO.equals(tipoRelatorio)) {
                    for (ItemRelatorio itemRelatorio : documentoRelatorio.getListaItens()) {
                        uViewer.inicioLinha();
                        // The first column, which holds the document number on header lines, is
                        // left blank on item lines.
                        uViewer.escreveColuna("");
                        uViewer.escreveColuna(itemRelatorio.getCodigoProduto());
                        uViewer.escreveColuna(itemRelatorio.getNomeProduto());
                        // dataEntrega is null for items not picked up, because getDados sets it
                        // only when the pickup flag matches SIM.
                        uViewer.escreveColuna(itemRelatorio.getDataEntrega());
                        uViewer.escreveColuna(itemRelatorio.getQuantidade());
                        uViewer.escreveColuna(itemRelatorio.getEntregue());
                        uViewer.escreveColuna(itemRelatorio.getPendente());
                        // An item's situation follows only its retirado flag, while the header's
                        // situation follows the document's pending total.
                        uViewer.escreveColuna(itemRelatorio.isRetirado() ?
                                TipoRetiradaSituacao.RETIRADO.getDescricao() :
                                TipoRetiradaSituacao.PENDENTE.getDescricao(), true);
                        uViewer.fimLinha();
                    }
                    // saltaLinha separates each analytic document block; the synthetic layout
                    // never calls it, so its lines follow one another directly.
                    uViewer.saltaLinha();
                }
            }
        }
        // The summary needs both the flag and a non-empty map; the map is filled only when the
        // same flag was passed to getDados.
        if (resumoProdutos && !Util.mapNullOrEmpty(mapaItemRelatorio)) {
            this.escreverResumoProdutos(uViewer, mapaItemRelatorio);
        }
        uViewer.fimRelatorio();
        return uViewer.getRemessa();
    }

    /**
     * Adds to the two caller-supplied maps, which must not be null, on top of whatever they
     * already hold. Each filter that is set adds one condition to the select, and a null date
     * leaves that side of the period open. Rows whose key already exists are appended to that
     * document; a new key creates the document from the first row's columns.
     */
    public void getDados(Map<String, DocumentoRelatorio> mapaDocumentos,
                         Map<String, ItemRelatorio> mapaItemRelatorio,
                         LocalDate dataInicial, LocalDate dataFinal, Entidade cliente,
                         Produto produto, Long idGrupoProduto, String serie,
                         String numero, TipoRetiradaDocumento tipoDocumento,
                         TipoRetiradaSituacao tipoSituacao, boolean resumoProdutos) {
        // Columns are registered one by one; the names read back from sql in the loop below must
        // match columns added here.
        USelect select = new USelect(Evento203206.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),
                new String[]{Evento203206.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI("")));
        // Both bounds are inclusive, greater-or-equal and less-or-equal, so a one-day period
        // passes the same date as both dataInicial and dataFinal.
        if (dataInicial != null)
            select.add(new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        if (dataFinal != null)
            select.add(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        // Only NOTA_FISCAL and PDV add a condition: the first tests one column for IS NULL, the
        // second tests a column for IS NOT NULL. Any other document type leaves the query
        // unrestricted by type.
        if (tipoDocumento != null) {
            if (TipoRetiradaDocumento.NOTA_FISCAL.equals(tipoDocumento))
                select.add(new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            else if (TipoRetiradaDocumento.PDV.equals(tipoDocumento))
                select.add(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        }
        // Client and product are matched by equality on getCodigo; a null entity adds no
        // condition.
        if (cliente != null)
            select.add(new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getCodigo()));
        if (produto != null)
            select.add(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getCodigo()));
        // The situation filter compares a column with the enum id converted to int. A null
        // situation, or any value other than RETIRADO and PENDENTE, adds no condition.
        if (TipoRetiradaSituacao.RETIRADO.equals(tipoSituacao))
            select.add(new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRetiradaSituacao.RETIRADO.getId().intValue()));
        else if (TipoRetiradaSituacao.PENDENTE.equals(tipoSituacao))
            select.add(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRetiradaSituacao.PENDENTE.getId().intValue()));
        List<HierarquiaGrupoProduto> hierarquiaGrupoProdutoList;
        // Child hierarchies are fetched only when the id passes Util.longNullOuZero, and the list
        // is assigned inside the test so the lookup runs at most once. If it comes back null or
        // empty, no group condition is added and the report is not narrowed by group at all.
        if (!Util.longNullOuZero(idGrupoProduto) && !Util.listNullOrEmpty(
                hierarquiaGrupoProdutoList =
                        HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupoProduto)
        )) {
            // The child hierarchies are passed as an AbstractPojo array to the CONTIDO_EM
            // operator.
            select.add(new Condicao(
                    ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),
                    Operador.CONTIDO_EM,
                    (AbstractPojo[]) hierarquiaGrupoProdutoList.toArray(new HierarquiaGrupoProduto[0])
            ));
        }
        // numero only narrows the query together with serie; a number given without a series adds
        // no condition.
        if (!Util.stringNullOrEmpty(serie)) {
            select.add(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
            if (!Util.stringNullOrEmpty(numero))
                select.add(new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero));
        }
        // The select is run once, and next() then advances through the result one row at a time
        // until it returns false.
        Sql sql = new Sql(select);
        sql.executaQuery();
        String chave;
        DocumentoRelatorio dr;
        ItemRelatorio itemRelatorio;
        while (sql.next()) {
            // chave do documento composta por duas colunas do resultado
            chave = new StringBuilder()
                    .append(sql.getString(Evento203206.IiIIiiiiiiIiiI("")))
                    .append("")
                    .append(sql.getString(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""))).toString();
            // Rows sharing a key go to the same DocumentoRelatorio. The first row creates it and
            // sets the client text, emission date and number; later rows only add items and
            // totals, so those header fields always come from the first row seen for the key.
            if ((dr = mapaDocumentos.get(chave)) == null) {
                dr = new DocumentoRelatorio();
                dr.setNomeCliente(new StringBuilder()
                        .append(sql.getString(Evento203206.IiIIiiiiiiIiiI("")))
                        .append(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""))
                        .append(sql.getString(Evento203206.IiIIiiiiiiIiiI("")))
                        .toString());
                dr.setDataEmissao(sql.getDate(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
                // The document number shown in the report is the map key itself.
                dr.setNumeroDocumento(chave);
                mapaDocumentos.put(chave, dr);
            }
            // A new ItemRelatorio is created for every row, so a product appearing in two rows of
            // one document yields two item lines.
            itemRelatorio = new ItemRelatorio();
            itemRelatorio.setCodigoProduto(sql.getString(Evento203206.IiIIiiiiiiIiiI("")));
            itemRelatorio.setNomeProduto(sql.getString(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
            // retirado starts false and becomes true only when the column equals EnumSimNao.SIM's
            // id; the delivery date is read only in that case.
            itemRelatorio.setRetirado(false);
            if (EnumSimNao.SIM.getId().equals(sql.getInt(Evento203206.IiIIiiiiiiIiiI("")))) {
                itemRelatorio.setRetirado(true);
                itemRelatorio.setDataEntrega(sql.getDate(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
            }
            // The totals below call BigDecimal.add on these three amounts, so a null amount column
            // would raise a NullPointerException there.
            itemRelatorio.setQuantidade(sql.getBigDecimal(""));
            itemRelatorio.setEntregue(sql.getBigDecimal(Evento203206.IiIIiiiiiiIiiI("")));
            itemRelatorio.setPendente(sql.getBigDecimal(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));

            // Example: items with (quantity 5, delivered 3, pending 2) and (4, 4, 0) in one
            // document give totals 9, 7 and 2, and escreverCabecalho then shows the document as
            // pending because 2 > 0.
            dr.setQuantidadeTotal(dr.getQuantidadeTotal().add(itemRelatorio.getQuantidade()));
            dr.setEntregueTotal(dr.getEntregueTotal().add(itemRelatorio.getEntregue()));
            dr.setPendenteTotal(dr.getPendenteTotal().add(itemRelatorio.getPendente()));

            // setListaItens appends rather than replaces, so each row adds exactly one item to its
            // document.
            dr.setListaItens(itemRelatorio);
            // The summary groups by product across all documents, keyed by a column read here, and
            // reads the three amounts from the row again instead of from itemRelatorio.
            if (resumoProdutos) {
                String codigPadrao = sql.getString(Evento203206.IiIIiiiiiiIiiI(""));
                ItemRelatorio itemRelatorioResumo;

                // A product's first occurrence creates an entry with all amounts at zero, so the
                // adds below start from zero. Example: the same product with quantities 5 and 4 in
                // two documents ends with 9.
                if ((itemRelatorioResumo = mapaItemRelatorio.get(codigPadrao)) == null) {
                    itemRelatorioResumo = new ItemRelatorio();
                    itemRelatorioResumo.setCodigoProduto(codigPadrao);
                    itemRelatorioResumo.setNomeProduto(sql.getString(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
                    itemRelatorioResumo.setPendente(BigDecimal.ZERO);
                    itemRelatorioResumo.setEntregue(BigDecimal.ZERO);
                    itemRelatorioResumo.setQuantidade(BigDecimal.ZERO);
                    mapaItemRelatorio.put(codigPadrao, itemRelatorioResumo);
                }
                itemRelatorioResumo.setQuantidade(
                        itemRelatorioResumo.getQuantidade().add(sql.getBigDecimal(""))
                );
                itemRelatorioResumo.setEntregue(itemRelatorioResumo.getEntregue().add(sql.getBigDecimal(Evento203206.IiIIiiiiiiIiiI(""))));
                itemRelatorioResumo.setPendente(
                        itemRelatorioResumo.getPendente().add(sql.getBigDecimal(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")))
                );
            }
        }
        // Releases the query once all rows have been consumed.
        sql.close();
    }

    /**
     * Writes one document line. SINTETICO uses plain columns and any other report type uses
     * background-filled columns, with the same eight values in the same order.
     */
    private void escreverCabecalho(UViewer uViewer, DocumentoRelatorio dr, TipoRelatorio tipoRelatorio) {
        // The situation is PENDENTE when the pending total is greater than zero, and RETIRADO when
        // it is zero or negative. Example: a total of 2 shows PENDENTE; 0 shows RETIRADO.
        String situacao = dr.getPendenteTotal().compareTo(BigDecimal.ZERO) > 0 ?
                TipoRetiradaSituacao.PENDENTE.getDescricao() :
                TipoRetiradaSituacao.RETIRADO.getDescricao();
        uViewer.inicioLinha();
        if (TipoRelatorio.SINTETICO.equals(tipoRelatorio)) {
            uViewer.escreveColuna(dr.getNumeroDocumento());
            uViewer.escreveColuna(dr.getDataEmissao());
            uViewer.escreveColuna(dr.getNomeCliente());
            // The fourth column, which holds the delivery date on item lines, stays blank on
            // document lines.
            uViewer.escreveColuna("");
            uViewer.escreveColuna(dr.getQuantidadeTotal());
            uViewer.escreveColuna(dr.getEntregueTotal());
            uViewer.escreveColuna(dr.getPendenteTotal());
            uViewer.escreveColuna(situacao, true);
        } else {
            uViewer.escreveColunaComFundo(dr.getNumeroDocumento());
            uViewer.escreveColunaComFundo(dr.getDataEmissao());
            uViewer.escreveColunaComFundo(dr.getNomeCliente());
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo(dr.getQuantidadeTotal());
            uViewer.escreveColunaComFundo(dr.getEntregueTotal());
            uViewer.escreveColunaComFundo(dr.getPendenteTotal());
            uViewer.escreveColunaComFundo(situacao, true);
        }

        uViewer.fimLinha();
    }

    /**
     * Prints the per-product summary as a nested table inside the report. inicioNivel is matched
     * by fimNivel, and the title and footer each use five cells to match the five widths.
     */
    private void escreverResumoProdutos(UViewer uViewer, Map<String, ItemRelatorio> mapaItemRelatorio) {
        // Products are listed in map order, which is the order each product was first met in the
        // query.
        List<ItemRelatorio> itemRelatorioList = new ArrayList<>(mapaItemRelatorio.values());
        uViewer.escreveTexto(Evento203206.IiIIiiiiiiIiiI(""));
        // larguras das colunas do resumo
        int tamanhoCopy[] = {
                10,
                60,
                10,
                10,
                10
        };
        uViewer.inicioNivel(tamanhoCopy);
        uViewer.inicioTitulo();
        uViewer.escreveColunaComFundo("");
        uViewer.escreveColunaComFundo(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
        uViewer.escreveColunaComFundo(Evento203206.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveColunaComFundo(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveColunaComFundo(Evento203206.IiIIiiiiiiIiiI(""), true);
        uViewer.fimTitulo();
        // The grand totals are summed while the lines are written, so they always equal the sum of
        // the printed lines.
        BigDecimal totalQuantidade = BigDecimal.ZERO,
                totalEntregue = BigDecimal.ZERO,
                totalPendente = BigDecimal.ZERO;

        for (ItemRelatorio itemRelatorio : itemRelatorioList) {
            totalQuantidade = totalQuantidade.add(itemRelatorio.getQuantidade());
            totalEntregue = totalEntregue.add(itemRelatorio.getEntregue());
            totalPendente = totalPendente.add(itemRelatorio.getPendente());

            uViewer.inicioLinha();
            uViewer.escreveColuna(itemRelatorio.getCodigoProduto());
            uViewer.escreveColuna(itemRelatorio.getNomeProduto());
            uViewer.escreveColuna(itemRelatorio.getQuantidade());
            uViewer.escreveColuna(itemRelatorio.getEntregue());
            uViewer.escreveColuna(itemRelatorio.getPendente());
            uViewer.fimLinha();
        }


        // Footer indexes 1 to 5 address the five columns: the first is blank and the second holds
        // a label, leaving the three totals under the amount columns.
        uViewer.inicioRodape();
        uViewer.escreveRodape(1, "");
        uViewer.escreveRodape(2, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
        uViewer.escreveRodape(3, totalQuantidade);
        uViewer.escreveRodape(4, totalEntregue);
        uViewer.escreveRodape(5, totalPendente);
        uViewer.fimRodape();
        uViewer.fimNivel();
    }

    /**
     * One report document: the map key as its number, the first row's client and date, running
     * totals, and its items in row order.
     */
    private static class DocumentoRelatorio {
        private String numeroDocumento;
        private LocalDate dataEmissao;
        private String nomeCliente;
        private BigDecimal quantidadeTotal;
        private BigDecimal entregueTotal;
        private BigDecimal pendenteTotal;
        private List<ItemRelatorio> listaItens;

        /**
         * Totals start at zero so getDados can call add on them without null checks. The list is
         * created here because setListaItens only appends to it.
         */
        public DocumentoRelatorio() {
            this.quantidadeTotal = BigDecimal.ZERO;
            this.entregueTotal = BigDecimal.ZERO;
            this.pendenteTotal = BigDecimal.ZERO;
            this.listaItens = new ArrayList<>();
        }

        public String getNumeroDocumento() {
            return numeroDocumento;
        }

        public void setNumeroDocumento(String numeroDocumento) {
            this.numeroDocumento = numeroDocumento;
        }

        public LocalDate getDataEmissao() {
            return dataEmissao;
        }

        public void setDataEmissao(LocalDate dataEmissao) {
            this.dataEmissao = dataEmissao;
        }

        public String getNomeCliente() {
            return nomeCliente;
        }

        public void setNomeCliente(String nomeCliente) {
            this.nomeCliente = nomeCliente;
        }

        public BigDecimal getQuantidadeTotal() {
            return quantidadeTotal;
        }

        public void setQuantidadeTotal(BigDecimal quantidadeTotal) {
            this.quantidadeTotal = quantidadeTotal;
        }

        public BigDecimal getEntregueTotal() {
            return entregueTotal;
        }

        public void setEntregueTotal(BigDecimal entregueTotal) {
            this.entregueTotal = entregueTotal;
        }

        public BigDecimal getPendenteTotal() {
            return pendenteTotal;
        }

        public void setPendenteTotal(BigDecimal pendenteTotal) {
            this.pendenteTotal = pendenteTotal;
        }

        public List<ItemRelatorio> getListaItens() {
            return listaItens;
        }

        /**
         * Despite the setter name, this appends one item to the existing list.
         */
        public void setListaItens(ItemRelatorio itemRelatorio) {
            this.listaItens.add(itemRelatorio);
        }
    }

    /**
     * One item line, also used for summary entries. Summary entries never set retirado or
     * dataEntrega, so they keep false and null.
     */
    private static class ItemRelatorio {
        private String codigoProduto;
        private String nomeProduto;
        private boolean retirado;
        private BigDecimal quantidade;
        private BigDecimal pendente;
        private BigDecimal entregue;
        private LocalDate dataEntrega;

        public String getCodigoProduto() {
            return codigoProduto;
        }

        public void setCodigoProduto(String codigoProduto) {
            this.codigoProduto = codigoProduto;
        }

        public String getNomeProduto() {
            return nomeProduto;
        }

        public void setNomeProduto(String nomeProduto) {
            this.nomeProduto = nomeProduto;
        }

        public boolean isRetirado() {
            return retirado;
        }

        public void setRetirado(boolean retirado) {
            this.retirado = retirado;
        }

        public BigDecimal getQuantidade() {
            return quantidade;
        }

        public void setQuantidade(BigDecimal quantidade) {
            this.quantidade = quantidade;
        }

        public BigDecimal getPendente() {
            return pendente;
        }

        public void setPendente(BigDecimal pendente) {
            this.pendente = pendente;
        }

        public BigDecimal getEntregue() {
            return entregue;
        }

        public void setEntregue(BigDecimal entregue) {
            this.entregue = entregue;
        }

        public LocalDate getDataEntrega() {
            return dataEntrega;
        }

        public void setDataEntrega(LocalDate dataEntrega) {
            this.dataEntrega = dataEntrega;
        }
    }
}
