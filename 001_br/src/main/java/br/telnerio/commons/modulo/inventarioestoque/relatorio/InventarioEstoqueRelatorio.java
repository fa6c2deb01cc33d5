/*
 * Builds a stock inventory valuation report in one of five layouts from a list of
 * InventarioValorizado rows. The rows are either passed in or fetched through
 * InventarioValorizadoRN, and then the tipo code picks a writer. Layout 0 is drawn row by row
 * through UViewer and can be followed by ICMS and PIS/COFINS summary tables. The other layouts
 * turn each row into a field map and fill a JasperReports template loaded from the classpath,
 * packed into a Malote and returned as a Remessa. Two helpers keep per-NCM or per-aliquota running
 * totals in a map created fresh for each report, so their output depends on the order of the list.
 */
package br.telnerio.commons.modulo.inventarioestoque.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;

import com.lowagie.text.Font;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

/**
 * Holds no fields of its own, so each call builds its own viewer, maps and running totals and
 * shares no state with other calls.
 */
public class InventarioEstoqueRelatorio extends AbstractRelatorio {

    /**
     * Convenience overload that always lets the main method fetch the data, because it passes no
     * preloaded list.
     */
    public Remessa getRelatorio(final Sessao sessao, final SaidaRelatorio saida, final List<Filial> filiais,
                                final LocalDate data, final int tipo,
                                final int ordemInventario, final int numeroRelatorio,
                                final int numeroPaginaInicial, final List<Long> ids,
                                final boolean listarSemSaldo, final boolean exibirTabelaTributacao, final List<TipoProduto> tiposProduto, final Long idInventario)
            throws UnicoMensagemUsuarioException {
        // The null list argument makes the main overload take its fetch branch every time.
        return this.getRelatorio(sessao, saida, filiais, data, tipo, ordemInventario, numeroRelatorio, numeroPaginaInicial, ids, listarSemSaldo,
                exibirTabelaTributacao, tiposProduto, null, idInventario);
    }

    /**
     * Entry point that gets the rows and then sends them to the writer chosen by tipo; the same
     * tipo drives both the fetch filter and the layout choice.
     */
    public Remessa getRelatorio(final Sessao sessao, final SaidaRelatorio saida, final List<Filial> filiais,
                                final LocalDate data, final int tipo,
                                final int ordemInventario, final int numeroRelatorio,
                                final int numeroPaginaInicial, final List<Long> ids,
                                final boolean listarSemSaldo, final boolean exibirTabelaTributacao,
                                final List<TipoProduto> tiposProduto, List<InventarioValorizado> inventarioValorizados, final Long idInventario)
            throws UnicoMensagemUsuarioException {

        // An empty list counts the same as null, so a caller cannot force an empty report by
        // passing an empty list; the rows are fetched instead.
        if (Util.listNullOrEmpty(inventarioValorizados)) {
            // The tax-table flag in the filter is forced to false unless tipo is 0, because only
            // layout 0 prints those tables.
            inventarioValorizados = InventarioValorizadoRN.getInstance().buscaListaDadosAgrupadoPorProduto(new FiltroInventarioValorizado(
                            sessao.getFilial(),
                            filiais,
                            data,
                            tipo,
                            ordemInventario,
                            ids,
                            listarSemSaldo,
                            tipo == 0 ? exibirTabelaTributacao : false,
                            tiposProduto,
                            false, false, false, idInventario));
        } else {
            // A supplied list is handed to ordenarECarregarLista with tipo, and that same list
            // object is what gets printed, so any changes the call makes to the list apply to the
            // report.
            InventarioValorizadoRN.getInstance().ordenarECarregarLista(inventarioValorizados, tipo);
        }

        // The dispatch values work out as follows: 0 gives model 1, 4 ^ 5 = 1 gives model 2, 1 ^ 3
        // = 2 gives model 3, and -(-3) = 3 gives model 4.
        if (tipo == 0) {
            return escreveRelatorioModelo1(sessao, saida, filiais, data, numeroRelatorio, numeroPaginaInicial, exibirTabelaTributacao, inventarioValorizados);
        } else if (tipo == (4 ^ 5)) {
            return escreveRelatorioModelo2(sessao, filiais, data, numeroRelatorio, numeroPaginaInicial, inventarioValorizados);
        } else if (tipo == (1 ^ 3)) {
            return escreveRelatorioModelo3(sessao, filiais, data, numeroRelatorio, numeroPaginaInicial, saida.isImprimirPaisagem(), inventarioValorizados);
        } else if (tipo == -(-3)) {
            return escreveRelatorioModelo4(sessao, filiais, data, numeroRelatorio, numeroPaginaInicial, inventarioValorizados);
        } else {
            // Any other tipo, including negative values or values above 3, falls through to the P7
            // layout.
            return escreveRelatorioModeloP7(sessao, filiais, data, numeroRelatorio, numeroPaginaInicial, saida.isImprimirPaisagem(), inventarioValorizados);
        }

    }

