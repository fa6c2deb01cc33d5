package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaDocumentacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.GrupoOpcional;

/**
 * The Class GrupoOpcionalCommonDAO.
 */
public class GrupoOpcionalCommonDAO extends AbstractDAO<GrupoOpcional> {

	/**
	 * Excluir por id grupo.
	 *
	 * @param sessao the sessao
	 * @param identificador the id grupo
	 */
	public void excluirPorIdGrupo(Sessao sessao, Long identificador) {
		excluir(sessao, new Condicao(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificador));
	}
}
