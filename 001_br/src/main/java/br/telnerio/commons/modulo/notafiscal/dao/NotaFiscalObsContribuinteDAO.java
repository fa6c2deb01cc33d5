/*
 * Reads and deletes the NotaFiscalObsContribuinte entries of one nota fiscal through AbstractDAO's
 * buscarLista and excluir. Both methods match the nota fiscal id with a single Operador.IGUAL
 * condition, each on a column name returned by its own static call. Deletion uses the caller's
 * Sessao.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsContribuinte;

import java.util.List;

public class NotaFiscalObsContribuinteDAO extends AbstractDAO<NotaFiscalObsContribuinte> {

	public List<NotaFiscalObsContribuinte> buscaListaPorNotaFiscal(Long idNotaFiscal) {
		return this.buscarLista(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}

	public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {
		this.excluir(sessao, new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}
	
}
