/*
 * Aggregates timing statistics per job type for tasks matching the TaskStatus.SUCCEDED condition,
 * over an optional period. gerar runs the query from getUSelect and computes two values per row in
 * milliseconds: latency from submission to start, and execution time from start to done. These
 * accumulate into one EstatisticaTarefaYoda per TipoJob and into a grand total of execution time.
 * calcularPercentualConsumo then fills in averages and each type's share of that total. The result
 * is sorted by share, largest first.
 */
package br.telnerio.commons.modulo.ferramentas.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.batch.EstatisticaTarefaYoda;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoJob;
import br.telnerio.commons.domain.pojo.enuns.batch.TaskStatus;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GeraEstatisticaTarefas extends AbstractRegraNegocioSimplificada
{

    /**
     * Supplies the optional lower and upper date-time bounds. It must be non-null, because
     * getUSelect reads it without a check.
     */
    private UnicoPeriodoModel periodoModel;

    public GeraEstatisticaTarefas(UnicoPeriodoModel periodoModel)
    {
        super();
        this.periodoModel = periodoModel;
    }

    @SuppressWarnings("unchecked")
    public List<EstatisticaTarefaYoda> gerar()
    {
        // 3 >> 2 is 0, so the grand total starts at zero.
        long tempoTotal = 3 >> 2;
        // The EnumMap holds at most one entry per job type.
        Map<TipoJob, EstatisticaTarefaYoda> estatisticas = new EnumMap<>(TipoJob.class);

        Sql sql = new Sql(getUSelect());
        sql.executaQuery();
        while (sql.next())
        {
            TipoJob tipo = EnumUtils.getPorId(TipoJob.class, sql.getInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));

            LocalDateTime dataHoraTaskSubmission = sql.getDateTime(ObservacaoFisco.IiIIiiiiiiIiiI(""));
            LocalDateTime dataHoraTaskStarted = sql.getDateTime(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));

            LocalDateTime dataHoraTaskDone = sql.getDateTime(ObservacaoFisco.IiIIiiiiiiIiiI(""));
            // ChronoUnit.between returns a negative value when the later timestamp precedes the
            // earlier one. A null timestamp would throw.
            long latencia = ChronoUnit.MILLIS.between(dataHoraTaskSubmission, dataHoraTaskStarted);
            long tempoExecucao = ChronoUnit.MILLIS.between(dataHoraTaskStarted, dataHoraTaskDone);

            // The first row of a type creates its entry through the constructor that takes the
            // TipoJob. Later rows reuse that entry.
            EstatisticaTarefaYoda estatistica = estatisticas.computeIfAbsent(tipo, EstatisticaTarefaYoda::new);
            estatistica.incContador();
            estatistica.incTempo(tempoExecucao);
            estatistica.incLatencia(latencia);
            // Both setters receive every execution time, so any maximum or minimum tracking
            // happens inside them.
            estatistica.setMaiorTempo(tempoExecucao);
            estatistica.setMenorTempo(tempoExecucao);

            // The grand total sums execution times only; latency is not included.
            tempoTotal += tempoExecucao;
        }
        sql.close();

        // This must run before sorting, because the sort key is the percentage set here.
        this.calcularPercentualConsumo(estatisticas.values(), new BigDecimal(tempoTotal));

        List<EstatisticaTarefaYoda> estatisticasOrdenadas = new ArrayList<>(estatisticas.values());
        estatisticasOrdenadas.sort(
                Comparator
                        .comparing(EstatisticaTarefaYoda::getPercentualConsumo)
                        .reversed()
        );

        return estatisticasOrdenadas;
    }

    private void calcularPercentualConsumo(Collection<EstatisticaTarefaYoda> estatisticas, BigDecimal tempoTotal)
    {
        for (EstatisticaTarefaYoda e : estatisticas)
        {
            // Averages are computed for every type, including those with zero total time.
            e.calcularMedia();
            BigDecimal tempo = new BigDecimal(e.getTempoTotal());
            // Types with zero time keep their previous percentage. When every type's time is zero,
            // the grand total is zero too, and this check skips the division.
            if (tempo.compareTo(BigDecimal.ZERO) > 0)
            {
                // Divides to 5 decimals with half-even rounding, multiplies by Util.CEM, then
                // rescales to 3 decimals. 0x1f & 0x66 is 6, the legacy BigDecimal code for
                // half-even. For example, 250 ms out of a 1000 ms total divides to 0.25000 before
                // the multiplication.
                e.setPercentualConsumo(
                        tempo
                                .divide(tempoTotal, -(-5), RoundingMode.HALF_EVEN)
                                .multiply(Util.CEM)
                                .setScale(-(-3), 0x1f & 0x66)
                );
            }
        }

    }

    private USelect getUSelect()
    {
        USelect sql = new USelect(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        sql.add(new Referencia(ObservacaoFisco.IiIIiiiiiiIiiI("")));
        // gerar reads these four columns as the job type id followed by three timestamps.
        sql.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI("")));

        sql.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, TaskStatus.SUCCEDED.getId().intValue()));
        // A null bound leaves that side of the period open. Each bound that is given is inclusive.
        if (periodoModel.getDataHoraInicial() != null)
        {
            sql.add(new Condicao(ObservacaoFisco.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, periodoModel.getDataHoraInicial()));
        }

        if (periodoModel.getDataHoraFinal() != null)
        {
            sql.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, periodoModel.getDataHoraFinal()));
        }

        return sql;
    }

}
