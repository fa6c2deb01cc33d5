/*
 * Checks and lists payment terminal records using the inherited buscarPor and buscarLista, which
 * take Condicao filters and apply them all to one lookup. exists tells whether an identifier is
 * already in use, and buscarListaPorFilial returns the terminals of one branch that belong to one
 * brand.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.pafecf.MarcaMaquininhaPagamento;
import br.telnerio.commons.domain.pojo.pafecf.MaquininhaPagamento;

import java.util.List;

public class MaquininhaPagamentoDAO extends AbstractDAO<MaquininhaPagamento> {

    public MaquininhaPagamentoDAO() {
        super();
    }

    /**
     * With a null id, only the identifier is matched. With an id, a second condition also excludes
     * the row equal to that id, so a record does not clash with itself. A null from buscarPor is
     * read as no match.
     */
    public boolean exists(String identificador, Long id) {

        if (id == null) {
            MaquininhaPagamento maquininhaPagamento;
            maquininhaPagamento = this.buscarPor(new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificador));
            return (maquininhaPagamento != null);
        }
        MaquininhaPagamento maquininhaPagamento;
        maquininhaPagamento = this.buscarPor(
                new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificador),
                new Condicao("", Operador.DIFERENTE, id));
        return (maquininhaPagamento != null);
    }

    public List<MaquininhaPagamento> buscarListaPorFilial(Long idFilial, MarcaMaquininhaPagamento marcaPagamento) {
        // The brand is compared by its id narrowed to int. A null marcaPagamento, or a brand whose
        // id is null, throws before any query runs.
        return this.buscarLista(new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial), new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, marcaPagamento.getId().intValue()));
    }
}
