/*
 * Looks up card-administrator identifier records through the inherited AbstractDAO helpers. Each
 * method builds one equality condition and passes it to buscarLista, which returns every match, or
 * to buscarPor, which returns a single record.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.pafecf.AdmCartaoIdentificador;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;

import java.util.List;

public class AdmCartaoIdentificadorDAO extends AbstractDAO<AdmCartaoIdentificador> {

    public List<AdmCartaoIdentificador> buscarPorAdministradora(Long idAdministradora) {
        return this.buscarLista(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAdministradora));
    }

    /**
     * Returns a single record, not a list, so buscarPor decides which record comes back when
     * several rows share the identifier.
     */
    public AdmCartaoIdentificador buscarPorIdentificador(String identificador) {
        return this.buscarPor(new Condicao(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificador));
    }

}
