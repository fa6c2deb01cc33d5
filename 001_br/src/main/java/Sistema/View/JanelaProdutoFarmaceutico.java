/*
 * Collects batch data (code, manufacture and expiry dates) and an Anvisa code or exemption reason
 * for one ProdutoPdv, and writes them into that same product object. The constructor builds the
 * product header, the form and the button bar, then prefills and locks whatever the product
 * already carries. The OK button runs gravar, which validates the fields and copies them into the
 * product. When a check fails, the dialog shows the exception's message and stays open. isOk turns
 * true only after gravar finishes without throwing.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.DateInput;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextInput;
import Sistema.Model.ProdutoPdv;
import Sistema.Util.FontePdv;
import Sistema.WS.Printerready;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Lote;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.time.LocalDate;

public class JanelaProdutoFarmaceutico extends Dialog {

    private TextInput inputNumeroLote;
    private DateInput inputFabricacao;
    private DateInput inputVencimento;
    private TextInput inputCodigoAnvisa;
    private TextInput inputMotivoIsencao;

    private Button botaoOk;
    private Button botaoCancelar;

    /**
     * Starts false. It is set only in the OK handler, right after gravar returns normally, so
     * Cancel or closing the window leaves it false.
     */
    private boolean ok;

    /**
     * The caller's product is changed in place by gravar. Nothing is copied, so its setters take
     * effect on the caller's object.
     */
    private ProdutoPdv produto;


    /**
     * Every component comes from a lazy getter, so the regions and setValoresComponents share the
     * same field instances. Prefilling runs after pack and centring, and only changes contents and
     * enabled state.
     */
    public JanelaProdutoFarmaceutico(ProdutoPdv produto) {
        super(SwingDebugUtil.IIiiIiiIIiIi(""));
        this.produto = produto;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(getPanelProduto(), Printerready.IIiiIiiIIiIi(""));
        getContentPane().add(getFormComponents(), SwingDebugUtil.IIiiIiiIIiIi(""));
        getContentPane().add(getPanelBotoes(), Printerready.IIiiIiiIIiIi(""));
        pack();
        setLocationRelativeTo(null);
        setValoresComponents();
    }

    /**
     * A product that already has a Lote gets all three batch fields filled and disabled, matching
     * gravar, which skips batch validation when getLote() is non-null. The Anvisa code is locked
     * only when non-empty, and the exemption reason is never prefilled.
     */
    private void setValoresComponents() {
        Lote lote;
        if ((lote = this.produto.getLote()) != null) {
            getInputNumeroLote().setText(lote.getCodigo());
            getInputNumeroLote().setEnabled(false);
            getInputFabricacao().setValor(lote.getFabricacao());
            getInputFabricacao().setEnabled(false);
            getInputVencimento().setValor(lote.getVencimento());
            getInputVencimento().setEnabled(false);
        }

        if (!Util.stringNullOrEmpty(this.produto.getCodigoAnvisa())) {
            getInputCodigoAnvisa().setText(this.produto.getCodigoAnvisa());
            getInputCodigoAnvisa().setEnabled(false);
        }
    }

    /**
     * Throws UnicoMensagemUsuarioException on the first rule broken. The batch checks run first,
     * then the Anvisa checks, and the product is changed only by the setters reached before a
     * throw.
     */
    private void gravar() throws UnicoMensagemUsuarioException {

        if (this.produto.getLote() == null) {
            String codigoLote = getInputNumeroLote().getText();
            LocalDate dataFabricacao = getInputFabricacao().getValor();
            LocalDate dataVencimento = getInputVencimento().getValor();

            if (Util.stringNullOrEmpty(codigoLote)) {
                throw new UnicoMensagemUsuarioException(SwingDebugUtil.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi(""));
            }
            if (dataFabricacao == null) {
                throw new UnicoMensagemUsuarioException(SwingDebugUtil.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi(""));
            }
            if (dataVencimento == null) {
                throw new UnicoMensagemUsuarioException(SwingDebugUtil.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi(""));
            }
            // The manufacture date is compared with the current date from DataHoraFactory, and
            // only a strictly later date is rejected. Today is accepted, tomorrow is not.
            if (dataFabricacao.compareTo(DataHoraFactory.getData()) > 0) {
                throw new UnicoMensagemUsuarioException(SwingDebugUtil.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi(""));
            }
            // An expiry date equal to the manufacture date passes, since compareTo returns 0. Only
            // expiry before manufacture is rejected.
            if (dataFabricacao.compareTo(dataVencimento) > 0) {
                throw new UnicoMensagemUsuarioException(SwingDebugUtil.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi(""));
            }

            Lote lote = new Lote();
            lote.setCodigo(codigoLote);
            lote.setFabricacao(dataFabricacao);
            lote.setVencimento(dataVencimento);

            // The batch is stored before the Anvisa checks run. If one of those throws, the Lote
            // stays on the product, and the next OK click skips this whole block because getLote()
            // is no longer null.
            this.produto.setLote(lote);
        }

        // The Anvisa code is upper-cased before the length and equality checks, and it is stored
        // upper-cased.
        String codigoAnvisa = getInputCodigoAnvisa().getText().toUpperCase();
        String motivoIsencao = getInputMotivoIsencao().getText();

        // o código Anvisa deve ter 11 ou 13 caracteres, salvo o valor especial aceito
        if (Util.stringNullOrEmpty(codigoAnvisa) || (codigoAnvisa.length() != 11 && codigoAnvisa.length() != 13)
                && !codigoAnvisa.equals(SwingDebugUtil.IIiiIiiIIiIi(""))) {
            // Trace: an empty entry always lands here. A 12-character entry fails both length
            // tests and lands here unless it equals the accepted special value. Entries of 11 or
            // 13 characters pass.
            throw new UnicoMensagemUsuarioException(Printerready.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""));
        }

        // Choosing the exemption value makes a non-empty reason mandatory.
        if (codigoAnvisa.equals(Printerready.IIiiIiiIIiIi("")) && Util.stringNullOrEmpty(motivoIsencao)) {
            throw new UnicoMensagemUsuarioException(SwingDebugUtil.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi(""));
        }
        // A reason typed alongside any other code is rejected, so a reason is accepted only
        // together with the exemption value.
        if (!Util.stringNullOrEmpty(motivoIsencao) && !codigoAnvisa.equals(SwingDebugUtil.IIiiIiiIIiIi(""))) {
            throw new UnicoMensagemUsuarioException(Printerready.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""));
        }

        // Both values are written even when the reason is empty, overwriting whatever the product
        // held before.
        this.produto.setCodigoAnvisa(codigoAnvisa);
        this.produto.setMotivoIsencaoCodigoAnvisa(motivoIsencao);
    }

    /**
     * Shows the product's toString in bold as a read-only header.
     */
    private RoundedPanel getPanelProduto() {
        Label rotulo = new Label();
        rotulo.setText(this.produto.toString());
        rotulo.setFont(FontePdv.NEGRITO_22);

        RoundedPanel panel = new FormPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(rotulo);

        return panel;
    }

    /**
     * Fields appear in the order they are added here, with the batch fields first and the Anvisa
     * fields last.
     */
    private FormPanel getFormComponents() {
        FormPanel form = new FormPanel(Densidade.BAIXA);

        form.addComponent(getInputNumeroLote(), Printerready.IIiiIiiIIiIi(""));
        form.addComponent(getInputFabricacao(), SwingDebugUtil.IIiiIiiIIiIi(""));
        form.addComponent(getInputVencimento(), Printerready.IIiiIiiIIiIi(""));
        form.addComponent(getInputCodigoAnvisa(), SwingDebugUtil.IIiiIiiIIiIi(""));
        form.addComponent(getInputMotivoIsencao(), Printerready.IIiiIiiIIiIi(""));

        return form;
    }

    private RoundedPanel getPanelBotoes() {
        RoundedPanel panel = new FormPanel();
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panel.add(getBotaoOk());
        panel.add(getBotaoCancelar());
        return panel;
    }

    /**
     * Created on first call and reused afterwards. The constructor, setValoresComponents and
     * gravar rely on getting the same instance each time.
     */
    private TextInput getInputNumeroLote() {
        if (inputNumeroLote == null) {
            inputNumeroLote = new TextInput(30);
            inputNumeroLote.setColumns(20);
        }
        return inputNumeroLote;
    }

    private DateInput getInputFabricacao() {
        if (inputFabricacao == null) {
            inputFabricacao = new DateInput();
            inputFabricacao.setColumns(7);
        }
        return inputFabricacao;
    }

    private DateInput getInputVencimento() {
        if (inputVencimento == null) {
            inputVencimento = new DateInput();
            inputVencimento.setColumns(7);
        }
        return inputVencimento;
    }
    private TextInput getInputCodigoAnvisa() {
        if (inputCodigoAnvisa == null) {
            inputCodigoAnvisa = new TextInput(13);
            inputCodigoAnvisa.setColumns(10);
        }
        return inputCodigoAnvisa;
    }
    private TextInput getInputMotivoIsencao() {
        if (inputMotivoIsencao == null) {
            inputMotivoIsencao = new TextInput(255);
            inputMotivoIsencao.setColumns(30);
        }
        return inputMotivoIsencao;
    }

    /**
     * A successful gravar sets ok and disposes the dialog. A validation exception is shown through
     * getPC().exibeMensagem, leaving the dialog open and ok unchanged.
     */
    private Button getBotaoOk() {
        if (botaoOk == null) {
            botaoOk = new Button(SwingDebugUtil.IIiiIiiIIiIi(""));
            botaoOk.addActionListener(e -> {
                try {
                    gravar();
                    ok = true;
                    dispose();
                } catch (UnicoMensagemUsuarioException ex) {
                    getPC().exibeMensagem(ex);
                }
            });
        }

        return botaoOk;
    }

    /**
     * Cancel disposes without touching ok, so isOk stays false.
     */
    private Button getBotaoCancelar() {
        if (botaoCancelar == null) {
            botaoCancelar = new Button(Printerready.IIiiIiiIIiIi(""));
            botaoCancelar.addActionListener(e -> dispose());
        }

        return botaoCancelar;
    }

    public boolean isOk() {
        return ok;
    }
}
