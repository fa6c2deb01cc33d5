/*
 * Reads a branch's global point-of-sale configuration, either as the whole entity or as one named
 * setting fetched through a native query.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.pafecf.PdvConfGlobal;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

import lombok.SneakyThrows;

public class PdvConfGlobalDAO extends AbstractDAO<PdvConfGlobal> {

	public PdvConfGlobal buscarPorFilial(Long idFilial) {
		return this.buscarPor(new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}
	
	@SneakyThrows
	public String getString(String variavelSistema, String valor, Long idFilial) {
		String valorRetorno = null;
		// Try-with-resources closes the statement even when the query fails, and @SneakyThrows
		// lets checked errors escape undeclared.
		try (Sql sql = new SqlNativo(VeiculoCiot.IiIIiiiiiiIiiI(""))) {
			sql.setString(1, variavelSistema);
			sql.setLong(2, idFilial);
			sql.executaQuery();
			// A stored null or empty value falls back to valor, but when no row exists the method
			// returns null, not the fallback.
			if (sql.next()) {
				valorRetorno = sql.getString(1);
				if (Util.stringNullOrEmpty(valorRetorno)) {
					valorRetorno = valor;
				}
			}
		}
		return valorRetorno;
	}
	
}
