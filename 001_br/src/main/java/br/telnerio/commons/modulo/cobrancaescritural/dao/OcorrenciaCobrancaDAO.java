/*
 * Adds to OcorrenciaCobrancaCommonDAO a lookup of charge occurrences by return file:
 * buscarListaPorArquivoRetorno hands the inherited buscarLista a single condition comparing one
 * column for equality with idArquivoRetorno and returns the resulting list unchanged.
 */
package br.telnerio.commons.modulo.cobrancaescritural.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.OcorrenciaCobrancaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;

import java.util.List;

public class OcorrenciaCobrancaDAO extends OcorrenciaCobrancaCommonDAO {

	public List<OcorrenciaCobranca> buscarListaPorArquivoRetorno(Long idArquivoRetorno) {
		return buscarLista(new Condicao(GrupoIBSUF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idArquivoRetorno));
	}
}
