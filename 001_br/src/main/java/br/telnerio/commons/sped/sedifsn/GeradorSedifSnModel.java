/*
 * Holds the inputs and built records for one SEDIF/SN file, shared between GeradorSedifSn and the
 * ArquivoSedifSn it feeds. The caller sets the branch, dates, purpose and file name; records for
 * blocks 0, G and 9 are set or appended as they are built, and data problems collect in the
 * exception list. contarRegistros keeps running line totals per block, for the whole file and per
 * record code. The list and map getters create their collection on first access, so callers can
 * add to them without a null check.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;
import br.telnerio.commons.sped.sedifsn.bloco0.Registro0000;
import br.telnerio.commons.sped.sedifsn.bloco0.Registro0002;
import br.telnerio.commons.sped.sedifsn.bloco0.Registro0005;
import br.telnerio.commons.sped.sedifsn.bloco0.Registro0030;
import br.telnerio.commons.sped.sedifsn.bloco0.Registro0100;
import br.telnerio.commons.sped.sedifsn.bloco9.Registro9020;
import br.telnerio.commons.sped.sedifsn.blocog.RegistroG020;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco0;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco9;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBlocoG;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressFBWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Falso positivo")
public class GeradorSedifSnModel extends AbstractRemota {
	
	//DADOS USADOS PARA FORMAR O ARQUIVO
	private Filial filial;
	private String nomeArquivo;
	private LocalDate dataInicial;
	private LocalDate dataFinal;

	private FinalidadeArquivo finalidade;
	private Registro0000 registro0000;
	
	//INSCRIÇÕES ESTADUAIS DE CONTRIBUINTE SUBSTITUTO DA FILIAL
	private List<Registro0002> lista0002;
	
	private Registro0005 registro0005;
	
	private Registro0030 registro0030;
	
	private Registro0100 registro0100;

	//DADOS PARA BLOCO G
	private RegistroG020 registroG020;
	
	//INFORMAÇÃO PARA O BLOCO 9
	private List<Registro9020> lista9020;
	
	//PARA VALIDAR DADOS QUE DEVEM CONSTAR NO ARQUIVO
	private List<SedifSnException> excecoesArquivo;
	
	//CONTAGEM DE LINHAS DO ARQUIVO, POR BLOCO E POR REGISTRO
	private int linhasBloco0 = 0;
	private int linhasBlocoG = 0;
	private int linhasBloco9 = 0;
	private int linhasArquivo = 0;
	/**
	 * Created lazily by getLinhasRegistros as a TreeMap, so record codes iterate in string order.
	 */
	private Map<String, Integer> linhasRegistros = null;

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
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

	public FinalidadeArquivo getFinalidade() {
		return finalidade;
	}

	public void setFinalidade(FinalidadeArquivo finalidade) {
		this.finalidade = finalidade;
	}

	public Registro0000 getRegistro0000() {
		return registro0000;
	}

	public void setRegistro0000(Registro0000 registro0000) {
		this.registro0000 = registro0000;
	}

	public List<Registro0002> getLista0002() {
		// Setting the list to null through setLista0002 makes the next call return a new empty
		// list.
		if (lista0002 == null) {
			lista0002 = new ArrayList<Registro0002>();
		}
		return lista0002;
	}

	public void setLista0002(List<Registro0002> lista0002) {
		this.lista0002 = lista0002;
	}

	public Registro0005 getRegistro0005() {
		return registro0005;
	}

	public void setRegistro005(Registro0005 registro0005) {
		this.registro0005 = registro0005;
	}

	public Registro0030 getRegistro0030() {
		return registro0030;
	}

	public void setRegistro0030(Registro0030 registro0030) {
		this.registro0030 = registro0030;
	}

	public Registro0100 getRegistro0100() {
		return registro0100;
	}

	public void setRegistro0100(Registro0100 registro0100) {
		this.registro0100 = registro0100;
	}

	public RegistroG020 getRegistroG020() {
		return registroG020;
	}

	public void setRegistroG020(RegistroG020 registroG020) {
		this.registroG020 = registroG020;
	}

	public List<Registro9020> getLista9020() {
		if (lista9020 == null) {
			lista9020 = new ArrayList<Registro9020>();
		}
		return lista9020;
	}

	public void setLista9020(List<Registro9020> lista9020) {
		this.lista9020 = lista9020;
	}

	/**
	 * No setter exists, so this lazily created list is the one every caller adds to and reads
	 * from.
	 */
	public List<SedifSnException> getExcecoesArquivo() {
		if (excecoesArquivo == null) {
			excecoesArquivo = new ArrayList<SedifSnException>();
		}
		return excecoesArquivo;
	}

	/**
	 * Meant to be called once per record written: each call adds one to the file total, to each
	 * matching block counter and to the counter of the record's code.
	 */
	public void contarRegistros(RegistroSedifSn registroSedifSn) {
		contarLinhasBloco(registroSedifSn);
		contarLinhasRegistros(registroSedifSn);
	}

	private void contarLinhasRegistros(RegistroSedifSn registroSedifSn) {
		String registro = registroSedifSn.getRegistro();
		Integer linhas = getLinhasRegistros().get(registro);
		// A new code starts at 1, otherwise the stored count grows by one; the third call for code
		// 0000 stores 3.
		linhas = (linhas == null) ? 1:++linhas;
		getLinhasRegistros().put(registro, linhas);
	}

	private void contarLinhasBloco(RegistroSedifSn registroSedifSn) {
		// The three checks are independent, so a record matching none of the interfaces raises
		// only linhasArquivo, and one matching several is counted in each.
		if (registroSedifSn instanceof RegistroSedifSnBloco0) {
			linhasBloco0++;
		}
		if (registroSedifSn instanceof RegistroSedifSnBloco9) {
			linhasBloco9++;
		}
		if (registroSedifSn instanceof RegistroSedifSnBlocoG) {
			linhasBlocoG++;
		}
		linhasArquivo++;
	}

	public int getLinhasArquivo() {
		return linhasArquivo;
	}

	public int getLinhasBloco0() {
		return linhasBloco0;
	}

	public int getLinhasBloco9() {
		return linhasBloco9;
	}

	public int getLinhasBlocoG() {
		return linhasBlocoG;
	}

	public Map<String, Integer> getLinhasRegistros() {
		if (linhasRegistros == null) {
			linhasRegistros = new TreeMap<String, Integer>();
		}
		return linhasRegistros;
	}

}
