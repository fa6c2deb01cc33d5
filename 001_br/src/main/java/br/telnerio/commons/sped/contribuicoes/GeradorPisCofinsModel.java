/*
 * Holds the inputs and the accumulated output of one PIS/COFINS SPED file build. Inputs are the
 * company, branches, session, period, file name and a set of flags and indicators. Output is the
 * register objects, kept in lists, single fields or maps, which callers fill through the getters
 * because the getters return the live collections. Each call to contarRegistros adds one line to a
 * block counter and to the file total, and one to that register's count in linhasRegistros.
 * Several values are built on first read and then cached: the branch lists, M200 and M600, the
 * exception set, the property-504 flag and the contribution map.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contabil.IndicadorSituacaoEspecial;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0000;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0110;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0111;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0140;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0205;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0500;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1010;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1050;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1100;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1300;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1500;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1700;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1900;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD010;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF010;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM350;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM400;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM800;
import br.telnerio.commons.sped.contribuicoes.blocop.RegistroP010;
import br.telnerio.commons.sped.contribuicoes.blocop.RegistroP200;
import br.telnerio.commons.sped.contribuicoes.interfaces.EnvioNotasEntrada;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco1PisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco9PisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoAPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoPPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extends AbstractRemota and holds only mutable state with no locking. The register getters hand
 * back the same collection instances the fields hold, so anything added through them is what later
 * readers see.
 */
@SuppressFBWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Falso positivo")
public class GeradorPisCofinsModel extends AbstractRemota{

	/**
	 * isSomenteCumulativo and getCalcularContribuicaoSocialApurada both read this through
	 * getEmpresa. It must be set, with its PIS/COFINS parameters in place, before either is
	 * called, or a NullPointerException follows.
	 */
	private Filial empresa;
	/**
	 * Created empty by getFiliais when null, so that getter never returns null even after
	 * setFiliais(null).
	 */
	private List<Filial> filiais;
	private Sessao sessao;
	/**
	 * Like filiais, rebuilt as an empty list by its getter whenever it is null.
	 */
	private List<RegistroFilial> filiaisRegistros;
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private TipoEscrituracao tipoEscrituracao;
	private String nomeArquivo;
	private String numeroReciboAnterior;
	private IndicadorSituacaoEspecial indicadorSituacaoEspecial;
	private TipoApuracao tipoApuracao;
	private EnvioNotasEntrada envioNotasEntrada;
	private IndicadorEscrituracaoLucroPresumido escrituracaoLucroPresumido;
	/**
	 * A null value means not yet computed. The first read of getCalcularContribuicaoSocialApurada
	 * stores the result, and later reads reuse it.
	 */
	private Boolean calcularContribuicaoSocialApurada;
	/**
	 * Filled once on first access from ContribuicaoSocialApuradaRN and keyed by each entry's code.
	 * It has no setter, so a null field only means not yet loaded.
	 */
	private Map<String, ContribuicaoSocialApurada> mapContribuicoesSociais;
	private boolean informarContaContabil;
	/**
	 * Neither reduction map has a setter. Callers populate them through the getters, which return
	 * these same instances.
	 */
	private Map<String, ReducaoBeneficioLC_224_2025> reducoesBeneficios = new HashMap<>();
	private Map<String, ReducaoBeneficioLC_224_2025> reducoesBeneficiosDevolucoes = new HashMap<>();
	private boolean somenteRelatorio;

