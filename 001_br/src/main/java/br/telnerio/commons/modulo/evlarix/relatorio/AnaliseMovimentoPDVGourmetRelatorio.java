/*
 * Builds a three-part sales report for a set of branches and a date range, optionally narrowed to
 * hours or to a span of shifts, and returns it as a Remessa. getRelatorio stores every filter in
 * fields, resolves the shift filter through TurnoUtil, creates the UViewer and then calls the
 * print methods in a fixed order, each appending its block to the same viewer. All four queries
 * take their WHERE clause from addWhereComum, so the filter fields must be set before any print
 * method runs. Grouped query rows are held in small nested holder classes until their totals are
 * known, because each printed row shows its share of that total.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sistema.Sessao;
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
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.TurnoUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * An instance keeps state between calls: getRelatorio overwrites every field on each call, so one
 * instance can be reused in sequence but not for two reports at once.
 */
public class AnaliseMovimentoPDVGourmetRelatorio extends AbstractRelatorio {

    /**
     * Created anew in getRelatorio; every print method writes to it, in the order getRelatorio
     * calls them.
     */
    private UViewer rel;

    private List<Filial> filiais;
    private LocalDate periodoInicial;
    private LocalDate periodoFinal;
    private LocalTime horaInicialFiltro;
    private LocalTime horaFinalFiltro;
    /**
     * These four stay null unless TurnoUtil returns a shift filter; when set, addWhereComum
     * compares date-times instead of plain dates, and the last-shift hours add a second hour
     * range.
     */
    private LocalDateTime periodoTurnoInicial;
    private LocalDateTime periodoTurnoFinal;
    private LocalTime horaInicialUltimoTurno;
    private LocalTime horaFinalUltimoTurno;
    /**
     * Passed to TurnoUtil and printed as a parameter only when both are above zero.
     */
    private int turnoInicial;
    private int turnoFinal;


    /**
     * Throws IndexOutOfBoundsException on an empty filiais list, because the shift filter reads
     * its first element. The result is the viewer's Remessa, read only after fimRelatorio has
     * closed the report.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio tipoSaida, List<Filial> filiais,
                                LocalDate periodoInicial, LocalDate periodoFinal, String horaInicial, String horaFinal,
                                int turnoInicial, int turnoFinal) throws UnicoMensagemUsuarioException {
        this.filiais = filiais;
        this.periodoInicial = periodoInicial;
        this.periodoFinal = periodoFinal;
        this.horaInicialFiltro = DataHoraFactory.string2LocalTime(horaInicial, WSUtils.IiIIiiiiiiIiiI(""));
        this.horaFinalFiltro = DataHoraFactory.string2LocalTime(horaFinal, LogBalanca.IiIIiiiiiiIiiI(""));
        this.turnoInicial = turnoInicial;
        this.turnoFinal = turnoFinal;
        // Reset explicitly so that shift bounds from an earlier call do not carry over when this
        // call has no shift filter.
        this.periodoTurnoInicial = null;
        this.periodoTurnoFinal = null;
        this.horaInicialUltimoTurno = null;
        this.horaFinalUltimoTurno = null;

        // Only the first branch is passed to TurnoUtil, so with several branches the shift times
        // of that first branch apply to all of them.
        TurnoUtil.FiltroTurno filtroTurno = TurnoUtil.getFiltroDoTurno(turnoInicial, turnoFinal, periodoInicial, periodoFinal, filiais.get(0));
        if(filtroTurno != null) {
            periodoTurnoInicial = filtroTurno.dataPrimeiroTurno;
            periodoTurnoFinal = filtroTurno.dataUltimoTurno;
            // With a shift filter, the hours parsed from horaInicial and horaFinal are replaced by
            // the first shift's hours.
            horaInicialFiltro = filtroTurno.horaInicialPrimeiroTurno;
            horaFinalFiltro = filtroTurno.horaFinalPrimeiroTurno;
            horaInicialUltimoTurno = filtroTurno.horaInicialUltimoTurno;
            horaFinalUltimoTurno = filtroTurno.horaFinalUltimoTurno;
        }

        // The three widths apply to the parameter block written first; each later section opens
        // its own level with its own widths.
        this.rel = new UViewer(tipoSaida, WSUtils.IiIIiiiiiiIiiI(""), new int[]{10, 10, 80});
        this.rel.inicioRelatorio();

        // The order of these calls is the order of the blocks in the output.
        imprimirParametros();
        imprimirFinalizadores();
        imprimirOutrosValores();
        imprimirFaturamento();

        this.rel.fimRelatorio();
        return this.rel.getRemessa();
    }

    private void imprimirParametros() {
        imprimirParametroFilias(this.rel, this.filiais);

        this.rel.escreveParametro(LogBalanca.IiIIiiiiiiIiiI(""), getDataPeriodo(this.periodoInicial, this.periodoFinal));
        // Both values must be positive; for example turnos 2 and 5 print 2, a separator text and 5
        // in one parameter line.
        if(turnoInicial > 0 && turnoFinal > 0) {
            this.rel.escreveParametro(WSUtils.IiIIiiiiiiIiiI(""), turnoInicial + LogBalanca.IiIIiiiiiiIiiI("") + turnoFinal);
        }

        // Called twice with opposite flags. The flag picks the title and is also the second
        // argument of Ordem, so each call reads the first row of a differently ordered result.
        imprimirAberturaFechamento(false);
        imprimirAberturaFechamento(true);
    }

    /**
     * SneakyThrows lets checked exceptions from Sql leave the method without a throws clause, and
     * the same holds for the other annotated methods.
     */
    @SneakyThrows
    private void imprimirAberturaFechamento(boolean abertura) {
        USelect uSelect = new USelect(WSUtils.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(LogBalanca.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(LogBalanca.IiIIiiiiiiIiiI(""), abertura));
        // The limit of one row, combined with the ordering, picks a single boundary record.
        uSelect.setLimit(1);
        addWhereComum(uSelect);

        // Try-with-resources closes the query even when reading fails.
        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            LocalDate dataHora;
            // Nothing is printed when there is no row or the date is null; the short-circuit makes
            // sure getDate runs only after next has found a row.
            if(sql.next() && (dataHora = sql.getDate(WSUtils.IiIIiiiiiiIiiI(""))) != null) {
                String estacao = sql.getString(LogBalanca.IiIIiiiiiiIiiI(""));
                String titulo = abertura ? WSUtils.IiIIiiiiiiIiiI("") : LogBalanca.IiIIiiiiiiIiiI("");
                this.rel.escreveParametro(titulo, Util.formataDataHora(dataHora, "") + WSUtils.IiIIiiiiiiIiiI("") + estacao);
            }
        }
    }

