/*
 * Holds the working state of a single import: the option flags, the identification fields of the
 * fiscal device and the filters chosen for the run, plus lookup maps and the lists of errors and
 * warnings that fill up as it proceeds. The map and list getters return the live collections, so
 * callers add to them directly rather than through setters. The constructor compiles four regular
 * expressions once, and the isTotalizador methods reuse them to classify totalizer codes. Once the
 * reduction records have been loaded in order, geraListaCooCrz fills in their starting COO numbers
 * so that getCrzOperacao can map a COO back to its reduction.
 */
package evdemex.importacao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import evdemex.importacao.erroanalises.ErroAnalise;

public class ImportacaoAtoCotepeModel
{
    /**
     * Options for the iat field; setIat stores any int without checking it against these values,
     * and an unset field reads as IAT_PADRAO (0).
     */
    public static final int IAT_PADRAO          = 0;
    public static final int IAT_ARREDONDAMENTO  = 1;
    public static final int IAT_TRUNCAMENTO     = 2;
    
    /**
     * Options for incidenciaDescontoIss; a new instance starts at 0, which equals
     * DESCONTO_SUBTOTAL_PADRAO.
     */
    public static final int DESCONTO_SUBTOTAL_PADRAO               = 0;
    public static final int DESCONTO_SUBTOTAL_INCIDE_ISS           = 1;
    public static final int DESCONTO_SUBTOTAL_NAO_INCIDE_ISS       = 2;
    
    /**
     * Options for tipoFiltro; a new instance starts at 0, which equals FILTRO_NENHUM, and
     * setTipoFiltro accepts any int.
     */
    public static final int FILTRO_NENHUM = 0;
    public static final int FILTRO_PERIODO = 1;
    public static final int FILTRO_COO     = 2;
    
    /**
     * These four patterns are final and are set only in the constructor, so the same compiled
     * instances serve every isTotalizador call.
     */
    private final Pattern patternTotalizadorTributado;
    
    private final Pattern patternTotalizadores;
    
    private final Pattern patternTotalizadorIcms;
    
    private final Pattern patternTotalizadorIcmsIss;
    private String codigoEmpresa;
    
    private Sessao          sessao;
    private HierarquiaGrupoProduto grupoProduto;
    private LocalDate        periodoInicial;
    private LocalDate        periodoFinal;
    private String          numeroSerie;
    private String          numeroSerieCriptografado;
    private String          modelo;
    private String          marca;
    private String          tipoEcf;
    private String          versaoSB;
    private String          letraIndicativa;
    private String          dataInstalacaoSB;
    private String          horaInstalacaoSB;
    private String          cnpjUsuario;
    private int             pdv;
    private int             iat;
    private int             incidenciaDescontoIss;
    /**
     * Keyed by CRZ; the LinkedHashMap keeps insertion order, and both geraListaCooCrz and
     * getCrzOperacao walk it in that order, so records must be added in ascending COO order.
     */
    private Map<Integer, ReducaoZ>   mapCrzReducoes = new LinkedHashMap<>();
    private Map<Integer, Operacao> mapOperacoes = new HashMap<>();
    private Map<String, Produto>   mapProdutos = new HashMap<>();
    private Map<String, Unidademedida>   mapUnidades = new HashMap<>();
    private Map<String, Embalagem>       mapEmbalagem = new HashMap<>();
    private Map<String, Finalizador>       mapMeiosPagamento = new HashMap<>();
    /**
     * Filled through addErro and read through getErros; both return or use this same list, so
     * entries persist for the life of the instance.
     */
    private List<String>                      erros = new ArrayList<>();
    private List<String>                       advertencias = new ArrayList<>();
    private boolean modoRede;
    private boolean associarPorReferencia;
    private boolean gerarCodigoProdutoNaoCadastrado;
    private boolean atualizarCupomDivergente;
    private ListenerProgresso progresso;
    /**
     * An insertion-ordered map that this class only exposes through its getter; callers fill it
     * directly.
     */
    private Map<Integer, Integer> listaCooCrz = new LinkedHashMap<>();
    private Map<Integer, LocalDate> coosArquivo = new HashMap<>();
    private Map<Integer, LocalDate> crzsArquivo = new HashMap<>();
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private Long cooFiltro;
    private int tipoFiltro;
    private List<ErroAnalise> errosAnalise = new ArrayList<>();
    private Map<Integer, List<Operacao>> mapCooOperacoes = new HashMap<>();
    private String encoding;

