/*
 * Reads and deletes technical-sheet specifications by product id, each through one equality
 * condition handed to the inherited buscarLista or excluir.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaEspecificacao;

import java.util.List;

public class FichaTecnicaEspecificacaoCommonDAO extends AbstractDAO<FichaTecnicaEspecificacao> {

	public List<FichaTecnicaEspecificacao> buscaListaPorIdProduto(Long idProduto) {
		return buscarLista(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}

	public void excluirPorIdProduto(Sessao sessao, Long idProduto) {
		// Removes every specification matching the product id in one call; the session is passed
		// on to the inherited excluir.
		excluir(sessao, new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}
}
