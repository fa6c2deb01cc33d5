/*
 * Lists the records whose NCM-id column, named through a helper, equals the given id, using the
 * inherited buscarLista with one equality condition.
 */
package br.telnerio.commons.modulo.fiscal.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.NcmClassificacaoTributaria;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

import java.util.List;

public class NcmClassificacaoTributariaDAO extends AbstractDAO<NcmClassificacaoTributaria> {

	public List<NcmClassificacaoTributaria> buscarPorIdNcm(Long id) {

		return buscarLista(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}
}
