/*
 * Stores an operation replicated from another point of sale, together with all of its child
 * records, under a session built from that operation. replicar writes the optional RPS operation
 * first so that its id can be linked onto the main operation. gravarOperacao inserts the operation
 * header, then the items, then each child list with the new operation id stamped on it, and
 * finally adjusts related records such as the cash closing and the external send records. Item ids
 * are remapped through a map so that supervisor controls point at the locally stored items.
 */
package evdemex.helper.replicacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OperacaoVasilhame;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.CalculadoraFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.EnvioCresceVendas;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.FinanciamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.TrocaPdvItem;
import br.telnerio.commons.domain.pojo.pafecf.TrocoTef;
import br.telnerio.commons.domain.regranegocio.CalculadoraFechamentoPdvCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleSupervisorPdvCommonRN;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioCresceVendasRN;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioMercafacilRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FechamentoCresceVendasRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinanciamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoVasilhameRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RecebimentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocoTefRN;

import java.util.HashMap;
import java.util.Map;

import evdemex.CriarSessao;
import evdemex.dto.pdv.replicacao.OperacaoRequest;

public class ReplicacaoOperacaoHelper extends AbstractreplicacaoHelper {

    /**
     * The RPS is written before the operation so that getId can fill the idRps link. If the RPS
     * already exists, gravarOperacao returns early, and the link uses whatever id the request's
     * RPS object already holds.
     */
    public void replicar(OperacaoRequest request) throws UnicoMensagemUsuarioException {
        Operacao operacao = request.getOperacao();
        Operacao rps = request.getRps();

        Sessao sessao = CriarSessao.get(operacao);

        //Grava o RPS para poder referenciar na operacao.
        if (rps != null) {
            this.gravarOperacao(rps, sessao);
            operacao.setIdRps(rps.getId());
        }

        this.gravarOperacao(operacao, sessao);
    }

    /**
     * An operation that existeOperacao already reports is skipped entirely, children included, so
     * replaying the same request writes nothing twice. The header must be inserted first because
     * every child list needs idOperacao, and items must come before supervisor controls because
     * those controls use the item id map.
     */
    private void gravarOperacao(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (this.existeOperacao(operacao)) {
            return;
        }

        operacao.setStatusProcessamento(StatusProcessamento.PROCESSAR);
        operacao.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);

        // A locally closed operation has its closing link cleared, so it is not tied to a closing
        // id from the sending machine.
        if (operacao.isFechamentoLocal()) {
            operacao.setIdFechamento(null);
        }

