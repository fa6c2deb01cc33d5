/*
 * Loads and deletes the CST XML entries linked to one fiscal rule. Both methods build an equality
 * condition on the given rule id and pass it to the AbstractDAO helpers.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalCstXml;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

import java.util.List;

public class RegraFiscalCstXmlDAO extends AbstractDAO<RegraFiscalCstXml> {

    /**
     * Returns a list of every row whose column named by HibridoBanrisul.IiIIiiiiiiIiiI("") equals
     * the rule id, built by the inherited buscarLista.
     */
    public List<RegraFiscalCstXml> buscarPorIdRegra(Long idRegraFiscal) {
        return buscarLista(new Condicao(HibridoBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegraFiscal));
    }

    /**
     * Deletes, through the caller's session, the rows whose EnderecoCompradorMercadoLivre-named
     * column equals the rule id.
     */
    public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
        excluir(sessao, new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegraFiscal));
    }
}
