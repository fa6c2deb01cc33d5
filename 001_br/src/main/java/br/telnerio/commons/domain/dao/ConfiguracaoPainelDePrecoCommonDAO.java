/*
 * Makes each branch own a price-panel configuration. Rows whose filter column is null are gathered
 * and reduced to one, and that row is then spread across all branches. buscarListaSemIdFilial
 * feeds popularConfiguracaoPorFilial, which writes through the inherited excluir, alterar and
 * incluir under the given session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoPainelDePreco;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.util.List;

public class ConfiguracaoPainelDePrecoCommonDAO extends AbstractDAO<ConfiguracaoPainelDePreco> {

	public ConfiguracaoPainelDePreco buscarPorIdFilial(Long idFilial) {
		return buscarPor(new Condicao(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}
	
	private List<ConfiguracaoPainelDePreco> buscarListaSemIdFilial() {
		// IS_NULL takes no value; it selects the rows whose filtered column is null.
		return buscarLista(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
	}
	
	public void popularConfiguracaoPorFilial(Sessao sessao) throws UnicoMensagemUsuarioException {
		List<ConfiguracaoPainelDePreco> listaConfigPainelDePreco = buscarListaSemIdFilial();
		
		if (!Util.listNullOrEmpty(listaConfigPainelDePreco)) {
			ConfiguracaoPainelDePreco configuracaoOriginal;
			// With several rows, the first is removed from the list and kept, so the loop deletes
			// only the others; with exactly one row, that row is kept.
			if (listaConfigPainelDePreco.size() > 1) {
				configuracaoOriginal = listaConfigPainelDePreco.remove(0);
				for (ConfiguracaoPainelDePreco configuracaopainelpreco : listaConfigPainelDePreco) {
					excluir(sessao, configuracaopainelpreco);
				}
			} else {
				configuracaoOriginal = listaConfigPainelDePreco.get(0);
			}
			
			List<Filial> listaFilial;
			// With no branches, any extra rows have already been deleted, but the kept row is left
			// without a branch.
			if (!Util.listNullOrEmpty(listaFilial = FilialRN.getInstance().buscarLista())) {
				for (int i = 0; i < listaFilial.size(); i++) {
					Filial filial = listaFilial.get(i);
					
					ConfiguracaoPainelDePreco configuracao_new = configuracaoOriginal;
					// The first branch reuses the kept row, updated with that branch's id, and
					// each later branch gets a clone inserted with its own id. For example, 3 rows
					// without a branch and 2 branches give 2 deletions, 1 update and 1 insert.
					if (i != 0) {
						configuracao_new = (ConfiguracaoPainelDePreco) configuracaoOriginal.clonar();
						configuracao_new.setIdFilial(filial.getId());
						incluir(sessao, configuracao_new);
					} else {
						configuracao_new.setIdFilial(filial.getId());
						alterar(sessao, configuracaoOriginal);
					}
				}
			}
		}
	}
}
