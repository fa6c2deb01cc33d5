/*
 * Builds a Swing form panel that collects the settings for an export: a SistemaContabilEnum combo,
 * a directory field with a folder-picker button, a company/branch chooser, a period, a number
 * field and four origin checkboxes. The constructor calls initComponents, which lays the controls
 * out in two UnicoForm groups and pulls each one through its lazy getter, so every control exists
 * once the constructor returns. Each getter creates its control on the first call and returns that
 * same instance on later calls. Two controls drive others: an item event on the combo turns the
 * number field on or off, and the folder button writes the chosen directory into the directory
 * field.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.modulo.contabilidade.enums.SistemaContabilEnum;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.ShortCutUtil;

import com.jidesoft.swing.FolderChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class ExportarLancamentosContabilidadeView extends UnicoFormPanel
{
    public static final long serialVersionUID = 1L;

    private UnicoEscolhaEmpresaFilial comboEscolhaFilial;
    private UnicoCheckBox checkBoxContasPagar;
    private UnicoCheckBox checkBoxContasReceber;
    private UnicoCheckBox checkBoxCaixas;
    private UnicoCheckBox checkBoxBancos;
    private UnicoEnumComboBox<SistemaContabilEnum> comboSistemaContabil;
    private UnicoTextField editDiretorio;
    private UnicoNumberField editNumeroEmpresaContabilidade;
    UnicoButton botaoEscolherDiretorio;
    private UnicoPeriodoComponente editPeriodo;

    //~ Constructors ...............................................................................................

    public ExportarLancamentosContabilidadeView()
    {
        super();
        initComponents();
    }

    //~ Methods ....................................................................................................

    private void initComponents()
    {
        // The first group holds the combo, the directory field and its button, the branch chooser,
        // the period and the number field. Each int argument is a computed literal, such as 192 -
        // 152 = 40 or 501 - 491 = 10. Each boolean is a bit expression: (2 ^ 3) != 0 is true and
        // (2 & 5) != 0 is false.
        UnicoForm form = new UnicoForm();
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getComboSistemaContabil(), 192 - 152, (2 & 5) != 0, (2 ^ 3) != 0);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getEditDiretorio(), 253 - 203, (3 & 4) != 0, (3 & 4) != 0);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), getBotaoEscolherDiretorio(), 436 - 421, (6 ^ 3) != 0);
        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getComboEscolhaFilial(), 527 - 477, -(-1) != 0);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getEditPeriodo(), 530 - 480, (4 ^ 5) != 0);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getEditNumeroEmpresaContabilidade(), 501 - 491, 5 >> 2 != 0);

        // The second group holds only the four origin checkboxes, and each is added with an empty
        // string as its second argument.
        UnicoForm formOrigens = new UnicoForm(ShortCutUtil.IIiiIiiiiIIii(""));

        formOrigens.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getCheckBoxContasReceber(), 510 - 480, 5 >> 3 != 0);
        formOrigens.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", getCheckBoxContasPagar(), 513 - 483, (2 & 5) != 0);
        formOrigens.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getCheckBoxCaixas(), 525 - 495, 5 >> 3 != 0);
        formOrigens.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", getCheckBoxBancos(), 540 - 510, (4 ^ 5) != 0);

        //Juntando tudo
        add(ExceptionHandler.IIiiIiiiiIIii(""), form, (2 ^ 3) != 0);
        add(ShortCutUtil.IIiiIiiiiIIii(""), formOrigens, 3 >> 1 != 0);
    }

    public UnicoEnumComboBox<SistemaContabilEnum> getComboSistemaContabil()
    {
        // The listener below is attached only once, because later calls skip this block.
        if (comboSistemaContabil == null)
        {
            comboSistemaContabil = new UnicoEnumComboBox<SistemaContabilEnum>(SistemaContabilEnum.class, ExceptionHandler.IIiiIiiiiIIii(""));

            // On each item event, the number field is enabled exactly when the selected
            // SistemaContabilEnum returns true from isInformaNumeroEmpresaContabilidade(). The
            // field is fetched through its getter, so it exists even though initComponents builds
            // this combo before the number field.
            comboSistemaContabil.addItemListener(event -> getEditNumeroEmpresaContabilidade()
                .setEnabled(comboSistemaContabil.getSelectedItem().isInformaNumeroEmpresaContabilidade()));
        }

        return comboSistemaContabil;
    }

    public UnicoTextField getEditDiretorio()
    {
        if (editDiretorio == null)
        {
            // The first argument is 248 - 148 = 100.
            editDiretorio = new UnicoTextField(248 - 148, ShortCutUtil.IIiiIiiiiIIii(""));
        }

        return editDiretorio;
    }

    public UnicoButton getBotaoEscolherDiretorio()
    {
        if (botaoEscolherDiretorio == null)
        {
            botaoEscolherDiretorio = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            // (3 & 4) is 0, so the button is made non-focusable and keyboard focus passes over it.
            botaoEscolherDiretorio.setFocusable((3 & 4) != 0);

            botaoEscolherDiretorio.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // A new FolderChooser is created on each click, so no chooser state carries
                    // over from one click to the next.
                    FolderChooser fileChooser = new FolderChooser();

                    // The dialog opens at whatever path the directory field holds, used as typed
                    // with no check that it exists; an empty field yields new File("").
                    fileChooser.setCurrentDirectory(new File(getEditDiretorio().getText()));

                    // The dialog is parented to the button's top-level window, so it appears over
                    // the window that holds this panel.
                    int returnVal = fileChooser.showOpenDialog(botaoEscolherDiretorio.getTopLevelAncestor());

                    // Cancelling leaves the field unchanged; only an approved choice writes to it.
                    if (returnVal == FolderChooser.APPROVE_OPTION)
                    {
                        File selectedFile = fileChooser.getSelectedFile();

                        // An approved dialog with no selection clears the field rather than
                        // keeping the old path.
                        if (selectedFile != null)
                        {
                            getEditDiretorio().setText(selectedFile.toString());

                        }
                        else
                        {
                            getEditDiretorio().setText("");
                        }
                    }
                }
            });
        }

        return botaoEscolherDiretorio;
    }

    public UnicoEscolhaEmpresaFilial getComboEscolhaFilial()
    {
        if (comboEscolhaFilial == null)
        {
            comboEscolhaFilial = new UnicoEscolhaEmpresaFilial();
        }

        return comboEscolhaFilial;
    }

    public UnicoCheckBox getCheckBoxContasReceber()
    {
        if (checkBoxContasReceber == null)
        {
            checkBoxContasReceber = new UnicoCheckBox(ExceptionHandler.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
            // (2 ^ 3) is 1, so this box starts selected. The other three origin boxes also start
            // selected, because (3 & 5), -(-1) and (4 ^ 5) each equal 1.
            checkBoxContasReceber.setSelected((2 ^ 3) != 0);
        }

        return checkBoxContasReceber;
    }

    public UnicoCheckBox getCheckBoxContasPagar()
    {
        if (checkBoxContasPagar == null)
        {
            checkBoxContasPagar = new UnicoCheckBox(ExceptionHandler.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
            checkBoxContasPagar.setSelected((3 & 5) != 0);
        }

        return checkBoxContasPagar;
    }

    public UnicoCheckBox getCheckBoxCaixas()
    {
        if (checkBoxCaixas == null)
        {
            checkBoxCaixas = new UnicoCheckBox(ExceptionHandler.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
            checkBoxCaixas.setSelected(-(-1) != 0);
        }

        return checkBoxCaixas;
    }

    public UnicoCheckBox getCheckBoxBancos()
    {
        if (checkBoxBancos == null)
        {
            checkBoxBancos = new UnicoCheckBox(ExceptionHandler.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
            checkBoxBancos.setSelected((4 ^ 5) != 0);
        }

        return checkBoxBancos;
    }

    public UnicoPeriodoComponente getEditPeriodo()
    {
        if (editPeriodo == null)
        {
            editPeriodo = new UnicoPeriodoComponente();
        }

        return editPeriodo;
    }

    public UnicoNumberField getEditNumeroEmpresaContabilidade()
    {
        if (editNumeroEmpresaContabilidade == null)
        {
            editNumeroEmpresaContabilidade = new UnicoNumberField("", ExceptionHandler.IIiiIiiiiIIii(""));
            // 3 >> 2 is 0, so the field starts disabled and stays disabled until an item event on
            // the combo enables it.
            editNumeroEmpresaContabilidade.setEnabled(3 >> 2 != 0);
        }

        return editNumeroEmpresaContabilidade;
    }
}
