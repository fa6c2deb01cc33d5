/*
 * Data access for the seals of a manifest, with one list method and one delete method keyed on the
 * manifest id, each delegating to AbstractDAO with a single equality condition.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoLacre;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;

import java.util.List;

public class ManifestoLacreCommonDAO extends AbstractDAO<ManifestoLacre> {

    public List<ManifestoLacre> buscarListaPorIdManifesto(Long idManifesto) {
        return this.buscarLista(new Condicao(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
    }

    /**
     * Deleting takes the session while listing needs none, and the column name comes from a
     * different helper than the one the list uses.
     */
    public void excluirPorIdManifesto(Sessao sessao, Long idManifesto) {
        this.excluir(sessao, new Condicao(MensagemBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
    }
}
