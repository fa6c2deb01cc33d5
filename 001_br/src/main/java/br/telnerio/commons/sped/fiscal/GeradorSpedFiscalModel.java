/*
 * Holds the settings and the growing state of one SPED Fiscal file for one branch and period.
 * Callers set the options through setters, then fill the register maps, lists and single fields
 * for blocks 0, B, C, D, E, G, H, K, 1 and 2. Maps keyed by an identifier keep one register per
 * key, so a second put with the same key replaces the first. For each written register,
 * contarRegistros advances the per-block count, the whole-file count and a per-code count kept in
 * sorted order. Some getters default or compute their value on first use, and
 * imprimirRelatorioSped combines flags and collected data to decide whether a report is needed.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecial;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0000;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0002;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0005;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0015;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0100;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0150;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0190;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0300;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0400;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0450;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0460;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0500;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0600;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1010;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1100;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1400;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1600;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1601;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1700;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1900;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2100drcst;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB020;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB030;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB350;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB420;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB440;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB460;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB470;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB500;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC300;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC350;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC400;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC800;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC860;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD700;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE100;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE110;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE116;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE200;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE300;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE500;
import br.telnerio.commons.sped.fiscal.blocog.RegistroG110;
import br.telnerio.commons.sped.fiscal.blocog.RegistroG125;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH005;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK100;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK200;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK210;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK220;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK230;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK250;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK260;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK270;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK280;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco2drcst;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco9;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoG;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoH;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The SpotBugs suppression covers the whole class; locals such as those at
 * getProdutoRegimeEspecial, contarLinhasRegistros and getPerfil are assigned inside conditions and
 * read right after.
 */
@SuppressFBWarnings(value = "DLS_DEAD_LOCAL_STORE",
                    justification = "Falso positivo")
public class GeradorSpedFiscalModel extends AbstractRemota {

    /**
     * Source of the SPED parameters and the tax regime; getPerfil and isSimplesNacional
     * dereference it without a null check, so it must be set before either is called, while
     * isGerarDiferencialIcmsSTRS returns false when it is null.
     */
    private Filial filial;
    private Sessao sessao;
    private boolean informarContaContabil;
    private String nomeArquivo;
    private FinalidadeArquivo finalidadeArquivo;
    /**
     * Start of the period; together with dataFinal it bounds the data being reported, and only
     * dataFinal is read inside this class, by is2020.
     */
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    /**
     * Block K options: tipoBlocoK selects the kind of block, and the two flags below turn on
     * disassembly data and a file with only block K.
     */
    private TipoBlocoK tipoBlocoK;
    private boolean geraDadosDesmontagemBlocoK;
    private boolean geraSomenteBlocoK;
    /**
     * Special-regime inputs; regimeEspecial drives processarNfceRegimeEspecial, and a non-empty
     * documentosRegimeEspecial list makes imprimirRelatorioSped return true.
     */
    private boolean notaCreditoRegimeEspecial;
    private RegimeEspecial regimeEspecial;
    private List<DocumentoRegimeEspecial> documentosRegimeEspecial;
    private RegimeEspecialApuracao regimeEspecialApuracao;
    /**
     * Plain switches read by the generating code through their getters; nothing in this class
     * changes them besides their setters.
     */
    private boolean gerar0210;
    private boolean enviarCodigoBarras0220;
    private boolean enviarInativosBlocoK;
    private boolean enviarProdutosInativos;
    private boolean substituiCsonPor900;
    /**
     * Boxed so that null can mean not yet computed; isSimplesNacional fills it on first call and
     * returns the stored value afterwards.
     */
    private Boolean simplesNacional;
    /**
     * Starts at 0 and is changed only by getNextC100, which hands out the value before advancing
     * it.
     */
    private int contadorC100;

    private boolean geraDadosCartaoCreditoDebito;
    private boolean gerar1400;
    private boolean exportacaoJB;
    private boolean gerarRegistro1601;
    /**
     * May stay null, because no default is applied here, unlike tipoOperacao1601 and
     * tipoImpressao1601.
     */
    private List<Tipo1601> lista1601;
    /**
     * Left null until getTipoOperacao1601 or the setter assigns it.
     */
    private TipoOperacao1601 tipoOperacao1601;
    private TipoImpressao1601 tipoImpressao1601;
    /**
     * Final and created empty, so it is never null; callers add to the list returned by
     * getImpressoes1601, and imprimir1601 tests whether it holds anything.
     */
    private final List<ImpressaoRegistro1601> impressoes1601 = new ArrayList<>();
    private boolean sufixoCfop;

    private TipoGeracaoInventario tipoGeracaoInventario;
    private LocalDate dataInventario;
    private MotivoInventario motivoInventario;
    private TipoCalculoCusto tipoCalculoCusto;
    /**
     * The only boolean option that starts true; every other flag here starts false until a setter
     * changes it.
     */
    private boolean enviarDadosIcms = true;
    private List<TipoProduto> tiposProduto;
    private List<TipoProduto> tiposProdutoBlocoK;
    /**
     * Any non-null value is enough to make imprimirRelatorioSped return true.
     */
    private CreditoPresumidoSistematicaPE creditoPresumido;

    private NaturezaOperacao tributacaoCFOP5102;

