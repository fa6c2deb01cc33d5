/*
 * Holds one sync marker for Scanntech sales channels. buscar returns the stored marker, or a fresh
 * unsaved one with time 0 when none exists. gravar then inserts or updates depending on whether
 * the marker has an id, so the two calls form a read-then-save cycle.
 */
package br.telnerio.commons.domain.regranegocio.scanntech;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.scanntechcanaisvenda.SincronizacaoScanntechCanaisVendaDAO;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.SincronizacaoScanntechCanaisVenda;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class SincronizacaoScanntechCanaisVendaRN extends AbstractRegraNegocio<SincronizacaoScanntechCanaisVenda, SincronizacaoScanntechCanaisVendaDAO> {

    public SincronizacaoScanntechCanaisVendaRN() {
        super(new SincronizacaoScanntechCanaisVendaDAO());
    }

    public static SincronizacaoScanntechCanaisVendaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(SincronizacaoScanntechCanaisVendaRN.class);
    }

    public SincronizacaoScanntechCanaisVenda buscar() {
        List<SincronizacaoScanntechCanaisVenda> lista = buscarLista();
        if(!Util.listNullOrEmpty(lista)) {
            // When several rows exist, only the first one in list order is used.
            return lista.get(0);
        } else {
            // This new marker has no id and currentTimeMillis 0. Passing it to gravar therefore
            // inserts it rather than updating it.
            SincronizacaoScanntechCanaisVenda item = new SincronizacaoScanntechCanaisVenda();
            item.setCurrentTimeMillis(0L);
            return item;
        }
    }

    public void gravar(SincronizacaoScanntechCanaisVenda sincronizacao, Sessao sessao) throws UnicoMensagemUsuarioException {

        // A null or zero id means the marker was never stored, so it is inserted. Any other id
        // updates the existing row.
        if(Util.longNullOuZero(sincronizacao.getId())) {
            incluir(sincronizacao, sessao);
        } else {
            alterar(sincronizacao, sessao);
        }
    }
}
