/*
 * Builds the delivery-receipt form for a finished operation. The upper part holds the document,
 * PDV and consumer fields, and below it are checkboxes for the delivery groups. The constructor
 * pre-fills the fields from the operation and puts focus on the customer name. The embalador,
 * observation and volume fields are left for the operator to fill in. getComprovante reads
 * everything back into a new ComprovanteEntrega, including the same group list the checkboxes were
 * built from.
 */
package Sistema.View;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.PanelCheckBox;
import Sistema.Componentes.TelefoneInput;
import Sistema.Componentes.TextInput;
import Sistema.RN.Periferico.InicializaBalanca;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.domain.pojo.GrupoEntrega;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import evdemex.pojo.ComprovanteEntrega;

public class ComprovanteEntregaInfoView extends FormPanel {

    private TextInput txtDocumento;
    private TextInput txtPdv;
    private TextInput txtCliente;
    private TelefoneInput txtTelefone;
    private TextInput txtEndereco;
    private TextInput txtNumero;
    private TextInput txtBairro;
    private TextInput txtComplemento;
    private TextInput txtEmbalador;
    private TextInput txtObservacao;
    private NumericInput txtVolumes;
    private PanelCheckBox<GrupoEntrega> panelChequeBox;
    private List<GrupoEntrega> grupoEntregas;

    public ComprovanteEntregaInfoView(Operacao operacao, List<GrupoEntrega> listaGrupoEntrega) {
        super();
        // The list is sorted in place by name, so the caller's list is reordered too. A null name
        // would make the comparator throw.
        grupoEntregas = listaGrupoEntrega;
        grupoEntregas.sort(Comparator.comparing(GrupoEntrega::getNome));

        setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        // grupoEntregas must already be assigned before this panel is built, because
        // getPanelChequeBox creates the checkboxes from that field.
        panel.add(getPanelComponents());
        panel.add(Box.createVerticalStrut(10));
        panel.add(getPanelChequeBox());
        add(panel, InicializaBalanca.IIiiIiiIIiIi(""));

        // Runs after the panels exist, so the fields it fills are the very instances placed in the
        // layout.
        setDados(operacao);

        UtilDesktop.setFocoNoComponente(getTxtCliente());
    }

