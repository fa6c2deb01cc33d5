/*
 * Builds a per-day license report: imprimir reads the period, product, CNPJ and activation key
 * from the view. It then calls buscarLicenca, which turns these into SQL condition fragments and
 * runs one or two queries through carregarDadosLog. carregarDadosLog groups the result rows into
 * ClienteFinal entries keyed by CNPJ plus day, and imprimir writes those entries to a UViewer
 * report. getConnectionWS opens one JDBC connection on first use, every query reuses it, and
 * eventoDepoisDeFecharJanela closes it. The fields clientesFinais, strAnd and strChave are rebuilt
 * on each buscarLicenca call and shared by the later steps, so carregarDadosLog relies on
 * buscarLicenca having reset the map first.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.logtracker.pojo.Info;
import br.telnerio.commons.core.logtracker.pojo.InfoFilial;
import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.SGBD;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.modulo.telnerio.regranegocio.InfoRN;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

@SuppressFBWarnings(
        value = "DMI_CONSTANT_DB_PASSWORD",
        justification = "fonte é criptografado"
)
public class LicencasRelatorioPorDia extends JanelaRelatorio<LicencasRelatorioPorDiaView> {

    /**
     * Database name, user and password that getConnectionWS uses to build the URL and to log in.
     */
    private static final String BASE = "";
    private static final String USUARIO = "";
    private static final String SENHA = "";

    /**
     * Created lazily by getConnectionWS and reused by every query while the window is open.
     */
    private Connection connectionWS;
    /**
     * Report entries keyed by CNPJ followed by the day string; LinkedHashMap keeps first-insertion
     * order, which is the order imprimir prints them in.
     */
    private Map<String, ClienteFinal> clientesFinais;
    /**
     * Optional SQL condition built from the CNPJ, the product prefix or both; empty when neither
     * filter applies.
     */
    private String strAnd;
    /**
     * Optional SQL condition on the activation key; empty when no key is typed.
     */
    private String strChave;

    /**
     * Installs the filter view that imprimir later reads through getFormPanel.
     */
    public LicencasRelatorioPorDia() {
        super(null, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        setFormPanel(new LicencasRelatorioPorDiaView());
    }

    @Override
    protected void eventoDepoisDeFecharJanela() throws UnicoMensagemUsuarioException {
        // Releases the shared connection when the report window closes; an SQLException from close
        // is only logged, so closing the window still completes.
        try {
            getConnectionWS().close();
        } catch (SQLException tracie) {
            UnicoTratamentoExcecao.logar(tracie);
        }
    }

    /**
     * Used by carregarDadosLog to skip licenses whose CNPJ equals this fixed value, ignoring case;
     * a null cnpj throws NullPointerException.
     */
    private boolean isCnpjTelnerio(String cnpj) {
        return cnpj.equalsIgnoreCase(TesteImpressao.IIiiIiiiiIIii(""));
    }

    /**
     * Returns the shared connection and creates it on first use. The port comes from the context
     * properties and falls back to the default PostgreSQL port when unset or empty. A missing
     * driver class or a failed connect is wrapped in UnicoException, so callers see no checked
     * exception.
     */
    private Connection getConnectionWS() {
        try {
            if (connectionWS == null) {
                connectionWS = null;
                String servidor = "";
                String porta = Contexto.getInstance().getProperties().getProperty(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
                if (Util.stringNullOrEmpty(porta)) {
                    porta = String.valueOf(SGBD.POSTGRES.getPortaPadrao());
                }
                String url = new StringBuilder()
                        .append(TesteImpressao.IIiiIiiiiIIii(""))
                        .append(servidor)
                        .append("")
                        .append(porta)
                        .append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""))
                        .append(BASE)
                        .toString();
                // Loads the JDBC driver class before DriverManager is asked for a connection.
                Class.forName(TesteImpressao.IIiiIiiiiIIii(""));
                LogSistema.escreve(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), new StringBuilder().append(TesteImpressao.IIiiIiiiiIIii("")).append(url).toString());
                connectionWS = DriverManager.getConnection(url, USUARIO, SENHA);
            }
            return connectionWS;
        } catch (ClassNotFoundException | SQLException tracie) {
            throw new UnicoException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), tracie);
        }
    }

    /**
     * Resets clientesFinais, builds the filter fragments and the main SQL for the period, then
     * fills the map through carregarDadosLog. If that leaves the map empty, it runs a second query
     * with the same bounds and filters.
     */
    private void buscarLicenca(LocalDate dataInicial, LocalDate dataFinal, String cnpj, ProdutoLicenca licenca, String chaveAtivacao) {
        clientesFinais = new LinkedHashMap<>();

        Long millisInicial = DataHoraFactory.localDate2Millis(dataInicial);
        // The end bound is the last second of dataFinal, so a one-day period covers that whole day
        // from 00:00:00 to 23:59:59.
        Long millisFinal = DataHoraFactory.localDateTime2Millis(dataFinal.atStartOfDay().withHour(23).withMinute(59).withSecond(59));

        // A product with id 0 counts as no product filter, so the later branches test licenca ==
        // null.
        if (licenca.getId().equals(0)) {
            licenca = null;
        }

        // Four cases: CNPJ and product give a condition on both, only a product gives a prefix
        // condition, only a CNPJ gives a CNPJ condition, and neither gives an empty string. The
        // CNPJ is stripped of its mask before use.
        if (!Util.stringNullOrEmpty(cnpj) && licenca != null) {
            strAnd = new StringBuilder()
                    .append(TesteImpressao.IIiiIiiiiIIii(""))
                    .append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj))
                    .append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""))
                    .append(licenca.getPrefixo())
                    .append(TesteImpressao.IIiiIiiiiIIii("")).toString();
        } else if (Util.stringNullOrEmpty(cnpj) && licenca != null) {
            strAnd = new StringBuilder().append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")).append(licenca.getPrefixo()).append(TesteImpressao.IIiiIiiiiIIii("")).toString();
        } else if (!Util.stringNullOrEmpty(cnpj) && licenca == null) {
            strAnd = new StringBuilder().append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")).append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj)).append(TesteImpressao.IIiiIiiiiIIii("")).toString();
        } else {
            strAnd = "";
        }
        
        
        // A null or blank key leaves strChave empty, so the query has no key condition.
        if (!Util.stringNullOrEmpty(chaveAtivacao)) {
            // Aspas simples duplicadas para não quebrar o literal SQL
            strChave = new StringBuilder().append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")).append(chaveAtivacao.replace("'", "''")).append(TesteImpressao.IIiiIiiiiIIii("")).toString();
        } else {
            strChave = "";
        }

        // The period bounds are appended as epoch milliseconds, followed by the optional filters
        // and a closing fragment.
        String sql = new StringBuilder()
                .append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")).append(millisInicial)
                .append(TesteImpressao.IIiiIiiiiIIii("")).append(millisFinal).append(strAnd)
                .append(strChave)
                .append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""))
                .toString();

        carregarDadosLog(licenca, sql);

        // Sem resultados na primeira consulta, tenta a consulta alternativa
        if (clientesFinais.isEmpty()) {
            // Uses the same bounds and filters as the first query; only the surrounding fragments
            // differ.
            sql = new StringBuilder()
                    .append(TesteImpressao.IIiiIiiiiIIii("")).append(millisInicial)
                    .append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")).append(millisFinal)
                    .append(strAnd).append(strChave)
                    .append(TesteImpressao.IIiiIiiiiIIii("")).toString();

            carregarDadosLog(licenca, sql);
        }
    }

    /**
     * Runs sql and merges each row into clientesFinais. Column 1 is a millisecond timestamp turned
     * into a day string, and a named column is looked up through InfoRN to get an Info with its
     * licenses. Rows with no Info or no licenses are ignored, and an SQLException is wrapped in
     * UnicoException.
     */
    private void carregarDadosLog(ProdutoLicenca licenca, String sql) {
        try (PreparedStatement ps = getConnectionWS().prepareStatement(sql);
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                LocalDateTime ldt = DataHoraFactory.long2LocalDateTime(rs.getLong(1));
                // Day and month are not zero-padded, so day 5 of month 3 gives "5" and "3", not
                // "05" and "03".
                String data = new StringBuilder()
                        .append(ldt.getDayOfMonth())
                        .append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""))
                        .append(ldt.getMonthValue())
                        .append(TesteImpressao.IIiiIiiiiIIii(""))
                        .append(ldt.getYear())
                        .toString();

                Info info = InfoRN.getInstance().get(rs.getString(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")));
                if (info != null && !Util.listNullOrEmpty(info.getLicencas())) {
                    // One entry per CNPJ per day; an existing entry is reused, so licenses from
                    // several rows with the same key accumulate in it.
                    ClienteFinal cf = clientesFinais.get(new StringBuilder().append(info.getCnpj()).append(data).toString());
                    // A new entry is stored in the map only once a license is added to it, so an
                    // Info whose licenses are all skipped adds nothing.
                    if (cf == null) {
                        cf = new ClienteFinal();
                        cf.setData(data);
                    }
                    for (InfoLicenca licenca1 : info.getLicencas()) {
                        if (isCnpjTelnerio(licenca1.getCnpj())) {
                            continue;
                        }
                        // Razão social, CNPJ and key are overwritten by every license that passes
                        // the isCnpjTelnerio check, even one the prefix test then leaves out.
                        cf.setRazaoSocial(licenca1.getRazaoSocial());
                        cf.setCnpj(licenca1.getCnpj());
                        cf.setChave(licenca1.getChaveInstalacao());
                        // With a product filter, only licenses whose code starts with its prefix
                        // are added; without one, every license not already listed is added.
                        if (licenca != null
                                && licenca1.getLicenca().startsWith(licenca.getPrefixo())) {
                            // The duplicate check searches for the license code inside the text
                            // form of the list rather than comparing entries for equality.
                            if (!cf.getLicencas().toString().contains(licenca1.getLicenca())) {
                                cf.getLicencas().add(licenca1);
                                clientesFinais.put(new StringBuilder().append(info.getCnpj()).append(data).toString(), cf);
                            }
                        } else if (licenca == null && !cf.getLicencas().toString().contains(licenca1.getLicenca())) {
                            cf.getLicencas().add(licenca1);
                            clientesFinais.put(new StringBuilder().append(info.getCnpj()).append(data).toString(), cf);
                        }
                    }
                }
            }
        } catch (SQLException tracie) {
            throw new UnicoException(TesteImpressao.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), tracie);
        }
    }

    /**
     * Reads the filters from the view and refreshes clientesFinais through buscarLicenca. It then
     * writes a period parameter, a text line and five column titles, followed by each entry's day
     * and one five-column line per license.
     */
    @Override
    protected void imprimir() throws UnicoMensagemUsuarioException {

        LocalDate dataInicial = getFormPanel().getEditPeriodo().getDataInicial();
        LocalDate dataFinal = getFormPanel().getEditPeriodo().getDataFinal();
        String cnpj = getFormPanel().getTxtCliente().getText();
        String chaveAtivacao = getFormPanel().getTxtChaveAtivacao().getText();
        buscarLicenca(dataInicial, dataFinal, cnpj, (ProdutoLicenca) getFormPanel().getComboLicenca().getValor(), chaveAtivacao);

        String tipoSaida = TesteImpressao.IIiiIiiiiIIii("");
        int formato = getSaida();
        String separador = getDelimitador();
        // Widths of the five columns written for each license line, in the same order as the
        // titles.
        int[] tamanhoColunas = {30, 15, 10, 20, 25};

        UViewer relatorio = new UViewer(true, tipoSaida, formato, separador, tamanhoColunas);
        relatorio.inicioRelatorio();
        relatorio.escreveParametro(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getDataPeriodo(dataInicial, dataFinal));
        relatorio.saltaLinha();
        
        relatorio.escreveTexto(TesteImpressao.IIiiIiiiiIIii(""));
        
        relatorio.saltaLinha();

        relatorio.inicioTitulo();
        relatorio.escreveTitulo(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), false);
        relatorio.escreveTitulo(TesteImpressao.IIiiIiiiiIIii(""), false);
        relatorio.escreveTitulo(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), false);
        relatorio.escreveTitulo(TesteImpressao.IIiiIiiiiIIii(""), false);
        relatorio.escreveTitulo(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), false);
        relatorio.fimTitulo();
        // Entries print in map insertion order, that is, the order in which the first license for
        // each CNPJ and day was added.
        for (ClienteFinal cf : clientesFinais.values()) {
            relatorio.saltaLinha();
            relatorio.escreveTexto(cf.getData());
            for (InfoLicenca licenca : cf.getLicencas()) {
                relatorio.saltaLinha();
                relatorio.inicioLinha();
                relatorio.escreveColuna(licenca.getRazaoSocial());
                relatorio.escreveColuna(licenca.getCnpj());
                relatorio.escreveColuna(licenca.getAtivacao());
                relatorio.escreveColuna(licenca.getChaveInstalacao());
                relatorio.escreveColuna(licenca.getLicenca());
                relatorio.saltaLinha();
                relatorio.fimLinha();
            }
        }

        relatorio.fimRelatorio();
        // Output type 4 stops once the report is finished and skips the preview window.
        if (getSaida() == 4) {
            return;
        }
        JanelaRelatorio2.visualizar(relatorio.getRemessa());
    }

    /**
     * One report entry per CNPJ and day; getLicencas and getFilial create their lists on first
     * access, so callers can add to them without null checks.
     */
    static class ClienteFinal {

        private String razaoSocial;
        private String cnpj;
        private List<InfoLicenca> licencas;
        private List<InfoFilial> filial;
        private String data;
        private String chave;

        public String getRazaoSocial() {
            return razaoSocial;
        }

        public void setRazaoSocial(String razaoSocial) {
            this.razaoSocial = razaoSocial;
        }

        public String getCnpj() {
            return cnpj;
        }

        public void setCnpj(String cnpj) {
            this.cnpj = cnpj;
        }

        public List<InfoLicenca> getLicencas() {
            if (licencas == null) {
                licencas = new ArrayList<>();
            }
            return licencas;
        }

        public void setLicencas(List<InfoLicenca> licencas) {
            this.licencas = licencas;
        }

        public List<InfoFilial> getFilial() {
            if (filial == null) {
                filial = new ArrayList<>();
            }
            return filial;
        }

        public void setFilial(List<InfoFilial> filial) {
            this.filial = filial;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getChave() {
            return chave;
        }

        public void setChave(String chave) {
            this.chave = chave;
        }
    }

}
