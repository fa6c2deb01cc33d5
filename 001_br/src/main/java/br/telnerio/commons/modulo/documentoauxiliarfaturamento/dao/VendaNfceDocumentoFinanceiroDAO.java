/*
 * Data access for VendaNfceDocumentoFinanceiro records, built on
 * AbstractDocumentoFinanceiroCommonDAO, with one delete and one list query, both filtered by
 * equality on a sale id.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDocumentoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.VendaNfceDocumentoFinanceiro;

import java.util.ArrayList;
import java.util.List;

public class VendaNfceDocumentoFinanceiroDAO extends AbstractDocumentoFinanceiroCommonDAO<VendaNfceDocumentoFinanceiro> {

    /**
     * Deletes through the inherited excluir, inside the caller's session, the rows whose field
     * from TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI equals idVendaNfce.
     */
    public void excluirPorIdVendaNfce(Sessao sessao, Long idVendaNfce) {
        excluir(sessao,
                new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendaNfce));
    }

    public List<VendaNfceDocumentoFinanceiro> buscarListaPorIdVendaNfce(Long idVendaNfce) {
        // A null id returns a new, empty, mutable list and runs no query. Any other id is passed
        // to buscarLista with an Ordem and an equality condition.
        if (idVendaNfce == null) {
            return new ArrayList<>();
        } else {
            return buscarLista(new Ordem(""),
                    new Condicao(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendaNfce));
        }
    }
}