    private FormPanel getPanelComponents() {
        FormPanel fp = new FormPanel(Densidade.ALTA);
        fp.addComponent(getTxtDocumento(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        fp.addComponent(getTxtPdv(), InicializaBalanca.IIiiIiiIIiIi(""));
        fp.addComponent(getTxtCliente(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), true);
        fp.addComponent(getTxtTelefone(), InicializaBalanca.IIiiIiiIIiIi(""));
        fp.addComponent(getTxtEndereco(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), true);
        fp.addComponent(getTxtNumero(), InicializaBalanca.IIiiIiiIIiIi(""));
        fp.addComponent(getTxtBairro(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), true);
        fp.addComponent(getTxtComplemento(), InicializaBalanca.IIiiIiiIIiIi(""), true);
        fp.addComponent(getTxtEmbalador(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), true);
        fp.addComponent(getTxtObservacao(), InicializaBalanca.IIiiIiiIIiIi(""), true);
        fp.addComponent(getTxtVolumes(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        return fp;
    }

    private TextInput getTxtDocumento() {
        if (txtDocumento == null) {
            txtDocumento = new TextInput(20);
            txtDocumento.setFocusable(false);
            // Not focusable, so tab navigation skips it. The width is pinned to 300 pixels while
            // the component's own preferred height is kept.
            txtDocumento.setPreferredSize(new Dimension(300, txtDocumento.getPreferredSize().height));
        }
        return txtDocumento;
    }

    private TextInput getTxtPdv() {
        if (txtPdv == null) {
            txtPdv = new TextInput(50);
            txtPdv.setFocusable(false);
            txtPdv.setPreferredSize(new Dimension(300, txtPdv.getPreferredSize().height));
        }
        return txtPdv;
    }

    private TextInput getTxtCliente() {
        if (txtCliente == null) {
            txtCliente = new TextInput(60);
        }
        return txtCliente;
    }

    private TelefoneInput getTxtTelefone() {
        if (txtTelefone == null) {
            txtTelefone = new TelefoneInput(false);
            txtTelefone.setPreferredSize(new Dimension(150, txtTelefone.getPreferredSize().height));
        }
        return txtTelefone;
    }

    private TextInput getTxtEndereco() {
        if (txtEndereco == null) {
            txtEndereco = new TextInput(60);
        }
        return txtEndereco;
    }

    private TextInput getTxtNumero() {
        if (txtNumero == null) {
            txtNumero = new TextInput(20);
            txtNumero.setPreferredSize(new Dimension(100, txtNumero.getPreferredSize().height));
        }
        return txtNumero;
    }

    private TextInput getTxtBairro() {
        if (txtBairro == null) {
            txtBairro = new TextInput(60);
        }
        return txtBairro;
    }

    private TextInput getTxtComplemento() {
        if (txtComplemento == null) {
            txtComplemento = new TextInput(60);
        }
        return txtComplemento;
    }

    private TextInput getTxtEmbalador() {
        if (txtEmbalador == null) {
            txtEmbalador = new TextInput(50);
        }
        return txtEmbalador;
    }

    private TextInput getTxtObservacao() {
        if (txtObservacao == null) {
            txtObservacao = new TextInput(50);
        }
        return txtObservacao;
    }

    private NumericInput getTxtVolumes() {
        if (txtVolumes == null) {
            txtVolumes = new NumericInput(InicializaBalanca.IIiiIiiIIiIi(""), 1);
            // Starts at one volume, so a receipt saved without edits records 1.
            txtVolumes.setValor(BigDecimal.ONE);
        }
        return txtVolumes;
    }

    private PanelCheckBox<GrupoEntrega> getPanelChequeBox() {
        if (panelChequeBox == null) {
            // The setter reference is how the panel writes each checkbox's state back onto its
            // GrupoEntrega object.
            panelChequeBox = new PanelCheckBox<>(grupoEntregas, GrupoEntrega::setSelecionado);
        }
        return panelChequeBox;
    }

    private void setDados(Operacao operacao) {
        getTxtDocumento().setText(getDocumento(operacao));
        getTxtPdv().setText(getPdv(operacao));
        getTxtCliente().setText(operacao.getConsumidorNome());
        getTxtTelefone().setText(operacao.getConsumidorTelefone());
        getTxtEndereco().setText(operacao.getConsumidorEndereco());
        getTxtNumero().setText(operacao.getConsumidorNumero());
        getTxtBairro().setText(operacao.getConsumidorBairro());
        getTxtComplemento().setText(operacao.getConsumidorComplemento());
    }

    private String getDocumento(Operacao operacao) {
        // equals is called on getModeloNfce(), so the model must be non-null. An NFC-e shows its
        // series and number joined by a separator, and a SAT coupon shows its number alone. Any
        // other model falls back to the PDV and COO joined by a separator. For example, PDV 2 and
        // COO 150 give "2", the separator, then "150". String.join writes "null" for a missing
        // series or number.
        if (operacao.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
            return String.join(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), operacao.getSerieNfce(), operacao.getNumeroNfce());
        } else if (operacao.getModeloNfce().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
            return operacao.getNumeroNfce();
        }
        return String.join(InicializaBalanca.IIiiIiiIIiIi(""), Integer.toString(operacao.getPdv().intValue()), Integer.toString(operacao.getCoo().intValue()));
    }

    private String getPdv(Operacao operacao) {
        Usuario usuario;
        // If the operation's user code matches a registered user, the PDV number is followed by
        // the separator and that user's name. Otherwise only the number is shown; for example, PDV
        // 3 with no match gives "3". getPdv() must not be null, because intValue is called on it.
        if ((usuario = UsuarioRN.getInstance().buscarPorCodigo(operacao.getUsuario())) != null) {
            return String.join(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), Integer.toString(operacao.getPdv().intValue()), usuario.getNome());
        }
        return Integer.toString(operacao.getPdv().intValue());
    }

    public ComprovanteEntrega getComprovante() {
        // Called before the receipt is built, so whatever it applies to the groups through
        // setSelecionado is already on them when the list is attached below.
        getPanelChequeBox().selecionarObjetos();
        ComprovanteEntrega comprovanteEntrega = new ComprovanteEntrega();
        comprovanteEntrega.setDocumento(getTxtDocumento().getText());
        comprovanteEntrega.setPdv(getTxtPdv().getText());
        comprovanteEntrega.setCliente(getTxtCliente().getText());
        comprovanteEntrega.setFone(getTxtTelefone().getText());
        comprovanteEntrega.setEndereco(getTxtEndereco().getText());
        comprovanteEntrega.setNumero(getTxtNumero().getText());
        comprovanteEntrega.setBairro(getTxtBairro().getText());
        comprovanteEntrega.setComplemento(getTxtComplemento().getText());
        comprovanteEntrega.setEmbalador(getTxtEmbalador().getText());
        comprovanteEntrega.setObservacao(getTxtObservacao().getText());
        // Taken as an integer from the numeric field that starts at 1.
        comprovanteEntrega.setVolumes(getTxtVolumes().getValorInteiro());
        comprovanteEntrega.setGruposEntregas(grupoEntregas);
        return comprovanteEntrega;
    }
}
