/*
 * Imports a report definition file as a new report record. The user first picks a location from an
 * enum combo. On OK, gravarObjeto opens a file chooser limited to one extension and reads the
 * chosen file's bytes. It builds a Relatorio with a fresh unique code, a description taken from
 * the file name, the bytes and the location, and parses the file as JRXML to keep only the
 * parameters the report declares. Callers read getRelatorio and getListaParametros after the
 * dialog closes; both stay null until a file has been read. Cancelling the chooser clears the OK
 * state.
 */
package br.telnerio.desktop.modulo.geradorrelatorio.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.LocalizacaoRelatorio;
import br.telnerio.commons.domain.pojo.relatorio.Relatorio;
import br.telnerio.commons.modulo.geradorrelatorio.regranegocio.RelatorioRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.apache.commons.lang3.StringUtils;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class JanelaImportacaoGeradorRelatorio extends UnicoDialog {

    private UnicoEnumComboBox<LocalizacaoRelatorio> comboLocalizacao;
    /**
     * Result of the last successful import; replaced on each confirmed file choice.
     */
    private Relatorio relatorio;
    /**
     * Parameters declared by the imported report, without JasperReports' built-in parameters.
     */
    private List<JRParameter> listaParametros;

    public JanelaImportacaoGeradorRelatorio() {
        super(FilialItem.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel unicoFormPanel = new UnicoFormPanel();
        UnicoForm unicoForm = new UnicoForm();

        unicoForm.addFormComponente(
                PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getComboLocalizacao(), 40, false, true);

        unicoFormPanel.add(unicoForm);
        return unicoFormPanel;
    }

    /**
     * Lazy getter, so the form built in criarContentPanel and the read in gravarObjeto use the
     * same combo.
     */
    private UnicoEnumComboBox<LocalizacaoRelatorio> getComboLocalizacao() {
        if (comboLocalizacao == null) {
            comboLocalizacao = new UnicoEnumComboBox<>(LocalizacaoRelatorio.class, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        }
        return comboLocalizacao;
    }

    @Override
    public UnicoButton getBotaoOk() {
        // Relabels the inherited OK button each time it is requested.
        UnicoButton botao = super.getBotaoOk();
        botao.setText(FilialItem.IIiiIiiiiIIii(""));
        return botao;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // The chooser opens in the directory resolved by Util.getArquivo, with a file separator
        // appended.
        JFileChooser fileChooser = new JFileChooser(Util.getArquivo(
                PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""))
                + Util.fileSeparator
        );
        fileChooser.setFileFilter(new FileNameExtensionFilter(
                FilialItem.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""))
        );
        // Turns off the "all files" option, so only the extension filter is offered.
        fileChooser.setAcceptAllFileFilterUsed(false);
        int abrir = fileChooser.showOpenDialog(null);

        // Cancelling or closing the chooser marks the dialog as not OK, and the previous relatorio
        // and parameter list stay as they were.
        if (abrir == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            Path path = file.toPath();
            try {
                byte[] dados = Files.readAllBytes
                        (path);
                relatorio = new Relatorio();
                // The code comes from RelatorioRN for the current session, so each import gets its
                // own code.
                relatorio.setCodigo(RelatorioRN
                        .getInstance().getCodigoUnicoLong(Contexto.getInstance()
                                .getSessao()));
                relatorio.setDescricao(getDescricaoRelatorio(file));
                relatorio.setBytesRelatorio
                        (dados);
                relatorio.setLocalizacao((LocalizacaoRelatorio) getComboLocalizacao
                        ().getSelectedItem());
                // The same bytes are parsed again as a JRXML design to read its parameter list.
                listaParametros = JRXmlLoader.load(new ByteArrayInputStream(dados)).getParametersList();
                // System-defined parameters are the ones JasperReports supplies itself, such as
                // the connection and locale. Removing them leaves only those a user must fill.
                listaParametros.removeIf(JRParameter::isSystemDefined);
            } catch (IOException | JRException e) {
                // Read or parse failures become a user message, with the original exception as the
                // cause.
                throw new UnicoMensagemUsuarioException
                        (FilialItem.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas
                                .IIiiIiiiiIIii(""), e);
            }
        } else {
            setOk(false);
        }
    }

    public Relatorio getRelatorio() {
        return relatorio;
    }

    public List<JRParameter> getListaParametros() {
        return listaParametros;
    }

    /**
     * Lowercases the file name, removes every occurrence of a fixed piece of text from it and
     * capitalizes the first letter. A name "VENDAS" followed by that text becomes "Vendas". An
     * empty name falls back to a default text.
     */
    private String getDescricaoRelatorio(File file) {
        String fileName = FilialItem.IIiiIiiiiIIii("");
        if (!Util.stringNullOrEmpty(file.getName())) {
            fileName = file.getName().toLowerCase().replace(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), "");
        }
        return StringUtils.capitalize(fileName);
    }

}
