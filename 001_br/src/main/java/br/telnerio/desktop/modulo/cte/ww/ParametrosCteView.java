/*
 * Swing form panel for a ParametroCTE: it lays out combos for contingency type, environment, CT-e
 * version and the technical-responsible tag option, several checkboxes, and a button that reads an
 * image file into memory. Each control is created lazily by its getter, and initComponents builds
 * the form by calling those getters once. The image bytes do not sit in the ParametroCTE; they are
 * kept in the arquivo field and go in and out only through getArquivo and setArquivo.
 * ParametrosCteTransacao uses those two methods to move the image to and from the branch's
 * parameters.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.common.enums.EnviarResponsavelTecnico;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.conhecimento.ParametroCTE;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.VersaoCte;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.IOUtils;

public class ParametrosCteView extends UnicoFormPanel<ParametroCTE>
{
    private UnicoButton botaoEscolherImagem;
    private UnicoCheckBox chkValidarCte;
    private UnicoEnumComboBox<FormaEmissaoCte> comboTipoContingencia;
    private UnicoEnumComboBox<TipoAmbiente> comboAmbiente;
    private UnicoEnumComboBox<VersaoCte> comboVersao;
    private UnicoEnumComboBox<EnviarResponsavelTecnico> comboEnviarTagResponsavelTecnico;
    private UnicoCheckBox chkForcarContingenciaCte;
    private UnicoCheckBox chkAtualizarPorChaveAnteriorCte;
    private UnicoCheckBox chkEnviarICMSDesoneSemDesc;
    /**
     * Image file contents, or null when none is loaded; both accessors copy the array, so no
     * caller shares it with the panel.
     */
    private byte[] arquivo;

    ParametrosCteView()
    {
        // Runs once at construction, so each lazy getter creates its control here and returns that
        // same instance afterwards.
        initComponents();
    }

    private void initComponents()
    {
        // All controls go into this single UnicoForm, which is added to the panel as one block at
        // the end.
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getComboTipoContingencia(), 30, false);
        form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), null, getChkForcarContingenciaCte(), 30, true);
        form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), getComboAmbiente(), 30, true);
        form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), getComboVersao(), 30, true);
        form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), getComboEnviarTagResponsavelTecnico(), 30, true);
        form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "", getChkValidarCte(), 50, true);
        form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), "", getChkEnviarICMSDesoneSemDesc(), 100, true);
        form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "", getChkAtualizarPorChaveAnteriorCte(), 100, true);
        // Adds the image button, the only call that passes the extra sixth argument.
        form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), "", getBotaoEscolherImagem(), 17, false, true);
        add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), form);
    }

    private UnicoButton getBotaoEscolherImagem()
    {
        // Creating the button only once also means the action listener is attached only once.
        if (this.botaoEscolherImagem == null)
        {
            this.botaoEscolherImagem = new UnicoButton(GradeManager.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            this.botaoEscolherImagem.setText(GradeManager.IIiiIiiiiIIii(""));
            this.botaoEscolherImagem.setFocusable(false);
            // A click loads the image; a UnicoMensagemUsuarioException from the load is passed to
            // UnicoTratamentoExcecao.tratarErro and not rethrown.
            this.botaoEscolherImagem.addActionListener(evento ->
            {
                try
                {
                    carregarImagem();
                }
                catch (UnicoMensagemUsuarioException e)
                {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.botaoEscolherImagem;
    }

    private void carregarImagem() throws UnicoMensagemUsuarioException {
        JFileChooser fc = new JFileChooser();
        // Mode 0 is JFileChooser.FILES_ONLY, so folders cannot be chosen.
        fc.setFileSelectionMode(0);
        fc.setFileFilter(new FileNameExtensionFilter(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), new String[] {GradeManager.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii("") }));
        // Turning off the all-files filter leaves the extension filter above as the only one
        // offered.
        fc.setAcceptAllFileFilterUsed(false);

        // 0 is JFileChooser.APPROVE_OPTION; if the dialog is cancelled, arquivo keeps its previous
        // value.
        if (fc.showOpenDialog(null) == 0)
        {
            File selectedFile = fc.getSelectedFile();
            // A missing or unselected file is ignored without an error, and the current image is
            // kept.
            if ((selectedFile != null) && (selectedFile.exists()))
            {
                // try-with-resources closes the stream even when reading fails; the whole file is
                // read into memory and then copied again by setArquivo.
                try (FileInputStream entrada = new FileInputStream(selectedFile))
                {
                    setArquivo(IOUtils.toByteArray(entrada));
                }
                catch (FileNotFoundException f)
                {
                    throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                                                            GradeManager.IIiiIiiiiIIii(""));
                }
                catch (IOException i)
                {
                    throw new UnicoException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), i.getMessage());
                }
            }
        }
    }

    private UnicoCheckBox getChkValidarCte()
    {
        if (this.chkValidarCte == null)
        {
            this.chkValidarCte = new UnicoCheckBox(GradeManager.IIiiIiiiiIIii(""));
            this.chkValidarCte.setText(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        }
        return this.chkValidarCte;
    }

    private UnicoEnumComboBox<FormaEmissaoCte> getComboTipoContingencia() {
        if (this.comboTipoContingencia == null) {
            // Offers only the FormaEmissaoCte values returned by getListaParametros, not the whole
            // enum.
            this.comboTipoContingencia = new UnicoEnumComboBox(FormaEmissaoCte.class,
                                                               FormaEmissaoCte.getListaParametros(),
                                                               true, "");
        }
        return this.comboTipoContingencia;
    }

    private UnicoEnumComboBox<TipoAmbiente> getComboAmbiente() {
        if (this.comboAmbiente == null) {
            // No list is passed here, unlike the contingency and version combos.
            this.comboAmbiente = new UnicoEnumComboBox(TipoAmbiente.class, "");
        }
        return this.comboAmbiente;
    }

    public UnicoEnumComboBox<VersaoCte> getComboVersao() {
        if (this.comboVersao == null) {
            // Version choice is limited to V3 and V4.
            this.comboVersao = new UnicoEnumComboBox(VersaoCte.class,
                                                     Arrays.asList(new VersaoCte[] {VersaoCte.V3, VersaoCte.V4}),
                                                     false,
                                                     "");
        }
        return this.comboVersao;
    }

    private UnicoEnumComboBox<EnviarResponsavelTecnico> getComboEnviarTagResponsavelTecnico() {
        if (this.comboEnviarTagResponsavelTecnico == null) {
            this.comboEnviarTagResponsavelTecnico = new UnicoEnumComboBox(EnviarResponsavelTecnico.class, "");
            // ENVIAR_CSRT is removed right after creation, so it can never be selected in this
            // form.
            this.comboEnviarTagResponsavelTecnico.removeItem(EnviarResponsavelTecnico.ENVIAR_CSRT);
        }
        return this.comboEnviarTagResponsavelTecnico;
    }

    public UnicoCheckBox getChkForcarContingenciaCte() {
        if (this.chkForcarContingenciaCte == null) {
            this.chkForcarContingenciaCte = new UnicoCheckBox(GradeManager.IIiiIiiiiIIii(""),
                                                              ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        }
        return this.chkForcarContingenciaCte;
    }

    public UnicoCheckBox getChkAtualizarPorChaveAnteriorCte() {
        if (this.chkAtualizarPorChaveAnteriorCte == null) {
            this.chkAtualizarPorChaveAnteriorCte = new UnicoCheckBox(GradeManager.IIiiIiiiiIIii(""),
                                                                     ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        }
        return this.chkAtualizarPorChaveAnteriorCte;
    }

    public UnicoCheckBox getChkEnviarICMSDesoneSemDesc() {
        if (this.chkEnviarICMSDesoneSemDesc == null) {
            this.chkEnviarICMSDesoneSemDesc = new UnicoCheckBox(GradeManager.IIiiIiiiiIIii(""),
                                                                ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        }
        return this.chkEnviarICMSDesoneSemDesc;
    }

    public byte[] getArquivo() {
        // Returns a copy, so changes a caller makes to the array do not reach the panel; null
        // stays null.
        return this.arquivo != null ? (byte[])this.arquivo.clone() : null;
    }

    public void setArquivo(byte[] arquivo) {
        // Stores its own copy, so later changes to the caller's array, such as the freshly read
        // file buffer, do not affect the panel.
        this.arquivo = (arquivo != null ? (byte[])arquivo.clone() : null);
    }
}
