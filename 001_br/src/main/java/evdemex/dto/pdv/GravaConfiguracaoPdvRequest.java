/*
 * Request carrying a filial, a pdv number, global and local PdvConf models, a pdvLaf string, a
 * list of NarracaoConfiguracao and an idsFiliaisCopiaNarracao list of ids. Most of these fields
 * match those of BuscaConfiguracaoPdvResponse.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.NarracaoConfiguracao;

import java.util.ArrayList;
import java.util.List;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.pdvconf.model.PdvConfLocalModel;

public class GravaConfiguracaoPdvRequest extends StatelessRequest {

	private String filial;
	/**
	 * Primitive int, so an unset pdv reads as 0.
	 */
	private int pdv;
	private PdvConfGlobalModel modelGlobal;
	private PdvConfLocalModel modelLocal;
	private String pdvLaf;
	private List<NarracaoConfiguracao> narracoes;
	private List<Long> idsFiliaisCopiaNarracao;

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public int getPdv() {
		return pdv;
	}

	public void setPdv(int pdv) {
		this.pdv = pdv;
	}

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

	public List<NarracaoConfiguracao> getNarracoes() {
		return narracoes;
	}

	public void setNarracoes(List<NarracaoConfiguracao> narracoes) {
		this.narracoes = narracoes;
	}

	/**
	 * Never returns null: when the field is unset it returns a new empty ArrayList, so callers can
	 * iterate without a null check. That list is not stored, so adding to it does not change this
	 * request; use the setter instead.
	 */
	public List<Long> getIdsFiliaisCopiaNarracao() {
		if (idsFiliaisCopiaNarracao == null) {
			return new ArrayList<Long>();
		}

		return idsFiliaisCopiaNarracao;
	}

	public void setIdsFiliaisCopiaNarracao(List<Long> idsFiliaisCopiaNarracao) {
		this.idsFiliaisCopiaNarracao = idsFiliaisCopiaNarracao;
	}

}
