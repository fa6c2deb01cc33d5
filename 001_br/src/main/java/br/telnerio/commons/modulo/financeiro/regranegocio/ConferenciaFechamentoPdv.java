/*
 * Closes a PDV cash closing after its conference. First it takes a table lock through SemaforoRN.
 * It then reloads the stored FechamentoPdv by the id of the supplied one, copies the conferred
 * amounts, user and note onto it, and marks it FECHADO. Finally it saves the record and generates
 * the financial entries from the saved record.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

public class ConferenciaFechamentoPdv {

    private Sessao sessao;
    private FechamentoPdv fechamento;

    public ConferenciaFechamentoPdv(Sessao sessao, FechamentoPdv fechamento) {
        this.sessao = sessao;
        this.fechamento = fechamento;
    }

    public void conferir() throws UnicoMensagemUsuarioException {
        SemaforoRN.getInstance().travarTabela(sessao, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));

        // The reloaded record is the one that gets changed, so only the fields copied below come
        // from the caller. Every other stored field keeps its persisted value.
        FechamentoPdv fechamentoOriginal = FechamentoPdvCommonRN.getInstance().buscarPorId(fechamento.getId());
        fechamentoOriginal.setStatus(StatusFechamentoPdv.FECHADO);
        fechamentoOriginal.setIdUsuarioFechamento(fechamento.getIdUsuarioFechamento());
        fechamentoOriginal.setSaldoConferido(fechamento.getSaldoConferido());
        fechamentoOriginal.setFalta(fechamento.getFalta());
        fechamentoOriginal.setSobra(fechamento.getSobra());
        fechamentoOriginal.setValorAbonado(fechamento.getValorAbonado());
        fechamentoOriginal.setValorDescontado(fechamento.getValorDescontado());
        fechamentoOriginal.setObservacao(fechamento.getObservacao());

        // The alteration is persisted before GeraFinanceiroFechamentoPdv runs, so generation works
        // from a record already saved as FECHADO.
        FechamentoPdvCommonRN.getInstance().alterar(fechamentoOriginal, sessao);
        new GeraFinanceiroFechamentoPdv(sessao, fechamentoOriginal).gerar();
    }
}
