/*
 * The view keeps one Layout object in the field layout. populaView and importarModelo replace it
 * through carregaLayout, which copies its values into the widgets. getLayoutModeloImpressao copies
 * the widgets back into that same object before it is saved, printed or exported. The variables
 * table reads and writes the layout's VariavelLayout list directly, so cell edits change the
 * layout with no separate copy step. For NOTAFISCAL models the layout is loaded by series id; for
 * any other type it is loaded from the header shown in the form.
 */
package br.telnerio.desktop.impressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.ModeloImpressaoIReport;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.grid.JideTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

/**
 * Edicao de um modelo de impressao: dados do cabecalho, tipo de impressao, as variaveis do layout (comando, mascara
 * e posicao), o logotipo, as fotos da OS e os relatorios iReport do modelo.
 */
@SuppressWarnings("serial")
public class ModeloImpressaoView extends UnicoFormPanel<ModeloImpressaoCabecalho> {

    /**
     * Fixed for the life of the view and set again on every layout that is loaded or read back, so
     * loaded and imported layouts always carry this type.
     */
    private final TipoModelo tipoModelo;
    /**
     * Used only when loading NOTAFISCAL models.
     */
    private final Long idSerie;
    /**
     * Replaced as a whole by carregaLayout; the table model reads through this field, so it always
     * shows the current layout.
     */
    Layout layout;
    JideTable table;
    /**
     * Created in getTable, and carregaLayout uses it directly; initComponents calls getTable from
     * the constructor, so it exists before any load.
     */
    private VariaveisTableModel tableModel;
    private UnicoTextField txtDescricao;
    private UnicoEnumComboBox<TipoImpressao> comboTipoImpressao;
    private UnicoTextField editArquivoIReport;
    private UnicoCheckBox checkImprimirFotosOS;
    private UnicoNumberField txtAlturaFotoOS;
    private UnicoNumberField txtLarguraFotoOS;
    private UnicoNumberField txtTamanhoDescricaoFotoOS;
    private ModeloImpressaoViewConfImagem confImagem;
    /**
     * Never null: the setter replaces null with an empty list.
     */
    private List<ModeloImpressaoIReport> modelosImpressaoIReport = new ArrayList<>();

