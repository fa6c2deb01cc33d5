/*
 * Cancels one sold self-checkout item, with a weight check when a conference scale exists. With no
 * scale, it records the cancellation at once. With a scale, it starts weight capture, and the
 * inherited loop feeds each reading to continuaCapturandoPeso. Once the weight taken off matches
 * the item's conference weight, it updates the context's baseline weight, records the cancellation
 * and returns to SelfCheckoutVendaAcao. ESC stops capture and goes back to the item-selection
 * action.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Model.DetalheItem;
import Sistema.RN.Operacao.CancelaItem;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Periferico.NovaBalanca;
import Sistema.Tef.Elgin.ElginTefResult;
import Sistema.Util.AutorizaEcf;
import Sistema.View.PainelVenda;

import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.MarcadorNarracao;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.awt.event.KeyEvent;

public class SelfCheckoutCancelaItemAcao extends SelfCheckoutComunicacaoBalancaAcao {

    private final PainelVenda painelOperador;
    private final OperacaoContexto contexto;
    private final DetalheItem detalheItem;
    /**
     * Tolerance percentage, defaulting to 0. At 0, isPesoOk accepts only a difference within the
     * scale's maximum oscillation.
     */
    private final BigDecimal percentualTolerancia;
    /**
     * The last stable reading that failed, so a repeat of the same reading does not show the
     * mismatch message again.
     */
    private BigDecimal ultimoPesoNaoConferido = BigDecimal.ZERO;

    public SelfCheckoutCancelaItemAcao(DetalheItem detalheItem) {
        // The superclass holds the conference scale, and executa treats a null scale as "no weight
        // check".
        super(new NovaBalanca().getBalancaConferencia());

        painelOperador = getPC().getPainelVenda().getPainelOperador();
        // The context and the item are fixed at construction, so the baseline weight belongs to
        // the operation that was current then.
        contexto = getPC().getOperacaoContexto();
        this.detalheItem = detalheItem;
        percentualTolerancia = getPC().getConfiguracao().getBigDecimal(ElginTefResult.decodificar(""), 0);
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(AutorizaEcf.decodificar(""), getClass().getSimpleName());

        getPC().getPainelMenu().iniciaMenu(); 
        getPC().setaAreaDisplay(getPC().getPainelVenda().getPainelOperador());

        if (balanca == null) {
            cancelarGravaItem();
        } else {
            cancelarItemComConferenciaPeso();
        }
    }

    @Override
    public void trataRequisicaoControle(int opcao) {
        // Every control request stops narration, but only 27 (the value of KeyEvent.VK_ESCAPE)
        // stops capture and leaves this action.
        getNarrador().interromper();

        if (opcao == 27) {
            pararThreadCapturaPeso();
            getPC().executaAcao(new SelfCheckoutSelecaoCancelaItemAcao());
        }
    }

    private void cancelarItemComConferenciaPeso() {
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ElginTefResult.decodificar(""));
        setupPainelRemovaProdutoSacola();
        iniciarThreadCapturaPeso();
    }

    private void cancelarGravaItem() {
        // Records and prints the cancellation, removes the row by item id, then returns to the
        // plain sale action.
        getNarrador().interromper();

        new CancelaItem().gravaImprime(detalheItem);
        painelOperador.removerItem(detalheItem.getItem().getId());

        getPC().executaAcao(new SelfCheckoutVendaAcao());
    }

    /**
     * The argument is the weight taken off the scale. With a tolerance, the margin is removed ×
     * tolerance / 100, rounded HALF_EVEN to 3 places, plus the maximum oscillation. For example,
     * 0.500 removed with tolerance 10 and oscillation 0.005 gives a margin of 0.055, which accepts
     * 0.445 to 0.555. Without a tolerance, the accepted gap is the oscillation alone.
     */
    private boolean isPesoOk(BigDecimal pesoAtual) {
        BigDecimal pesoConferenciaItem = detalheItem.getItem().getPesoConferencia();

        if (percentualTolerancia.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal diferenca = pesoAtual.multiply(percentualTolerancia).divide(Util.CEM, 3, RoundingMode.HALF_EVEN).add(getOscilacaoMaxima());
            BigDecimal pesoMenorConferencia = pesoAtual.subtract(diferenca);
            BigDecimal pesoMaiorConferencia = pesoAtual.add(diferenca);

            return pesoConferenciaItem.compareTo(pesoMenorConferencia) >= 0 && pesoConferenciaItem.compareTo(pesoMaiorConferencia) <= 0;
        }

        BigDecimal pesoItemAtual = pesoConferenciaItem.subtract(pesoAtual).abs();

        return pesoItemAtual.compareTo(getOscilacaoMaxima()) <= 0;
    }

    @Override
    protected void tratarBalancaNaoInicializada() {
        // A scale that fails to start is handled like ESC, so the user goes back to item
        // selection.
        trataRequisicaoControle(KeyEvent.VK_ESCAPE);
    }

    @Override
    protected boolean continuaCapturandoPeso(RetornoBalanca retornoBalanca) {
        BigDecimal pesoAtual = retornoBalanca.getPeso();
        // The baseline weight minus the current reading, which is how much has been taken off
        // since the last accepted reading.
        BigDecimal diferencaPeso = contexto.getPesoConferencia().subtract(pesoAtual);

        mostraInformacaoPeso(pesoAtual, retornoBalanca.isInstavel());

        // Unstable readings are shown but not judged, and returning true keeps the capture loop
        // running.
        if (retornoBalanca.isInstavel()) {
            return true;
        }

        Item item = detalheItem.getItem();

        // An item with zero conference weight is accepted on its first stable reading. On success,
        // the current weight becomes the new baseline, and returning false stops capture.
        if (BigDecimal.ZERO.compareTo(item.getPesoConferencia()) == 0 || isPesoOk(diferencaPeso)) {
            contexto.setPesoConferencia(pesoAtual);
            mostraInformacaoPeso(pesoAtual);
            cancelarGravaItem();
            return false;
        }

        // Repeats of the last rejected reading are ignored silently.
        if (pesoAtual.compareTo(ultimoPesoNaoConferido) == 0) {
            return true;
        }

        diferencaPeso = pesoAtual.subtract(contexto.getPesoConferencia()).abs();

        // A reading within the oscillation of the baseline means nothing has been taken off yet,
        // so capture waits without a message.
        if (diferencaPeso.compareTo(getOscilacaoMaxima()) <= 0) {
            return true;
        }

        // Any other stable mismatch is remembered, and the narrator shows the mismatch message
        // with the product and its name.
        ultimoPesoNaoConferido = pesoAtual;

        getNarrador().exibirMensagem(AutorizaEcf.decodificar(""), MensagemNarracao.PESO_NAO_CONFERE_CANCELAMENTO,
                MarcadorNarracao.PRODUTO, item.getProduto() + ElginTefResult.decodificar("") + item.getNomeProduto());

        return true;
    }
}
