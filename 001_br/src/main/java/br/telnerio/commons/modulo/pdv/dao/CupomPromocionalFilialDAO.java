/*
 * Lists the CupomPromocionalFilial rows for a promotional coupon through AbstractDAO.buscarLista.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.CupomPromocionalFilial;

import java.util.List;

public class CupomPromocionalFilialDAO extends AbstractDAO<CupomPromocionalFilial> {
   
    /**
     * Filters on the column named by Cabecalho.IiIIiiiiiiIiiI, returning all rows equal to the
     * given coupon id.
     */
    public List<CupomPromocionalFilial> buscarListaPorCupom(Long cupom) {
        return buscarLista(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, cupom));
    }
  
}