    /**
     * Draws layout 0 directly with UViewer: a header, one line per item with nonzero quantity, a
     * footer with the grand total, and optionally the two tax summary tables.
     */
    private Remessa escreveRelatorioModelo1(final Sessao sessao,
                                            final SaidaRelatorio saida,
                                            final List<Filial> filiais,
                                            final LocalDate data,
                                            final int numeroRelatorio,
                                            final int numeroPaginaInicial,
                                            final boolean exibirTabelaTributacao,
                                            final List<InventarioValorizado> lista)
            throws UnicoMensagemUsuarioException {

        // Seven entries go to the UViewer constructor. They evaluate to 30, 55, 15, 15, 25, 20 and
        // 40, in the same order as the seven columns written for each row.
        int[] colunas = new int[0xf & 0x77];
        colunas[3 ^ 3] = 0x7e & 0x1f;
        colunas[-(-1)] = 0x77 & 0x3f;
        colunas[-(-2)] = 0x4f & 0x3f;
        colunas[-(-3)] = 0x3f & 0x4f;
        colunas[-(-4)] = 0x1b & 0x7d;
        colunas[-(-5)] = 0x77 & 0x1c;
        colunas[0x66 & 0x1f] = 0x2b & 0x7c;

        final UViewer viewer = new UViewer(saida, " ", colunas);
        // These flag expressions evaluate to false (2 & 5 = 0), true, and false (3 >> 2 = 0).
        viewer.setLogoVisible((2 & 5) != 0);
        viewer.setApenasNumeroPagina(-(-1) != 0);
        viewer.setNumeroPaginaInicial(numeroPaginaInicial);
        viewer.setGeradoEmVisible(3 >> 2 != 0);

        List<ColunaParametro> listaParamentro = new ArrayList<ColunaParametro>();
        // The report-number parameter is added only for a positive number; zero or a negative
        // number leaves it out.
        if (numeroRelatorio > 0) {
            listaParamentro.add(new ColunaParametro(2 ^ 3, -(-3), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("") + numeroRelatorio)); //$NON-NLS-1$ $NON-NLS-2$
        }

        // The position pairs here are (2, 2) for the state registration and (3, 1) for the
        // formatted date; the report number above uses (1, 3).
        listaParamentro.add(new ColunaParametro(5 >> 1, 5 >> 1, TcCompNfse1.IiIIiiiiiiIiiI("") + sessao.getFilial().getInscricaoEstadual())); //$NON-NLS-1$ $NON-NLS-2$
        listaParamentro.add(new ColunaParametro(-(-3), 3 >> 1, TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("") + Util.formataDataHora(data, TcCompNfse1.IiIIiiiiiiIiiI("")))); //$NON-NLS-1$ $NON-NLS-2$
        viewer.setParametrosRelatorio(listaParamentro, (2 ^ 3) != 0);

        // The font is built with arguments 1, size 6.0 and 2 & 5 = 0.
        viewer.setFonte(new Font(-(-1), 6.0f, 2 & 5));
        viewer.inicioRelatorio();
        // Prints the branch list right after inicioRelatorio, so it comes before the column
        // titles.
        imprimirParametroFilias(viewer, filiais);

        // Inicio Cabecalho
        viewer.inicioTitulo();
        // There are seven titles, one per column. The flag is false for the first four (all
        // evaluate to 0) and true for the last three, which match the quantity and cost columns.
        viewer.escreveTituloSemFundo(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), (2 & 5) != 0); //$NON-NLS-1$
        viewer.escreveTituloSemFundo(TcCompNfse1.IiIIiiiiiiIiiI(""), 5 >> 3 != 0); //$NON-NLS-1$
        viewer.escreveTituloSemFundo(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), 5 >> 3 != 0); //$NON-NLS-1$
        viewer.escreveTituloSemFundo(TcCompNfse1.IiIIiiiiiiIiiI(""), (3 & 4) != 0); //$NON-NLS-1$
        viewer.escreveTituloSemFundo(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), (3 & 5) != 0); //$NON-NLS-1$
        viewer.escreveTituloSemFundo(TcCompNfse1.IiIIiiiiiiIiiI(""), 5 >> 2 != 0);  //$NON-NLS-1$
        viewer.escreveTituloSemFundo(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), -(-1) != 0);  //$NON-NLS-1$
        viewer.fimTitulo();
        // Adds up only the printed rows; it is reported in the footer.
        BigDecimal totalInventario = BigDecimal.ZERO;
        for (InventarioValorizado item : lista) {
            // Uses compareTo, so a zero of any scale, such as 0.000, counts as zero, and that row
            // is neither printed nor totalled.
            if (item.getQuantidade().compareTo(BigDecimal.ZERO) != 0) {
                // The cost is rounded to 2 places (1 ^ 3) before it is added, so the footer equals
                // the sum of the printed values; for example, 1.005 becomes 1.00 and 1.015 becomes
                // 1.02 under HALF_EVEN.
                BigDecimal custoTotal = item.getCustoTotal().setScale(1 ^ 3, RoundingMode.HALF_EVEN);
                totalInventario = totalInventario.add(custoTotal);

                viewer.inicioLinha();
                viewer.escreveColuna(item.getProdutoValorizado().getCodigo());
                viewer.escreveColuna(item.getProdutoValorizado().getDescricao());
                viewer.escreveColuna(item.getProdutoValorizado().getNcm());
                viewer.escreveColuna(item.getProdutoValorizado().getUnidade());
                // Quantity and unit cost are rounded to the decimal places set on each product, so
                // different rows can show different scales.
                viewer.escreveColuna(item.getQuantidade().setScale(item.getProdutoValorizado().getCasasDecimaisUnidadeMedida(), RoundingMode.HALF_EVEN));
                viewer.escreveColuna(item.getCustoUnitario().setScale(item.getProdutoValorizado().getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
                viewer.escreveColuna(custoTotal);
                viewer.fimLinha();
            }
        }

        viewer.inicioRodape();
        // Footer positions 1 to 5 are left blank, position 6 (0x27 & 0x5e) holds a label, and
        // position 7 (0x17 & 0x6f) holds the total, matching the seven columns.
        viewer.escreveRodapeSemFundo(-(-1), ""); //$NON-NLS-1$ $NON-NLS-2$
        viewer.escreveRodapeSemFundo(-(-2), ""); //$NON-NLS-1$ $NON-NLS-2$
        viewer.escreveRodapeSemFundo(-(-3), ""); //$NON-NLS-1$ $NON-NLS-2$
        viewer.escreveRodapeSemFundo(-(-4), ""); //$NON-NLS-1$ $NON-NLS-2$
        viewer.escreveRodapeSemFundo(-(-5), ""); //$NON-NLS-1$ $NON-NLS-2$
        viewer.escreveRodapeSemFundo(0x27 & 0x5e, TcCompNfse1.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
        // Scale -(-2) is 2, which the summed values already have, so setScale only states the
        // scale here.
        viewer.escreveRodapeSemFundo(0x17 & 0x6f, totalInventario.setScale(-(-2), RoundingMode.HALF_EVEN));
        viewer.fimRodape();
        // Both groupings run over the whole list, including rows skipped above for zero quantity,
        // and they sum the unrounded getCustoTotal.
        if (exibirTabelaTributacao) {
            // Monta tabela do icms
            escreveTributacaoIcms(viewer, lista.stream().collect(Collectors.groupingBy(InventarioValorizado::getChaveIcms, Collectors.toList())));
            // Monta tabela do pis/cofins
            escreveTributacaoPisCofins(viewer, lista.stream().collect(Collectors.groupingBy(InventarioValorizado::getChavePisCofins, Collectors.toList())));
        }

        // fimRelatorio must come before getRemessa so that the Remessa holds the finished report.
        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Writes one line per ICMS group key: the group's tax description, its rate, and the sum of
     * custoTotal across the group.
     */
    private void escreveTributacaoIcms(UViewer viewer, Map<String, List<InventarioValorizado>> tributacaoIcms) {
        viewer.saltaLinha();
        viewer.saltaLinha();
        viewer.escreveTexto(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")); //$NON-NLS-1$

        // Three entries, each evaluating to 50 (0x32).
        int[] colunas = new int[-(-3)];
        colunas[2 & 5] = 0x72 & 0x3f;
        colunas[4 ^ 5] = 0x7b & 0x36;
        colunas[5 >> 1] = 0x32 & 0x7f;
        viewer.inicioNivel(colunas);

        viewer.inicioLinha();
        // The title flags evaluate to false, true and true.
        viewer.escreveTitulo(TcCompNfse1.IiIIiiiiiiIiiI(""), 5 >> 3 != 0); //$NON-NLS-1$
        viewer.escreveTitulo(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0); //$NON-NLS-1$
        viewer.escreveTitulo(TcCompNfse1.IiIIiiiiiiIiiI(""), -(-1) != 0); //$NON-NLS-1$
        viewer.fimLinha();

        // groupingBy returns a map with no defined order, so the keys are sorted to give the lines
        // a stable alphabetical order.
        List<String> keyList = new ArrayList<>(tributacaoIcms.keySet());
        Collections.sort(keyList);
        for (String key : keyList) {
            List<InventarioValorizado> tributacao = tributacaoIcms.get(key);
            viewer.inicioLinha();
            // Description and rate are read from the group's first item (3 >> 2 and 3 & 4 both
            // evaluate to 0); groupingBy never creates an empty group, so index 0 is always
            // present.
            viewer.escreveColuna(tributacao.get(3 >> 2).getProdutoValorizado().getDescricaoTributacaoIcms());
            viewer.escreveColuna(tributacao.get(3 & 4).getProdutoValorizado().getAliquotaIcms());
            // Sums the unrounded costs of the group; the trailing 5 >> 1 passes 2 to
            // escreveColuna.
            viewer.escreveColuna(tributacao.stream()
                    .map(i -> i.getCustoTotal())
                    .reduce(BigDecimal.ZERO, BigDecimal::add), 5 >> 1);
            viewer.fimLinha();
        }

        viewer.fimNivel();
    }

    /**
     * Same structure as the ICMS table but with two columns: the group's PIS/COFINS key and the
     * sum of custoTotal.
     */
    private void escreveTributacaoPisCofins(UViewer viewer, Map<String, List<InventarioValorizado>> tributacaoPisCofins) {
        viewer.saltaLinha();
        viewer.saltaLinha();
        viewer.escreveTexto(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")); //$NON-NLS-1$

        // Two entries, each evaluating to 50.
        int[] colunas = new int[-(-2)];
        colunas[5 >> 3] = 0x36 & 0x7b;
        colunas[5 >> 2] = 0x3f & 0x72;
        viewer.inicioNivel(colunas);

        viewer.inicioLinha();
        viewer.escreveTitulo(TcCompNfse1.IiIIiiiiiiIiiI(""), 5 >> 3 != 0); //$NON-NLS-1$
        viewer.escreveTitulo(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), 3 >> 1 != 0); //$NON-NLS-1$
        viewer.fimLinha();

        List<String> keyList = new ArrayList<>(tributacaoPisCofins.keySet());
        Collections.sort(keyList);
        for (String key : keyList) {
            List<InventarioValorizado> tributacao = tributacaoPisCofins.get(key);
            viewer.inicioLinha();
            // The label comes from the first item's product, not from the map key.
            viewer.escreveColuna(tributacao.get(3 & 4).getProdutoValorizado().getChavePisCofins());
            viewer.escreveColuna(tributacao.stream()
                    .map(i -> i.getCustoTotal())
                    .reduce(BigDecimal.ZERO, BigDecimal::add), 1 ^ 3);
            viewer.fimLinha();
        }

        viewer.fimNivel();
    }

    /**
     * Layout for tipo 1: every item becomes a field map, including items with zero quantity, and
     * the maps fill a Jasper template.
     */
    private Remessa escreveRelatorioModelo2(final Sessao sessao,
                                            final List<Filial> filiais,
                                            final LocalDate data,
                                            final int numeroRelatorio,
                                            final int numeroPaginaInicial,
                                            final List<InventarioValorizado> lista)
            throws UnicoMensagemUsuarioException {

        // The list holds one map per item; JRMapCollectionDataSource later reads fields from these
        // maps by key.
        List<Map<String, ?>> referenciaLista = new ArrayList<>();
        Map<java.lang.String, java.lang.Object> registro = null;

        for (InventarioValorizado inventarioValorizado : lista) {
            registro = new HashMap<>();
            registro.put("", inventarioValorizado.getProdutoValorizado().getCodigo()); //$NON-NLS-1$
            registro.put(TcCompNfse1.IiIIiiiiiiIiiI(""), inventarioValorizado.getProdutoValorizado().getDescricao());
            registro.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), inventarioValorizado.getProdutoValorizado().getUnidade());
            // Quantity is rounded to the product's unit decimal places through
            // getQuantidadeProduto, which also handles a missing product.
            registro.put("", getQuantidadeProduto(inventarioValorizado)); //$NON-NLS-1$
            registro.put(TcCompNfse1.IiIIiiiiiiIiiI(""), inventarioValorizado.getCustoUnitario().setScale(inventarioValorizado.getProdutoValorizado().getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
            registro.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), inventarioValorizado.getCustoTotal()); //$NON-NLS-1$
            referenciaLista.add(registro);
        }

        HashMap<java.lang.String, java.lang.Object> parametros = new HashMap<java.lang.String, java.lang.Object>();
        // 3 & 5 = 1. With exactly one branch selected, that branch's company data is used; with
        // zero or several branches, the session's branch is used.
        if (filiais.size() != (3 & 5)) {
            parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), sessao.getFilial().getRazaoSocialCompleta()); //$NON-NLS-1$
            parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), sessao.getFilial().getInscricaoEstadual()); //$NON-NLS-1$
            parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), sessao.getFilial().getCnpj());
        } else {
            parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), filiais.get(3 ^ 3).getRazaoSocialCompleta()); //$NON-NLS-1$
            parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), filiais.get(3 ^ 3).getInscricaoEstadual()); //$NON-NLS-1$
            parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), filiais.get(3 >> 2).getCnpj());
        }
        // A number that is not positive is sent as an empty string instead of "0".
        parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), numeroRelatorio > 0 ? Integer.toString(numeroRelatorio) : ""); //$NON-NLS-1$ //$NON-NLS-2$
        parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), numeroPaginaInicial); //$NON-NLS-1$
        // The template receives a java.util.Date made from the LocalDate rather than the LocalDate
        // itself.
        parametros.put("", DataHoraFactory.localDate2Date(data)); //$NON-NLS-1$
        // Page-count parameter: the row count divided by a fixed divisor, rounded up to scale 0 (5
        // >> 3 = 0); for example, 45 rows over a divisor of 20 gives 2.25, which becomes 3.
        parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), new BigDecimal(referenciaLista.size()).divide(new BigDecimal(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""))).setScale(5 >> 3, RoundingMode.CEILING).intValue()); //$NON-NLS-1$
        return escreveRelatorioIReport(parametros, referenciaLista, TcCompNfse1.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
    }

    /**
     * Layouts for tipo 2 differ only in the template file, chosen by page orientation; the rows
     * are built by montaRelatorioNCM.
     */
    private Remessa escreveRelatorioModelo3(final Sessao sessao,
                                            final List<Filial> filiais,
                                            final LocalDate data,
                                            final int numeroRelatorio,
                                            final int numeroPaginaInicial,
                                            final boolean imprimirPaisagem,
                                            final List<InventarioValorizado> lista)
            throws UnicoMensagemUsuarioException {
        String arquivo;
        if (imprimirPaisagem) {
            arquivo = TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
        } else {
            arquivo = TcCompNfse1.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
        }
        // The orientation is also passed on, because montaRelatorioNCM uses it to choose the
        // page-count divisor.
        return montaRelatorioNCM(sessao, filiais, data, numeroRelatorio, numeroPaginaInicial, imprimirPaisagem, arquivo, lista);
    }

    /**
     * Uses one fixed template whatever the orientation, but orientation still changes the
     * page-count divisor in montaRelatorioNCM.
     */
    private Remessa escreveRelatorioModeloP7(final Sessao sessao,
                                             final List<Filial> filiais,
                                             final LocalDate data,
                                             final int numeroRelatorio,
                                             final int numeroPaginaInicial,
                                             final boolean imprimirPaisagem,
                                             final List<InventarioValorizado> lista)
            throws UnicoMensagemUsuarioException {
        String arquivo = TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
        return montaRelatorioNCM(sessao, filiais, data, numeroRelatorio, numeroPaginaInicial, imprimirPaisagem, arquivo, lista);
    }

    /**
     * Layout for tipo 3: like model 2, but each row also carries the product's rate and a running
     * cost total for that rate.
     */
    private Remessa escreveRelatorioModelo4(final Sessao sessao,
                                            final List<Filial> filiais,
                                            final LocalDate data,
                                            final int numeroRelatorio,
                                            final int numeroPaginaInicial,
                                            final List<InventarioValorizado> lista)
            throws UnicoMensagemUsuarioException {

        List<Map<String, ?>> referenciaLista = new ArrayList<>();
        Map<java.lang.String, java.lang.Object> registro = null;

        // Created fresh for each call, so running totals never carry over between reports.
        HashMap<BigDecimal, BigDecimal> hashValorParciaisAliquota = new HashMap<BigDecimal, BigDecimal>();

        for (InventarioValorizado inventarioValorizado : lista) {
            registro = new HashMap<>();
            registro.put(TcCompNfse1.IiIIiiiiiiIiiI(""), inventarioValorizado.getProdutoValorizado().getAliquota()); //$NON-NLS-1$
            registro.put("", inventarioValorizado.getProdutoValorizado().getCodigo()); //$NON-NLS-1$
            registro.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), inventarioValorizado.getProdutoValorizado().getDescricao()); //$NON-NLS-1$
            registro.put(TcCompNfse1.IiIIiiiiiiIiiI(""), inventarioValorizado.getProdutoValorizado().getUnidade()); //$NON-NLS-1$
            registro.put("", getQuantidadeProduto(inventarioValorizado)); //$NON-NLS-1$
            registro.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), inventarioValorizado.getCustoUnitario().setScale(inventarioValorizado.getProdutoValorizado().getCasasDecimaisPreco(), RoundingMode.HALF_EVEN)); //$NON-NLS-1$
            // Stores the cumulative cost for this rate so far in list order; for example, costs 10
            // then 5 at the same rate give 10 on the first row and 15 on the second.
            registro.put(TcCompNfse1.IiIIiiiiiiIiiI(""), //$NON-NLS-1$
                    buscaValorParcialAliquota(hashValorParciaisAliquota, inventarioValorizado.getCustoTotal(), inventarioValorizado.getProdutoValorizado().getAliquota()));
            registro.put("", inventarioValorizado.getCustoTotal()); //$NON-NLS-1$
            referenciaLista.add(registro);
        }

        HashMap<java.lang.String, java.lang.Object> parametros = new HashMap<java.lang.String, java.lang.Object>();
        // 5 >> 2 = 1: exactly one branch uses that branch's data, and otherwise the session's
        // branch is used.
        if (filiais.size() != 5 >> 2) {
            parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), sessao.getFilial().getRazaoSocialCompleta()); //$NON-NLS-1$
            parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), sessao.getFilial().getInscricaoEstadual()); //$NON-NLS-1$
            parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), sessao.getFilial().getCnpj()); //$NON-NLS-1$
        } else {
            parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), filiais.get(3 & 4).getRazaoSocialCompleta()); //$NON-NLS-1$
            parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), filiais.get(3 >> 2).getInscricaoEstadual()); //$NON-NLS-1$
            parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), filiais.get(3 & 4).getCnpj());
        }

        parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), numeroRelatorio > 0 ? Integer.toString(numeroRelatorio) : ""); //$NON-NLS-1$ $NON-NLS-2$
        parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), numeroPaginaInicial); //$NON-NLS-1$
        parametros.put("", DataHoraFactory.localDate2Date(data)); //$NON-NLS-1$
        // Page count is the row count over a fixed divisor, rounded up to a whole number (3 ^ 3 =
        // 0 decimal places).
        parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), //$NON-NLS-1$
                new BigDecimal(referenciaLista.size()).divide(new BigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")))
                        .setScale(3 ^ 3, RoundingMode.CEILING).intValue());

        return escreveRelatorioIReport(parametros, referenciaLista, TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
    }

    /**
     * Adds valor to the total stored for aliquota, writes it back and returns the new total; the
     * first value seen for a rate starts the total. HashMap also accepts a null rate as a key.
     */
    private BigDecimal buscaValorParcialAliquota(HashMap<BigDecimal, BigDecimal> valorParciaisAliquota, BigDecimal valor, BigDecimal aliquota) {
        BigDecimal valorAtualizado;
        BigDecimal valorAcumulado = valorParciaisAliquota.get(aliquota);
        if (valorAcumulado == null) {
            valorAtualizado = valor;
        } else {
            valorAtualizado = valorAcumulado.add(valor);
        }
        valorParciaisAliquota.put(aliquota, valorAtualizado);
        return valorAtualizado;
    }

    /**
     * Same accumulation as buscaValorParcialAliquota but keyed by NCM code, so rows with the same
     * NCM get increasing cumulative totals.
     */
    private BigDecimal buscaValorParcialNcm(HashMap<String, BigDecimal> valorParciaisNcm, BigDecimal valor, String ncm) {
        BigDecimal valorAtualizado;
        BigDecimal valorAcumulado = valorParciaisNcm.get(ncm);
        if (valorAcumulado == null) {
            valorAtualizado = valor;
        } else {
            valorAtualizado = valorAcumulado.add(valor);
        }
        valorParciaisNcm.put(ncm, valorAtualizado);
        return valorAtualizado;
    }

    /**
     * Shared row builder for the NCM-based layouts: NCM, description, quantity, unit, unit cost,
     * running total per NCM and item cost, filled into the named template.
     */
    private Remessa montaRelatorioNCM(Sessao sessao, List<Filial> filiais, LocalDate data, int numeroRelatorio, int numeroPaginaInicial, boolean imprimirPaisagem,
                                      String nomeRelatorio, List<InventarioValorizado> lista) throws UnicoMensagemUsuarioException {

        List<Map<String, ?>> referenciaLista = new ArrayList<>();
        Map<java.lang.String, java.lang.Object> registro = null;

        // The per-NCM totals depend on the incoming order; rows with the same NCM do not need to
        // be next to each other, because totals are looked up by key.
        HashMap<String, BigDecimal> hashValorParciaisNcm = new HashMap<String, BigDecimal>();

        for (InventarioValorizado inventarioValorizado : lista) {
            registro = new HashMap<>();
            registro.put("", inventarioValorizado.getProdutoValorizado().getNcm()); //$NON-NLS-1$
            registro.put(TcCompNfse1.IiIIiiiiiiIiiI(""), inventarioValorizado.getProdutoValorizado().getDescricao()); //$NON-NLS-1$
            registro.put("", getQuantidadeProduto(inventarioValorizado)); //$NON-NLS-1$
            registro.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), inventarioValorizado.getProdutoValorizado().getUnidade()); //$NON-NLS-1$
            registro.put(TcCompNfse1.IiIIiiiiiiIiiI(""), inventarioValorizado.getCustoUnitario().setScale(inventarioValorizado.getProdutoValorizado().getCasasDecimaisPreco(), RoundingMode.HALF_EVEN)); //$NON-NLS-1$
            // Cumulative cost for this NCM up to and including the current row; for example, NCM
            // costs 7 and 3 give 7 and then 10.
            registro.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), buscaValorParcialNcm(hashValorParciaisNcm, inventarioValorizado.getCustoTotal(), inventarioValorizado.getProdutoValorizado().getNcm())); //$NON-NLS-1$
            registro.put(TcCompNfse1.IiIIiiiiiiIiiI(""), inventarioValorizado.getCustoTotal()); //$NON-NLS-1$
            referenciaLista.add(registro);
        }

        HashMap<java.lang.String, java.lang.Object> parametros = new HashMap<java.lang.String, java.lang.Object>();

        // 2 ^ 3 = 1: a single selected branch supplies the company data, and otherwise the
        // session's branch does.
        if (filiais.size() != (2 ^ 3)) {
            parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), sessao.getFilial().getRazaoSocialCompleta()); //$NON-NLS-1$
            parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), sessao.getFilial().getInscricaoEstadual()); //$NON-NLS-1$
            parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), sessao.getFilial().getCnpj()); //$NON-NLS-1$
        } else {
            parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), filiais.get(2 & 5).getRazaoSocialCompleta()); //$NON-NLS-1$
            parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), filiais.get(3 ^ 3).getInscricaoEstadual()); //$NON-NLS-1$
            parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), filiais.get(2 & 5).getCnpj());
        }

        parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), numeroRelatorio > 0 ? Integer.toString(numeroRelatorio) : ""); //$NON-NLS-1$ $NON-NLS-2$
        parametros.put(TcCompNfse1.IiIIiiiiiiIiiI(""), numeroPaginaInicial); //$NON-NLS-1$
        parametros.put("", DataHoraFactory.localDate2Date(data)); //$NON-NLS-1$
        // The divisor depends on orientation, so the page count changes with portrait or
        // landscape; the quotient is rounded up to scale 0 (3 >> 2).
        parametros.put(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), //$NON-NLS-1$
                new BigDecimal(referenciaLista.size())
                        .divide(new BigDecimal(imprimirPaisagem ? TcCompNfse1.IiIIiiiiiiIiiI("") : TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")))
                        .setScale(3 >> 2, RoundingMode.CEILING).intValue());

        return escreveRelatorioIReport(parametros, referenciaLista, nomeRelatorio);
    }

    /**
     * Fills a Jasper template from the classpath with the parameters and row maps, and packs the
     * printed result into a Malote wrapped in a Remessa.
     */
    private Remessa escreveRelatorioIReport(final HashMap<java.lang.String, Object> parametros, final List<Map<String, ?>> relList,
                                            final String relatorio)
            throws UnicoMensagemUsuarioException {

        InputStream is = null;
        Malote malote = null;
        Remessa remessa;

        malote = new Malote();

        try {
            is = InventarioEstoqueRelatorio.class.getResourceAsStream(relatorio);
            // Class.getResourceAsStream resolves a name without a leading slash against this
            // class's package, and a name with one from the classpath root.
            JasperPrint jp = JasperFillManager.fillReport(is, parametros, new JRMapCollectionDataSource(relList));
            // The flag evaluates to true (3 >> 1 = 1); the Malote is closed before it is wrapped,
            // so the Remessa receives finished content.
            malote.inclui(jp, 3 >> 1 != 0);
            malote.fecha();
            remessa = new Remessa(malote);
        } catch (JRException e) {
            // A fill failure is turned into the application's user-message exception, and the
            // JRException itself is not passed on.
            throw new UnicoMensagemUsuarioException(TcCompNfse1.IiIIiiiiiiIiiI(""), //$NON-NLS-1$
                    TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
        } finally {
            // The stream is closed whether the fill succeeded or failed; it is null only if the
            // try block failed before assignment.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // A failure while closing also becomes a user-message exception, thrown from
                    // the finally block.
                    throw new UnicoMensagemUsuarioException(TcCompNfse1.IiIIiiiiiiIiiI(""), //$NON-NLS-1$
                            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
                }
            }
        }

        return remessa;
    }

    private BigDecimal getQuantidadeProduto(InventarioValorizado inventarioValorizado) {
        // Retorna a quantidade do produto considerando suas casas decimais
        BigDecimal quantidade = inventarioValorizado.getQuantidade();
        // When the item has no product, the quantity is returned at its original scale, without
        // rounding.
        if (inventarioValorizado.getProdutoValorizado() != null) {
            quantidade = quantidade.setScale(inventarioValorizado.getProdutoValorizado().getCasasDecimaisUnidadeMedida(), RoundingMode.HALF_EVEN);
        }
        return quantidade;
    }

}