    public int getTipoFiltro() {
        return tipoFiltro;
    }

    /**
     * The value is stored without validation; compare it against the FILTRO_ constants when
     * reading it back.
     */
    public void setTipoFiltro(int tipoFiltro) {
        this.tipoFiltro = tipoFiltro;
    }
    


    /**
     * Each builder concatenates strings returned by the static IiIIiiiiiiIiiI calls in a fixed
     * order. Reordering them changes the resulting regular expressions.
     */
    public ImportacaoAtoCotepeModel()
    {
        StringBuilder sbIcms = new StringBuilder();
        sbIcms.append(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
        sbIcms.append(ClienteGfsis.IiIIiiiiiiIiiI(""));
        sbIcms.append(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
        sbIcms.append(ClienteGfsis.IiIIiiiiiiIiiI(""));
        
        StringBuilder sbIss = new StringBuilder();
        sbIss.append(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
        sbIss.append(ClienteGfsis.IiIIiiiiiiIiiI(""));
        sbIss.append(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
        sbIss.append(ClienteGfsis.IiIIiiiiiiIiiI(""));
        
        StringBuilder sbTotalizadores = new StringBuilder();
        sbTotalizadores.append(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
        sbTotalizadores.append(ClienteGfsis.IiIIiiiiiiIiiI(""));
        sbTotalizadores.append(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
        sbTotalizadores.append(ClienteGfsis.IiIIiiiiiiIiiI(""));
        sbTotalizadores.append(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
        sbTotalizadores.append(ClienteGfsis.IiIIiiiiiiIiiI(""));
        sbTotalizadores.append(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
        sbTotalizadores.append(ClienteGfsis.IiIIiiiiiiIiiI(""));
        
        // The initial capacity is the combined length of the three parts plus 5, since -(-5)
        // evaluates to 5; the builder still grows if the appended content exceeds it.
        StringBuilder sbTotalizadoresValidos = new StringBuilder(sbIcms.length() + sbIss.length() + sbTotalizadores.length() + -(-5));
        // The totalizer pattern is the ICMS part, then the ISS part, then the remaining
        // totalizers, so any change to sbIcms or sbIss also changes patternTotalizadores and
        // patternTotalizadorIcmsIss.
        sbTotalizadoresValidos.append(sbIcms).append("");
        sbTotalizadoresValidos.append(sbIss).append("");
        sbTotalizadoresValidos.append(sbTotalizadores);
        
        StringBuilder sbIcmsIss = new StringBuilder(sbIcms.length() + sbIss.length() + -(-5));
        sbIcmsIss.append(sbIcms).append("");
        sbIcmsIss.append(sbIss);
        
        // Unlike the other three, this pattern is compiled from a single call and does not depend
        // on the builders above.
        patternTotalizadorTributado = Pattern.compile(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
        patternTotalizadores = Pattern.compile(sbTotalizadoresValidos.toString());
        patternTotalizadorIcms = Pattern.compile(sbIcms.toString());
        patternTotalizadorIcmsIss = Pattern.compile(sbIcmsIss.toString());
    }
    
    public Map<Integer, ReducaoZ> getMapCrzReducoes()
    {
        return mapCrzReducoes;
    }
    
    public Map<Integer, Operacao> getMapOperacoes()
    {
        return mapOperacoes;
    }
            
    public Map<String, Produto> getMapProdutos()
    {
        return mapProdutos;
    }
    
    /**
     * Copies the entries into the existing map rather than replacing it, so entries already
     * present remain, equal keys are overwritten, and later changes to the argument are not seen;
     * a null argument throws NullPointerException.
     */
    public void setMapProdutos(Map<String, Produto> mapProdutos)
    {
        for (Map.Entry<String, Produto> p : mapProdutos.entrySet())
        {
            getMapProdutos().put(p.getKey(), p.getValue());
        }
    }
            
    public Map<String, Unidademedida> getMapUnidades()
    {
        return mapUnidades;
    }
    
    public void setMapUnidades(Map<String, Unidademedida> mapUnidades)
    {
        for (Map.Entry<String, Unidademedida> u : mapUnidades.entrySet())
        {
            getMapUnidades().put(u.getKey(), u.getValue());
        }
    }
            
    public Map<String, Embalagem> getMapEmbalagem()
    {
        return mapEmbalagem;
    }
    
    public void setMapEmbalagem(Map<String, Embalagem> mapEmbalagem)
    {
        for (Map.Entry<String, Embalagem> e : mapEmbalagem.entrySet())
        {
            getMapEmbalagem().put(e.getKey(), e.getValue());
        }
    }

    /**
     * Unlike the other map setters, this one replaces the reference, so the caller's map becomes
     * the live one and later changes to it are visible here.
     */
    public void setMapMeiosPagamento(Map<String, Finalizador> mapMeiosPagamento)
    {
        this.mapMeiosPagamento = mapMeiosPagamento;
    }
        
    public Map<String, Finalizador> getMapMeiosPagamento()
    {
        return mapMeiosPagamento;
    }

    public List<String> getErros()
    {
        return erros;
    }

    public List<String> getAdvertencias()
    {
        return advertencias;
    }

    /**
     * Joins all arguments into one string with no separators; for example addAdvertencia("COO ",
     * 15, " ignorado") stores "COO 15 ignorado".
     */
    public void addAdvertencia(Object... conteudo)
    {
        getAdvertencias().add(concatena(conteudo));
    }
    
    public void addErro(Object... conteudo)
    {
        getErros().add(concatena(conteudo));
    }
    
    /**
     * A null element is appended as "null" by StringBuilder, and an empty argument array yields an
     * empty string.
     */
    private String concatena(Object... fields)
    {
        StringBuilder sb = new StringBuilder();
        
        // The start index 3 ^ 3 evaluates to 0, so every element from the first onward is
        // appended.
        for (int i = 3 ^ 3; i < fields.length; i++)
        {
            sb.append(fields[i]);
        }
        
        return sb.toString();
    }
    
    public String getNumeroSerie()
    {
        return numeroSerie;
    }

    public void setNumeroSerie(String numeroSerie)
    {
        this.numeroSerie = numeroSerie;
    }
    
    public String getNumeroSerieCriptografado()
    {
        return numeroSerieCriptografado;
    }

    public void setNumeroSerieCriptografado(String numeroSerieCriptografado)
    {
        this.numeroSerieCriptografado = numeroSerieCriptografado;
    }
    
    public String getModelo()
    {
        return modelo;
    }

    public void setModelo(String modelo)
    {
        this.modelo = modelo;
    }
    
    public String getMarca()
    {
        return marca;
    }

    public void setMarca(String marca)
    {
        this.marca = marca;
    }

    public String getTipoEcf()
    {
        return tipoEcf;
    }

    public void setTipoEcf(String tipoEcf)
    {
        this.tipoEcf = tipoEcf;
    }

    public String getVersaoSB()
    {
        return versaoSB;
    }

    public void setVersaoSB(String versaoSB)
    {
        this.versaoSB = versaoSB;
    }

    public String getLetraIndicativa() {
        return letraIndicativa;
    }

    public void setLetraIndicativa(String letraIndicativa) {
        this.letraIndicativa = letraIndicativa;
    }
    
    public String getDataInstalacaoSB()
    {
        return dataInstalacaoSB;
    }

    public void setDataInstalacaoSB(String dataInstalacaoSB)
    {
        this.dataInstalacaoSB = dataInstalacaoSB;
    }

    public String getHoraInstalacaoSB()
    {
        return horaInstalacaoSB;
    }

    public void setHoraInstalacaoSB(String horaInstalacaoSB)
    {
        this.horaInstalacaoSB = horaInstalacaoSB;
    }

    public String getCnpjUsuario()
    {
        return cnpjUsuario;
    }

    public void setCnpjUsuario(String cnpjUsuario)
    {
        this.cnpjUsuario = cnpjUsuario;
    }

    public int getPdv() {
        return pdv;
    }

    public void setPdv(int pdv)
    {
        this.pdv = pdv;
    }
    
    public Sessao getSessao()
    {
        return sessao;
    }

    public void setSessao(Sessao sessao)
    {
        this.sessao = sessao;
    }

    /**
     * Falls back to the session's filial code while no code has been set, so sessao must be set
     * before this is called in that case, or a NullPointerException follows.
     */
    public String getCodigoEmpresa()
    {
        if (codigoEmpresa == null)
        {
            return sessao.getCodigoFilial();
        }
        else
        {
            return codigoEmpresa;
        }
    }

    public void setCodigoEmpresa(String codigoEmpresa)
    {
        this.codigoEmpresa = codigoEmpresa;
    }
    
    public void setGrupoProduto(HierarquiaGrupoProduto grupoProduto)
    {
        this.grupoProduto = grupoProduto;
    }

    public HierarquiaGrupoProduto getGrupoProduto()
    {
        return grupoProduto;
    }
    
    /**
     * matches() requires the whole string to fit the pattern, not just a prefix; a null argument
     * throws NullPointerException from Pattern.matcher.
     */
    public boolean isTotalizadorIcms(String totalizador)
    {
        return patternTotalizadorIcms.matcher(totalizador).matches();
    }
    
    /**
     * The pattern joins the ICMS and ISS parts, so every code accepted by isTotalizadorIcms is
     * tested against a superset here.
     */
    public boolean isTotalizadorIcmsOuIss(String totalizador)
    {
        return patternTotalizadorIcmsIss.matcher(totalizador).matches();
    }
    
    /**
     * The pattern is built from the ICMS and ISS parts plus the other totalizers, so it is the
     * broadest of the three patterns built in the constructor.
     */
    public boolean isTotalizadorValido(String totalizador)
    {
        return patternTotalizadores.matcher(totalizador).matches();
    }
    
    public boolean isTotalizadorTributado(String totalizador)
    {
       return patternTotalizadorTributado.matcher(totalizador).matches();
    }
    
    public void setPeriodoInicial(LocalDate periodoInicial)
    {
        this.periodoInicial = periodoInicial;
    }
    
    public LocalDate getPeriodoInicial()
    {
        return periodoInicial;
    }

    public void setPeriodoFinal(LocalDate periodoFinal)
    {
        this.periodoFinal = periodoFinal;
    }
    
    public LocalDate getPeriodoFinal()
    {
        return periodoFinal;
    }

    public int getIat()
    {
        return iat;
    }

    public void setIat(int iat)
    {
        this.iat = iat;
    }
    
    public int getIncidenciaDescontoIss()
    {
        return incidenciaDescontoIss;
    }

    public void setIncidenciaDescontoIss(int incidenciaDescontoIss)
    {
        this.incidenciaDescontoIss = incidenciaDescontoIss;
    }
    
    public boolean isModoRede()
    {
        return modoRede;
    }

    public void setModoRede(boolean modoRede)
    {
        this.modoRede = modoRede;
    }
    
    public boolean isAssociarPorReferencia()
    {
        return associarPorReferencia;
    }

    public void setAssociarPorReferencia(boolean associarPorReferencia)
    {
        this.associarPorReferencia = associarPorReferencia;
    }
    
    public boolean isGerarCodigoProdutoNaoCadastrado()
    {
        return gerarCodigoProdutoNaoCadastrado;
    }

    public void setGerarCodigoProdutoNaoCadastrado(boolean gerarCodigoProdutoNaoCadastrado)
    {
        this.gerarCodigoProdutoNaoCadastrado = gerarCodigoProdutoNaoCadastrado;
    }
    
    public boolean isAtualizarCupomDivergente()
    {
        return atualizarCupomDivergente;
    }

    public void setAtualizarCupomDivergente(boolean atualizarCupomDivergente)
    {
        this.atualizarCupomDivergente = atualizarCupomDivergente;
    }

    

    public Map<Integer, Integer> getListaCooCrz() {
        return listaCooCrz;
    }
    
    /**
     * Scans the reductions in insertion order and returns the CRZ of the first whose COO range
     * contains coo, with both ends inclusive. With ranges 1–10 (CRZ 7) and 11–25 (CRZ 8), a coo of
     * 15 returns 8. A null coo throws on unboxing.
     */
    public Integer getCrzOperacao(Integer coo){
        // -(-1) evaluates to 1, which is returned when no reduction covers the given COO.
        Integer crzOperacao = -(-1);
        for (ReducaoZ red: this.getMapCrzReducoes().values()){            
            if ((coo >= red.getCooInicial()) && (coo <= red.getCooFinal())){                
                crzOperacao =  red.getCrz();
                break;                                
            }
        }
        return crzOperacao;
    }
            
    
    /**
     * Chains the ranges: each reduction's starting COO becomes the previous reduction's final COO
     * plus one. With final COOs 10 and 25 in insertion order, the starting COOs become 1 and 11.
     * Run it before getCrzOperacao, since that method reads getCooInicial.
     */
    public void geraListaCooCrz(){
        // 2 & 5 evaluates to 0, so the first reduction starts at 0 + 1 = 1.
        int coo = 2 & 5;
        for (ReducaoZ reducaoZ: this.getMapCrzReducoes().values()){
            // 5 >> 2 evaluates to 1, the step from one range's final COO to the next range's
            // start.
            reducaoZ.setCooInicial(coo + (5 >> 2));
            coo = reducaoZ.getCooFinal();
        }
    }
    
    public ListenerProgresso getProgresso() {
        return progresso;
    }

    public void setProgresso(ListenerProgresso progresso) {
        this.progresso = progresso;
    }

    public Map<Integer, LocalDate> getCoosArquivo() {
        return coosArquivo;
    }

    public Map<Integer, LocalDate> getCrzsArquivo() {
        return crzsArquivo;
    }

    /**
     * @return the dataInicial
     */
    public LocalDate getDataInicial() {
        return dataInicial;
    }

    /**
     * @param dataInicial the dataInicial to set
     */
    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    /**
     * @return the dataFinal
     */
    public LocalDate getDataFinal() {
        return dataFinal;
    }

    /**
     * @param dataFinal the dataFinal to set
     */
    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    /**
     * @return the cooFiltro
     */
    public Long getCooFiltro() {
        return cooFiltro;
    }

    /**
     * @param cooFiltro the cooFiltro to set
     */
    public void setCooFiltro(Long cooFiltro) {
        this.cooFiltro = cooFiltro;
    }

    /**
     * Returns the live list, so analysis errors are added by callers directly; no method in this
     * class adds to it.
     */
    public List<ErroAnalise> getErrosAnalise() {
        return errosAnalise;
    }
    
     /**
      * Returns the live map keyed by COO; callers create and fill each list of operations
      * themselves.
      */
     public Map<Integer, List<Operacao>> getMapCooOperacoes() {
        return mapCooOperacoes;
    }

    public String getEncoding() {
        return encoding;
    }

    /**
     * Stored as given with no check that the name is a supported charset.
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
    
}
