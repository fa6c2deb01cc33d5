/*
 * Loads and deletes the CFOP XML entries linked to one fiscal rule. Both methods build an equality
 * condition on the given rule id and pass it to the AbstractDAO helpers.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalCfopXml;

import java.util.List;

public class RegraFiscalCfopXmlDAO extends AbstractDAO<RegraFiscalCfopXml> {

    /**
     * Returns a list of every row whose column named by TcDadosServico1.IiIIiiiiiiIiiI("") equals
     * the rule id, built by buscarLista.
     */
    public List<RegraFiscalCfopXml> buscarPorIdRegra(Long idRegraFiscal) {
        return buscarLista(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegraFiscal));
    }

    /**
     * Deletes, through the caller's session, the rows whose TrechoDocumentacao-named column equals
     * the rule id.
     */
    public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
        excluir(sessao, new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegraFiscal));
    }
}
