/*
 * Loads correction-letter toll rows and sets on each loaded row its original toll, fetched by id
 * through the toll business-rule singleton. Deleting by letter id removes all toll rows of one
 * letter within the caller's session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoPedagio;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransportePedagioCommonRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

public class CartaCorrecaoConhecimentoPedagioCommonDAO extends AbstractDAO<CartaCorrecaoConhecimentoPedagio> {

	@Override
	public String getTabela() {
		return RetTrib.IiIIiiiiiiIiiI("");
	}

	/**
	 * The lookup runs only for a non-null row; otherwise null is returned unchanged.
	 */
	@Override
	protected CartaCorrecaoConhecimentoPedagio getObjeto(Sql sql) {
		CartaCorrecaoConhecimentoPedagio objeto = super.getObjeto(sql);
		if (objeto != null) {
			objeto.setPedagioOriginal(ConhecimentoTransportePedagioCommonRN.getInstance().buscarPorId(objeto.getIdPedagioOriginal()));
		}
		return objeto;
	}

	/**
	 * Deletes every row whose letter column equals idCarta, using the caller's session.
	 */
	public void excluirPorIdCarta(Sessao sessao, Long idCarta) {
		this.excluir(sessao, new Condicao(PromocaoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarta));

	}
	
}
