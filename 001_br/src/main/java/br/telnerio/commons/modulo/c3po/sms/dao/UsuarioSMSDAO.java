/*
 * Data access for the SMS types linked to a user. It reads a user's rows and maps each one to its
 * EnumSMS entry, and it deletes all rows of a user within a session.
 */
package br.telnerio.commons.modulo.c3po.sms.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.UsuarioSMSCommonDAO;
import br.telnerio.commons.domain.pojo.UsuarioSMS;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.sms.ISMS;
import br.telnerio.commons.modulo.c3po.sms.enuns.EnumSMS;

import java.util.ArrayList;
import java.util.List;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class UsuarioSMSDAO extends UsuarioSMSCommonDAO {

    /**
     * Each stored row adds one entry looked up by its idSMS. The list follows the row order,
     * repeats a type stored twice, and is empty when the user has no rows.
     */
    public List<ISMS> buscarSMSPorUsuario(final Long idUsuario) {
    	final List<ISMS> listaSMS = new ArrayList<>();
        for (final UsuarioSMS usuarioSMS : buscarLista(new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario))) {
			listaSMS.add(EnumSMS.getSmsPorChave(usuarioSMS.getIdSMS()));
        }
        return listaSMS;
    }

    public void excluirPorUsuario(final Sessao s, final Long idUsuario) {
        // Removes every row that matches the user id, using the given session.
        excluir(s, new Condicao(CancelarArquivoResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
    }

}
