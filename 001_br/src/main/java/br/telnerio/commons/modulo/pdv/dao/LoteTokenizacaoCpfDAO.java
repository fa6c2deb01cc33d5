/*
 * Data access for LoteTokenizacaoCpf batches. It finds one batch by its lote id, or lists in order
 * every batch whose status is among four StatusTokenizacaoCpfLote values.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.LoteTokenizacaoCpf;
import br.telnerio.commons.domain.pojo.StatusTokenizacaoCpfLote;

import java.util.Collections;
import java.util.List;

public class LoteTokenizacaoCpfDAO extends AbstractDAO<LoteTokenizacaoCpf> {

    /**
     * Returns whatever buscarPor yields for a batch whose field equals pIdLote.
     */
    public LoteTokenizacaoCpf buscarPorIdLote(String pIdLote) {
        return buscarPor(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdLote));
    }

    /**
     * The status set includes ERRO_PROCESSAMENTO and PROCESSANDO, so failed batches and batches
     * already in progress are returned again along with waiting and empty ones. The single Ordem
     * fixes the result order.
     */
    public List<LoteTokenizacaoCpf> buscarListaProcessamentoPendentes() {
        return buscarLista(Collections.singletonList(new Ordem("")),
                new Condicao(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                        new Integer[]{
                                StatusTokenizacaoCpfLote.ERRO_PROCESSAMENTO.getId(),
                                StatusTokenizacaoCpfLote.AGUARDANDO_PROCESSAMENTO.getId(),
                                StatusTokenizacaoCpfLote.EMPTY_BATCH.getId(),
                                StatusTokenizacaoCpfLote.PROCESSANDO.getId()
                        }
                )
        );
    }

}
