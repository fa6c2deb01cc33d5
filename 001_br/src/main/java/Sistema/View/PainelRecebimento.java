/*
 * Shows one customer's receivable position as a read-only form: code, name, credit limit,
 * available credit, overdue, to-be-due, total and negotiated amounts. Each field comes from a lazy
 * getter, so initComponents, escreve and reset all work on the same instances. escreve fills the
 * form from a Cliente and chooses between two layouts: the overdue, to-be-due and total breakdown,
 * or a single negotiation amount. reset zeroes every field and restores the breakdown layout.
 * escreve never switches back to the breakdown by itself, so reset has to run before showing a
 * customer with no negotiation after one with a negotiation.
 */
package Sistema.View;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.Label;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.TextInput;
import Sistema.RN.ConsultaOptinDotz;
import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.Util.FontePdv;

import java.awt.Dimension;
import java.math.BigDecimal;

import evdemex.pojo.Cliente;

public class PainelRecebimento extends FormPanel {

    private TextInput textCodigo;
    private TextInput textNome;
    private NumericInput textLimiteCredito;
    private NumericInput textLimiteDisponivel;
    private NumericInput textNegociacao;
    private NumericInput textTotal;
    private NumericInput textVencer;
    private NumericInput textVencido;
    private Label lblAviso;
    /**
     * Set once by the constructor and read only in initComponents, so the credit-limit fields and
     * their captions keep the same visibility for the life of the panel.
     */
    private boolean mostrarLimiteCredito;

