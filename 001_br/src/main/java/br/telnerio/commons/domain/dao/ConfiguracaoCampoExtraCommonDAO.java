/*
 * Fetches extra-field configurations for a program, always ordered by the same column, either for
 * all panels or filtered by panel.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.pojo.ConfiguracaoCampoExtra;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoCampoExtraCommonDAO extends AbstractDAO<ConfiguracaoCampoExtra> {

	/**
	 * Matches on the program number alone; rows come back in the fixed order.
	 */
	public List<ConfiguracaoCampoExtra> buscarPorPrograma(int programa) {
		return buscarLista(
				new Ordem(Bridge.IiIIiiiiiiIiiI("")),
				new Condicao(
						InstrucoesBanrisul.IiIIiiiiiiIiiI(""),
						Operador.IGUAL,
						programa));
	}

	public List<ConfiguracaoCampoExtra> buscarPorIdPainelPrograma(Long idPainel, int idPrograma) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrograma));
		// With a panel id, rows must match both the program and that panel.
		if (idPainel != null) {
			condicoes.add(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPainel));
		} else {
			// Without a panel id, appends E and a parenthesised group that keeps rows where one
			// column equals 0 or another column is null, so the OU stays inside the group.
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0L)));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		return buscarLista(
				new Ordem(Bridge.IiIIiiiiiiIiiI("")),
				condicoes.toArray(new Condicao[condicoes.size()]));
	}

}
