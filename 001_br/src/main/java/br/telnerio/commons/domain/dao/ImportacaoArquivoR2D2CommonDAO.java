/*
 * Lists ImportacaoArquivoR2D2 records whose status equals the given StatusImportacao, comparing
 * the status id converted to int; a null status or null status id throws NullPointerException.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.importacao.r2d2.ImportacaoArquivoR2D2;
import br.telnerio.commons.domain.pojo.importacao.r2d2.StatusImportacao;

import java.util.List;

public class ImportacaoArquivoR2D2CommonDAO extends AbstractDAO<ImportacaoArquivoR2D2> {
	
	public List<ImportacaoArquivoR2D2> buscarListaPorStatus(StatusImportacao statusImportacao) {
		return buscarLista(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, statusImportacao.getId().intValue()));
	}

}
