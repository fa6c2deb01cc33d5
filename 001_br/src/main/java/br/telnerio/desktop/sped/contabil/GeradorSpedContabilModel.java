/*
 * Holds the settings and the generated records for one SPED accounting file, and tallies how many
 * lines each block, each register id and the whole file contain. The date range, company, fiscal
 * year, bookkeeping form and progress window are set by the caller before generation, and the
 * register fields and lists are filled as records are built. Each record written should be passed
 * once to contarRegistros, which updates the block counters and the per-register map together. The
 * counters only ever grow, because nothing here resets them, so one instance serves one file.
 * getIndicadorFormaEscrituracao supplies LIVRO_DIARIO when no form was chosen.
 */
package br.telnerio.desktop.sped.contabil;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoContabilizacaoSped;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contabil.IndicadorFormaEscrituracao;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.bloco0.Registro0000;
import br.telnerio.commons.sped.contabil.bloco0.Registro0001;
import br.telnerio.commons.sped.contabil.bloco0.Registro0007;
import br.telnerio.commons.sped.contabil.bloco0.Registro0020;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI010;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ005;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ900;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBloco0;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBloco9;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoJ;
import br.telnerio.desktop.util.JanelaProgresso;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressFBWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Falso positivo")
public class GeradorSpedContabilModel extends AbstractRemota {
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private String nomeArquivo;
    private Filial empresa;
    private ExercicioContabil exercicio;
    private IndicadorFormaEscrituracao indicadorFormaEscrituracao;
    private boolean usaDataInicialPadrao;
    private String numeroOrdemLivroDiario;
    private JanelaProgresso progress;
    private TipoContabilizacaoSped tipoContabilizacaoSped;
    /**
     * Starts empty and non-null so callers can add errors at once. The setter replaces the list,
     * so a reference taken earlier through the getter stops seeing later additions.
     */
    private List<SpedContabilException> excecoesArquivo = new ArrayList<SpedContabilException>();
    /**
     * Register id to number of lines. A TreeMap keeps the keys in natural String order, so digits
     * sort before letters: "0000" comes before "I010", which comes before "J005", whatever order
     * the records were counted in.
     */
    private Map<String, Integer> linhasRegistros = new TreeMap<String, Integer>();

    private Registro0000 registro0000;
    private Registro0001 registro0001;
    /**
     * These registers can occur more than once in a file, so they are kept as lists. The
     * single-occurrence registers above are plain fields.
     */
    private List<Registro0007> registros0007 = new ArrayList<Registro0007>();
    private List<Registro0020> registros0020 = new ArrayList<Registro0020>();
    private RegistroI010 registroI010;
    private RegistroJ005 registroJ005;
    private RegistroJ900 registroJ900;

