/*
 * Builds a sales report that splits each document's value into an à vista part and an a prazo
 * part. It loads data from invoices, point-of-sale operations and payments, then prints.
 * getRelatorio runs three passes in a fixed order, and all of them write into one map of
 * ObjVendaRelatorio keyed through montarChave: invoices with their financial events, then
 * operations, then operation payments. In payment-method mode the same map also holds one group
 * entry per upper-cased payment name, each with its documents in mapDocumento, and the
 * per-document entries are dropped before printing. The AgrupadorVendasAVistaAPrazoRelatorio value
 * chooses the loaders, the sort order and the UViewer layout of rows and footers.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.venda.AgrupadorVendasAVistaAPrazoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import evdemex.dto.blocox.BlocoXPendenteResponse;

/**
 * Extends AbstractRelatorio, which supplies imprimirParametroFilias and getDataPeriodo, used here
 * to write the parameter block.
 */
public class VendasAVistaPrazoRelatorio extends AbstractRelatorio {

    private static final String FINALIZADOR_DINHEIRO = "";
    private static final String CARTEIRA_DIGITAL = "";
    private static final String SUFIXO_NOTA_FISCAL = "";
    private static final String SUFIXO_OPERACAO = "";
    private static final String NFCE_SIM = "";
    private static final String NFCE_NAO = "";

    /**
     * Filled lazily by getTipoAcaoFinanceiro. It is a plain HashMap on the instance, so lookups
     * made during one report run are still there for later runs on the same object.
     */
    Map<Integer, TipoAcaoFinanceiro> mapTipoAcaoFinanceiro = new HashMap<>();

    /**
     * Builds the mapVendas key from the id, a fixed separator and a suffix for the source. Any
     * loader that must find a given entry has to build its key here with the same suffix. A Long
     * id and a String id give equal keys because both are turned to text: 42L and "42" both start
     * the key with 42.
     */
    private static String montarChave(Object chave, String origem) {
        return chave + InutilizarInfisc.IiIIiiiiiiIiiI("") + origem;
    }

