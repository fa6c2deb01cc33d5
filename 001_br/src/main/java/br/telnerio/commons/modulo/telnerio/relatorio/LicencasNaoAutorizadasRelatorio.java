/*
 * Builds a report of licences within a date range and a status, reading rows from the connection
 * supplied by RelatorioTelnerioConnection and writing them through UViewer. getRelatorio asks
 * getLicencaNaoAutorizadaBase for the rows, which runs one query and turns each result row into a
 * LicencaNaoAutorizada. Client name and CNPJ, and the licence's due date, are all parsed out of
 * the same text column by getNomeCNPJCLiente and getDataVencimentoLicenca. The UViewer calls
 * follow a fixed order: parameters, then titles, then one line per licence, then the footer with
 * the row count.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;
import br.telnerio.commons.modulo.telnerio.enums.StatusLicencaRelatorio;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LicencasNaoAutorizadasRelatorio extends AbstractRelatorio {
    /**
     * Taken once in the constructor and reused by every query this instance runs; it is not closed
     * here.
     */
    private Connection connection;

    public LicencasNaoAutorizadasRelatorio() {
        this.connection = RelatorioTelnerioConnection.getConnection();
    }

    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, LocalDate dataInicio, LocalDate dataFim, StatusLicencaRelatorio status) throws UnicoMensagemUsuarioException {
        List<LicencaNaoAutorizada> licencaNaoAutorizadaBase = getLicencaNaoAutorizadaBase(dataInicio, dataFim, status.getId());
        // Five column widths, one for each title written below and each column written per row, so
        // adding a column means changing all three places.
        UViewer uViewer = new UViewer(saidaRelatorio, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), new int[]{35, 15, 20, 20, 10});
        uViewer.inicioRelatorio();
        uViewer.escreveParametro(PautaPrecoUtil.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicio, dataFim));
        uViewer.escreveParametro(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), status.getDescricao());
        uViewer.inicioTitulo();
        uViewer.escreveTitulo(PautaPrecoUtil.IiIIiiiiiiIiiI(""), false, 38);
        uViewer.escreveTitulo(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(PautaPrecoUtil.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(PautaPrecoUtil.IiIIiiiiiiIiiI(""), false);
        uViewer.fimTitulo();
        // Counts the lines written, and goes into the footer as the total number of licences
        // listed.
        int i = 0;
        for (LicencaNaoAutorizada licencaNaoAutorizada : licencaNaoAutorizadaBase) {
            uViewer.inicioLinha();
            uViewer.escreveColuna(licencaNaoAutorizada.getNomeCliente());
            uViewer.escreveColuna(CPFCNPJ.formataCpfCnpj(licencaNaoAutorizada.getCNPJ()));
            uViewer.escreveColuna(Util.formataDataHora(licencaNaoAutorizada.getDataHora(), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
            uViewer.escreveColuna(licencaNaoAutorizada.getLicenca());
            // Rows with no due date found in their text still fill the fifth column with an empty
            // cell, so the cells stay lined up under their titles.
            if (licencaNaoAutorizada.getDataVencimento() != null) {
                uViewer.escreveColuna(licencaNaoAutorizada.getDataVencimento());
            } else {
                uViewer.escreveColuna("");
            }
            uViewer.fimLinha();
            i++;
        }
        uViewer.inicioRodape();
        uViewer.escreveRodape(1, "");
        uViewer.escreveRodape(3, PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        // Puts the row count in footer column 4, next to the label written in column 3.
        uViewer.escreveRodape(4, i);
        uViewer.fimRodape();
        uViewer.fimRelatorio();
        return uViewer.getRemessa();
    }

    private List<LicencaNaoAutorizada> getLicencaNaoAutorizadaBase(LocalDate dataInicio, LocalDate dataFim, int status) {
        List<LicencaNaoAutorizada> licencas = new ArrayList<>();
        Long millisInicio = DataHoraFactory.localDate2Millis(dataInicio);
        // The end bound is the last second of dataFim, so rows from that whole final day fall
        // inside the range.
        Long millisFim = DataHoraFactory.localDateTime2Millis(dataFim.atStartOfDay().withHour(23).withMinute(59).withSecond(59));
        String msgFiltro;
        // Status ids 0, 1 and 2 each pick their own filter fragment, and any other id falls to the
        // last branch; the fragment is appended after the two time bounds.
        if (status == 0) {
            msgFiltro = ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("");
        } else if (status == 1) {
            msgFiltro = PautaPrecoUtil.IiIIiiiiiiIiiI("");
        } else if (status == 2) {
            msgFiltro = ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("");
        } else {
            msgFiltro = PautaPrecoUtil.IiIIiiiiiiIiiI("");
        }
        String query = new StringBuilder().insert(0, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")).append(millisInicio).append(PautaPrecoUtil.IiIIiiiiiiIiiI("")).append(millisFim).append(" ").append(msgFiltro).toString();
        try (PreparedStatement preparedStatement = this.connection.prepareStatement(query);
             ResultSet resultSet = preparedStatement.executeQuery()) {
            HashSet<String> hashSet = new HashSet<>();
            while (resultSet.next()) {
                // Column 1 is the licence, column 2 its time in milliseconds, column 3 the text
                // holding client and due date, and column 4 a flag read only for status 2.
                String string = resultSet.getString(1);
                if (status == 2) {
                    // Cada licença é listada uma única vez
                    if (!Util.stringNullOrEmpty(string) && hashSet.contains(string)) {
                        continue;
                    }
                    // The licence is recorded before the flag test, so when its first row has flag
                    // 1 and is dropped, later rows for that licence are dropped too.
                    hashSet.add(string);
                    if (resultSet.getLong(4) == 1) {
                        continue;
                    }
                }
                String string2 = resultSet.getString(3);
                String[] nomeCNPJCLiente = getNomeCNPJCLiente(string2);
                licencas.add(new LicencaNaoAutorizada(string, nomeCNPJCLiente[0], nomeCNPJCLiente[1], DataHoraFactory.long2LocalDateTime(resultSet.getLong(2)), getDataVencimentoLicenca(string, string2)));
            }
            return licencas;
        } catch (SQLException e) {
            // Any SQL failure, from preparing, executing or reading the rows, is wrapped in
            // UnicoException with the cause kept.
            throw new UnicoException(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), e);
        }
    }

    // Nome e CNPJ do cliente vêm após o marcador '#', separados por ';'
    private String[] getNomeCNPJCLiente(String str) {
        // Both entries stay null when there is no '#' or fewer than two ';' follow it.
        String[] strArr = new String[2];
        StringBuilder sb = new StringBuilder(str);
        int i = 0;
        while (i < sb.length()) {
            if (sb.charAt(i) == '#') {
                // Skips the '#' and the one character after it. For "#_Ana;123;" reading starts at
                // 'A', giving "Ana" and "123".
                i += 2;
                break;
            }
            i++;
        }
        int i2 = i;
        while (i < sb.length()) {
            if (sb.charAt(i) == ';') {
                if (strArr[0] == null) {
                    strArr[0] = sb.substring(i2, i);
                    // The next field starts just past the separator.
                    i2 = i + 1;
                } else if (strArr[1] == null) {
                    strArr[1] = sb.substring(i2, i);
                    break;
                }
                // Together with the increment below, the index moves two places after each ';', so
                // the character right after a separator is never checked as a separator.
                i++;
            }
            i++;
        }
        return strArr;
    }

    private String getLicencaAjustada(String str) {
        // Rewrites the licence text before it is used as a regular expression in
        // getDataVencimentoLicenca.
        return str.replace(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""));
    }

    private LocalDate getDataVencimentoLicenca(String str, String str2) {
        // The pattern is the adjusted licence followed by a fixed suffix, searched inside the same
        // text that held the client name and CNPJ.
        Matcher matcher = Pattern.compile(getLicencaAjustada(str) + ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")).matcher(str2);
        if (matcher.find()) {
            // Only the first match is used. Its text is split and the last piece is parsed as the
            // due date.
            String[] split = str2.substring(matcher.start(), matcher.end()).split("");
            return DataHoraFactory.string2LocalDate(split[split.length - 1], "");
        }
        // No match means no known due date, which getRelatorio shows as an empty cell.
        return null;
    }

    /**
     * Immutable holder for one report line, filled only from one query row in
     * getLicencaNaoAutorizadaBase.
     */
    static class LicencaNaoAutorizada {
        private final String licenca;
        private final String nomeCliente;
        private final String CNPJ;
        private final LocalDateTime dataHora;
        private final LocalDate dataVencimento;

        LicencaNaoAutorizada(String str, String str2, String str3, LocalDateTime localDateTime, LocalDate localDate) {
            this.licenca = str;
            this.nomeCliente = str2;
            this.CNPJ = str3;
            this.dataHora = localDateTime;
            this.dataVencimento = localDate;
        }

        public String getLicenca() {
            return this.licenca;
        }

        public String getNomeCliente() {
            return this.nomeCliente;
        }

        public String getCNPJ() {
            return this.CNPJ;
        }

        public LocalDateTime getDataHora() {
            return this.dataHora;
        }

        public LocalDate getDataVencimento() {
            return this.dataVencimento;
        }
    }
}
