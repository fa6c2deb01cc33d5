/*
 * Drives the footer-message tab. It fills the customer and participant message fields and the four
 * message-order fields from a Configuracao, using the configuration's default messages when the
 * stored value matches a marker. inicializa(Configuracao) stores the configuration before calling
 * the inherited inicializa(), because inicializaPropriedades reads it. The buttons open a
 * variable-selection window for the focused field or restore the default RPS complementary
 * information. This class only loads values; it does not override gravaPropriedades.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.Model.Configuracao;
import Sistema.RN.Mercafacil.LancaCashBackMercafacil;
import Sistema.Util.PdvConf.Aba.AplicativoAba;
import Sistema.Util.PdvConf.Aba.AplicativoMensagemNoRodapeAba;

import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemCartaoFidelidade;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemCliente;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemDescontos;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemParticipante;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ControleAplicativoMensagemNoRodape extends AbstractControle<AplicativoAba> {

    /**
     * Package-private and set once in the constructor from the parent tab.
     */
    AplicativoMensagemNoRodapeAba abaMensagem;
    Configuracao configuracao;

    public ControleAplicativoMensagemNoRodape(AplicativoAba aplicativoAba) {
        super(aplicativoAba);
        this.abaMensagem = aplicativoAba.getAbaMensagemNoRodape();
    }

    public void inicializa(Configuracao configuracao) {
        this.configuracao = configuracao;
        inicializa();
    }

    @Override
    protected void inicializaPropriedades() {
        String mensagemCliente1;
        String mensagemCliente2;
        String mensagemCliente3;
        String mensagemCliente4;

        // When the first stored message equals the marker, all four lines come from
        // getMensagemClientePadrao at indices 3 ^ 3 = 0, 4 ^ 5 = 1, 1 ^ 3 = 2 and -(-3) = 3, so
        // that array needs at least four entries; otherwise each line is read from its own
        // property.
        if ((mensagemCliente1 = configuracao.getString(LancaCashBackMercafacil.decodifica(""))).equals(CargaBaseLocal
                .decodifica(""))) {  // padrao
            String[] mensagemClientePadrao = configuracao.getMensagemClientePadrao();
            mensagemCliente1 = mensagemClientePadrao[3 ^ 3];
            mensagemCliente2 = mensagemClientePadrao[4 ^ 5];
            mensagemCliente3 = mensagemClientePadrao[1 ^ 3];
            mensagemCliente4 = mensagemClientePadrao[-(-3)];
        } else {
            mensagemCliente2 = configuracao.getString(LancaCashBackMercafacil.decodifica(""));
            mensagemCliente3 = configuracao.getString(CargaBaseLocal.decodifica(""));
            mensagemCliente4 = configuracao.getString(LancaCashBackMercafacil.decodifica(""));
        }
        abaMensagem.getTextMensagemCliente1().setText(mensagemCliente1);
        abaMensagem.getTextMensagemCliente2().setText(mensagemCliente2);
        abaMensagem.getTextMensagemCliente3().setText(mensagemCliente3);
        abaMensagem.getTextMensagemCliente4().setText(mensagemCliente4);

        // This follows the same pattern with one default message: in the default case the second
        // participant field is left as the empty string, not read from configuration.
        String mensagemParticipante1 = configuracao.getString(CargaBaseLocal.decodifica(""));
        String mensagemParticipante2 = "";
        if (mensagemParticipante1.equals(LancaCashBackMercafacil.decodifica("")
        )) { //padrao
            mensagemParticipante1 = configuracao.getMensagemParticipantePadrao();
        } else {
            mensagemParticipante2 = configuracao.getString(CargaBaseLocal.decodifica(""));
        }
        abaMensagem.getTextMensagemParticipante1().setText(mensagemParticipante1);
        abaMensagem.getTextMensagemParticipante2().setText(mensagemParticipante2);

        // Each order field uses the two-argument getString form, which passes a second value along
        // with the key.
        abaMensagem.getTextOrdemMensagemCliente().setText(configuracao.getString(LancaCashBackMercafacil.decodifica(""), CargaBaseLocal.decodifica("")));
        abaMensagem.getTextOrdemMensagemParticipante().setText(configuracao.getString(LancaCashBackMercafacil.decodifica(""), CargaBaseLocal.decodifica("")));
        abaMensagem.getTextOrdemMensagemCartaoFidelidade().setText(configuracao.getString(LancaCashBackMercafacil.decodifica(""), CargaBaseLocal.decodifica("")));
        abaMensagem.getTextOrdemMensagemPromocional().setText(configuracao.getString(LancaCashBackMercafacil.decodifica(""), CargaBaseLocal.decodifica("")));

    }

    @Override
    protected void inicializaComponentes() {

        // Each variable button opens the selection window for a different field enum, passing the
        // component that holds keyboard focus when the action fires.
        abaMensagem.getBotaoVariaviesMsgCliente().addActionListener(
                evento -> ControlePDVConf.invocaJanelaSelecaoVariaveis(CamposMensagemCliente.class,
                KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()));

        abaMensagem.getBotaoMsgCartaoFidelidade().addActionListener(
                evento -> ControlePDVConf.invocaJanelaSelecaoVariaveis(CamposMensagemCartaoFidelidade.class,
                KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()));

        abaMensagem.getBotaoMsgParticipantes().addActionListener(
                evento -> ControlePDVConf.invocaJanelaSelecaoVariaveis(CamposMensagemParticipante.class,
                KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()));

        abaMensagem.getBotaoVariaveisDescontos().addActionListener(
                evento -> ControlePDVConf.invocaJanelaSelecaoVariaveis(CamposMensagemDescontos.class,
                KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()));

        // The reset button discards whatever was typed and restores the configuration's default
        // RPS complementary information, repainting the field so the change shows at once.
        abaMensagem.getBtnResetInfoComplementarRps().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                abaMensagem.getTextInformacaoComplementarRps().setText(configuracao.getInformacaoComplementarRpsPadrao());
                abaMensagem.getTextInformacaoComplementarRps().repaint();
            }
        });

    }
}
