/*
 * Reads and deletes PautaPrecoFilial records that tie a price list to a branch. Each method builds
 * equality conditions and hands them to the generic excluir, buscarPor or buscarLista of
 * AbstractDAO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.PautaPrecoFilial;

import java.util.List;

public class PautaPrecoFilialDAO extends AbstractDAO<PautaPrecoFilial> {

    /**
     * Removes every record for idPautaPreco in a single excluir call within the caller's session.
     */
    public void excluirPorIdPauta(Sessao sessao, Long idPautaPreco) {
        this.excluir(sessao, new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPautaPreco));
    }

    public PautaPrecoFilial buscarPautaPrecoFilial(Long idFilial, Long idPautaPreco) {
        // Passes one equality condition per id to buscarPor, which returns a single
        // PautaPrecoFilial.
        return buscarPor(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
                new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPautaPreco));
    }

    public List<PautaPrecoFilial> buscarListaPorIdPauta(Long idPauta) {
        return buscarLista(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPauta));
    }

}
