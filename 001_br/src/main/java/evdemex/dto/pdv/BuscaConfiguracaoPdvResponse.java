/*
 * Response that bundles the global and local PdvConf models, a pdvLaf string, a basePdv flag, one
 * Filial, and lists of FinalizadorPdvConf, NarracaoConfiguracao and Filial entries. No constructor
 * logic runs, so a new instance has null references and basePdv false until its setters are
 * called. The getters return the stored list references themselves, so a caller that mutates a
 * returned list changes the list held by this response.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NarracaoConfiguracao;

import java.util.List;

import evdemex.pdvconf.model.FinalizadorPdvConf;
import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.pdvconf.model.PdvConfLocalModel;

public class BuscaConfiguracaoPdvResponse {

	private PdvConfGlobalModel modelGlobal;

	private PdvConfLocalModel modelLocal;

	private String pdvLaf;

	private boolean basePdv;

	/**
	 * A single Filial kept apart from the filiais list; nothing here keeps it in that list or out
	 * of it.
	 */
	private Filial filial;

	private List<FinalizadorPdvConf> finalizadores;

	private List<NarracaoConfiguracao> narracoes;

	private List<Filial> filiais;

	public PdvConfGlobalModel getModelGlobal() {
		return modelGlobal;
	}

	public void setModelGlobal(PdvConfGlobalModel modelGlobal) {
		this.modelGlobal = modelGlobal;
	}

	public PdvConfLocalModel getModelLocal() {
		return modelLocal;
	}

	public void setModelLocal(PdvConfLocalModel modelLocal) {
		this.modelLocal = modelLocal;
	}

	public String getPdvLaf() {
		return pdvLaf;
	}

	public void setPdvLaf(String pdvLaf) {
		this.pdvLaf = pdvLaf;
	}

	public List<FinalizadorPdvConf> getFinalizadores() {
		return finalizadores;
	}

	public void setFinalizadores(List<FinalizadorPdvConf> finalizadores) {
		this.finalizadores = finalizadores;
	}

	public boolean isBasePdv() {
		return basePdv;
	}

	public void setBasePdv(boolean basePdv) {
		this.basePdv = basePdv;
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public List<NarracaoConfiguracao> getNarracoes() {
		return narracoes;
	}

	public void setNarracoes(List<NarracaoConfiguracao> narracoes) {
		this.narracoes = narracoes;
	}

	public List<Filial> getFiliais() {
		return filiais;
	}

	public void setFiliais(List<Filial> filiais) {
		this.filiais = filiais;
	}

}
