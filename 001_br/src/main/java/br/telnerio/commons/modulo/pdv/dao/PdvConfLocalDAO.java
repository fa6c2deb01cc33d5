/*
 * Reads the local configuration of one terminal in a branch, keyed by branch, terminal number and
 * configuration type, either as an entity or as a single named setting from a native query.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.PdvConfLocal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

import lombok.SneakyThrows;
import evdemex.pdvconf.TipoPdvConf;

public class PdvConfLocalDAO extends AbstractDAO<PdvConfLocal>{

	public PdvConfLocal buscarPorFilialPdv(Long filial, Integer pdv) {
		// Callers that give no type get the COMUM configuration.
		return buscarPorFilialPdv(filial, pdv, TipoPdvConf.COMUM);
	}
	
	public PdvConfLocal buscarPorFilialPdv(Long filial, Integer pdv, TipoPdvConf tipo) {
		// The terminal number and the type id are narrowed to int for the match, so a null pdv or
		// tipo throws NullPointerException.
		return this.buscarPor(new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial),
				new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv.intValue()), 
				new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
	}
	
	@SneakyThrows
	public String getString(String variavelSistema, String valor, Long filial, Integer pdv, TipoPdvConf tipo) {
		String valorRetorno = null;
		try (Sql sql = new SqlNativo(AdditionalInfo.IiIIiiiiiiIiiI(""))) {
			// Parameters are bound by position: setting name, branch, terminal, type id.
			sql.setString(1, variavelSistema);
			sql.setLong(2, filial);
			sql.setInt(3, pdv);
			sql.setInt(4, tipo.getId());
			sql.executaQuery();
			// Follows the same fallback rule as the global setting: a null or empty stored value
			// becomes valor, and a missing row yields null.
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