    public ModeloImpressaoView(final TipoModelo tipoModelo, final Long idSerie) {
        this.tipoModelo = tipoModelo;
        this.idSerie = idSerie;
        // A starting layout with the model type lets the table and the getters work before
        // anything is loaded.
        this.layout = new Layout();
        this.layout.setTipoModelo(tipoModelo);
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtDescricao(), 50, false);
        form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoImpressao(), 25, false);
        form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditArquivoIReport(), 25, true);
        add(SpoolerApp.IIiiIiiiiIIii(""), form, true);

        add(UnicoStatusBar.IIiiIiiiiIIii(""), new JScrollPane(getTable()), true);
        add(SpoolerApp.IIiiIiiiiIIii(""), getConfImagem(), true);

        UnicoForm formFotos = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
        formFotos.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), "", getCheckImprimirFotosOS(), 25, false);
        formFotos.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtAlturaFotoOS(), 15, false);
        formFotos.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtLarguraFotoOS(), 15, false);
        formFotos.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtTamanhoDescricaoFotoOS(), 15, true);
        add(UnicoStatusBar.IIiiIiiiiIIii(""), formFotos, true);

        // The description field gets the default focus of the form.
        setComponentDefault(getTxtDescricao());
        // Brings the photo fields' enabled state in line with the check box's initial state.
        habilitaDesabilitaCamposFotoOS();
    }

    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(60, SpoolerApp.IIiiIiiiiIIii(""));
            // Marked required, so form validation rejects an empty description.
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    public UnicoEnumComboBox<TipoImpressao> getComboTipoImpressao() {
        if (comboTipoImpressao == null) {
            comboTipoImpressao = new UnicoEnumComboBox<>(TipoImpressao.class, UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return comboTipoImpressao;
    }

    public UnicoTextField getEditArquivoIReport() {
        if (editArquivoIReport == null) {
            editArquivoIReport = new UnicoTextField(200, SpoolerApp.IIiiIiiiiIIii(""));
        }
        return editArquivoIReport;
    }

    public UnicoCheckBox getCheckImprimirFotosOS() {
        if (checkImprimirFotosOS == null) {
            checkImprimirFotosOS = new ModeloImpressaoView$4(this, UnicoStatusBar.IIiiIiiiiIIii(""));
            // Each change of selection runs habilitaDesabilitaCamposFotoOS again, so the three
            // photo fields follow the check box.
            checkImprimirFotosOS.addItemListener(evento -> habilitaDesabilitaCamposFotoOS());
        }
        return checkImprimirFotosOS;
    }

    private UnicoNumberField getTxtAlturaFotoOS() {
        if (txtAlturaFotoOS == null) {
            txtAlturaFotoOS = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
        }
        return txtAlturaFotoOS;
    }

    private UnicoNumberField getTxtLarguraFotoOS() {
        if (txtLarguraFotoOS == null) {
            txtLarguraFotoOS = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
        }
        return txtLarguraFotoOS;
    }

    private UnicoNumberField getTxtTamanhoDescricaoFotoOS() {
        if (txtTamanhoDescricaoFotoOS == null) {
            txtTamanhoDescricaoFotoOS = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
        }
        return txtTamanhoDescricaoFotoOS;
    }

    private ModeloImpressaoViewConfImagem getConfImagem() {
        if (confImagem == null) {
            confImagem = new ModeloImpressaoViewConfImagem();
        }
        return confImagem;
    }

    JideTable getTable() {
        if (table == null) {
            tableModel = new VariaveisTableModel();
            table = new ModeloImpressaoView$1(this, tableModel);
            table.addMouseListener(new ModeloImpressaoView$2(this));
        }
        return table;
    }

    /* os campos das fotos da OS so valem quando as fotos sao impressas */
    void habilitaDesabilitaCamposFotoOS() {
        boolean imprimirFotos = getCheckImprimirFotosOS().isSelected();
        getTxtAlturaFotoOS().setEnabled(imprimirFotos);
        getTxtLarguraFotoOS().setEnabled(imprimirFotos);
        getTxtTamanhoDescricaoFotoOS().setEnabled(imprimirFotos);
    }

    /* edita o comando da variavel selecionada */
    void alterar() {
        // Column 1 is the command. The editability check skips subdivision rows, which the model
        // keeps read-only, and -1 means no row is selected.
        int linha = getTable().getSelectedRow();
        if (linha > -1 && getTable().isCellEditable(linha, 1)) {
            getTable().editCellAt(linha, 1);
        }
    }

    public List<ModeloImpressaoIReport> getModelosImpressaoIReport() {
        return modelosImpressaoIReport;
    }

    public void setModelosImpressaoIReport(final List<ModeloImpressaoIReport> modelosImpressaoIReport) {
        // A null list becomes an empty one, so getObjeto never attaches null.
        this.modelosImpressaoIReport = modelosImpressaoIReport != null ? modelosImpressaoIReport : new ArrayList<>();
    }

    @Override
    public void populaView(final ModeloImpressaoCabecalho objetoPojo) throws UnicoMensagemUsuarioException {
        // The base class fills the header fields first, and then the layout is loaded for the same
        // model.
        super.populaView(objetoPojo);
        if (TipoModelo.NOTAFISCAL.equals(tipoModelo)) {
            carregaLayout(ModeloImpressaoRN.getInstance().carregaModelo(Contexto.getInstance().getSessao(), tipoModelo, idSerie));
        } else {
            carregaLayout(ModeloImpressaoRN.getInstance().carregaModelo(Contexto.getInstance().getSessao(), tipoModelo, objetoPojo));
        }
    }

    @Override
    public ModeloImpressaoCabecalho getObjeto() throws UnicoMensagemUsuarioException {
        // When the base class returns null, no layout or iReport list is attached.
        ModeloImpressaoCabecalho cabecalho = super.getObjeto();
        if (cabecalho != null) {
            // getLayoutModeloImpressao first ends any cell edit still open, so the last typed
            // value is saved.
            cabecalho.setLayout(getLayoutModeloImpressao());
            cabecalho.setModelosImpressaoIReport(modelosImpressaoIReport);
        }
        return cabecalho;
    }

    private void carregaLayout(final Layout novoLayout) {
        // A null result from the service leaves the current layout and all widgets as they were.
        if (novoLayout == null) {
            return;
        }
        layout = novoLayout;
        layout.setTipoModelo(tipoModelo);
        // The print-type combo is changed only when the layout has a type; otherwise it keeps its
        // current selection.
        if (layout.getTipoImpressao() != null) {
            getComboTipoImpressao().setValor(layout.getTipoImpressao());
        }
        getConfImagem().getTxtCaminhoLogo().setText(layout.getCaminhoLogo());
        getConfImagem().getTxtNumeroPosicaoLogoX().setValor(layout.getNumeroPosicaoLogoX());
        getConfImagem().getTxtNumeroPosicaoLogoY().setValor(layout.getNumeroPosicaoLogoY());
        getConfImagem().getTxtAlturaLogo().setValor(layout.getAlturaLogo());
        getConfImagem().getTxtLarguraLogo().setValor(layout.getLarguraLogo());
        // setSelected fires the item listener only when the state actually changes, so the
        // explicit call below covers loads that leave it unchanged.
        getCheckImprimirFotosOS().setSelected(layout.isImprimirFotosOS());
        getTxtAlturaFotoOS().setValor(layout.getAlturaFotoOS());
        getTxtLarguraFotoOS().setValor(layout.getLarguraFotoOS());
        getTxtTamanhoDescricaoFotoOS().setValor(layout.getTamanhoDescricaoFotoOS());
        habilitaDesabilitaCamposFotoOS();
        // Rows are re-read from the new layout's variable list.
        tableModel.fireTableDataChanged();
    }

    /* o layout com o que foi informado na tela */
    public Layout getLayoutModeloImpressao() {
        // Commits a value still inside the cell editor into its VariavelLayout before the layout
        // is read.
        if (getTable().isEditing()) {
            getTable().getCellEditor().stopCellEditing();
        }
        layout.setTipoModelo(tipoModelo);
        layout.setTipoImpressao(getComboTipoImpressao().getValor());
        layout.setCaminhoLogo(getConfImagem().getTxtCaminhoLogo().getText());
        // The numeric fields are converted to int as the layout expects.
        layout.setNumeroPosicaoLogoX(getConfImagem().getTxtNumeroPosicaoLogoX().getValor().intValue());
        layout.setNumeroPosicaoLogoY(getConfImagem().getTxtNumeroPosicaoLogoY().getValor().intValue());
        layout.setAlturaLogo(getConfImagem().getTxtAlturaLogo().getValor().intValue());
        layout.setLarguraLogo(getConfImagem().getTxtLarguraLogo().getValor().intValue());
        layout.setImprimirFotosOS(getCheckImprimirFotosOS().isSelected());
        layout.setAlturaFotoOS(getTxtAlturaFotoOS().getValor().intValue());
        layout.setLarguraFotoOS(getTxtLarguraFotoOS().getValor().intValue());
        layout.setTamanhoDescricaoFotoOS(getTxtTamanhoDescricaoFotoOS().getValor().intValue());
        return layout;
    }

    public void imprimirModelo() throws UnicoMensagemUsuarioException {
        // Printing uses the values on screen, even if they have not been saved.
        Remessa remessa = ModeloImpressaoRN.getInstance().imprimirModelo(Contexto.getInstance().getSessao(), getLayoutModeloImpressao());
        JanelaRelatorio2.visualizar(remessa);
    }

    public void imprimirRegua() throws UnicoMensagemUsuarioException {
        Remessa remessa = ModeloImpressaoRN.getInstance().imprimirRegua(Contexto.getInstance().getSessao(), getLayoutModeloImpressao());
        JanelaRelatorio2.visualizar(remessa);
    }

    public void exportarModelo() {
        File arquivo = UtilDesktop.chamarDialogoSalvarArquivo(null, SpoolerApp.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
        // A null file means the user cancelled the dialog.
        if (arquivo == null) {
            return;
        }
        Remessa remessa = ModeloImpressaoRN.getInstance().exportaModeloImpressao(getLayoutModeloImpressao());
        // The Remessa is written with Java object serialization; I/O errors are shown to the user
        // as a message and not thrown.
        try (ObjectOutputStream saida = new ObjectOutputStream(new FileOutputStream(arquivo))) {
            saida.writeObject(remessa);
        } catch (IOException e) {
            UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(SpoolerApp.IIiiIiiiiIIii(""), e.getMessage()));
        }
    }

    public void importarModelo() throws UnicoMensagemUsuarioException {
        File arquivo = UtilDesktop.chamarDialogoAbrirArquivo(null, SpoolerApp.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
        if (arquivo == null) {
            return;
        }
        Remessa remessa;
        // Reads back one serialized object. An unreadable file, an unknown class or a different
        // type (ClassCastException) becomes a user message exception.
        try (ObjectInputStream entrada = new ObjectInputStream(new FileInputStream(arquivo))) {
            remessa = (Remessa) entrada.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), e.getMessage());
        }
        // The service converts the remessa into a layout for this model type; a null result leaves
        // the view unchanged.
        carregaLayout(ModeloImpressaoRN.getInstance().importaModeloImpressao(remessa, tipoModelo));
    }

    /* lista os codigos das variaveis que podem ser usados nos comandos do modelo */
    public void mostrarComandos() {
        StringBuilder comandos = new StringBuilder();
        // Subdivision variables are left out; each other variable gives one line with its code, a
        // separator and its name.
        for (VariavelLayout variavel : layout.getListVariavelLayout()) {
            if (variavel.getTipoVariavel() != TipoVariavel.SUBDIVISAO) {
                comandos.append(variavel.getCodigo()).append(SpoolerApp.IIiiIiiiiIIii("")).append(variavel.getNome()).append('\n');
            }
        }
        MensagemSistema.showMensagemInformacao(UnicoStatusBar.IIiiIiiiiIIii(""), comandos.toString());
    }

    /**
     * Variaveis do layout: nome, comando, mascara e posicao (x, y); as subdivisoes nao se editam.
     */
    private final class VariaveisTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            // A null variable list gives zero rows.
            return layout.getListVariavelLayout() != null ? layout.getListVariavelLayout().size() : 0;
        }

        @Override
        public int getColumnCount() {
            // The five columns are name, command, mask, x and y, matching getValueAt and
            // setValueAt.
            return 5;
        }

        @Override
        public String getColumnName(final int coluna) {
            // Column 0 has one header text, and columns 1 to 4 share another.
            return coluna == 0 ? SpoolerApp.IIiiIiiiiIIii("") : UnicoStatusBar.IIiiIiiiiIIii("");
        }

        @Override
        public boolean isCellEditable(final int linha, final int coluna) {
            // The name column is never editable, and subdivision rows are not editable in any
            // column.
            return coluna > 0 && layout.getListVariavelLayout().get(linha).getTipoVariavel() != TipoVariavel.SUBDIVISAO;
        }

        @Override
        public Object getValueAt(final int linha, final int coluna) {
            VariavelLayout variavel = layout.getListVariavelLayout().get(linha);
            switch (coluna) {
                case 0:
                    return variavel.getNome();
                case 1:
                    return variavel.getComando();
                case 2:
                    return variavel.getMascara();
                case 3:
                    return variavel.getX();
                // Column 4 (y) falls into default.
                default:
                    return variavel.getY();
            }
        }

        @Override
        public void setValueAt(final Object valor, final int linha, final int coluna) {
            VariavelLayout variavel = layout.getListVariavelLayout().get(linha);
            switch (coluna) {
                case 1:
                    variavel.setComando((String) valor);
                    break;
                case 2:
                    variavel.setMascara((String) valor);
                    break;
                case 3:
                    variavel.setX(toInteger(valor));
                    break;
                case 4:
                    variavel.setY(toInteger(valor));
                    break;
                // Column 0 and any out-of-range column are ignored, and no update event is fired
                // for them.
                default:
                    return;
            }
            fireTableCellUpdated(linha, coluna);
        }

        /**
         * Blank or non-numeric text gives null. For example, " 12 " becomes 12 and "abc" becomes
         * null, so a bad entry clears the position instead of throwing.
         */
        private Integer toInteger(final Object valor) {
            if (valor == null || valor.toString().trim().isEmpty()) {
                return null;
            }
            try {
                return Integer.valueOf(valor.toString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
