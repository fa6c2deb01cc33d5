/*
 * Builds an ordered two-column USelect for IncentivoFiscal and inserts a fixed list of ten
 * IncentivoFiscal names through incluir.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;

import java.util.Arrays;
import java.util.List;

import evlarix.integracao.abrahao.json.OrderResult;

public class IncentivoFiscalCommonDAO extends AbstractDAO<IncentivoFiscal> {
	
	/**
	 * The USelect takes this DAO's getTabela value, an Ordem on one column, a null third argument
	 * and two ColunaSQL entries.
	 */
	public USelect getSelectCombo() {
		return new USelect(getTabela(), new Ordem(OrderResult.IiIIiiiiiiIiiI("")), null,
				new ColunaSQL("", ""),
				new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")));
	}
	
	public void popular(Sessao sessao) {
		List<String> nomes = Arrays.asList(
				OrderResult.IiIIiiiiiiIiiI(""), 
				Evento204207.IiIIiiiiiiIiiI(""),
				OrderResult.IiIIiiiiiiIiiI(""), 
				Evento204207.IiIIiiiiiiIiiI(""),
				OrderResult.IiIIiiiiiiIiiI(""), 
				Evento204207.IiIIiiiiiiIiiI(""),
				OrderResult.IiIIiiiiiiIiiI(""), 
				Evento204207.IiIIiiiiiiIiiI(""),
				OrderResult.IiIIiiiiiiIiiI(""), 
				Evento204207.IiIIiiiiiiIiiI(""));
		
		// One IncentivoFiscal is reused: each pass overwrites its name and calls incluir, so ten
		// incluir calls are made in list order with the same object.
		IncentivoFiscal inc = new IncentivoFiscal();
		for (String nome : nomes) {
			inc.setNome(nome);		
			incluir(sessao, inc);
		}
	}
}
