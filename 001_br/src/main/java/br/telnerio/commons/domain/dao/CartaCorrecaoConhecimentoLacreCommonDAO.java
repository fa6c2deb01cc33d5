/*
 * Loads correction-letter seal rows and fills each loaded row with its original seal, fetched by
 * id through the seal business-rule singleton. Deleting by letter id clears all seal rows of one
 * letter within the caller's session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoLacre;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteLacreCommonRN;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

public class CartaCorrecaoConhecimentoLacreCommonDAO extends AbstractDAO<CartaCorrecaoConhecimentoLacre> {

	@Override
	public String getTabela() {
		return AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");
	}

	/**
	 * The seal is looked up only when the inherited loader returned a row; a null row is passed
	 * through unchanged.
	 */
	@Override
	protected CartaCorrecaoConhecimentoLacre getObjeto(Sql sql) {
		CartaCorrecaoConhecimentoLacre objeto = super.getObjeto(sql);
		if (objeto != null) {
			objeto.setLacreOriginal(ConhecimentoTransporteLacreCommonRN.getInstance().buscarPorId(objeto.getIdLacreOriginal()));
		}
		return objeto;
	}

	/**
	 * Removes all rows whose letter column equals idCarta, using the caller's session.
	 */
	public void excluirPorIdCarta(Sessao sessao, Long idCarta) {
		this.excluir(sessao, new Condicao(PedidoEvento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarta));

	}
	
}