	private Registro0000 registro0000;
	private List<Registro0100Contribuicoes> registro0100 = new ArrayList<>();
	private Registro0110 registro0110;
	private Registro0111 registro0111;
	/**
	 * The HashMap has no ordering, so output that needs establishments in a stable order goes
	 * through getRegistro0140ListaOrdenada rather than iterating this map directly.
	 */
	private Map<String, Registro0140> registro0140 = new HashMap<>();
	private Map<String, Registro0205> registro0205 = new HashMap<>();
	/**
	 * Keyed by Long, unlike most register maps here, which are keyed by String.
	 */
	private Map<Long, Registro0500> registros0500 = new HashMap<>();
	private Map<String, RegistroA010> registroA010 = new HashMap<>();
	private Map<String, RegistroC010> registroC010 = new HashMap<>();
	private Map<String, RegistroD010> registroD010 = new HashMap<>();
	private Map<String, RegistroF010> registroF010 = new HashMap<>();
	private List<RegistroM100> registroM100 = new ArrayList<>();
	/**
	 * Created on demand by getRegistroM200, so readers through the getter never see null.
	 * registroM350 has no such default and may be null.
	 */
	private RegistroM200 registroM200;
	private RegistroM350 registroM350;
	private List<RegistroM400> registroM400 = new ArrayList<>();
	private List<RegistroM500> registroM500 = new ArrayList<>();
	/**
	 * Created on demand by getRegistroM600, in the same way as registroM200.
	 */
	private RegistroM600 registroM600;
	private List<RegistroM800> registroM800 = new ArrayList<>();
	private HashMap<String, RegistroP010> registrosP010 = new HashMap<>();
	private HashMap<String, RegistroP200> registrosP200 = new HashMap<>();
	private HashMap<Long, Registro1010> registros1010 = new HashMap<>();
	private List<Registro1050> registro1050 = new ArrayList<>();
	private List<Registro1100> registro1100 = new ArrayList<>();
	private HashMap<String, Registro1300> registro1300 = new HashMap<>();
	private List<Registro1500> registro1500 = new ArrayList<>();
	private HashMap<String, Registro1700> registro1700 = new HashMap<>();
	private HashMap<String, Registro1900> registros1900 = new HashMap<>();

	/**
	 * The block counters start at zero and are advanced only by contarLinhasBloco, one per counted
	 * record. Their setters overwrite them outright.
	 */
	private int numeroLinhasBloco0;
	private int numeroLinhasBlocoA;
	private int numeroLinhasBlocoC;
	private int numeroLinhasBlocoD;
	private int numeroLinhasBlocoF;
	private int numeroLinhasBlocoM;
	private int numeroLinhasBlocoP;
	private int numeroLinhasBloco1;
	private int numeroLinhasBloco9;
	/**
	 * Advanced once for every counted record, including ones that match no block, so it can exceed
	 * the sum of the block counters.
	 */
	private int numeroLinhasArquivo;

	/**
	 * A TreeMap keeps register codes in String order, so digit codes come before letters: "0000"
	 * and "9999" precede "A010", which precedes "C010". Replacing it through setLinhasRegistros
	 * with another Map kind drops that ordering.
	 */
	private Map<String, Integer> linhasRegistros = new TreeMap<>();
	/**
	 * A set, so an exception equal to one already recorded is not added a second time. Created
	 * lazily by its getter.
	 */
	private HashSet<SpedException> excecoesArquivo;

