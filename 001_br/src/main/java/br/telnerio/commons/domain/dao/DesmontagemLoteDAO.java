/*
 * Lists and deletes the lots of a disassembly through the AbstractDAO base, using one equality
 * condition on the disassembly id each time.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemLote;

import java.util.List;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class DesmontagemLoteDAO extends AbstractDAO<DesmontagemLote> {
	
	public List<DesmontagemLote> buscarLotesPorDesmontagem(Long idDesmontagem){
		// Returns all lots whose matching column equals idDesmontagem.
		return this.buscarLista(new Condicao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDesmontagem));
	}
	
	public void excluirLotesPorDesmontagem(Sessao sessao, Long idDesmontagem) {
		// The delete runs through excluirLista with the caller's Sessao.
		this.excluirLista(sessao, new Condicao(ItemComboBox.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDesmontagem));
	}
}
