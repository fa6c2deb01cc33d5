/*
 * Builds a report of recorded price, cost, packaging-price or price-list changes for a date range
 * and renders it through UViewer into a Remessa. getRelatorio reads log rows with buscaDados,
 * groups them by branch and product in buscarMontaDados, and keeps only rows whose values differ
 * from an earlier entry: another row of the same group, or failing that the last log entry found
 * by FormacaoPrecoLogRN or EmbalagemLogRN. The comparison methods set flags, old values and maps
 * of altered price lists on each ObjetoRelatorio in place, and the writing methods later read
 * them. Output goes through UViewer in a fixed order: report start, header, column titles, lines,
 * report end.
 */
package br.telnerio.commons.modulo.preco.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.EmbalagemLog;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoLog;
import br.telnerio.commons.domain.pojo.FormacaoPrecoLogPautaPreco;
import br.telnerio.commons.domain.pojo.PautaPrecoFilial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrdenacaoRelatorioPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoLogPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.PautaPrecoFilialRN;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.preco.enums.EnumTipoConsultaPreco;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoLogRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemLogRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

/**
 * Holds no fields, so each call works only on its arguments, the database cursors it opens and the
 * singleton business-rule objects it consults.
 */
public class PrecosAlteradosSistemaRelatorio extends AbstractRelatorio {

    /**
     * Entry point that gathers and filters the changed rows, sorts them, and writes header, titles
     * and lines in the layout chosen by tipoRelatorio. PRODUTO and EMBALAGEM have their own
     * layouts, and any other value, null included, uses the price-list layout. The returned
     * Remessa is what the viewer holds after fimRelatorio.
     */
    public Remessa getRelatorio(
            SaidaRelatorio saidaRelatorio,
            Sessao sessao,
            List<Filial> filiais,
            Long idGrupoProduto,
            Usuario usuario,
            LocalDateTime dataInicial,
            LocalDateTime dataFinal,
            String produtoFiltro,
            Long idFamiliaProduto,
            EnumTipoConsultaPreco tipoConsulta,
            TipoRelatorioPreco tipoRelatorio,
            OrdenacaoRelatorioPreco ordenacaoRelatorioPreco
    ) throws UnicoMensagemUsuarioException {

        SaidaRelatorio saida = saidaRelatorio;
        // porFilial is only computed for the price-list layout, where it adds the branch column;
        // the other layouts test filiais directly.
        boolean porFilial = Boolean.FALSE;

        // Without the price-list registration feature, a price-list report ignores the chosen
        // branches and covers only the session branch. The reassignment replaces the local
        // reference, so the caller's list is left as it was.
        if (TipoRelatorioPreco.PAUTA.equals(tipoRelatorio) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            filiais = new ArrayList<>();
            filiais.add(sessao.getFilial());
        }

        // The list returned here already holds only rows judged as changed; the sorting below
        // reorders it without filtering.
        List<ObjetoRelatorio> listaObjetoRelatorio = buscarMontaDados(sessao, dataInicial, dataFinal, produtoFiltro, filiais, idGrupoProduto, idFamiliaProduto, usuario, tipoConsulta, tipoRelatorio);

        // Every ordering groups by branch first, and Comparator.comparing throws on a null key, so
        // each row must carry an idFilial. It then orders by date and time newest first, by
        // product code, or by description for any other ordering value, null included.
        if (OrdenacaoRelatorioPreco.DATA.equals(ordenacaoRelatorioPreco)) {
            listaObjetoRelatorio = listaObjetoRelatorio.stream().sorted(Comparator.comparing(ObjetoRelatorio::getIdFilial).thenComparing(Comparator.comparing(ObjetoRelatorio::getDataHora).reversed()))
                    .collect(Collectors.toList());
        } else if (OrdenacaoRelatorioPreco.CODIGO_PRODUTO.equals(ordenacaoRelatorioPreco)) {
            // Codes go through compareStringsAlphanum so digit runs compare by value: "A9" sorts
            // before "A10", while plain String order would put "A10" first.
            listaObjetoRelatorio = listaObjetoRelatorio.stream().sorted(Comparator.comparing(ObjetoRelatorio::getIdFilial).thenComparing(ObjetoRelatorio::getCodigoProduto, (codigo1, codigo2) -> compareStringsAlphanum(codigo1, codigo2)))
                    .collect(Collectors.toList());
        } else {
            listaObjetoRelatorio = listaObjetoRelatorio.stream().sorted(Comparator.comparing(ObjetoRelatorio::getIdFilial).thenComparing(ObjetoRelatorio::getDescricao, (codigo1, codigo2) -> compareStringsAlphanum(codigo1, codigo2)))
                    .collect(Collectors.toList());
        }

        UViewer uViewer = defineTituloColunas(filiais, tipoConsulta, saida, tipoRelatorio);
        uViewer.inicioRelatorio();
        // Helvetica 6pt is set after inicioRelatorio and before anything is written, so the
        // header, titles and lines all use it.
        uViewer.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        montaCabecalho(uViewer, filiais, dataInicial, dataFinal, idGrupoProduto, idFamiliaProduto, usuario, produtoFiltro, tipoConsulta, tipoRelatorio, ordenacaoRelatorioPreco);

        // Each layout pairs a title method with a line method; changing the columns of one
        // requires the same change in the other and in the widths given by defineTituloColunas.
        if (TipoRelatorioPreco.PRODUTO.equals(tipoRelatorio)) {
            montaColunasPorProduto(uViewer, filiais, tipoConsulta);
            escreveLinhasPorProduto(uViewer, filiais, listaObjetoRelatorio, tipoConsulta);
        } else if (TipoRelatorioPreco.EMBALAGEM.equals(tipoRelatorio)) {
            montaColunasPorEmbalagem(uViewer);
            escreveLinhasPorEmbalagem(uViewer, listaObjetoRelatorio);
        } else {
            // True only for two or more branches, the same test that defineTituloColunas and
            // escreveLinhasPorPauta apply, so the optional branch column appears in the titles,
            // widths and lines together.
            porFilial = !Util.listNullOrEmpty(filiais) && filiais.size() > 1;
            montaColunasPorPauta(uViewer, porFilial);
            escreveLinhasPorPauta(uViewer, sessao, filiais, listaObjetoRelatorio);
        }

        uViewer.fimRelatorio();
        return uViewer.getRemessa();
    }

    /**
     * Runs the query once, splits the rows by branch, and inside each branch groups them by
     * product after sorting newest first. groupingBy keeps encounter order, so each product's list
     * starts at its latest change. The validator for the report type then keeps only the changed
     * rows. Comparisons never cross branches, so the same product in two branches is judged
     * separately.
     */
    private List<ObjetoRelatorio> buscarMontaDados(Sessao sessao, LocalDateTime dataInicial, LocalDateTime dataFinal, String codDescProd, List<Filial> filiais, Long idGrupoProduto, Long idFamiliaProduto, Usuario usuario,
                                                   EnumTipoConsultaPreco enumTipoConsultaPreco, TipoRelatorioPreco tipoRelatorio) {
        List<ObjetoRelatorio> lista = new ArrayList<>();
        // Boolean.TRUE lets the production-cost replication check inside buscaDados run for this
        // top-level query only.
        List<ObjetoRelatorio> listaObjetoRelatorio = buscaDados(sessao, dataInicial, dataFinal, codDescProd, filiais, idGrupoProduto, idFamiliaProduto, usuario, tipoRelatorio, enumTipoConsultaPreco, Boolean.TRUE);
        for (Map.Entry<Long, List<ObjetoRelatorio>> listMapfilial : listaObjetoRelatorio.stream().collect(Collectors.groupingBy(ObjetoRelatorio::getIdFilial)).entrySet()) {
            Map<Long, List<ObjetoRelatorio>> mapByIdProduto = listMapfilial.getValue().stream()
                    .sorted(Comparator.comparing(ObjetoRelatorio::getDataHora).reversed())
                    .collect(Collectors.groupingBy(ObjetoRelatorio::getIdProduto));
                if (TipoRelatorioPreco.PRODUTO.equals(tipoRelatorio)) {
                    lista.addAll(validaAlteracaoProduto(mapByIdProduto, enumTipoConsultaPreco));
                } else if (TipoRelatorioPreco.EMBALAGEM.equals(tipoRelatorio)) {
                    // buscaDados gives every packaging row branch 1, so this loop has a single
                    // branch group and the assignment keeps its whole result.
                    lista = validaAlteracaoEmbalagem(mapByIdProduto);
                } else {
                    lista.addAll(validaAlteracaoPauta(mapByIdProduto));
                }
        }
        return lista;
    }

    /**
     * Checks every logged row of each product, newest first, and collects those for which
     * buscaAlteracoesDePautas found at least one changed price-list value; a product with three
     * logged changes can add up to three rows.
     */
    private List<ObjetoRelatorio> validaAlteracaoPauta(Map<Long, List<ObjetoRelatorio>> mapByIdProduto) {
        List<ObjetoRelatorio> lista = new ArrayList<>();
        ObjetoRelatorio objetoRelatorio;
        for (Map.Entry<Long, List<ObjetoRelatorio>> listMapProduto : mapByIdProduto.entrySet()) {
            List<ObjetoRelatorio> listProduto = listMapProduto.getValue()
                    .stream()
                    .sorted(Comparator.comparing(ObjetoRelatorio::getDataHora).reversed())
                    .collect(Collectors.toList());
            for (ObjetoRelatorio objRelatorio : listProduto) {
                if ((objetoRelatorio = buscaAlteracoesDePautas(objRelatorio, listMapProduto)) != null) {
                    lista.add(objetoRelatorio);
                }
            }
        }
        return lista;
    }

