/*
 * Looks up VersaoSistema rows through the inherited AbstractDAO queries by an IP value, optionally
 * narrowed by station type. Both methods only build Condicao equality filters and hand them to the
 * base class.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.VersaoSistema;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;

import java.util.List;

public class VersaoSistemaDAO extends AbstractDAO<VersaoSistema> {
	/**
	 * Returns a single match for the IP plus the station id converted to int, so estacao and its
	 * id must be non-null or the unboxing throws.
	 */
	public VersaoSistema buscarPorIp(String ip, TipoEstacao estacao) {
		return buscarPor(
				new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, ip),
				new Condicao(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, estacao.getId().intValue()));
	}

	/**
	 * Applies the same IP filter without the station condition and returns every matching row as a
	 * list rather than one entity.
	 */
	public List<VersaoSistema> buscarPorIp(String ip) {
		return buscarLista(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, ip));
	}
}
