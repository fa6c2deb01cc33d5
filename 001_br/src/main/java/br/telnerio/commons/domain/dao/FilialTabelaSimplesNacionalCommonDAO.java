/*
 * Handles the Simples Nacional tables linked to a branch: listing them, deleting them, and picking
 * one for a given date. That pick takes the first row, in the ordering given, among rows whose
 * date-compared column is on or before the date.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.FilialTabelaSimplesNacional;

import java.time.LocalDate;
import java.util.List;

public class FilialTabelaSimplesNacionalCommonDAO extends AbstractDAO<FilialTabelaSimplesNacional> {

	public void excluirListaPorFilial(Sessao sessao, Long idFilial) {
		// A null idFilial makes this a no-op, so no delete is issued.
		if(idFilial != null) 
		this.excluirLista(sessao, new Condicao[] {
				new Condicao(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial) });
	}

	/**
	 * Montar lista de tabelas do Simples Nacional vinculadas a filial.
	 * 
	 * @param idFilial
	 * @return
	 */
	public List<FilialTabelaSimplesNacional> buscarListaPorFilial(Long idFilial) {
		return buscarLista(new Condicao[] {
				new Condicao(Consignacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial) });
	}

	public FilialTabelaSimplesNacional buscarTabelaSimplesNacionalPorPeriodo(Long idFilial, LocalDate data) {
		// Selects the branch's rows whose column from VolumeTransportadoraNFE.IiIIiiiiiiIiiI is at
		// most data, ordered by that same column with the flag true.
		List<FilialTabelaSimplesNacional> simples = buscarLista(
				new Ordem(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), true),
				new Condicao[] { new Condicao(Consignacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
						new Condicao(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data) });
		// Returns null when no row qualifies, for example when data is earlier than every row's
		// date.
		if (Util.listNullOrEmpty(simples)) {
			return null;
		}

		return simples.get(0);
	}
}
