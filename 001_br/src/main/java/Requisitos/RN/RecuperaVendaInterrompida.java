/*
 * Rebuilds an interrupted sale from its stored items, restoring the context totals and the sales
 * panel. It then compares the printer's current receipt value with the rebuilt total. On a
 * mismatch, which only counts when the sale is not NFC-e or SAT, it returns false and does nothing
 * more. On a match it totals the promotions and lists any integrated POS payments left pending or
 * confirmed. It then requires a supervisor to acknowledge those payments and resumes the sale
 * action. All steps share the operation context taken from the controller at construction.
 */
package Requisitos.RN;

import Sistema.Control.PdvControl;
import Sistema.Control.VendaAcao;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.ItemUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.Promocoes.TotalizaDescontoPromocoes;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.PosIntegradoPagamento;
import br.telnerio.commons.domain.pojo.enuns.StatusTransacaoPosIntegrado;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoPagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;

import java.math.BigDecimal;
import java.util.List;

public class RecuperaVendaInterrompida {

    private final PdvControl pdvControl;
    private final OperacaoContexto operacaoContexto;

    public RecuperaVendaInterrompida() {
        this.pdvControl = PdvControl.getPdvControl();
        // The context is captured once, so the instance must be created after the controller holds
        // the interrupted operation.
        this.operacaoContexto = pdvControl.getOperacaoContexto();
    }

    public boolean recuperaUltimaVenda() {
        // This assumes the context already has an operation, because its id is read here without a
        // check.
        List<DetalheItem> itensOperacao = ItemUtil.getInstance().getItensOperacao(operacaoContexto.getOperacao().getId(), false);
        boolean recuperado = true;
        pdvControl.getPainelVenda().reset();
        for (DetalheItem detalheItem : itensOperacao) {
            ProdutoPdv produto = detalheItem.getProduto();
            Item item = detalheItem.getItem();
            // Every product is added to the context, including cancelled lines and kit components,
            // before those are skipped.
            operacaoContexto.addProduto(produto);
            // Cancelled lines and kit components add nothing to the total and are not written to
            // the panel.
            if (item.isCancelado() || item.getKit() == TipoKit.KIT_COMPONENTE) {
                continue;
            }
            // The net line value is gross price minus item and promotion discount plus surcharge,
            // for example 100.00 - 10.00 + 2.00 = 92.00.
            BigDecimal valor = item.getPrecoBruto().subtract(item.getDescontoItemMaisPromocao()).add(item.getAcrescimoItem());
            SubtotalizarOperacao.getInstance().atualizaValorTotalVenda(valor, true, ItemUtil.getInstance().getNumeroItens(detalheItem), detalheItem);
            // 0: linha do item, 2: linha de desconto, 4: linha de acrescimo
            pdvControl.getPainelVenda().escreveItem(detalheItem, 0);
            if (item.getDescontoItemMaisPromocao().compareTo(BigDecimal.ZERO) > 0) {
                pdvControl.getPainelVenda().escreveItem(detalheItem, 2);
            }
            if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
                pdvControl.getPainelVenda().escreveItem(detalheItem, 4);
            }
        }
        pdvControl.getPainelVenda().scroll();
        pdvControl.getImpressoraFiscal().inicializaTotalizadoresCupomFiscal();
        pdvControl.getImpressoraFiscal().atualizaValorCupomAtual();
        // compareTo ignores scale, so 10.0 and 10.00 match; for NFC-e or SAT a difference does not
        // block recovery.
        if (pdvControl.getImpressoraFiscal().getValorCupomAtual().compareTo(operacaoContexto.getTotalizadores().getValorTotalVenda()) != 0
                && !pdvControl.isNfceOuSat()) {
            recuperado = false;
        } else {
            pdvControl.getLog().escreve("TRN     ", "Operacao recuperada");
            new TotalizaDescontoPromocoes().totalizar();

            // Pending POS payments are looked up by the operation's UUID, so this step is skipped
            // when the UUID is absent.
            if (operacaoContexto.getOperacao() != null && operacaoContexto.getOperacao().getUuid() != null) {
                String uuidOperacao = operacaoContexto.getOperacao().getUuid().toString();
                List<PosIntegradoPagamento> transacoesPosIntegrado = PosIntegradoPagamentoRN.getInstance()
                        .buscarPendentesAceitePorUUIDOperacao(uuidOperacao);
                if (!Util.listNullOrEmpty(transacoesPosIntegrado)) {
                    confirmarCienciaTransacoesPosIntegradoNaoConcluidas(transacoesPosIntegrado);
                }
            }

            pdvControl.executaAcao(new VendaAcao("", true));
        }
        return recuperado;
    }

    /**
     * Lists each PENDENTE or CONFIRMADO transaction as an HTML line and shows the message. It then
     * asks for a supervisor login. When the login returns null, the method calls itself and
     * repeats the message and the login until a supervisor accepts.
     */
    private void confirmarCienciaTransacoesPosIntegradoNaoConcluidas(List<PosIntegradoPagamento> transacoesPosIntegrado) {
        StringBuilder msgPos = new StringBuilder();

        transacoesPosIntegrado.stream()
                .filter(t -> t.getStatus().in(StatusTransacaoPosIntegrado.PENDENTE, StatusTransacaoPosIntegrado.CONFIRMADO))
                .forEach(transacao -> {
                    PosIntegrado pos = PosIntegradoRN.getInstance().buscarPorId(transacao.getIdPosIntegrado());
                    if (pos != null)
                        msgPos.append(pos.getDescricaoTela()).append(" - ");
                    msgPos.append(transacao.getTipoTransacao().getDescricao()).append(" - ");
                    msgPos.append("R$").append(Util.formataNumero(transacao.getValor(), "#,###,###,##0.00"));

                    // Confirmed transactions are marked in bold and carry the NSU when there is
                    // one.
                    if (StatusTransacaoPosIntegrado.CONFIRMADO.equals(transacao.getStatus())) {
                        msgPos.append(" - ");
                        if (!Util.stringNullOrEmpty(transacao.getNsu()))
                            msgPos.append("NSU: ").append(transacao.getNsu()).append(" ");
                        msgPos.append("<b>*** Confirmada ***</b>");
                    }
                    msgPos.append("<br>");
                });

        // When no transaction passes the filter, nothing is shown and no login is requested.
        if (msgPos.length() > 0) {
            String msg = "<html><body style=\"font-size:18pt;font-weight: bold;\">"
                    + "Atenção: Estes pagamentos devem ser estornados no POS:<br><br>"
                    + msgPos + "</body></html>";
            pdvControl.exibeMensagem("COM1940", msg, true, true);
            UsuarioPdv supervisor = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.CIENCIA_TRANSACAO_PENDENTE_POS, 1, "Ciência de transações pendentes de cancelamento no POS");
            if (supervisor == null) {
                confirmarCienciaTransacoesPosIntegradoNaoConcluidas(transacoesPosIntegrado);
            } else {
                try {
                    PosIntegradoPagamentoRN.getInstance().setAceiteSupervisor(pdvControl.getSessao(),
                            operacaoContexto.getOperacao().getUuid().toString(),
                            supervisor.getId());
                } catch (Throwable e) {
                    pdvControl.getLog().escreve("ERROTEF ", "Falhou ao gravar o aceite do supervisor nas transações POS Integrado da operação UUID:"
                            + operacaoContexto.getOperacao().getUuid().toString() + " - " + e.getMessage());
                }
            }
        }
    }
}
