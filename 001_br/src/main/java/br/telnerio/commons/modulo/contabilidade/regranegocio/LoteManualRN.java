/*
 * Turns an already posted accounting batch into a reopened manual batch, copying its header fields
 * and converting each posted item into a manual item, then saves it through the inherited gravar.
 * The static accessor takes the instance from the business-rule pool on first use and keeps it for
 * later calls.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizado;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizadoItem;
import br.telnerio.commons.domain.pojo.contabil.LoteManual;
import br.telnerio.commons.domain.pojo.contabil.LoteManualItem;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.regranegocio.LoteManualCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contabilidade.dao.LoteManualDAO;

public class LoteManualRN extends LoteManualCommonRN {

    /**
     * Filled by the first getInstance call and returned unchanged by every call after it.
     */
    private static LoteManualRN instance;

    public LoteManualRN() {
        super(new LoteManualDAO());
    }

    public static LoteManualRN getInstance() {
        if (instance == null)
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(LoteManualRN.class);
        return instance;
    }

    public void geraLoteManualParaDescontabilizacao(Sessao sessao, LoteContabilizado loteContabilizado) throws UnicoMensagemUsuarioException {
        LoteManual loteManual = new LoteManual();
        loteManual.setDataReabertura(DataHoraFactory.getData());
        loteManual.setDescricao(loteContabilizado.getDescricao());
        loteManual.setIdExercicio(loteContabilizado.getIdExercicio());
        loteManual.setIdFilial(loteContabilizado.getIdFilial());
        // A session without a user leaves the reopening user id null.
        loteManual.setIdUsuarioReabriuLote(sessao.getUsuario() == null ? null : sessao.getUsuario().getId());
        loteManual.setLoteReaberto(Boolean.TRUE);
        loteManual.setMes(loteContabilizado.getMes());
        loteManual.setTipoLote(loteContabilizado.getTipoLote());
        loteManual.setValorLote(loteContabilizado.getValorLote());
        loteManual.setData(loteContabilizado.getData());
        for(LoteContabilizadoItem loteContabilizadoItem : loteContabilizado.getLancamentos()) {
            LoteManualItem loteManualItem = new LoteManualItem();
            // The item joins the list before its fields are set; it is the same object, so the
            // setters below still reach the stored item.
            loteManual.getLancamentos().add(loteManualItem);
            loteManualItem.setHistoricoComplemento(loteContabilizadoItem.getHistorico());
            loteManualItem.setValorLancamento(loteContabilizadoItem.getValor());
            Long idCredito = null;
            Long idDebito = null;
            // Only CREDITO goes to the credit account; any other movement type fills the debit
            // side. Each manual item carries exactly one of the two accounts and leaves the other
            // null. A null movement type throws a NullPointerException here.
            if (loteContabilizadoItem.getTipoMovimento().equals(TipoMovimentoContabil.CREDITO)) {
                idCredito = loteContabilizadoItem.getIdContaContabil();
            } else {
                idDebito = loteContabilizadoItem.getIdContaContabil();
            }
            loteManualItem.setIdContaCredito(idCredito);
            loteManualItem.setIdContaDebito(idDebito);
        }
        gravar(0, loteManual, sessao);
    }

    @Override
    public LoteManualDAO getDao() {
        // The cast holds as long as the DAO returned is the LoteManualDAO passed to super in the
        // constructor.
        return (LoteManualDAO) super.getDao();
    }
}
