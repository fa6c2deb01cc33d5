/*
 * Builds a service-order report and returns the rendered output from a UViewer. getRelatorio
 * drives the work. It reads the optional extra-field labels, then loads the matching orders
 * through carregaDadosOS, which builds the filtered query in getSqlOrdemServico and runs a
 * separate item query for each order in adicionaItens. It then writes the filter summary, a header
 * per order, optional analytical text lines, an optional item table with per-order footers, and a
 * final total. Orders and items live only in the private RegistroOS and RegistroItem holders, and
 * the two format masks are shared by the title and header writers.
 */
package br.telnerio.commons.modulo.ordemservico.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Area;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Prioridade;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.ExtrasRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.AreaRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.PrioridadeRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The call imprimirParametroFilias inside getRelatorio is not declared in this class, so it
 * resolves through AbstractRelatorio; a change to that method's signature there breaks this
 * report.
 */
public class OrdemServicoRelatorio extends AbstractRelatorio {


    /**
     * Mask passed to Util.formataDataHora, but only for the date-time filter lines printed by
     * escreveTitulos.
     */
    String mascaraDataHora = "";
    /**
     * Mask passed to Util.formataDataHora for each order's own dates (opening, closing or
     * forecast) in dadosCabecalho.
     */
    String mascaraData = "";


