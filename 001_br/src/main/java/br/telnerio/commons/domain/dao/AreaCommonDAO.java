package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Area;

public class AreaCommonDAO extends AbstractDAO<Area> {

	/**
	 * Returns the USelect without running it, so callers can add more parts before executing it.
	 */
	public USelect getSelectCombo(boolean ignorarFiltro) {
		USelect s = new USelect(getTabela());
		s.add(new ColunaSQL(""));
		s.add(new ColunaSQL(TcDadosIntermediario2.IiIIiiiiiiIiiI("")));
		s.add(new Ordem(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		// When the filter applies, a reference is added and a row passes if one column differs
		// from 1 or another is null. The parentheses keep that OR as one clause beside any other
		// condition on the select.
		if (!ignorarFiltro) {
			s.add(new Referencia(TcDadosIntermediario2.IiIIiiiiiiIiiI("")));
			s.add(new Condicao(Separador.ABRE_PARENTESIS));
			s.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
			s.add(new Condicao(OperadorLogico.OU));
			s.add(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			s.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		return s;
	}
}
