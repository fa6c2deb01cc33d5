/*
 * Maps VendaNfceTemporario to its table and fetches the single temporary record held for the
 * session's user.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.vendas.VendaNfceTemporario;

public class VendaNfceTemporarioDAO extends AbstractDAO<VendaNfceTemporario> {

    @Override
    public String getTabela() {
        // The table name is resolved at run time by BarCodeUtil.IiIIiiiiiiIiiI. The same
        // expression also names the field of the second condition below.
        return BarCodeUtil.IiIIiiiiiiIiiI("");
    }

    /**
     * Both conditions must match: the session user's id, and the VENDA_NFCE document type id
     * narrowed to int. A null sessao or user throws NullPointerException.
     */
    public VendaNfceTemporario buscarVendaNfceTemporario(Sessao sessao) {
        return buscarPor(
                new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getUsuario().getId()),
                new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.VENDA_NFCE.getId().intValue()));
    }
}
