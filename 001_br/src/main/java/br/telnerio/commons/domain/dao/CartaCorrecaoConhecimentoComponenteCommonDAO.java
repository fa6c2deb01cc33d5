/*
 * Loads correction-letter component rows and attaches to each one the original component it refers
 * to. That component is fetched through the component business-rule singleton after the inherited
 * loader has built the row. Deleting by letter id removes all component rows of one letter within
 * the caller's session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoComponente;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComponente;
import br.telnerio.commons.domain.regranegocio.ConhecimentoComponenteCommonRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

public class CartaCorrecaoConhecimentoComponenteCommonDAO extends AbstractDAO<CartaCorrecaoConhecimentoComponente> {

	@Override
	public String getTabela() {
		return CondicaoPagamentoREST.IiIIiiiiiiIiiI("");
	}

	/**
	 * The original component and its service description are set only when both the row and the
	 * looked-up component are non-null; otherwise the object comes back without them.
	 */
	@Override
	protected CartaCorrecaoConhecimentoComponente getObjeto(Sql sql) {
		CartaCorrecaoConhecimentoComponente objeto = super.getObjeto(sql);
		if (objeto != null) {
			ConhecimentoComponente componente = ConhecimentoComponenteCommonRN.getInstance().buscarPorId(objeto.getIdComponenteOriginal());
			if (componente != null) {
				objeto.setComponenteOriginal(componente);

				objeto.setDescricaoServicoOriginal(componente.getDescricaoServico());
			}

		}
		return objeto;
	}

	/**
	 * Removes every row whose letter column equals idCarta, using the session supplied by the
	 * caller.
	 */
	public void excluirPorIdCarta(Sessao sessao, Long idCarta) {
		this.excluir(sessao, new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarta));

	}

}
