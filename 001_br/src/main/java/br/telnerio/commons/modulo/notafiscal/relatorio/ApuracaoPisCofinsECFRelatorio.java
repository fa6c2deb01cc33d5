/*
 * Builds a PIS and COFINS apportionment report for one branch and period, either analytic (one row
 * per document) or synthetic (documents rolled up by date and group key). getRelatorio resets the
 * per-run state and then calls the collectors for notes, fiscal coupons and transport documents
 * that the flags enable. Each collector returns a map keyed by document id and also adds bases to
 * the CST header set, the per-CST footer maps and the four entry and exit tax totals. The printing
 * methods then build one column per CST found in that set and write footers from those same
 * fields. All of this state lives on the instance, so getRelatorio must run before any printing
 * method, and two reports running on one instance would mix their sums.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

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
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.CalculoIcmsCupom;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.NaturezaOperacaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.sped.fiscal.UtilSped;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds its working sums in instance fields rather than passing them along, so each collector and
 * each printer below reads what the earlier steps left in those fields during the same
 * getRelatorio call.
 */
public class ApuracaoPisCofinsECFRelatorio extends AbstractRelatorio {


    /**
     * Direction codes passed to somaBase to pick the entry or exit footer maps; somaBase only
     * tests for ENTRADA, so any other value, including the literal 1 used for coupons, lands in
     * the exit maps.
     */
    private static final int ENTRADA = 0;
    private static final int SAIDA = 1;
    /**
     * Working references reused inside the buscaCuponsFiscais loop for the group currently being
     * summed; after the loop they still point to the last group handled and nothing else reads
     * them.
     */
    ProdutoApuracaoPisCofinsECF cachePis = null;
    ProdutoApuracaoPisCofinsECF cacheCofins = null;
    /**
     * O sistema deve utilizar esta natureza de operacao caso nao encontre uma outra para ser utilizada no calculo de pis e cofins.
     */
    private NaturezaOperacao naturezaOperacao5102;
    /**
     * Totais
     */
    private BigDecimal totalPisEntrada;
    /**
     * The totals hold tax values, not bases: notes and entry CTes add the tax columns of each row,
     * exit CTes add the computed taxes, and coupons add only through somaMapsSped after their loop
     * ends.
     */
    private BigDecimal totalPisSaida;
    private BigDecimal totalCofinsEntrada;
    private BigDecimal totalCofinsSaida;
    /**
     * usado para controlar os titulos de cabecalho para impressao
     */
    private Collection<CstPisCofins> listaCabecalho;
    /**
     * guardando o valor da base do genero para aplicar as aliquotas
     */
    private Map<String, ProdutoApuracaoPisCofinsECF> cacheSpedPis;
    /**
     * Cleared at the start of each buscaCuponsFiscais call; each entry groups coupon items that
     * share one key, and its summed base is turned into tax only once, by somaMapsSped.
     */
    private Map<String, ProdutoApuracaoPisCofinsECF> cacheSpedCofins;
    /**
     * Optional CST filter; null or empty means no filter. It is pushed into the SQL for notes and
     * entry CTes, and checked in Java against the computed CST for exit CTes and coupons.
     */
    private List<CstPisCofins> listaCstPisCofins;

    /**
     * Per-CST base sums for the footers, split by tax and by direction; only somaBase fills them,
     * and a CST missing from a map prints as zero.
     */
    private Map<CstPisCofins, BigDecimal> rodapePisSaida;
    private Map<CstPisCofins, BigDecimal> rodapePisEntrada;
    private Map<CstPisCofins, BigDecimal> rodapeCofinsSaida;
    private Map<CstPisCofins, BigDecimal> rodapeCofinsEntrada;
    /**
     * Prior taxation periods grouped by product id, loaded once per run for the report period;
     * getTributacaoAnteriorProduto picks the period that covers a coupon item's date.
     */
    private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;
    /**
     * CFOP filter codes taken from the cfops argument; an empty list means the CFOP filter is
     * skipped everywhere.
     */
    private List<String> listaCfop;
    /**
     * When true, CFOPs must match a filter code whole; when false, a CFOP only has to start with
     * one of the codes.
     */
    private boolean filtraCfopCompleta;

    /**
     * Entry point: resets the shared state, runs the collectors the flags enable, merges their
     * maps and prints the analytic or synthetic layout into the returned Remessa. Fails with
     * UnicoMensagemUsuarioException when coupons are requested and the default nature of operation
     * cannot be found.
     */
    public Remessa getRelatorio(final SaidaRelatorio saidaRelatorio,
                                final Long idFilial,
                                LocalDate dataInicial,
                                LocalDate dataFinal,
                                final boolean entradas,
                                final boolean saidas,
                                final boolean cupons,
                                final boolean ctes,
                                final boolean analitico,
                                final boolean imprimePis,
                                final boolean imprimeCofins,
                                final int numeroCaixa,
                                final List<CstPisCofins> cstPisCofins,
                                final String cfops, final boolean filtraCfopCompleta) throws UnicoMensagemUsuarioException {

        // Every accumulator is recreated or zeroed here because the collectors only ever add to
        // these fields; without this a second call on the same instance would print the previous
        // run's sums as well.
        listaCabecalho = new HashSet<>();
        rodapePisSaida = new HashMap<>();
        rodapePisEntrada = new HashMap<>();
        rodapeCofinsSaida = new HashMap<>();
        rodapeCofinsEntrada = new HashMap<>();

        totalPisEntrada = BigDecimal.ZERO;
        totalPisSaida = BigDecimal.ZERO;
        totalCofinsEntrada = BigDecimal.ZERO;
        totalCofinsSaida = BigDecimal.ZERO;

        this.filtraCfopCompleta = filtraCfopCompleta;
        listaCstPisCofins = cstPisCofins;

        listaCfop = new ArrayList<>();
        // With no cfops text listaCfop stays empty and no CFOP condition is applied; otherwise
        // each piece produced by the split is trimmed before it is stored.
        if (!Util.stringNullOrEmpty(cfops)) {
            String[] split = cfops.split("");
            for (String cod : split) {
                listaCfop.add(cod.trim());
            }
        }
        // Missing dates become the widest range DataHoraFactory is asked for, year 1 to the last
        // day of year 9999, so the queries and the prior-taxation lookup always get concrete
        // bounds.
        if (dataInicial == null) {
            dataInicial = DataHoraFactory.of(1, 1, 1);
        }
        if (dataFinal == null) {
            dataFinal = DataHoraFactory.of(9999, 12, 31);
        }
        // Loaded before any collector runs because buscaCuponsFiscais consults it for every coupon
        // item.
        tributacoesAnteriores = TributacaoAnteriorProdutoRN.getInstance().buscarTributacoesParaCalculoSped(
                dataInicial, dataFinal);

        // Each collector keys its map by document id as text, so putAll replaces any earlier entry
        // with an equal key and the order of these calls decides which entry survives; the footer
        // sums and totals already added for a replaced entry stay in the fields.
        final Map<String, RApuracaoPisCofins> apuracao = new HashMap<>();
        if (entradas || saidas) {
            apuracao.putAll(buscaNotas(idFilial, dataInicial, dataFinal, entradas, saidas));
        }
        if (cupons) {
            apuracao.putAll(buscaCuponsFiscais(idFilial, dataInicial, dataFinal, numeroCaixa));
        }
        // Both transport-document collectors depend on the same flag: exit documents are merged
        // first, entry documents second.
        if (ctes) {
            apuracao.putAll(buscaCtesSaida(idFilial, dataInicial, dataFinal));
        }

        if (ctes) {
            apuracao.putAll(buscaCtesEntrada(idFilial, dataInicial, dataFinal));
        }

        // The collected maps and the shared state are handed to one of the two layouts; both end
        // by writing the same four footers.
        if (analitico) {
            return imprimiRelatorioAnalitico(idFilial, saidaRelatorio, dataInicial, dataFinal, imprimePis,
                    imprimeCofins, apuracao);

        } else {
            return imprimiRelatorioSintetico(idFilial, saidaRelatorio, dataInicial,
                    dataFinal, imprimePis, imprimeCofins, apuracao);
        }
    }

