/*
 * Builds a UTF-8 text file of fixed-layout lines for one month of sales tied to a customer
 * document. The lines are written in this order: the branch's identification, the developer's
 * data, the system name and version, one line per customer document with its summed total, and a
 * closing line. gerarArquivo opens a single writer and calls the generators in that fixed order.
 * The inherited qtdRegistros counter is raised only by gerarRegistroZ4 and read by
 * gerarRegistroZ9, so the closing line must come after the per-customer lines. Any IOException is
 * rethrown as UnicoMensagemUsuarioException.
 */
package evdemex.geracaoarquivo.pafecf;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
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
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;

import evdemex.dto.pdv.paf.VendaIdentificadaRequest;
import evdemex.helper.ExportarHelper;
import evdemex.processa.ProcessaPagamentoValePresente;

public class VendasIdentificadasEcfHelper extends ExportarHelper {

    /**
     * Supplies the session, the year and month, the optional customer document and the developer
     * and system parameters that the generators read.
     */
    private VendaIdentificadaRequest request;

    public VendasIdentificadasEcfHelper(VendaIdentificadaRequest request) {
        this.request = request;
    }

    @Override
    public File gerarArquivo() throws UnicoMensagemUsuarioException {
        // Old generated files are removed before the new file is opened.
        apagarArquivosAntigos();

        // The try-with-resources closes the writer, and flushes it, on both the normal and the
        // failing path, so a partly written file is never left open.
        try (BufferedWriter br = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivo), StandardCharsets.UTF_8))) {

            gerarRegistroZ1(br);
            gerarRegistroZ2(br);
            gerarRegistroZ3(br);
            gerarRegistroZ4(br);
            gerarRegistroZ9(br);

            // Returns the inherited arquivo after the writer has closed.
            return arquivo;
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(FiltroListener.IiIIiiiiiiIiiI(""), e);
        }
    }

    private void gerarRegistroZ1(BufferedWriter writer) throws IOException {
        // Loads the branch by the session's branch id, then writes its CNPJ without mask, its
        // state and municipal registrations reduced to digits, and its full company name
        // upper-cased.
        final Filial f = FilialRN.getInstance().buscarPorId(request.getParam().getSessao().getIdFilial());
        writer.append(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        writer.append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(f.getCnpj()));
        writer.append(formatar(Util.apenasNumeros(f.getInscricaoEstadual()), 14));
        writer.append(formatar(Util.apenasNumeros(f.getInscricaoMunicipal()), 14));
        writer.append(formatar(f.getRazaoSocialCompleta().toUpperCase(), 50));
        writer.append("\r\n");
    }

    private void gerarRegistroZ2(BufferedWriter writer) throws IOException {
        // The developer's CNPJ is appended as given, with no cleaning or formatting. An empty
        // value formatted with 14 then fills the place that holds the state registration in the
        // branch line.
        writer.append(FiltroListener.IiIIiiiiiiIiiI(""));
        writer.append(request.getParam().getCnpjDesenvolvedor());
        writer.append(formatar("", 14));
        writer.append(formatar(request.getParam().getImDesenvolvedor(), 14));
        writer.append(formatar(request.getParam().getRazaoSocialDesenvolvidor().toUpperCase(), 50));
        writer.append("\r\n");
    }

    private void gerarRegistroZ3(BufferedWriter writer) throws IOException {
        writer.append(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        // A non-null NFC-e version selects the shorter layout: the system name, then that version.
        // Otherwise the line carries the laudo, the system name and the PAF version, so the field
        // order differs between the two cases.
        if (request.getParam().getVersaoNfce() != null) {
            writer.append(formatar(request.getParam().getNomeSistema().toUpperCase(), 50));
            writer.append(formatar(request.getParam().getVersaoNfce(), 10));
        } else {
            writer.append(formatar(request.getParam().getLaudo(), 10));
            writer.append(formatar(request.getParam().getNomeSistema().toUpperCase(), 50));
            writer.append(formatar(request.getParam().getVersaoPaf(), 10));
        }
        writer.append("\r\n");
    }

    private void gerarRegistroZ4(BufferedWriter writer) throws IOException {
        // The period covers the whole requested month. For month 4, day 1 plus one month gives day
        // 1 of month 5, and minus one day gives day 30.
        LocalDate dataIni = DataHoraFactory.of(request.getAno(), request.getMes(), 1);
        LocalDate dataFim = dataIni.plusMonths(1).minusDays(1);

        final USelect u = new USelect(FiltroListener.IiIIiiiiiiIiiI(""));
        u.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(Funcao.SUM, FiltroListener.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), new Object[0]));
        u.add(new Referencia(""));
        u.add(new Referencia(""));
        u.add(new Referencia(FiltroListener.IiIIiiiiiiIiiI("")));
        u.add(new Condicao("", Operador.IGUAL, request.getSessao().getCodigoFilial()));
        u.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataIni));
        u.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
        u.add(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        u.add(new Agrupamento(FiltroListener.IiIIiiiiiiIiiI("")));
        // When a customer document is given, rows match it either as sent or in its masked form,
        // so stored values with or without a mask are both found. Without one, rows whose compared
        // column is empty are excluded instead.
        if (!Util.stringNullOrEmpty(request.getCpfCnpj())) {
            String cpfCnpjFormatado = CPFCNPJ.formataCpfCnpj(request.getCpfCnpj());
            u.add(new Condicao(OperadorLogico.E));
            u.add(new Condicao(Separador.ABRE_PARENTESIS));
            u.add(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.IGUAL, request.getCpfCnpj()));
            u.add(new Condicao(OperadorLogico.OU));
            u.add(new Condicao(FiltroListener.IiIIiiiiiiIiiI(""), Operador.IGUAL, cpfCnpjFormatado));
            u.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else {
            u.add(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        }
        u.add(new Ordem(FiltroListener.IiIIiiiiiiIiiI("")));

        // The timestamp is taken once before the loop, so every per-customer line carries the same
        // generation time.
        final LocalDateTime data = DataHoraFactory.getDataHora();

        Sql sql = new Sql(u);
        sql.executaQuery();
        while (sql.next()) {
            // The mask is stripped before writing, so the masked and unmasked rows of one customer
            // print the same document.
            String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
            BigDecimal valorTotal = sql.getBigDecimal(FiltroListener.IiIIiiiiiiIiiI(""));
            writer.append(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
            writer.append(formatarCpfCnpj(cpfCnpj, 14, true));
            writer.append(formatar(valorTotal, 14));
            writer.append(formatar(dataIni));
            writer.append(formatar(dataFim));
            writer.append(formatar(data));
            writer.append("\r\n");
            // Each per-customer line is counted here, and gerarRegistroZ9 writes that count.
            qtdRegistros++;
        }
        sql.close();
    }

    private void gerarRegistroZ9(BufferedWriter writer) throws IOException {
        writer.append(FiltroListener.IiIIiiiiiiIiiI(""));
        writer.append(request.getParam().getCnpjDesenvolvedor());
        writer.append(formatar("", 14));
        // Writes qtdRegistros formatted with 6. Unlike the other lines, this last line gets no
        // line break.
        writer.append(formatar(qtdRegistros, 6, true));
    }
}
