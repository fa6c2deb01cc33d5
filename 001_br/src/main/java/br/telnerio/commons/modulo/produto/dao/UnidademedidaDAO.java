package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.UnidademedidaCommonDAO;
import br.telnerio.commons.domain.pojo.Unidademedida;

/**
 * Classe para acesso a dados de Unidademedida.
 */
public class UnidademedidaDAO extends UnidademedidaCommonDAO {

	/**
	 * Buscar por descricao.
	 *
	 * @param descricao
	 *            the descricao
	 * @return the unidademedida
	 */
	public Unidademedida buscarPorDescricao(String descricao) {
		return buscarPor(new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, descricao));
	}

}