    @SuppressWarnings("Duplicates")
    private ObjetoRelatorio buscaAlteracoesDePautas(ObjetoRelatorio objetoRelatorio, Map.Entry<Long, List<ObjetoRelatorio>> listMapProduto) {
        ObjetoRelatorio objetoRelatorioComparar = null;
        List<ObjetoRelatorio> listaOutrosRegistros = listMapProduto.getValue().stream()
                .sorted(Comparator.comparing(ObjetoRelatorio::getDataHora).reversed())
                .collect(Collectors.toList());
        Iterator<ObjetoRelatorio> iterator = listaOutrosRegistros.iterator();

        while (iterator.hasNext()) {
            objetoRelatorioComparar = iterator.next();
            comparaAlteracoesPautas(objetoRelatorio, objetoRelatorioComparar);
            if (!objetoRelatorio.getMapPautaPrecosAlterados().isEmpty()) {
                break;
            }
        }

        // Reached only when no difference was found. teveRegistroAntigo stays false only if no
        // comparison met an equal earlier value or an earlier log, which marks the row as the
        // first recording of these prices.
        if (objetoRelatorio.getMapPautaPrecosAlterados().isEmpty()) {
            for (Map.Entry<String, BigDecimal> entryNovaAlteracao : objetoRelatorio.getMapPautaPreco().entrySet()) {
                if (!objetoRelatorio.isTeveRegistroAntigo()) {
                    // With the registration feature on, every key of the current price-list map is
                    // recorded with a zero earlier value; for example, a map holding K = 9.90
                    // records K with the pair 0 and 9.90.
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                        BigDecimal valorMap = objetoRelatorio.getMapPautaPreco().getOrDefault(entryNovaAlteracao.getKey(), null);
                        HashMap<String, BigDecimal> mapValores = new HashMap<>();
                        mapValores.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        mapValores.put(WarehouseManager.IiIIiiiiiiIiiI(""), valorMap);
                        objetoRelatorio.getMapPautaPrecosAlterados().put(entryNovaAlteracao.getKey(), mapValores);
                    } else {
                        if (entryNovaAlteracao.getKey().equals("")) {
                            HashMap<String, BigDecimal> mapValores = new HashMap<>();
                            mapValores.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                            mapValores.put(WarehouseManager.IiIIiiiiiiIiiI(""), entryNovaAlteracao.getValue());
                            objetoRelatorio.getMapPautaPrecosAlterados().put("", mapValores);
                        }
                        if (entryNovaAlteracao.getKey().equals("")) {
                            HashMap<String, BigDecimal> mapValores = new HashMap<>();
                            mapValores.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                            mapValores.put(WarehouseManager.IiIIiiiiiiIiiI(""), entryNovaAlteracao.getValue());
                            objetoRelatorio.getMapPautaPrecosAlterados().put("", mapValores);
                        }
                        if (entryNovaAlteracao.getKey().equals("")) {
                            HashMap<String, BigDecimal> mapValores = new HashMap<>();
                            mapValores.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                            mapValores.put(WarehouseManager.IiIIiiiiiiIiiI(""), entryNovaAlteracao.getValue());
                            objetoRelatorio.getMapPautaPrecosAlterados().put("", mapValores);
                        }
                        if (entryNovaAlteracao.getKey().equals(CancelarArquivoResult.IiIIiiiiiiIiiI(""))) {
                            HashMap<String, BigDecimal> mapValores = new HashMap<>();
                            mapValores.put(WarehouseManager.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                            mapValores.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), entryNovaAlteracao.getValue());
                            objetoRelatorio.getMapPautaPrecosAlterados().put(WarehouseManager.IiIIiiiiiiIiiI(""), mapValores);
                        }
                    }
                }
            }
        }

        if (!objetoRelatorio.getMapPautaPrecosAlterados().isEmpty()) {
            return objetoRelatorio;
        }
        return null;
    }

    /**
     * For each price-list key of the row, a strictly older comparison row that has a value for the
     * same key supplies the earlier price. A different value records the pair under that key, and
     * an equal value only sets teveRegistroAntigo. Keys that cannot be compared this way fall back
     * to the last stored log for the row's branch and product at the row's timestamp, and that
     * lookup runs once per such key for each comparison row.
     */
    private void comparaAlteracoesPautas(ObjetoRelatorio objetoRelatorio, ObjetoRelatorio objetoRelatorioComparar) {
        Iterator<Map.Entry<String, BigDecimal>> it = objetoRelatorio.getMapPautaPreco().entrySet().iterator();

        while (it.hasNext()) {
            boolean comparou = Boolean.FALSE;
            Map.Entry<String, BigDecimal> entryNovaAlteracao = it.next();
            LocalDateTime dataFiltroAlteracao = objetoRelatorio.getDataHora();
            BigDecimal valorMap;
            FormacaoPrecoLog formacaoPrecoLog;

            // isBefore is strict, so a comparison row with the same timestamp, the row itself
            // included, never supplies the earlier value; a key absent from the comparison row or
            // a null current value also skips the direct comparison.
            if (objetoRelatorioComparar.getDataHora().isBefore(objetoRelatorio.getDataHora())
                    && (valorMap = objetoRelatorioComparar.getMapPautaPreco().getOrDefault(entryNovaAlteracao.getKey(), null)) != null && entryNovaAlteracao.getValue() != null) {
                // compareTo ignores scale, so 9.9 and 9.90 count as equal and only mark that an
                // earlier record exists.
                if (valorMap.compareTo(entryNovaAlteracao.getValue()) != 0) {
                    HashMap<String, BigDecimal> mapValores = new HashMap<>();
                    mapValores.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), valorMap);
                    mapValores.put(WarehouseManager.IiIIiiiiiiIiiI(""), entryNovaAlteracao.getValue());
                    objetoRelatorio.getMapPautaPrecosAlterados().put(entryNovaAlteracao.getKey(), mapValores);
                } else {
                    objetoRelatorio.setTeveRegistroAntigo(Boolean.TRUE);
                }
                comparou = Boolean.TRUE;
            }

            if (!comparou &&
                    (formacaoPrecoLog = FormacaoPrecoLogRN.getInstance().buscaValoresUltimaAlteracaoPorData(dataFiltroAlteracao, objetoRelatorio.getIdFilial(), objetoRelatorio.getIdProduto())) != null) {

                // A log entry with exactly the row's timestamp is treated as the row's own
                // recording and gives no earlier value.
                if (formacaoPrecoLog != null && !formacaoPrecoLog.getDataHora().isEqual(objetoRelatorio.getDataHora())) {
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                        // The log's per-price-list prices are loaded and each is matched to the
                        // current map by the key PautaPrecoRN builds for its price-list id. Only
                        // keys present in both with different values are recorded, and each one
                        // recorded sets teveRegistroAntigo.
                        if (!Util.longNullOuZero(formacaoPrecoLog.getId())) {
                            List<FormacaoPrecoLogPautaPreco> listaFormacaoPrecoLogPautaPrecoRN = FormacaoPrecoLogPautaPrecoRN.getInstance().buscarListaPorIdFormacaoPrecoLog(formacaoPrecoLog.getId());
                            for (FormacaoPrecoLogPautaPreco fmLogPautaPreco : listaFormacaoPrecoLogPautaPrecoRN) {
                                if (!Util.longNullOuZero(fmLogPautaPreco.getIdPauta())) {
                                    String chavePauta = PautaPrecoRN.getInstance().buscarValorPorID(fmLogPautaPreco.getIdPauta(), CancelarArquivoResult.IiIIiiiiiiIiiI("")).toString();
                                    BigDecimal valorPauta;
                                    if ((valorPauta = objetoRelatorio.getMapPautaPreco().getOrDefault(chavePauta, null)) != null && valorPauta.compareTo(fmLogPautaPreco.getPrecoVendaAjustado()) != 0) {
                                        HashMap<String, BigDecimal> mapValores = new HashMap<>();
                                        mapValores.put(WarehouseManager.IiIIiiiiiiIiiI(""), fmLogPautaPreco.getPrecoVendaAjustado());
                                        mapValores.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), valorPauta);
                                        objetoRelatorio.getMapPautaPrecosAlterados().put(chavePauta, mapValores);
                                        objetoRelatorio.setTeveRegistroAntigo(Boolean.TRUE);
                                    }
                                }
                            }
                        }
                    } else {
                        // With the feature off, finding any earlier log counts as an earlier
                        // record even when no price differs. Each fixed price-list column of the
                        // log is compared with the current value of the matching key, and the
                        // third and fourth columns are skipped when null.
                        objetoRelatorio.setTeveRegistroAntigo(Boolean.TRUE);
                        if (entryNovaAlteracao.getKey().equals("") && formacaoPrecoLog.getPrecoVendaAjustadoPauta1().compareTo(entryNovaAlteracao.getValue()) != 0) {
                            HashMap<String, BigDecimal> mapValores = new HashMap<>();
                            mapValores.put(WarehouseManager.IiIIiiiiiiIiiI(""), formacaoPrecoLog.getPrecoVendaAjustadoPauta1());
                            mapValores.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), entryNovaAlteracao.getValue());
                            objetoRelatorio.getMapPautaPrecosAlterados().put("", mapValores);
                        }
                        if (entryNovaAlteracao.getKey().equals("") && formacaoPrecoLog.getPrecoVendaAjustadoPauta2().compareTo(entryNovaAlteracao.getValue()) != 0) {
                            HashMap<String, BigDecimal> mapValores = new HashMap<>();
                            mapValores.put(WarehouseManager.IiIIiiiiiiIiiI(""), formacaoPrecoLog.getPrecoVendaAjustadoPauta2());
                            mapValores.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), entryNovaAlteracao.getValue());
                            objetoRelatorio.getMapPautaPrecosAlterados().put("", mapValores);
                        }
                        if (entryNovaAlteracao.getKey().equals("") && formacaoPrecoLog.getPrecoVendaAjustadoPauta3() != null && formacaoPrecoLog.getPrecoVendaAjustadoPauta3().compareTo(entryNovaAlteracao.getValue()) != 0) {
                            HashMap<String, BigDecimal> mapValores = new HashMap<>();
                            mapValores.put(WarehouseManager.IiIIiiiiiiIiiI(""), formacaoPrecoLog.getPrecoVendaAjustadoPauta3());
                            mapValores.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), entryNovaAlteracao.getValue());
                            objetoRelatorio.getMapPautaPrecosAlterados().put("", mapValores);
                        }
                        if (entryNovaAlteracao.getKey().equals(WarehouseManager.IiIIiiiiiiIiiI("")) && formacaoPrecoLog.getPrecoVendaAjustadoPauta4() != null && formacaoPrecoLog.getPrecoVendaAjustadoPauta4().compareTo(entryNovaAlteracao.getValue()) != 0) {
                            HashMap<String, BigDecimal> mapValores = new HashMap<>();
                            mapValores.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), formacaoPrecoLog.getPrecoVendaAjustadoPauta4());
                            mapValores.put(WarehouseManager.IiIIiiiiiiIiiI(""), entryNovaAlteracao.getValue());
                            objetoRelatorio.getMapPautaPrecosAlterados().put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), mapValores);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scheme as validaAlteracaoPauta for price and cost: each logged row of a product is
     * validated newest first and kept only when buscaAlteracoesDoProduto returns it.
     */
    @SuppressWarnings("Duplicates")
    private List<ObjetoRelatorio> validaAlteracaoProduto(Map<Long, List<ObjetoRelatorio>> mapByIdProduto, EnumTipoConsultaPreco enumTipoConsultaPreco) {
        List<ObjetoRelatorio> lista = new ArrayList<>();
        for (Map.Entry<Long, List<ObjetoRelatorio>> listMapProduto : mapByIdProduto.entrySet()) {
            List<ObjetoRelatorio> listProduto = listMapProduto.getValue()
                    .stream()
                    .sorted(Comparator.comparing(ObjetoRelatorio::getDataHora).reversed())
                    .collect(Collectors.toList());
            for (ObjetoRelatorio objetoRelatorio : listProduto) {
                ObjetoRelatorio objetoRelatorioValidado = buscaAlteracoesDoProduto(objetoRelatorio, listMapProduto, enumTipoConsultaPreco);
                if (objetoRelatorioValidado != null) {
                    lista.add(objetoRelatorioValidado);
                }
            }
        }
        return lista;
    }

    @SuppressWarnings("Duplicates")
    private ObjetoRelatorio buscaAlteracoesDoProduto(ObjetoRelatorio objetoRelatorio, Map.Entry<Long, List<ObjetoRelatorio>> listMapProduto, EnumTipoConsultaPreco enumTipoConsultaPreco) {
        ObjetoRelatorio objetoRelatorioComparar = null;
        ObjetoRelatorio objetoRelatorioValidado = null;
        LocalDateTime dataFiltroAlteracao = objetoRelatorio.getDataHora();
        FormacaoPrecoLog formacaoPrecoLog = null;

        // With a single row there is nothing to compare within the query result, so only the
        // stored log can supply earlier values.
        if (listMapProduto.getValue().size() > 1) {
            List<ObjetoRelatorio> listaOutrosRegistros = listMapProduto.getValue().stream()
                    .sorted(Comparator.comparing(ObjetoRelatorio::getDataHora).reversed())
                    .collect(Collectors.toList());
            Iterator<ObjetoRelatorio> iterator = listaOutrosRegistros.iterator();
            while (iterator.hasNext()) {
                objetoRelatorioComparar = iterator.next();
                // The list is newest first, so the first older row met is the immediately
                // preceding change; the break keeps rows further back from being compared.
                if (objetoRelatorioComparar.getDataHora().isBefore(objetoRelatorio.getDataHora())) {
                    dataFiltroAlteracao = objetoRelatorio.getDataHora();
                    comparaAlteracoes(objetoRelatorio, objetoRelatorioComparar, enumTipoConsultaPreco);
                    break;
                }
            }
        }

        if ((((EnumTipoConsultaPreco.TODOS.equals(enumTipoConsultaPreco) && !objetoRelatorio.isAlterouPrecoECusto()) ||
                (EnumTipoConsultaPreco.PRECO.equals(enumTipoConsultaPreco) && !objetoRelatorio.isAlterouPreco()) ||
                (EnumTipoConsultaPreco.CUSTO.equals(enumTipoConsultaPreco) && !objetoRelatorio.isAlterouCusto()) ||
                (EnumTipoConsultaPreco.CUSTO_PRODUCAO.equals(enumTipoConsultaPreco) && !objetoRelatorio.isAlterouCusto()))
                && (formacaoPrecoLog = FormacaoPrecoLogRN.getInstance().buscaValoresUltimaAlteracaoPorData(dataFiltroAlteracao, objetoRelatorio.getIdFilial(), objetoRelatorio.getIdProduto())) != null)) {

            // The log values overwrite the old price, markup and cost even when the direct
            // comparison already set one of them, and validaAlteracaoPrecoCustoProduto then
            // compares the new values against these log values.
            if (formacaoPrecoLog != null && !formacaoPrecoLog.getDataHora().isEqual(objetoRelatorio.getDataHora())) {
                objetoRelatorio.setPrecoAntigo(formacaoPrecoLog.getPrecoVendaAjustado());
                objetoRelatorio.setMargemMarkup(formacaoPrecoLog.getValorMarkupAjustado());
                objetoRelatorio.setCustoAntigo(formacaoPrecoLog.getCustoCompra());
                validaAlteracaoPrecoCustoProduto(objetoRelatorio, enumTipoConsultaPreco);
            }
        }

        if (!objetoRelatorio.isAlterouPreco() && !objetoRelatorio.isAlterouCusto()) {
            if (EnumTipoConsultaPreco.TODOS.equals(enumTipoConsultaPreco)) {
                objetoRelatorio.setAlterouPreco(objetoRelatorio.getPrecoAntigo() == null && !Util.bigDecimalNullOrZero(objetoRelatorio.getPrecoNovo()));
                objetoRelatorio.setAlterouCusto(objetoRelatorio.getCustoAntigo() == null && !Util.bigDecimalNullOrZero(objetoRelatorio.getCustoNovo()));
            } else if (EnumTipoConsultaPreco.PRECO.equals(enumTipoConsultaPreco)) {
                objetoRelatorio.setAlterouPreco(objetoRelatorio.getPrecoAntigo() == null && !Util.bigDecimalNullOrZero(objetoRelatorio.getPrecoNovo()));
            } else {
                objetoRelatorio.setAlterouCusto(objetoRelatorio.getCustoAntigo() == null && !Util.bigDecimalNullOrZero(objetoRelatorio.getCustoNovo()));
            }
        }

        if ((EnumTipoConsultaPreco.PRECO.equals(enumTipoConsultaPreco) && objetoRelatorio.isAlterouPreco()) ||
                (EnumTipoConsultaPreco.CUSTO.equals(enumTipoConsultaPreco) && objetoRelatorio.isAlterouCusto()) ||
                (EnumTipoConsultaPreco.CUSTO_PRODUCAO.equals(enumTipoConsultaPreco) && objetoRelatorio.isAlterouCusto())
                || (EnumTipoConsultaPreco.TODOS.equals(enumTipoConsultaPreco) && (objetoRelatorio.isAlterouCusto() || objetoRelatorio.isAlterouPreco()))) {
            objetoRelatorioValidado = objetoRelatorio;
        }

        return objetoRelatorioValidado;
    }

    @SuppressWarnings("Duplicates")
    private List<ObjetoRelatorio> validaAlteracaoEmbalagem(Map<Long, List<ObjetoRelatorio>> mapByIdProduto) {
        List<ObjetoRelatorio> lista = new ArrayList<>();
        ObjetoRelatorio objetoRelatorioValidado;
        for (Map.Entry<Long, List<ObjetoRelatorio>> listMapProduto : mapByIdProduto.entrySet()) {
            Map<Long, List<ObjetoRelatorio>> mapIdUnidMedida = listMapProduto.getValue()
                    .stream()
                    .collect(Collectors.groupingBy(ObjetoRelatorio::getIdUnidadeMedida));
            for (Map.Entry<Long, List<ObjetoRelatorio>> listMapUnidMedida : mapIdUnidMedida.entrySet()) {
                Map<TipoEmbalagem, List<ObjetoRelatorio>> mapTipoEmbalagem = listMapUnidMedida.getValue()
                        .stream()
                        .collect(Collectors.groupingBy(ObjetoRelatorio::getTipoEmbalagem));
                for (Map.Entry<TipoEmbalagem, List<ObjetoRelatorio>> listMapTipoEmbalagem : mapTipoEmbalagem.entrySet()) {
                    Map<BigDecimal, List<ObjetoRelatorio>> mapFatorConversao = listMapTipoEmbalagem.getValue()
                            .stream()
                            .collect(Collectors.groupingBy(ObjetoRelatorio::getFatorconversaoEmbalagem));
                    for (Map.Entry<BigDecimal, List<ObjetoRelatorio>> listMapFatorConversao : mapFatorConversao.entrySet()) {
                        List<ObjetoRelatorio> listEmbalagem = listMapFatorConversao.getValue()
                                .stream()
                                .sorted(Comparator.comparing(ObjetoRelatorio::getDataHora).reversed())
                                .collect(Collectors.toList());
                        for (ObjetoRelatorio objetoRelatorio : listEmbalagem) {
                            // The group is passed on unsorted; buscaAlteracoesEmbalagem sorts its
                            // own copy.
                            if ((objetoRelatorioValidado = buscaAlteracoesEmbalagem(objetoRelatorio, listMapFatorConversao.getValue())) != null) {
                                lista.add(objetoRelatorioValidado);
                            }
                        }
                    }
                }
            }
        }
        return lista;
    }

    @SuppressWarnings("Duplicates")
    private ObjetoRelatorio buscaAlteracoesEmbalagem(ObjetoRelatorio objetoRelatorio, List<ObjetoRelatorio> listMapEmbalagem) {
        ObjetoRelatorio objetoRelatorioComparar;
        ObjetoRelatorio objetoRelatorioValidado = null;
        LocalDateTime dataFiltroAlteracao = objetoRelatorio.getDataHora();
        EmbalagemLog embalagemLog = null;

        if (listMapEmbalagem.size() > 1) {
            Iterator<ObjetoRelatorio> iterator = listMapEmbalagem.stream()
                    .sorted(Comparator.comparing(ObjetoRelatorio::getDataHora).reversed())
                    .collect(Collectors.toList()).iterator();

            while (iterator.hasNext()) {
                objetoRelatorioComparar = iterator.next();
                if (objetoRelatorioComparar.getDataHora().isBefore(objetoRelatorio.getDataHora())) {
                    dataFiltroAlteracao = objetoRelatorio.getDataHora();
                    comparaAlteracoes(objetoRelatorio, objetoRelatorioComparar, EnumTipoConsultaPreco.PRECO);
                    break;
                }
            }
        }

        if (!objetoRelatorio.isAlterouPreco() &&
                (embalagemLog = EmbalagemLogRN.getInstance().buscaValoresUltimaAlteracaoPorData(dataFiltroAlteracao, objetoRelatorio.getIdProduto(), objetoRelatorio.getIdUnidadeMedida(),
                        objetoRelatorio.getTipoEmbalagem(), objetoRelatorio.getFatorconversaoEmbalagem())) != null) {

            // A packaging log with the same timestamp as the row is taken as the row's own
            // recording and supplies no old price.
            if (embalagemLog != null && !embalagemLog.getDataHoraAlteracao().isEqual(objetoRelatorio.getDataHora())) {
                objetoRelatorio.setPrecoAntigo(embalagemLog.getPreco());
                objetoRelatorio.setMargemMarkup(embalagemLog.getPercentualMarkup());
                validaAlteracaoPrecoCustoProduto(objetoRelatorio, EnumTipoConsultaPreco.PRECO);
            }
        }

        // Example: a new price of 3.20 with an old price of 0 or null is marked changed; a new
        // price of 0 never is.
        if (!objetoRelatorio.isAlterouPreco()) {
            objetoRelatorio.setAlterouPreco(!Util.bigDecimalNullOrZero(objetoRelatorio.getPrecoNovo()) && Util.bigDecimalNullOrZero(objetoRelatorio.getPrecoAntigo()));
        }

        if (objetoRelatorio.isAlterouPreco()) {
            objetoRelatorioValidado = objetoRelatorio;
        }

        return objetoRelatorioValidado;
    }


    public void validaAlteracaoPrecoCustoProduto(ObjetoRelatorio objetoRelatorio, EnumTipoConsultaPreco enumTipoConsultaPreco) {
        if ((EnumTipoConsultaPreco.PRECO.equals(enumTipoConsultaPreco) || EnumTipoConsultaPreco.TODOS.equals(enumTipoConsultaPreco))
                && objetoRelatorio.getPrecoNovo().compareTo(objetoRelatorio.getPrecoAntigo()) != 0) {
            objetoRelatorio.setAlterouPreco(true);
        }

        if ((EnumTipoConsultaPreco.CUSTO.equals(enumTipoConsultaPreco) || EnumTipoConsultaPreco.CUSTO_PRODUCAO.equals(enumTipoConsultaPreco) || EnumTipoConsultaPreco.TODOS.equals(enumTipoConsultaPreco))
                && objetoRelatorio.getCustoNovo().compareTo(objetoRelatorio.getCustoAntigo()) != 0) {
            objetoRelatorio.setAlterouCusto(true);
        }
    }

    @SuppressWarnings("Duplicates")
    private void comparaAlteracoes(ObjetoRelatorio objetoRelatorio, ObjetoRelatorio objetoRelatorioComparar,
                                   EnumTipoConsultaPreco enumTipoConsultaPreco) {
        if (EnumTipoConsultaPreco.PRECO.equals(enumTipoConsultaPreco) || EnumTipoConsultaPreco.TODOS.equals(enumTipoConsultaPreco)) {
            if (!objetoRelatorio.isAlterouPreco() && objetoRelatorio.getPrecoNovo().compareTo(objetoRelatorioComparar.getPrecoNovo()) != 0) {
                objetoRelatorio.setAlterouPreco(true);
                objetoRelatorio.setPrecoAntigo(objetoRelatorioComparar.getPrecoNovo());
            }
        }

        if (EnumTipoConsultaPreco.CUSTO.equals(enumTipoConsultaPreco) || EnumTipoConsultaPreco.CUSTO_PRODUCAO.equals(enumTipoConsultaPreco) || EnumTipoConsultaPreco.TODOS.equals(enumTipoConsultaPreco)) {
            if (!objetoRelatorio.isAlterouCusto() && objetoRelatorio.getCustoNovo().compareTo(objetoRelatorioComparar.getCustoNovo()) != 0) {
                objetoRelatorio.setAlterouCusto(true);
                objetoRelatorio.setCustoAntigo(objetoRelatorioComparar.getCustoNovo());
            }
        }
    }

    /**
     * Runs the log query for the report type and maps each cursor row to an ObjetoRelatorio.
     * PRODUTO and price-list reports use FormacaoPrecoLogRN with the product, branch and
     * consultation filters; any other type uses EmbalagemLogRN, which receives no product text or
     * branch filter. Each row gets the fields its layout later reads: cost, branch and cost origin
     * for PRODUTO, packaging data for EMBALAGEM, and cost, branch and the price-list maps for
     * price lists. validaReplicacao guards the second query made by
     * validaCustoProducaoOrigemReplicacao.
     */
    private List<ObjetoRelatorio> buscaDados(Sessao sessao, LocalDateTime dataInicial, LocalDateTime dataFinal, String codDescProd, List<Filial> filiais, Long idGrupoProduto, Long idFamiliaProduto, Usuario usuario,
                                             TipoRelatorioPreco tipoRelatorio, EnumTipoConsultaPreco tipoConsultaPreco, Boolean validaReplicacao) {
        USelect uSelectPrincipal;

        if (TipoRelatorioPreco.PRODUTO.equals(tipoRelatorio) || TipoRelatorioPreco.PAUTA.equals(tipoRelatorio)) {
            uSelectPrincipal = FormacaoPrecoLogRN.getInstance().consultaParaRelatorioPreco(dataInicial, dataFinal, codDescProd, filiais, idGrupoProduto, idFamiliaProduto, usuario, tipoConsultaPreco);
        } else {
            uSelectPrincipal = EmbalagemLogRN.getInstance().consultaParaRelatorioPreco(dataInicial, dataFinal, idGrupoProduto, idFamiliaProduto, usuario);
        }

        List<PautaPrecoFilial> listPautaPrecoFilial = new ArrayList<>();

        // Branch–price-list links are loaded only for a price-list report with the registration
        // feature. The empty list otherwise means price lists are not filtered by branch.
        if (TipoRelatorioPreco.PAUTA.equals(tipoRelatorio) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            listPautaPrecoFilial = PautaPrecoFilialRN.getInstance().buscarLista();
        }
        List<ObjetoRelatorio> listObjetoRelatorio = new ArrayList<>();
        // The cursor must stay open and positioned while a row is built, because
        // buscaPercentualLucroMarkupPauta reads further columns from the current row.
        Sql cursor = new Sql(uSelectPrincipal);
        cursor.executaQuery();

        while (cursor.next()) {
            int casasDecimaisCusto;
            // Price decimals come from the cursor, with 2 as the default when the tested column is
            // null or zero. The same scale is applied to the new price and, for packaging, to both
            // conversion factors.
            int casasDecimaisPreco = !Util.intNullOuZero(cursor.getInt(WarehouseManager.IiIIiiiiiiIiiI(""))) ? cursor.getInt(CancelarArquivoResult.IiIIiiiiiiIiiI("")) : 2;
            ObjetoRelatorio objetoRelatorio = new ObjetoRelatorio();

            objetoRelatorio.setIdFormacaoPrecoLog(cursor.getLong(WarehouseManager.IiIIiiiiiiIiiI("")));
            objetoRelatorio.setIdProduto(cursor.getLong(CancelarArquivoResult.IiIIiiiiiiIiiI("")));
            objetoRelatorio.setDataHora(cursor.getDateTime(WarehouseManager.IiIIiiiiiiIiiI("")));
            objetoRelatorio.setCodigoProduto(cursor.getString(CancelarArquivoResult.IiIIiiiiiiIiiI("")));
            objetoRelatorio.setDescricaoProduto(cursor.getString(WarehouseManager.IiIIiiiiiiIiiI("")));
            objetoRelatorio.setEan(cursor.getString(CancelarArquivoResult.IiIIiiiiiiIiiI("")));
            objetoRelatorio.setUnidade(cursor.getString(WarehouseManager.IiIIiiiiiiIiiI("")));
            objetoRelatorio.setUsuarioAlt(cursor.getString(CancelarArquivoResult.IiIIiiiiiiIiiI("")));
            objetoRelatorio.setCasasDecimaisPreco(casasDecimaisPreco);
            // Each row starts with every flag false, because the comparison methods only ever set
            // them to true.
            objetoRelatorio.setAlterouPreco(false);
            objetoRelatorio.setAlterouCusto(false);
            objetoRelatorio.setTeveRegistroAntigo(false);
            objetoRelatorio.setPrecoNovo(cursor.getBigDecimal("", casasDecimaisPreco));
            objetoRelatorio.setMargemMarkupNovo(cursor.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));

            // For the contribution-margin pricing mode the markup value is replaced by another
            // column's value.
            if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().equals(cursor.getInt(CancelarArquivoResult.IiIIiiiiiiIiiI("")))) {
                objetoRelatorio.setMargemMarkupNovo(cursor.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));
            }

            // Cost decimals follow the same default of 2 as prices, and an origin id that matches
            // no OrigemCusto value falls back to USUARIO.
            if (TipoRelatorioPreco.PRODUTO.equals(tipoRelatorio)) {
                casasDecimaisCusto = !Util.intNullOuZero(cursor.getInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""))) ? cursor.getInt(WarehouseManager.IiIIiiiiiiIiiI("")) : 2;
                objetoRelatorio.setCasasDecimaisCusto(casasDecimaisCusto);
                objetoRelatorio.setIdFilial(cursor.getLong(""));
                objetoRelatorio.setCustoAlteradoPor(cursor.getString(CancelarArquivoResult.IiIIiiiiiiIiiI("")));
                objetoRelatorio.setCustoNovo(cursor.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""), casasDecimaisCusto));
                objetoRelatorio.setOrigemCusto(Arrays.stream(OrigemCusto.values()).filter(origem -> origem.getId().equals(cursor.getInt(CancelarArquivoResult.IiIIiiiiiiIiiI("")))).findFirst().orElse(OrigemCusto.USUARIO));
            }

            if (TipoRelatorioPreco.EMBALAGEM.equals(tipoRelatorio)) {
                // Packaging changes carry no branch, so each row gets branch 1; the sorting and
                // grouping that key on idFilial need a non-null value.
                objetoRelatorio.setIdFilial(1L);
                objetoRelatorio.setDescricaoEmbalagem(cursor.getString(CancelarArquivoResult.IiIIiiiiiiIiiI("")));
                objetoRelatorio.setFatorconversaoEmbalagem(cursor.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""), casasDecimaisPreco));
                objetoRelatorio.setFatorconversaoEmbalagemNovo(cursor.getBigDecimal(CancelarArquivoResult.IiIIiiiiiiIiiI(""), casasDecimaisPreco));
                objetoRelatorio.setIdUnidadeMedida(cursor.getLong(WarehouseManager.IiIIiiiiiiIiiI("")));
                objetoRelatorio.setTipoEmbalagem(Arrays.stream(TipoEmbalagem.values())
                        .filter(tipoEmbalagem -> tipoEmbalagem.getId()
                                .equals(cursor.getInt(WarehouseManager.IiIIiiiiiiIiiI(""))))
                        .findFirst()
                        .orElse(TipoEmbalagem.VENDA));
            }
            if (TipoRelatorioPreco.PAUTA.equals(tipoRelatorio)) {
                // Price-list rows get the cost that buscaPercentualLucroMarkupPauta later uses as
                // the purchase cost.
                casasDecimaisCusto = !Util.intNullOuZero(cursor.getInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""))) ? cursor.getInt(WarehouseManager.IiIIiiiiiiIiiI("")) : 2;
                objetoRelatorio.setCustoNovo(cursor.getBigDecimal(CancelarArquivoResult.IiIIiiiiiiIiiI(""), casasDecimaisCusto));
                Long idFilialAlteracao = cursor.getLong("");
                Long idFormacaoPrecoLog = null;

                // With the feature on, the branch and the price-list maps are filled only when the
                // row carries a non-zero log id. The prices for each price list come from
                // FormacaoPrecoLogPautaPrecoRN for that id.
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                    if (!Util.longNullOuZero(idFormacaoPrecoLog = cursor.getLong(WarehouseManager.IiIIiiiiiiIiiI("")))) {
                        objetoRelatorio.setIdFilial(Util.longNullOuZero(idFilialAlteracao) ? 1L : idFilialAlteracao);
                        List<FormacaoPrecoLogPautaPreco> listaFormacaoPrecoLogPautaPrecoRN = FormacaoPrecoLogPautaPrecoRN.getInstance().buscarListaPorIdFormacaoPrecoLog(idFormacaoPrecoLog);
                        for (FormacaoPrecoLogPautaPreco fmLogPautaPreco : listaFormacaoPrecoLogPautaPrecoRN) {
                            // A price list is kept when its id is non-zero and either no branch
                            // links were loaded or one link pairs it with this row's branch. A
                            // price list whose key PautaPrecoRN turns into an empty string is
                            // skipped.
                            if (!Util.longNullOuZero(fmLogPautaPreco.getIdPauta()) && (Util.listNullOrEmpty(listPautaPrecoFilial) || listPautaPrecoFilial.stream().anyMatch(pautaPrecoFilial -> pautaPrecoFilial.getIdPauta().equals(fmLogPautaPreco.getIdPauta()) && pautaPrecoFilial.getIdFilial().equals(objetoRelatorio.getIdFilial())))) {
                                String chavePauta = PautaPrecoRN.getInstance().buscarValorPorID(fmLogPautaPreco.getIdPauta(), CancelarArquivoResult.IiIIiiiiiiIiiI("")).toString();
                                if (!chavePauta.isEmpty()) {
                                    objetoRelatorio.getMapPautaPreco().put(chavePauta, fmLogPautaPreco.getPrecoVendaAjustado());
                                    objetoRelatorio.getMapPautaPrecoPercentual().put(chavePauta, buscaPercentualLucroMarkupPauta(sessao, cursor, objetoRelatorio.getCustoNovo(), fmLogPautaPreco.getPrecoVendaAjustado(), objetoRelatorio.getIdProduto(),
                                            fmLogPautaPreco.getIdPauta(),
                                            true));
                                }
                            }
                        }
                    }
                } else {
                    // With the feature off there are four fixed price columns. Each enters the
                    // maps only when a boolean property of the session branch allows it and its
                    // price is non-zero. Its percentage is computed with price-list id 1 to 4 and
                    // the fixed per-list percentage fields.
                    objetoRelatorio.setIdFilial(Util.longNullOuZero(idFilialAlteracao) ? 1L : idFilialAlteracao);

                    BigDecimal precoInsAtacado = cursor.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""));
                    BigDecimal precoInsVarejo = cursor.getBigDecimal(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
                    BigDecimal precoAutoServico = cursor.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""));
                    BigDecimal precoAtacarejo = cursor.getBigDecimal(CancelarArquivoResult.IiIIiiiiiiIiiI(""));

                    if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 6) && !Util.bigDecimalNullOrZero(precoInsAtacado)) {
                        objetoRelatorio.getMapPautaPreco().put("", precoInsAtacado);
                        objetoRelatorio.getMapPautaPrecoPercentual().put("", buscaPercentualLucroMarkupPauta(sessao, cursor, objetoRelatorio.getCustoNovo(), precoInsAtacado, objetoRelatorio.getIdProduto(), 1L, false));
                    }
                    if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 9) && !Util.bigDecimalNullOrZero(precoInsVarejo)) {
                        objetoRelatorio.getMapPautaPreco().put("", precoInsVarejo);
                        objetoRelatorio.getMapPautaPrecoPercentual().put("", buscaPercentualLucroMarkupPauta(sessao, cursor, objetoRelatorio.getCustoNovo(), precoInsVarejo, objetoRelatorio.getIdProduto(), 2L, false));
                    }
                    if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 12) && !Util.bigDecimalNullOrZero(precoAutoServico)) {
                        objetoRelatorio.getMapPautaPreco().put("", precoAutoServico);
                        objetoRelatorio.getMapPautaPrecoPercentual().put("", buscaPercentualLucroMarkupPauta(sessao, cursor, objetoRelatorio.getCustoNovo(), precoAutoServico, objetoRelatorio.getIdProduto(), 3L, false));
                    }
                    if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 15) && !Util.bigDecimalNullOrZero(precoAtacarejo)) {
                        objetoRelatorio.getMapPautaPreco().put(WarehouseManager.IiIIiiiiiiIiiI(""), precoAtacarejo);
                        objetoRelatorio.getMapPautaPrecoPercentual().put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), buscaPercentualLucroMarkupPauta(sessao, cursor, objetoRelatorio.getCustoNovo(), precoAtacarejo, objetoRelatorio.getIdProduto(), 4L, false));
                    }
                }
            }


            listObjetoRelatorio.add(objetoRelatorio);
        }

        cursor.close();

        // Regra para verificar reprocessamento de alteração de CUSTO PRODUÇÃO Replicado para outra filial.
        if ((FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) && TipoRelatorioPreco.PRODUTO.equals(tipoRelatorio) && EnumTipoConsultaPreco.CUSTO_PRODUCAO.equals(tipoConsultaPreco) && Boolean.TRUE.equals(validaReplicacao)) {
            // The nested buscaDados call passes Boolean.FALSE, so this check runs only for the
            // outer query and cannot recurse.
            validaCustoProducaoOrigemReplicacao(sessao, dataInicial, dataFinal, listObjetoRelatorio, idGrupoProduto, idFamiliaProduto, usuario, tipoRelatorio, tipoConsultaPreco);
        }

        return listObjetoRelatorio;
    }

    /**
     * Handles cost rows whose origin is REPLICACAO. Rows are queried again without product text or
     * branch filter, and replicated rows are visited newest first. For each one, the matching row
     * is the non-replicated row of the same product in another branch with the same cost and the
     * lowest log id above its own. When that row's origin is REGISTRO_PRODUCAO the replicated row
     * is relabelled, and every row still marked REPLICACAO is then removed.
     */
    private void validaCustoProducaoOrigemReplicacao(Sessao sessao, LocalDateTime dataInicial, LocalDateTime dataFinal, List<ObjetoRelatorio> listObjetoRelatorio, Long idGrupoProduto, Long idFamiliaProduto, Usuario usuario,
                                                     TipoRelatorioPreco tipoRelatorio, EnumTipoConsultaPreco tipoConsultaPreco) {
        if (listObjetoRelatorio.stream().anyMatch(object -> OrigemCusto.REPLICACAO.equals(object.getOrigemCusto()))) {
            List<ObjetoRelatorio> listaObjetoRegistros = buscaDados(sessao, dataInicial, dataFinal, null, null, idGrupoProduto, idFamiliaProduto, usuario, tipoRelatorio, tipoConsultaPreco, Boolean.FALSE);

            for (ObjetoRelatorio objetoReplicado : listObjetoRelatorio.stream()
                    .filter(object -> OrigemCusto.REPLICACAO.equals(object.getOrigemCusto()))
                    .sorted(Comparator.comparing(ObjetoRelatorio::getDataHora).reversed())
                    .collect(Collectors.toList())) {
                // Example: replicated row id 100 at branch 2 with cost 8.00; branch 1 has id 105
                // (8.00, REGISTRO_PRODUCAO) and id 110 (8.00, USUARIO). Id 105 is chosen and the
                // row stays. Cost matching uses BigDecimal.equals, so 8.0 and 8.00 do not match.
                ObjetoRelatorio objetoProducao = listaObjetoRegistros.stream()
                        .filter(object -> (!OrigemCusto.REPLICACAO.equals(object.getOrigemCusto())) &&
                                object.getIdProduto().equals(objetoReplicado.getIdProduto()) &&
                                (!object.getIdFilial().equals(objetoReplicado.getIdFilial())) &&
                                object.getCustoNovo().equals(objetoReplicado.getCustoNovo()) && object.getIdFormacaoPrecoLog() > objetoReplicado.getIdFormacaoPrecoLog())
                        .min(Comparator.comparing(ObjetoRelatorio::getIdFormacaoPrecoLog)).orElse(null);

                if (objetoProducao != null && OrigemCusto.REGISTRO_PRODUCAO.equals(objetoProducao.getOrigemCusto())) {
                    objetoReplicado.setOrigemCusto(OrigemCusto.REGISTRO_PRODUCAO);
                }
            }
            listObjetoRelatorio.removeIf(object -> OrigemCusto.REPLICACAO.equals(object.getOrigemCusto()));
        }
    }

    /**
     * Computes the percentage that a given sale price yields for one price list. The product's
     * FormacaoPreco for the session branch is loaded. Its tax, indirect-cost, other-tax,
     * commission and expense percentages are replaced by the current cursor row's values, and the
     * purchase cost is set before the calculation, so the result uses the figures of the logged
     * row. The cursor must still be on the row being built.
     */
    private BigDecimal buscaPercentualLucroMarkupPauta(Sessao sessao, Sql cursor, BigDecimal custoCompra, BigDecimal precoVenda, Long idProduto, Long idPautaPreco, boolean exibeApenasMarkupNaTelaPreco) {
        FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao, idProduto);
        formacaoPreco.setPercentualIcmsSaida(cursor.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));
        formacaoPreco.setAliquotaReducaoIcmsNfcESat(cursor.getBigDecimal(CancelarArquivoResult.IiIIiiiiiiIiiI("")));
        formacaoPreco.setPercentualCustoIndireto(cursor.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));
        formacaoPreco.setPercentualOutrosImpostosPreco(cursor.getBigDecimal(CancelarArquivoResult.IiIIiiiiiiIiiI("")));
        formacaoPreco.setPercentualComissao(cursor.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));
        formacaoPreco.setPercentualPisCofinsSaida(cursor.getBigDecimal(CancelarArquivoResult.IiIIiiiiiiIiiI("")));
        formacaoPreco.setPercentualDespesasVariaveisVenda(cursor.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));

        formacaoPreco.setCustoCompra(custoCompra);

        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, precoVenda, idPautaPreco);

        BigDecimal percentualAjustadoPauta = BigDecimal.ZERO;

        // With the registration feature the percentage comes from getPercentualAjustadoPorPauta
        // for any price-list id. Without it, only ids 1 to 4 map to fixed fields, and any other id
        // returns zero.
        if (exibeApenasMarkupNaTelaPreco) {
            return percentualAjustadoPauta = FormacaoPrecoRN.getInstance().getPercentualAjustadoPorPauta(formacaoPreco, idPautaPreco);
        }

        switch (idPautaPreco.intValue()) {
            case 1:
                percentualAjustadoPauta = formacaoPreco.getPercentualAjustadoPauta1();
                break;
            case 2:
                percentualAjustadoPauta = formacaoPreco.getPercentualAjustadoPauta2();
                break;
            case 3:
                percentualAjustadoPauta = formacaoPreco.getPercentualAjustadoPauta3();
                break;
            case 4:
                percentualAjustadoPauta = formacaoPreco.getPercentualAjustadoPauta4();
                break;
        }

        return percentualAjustadoPauta;
    }

    private UViewer defineTituloColunas(List<Filial> filiais, EnumTipoConsultaPreco tipoConsulta, SaidaRelatorio saida, TipoRelatorioPreco tipoRelatorio) {
        UViewer uViewer;
        SaidaRelatorio saidaRelatorio = saida;
        if (TipoRelatorioPreco.PRODUTO.equals(tipoRelatorio)) {
            if (!Util.listNullOrEmpty(filiais) && filiais.size() > 1) {
                if (EnumTipoConsultaPreco.TODOS.equals(tipoConsulta)) {
                    uViewer = new UViewer(saidaRelatorio, CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                            new int[]{5, 10, 35, 15, 6, 15, 25, 15, 15, 10, 10, 10, 15});
                } else {
                    uViewer = new UViewer(saidaRelatorio, WarehouseManager.IiIIiiiiiiIiiI(""), new int[]{5, 10, 35, 15, 6, 15, 25, 15, 15, 10, 10, 15});
                }
            } else if (EnumTipoConsultaPreco.TODOS.equals(tipoConsulta)) {
                uViewer = new UViewer(saidaRelatorio, CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                        new int[]{10, 35, 15, 6, 15, 25, 15, 15, 10, 10, 10, 15});
            } else {
                uViewer = new UViewer(saidaRelatorio, WarehouseManager.IiIIiiiiiiIiiI(""), new int[]{10, 35, 15, 6, 15, 25, 15, 15, 10, 10, 15});
            }
        } else if (TipoRelatorioPreco.EMBALAGEM.equals(tipoRelatorio)) {
            uViewer = new UViewer(saidaRelatorio, CancelarArquivoResult.IiIIiiiiiiIiiI(""), new int[]{15, 45, 15, 10, 10, 25, 15, 10, 10});
        } else {
            if (!Util.listNullOrEmpty(filiais) && filiais.size() > 1) {
                uViewer = new UViewer(saidaRelatorio, WarehouseManager.IiIIiiiiiiIiiI(""), new int[]{5, 10, 35, 30, 15, 15, 10, 10, 10, 10});
            } else {
                uViewer = new UViewer(saidaRelatorio, CancelarArquivoResult.IiIIiiiiiiIiiI(""), new int[]{10, 35, 30, 15, 25, 15, 15, 15, 15});
            }
        }
        return uViewer;
    }


    /**
     * Writes one header line for each filter in use: the period (either end may be absent), group
     * and family names looked up by id, and the user. Branch codes, sorted, plus the product text
     * and the consultation type appear only for PRODUTO. The ordering line is always written, so
     * ordenacaoRelatorioPreco must not be null, and tipoConsulta must not be null for PRODUTO.
     */
    private void montaCabecalho(UViewer uViewer, List<Filial> filiais, LocalDateTime dataInicial, LocalDateTime dataFinal, Long idGrupoProduto, Long idFamiliaProduto, Usuario usuario, String produtoFiltro,
                                EnumTipoConsultaPreco tipoConsulta, TipoRelatorioPreco tipoRelatorio, OrdenacaoRelatorioPreco ordenacaoRelatorioPreco) {
        if (TipoRelatorioPreco.PRODUTO.equals(tipoRelatorio)) {
            if (!Util.listNullOrEmpty(filiais)) {
                uViewer.escreveTextoSemFundo(WarehouseManager.IiIIiiiiiiIiiI("") + filiais.stream()
                        .map(Filial::getCodigo)
                        .sorted()
                        .collect(Collectors.joining(CancelarArquivoResult.IiIIiiiiiiIiiI(""))));
            }
        }

        if (dataInicial != null || dataFinal != null) {
            String periodo = (dataInicial != null ? Util.formataDataHora(dataInicial, "") : "")
                    + WarehouseManager.IiIIiiiiiiIiiI("")
                    + (dataFinal != null ? Util.formataDataHora(dataFinal, "") : "");
            uViewer.escreveTextoSemFundo(CancelarArquivoResult.IiIIiiiiiiIiiI("") + periodo);
        }

        if (!Util.longNullOuZero(idGrupoProduto)) {
            String grupo = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idGrupoProduto).toString();
            uViewer.escreveTextoSemFundo(WarehouseManager.IiIIiiiiiiIiiI("") + grupo);
        }

        if (!Util.longNullOuZero(idFamiliaProduto)) {
            String familia = FamiliaProdutoRN.getInstance().buscarPorId(idFamiliaProduto).toString();
            uViewer.escreveTextoSemFundo(CancelarArquivoResult.IiIIiiiiiiIiiI("") + familia);
        }

        if (usuario != null) {
            uViewer.escreveTextoSemFundo(WarehouseManager.IiIIiiiiiiIiiI("") + usuario);
        }

        if (TipoRelatorioPreco.PRODUTO.equals(tipoRelatorio)) {
            if (!Util.stringNullOrEmpty(produtoFiltro)) {
                uViewer.escreveTextoSemFundo(CancelarArquivoResult.IiIIiiiiiiIiiI("") + produtoFiltro);
            }
        }

        if (TipoRelatorioPreco.PRODUTO.equals(tipoRelatorio)) {
            uViewer.escreveTextoSemFundo(WarehouseManager.IiIIiiiiiiIiiI("") + tipoConsulta.getDescricao());
        }

        uViewer.escreveTextoSemFundo(CancelarArquivoResult.IiIIiiiiiiIiiI("") + ordenacaoRelatorioPreco.getDescricao());
    }

    private void montaColunasPorProduto(UViewer uViewer, List<Filial> filiais, EnumTipoConsultaPreco tipoConsulta) {
        uViewer.inicioTitulo();
        if (!Util.listNullOrEmpty(filiais) && filiais.size() > 1) {
            uViewer.escreveTitulo("", false);
        }
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), false, 18);
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), false, 18);
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), false);
        if (EnumTipoConsultaPreco.TODOS.equals(tipoConsulta)) {
            uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), true);
            uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), true);
            uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), true);
            uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), true);
        } else if (EnumTipoConsultaPreco.PRECO.equals(tipoConsulta)) {
            uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), true);
            uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), true);
            uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), true);
        } else if (EnumTipoConsultaPreco.CUSTO.equals(tipoConsulta) || EnumTipoConsultaPreco.CUSTO_PRODUCAO.equals(tipoConsulta)) {
            uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), true);
            uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), true);
            uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), true);
        }
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), true);
        uViewer.fimTitulo();
    }

    /**
     * Nine titles in the order escreveLinhasPorEmbalagem writes its columns; the last two stand
     * over the old and new price.
     */
    private void montaColunasPorEmbalagem(UViewer uViewer) {
        uViewer.inicioTitulo();
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), true);
        uViewer.fimTitulo();
    }

    /**
     * Nine titles, plus the branch title when porFilial is set, matching the columns of
     * escreveLinhasPorPauta.
     */
    private void montaColunasPorPauta(UViewer uViewer, boolean porFilial) {
        uViewer.inicioTitulo();
        if (porFilial) {
            uViewer.escreveTitulo("", false);
        }
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(WarehouseManager.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(CancelarArquivoResult.IiIIiiiiiiIiiI(""), true);
        uViewer.fimTitulo();
    }

    /**
     * Writes one line per changed row. The shade switches between 1 and 0.9 each time the product
     * id differs from the previous line, so consecutive lines of one product share a shade. Rows
     * are sorted by branch first, so the same product can reappear later with another shade. Null
     * old or new values are shown as zero.
     */
    private void escreveLinhasPorProduto(UViewer uViewer, List<Filial> filiais, List<ObjetoRelatorio> listObjetoRelatorio, EnumTipoConsultaPreco tipoConsulta) {
        Long idProduto = 0L;
        boolean primeiraLinha = true;
        float atual = 1f;
        float modificador = .9f;

        for (ObjetoRelatorio item : listObjetoRelatorio) {
            BigDecimal custoAntigo = item.getCustoAntigo() == null ? BigDecimal.ZERO : item.getCustoAntigo();
            BigDecimal custoNovo = item.getCustoNovo() == null ? BigDecimal.ZERO : item.getCustoNovo();
            BigDecimal precoAntigo = item.getPrecoAntigo() == null ? BigDecimal.ZERO : item.getPrecoAntigo();
            BigDecimal precoNovo = item.getPrecoNovo() == null ? BigDecimal.ZERO : item.getPrecoNovo();

            uViewer.inicioLinha();
            if (!primeiraLinha) {
                if (!item.getIdProduto().equals(idProduto)) {
                    // Every shade set here is one of the two constants, so exact float comparison
                    // is enough to switch between them.
                    if (uViewer.getGrauCinza() == atual) {
                        uViewer.setGrauCinza(modificador);
                    } else {
                        uViewer.setGrauCinza(atual);
                    }
                }
            } else {
                primeiraLinha = false;
            }

            idProduto = item.getIdProduto();
            if (!Util.listNullOrEmpty(filiais) && filiais.size() > 1) {
                uViewer.escreveColuna(filiais.stream().filter(f -> f.getId().equals(item.getIdFilial())).map(Filial::getCodigo).findFirst().orElse(""));
            }
            uViewer.escreveColuna(item.getCodigoProduto());
            uViewer.escreveColuna(item.getDescricao());
            uViewer.escreveColuna(item.getEan());
            uViewer.escreveColuna(item.getUnidade());
            uViewer.escreveColuna(item.getUsuarioAlt());

            // For production-registered cost, the origin column shows at most the first three
            // pieces of custoAlteradoPor, rejoined with a separator between them. Other origins
            // show their description.
            if (OrigemCusto.REGISTRO_PRODUCAO.equals(item.getOrigemCusto())) {
                StringBuilder sb = new StringBuilder();
                int count = 0;
                for (String substring : item.getCustoAlteradoPor().split("")) {
                    if (count < 3) {
                        if (!Util.stringNullOrEmpty(sb.toString())) {
                            sb.append("");
                        }
                        sb.append(substring);
                        count += 1;
                    } else {
                        break;
                    }
                }
                uViewer.escreveColuna(sb.toString());
            } else {
                uViewer.escreveColuna(item.getOrigemCusto().getDescricao());
            }

            uViewer.escreveColuna(Util.formataDataHora(item.getDataHora(), ""));
            if (EnumTipoConsultaPreco.TODOS.equals(tipoConsulta)) {
                uViewer.escreveColuna(custoAntigo.compareTo(custoNovo) == 0 ? BigDecimal.ZERO : custoAntigo, item.getCasasDecimaisCusto(), false);
                uViewer.escreveColuna(custoNovo.compareTo(custoAntigo) == 0 ? BigDecimal.ZERO : custoNovo, item.getCasasDecimaisCusto(), false);
                uViewer.escreveColuna(precoAntigo.compareTo(precoNovo) == 0 ? BigDecimal.ZERO : precoAntigo, item.getCasasDecimaisPreco(), false);
                uViewer.escreveColuna(precoNovo.compareTo(precoAntigo) == 0 ? BigDecimal.ZERO : precoNovo, item.getCasasDecimaisPreco(), false);
            } else if (EnumTipoConsultaPreco.PRECO.equals(tipoConsulta)) {
                uViewer.escreveColuna(custoNovo, item.getCasasDecimaisCusto(), false);
                uViewer.escreveColuna(precoAntigo, item.getCasasDecimaisPreco(), false);
                uViewer.escreveColuna(precoNovo, item.getCasasDecimaisPreco(), false);
            } else if (EnumTipoConsultaPreco.CUSTO.equals(tipoConsulta) || EnumTipoConsultaPreco.CUSTO_PRODUCAO.equals(tipoConsulta)) {
                uViewer.escreveColuna(custoAntigo, item.getCasasDecimaisCusto(), false);
                uViewer.escreveColuna(custoNovo, item.getCasasDecimaisCusto(), false);
                uViewer.escreveColuna(precoNovo, item.getCasasDecimaisPreco(), false);
            }
            // The margin is always written with two decimals, whatever the price scale.
            uViewer.escreveColuna(item.getMargemMarkupNovo(), 2);
            uViewer.fimLinha();
        }
    }

    /**
     * Uses the same shading rule as the product lines. The description column prefers the
     * packaging description. The unit column joins the unit, the conversion factor formatted with
     * a zero-decimal quantity mask, and a suffix. Old and new prices are written as stored,
     * without the zero substitution used for products.
     */
    private void escreveLinhasPorEmbalagem(UViewer uViewer, List<ObjetoRelatorio> listObjetoRelatorio) {
        Long idProduto = 0L;
        boolean primeiraLinha = true;
        float atual = 1f;
        float modificador = .9f;

        for (ObjetoRelatorio item : listObjetoRelatorio) {
            uViewer.inicioLinha();
            if (!primeiraLinha) {
                if (!item.getIdProduto().equals(idProduto)) {
                    if (uViewer.getGrauCinza() == atual) {
                        uViewer.setGrauCinza(modificador);
                    } else {
                        uViewer.setGrauCinza(atual);
                    }
                }
            } else {
                primeiraLinha = false;
            }

            idProduto = item.getIdProduto();
            uViewer.escreveColuna(item.getCodigoProduto());
            uViewer.escreveColuna(!Util.stringNullOrEmpty(item.getDescricaoEmbalagem()) ? item.getDescricaoEmbalagem() : item.getDescricao());
            uViewer.escreveColuna(item.getEan());
            uViewer.escreveColuna(item.getUnidade() + WarehouseManager.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(item.getFatorconversaoEmbalagemNovo(), Util.getMascaraQuantidade(0)) + CancelarArquivoResult.IiIIiiiiiiIiiI(""));
            uViewer.escreveColuna(item.getTipoEmbalagem().getDescricao());
            uViewer.escreveColuna(item.getUsuarioAlt());
            uViewer.escreveColuna(Util.formataDataHora(item.getDataHora(), ""));
            uViewer.escreveColuna(item.getPrecoAntigo(), item.getCasasDecimaisPreco());
            uViewer.escreveColuna(item.getPrecoNovo(), item.getCasasDecimaisPreco());
            uViewer.fimLinha();
        }
    }

    /**
     * Writes one line for each changed price list of each row. Product code and description appear
     * only on the first line of a product, and idProdutoEscrito is reset only when the product
     * changes. Consecutive rows of the same product, even with different timestamps, therefore
     * leave those columns blank. Example: one product with two rows of two changed price lists
     * each gives four lines, with the code shown once.
     */
    private void escreveLinhasPorPauta(UViewer uViewer, Sessao sessao, List<Filial> filiais, List<ObjetoRelatorio> listObjetoRelatorio) {
        Long idProduto = 0L;
        boolean primeiraLinha = true;
        float atual = 1f;
        float modificador = .9f;
        List<Long> idProdutoEscrito = new ArrayList<>();
        String parametroDescPauta1 = "";
        String parametroDescPauta2 = "";
        String parametroDescPauta3 = "";
        String parametroDescPauta4 = WarehouseManager.IiIIiiiiiiIiiI("");

        // Without the registration feature the price-list keys are fixed, and their labels come
        // from string properties of the session branch, falling back to default labels when a
        // property is empty.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            parametroDescPauta1 = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 7);
            parametroDescPauta2 = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 10);
            parametroDescPauta3 = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 13);
            parametroDescPauta4 = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 16);
        }

        for (ObjetoRelatorio item : listObjetoRelatorio) {
            BigDecimal custoNovo = item.getCustoNovo() == null ? BigDecimal.ZERO : item.getCustoNovo();
            if (!primeiraLinha) {
                if (!item.getIdProduto().equals(idProduto)) {
                    if (uViewer.getGrauCinza() == atual) {
                        uViewer.setGrauCinza(modificador);
                    } else {
                        uViewer.setGrauCinza(atual);
                    }
                    idProdutoEscrito = new ArrayList<>();
                }
            } else {
                primeiraLinha = false;
            }

            idProduto = item.getIdProduto();

            for (Map.Entry<String, ? extends Map<String, BigDecimal>> entryRegistrosAlterados : item.getMapPautaPrecosAlterados().entrySet()) {
                uViewer.inicioLinha();

                if (!Util.listNullOrEmpty(filiais) && filiais.size() > 1) {
                    uViewer.escreveColuna(filiais.stream().filter(f -> f.getId().equals(item.getIdFilial())).map(Filial::getCodigo).findFirst().orElse(""));
                }

                // With the feature on, the key built by PautaPrecoRN is itself the label.
                String descPauta = entryRegistrosAlterados.getKey();
                if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                    String chavePauta = entryRegistrosAlterados.getKey();
                    if (chavePauta.equals("")) {
                        descPauta = !Util.stringNullOrEmpty(parametroDescPauta1) ? parametroDescPauta1 : WarehouseManager.IiIIiiiiiiIiiI("");
                    } else if (chavePauta.equals("")) {
                        descPauta = !Util.stringNullOrEmpty(parametroDescPauta2) ? parametroDescPauta2 : CancelarArquivoResult.IiIIiiiiiiIiiI("");
                    } else if (chavePauta.equals("")) {
                        descPauta = !Util.stringNullOrEmpty(parametroDescPauta3) ? parametroDescPauta3 : WarehouseManager.IiIIiiiiiiIiiI("");
                    } else if (chavePauta.equals(CancelarArquivoResult.IiIIiiiiiiIiiI(""))) {
                        descPauta = !Util.stringNullOrEmpty(parametroDescPauta4) ? parametroDescPauta4 : CancelarArquivoResult.IiIIiiiiiiIiiI("");
                    }
                }

                if (!idProdutoEscrito.contains(item.getIdProduto())) {
                    uViewer.escreveColuna(item.getCodigoProduto());
                    uViewer.escreveColuna(item.getDescricao());
                } else {
                    uViewer.escreveColuna("");
                    uViewer.escreveColuna("");
                }

                uViewer.escreveColuna(descPauta);
                uViewer.escreveColuna(item.getUsuarioAlt());
                uViewer.escreveColuna(Util.formataDataHora(item.getDataHora(), ""));
                uViewer.escreveColuna(custoNovo, item.getCasasDecimaisCusto());
                // The two entries of the changed-value pair are read by their keys and default to
                // zero when absent; the percentage comes from the row's percentage map under the
                // same key.
                uViewer.escreveColuna(entryRegistrosAlterados.getValue().getOrDefault(WarehouseManager.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), item.getCasasDecimaisPreco());
                uViewer.escreveColuna(entryRegistrosAlterados.getValue().getOrDefault(CancelarArquivoResult.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), item.getCasasDecimaisPreco());
                uViewer.escreveColuna(item.getMapPautaPrecoPercentual().getOrDefault(entryRegistrosAlterados.getKey(), BigDecimal.ZERO), 2);
                uViewer.fimLinha();

                idProdutoEscrito.add(item.getIdProduto());
            }
        }
    }

    // Compara trechos numéricos pelo valor e os demais trechos como texto.
    public int compareStringsAlphanum(String str1, String str2) {
        // i and j advance through the two strings independently, since the runs taken from each
        // can differ in length.
        int i = 0, j = 0;
        while (i < str1.length() && j < str2.length()) {
            StringBuilder num1 = new StringBuilder();
            StringBuilder num2 = new StringBuilder();

            char curr1 = str1.charAt(i);
            char curr2 = str2.charAt(j);

            // Collects the longest run of characters of the same kind as the run's first
            // character, digit or not; each pass of the outer loop compares one run from each
            // string.
            while (i < str1.length() && Character.isDigit(curr1) == Character.isDigit(str1.charAt(i))) {
                num1.append(str1.charAt(i++));
            }
            while (j < str2.length() && Character.isDigit(curr2) == Character.isDigit(str2.charAt(j))) {
                num2.append(str2.charAt(j++));
            }

            int comparison;
            // Digit runs compare as BigInteger, so long codes cannot overflow and leading zeros do
            // not count: "007" equals "7". If only one run is digits, or neither is, plain String
            // order applies, where digits sort before letters and upper case before lower case.
            if (Character.isDigit(curr1) && Character.isDigit(curr2)) {
                comparison = new BigInteger(num1.toString()).compareTo(new BigInteger(num2.toString()));
            } else {
                comparison = num1.toString().compareTo(num2.toString());
            }

            if (comparison != 0) {
                return comparison;
            }
        }

        // When every compared run is equal, the shorter string sorts first, so "A007" against "A7"
        // returns a positive value. Null arguments throw, so the codes and descriptions being
        // sorted must be non-null.
        return Integer.compare(str1.length(), str2.length());
    }

}
