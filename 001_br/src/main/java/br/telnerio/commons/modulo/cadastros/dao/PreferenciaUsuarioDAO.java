/*
 * Reads user preferences, with one lookup by seller id and one check that a PDV code is not
 * already taken by another user.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.PreferenciaUsuarioCommonDAO;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;

import evdemex.InicializacaoPDVWindowsUtil;

public class PreferenciaUsuarioDAO extends PreferenciaUsuarioCommonDAO {
    /**
     * Returns the preference whose matching column equals idVendedor, through the inherited
     * buscarPor.
     */
    public PreferenciaUsuario buscarPorIdVendedor(Long idVendedor) {
        return buscarPor(
                new Condicao(InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor)
        );
    }

    /**
     * Searches for a preference that has the same codigoPdv and whose second column differs from
     * idUsuario.
     */
    public boolean codigoPdvValidoWeb(int codigoPdv, Long idUsuario) {
        PreferenciaUsuario pr = buscarPor(
                new Condicao(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoPdv),
                new Condicao("", Operador.DIFERENTE, idUsuario)
        );
        // A null result means no row met both conditions, so the code counts as valid; any match
        // makes it invalid.
        return pr == null;
    }
}
