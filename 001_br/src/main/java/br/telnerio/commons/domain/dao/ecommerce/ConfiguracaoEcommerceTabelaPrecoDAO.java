/*
 * Reads ConfiguracaoEcommerceTabelaPreco records through AbstractDAO. It points the DAO at its own
 * table by overriding getTabela, and it filters by the e-commerce configuration id.
 */
package br.telnerio.commons.domain.dao.ecommerce;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTabelaPreco;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import java.util.List;

public class ConfiguracaoEcommerceTabelaPrecoDAO extends AbstractDAO<ConfiguracaoEcommerceTabelaPreco> {
 
	/**
	 * This override replaces the inherited getTabela for this DAO, so its queries use the name
	 * returned by QrCodePixItau.IiIIiiiiiiIiiI.
	 */
	@Override
	public String getTabela() {
		return QrCodePixItau.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * Returns every row passing one equality condition on idConfiguracaoEcommerce, using
	 * buscarLista rather than buscarPor so several price-table links can come back.
	 */
	public List<ConfiguracaoEcommerceTabelaPreco> buscarListaPorIdConfiguracaoEcommerce(
			Long idConfiguracaoEcommerce) {
		return buscarLista(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				idConfiguracaoEcommerce));
	}
	
}
