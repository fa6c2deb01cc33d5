/*
 * Builds combo queries over the occurrence-type table and looks up the default reopening type. The
 * three selects share the same ordering and the same three-column list: an empty ColunaSQL, a
 * named column and a Referencia. They differ only in their filter, so a change to the shared
 * column layout has to be made in all three.
 */
package br.telnerio.commons.modulo.crm.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.TipoOcorrenciaCommonDAO;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.TipoOcorrencia;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

public class TipoOcorrenciaDAO extends TipoOcorrenciaCommonDAO {

	/**
	 * NAO_CONTIDO_EM drops rows whose filtered value is 2 or 4.
	 */
	public USelect getSelectCombo() {
		return new USelect(this.getTabela(), new Ordem(InformacaoProtocolo.IiIIiiiiiiIiiI("")), new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[]{2, 4}),
				new ColunaSQL[]{new ColunaSQL("", ""),
						new ColunaSQL(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI("")),
						new Referencia(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI(""))});
	}

	/**
	 * Excludes 5 as well as 2 and 4, so its rows are a subset of those from getSelectCombo.
	 */
	public USelect getSelectComboRecado() {
		return new USelect(this.getTabela(), new Ordem(InformacaoProtocolo.IiIIiiiiiiIiiI("")),
				new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[]{2, 4, 5}),
				new ColunaSQL[]{new ColunaSQL("", ""),
						new ColunaSQL(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI("")),
						new Referencia(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI(""))});
	}

	/**
	 * Keeps only rows equal to the action's id, which is narrowed to int. A null action or null id
	 * throws NullPointerException.
	 */
	public USelect getSelectComboAcao(AcaoTipoOcorrencia acaoTipoOcorrencia) {
		return new USelect(this.getTabela(), new Ordem(InformacaoProtocolo.IiIIiiiiiiIiiI("")),
				new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, acaoTipoOcorrencia.getId().intValue()),
				new ColunaSQL[]{new ColunaSQL("", ""),
						new ColunaSQL(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI("")),
						new Referencia(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI(""))});
	}

	/**
	 * Passes two conditions. The first compares the column the combos use for ordering with the
	 * int id of INFORMACAO_ADICIONAL, and the second compares the column the combos filter on with
	 * the literal 1.
	 */
	public TipoOcorrencia buscaReaberturaPadrao() {
		return buscarPor(new Condicao[]{
				new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL, AcaoTipoOcorrencia.INFORMACAO_ADICIONAL.getId().intValue()),
				new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1)});
	}
}
