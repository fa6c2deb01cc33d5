/*
 * Reads and deletes signatories by branch id, each through one equality condition passed to the
 * inherited buscarLista or excluir.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Signatario;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

import java.util.List;

public class SignatarioCommonDAO extends AbstractDAO<Signatario>
{

	public List<Signatario> buscaPorIdFilial(Long idFilial)
	{
		return buscarLista(new Condicao(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}
	
	public void excluirListaPorFilial(Long idFilial, Sessao sessao)
	{
		// The session is handed to the inherited excluir, which removes whatever rows it matches
		// for this branch condition rather than one record chosen by id.
		excluir(sessao, new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}

}
