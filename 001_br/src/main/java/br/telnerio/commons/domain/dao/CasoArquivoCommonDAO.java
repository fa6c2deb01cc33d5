/*
 * Deletes or lists attachment rows of a case by case id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.crm.CasoArquivo;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

import java.util.List;

public class CasoArquivoCommonDAO extends AbstractDAO<CasoArquivo> {

	/**
	 * Removes all rows matching idCaso within the caller's session.
	 */
	public void excluirPorIdCaso(Sessao sessao, Long idCaso) {
		this.excluir(sessao, new Condicao(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCaso));
	}

	/**
	 * Returns every row matching idCaso.
	 */
	public List<CasoArquivo> buscarPorIdCaso(Long idCaso) {
		return this.buscarLista(new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCaso));
	}
}