    /**
     * Every filter argument is optional except filiais, which is dereferenced and so must not be
     * null. A null or empty filter adds no condition. The same arguments go both to the query and
     * to the title block, so the printed summary matches the filters that were applied. When
     * tipoRelatorio is ANALITICO, the extra text lines are printed, and mostrarItens decides
     * whether item tables and the footer-style grand total appear.
     */
    public Remessa getRelatorio(final SaidaRelatorio saida, final List<Filial> filiais, final Long idArea, final Long idEntidade, final Long idEntidadeSolicitante,
                                final Long idPrioridade, final String numeroFabricacao, final LocalDate dataInicio,
                                final LocalDate dataAte, final LocalDate dataPrevisaoInicio, final LocalDate dataPrevisaoFim,
                                final LocalDateTime dataHoraInicio, final LocalDateTime dataHoraFim, final StatusOrdemServico status, final TipoRelatorio tipoRelatorio,
                                final boolean mostrarItens) throws UnicoMensagemUsuarioException {

        // The extra-field labels are read once before the loop and reused for every order, instead
        // of being looked up again for each record.
        HashMap<String, String> camposExtras = buscaCamposExtras();

        // The orders come back with their items already attached, because carregaDadosOS fills
        // each record's item list before adding it.
        List<RegistroOS> ordensServico = carregaDadosOS(filiais, idArea, idEntidade, idEntidadeSolicitante, idPrioridade, numeroFabricacao, dataInicio, dataAte, dataPrevisaoInicio, dataPrevisaoFim, dataHoraInicio, dataHoraFim, status);

        // The loader returns HashMap values, whose iteration order is unspecified, so this sort by
        // order code is what gives the printed report a stable order.
        ordensServico.sort((os1, os2) -> Util.compararObjetos(os1.codigoOrdemServico, os2.codigoOrdemServico));
        String titulo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("");
        // There are eight widths, one for each column written in every item row below (code, name,
        // unit, quantity, price, discount, gross, net). Adding or removing an item column means
        // changing this array too.
        int colunas[] = { 10, 40, 8, 10, 10, 10, 10, 10};
        UViewer viewer = new UViewer(saida, titulo, colunas);
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        // The viewer calls must keep this order: start the report, print the branch parameters,
        // then open and close the title block before any order lines are written.
        viewer.inicioRelatorio();
        imprimirParametroFilias(viewer, filiais);
        viewer.inicioTitulo();
        escreveTitulos(viewer, tipoRelatorio, mostrarItens, idArea, idEntidade, idEntidadeSolicitante, idPrioridade, numeroFabricacao, dataInicio, dataAte, dataPrevisaoInicio, dataPrevisaoFim, dataHoraInicio, dataHoraFim, status);
        viewer.fimTitulo();
        // somaOS adds up every order's value. somaItens adds up only the gross item totals of
        // orders whose items were printed.
        BigDecimal somaOS = BigDecimal.ZERO;
        BigDecimal somaItens = BigDecimal.ZERO;
        for (RegistroOS os : ordensServico) {
            somaOS = somaOS.add(os.valorOS);
            dadosCabecalho(viewer, os);
            // In analytical mode, each order's header is followed by its configured extra fields
            // and then its descriptive text fields. escreveTexto drops any that are null or empty,
            // so missing data leaves no blank line.
            if (TipoRelatorio.ANALITICO.equals(tipoRelatorio)) {
                // The extra fields are numbered 1 to 10. A field is printed only when camposExtras
                // holds a label under its number as a string, and buscaValorCampoExtra returns the
                // matching column value.
                for (int i = 1; i <= 10; i++) {
                    String chave = String.valueOf(i);
                    if (camposExtras.containsKey(chave)) {
                        escreveTexto(viewer, camposExtras.get(chave) + GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), buscaValorCampoExtra(os, i));
                    }
                }
                escreveTexto(viewer, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), os.descricaoArea);
                escreveTexto(viewer, GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), os.nomeTecnico);
                escreveTexto(viewer, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), os.descricaoItemOS);
                escreveTexto(viewer, GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), os.problemaDescrito);
                escreveTexto(viewer, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), os.descricaoPrioridade);
                escreveTexto(viewer, GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), os.servicoExecutado);
                escreveTexto(viewer, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), os.servicoNaoExecutado);
            }

            // The item table is drawn only when items were requested and this order actually has
            // some, so an order with no items gets no empty table.
            if (mostrarItens && !Util.listNullOrEmpty(os.itens)) {
                // cabecalho dos itens
                float grau = viewer.getGrauCinzaTexto();
                // The current text shade is saved before the column headings get a light
                // background and is restored at the end of the heading block. Without that
                // restore, later text would keep the 0.90 shade.
                viewer.setGrauCinzaTexto((float) 0.90);
                viewer.escreveColunaComFundo("", false);
                viewer.escreveColunaComFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), false);
                viewer.escreveColunaComFundo(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), false);
                viewer.escreveColunaComFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), true);
                viewer.escreveColunaComFundo(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), true);
                viewer.escreveColunaComFundo("", true);
                viewer.escreveColunaComFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), true);
                viewer.escreveColunaComFundo(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), true);
                viewer.fimTitulo();
                viewer.setGrauCinzaTexto(grau);
                // Both totals restart at zero for each order, so the footer shows sums for this
                // order only.
                BigDecimal tBruto = BigDecimal.ZERO, tLiquido = BigDecimal.ZERO;
                for (RegistroItem it : os.itens) {
                    tBruto = tBruto.add(it.totalBruto);
                    tLiquido = tLiquido.add(it.totalLiquido);
                    viewer.inicioLinha();
                    viewer.escreveColuna(it.codigoProduto);
                    viewer.escreveColuna(it.nomeProduto);
                    viewer.escreveColuna(it.unidadeMedidaProduto);
                    // A non-empty hour text is printed in place of the numeric quantity, so
                    // hour-based items show that text and all other items show the scaled
                    // quantity.
                    if (!Util.stringNullOrEmpty(it.quantidadeHora)) {
                        viewer.escreveColuna(it.quantidadeHora, true);
                    } else {
                        viewer.escreveColuna(it.quantidade);
                    }
                    viewer.escreveColuna(it.preco);
                    viewer.escreveColuna(it.desconto);
                    viewer.escreveColuna(it.totalBruto);
                    viewer.escreveColuna(it.totalLiquido);

                    viewer.fimLinha();
                }
                // rodape dos itens
                float grauRodape = viewer.getGrauCinzaRodape();
                // The footer shade is saved and set to the same 0.90 as the item headings, then
                // restored once the footer is done.
                viewer.setGrauCinzaRodape((float) 0.90);
                viewer.inicioRodape();
                // Footer positions 7 and 8 match the gross and net item columns written above, so
                // the totals sit under their columns. The label sits at position 6.
                viewer.escreveRodape(1, "");
                viewer.escreveRodape(6, GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
                viewer.escreveRodape(7, tBruto, 2);
                viewer.escreveRodape(8, tLiquido, 2);
                viewer.fimRodape();
                // The blank line here separates the item footer from the line skipped at the end
                // of every order.
                viewer.saltaLinha();
                viewer.setGrauCinzaRodape(grauRodape);
                // Only the gross item total goes into the grand item sum; the net total is shown
                // in the order footer alone.
                somaItens = somaItens.add(tBruto);
            }
            // Every order, with or without items, ends with a blank line before the next header.
            viewer.saltaLinha();
        }

        // The grand total is written after all orders and before fimRelatorio, so it is the last
        // content in the report.
        imprimirTotalGeral(viewer, mostrarItens, somaOS, somaItens);

        viewer.fimRelatorio();
        return viewer.getRemessa();

    }

    /**
     * Writes one unshaded line holding the label followed directly by the value. It writes nothing
     * when the value is null or empty, which lets callers pass optional fields without checking
     * them first.
     */
    public void escreveTexto(UViewer viewer, String rotulo, String valor) {
        if (valor != null && !valor.isEmpty()) {
            viewer.inicioLinha();
            viewer.escreveTextoSemFundo(rotulo + valor);
            viewer.fimLinha();
        }
    }

    /**
     * Maps an index from 1 to 10 to the matching extra field of the order. Any other index returns
     * null, which escreveTexto then ignores.
     */
    private String buscaValorCampoExtra(RegistroOS os, int indice) {
        switch (indice) {
            case 1:
                return os.extra1;
            case 2:
                return os.extra2;
            case 3:
                return os.extra3;
            case 4:
                return os.extra4;
            case 5:
                return os.extra5;
            case 6:
                return os.extra6;
            case 7:
                return os.extra7;
            case 8:
                return os.extra8;
            case 9:
                return os.extra9;
            case 10:
                return os.extra10;
        }
        return null;
    }

    /**
     * Builds the order query with a fixed list of columns, then adds one condition per filter that
     * was supplied, so leaving every optional filter null returns every order of the query. The
     * resulting USelect is executed by carregaDadosOS.
     */
    private USelect getSqlOrdemServico(final List<Filial> filiais, final Long idArea, final Long idEntidade, final Long idEntidadeSolicitante, final Long idPrioridade, final String numeroFabricacao, final LocalDate dataInicio, final LocalDate dataAte, final LocalDate dataPrevisaoInicio, final LocalDate dataPrevisaoFim, final LocalDateTime dataHoraInicio, final LocalDateTime dataHoraFim, final StatusOrdemServico status) {

        // The end date becomes an exclusive bound on the next day. For an end day D, the condition
        // below is "less than D+1", so records timestamped at any time on D itself are still
        // included.
        final LocalDate dataFim = dataAte != null ? dataAte.plusDays(1) : null;
        final USelect selectOs = new USelect(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
        selectOs.add(new ColunaSQL("", ""));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL("", GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL("", GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL("", PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectOs.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        // Each id filter becomes an equality condition only when it is non-null; a null id leaves
        // that dimension unfiltered.
        if (idArea != null) {
            selectOs.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idArea));
        }
        if (idEntidade != null) {
            selectOs.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        }
        if (idEntidadeSolicitante != null) {
            selectOs.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidadeSolicitante));
        }
        if (idPrioridade != null) {
            selectOs.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrioridade));
        }
        // An empty branch list adds no branch condition at all, so all branches are returned
        // rather than none. A null list fails here with a NullPointerException.
        if (filiais.size() > 0) {
            selectOs.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));
        }
        if (dataInicio != null) {
            selectOs.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                    dataInicio));
        }
        if (dataAte != null) {
            selectOs.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, dataFim));
        }
        if (dataPrevisaoInicio != null) {
            selectOs.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
                    Operador.MAIOR_IGUAL_QUE, dataPrevisaoInicio));
        }
        if (dataPrevisaoFim != null) {
            selectOs.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
                    Operador.MENOR_IGUAL_QUE, dataPrevisaoFim));
        }
        if (dataHoraInicio != null) {
            selectOs.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
                    Operador.MAIOR_IGUAL_QUE, dataHoraInicio));
        }
        if (dataHoraFim != null) {
            // The 59 seconds are added so that the whole final minute is included by the
            // less-or-equal condition. For example, an end time of 17:30:00 becomes 17:30:59.
            final LocalDateTime dataAteFim = dataHoraFim.plusSeconds(59);
            selectOs.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
                    Operador.MENOR_IGUAL_QUE, dataAteFim));
        }
        // Both null and the empty string mean that no fabrication-number filter is applied.
        if (numeroFabricacao != null && !numeroFabricacao.isEmpty()) {
            selectOs.add(
                    new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroFabricacao));
        }

        // The status is compared by its numeric id as an int, the same form that carregaDadosOS
        // reads back into RegistroOS.status.
        if (status != null) {
            selectOs.add(
                    new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue()));
        }

        // This ordering shapes the result set, but carregaDadosOS collects the rows into a
        // HashMap, which is why getRelatorio sorts again afterwards.
        selectOs.add(new Ordem(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        return selectOs;

    }

    /**
     * Runs the order query and turns each row into a RegistroOS, filling its items through a
     * second query per row. It closes the order cursor and returns the records in unspecified
     * order.
     */
    private List<RegistroOS> carregaDadosOS(final List<Filial> filiais, final Long idArea, final Long idEntidade,
                                            final Long idEntidadeSolicitante, final Long idPrioridade, final String numeroFabricacao,
                                            final LocalDate dataInicio, final LocalDate dataAte, final LocalDate dataPrevisaoInicio,
                                            final LocalDate dataPrevisaoFim, final LocalDateTime dataHoraInicio,
                                            final LocalDateTime dataHoraFim, final StatusOrdemServico status) {
        // The records are keyed by order id. If two rows share an id, the later row replaces the
        // earlier one, although the item query still ran for both.
        Map<Long, RegistroOS> ordensServico = new HashMap<>();
        USelect select = getSqlOrdemServico(filiais, idArea, idEntidade, idEntidadeSolicitante, idPrioridade, numeroFabricacao, dataInicio, dataAte, dataPrevisaoInicio, dataPrevisaoFim, dataHoraInicio, dataHoraFim, status);
        Sql sqlOS = new Sql(select);
        sqlOS.executaQuery();
        while (sqlOS.next()) {
            // The row id is used only as the map key and as the parameter of the item query. The
            // printed code comes from codigoOrdemServico.
            Long idOrdemServico = sqlOS.getLong("");
            RegistroOS os = new RegistroOS();
            os.codigoOrdemServico = sqlOS.getLong(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            os.nomeCliente = sqlOS.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            os.nomeAtendente = sqlOS.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            os.descricaoArea = sqlOS.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            os.descricaoPrioridade = sqlOS.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            os.dataOS = sqlOS.getDate(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            os.dataPrevisaoConclusao = sqlOS.getDate(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            os.descricaoItemOS = sqlOS.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            os.problemaDescrito = sqlOS.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            os.servicoExecutado = sqlOS.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            os.servicoNaoExecutado = sqlOS.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            os.status = sqlOS.getInt(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            // The order value is rounded to two places with banker's rounding, so 10.125 becomes
            // 10.12 and 10.135 becomes 10.14.
            os.valorOS = sqlOS.getBigDecimal(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")).setScale(2, RoundingMode.HALF_EVEN);
            os.dataFim = sqlOS.getDate(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            os.numeroFabricacaoOS = sqlOS.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            os.extra1 = sqlOS.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            os.extra2 = sqlOS.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            os.extra3 = sqlOS.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            os.extra4 = sqlOS.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            os.extra5 = sqlOS.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            os.extra6 = sqlOS.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            os.extra7 = sqlOS.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            os.extra8 = sqlOS.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            os.extra9 = sqlOS.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            os.extra10 = sqlOS.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            os.nomeTecnico = sqlOS.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            // The items are loaded with a separate query while this order cursor is still open, so
            // each order row costs one extra round trip.
            adicionaItens(os, idOrdemServico);
            // The record is stored only after its items are attached, so every record in the map
            // already has its full item list.
            ordensServico.put(idOrdemServico, os);
        }
        // The cursor is closed only after the loop finishes. An exception thrown inside the loop
        // skips this close.
        sqlOS.close();
        // Copies the map values into a new list, which getRelatorio can then sort in place.
        return new ArrayList<>(ordensServico.values());
    }

    /**
     * Loads the items of one order id into os, skipping the rows described below. It computes
     * gross and net amounts with fixed rounding rules and closes its own cursor when done.
     */
    private void adicionaItens(RegistroOS os, Long id) {
        USelect selectItem = new USelect(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
        selectItem.add(new Referencia(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectItem.add(new Referencia("", ""));
        selectItem.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectItem.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectItem.add(new ColunaSQL("", GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectItem.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectItem.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectItem.add(new ColunaSQL("", GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectItem.add(new ColunaSQL("", ""));
        selectItem.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectItem.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectItem.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectItem.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectItem.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectItem.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectItem.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        // Limits the rows to the given order id. The condition on TipoKit below drops rows whose
        // kit type equals the KIT_PAI id.
        selectItem.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        selectItem.add(new Referencia(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        selectItem.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        selectItem.add(new Ordem(""));
        Sql sqlItens = new Sql(selectItem);
        sqlItens.executaQuery();
        while (sqlItens.next()) {
            Long id_entidade = sqlItens.getLong(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            String codigoProduto = sqlItens.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            String nomeProduto = sqlItens.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            int casasDecimaisPadrao = sqlItens.getInt(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            // A product with zero configured price decimals falls back to two, so prices are never
            // rounded to whole units by default.
            if (casasDecimaisPadrao == 0) {
                casasDecimaisPadrao = 2;
            }
            int casasDecimais = sqlItens.getInt(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            String unidadeMedida = sqlItens.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            BigDecimal qtdEmbalagem = sqlItens.getBigDecimal(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            // The unit text is rebuilt from the base unit, the package quantity and the quantity
            // decimals through Util.getUnidadeMedidaEmbalagem, and only that rebuilt text is
            // stored on the item.
            unidadeMedida = Util.getUnidadeMedidaEmbalagem(unidadeMedida, qtdEmbalagem, casasDecimais);
            // The quantity is scaled to the item's own decimal count, which can differ from the
            // price scale. With casasDecimais 0, a quantity of 3.4 becomes 3.
            BigDecimal quantidade = sqlItens.getBigDecimal("").setScale(casasDecimais, RoundingMode.HALF_EVEN);
            // preco arredondado nas casas decimais da unidade de medida
            BigDecimal preco = sqlItens.getBigDecimal(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")).setScale(casasDecimaisPadrao, RoundingMode.HALF_EVEN);
            // Gross is the rounded price times the rounded quantity, rounded to two places. With a
            // price of 10.456 at two decimals (10.46) and a quantity of 3, gross is 31.38.
            BigDecimal totalBruto = preco.multiply(quantidade).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal desconto = sqlItens.getBigDecimal(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            BigDecimal descontoTotalX = sqlItens.getBigDecimal(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            // A row is dropped only when both conditions hold: Util.longNullOuZero is true for the
            // read id and the quantity is zero or negative. A positive quantity keeps the row
            // whatever the id.
            if (Util.longNullOuZero(id_entidade) && quantidade.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            RegistroItem ri = new RegistroItem();
            ri.codigoProduto = codigoProduto;
            ri.nomeProduto = nomeProduto;
            ri.unidadeMedidaProduto = unidadeMedida;
            // The quantity already has this scale, so this setScale leaves the value unchanged.
            ri.quantidade = quantidade.setScale(casasDecimais, RoundingMode.HALF_EVEN);
            // The hour text is kept alongside the numeric quantity, and getRelatorio prints it
            // instead of the quantity when it is non-empty.
            ri.quantidadeHora = sqlItens.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            ri.preco = preco;
            ri.totalBruto = totalBruto.setScale(2, RoundingMode.HALF_EVEN);
            // Net is gross minus both discount columns, rounded to two places. With gross 31.38
            // and discounts of 1.00 and 0.38, net is 30.00.
            ri.totalLiquido = totalBruto.subtract(desconto).subtract(descontoTotalX).setScale(2, RoundingMode.HALF_EVEN);
            // The displayed discount is the sum of both discount columns (1.38 in the example
            // above), so gross minus displayed discount equals net.
            ri.desconto = desconto.add(descontoTotalX);
            os.addItem(ri);
        }
        // Runs after every row has been read, including rows skipped by the continue above.
        sqlItens.close();
    }

    /**
     * Reads the Extras record for a table name and collects the labels of the ten extra fields
     * under string keys. getRelatorio then looks them up by their number.
     */
    private HashMap<String, String> buscaCamposExtras() {
        HashMap<String, String> camposExtras = new HashMap<>();
        Extras extras = ExtrasRN.getInstance().buscarPorNomeTabela(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
        // When no Extras record is found, an empty map is returned and the analytical section
        // prints no extra fields.
        if (extras != null) {
            // A label is kept only if it is non-null, not blank after trimming, and does not
            // contain the text returned by the helper call. The same three tests repeat for each
            // of the ten fields.
            if (extras.getExtra1() != null && !extras.getExtra1().trim().equals("") && !extras.getExtra1().contains(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))) {
                camposExtras.put("", extras.getExtra1());
            }
            if (extras.getExtra2() != null && !extras.getExtra2().trim().equals("") && !extras.getExtra2().contains(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""))) {
                camposExtras.put("", extras.getExtra2());
            }
            if (extras.getExtra3() != null && !extras.getExtra3().trim().equals("") && !extras.getExtra3().contains(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))) {
                camposExtras.put("", extras.getExtra3());
            }
            if (extras.getExtra4() != null && !extras.getExtra4().trim().equals("") && !extras.getExtra4().contains(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""))) {
                camposExtras.put(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), extras.getExtra4());
            }
            if (extras.getExtra5() != null && !extras.getExtra5().trim().equals("") && !extras.getExtra5().contains(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""))) {
                camposExtras.put("", extras.getExtra5());
            }
            if (extras.getExtra6() != null && !extras.getExtra6().trim().equals("") && !extras.getExtra6().contains(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))) {
                camposExtras.put(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), extras.getExtra6());
            }
            if (extras.getExtra7() != null && !extras.getExtra7().trim().equals("") && !extras.getExtra7().contains(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))) {
                camposExtras.put(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), extras.getExtra7());
            }
            if (extras.getExtra8() != null && !extras.getExtra8().trim().equals("") && !extras.getExtra8().contains(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))) {
                camposExtras.put("", extras.getExtra8());
            }
            if (extras.getExtra9() != null && !extras.getExtra9().trim().equals("") && !extras.getExtra9().contains(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""))) {
                camposExtras.put(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), extras.getExtra9());
            }
            if (extras.getExtra10() != null && !extras.getExtra10().trim().equals("") && !extras.getExtra10().contains(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""))) {
                camposExtras.put(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), extras.getExtra10());
            }
        }
        return camposExtras;
    }

    /**
     * Writes the report title and one summary line for each filter that is set. The summary is
     * read from the same arguments that built the query, so the printed filters match the data.
     */
    private void escreveTitulos(UViewer viewer, final TipoRelatorio tipoRelatorio, final boolean comListaItens, final Long idArea, final Long idEntidade, final Long idEntidadeSolicitante, final Long idPrioridade, final String numeroFabricacao, final LocalDate dataInicio, final LocalDate dataAte, final LocalDate dataPrevisaoInicio, final LocalDate dataPrevisaoFim, final LocalDateTime dataHoraInicio, final LocalDateTime dataHoraFim, final StatusOrdemServico status) {
        // The title combines the report type's description with one of two suffixes, chosen by
        // whether item lists are shown.
        viewer.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + tipoRelatorio.getDescricao() + (comListaItens ? PedidoCompraNotificacao.IiIIiiiiiiIiiI("") : GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        Area a;
        Entidade e;
        Prioridade p;
        // An id whose lookup returns null prints nothing, so a stale id filters the query but has
        // no summary line.
        if (idArea != null && (a = AreaRN.getInstance().buscarPorId(idArea)) != null) {
            viewer.escreveTextoSemFundo(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + a.getDescricao());
        }
        if (idEntidade != null && (e = EntidadeRN.getInstance().buscarPorId(idEntidade)) != null) {
            viewer.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + e.getCodigo() + PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + e.getNome());
        }

        // The variable e is reused for the requesting entity. Each branch assigns it before use,
        // so the earlier value does not leak into this line.
        if (idEntidadeSolicitante != null && (e = EntidadeRN.getInstance().buscarPorId(idEntidadeSolicitante)) != null) {
            viewer.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + e.getCodigo() + PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + e.getNome());
        }
        if (idPrioridade != null && (p = PrioridadeRN.getIsntance().buscarPorId(idPrioridade)) != null) {
            viewer.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + p.getDescricao());
        }
        String formatoData = "";
        // When both bounds are present they are printed together on one line; otherwise whichever
        // single bound exists gets its own line. The forecast and date-time ranges below follow
        // the same pattern.
        if (dataInicio != null && dataAte != null) {
            viewer.escreveTextoSemFundo(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInicio, formatoData)
                    + GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataAte, formatoData));
        } else {
            if (dataInicio != null) {
                viewer.escreveTextoSemFundo(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInicio, formatoData));
            } else if (dataAte != null) {
                viewer.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataAte, formatoData));
            }
        }
        if (dataPrevisaoInicio != null && dataPrevisaoFim != null) {
            viewer.escreveTextoSemFundo(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataPrevisaoInicio, formatoData)
                    + GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataPrevisaoFim, formatoData));
        } else {
            if (dataPrevisaoInicio != null) {
                viewer.escreveTextoSemFundo(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataPrevisaoInicio, formatoData));
            } else if (dataPrevisaoFim != null) {
                viewer.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataPrevisaoFim, formatoData));
            }
        }
        // Date-time bounds are formatted with mascaraDataHora, while the two date ranges above use
        // the local formatoData.
        if (dataHoraInicio != null && dataHoraFim != null) {
            viewer.escreveTextoSemFundo(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataHoraInicio, mascaraDataHora)
                    + GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataHoraFim, mascaraDataHora));
        } else {
            if (dataHoraInicio != null) {
                viewer.escreveTextoSemFundo(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataHoraInicio, mascaraDataHora));
            } else if (dataHoraFim != null) {
                viewer.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataHoraFim, mascaraDataHora));
            }
        }

        if (status != null) {
            viewer.escreveTextoSemFundo(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + status.getDescricao());
        }

        if (numeroFabricacao != null && !numeroFabricacao.isEmpty()) {
            viewer.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + numeroFabricacao);
        }

        // The blank line separates the filter summary from the closing of the title block that
        // follows in getRelatorio.
        viewer.saltaLinha();

    }

    /**
     * Writes one header line per order: a composed text with code, date, value, status and an
     * optional closing or forecast date and fabrication number, then a second text with the client
     * and attendant names.
     */
    private void dadosCabecalho(UViewer viewer, RegistroOS os) {
        viewer.inicioLinha();
        StringBuilder texto = new StringBuilder();
        // With a null record the line is still opened and closed, which leaves an empty line
        // instead of failing.
        if (os != null) {
            texto.append(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")).append(os.codigoOrdemServico).append(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            texto.append(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(os.dataOS, mascaraData)).append(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            // The value is formatted with a DecimalFormat built from the given pattern on every
            // call.
            texto.append(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")).append(new DecimalFormat("").format(os.valorOS)).append(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            // The stored int status is turned back into its StatusOrdemServico through
            // EnumUtils.getPorId before being appended.
            texto.append(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")).append((EnumUtils.getPorId(StatusOrdemServico.class, os.status)));
            // The closing date takes priority. The forecast date is shown only for orders with no
            // closing date, and neither appears if both are null.
            if (os.dataFim != null) {
                texto.append(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(os.dataFim, mascaraData));
            } else if (os.dataPrevisaoConclusao != null) {
                texto.append(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(os.dataPrevisaoConclusao, mascaraData));
            }

            if (os.numeroFabricacaoOS != null && !os.numeroFabricacaoOS.isEmpty()) {
                texto.append(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")).append(os.numeroFabricacaoOS);
            }

            viewer.escreveTexto(texto.toString());

            // The names are concatenated directly, so a null name appears as the text null.
            viewer.escreveTexto(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + os.nomeCliente + GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + os.nomeAtendente);
        }
        viewer.fimLinha();
    }

    /**
     * Writes the grand total in one of two layouts, chosen by whether item tables were printed.
     */
    private void imprimirTotalGeral(UViewer viewer, boolean comListaItens, BigDecimal somaOS, BigDecimal somaItens) {
        // Without item tables, only the orders' value sum is printed, rounded to two places with
        // banker's rounding.
        if (!comListaItens) { // resume apenas os totais
            viewer.saltaLinha();
            viewer.inicioLinha();
            viewer.escreveTexto(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + somaOS.setScale(2, RoundingMode.HALF_EVEN));
            viewer.fimLinha();
        } else {
            // With item tables, the grand total copies the per-order footer layout so that its
            // sums line up under the gross and net columns.
            viewer.setGrauCinzaRodape((float) 0.90);
            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(6, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            // Position 7 shows the sum of item gross totals and position 8 shows the sum of order
            // values, each printed with two decimals.
            viewer.escreveRodape(7, somaItens, 2);
            viewer.escreveRodape(8, somaOS, 2);
            viewer.fimRodape();
        }
    }

    /* Uso interno */

    private static class RegistroOS {
        /**
         * Order code used for sorting and for the header. It is separate from the row id used as
         * the map key in carregaDadosOS.
         */
        Long codigoOrdemServico;
        String nomeCliente;
        String nomeAtendente;
        String descricaoArea;
        String descricaoPrioridade;
        LocalDate dataOS;
        LocalDate dataPrevisaoConclusao;
        String descricaoItemOS;
        String problemaDescrito;
        String servicoExecutado;
        String servicoNaoExecutado;
        /**
         * Numeric status id, resolved to its enum only when the header is written.
         */
        int status;
        /**
         * Order value already scaled to two decimals by carregaDadosOS, and added to the report's
         * grand order sum.
         */
        BigDecimal valorOS;
        LocalDate dataFim;
        String numeroFabricacaoOS;
        String extra1;
        String extra2;
        String extra3;
        String extra4;
        String extra5;
        String extra6;
        String extra7;
        String extra8;
        String extra9;
        String extra10;
        String nomeTecnico;
        /**
         * Starts as an empty list, so getRelatorio's emptiness check and addItem never see a null
         * list.
         */
        List<RegistroItem> itens = new ArrayList<>();

        /**
         * Appends in query order, so items print in the order of the item query's sort.
         */
        public void addItem(RegistroItem ri) {
            itens.add(ri);
        }
    }

    /**
     * Holds one printable item row. The amounts are computed and rounded in adicionaItens before
     * they are stored.
     */
    private static class RegistroItem {
        String codigoProduto;
        String nomeProduto;
        String unidadeMedidaProduto;
        BigDecimal quantidade;
        /**
         * Optional hour text, printed in place of quantidade when non-empty.
         */
        String quantidadeHora;
        BigDecimal preco;
        /**
         * Gross amount at two decimals, summed into both the order footer and the report's item
         * total.
         */
        BigDecimal totalBruto;
        /**
         * Net amount at two decimals: gross minus both discount columns.
         */
        BigDecimal totalLiquido;
        /**
         * Sum of both discount columns, kept so that gross minus this value equals totalLiquido.
         */
        BigDecimal desconto;
    }

}
