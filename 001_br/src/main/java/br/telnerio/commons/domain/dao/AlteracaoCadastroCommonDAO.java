/*
 * Manages AlteracaoCadastro records. One lookup returns the record for a table name and record id.
 * Two deletes release records through the inherited excluir: one by user, program and record id,
 * the other by user and program only. The second delete runs only after checking that the table
 * exists.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.domain.pojo.AlteracaoCadastro;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

public class AlteracaoCadastroCommonDAO extends AbstractDAO<AlteracaoCadastro> {

	public AlteracaoCadastro buscarPorTabelaIdRegistro(String tabela, Long idRegistro) {
		return buscarPor(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela),
				new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistro));
	}

	/**
	 * The three equality conditions passed to excluir are joined together, so only rows matching
	 * all of them are deleted.
	 */
	public void liberarAlteracao(Sessao sessao, Long idUsuario, String programa, Long idRegistro) {
		excluir(sessao, new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario), new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, programa), new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistro));
	}

	public void liberarTodasAlteracoes(Sessao sessao, Long idUsuario, String programa) {
		// The table's existence is checked first, so when the table is absent no delete is
		// attempted.
		if (SGBDManager.getInstance().existeTabela(getTabela())) {
			excluir(sessao,
					new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario),
					new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, programa));
		}
	}
}
