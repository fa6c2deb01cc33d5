/*
 * Holds the business rules for the items of an XML invoice import. It reads and deletes those
 * items by import id through the DAO, and the shared instance comes from the pool through
 * getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ImportacaoXmlItemNotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.ImportacaoXmlItemNotaFiscal;

import java.util.List;

public class ImportacaoXmlItemNotaFiscalCommonRN
		extends AbstractRegraNegocio<ImportacaoXmlItemNotaFiscal, ImportacaoXmlItemNotaFiscalCommonDAO> {

	public ImportacaoXmlItemNotaFiscalCommonRN() {
		this(new ImportacaoXmlItemNotaFiscalCommonDAO());
	}

	public ImportacaoXmlItemNotaFiscalCommonRN(ImportacaoXmlItemNotaFiscalCommonDAO dao) {
		super(dao);
	}

	public List<ImportacaoXmlItemNotaFiscal> buscarListaPorIdImportacao(Long idImportacao) {
		return getDao().buscarListaPorIdImportacao(idImportacao);
	}

	/**
	 * The id is the import's id; every item of that import is deleted through the DAO with the
	 * session.
	 */
	public void excluirPorImportacao(Sessao sessao, Long id) {
		getDao().excluirPorImportacao(sessao, id);
	}
	
	public static ImportacaoXmlItemNotaFiscalCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ImportacaoXmlItemNotaFiscalCommonRN.class);
	}

}
