/*
 * Shows a dialog where the user picks a state code and types a CNPJ, then looks up the taxpayer
 * and hands it back to the caller. The consult button runs consultarInBackGround, which checks the
 * input and passes consultar to DoInBackGround. consultar asks NfeManagerView first and ReceitaWS
 * second. It then calls finalizar, which fills in a missing municipality code through
 * consultarCidade before closing. The shared fields contribuinte and ok carry the outcome, and
 * callers read it through isOk and getContribuinte.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextInput;
import Sistema.RN.CorrigeMovimento;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.ibge.ConsultaCidadeIBGE;
import br.telnerio.commons.core.receitaws.ConsultarContribuinteReceitaWS;
import br.telnerio.commons.core.receitaws.pojo.ReceitaConsultaContribuinte;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

import tellevia.jni.SWIGTYPE_p_short;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Comparator;
import java.util.List;

public class ConsultaContribuinteSefaView extends Dialog {

    /**
     * Set by consultar from whichever source answers, and may get its municipality code from
     * consultarCidade; it stays null when both lookups fail.
     */
    private Contribuinte contribuinte;
    /**
     * Becomes true only in finalizar, after a contribuinte was found; cancelling or failing leaves
     * it false.
     */
    private boolean ok;
    private ComboBox cmbEstado;
    TextInput txtCnpj;
    private Button btnConsultar;
    private Button btnCancelar;

    /**
     * Components must exist before pack, because pack sizes the window from their preferred sizes;
     * the window is then centred on the screen.
     */
    public ConsultaContribuinteSefaView() {
        super(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
        initComponents();
        pack();
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        this.setLayout(new BorderLayout());

        FormPanel formPanel = new FormPanel(Densidade.BAIXA);
        formPanel.addComponent(getCmbEstado(), CorrigeMovimento.IIiiIiiIIiIi(""));
        formPanel.addComponent(getTxtCnpj(), SWIGTYPE_p_short.IIiiIiiIIiIi(""));

        RoundedPanel buttonPanel = new RoundedPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(getBtnConsultar());
        buttonPanel.add(getBtnCancelar());

        this.add(formPanel, CorrigeMovimento.IIiiIiiIIiIi(""));
        this.add(buttonPanel, SWIGTYPE_p_short.IIiiIiiIIiIi(""));
    }

    /**
     * Fills the combo with the codes of all states from EstadoRN, sorted by code;
     * consultarInBackGround casts the selected item to String, which relies on these items.
     */
    private ComboBox getCmbEstado() {
        if (this.cmbEstado == null) {
            this.cmbEstado = new ComboBox();
            this.cmbEstado.setPreferredSize(new Dimension(120, this.cmbEstado.getPreferredSize().height));
            this.cmbEstado.setFont(FontePdv.NEGRITO_24);

            EstadoRN estadoRN = EstadoRN.getInstance();
            List<Estado> estados = estadoRN.buscarLista();
            // Sorts the list returned by buscarLista in place.
            estados.sort(Comparator.comparing(Estado::getCodigo));
            for (Estado estado : estados) {
                this.cmbEstado.addItem(estado.getCodigo());
            }
        }
        return this.cmbEstado;
    }

    private TextInput getTxtCnpj() {
        if (this.txtCnpj == null) {
            this.txtCnpj = new TextInput(18);
            this.txtCnpj.setPreferredSize(new Dimension(300, this.txtCnpj.getPreferredSize().height));
            // Switches the field between two forms: gaining focus strips the mask so the user
            // edits raw characters, and losing focus puts the CNPJ format back.
            this.txtCnpj.addFocusListener(new FocusListener() {
                @Override
                public void focusLost(FocusEvent e) {
                    txtCnpj.setText(CPFCNPJ.formataCnpj(txtCnpj.getText()));
                }

                @Override
                public void focusGained(FocusEvent e) {
                    // An empty field is left untouched on focus gain.
                    if (!Util.stringNullOrEmpty(txtCnpj.getText())) {
                        txtCnpj.setText(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(txtCnpj.getText()));
                    }
                }
            });
        }
        return this.txtCnpj;
    }

    private Button getBtnConsultar() {
        if (this.btnConsultar == null) {
            this.btnConsultar = new Button(CorrigeMovimento.IIiiIiiIIiIi(""));
            this.btnConsultar.addActionListener(e -> consultarInBackGround());
        }
        return this.btnConsultar;
    }

    private Button getBtnCancelar() {
        if (this.btnCancelar == null) {
            this.btnCancelar = new Button(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            this.btnCancelar.addActionListener(e -> this.dispose());
        }
        return this.btnCancelar;
    }

    /**
     * Reads the UF and the unmasked CNPJ on the calling thread, so the background lambda only
     * captures two plain strings.
     */
    private void consultarInBackGround() {
        String uf = (String) this.getCmbEstado().getSelectedItem();
        String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.getTxtCnpj().getText());

        // With no CNPJ typed, a message is shown and no lookup starts.
        if (cnpj.isEmpty()) {
            getPC().exibeMensagem(CorrigeMovimento.IIiiIiiIIiIi(""), SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            return;
        }

        new DoInBackGround(CorrigeMovimento.IIiiIiiIIiIi("")).executar(
                () -> consultar(cnpj, uf));
    }

    private void consultar(String cnpj, String uf) {
        // try interno, para que a mensagem do UnicoUsuario nao atrapalhe a
        // pesquisa na Receita
        try {
            // Any other exception from consultaCadastro leaves consultar without reaching the
            // fallback or finalizar.
            this.contribuinte = NfeManagerView.getInstance().consultaCadastro(cnpj, uf);
        } catch (UnicoMensagemUsuarioException ex) {
            getPC().getLog().escreve(SWIGTYPE_p_short.IIiiIiiIIiIi(""), CorrigeMovimento.IIiiIiiIIiIi(""));
            getPC().getLog().escreveErro(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ex);
        }
        
        // Falls back to ReceitaWS only when the first source returned null or threw; a null
        // response leaves contribuinte null, which finalizar reports.
        if (this.contribuinte == null) {
            ConsultarContribuinteReceitaWS ws = new ConsultarContribuinteReceitaWS();
            ReceitaConsultaContribuinte retorno = ws.consultar(cnpj);
            if (retorno != null) {
                this.contribuinte = retorno.getContribuinte();
            }
        }
        finalizar();
    }

    /**
     * On failure it shows a message and returns, leaving the dialog open with ok false so the user
     * can try again.
     */
    private void finalizar() {
        if (this.contribuinte == null) {
            getPC().exibeMensagem(CorrigeMovimento.IIiiIiiIIiIi(""), SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            return;
        }

        // A blank municipality code triggers the IBGE lookup; an existing code is kept as it is.
        if (Util.stringNullOrEmpty(this.contribuinte.getCodigoMunicipio())) {
            this.consultarCidade();
        }
        this.ok = true;
        this.dispose();
    }

    /**
     * Maps the contribuinte's UF to its state through EstadoRN, then asks ConsultaCidadeIBGE for
     * the city code by the state's IBGE code and the municipality name. If the state is unknown or
     * the result is null, the code stays blank and finalizar still accepts the contribuinte.
     */
    private void consultarCidade() {
        EstadoRN estadoRN = EstadoRN.getInstance();
        Estado estado = estadoRN.buscarPorCodigo(this.contribuinte.getUF());
        if (estado != null) {
            ConsultaCidadeIBGE consultarIbge = new ConsultaCidadeIBGE();
            Long codigoIbge = consultarIbge.consultarCodigoIBGE(estado.getCodigoIbge(), contribuinte.getMunicipio());
            if (codigoIbge != null) {
                this.contribuinte.setCodigoMunicipio(codigoIbge.toString());
            }
        }
    }

    public boolean isOk() {
        return ok;
    }

    /**
     * Returns null unless a lookup succeeded; check isOk first.
     */
    public Contribuinte getContribuinte() {
        return contribuinte;
    }
}
