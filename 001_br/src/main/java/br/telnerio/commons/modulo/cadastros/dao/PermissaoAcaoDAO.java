/*
 * Looks up one PermissaoAcao by profile, program and action together through the inherited
 * buscarPor.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.PermissaoAcaoCommonDAO;
import br.telnerio.commons.domain.pojo.PermissaoAcao;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;

public class PermissaoAcaoDAO extends PermissaoAcaoCommonDAO {
    /**
     * All three conditions are equality tests combined in one lookup; the action key is passed as
     * a String, while the profile is a Long and the program an int.
     */
    public PermissaoAcao buscarPorIdPerfilIdProgramaIdAcao(Long idPerfil, int idPrograma, String idAcao) {
        return buscarPor(
                new Condicao(TcValores1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
                new Condicao(DespesaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrograma),
                new Condicao(TcValores1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAcao)
        );
    }
}
