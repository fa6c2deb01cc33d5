/*
 * Builds a dialog that compares two counts for each of thirteen denominations, from one cent up to
 * two hundred reais, and shows the money difference per row and in total. The constructor fills an
 * Op field and an editable Cf field for every denomination from a CalculadoraFechamentoPdv, then
 * runs every per-denomination calculation once. Each calcular method multiplies (Cf − Op) by the
 * face value, shows it in red or black, writes the Cf count back into the same calculadora object,
 * and then recomputes both totals. getTotal, getTotalDf and getCalculadora expose the latest
 * results. Widgets are created lazily by getters, so the layout code and popularForm always share
 * one instance of each.
 */
package br.telnerio.desktop.modulo.pdv.ww.fechamento;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.CalculadoraFechamentoPdv;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

import java.awt.Color;
import java.math.BigDecimal;

import javax.swing.JPanel;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

/**
 * A UnicoDialog whose content comes from criarContentPanel. Every calculation reads its inputs
 * from the widgets and writes back into the calculadora passed to the constructor, so the caller
 * sees edited Cf counts on that object.
 */
public class CalculadoraView extends UnicoDialog {

    /**
     * Three header labels added at the top of the first section, ahead of the denomination rows.
     */
    private UnicoLabel lblOperador;
    private UnicoLabel lblConferido;
    private UnicoLabel lblDiferenca;

    /**
     * Each denomination has a triplet: an Op field filled from calculadora, a Cf field that has an
     * action listener, and a Df label showing (Cf − Op) times the face value.
     */
    private UnicoNumberField txtUmCentOp;
    private UnicoNumberField txtUmCentCf;
    private UnicoLabel lblUmCentDf;

    private UnicoNumberField txtCincoCentOp;
    private UnicoNumberField txtCincoCentCf;
    private UnicoLabel lblCincoCentDf;

    private UnicoNumberField txtDezCentOp;
    private UnicoNumberField txtDezCentCf;
    private UnicoLabel lblDezCentDf;

    private UnicoNumberField txtVinteCincoCentOp;
    private UnicoNumberField txtVinteCincoCentCf;
    private UnicoLabel lblVinteCincoCentDf;

    private UnicoNumberField txtCinquentaCentOp;
    private UnicoNumberField txtCinquentaCentCf;
    private UnicoLabel lblCinquentaCentDf;

    private UnicoNumberField txtUmRealOp;
    private UnicoNumberField txtUmRealCf;
    private UnicoLabel lblUmRealDf;

    private UnicoNumberField txtDoisReaisOp;
    private UnicoNumberField txtDoisReaisCf;
    private UnicoLabel lblDoisReaisDf;

    private UnicoNumberField txtCincoReaisOp;
    private UnicoNumberField txtCincoReaisCf;
    private UnicoLabel lblCincoReaisDf;

    private UnicoNumberField txtDezReaisOp;
    private UnicoNumberField txtDezReaisCf;
    private UnicoLabel lblDezReaisDf;

    private UnicoNumberField txtVinteReaisOp;
    private UnicoNumberField txtVinteReaisCf;
    private UnicoLabel lblVinteReaisDf;

    private UnicoNumberField txtCinquentaReaisOp;
    private UnicoNumberField txtCinquentaReaisCf;
    private UnicoLabel lblCinquentaReaisDf;

    private UnicoNumberField txtCemReaisOp;
    private UnicoNumberField txtCemReaisCf;
    private UnicoLabel lblCemReaisDf;

    private UnicoNumberField txtDuzentosReaisOp;
    private UnicoNumberField txtDuzentosReaisCf;
    private UnicoLabel lblDuzentosReaisDf;

    private UnicoLabel lblTotal;
    private UnicoLabel lblTotalDiferenca;
    private UnicoLabel lblTextoDiferenca;

    /**
     * Last computed money difference per denomination. They start at zero, so totalDf can be
     * summed before every row has been calculated; rows not yet calculated count as zero.
     */
    private BigDecimal difUmCent = BigDecimal.ZERO;
    private BigDecimal difCincoCent = BigDecimal.ZERO;
    private BigDecimal difDezCent = BigDecimal.ZERO;
    private BigDecimal difVinteCincoCent = BigDecimal.ZERO;
    private BigDecimal difCinquentaCent = BigDecimal.ZERO;

    private BigDecimal difUmReal = BigDecimal.ZERO;
    private BigDecimal difDoisReais = BigDecimal.ZERO;
    private BigDecimal difCincoReais = BigDecimal.ZERO;
    private BigDecimal difDezReais = BigDecimal.ZERO;
    private BigDecimal difVinteReais = BigDecimal.ZERO;
    private BigDecimal difCinquentaReais = BigDecimal.ZERO;
    private BigDecimal difCemReais = BigDecimal.ZERO;
    private BigDecimal difDuzentosReais = BigDecimal.ZERO;

    /**
     * total is the money value of all Cf counts, read back from calculadora. totalDf is the sum of
     * the thirteen dif fields. Both are replaced on every calcularTotal call.
     */
    private BigDecimal total = BigDecimal.ZERO;
    private BigDecimal totalDf = BigDecimal.ZERO;

    /**
     * The shared data object. popularForm reads from it, and each calcular method writes the Cf
     * count for its denomination back into it.
     */
    private CalculadoraFechamentoPdv calculadora;

    /**
     * <p>Cria uma nova instância de <code>CalculadoraView</code></p>
     */
    CalculadoraView(CalculadoraFechamentoPdv calculadora) {
        // The dialog title comes from the GoConfigCampo call. Nothing else in the constructor
        // depends on it.
        super(GoConfigCampo.IIiiIiiiiIIii(""));
        // calculadora must be set before popularForm, because popularForm reads every count from
        // it.
        this.calculadora = calculadora;
        // The fields must hold their counts before calcular reads them with getValor. Swapping
        // these two calls would compute differences from empty fields and write those back into
        // calculadora.
        popularForm();
        calcular();
    }

