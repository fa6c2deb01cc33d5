/*
 * Reads iFood event rows for the processing step in EventoIfoodRN. buscarListaParaProcessar builds
 * one ordering and one filter and passes both to the inherited buscarLista.
 */
package br.telnerio.commons.modulo.ifood.dao;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.EventoIfood;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

import java.util.List;

public class EventoIfoodDAO extends AbstractDAO<EventoIfood> {
    
    public List<EventoIfood> buscarListaParaProcessar() {
        // The ordering flag (2 & 5) != 0 evaluates to false, and the filter keeps rows whose
        // column differs from 1, the value of -(-1).
        Ordem ordem = new Ordem(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), (2 & 5) != 0);
        return buscarLista(ordem, new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, -(-1)));
    }
}