    /**
     * Prints one COFINS row and one PIS row per document, then the four footers. It reads
     * listaCabecalho and the footer fields, so it only shows meaningful values after getRelatorio
     * has run the collectors. The map passed in is emptied once its values have been copied into
     * the sorted list.
     */
    public Remessa imprimiRelatorioAnalitico(final Long idFilial,
                                             final SaidaRelatorio saidaRelatorio,
                                             final LocalDate dataInicial,
                                             final LocalDate dataFinal,
                                             final boolean imprimePis,
                                             final boolean imprimeCofins,
                                             final Map<String, RApuracaoPisCofins> apuracao) throws UnicoMensagemUsuarioException {

        List<RApuracaoPisCofins> lista = new ArrayList<>(apuracao.values());
        // Documents are ordered by date, then document type, then document number, compared
        // through Util.compararObjetos.
        lista.sort((cofins2, cofins3) ->
                Util.compararObjetos(new Comparable[]{cofins2.getData(),
                        cofins2.getTipoDocumento(),
                        cofins2.getNumeroDocumento()}, new Comparable[]{
                        cofins3.getData(),
                        cofins3.getTipoDocumento(),
                        cofins3.getNumeroDocumento()}));
        // limpando o mapa para liberar a memoria
        apuracao.clear();

        // Columns exist only for CSTs that somaBase saw during this run; they are sorted by id so
        // the titles, rows and footers all use the same order.
        final List<CstPisCofins> cabecalhos = new ArrayList<>(listaCabecalho);
        cabecalhos.sort(Comparator.comparing(CstPisCofins::getId));

        // Four fixed columns plus one per CST plus the tax total, hence size + 5; with three CSTs
        // that is 4 + 3 + 1 = 8 widths, and the loop running size + 1 times fills the CST columns
        // and the total.
        final int[] tamanhos = new int[cabecalhos.size() + 5];
        int cont = 0;
        tamanhos[cont++] = 15;
        tamanhos[cont++] = 6;
        tamanhos[cont++] = 14;
        tamanhos[cont++] = 8;

        for (int i = 0; i < cabecalhos.size() + 1; i++) {
            tamanhos[cont++] = 10;
        }

        // The viewer is configured and started before any title or row is written; titles must sit
        // between inicioTitulo and fimTitulo.
        final UViewer viewer = new UViewer(saidaRelatorio, "", tamanhos);
        viewer.setIdFilial(idFilial);
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        viewer.inicioRelatorio();
        viewer.setZebrado(true);

        viewer.escreveParametro("",
                Util.formataDataHora(dataInicial, "") + "" + Util.formataDataHora(dataFinal, ""));

        // Four fixed titles, then one per CST in sorted order, then the total title, matching the
        // widths array cell for cell.
        viewer.inicioTitulo();
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo("", false);
        for (CstPisCofins cst : cabecalhos) {
            viewer.escreveTitulo(cst.getId() + "" + cst.getDescricaoRelatorio(), true);
        }
        viewer.escreveTitulo("", true);

        viewer.fimTitulo();

        // Each document yields up to two rows, COFINS before PIS, depending on the two print
        // flags.
        for (final RApuracaoPisCofins rApuracaoPisCofins : lista) {


            if (imprimeCofins) {
                viewer.inicioLinha();
                viewer.escreveColuna(rApuracaoPisCofins.getNumeroDocumento());
                viewer.escreveColuna(rApuracaoPisCofins.getTipoDocumento());
                viewer.escreveColuna(Util.formataDataHora(rApuracaoPisCofins.getData(), ""));
                viewer.escreveColuna("");


                // A CST with no base on this document prints as zero; rounding to two places with
                // HALF_EVEN is done only for display, the stored sums keep their full scale.
                for (CstPisCofins cstPisCofins : cabecalhos) {
                    BigDecimal valor = rApuracaoPisCofins.getMapCofins().get(cstPisCofins);
                    if (valor == null) {
                        valor = BigDecimal.ZERO;
                    }
                    viewer.escreveColuna(valor.setScale(2, RoundingMode.HALF_EVEN));
                }
                // The last cell is the document's summed tax value, while the CST cells before it
                // are bases.
                viewer.escreveColuna(rApuracaoPisCofins.getValorCofins().setScale(2, RoundingMode.HALF_EVEN));

                viewer.fimLinha();
            }

            if (imprimePis) {
                viewer.inicioLinha();
                viewer.escreveColuna(rApuracaoPisCofins.getNumeroDocumento());
                viewer.escreveColuna(rApuracaoPisCofins.getTipoDocumento());
                viewer.escreveColuna(Util.formataDataHora(rApuracaoPisCofins.getData(), ""));
                viewer.escreveColuna("");

                for (CstPisCofins cstPisCofins : cabecalhos) {
                    BigDecimal valor = rApuracaoPisCofins.getMapPis().get(cstPisCofins);
                    if (valor == null) {
                        valor = BigDecimal.ZERO;
                    }
                    viewer.escreveColuna(valor.setScale(2, RoundingMode.HALF_EVEN));
                }
                viewer.escreveColuna(rApuracaoPisCofins.getValorPis().setScale(2, RoundingMode.HALF_EVEN));

                viewer.fimLinha();
            }
        }

        // Three blank lines separate the document rows from the footers, and one more follows
        // them.
        viewer.saltaLinha();
        viewer.saltaLinha();
        viewer.saltaLinha();
        escreveRodapeAnalitico(viewer, imprimePis, imprimeCofins, cabecalhos);
        viewer.saltaLinha();

        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Writes up to four footer rows in a fixed order: COFINS exits, PIS exits, COFINS entries, PIS
     * entries. Each row has four blank leading cells, then the base summed per CST in that
     * direction, then the matching tax total. Cell indexes start at 1 and advance with cont, so
     * the CST cells line up with the sorted cabecalhos passed in.
     */
    public void escreveRodapeAnalitico(final UViewer viewer,
                                       final boolean imprimePis,
                                       final boolean imprimeCofins,
                                       final List<CstPisCofins> cabecalhos) {

        int cont;
        BigDecimal valorRodape;
        if (imprimeCofins) {

            // cont restarts at 1 for every footer row so that each row begins at the first column.
            cont = 1;
            viewer.inicioRodape();
            viewer.escreveRodape(cont++, "");
            viewer.escreveRodape(cont++, "");
            viewer.escreveRodape(cont++, "");

            viewer.escreveRodape(cont++, "");

            for (CstPisCofins cstPisCofins : cabecalhos) {
                // A CST missing from the map received no base in that direction and prints as
                // zero.
                valorRodape = rodapeCofinsSaida.get(cstPisCofins);
                if (valorRodape == null) {
                    valorRodape = BigDecimal.ZERO;
                }
                viewer.escreveRodape(cont++, valorRodape, 2);
            }

            viewer.escreveRodape(cont++, totalCofinsSaida, 2);

            viewer.fimRodape();
        }

        if (imprimePis) {
            cont = 1;

            viewer.inicioRodape();
            viewer.escreveRodape(cont++, "");
            viewer.escreveRodape(cont++, "");
            viewer.escreveRodape(cont++, "");

            viewer.escreveRodape(cont++, "");

            for (CstPisCofins cstPisCofins : cabecalhos) {
                valorRodape = rodapePisSaida.get(cstPisCofins);
                if (valorRodape == null) {
                    valorRodape = BigDecimal.ZERO;
                }
                viewer.escreveRodape(cont++, valorRodape, 2);
            }
            viewer.escreveRodape(cont++, totalPisSaida, 2);

            viewer.fimRodape();
        }

        if (imprimeCofins) {
            cont = 1;
            viewer.inicioRodape();
            viewer.escreveRodape(cont++, "");
            viewer.escreveRodape(cont++, "");
            viewer.escreveRodape(cont++, "");

            viewer.escreveRodape(cont++, "");

            for (CstPisCofins cstPisCofins : cabecalhos) {
                valorRodape = rodapeCofinsEntrada.get(cstPisCofins);
                if (valorRodape == null) {
                    valorRodape = BigDecimal.ZERO;
                }
                viewer.escreveRodape(cont++, valorRodape, 2);
            }
            viewer.escreveRodape(cont++, totalCofinsEntrada, 2);

            viewer.fimRodape();
        }

        if (imprimePis) {
            cont = 1;
            viewer.inicioRodape();
            viewer.escreveRodape(cont++, "");
            viewer.escreveRodape(cont++, "");
            viewer.escreveRodape(cont++, "");

            viewer.escreveRodape(cont++, "");

            for (CstPisCofins cstPisCofins : cabecalhos) {
                valorRodape = rodapePisEntrada.get(cstPisCofins);
                if (valorRodape == null) {
                    valorRodape = BigDecimal.ZERO;
                }
                viewer.escreveRodape(cont++, valorRodape, 2);
            }
            viewer.escreveRodape(cont++, totalPisEntrada, 2);

            viewer.fimRodape();
        }

    }

    /**
     * Same four footers in the same order as escreveRodapeAnalitico, but with three leading blank
     * cells to match the synthetic layout, which has no document type column.
     */
    public void escreveRodapeSintetico(final UViewer viewer,
                                       final boolean imprimePis,
                                       final boolean imprimeCofins,
                                       final List<CstPisCofins> cabecalhos) {

        int cont;
        BigDecimal valorRodape;

        if (imprimeCofins) {

            cont = 1;
            viewer.inicioRodape();
            viewer.escreveRodape(cont++, "");
            viewer.escreveRodape(cont++, "");

            viewer.escreveRodape(cont++, "");

            for (CstPisCofins cstPisCofins : cabecalhos) {
                valorRodape = rodapeCofinsSaida.get(cstPisCofins);
                if (valorRodape == null) {
                    valorRodape = BigDecimal.ZERO;
                }
                viewer.escreveRodape(cont++, valorRodape, 2);
            }

            viewer.escreveRodape(cont++, totalCofinsSaida, 2);

            viewer.fimRodape();
        }

        if (imprimePis) {
            cont = 1;

            viewer.inicioRodape();
            viewer.escreveRodape(cont++, "");
            viewer.escreveRodape(cont++, "");

            viewer.escreveRodape(cont++, "");

            for (CstPisCofins cstPisCofins : cabecalhos) {
                valorRodape = rodapePisSaida.get(cstPisCofins);
                if (valorRodape == null) {
                    valorRodape = BigDecimal.ZERO;
                }
                viewer.escreveRodape(cont++, valorRodape, 2);
            }
            viewer.escreveRodape(cont++, totalPisSaida, 2);

            viewer.fimRodape();
        }

        if (imprimeCofins) {
            cont = 1;
            viewer.inicioRodape();
            viewer.escreveRodape(cont++, "");
            viewer.escreveRodape(cont++, "");

            viewer.escreveRodape(cont++, "");

            for (CstPisCofins cstPisCofins : cabecalhos) {
                valorRodape = rodapeCofinsEntrada.get(cstPisCofins);
                if (valorRodape == null) {
                    valorRodape = BigDecimal.ZERO;
                }
                viewer.escreveRodape(cont++, valorRodape, 2);
            }
            viewer.escreveRodape(cont++, totalCofinsEntrada, 2);

            viewer.fimRodape();
        }

        if (imprimePis) {
            cont = 1;
            viewer.inicioRodape();
            viewer.escreveRodape(cont++, "");
            viewer.escreveRodape(cont++, "");

            viewer.escreveRodape(cont++, "");

            for (CstPisCofins cstPisCofins : cabecalhos) {
                valorRodape = rodapePisEntrada.get(cstPisCofins);
                if (valorRodape == null) {
                    valorRodape = BigDecimal.ZERO;
                }
                viewer.escreveRodape(cont++, valorRodape, 2);
            }
            viewer.escreveRodape(cont++, totalPisEntrada, 2);

            viewer.fimRodape();
        }

    }

    /**
     * Merges the documents into one row per date and group key, then prints them like the analytic
     * form with one column fewer. It relies on listaCabecalho and the footer fields filled by the
     * collectors.
     */
    public Remessa imprimiRelatorioSintetico(final Long idFilial,
                                             final SaidaRelatorio saidaRelatorio,
                                             final LocalDate dataInicial,
                                             final LocalDate dataFinal,
                                             final boolean imprimePis,
                                             final boolean imprimeCofins,
                                             final Map<String, RApuracaoPisCofins> apuracao) throws UnicoMensagemUsuarioException {


        // The outer map is keyed by date, the inner one by group key; each group is a fresh
        // RApuracaoPisCofins into which agrupaApuracao adds the document's bases and tax values.
        final Map<Object, Map<String, RApuracaoPisCofins>> lista = new HashMap<>();
        for (final RApuracaoPisCofins rapuracao : apuracao.values()) {
            // The group key is the document's ECF, unless its document type differs from the
            // literal compared here; then every such document of that date shares one fixed key
            // and is summed into a single row.
            String num = rapuracao.getEcf();

            if (!rapuracao.getTipoDocumento().equals("")) {
                num = "";
            }

            Map<String, RApuracaoPisCofins> listas = lista.computeIfAbsent(rapuracao.getData(), k -> new HashMap<>());

            RApuracaoPisCofins apu = listas.get(num);
            if (apu == null) {
                // A new group row carries only the key, as its number, and the date; it gets no
                // ECF, document type or emission type of its own.
                apu = new RApuracaoPisCofins();
                apu.setNumeroDocumento(num);
                apu.setData(rapuracao.getData());
                listas.put(num, apu);
            }
            agrupaApuracao(apu, rapuracao);
        }

        final List<RApuracaoPisCofins> contandoAgrouparNotas = new ArrayList<>();
        for (final Map<String, RApuracaoPisCofins> mapps : lista.values()) {
            contandoAgrouparNotas.addAll(mapps.values());
        }

        // Rows are ordered by date, and ties use ECF only when both rows have one; rows missing a
        // date, or a tie where either ECF is null, compare as equal.
        contandoAgrouparNotas.sort((pis, cofins) -> {
            int retorno = 0;
            if (pis != null && cofins != null && pis.getData() != null && cofins.getData() != null) {

                retorno = pis.getData().compareTo(cofins.getData());
                if (retorno == 0 && pis.getEcf() != null && cofins.getEcf() != null) {
                    retorno = pis.getEcf().compareTo(cofins.getEcf());
                }
            }
            return retorno;
        });

        final List<CstPisCofins> cabecalhos = new ArrayList<>(listaCabecalho);
        cabecalhos.sort(Comparator.comparing(CstPisCofins::getId));

        // Three fixed columns plus one per CST plus the tax total, hence size + 4; with two CSTs
        // that is 3 + 2 + 1 = 6 widths.
        final int[] tamanhos = new int[cabecalhos.size() + 4];
        int cont = 0;
        tamanhos[cont++] = 15;
        tamanhos[cont++] = 13;
        tamanhos[cont++] = 10;

        for (int i = 0; i < cabecalhos.size() + 1; i++) {
            tamanhos[cont++] = 10;
        }

        final UViewer viewer = new UViewer(saidaRelatorio, "", tamanhos);
        viewer.setIdFilial(idFilial);
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        viewer.inicioRelatorio();
        viewer.setZebrado(true);

        viewer.escreveParametro("",
                Util.formataDataHora(dataInicial, "") + "" + Util.formataDataHora(dataFinal, ""));

        viewer.inicioTitulo();
        // Three fixed titles, then one per CST in sorted order and the total title, matching the
        // widths array.
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo("", false);
        for (CstPisCofins cst : cabecalhos) {
            viewer.escreveTitulo(cst.getId() + "" + cst.getDescricaoRelatorio(), true);
        }
        viewer.escreveTitulo("", true);

        viewer.fimTitulo();

        // Each group row prints a COFINS line and a PIS line depending on the flags, with the same
        // zero default and two-place rounding used in the analytic form.
        for (final RApuracaoPisCofins rApuracaoPisCofins : contandoAgrouparNotas) {


            if (imprimeCofins) {
                viewer.inicioLinha();
                viewer.escreveColuna(rApuracaoPisCofins.getNumeroDocumento());
                viewer.escreveColuna(Util.formataDataHora(rApuracaoPisCofins.getData(), ""));
                viewer.escreveColuna("");


                for (CstPisCofins cstPisCofins : cabecalhos) {
                    BigDecimal valor = rApuracaoPisCofins.getMapCofins().get(cstPisCofins);
                    if (valor == null) {
                        valor = BigDecimal.ZERO;
                    }
                    viewer.escreveColuna(valor.setScale(2, RoundingMode.HALF_EVEN));
                }
                viewer.escreveColuna(rApuracaoPisCofins.getValorCofins().setScale(2, RoundingMode.HALF_EVEN));

                viewer.fimLinha();
            }

            if (imprimePis) {
                viewer.inicioLinha();
                viewer.escreveColuna(rApuracaoPisCofins.getNumeroDocumento());
                viewer.escreveColuna(Util.formataDataHora(rApuracaoPisCofins.getData(), ""));
                viewer.escreveColuna("");

                for (CstPisCofins cstPisCofins : cabecalhos) {
                    BigDecimal valor = rApuracaoPisCofins.getMapPis().get(cstPisCofins);
                    if (valor == null) {
                        valor = BigDecimal.ZERO;
                    }
                    viewer.escreveColuna(valor.setScale(2, RoundingMode.HALF_EVEN));
                }
                viewer.escreveColuna(rApuracaoPisCofins.getValorPis().setScale(2, RoundingMode.HALF_EVEN));

                viewer.fimLinha();
            }
        }

        viewer.saltaLinha();
        viewer.saltaLinha();
        viewer.saltaLinha();

        // The footers come from the shared fields, not from the grouped rows, so grouping does not
        // change their values.
        escreveRodapeSintetico(viewer, imprimePis, imprimeCofins, cabecalhos);
        viewer.saltaLinha();

        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Metodo para buscar notas fiscais para totalizar os valores de pis e cofins
     */
    public Map<String, RApuracaoPisCofins> buscaNotas(final Long idFilial,
                                                      final LocalDate dataInicial,
                                                      final LocalDate dataFinal,
                                                      final boolean entradas,
                                                      final boolean saidas) {

        // Reads note item rows; the select carries the columns, the joined references and the
        // conditions used below.
        final USelect select = new USelect("");

        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));

        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));

        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));

        select.add(new Referencia(""));

        // Only notes in these three statuses are read; rows of any kit type other than the two
        // listed are left out.
        select.add(new Condicao("", Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(),
                StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()}));

        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao("", Operador.IGUAL, idFilial));
        select.add(new Condicao("", Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));

        // Transport documents are excluded here; buscaCtesEntrada reads them separately.
        select.add(new Condicao("", Operador.DIFERENTE, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));

        // The CST filter is applied in SQL for notes.
        if (!Util.listNullOrEmpty(listaCstPisCofins)) {
            select.add(new Condicao("", Operador.CONTIDO_EM, listaCstPisCofins));
        }

        // Chooses the direction condition; the final else means exits only, since getRelatorio
        // calls this method only when at least one of the two flags is set.
        if (entradas && saidas) {
            select.add(new Condicao("", Operador.CONTIDO_EM, new String[]{TipoNotaFiscal.SAIDA.getId(), TipoNotaFiscal.ENTRADA.getId()}));
        } else if (entradas) {
            select.add(new Condicao("", Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        } else {
            select.add(new Condicao("", Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        }

        // Adds AND ( c1 OR c2 ... ) over the CFOP codes; with codes 51 and 61 in prefix mode a row
        // passes when its CFOP starts with either code, while in exact mode it must equal one of
        // them.
        if (!Util.listNullOrEmpty(listaCfop)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));

            for (int i = 0; i < listaCfop.size(); i++) {
                if (i > 0) {
                    select.add(new Condicao(OperadorLogico.OU));
                }
                if (filtraCfopCompleta) {
                    select.add(new Condicao("", Operador.IGUAL, listaCfop.get(i)));
                } else {
                    select.add(new Condicao("", Operador.COMECE_COM, listaCfop.get(i)));
                }

            }
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        final Sql sql = new Sql(select);
        sql.executaQuery();

        final Map<String, RApuracaoPisCofins> mapa = new HashMap<>();

        // One pass per item row; several rows of the same note accumulate into one entry.
        while (sql.next()) {
            BigDecimal valorBase = sql.getBigDecimal("");
            // A zero stored base is rebuilt from the item values through calculaBase, while a
            // non-zero stored base is used as is; PIS and COFINS are decided separately.
            if (valorBase.compareTo(BigDecimal.ZERO) == 0) {
                valorBase = calculaBase(sql.getBigDecimal(""),
                        sql.getBigDecimal(""),
                        sql.getBigDecimal(""),
                        sql.getBigDecimal(""),
                        sql.getBigDecimal(""),
                        sql.getBigDecimal(""),
                        sql.getBigDecimal(""));
            }
            BigDecimal valorBaseCofins = sql.getBigDecimal("");
            if (valorBaseCofins.compareTo(BigDecimal.ZERO) == 0) {
                valorBaseCofins = calculaBase(sql.getBigDecimal(""),
                        sql.getBigDecimal(""),
                        sql.getBigDecimal(""),
                        sql.getBigDecimal(""),
                        sql.getBigDecimal(""),
                        sql.getBigDecimal(""),
                        sql.getBigDecimal(""));
            }

            // Empty CST text is replaced by a fixed default before the lookup, and an id that
            // matches no CstPisCofins constant falls back to TRIBUTAVEL_MONOFASICO.
            String cstPis = sql.getString("");

            if (cstPis.isEmpty()) {
                cstPis = "";
            }

            String cstCofins = sql.getString("");

            if (cstCofins.isEmpty()) {
                cstCofins = "";
            }

            CstPisCofins cstpis = EnumUtils.getPorId(CstPisCofins.class, cstPis);
            if (cstpis == null) {
                cstpis = CstPisCofins.TRIBUTAVEL_MONOFASICO;
            }

            CstPisCofins cstcofins = EnumUtils.getPorId(CstPisCofins.class, cstCofins);
            if (cstcofins == null) {
                cstcofins = CstPisCofins.TRIBUTAVEL_MONOFASICO;
            }

            // Rows of the same note share one entry keyed by its id; number, date, type and
            // emission type come from the first row seen.
            final Long idNota = sql.getLong("");
            RApuracaoPisCofins apuracao = mapa.get(idNota + "");
            if (apuracao == null) {
                apuracao = new RApuracaoPisCofins();
                apuracao.setNumeroDocumento(sql.getString(""));
                apuracao.setData(sql.getDate(""));
                apuracao.setTipoDocumento("" + sql.getString(""));
                apuracao.setTipoEmissao(sql.getString("").trim());

                mapa.put(idNota + "", apuracao);
            }

            // The direction comes from a column compared with a literal: equal means ENTRADA,
            // anything else SAIDA; this picks both the footer maps and the totals that receive the
            // tax values.
            int entradaOuSaida =
                    sql.getString("").trim().equals("") ? ENTRADA : SAIDA;
            // valores

            somaBase(cstpis, "", valorBase, apuracao, entradaOuSaida);
            // Both bases are posted; the label argument decides whether somaBase writes to the PIS
            // maps or to the COFINS maps.
            somaBase(cstcofins, "", valorBaseCofins, apuracao, entradaOuSaida);

            // Tax values come straight from the row columns and go both onto the document and into
            // the totals of its direction.
            apuracao.somaValorPis(sql.getBigDecimal(""));
            apuracao.somaValorCofins(sql.getBigDecimal(""));
            if (entradaOuSaida == ENTRADA) {
                totalPisEntrada = totalPisEntrada.add(sql.getBigDecimal(""));
                totalCofinsEntrada = totalCofinsEntrada.add(sql.getBigDecimal(""));
            } else {
                totalPisSaida = totalPisSaida.add(sql.getBigDecimal(""));
                totalCofinsSaida = totalCofinsSaida.add(sql.getBigDecimal(""));
            }
        }

        // Closed only after the loop has read every row.
        sql.close();

        return mapa;
    }

    /**
     * Metodo responsavel por pegar as informacoes de apuracao de pis e cofins de conhecimentos de transporte
     * com origem de entrada
     */
    public Map<String, RApuracaoPisCofins> buscaCtesEntrada(final Long idFilial,
                                                            final LocalDate dataInicial,
                                                            final LocalDate dataFinal) {

        // Reads transport documents booked as entries, with the date, branch and CST filters in
        // SQL; the CFOP filter is applied in Java below.
        final USelect select = new USelect("");

        select.add(new ColunaSQL(""));

        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));

        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));

        select.add(new Referencia(""));
        select.add(new Referencia(""));
        select.add(new Referencia(""));

        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao("", Operador.IGUAL, idFilial));

        select.add(new Condicao("", Operador.IGUAL, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));

        if (!Util.listNullOrEmpty(listaCstPisCofins)) {
            select.add(new Condicao("", Operador.CONTIDO_EM, listaCstPisCofins));
        }

        final Sql sql = new Sql(select);
        sql.executaQuery();

        final Map<String, RApuracaoPisCofins> mapa = new HashMap<>();

        while (sql.next()) {
            // The nature enum code, with non-digits removed, is tested by isCfopValidaFiltro, so
            // exact or prefix matching follows filtraCfopCompleta; rows failing it are skipped.
            final NaturezaOperacaoConhecimentoTransporte nt = EnumUtils.getPorId(NaturezaOperacaoConhecimentoTransporte.class, sql.getString(""));

            if (!Util.listNullOrEmpty(listaCfop) && !isCfopValidaFiltro(Util.apenasNumeros(nt.getCodigo()))) {
                continue;
            }

            // These two values are posted directly as PIS and COFINS bases, with no calculaBase
            // step.
            final BigDecimal valorPis = sql.getBigDecimal("");
            final BigDecimal valorCofins = sql.getBigDecimal("");

            String cstPis = sql.getString("");

            // Empty CST text gets a fixed default, and an unknown id falls back to
            // TRIBUTAVEL_MONOFASICO, as in buscaNotas.
            if (cstPis.isEmpty()) {
                cstPis = "";
            }

            String cstCofins = sql.getString("");

            if (cstCofins.isEmpty()) {
                cstCofins = "";
            }

            CstPisCofins cstpis = EnumUtils.getPorId(CstPisCofins.class, cstPis);
            if (cstpis == null) {
                cstpis = CstPisCofins.TRIBUTAVEL_MONOFASICO;
            }

            CstPisCofins cstcofins = EnumUtils.getPorId(CstPisCofins.class, cstCofins);
            if (cstcofins == null) {
                cstcofins = CstPisCofins.TRIBUTAVEL_MONOFASICO;
            }

            // One entry per document id; header fields come from the first row seen.
            final Long idNota = sql.getLong("");

            RApuracaoPisCofins apuracao = mapa.get("" + idNota);
            if (apuracao == null) {
                apuracao = new RApuracaoPisCofins();
                apuracao.setNumeroDocumento(sql.getString(""));
                apuracao.setData(sql.getDate(""));
                apuracao.setTipoDocumento("");
                apuracao.setTipoEmissao(sql.getString("").trim());

                mapa.put("" + idNota, apuracao);
            }

            // valores
            somaBase(cstpis, "", valorPis, apuracao, ENTRADA);
            // Entry documents are always posted with ENTRADA, so their bases reach only the entry
            // footer maps.
            somaBase(cstcofins, "", valorCofins, apuracao, ENTRADA);

            apuracao.somaValorPis(sql.getBigDecimal(""));
            apuracao.somaValorCofins(sql.getBigDecimal(""));

            // Tax values read from the row always go to the entry totals.
            totalPisEntrada = totalPisEntrada.add(sql.getBigDecimal(""));
            totalCofinsEntrada = totalCofinsEntrada.add(sql.getBigDecimal(""));
        }

        sql.close();
        return mapa;
    }

    /**
     * Metodo para buscar os conhecimentos de transporte de saida para totalizar os valores de pis e cofins
     */
    public Map<String, RApuracaoPisCofins> buscaCtesSaida(Long idFilial,
                                                          LocalDate dataInicial,
                                                          LocalDate dataFinal) {

        // Exit transport documents are loaded through ConhecimentoTransporteRN, with the CFOP list
        // passed along; status, CFOP and CST are then checked again here in Java.
        List<ConhecimentoTransporte> cts = ConhecimentoTransporteRN.getInstance()
                .buscarConhecimentoPorPeriodo(dataInicial, dataFinal, idFilial, null, listaCfop);

        Map<String, RApuracaoPisCofins> mapa = new HashMap<String, RApuracaoPisCofins>();

        for (ConhecimentoTransporte ct : cts) {

            // Only authorized documents are counted.
            if (!StatusConhecimento.CTE_AUTORIZADA.equals(ct.getStatus())) {
                continue;
            }

            // The nature of operation is looked up once per document and supplies CST, rates and
            // the ICMS deduction flag.
            NaturezaOperacao natu = NaturezaOperacaoRN.getInstance().buscarPorId(ct.getIdNaturezaOperacao());

            // In exact mode a document with no nature, or whose nature code fails
            // isCfopValidaFiltro, is skipped; in prefix mode this check does not run here.
            if (filtraCfopCompleta && !Util.listNullOrEmpty(listaCfop) && (natu == null || !isCfopValidaFiltro(natu.getCodigo()))) {
                continue;
            }

            CstPisCofins cstNatureza = null;

            boolean abaterIcmsBasePisCofins = false;

            BigDecimal aliquotaCofins = BigDecimal.ZERO;
            BigDecimal aliquotaPis = BigDecimal.ZERO;
            // Without a nature the rates stay zero, ICMS is not deducted and the CST stays null,
            // so both CSTs below fall back to TRIBUTAVEL_MONOFASICO.
            if (natu != null) {
                abaterIcmsBasePisCofins = natu.isAbaterIcmsBasePisCofins();

                cstNatureza = natu.getCstpis();

                aliquotaPis = natu.getAliquotapis();
                aliquotaCofins = natu.getAliquotacofins();

            }

            String cst = "";
            if (cstNatureza != null) {
                cst = cstNatureza.getId();
            }

            // PIS and COFINS both use the nature's PIS CST.
            CstPisCofins cstpis = EnumUtils.getPorId(CstPisCofins.class, cst);
            if (cstpis == null) {
                cstpis = CstPisCofins.TRIBUTAVEL_MONOFASICO;
            }

            CstPisCofins cstcofins = EnumUtils.getPorId(CstPisCofins.class, cst);
            if (cstcofins == null) {
                cstcofins = CstPisCofins.TRIBUTAVEL_MONOFASICO;
            }

            // The base posted to the footers is the total service value, not the base computed by
            // CalculoPisCofins.
            BigDecimal valorBase = ct.getValorTotalPrestacaoServicos();

            // Quantity one, the document's ICMS value and the nature's deduction flag feed the tax
            // calculation.
            CalculoPisCofins calculo = new CalculoPisCofins(cstNatureza, BigDecimal.ONE, valorBase, aliquotaPis, aliquotaCofins, ct.getValorIcms(), abaterIcmsBasePisCofins, BigDecimal.ZERO);

            // The CST filter is checked against the CST the calculation reports.
            if (!Util.listNullOrEmpty(listaCstPisCofins) && !listaCstPisCofins.contains(calculo.getCstPisCofins())) {
                continue;
            }

            Long idAux = ct.getId();

            RApuracaoPisCofins apuracao = mapa.get("" + idAux);
            if (apuracao == null) {
                apuracao = new RApuracaoPisCofins();
                apuracao.setNumeroDocumento(ct.getNumeroConhecimento());
                apuracao.setData(ct.getDataDeclaracao());
                apuracao.setTipoDocumento("");

                apuracao.setTipoEmissao(ct.getSerie());

                mapa.put("" + idAux, apuracao);
            }

            // valores
            apuracao.somaValorPis(calculo.getValorPis());
            // The computed tax values go onto the document entry and, below, into the exit totals.
            apuracao.somaValorCofins(calculo.getValorCofins());

            // Exit documents are always posted with SAIDA.
            somaBase(cstpis, "", valorBase, apuracao, SAIDA);
            somaBase(cstcofins, "", valorBase, apuracao, SAIDA);

            totalPisSaida = totalPisSaida.add(calculo.getValorPis());
            totalCofinsSaida = totalCofinsSaida.add(calculo.getValorCofins());
        }

        return mapa;
    }


    /**
     * Metodo para buscar os cupons fiscais e totalizar os valores de pis e cofins
     */
    public Map<String, RApuracaoPisCofins> buscaCuponsFiscais(final Long idFilial, final LocalDate dataInicial, final LocalDate dataFinal,
                                                              final int numeroCaixa) throws UnicoMensagemUsuarioException {

        // The branch code is used in the query, and the two grouping caches are reset for this
        // call only.
        final Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
        cacheSpedCofins = new HashMap<>();
        cacheSpedPis = new HashMap<>();
        // Fails before running any query when the default nature cannot be found, since items
        // without a CST are calculated with it.
        if (getNaturezaOperacao5102() == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        final USelect select = new USelect("");

        select.add(new ColunaSQL(""));

        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));

        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));

        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));

        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        // desconsiderar st
        select.add(new Referencia(new Coalesce("", ""), "", ""));

        select.add(new Referencia("", ""));
        select.add(new Referencia("", ""));

        // Both of these columns must equal NAO.
        select.add(new Condicao("", Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao("", Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        // Filters by the branch's code rather than by its id.
        select.add(new Condicao("", Operador.IGUAL, filial.getCodigo()));
        select.add(new Condicao("", Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));
        // nfc-e cancelada nao deve ser considerada no calculo
        select.add(new Condicao("", Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));

        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));

        // numero do caixa parametro
        if (numeroCaixa > 0) {
            // A register number of zero or less means every register is read.
            select.add(new Condicao("", Operador.IGUAL, numeroCaixa));
        }

        // Adds AND ( type in VENDA, RESGATE_CARTAO_FIDELIDADE OR ( VENDA_MANUAL AND column = 0 )
        // ), so manual sales count only when that column is zero.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao("", Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId()}));

        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao("", Operador.IGUAL, TipoOperacao.VENDA_MANUAL.getId().intValue()));
        select.add(new Condicao("", Operador.IGUAL, 0));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        final Sql sql = new Sql(select);
        sql.executaQuery();

        final Map<String, RApuracaoPisCofins> mapa = new HashMap<>();

        while (sql.next()) {
            // One pass per coupon item; items of the same coupon accumulate into one entry.
            final BigDecimal valorVendido = sql.getBigDecimal("");

            BigDecimal valorIcms;
            String codigoFiscalOperacao;

            final String codigoProduto = sql.getString("");
            final boolean temprodutoDevolvido = sql.getInt("") == 1;

            // Returned items take ICMS and CFOP from stored columns; other items compute ICMS with
            // CalculoIcmsCupom and derive the CFOP through UtilSped.getCfopECF.
            if (temprodutoDevolvido) {
                valorIcms = sql.getBigDecimal("");
                codigoFiscalOperacao = sql.getString("");
            } else {
                final String tipoRegistro = sql.getString("");
                final IPPT churrasqueio = EnumUtils.getPorId(IPPT.class, sql.getString(""));

                final CalculoIcmsCupom calculo = new CalculoIcmsCupom(codigoProduto, valorVendido);
                valorIcms = calculo.getValorIcms();
                codigoFiscalOperacao = UtilSped.getCfopECF(codigoProduto.contains(""), filial, churrasqueio,
                        TipoRegistroProduto.SERVICO.getId().equals(tipoRegistro), sql.getString(""));
            }

            // The CFOP filter runs only once the CFOP is known, so it is applied here in Java
            // rather than in SQL.
            if (!Util.listNullOrEmpty(listaCfop) && !isCfopValidaFiltro(codigoFiscalOperacao)) {
                continue;
            }

            final CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, sql.getString(""));

            final BigDecimal qtd = sql.getBigDecimal("");

            CalculoPisCofins calculo = null;
            CstPisCofins cst = null;
            // CST choice in priority order: a prior taxation period covering the item date, then
            // the default nature when the row has no CST, then the row's own CST with its rates.
            final TributacaoAnteriorProduto tributacaoAnterior = getTributacaoAnteriorProduto(sql.getLong(""),
                    sql.getDate(""));
            if (tributacaoAnterior != null) {
                calculo = new CalculoPisCofins(tributacaoAnterior, qtd, valorVendido, valorIcms, filial);
                cst = tributacaoAnterior.getCstPisCofins();
            } else if (cstPisCofins == null) {
                calculo = new CalculoPisCofins(getNaturezaOperacao5102(), qtd, valorVendido, valorIcms, filial);
                cst = calculo.getCstPisCofins();
            } else {
                calculo = new CalculoPisCofins(cstPisCofins, qtd, valorVendido, sql.getBigDecimal(""), sql.getBigDecimal(""), valorIcms, filial,
                        sql.getBigDecimal(""));
                cst = cstPisCofins;
            }

            // Only if all three routes leave the CST null does it become OUTRAS_OPERACOES_SAIDA.
            if (cst == null) {
                cst = CstPisCofins.OUTRAS_OPERACOES_SAIDA;
            }

            // The filter tests the CST reported by the calculation, which can differ from cst when
            // it was taken from a prior taxation period.
            if (!Util.listNullOrEmpty(listaCstPisCofins) && !listaCstPisCofins.contains(calculo.getCstPisCofins())) {
                continue;
            }

            // One entry per coupon id; number, type, date and ECF are set from the first item,
            // with the number chosen by whether that item was returned.
            final Long idNota = sql.getLong("");

            RApuracaoPisCofins apuracao = mapa.get(idNota + "");

            if (apuracao == null) {

                apuracao = new RApuracaoPisCofins();

                mapa.put(idNota + "", apuracao);

                // MontaNumero
                if (temprodutoDevolvido) {
                    apuracao.setNumeroDocumento(sql.getString("") + "" + sql.getString(""));
                    apuracao.setTipoDocumento("");
                } else {
                    apuracao.setNumeroDocumento(sql.getString("") + "" + sql.getString(""));
                    apuracao.setTipoDocumento("");
                }

                apuracao.setData(sql.getDate(""));
                apuracao.setEcf(sql.getString(""));
                apuracao.setTipoEmissao("");
            }

            // base de calculo/Cst

            BigDecimal baseCalculoPis = calculo.getBaseCalculo();
            // A zero calculated base is replaced by a stored column, separately for PIS and
            // COFINS.
            if (baseCalculoPis.compareTo(BigDecimal.ZERO) == 0) {
                baseCalculoPis = sql.getBigDecimal("");
            }
            BigDecimal baseCalculoCofins = calculo.getBaseCalculo();
            if (baseCalculoCofins.compareTo(BigDecimal.ZERO) == 0) {
                baseCalculoCofins = sql.getBigDecimal("");
            }

            // IE is 1, the same value as SAIDA, so coupon bases go to the exit footer maps.
            final int IE = 1;
            somaBase(cst, "", baseCalculoPis, apuracao, IE);
            somaBase(cst, "", baseCalculoCofins, apuracao, IE);
            // Coupon tax values go onto the document here, but reach the exit totals only through
            // somaMapsSped.
            apuracao.somaValorPis(calculo.getValorPis());
            apuracao.somaValorCofins(calculo.getValorCofins());

            // PIS
            String key = sql.getString("") + calculo.getAliquotaPis() + cst.getId() + sql.getDate("") + sql.getString("");
            // Items with the same key, made from columns, the rate, the CST id and the date, share
            // one group whose percentage base is summed; somaMapsSped later turns each group into
            // tax.
            cachePis = cacheSpedPis.get(key);

            if (cachePis == null) {
                cachePis = new ProdutoApuracaoPisCofinsECF();
                cachePis.setAliquota(calculo.getAliquotaPisPercentual());
            }
            // The percentage base is added whether the group is new or existing, and put() then
            // stores it under the key.
            cachePis.somaValorBaseCalculo(calculo.getBaseCalculoPercentual());
            cacheSpedPis.put(key, cachePis);

            // COFINS
            key = sql.getString("") + calculo.getAliquotaCofins() + cst.getId() + sql.getDate("") + sql.getString("");

            cacheCofins = cacheSpedCofins.get(key);

            if (cacheCofins == null) {
                cacheCofins = new ProdutoApuracaoPisCofinsECF();
                cacheCofins.setAliquota(calculo.getAliquotaCofinsPercentual());
            }
            // Same grouping for COFINS, with its own rate in the key.
            cacheCofins.somaValorBaseCalculo(calculo.getBaseCalculoPercentual());
            cacheSpedCofins.put(key, cacheCofins);
        }

        sql.close();
        // Runs after the loop, once every group base is complete, so tax is computed once per
        // group.
        somaMapsSped();

        return mapa;
    }

    /**
     * For each coupon group, Util.valorDesconto is applied to the summed base and the group rate
     * with two decimals, and the result goes into the exit totals, so rounding happens once per
     * group rather than per item. It must run after buscaCuponsFiscais filled the caches; a second
     * call would add the same amounts again.
     */
    public void somaMapsSped() {

        for (final ProdutoApuracaoPisCofinsECF pais : cacheSpedPis.values()) {
            BigDecimal base = Util.valorDesconto(pais.getValorBaseCalculo(), pais.getAliquota(), 2);
            totalPisSaida = totalPisSaida.add(base);
        }

        for (final ProdutoApuracaoPisCofinsECF pais : cacheSpedCofins.values()) {
            final BigDecimal base = Util.valorDesconto(pais.getValorBaseCalculo(), pais.getAliquota(), 2);
            totalCofinsSaida = totalCofinsSaida.add(base);
        }
    }

    /**
     * Looked up lazily and kept per instance; a null result is not remembered, so the lookup is
     * retried on each call.
     */
    public NaturezaOperacao getNaturezaOperacao5102() {
        if (naturezaOperacao5102 == null) {
            naturezaOperacao5102 = NaturezaOperacaoRN.getInstance().buscarPorCodigoSemTributacaoEspecial("");
        }
        return naturezaOperacao5102;
    }

    /**
     * Calcula a base de pis e cofins a partir dos valores do item.
     */
    private BigDecimal calculaBase(final BigDecimal valorBase,
                                   final BigDecimal quantidade,
                                   final BigDecimal descontos,
                                   final BigDecimal outros,
                                   final BigDecimal acrescimos,
                                   final BigDecimal valorIcms,
                                   final BigDecimal creditoIcms) {
        // Gross value times quantity, minus discounts and other deductions, plus additions, ICMS
        // and ICMS credit: 10 × 3 − 2 − 1 + 4 + 0 + 0 = 31.
        return valorBase.multiply(quantidade).subtract(descontos).subtract(outros)
                .add(acrescimos).add(valorIcms).add(creditoIcms);
    }

    /**
     * Soma apenas item de PIS e Cofins do mapa de registros. Do rodape.
     */
    @SuppressWarnings("unchecked")
    private void somaBase(final CstPisCofins cstpis, final String pisCofins, final BigDecimal valorBase,
                          final RApuracaoPisCofins apuracao, final int entradaOuSaida) {

        // Every call adds the CST to the header set, even for a zero base, so a CST becomes a
        // report column as soon as any row posts to it.
        listaCabecalho.add(cstpis);
        // The label picks the PIS or the COFINS branch; each branch adds the base to the
        // document's map and to the footer map of the given direction.
        if (pisCofins.equals("")) {

            // soma totais
            BigDecimal valor = (BigDecimal) apuracao.getMapPis().get(cstpis);

            if (valor == null) {
                valor = valorBase;
            } else {
                valor = valor.add(valorBase);
            }
            // A null current value means this is the first base for that CST, which is stored as
            // is.
            apuracao.getMapPis().put(cstpis, valor);

            // somando no rodape
            if (entradaOuSaida == ENTRADA) {

                valor = rodapePisEntrada.get(cstpis);
                if (valor == null) {
                    valor = valorBase;
                } else {
                    valor = valor.add(valorBase);
                }

                rodapePisEntrada.put(cstpis, valor);

            } else {
                valor = rodapePisSaida.get(cstpis);
                if (valor == null) {
                    valor = valorBase;
                } else {
                    valor = valor.add(valorBase);
                }

                rodapePisSaida.put(cstpis, valor);
            }
        } else {
            // soma totais
            BigDecimal valor = (BigDecimal) apuracao.getMapCofins().get(cstpis);
            if (valor == null) {
                valor = valorBase;
            } else {
                valor = valor.add(valorBase);
            }
            apuracao.getMapCofins().put(cstpis, valor);

            // somando no rodape
            if (entradaOuSaida == ENTRADA) {
                valor = rodapeCofinsEntrada.get(cstpis);
                if (valor == null) {
                    valor = valorBase;
                } else {
                    valor = valor.add(valorBase);
                }
                rodapeCofinsEntrada.put(cstpis, valor);

            } else {
                valor = rodapeCofinsSaida.get(cstpis);
                if (valor == null) {
                    valor = valorBase;
                } else {
                    valor = valor.add(valorBase);
                }

                rodapeCofinsSaida.put(cstpis, valor);
            }

        }
    }

    /**
     * Adds apu2's bases and tax values into apu1, leaving apu2 unchanged. It walks every
     * CstPisCofins constant and adds only those present in apu2's maps, so apu1 gains no entry for
     * a CST that apu2 lacks.
     */
    public void agrupaApuracao(RApuracaoPisCofins apu1, RApuracaoPisCofins apu2) {
        for (final CstPisCofins cstpis : CstPisCofins.values()) {
            // CSTCOFINS
            BigDecimal valorBase = (BigDecimal) apu2.getMapCofins().get(cstpis);

            if (valorBase != null) {
                BigDecimal valor = (BigDecimal) apu1.getMapCofins().get(cstpis);
                if (valor == null) {
                    valor = BigDecimal.ZERO;
                }

                valor = valor.add(valorBase);
                apu1.getMapCofins().put(cstpis, valor);
            }
            // CSTPIS
            valorBase = (BigDecimal) apu2.getMapPis().get(cstpis);
            if (valorBase != null) {
                BigDecimal valor = (BigDecimal) apu1.getMapPis().get(cstpis);
                if (valor == null) {
                    valor = BigDecimal.ZERO;
                }

                valor = valor.add(valorBase);
                apu1.getMapPis().put(cstpis, valor);
            }

        }
        // Tax values are added once per call, after all the CST bases.
        apu1.somaValorCofins(apu2.getValorCofins());
        apu1.somaValorPis(apu2.getValorPis());
    }

    /**
     * Returns the first stored period whose start and end dates, both inclusive, contain the given
     * date, in list order; it returns null when nothing was loaded, the product id is null or no
     * period matches.
     */
    private TributacaoAnteriorProduto getTributacaoAnteriorProduto(final Long idProduto, final LocalDate data) {
        if (tributacoesAnteriores != null && idProduto != null) {
            List<TributacaoAnteriorProduto> tributacoes = tributacoesAnteriores.get(idProduto);
            if (tributacoes != null) {
                for (TributacaoAnteriorProduto tributacaoAnteriorProduto : tributacoes) {
                    if ((data.compareTo(tributacaoAnteriorProduto.getDataInicial()) >= 0)
                            && (data.compareTo(tributacaoAnteriorProduto.getDataFinal()) <= 0)) {
                        return tributacaoAnteriorProduto;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns false when there is no filter or no CFOP, so callers check that the list is
     * non-empty before treating false as a rejection. Exact mode compares whole codes ignoring
     * case, and prefix mode passes when the CFOP starts with any filter code according to
     * Util.iniciaCom.
     */
    private boolean isCfopValidaFiltro(final String cfop) {
        if (Util.listNullOrEmpty(listaCfop) || Util.stringNullOrEmpty(cfop)) {
            return false;
        }
        if (filtraCfopCompleta) {
            return listaCfop.stream().anyMatch(cfop::equalsIgnoreCase);
        } else {
            return listaCfop.stream().anyMatch(filtro -> Util.iniciaCom(cfop, filtro));
        }
    }
}
