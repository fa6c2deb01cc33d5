/*
 * Dialog that collects a number range, a series and a justification, then asks OperacaoNfceRN to
 * inutilize that range for the session. The constructor shows the dialog itself through
 * setVisible(true). When the initial-number field fires an action, its value is copied into the
 * final-number field, so a single number is prefilled as a one-number range. gravarObjeto checks
 * the order of the range and the length of the justification before persisting. The confirmation
 * message appears only after the persist call returns.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.tooltip.MensagemSistema;

import javax.swing.JPanel;

public class JanelaInutilizacaoNfceView extends UnicoDialog {

    private UnicoNumberField textNumeroInicial;
    private UnicoNumberField textNumeroFinal;
    private UnicoNumberField textSerie;
    private UnicoTextField textJustificativa;

    public JanelaInutilizacaoNfceView() {
        super(GeraHelpSet.IIiiIiiiiIIii(""));
        setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getTextNumeroInicial(), 15, true);
        form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getTextNumeroFinal(), 15, true);
        form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getTextSerie(), 15, true);
        form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getTextJustificativa(), 70, true);
        UnicoFormPanel panel = new UnicoFormPanel();
        panel.add(MainPvDav.IIiiIiiiiIIii(""), form, true);
        return panel;
    }

    private UnicoNumberField getTextNumeroInicial() {
        if (textNumeroInicial == null) {
            textNumeroInicial = new UnicoNumberField("", "");
            textNumeroInicial.addActionListener(event -> {
                // Example: entering 120 in the initial field and triggering its action sets the
                // final field to 120, giving the range 120–120. The user can still raise the final
                // number afterwards.
                getTextNumeroFinal().setValor(getTextNumeroInicial().getValor());
            });
            textNumeroInicial.setComportamentoAtual(1);
        }
        return textNumeroInicial;
    }

    private UnicoNumberField getTextNumeroFinal() {
        if (textNumeroFinal == null) {
            textNumeroFinal = new UnicoNumberField("", "");
            textNumeroFinal.setComportamentoAtual(1);
        }
        return textNumeroFinal;
    }

    private UnicoNumberField getTextSerie() {
        if (textSerie == null) {
            textSerie = new UnicoNumberField("", GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return textSerie;
    }

    private UnicoTextField getTextJustificativa() {
        if (textJustificativa == null) {
            textJustificativa = new UnicoTextField(200, "");
            textJustificativa.setObrigatorio(true);
        }
        return textJustificativa;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // Both values are cut to int. A range such as 10 to 5 is rejected here with a user
        // message, before anything is persisted.
        int numeroInicial = getTextNumeroInicial().getValor().intValue();
        int numeroFinal = getTextNumeroFinal().getValor().intValue();
        if (numeroInicial > numeroFinal) {
            throw new UnicoMensagemUsuarioException(MainPvDav.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
        }

        String textoJustificativa;
        // The justification must have at least 15 characters. A 14-character text is rejected, and
        // 15 is accepted.
        if ((textoJustificativa = getTextJustificativa().getText()).length() < 15) {
            throw new UnicoMensagemUsuarioException(MainPvDav.IIiiIiiiiIIii(""),
                    GeraHelpSet.IIiiIiiiiIIii(""));
        }

        // The series is sent as the text form of the number field's value.
        String textoSerie = getTextSerie().getValor().toString();

        // The inutilization runs inside UnicoTransacao.persistir with the current session; the
        // last two arguments are passed as null.
        UnicoTransacao.persistir(() -> {
            OperacaoNfceRN.getInstance().inutilizarNumeracoes(Contexto.getInstance().getSessao(), textoSerie,
                    numeroInicial, numeroFinal, textoJustificativa, null, null);
            });
        // This line is reached only if persist did not throw, so the message follows a completed
        // request.
        MensagemSistema.showMensagemAtencao(MainPvDav.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
    }
}
