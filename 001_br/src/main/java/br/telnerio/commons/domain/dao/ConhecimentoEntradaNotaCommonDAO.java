/*
 * Maintains the ConhecimentoEntradaNota link table between CT-e records and invoices. It can
 * delete the links of one CT-e, or it can bulk-insert the missing links with a single native SQL
 * statement. The inserted table names come from getTabela() and from lowercased simple class
 * names.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;

import java.util.List;

public class ConhecimentoEntradaNotaCommonDAO extends AbstractDAO<ConhecimentoEntradaNota> {

	public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento) {
		excluirLista(sessao, new Condicao("idconhecimentoentrada", Operador.IGUAL, idConhecimento));
	}

	/**
	 * Ties each entry CT-e to the invoices it references, where they are not tied yet.
	 */
	public void popularPorNotasRelacionadas(Sessao sessao) {
		String tabela = getTabela();
		// The lowercased simple names become the table names notafiscaldocumentoreferenciado and
		// notafiscal.
		String referenciados = NotaFiscalDocumentoReferenciado.class.getSimpleName().toLowerCase();
		String notas = NotaFiscal.class.getSimpleName().toLowerCase();
		// Each reference row whose parent note has the CT-e type yields a pair: the referencing
		// note id goes into idconhecimentoentrada, and the referenced id goes into idnotafiscal.
		// The distinct and not exists clauses keep reruns from duplicating pairs. For example, if
		// note 7 references document 12 twice, the first run inserts (7, 12) once, and a second
		// run inserts nothing.
		try (SqlNativo sql = new SqlNativo(new StringBuilder().append("insert into ").append(tabela)
				.append(" (idconhecimentoentrada, idnotafiscal) select distinct r.idnotafiscal, r.iddocumentoreferenciado from ")
				.append(referenciados).append(" r join ").append(notas).append(" c on c.id = r.idnotafiscal")
				.append(" where c.tipodocumento = ? and r.iddocumentoreferenciado is not null and not exists (select 1 from ")
				.append(tabela).append(" x where x.idconhecimentoentrada = r.idnotafiscal and x.idnotafiscal = r.iddocumentoreferenciado)").toString())) {
			// Binds the CT-e type id to the only placeholder, the filter on tipodocumento.
			sql.setString(1, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId());
			sql.executaUpdate();
		}
	}
}
