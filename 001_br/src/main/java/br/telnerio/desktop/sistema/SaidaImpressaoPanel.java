/*
 * Builds a Swing panel where the user picks a report output kind (PDF, HTML, spreadsheet or text
 * file), page orientation, text delimiter and spreadsheet extension, seeded from the current
 * user's preferences held in Contexto. The constructor builds one sub-panel per option group,
 * selects the stored choices and routes every output radio button's item events to
 * configuraCampos. configuraCampos hides or shows the dependent panels in the horizontal layout,
 * and enables or disables them in the vertical one. Callers read the choices through getSaida,
 * getDelimitador, getExtensao, isImprimirPaisagem and getColunasAdicionais. gravarPreferencias
 * writes the output kind, delimiter and extension back through PreferenciaUsuarioRN and into the
 * in-memory preference.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.commons.modulo.cadastros.regranegocio.PreferenciaUsuarioRN;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

@SuppressWarnings("unchecked")
public class SaidaImpressaoPanel extends JPanel {

    /**
     * The constructor uses a vertical box only for LAYOUT_VERTICAL, while configuraCampos hides
     * panels only for LAYOUT_HORIZONTAL. Any other value therefore gets a horizontal box with the
     * enable/disable behaviour.
     */
    public static final int LAYOUT_HORIZONTAL = 0;
    public static final int LAYOUT_VERTICAL = 1;
    /**
     * Starts as the stored output kind and is overwritten by gravarPreferencias.
     */
    private String saida;
    private String delimitador;
    private final JRadioButton radPdf;
    private final JRadioButton radHtml;
    private final JRadioButton radExcel;
    private final JRadioButton radArquivoTexto;
    private final JComboBox<String> comboDelimitador;
    private final JPanel panelSaida;
    private final JPanel panelOrientacao;
    private final JPanel panelDelimitador;
    /**
     * Stays null until adicionarListaColunasAdicionais runs; getColunasAdicionais returns null in
     * that state.
     */
    private UnicoCheckBoxListComboBox<ColunaSQL> comboCamposAdicionais;
    
    /**
     * These are created lazily by their getters. The constructor calls both getters, so
     * habilitaSaidas can use the fields directly afterwards.
     */
    private JRadioButton radRetrato;
    private JRadioButton radPaisagem;
    
    private final int layout;
    
    private TipoExtensaoPlanilha extensao;
    private final JPanel panelExtensao;
    private final JComboBox<TipoExtensaoPlanilha> comboExtensao;

    /**
     * Delegates with landscape off, so portrait stays selected.
     */
    public SaidaImpressaoPanel(int tipoLayout) {
        this(tipoLayout, false);
    }

    public SaidaImpressaoPanel(int tipoLayout, boolean imprimirPaisagem) {
        this.layout = tipoLayout;
        if (tipoLayout == LAYOUT_VERTICAL) {
            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        } else {
            this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        }
        // The stored output kind must not be null, because the switch below calls hashCode on it.
        this.saida = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTipoSaidaRelatorio();
        this.delimitador = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getDelimitadorRelatorio();
        this.extensao = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getExtensaoSaidaRelatorio();
        panelSaida = new JPanel();
        panelSaida.setBorder(new javax.swing.border.TitledBorder(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
        panelOrientacao = new JPanel();
        panelOrientacao.setBorder(new TitledBorder(TemaCorUtil.IIiiIiiiiIIii("")));
        panelOrientacao.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelOrientacao.setAlignmentX(LEFT_ALIGNMENT);
        comboDelimitador = new UnicoComboBox(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        comboDelimitador.addItem(TemaCorUtil.IIiiIiiiiIIii(""));
        comboDelimitador.addItem(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        comboDelimitador.addItem(TemaCorUtil.IIiiIiiiiIIii(""));
        comboDelimitador.setSelectedItem(delimitador);
        panelDelimitador = new JPanel();
        panelDelimitador.setBorder(BorderFactory.createTitledBorder(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
        panelDelimitador.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelDelimitador.setAlignmentX(LEFT_ALIGNMENT);
        panelDelimitador.add(comboDelimitador);
        
        this.comboExtensao = new UnicoEnumComboBox<>(TipoExtensaoPlanilha.class, TemaCorUtil.IIiiIiiiiIIii(""));
        this.comboExtensao.setSelectedItem(extensao);
        this.panelExtensao = new JPanel();
        this.panelExtensao.setBorder(new javax.swing.border.TitledBorder(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
        this.panelExtensao.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.panelExtensao.setAlignmentX(LEFT_ALIGNMENT);
        this.panelExtensao.add(comboExtensao);
        
        // The horizontal layout hides the delimiter panel outright. The vertical one keeps it in
        // place but disabled, so the column does not change size when the output changes.
        // configuraCampos recomputes both at the end of the constructor.
        if (tipoLayout == LAYOUT_HORIZONTAL) {
            panelDelimitador.setVisible(false);
        } else {
            comboDelimitador.setEnabled(false);
            panelDelimitador.setEnabled(false);
        }
        // setIcone replaces the label given here with one that embeds an icon.
        radPdf = new UnicoRadioButton("PDF");
        setIcone(radPdf, "PDF", IconesFactory.Botoes.PDF);
        radArquivoTexto = new UnicoRadioButton(TemaCorUtil.IIiiIiiiiIIii(""));
        setIcone(radArquivoTexto, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), IconesFactory.Botoes.ASCII);
        radHtml = new UnicoRadioButton("");
        setIcone(radHtml, TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.HTML);
        radExcel = new UnicoRadioButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        setIcone(radExcel, TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCEL);
        
        // Seleciona a saída gravada nas preferências do usuário
        switch (saida.hashCode()) {
            // Each case compares the hash first and then confirms with equals. A stored value
            // matching no case leaves every output button unselected.
            case 79058:
                if (saida.equals("PDF")) {
                    radPdf.setSelected(true);
                }
                break;
            case 2228139:
                if (saida.equals("")) {
                    radHtml.setSelected(true);
                }
                break;
            case 66411159:
                if (saida.equals("")) {
                    radExcel.setSelected(true);
                }
                break;
            case 1711049872:
                if (saida.equals("")) {
                    radArquivoTexto.setSelected(true);
                }
                break;
            default:
                break;
        }
        ButtonGroup grupo = new ButtonGroup();
        grupo.add(radPdf);
        grupo.add(radArquivoTexto);
        grupo.add(radHtml);
        // On Linux the spreadsheet button is left out of the group and of the panel. It still
        // receives the item listener below.
        if(!Util.isLinux()) {
            grupo.add(radExcel);
        }
        
        if (tipoLayout == LAYOUT_HORIZONTAL) {
            criarLayoutHorizontal();
        } else {
            criarLayoutVertical();
        }
        panelSaida.add(radPdf);
        panelSaida.add(radHtml);
        if(!Util.isLinux()) {
            panelSaida.add(radExcel);
        }
        panelSaida.add(radArquivoTexto);
        panelSaida.setAlignmentX(LEFT_ALIGNMENT);

        // The getter selects portrait by default. Passing true selects landscape, and the group
        // then clears portrait; passing false leaves portrait selected.
        ButtonGroup grupoIgnoracamp = new ButtonGroup();
        grupoIgnoracamp.add(getRadRetrato());
        grupoIgnoracamp.add(getRadPaisagem());
        getRadPaisagem().setSelected(imprimirPaisagem);

        panelOrientacao.add(getRadRetrato());
        panelOrientacao.add(getRadPaisagem());

        this.add(panelSaida);
        this.add(panelOrientacao);
        this.add(panelDelimitador);
        this.add(panelExtensao);
        
        // A single listener serves all four buttons and fires on both select and deselect, so one
        // switch runs configuraCampos twice. Both runs only read button state, so the result is
        // the same.
        ItemListener itemListenerDesFOC = ev -> configuraCampos();

        radPdf.addItemListener(itemListenerDesFOC);

        radArquivoTexto.addItemListener(itemListenerDesFOC);

        radHtml.addItemListener(itemListenerDesFOC);
        
        radExcel.addItemListener(itemListenerDesFOC);

        // Aligns the dependent panels with whatever output was preselected from the preferences.
        configuraCampos();

    }

    /**
     * Orientation applies only while PDF is selected, the delimiter only for text and the
     * extension only for spreadsheets. For example, in the horizontal layout, selecting text shows
     * the delimiter and hides orientation and extension.
     */
    public void configuraCampos() {
        if (layout == LAYOUT_HORIZONTAL) {
            panelDelimitador.setVisible(radArquivoTexto.isSelected());
            panelOrientacao.setVisible((!radArquivoTexto.isSelected() && radPdf.isSelected()) ? true : false);
            panelExtensao.setVisible(radExcel.isSelected());
        } else {
            panelDelimitador.setEnabled(radArquivoTexto.isSelected());
            comboDelimitador.setEnabled(radArquivoTexto.isSelected());
            panelOrientacao.setEnabled((!radArquivoTexto.isSelected() && radPdf.isSelected()) ? true : false);
            panelExtensao.setEnabled(radExcel.isSelected());
            comboExtensao.setEnabled(radExcel.isSelected());
            getRadRetrato().setEnabled((!radArquivoTexto.isSelected() && radPdf.isSelected()) ? true : false);
            getRadPaisagem().setEnabled((!radArquivoTexto.isSelected() && radPdf.isSelected()) ? true : false);
        }
    }

    /**
     * Created on first use with portrait preselected, so one orientation is always chosen at
     * construction.
     */
    public JRadioButton getRadRetrato() {
        if (radRetrato == null) {
            radRetrato = new JRadioButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            radRetrato.setSelected(true);
        }
        return radRetrato;
    }

    public JRadioButton getRadPaisagem() {
        if (radPaisagem==null) {
            radPaisagem = new JRadioButton(TemaCorUtil.IIiiIiiiiIIii(""));
        }
        return radPaisagem;
    }

    private void criarLayoutVertical() {
        panelSaida.setLayout(new BoxLayout(panelSaida, BoxLayout.Y_AXIS));
    }

    private void criarLayoutHorizontal() {
        panelSaida.setLayout(new BoxLayout(panelSaida, BoxLayout.X_AXIS));
    }

    /**
     * Builds the label from fixed fragments, the icon's resource URL resolved relative to
     * IconesFactory, and the given text. A missing resource yields a null URL, which string
     * concatenation turns into the text "null".
     */
    private void setIcone(JRadioButton botao, String texto, String icone) {
        String caminhoIcone = icone;
        botao.setText(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") + IconesFactory.class.getResource(caminhoIcone) + TemaCorUtil.IIiiIiiiiIIii("") + texto + ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
    }

    /**
     * saida defaults to PDF before the buttons are checked, so PDF is stored when none is
     * selected. The map holds the extension's id, or null when no extension is chosen. The rule
     * object is called before the in-memory preference is updated; if it throws, the in-memory
     * copy keeps its old values, but this panel's fields have already changed.
     */
    public void gravarPreferencias() throws UnicoMensagemUsuarioException {
        saida = "PDF";
        delimitador = (String) this.comboDelimitador.getSelectedItem();
        extensao = (TipoExtensaoPlanilha) this.comboExtensao.getSelectedItem();
        
        if (radPdf.isSelected()) {
            saida = "PDF";
        } else if (radHtml.isSelected()) {
            saida = "";
        } else if (radArquivoTexto.isSelected()) {
            saida = "";
        } else if (radExcel.isSelected()) {
            saida = "";
        }

        HashMap valores = new HashMap<>();
        valores.put(TemaCorUtil.IIiiIiiiiIIii(""), saida);
        valores.put(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), delimitador);
        valores.put(TemaCorUtil.IIiiIiiiiIIii(""), this.extensao != null ? this.extensao.getId() : null);
        PreferenciaUsuarioRN.getInstance().alteraPreferencia(Contexto.getInstance().getUsuario().getId(), valores);
        Contexto.getInstance().getUsuario().getPreferenciaUsuario().setTipoSaidaRelatorio(saida);
        Contexto.getInstance().getUsuario().getPreferenciaUsuario().setDelimitadorRelatorio(delimitador);
        Contexto.getInstance().getUsuario().getPreferenciaUsuario().setExtensaoSaidaRelatorio(this.extensao != null ? extensao : null);
    }

    /**
     * Index 0 yields an empty string rather than that item's label. Any other index returns the
     * selected item's text.
     */
    public String getDelimitador() {
        if (comboDelimitador.getSelectedIndex() == 0) {
            return "";
        } else {
            return comboDelimitador.getSelectedItem().toString();
        }
    }

    /**
     * Returns a numeric code: PDF 1, HTML 0, spreadsheet 4. Otherwise it is treated as text: 3
     * when the first delimiter is chosen and 2 for any other. When no output is selected, the
     * delimiter decides between 3 and 2.
     */
    public int getSaida() {
        if (radPdf.isSelected()) {
            return 1;
        } else if (radHtml.isSelected()) {
            return 0;
        } else if (radExcel.isSelected()) {
            return 4;
        } else if (comboDelimitador.getSelectedIndex() == 0) {
            return 3;
        } else {
            return 2;
        }
    }

    public boolean isImprimirPaisagem() {
        return getRadPaisagem().isSelected();
    }

    public JRadioButton getRadArquivoTexto() {
        return radArquivoTexto;
    }

    public JRadioButton getRadExcel() {
        return radExcel;
    }
    
    public JRadioButton getRadHtml() {
        return radHtml;
    }

    public JRadioButton getRadPdf() {
        return radPdf;
    }

    /**
     * Enables each output button as asked, and enables orientation only with PDF, resetting it to
     * portrait. It then selects the first enabled output in the order PDF, HTML, spreadsheet,
     * text; that selection fires the listener, which reruns configuraCampos. If all four are
     * disabled, the previous selection stays.
     */
    public void habilitaSaidas(boolean habilitaPdf, boolean habilitaHtml, boolean habilitaExcel, boolean habilitaTexto, boolean selecionado) {
        radPdf.setEnabled(habilitaPdf);
        radHtml.setEnabled(habilitaHtml);
        radExcel.setEnabled(habilitaExcel);
        radArquivoTexto.setEnabled(habilitaTexto);
        radPaisagem.setEnabled(habilitaPdf);
        radRetrato.setEnabled(habilitaPdf);
        radRetrato.setSelected(true);

        JRadioButton radSelecionado = null;

        if (habilitaPdf) {
            radSelecionado = radPdf;
        } else if (habilitaHtml) {
            radSelecionado = radHtml;
        } else if (habilitaExcel) {
            radSelecionado = radExcel;
        } else if (habilitaTexto) {
            radSelecionado = radArquivoTexto;
        }

        if (radSelecionado != null) {
            radSelecionado.setSelected(true);
        }
    }

    /**
     * Adds a column picker panel after the existing sub-panels, starting with nothing selected. A
     * second call adds another panel and replaces the field, so only the newest picker is read.
     */
    public void adicionarListaColunasAdicionais(List<ColunaSQL> colunas) {
        UnicoPanel panelCampos = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        panelCampos.setAlignmentX(0f);
        panelCampos.setTitulo(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        comboCamposAdicionais = new UnicoCheckBoxListComboBox<ColunaSQL>(TemaCorUtil.IIiiIiiiiIIii(""), null);
        comboCamposAdicionais.setPreferredSize(new Dimension(200, 20));
        Iterator iterator = colunas.iterator();
        while (iterator.hasNext()) {
            Object coluna = iterator.next();
            comboCamposAdicionais.addItem((ColunaSQL) coluna);
        }
        comboCamposAdicionais.setSelectedIndex(-1);
        panelCampos.add(comboCamposAdicionais);
        this.add(panelCampos);
    }
    
    /**
     * Copies the picker's selected objects into a new list. It returns null when no picker was
     * added or it reports no selection array.
     */
    public List<ColunaSQL> getColunasAdicionais() {
        if (comboCamposAdicionais != null && comboCamposAdicionais.getSelectedObjects() != null) {
            List<ColunaSQL> lista = new ArrayList<ColunaSQL>();
            Object selectedObjects[];
            int i = (selectedObjects = comboCamposAdicionais.getSelectedObjects()).length;
            for (int j = 0; j < i; j++) {
                Object o = selectedObjects[j];
                lista.add((ColunaSQL) o);
            }
            return lista;
        } else {
            return null;
        }
    }

    /**
     * Reads the combo's current choice, not the extensao field, which changes only in
     * gravarPreferencias.
     */
    public TipoExtensaoPlanilha getExtensao() {
        return (TipoExtensaoPlanilha) this.comboExtensao.getSelectedItem();
    }

}
