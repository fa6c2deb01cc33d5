/*
 * Deletes the complementary observation rows that belong to one fiscal posting observation.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ObsLancamentoFiscalComplementarCommonDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoEstadoMercadoLivre;

public class ObsLancamentoFiscalComplementarDAO extends ObsLancamentoFiscalComplementarCommonDAO {	
	/**
	 * Deletes, through the caller's session, every row whose column named by
	 * CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") equals the given id, using
	 * the inherited excluir.
	 */
	public void excluirPorIdObsLancamentoFiscal(Sessao sessao, Long idObsLancamentoFiscal) {
		this.excluir(sessao, new Condicao(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idObsLancamentoFiscal));
	}
}