    /**
     * A set, so exceptions equal under SpedException's equals and hashCode are kept once; any
     * entry at all makes imprimirRelatorioSped return true.
     */
    private HashSet<SpedException> excecoesArquivo = new HashSet<>();
    /**
     * Advanced by one for every register passed to contarRegistros, including a register that
     * matches none of the block interfaces.
     */
    private int linhasArquivo;
    /**
     * Per-block counters, each advanced by one in contarLinhasBloco; only linhasBloco2 also has a
     * setter and can be overwritten from outside.
     */
    private int linhasBloco0;
    private int linhasBloco1;
    private int linhasBloco9;
    private int linhasBlocoB;
    private int linhasBlocoC;
    private int linhasBlocoD;
    private int linhasBlocoE;
    private int linhasBlocoG;
    private int linhasBlocoH;
    private int linhasBlocoK;
    private int linhasBloco2;
    /**
     * TreeMap keyed by register code, so iteration returns the codes in natural String order with
     * the number of lines written for each.
     */
    private final Map<String, Integer> linhasRegistros = new TreeMap<>();

    /*****************BLOCO 0*****************/
    private Registro0000 registro0000;
    private Registro0002 registro0002;
    private Registro0005 registro0005;
    /**
     * Final maps such as this one have no setter: callers fill the map returned by the getter, and
     * its identity never changes.
     */
    private final Map<String, Registro0015> registro0015 = new HashMap<>();
    private Registro0100 registro0100;
    /**
     * Maps with a setter can be replaced wholesale; a caller holding the old map reference would
     * then write to a map the model no longer uses.
     */
    private Map<String, Registro0150> registros0150 = new HashMap<>();
    private Map<String, Registro0190> registros0190 = new HashMap<>();
    /**
     * Products keyed by a Long; getProdutoRegimeEspecial looks here first and then in
     * registros0200ParaEncerramento.
     */
    private Map<Long, Registro0200> registros0200 = new HashMap<>();
    /**
     * Second product map, searched only when registros0200 has no entry for the key.
     */
    private Map<Long, Registro0200> registros0200ParaEncerramento = new HashMap<>();
    private Map<String, Registro0300> registros0300 = new HashMap<>();
    private Map<String, Registro0400> registros0400 = new HashMap<>();
    private Map<String, Registro0450> registros0450 = new HashMap<>();
    private final Map<String, Registro0460> registros0460 = new HashMap<>();
    private final Map<String, Registro0500> registros0500 = new HashMap<>();
    private final Map<String, Registro0600> registros0600 = new HashMap<>();
    /*****************BLOCO B*****************/
    private Map<String, RegistroB020> registrosB020 = new HashMap<>();
    private Map<String, RegistroB030> registrosB030 = new HashMap<>();
    private Map<String, RegistroB350> registrosB350 = new HashMap<>();
    private Map<String, RegistroB420> registrosB420 = new HashMap<>();
    private Map<String, RegistroB440> registrosB440 = new HashMap<>();
    private Map<String, RegistroB460> registrosB460 = new HashMap<>();
    /**
     * Holds a single register object, not a map, despite the plural name.
     */
    private RegistroB470 registrosB470;
    private Map<String, RegistroB500> registrosB500 = new HashMap<>();
    /*****************BLOCO C*****************/
    private Map<Integer, RegistroC100> registrosC100 = new HashMap<>();
    /**
     * Kept as a list, so entries are not de-duplicated by key as in registrosC100.
     */
    private List<RegistroC100> registrosC100Inutilizadas = new ArrayList<>();
    private Map<String, RegistroC300> registrosC300 = new HashMap<>();
    private Map<String, RegistroC350> registrosC350 = new HashMap<>();
    private Map<String, RegistroC400> registrosC400 = new HashMap<>();
    /**
     * Keyed by Long, unlike most other maps here, which use String keys.
     */
    private Map<Long, RegistroC500> registrosC500 = new HashMap<>();
    /**
     * LinkedHashMap, so iteration follows insertion order rather than hash order as in the other
     * HashMaps.
     */
    private Map<Long, RegistroC800> registrosC800 = new LinkedHashMap<>();
    private Map<String, RegistroC860> registrosC860 = new HashMap<>();
    /*****************BLOCO D*****************/
    private Map<String, RegistroD100> registrosD100 = new HashMap<>();
    private Map<Long, RegistroD500> registrosD500 = new HashMap<>();
    private Map<Long, RegistroD700> registrosD700 = new HashMap<>();
    /*****************BLOCO E*****************/
    private RegistroE100 registroE100;
    /**
     * One E200 per String key, while E100 and E110 are single fields.
     */
    private Map<String, RegistroE200> registroE200 = new HashMap<>();
    private RegistroE110 registroE110;
    /**
     * Ordered list with no key, so repeated entries are all kept.
     */
    private List<RegistroE116> registrosE116 = new ArrayList<>();
    private final Map<String, RegistroE300> registrosE300 = new HashMap<>();
    private Map<String, RegistroE500> registroE500 = new HashMap<>();
    /*****************BLOCO G*****************/
    private RegistroG110 registroG110;
    private List<RegistroG125> registrosG125 = new ArrayList<>();
    /*****************BLOCO H*****************/
    private List<RegistroH005> registrosH005 = new ArrayList<>();
    /*****************BLOCO K*****************/
    private RegistroK100 registroK100;
    /**
     * Final list with no setter; callers append to the instance returned by getRegistrosK200.
     */
    private final List<RegistroK200> registrosK200 = new ArrayList<>();
    private Map<String, RegistroK210> registrosK210 = new HashMap<>();
    private Map<String, RegistroK220> registrosK220 = new HashMap<>();
    private Map<String, RegistroK230> registrosK230 = new HashMap<>();
    private Map<String, RegistroK250> registrosK250 = new HashMap<>();
    private Map<String, RegistroK260> registrosK260 = new HashMap<>();
    private Map<String, RegistroK270> registrosK270 = new HashMap<>();
    private Map<String, RegistroK280> registrosK280 = new HashMap<>();

