/*
 * Builds the active-licenses report for a date range and a set of products. getLicencaAtivas runs
 * a native query over the range and loads each row's info record. It keeps the licenses whose
 * product was requested, drops repeated keys and groups the rest by product. getRelatorio then
 * writes one section per product, with client rows sorted by name and a count footer, followed by
 * a grand total, and returns the UViewer's remittance.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.logtracker.pojo.Info;
import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.telnerio.regranegocio.InfoRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import evlarix.unimobile.pojo.PautaPrecoRP;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class LicencasAtivasRelatorio extends AbstractRelatorio {

    public Remessa getRelatorio(SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal,
                                List<ProdutoLicenca> produtos) throws UnicoMensagemUsuarioException {

        Map<ProdutoLicenca, List<LicencaAtiva>> licencasAtivas = getLicencaAtivas(dataInicial, dataFinal, produtos);

        // One entry per column; each line below writes exactly three columns.
        int[] colunas = { (0x36 & 0x7b), (0x6f & 0x1f), (0x33 & 0x6f) };

        UViewer u = new UViewer(saida, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), colunas);

        // UViewer calls follow a fixed nesting: start the report, open and close each title, line
        // and footer block, and call fimRelatorio before getRemessa.
        u.inicioRelatorio();

        u.escreveParametro(PautaPrecoRP.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));
        // The product list is printed from its toString with some characters removed.
        u.escreveParametro(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), produtos.toString()
                                                        .replace(PautaPrecoRP.IiIIiiiiiiIiiI(""), "")
                                                        .replace(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ""));

        int count = 0;
        // Sections follow the map's iteration order, which groupingBy does not guarantee. Products
        // with no active license have no entry and so get no section.
        for (Map.Entry<ProdutoLicenca, List<LicencaAtiva>> entrada : licencasAtivas.entrySet()) {
            u.escreveTexto(PautaPrecoRP.IiIIiiiiiiIiiI("") + entrada.getKey().getDescricao());

            u.inicioTitulo();
            u.escreveTitulo(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), false, 30);
            u.escreveTitulo(PautaPrecoRP.IiIIiiiiiiIiiI(""), false);
            u.escreveTitulo(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), false);
            u.fimTitulo();

            // Sorted into a new list, leaving the grouped list as it is; a null client name would
            // make the comparator throw.
            List<LicencaAtiva> lista = entrada.getValue()
                                              .stream()
                                              .sorted(Comparator.comparing(LicencaAtiva::getNomeCliente))
                                              .collect(Collectors.toList());

            for (LicencaAtiva licencaAtiva : lista) {
                u.inicioLinha();
                u.escreveColuna(licencaAtiva.getNomeCliente());
                u.escreveColuna(CPFCNPJ.formataCpfCnpj(licencaAtiva.getCNPJ()));
                u.escreveColuna(licencaAtiva.getLicenca());
                u.fimLinha();
            }

            u.inicioRodape();
            u.escreveRodape(1,
                            PautaPrecoRP.IiIIiiiiiiIiiI("") + entrada.getKey().getDescricao());
            // The footer puts its label in column 1 and the section's license count in column 3.
            u.escreveRodape(3, entrada.getValue().size());
            u.fimRodape();
            u.saltaLinha();

            // Running total for the final footer. Keys are unique across the whole list, so
            // sections of 3 and 2 give 5 with no license counted twice.
            count += entrada.getValue().size();
        }

        u.inicioRodape();
        u.escreveRodape(1, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        u.escreveRodape(3, count);
        u.fimRodape();

        u.fimRelatorio();

        return u.getRemessa();
    }

    /**
     * SneakyThrows lets the checked exceptions of the query code propagate without being declared.
     */
    @SneakyThrows
    private Map<ProdutoLicenca, List<LicencaAtiva>> getLicencaAtivas(LocalDate dataInicial, LocalDate dataFinal,
                                                                     List<ProdutoLicenca> produtos) {

        List<LicencaAtiva> licencaAtivas = new ArrayList<>();

        long dataInicialMillis = DataHoraFactory.localDate2Millis(dataInicial);
        // End of the final day (23:59:59)
        long dataFinalMillis = DataHoraFactory.localDateTime2Millis(dataFinal.atStartOfDay()
                                                                             .withHour((0x37 & 0x5f))
                                                                             .withMinute((0x7f & 0x3b))
                                                                             .withSecond((0x7f & 0x3b)));

        // The range bounds go into the query text directly, as long millisecond values.
        String sql = PautaPrecoRP.IiIIiiiiiiIiiI("") + dataInicialMillis
                     + SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("") + dataFinalMillis
                     + PautaPrecoRP.IiIIiiiiiiIiiI("");

        // Try-with-resources closes the query even when reading a row fails.
        try (SqlNativo sqlNativo = new SqlNativo(sql)) {
            sqlNativo.executaQuery();

            Info info;
            ProdutoLicenca produtoLicenca;
            LicencaAtiva licencaAtiva;

            while (sqlNativo.next()) {
                info = InfoRN.getInstance().get(sqlNativo.getString(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));

                // Rows with no info record, or with no licenses, add nothing.
                if ((info == null) || Util.listNullOrEmpty(info.getLicencas())) {
                    continue;
                }

                for (InfoLicenca infoLicenca : info.getLicencas()) {
                    produtoLicenca = ProdutoLicencaRN.getInstance().getProduto(infoLicenca.getLicenca());

                    // Filters with equals against the requested products, so a license whose
                    // product is not in the list is dropped.
                    if (!produtos.contains(produtoLicenca)) {
                        continue;
                    }

                    licencaAtiva = new LicencaAtiva(infoLicenca.getLicenca(),
                                                    produtoLicenca,
                                                    infoLicenca.getRazaoSocial(),
                                                    infoLicenca.getCnpj());

                    // A linear check that uses LicencaAtiva equality on the key. When the same key
                    // appears in several rows, the product, name and CNPJ of its first occurrence
                    // are kept.
                    if (!licencaAtivas.contains(licencaAtiva)) {
                        licencaAtivas.add(licencaAtiva);
                    }
                }
            }
        }

        // Groups by product; each group keeps the order in which its licenses were first found.
        return licencaAtivas.stream().collect(Collectors.groupingBy(LicencaAtiva::getProdutoLicenca));
    }
}
