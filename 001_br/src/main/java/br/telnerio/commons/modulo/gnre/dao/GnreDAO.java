/*
 * Adds Gnre operations keyed by a nota fiscal id: a delete, a list lookup and a single-record
 * lookup. Each builds one IGUAL Condicao on that id and hands it to the inherited excluir,
 * buscarLista or buscarPor.
 */
package br.telnerio.commons.modulo.gnre.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.GnreCommonDAO;
import br.telnerio.commons.domain.pojo.gnre.Gnre;

import java.util.List;

public class GnreDAO extends GnreCommonDAO {

    /**
     * Only this method takes a Sessao, which it passes on to excluir; the two lookups below run
     * without one.
     */
    public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {
        excluir(sessao, new Condicao(GerarNfseEnvio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }

    public List<Gnre> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {
        return buscarLista(new Condicao(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }

    public Gnre buscarPorIdNotaFiscal(Long idNotaFiscal) {
        return buscarPor(new Condicao(GerarNfseEnvio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }

}