    /**
     * Shared by all four queries, so any change here alters every section. A date-time shift bound
     * replaces the matching plain date bound: with no shift, a periodoInicial adds a date
     * condition; with a shift, only the periodoTurnoInicial condition is added. Null period bounds
     * add no condition.
     */
    private void addWhereComum(USelect uSelect) {
        uSelect.add(new Referencia(LogBalanca.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(WSUtils.IiIIiiiiiiIiiI("")));

        if(this.periodoInicial != null && this.periodoTurnoInicial == null) {
            uSelect.add(new Condicao(LogBalanca.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.periodoInicial));
        }

        if(this.periodoTurnoInicial != null) {
            uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.periodoTurnoInicial));
        }

        if(this.periodoFinal != null && this.periodoTurnoFinal == null) {
            uSelect.add(new Condicao(LogBalanca.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.periodoFinal));
        }

        if(this.periodoTurnoFinal != null) {
            uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.periodoTurnoFinal));
        }

        // The hour conditions are wrapped in parentheses so that the optional OR applies only to
        // the two hour ranges and not to the date or branch conditions around them.
        uSelect.add(new Referencia(Funcao.DATE_TRUNC_MINUTE, LogBalanca.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), new Object[0]));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(LogBalanca.IiIIiiiiiiIiiI(""), Operador.ENTRE, this.horaInicialFiltro, this.horaFinalFiltro));

        // Both last-shift hours must be set. For example first-shift hours 06:00 to 14:00 and
        // last-shift hours 14:00 to 22:00 give the group (06:00 to 14:00 OR 14:00 to 22:00).
        if(this.horaInicialUltimoTurno != null && this.horaFinalUltimoTurno != null) {
            uSelect.add(new Condicao(OperadorLogico.OU));
            uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.ENTRE, this.horaInicialUltimoTurno, this.horaFinalUltimoTurno));
        }

        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Referencia(LogBalanca.IiIIiiiiiiIiiI("")));
        // Restricts rows to the codes of every branch passed in, as formatted by
        // Util.formataArrayCodigo.
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.formataArrayCodigo(this.filiais)));
    }

    /**
     * Groups the rows and reads a count and two sums for each group. For each group the average
     * value and the value per person are computed at two decimals with HALF_EVEN rounding. For
     * example a value of 250 over 4 people gives 62.50, and 100 over 3 gives 33.33.
     */
    @SneakyThrows
    private void imprimirFaturamento() {
        BigDecimal qtdTotal = BigDecimal.ZERO;
        BigDecimal valorTotal = BigDecimal.ZERO;

        // Rows are held in a list because the percentage columns need qtdTotal and valorTotal,
        // which are known only after the last row has been read.
        List<FaturamentoPdvGourmet> faturamentos = new ArrayList<>();

        USelect uSelect = new USelect(LogBalanca.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Funcao.COUNT, LogBalanca.IiIIiiiiiiIiiI(""), "", new Object[0]));
        uSelect.add(new ColunaSQL(Funcao.SUM, WSUtils.IiIIiiiiiiIiiI(""), "", new Object[0]));
        uSelect.add(new ColunaSQL(Funcao.SUM, LogBalanca.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), new Object[0]));
        uSelect.add(new Agrupamento(LogBalanca.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(WSUtils.IiIIiiiiiiIiiI("")));
        addWhereComum(uSelect);

        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            while(sql.next()) {
                FaturamentoPdvGourmet faturamento = new FaturamentoPdvGourmet();
                faturamento.tipo = sql.getString(LogBalanca.IiIIiiiiiiIiiI(""));
                faturamento.quantidade = sql.getBigDecimal("");
                faturamento.valor = sql.getBigDecimal("");
                faturamento.pessoas = sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI(""));

                // A null or zero divisor leaves the derived field null instead of raising
                // ArithmeticException.
                if(!Util.bigDecimalNullOrZero(faturamento.quantidade)) {
                    faturamento.valorMedio = faturamento.valor.divide(faturamento.quantidade, 2, RoundingMode.HALF_EVEN);
                }
                if(!Util.bigDecimalNullOrZero(faturamento.pessoas)) {
                    faturamento.valorPorPessoa = faturamento.valor.divide(faturamento.pessoas, 2, RoundingMode.HALF_EVEN);
                }

                faturamentos.add(faturamento);

                qtdTotal = qtdTotal.add(faturamento.quantidade);
                valorTotal = valorTotal.add(faturamento.valor);
            }
        }

        // Eight widths, matching the eight titles and the eight columns written for each row.
        this.rel.inicioNivel(new int[]{15, 10, 10, 20, 10, 20, 20, 20});
        this.rel.escreveTexto(LogBalanca.IiIIiiiiiiIiiI(""));
        this.rel.saltaLinha();

        this.rel.inicioTitulo();
        this.rel.escreveTitulo(WSUtils.IiIIiiiiiiIiiI(""), false);
        this.rel.escreveTitulo(LogBalanca.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(WSUtils.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(LogBalanca.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(WSUtils.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(LogBalanca.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(WSUtils.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(LogBalanca.IiIIiiiiiiIiiI(""), true);
        this.rel.fimTitulo();

        for(FaturamentoPdvGourmet faturamento : faturamentos) {
            this.rel.inicioLinha();
            this.rel.escreveColuna(faturamento.tipo);
            this.rel.escreveColuna(faturamento.quantidade);
            // Share of this group in the summed quantity, computed by Util.percentual with 2 as
            // its third argument; the value column below uses the same call against valorTotal.
            this.rel.escreveColuna(Util.percentual(faturamento.quantidade, qtdTotal, 2));
            this.rel.escreveColuna(faturamento.valor);
            this.rel.escreveColuna(Util.percentual(faturamento.valor, valorTotal, 2));
            this.rel.escreveColuna(faturamento.valorMedio);
            this.rel.escreveColuna(faturamento.pessoas);
            this.rel.escreveColuna(faturamento.valorPorPessoa);
            this.rel.fimLinha();
        }

        this.rel.inicioRodape();
        // Footer positions 1, 2 and 4 line up with the label, quantity and value columns; the
        // percentage, average and per-person columns have no total.
        this.rel.escreveRodape(1, WSUtils.IiIIiiiiiiIiiI(""));
        this.rel.escreveRodape(2, qtdTotal);
        this.rel.escreveRodape(4, valorTotal);

        this.rel.fimRodape();
        this.rel.fimNivel();
        this.rel.saltaLinha();
    }

    /**
     * Runs one query of five sums with no grouping. All five values stay at zero when no row comes
     * back, and each is read with 2 passed as the second argument of getBigDecimal.
     */
    @SneakyThrows
    private void imprimirOutrosValores() {
        BigDecimal garcons = BigDecimal.ZERO;
        BigDecimal convenios = BigDecimal.ZERO;
        BigDecimal convenioDebito = BigDecimal.ZERO;
        BigDecimal totalDesconto = BigDecimal.ZERO;
        BigDecimal consumacaoMinima = BigDecimal.ZERO;

        USelect uSelect = new USelect(LogBalanca.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(Funcao.SUM, WSUtils.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""), new Object[0]));
        uSelect.add(new ColunaSQL(Funcao.SUM, WSUtils.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""), new Object[0]));
        uSelect.add(new ColunaSQL(Funcao.SUM, WSUtils.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""), new Object[0]));
        uSelect.add(new ColunaSQL(Funcao.SUM, WSUtils.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""), new Object[0]));
        uSelect.add(new ColunaSQL(Funcao.SUM, WSUtils.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""), new Object[0]));
        addWhereComum(uSelect);

        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            // An aggregate query without grouping normally returns one row, so an if is enough
            // here.
            if(sql.next()) {
                garcons = sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI(""), 2);
                convenios = sql.getBigDecimal(LogBalanca.IiIIiiiiiiIiiI(""), 2);
                convenioDebito = sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI(""), 2);
                totalDesconto = sql.getBigDecimal(LogBalanca.IiIIiiiiiiIiiI(""), 2);
                consumacaoMinima = sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI(""), 2);
            }
        }

        // Two equal columns, one for a label and one for an amount; unlike the other sections this
        // block has no footer.
        this.rel.inicioNivel(new int[]{50, 50});
        this.rel.escreveTexto(LogBalanca.IiIIiiiiiiIiiI(""));
        this.rel.saltaLinha();

        this.rel.inicioTitulo();
        this.rel.escreveTitulo(WSUtils.IiIIiiiiiiIiiI(""), false);
        this.rel.escreveTitulo(LogBalanca.IiIIiiiiiiIiiI(""), true);
        this.rel.fimTitulo();

        this.rel.inicioLinha();
        this.rel.escreveColuna(WSUtils.IiIIiiiiiiIiiI(""));
        this.rel.escreveColuna(garcons);
        this.rel.fimLinha();

        this.rel.inicioLinha();
        this.rel.escreveColuna("");
        this.rel.escreveColuna(convenios);
        this.rel.fimLinha();

        this.rel.inicioLinha();
        this.rel.escreveColuna("");
        this.rel.escreveColuna(convenioDebito);
        this.rel.fimLinha();

        this.rel.inicioLinha();
        this.rel.escreveColuna(LogBalanca.IiIIiiiiiiIiiI(""));
        this.rel.escreveColuna(totalDesconto);
        this.rel.fimLinha();

        this.rel.inicioLinha();
        this.rel.escreveColuna(WSUtils.IiIIiiiiiiIiiI(""));
        this.rel.escreveColuna(consumacaoMinima);
        this.rel.fimLinha();

        this.rel.saltaLinha();
    }

    /**
     * Sums the value for each grouped name and prints every group with its share of the grand
     * total, followed by a footer with that total.
     */
    @SneakyThrows
    private void imprimirFinalizadores() {
        BigDecimal valorTotal = BigDecimal.ZERO;

        // Buffered for the same reason as in imprimirFaturamento: percentages need the finished
        // valorTotal.
        List<PagamentoPdvGourmet> pagamentos = new ArrayList<>();

        USelect uSelect = new USelect(LogBalanca.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Funcao.SUM, LogBalanca.IiIIiiiiiiIiiI(""), "", new Object[0]));
        uSelect.add(new Agrupamento(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(LogBalanca.IiIIiiiiiiIiiI("")));
        addWhereComum(uSelect);

        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            while(sql.next()) {
                PagamentoPdvGourmet pagamento = new PagamentoPdvGourmet();
                pagamento.nome = sql.getString(WSUtils.IiIIiiiiiiIiiI(""));
                pagamento.valor = sql.getBigDecimal("");
                pagamentos.add(pagamento);

                valorTotal = valorTotal.add(pagamento.valor);
            }
        }

        // Three widths for the name, value and percentage columns.
        this.rel.inicioNivel(new int[]{85, 20, 20});
        this.rel.escreveTexto(LogBalanca.IiIIiiiiiiIiiI(""));
        this.rel.saltaLinha();

        this.rel.inicioTitulo();
        this.rel.escreveTitulo(WSUtils.IiIIiiiiiiIiiI(""), false);
        this.rel.escreveTitulo(LogBalanca.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo("", true);
        this.rel.fimTitulo();

        for(PagamentoPdvGourmet pagamento : pagamentos) {
            this.rel.inicioLinha();
            this.rel.escreveColuna(pagamento.nome);
            this.rel.escreveColuna(pagamento.valor);
            this.rel.escreveColuna(Util.percentual(pagamento.valor, valorTotal, 2));
            this.rel.fimLinha();
        }

        this.rel.inicioRodape();
        // The footer fills only the label and total columns; the percentage column stays blank.
        this.rel.escreveRodape(1, WSUtils.IiIIiiiiiiIiiI(""));
        this.rel.escreveRodape(2, valorTotal);
        this.rel.fimRodape();

        this.rel.saltaLinha();
    }

    /**
     * Holds one grouped payment row between reading the query and writing the table.
     */
    private static class PagamentoPdvGourmet {
        private String nome;
        private BigDecimal valor;
    }

    /**
     * Holds one grouped sales row; valorMedio and valorPorPessoa stay null when their divisor was
     * null or zero, and are written that way.
     */
    private static class FaturamentoPdvGourmet {
        private String tipo;
        private BigDecimal quantidade;
        private BigDecimal valor;
        private BigDecimal pessoas;

        private BigDecimal valorMedio;
        private BigDecimal valorPorPessoa;
    }
}
