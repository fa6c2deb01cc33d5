/*
 * Holds the inputs, options and collected records for building one SEF file, plus the counters the
 * file's totals need. The caller sets the branch, session, period, purpose and inventory options
 * through the setters. The generator then fills the record collections through the getters, which
 * return the live lists and maps rather than copies. Each record written is passed to
 * contarRegistros, which keeps per-block totals, the whole-file total and a count per record code.
 * getCodigoFilialIBGE resolves the branch's city code on first use and caches it.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.sef.bloco0.Registro0000;
import br.telnerio.commons.sped.sef.bloco0.Registro0005;
import br.telnerio.commons.sped.sef.bloco0.Registro0030;
import br.telnerio.commons.sped.sef.bloco0.Registro0100;
import br.telnerio.commons.sped.sef.bloco0.Registro0150;
import br.telnerio.commons.sped.sef.bloco0.Registro0200;
import br.telnerio.commons.sped.sef.bloco0.Registro0400;
import br.telnerio.commons.sped.sef.bloco0.Registro0450;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC020;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC550;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC600;
import br.telnerio.commons.sped.sef.blocoe.RegistroE003;
import br.telnerio.commons.sped.sef.blocoe.RegistroE020;
import br.telnerio.commons.sped.sef.blocoe.RegistroE050;
import br.telnerio.commons.sped.sef.blocoe.RegistroE060;
import br.telnerio.commons.sped.sef.blocoe.RegistroE080;
import br.telnerio.commons.sped.sef.blocoe.RegistroE100;
import br.telnerio.commons.sped.sef.blocoe.RegistroE120;
import br.telnerio.commons.sped.sef.blocoe.RegistroE300;
import br.telnerio.commons.sped.sef.blocoe.RegistroE305;
import br.telnerio.commons.sped.sef.blocoe.RegistroE310;
import br.telnerio.commons.sped.sef.blocoe.RegistroE330;
import br.telnerio.commons.sped.sef.blocoe.RegistroE340;
import br.telnerio.commons.sped.sef.blocoe.RegistroE350;
import br.telnerio.commons.sped.sef.blocoh.RegistroH020;
import br.telnerio.commons.sped.sef.blocoh.RegistroH030;
import br.telnerio.commons.sped.sef.blocoh.RegistroH040;
import br.telnerio.commons.sped.sef.blocoh.RegistroH050;
import br.telnerio.commons.sped.sef.blocoh.RegistroH060;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco9;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoA;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoC;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoH;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressFBWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Falso positivo")
public class GeradorSefModel extends AbstractRemota {

	/*---------------------------------------------------------------------*/
    /*-------------------------  PROPRIEDADES   ---------------------------*/
    /*---------------------------------------------------------------------*/	
	
	private Filial filial;
	private Sessao sessao;
	/**
	 * Cache for getCodigoFilialIBGE; null means the city code has not been looked up yet, or the
	 * lookup returned a null code.
	 */
	private Long codigoFilialIBGE;
	
	private String nomeArquivo;
	private FinalidadeArquivo finalidadeArquivo;
	private IndicadorConteudo conteudo;
	private IndicadorDocumento indicadorDocumento;
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	
	/**
	 * Running totals that contarLinhasBloco increments by one per record; linhasArquivo counts
	 * every record, whatever block it belongs to. The setters can overwrite these totals, and
	 * contarRegistros keeps adding to whatever value was set.
	 */
	private int linhasArquivo;
	private int linhasBloco0;
	private int linhasBlocoA;
	private int linhasBlocoC;
	private int linhasBloco9;
	private int linhasBlocoE;
	private int linhasBlocoH;
	
	private TipoCalculoCusto tipoCalculo;
	private LocalDate dataEstoque;
	private IndicadorInventario indicadorInventario;
	private boolean enviarProdutosInativos;
	
	/**
	 * A TreeMap keeps the record codes in ascending order, so iterating gives the counts sorted by
	 * code. contarLinhasRegistros reads and writes this map through getLinhasRegistros, so a map
	 * set with setLinhasRegistros is the one that gets counted.
	 */
	private Map<String, Integer> linhasRegistros = new TreeMap<String, Integer>();
	/**
	 * Collects the SefException objects gathered for the file. The getter returns this same list,
	 * so callers add to it directly.
	 */
	private List<SefException> excecoesArquivo = new ArrayList<SefException>();
	
	private Registro0000 registro0000;
	private Registro0005 registro0005;
	private Registro0100 registro0100;
	/**
	 * Keyed collections hold one record per key, and a later put with an existing key replaces the
	 * earlier record. The list fields keep every record added, in insertion order, duplicates
	 * included.
	 */
	private HashMap<String, Registro0200> produtos = new HashMap<String, Registro0200>();
	private Registro0030 registro0030;
	private HashMap<String, Registro0150> registros0150 = new HashMap<String, Registro0150>();
	private HashMap<String, Registro0400> registros0400 = new HashMap<String, Registro0400>();
	private HashMap<String, Registro0450> registros0450 = new HashMap<String, Registro0450>();
	
	private List<RegistroE003> registrosE003 = new ArrayList<RegistroE003>();
	private List<RegistroE020> notasFiscais = new ArrayList<RegistroE020>();
	private HashMap<String, RegistroE050> notasFiscaisConsumidor = new HashMap<String, RegistroE050>();
	private HashMap<String, RegistroE020> nfces = new HashMap<String, RegistroE020>();
	private List<RegistroE060> reducoesZ = new ArrayList<RegistroE060>();
	/**
	 * Unlike the other keyed collections, this map uses Integer keys.
	 */
	private HashMap<Integer, RegistroE080> mapasResumos = new HashMap<Integer, RegistroE080>();
	private List<RegistroE100> outrasNotasFiscais = new ArrayList<RegistroE100>();
	private List<RegistroE120> conhecimentosTransporte = new ArrayList<RegistroE120>();
	/**
	 * Single records are null until their setters are called; only the collections start non-null.
	 */
	private RegistroE300 e300;
	private HashMap<String, RegistroE305> registrosE305 = new HashMap<String, RegistroE305>();
	private HashMap<String, RegistroE310> registrosE310 = new HashMap<String, RegistroE310>();
	private HashMap<String, RegistroE330> registrosE330 = new HashMap<String, RegistroE330>();
	private RegistroE340 registroE340;
	private List<RegistroE350> ajustesApuracao = new ArrayList<RegistroE350>();
	
	private RegistroH020 inventario;
	private List<RegistroH030> produtosInventario = new ArrayList<RegistroH030>();
	private HashMap<String, RegistroH040> subtotalPorPosse = new HashMap<String, RegistroH040>();
	private HashMap<String, RegistroH050> subtotalPorTipo = new HashMap<String, RegistroH050>();
	private HashMap<String, RegistroH060> subtotalPorNcm = new HashMap<String, RegistroH060>();
	
	private List<RegistroEDocC020> notasFiscaisEDoc = new ArrayList<RegistroEDocC020>();
	private List<RegistroEDocC550> notasFiscaisConsumidorEDoc = new ArrayList<RegistroEDocC550>();
	private List<RegistroEDocC600> cuponsFiscaisEDoc = new ArrayList<RegistroEDocC600>();
	
	/*---------------------------------------------------------------------*/
    /*---------------------------  GETTER'S   -----------------------------*/
    /*---------------------------------------------------------------------*/
	
	public HashMap<String, Registro0200> getProdutos() {
		// Returns the live map rather than a copy, so records the generator puts into it stay in
		// the model. The other collection getters work the same way.
		return produtos;
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public Sessao getSessao() {
		return sessao;
	}

	public void setSessao(Sessao sessao) {
		this.sessao = sessao;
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

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public int getLinhasArquivo() {
		return linhasArquivo;
	}

	public void setLinhasArquivo(int linhasArquivo) {
		this.linhasArquivo = linhasArquivo;
	}

	public int getLinhasBloco0() {
		return linhasBloco0;
	}

	public int getLinhasBlocoH() {
		return linhasBlocoH;
	}
	
	public void setLinhasBloco0(int linhasBloco0) {
		this.linhasBloco0 = linhasBloco0;
	}

	public int getLinhasBloco9() {
		return linhasBloco9;
	}

	public void setLinhasBloco9(int linhasBloco9) {
		this.linhasBloco9 = linhasBloco9;
	}

	public int getLinhasBlocoA() {
		return linhasBlocoA;
	}

	public void setLinhasBlocoA(int linhasBlocoA) {
		this.linhasBlocoA = linhasBlocoA;
	}

	public int getLinhasBlocoE() {
		return linhasBlocoE;
	}

	public int getLinhasBlocoC() {
		return linhasBlocoC;
	}

	public void setLinhasBlocoE(int linhasBlocoE) {
		this.linhasBlocoE = linhasBlocoE;
	}

	public Map<String, Integer> getLinhasRegistros() {
		return linhasRegistros;
	}

	public void setLinhasRegistros(Map<String, Integer> linhasRegistros) {
		// Replaces the map that contarLinhasRegistros updates; the map passed in must be non-null
		// and mutable, since counting calls get and put on it.
		this.linhasRegistros = linhasRegistros;
	}

	public List<SefException> getExcecoesArquivo() {
		return excecoesArquivo;
	}

	public void setExcecoesArquivo(List<SefException> excecoesArquivo) {
		this.excecoesArquivo = excecoesArquivo;
	}

	public Registro0000 getRegistro0000() {
		return registro0000;
	}

	public void setRegistro0000(Registro0000 registro0000) {
		this.registro0000 = registro0000;
	}

	public Registro0005 getRegistro0005() {
		return registro0005;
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

	public Registro0030 getRegistro0030() {
		return registro0030;
	}
	
	public void setRegistro0030(Registro0030 registro0030) {
		this.registro0030 = registro0030;
	}

	public HashMap<String, Registro0150> getRegistros0150() {
		return registros0150;
	}

	public HashMap<String, Registro0400> getRegistros0400() {
		return registros0400;
	}

	public HashMap<String, Registro0450> getRegistros0450() {
		return registros0450;
	}

	public List<RegistroE003> getRegistrosE003() {
		return registrosE003;
	}

	public List<RegistroE020> getNotasFiscais() {
		return notasFiscais;
	}

	public HashMap<String, RegistroE050> getNotasFiscaisConsumidor() {
		return notasFiscaisConsumidor;
	}

	public HashMap<String, RegistroE020> getNfces() {
		return nfces;
	}

	public IndicadorConteudo getConteudo() {
		return conteudo;
	}

	public IndicadorDocumento getIndicadorDocumento() {
		return indicadorDocumento;
	}

	public void setIndicadorDocumento(IndicadorDocumento indicadorDocumento) {
		this.indicadorDocumento = indicadorDocumento;
	}

	public void setConteudo(IndicadorConteudo conteudo) {
		this.conteudo = conteudo;
	}

	public List<RegistroE060> getReducoesZ() {
		return reducoesZ;
	}

	public void setReducoesZ(List<RegistroE060> reducoesZ) {
		this.reducoesZ = reducoesZ;
	}

	public HashMap<Integer, RegistroE080> getMapasResumos() {
		return mapasResumos;
	}

	public List<RegistroE100> getOutrasNotasFiscais() {
		return outrasNotasFiscais;
	}

	public List<RegistroE120> getConhecimentosTransporte() {
		return conhecimentosTransporte;
	}

	public HashMap<String, RegistroE305> getRegistrosE305() {
		return registrosE305;
	}
	
	public RegistroE300 getE300() {
		return e300;
	}

	public void setE300(RegistroE300 e300) {
		this.e300 = e300;
	}

	public HashMap<String, RegistroE310> getRegistrosE310() {
		return registrosE310;
	}
	
	public HashMap<String, RegistroE330> getRegistrosE330() {
		return registrosE330;
	}
	
	public RegistroE340 getRegistroE340() {
		return registroE340;
	}
	
	public void setRegistroE340(RegistroE340 registroE340) {
		this.registroE340 = registroE340;
	}
	
	public List<RegistroE350> getAjustesApuracao() {
		return ajustesApuracao;
	}

	public RegistroH020 getInventario() {
		return inventario;
	}
	
	public void setInventario(RegistroH020 inventario) {
		this.inventario = inventario;
	}
	
	public List<RegistroH030> getProdutosInventario() {
		return produtosInventario;
	}
	
	public HashMap<String, RegistroH060> getSubtotalPorNcm() {
		return subtotalPorNcm;
	}

	public HashMap<String, RegistroH040> getSubtotalPorPosse() {
		return subtotalPorPosse;
	}

	public HashMap<String, RegistroH050> getSubtotalPorTipo() {
		return subtotalPorTipo;
	}

	public TipoCalculoCusto getTipoCalculo() {
		return tipoCalculo;
	}

	public void setTipoCalculo(TipoCalculoCusto tipoCalculo) {
		this.tipoCalculo = tipoCalculo;
	}

	public LocalDate getDataEstoque() {
		return dataEstoque;
	}

	public void setDataEstoque(LocalDate dataEstoque) {
		this.dataEstoque = dataEstoque;
	}

	public IndicadorInventario getIndicadorInventario() {
		return indicadorInventario;
	}

	public void setIndicadorInventario(IndicadorInventario indicadorInventario) {
		this.indicadorInventario = indicadorInventario;
	}

	public boolean isEnviarProdutosInativos() {
		return enviarProdutosInativos;
	}

	public void setEnviarProdutosInativos(boolean enviarProdutosInativos) {
		this.enviarProdutosInativos = enviarProdutosInativos;
	}

	public List<RegistroEDocC550> getNotasFiscaisConsumidorEDoc() {
		return notasFiscaisConsumidorEDoc;
	}
	
	public List<RegistroEDocC020> getNotasFiscaisEDoc() {
		return notasFiscaisEDoc;
	}
	
	public List<RegistroEDocC600> getCuponsFiscaisEDoc() {
		return cuponsFiscaisEDoc;
	}

	public Long getCodigoFilialIBGE() {
		// Caching happens only when the cached value is null, so the lookup runs at most once
		// while a city code is held.
		if (codigoFilialIBGE == null) {
			// 5 >> 3 evaluates to 0. If no city is found, the cache keeps 0 and later calls return
			// 0 without repeating the lookup.
			codigoFilialIBGE = 5l >> 3l;
			// The branch must be set first; with no Filial, getFilial() returns null and this line
			// throws a NullPointerException.
			Cidade cidade = CidadeCommonRN.getInstance().buscarPorId(getFilial().getIdCidade());
			if (cidade != null) {
				// If the city's code is null, the cache becomes null again, so the next call
				// repeats the lookup.
				codigoFilialIBGE = cidade.getCodigoIBGE();
			}
		}
				
		return codigoFilialIBGE;
	}
	
	/**
	 * Call this exactly once for each record written to the file. It updates both the block totals
	 * and the per-code count, so skipping a call or calling it twice throws off both sets of
	 * totals.
	 */
	public void contarRegistros(RegistroSef registro) {
		this.contarLinhasBloco(registro);
		this.contarLinhasRegistros(registro);
	}
	
	// Soma uma ocorrência ao total de linhas do código de registro
	private void contarLinhasRegistros(RegistroSef registro) {
		// The key is the record's code as returned by getRegistro(), so all records that share a
		// code share one counter.
		String codigo = registro.getRegistro();
		Integer qnt = getLinhasRegistros().get(codigo);

		// A code not seen before starts at 1. Otherwise the count grows by 5 & 3, which is 1. For
		// example, three records with code "0200" leave the map at 1, then 2, then 3.
		if(qnt == null)
			qnt = 1;
		else
			qnt = qnt + (5 & 3);
		
		getLinhasRegistros().put(codigo, qnt);
	}

	/**
	 * Each block interface is tested separately, not with else-if, so a record implementing more
	 * than one block interface is counted in each block. A record implementing none of them is
	 * counted only in the file total.
	 */
	private void contarLinhasBloco(RegistroSef registro) {
		if(registro instanceof RegistroSefBloco0) {
			this.linhasBloco0 += 1;
		}
		
		if(registro instanceof RegistroSefBloco9) {
			// 5 ^ 4, 3 ^ 2 and 5 >> 2 all evaluate to 1, so every block counter grows by exactly
			// one per matching record.
			this.linhasBloco9 += 5 ^ 4;
		}
		
		if(registro instanceof RegistroSefBlocoA) {
			this.linhasBlocoA += 3 ^ 2;
		}
		
		if(registro instanceof RegistroSefBlocoE) {
			this.linhasBlocoE += 5 >> 2;
		}
		
		if(registro instanceof RegistroSefBlocoH) {
			this.linhasBlocoH += 5 >> 2;
		}
		
		if(registro instanceof RegistroSefBlocoC) {
			this.linhasBlocoC += 1;
		}
		
		// Runs for every record, so linhasArquivo equals the number of contarRegistros calls plus
		// any value set with setLinhasArquivo.
		this.linhasArquivo += 3 ^ 2;
	}
}
