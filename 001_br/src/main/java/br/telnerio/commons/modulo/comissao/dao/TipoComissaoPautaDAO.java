/*
 * Fetches the commission entry for one commission type and pauta pair through the inherited
 * buscarPor.
 */
package br.telnerio.commons.modulo.comissao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.TipoComissaoPautaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPauta;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

public class TipoComissaoPautaDAO extends TipoComissaoPautaCommonDAO {
	
	/**
	 * Builds two equality conditions from the ids as given, with no null checks, and returns the
	 * single TipoComissaoPauta produced by buscarPor.
	 */
	public TipoComissaoPauta buscarComissaoPorTipoComissaoPauta(Long idTipoComissao, Long idPauta) {
		return this.buscarPor(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissao),
				new Condicao(QrCodePixItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPauta));
	}	

}
