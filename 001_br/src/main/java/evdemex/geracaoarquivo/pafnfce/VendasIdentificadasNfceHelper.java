/*
 * Builds a fixed-width monthly file of sales totals grouped by customer CPF/CNPJ for the session's
 * branch, then passes it to the inherited XML step. gerarArquivo uses one UTF-8 writer to write Z1
 * (branch), Z2 (developer), Z3 (system), one Z4 line per customer and a Z9 trailer. The Z4 data
 * comes from a query over the requested month. Its rows are folded into a map keyed by the
 * unmasked document number, so many sales by one customer become a single line, and the lines are
 * sorted by that key. Z4 sets qtdRegistros, which Z9 prints and temRegistros is checked against
 * afterwards.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.dto.pdv.paf.VendaIdentificadaRequest;
import evdemex.geracaoarquivo.pafecf.RegistroZ4;
import evdemex.helper.ExportarHelper;
import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

/**
 * Helper para gerar o arquivo XML de Nota Fiscal Eletrônica Modelo ’65’ 
 * (NFC-e) Identificados no CPF/CNPJ
 */
public class VendasIdentificadasNfceHelper extends ExportarHelper {

    /**
     * Gives the year, month, optional CPF/CNPJ filter, session, parameters and architecture. It is
     * set once in the constructor.
     */
    private VendaIdentificadaRequest request;

