/*
 * Looks up Finalizador rows by code or by key, builds selects for combo lists, and lists the
 * mobile finalizers. getSelectCombo and getSelectComboVendaNfce return a USelect for the caller to
 * run rather than results.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.abrahao.json.ItemResult;

public class FinalizadorCommonDAO extends AbstractDAO<Finalizador> {

	public Finalizador buscarPorCodigo(Integer codigo){
		// codigo.intValue() throws NullPointerException on a null codigo, so callers must pass a
		// value.
		return this.buscarPor(new Condicao("", Operador.IGUAL, codigo.intValue()));
	}

	/**
	 * Finds a Finalizador by key code; when codigoIgnore is given, the row with that id is left
	 * out of the match.
	 */
	public Finalizador buscarPorTecla(Integer codigo, Long codigoIgnore) {
		List<Condicao> condicoes = new ArrayList<Condicao>();

		condicoes.add(new Condicao(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo.intValue()));
		// The inequality condition is added only when codigoIgnore is non-null; otherwise the key
		// match alone decides.
		if (codigoIgnore!= null){
			condicoes.add(new Condicao("", Operador.DIFERENTE, codigoIgnore));
		}

		// The list is turned into an array because buscarPor takes a Condicao array.
		return this.buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	public USelect getSelectCombo() {
		// Builds an ordered select with two columns; the third argument is passed as null.
		return new USelect(getTabela(), new Ordem(ItemResult.IiIIiiiiiiIiiI("")), null, new ColunaSQL("", ""),
				new ColunaSQL(PerfilItemEdicao.IiIIiiiiiiIiiI(""), ItemResult.IiIIiiiiiiIiiI("")));
	}

	public USelect getSelectComboVendaNfce() {
		USelect selectRetorno = new USelect(getTabela(), 
				new Ordem(PerfilItemEdicao.IiIIiiiiiiIiiI("")), 
				null, 
				new ColunaSQL(""),
				new ColunaSQL(ItemResult.IiIIiiiiiiIiiI("")),
				new ColunaSQL(PerfilItemEdicao.IiIIiiiiiiIiiI("")));

		// The Referencia is added to the same select before its filter.
		selectRetorno.add(new Referencia(ItemResult.IiIIiiiiiiIiiI("")));

		// CONTIDO_EM limits the rows to the CREDIARIO and CHEQUE document-type ids.
		selectRetorno.add(new Condicao(PerfilItemEdicao.IiIIiiiiiiIiiI(""),
				Operador.CONTIDO_EM,
				new Integer[] { TipoDocumentoFinalizador.CREDIARIO.getId(),
						TipoDocumentoFinalizador.CHEQUE.getId() }));
		return selectRetorno; 
	}

	public List<Finalizador> buscaFinalizadoresMobile() {
		// Keeps finalizers whose column from ItemResult.IiIIiiiiiiIiiI is in
		// TipoDocumentoFinalizador.getListaMobile() and whose column from
		// PerfilItemEdicao.IiIIiiiiiiIiiI equals 1.
		return buscarLista(new Condicao(ItemResult.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoDocumentoFinalizador.getListaMobile()),
					new Condicao(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
	}
}