	public Filial getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Filial empresa) {
		this.empresa = empresa;
	}

	/**
	 * Lazily creates and stores an empty list, so callers can add branches without a prior
	 * setFiliais call.
	 */
	public List<Filial> getFiliais() {
		if (filiais == null) {
			filiais = new ArrayList<>();
		}
		return filiais;
	}

	public Sessao getSessao() {
		return sessao;
	}

	public void setSessao(Sessao sessao) {
		this.sessao = sessao;
	}

	public void setFiliais(List<Filial> filiais) {
		this.filiais = filiais;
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

	public TipoEscrituracao getTipoEscrituracao() {
		return tipoEscrituracao;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public String getNumeroReciboAnterior() {
		return numeroReciboAnterior;
	}

	public IndicadorSituacaoEspecial getIndicadorSituacaoEspecial() {
		return indicadorSituacaoEspecial;
	}

	public void setIndicadorSituacaoEspecial(IndicadorSituacaoEspecial indicadorSituacaoEspecial) {
		this.indicadorSituacaoEspecial = indicadorSituacaoEspecial;
	}

	public void setNumeroReciboAnterior(String numeroReciboAnterior) {
		this.numeroReciboAnterior = numeroReciboAnterior;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	public void setTipoEscrituracao(TipoEscrituracao tipoEscrituracao) {
		this.tipoEscrituracao = tipoEscrituracao;
	}

	public TipoApuracao getTipoApuracao() {
		return tipoApuracao;
	}

	public void setTipoApuracao(TipoApuracao tipoApuracao) {
		this.tipoApuracao = tipoApuracao;
	}

	public int getNumeroLinhasArquivo() {
		return numeroLinhasArquivo;
	}

	public void setNumeroLinhasArquivo(int numeroLinhasArquivo) {
		this.numeroLinhasArquivo = numeroLinhasArquivo;
	}


	public Registro0000 getRegistro0000() {
		return registro0000;
	}

	public void setRegistro0000(Registro0000 registro0000) {
		this.registro0000 = registro0000;
	}

	public List<Registro0100Contribuicoes> getRegistro0100() {
		return registro0100;
	}

	public void setRegistro0100(List<Registro0100Contribuicoes> registro0100) {
		this.registro0100 = registro0100;
	}

	public Map<String, Registro0205> getRegistro0205() {
		return registro0205;
	}

	public void setRegistro0205(Map<String, Registro0205> registro0205) {
		this.registro0205 = registro0205;
	}

	public Map<Long, Registro0500> getRegistros0500() {
		return registros0500;
	}

	public void setRegistros0500(Map<Long, Registro0500> registros0500) {
		this.registros0500 = registros0500;
	}

	public Registro0110 getRegistro0110() {
		return registro0110;
	}

	public void setRegistro0110(Registro0110 registro0110) {
		this.registro0110 = registro0110;
	}

	public Registro0111 getRegistro0111() {
		return registro0111;
	}

	public void setRegistro0111(Registro0111 registro0111) {
		this.registro0111 = registro0111;
	}

	public Map<String, Registro0140> getRegistro0140() {
		return registro0140;
	}

	/**
	 * Returns a new list, so sorting it never reorders the map. Numeric sorting applies only if
	 * every establishment code equals its own Util.apenasNumeros form. Otherwise the list keeps
	 * HashMap iteration order.
	 */
	public List<Registro0140> getRegistro0140ListaOrdenada() {
		List<Registro0140> listaOrdenada = new ArrayList<>(this.registro0140.values());

		// allMatch is true on an empty stream, so an empty map still reaches the sort and yields
		// an empty list.
		if(listaOrdenada.stream().allMatch(registro -> registro.getCodigoEstabelecimento().equals(Util.apenasNumeros(registro.getCodigoEstabelecimento())))){

			// Compares codes as integers, not strings. For example, "2", "10" and "1" come out as
			// 1, 2, 10, while String order would give "1", "10", "2". A digit-only code beyond int
			// range would make Integer.valueOf throw NumberFormatException.
			listaOrdenada.sort((Comparator<Registro0140>) (registro, outro) -> {
				return Util.compararObjetos(Integer.valueOf(registro.getCodigoEstabelecimento()), Integer.valueOf(outro.getCodigoEstabelecimento()));
			});
		}

		return listaOrdenada;
	}

	public void setRegistro0140(Map<String, Registro0140> registro0140) {
		this.registro0140 = registro0140;
	}

	public Map<String, RegistroA010> getRegistroA010() {
		return registroA010;
	}

	public void setRegistroA010(Map<String, RegistroA010> registroA010) {
		this.registroA010 = registroA010;
	}

	public Map<String, RegistroC010> getRegistroC010() {
		return registroC010;
	}

	public void setRegistroC010(Map<String, RegistroC010> registroC010) {
		this.registroC010 = registroC010;
	}

	public Map<String, RegistroD010> getRegistroD010() {
		return registroD010;
	}

	public void setRegistroD010(Map<String, RegistroD010> registroD010) {
		this.registroD010 = registroD010;
	}

	public Map<String, RegistroF010> getRegistroF010() {
		return registroF010;
	}

	public void setRegistroF010(Map<String, RegistroF010> registroF010) {
		this.registroF010 = registroF010;
	}

	public List<RegistroM100> getRegistroM100() {
		return registroM100;
	}

	public void setRegistroM100(List<RegistroM100> registroM100) {
		this.registroM100 = registroM100;
	}

	/**
	 * Creates and stores an empty M200 on first read. Totals can then be accumulated into it
	 * without a null check, and the stored instance is what later reads return.
	 */
	public RegistroM200 getRegistroM200() {
		if (registroM200 == null) {
			registroM200 = new RegistroM200();
		}
		return registroM200;
	}

	public void setRegistroM200(RegistroM200 registroM200) {
		this.registroM200 = registroM200;
	}

	public RegistroM350 getRegistroM350() {
		return registroM350;
	}

	public void setRegistroM350(RegistroM350 registroM350) {
		this.registroM350 = registroM350;
	}

	public List<RegistroM400> getRegistroM400() {
		return registroM400;
	}

	public void setRegistroM400(List<RegistroM400> registroM400) {
		this.registroM400 = registroM400;
	}

	public List<RegistroM500> getRegistroM500() {
		return registroM500;
	}

	public void setRegistroM500(List<RegistroM500> registroM500) {
		this.registroM500 = registroM500;
	}

	/**
	 * Same on-demand creation as getRegistroM200, for the M600 record.
	 */
	public RegistroM600 getRegistroM600() {
		if (registroM600 == null) {
			registroM600 = new RegistroM600();
		}
		return registroM600;
	}

	public void setRegistroM600(RegistroM600 registroM600) {
		this.registroM600 = registroM600;
	}

	public List<RegistroM800> getRegistroM800() {
		return registroM800;
	}

	public void setRegistroM800(List<RegistroM800> registroM800) {
		this.registroM800 = registroM800;
	}

	public HashMap<Long, Registro1010> getRegistros1010() {
		return registros1010;
	}

	public List<Registro1050> getRegistro1050() {
		return registro1050;
	}

	public List<Registro1100> getRegistro1100() {
		return registro1100;
	}

	public void setRegistro1100(List<Registro1100> registro1100) {
		this.registro1100 = registro1100;
	}

	public HashMap<String, Registro1300> getRegistro1300() {
		return registro1300;
	}

	public List<Registro1500> getRegistro1500() {
		return registro1500;
	}

	public void setRegistro1500(List<Registro1500> registro1500) {
		this.registro1500 = registro1500;
	}

	public HashMap<String, Registro1700> getRegistro1700() {
		return registro1700;
	}

	public int getNumeroLinhasBloco0() {
		return numeroLinhasBloco0;
	}

	public void setNumeroLinhasBloco0(int numeroLinhasBloco0) {
		this.numeroLinhasBloco0 = numeroLinhasBloco0;
	}

	public int getNumeroLinhasBlocoP() {
		return numeroLinhasBlocoP;
	}

	public void setNumeroLinhasBlocoP(int numeroLinhasBlocoP) {
		this.numeroLinhasBlocoP = numeroLinhasBlocoP;
	}

	public int getNumeroLinhasBlocoA() {
		return numeroLinhasBlocoA;
	}

	public void setNumeroLinhasBlocoA(int numeroLinhasBlocoA) {
		this.numeroLinhasBlocoA = numeroLinhasBlocoA;
	}

	public int getNumeroLinhasBlocoC() {
		return numeroLinhasBlocoC;
	}

	public void setNumeroLinhasBlocoC(int numeroLinhasBlocoC) {
		this.numeroLinhasBlocoC = numeroLinhasBlocoC;
	}

	public int getNumeroLinhasBlocoD() {
		return numeroLinhasBlocoD;
	}

	public void setNumeroLinhasBlocoD(int numeroLinhasBlocoD) {
		this.numeroLinhasBlocoD = numeroLinhasBlocoD;
	}

	public int getNumeroLinhasBlocoF() {
		return numeroLinhasBlocoF;
	}

	public void setNumeroLinhasBlocoF(int numeroLinhasBlocoF) {
		this.numeroLinhasBlocoF = numeroLinhasBlocoF;
	}

	public int getNumeroLinhasBlocoM() {
		return numeroLinhasBlocoM;
	}

	public void setNumeroLinhasBlocoM(int numeroLinhasBlocoM) {
		this.numeroLinhasBlocoM = numeroLinhasBlocoM;
	}

	public int getNumeroLinhasBloco1() {
		return numeroLinhasBloco1;
	}

	public void setNumeroLinhasBloco1(int numeroLinhasBloco1) {
		this.numeroLinhasBloco1 = numeroLinhasBloco1;
	}

	public Map<String, Integer> getLinhasRegistros() {
		return linhasRegistros;
	}

	public void setLinhasRegistros(Map<String, Integer> linhasRegistros) {
		this.linhasRegistros = linhasRegistros;
	}

	public int getNumeroLinhasBloco9() {
		return numeroLinhasBloco9;
	}

	public void setNumeroLinhasBloco9(int numeroLinhasBloco9) {
		this.numeroLinhasBloco9 = numeroLinhasBloco9;
	}
	
	/**
	 * Lazily creates the set so callers can add exceptions directly through this getter.
	 */
	public HashSet<SpedException> getExcecoesArquivo() {
		if (excecoesArquivo == null) {
			excecoesArquivo = new HashSet<>();
		}
		return excecoesArquivo;
	}

	public void setExcecoesArquivo(HashSet<SpedException> excecoesArquivo) {
		this.excecoesArquivo = excecoesArquivo;
	}

	/**
	 * Call once per record actually written. Each call adds exactly one to a block counter, to
	 * numeroLinhasArquivo and to the record's entry in linhasRegistros, so repeated calls for one
	 * record inflate every count.
	 */
	public void contarRegistros(RegistroSped sped) {
		contarLinhasBloco(sped);
		this.contarLinhasRegistros(sped);
	}
	
	/**
	 * True only when the incidence indicator is non-null and equals CUMULATIVO_2. A null indicator
	 * or any other value yields false.
	 */
	public boolean isSomenteCumulativo() { 
		if (getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria() != null
				&& getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria()
						.equals(IndicadorIncidenciaTributaria.CUMULATIVO_2)) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the current count for the record's code, treating a missing entry as 0, then stores it
	 * plus one. Two calls for a record whose getRegistro() returns "0140" leave that entry at 2.
	 */
	private void contarLinhasRegistros(RegistroSped registroSped) {
		String registro = registroSped.getRegistro();
		Integer contagem = this.getLinhasRegistros().get(registro);
		if (contagem == null) {
			contagem = 0;
		}
		contagem += 1;
		this.getLinhasRegistros().put(registro, contagem);
	}

	/**
	 * The first matching interface wins in this else-if chain. A record implementing more than one
	 * block interface is counted only in the earliest block listed here.
	 */
	private void contarLinhasBloco(RegistroSped registro) {
		if (registro instanceof RegistroBloco0PisCofins) {
			this.numeroLinhasBloco0 += 1;
			
		} else if (registro instanceof RegistroBlocoAPisCofins) {
			this.numeroLinhasBlocoA += 1;
			
		} else if (registro instanceof RegistroBlocoCPisCofins
				|| registro instanceof RegistroBlocoC) {
			this.numeroLinhasBlocoC += 1;
			
		} else if (registro instanceof RegistroBlocoDPisCofins) {
			this.numeroLinhasBlocoD += 1;
			
		} else if (registro instanceof RegistroBlocoFPisCofins) {
			this.numeroLinhasBlocoF += 1;
			
		} else if (registro instanceof RegistroBlocoMPisCofins) {
			this.numeroLinhasBlocoM += 1;
			
		} else if (registro instanceof RegistroBloco1PisCofins) {
			this.numeroLinhasBloco1 += 1;
			
		} else if (registro instanceof RegistroBloco9PisCofins) {
			this.numeroLinhasBloco9 += 1;
			
		} else if (registro instanceof RegistroBlocoPPisCofins) {
			this.numeroLinhasBlocoP += 1;
		}

		// Runs whatever the branch above did, so records of no known block still count toward the
		// file total.
		this.numeroLinhasArquivo += 1;
	}

	/**
	 * Same lazy-empty-list rule as getFiliais.
	 */
	public List<RegistroFilial> getFiliaisRegistros() {
		if(this.filiaisRegistros == null){
			this.filiaisRegistros = new ArrayList<>();
		}
		
		return this.filiaisRegistros;
	}

	public void setFiliaisRegistros(List<RegistroFilial> filiaisRegistros) {
		this.filiaisRegistros = filiaisRegistros;
	}

	public HashMap<String, RegistroP010> getRegistrosP010() {
		return registrosP010;
	}

	public void setRegistrosP010(HashMap<String, RegistroP010> registrosP010) {
		this.registrosP010 = registrosP010;
	}

	public HashMap<String, RegistroP200> getRegistrosP200() {
		return registrosP200;
	}

	public void setRegistrosP200(HashMap<String, RegistroP200> registrosP200) {
		this.registrosP200 = registrosP200;
	}

	/**
	 * Stores ENVIAR_NOTAS when the field is null and returns it. Setting null later simply brings
	 * this default back on the next read.
	 */
	public EnvioNotasEntrada getEnvioNotasEntrada() {
		if(this.envioNotasEntrada == null){
			this.envioNotasEntrada = EnvioNotasEntrada.ENVIAR_NOTAS;
		}
		return envioNotasEntrada;
	}

	public void setEnvioNotasEntrada(EnvioNotasEntrada envioNotasEntrada) {
		this.envioNotasEntrada = envioNotasEntrada;
	}

	public HashMap<String, Registro1900> getRegistros1900() {
		return registros1900;
	}

	public void setRegistros1900(HashMap<String, Registro1900> registros1900) {
		this.registros1900 = registros1900;
	}

	public IndicadorEscrituracaoLucroPresumido getEscrituracaoLucroPresumido() {
		return escrituracaoLucroPresumido;
	}

	public void setEscrituracaoLucroPresumido(IndicadorEscrituracaoLucroPresumido escrituracaoLucroPresumido) {
		this.escrituracaoLucroPresumido = escrituracaoLucroPresumido;
	}

	/**
	 * Computed once as the negation of property 504 for the current company, then cached. Changing
	 * the company afterwards does not recompute it.
	 */
	public Boolean getCalcularContribuicaoSocialApurada() {
		if (this.calcularContribuicaoSocialApurada == null) {
			// 504: código da propriedade consultada na empresa
			this.calcularContribuicaoSocialApurada = !PropriedadeRN.getInstance()
					.getPropriedadeBoolean(this.getEmpresa(), 504);
		}
		return calcularContribuicaoSocialApurada;
	}

	/**
	 * Loads the full list from ContribuicaoSocialApuradaRN only on the first call and indexes it
	 * by code. When two entries share a code, the later one in the list replaces the earlier.
	 */
	public Map<String, ContribuicaoSocialApurada> getMapContribuicoesSociais() {
		if (this.mapContribuicoesSociais == null) {
			this.mapContribuicoesSociais = new HashMap<>();
			for (ContribuicaoSocialApurada contribuicao : ContribuicaoSocialApuradaRN.getInstance().buscarLista()) {
				this.mapContribuicoesSociais.put(contribuicao.getCodigo(), contribuicao);
			}
		}
		return this.mapContribuicoesSociais;
	}

	public boolean isInformarContaContabil() {
		return informarContaContabil;
	}

	public void setInformarContaContabil(boolean informarContaContabil) {
		this.informarContaContabil = informarContaContabil;
	}

	/**
	 * Returns the live map, the only way to fill it, since there is no setter.
	 */
	public Map<String, ReducaoBeneficioLC_224_2025> getReducoesBeneficios() {
		return reducoesBeneficios;
	}

	/**
	 * Returns the live map for devolutions, filled the same way as getReducoesBeneficios.
	 */
	public Map<String, ReducaoBeneficioLC_224_2025> getReducoesBeneficiosDevolucoes() {
		return reducoesBeneficiosDevolucoes;
	}

	public boolean isSomenteRelatorio() {
		return somenteRelatorio;
	}

	public void setSomenteRelatorio(boolean somenteRelatorio) {
		this.somenteRelatorio = somenteRelatorio;
	}
}
