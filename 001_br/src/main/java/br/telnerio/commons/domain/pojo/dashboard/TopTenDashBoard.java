/*
 * Bundles the data for a top-ten view: origin names plus daily, monthly and summary distribution
 * lists. Every list is null until its setter runs and is stored by reference, so changes made by
 * the caller after setting remain visible through the getters. Callers must check for null before
 * iterating.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import java.util.List;

public class TopTenDashBoard {

	private List<String> origens;
	private List<DistribuicaoDiariaDashBoard> distribuicoesDiarias;
	private List<DistribuicaoMensalDashBoard> distribuicaoMensais;
	private List<DistribuicaoResumoDashBoard> resumos;

	public List<String> getOrigens() {
		return origens;
	}

	public void setOrigens(List<String> origens) {
		this.origens = origens;
	}

	public List<DistribuicaoDiariaDashBoard> getDistribuicoesDiarias() {
		return distribuicoesDiarias;
	}

	public void setDistribuicoesDiarias(List<DistribuicaoDiariaDashBoard> distribuicoesDiarias) {
		this.distribuicoesDiarias = distribuicoesDiarias;
	}

	public List<DistribuicaoMensalDashBoard> getDistribuicaoMensais() {
		return distribuicaoMensais;
	}

	public void setDistribuicaoMensais(List<DistribuicaoMensalDashBoard> distribuicaoMensais) {
		this.distribuicaoMensais = distribuicaoMensais;
	}

	public List<DistribuicaoResumoDashBoard> getResumos() {
		return resumos;
	}

	public void setResumos(List<DistribuicaoResumoDashBoard> resumos) {
		this.resumos = resumos;
	}
}
