/*
 * Contract for the compl data of a CT-e as getter and setter pairs, so code that fills or prints
 * these values can work through one type whichever class holds them.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ObservacaoContribuinteCTe;
import java.util.List;

/**
 * Complementary data of a CT-e (compl), shared by the full and the simplified layouts.
 */
public interface DadosComplementaresCTeInterface {

	String getCaracteristicaAdicionalServico();

	String getCaracteristicaAdicionalTransporte();

	String getFuncionarioEmissor();

	/**
	 * The contribution observations come as a list of ObservacaoContribuinteCTe, and the contract
	 * does not say whether that list may be null or empty.
	 */
	List<ObservacaoContribuinteCTe> getListaObservacoesContribuinte();

	String getObservacoesGerais();

	void setCaracteristicaAdicionalServico(String caracteristicaAdicionalServico);

	void setCaracteristicaAdicionalTransporte(String caracteristicaAdicionalTransporte);

	void setFuncionarioEmissor(String funcionarioEmissor);

	void setListaObservacoesContribuinte(List<ObservacaoContribuinteCTe> listaObservacoesContribuinte);

	void setObservacoesGerais(String observacoesGerais);
}
