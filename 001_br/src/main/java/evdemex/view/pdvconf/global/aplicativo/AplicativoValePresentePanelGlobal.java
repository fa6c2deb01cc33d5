/*
 * Builds a settings panel with two titled sections: a form of input fields and buttons, and a
 * preview area holding one styled label. Each component is created by its public getter on the
 * first call and cached in a field. The form built in the constructor and any later caller of a
 * getter therefore share the same instance. The constructor creates everything through
 * getFormGeral and getPanelPreview, and no listeners are attached and no values are set anywhere
 * in this class.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class AplicativoValePresentePanelGlobal extends UnicoFormPanel {

    /**
     * Each of these fields stays null until its getter runs, and the getters are the only place
     * they are assigned.
     */
    private UnicoNumberField txtTeclaValePresente;
    private UnicoTextField txtUrl;
    private UnicoCheckBox chkGeraPdf;
    private UnicoTextArea txtInstTitulo;
    private UnicoTextArea txtInstDescricao;

    private UnicoTextField txtLogoEmail;
    private UnicoTextField txtLogoPdf;
    private UnicoButton btnLogoPdf;
    private UnicoTextField txtCorFundo;
    private UnicoTextField txtCorTexto;
    private JLabel lblPreview;
    private UnicoButton btnCorFundo;
    private UnicoButton btnCorTexto;

    /**
     * Calling getFormGeral here creates every form component, so a getter called after
     * construction returns these instances instead of building new ones.
     */
    public AplicativoValePresentePanelGlobal() {

        add(VendasDAO.IIiiIiiiiIIii(""),
                getFormGeral(), true);
        
        add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                getPanelPreview(), true);

    }

    private JPanel getPanelPreview() {
        // The BorderLayout puts 5-pixel horizontal and vertical gaps between regions. A
        // BorderLayout accepts only its region names as add constraints, so the value passed when
        // the label is added must be one of them or Swing rejects it.
        JPanel panelPreview = new JPanel(new BorderLayout(5, 5));
        panelPreview.setBorder(new TitledBorder(new LineBorder(Color.BLACK), VendasDAO.IIiiIiiiiIIii("")));
        panelPreview.add(getLblPreview(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));

        return panelPreview;

    }

    /**
     * Three rows pass false as the last argument: the logo PDF field and the two colour fields.
     * Each of them is followed directly by a button row that passes true. If the order changes,
     * keep each false row directly before its button.
     */
    private UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();

        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                getTxtTeclaValePresente(), 15, true);

        // The checkbox row passes an empty second text, as the three button rows below also do.
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), "",
                getChkGeraPdf(), 30, true);

        // Both text areas pass an extra argument after the width, 2 here and 6 for the
        // description, which the single-line fields do not.
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
                getTxtInstTitulo(), 80, 2, true);

        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
                getTxtInstDescricao(), 80, 6, true);

        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
                getTxtUrl(), 80, true);

        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
                getTxtLogoEmail(), 80, true);

        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
                getTxtLogoPdf(), 80, false);

        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "",
                getBtnLogoPdf(), 15, true);

        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                getTxtCorFundo(), 15, false);

        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), "",
                getBtnCorFundo(), 15, true);

        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
                getTxtCorTexto(), 15, false);

        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "",
                getBtnCorTexto(), 15, true);


        return form;
    }

    /**
     * Every getter in this class follows the same pattern: it builds the component only while the
     * field is null, then returns the cached field.
     */
    public UnicoNumberField getTxtTeclaValePresente() {
        if (txtTeclaValePresente == null) {
            txtTeclaValePresente = new UnicoNumberField("", "");
        }
        return txtTeclaValePresente;
    }

    public UnicoTextField getTxtCorFundo() {
        if (txtCorFundo == null) {
            txtCorFundo = new UnicoTextField(7, VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtCorFundo;
    }

    public UnicoTextField getTxtCorTexto() {
        if (txtCorTexto == null) {
            txtCorTexto = new UnicoTextField(7, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
        return txtCorTexto;
    }

    public UnicoTextField getTxtUrl() {
        if (txtUrl == null) {
            txtUrl = new UnicoTextField(256, VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtUrl;
    }

    public UnicoTextArea getTxtInstTitulo() {
        if (txtInstTitulo == null) {
            txtInstTitulo = new UnicoTextArea("",
                    4, 200);
        }
        return txtInstTitulo;
    }

    public UnicoTextArea getTxtInstDescricao() {
        if (txtInstDescricao == null) {
            txtInstDescricao = new UnicoTextArea("",
                    4, 200);
        }
        return txtInstDescricao;
    }

    public JLabel getLblPreview() {
        if (lblPreview == null) {
            lblPreview = new JLabel(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            lblPreview.setFont(new Font(VendasDAO.IIiiIiiiiIIii(""), Font.BOLD, 18));
            // A JLabel paints its background only when it is opaque. Without this call, a
            // background colour set on the preview label would not show.
            lblPreview.setOpaque(true);
            // The 150 by 80 pixel preferred size reserves room in the preview section. The two
            // alignment calls that follow centre both the text position and its alignment
            // horizontally.
            lblPreview.setPreferredSize(new Dimension(150, 80));
            lblPreview.setHorizontalTextPosition(SwingConstants.CENTER);
            lblPreview.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return lblPreview;
    }

    public UnicoButton getBtnCorFundo() {
        if (btnCorFundo == null) {
            // Both colour buttons get null as the third constructor argument, while getBtnLogoPdf
            // passes an icon constant there.
            btnCorFundo = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", null);
        }
        return btnCorFundo;
    }

    public UnicoButton getBtnCorTexto() {
        if (btnCorTexto == null) {
            btnCorTexto = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), "", null);
        }
        return btnCorTexto;
    }

    public UnicoCheckBox getChkGeraPdf() {
        if (chkGeraPdf == null) {
            chkGeraPdf = new UnicoCheckBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "");
        }
        return chkGeraPdf;
    }

    public UnicoTextField getTxtLogoEmail() {
        if (txtLogoEmail == null) {
            txtLogoEmail = new UnicoTextField(1024, "");
        }
        return txtLogoEmail;
    }

    public UnicoTextField getTxtLogoPdf() {
        if (txtLogoPdf == null) {
            txtLogoPdf = new UnicoTextField(1024, "");
        }
        return txtLogoPdf;
    }

    public UnicoButton getBtnLogoPdf() {
        if (btnLogoPdf == null) {
            // This is the only button built with an icon, taken from
            // IconesFactory.Botoes.ABRIRPASTA.
            btnLogoPdf = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""),
                    "", IconesFactory.Botoes.ABRIRPASTA);
        }
        return btnLogoPdf;
    }
}