        Long idOperacao = OperacaoRN.getInstance().incluir(operacao, sessao);
        log.logOperacao(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), operacao);
        Map<Long, Long> mapaItens = this.gravarItens(operacao, sessao, idOperacao);

        this.gravarControlesSupervisor(operacao, sessao, idOperacao, mapaItens);
        this.gravarRecebimentos(operacao, sessao, idOperacao);
        this.gravarPagamentos(operacao, sessao, idOperacao);
        this.gravarFinanciamentos(operacao, sessao, idOperacao);
        this.gravarTrocosTef(operacao, sessao, idOperacao);
        this.gravarVasilhame(operacao, sessao, idOperacao);
        this.gravarTroca(operacao, sessao);

        this.gravarCalculadora(operacao, sessao, idOperacao);
        this.gravarNfceSubstituida(operacao, sessao);
        this.gravarFechamento(operacao, sessao);
        this.gravarEnviosMercafacil(operacao, sessao);
        this.gravarEnvioCresceVendas(operacao, sessao);
    }

    /**
     * Only a SUPRIMENTO operation affects the closing, and only when the user's open closing is
     * still PENDENTE_SUPRIMENTO. If the recorded initial supply already equals the operation's net
     * value, nothing is saved and the status stays pending. For example, with an initial supply of
     * 0 and an operation of 150, the initial supply becomes 150 and the closing becomes ABERTO.
     */
    private void gravarFechamento(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (operacao.getTipo() == TipoOperacao.SUPRIMENTO) {
            FechamentoPdv fechamento = FechamentoPdvCommonRN.getInstance().buscarFechamentoAbertoUsuario(sessao, sessao.getIdUsuario());
            if (fechamento != null && fechamento.getStatus() == StatusFechamentoPdv.PENDENTE_SUPRIMENTO) {
                if (fechamento.getSuprimentoInicial().compareTo(operacao.getValorLiquido()) != 0) {
                    fechamento.setSuprimentoInicial(operacao.getValorLiquido());
                    fechamento.setStatus(StatusFechamentoPdv.ABERTO);
                    FechamentoPdvCommonRN.getInstance().alterar(fechamento, sessao);
                }
            }
        }
    }

    /**
     * When an NFC-e operation carries a non-empty pending access key, an extra substituted
     * operation is built from it and inserted as a header only, with no child records written
     * here.
     */
    private void gravarNfceSubstituida(Operacao oldOperacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (oldOperacao.isNfce() && !Util.stringNullOrEmpty(oldOperacao.getChaveAcessoNfcePendente())) {
            Operacao operacaoSubstituida = OperacaoNfceRN.getInstance().criarOperacaoSubstituida(oldOperacao);
            OperacaoRN.getInstance().incluir(operacaoSubstituida, sessao);
        }
    }

    /**
     * The calculator is stored under the new operation id and marked as replicated, like the
     * supervisor controls.
     */
    private void gravarCalculadora(Operacao operacao, Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
        if (operacao.getCalculadora() != null) {
            CalculadoraFechamentoPdv calculadora = operacao.getCalculadora();
            calculadora.setIdOperacao(idOperacao);
            calculadora.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
            CalculadoraFechamentoPdvCommonRN.getInstance().incluir(calculadora, sessao);
        }
    }

    /**
     * Unlike its siblings, this method reads the id from operacao.getId() rather than idOperacao,
     * so it relies on the operation object holding its stored id at this point. Each exchange item
     * likewise takes the exchange's id after that exchange is inserted.
     */
    private void gravarTroca(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (operacao.getTroca() != null) {
            operacao.getTroca().setIdOperacao(operacao.getId());
            TrocaPdvRN.getInstance().incluir(operacao.getTroca(), sessao);

            for (TrocaPdvItem item : operacao.getTroca().getItens()) {
                item.setIdTrocaPdv(operacao.getTroca().getId());
                TrocaPdvItemRN.getInstance().incluir(item, sessao);
            }
        }
    }

    /**
     * Each child writer follows the same pattern: a null list is skipped, and each element is
     * stamped with the new operation id before it is inserted.
     */
    private void gravarVasilhame(Operacao operacao, Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
        if (operacao.getVasilhames() != null) {
            for (OperacaoVasilhame vasilhame : operacao.getVasilhames()) {
                vasilhame.setIdOperacao(idOperacao);
                OperacaoVasilhameRN.getInstance().incluir(vasilhame, sessao);
            }
        }
    }

    private void gravarTrocosTef(Operacao operacao, Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
        if (operacao.getTrocos() != null) {
            for (TrocoTef trocoTef : operacao.getTrocos()) {
                trocoTef.setIdOperacao(idOperacao);
                TrocoTefRN.getInstance().incluir(trocoTef, sessao);
            }
        }
    }

    private void gravarFinanciamentos(Operacao operacao, Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
        if (operacao.getFinanciamentos() != null) {
            for (FinanciamentoOperacao financiamento : operacao.getFinanciamentos()) {
                financiamento.setIdOperacao(idOperacao);
                FinanciamentoOperacaoRN.getInstance().incluir(financiamento, sessao);
            }
        }
    }

    /**
     * Each payment is logged after its insert, one log entry per payment.
     */
    private void gravarPagamentos(Operacao operacao, Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
        if (operacao.getPagamentos() != null) {
            for (Pagamento pagamento : operacao.getPagamentos()) {
                pagamento.setIdOperacao(idOperacao);
                PagamentoRN.getInstance().incluir(pagamento, sessao);
                log.logPagamento(FiltroListener.IiIIiiiiiiIiiI(""), pagamento);
            }
        }
    }

    private void gravarRecebimentos(Operacao operacao, Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
        if (operacao.getRecebimentos() != null) {
            for (Recebimento recebimento : operacao.getRecebimentos()) {
                recebimento.setIdOperacao(idOperacao);
                RecebimentoRN.getInstance().incluir(recebimento, sessao);
            }
        }
    }

    /**
     * A control with an item id is repointed from the sender's item id to the local one through
     * mapaItens. For example, if sender item 7 was stored as 1042, the control's idItem 7 becomes
     * 1042. An id missing from the map makes idItem null.
     */
    private void gravarControlesSupervisor(Operacao operacao, Sessao sessao, Long idOperacao, Map<Long, Long> mapaItens) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(operacao.getControleSupervisorPdvs())) {
            for (ControleSupervisorPdv controle : operacao.getControleSupervisorPdvs()) {
                controle.setIdOperacao(idOperacao);
                if (controle.getIdItem() != null) {
                    controle.setIdItem(mapaItens.get(controle.getIdItem()));
                }
                controle.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
                ControleSupervisorPdvCommonRN.getInstance().incluir(controle, sessao);
            }
        }
    }

    /**
     * Returns a map from each item's incoming id to the id it holds after insertion. The old id is
     * captured before incluir because the item's id is read again afterwards as the new value. If
     * two items share an incoming id, the later one overwrites the earlier entry. A null list
     * yields an empty map.
     */
    private Map<Long, Long> gravarItens(Operacao operacao, Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
        Map<Long, Long> mapa = new HashMap<>();

        if (operacao.getItens() != null) {
            for (Item item : operacao.getItens()) {
                item.setIdOperacao(idOperacao);
                Long oldId = item.getId();

                ItemRN.getInstance().incluir(item, sessao);
                log.logItem(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), item);
                mapa.put(oldId, item.getId());
            }
        }
        return mapa;
    }

    /**
     * Each send record's id is cleared so it is inserted as a new row instead of reusing the
     * sender's id, and it is linked through operacao.getId().
     */
    private void gravarEnviosMercafacil(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (!Util.collectionNullOrEmpty(operacao.getEnviosMercafacil())) {
            for (EnvioMercafacil envio : operacao.getEnviosMercafacil()) {
                envio.setId(null);
                envio.setIdOperacao(operacao.getId());
                EnvioMercafacilRN.getInstance().incluir(envio, sessao);
            }
        }
    }

    /**
     * After the single send record is inserted with a cleared id, the matching closing for the
     * operation's date is refreshed through atualizar. That refresh happens only when the
     * operation carries such a record.
     */
    private void gravarEnvioCresceVendas(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        EnvioCresceVendas envioCresceVendas = operacao.getEnvioCresceVendas();
        if (envioCresceVendas != null) {
            envioCresceVendas.setId(null);
            envioCresceVendas.setIdOperacao(operacao.getId());
            EnvioCresceVendasRN.getInstance().incluir(envioCresceVendas, sessao);

            FechamentoCresceVendasRN.getInstance().atualizar(sessao, operacao.getData());
        }
    }
}
