/*
 * Reads Evento99Food rows through the filter overloads of AbstractDAO. One query lists the rows
 * still to process, ordered and excluding one value of a filtered column; the other fetches every
 * row whose identifier appears in a given array.
 */
package br.telnerio.commons.modulo.food99.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Evento99Food;

import java.util.List;

import evdemex.servidor.nfce.NfceMensagemUtil;

public class Evento99FoodDAO extends AbstractDAO<Evento99Food> {

    public List<Evento99Food> buscarListaParaProcessar() {
        // 5>>3 is 0, so the ordering flag is false; 5>>2 is 1, so rows whose filtered column
        // equals 1 are left out.
        return buscarLista(new Ordem(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 5>>3 != 0), new Condicao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 5>>2));
    }

    public List<Evento99Food> buscarPorEventIds(final String[] eventIds) {
        final String[] ids = eventIds;
        final Evento99FoodDAO evento99FoodDAO = this;
        // A single CONTIDO_EM condition matches every row whose column value is any element of
        // ids, so the whole array is resolved in one query.
        return evento99FoodDAO.buscarLista(new Condicao(GerarNfseEnvio.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids));
    }
}
