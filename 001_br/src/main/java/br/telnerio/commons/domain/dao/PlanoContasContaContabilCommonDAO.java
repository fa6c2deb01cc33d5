/*
 * Finds the PlanoContasContaContabil row that links a plan id to an accounting-account id, and
 * removes the rows for a plan id under the caller's Sessao.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.PlanoContasContaContabil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

public class PlanoContasContaContabilCommonDAO extends AbstractDAO<PlanoContasContaContabil> {

	public PlanoContasContaContabil buscarPorPlanoContas(Long idPlanoContas, Long idContaContabil) {
		return buscarPor(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPlanoContas), new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaContabil));
	}
	
	public void excluirPorPlanoContas(Sessao sessao, Long idPlanoContas) {
		// The caller's Sessao is passed on to excluirLista with a single equality condition on the
		// plan id.
		excluirLista(sessao, new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPlanoContas));
	}
}
