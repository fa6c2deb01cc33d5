/*
 * Builds a contract-item report. geraRelatorio loads the matching sale items with buscarDados,
 * opens a UViewer with five fixed-width columns and writes the chosen filters as parameters. It
 * then hands the rows to tratarDados and closes with a grand-total footer. tratarDados groups rows
 * by month, reseller, manager or licence and calls itself for each group, ending at the
 * LISTA_ITENS level, which writes detail lines and adds each value to every running total. The
 * totals, the viewer and the report type live in instance fields shared by these methods, so calls
 * on one instance must not overlap.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidadeRevenda;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;
import br.telnerio.commons.domain.pojo.vendas.StatusContratoVendaItem;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaItemRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ItensContratoRelatorio extends AbstractRelatorio {
    /**
     * Label of the current month group, built in the MES branch and reused in that month's header
     * and footer.
     */
    private String texto;
    /**
     * Viewer created anew by each geraRelatorio call; the private writing methods read this field,
     * so they only work during a run.
     */
    private UViewer rel;

    /**
     * Running totals for the open month, reseller, manager and licence groups. Each grouping level
     * sets its own total back to zero at the start of every group, and LISTA_ITENS adds every item
     * value to all of them.
     */
    private BigDecimal totalMes = BigDecimal.ZERO;
    private BigDecimal totalRevenda = BigDecimal.ZERO;
    private BigDecimal totalGerente = BigDecimal.ZERO;
    private BigDecimal totalLicenca = BigDecimal.ZERO;
    /**
     * Grand total, set to zero at the start of each geraRelatorio call rather than at declaration.
     */
    private BigDecimal totalGeral;
    /**
     * Report type passed in by the caller: 0 writes column titles and one line per item, while any
     * other value writes only group headers and totals.
     */
    private int tipoRelatorio;

    /**
     * Needs a non-null agrupamento, since tratarDados calls equals on it. A null produto, superior
     * or gerente drops both its filter and its parameter line. With no matching rows the output
     * holds only the parameters and a grand total of zero.
     */
    public Remessa geraRelatorio(SaidaRelatorio saida, LocalDate dtInicial, LocalDate dtFinal, Produto produto, ItensContratosAgrupamentoEnum agrupamento,
                                 Entidade superior, Entidade gerente, int tipo) throws UnicoMensagemUsuarioException {
        final List<ItemContratoRelatorio> dados;

        // Resetting here keeps a second run on the same instance from starting with the previous
        // grand total.
        this.totalGeral = BigDecimal.ZERO;
        this.tipoRelatorio = tipo;
        dados = buscarDados(dtInicial, dtFinal, produto != null ? produto.getId() : null,
                superior != null ? superior.getId() : null, gerente != null ? gerente.getId() : null);

        final String titulo = StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("");
        // largura de cada coluna do relatório
        final int[] tamanhoColunas = new int[5];
        // The widths follow the order of the detail columns written in LISTA_ITENS: client, client
        // CNPJ, service, activation date and value.
        tamanhoColunas[0] = 35;
        tamanhoColunas[1] = 15;
        tamanhoColunas[2] = 35;
        tamanhoColunas[3] = 7;
        tamanhoColunas[4] = 8;

        rel = new UViewer(saida, titulo, tamanhoColunas);
        // inicioRelatorio must come before any parameter, header or line, and fimRelatorio must
        // come after the grand-total footer.
        rel.inicioRelatorio();

        rel.escreveParametro(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), getDataPeriodo(dtInicial, dtFinal));

        if (superior != null)
            rel.escreveParametro(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), superior.getNome());

        if (produto != null)
            rel.escreveParametro(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), produto.getNome());

        if (gerente != null)
            rel.escreveParametro(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), gerente.getNome());

        // Passing true lets the top grouping level write its full header and footer; the nested
        // calls pass false.
        tratarDados(dados, agrupamento, true);
        // Written after all groups, when totalGeral holds the sum of every item value.
        escreveRodape(rel, TransactionConfirmRequest.IiIIiiiiiiIiiI(""), this.totalGeral);
        rel.fimRelatorio();

        return rel.getRemessa();
    }

    /**
     * Builds a select on the ContratoVendaItemRN table with seven columns and six joined
     * references, then maps each row to an ItemContratoRelatorio in result order.
     */
    private List<ItemContratoRelatorio> buscarDados(LocalDate dtInicial, LocalDate dtFinal, Long idProduto, Long idEntidade, Long gerenteEntidade) {
        final ContratoVendaItemRN rn = ContratoVendaItemRN.getInstance();
        final USelect sql = new USelect(rn.getTabela());

        sql.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI(""), new String[] {StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI(""), new String[] {StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), new String[] {TransactionConfirmRequest.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI(""), new String[] {StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), new String[] {TransactionConfirmRequest.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(TransactionConfirmRequest.IiIIiiiiiiIiiI("")));

        sql.add(new Referencia(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), new String[] {TransactionConfirmRequest.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), new String[] {TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia("", TransactionConfirmRequest.IiIIiiiiiiIiiI(""), new String[] {StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia("", StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), new String[] {TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI("")}));

        // Fixed filters: the entity type must be one of the TipoEntidadeRevenda values, the item
        // status must equal NORMAL, and the contract status must be neither ENCERRADO nor MIGRADO.
        sql.add(new Condicao(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Arrays.asList(TipoEntidadeRevenda.values())));
        sql.add(new Condicao(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusContratoVendaItem.NORMAL.getId().intValue()));
        sql.add(new Condicao(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[] {StatusContrato.ENCERRADO.getId(), StatusContrato.MIGRADO.getId()}));
        // The date range is inclusive at both ends, so an item dated exactly dtFinal is still
        // listed.
        sql.add(new Condicao(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtInicial));
        sql.add(new Condicao(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dtFinal));

        // Each optional id adds an equality filter only when present; a null id leaves that
        // dimension unfiltered.
        if (idProduto != null)
            sql.add(new Condicao(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

        if (idEntidade != null)
            sql.add(new Condicao(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));

        if (gerenteEntidade != null)
            sql.add(new Condicao(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, gerenteEntidade));

        final List<ItemContratoRelatorio> resultado = new ArrayList<>();

        final Sql sqlBanco = new Sql(sql);

        // Rows are read only after executaQuery; each next call advances to one result row, and
        // the getters read its columns by label.
        sqlBanco.executaQuery();

        while (sqlBanco.next()) {
            ItemContratoRelatorio tmp = new ItemContratoRelatorio();
            tmp.setAtivacao(sqlBanco.getDate(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
            tmp.setCliente(sqlBanco.getString(TransactionConfirmRequest.IiIIiiiiiiIiiI("")));
            tmp.setClienteCNPJ(sqlBanco.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
            tmp.setRevenda(sqlBanco.getString(TransactionConfirmRequest.IiIIiiiiiiIiiI("")));
            tmp.setServico(sqlBanco.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
            tmp.setValor(sqlBanco.getBigDecimal(TransactionConfirmRequest.IiIIiiiiiiIiiI("")));
            tmp.setGerente(sqlBanco.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
            resultado.add(tmp);
        }

        // Releases the query once every row has been copied into resultado, so the returned list
        // no longer depends on it.
        sqlBanco.close();

        return resultado;
    }

    /**
     * With quebra true, an extra line precedes the text and no column titles follow. With quebra
     * false and report type 0, the five column titles are written under the text, and the last
     * call passes true.
     */
    private void escreveCabecalho(UViewer rel, String texto, boolean quebra) {
        if (quebra)
            rel.escreveTextoSemFundo("");
        
        rel.escreveTexto(texto);

        if (!quebra && tipoRelatorio == 0) {
            rel.inicioTitulo();
            rel.escreveTitulo(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), false);
            rel.escreveTitulo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), false);
            rel.escreveTitulo(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), false);
            rel.escreveTitulo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), false);
            rel.escreveTitulo(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), true);
            rel.fimTitulo();
        }
    }

    /**
     * Writes a footer with the label at position 3 and the value at position 5, under the value
     * column, then skips a line so the next group starts apart.
     */
    private void escreveRodape(UViewer rel, String texto, BigDecimal valor) {
        rel.inicioRodape();
        rel.escreveRodape(1, "");
        rel.escreveRodape(3, texto);
        rel.escreveRodape(5, valor, 2);
        rel.fimRodape();
        rel.saltaLinha();
    }

    /**
     * Each branch splits dados with Collectors.groupingBy, walks the groups in key order, writes a
     * header, recurses into a lower level and writes a footer with the total that level reset.
     * pularLinha is true only at the top call and decides whether a branch writes its own header
     * or footer. A null key from a grouping getter makes groupingBy throw NullPointerException,
     * and an unmatched agrupamento writes nothing.
     */
    private void tratarDados(List<ItemContratoRelatorio> dados, ItensContratosAgrupamentoEnum agrupamento, boolean pularLinha) {
        Map<String, List<ItemContratoRelatorio>> listaAgrupadaString;

        if (agrupamento.equals(ItensContratosAgrupamentoEnum.MES)) {
            final Map<YearMonth, List<ItemContratoRelatorio>> listaAgrupadaYearMonth;
            // Month groups are keyed by the YearMonth of the activation date, so comparingByKey
            // orders them chronologically, for example a November group before the following
            // February.
            listaAgrupadaYearMonth = dados.stream().collect(Collectors.groupingBy(i -> YearMonth.from(i.getAtivacao())));

            listaAgrupadaYearMonth.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(m -> {
                texto = Util.getMesExtenso(m.getKey().getMonthValue()) + "" + m.getKey().getYear();
                rel.escreveTextoSemFundo("");
                escreveCabecalho(rel, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + texto, false);

                totalMes = BigDecimal.ZERO;

                List<ItemContratoRelatorio> listaOrdenadaItensContrato = m.getValue();

                // Items inside a month are listed by activation date; the reseller and licence
                // branches sort the same way.
                listaOrdenadaItensContrato.sort(Comparator.comparing(ItemContratoRelatorio :: getAtivacao));

                // LISTA_ITENS ignores pularLinha, so the false passed here changes nothing.
                tratarDados(listaOrdenadaItensContrato, ItensContratosAgrupamentoEnum.LISTA_ITENS, false);
                escreveRodape(rel, TransactionConfirmRequest.IiIIiiiiiiIiiI("") + texto, totalMes);
            });
        } else if (agrupamento.equals(ItensContratosAgrupamentoEnum.REVENDA)) {
            listaAgrupadaString = dados.stream().collect(Collectors.groupingBy(ItemContratoRelatorio::getRevenda));

            listaAgrupadaString.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(m -> {
                this.totalRevenda = BigDecimal.ZERO;

                m.getValue().sort(Comparator.comparing(ItemContratoRelatorio :: getAtivacao));

                if (pularLinha) {
                    // groupingBy never yields an empty group, so get(0) always finds an item. Only
                    // this earliest item's manager is shown, even if other items in the group name
                    // a different one.
                    ItemContratoRelatorio tmp = m.getValue().get(0);

                    escreveCabecalho(rel, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + m.getKey().toUpperCase(), true);
                    // At the top level, the reseller name opens a block without titles, and the
                    // manager line below it carries the column titles.
                    escreveCabecalho(rel, TransactionConfirmRequest.IiIIiiiiiiIiiI("") + tmp.getGerente(), false);
                } else {
                    // Nested under a manager, the reseller gets a single header that also carries
                    // the column titles.
                    rel.escreveTextoSemFundo("");
                    escreveCabecalho(rel, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + m.getKey().toUpperCase(), false);
                }

                tratarDados(m.getValue(), ItensContratosAgrupamentoEnum.LISTA_ITENS, true);
                // totalRevenda was reset at the start of this reseller group, so the footer shows
                // only this reseller's items.
                escreveRodape(rel, TransactionConfirmRequest.IiIIiiiiiiIiiI(""), totalRevenda);
            });
        } else if (agrupamento.equals(ItensContratosAgrupamentoEnum.GERENTE)) {
            listaAgrupadaString = dados.stream().collect(Collectors.groupingBy(ItemContratoRelatorio :: getGerente));

            listaAgrupadaString.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(m -> {
                totalGerente = BigDecimal.ZERO;
                rel.escreveTextoSemFundo("");

                if (pularLinha)
                    escreveCabecalho(rel, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + m.getKey().toUpperCase(), true);

                List<ItemContratoRelatorio> listaOrdenada = m.getValue();

                // With type 0, each manager is broken down by reseller, each with its own footer.
                // totalGerente is reset only per manager, so resellers worth 10 and 5 print
                // reseller totals of 10 and 5 and a manager total of 15. Otherwise the items go
                // straight to LISTA_ITENS, which writes no lines for this type, so only the
                // manager's header and footer appear.
                if (this.tipoRelatorio == 0)
                    tratarDados(listaOrdenada, ItensContratosAgrupamentoEnum.REVENDA, false);
                else
                    tratarDados(listaOrdenada, ItensContratosAgrupamentoEnum.LISTA_ITENS, false);

                // This branch is reached only from geraRelatorio's top call, where pularLinha is
                // true, so the header and footer always appear.
                if (pularLinha)
                    escreveRodape(rel, TransactionConfirmRequest.IiIIiiiiiiIiiI("") + m.getKey(), totalGerente);
            });
        } else if (agrupamento.equals(ItensContratosAgrupamentoEnum.LICENCA)) {
            // Groups by service name; the header and footer are written only when pularLinha is
            // true.
            listaAgrupadaString = dados.stream().collect(Collectors.groupingBy(ItemContratoRelatorio::getServico));

            listaAgrupadaString.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(m -> {
                totalLicenca = BigDecimal.ZERO;

                if (pularLinha) {
                    rel.escreveTextoSemFundo("");
                    escreveCabecalho(rel, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + m.getKey().toUpperCase(), false);
                }
                
                m.getValue().sort(Comparator.comparing(ItemContratoRelatorio :: getAtivacao));
                tratarDados(m.getValue(), ItensContratosAgrupamentoEnum.LISTA_ITENS, false);
                
                if (pularLinha)
                    escreveRodape(rel, TransactionConfirmRequest.IiIIiiiiiiIiiI(""), totalLicenca);
            });
        } else if (agrupamento.equals(ItensContratosAgrupamentoEnum.LISTA_ITENS)) {
            for (ItemContratoRelatorio dado : dados) {
                // Only type 0 writes a detail line, in the column order whose widths geraRelatorio
                // set.
                if (this.tipoRelatorio == 0) {
                    rel.inicioLinha();
                    rel.escreveColuna(dado.getCliente());
                    rel.escreveColuna(dado.getClienteCNPJ());
                    rel.escreveColuna(dado.getServico());
                    rel.escreveColuna(dado.getAtivacao());
                    rel.escreveColuna(dado.getValor());
                    rel.fimLinha();
                }

                // Every item is added to all five totals regardless of grouping. Totals that the
                // current grouping never resets keep growing and are never printed, while
                // totalGeral feeds the final footer.
                totalRevenda = totalRevenda.add(dado.getValor());
                totalGerente = totalGerente.add(dado.getValor());
                totalLicenca = totalLicenca.add(dado.getValor());
                totalMes = totalMes.add(dado.getValor());
                totalGeral = totalGeral.add(dado.getValor());
            }
        }
    }
}