    /** {@inheritDoc} */
    @Override
    protected JPanel criarContentPanel() {
        // Adds the three sections in a fixed order: the first denomination form, the second
        // denomination form, then the totals.
        UnicoFormPanel formPanel = new UnicoFormPanel();
        formPanel.add(TesteImpressao.IIiiIiiiiIIii(""), formMoedas(), 5 >> 2 != 0);
        formPanel.add(GoConfigCampo.IIiiIiiiiIIii(""), formCedulas(), -(-1) != 0);
        formPanel.add(TesteImpressao.IIiiIiiiiIIii(""), formTotal(), -(-1) != 0);
        return formPanel;
    }

    /**
     * <p>Cria formulário de moedas.</p>
     * @return Formulário de moedas
     */
    private UnicoForm formMoedas() {
        // Holds the three header labels followed by six triplets, one cent through one real, each
        // added as Op, Cf, Df.
        UnicoForm form = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));

        // The headers go in before any denomination row, so they come first in this form.
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getLblOperador(),
            0x6f & 0x7e, (3 ^ 3) != 0, (3 ^ 3) != 0);
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getLblConferido(),
            0x3e & 0x7d, 3 >> 2 != 0, 3 >> 2 != 0);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getLblDiferenca(),
            0x55 & 0x7a, 5 >> 3 != 0, (4 ^ 5) != 0);

        // Unlike the Cf and Df entries, each Op entry passes a second text argument and only one
        // trailing boolean.
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
            TesteImpressao.IIiiIiiiiIIii(""), getTxtUmCentOp(), 0x4f & 0x3a, 3 >> 2 != 0);

        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getTxtUmCentCf(),
            0xe & 0x7b, (2 & 5) != 0);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getLblUmCentDf(),
            0x7f & 0x46, -(-1) != 0);

        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
            TesteImpressao.IIiiIiiiiIIii(""), getTxtCincoCentOp(), 0x1e & 0x6b, 5 >> 3 != 0);

        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getTxtCincoCentCf(),
            0xf & 0x7a, (2 & 5) != 0, (2 & 5) != 0);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getLblCincoCentDf(),
            0x47 & 0x7e, 5 >> 3 != 0, -(-1) != 0);

        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
            TesteImpressao.IIiiIiiiiIIii(""), getTxtDezCentOp(), 0x7f & 0xa, (3 & 4) != 0);

        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getTxtDezCentCf(),
            0x2a & 0x5f, (3 & 4) != 0, (3 & 4) != 0);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getLblDezCentDf(),
            0x67 & 0x5e, (3 & 4) != 0, (2 ^ 3) != 0);

        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
            TesteImpressao.IIiiIiiiiIIii(""), getTxtVinteCincoCentOp(), 0x6b & 0x1e, (3 ^ 3) != 0);

        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getTxtVinteCincoCentCf(),
            0x2b & 0x5e, 5 >> 3 != 0, 5 >> 3 != 0);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getLblVinteCincoCentDf(),
            0x6f & 0x56, (2 & 5) != 0, (3 & 5) != 0);

        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
            TesteImpressao.IIiiIiiiiIIii(""), getTxtCinquentaCentOp(), 0x7b & 0xe, 3 >> 2 != 0);
        // The Cf and Df rows here use literal arguments where the earlier rows use constant
        // expressions. The final value of each expression, not its form, is what the call
        // receives.
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getTxtCinquentaCentCf(),
            10, false, false);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getLblCinquentaCentDf(),
            70, false, true);

        // The one-real triplet is the last row of this form; two reais and above are in
        // formCedulas.
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
            TesteImpressao.IIiiIiiiiIIii(""), getTxtUmRealOp(), 10, false);
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getTxtUmRealCf(), 10, false, false);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getLblUmRealDf(), 70, false, true);

        return form;
    }

    /**
     * <p>Cria formulário de cédulas.</p>
     * @return Formulário de cédulas
     */
    private UnicoForm formCedulas() {
        // Holds seven triplets, two reais through two hundred reais, each added as Op, Cf, Df, in
        // the same pattern as formMoedas but with no header labels.
        UnicoForm form = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));

        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""),
            GoConfigCampo.IIiiIiiiiIIii(""), getTxtDoisReaisOp(), 0x5a & 0x2f, (3 & 4) != 0);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getTxtDoisReaisCf(),
            0xb & 0x7e, 5 >> 3 != 0, 5 >> 3 != 0);
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getLblDoisReaisDf(),
            0x5e & 0x67, (3 & 4) != 0, (3 & 5) != 0);

        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""),
            GoConfigCampo.IIiiIiiiiIIii(""), getTxtCincoReaisOp(), 0x6a & 0x1f, (3 ^ 3) != 0);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getTxtCincoReaisCf(),
            0x2f & 0x5a, (3 ^ 3) != 0, (3 ^ 3) != 0);
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getLblCincoReaisDf(),
            0x7e & 0x47, (2 & 5) != 0, (3 & 5) != 0);

        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""),
            GoConfigCampo.IIiiIiiiiIIii(""), getTxtDezReaisOp(), 0x7e & 0xb, (3 ^ 3) != 0);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getTxtDezReaisCf(),
            0x7b & 0xe, 3 >> 2 != 0, 3 >> 2 != 0);
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getLblDezReaisDf(),
            0x6e & 0x57, (3 ^ 3) != 0, 5 >> 2 != 0);

        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""),
            GoConfigCampo.IIiiIiiiiIIii(""), getTxtVinteReaisOp(), 0xb & 0x7e, (3 & 4) != 0);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getTxtVinteReaisCf(),
            0x3b & 0x4e, (3 & 4) != 0, (3 & 4) != 0);
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getLblVinteReaisDf(),
            0x6e & 0x57, (2 & 5) != 0, (2 ^ 3) != 0);

        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""),
            GoConfigCampo.IIiiIiiiiIIii(""), getTxtCinquentaReaisOp(), 0x6b & 0x1e, (3 & 4) != 0);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getTxtCinquentaReaisCf(),
            0x5b & 0x2e, 5 >> 3 != 0, 5 >> 3 != 0);
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getLblCinquentaReaisDf(),
            0x57 & 0x6e, (3 ^ 3) != 0, -(-1) != 0);

        // The hundred and two-hundred rows finish this form, so the last calculated Df label is
        // the bottom row of the second section.
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""),
            GoConfigCampo.IIiiIiiiiIIii(""), getTxtCemReaisOp(), 0x6e & 0x1b, false);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getTxtCemReaisCf(), 10,
            false, false);
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getLblCemReaisDf(), 70, false, true);

        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""),
            GoConfigCampo.IIiiIiiiiIIii(""), getTxtDuzentosReaisOp(), 10, false);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getTxtDuzentosReaisCf(), 10,
            false, false);
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getLblDuzentosReaisDf(),
            70, false, true);

        return form;
    }

    /**
     * <p>Cria formulário de total de conferência.</p>
     * @return Formulário de total de conferência
     */
    private UnicoForm formTotal() {
        // The totals section holds a fresh unnamed label, lblTotal, lblTextoDiferenca and
        // lblTotalDiferenca, in that order. Only lblTotal and lblTotalDiferenca are updated later,
        // through setTexto.
        UnicoForm form = new UnicoForm(TesteImpressao.IIiiIiiiiIIii(""));

        // This label is created inline and kept in no field, so nothing in the class can change
        // its text afterwards.
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "",
            new UnicoLabel(TesteImpressao.IIiiIiiiiIIii("")), 0x3f & 0x7c, (3 & 4) != 0, (3 & 4) != 0);
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getLblTotal(),
            0x7c & 0x3f, (3 & 4) != 0, (3 & 4) != 0);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "",
            getLblTextoDiferenca(), 0x7c & 0x3f, 3 >> 2 != 0, 3 >> 2 != 0);
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "",
            getLblTotalDiferenca(), 0x66 & 0x5f, (3 ^ 3) != 0, 3 >> 1 != 0);

        return form;
    }

    /**
     * Every getter below follows the same lazy pattern: it creates and configures the widget on
     * the first call and returns the same instance after that. The layout methods, popularForm and
     * the calcular methods therefore all work on one widget, whatever order they are called in.
     */
    private UnicoLabel getLblOperador() {

        if (lblOperador == null) {
            lblOperador = new UnicoLabel(TesteImpressao.IIiiIiiiiIIii(""));
            // The expression evaluates to 2, the same value given to the Diferenca header.
            lblOperador.setHorizontalAlignment(-(-2));
        }

        return lblOperador;
    }

    private UnicoLabel getLblConferido() {

        if (lblConferido == null) {
            lblConferido = new UnicoLabel(GoConfigCampo.IIiiIiiiiIIii(""));
            // 5 >> 1 is also 2, so all three header labels get the same alignment value.
            lblConferido.setHorizontalAlignment(5 >> 1);
        }

        return lblConferido;
    }

    private UnicoLabel getLblDiferenca() {

        if (lblDiferenca == null) {
            lblDiferenca = new UnicoLabel(TesteImpressao.IIiiIiiiiIIii(""));
            lblDiferenca.setHorizontalAlignment(-(-2));
        }

        return lblDiferenca;
    }

    /**
     * Every Op getter builds its field the same way: setComportamentoAtual receives 2 (5 >> 1, 1 ^
     * 3 and -(-2) all equal 2) and setEnabled receives false. Op fields get no listener, so only
     * their paired Cf field triggers a recalculation.
     */
    private UnicoNumberField getTxtUmCentOp() {

        if (txtUmCentOp == null) {
            txtUmCentOp = new UnicoNumberField("",
                    GoConfigCampo.IIiiIiiiiIIii(""));
            txtUmCentOp.setComportamentoAtual(5 >> 1);
            txtUmCentOp.setEnabled(5 >> 3 != 0);
        }

        return txtUmCentOp;
    }

    /**
     * The listener makes an action on this field rerun calcularUmCent, which refreshes the Df
     * label, writes the count into calculadora and recomputes both totals. Every Cf getter wires
     * its own calcular method the same way.
     */
    private UnicoNumberField getTxtUmCentCf() {

        if (txtUmCentCf == null) {
            txtUmCentCf = new UnicoNumberField("", TesteImpressao.IIiiIiiiiIIii(""));
            txtUmCentCf.setComportamentoAtual(1 ^ 3);
            txtUmCentCf.addActionListener(event -> calcularUmCent());
        }

        return txtUmCentCf;
    }

    /**
     * Df labels only display values. setTexto sets their color and text, and
     * setUtilizarSufixoLabel receives false here, as it does for every Df label and both total
     * labels.
     */
    private UnicoLabel getLblUmCentDf() {

        if (lblUmCentDf == null) {
            lblUmCentDf = new UnicoLabel(GoConfigCampo.IIiiIiiiiIIii(""));
            lblUmCentDf.setUtilizarSufixoLabel(5 >> 3 != 0);
        }

        return lblUmCentDf;
    }

    private UnicoNumberField getTxtCincoCentOp() {

        if (txtCincoCentOp == null) {
            txtCincoCentOp = new UnicoNumberField("", TesteImpressao.IIiiIiiiiIIii(""));
            txtCincoCentOp.setComportamentoAtual(1 ^ 3);
            txtCincoCentOp.setEnabled(5 >> 3 != 0);
        }

        return txtCincoCentOp;
    }

    private UnicoNumberField getTxtCincoCentCf() {

        if (txtCincoCentCf == null) {
            txtCincoCentCf = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            txtCincoCentCf.setComportamentoAtual(5 >> 1);
            // Same wiring as the other Cf fields. The expression again evaluates to 2, so every
            // number field in the dialog shares one setComportamentoAtual value.
            txtCincoCentCf.addActionListener(event -> calcularCincoCent());
        }

        return txtCincoCentCf;
    }

    private UnicoLabel getLblCincoCentDf() {

        if (lblCincoCentDf == null) {
            lblCincoCentDf = new UnicoLabel(TesteImpressao.IIiiIiiiiIIii(""));
            lblCincoCentDf.setUtilizarSufixoLabel(5 >> 3 != 0);
        }

        return lblCincoCentDf;
    }

    private UnicoNumberField getTxtDezCentOp() {

        if (txtDezCentOp == null) {
            txtDezCentOp = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            txtDezCentOp.setComportamentoAtual(-(-2));
            txtDezCentOp.setEnabled((3 ^ 3) != 0);
        }

        return txtDezCentOp;
    }

    private UnicoNumberField getTxtDezCentCf() {

        if (txtDezCentCf == null) {
            txtDezCentCf = new UnicoNumberField("", TesteImpressao.IIiiIiiiiIIii(""));
            txtDezCentCf.setComportamentoAtual(1 ^ 3);
            txtDezCentCf.addActionListener(event -> calcularDezCent());
        }

        return txtDezCentCf;
    }

    private UnicoLabel getLblDezCentDf() {

        if (lblDezCentDf == null) {
            lblDezCentDf = new UnicoLabel(GoConfigCampo.IIiiIiiiiIIii(""));
            lblDezCentDf.setUtilizarSufixoLabel((3 & 4) != 0);
        }

        return lblDezCentDf;
    }

    private UnicoNumberField getTxtVinteCincoCentOp() {

        if (txtVinteCincoCentOp == null) {
            txtVinteCincoCentOp = new UnicoNumberField("",
                    TesteImpressao.IIiiIiiiiIIii(""));
            txtVinteCincoCentOp.setComportamentoAtual(1 ^ 3);
            txtVinteCincoCentOp.setEnabled((2 & 5) != 0);
        }

        return txtVinteCincoCentOp;
    }

    private UnicoNumberField getTxtVinteCincoCentCf() {

        if (txtVinteCincoCentCf == null) {
            txtVinteCincoCentCf = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            txtVinteCincoCentCf.setComportamentoAtual(5 >> 1);
            txtVinteCincoCentCf.addActionListener(event -> calcularVinteCincoCent());
        }

        return txtVinteCincoCentCf;
    }

    private UnicoLabel getLblVinteCincoCentDf() {

        if (lblVinteCincoCentDf == null) {
            lblVinteCincoCentDf = new UnicoLabel(TesteImpressao.IIiiIiiiiIIii(""));
            lblVinteCincoCentDf.setUtilizarSufixoLabel(3 >> 2 != 0);
        }

        return lblVinteCincoCentDf;
    }

    private UnicoNumberField getTxtCinquentaCentOp() {

        if (txtCinquentaCentOp == null) {
            txtCinquentaCentOp = new UnicoNumberField("",
                    GoConfigCampo.IIiiIiiiiIIii(""));
            txtCinquentaCentOp.setComportamentoAtual(-(-2));
            txtCinquentaCentOp.setEnabled((3 & 4) != 0);
        }

        return txtCinquentaCentOp;
    }

    private UnicoNumberField getTxtCinquentaCentCf() {

        if (txtCinquentaCentCf == null) {
            txtCinquentaCentCf = new UnicoNumberField("",
                    TesteImpressao.IIiiIiiiiIIii(""));
            txtCinquentaCentCf.setComportamentoAtual(-(-2));
            // If a Cf field is given a listener for another denomination's method, that row's Df
            // label and calculadora count stop following its edits. Each field must call its own
            // calcular method.
            txtCinquentaCentCf.addActionListener(event -> calcularCinquentaCent());
        }

        return txtCinquentaCentCf;
    }

    private UnicoLabel getLblCinquentaCentDf() {

        if (lblCinquentaCentDf == null) {
            lblCinquentaCentDf = new UnicoLabel(GoConfigCampo.IIiiIiiiiIIii(""));
            lblCinquentaCentDf.setUtilizarSufixoLabel((3 ^ 3) != 0);
        }

        return lblCinquentaCentDf;
    }

    private UnicoNumberField getTxtUmRealOp() {

        if (txtUmRealOp == null) {
            txtUmRealOp = new UnicoNumberField("", TesteImpressao.IIiiIiiiiIIii(""));
            txtUmRealOp.setComportamentoAtual(1 ^ 3);
            txtUmRealOp.setEnabled((2 & 5) != 0);
        }

        return txtUmRealOp;
    }

    private UnicoNumberField getTxtUmRealCf() {

        if (txtUmRealCf == null) {
            txtUmRealCf = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            txtUmRealCf.setComportamentoAtual(-(-2));
            // Changes here feed calcularUmReal, which uses a factor of one, so its difference
            // equals the count difference.
            txtUmRealCf.addActionListener(event -> calcularUmReal());
        }

        return txtUmRealCf;
    }

    private UnicoLabel getLblUmRealDf() {

        if (lblUmRealDf == null) {
            lblUmRealDf = new UnicoLabel(TesteImpressao.IIiiIiiiiIIii(""));
            lblUmRealDf.setUtilizarSufixoLabel((2 & 5) != 0);
        }

        return lblUmRealDf;
    }

    private UnicoNumberField getTxtDoisReaisOp() {

        if (txtDoisReaisOp == null) {
            txtDoisReaisOp = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            txtDoisReaisOp.setComportamentoAtual(1 ^ 3);
            txtDoisReaisOp.setEnabled((2 & 5) != 0);
        }

        return txtDoisReaisOp;
    }

    private UnicoNumberField getTxtDoisReaisCf() {

        if (txtDoisReaisCf == null) {
            txtDoisReaisCf = new UnicoNumberField("", TesteImpressao.IIiiIiiiiIIii(""));
            txtDoisReaisCf.setComportamentoAtual(1 ^ 3);
            txtDoisReaisCf.addActionListener(event -> calcularDoisReais());
        }

        return txtDoisReaisCf;
    }

    private UnicoLabel getLblDoisReaisDf() {

        if (lblDoisReaisDf == null) {
            lblDoisReaisDf = new UnicoLabel(GoConfigCampo.IIiiIiiiiIIii(""));
            lblDoisReaisDf.setUtilizarSufixoLabel(5 >> 3 != 0);
        }

        return lblDoisReaisDf;
    }

    private UnicoNumberField getTxtCincoReaisOp() {

        if (txtCincoReaisOp == null) {
            txtCincoReaisOp = new UnicoNumberField("", TesteImpressao.IIiiIiiiiIIii(""));
            txtCincoReaisOp.setComportamentoAtual(5 >> 1);
            txtCincoReaisOp.setEnabled((2 & 5) != 0);
        }

        return txtCincoReaisOp;
    }

    private UnicoNumberField getTxtCincoReaisCf() {

        if (txtCincoReaisCf == null) {
            txtCincoReaisCf = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            txtCincoReaisCf.setComportamentoAtual(5 >> 1);
            txtCincoReaisCf.addActionListener(event -> calcularCincoReais());
        }

        return txtCincoReaisCf;
    }

    private UnicoLabel getLblCincoReaisDf() {

        if (lblCincoReaisDf == null) {
            lblCincoReaisDf = new UnicoLabel(TesteImpressao.IIiiIiiiiIIii(""));
            lblCincoReaisDf.setUtilizarSufixoLabel(3 >> 2 != 0);
        }

        return lblCincoReaisDf;
    }

    private UnicoNumberField getTxtDezReaisOp() {

        if (txtDezReaisOp == null) {
            txtDezReaisOp = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            txtDezReaisOp.setComportamentoAtual(1 ^ 3);
            txtDezReaisOp.setEnabled((2 & 5) != 0);
        }

        return txtDezReaisOp;
    }

    private UnicoNumberField getTxtDezReaisCf() {

        if (txtDezReaisCf == null) {
            txtDezReaisCf = new UnicoNumberField("", TesteImpressao.IIiiIiiiiIIii(""));
            txtDezReaisCf.setComportamentoAtual(-(-2));
            // Edits to the ten-reais Cf count reach calculadora and the totals only through this
            // listener, or through calcular in the constructor.
            txtDezReaisCf.addActionListener(event -> calcularDezReais());
        }

        return txtDezReaisCf;
    }

    private UnicoLabel getLblDezReaisDf() {

        if (lblDezReaisDf == null) {
            lblDezReaisDf = new UnicoLabel(GoConfigCampo.IIiiIiiiiIIii(""));
            lblDezReaisDf.setUtilizarSufixoLabel(3 >> 2 != 0);
        }

        return lblDezReaisDf;
    }

    private UnicoNumberField getTxtVinteReaisOp() {

        if (txtVinteReaisOp == null) {
            txtVinteReaisOp = new UnicoNumberField("", TesteImpressao.IIiiIiiiiIIii(""));
            txtVinteReaisOp.setComportamentoAtual(-(-2));
            txtVinteReaisOp.setEnabled((3 & 4) != 0);
        }

        return txtVinteReaisOp;
    }

    private UnicoNumberField getTxtVinteReaisCf() {

        if (txtVinteReaisCf == null) {
            txtVinteReaisCf = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            txtVinteReaisCf.setComportamentoAtual(5 >> 1);
            txtVinteReaisCf.addActionListener(event -> calcularVinteReais());
        }

        return txtVinteReaisCf;
    }

    private UnicoLabel getLblVinteReaisDf() {

        if (lblVinteReaisDf == null) {
            lblVinteReaisDf = new UnicoLabel(TesteImpressao.IIiiIiiiiIIii(""));
            lblVinteReaisDf.setUtilizarSufixoLabel((2 & 5) != 0);
        }

        return lblVinteReaisDf;
    }

    private UnicoNumberField getTxtCinquentaReaisOp() {

        if (txtCinquentaReaisOp == null) {
            txtCinquentaReaisOp = new UnicoNumberField("",
                    GoConfigCampo.IIiiIiiiiIIii(""));
            txtCinquentaReaisOp.setComportamentoAtual(1 ^ 3);
            txtCinquentaReaisOp.setEnabled((2 & 5) != 0);
        }

        return txtCinquentaReaisOp;
    }

    private UnicoNumberField getTxtCinquentaReaisCf() {

        if (txtCinquentaReaisCf == null) {
            txtCinquentaReaisCf = new UnicoNumberField("",
                    TesteImpressao.IIiiIiiiiIIii(""));
            txtCinquentaReaisCf.setComportamentoAtual(1 ^ 3);
            txtCinquentaReaisCf.addActionListener(event -> calcularCinquentaReais());
        }

        return txtCinquentaReaisCf;
    }

    private UnicoLabel getLblCinquentaReaisDf() {

        if (lblCinquentaReaisDf == null) {
            lblCinquentaReaisDf = new UnicoLabel(GoConfigCampo.IIiiIiiiiIIii(""));
            lblCinquentaReaisDf.setUtilizarSufixoLabel(5 >> 3 != 0);
        }

        return lblCinquentaReaisDf;
    }

    private UnicoNumberField getTxtCemReaisOp() {

        if (txtCemReaisOp == null) {
            txtCemReaisOp = new UnicoNumberField("", TesteImpressao.IIiiIiiiiIIii(""));
            txtCemReaisOp.setComportamentoAtual(5 >> 1);
            txtCemReaisOp.setEnabled(5 >> 3 != 0);
        }

        return txtCemReaisOp;
    }

    private UnicoNumberField getTxtCemReaisCf() {

        if (txtCemReaisCf == null) {
            txtCemReaisCf = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            txtCemReaisCf.setComportamentoAtual(1 ^ 3);
            // One hundred reais Cf edits run calcularCemReais, which rescales the count difference
            // by 100.
            txtCemReaisCf.addActionListener(event -> calcularCemReais());
        }

        return txtCemReaisCf;
    }

    private UnicoLabel getLblCemReaisDf() {

        if (lblCemReaisDf == null) {
            lblCemReaisDf = new UnicoLabel(TesteImpressao.IIiiIiiiiIIii(""));
            lblCemReaisDf.setUtilizarSufixoLabel((3 & 4) != 0);
        }

        return lblCemReaisDf;
    }

    private UnicoNumberField getTxtDuzentosReaisOp() {

        if (txtDuzentosReaisOp == null) {
            txtDuzentosReaisOp = new UnicoNumberField("",
                    GoConfigCampo.IIiiIiiiiIIii(""));
            txtDuzentosReaisOp.setComportamentoAtual(-(-2));
            txtDuzentosReaisOp.setEnabled(5 >> 3 != 0);
        }

        return txtDuzentosReaisOp;
    }

    private UnicoNumberField getTxtDuzentosReaisCf() {

        if (txtDuzentosReaisCf == null) {
            txtDuzentosReaisCf = new UnicoNumberField("",
                    TesteImpressao.IIiiIiiiiIIii(""));
            txtDuzentosReaisCf.setComportamentoAtual(5 >> 1);
            // The last Cf field. Its calcular method is also the last one calcular runs, so the
            // totals are complete after it.
            txtDuzentosReaisCf.addActionListener(event -> calcularDuzentosReais());
        }

        return txtDuzentosReaisCf;
    }

    private UnicoLabel getLblDuzentosReaisDf() {

        if (lblDuzentosReaisDf == null) {
            lblDuzentosReaisDf = new UnicoLabel(GoConfigCampo.IIiiIiiiiIIii(""));
            lblDuzentosReaisDf.setUtilizarSufixoLabel((3 ^ 3) != 0);
        }

        return lblDuzentosReaisDf;
    }

    /**
     * Shows totalDf. setTexto turns it red when the summed difference is negative.
     */
    private UnicoLabel getLblTotalDiferenca() {

        if (lblTotalDiferenca == null) {
            lblTotalDiferenca = new UnicoLabel(TesteImpressao.IIiiIiiiiIIii(""));
            lblTotalDiferenca.setUtilizarSufixoLabel(5 >> 3 != 0);
        }

        return lblTotalDiferenca;
    }

    /**
     * Unlike the other labels, this one gets no setUtilizarSufixoLabel call, and setTexto is never
     * applied to it, so it keeps the text it was created with.
     */
    private UnicoLabel getLblTextoDiferenca() {

        if (lblTextoDiferenca == null) {
            lblTextoDiferenca = new UnicoLabel(GoConfigCampo.IIiiIiiiiIIii(""));
        }

        return lblTextoDiferenca;
    }

    /**
     * Public, and lazily created like the rest, so outside code gets the same label the totals
     * section shows and that setTexto updates.
     */
    public UnicoLabel getLblTotal() {

        if (lblTotal == null) {
            lblTotal = new UnicoLabel(TesteImpressao.IIiiIiiiiIIii(""));
            lblTotal.setUtilizarSufixoLabel(3 >> 2 != 0);
        }

        return lblTotal;
    }

    /**
     * <p>Preenche formulário com dados da calculadora.</p>
     */
    private void popularForm() {
        // Each Op field takes getQtdX and each Cf field takes getQtdXCf from calculadora,
        // converted to text with String.valueOf. Nothing here computes differences; the
        // constructor calls calcular afterwards for that.
        getTxtUmCentOp().setText(String.valueOf(calculadora.getQtdUmCentavo()));
        getTxtUmCentCf().setText(String.valueOf(calculadora.getQtdUmCentavoCf()));
        getTxtCincoCentOp().setText(String.valueOf(calculadora.getQtdCincoCentavos()));
        getTxtCincoCentCf().setText(String.valueOf(calculadora.getQtdCincoCentavosCf()));
        getTxtDezCentOp().setText(String.valueOf(calculadora.getQtdDezCentavos()));
        getTxtDezCentCf().setText(String.valueOf(calculadora.getQtdDezCentavosCf()));
        getTxtVinteCincoCentOp().setText(String.valueOf(calculadora.getQtdVinteCincoCentavos()));
        getTxtVinteCincoCentCf().setText(String.valueOf(calculadora.getQtdVinteCincoCentavosCf()));
        getTxtCinquentaCentOp().setText(String.valueOf(calculadora.getQtdCinquentaCentavos()));
        getTxtCinquentaCentCf().setText(String.valueOf(calculadora.getQtdCinquentaCentavosCf()));

        getTxtUmRealOp().setText(String.valueOf(calculadora.getQtdUmReal()));
        getTxtUmRealCf().setText(String.valueOf(calculadora.getQtdUmRealCf()));
        getTxtDoisReaisOp().setText(String.valueOf(calculadora.getQtdDoisReais()));
        getTxtDoisReaisCf().setText(String.valueOf(calculadora.getQtdDoisReaisCf()));
        getTxtCincoReaisOp().setText(String.valueOf(calculadora.getQtdCincoReais()));
        getTxtCincoReaisCf().setText(String.valueOf(calculadora.getQtdCincoReaisCf()));
        getTxtDezReaisOp().setText(String.valueOf(calculadora.getQtdDezReais()));
        getTxtDezReaisCf().setText(String.valueOf(calculadora.getQtdDezReaisCf()));
        getTxtVinteReaisOp().setText(String.valueOf(calculadora.getQtdVinteReais()));
        getTxtVinteReaisCf().setText(String.valueOf(calculadora.getQtdVinteReaisCf()));
        getTxtCinquentaReaisOp().setText(String.valueOf(calculadora.getQtdCinquentaReais()));
        getTxtCinquentaReaisCf().setText(String.valueOf(calculadora.getQtdCinquentaReaisCf()));
        getTxtCemReaisOp().setText(String.valueOf(calculadora.getQtdCemReais()));
        getTxtCemReaisCf().setText(String.valueOf(calculadora.getQtdCemReaisCf()));
        getTxtDuzentosReaisOp().setText(String.valueOf(calculadora.getQtdDuzentosReais()));
        getTxtDuzentosReaisCf().setText(String.valueOf(calculadora.getQtdDuzentosReaisCf()));
    }

    /**
     * <p>Calcula os valores após popular o formulário.</p>
     */
    private void calcular() {
        // Runs all thirteen calculations in denomination order. Each one calls calcularTotal, so
        // totalDf only counts rows already processed until calcularDuzentosReais, the last call,
        // completes the sum. Each call also writes its Cf count back into calculadora.
        calcularUmCent();
        calcularCincoCent();
        calcularDezCent();
        calcularVinteCincoCent();
        calcularCinquentaCent();
        calcularUmReal();
        calcularDoisReais();
        calcularCincoReais();
        calcularDezReais();
        calcularVinteReais();
        calcularCinquentaReais();
        calcularCemReais();
        calcularDuzentosReais();
    }

    /**
     * <p>Seta o texto no <code>UnicoLabel</code> informado com o valor passado, em vermelho quando
     * o valor é negativo.</p>
     *
     * @param label   label como a diferença.
     * @param valor   valor a ser colocado no texto do label.
     */
    private void setTexto(UnicoLabel label, BigDecimal valor) {
        // compareTo gives 0 for zero, so a zero difference shows in black. Only a strictly
        // negative value, such as −0.50, turns red.
        if (valor.compareTo(BigDecimal.ZERO) >= 0) {
            label.setForeground(Color.BLACK);
        } else {
            label.setForeground(Color.RED);
        }
        // The label text is the prefix returned by the GoConfigCampo call followed by
        // Util.bigDecimal2String applied to the value with the TesteImpressao format argument.
        label.setText(GoConfigCampo.IIiiIiiiiIIii("") + Util
            .bigDecimal2String(valor, TesteImpressao.IIiiIiiiiIIii("")));
    }

    /**
     * <p>Calcula o total.</p>
     */
    private void calcularTotal() {
        // The total is built from the Cf counts stored in calculadora, not from the widgets. That
        // is why each calcular method writes its count back before calling this method. Each count
        // times its face value is computed as a double and then turned into a BigDecimal.
        BigDecimal umCentavo = new BigDecimal(calculadora.getQtdUmCentavoCf() * 0.01);
        BigDecimal cincoCentavos = new BigDecimal(calculadora.getQtdCincoCentavosCf() * 0.05);
        BigDecimal dezCentavos = new BigDecimal(calculadora.getQtdDezCentavosCf() * 0.1);
        BigDecimal vinteCincoCentavos = new BigDecimal(calculadora.getQtdVinteCincoCentavosCf() * 0.25);
        BigDecimal cinquentaCentavos = new BigDecimal(calculadora.getQtdCinquentaCentavosCf() * 0.5);
        BigDecimal umReal = new BigDecimal(calculadora.getQtdUmRealCf() * 1.0);
        BigDecimal doisReais = new BigDecimal(calculadora.getQtdDoisReaisCf() * 2.0);
        BigDecimal cincoReais = new BigDecimal(calculadora.getQtdCincoReaisCf() * 5.0);
        BigDecimal dezReais = new BigDecimal(calculadora.getQtdDezReaisCf() * 10.0);
        BigDecimal vinteReais = new BigDecimal(calculadora.getQtdVinteReaisCf() * 20.0);
        BigDecimal cinquentaReais = new BigDecimal(calculadora.getQtdCinquentaReaisCf() * 50.0);
        BigDecimal cemReais = new BigDecimal(calculadora.getQtdCemReaisCf() * 100.0);
        BigDecimal duzentosReais = new BigDecimal(calculadora.getQtdDuzentosReaisCf() * 200.0);

        // Sums all thirteen denomination values. Example: 2 in the fifty-reais count and 3 in the
        // twenty-five-cent count, all others 0, gives 100.0 + 0.75 = 100.75, which setTexto shows
        // in black.
        total =
            umCentavo.add(cincoCentavos).add(dezCentavos).add(vinteCincoCentavos).add(cinquentaCentavos).add(umReal)
                .add(doisReais).add(cincoReais).add(dezReais).add(vinteReais).add(cinquentaReais).add(cemReais)
                .add(duzentosReais);
        setTexto(getLblTotal(), total);

        // Unlike total, this sum uses the dif fields kept by the calcular methods. Example:
        // difVinteReais −40 and difUmReal 2, all others 0, gives −38, shown in red.
        totalDf =
            difUmCent.add(difCincoCent).add(difDezCent).add(difVinteCincoCent).add(difCinquentaCent).add(difUmReal)
                .add(difDoisReais).add(difCincoReais).add(difDezReais).add(difVinteReais).add(difCinquentaReais)
                .add(difCemReais).add(difDuzentosReais);
        setTexto(getLblTotalDiferenca(), totalDf);
    }

    /**
     * <p>Calcula a diferença em um centavo.</p>
     */
    private void calcularUmCent() {
        // Difference is (Cf − Op) times a factor built by new BigDecimal(String) from the
        // GoConfigCampo call. The cinco-cent and dez-cent methods use the same construction with
        // their own calls.
        difUmCent = getTxtUmCentCf().getValor().subtract(getTxtUmCentOp().getValor()).multiply(
            new BigDecimal(GoConfigCampo.IIiiIiiiiIIii("")));
        setTexto(getLblUmCentDf(), difUmCent);
        // intValue drops any fractional part of the field value, so calculadora always gets a
        // whole count. This write must come before calcularTotal, which reads the count from
        // calculadora.
        calculadora.setQtdUmCentavoCf(getTxtUmCentCf().getValor().intValue());

        calcularTotal();
    }

    /**
     * <p>Calcula a diferença em cinco centavos.</p>
     */
    private void calcularCincoCent() {
        // Same steps as calcularUmCent: Cf − Op, times this denomination's factor, shown, written
        // back as an int, then the totals.
        difCincoCent = getTxtCincoCentCf().getValor().subtract(getTxtCincoCentOp().getValor()).multiply(
            new BigDecimal(TesteImpressao.IIiiIiiiiIIii("")));
        setTexto(getLblCincoCentDf(), difCincoCent);
        calculadora.setQtdCincoCentavosCf(getTxtCincoCentCf().getValor().intValue());

        calcularTotal();
    }

    /**
     * <p>Calcula a diferença em dez centavos.</p>
     */
    private void calcularDezCent() {
        // The write-back below must come before calcularTotal, or the total would use the previous
        // dez-cent count still held in calculadora.
        difDezCent = getTxtDezCentCf().getValor().subtract(getTxtDezCentOp().getValor()).multiply(
            new BigDecimal(GoConfigCampo.IIiiIiiiiIIii("")));
        setTexto(getLblDezCentDf(), difDezCent);
        calculadora.setQtdDezCentavosCf(getTxtDezCentCf().getValor().intValue());

        calcularTotal();
    }

    /**
     * <p>Calcula a diferença em vinte e cinco centavos.</p>
     */
    private void calcularVinteCincoCent() {
        // Example: Cf 4, Op 6 gives (4 − 6) × 0.25 = −0.50, shown in red. The 0.25 factor is built
        // from a double literal.
        difVinteCincoCent = getTxtVinteCincoCentCf().getValor().subtract(getTxtVinteCincoCentOp().getValor()).multiply(
            new BigDecimal(0.25));
        setTexto(getLblVinteCincoCentDf(), difVinteCincoCent);
        calculadora.setQtdVinteCincoCentavosCf(getTxtVinteCincoCentCf().getValor().intValue());

        calcularTotal();
    }

    /**
     * <p>Calcula a diferença em cinquenta centavos.</p>
     */
    private void calcularCinquentaCent() {
        // Example: Cf 3, Op 1 gives (3 − 1) × 0.5 = 1.0, shown in black.
        difCinquentaCent = getTxtCinquentaCentCf().getValor().subtract(getTxtCinquentaCentOp().getValor()).multiply(
            new BigDecimal(0.5));
        setTexto(getLblCinquentaCentDf(), difCinquentaCent);
        // Writes the edited Cf count into calculadora so calcularTotal and any caller holding the
        // same object see it.
        calculadora.setQtdCinquentaCentavosCf(getTxtCinquentaCentCf().getValor().intValue());

        calcularTotal();
    }

    /**
     * <p>Calcula a diferença um real.</p>
     */
    private void calcularUmReal() {
        // A factor of one leaves the count difference as the money difference: Cf 7, Op 5 gives 2.
        difUmReal = getTxtUmRealCf().getValor().subtract(getTxtUmRealOp().getValor()).multiply(new BigDecimal(1.0));
        setTexto(getLblUmRealDf(), difUmReal);
        calculadora.setQtdUmRealCf(getTxtUmRealCf().getValor().intValue());

        calcularTotal();
    }

    /**
     * <p>Calcula a diferença em dois reais.</p>
     */
    private void calcularDoisReais() {
        // Example: Cf 5, Op 5 gives 0 × 2 = 0, shown in black because zero is not negative.
        difDoisReais = getTxtDoisReaisCf().getValor().subtract(getTxtDoisReaisOp().getValor()).multiply(
            new BigDecimal(2.0));
        setTexto(getLblDoisReaisDf(), difDoisReais);
        calculadora.setQtdDoisReaisCf(getTxtDoisReaisCf().getValor().intValue());

        calcularTotal();
    }

    /**
     * <p>Calcula a diferença em cinco reais.</p>
     */
    private void calcularCincoReais() {
        // Example: Cf 2, Op 4 gives (2 − 4) × 5 = −10, shown in red.
        difCincoReais = getTxtCincoReaisCf().getValor().subtract(getTxtCincoReaisOp().getValor()).multiply(
            new BigDecimal(5.0));
        setTexto(getLblCincoReaisDf(), difCincoReais);
        calculadora.setQtdCincoReaisCf(getTxtCincoReaisCf().getValor().intValue());

        calcularTotal();
    }

    /**
     * <p>Calcula a diferença em dez reais.</p>
     */
    private void calcularDezReais() {
        // Example: Cf 6, Op 3 gives (6 − 3) × 10 = 30.
        difDezReais = getTxtDezReaisCf().getValor().subtract(getTxtDezReaisOp().getValor()).multiply(
            new BigDecimal(10.0));
        setTexto(getLblDezReaisDf(), difDezReais);
        calculadora.setQtdDezReaisCf(getTxtDezReaisCf().getValor().intValue());

        calcularTotal();
    }

    /**
     * <p>Calcula a diferença em vinte reais.</p>
     */
    private void calcularVinteReais() {
        // Example: Cf 3, Op 5 gives (3 − 5) × 20 = −40, shown in red and added into totalDf.
        difVinteReais = getTxtVinteReaisCf().getValor().subtract(getTxtVinteReaisOp().getValor()).multiply(
            new BigDecimal(20.0));
        setTexto(getLblVinteReaisDf(), difVinteReais);
        calculadora.setQtdVinteReaisCf(getTxtVinteReaisCf().getValor().intValue());

        calcularTotal();
    }

    /**
     * <p>Calcula a diferença em cinquenta reais.</p>
     */
    private void calcularCinquentaReais() {
        // Example: Cf 1, Op 0 gives 50. The Cf count, 1, is what calculadora receives below.
        difCinquentaReais = getTxtCinquentaReaisCf().getValor().subtract(getTxtCinquentaReaisOp().getValor()).multiply(
            new BigDecimal(50.0));
        setTexto(getLblCinquentaReaisDf(), difCinquentaReais);
        calculadora.setQtdCinquentaReaisCf(getTxtCinquentaReaisCf().getValor().intValue());

        calcularTotal();
    }

    /**
     * <p>Calcula a diferença em cem reais.</p>
     */
    private void calcularCemReais() {
        // Example: Cf 0, Op 2 gives −200, shown in red.
        difCemReais = getTxtCemReaisCf().getValor().subtract(getTxtCemReaisOp().getValor()).multiply(
            new BigDecimal(100.0));
        setTexto(getLblCemReaisDf(), difCemReais);
        calculadora.setQtdCemReaisCf(getTxtCemReaisCf().getValor().intValue());

        calcularTotal();
    }

    /**
     * <p>Calcula a diferença em duzentos reais.</p>
     */
    private void calcularDuzentosReais() {
        // Example: Cf 2, Op 1 gives 200. As the last row in calcular, this call completes totalDf
        // at construction.
        difDuzentosReais = getTxtDuzentosReaisCf().getValor().subtract(getTxtDuzentosReaisOp().getValor()).multiply(
            new BigDecimal(200.0));
        setTexto(getLblDuzentosReaisDf(), difDuzentosReais);
        calculadora.setQtdDuzentosReaisCf(getTxtDuzentosReaisCf().getValor().intValue());

        // After this call, total and totalDf reflect every denomination, because each dif field
        // and each calculadora count has been set by then.
        calcularTotal();
    }

    /**
     * <p>Recupera o valor da propriedade <code>total</code>.</p>
     *
     * @return O valor da propriedade <code>total</code>
     */
    public BigDecimal getTotal() {
        // Holds the value from the most recent calcularTotal run. It is already set once the
        // constructor returns, because calcular runs there.
        return total;
    }

    /**
     * <p>Recupera o valor da propriedade <code>totalDf</code>.</p>
     *
     * @return O valor da propriedade <code>totalDf</code>
     */
    public BigDecimal getTotalDf() {
        // Sum of the per-denomination differences from the last calcularTotal run. Negative when
        // the Cf counts are worth less than the Op counts overall.
        return totalDf;
    }

    /**
     * <p>Recupera o valor da propriedade <code>calculadora</code>.</p>
     *
     * @return O valor da propriedade <code>calculadora</code>
     */
    public CalculadoraFechamentoPdv getCalculadora() {
        // The same object passed to the constructor, carrying every Cf count written back by the
        // calcular methods.
        return calculadora;
    }

}
