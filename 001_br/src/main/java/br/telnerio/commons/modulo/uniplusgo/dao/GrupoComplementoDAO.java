/*
 * Data-access object for GrupoComplemento that builds and reads a combo listing. getSelectCombo
 * assembles a main USelect from columns, references and a condition. It then builds a second
 * USelect that references a COUNT subquery and attaches it through setUniao, and adds the ordering
 * last. getComboWeb runs that query and maps each row into a GrupoComplemento carrying only an id
 * and a name.
 */
package br.telnerio.commons.modulo.uniplusgo.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class GrupoComplementoDAO extends AbstractDAO<GrupoComplemento> {

	@Override
	public String getTabela() {
		// The same helper call appears as a table, column and alias argument throughout
		// getSelectCombo and as the name read in getComboWeb, so changing it affects all of them.
		return TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾");
	}
	
	public USelect getSelectCombo() {
		USelect select = new USelect(CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ"));
		select.add(new ColunaSQL("", "", TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾")));
		select.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ"), TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾"), CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ")));
		select.add(new ColunaSQL(TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾"), CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ"), TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾")));
		select.add(new Referencia("", CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ")));
		select.add(new Referencia(TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾"), CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ"), TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾")));
		// 3 & 4 evaluates to 0, so the main query filters this column on 0.
		select.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ"), Operador.IGUAL, 3 & 4));
		//Subconsulta de contagem ligada a consulta externa
		USelect subSelect = new USelect(TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾"), CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ"));
		// COUNT makes the subquery yield one number rather than rows.
		subSelect.add(new ColunaSQL(Funcao.COUNT, "", TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾")));
		subSelect.add(new Referencia(CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ"), TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾")));
		subSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ"), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		//Consulta unida a principal
		USelect selectUniao = new USelect(TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾"));
		selectUniao.add(new ColunaSQL("", ""));
		selectUniao.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ"), TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾")));
		selectUniao.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ"), TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾")));
		// The subquery is attached to selectUniao, not to select, through a Referencia.
		selectUniao.add(new Referencia(subSelect, CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ")));
		// 2 & 5 evaluates to 0, the same filter value as the main query.
		selectUniao.add(new Condicao(TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾"), Operador.IGUAL, 2 & 5));
		select.setUniao(selectUniao, false);
		select.add(new Ordem(CondicaoPagamentoREST.IiIIiiiiiiIiiI("ªĞğŝʙाਿখढðɻ")));
		return select;
		
	}
	
	@SneakyThrows
	public List<GrupoComplemento> getComboWeb() {

		// The list is returned empty when the query yields no rows.
		List<GrupoComplemento> lista = new ArrayList<>();

		// try-with-resources closes the Sql after the loop or on an exception.
		try (Sql sql = new Sql(getSelectCombo())) {
			sql.executaQuery();
			while (sql.next()) {
				GrupoComplemento g = new GrupoComplemento();
				// Only the id and the name are filled, and every other field of each
				// GrupoComplemento keeps its default.
				g.setId(sql.getLong(""));
				g.setNome(sql.getString(TcDadosTomador1.IiIIiiiiiiIiiI("êȴƮ¾")));

				lista.add(g);
			}
		}

		return lista;
	}

}