    /**
     * Runs the report from start to end. It loads invoices, invoice money, operations and
     * operation payments into mapVendas, then prints through one UViewer and returns its Remessa.
     * Each Sql is closed before the next one opens. filiais must not be null because it is turned
     * into an array. A null date, a null entidade or an empty modelos list only drops that filter.
     */
    public Remessa getRelatorio(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, boolean detalhado, SaidaRelatorio tipoSaida, Entidade entidade, List<ModeloNotaFiscal> modelos, AgrupadorVendasAVistaAPrazoRelatorio agrupador) throws UnicoMensagemUsuarioException {
        Map<String, ObjVendaRelatorio> mapVendas = new HashMap<>();

        //carregar notas fiscais (retorna chave primaria da nota)
        USelect usConsultaNf = montarConsultaNotaFiscal(detalhado, agrupador);

        // Only the faturadas statuses and the saída type are always applied. Each later filter
        // depends on an optional argument.
        usConsultaNf.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
        usConsultaNf.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));

        // The date bounds are inclusive, greater-or-equal and less-or-equal. Either bound may be
        // missing, which leaves that side of the period open.
        if (dataInicial != null) {
            usConsultaNf.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            usConsultaNf.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // In detailed mode the rows are item rows, so only items outside a kit and kit components
        // (TipoKit ids) are kept.
        if (detalhado) {
            usConsultaNf.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));
        }
        if (entidade != null) {
            usConsultaNf.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
        }
        // modelos is passed as a list to an IN condition and is skipped when it is null or empty.
        if (!Util.listNullOrEmpty(modelos)) {
            usConsultaNf.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, modelos));
        }
        // Appends AND ( first flag = SIM OR second flag = SIM ) as one grouped term. The
        // parentheses keep the OR from also taking in the conditions added before it.
        usConsultaNf.add(new Condicao(OperadorLogico.E));
        usConsultaNf.add(new Condicao(Separador.ABRE_PARENTESIS));
        usConsultaNf.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        usConsultaNf.add(new Condicao(OperadorLogico.OU));
        usConsultaNf.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        usConsultaNf.add(new Condicao(Separador.FECHA_PARENTESIS));
        // The branch filter comes last and takes every Filial of the argument list.
        usConsultaNf.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));

        // Detailed queries return one row per item, so the same invoice id can arrive many times.
        // This list keeps each id once, in the order first seen, for the financial query.
        List<Long> idsNotasFiscais = new ArrayList<>();
        Sql sql = new Sql(usConsultaNf);
        sql.executaQuery();
        while (sql.next()) {
            Long idNotaFiscal = sql.getLong("");
            // noneMatch scans the whole list for each row, so the cost grows with the number of
            // invoices times the number of rows.
            if (idsNotasFiscais.stream().noneMatch(id -> id.equals(idNotaFiscal))) {
                idsNotasFiscais.add(idNotaFiscal);
            }

            // Called for every row, not only the first one per invoice, because each row can carry
            // another item of the same invoice.
            carregaNotaFiscal(sql, mapVendas, detalhado);
        }

        sql.close();

        // Has to run after the invoice loop. It reads the ids collected there and adds amounts to
        // the entries that loop created.
        carregaNotaFiscalFinanceiro(idsNotasFiscais, mapVendas, agrupador);

        // The operation pass builds entries for point-of-sale sales. The filters below keep
        // authorised NFC-e statuses, the chosen branches, sales, manual sales and NF-e emissions,
        // and a flag equal to NAO.
        USelect usConsultaOperacao = montarConsultaOperacao(detalhado);

        // The join and the kit filter are added only when item columns are selected, matching the
        // extra columns montarConsultaOperacao adds in detailed mode.
        if (detalhado) {
            usConsultaOperacao.add(new Referencia(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
            usConsultaOperacao.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));
        }
        // Branches are compared through Util.formataArrayCodigo here and in the payment query,
        // while the invoice query compares Filial objects.
        usConsultaOperacao.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
        usConsultaOperacao.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        usConsultaOperacao.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId(), TipoOperacao.EMISSAO_NFE.getId()}));
        usConsultaOperacao.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        if (dataInicial != null) {
            usConsultaOperacao.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            usConsultaOperacao.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        if (entidade != null) {
            usConsultaOperacao.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getCodigo()));
        }

        // With models chosen, appends AND ( ( a column = a fixed value AND model IN modelos ) ...
        // ). One more OR branch is added for each of CUPOM_FISCAL and NOTA_FISCAL_ELETRONICA found
        // in the list. For example, a list holding only NOTA_FISCAL_ELETRONICA gives the first
        // branch OR ( a column = EMISSAO_NFE ).
        if (!Util.listNullOrEmpty(modelos)) {
            usConsultaOperacao.add(new Condicao(OperadorLogico.E));
            usConsultaOperacao.add(new Condicao(Separador.ABRE_PARENTESIS));
            usConsultaOperacao.add(new Condicao(Separador.ABRE_PARENTESIS));
            usConsultaOperacao.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
            usConsultaOperacao.add(new Condicao(OperadorLogico.E));
            usConsultaOperacao.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, modelos));
            usConsultaOperacao.add(new Condicao(Separador.FECHA_PARENTESIS));
            // Adds an OR branch that compares one column to a fixed value, so these operations
            // pass the filter whatever their model column holds.
            if (modelos.contains(ModeloNotaFiscal.CUPOM_FISCAL)) {
                usConsultaOperacao.add(new Condicao(OperadorLogico.OU));
                usConsultaOperacao.add(new Condicao(Separador.ABRE_PARENTESIS));
                usConsultaOperacao.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
                usConsultaOperacao.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
            // Adds an OR branch that keeps NF-e emissions whatever their model column holds.
            if (modelos.contains(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA)) {
                usConsultaOperacao.add(new Condicao(OperadorLogico.OU));
                usConsultaOperacao.add(new Condicao(Separador.ABRE_PARENTESIS));
                usConsultaOperacao.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.EMISSAO_NFE.getId().intValue()));
                usConsultaOperacao.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
            // Closes the outer parenthesis opened above, so every OR branch stays inside the
            // single AND term.
            usConsultaOperacao.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // Reuses the variable because the invoice statement is already closed. Operations must
        // load after invoices: carregaOperacao moves NF-e entries loaded from invoices onto
        // operation keys.
        sql = new Sql(usConsultaOperacao);
        sql.executaQuery();
        while (sql.next()) {
            carregaOperacao(sql, mapVendas, detalhado);
        }
        sql.close();

        // The payment pass selects each payment of the operations with its transaction, due date,
        // installment, amount, TEF type and finalizer type, through four joins. It is limited to
        // the chosen branches and period and to a flag equal to NAO.
        USelect usFinanceiro = new USelect(InutilizarInfisc.IiIIiiiiiiIiiI(""));
        usFinanceiro.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
        usFinanceiro.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI("")));
        usFinanceiro.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
        usFinanceiro.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI("")));
        usFinanceiro.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
        usFinanceiro.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
        usFinanceiro.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
        usFinanceiro.add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
        usFinanceiro.add(new Referencia(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
        usFinanceiro.add(new Referencia("", "", new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
        usFinanceiro.add(new Referencia("", "", new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
        usFinanceiro.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        // Adds the grouped operation-type term built by addFiltroTipoOperacaoParaPagamento before
        // the remaining AND conditions.
        addFiltroTipoOperacaoParaPagamento(usFinanceiro);
        usFinanceiro.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        if (dataInicial != null) {
            usFinanceiro.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            usFinanceiro.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }

        // Lives for the whole payment pass, so each document's list of payment methods grows
        // across rows. It starts empty, so carregaPagamentoPadrao first seeds it from the label
        // left by the invoice pass.
        Map<String, List<String>> formasPagamentoPorChave = new HashMap<>();

        sql = new Sql(usFinanceiro);
        sql.executaQuery();
        while (sql.next()) {
            carregaPagamentoPorAgrupador(sql, mapVendas, formasPagamentoPorChave, agrupador);
        }
        sql.close();

        // Column widths for the top-level UViewer, each set summing to 100. Payment-method mode
        // uses two columns, one heading text per group. The other modes use seven columns,
        // matching the seven titles in imprimir and the footer positions 1, 2, 5, 6 and 7 used by
        // totalRodape.
        int[] columns;
        if (AgrupadorVendasAVistaAPrazoRelatorio.FORMA_PAGAMENTO.equals(agrupador)) {
            // In this mode the map mixes per-document entries with payment groups. Removing every
            // entry without a payment label keeps the groups, which get a label when they are
            // created. It drops the document entries whose data the groups copied. A group whose
            // name was empty is dropped as well.
            mapVendas.entrySet().removeIf(item -> Util.stringNullOrEmpty(item.getValue().formaPagamento));
            columns = new int[]{10, 90};
        } else {
            columns = new int[]{10, 20, 10, 30, 10, 10, 10};
        }

        // The report title comes from a fixed text. The column widths chosen above define the
        // top-level layout.
        UViewer viewer = new UViewer(tipoSaida, BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), columns);

        viewer.inicioRelatorio();
        // The parameter block lists the branches and the period, and the entidade when one is
        // given.
        imprimirParametroFilias(viewer, filiais);
        viewer.escreveParametro(InutilizarInfisc.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));
        if (entidade != null) {
            viewer.escreveParametro(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), entidade.toString());
        }

        // Date mode prints one section per emission date in ascending order. Each section is a
        // six-column level without the date column, and grand totals over all dates follow the
        // sections.
        if (AgrupadorVendasAVistaAPrazoRelatorio.DATA_EMISSAO.equals(agrupador)) {
            // groupingBy builds an unordered map, so the sort by key on the next line is what puts
            // the sections in date order.
            Map<LocalDate, List<ObjVendaRelatorio>> mapVendasPorData = mapVendas.values().stream().collect(Collectors.groupingBy(ObjVendaRelatorio::getDataEmissao));
            List<Map.Entry<LocalDate, List<ObjVendaRelatorio>>> vendasOrdenadas = mapVendasPorData.entrySet().stream().sorted(Map.Entry.comparingByKey()).collect(Collectors.toList());
            for (Map.Entry<LocalDate, List<ObjVendaRelatorio>> objEntry : vendasOrdenadas) {
                // The section heading is a fixed text followed by the formatted date.
                viewer.escreveTexto(InutilizarInfisc.IiIIiiiiiiIiiI("") + Util.formataDataHora(objEntry.getKey(), ""));
                imprimirAgrupadorDataEmissao(viewer, detalhado, ordenaLista(agrupador, objEntry.getValue()), agrupador);
                viewer.saltaLinha();
            }

            // Grand totals are summed again from the grouped values. They equal the sum of the
            // footers printed inside the sections.
            BigDecimal totalAVista = mapVendasPorData.values().stream()
                    .map(lista -> lista.stream().map(item -> item.valorAVista).reduce(BigDecimal.ZERO, BigDecimal::add))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            BigDecimal totalAPrazo = mapVendasPorData.values().stream()
                    .map(lista -> lista.stream().map(item -> item.valorAPrazo).reduce(BigDecimal.ZERO, BigDecimal::add))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            BigDecimal totalTroca = mapVendasPorData.values().stream()
                    .map(lista -> lista.stream().map(item -> item.valorTroca).reduce(BigDecimal.ZERO, BigDecimal::add))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            viewer.saltaLinha();
            totalRodape(viewer, totalAVista, totalAPrazo, BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
            // The troca footer appears only when some exchange amount exists. Its sales input is à
            // vista plus a prazo over all dates.
            totalRodapeTrocaMercadoria(viewer, totalTroca, totalAVista.add(totalAPrazo));
        } else if (AgrupadorVendasAVistaAPrazoRelatorio.FORMA_PAGAMENTO.equals(agrupador)) {
            // Groups are sorted by their map key, the upper-cased payment name, not by the label
            // that is shown. For example, CARTAO prints before DINHEIRO.
            List<Map.Entry<String, ObjVendaRelatorio>> vendasOrdenadas = mapVendas.entrySet().stream().sorted(Map.Entry.comparingByKey()).collect(Collectors.toList());
            for (Map.Entry<String, ObjVendaRelatorio> objEntry : vendasOrdenadas) {
                imprimirAgrupamentoFormaPagamento(viewer, objEntry.getValue());
                viewer.saltaLinha();
            }

            // Grand totals add the documents of every group. A document paid with two methods sits
            // in two groups, each holding the part paid by that method.
            BigDecimal totalAVista = mapVendas.values().stream()
                    .map(lista -> lista.mapDocumento.values().stream().map(item -> item.valorAVista).reduce(BigDecimal.ZERO, BigDecimal::add))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            BigDecimal totalAPrazo = mapVendas.values().stream()
                    .map(lista -> lista.mapDocumento.values().stream().map(item -> item.valorAPrazo).reduce(BigDecimal.ZERO, BigDecimal::add))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            BigDecimal totalTroca = mapVendas.values().stream()
                    .map(lista -> lista.mapDocumento.values().stream().map(item -> item.valorTroca).reduce(BigDecimal.ZERO, BigDecimal::add))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            viewer.saltaLinha();
            // These footers are written inside a six-column level so that they line up with the
            // per-group document tables and not with the two-column top layout.
            viewer.inicioNivel(new int[]{10, 20, 10, 10, 10, 10});
            rodapeAgrupamentoSeisColunas(viewer, totalAVista, totalAPrazo, InutilizarInfisc.IiIIiiiiiiIiiI(""));
            rodapeTrocaMercadoriaSeisColunas(viewer, totalTroca, totalAVista.add(totalAPrazo));
            viewer.fimNivel();
        } else {
            // Filial mode, vendedor mode and any other agrupador print one flat seven-column
            // table, with totals written inside imprimirVendas.
            imprimir(viewer, detalhado, ordenaLista(agrupador, new ArrayList<>(mapVendas.values())), agrupador);
        }

        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Appends AND ( one column IN (VENDA, VENDA_MANUAL) OR ( another column = EMISSAO_NFE AND a
     * column = a fixed value AND a TEF type = NAO_DEFINIDO ) ). Payments of NF-e emissions count
     * only under that narrower inner condition. Both parentheses opened here are closed at the
     * end, so the caller can keep adding AND conditions.
     */
    private void addFiltroTipoOperacaoParaPagamento(USelect usFinanceiro) {
        usFinanceiro.add(new Condicao(OperadorLogico.E));
        usFinanceiro.add(new Condicao(Separador.ABRE_PARENTESIS));

        usFinanceiro.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId()}));
        usFinanceiro.add(new Condicao(OperadorLogico.OU));
        usFinanceiro.add(new Condicao(Separador.ABRE_PARENTESIS));
        usFinanceiro.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.EMISSAO_NFE.getId().intValue()));
        usFinanceiro.add(new Condicao(OperadorLogico.E));
        usFinanceiro.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        usFinanceiro.add(new Condicao(OperadorLogico.E));
        usFinanceiro.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFormaPagamentoTef.NAO_DEFINIDO.getId().intValue()));
        usFinanceiro.add(new Condicao(Separador.FECHA_PARENTESIS));
        usFinanceiro.add(new Condicao(Separador.FECHA_PARENTESIS));

    }

    /**
     * Returns a new sorted list: filial, then vendedor only when agrupador is in VENDEDOR, then
     * emission date and number. The vendedor grouping in imprimirVendas relies on this order,
     * because equal vendors must be next to each other within a filial.
     */
    private List<ObjVendaRelatorio> ordenaLista(AgrupadorVendasAVistaAPrazoRelatorio agrupador, List<ObjVendaRelatorio> lista) {
        if (AgrupadorVendasAVistaAPrazoRelatorio.VENDEDOR.in(agrupador)) {
            return lista.stream()
                    .sorted(Comparator.comparing(ObjVendaRelatorio::getCodigoFilial)
                            .thenComparing(ObjVendaRelatorio::getVendedor)
                            .thenComparing(ObjVendaRelatorio::getDataEmissao)
                            .thenComparing(ObjVendaRelatorio::getNumero))
                    .collect(Collectors.toList());
        } else {
            return lista.stream()
                    .sorted(Comparator.comparing(ObjVendaRelatorio::getCodigoFilial)
                            .thenComparing(ObjVendaRelatorio::getDataEmissao)
                            .thenComparing(ObjVendaRelatorio::getNumero))
                    .collect(Collectors.toList());
        }
    }

    /**
     * Writes the header row of the flat table, then prints the rows. Only the three value columns
     * pass true as the title flag.
     */
    private void imprimir(UViewer viewer, boolean detalhado, List<ObjVendaRelatorio> vendas, AgrupadorVendasAVistaAPrazoRelatorio agrupador) {
        viewer.inicioTitulo();
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(InutilizarInfisc.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(InutilizarInfisc.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.fimTitulo();
        imprimirVendas(detalhado, vendas, viewer, agrupador);
    }

    /**
     * Prints one row per sale, followed by its items when detalhado is set, and keeps running
     * totals for the footers. It is shared by the flat table and by the date sections. In date
     * mode the date cell is skipped, so the rows have six cells.
     */
    private void imprimirVendas(boolean detalhado, List<ObjVendaRelatorio> vendas, UViewer viewer, AgrupadorVendasAVistaAPrazoRelatorio agrupador) {
        BigDecimal totalAVista = BigDecimal.ZERO;
        BigDecimal totalAPrazo = BigDecimal.ZERO;
        BigDecimal totalTroca = BigDecimal.ZERO;

        // The last vendedor printed. It is null before the first row, so the first group writes no
        // subtotal.
        String vendedor = null;
        for (ObjVendaRelatorio objVenda : vendas) {
            // A change of vendedor writes the previous group's footers, resets the totals and
            // prints a heading. Because filial sorts before vendedor, the same vendedor in two
            // filiais forms two groups.
            if (AgrupadorVendasAVistaAPrazoRelatorio.VENDEDOR.equals(agrupador) && !objVenda.getVendedor().equals(vendedor)) {
                if (vendedor != null) {
                    totalRodape(viewer, totalAVista, totalAPrazo, BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
                    totalRodapeTrocaMercadoria(viewer, totalTroca, totalAVista.add(totalAPrazo));
                    totalAVista = BigDecimal.ZERO;
                    totalAPrazo = BigDecimal.ZERO;
                    totalTroca = BigDecimal.ZERO;
                }
                vendedor = objVenda.getVendedor();
                // An empty vendedor, which the loaders store when the query has none, is shown as
                // a fixed text.
                viewer.escreveTexto(InutilizarInfisc.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(vendedor) ? BlocoXPendenteResponse.IiIIiiiiiiIiiI("") : vendedor));
            }
            viewer.inicioLinha();
            // Saves the current gray level so that the shading of the sale row in detailed mode is
            // restored before the item rows.
            float cinza = viewer.getGrauCinza();
            if (detalhado) {
                viewer.setGrauCinza(0.9f);
            }
            viewer.escreveColuna(objVenda.getCodigoFilial());
            viewer.escreveColuna(objVenda.getNumero());
            if (!AgrupadorVendasAVistaAPrazoRelatorio.DATA_EMISSAO.equals(agrupador)) {
                viewer.escreveColuna(objVenda.getDataEmissao());
            }
            viewer.escreveColuna(objVenda.formaPagamento);
            viewer.escreveColuna(objVenda.valorAVista, 2);
            viewer.escreveColuna(objVenda.valorAPrazo, 2);
            // The row total is à vista plus a prazo. For example, 60.00 and 40.00 print 100.00.
            viewer.escreveColuna(objVenda.valorAVista.add(objVenda.valorAPrazo), 2);
            if (detalhado) {
                viewer.setGrauCinza(cinza);
            }
            viewer.fimLinha();

            // Troca is summed separately. Its amount is already inside à vista or a prazo, and
            // only the footers subtract it.
            totalAVista = totalAVista.add(objVenda.valorAVista);
            totalAPrazo = totalAPrazo.add(objVenda.valorAPrazo);
            totalTroca = totalTroca.add(objVenda.valorTroca);

            // The items are printed as a nested six-column level with its own header, one row per
            // item, in the order returned by itens.keySet().
            if (detalhado) {
                viewer.inicioNivel(new int[]{10, 50, 10, 15, 15, 15});

                viewer.inicioTitulo();
                viewer.escreveTitulo(InutilizarInfisc.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(InutilizarInfisc.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), true);
                viewer.escreveTitulo(InutilizarInfisc.IiIIiiiiiiIiiI(""), true);
                viewer.escreveTitulo("", true);
                viewer.fimTitulo();

                for (Long chaveItem : objVenda.itens.keySet()) {
                    ObjItemVendaRelatorio objItemVenda = objVenda.getItem(chaveItem);
                    viewer.inicioLinha();
                    viewer.escreveColuna(objItemVenda.codigoProduto);
                    viewer.escreveColuna(objItemVenda.nomeProduto);
                    viewer.escreveColuna(objItemVenda.unidadeMedida);
                    viewer.escreveColuna(objItemVenda.quantidade);
                    viewer.escreveColuna(objItemVenda.precoUnitario);
                    viewer.escreveColuna(objItemVenda.valorTotalItem, 2);
                    viewer.fimLinha();
                }
                viewer.fimNivel();
                viewer.saltaLinha();

            }
        }
        // Date sections need the six-column footers, and the other modes use the seven-column
        // ones. In vendor mode the totals were reset at each change, so these footers close the
        // last group.
        if (AgrupadorVendasAVistaAPrazoRelatorio.DATA_EMISSAO.equals(agrupador)) {
            rodapeAgrupamentoSeisColunas(viewer, totalAVista, totalAPrazo, BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
            rodapeTrocaMercadoriaSeisColunas(viewer, totalTroca, totalAVista.add(totalAPrazo));
        } else {
            totalRodape(viewer, totalAVista, totalAPrazo, InutilizarInfisc.IiIIiiiiiiIiiI(""));
            totalRodapeTrocaMercadoria(viewer, totalTroca, totalAVista.add(totalAPrazo));
        }
    }

    /**
     * Writes two extra footer lines in the seven-column layout, only when troca is not zero: the
     * negated troca, then sales minus troca. For example, sales of 150.00 with troca 30.00 print
     * -30.00 and 120.00.
     */
    private void totalRodapeTrocaMercadoria(UViewer viewer, BigDecimal totalTroca, BigDecimal totalVendas) {
        // compareTo is used instead of equals, so 0.00 and 0 both count as zero and print nothing.
        if (BigDecimal.ZERO.compareTo(totalTroca) != 0) {
            viewer.saltaLinha();
            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(2, BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(7, totalTroca.negate());
            viewer.fimRodape();

            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(2, InutilizarInfisc.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(7, totalVendas.subtract(totalTroca));
            viewer.fimRodape();
        }
    }

    /**
     * Writes a seven-column footer. The label goes in column 2, and à vista, a prazo and their sum
     * go in columns 5 to 7, each rounded half-even to two places. For example, 10.125 becomes
     * 10.12 and 10.135 becomes 10.14.
     */
    private void totalRodape(UViewer viewer, BigDecimal totalAVista, BigDecimal totalAPrazo, String titulo) {
        viewer.saltaLinha();
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, titulo);
        viewer.escreveRodape(5, totalAVista.setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(6, totalAPrazo.setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(7, totalAVista.add(totalAPrazo).setScale(2, RoundingMode.HALF_EVEN));
        viewer.fimRodape();
    }

    /**
     * Builds one of two invoice query shapes. Payment-method mode selects header columns only. The
     * other shape adds item columns when detalhado is set. Every column that carregaNotaFiscal
     * reads has to come from the shape in use.
     */
    private USelect montarConsultaNotaFiscal(boolean detalhado, AgrupadorVendasAVistaAPrazoRelatorio agrupador) {
        if (AgrupadorVendasAVistaAPrazoRelatorio.FORMA_PAGAMENTO.equals(agrupador)) {
            USelect usConsultaNf = new USelect(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
            usConsultaNf.add(new ColunaSQL("", ""));
            usConsultaNf.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            usConsultaNf.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            usConsultaNf.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            usConsultaNf.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            usConsultaNf.add(new ColunaSQL("", InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
            usConsultaNf.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
            usConsultaNf.add(new ColunaSQL("", BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));

            usConsultaNf.add(new Referencia(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
            usConsultaNf.add(new Referencia(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
            usConsultaNf.add(new Referencia(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
            usConsultaNf.add(new Referencia(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            usConsultaNf.add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
            usConsultaNf.add(new Referencia(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
            return usConsultaNf;
        } else {
            // Both shapes end with six joins. The detailed item columns are added before them.
            USelect usConsultaNf = new USelect(InutilizarInfisc.IiIIiiiiiiIiiI(""));

            usConsultaNf.add(new ColunaSQL("", "", new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
            usConsultaNf.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
            usConsultaNf.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
            usConsultaNf.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
            usConsultaNf.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
            usConsultaNf.add(new ColunaSQL("", InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")}));
            usConsultaNf.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")}));
            usConsultaNf.add(new ColunaSQL("", BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));

            if (detalhado) {
                usConsultaNf.add(new ColunaSQL("", InutilizarInfisc.IiIIiiiiiiIiiI("")));
                usConsultaNf.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
                usConsultaNf.add(new ColunaSQL("", ""));
                usConsultaNf.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
                usConsultaNf.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
                usConsultaNf.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
                usConsultaNf.add(new ColunaSQL("", InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
                usConsultaNf.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
                usConsultaNf.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
                usConsultaNf.add(new ColunaSQL("", InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            }

            usConsultaNf.add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
            usConsultaNf.add(new Referencia(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            usConsultaNf.add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
            usConsultaNf.add(new Referencia(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            usConsultaNf.add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
            usConsultaNf.add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
            return usConsultaNf;
        }
    }

    /**
     * Adds one invoice row to mapVendas. The first row creates the entry with filial, number, date
     * and vendedor, and later rows of the same invoice only add items.
     */
    private void carregaNotaFiscal(Sql sql, Map<String, ObjVendaRelatorio> mapVendas, boolean detalhado) {
        // One entry per invoice id. Repeated rows reuse it.
        String chave = montarChave(sql.getLong(""), SUFIXO_NOTA_FISCAL);
        ObjVendaRelatorio objVendaRelatorio = mapVendas.get(chave);
        if (objVendaRelatorio == null) {
            objVendaRelatorio = new ObjVendaRelatorio();
            objVendaRelatorio.setCodigoFilial(sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI("")));
            objVendaRelatorio.setNumero(sql.getString(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            objVendaRelatorio.setDataEmissao(sql.getDate(InutilizarInfisc.IiIIiiiiiiIiiI("")));
            // Vendedor is empty text when the first vendor column is empty. Otherwise it is two
            // columns joined by a fixed separator. It is never null, which the vendor comparison
            // and sorting rely on.
            objVendaRelatorio.setVendedor(Util.stringNullOrEmpty(sql.getString(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""))) ? "" : sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI("")) + BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI("")));
            mapVendas.put(chave, objVendaRelatorio);
        }
        if (detalhado) {
            Long chaveItem = sql.getLong(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
            // The item id guards against joins that repeat the same item row.
            if (!objVendaRelatorio.contemItem(chaveItem)) {
                ObjItemVendaRelatorio objItemVendaRelatorio = new ObjItemVendaRelatorio();
                objItemVendaRelatorio.id = chaveItem;
                objItemVendaRelatorio.codigoProduto = sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI(""));
                objItemVendaRelatorio.nomeProduto = sql.getString(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
                objItemVendaRelatorio.valorTotalItem = sql.getBigDecimal(InutilizarInfisc.IiIIiiiiiiIiiI(""));
                // Price and quantity are rounded half-even to a scale read from the same row; for
                // example, 3.14159 at scale 2 becomes 3.14. The unit label is built by
                // Util.getUnidadeMedidaEmbalagem from a text, a decimal and an integer column.
                objItemVendaRelatorio.precoUnitario = sql.getBigDecimal(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")).setScale(sql.getInt(InutilizarInfisc.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
                objItemVendaRelatorio.quantidade = sql.getBigDecimal("").setScale(sql.getInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
                objItemVendaRelatorio.unidadeMedida = Util.getUnidadeMedidaEmbalagem(sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI("")), sql.getBigDecimal(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")), sql.getInt(InutilizarInfisc.IiIIiiiiiiIiiI("")));
                objVendaRelatorio.addItem(objItemVendaRelatorio);
            }
        }
    }

    /**
     * Skips the query when no invoice matched, so montarConsultaEvento never receives an empty IN
     * list.
     */
    private void carregaNotaFiscalFinanceiro(List<Long> idsNotasFiscais, Map<String, ObjVendaRelatorio> mapVendas, AgrupadorVendasAVistaAPrazoRelatorio agrupador) {
        if (!Util.listNullOrEmpty(idsNotasFiscais)) {
            if (AgrupadorVendasAVistaAPrazoRelatorio.FORMA_PAGAMENTO.equals(agrupador)) {
                carregaNotaFiscalFormaPagamento(idsNotasFiscais, mapVendas);
            } else {
                carregaNotaFiscalPadrao(idsNotasFiscais, mapVendas);
            }
        }
    }

    /**
     * Default loader for invoice money, reading one row per financial event. Each amount goes to à
     * vista or a prazo of its invoice entry, and the payment method is added to the entry's label.
     */
    private void carregaNotaFiscalPadrao(List<Long> idsNotasFiscais, Map<String, ObjVendaRelatorio> mapVendas) {
        USelect usFinanceiroNf = montarConsultaEvento(idsNotasFiscais);

        Sql sql = new Sql(usFinanceiroNf);
        sql.executaQuery();

        Map<String, List<String>> formasPagamentoPorChave = new HashMap<>();

        // The invoice id is read as text here. montarChave still gives the same key as the Long
        // read in carregaNotaFiscal.
        while (sql.next()) {
            String chaveVenda = montarChave(sql.getString(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")), SUFIXO_NOTA_FISCAL);

            ObjVendaRelatorio objVenda = mapVendas.get(chaveVenda);
            // Events whose invoice is not in the map are ignored.
            if (objVenda == null) continue;
            // formasPagamentoPorChave is local to this loader. Labels gather the methods of one
            // invoice's events here, and the payment pass later seeds its own map from the stored
            // label.
            objVenda.formaPagamento = acumularFormaPagamento(chaveVenda, sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI("")), formasPagamentoPorChave);
            TipoAcaoFinanceiro tipoAcaoFinanceiro = getTipoAcaoFinanceiro(sql.getInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            // cartão de crédito recebido até a data de emissão conta como à vista
            if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.in(tipoAcaoFinanceiro)) {
                // For example, an emission on the 10th with a card receipt dated the 10th goes to
                // à vista. The same receipt dated the 11th, or a missing date, goes to a prazo.
                if (sql.getDate(InutilizarInfisc.IiIIiiiiiiIiiI("")) != null && !sql.getDate(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")).isAfter(objVenda.getDataEmissao())) {
                    objVenda.addValorAVista(sql.getBigDecimal(""));
                } else {
                    objVenda.addValorAPrazo(sql.getBigDecimal(""));
                }
            } else {
                // Other actions follow the indicator of their NF-e payment form: PRAZO goes to a
                // prazo, and any other indicator goes to à vista.
                FormaPagamentoNFE formaPagamentoNFE = tipoAcaoFinanceiro.getFormaPagamentoNFe();
                if (IndicadorPagamentoNFE.PRAZO.equals(formaPagamentoNFE.getIndicadorPagamentoNFE())) {
                    objVenda.addValorAPrazo(sql.getBigDecimal(""));
                } else {
                    objVenda.addValorAVista(sql.getBigDecimal(""));
                }
            }
        }
        sql.close();
    }

    /**
     * Adds a payment method to the document's list unless it is already there, ignoring case, then
     * returns the whole list joined with a fixed separator. For example, Dinheiro, DINHEIRO,
     * Cartão gives the list Dinheiro, Cartão. The first spelling seen is kept.
     */
    private String acumularFormaPagamento(String chaveVenda, String formaPagamento, Map<String, List<String>> formasPagamentoPorChave) {
        List<String> formas = formasPagamentoPorChave.computeIfAbsent(chaveVenda, k -> new ArrayList<>());
        if (formas.stream().noneMatch(item -> item.equalsIgnoreCase(formaPagamento))) {
            formas.add(formaPagamento);
        }
        // The full list is joined on every call, so the stored label always shows every method
        // gathered so far.
        return String.join(InutilizarInfisc.IiIIiiiiiiIiiI(""), formas);
    }

    /**
     * Rebuilds a document's list from a label made earlier, so the payment pass adds to the
     * methods from the invoice pass instead of starting over. Nothing happens when the label is
     * null or empty or when the key already has a list, so each key is seeded at most once.
     */
    private void semearFormasPagamentoExistentes(String chaveVenda, String formasPagamentoAtuais, Map<String, List<String>> formasPagamentoPorChave) {
        if (Util.stringNullOrEmpty(formasPagamentoAtuais) || formasPagamentoPorChave.containsKey(chaveVenda)) return;

        List<String> formas = new ArrayList<>();
        // Splits with the separator given here. Empty pieces left by the split are skipped.
        for (String forma : formasPagamentoAtuais.split(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""))) {
            if (!forma.isEmpty()) {
                formas.add(forma);
            }
        }
        formasPagamentoPorChave.put(chaveVenda, formas);
    }

    /**
     * Payment-method loader for invoices. Each event row adds its amount to one document inside
     * the group for its payment name, and creates the group and the document when they are
     * missing. Groups are keyed by the upper-cased name, so names that differ only in case share a
     * group.
     */
    private void carregaNotaFiscalFormaPagamento(List<Long> idsNotasFiscais, Map<String, ObjVendaRelatorio> mapVendas) {
        USelect usFinanceiroNf = montarConsultaEvento(idsNotasFiscais);

        Sql sql = new Sql(usFinanceiroNf);
        sql.executaQuery();
        while (sql.next()) {
            String formaPagamento = sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI(""));
            ObjVendaRelatorio objFormaPagamento = mapVendas.get(formaPagamento.toUpperCase());
            if (objFormaPagamento == null) {
                objFormaPagamento = new ObjVendaRelatorio();
                // The label is a fixed text when the name matches one fixed value ignoring case,
                // and Util.capitalizarString of the name otherwise. A fixed text replaces a result
                // that is null or empty.
                objFormaPagamento.formaPagamento = formaPagamento.equalsIgnoreCase("") ? BlocoXPendenteResponse.IiIIiiiiiiIiiI("") : Util.capitalizarString(formaPagamento);
                if (Util.stringNullOrEmpty(objFormaPagamento.formaPagamento)) {
                    objFormaPagamento.formaPagamento = "";
                }
                mapVendas.put(formaPagamento.toUpperCase(), objFormaPagamento);
            }

            // The invoice entry supplies filial, number, date and vendedor. Events whose invoice
            // is missing still create the group but add no document.
            String chaveVenda = montarChave(sql.getLong(InutilizarInfisc.IiIIiiiiiiIiiI("")), SUFIXO_NOTA_FISCAL);
            ObjVendaRelatorio objVenda = mapVendas.get(chaveVenda);
            if (objVenda != null) {
                // A document is created once per group. Later events of the same invoice and
                // method add to its amounts.
                ObjDocumentoVendaRelatorio objDocumentoVendaRelatorio = objFormaPagamento.getDocumentoVenda(chaveVenda);
                if (objDocumentoVendaRelatorio == null) {
                    objDocumentoVendaRelatorio = new ObjDocumentoVendaRelatorio();
                    objDocumentoVendaRelatorio.setCodigoFilial(objVenda.getCodigoFilial());
                    objDocumentoVendaRelatorio.setNumero(objVenda.getNumero());
                    objDocumentoVendaRelatorio.setDataEmissao(objVenda.getDataEmissao());
                    objDocumentoVendaRelatorio.setVendedor(objVenda.getVendedor());
                    objFormaPagamento.mapDocumento.put(chaveVenda, objDocumentoVendaRelatorio);
                }

                // Applies the same à vista and a prazo rule as carregaNotaFiscalPadrao to the
                // document inside the group.
                TipoAcaoFinanceiro tipoAcaoFinanceiro = getTipoAcaoFinanceiro(sql.getInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
                if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.in(tipoAcaoFinanceiro)) {
                    if (sql.getDate(InutilizarInfisc.IiIIiiiiiiIiiI("")) != null && !sql.getDate(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")).isAfter(objDocumentoVendaRelatorio.getDataEmissao())) {
                        objDocumentoVendaRelatorio.addValorAVista(sql.getBigDecimal(""));
                    } else {
                        objDocumentoVendaRelatorio.addValorAPrazo(sql.getBigDecimal(""));
                    }
                } else {
                    FormaPagamentoNFE formaPagamentoNFE = tipoAcaoFinanceiro.getFormaPagamentoNFe();
                    if (IndicadorPagamentoNFE.PRAZO.equals(formaPagamentoNFE.getIndicadorPagamentoNFE())) {
                        objDocumentoVendaRelatorio.addValorAPrazo(sql.getBigDecimal(""));
                    } else {
                        objDocumentoVendaRelatorio.addValorAVista(sql.getBigDecimal(""));
                    }
                }
            }
        }
        sql.close();
    }

    /**
     * Looks up TipoAcaoFinanceiro by id through EnumUtils.getPorId and stores the result in the
     * cache.
     */
    private TipoAcaoFinanceiro getTipoAcaoFinanceiro(Integer id) {
        TipoAcaoFinanceiro valor = mapTipoAcaoFinanceiro.get(id);
        // An id that resolves to null is looked up again on every call, since a stored null looks
        // the same as a miss.
        if (valor == null) {
            valor = EnumUtils.getPorId(TipoAcaoFinanceiro.class, id);
            mapTipoAcaoFinanceiro.put(id, valor);
        }
        return valor;
    }

    /**
     * Financial events query for the given invoice ids, limited to CADASTRO events and to a column
     * equal to 2. The list must not be empty; carregaNotaFiscalFinanceiro checks this.
     */
    private USelect montarConsultaEvento(List<Long> idsNotasFiscais) {
        USelect usQuery = new USelect(InutilizarInfisc.IiIIiiiiiiIiiI(""));
        usQuery.add(new ColunaSQL(""));
        usQuery.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
        usQuery.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
        usQuery.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
        usQuery.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
        usQuery.add(new Referencia(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
        usQuery.add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
        usQuery.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsNotasFiscais.toArray(new Long[0])));
        usQuery.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        usQuery.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoFinanceiro.CADASTRO.getId().intValue()));
        return usQuery;
    }

    /**
     * Operation query. DISTINCT removes duplicate rows produced by the joins. Item columns are
     * added only in detailed mode.
     */
    private USelect montarConsultaOperacao(boolean detalhado) {
        USelect usConsultaOperacao = new USelect(InutilizarInfisc.IiIIiiiiiiIiiI(""));
        usConsultaOperacao.setDistinct(true);
        usConsultaOperacao.add(new ColunaSQL("", "", new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
        usConsultaOperacao.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
        usConsultaOperacao.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
        usConsultaOperacao.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
        usConsultaOperacao.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
        usConsultaOperacao.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
        usConsultaOperacao.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
        usConsultaOperacao.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));

        usConsultaOperacao.add(new ColunaSQL("", "", new String[]{BlocoXPendenteResponse.IiIIiiiiiiIiiI("")}));
        usConsultaOperacao.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), new String[]{InutilizarInfisc.IiIIiiiiiiIiiI("")}));
        usConsultaOperacao.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
        usConsultaOperacao.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
        usConsultaOperacao.add(new ColunaSQL("", BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
        usConsultaOperacao.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
        usConsultaOperacao.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
        usConsultaOperacao.add(new ColunaSQL("", InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
        usConsultaOperacao.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));

        if (detalhado) {
            usConsultaOperacao.add(new ColunaSQL("", BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            usConsultaOperacao.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI("")));
            usConsultaOperacao.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            usConsultaOperacao.add(new ColunaSQL(""));
            usConsultaOperacao.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            usConsultaOperacao.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
            usConsultaOperacao.add(new ColunaSQL("", BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
            usConsultaOperacao.add(new ColunaSQL("", BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
            usConsultaOperacao.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            usConsultaOperacao.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
        }

        usConsultaOperacao.add(new Referencia(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
        // This join matches on a Coalesce of a column with a fixed fallback, so rows where that
        // column is null can still join.
        usConsultaOperacao.add(new Referencia(new Coalesce(InutilizarInfisc.IiIIiiiiiiIiiI(""), ""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
        usConsultaOperacao.add(new Referencia(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));

        usConsultaOperacao.add(new Referencia("", "", InutilizarInfisc.IiIIiiiiiiIiiI("")));
        usConsultaOperacao.add(new Referencia("", "", BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
        return usConsultaOperacao;
    }

    /**
     * Turns one operation row into a report entry, or into items of an existing entry.
     */
    private void carregaOperacao(Sql sql, Map<String, ObjVendaRelatorio> mapVendas, boolean detalhado) {
        // Operation entries use their own suffix, so each operation id has its own key.
        String chave = montarChave(sql.getLong(""), SUFIXO_OPERACAO);
        int tipoOperacao = sql.getInt(InutilizarInfisc.IiIIiiiiiiIiiI(""));
        // The pre-sale flag is the integer 1. Any other value means a normal sale.
        boolean preVenda = sql.getInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")) == 1;
        LocalDate dataDocumento = sql.getDate("");
        String numeroDocumento;
        // Pre-sales, manual sales and other sales each build the number from different columns.
        // The result is stored only on entries created here.
        if (preVenda) {
            numeroDocumento = sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI("")) + "" + sql.getString(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        } else if (tipoOperacao == TipoOperacao.VENDA_MANUAL.getId()) {
            numeroDocumento = sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI("")) + "" + sql.getString(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""))
                    + "" + sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI(""));
        } else {
            numeroDocumento = sql.getString(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")) + "" + sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI(""));
        }
        ObjVendaRelatorio objVendaRelatorio = mapVendas.get(chave);
        // emissão de NF-e reaproveita a venda já carregada pela nota fiscal de mesmo número
        if (objVendaRelatorio == null && tipoOperacao == TipoOperacao.EMISSAO_NFE.getId()) {
            // Matches by document number against every entry in the map, whatever loader created
            // it.
            Optional<Map.Entry<String, ObjVendaRelatorio>> vendaNotaFiscal = buscarVendaPorNumeroDocumento(mapVendas, sql.getString(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
            if (vendaNotaFiscal.isPresent()) {
                objVendaRelatorio = substituiVendaNotaFiscalPorOperacao(mapVendas, vendaNotaFiscal.get(), chave);
            }
        }
        // Other operation types create their own entry on their first row. An NF-e emission with
        // no matching invoice is left out, and its rows add no items.
        if (objVendaRelatorio == null && tipoOperacao != TipoOperacao.EMISSAO_NFE.getId()) {
            objVendaRelatorio = new ObjVendaRelatorio();
            objVendaRelatorio.setCodigoFilial(sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI("")));
            objVendaRelatorio.setNumero(numeroDocumento);
            objVendaRelatorio.setDataEmissao(dataDocumento);
            objVendaRelatorio.setVendedor(Util.stringNullOrEmpty(sql.getString(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""))) ? "" : sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI("")) + BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI("")));
            mapVendas.put(chave, objVendaRelatorio);
        }
        // Items use the same check by id as carregaNotaFiscal. After re-keying, the invoice items
        // were cleared, so the operation's items replace them.
        if (detalhado && objVendaRelatorio != null) {
            Long chaveItem = sql.getLong(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
            if (!objVendaRelatorio.contemItem(chaveItem)) {
                ObjItemVendaRelatorio objItemVendaRelatorio = new ObjItemVendaRelatorio();
                objItemVendaRelatorio.id = chaveItem;
                objItemVendaRelatorio.codigoProduto = sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI(""));
                objItemVendaRelatorio.nomeProduto = sql.getString(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
                objItemVendaRelatorio.precoUnitario = sql.getBigDecimal(InutilizarInfisc.IiIIiiiiiiIiiI("")).setScale(sql.getInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
                objItemVendaRelatorio.quantidade = sql.getBigDecimal("").setScale(sql.getInt(InutilizarInfisc.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
                objItemVendaRelatorio.unidadeMedida = Util.getUnidadeMedidaEmbalagem(sql.getString(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")), sql.getBigDecimal(InutilizarInfisc.IiIIiiiiiiIiiI("")), sql.getInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
                objItemVendaRelatorio.valorTotalItem = sql.getBigDecimal(InutilizarInfisc.IiIIiiiiiiIiiI(""));
                objVendaRelatorio.addItem(objItemVendaRelatorio);
            }
        }
    }

    /**
     * Scans the map and returns the first entry whose number equals the given one. Entries without
     * a number never match. When several entries match, the one returned depends on the HashMap's
     * iteration order.
     */
    private Optional<Map.Entry<String, ObjVendaRelatorio>> buscarVendaPorNumeroDocumento(Map<String, ObjVendaRelatorio> mapVendas, String numeroNotaFiscal) {
        return mapVendas.entrySet().stream().filter(entry -> {
                    if (entry.getValue().getNumero() != null) {
                        return entry.getValue().getNumero().equals(numeroNotaFiscal);
                    }
                    return false;
                }
        ).findFirst();
    }

    /**
     * Moves an invoice entry under the operation key and returns it. Later rows find it by the
     * operation key, and its amounts and labels carry over.
     */
    private ObjVendaRelatorio substituiVendaNotaFiscalPorOperacao(Map<String, ObjVendaRelatorio> mapVendas, Map.Entry<String, ObjVendaRelatorio> vendaNotaFiscal, String chave) {
        // Clearing happens only once per operation, because later rows of the same operation find
        // the entry by its new key and never come here.
        vendaNotaFiscal.getValue().itens.clear();
        mapVendas.remove(vendaNotaFiscal.getKey());
        mapVendas.put(chave, vendaNotaFiscal.getValue());
        return vendaNotaFiscal.getValue();
    }

    /**
     * Chooses the payment loader for the mode. In both, OperacaoRN decides whether an amount is à
     * vista.
     */
    private void carregaPagamentoPorAgrupador(Sql sql, Map<String, ObjVendaRelatorio> mapVendas, Map<String, List<String>> formasPagamentoPorChave, AgrupadorVendasAVistaAPrazoRelatorio agrupador) {
        if (AgrupadorVendasAVistaAPrazoRelatorio.FORMA_PAGAMENTO.equals(agrupador)) {
            carregaPagamentoFormaPagamento(sql, mapVendas);
        } else {
            carregaPagamentoPadrao(sql, mapVendas, formasPagamentoPorChave);
        }
    }

    /**
     * Adds one payment row to its document. The label grows, and the amount goes to à vista or a
     * prazo. For an exchange finalizer it also goes to troca.
     */
    private void carregaPagamentoPadrao(Sql sql, Map<String, ObjVendaRelatorio> mapVendas, Map<String, List<String>> formasPagamentoPorChave) {
        Long cransacTransacao = sql.getLong(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        LocalDate opesDataVencimento = sql.getDate(InutilizarInfisc.IiIIiiiiiiIiiI(""));
        int opesParcela = sql.getInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        BigDecimal opesValorAPrazo = sql.getBigDecimal(InutilizarInfisc.IiIIiiiiiiIiiI(""));
        TipoFormaPagamentoTef tipoFormaPagamentoTef = EnumUtils.getPorId(TipoFormaPagamentoTef.class, sql.getInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
        // Rows whose key matches no entry are skipped.
        String chave = montarChave(cransacTransacao, SUFIXO_NOTA_FISCAL);
        ObjVendaRelatorio objVenda = mapVendas.get(chave);

        if (objVenda != null) {
            // Must run before acumularFormaPagamento so that methods from the invoice pass stay in
            // the label.
            semearFormasPagamentoExistentes(chave, objVenda.formaPagamento, formasPagamentoPorChave);

            // The payment name is trimmed, so a copy with trailing spaces is not listed as a
            // second method.
            objVenda.formaPagamento = acumularFormaPagamento(chave, sql.getString(InutilizarInfisc.IiIIiiiiiiIiiI("")).trim(), formasPagamentoPorChave);
            // OperacaoRN.isPagamentoAVista decides from filial, emission date, due date, TEF type
            // and installment.
            if (OperacaoRN.getInstance().isPagamentoAVista(objVenda.getCodigoFilial(), objVenda.getDataEmissao(), opesDataVencimento, tipoFormaPagamentoTef, opesParcela)) {
                objVenda.valorAVista = objVenda.valorAVista.add(opesValorAPrazo);
            } else {
                objVenda.valorAPrazo = objVenda.valorAPrazo.add(opesValorAPrazo);
            }
            // For example, 100.00 à vista paid with an exchange finalizer of 30.00 gives
            // valorAVista 100.00 and valorTroca 30.00, and the footers print a net of 70.00.
            if (TipoDocumentoFinalizador.TROCA_MERCADORIA.getId().equals(sql.getInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")))) {
                objVenda.valorTroca = objVenda.valorTroca.add(opesValorAPrazo);
            }
        }
    }

    /**
     * Payment-method variant of the payment loader. The group is keyed and labelled by the
     * trimmed, upper-cased name. Whichever loader creates a group first sets its label, so invoice
     * groups and operation groups can show different casing.
     */
    private void carregaPagamentoFormaPagamento(Sql sql, Map<String, ObjVendaRelatorio> mapVendas) {
        String chaveVenda = montarChave(sql.getLong(InutilizarInfisc.IiIIiiiiiiIiiI("")), SUFIXO_NOTA_FISCAL);
        ObjVendaRelatorio objVenda = mapVendas.get(chaveVenda);
        if (objVenda != null) {
            // Trim and upper-case happen before the lookup, so Cartão and CARTÃO  share one group.
            String formaPagamento = sql.getString(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")).trim().toUpperCase();
            ObjVendaRelatorio objFormaPagamento = mapVendas.get(formaPagamento);
            if (objFormaPagamento == null) {
                objFormaPagamento = new ObjVendaRelatorio();
                objFormaPagamento.formaPagamento = formaPagamento;
                mapVendas.put(formaPagamento, objFormaPagamento);
            }

            // The document copies the header data of the sale entry once. Later payments of the
            // same sale and method add to it.
            ObjDocumentoVendaRelatorio objDocumentoVendaRelatorio = objFormaPagamento.getDocumentoVenda(chaveVenda);
            if (objDocumentoVendaRelatorio == null) {
                objDocumentoVendaRelatorio = new ObjDocumentoVendaRelatorio();
                objDocumentoVendaRelatorio.setCodigoFilial(objVenda.getCodigoFilial());
                objDocumentoVendaRelatorio.setNumero(objVenda.getNumero());
                objDocumentoVendaRelatorio.setDataEmissao(objVenda.getDataEmissao());
                objDocumentoVendaRelatorio.setVendedor(objVenda.getVendedor());
                objFormaPagamento.mapDocumento.put(chaveVenda, objDocumentoVendaRelatorio);
            }

            LocalDate opesDataVencimento = sql.getDate(InutilizarInfisc.IiIIiiiiiiIiiI(""));
            int opesParcela = sql.getInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
            BigDecimal opesValorAPrazo = sql.getBigDecimal(InutilizarInfisc.IiIIiiiiiiIiiI(""));
            TipoFormaPagamentoTef tipoFormaPagamentoTef = EnumUtils.getPorId(TipoFormaPagamentoTef.class, sql.getInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));

            // The same OperacaoRN rule as carregaPagamentoPadrao, applied to the document inside
            // the group. Exchange amounts also go to its troca.
            if (OperacaoRN.getInstance().isPagamentoAVista(objDocumentoVendaRelatorio.getCodigoFilial(), objDocumentoVendaRelatorio.getDataEmissao(), opesDataVencimento, tipoFormaPagamentoTef, opesParcela)) {
                objDocumentoVendaRelatorio.valorAVista = objDocumentoVendaRelatorio.valorAVista.add(opesValorAPrazo);
            } else {
                objDocumentoVendaRelatorio.valorAPrazo = objDocumentoVendaRelatorio.valorAPrazo.add(opesValorAPrazo);
            }
            if (TipoDocumentoFinalizador.TROCA_MERCADORIA.getId().equals(sql.getInt(InutilizarInfisc.IiIIiiiiiiIiiI("")))) {
                objDocumentoVendaRelatorio.valorTroca = objDocumentoVendaRelatorio.valorTroca.add(opesValorAPrazo);
            }
        }
    }

    /**
     * Prints one payment group: a heading line with its label, then a six-column table with
     * subtotal and troca footers when the group has documents. A group without documents prints
     * only the heading.
     */
    private void imprimirAgrupamentoFormaPagamento(UViewer viewer, ObjVendaRelatorio objVenda) {
        viewer.inicioLinha();
        viewer.escreveTexto(BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + objVenda.formaPagamento);
        viewer.fimLinha();

        // The stream sorts a copy, so mapDocumento itself is left as it is.
        List<ObjDocumentoVendaRelatorio> listaDocumentos = new ArrayList<>(objVenda.mapDocumento.values()).stream()
                .sorted(Comparator.comparing(ObjDocumentoVendaRelatorio::getCodigoFilial)
                        .thenComparing(ObjDocumentoVendaRelatorio::getVendedor)
                        .thenComparing(ObjDocumentoVendaRelatorio::getDataEmissao)
                        .thenComparing(ObjDocumentoVendaRelatorio::getNumero))
                .collect(Collectors.toList());

        if (!Util.listNullOrEmpty(listaDocumentos)) {
            viewer.inicioNivel(new int[]{10, 20, 10, 10, 10, 10});

            viewer.inicioTitulo();
            viewer.escreveTitulo("", false);
            viewer.escreveTitulo(InutilizarInfisc.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo("", true);
            viewer.escreveTitulo(InutilizarInfisc.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo("", true);
            viewer.fimTitulo();

            // Subtotals belong to this group only. The grand totals are computed again by
            // getRelatorio.
            BigDecimal totalAVista = BigDecimal.ZERO;
            BigDecimal totalAPrazo = BigDecimal.ZERO;
            BigDecimal totalTroca = BigDecimal.ZERO;

            for (ObjDocumentoVendaRelatorio objDocumento : listaDocumentos) {
                totalAVista = totalAVista.add(objDocumento.valorAVista);
                totalAPrazo = totalAPrazo.add(objDocumento.valorAPrazo);
                totalTroca = totalTroca.add(objDocumento.valorTroca);

                viewer.inicioLinha();
                viewer.escreveColuna(objDocumento.getCodigoFilial());
                viewer.escreveColuna(objDocumento.getNumero());
                viewer.escreveColuna(objDocumento.getDataEmissao());
                viewer.escreveColuna(objDocumento.valorAVista, 2);
                viewer.escreveColuna(objDocumento.valorAPrazo, 2);
                viewer.escreveColuna(objDocumento.valorAVista.add(objDocumento.valorAPrazo), 2);
                viewer.fimLinha();
            }

            // The subtotal footer uses the six-column layout of the level that is still open.
            viewer.saltaLinha();
            rodapeAgrupamentoSeisColunas(viewer, totalAVista, totalAPrazo, BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
            rodapeTrocaMercadoriaSeisColunas(viewer, totalTroca, totalAVista.add(totalAPrazo));
            viewer.fimNivel();
        }
    }

    /**
     * Writes a six-column footer. The label goes in column 2, and à vista, a prazo and their sum
     * go in columns 4 to 6, each rounded half-even to two places.
     */
    private void rodapeAgrupamentoSeisColunas(UViewer viewer, BigDecimal totalAVista, BigDecimal totalAPrazo, String rotulo) {
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, rotulo);
        viewer.escreveRodape(4, totalAVista.setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(5, totalAPrazo.setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(6, totalAVista.add(totalAPrazo).setScale(2, RoundingMode.HALF_EVEN));
        viewer.fimRodape();
    }

    /**
     * Six-column version of totalRodapeTrocaMercadoria. When troca is not zero, it writes the
     * negated troca and the net in column 6.
     */
    private void rodapeTrocaMercadoriaSeisColunas(UViewer viewer, BigDecimal totalTroca, BigDecimal totalVendas) {
        if (BigDecimal.ZERO.compareTo(totalTroca) != 0) {
            viewer.saltaLinha();
            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(2, InutilizarInfisc.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(6, totalTroca.negate());
            viewer.fimRodape();

            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(2, BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(6, totalVendas.subtract(totalTroca));
            viewer.fimRodape();
        }
    }

    /**
     * Prints one date section. It opens a six-column level with its header, prints the day's sales
     * through imprimirVendas, and closes the level. imprimirVendas skips the date cell in this
     * mode and ends with six-column footers.
     */
    private void imprimirAgrupadorDataEmissao(UViewer viewer, boolean detalhado, List<ObjVendaRelatorio> vendas, AgrupadorVendasAVistaAPrazoRelatorio agrupador) {
        // These widths match the six cells imprimirVendas writes in date mode: filial, number,
        // payment method, à vista, a prazo and total.
        viewer.inicioNivel(new int[]{10, 20, 30, 10, 10, 10});
        viewer.inicioTitulo();
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo(InutilizarInfisc.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(InutilizarInfisc.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.fimTitulo();
        imprimirVendas(detalhado, vendas, viewer, agrupador);
        viewer.fimNivel();
    }
}
