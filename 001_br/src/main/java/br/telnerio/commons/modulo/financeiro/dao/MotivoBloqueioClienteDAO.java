/*
 * Builds the query objects and lookups for customer block reasons: a base combo select, a variant
 * narrowed to block or unblock reasons, and a list query for syncing with e-commerce.
 * getSelectComboPorSituacao starts from getSelectCombo and appends to it, so any change to the
 * base select also reaches the narrowed one.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.MotivoBloqueioCliente;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.financeiro.enums.TipoMotivo;

import java.util.ArrayList;
import java.util.List;

public class MotivoBloqueioClienteDAO extends AbstractDAO<MotivoBloqueioCliente> {
	
	
	/**
	 * Base select over this DAO's table, ordered by one column, leaving out rows whose flag column
	 * equals the SIM id, and carrying two columns plus one reference.
	 */
	public USelect getSelectCombo() {
		USelect select = new USelect(getTabela(), new Ordem(XStreamUtil.IiIIiiiiiiIiiI("")),
				new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()),
				new ColunaSQL("", ""),
				new ColunaSQL(XStreamUtil.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")),
				new Referencia(XStreamUtil.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
		return select;
	}
	
	
	public USelect getSelectComboPorSituacao(boolean desbloqueio) {
		// getSelectCombo creates a new USelect on each call, so the adds below never alter a
		// select held by another caller.
		USelect select = getSelectCombo();
		select.add(new Referencia(XStreamUtil.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
		// desbloqueio true keeps rows typed DESBLOQUEIO and false keeps BLOQUEIO; the chosen id is
		// unboxed to int before it goes into the condition.
		select.add(new Condicao(XStreamUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, (desbloqueio ? TipoMotivo.DESBLOQUEIO.getId() : TipoMotivo.BLOQUEIO.getId()).intValue()));
		return select;

	}
	
	
	/**
	 * Returns block-type reasons whose second column is null or whose third column is at least
	 * idMinimo. The conditions are read in list order and the parentheses wrap only the OU pair,
	 * giving A E (B OU C), so the BLOQUEIO filter holds for both branches.
	 */
	public List<MotivoBloqueioCliente> buscarMotivoBloqueioClienteSincronizarEcommerce(Long idMinimo) {
		List<Condicao> listCond = new ArrayList<Condicao>();
		listCond.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoMotivo.BLOQUEIO.getId().intValue()));
		listCond.add(new Condicao(OperadorLogico.E));
		listCond.add(new Condicao(Separador.ABRE_PARENTESIS));
		listCond.add(new Condicao(XStreamUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		listCond.add(new Condicao(OperadorLogico.OU));
		listCond.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, idMinimo));
		listCond.add(new Condicao(Separador.FECHA_PARENTESIS));
		return buscarLista(listCond.toArray(new Condicao[listCond.size()]));
	}

}