    public VendasIdentificadasNfceHelper(VendaIdentificadaRequest request) {
        super(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        this.request = request;
    }

    /**
     * The writer is closed before temRegistros runs, so the check sees the count Z4 left. Any
     * IOException is wrapped into UnicoMensagemUsuarioException, keeping the original as its
     * cause.
     */
    @Override
    public File gerarArquivo() throws UnicoMensagemUsuarioException {
        apagarArquivosAntigos();
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivo), StandardCharsets.UTF_8))) {
            gerarRegistroZ1(writer);
            gerarRegistroZ2(writer);
            gerarRegistroZ3(writer);
            gerarRegistroZ4(writer);
            gerarRegistroZ9(writer);
        } catch (IOException ex) {
            throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), ex);
        }

        // When no customer lines were written, the no-data file is returned instead of the XML.
        if (!temRegistros()) {
            return gerarArquivoSemDados();
        }
        return gerarXml(request.getSessao().getFilial(), request.getArquitetura());
    }

    /**
     * The branch is looked up through the parameters' session. The query in getSqlOperacao uses
     * the request's own session instead.
     */
    private void gerarRegistroZ1(BufferedWriter writer) throws IOException {
        // Z1.1 O&I
        Filial filial = FilialRN.getInstance().buscarPorId(request.getParam().getSessao().getIdFilial());
        writer.append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        // Z1.2
        writer.append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()));
        // Z1.3 N14
        writer.append(formatar(Util.apenasNumeros(filial.getInscricaoEstadual()), 14));
        // Z1.4 N14
        writer.append(formatar(Util.apenasNumeros(filial.getInscricaoMunicipal()), 14));
        // Z1.5 N50
        writer.append(formatar(filial.getRazaoSocialCompleta().toUpperCase(), 50));
        writer.append("\r\n");
    }

    private void gerarRegistroZ2(BufferedWriter writer) throws IOException {
        // Z2.1 O&I
        writer.append(MensagemItemBetha.IiIIiiiiiiIiiI(""));
        // Z2.2 N14
        writer.append(request.getParam().getCnpjDesenvolvedor());
        // Z2.3 AN14
        writer.append(formatar("", 14));
        // Z2.4 N14
        writer.append(formatar(request.getParam().getImDesenvolvedor(), 14));
        // Z2.5 C50
        writer.append(formatar(request.getParam().getRazaoSocialDesenvolvidor().toUpperCase(), 50));
        writer.append("\r\n");
    }

    private void gerarRegistroZ3(BufferedWriter writer) throws IOException {
        // Z3.1 O&I
        writer.append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        // Z3.2 C50
        writer.append(formatar(request.getParam().getNomeSistema().toUpperCase(), 50));
        // Z3.3 C10
        writer.append(formatar(request.getParam().getVersaoNfce(), 10));
        writer.append("\r\n");
    }

    /**
     * The current date-time is read once before the loop, so every Z4 line carries the same
     * timestamp in Z4.8. Lines follow the CNPJ order that getRegistrosZ4 returns.
     */
    private void gerarRegistroZ4(BufferedWriter writer) throws IOException {
        LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();
        List<RegistroZ4> registros = getRegistrosZ4();
        for (RegistroZ4 registro : registros) {
            // Z4.1 O&I
            writer.append(MensagemItemBetha.IiIIiiiiiiIiiI(""));
            // Z4.2 N14
            writer.append(formatarCpfCnpj(registro.getCnpj(), 14, true));
            // Z4.3 N14
            writer.append(formatar(registro.getTotalMensal(), 14));
            // Z4.4 N14
            writer.append(formatar(registro.getTotalVendas(), 14));
            // Z4.5 N14
            writer.append(formatar(registro.getTotalSaidasDiversas(), 14));
            // Z4.6 Data
            writer.append(formatar(registro.getPrimeiraSaida()));
            // Z4.7 Data
            writer.append(formatar(registro.getUltimaSaida()));
            // Z4.8 Data e hora atual
            writer.append(formatar(dataHoraAtual));
            writer.append("\r\n");
        }
        // The count is assigned here, not incremented, so it equals the number of distinct
        // customers. For example, five sales from two CNPJs give 2.
        qtdRegistros = registros.size();
    }

    /**
     * Runs last, so qtdRegistros already holds the customer count when it is formatted to width 6.
     */
    private void gerarRegistroZ9(BufferedWriter writer) throws IOException {
        // Z9.1 O&I
        writer.append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        // Z9.2 N14
        writer.append(request.getParam().getCnpjDesenvolvedor());
        // Z9.3 AN14
        writer.append(formatar("", 14));
        // Z9.4 N6
        writer.append(formatar(qtdRegistros, 6, true));
    }

    /**
     * Sorts by the CNPJ string so the output order does not depend on HashMap iteration order. An
     * empty result gives an empty list, and Z4 then writes no lines.
     */
    private List<RegistroZ4> getRegistrosZ4() {
        Map<String, RegistroZ4> mapa = new HashMap<>();
        addOperacoes(mapa);
        List<RegistroZ4> registros = new ArrayList<>(mapa.values());
        registros.sort(Comparator.comparing(RegistroZ4::getCnpj));
        return registros;
    }

    /**
     * Each row's document column goes through CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico, and the
     * result is the map key. The record is created with that key the first time it is seen, then
     * receives the row's amount and date. For example, three rows whose cleaned keys match end up
     * in one record that has been given all three amounts and dates.
     */
    private void addOperacoes(Map<String, RegistroZ4> mapa) {
        Sql sql = new Sql(getSqlOperacao());
        sql.executaQuery();
        while (sql.next()) {
            String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sql.getString(MensagemItemBetha.IiIIiiiiiiIiiI("")));
            LocalDate data = sql.getDate("data");
            RegistroZ4 registro = mapa.computeIfAbsent(cnpj, RegistroZ4::new);
            registro.addTotalVendas(sql.getBigDecimal(ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")));
            registro.setPrimeiraSaida(data);
            registro.setUltimaSaida(data);
        }
        sql.close();
    }

    /**
     * The period covers the whole requested month. inicio is day 1, and fim is one day before the
     * first day of the next month. For a 30-day month, that makes fim day 30. Both ends are
     * inclusive, the branch is matched by the session's branch code, and one more fixed condition
     * requires a column to equal 0.
     */
    private USelect getSqlOperacao() {
        LocalDate inicio = DataHoraFactory.of(request.getAno(), request.getMes(), 1);
        LocalDate fim = inicio.plusMonths(1).minusDays(1);

        USelect select = new USelect(MensagemItemBetha.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("data"));
        select.add(new ColunaSQL(MensagemItemBetha.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("filial"));
        select.add(new Referencia("data"));
        select.add(new Referencia(ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("filial", Operador.IGUAL, request.getSessao().getCodigoFilial()));
        select.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, inicio));
        select.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, fim));
        select.add(new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        // se CPF ou CNPJ informado, adiciona a condicao no WHERE
        if (!Util.stringNullOrEmpty(request.getCpfCnpj())) {
            // The raw input is matched against one column and its formatted form against another.
            // The parentheses keep the OR from escaping the AND chain that joins it to the earlier
            // conditions.
            String cpfCnpjFormatado = CPFCNPJ.formataCpfCnpj(request.getCpfCnpj());
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, request.getCpfCnpj()));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, cpfCnpjFormatado));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else {
            select.add(new Condicao(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        }
        return select;
    }
}
