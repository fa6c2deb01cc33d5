/*
 * Checks whether a record with the given document, street, number and registration date is already
 * stored.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.NfPaulista;

import java.time.LocalDate;

import evlarix.integracao.ifood.jsonv2.order.Phone;

public class NfPaulistaDAO extends AbstractDAO<NfPaulista> {

    /**
     * All four conditions must hold on the same row. Each one is an exact equality, so
     * dataCadastro must be the very day that was stored and text must match as written. A null
     * result from buscarPor means no such record.
     */
    public boolean existeNfPaulista(String cpfCnpj, String rua, String numero, LocalDate dataCadastro) {
        NfPaulista nfPaulista = this.buscarPor(new Condicao(Phone.IiIIiiiiiiIiiI(""), Operador.IGUAL, cpfCnpj),
                new Condicao("", Operador.IGUAL, rua),
                new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero),
                new Condicao(Phone.IiIIiiiiiiIiiI(""), Operador.IGUAL, dataCadastro)
        );
        return (nfPaulista != null);
    }
}
