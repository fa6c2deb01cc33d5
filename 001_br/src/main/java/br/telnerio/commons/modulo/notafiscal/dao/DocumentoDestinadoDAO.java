/*
 * Looks up DocumentoDestinado records in two ways: one record by access key, document number and
 * register type, or every record of a given register type.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.dao.DocumentoDestinadoCommonDAO;
import br.telnerio.commons.domain.pojo.DocumentoDestinado;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroConsultaDocumentoDestinatario;

import java.util.ArrayList;
import java.util.List;

public class DocumentoDestinadoDAO extends DocumentoDestinadoCommonDAO {
    public DocumentoDestinado buscarPorChaveAcesso(String chaveAcesso, Integer tipoRegistro, Long idNumeroDocumento) {
        List<Condicao> condicoes = new ArrayList<>();

        // Opens the outer group that is closed after the branch below, so every separator added
        // here must stay paired.
        condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
        condicoes.add(new Condicao(TokenCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveAcesso));
        condicoes.add(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNumeroDocumento));

        // A type of 3 adds one equality on that type. A null or zero type instead adds a group
        // that matches either a zero value or a null, so records saved without a type are still
        // found.
        if (tipoRegistro != null && !tipoRegistro.equals(0)) {
            condicoes.add(new Condicao(TokenCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.intValue()));
        } else {
            condicoes.add(new Condicao(OperadorLogico.E));
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(TokenCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

        // The list becomes the varargs array that buscarPor expects, and the order of its entries
        // is the order of the SQL tokens.
        return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
    }

    public List<DocumentoDestinado> buscarPorTipo(TipoRegistroConsultaDocumentoDestinatario tipoRegistro) {
        // tipoRegistro must not be null because getId is called on it, and its id is compared as
        // an int.
        return buscarLista(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId().intValue()));
    }
}
