/*
 * Deletes the Precificacao rows tied to a fiscal note. It asks NotaFiscalItemCommonRN for the
 * note's item values and removes, under the caller's Sessao, the pricing rows matching each
 * value-variation id found there.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

import java.util.List;
import java.util.Map;

public class PrecificacaoCommonDAO extends AbstractDAO<Precificacao> {
	
	@SuppressWarnings("unchecked")
	public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		List<Map<String, Object>> listaPrecificacoes = NotaFiscalItemCommonRN.getInstance().buscarListaValoresByIdNotaFiscal(idNotaFiscal, "");
		
		// A null list from the business rule skips all deletes, and the method simply returns.
		if (listaPrecificacoes != null) {
			for (Map<String, Object> precificacao : listaPrecificacoes) {
				// The map value is cast to Long, so a value of another type throws
				// ClassCastException and stops the loop before the remaining items.
				Long idValorVariacao = (Long) precificacao.get("");
				// One excluir call is made per map, so a repeated id issues the same delete
				// condition again.
				this.excluir(sessao, new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idValorVariacao));
			}
			
		}
		
	
	}
}
