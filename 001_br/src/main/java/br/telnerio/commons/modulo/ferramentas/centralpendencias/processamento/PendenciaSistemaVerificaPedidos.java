/*
 * Looks for unbilled orders of two kinds for each filial in the list and attaches one event per
 * kind to that filial's details. verificar first hands every filial to resolvePendencias for the
 * DAVS_PENDENTES and DAFS_PENDENTES actions. Then, only where a boolean property of the filial is
 * set, it runs verificaPedidos. verificaPedidos asks PedidoRN and DavRN for a count and the oldest
 * date, and processaPendencia turns each positive count into an EventoSistema whose solution text
 * carries that date.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import java.time.LocalDate;
import java.util.List;

public class PendenciaSistemaVerificaPedidos implements PendenciaSistema {

    @Override
    public void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
        for (PendenciaSistemaFilial pendenciaSistemaFilial : filiais) {
            // This call comes before the property test, so filiais with the property off still go
            // through resolvePendencias and only skip the new check.
            resolvePendencias(Contexto.getInstance().getSessao(), pendenciaSistemaFilial.getFilial().getId());
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(pendenciaSistemaFilial.getFilial(), 0x77f1 & 0xB7F)) {
                verificaPedidos(pendenciaSistemaFilial);
            }
        }
    }

    /**
     * The oldest date is requested only when the count is positive. PedidoRN feeds DAFS_PENDENTES
     * and DavRN feeds DAVS_PENDENTES, so each filial gets at most one event per source, two in
     * all.
     */
    private void verificaPedidos(PendenciaSistemaFilial pendenciaSistemaFilial) throws UnicoMensagemUsuarioException {
        Filial filial = pendenciaSistemaFilial.getFilial();
        int qtdPedidoPendenciaSistema = PedidoRN.getInstance().contarPedidosPendenciaSistema(filial.getId());
        if (qtdPedidoPendenciaSistema > 0) {
            LocalDate maisAntigaPendenciaSistema = PedidoRN.getInstance().buscaDataMaisAntigaPendenciaSistema(filial.getId());
            processaPendencia(pendenciaSistemaFilial, PendenciaSistemaAcaoEnum.DAFS_PENDENTES, qtdPedidoPendenciaSistema, maisAntigaPendenciaSistema);
        }
        int qtdDavPendenciaSistema = DavRN.getInstance().contarPedidosPendenciaSistema(filial.getId());
        if (qtdDavPendenciaSistema > 0) {
            LocalDate maisAntigaPendenciaSistema = DavRN.getInstance().buscaDataMaisAntigaPendenciaSistema(filial.getId());
            processaPendencia(pendenciaSistemaFilial, PendenciaSistemaAcaoEnum.DAVS_PENDENTES, qtdDavPendenciaSistema, maisAntigaPendenciaSistema);
        }
    }

    /**
     * A count of zero or less adds nothing. Otherwise the event returned by
     * buscaGeraEventoPendenciaSistema for this filial and action gets the count and a solution
     * text, and is appended to the filial's detail list.
     */
    private void processaPendencia(PendenciaSistemaFilial pendenciaSistemaFilial, PendenciaSistemaAcaoEnum acao, int quantidade, LocalDate maisAntigaPendenciaSistema) throws UnicoMensagemUsuarioException {
        Filial filial = pendenciaSistemaFilial.getFilial();
        if (quantidade > 0) {
            EventoSistema eventoSistema = buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), filial.getId(), acao, PendenciaSistemaTipoEnum.PENDENTE_FATURAMENTO, TipoEventoSistema.PENDENCIA, (4 ^ 5) != 0);
            eventoSistema.setQuantidade(quantidade);
            String solucao = acao.getSolucao();
            if (maisAntigaPendenciaSistema != null) {
                // Puts acao.getSolucao() at offset 0 of an empty builder (3 >> 2 is 0), then
                // appends a helper string, the date in dd/MM/yyyy form and a second helper string.
                // A null date leaves the plain solution text.
                solucao = new StringBuilder().insert(3 >> 2, solucao).append(ProtestoItau.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(maisAntigaPendenciaSistema, "dd/MM/yyyy")).append(Evento203206.IiIIiiiiiiIiiI("")).toString();
            }
            eventoSistema.setSolucaoPersonalizada(solucao);
            pendenciaSistemaFilial.getDetalhes().add(eventoSistema);
        }
    }

    @Override
    public CategoriaEventoSistema getCategoria() {
        return CategoriaEventoSistema.PEDIDOS_PENDENTES;
    }

    @Override
    public void resolvePendencias(Sessao sessao, Long filialId) throws UnicoMensagemUsuarioException {
        resolvePendencia(sessao, filialId, PendenciaSistemaAcaoEnum.DAVS_PENDENTES, PendenciaSistemaTipoEnum.PENDENTE_FATURAMENTO);
        resolvePendencia(sessao, filialId, PendenciaSistemaAcaoEnum.DAFS_PENDENTES, PendenciaSistemaTipoEnum.PENDENTE_FATURAMENTO);
    }
}
