/*
 * Looks up the stored import record for one external resource file type by filtering a single
 * column for equality with the type's numeric id, through the inherited buscarPor helper.
 */
package br.telnerio.commons.tools.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivo;

public class ImportacaoArquivoDAO extends AbstractDAO<ImportacaoArquivo> {

	public ImportacaoArquivo buscarImportacaoArquivoPorTipoArquivo(TipoArquivoRecursoExterno tipoArquivoRecursoExterno) {
		// The id is unboxed with intValue, so a type whose getId returns null fails before any
		// query runs.
		return this.buscarPor(new Condicao[] { new Condicao(InformacoesDPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoArquivoRecursoExterno.getId().intValue()) });
	}
}