    /*****************BLOCO 1*****************/
    private Registro1010 registro1010;
    /**
     * Starts null and has no setter; getRegistros1100 creates the map on first access.
     */
    private Map<Long, Registro1100> registros1100;
    /**
     * Declared and returned as HashMap rather than Map, so callers see the concrete type.
     */
    private final HashMap<String, Registro1400> registro1400 = new HashMap<>();
    private Map<String, Registro1600> registros1600 = new HashMap<>();
    private final Map<String, Registro1601> registros1601 = new HashMap<>();
    private Map<String, Registro1700> registros1700 = new HashMap<>();
    /**
     * Keyed by TipoApuracao, so there is at most one 1900 register per apuração type.
     */
    private final Map<TipoApuracao, Registro1900> registros1900 = new HashMap<>();

    private Registro2100drcst registro2100drcst;

    private boolean gerarDrcst;
    /**
     * When true, imprimirRelatorioSped returns true.
     */
    private boolean validarSaltoNumeracao;

    /**
     * Starts as an empty list and can be replaced through its setter.
     */
    private List<DocumentoFiscalSpedNaoEncontrado> documentosNaoEncontrados = new ArrayList<>();

    /**
     * All state comes from the field initializers; the maps, lists and counters start empty or at
     * zero, and enviarDadosIcms starts true.
     */
    public GeradorSpedFiscalModel() {
    }

    public Filial getFilial() {
        return filial;
    }

    /**
     * Does not clear the cached simplesNacional value, so a filial set after the first
     * isSimplesNacional call does not change that result.
     */
    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public Sessao getSessao() {
        return sessao;
    }

    public void setSessao(Sessao sessao) {
        this.sessao = sessao;
    }

    public boolean isInformarContaContabil() {
        return informarContaContabil;
    }