    public PainelRecebimento(boolean mostrarLimiteCredito) {
        super(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), Densidade.BAIXA);
        // Must be stored before initComponents runs, because initComponents reads it to decide
        // whether the credit-limit rows are shown.
        this.mostrarLimiteCredito = mostrarLimiteCredito;
        initComponents();
    }

    private void initComponents() {
        // Each field is registered with its caption. getLabel later fetches that caption so it can
        // be hidden or shown together with its field.
        addComponent(getTextCodigo(), ConsultaOptinDotz.IIiiIiiIIiIi(""));
        addComponent(getTextNome(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""), ((5 >> 2) != 0));
        addComponent(getTextLimiteCredito(), ConsultaOptinDotz.IIiiIiiIIiIi(""));
        addComponent(getTextLimiteDisponivel(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        addComponent(getTextVencido(), ConsultaOptinDotz.IIiiIiiIIiIi(""));
        addComponent(getTextVencer(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        addComponent(getTextTotal(), ConsultaOptinDotz.IIiiIiiIIiIi(""));
        addComponent(getTextNegociacao(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        add(getLblAviso());

        getTextLimiteCredito().setVisible(mostrarLimiteCredito);
        getTextLimiteDisponivel().setVisible(mostrarLimiteCredito);
        getLabel(getTextLimiteCredito()).setVisible(mostrarLimiteCredito);
        getLabel(getTextLimiteDisponivel()).setVisible(mostrarLimiteCredito);
        // The expression is false, so the warning starts hidden; only escreve with aviso set to
        // true shows it.
        getLblAviso().setVisible((3 ^ 3) != 0);
    }

    /**
     * Creates the field on the first call and returns that same instance afterwards. Focus is
     * turned off, so it is display only.
     */
    private TextInput getTextCodigo() {
        if (textCodigo == null) {
            textCodigo = new TextInput(0x5d & 0x2f);
            textCodigo.setPreferredSize(new Dimension(0x2bb5 & 0x54fe, textCodigo.getPreferredSize().height));
            textCodigo.setFocusable((3 ^ 3) != 0);
        }
        return textCodigo;
    }

    /**
     * Same lazy pattern as getTextCodigo. The focusable flag evaluates to false, so the name
     * cannot be edited either.
     */
    private TextInput getTextNome() {
        if (textNome == null) {
            textNome = new TextInput(0x6d & 0x76);
            textNome.setFocusable((3 & 4) != 0);
        }
        return textNome;
    }

    private NumericInput getTextVencido() {
        if (textVencido == null) {
            textVencido = criarTextNumero();
        }
        return textVencido;
    }

    private NumericInput getTextVencer() {
        if (textVencer == null) {
            textVencer = criarTextNumero();
        }
        return textVencer;
    }

    private NumericInput getTextTotal() {
        if (textTotal == null) {
            textTotal = criarTextNumero();
        }
        return textTotal;
    }

    private NumericInput getTextNegociacao() {
        if (textNegociacao == null) {
            this.textNegociacao = criarTextNumero();
        }

        return this.textNegociacao;
    }

    private NumericInput getTextLimiteCredito() {
        if (textLimiteCredito == null) {
            textLimiteCredito = criarTextNumero();
        }

        return this.textLimiteCredito;
    }

    private NumericInput getTextLimiteDisponivel() {
        if (textLimiteDisponivel == null) {
            textLimiteDisponivel = criarTextNumero();
        }

        return this.textLimiteDisponivel;
    }

    /**
     * One factory for all six numeric fields, so they share format arguments, width and the
     * non-focusable state. Each call builds a new instance, and the lazy getters keep one instance
     * per field.
     */
    private NumericInput criarTextNumero() {
        NumericInput txt = new NumericInput(ConsultaOptinDotz.IIiiIiiIIiIi(""), -4 >> 2);
        txt.setColumns(0x5d & 0x2b);
        txt.setFocusable((3 & 4) != 0);
        return txt;
    }


    private Label getLblAviso() {
        if (lblAviso == null) {
            lblAviso = new Label();
            lblAviso.setFont(FontePdv.NEGRITO_18);
        }

        return lblAviso;
    }

    /**
     * The breakdown layout is used only when the negotiation value equals zero by compareTo, so a
     * value with different scale such as 0.00 still counts as zero.
     */
    public void escreve(Cliente cliente, boolean aviso) {

        Cliente c = cliente;

        BigDecimal valorNegociacao = c.getValorNegociacao();

        getTextCodigo().setText(c.getCodigo());
        getTextNome().setText(c.getNome());
        // Moves the caret to position 0 so that a long name is shown from its beginning.
        getTextNome().setCaretPosition((2 & 5));
        getLblAviso().setVisible(aviso);
        // The warning text is set only when the warning is shown; otherwise the label keeps its
        // previous text while hidden.
        if (aviso)
            getLblAviso().setText(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));

        if (valorNegociacao.compareTo(BigDecimal.ZERO) == (0 + 0))  {
            getTextVencido().setValor(c.getValorVencido());
            getTextVencer().setValor(c.getValorVencer());
            // The total is not read from the customer; it is computed here as overdue plus
            // to-be-due, for example 120.00 + 30.00 = 150.00.
            getTextTotal().setValor(c.getValorVencido().add(c.getValorVencer()));
        } else {
            getTextNegociacao().setValor(valorNegociacao);
            // These flags evaluate to true for the negotiation field and its caption and to false
            // for total, to-be-due, overdue and their captions, so the negotiation amount replaces
            // the whole breakdown.
            getTextNegociacao().setVisible((4 ^ 5) != 0);
            getLabel(getTextNegociacao()).setVisible(-(-1) != 0);
            getTextTotal().setVisible((3 >> 2) != 0);
            getTextVencer().setVisible((2 & 5) != 0);
            getTextVencido().setVisible((5 >> 3) != 0);
            getLabel(getTextTotal()).setVisible((5 >> 3) != 0);
            getLabel(getTextVencer()).setVisible((3 ^ 3) != 0);
            getLabel(getTextVencido()).setVisible((3 & 4) != 0);
        }
        // The credit fields are written in both branches, even when they are hidden because the
        // constructor was given false.
        getTextLimiteCredito().setValor(c.getValorLimiteCredito());
        getTextLimiteDisponivel().setValor(c.getLimiteCreditoDisponivel());
    }

    public void reset() {
        getTextCodigo().setText("");
        getTextNome().setText("");
        getTextVencido().setValor(BigDecimal.ZERO);
        getTextVencer().setValor(BigDecimal.ZERO);
        getTextTotal().setValor(BigDecimal.ZERO);
        getTextNegociacao().setValor(BigDecimal.ZERO);
        getTextLimiteCredito().setValor(BigDecimal.ZERO);
        getTextLimiteDisponivel().setValor(BigDecimal.ZERO);
        // These flags evaluate to false for the negotiation field and its caption and to true for
        // the breakdown fields and captions, undoing the negotiation layout. The last one hides
        // the warning again.
        getTextNegociacao().setVisible((3 >> 2) != 0);
        getLabel(getTextNegociacao()).setVisible((3 & 4) != 0);
        getTextTotal().setVisible(-(-1) != 0);
        getTextVencer().setVisible((3 >> 1) != 0);
        getTextVencido().setVisible((3 & 5) != 0);
        getLabel(getTextTotal()).setVisible(-(-1) != 0);
        getLabel(getTextVencer()).setVisible((4 ^ 5) != 0);
        getLabel(getTextVencido()).setVisible((5 >> 2) != 0);
        getLblAviso().setVisible((3 >> 2) != 0);
    }


}
