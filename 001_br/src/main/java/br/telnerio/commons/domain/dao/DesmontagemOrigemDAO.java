/*
 * Reads and deletes disassembly origin records through the AbstractDAO base. Lookups can match
 * many ids at once through CONTIDO_EM conditions, and deletion uses a single equality condition.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemOrigem;

import java.util.List;

import evdemex.InicializacaoPDVUtil;
import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class DesmontagemOrigemDAO extends AbstractDAO<DesmontagemOrigem> {
	
	public List<DesmontagemOrigem> buscarOrigensPorDesmontagem(Long... idDesmontagem) {
		// Casting the varargs to Object[] makes the ids go in as separate values of the CONTIDO_EM
		// list instead of as one array object.
		return this.buscarLista(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[])idDesmontagem));
	}
	
	public List<DesmontagemOrigem> buscarOrigensPorModeloIdItemOrigem(ModeloNotaFiscal modeloNotaFiscal, Long... idsItemOrigem) {
		// modeloNotaFiscal must be non-null, because getId is called on it. Both conditions are
		// given to buscarLista together.
		return this.buscarLista(
				new Condicao(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, modeloNotaFiscal.getId()),
				new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[])idsItemOrigem)
		); 
	}
	
	public void excluirOrigensPorDesmontagem(Sessao sessao, Long idDesmontagem) {
		// Deletes, in the caller's Sessao, every origin whose column equals idDesmontagem.
		this.excluirLista(sessao, new Condicao(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDesmontagem));
	}
}