    /**
     * Per-block line counts, raised only by contarLinhasBloco. linhasArquivo is raised for every
     * counted record, including one that fits none of the four blocks, so it can exceed the sum of
     * the block counters.
     */
    private int linhasBloco0;
    private int linhasBlocoI;
    private int linhasBlocoJ;
    private int linhasBloco9;
    private int linhasArquivo;

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public Filial getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Filial empresa) {
        this.empresa = empresa;
    }

    public Registro0000 getRegistro0000() {
        return registro0000;
    }

    public void setRegistro0000(Registro0000 registro0000) {
        this.registro0000 = registro0000;
    }

    public Registro0001 getRegistro0001() {
        return registro0001;
    }

    public void setRegistro0001(Registro0001 registro0001) {
        this.registro0001 = registro0001;
    }

    public RegistroI010 getRegistroI010() {
        return registroI010;
    }

    public void setRegistroI010(RegistroI010 registroI010) {
        this.registroI010 = registroI010;
    }

    public RegistroJ005 getRegistroJ005() {
        return registroJ005;
    }

    public void setRegistroJ005(RegistroJ005 registroJ005) {
        this.registroJ005 = registroJ005;
    }

    public RegistroJ900 getRegistroJ900() {
        return registroJ900;
    }

    public void setRegistroJ900(RegistroJ900 registroJ900) {
        this.registroJ900 = registroJ900;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public List<SpedContabilException> getExcecoesArquivo() {
        return excecoesArquivo;
    }

    public void setExcecoesArquivo(List<SpedContabilException> excecoesArquivo) {
        this.excecoesArquivo = excecoesArquivo;
    }

    public int getLinhasBloco0() {
        return linhasBloco0;
    }

    public void setLinhasBloco0(int linhasBloco0) {
        this.linhasBloco0 = linhasBloco0;
    }

    public int getLinhasBlocoI() {
        return linhasBlocoI;
    }

    public void setLinhasBlocoI(int linhasBlocoI) {
        this.linhasBlocoI = linhasBlocoI;
    }

    public int getLinhasBlocoJ() {
        return linhasBlocoJ;
    }

    public void setLinhasBlocoJ(int linhasBlocoJ) {
        this.linhasBlocoJ = linhasBlocoJ;
    }

    public int getLinhasBloco9() {
        return linhasBloco9;
    }

    public void setLinhasBloco9(int linhasBloco9) {
        this.linhasBloco9 = linhasBloco9;
    }

    public Map<String, Integer> getLinhasRegistros() {
        return linhasRegistros;
    }

    /**
     * Replacing the map with one that is not sorted loses the key ordering described on the field.
     * Passing null makes the next contarRegistros call throw when it reads the map.
     */
    public void setLinhasRegistros(Map<String, Integer> linhasRegistros) {
        this.linhasRegistros = linhasRegistros;
    }

    public int getLinhasArquivo() {
        return linhasArquivo;
    }

    public void setLinhasArquivo(int linhasArquivo) {
        this.linhasArquivo = linhasArquivo;
    }

    public List<Registro0007> getRegistros0007() {
        return registros0007;
    }

    public void setRegistros0007(List<Registro0007> registros0007) {
        this.registros0007 = registros0007;
    }

    public List<Registro0020> getRegistros0020() {
        return registros0020;
    }

    public void setRegistros0020(List<Registro0020> registros0020) {
        this.registros0020 = registros0020;
    }

    public ExercicioContabil getExercicio() {
        return exercicio;
    }

    public void setExercicio(ExercicioContabil exercicio) {
        this.exercicio = exercicio;
    }

    /**
     * Lazily defaults a missing value to LIVRO_DIARIO and stores it. Once this getter has been
     * called the field is never null again unless the setter clears it.
     */
    public IndicadorFormaEscrituracao getIndicadorFormaEscrituracao() {
        if (indicadorFormaEscrituracao == null) {
            indicadorFormaEscrituracao = IndicadorFormaEscrituracao.LIVRO_DIARIO;
        }
        return indicadorFormaEscrituracao;
    }

    public void setIndicadorFormaEscrituracao(IndicadorFormaEscrituracao indicadorFormaEscrituracao) {
        this.indicadorFormaEscrituracao = indicadorFormaEscrituracao;
    }

    public boolean isUsaDataInicialPadrao() {
        return usaDataInicialPadrao;
    }

    public void setUsaDataInicialPadrao(boolean usaDataInicialPadrao) {
        this.usaDataInicialPadrao = usaDataInicialPadrao;
    }

    public String getNumeroOrdemLivroDiario() {
        return numeroOrdemLivroDiario;
    }

    public void setNumeroOrdemLivroDiario(String numeroOrdemLivroDiario) {
        this.numeroOrdemLivroDiario = numeroOrdemLivroDiario;
    }


    /**
     * Counts one record in both tallies. Calling it twice for the same record counts that record
     * twice, so call it exactly once per line written.
     */
    public void contarRegistros(RegistroSpedContabil registro) {
        this.contarLinhasBloco(registro);
        this.contarLinhasRegistros(registro);
    }

    private void contarLinhasRegistros(RegistroSpedContabil registro) {
        // The register id returned by the record is the map key. Records sharing an id share one
        // counter.
        String registroId = registro.getRegistro();
        Integer qtdLinhas = getLinhasRegistros().get(registroId);
        // The first occurrence of an id starts at 1 and each later one adds 1. Three I010 records
        // give 1, 2 and then 3, and the final value 3 is stored under "I010".
        if (qtdLinhas == null) {
            qtdLinhas = 1;
        } else {
            qtdLinhas++;
        }
        getLinhasRegistros().put(registroId, qtdLinhas);
    }

    /**
     * The instanceof tests run in the order 0, I, J, 9, and only the first match is incremented. A
     * record implementing several block interfaces is counted once, in the earliest matching
     * block.
     */
    private void contarLinhasBloco(RegistroSpedContabil registro) {
        if (registro instanceof RegistroSpedContabilBloco0) {
            this.linhasBloco0++;
        } else if (registro instanceof RegistroSpedContabilBlocoI) {
            this.linhasBlocoI++;
        } else if (registro instanceof RegistroSpedContabilBlocoJ) {
            this.linhasBlocoJ++;
        } else if (registro instanceof RegistroSpedContabilBloco9) {
            this.linhasBloco9++;
        }
        // Runs for every record, matched or not, so it is the total line count of the file.
        this.linhasArquivo++;
    }

    public JanelaProgresso getProgress() {
        return progress;
    }

    public void setProgress(JanelaProgresso progress) {
        this.progress = progress;
    }

    public TipoContabilizacaoSped getTipoContabilizacaoSped() {
        return tipoContabilizacaoSped;
    }

    public void setTipoContabilizacaoSped(TipoContabilizacaoSped tipoContabilizacaoSped) {
        this.tipoContabilizacaoSped = tipoContabilizacaoSped;
    }
}