    public void setInformarContaContabil(boolean informarContaContabil) {
        this.informarContaContabil = informarContaContabil;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public FinalidadeArquivo getFinalidadeArquivo() {
        return finalidadeArquivo;
    }

    public void setFinalidadeArquivo(FinalidadeArquivo finalidadeArquivo) {
        this.finalidadeArquivo = finalidadeArquivo;
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataInventario() {
        return dataInventario;
    }

    public void setDataInventario(LocalDate dataInventario) {
        this.dataInventario = dataInventario;
    }

    public TipoGeracaoInventario getTipoGeracaoInventario() {
        return tipoGeracaoInventario;
    }

    public void setTipoGeracaoInventario(TipoGeracaoInventario tipoGeracaoInventario) {
        this.tipoGeracaoInventario = tipoGeracaoInventario;
    }

    public boolean isGeraDadosCartaoCreditoDebito() {
        return geraDadosCartaoCreditoDebito;
    }

    public void setGeraDadosCartaoCreditoDebito(boolean geraDadosCartaoCreditoDebito) {
        this.geraDadosCartaoCreditoDebito = geraDadosCartaoCreditoDebito;
    }

    public boolean isGerar1400() {
        return gerar1400;
    }

    public void setGerar1400(boolean gerar1400) {
        this.gerar1400 = gerar1400;
    }

    public boolean isExportacaoJB() {
        return exportacaoJB;
    }

    public void setExportacaoJB(boolean exportacaoJB) {
        this.exportacaoJB = exportacaoJB;
    }

    public boolean isGerarRegistro1601() {
        return gerarRegistro1601;
    }

    public void setGerarRegistro1601(boolean gerarRegistro1601) {
        this.gerarRegistro1601 = gerarRegistro1601;
    }

    public List<Tipo1601> getLista1601() {
        return lista1601;
    }

    public void setLista1601(List<Tipo1601> lista1601) {
        this.lista1601 = lista1601;
    }

    public TipoOperacao1601 getTipoOperacao1601() {
        // Defaults to VENDA on first read and stores it, so later reads return the same value
        // until the setter changes it.
        if (this.tipoOperacao1601 == null) {
            this.tipoOperacao1601 = TipoOperacao1601.VENDA;
        }
        return tipoOperacao1601;
    }

    public void setTipoOperacao1601(TipoOperacao1601 tipoOperacao1601) {
        this.tipoOperacao1601 = tipoOperacao1601;
    }

    public TipoImpressao1601 getTipoImpressao1601() {
        // Defaults to NAO_IMPRIMIR on first read and stores it; imprimir1601 goes through this
        // getter, so it never sees null.
        if (this.tipoImpressao1601 == null) {
            this.tipoImpressao1601 = TipoImpressao1601.NAO_IMPRIMIR;
        }
        return tipoImpressao1601;
    }

    /**
     * True only when the print mode is not NAO_IMPRIMIR and impressoes1601 holds at least one
     * entry; for example, a set mode with no collected prints returns false.
     */
    public boolean imprimir1601() {
        if (TipoImpressao1601.NAO_IMPRIMIR.equals(this.getTipoImpressao1601())
            || Util.listNullOrEmpty(this.getImpressoes1601())) {
            return false;
        }
        return true;
    }

    /**
     * The report is needed if any one of these holds: collected exceptions, the ICMS ST
     * differential option, DRCST, numbering-gap checking, 1601 printing, a credito presumido, or
     * special-regime documents.
     */
    public boolean imprimirRelatorioSped() {
        if (this.getExcecoesArquivo().size() > 0
            || this.isGerarDiferencialIcmsSTRS()
            || this.isGerarDrcst()
            || this.isValidarSaltoNumeracao()
            || this.imprimir1601()
            || this.getCreditoPresumido() != null
            || !Util.listNullOrEmpty(this.getDocumentosRegimeEspecial())) {
            return true;
        }
        return false;
    }

    public void setTipoImpressao1601(TipoImpressao1601 tipoImpressao1601) {
        this.tipoImpressao1601 = tipoImpressao1601;
    }

    public List<ImpressaoRegistro1601> getImpressoes1601() {
        return impressoes1601;
    }

    public boolean isSufixoCfop() {
        return sufixoCfop;
    }

    public void setSufixoCfop(boolean sufixoCfop) {
        this.sufixoCfop = sufixoCfop;
    }

    public boolean isGerarDiferencialIcmsSTRS() {
        // A null filial short-circuits to false; otherwise the answer comes from the filial's SPED
        // parameters, which must then be non-null.
        if (this.getFilial() != null
            && this.getFilial().getParametroSpedFiscal().isCalcularDifICMSSTVarejista()) {
            return true;
        }
        return false;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public NaturezaOperacao getTributacaoCFOP5102() {
        return tributacaoCFOP5102;
    }

    public void setTributacaoCFOP5102(NaturezaOperacao tributacaoCFOP5102) {
        this.tributacaoCFOP5102 = tributacaoCFOP5102;
    }

    /**
     * Returns the live set, so exceptions added by callers are the ones imprimirRelatorioSped
     * counts.
     */
    public HashSet<SpedException> getExcecoesArquivo() {
        return excecoesArquivo;
    }

    /**
     * Replaces the set; a caller still holding the old set would add to a set that is no longer
     * checked.
     */
    public void setExcecoesArquivo(HashSet<SpedException> excecoesArquivo) {
        this.excecoesArquivo = excecoesArquivo;
    }

    /**
     * Returns the live final map, so callers add 1400 registers directly into it.
     */
    public HashMap<String, Registro1400> getRegistro1400() {
        return registro1400;
    }

    public Registro0000 getRegistro0000() {
        return registro0000;
    }

    public void setRegistro0000(Registro0000 registro0000) {
        this.registro0000 = registro0000;
    }

    public Registro0002 getRegistro0002() {
        return registro0002;
    }

    public void setRegistro0002(Registro0002 registro0002) {
        this.registro0002 = registro0002;
    }

    public Registro0005 getRegistro0005() {
        return registro0005;
    }

    public Map<String, Registro0015> getRegistro0015() {
        return registro0015;
    }

    public void setRegistro0005(Registro0005 registro0005) {
        this.registro0005 = registro0005;
    }

    public Registro0100 getRegistro0100() {
        return registro0100;
    }

    public void setRegistro0100(Registro0100 registro0100) {
        this.registro0100 = registro0100;
    }

    public Map<String, Registro0150> getRegistros0150() {
        return registros0150;
    }

    public void setRegistros0150(Map<String, Registro0150> registros0150) {
        this.registros0150 = registros0150;
    }

    public Map<String, Registro0190> getRegistros0190() {
        return registros0190;
    }

    public void setRegistros0190(Map<String, Registro0190> registros0190) {
        this.registros0190 = registros0190;
    }

    public Map<Long, Registro0200> getRegistros0200() {
        return registros0200;
    }

    public void setRegistros0200(Map<Long, Registro0200> registros0200) {
        this.registros0200 = registros0200;
    }

    public Map<Long, Registro0200> getRegistros0200ParaEncerramento() {
        return registros0200ParaEncerramento;
    }

    public void setRegistros0200ParaEncerramento(Map<Long, Registro0200> registros0200ParaEncerramento) {
        this.registros0200ParaEncerramento = registros0200ParaEncerramento;
    }

    /**
     * Looks up a product first in registros0200 and then in registros0200ParaEncerramento, and
     * does not return null.
     */
    public Registro0200 getProdutoRegimeEspecial(Long chave) {
        Registro0200 registro;
        // The assignment inside the condition keeps the first lookup's result, so the second map
        // is searched only on a miss.
        if ((registro = this.registros0200.get(chave)) == null) {
            registro = this.registros0200ParaEncerramento.get(chave);
        }
        // When neither map has the key, a new empty Registro0200 is returned; it is not put into
        // either map, so changes to it are not kept in the model.
        if (registro == null) {
            registro = new Registro0200();
        }
        return registro;
    }

    public Map<String, Registro0300> getRegistros0300() {
        return registros0300;
    }

    public void setRegistros0300(Map<String, Registro0300> registros0300) {
        this.registros0300 = registros0300;
    }

    public Map<String, Registro0400> getRegistros0400() {
        return registros0400;
    }

    public void setRegistros0400(Map<String, Registro0400> registros0400) {
        this.registros0400 = registros0400;
    }

    public Map<String, Registro0450> getRegistros0450() {
        return registros0450;
    }

    public void setRegistros0450(Map<String, Registro0450> registros0450) {
        this.registros0450 = registros0450;
    }

    public Map<String, Registro0460> getRegistros0460() {
        return registros0460;
    }

    public Map<String, Registro0500> getRegistros0500() {
        return registros0500;
    }

    public Map<String, Registro0600> getRegistros0600() {
        return registros0600;
    }

    public Map<String, RegistroB020> getRegistrosB020() {
        return registrosB020;
    }

    public void setRegistrosB020(Map<String, RegistroB020> registrosB020) {
        this.registrosB020 = registrosB020;
    }

    public Map<String, RegistroB030> getRegistrosB030() {
        return registrosB030;
    }

    public void setRegistrosB030(Map<String, RegistroB030> registrosB030) {
        this.registrosB030 = registrosB030;
    }

    public Map<String, RegistroB350> getRegistrosB350() {
        return registrosB350;
    }

    public void setRegistrosB350(Map<String, RegistroB350> registrosB350) {
        this.registrosB350 = registrosB350;
    }

    public Map<String, RegistroB420> getRegistrosB420() {
        return registrosB420;
    }

    public void setRegistrosB420(Map<String, RegistroB420> registrosB420) {
        this.registrosB420 = registrosB420;
    }

    public Map<String, RegistroB440> getRegistrosB440() {
        return registrosB440;
    }

    public void setRegistrosB440(Map<String, RegistroB440> registrosB440) {
        this.registrosB440 = registrosB440;
    }

    public Map<String, RegistroB460> getRegistrosB460() {
        return registrosB460;
    }

    public void setRegistrosB460(Map<String, RegistroB460> registrosB460) {
        this.registrosB460 = registrosB460;
    }

    public RegistroB470 getRegistrosB470() {
        return registrosB470;
    }

    public void setRegistrosB470(RegistroB470 registrosB470) {
        this.registrosB470 = registrosB470;
    }

    public Map<String, RegistroB500> getRegistrosB500() {
        return registrosB500;
    }

    public void setRegistrosB500(Map<String, RegistroB500> registrosB500) {
        this.registrosB500 = registrosB500;
    }

    /**
     * Keyed by Integer; getNextC100 supplies a running int counter that starts at 0.
     */
    public Map<Integer, RegistroC100> getRegistrosC100() {
        return registrosC100;
    }

    public List<RegistroC100> getRegistrosC100Inutilizadas() {
        return registrosC100Inutilizadas;
    }

    public void setRegistrosC100Inutilizadas(List<RegistroC100> registrosC100Inutilizadas) {
        this.registrosC100Inutilizadas = registrosC100Inutilizadas;
    }

    public Map<String, RegistroD100> getRegistrosD100() {
        return registrosD100;
    }

    public void setRegistrosD100(Map<String, RegistroD100> registrosD100) {
        this.registrosD100 = registrosD100;
    }

    public void setRegistrosC100(Map<Integer, RegistroC100> registrosC100) {
        this.registrosC100 = registrosC100;
    }

    public Map<String, RegistroC300> getRegistrosC300() {
        return registrosC300;
    }

    public Map<String, RegistroC350> getRegistrosC350() {
        return registrosC350;
    }

    public void setRegistrosC350(Map<String, RegistroC350> registrosC350) {
        this.registrosC350 = registrosC350;
    }

    public void setRegistrosC300(Map<String, RegistroC300> registrosC300) {
        this.registrosC300 = registrosC300;
    }

    public Map<Long, RegistroC500> getRegistrosC500() {
        return registrosC500;
    }

    public void setRegistrosC500(Map<Long, RegistroC500> registrosC500) {
        this.registrosC500 = registrosC500;
    }

    public Map<String, RegistroC400> getRegistrosC400() {
        return registrosC400;
    }

    public void setRegistrosC400(Map<String, RegistroC400> registrosC400) {
        this.registrosC400 = registrosC400;
    }

    public Map<String, RegistroC860> getRegistrosC860() {
        return registrosC860;
    }

    public void setRegistrosC860(Map<String, RegistroC860> registrosC860) {
        this.registrosC860 = registrosC860;
    }

    public RegistroE100 getRegistroE100() {
        return registroE100;
    }

    public void setRegistroE100(RegistroE100 registroE100) {
        this.registroE100 = registroE100;
    }

    public Map<String, RegistroE200> getRegistroE200() {
        return registroE200;
    }

    public void setRegistroE200(Map<String, RegistroE200> registroE200) {
        this.registroE200 = registroE200;
    }

    public RegistroE110 getRegistroE110() {
        return registroE110;
    }

    public void setRegistroE110(RegistroE110 registroE110) {
        this.registroE110 = registroE110;
    }

    public List<RegistroE116> getRegistrosE116() {
        return registrosE116;
    }

    public void setRegistrosE116(List<RegistroE116> registrosE116) {
        this.registrosE116 = registrosE116;
    }

    public Map<String, RegistroE300> getRegistrosE300() {
        return registrosE300;
    }

    public Map<String, RegistroE500> getRegistroE500() {
        return registroE500;
    }

    public void setRegistroE500(Map<String, RegistroE500> registroE500) {
        this.registroE500 = registroE500;
    }

    public Map<Long, RegistroC800> getRegistrosC800() {
        return registrosC800;
    }

    public void setRegistrosC800(Map<Long, RegistroC800> registrosC800) {
        this.registrosC800 = registrosC800;
    }

    public RegistroG110 getRegistroG110() {
        return registroG110;
    }

    public void setRegistroG110(RegistroG110 registroG110) {
        this.registroG110 = registroG110;
    }

    public List<RegistroG125> getRegistrosG125() {
        return registrosG125;
    }

    public void setRegistrosG125(List<RegistroG125> registrosG125) {
        this.registrosG125 = registrosG125;
    }

    public List<RegistroH005> getRegistrosH005() {
        return registrosH005;
    }

    public void setRegistrosH005(List<RegistroH005> registrosH005) {
        this.registrosH005 = registrosH005;
    }

    public Map<String, Registro1600> getRegistros1600() {
        return registros1600;
    }

    public Map<String, Registro1601> getRegistros1601() {
        return registros1601;
    }

    public Map<String, Registro1700> getRegistros1700() {
        return registros1700;
    }

    public void setRegistros1700(Map<String, Registro1700> registros1700) {
        this.registros1700 = registros1700;
    }

    public void setRegistros1600(Map<String, Registro1600> registros1600) {
        this.registros1600 = registros1600;
    }

    public Map<String, Integer> getLinhasRegistros() {
        return linhasRegistros;
    }

    public int getLinhasArquivo() {
        return linhasArquivo;
    }

    public int getLinhasBloco0() {
        return linhasBloco0;
    }

    public int getLinhasBloco1() {
        return linhasBloco1;
    }

    public int getLinhasBloco9() {
        return linhasBloco9;
    }

    public int getLinhasBlocoB() {
        return linhasBlocoB;
    }

    public int getLinhasBlocoC() {
        return linhasBlocoC;
    }

    public int getLinhasBlocoE() {
        return linhasBlocoE;
    }

    public int getLinhasBlocoD() {
        return linhasBlocoD;
    }

    public int getLinhasBlocoG() {
        return linhasBlocoG;
    }

    public int getLinhasBlocoH() {
        return linhasBlocoH;
    }

    public int getLinhasBlocoK() {
        return linhasBlocoK;
    }

    public int getLinhasBloco2() {
        return linhasBloco2;
    }

    public void setLinhasBloco2(int linhasBloco2) {
        this.linhasBloco2 = linhasBloco2;
    }

    public RegistroK100 getRegistroK100() {
        return registroK100;
    }

    public void setRegistroK100(RegistroK100 registroK100) {
        this.registroK100 = registroK100;
    }

    public List<RegistroK200> getRegistrosK200() {
        return registrosK200;
    }

    public Map<String, RegistroK210> getRegistrosK210() {
        return registrosK210;
    }

    public void setRegistrosK210(Map<String, RegistroK210> registrosK210) {
        this.registrosK210 = registrosK210;
    }

    public Map<String, RegistroK220> getRegistrosK220() {
        return registrosK220;
    }

    public void setRegistrosK220(Map<String, RegistroK220> registrosK220) {
        this.registrosK220 = registrosK220;
    }

    public Map<String, RegistroK230> getRegistrosK230() {
        return registrosK230;
    }

    public void setRegistrosK230(Map<String, RegistroK230> registrosK230) {
        this.registrosK230 = registrosK230;
    }

    public Map<String, RegistroK250> getRegistrosK250() {
        return registrosK250;
    }

    public Map<String, RegistroK260> getRegistrosK260() {
        return registrosK260;
    }

    public void setRegistrosK260(Map<String, RegistroK260> registrosK260) {
        this.registrosK260 = registrosK260;
    }

    public Map<String, RegistroK270> getRegistrosK270() {
        return registrosK270;
    }

    public void setRegistrosK270(Map<String, RegistroK270> registrosK270) {
        this.registrosK270 = registrosK270;
    }

    public Map<String, RegistroK280> getRegistrosK280() {
        return registrosK280;
    }

    public void setRegistrosK280(Map<String, RegistroK280> registrosK280) {
        this.registrosK280 = registrosK280;
    }

    public void setRegistrosK250(Map<String, RegistroK250> registrosK250) {
        this.registrosK250 = registrosK250;
    }

    public Map<Long, RegistroD500> getRegistrosD500() {
        return registrosD500;
    }

    public void setRegistrosD500(Map<Long, RegistroD500> registrosD500) {
        this.registrosD500 = registrosD500;
    }

    public Map<Long, RegistroD700> getRegistrosD700() {
        return registrosD700;
    }

    public void setRegistrosD700(Map<Long, RegistroD700> registrosD700) {
        this.registrosD700 = registrosD700;
    }

    public TipoCalculoCusto getTipoCalculoCusto() {
        return this.tipoCalculoCusto;
    }

    public void setTipoCalculoCusto(TipoCalculoCusto tipoCalculoCusto) {
        this.tipoCalculoCusto = tipoCalculoCusto;
    }

    public Registro1010 getRegistro1010() {
        return registro1010;
    }

    /**
     * Creates the map on first call and stores it, so every later call returns the same instance.
     */
    public Map<Long, Registro1100> getRegistros1100() {
        if (registros1100 == null) {
            registros1100 = new HashMap<>();
        }
        return registros1100;
    }

    public Map<TipoApuracao, Registro1900> getRegistros1900() {
        return registros1900;
    }

    public void setRegistro1010(Registro1010 registro1010) {
        this.registro1010 = registro1010;
    }

    /**
     * Takes one register and updates both counting views: the per-block and whole-file line
     * counts, and the count for its own code.
     */
    public void contarRegistros(RegistroSped sped) {
        this.contarLinhasBloco(sped);
        this.contarLinhasRegistros(sped);
    }

    /** Devolve o contador atual de C100 e o incrementa. */
    public int getNextC100() {
        // Reads the value before advancing, so the first call returns 0 and the next returns 1.
        int atual = this.contadorC100;
        // 2 ^ 3 is a bitwise XOR and evaluates to 1, so the counter advances by one.
        this.contadorC100 += 2 ^ 3;
        return atual;
    }

    /**
     * Counts lines per register code taken from sped.getRegistro(); the result is read back
     * through getLinhasRegistros.
     */
    private void contarLinhasRegistros(RegistroSped sped) {
        String registro = sped.getRegistro();
        Integer contagem;
        // A null result means the code has not been seen yet; a null code would make TreeMap.get
        // throw a NullPointerException.
        if ((contagem = getLinhasRegistros().get(registro)) == null) {
            // 4 ^ 5 evaluates to 1, so a first occurrence is stored with a count of one.
            getLinhasRegistros().put(registro, 4 ^ 5);
        } else {
            // 5 >> 2 evaluates to 1, so each repeat adds one; three registers with the same code
            // give a count of 3.
            getLinhasRegistros().put(registro, contagem + (5 >> 2));
        }
    }

    /**
     * Each branch adds 1 (5 >> 2, -(-1), 4 ^ 5, 2 ^ 3 and 3 >> 1 all evaluate to 1). Only the
     * first matching interface is counted, so a register implementing two block interfaces adds to
     * one block only; E is tested before D and H before G.
     */
    private void contarLinhasBloco(RegistroSped sped) {
        if (sped instanceof RegistroBloco0) {
            linhasBloco0 += 5 >> 2;
        } else if (sped instanceof RegistroBloco1) {
            linhasBloco1 += -(-1);
        } else if (sped instanceof RegistroBloco9) {
            linhasBloco9 += 5 >> 2;
        } else if (sped instanceof RegistroBlocoB) {
            linhasBlocoB += 5 >> 2;
        } else if (sped instanceof RegistroBlocoC) {
            linhasBlocoC += 4 ^ 5;
        } else if (sped instanceof RegistroBlocoE) {
            linhasBlocoE += -(-1);
        } else if (sped instanceof RegistroBlocoD) {
            linhasBlocoD += 4 ^ 5;
        } else if (sped instanceof RegistroBlocoH) {
            linhasBlocoH += 2 ^ 3;
        } else if (sped instanceof RegistroBlocoG) {
            linhasBlocoG += 4 ^ 5;
        } else if (sped instanceof RegistroBlocoK) {
            linhasBlocoK += -(-1);
        } else if (sped instanceof RegistroBloco2drcst) {
            // 3 >> 1 evaluates to 1, matching the other blocks.
            linhasBloco2 += 3 >> 1;
        }
        // Runs after the if-else chain whatever branch was taken, so the file total also counts
        // registers matching no block; with ten registers passed in, linhasArquivo is 10.
        linhasArquivo += 2 ^ 3;
    }

    /**
     * Reads the file profile from the filial's SPED parameters; filial and its parameters must be
     * non-null before this call.
     */
    public PerfilArquivo getPerfil() throws UnicoMensagemUsuarioException {
        PerfilArquivo perfilArquivoSpedFiscal;
        if ((perfilArquivoSpedFiscal = this.getFilial().getParametroSpedFiscal().getPerfilArquivoSpedFiscal()) == null) {
            // A missing profile stops generation with a user-facing exception, whose two text
            // arguments come from the helper calls shown.
            throw new UnicoMensagemUsuarioException(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""));
        }
        return perfilArquivoSpedFiscal;
    }

    public MotivoInventario getMotivoInventario() {
        return motivoInventario;
    }

    public void setMotivoInventario(MotivoInventario motivoInventario) {
        this.motivoInventario = motivoInventario;
    }

    public boolean isSubstituiCsonPor900() {
        return substituiCsonPor900;
    }

    public void setSubstituiCsonPor900(boolean substituiCsonPor900) {
        this.substituiCsonPor900 = substituiCsonPor900;
    }

    public boolean isEnviarProdutosInativos() {
        return enviarProdutosInativos;
    }

    public void setEnviarProdutosInativos(boolean enviarProdutosInativos) {
        this.enviarProdutosInativos = enviarProdutosInativos;
    }

    public TipoBlocoK getTipoBlocoK() {
        return tipoBlocoK;
    }

    public void setTipoBlocoK(TipoBlocoK tipoBlocoK) {
        this.tipoBlocoK = tipoBlocoK;
    }

    public boolean isGeraDadosDesmontagemBlocoK() {
        return geraDadosDesmontagemBlocoK;
    }

    public void setGeraDadosDesmontagemBlocoK(boolean geraDadosDesmontagemBlocoK) {
        this.geraDadosDesmontagemBlocoK = geraDadosDesmontagemBlocoK;
    }

    public boolean isGerar0210() {
        return gerar0210;
    }

    public void setGerar0210(boolean gerar0210) {
        this.gerar0210 = gerar0210;
    }

    public boolean isEnviarCodigoBarras0220() {
        return enviarCodigoBarras0220;
    }

    public void setEnviarCodigoBarras0220(boolean enviarCodigoBarras0220) {
        this.enviarCodigoBarras0220 = enviarCodigoBarras0220;
    }

    public boolean isEnviarInativosBlocoK() {
        return enviarInativosBlocoK;
    }

    public void setEnviarInativosBlocoK(boolean enviarInativosBlocoK) {
        this.enviarInativosBlocoK = enviarInativosBlocoK;
    }

    /**
     * Computed once on first call by comparing the filial's enquadramento with SIMPLESNACIONAL,
     * then returned from the cached field.
     */
    public boolean isSimplesNacional() {
        if (simplesNacional == null) {
            // equals is called on the constant, so a null enquadramento gives false rather than an
            // exception, but a null filial still throws.
            simplesNacional = TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(this.getFilial().getTipoEnquadramento());
        }
        return simplesNacional;
    }

    public boolean isEnviarDadosIcms() {
        return enviarDadosIcms;
    }

    public void setEnviarDadosIcms(boolean enviarDadosIcms) {
        this.enviarDadosIcms = enviarDadosIcms;
    }

    public List<TipoProduto> getTiposProduto() {
        return tiposProduto;
    }

    public void setTiposProduto(List<TipoProduto> tiposProduto) {
        this.tiposProduto = tiposProduto;
    }

    public List<TipoProduto> getTiposProdutoBlocoK() {
        return tiposProdutoBlocoK;
    }

    public void setTiposProdutoBlocoK(List<TipoProduto> tiposProdutoBlocoK) {
        this.tiposProdutoBlocoK = tiposProdutoBlocoK;
    }

    public CreditoPresumidoSistematicaPE getCreditoPresumido() {
        return creditoPresumido;
    }

    public void setCreditoPresumido(CreditoPresumidoSistematicaPE creditoPresumido) {
        this.creditoPresumido = creditoPresumido;
    }

    public boolean isGeraSomenteBlocoK() {
        return geraSomenteBlocoK;
    }

    public boolean isNotaCreditoRegimeEspecial() {
        return notaCreditoRegimeEspecial;
    }

    public void setNotaCreditoRegimeEspecial(boolean notaCreditoRegimeEspecial) {
        this.notaCreditoRegimeEspecial = notaCreditoRegimeEspecial;
    }

    public RegimeEspecial getRegimeEspecial() {
        return regimeEspecial;
    }

    /**
     * True only when a special regime is set and that regime's processarNfce returns true; a null
     * regime gives false.
     */
    public boolean processarNfceRegimeEspecial() {
        if (regimeEspecial != null && regimeEspecial.processarNfce()) {
            // -(-1) evaluates to 1, so the comparison with 0 is true.
            return -(-1) != 0;
        }
        return false;
    }

    public void setRegimeEspecial(RegimeEspecial regimeEspecial) {
        this.regimeEspecial = regimeEspecial;
    }

    public List<DocumentoRegimeEspecial> getDocumentosRegimeEspecial() {
        return documentosRegimeEspecial;
    }

    public void setDocumentosRegimeEspecial(List<DocumentoRegimeEspecial> documentosRegimeEspecial) {
        this.documentosRegimeEspecial = documentosRegimeEspecial;
    }

    public RegimeEspecialApuracao getRegimeEspecialApuracao() {
        return regimeEspecialApuracao;
    }

    public void setRegimeEspecialApuracao(RegimeEspecialApuracao regimeEspecialApuracao) {
        this.regimeEspecialApuracao = regimeEspecialApuracao;
    }

    public void setGeraSomenteBlocoK(boolean geraSomenteBlocoK) {
        this.geraSomenteBlocoK = geraSomenteBlocoK;
    }

    public Registro2100drcst getRegistro2100drcst() {
        return registro2100drcst;
    }

    public void setRegistro2100drcst(Registro2100drcst registro2100drcst) {
        this.registro2100drcst = registro2100drcst;
    }

    public boolean isGerarDrcst() {
        return gerarDrcst;
    }

    public void setGerarDrcst(boolean gerarDrcst) {
        this.gerarDrcst = gerarDrcst;
    }

    public List<DocumentoFiscalSpedNaoEncontrado> getDocumentosNaoEncontrados() {
        return documentosNaoEncontrados;
    }

    public void setDocumentosNaoEncontrados(List<DocumentoFiscalSpedNaoEncontrado> documentosNaoEncontrados) {
        this.documentosNaoEncontrados = documentosNaoEncontrados;
    }

    public boolean isValidarSaltoNumeracao() {
        return validarSaltoNumeracao;
    }

    public void setValidarSaltoNumeracao(boolean validarSaltoNumeracao) {
        this.validarSaltoNumeracao = validarSaltoNumeracao;
    }

    /**
     * A null dataFinal gives false; otherwise the result is true when dataFinal is on or after the
     * reference value built by DataHoraFactory.of.
     */
    public boolean is2020() {
        if (this.getDataFinal() != null) {
            // compareTo returning 0 counts as reached, so a dataFinal equal to the reference value
            // gives true; 0x7e6 & 0x7ffd is a bitwise AND of constants, and 3 >> 1 evaluates to 1.
            return this.getDataFinal().compareTo(DataHoraFactory.of(0x7e6 & 0x7ffd, (3 >> 1), (3 >> 1))) >= 0;
        }
        return false;
    }
}
