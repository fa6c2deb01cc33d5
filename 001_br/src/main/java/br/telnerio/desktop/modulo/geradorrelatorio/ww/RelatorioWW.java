/*
 * Lists Relatorio records through JanelaTrabalharCom with RelatorioRN as its business rule, and
 * adds three actions. Export loads the selected report by id and, after a modal format choice,
 * writes either its raw report bytes or a Java-serialized Relatorio that carries its parameters.
 * Serialized import reads such a file through an ObjectInputFilter, clears the id, assigns a new
 * code and inserts the report and its parameters; the other import takes a report and parameter
 * list from JanelaImportacaoGeradorRelatorio. Buttons are built lazily and shared by the button
 * panel and the F8, F9 and F10 shortcuts.
 */
package br.telnerio.desktop.modulo.geradorrelatorio.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.relatorio.Relatorio;
import br.telnerio.commons.modulo.geradorrelatorio.regranegocio.RelatorioParametroRN;
import br.telnerio.commons.modulo.geradorrelatorio.regranegocio.RelatorioRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoPanelButton;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.commons.lang3.StringUtils;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class RelatorioWW extends JanelaTrabalharCom<RelatorioRN> {

    public static final long serialVersionUID = 2826793446496374652L;
    /**
     * The import reads back only what the serialized export writes: the report, its parameters and their JDK value types.
     */
    static final ObjectInputFilter FILTRO_IMPORTACAO = ObjectInputFilter.Config.createFilter("br.telnerio.commons.**;java.lang.*;java.util.*;!*");
    /**
     * Each button is null until its getter first runs; the constructor calls all three getters, so
     * they exist once construction ends.
     */
    private UnicoButton botaoImportarRelatorio;
    private UnicoButton botaoImportarJrxml;
    private UnicoButton botaoExportarRelatorio;

    public RelatorioWW() {
        super(null, Intervalo.texto(""));
        // Set first, ahead of montaJanela and the shortcut bindings.
        setRegraNegocio(RelatorioRN.getInstance());
        montaJanela();
        // Going through the getters also creates the buttons if they do not exist yet; F8, F9 and
        // F10 are tied to the export, serialized-import and dialog-import buttons respectively.
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F8, 0, getBotaoExportarRelatorio().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F9, 0, getBotaoImportarRelatorio().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F10, 0, getBotaoImportarJrxml().getActionPerformed());
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        // Only a selected row allows editing; with none the method returns false without any
        // message.
        if (isLinhaSelecionada()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            return true;
        }
        return false;
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        // Checks the selection again so a call without a selected row does nothing instead of
        // reaching super.excluir.
        if (isLinhaSelecionada()) {
            super.excluir();
        }
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new RelatorioTransacao(getId(), LogCampoItem.texto(""));
    }

    public UnicoButton getBotaoExportarRelatorio() {
        if (botaoExportarRelatorio == null) {
            botaoExportarRelatorio =  new UnicoButton(Intervalo.texto(""), LogCampoItem.texto(""), IconesFactory.Botoes.IMPORTAR);
            botaoExportarRelatorio.setNomeAcao(Intervalo.texto(""));
            botaoExportarRelatorio.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // A null or 0 value means there is no usable report, and the click then does
                    // nothing.
                    Long idRelatorioSelecionado = getValorFromLinhaSelecionadaLong("");

                    if (idRelatorioSelecionado != null && idRelatorioSelecionado != 0) {
                        // The report is loaded through RelatorioRN by id rather than taken from
                        // the table row, so the export holds its stored content; if nothing is
                        // found the click ends silently.
                        Relatorio relatorioSelecionado = RelatorioRN.getInstance().buscarPorId(idRelatorioSelecionado);
                        if (relatorioSelecionado != null) {
                            OpcaoRadioDialog dialogFormato = new OpcaoRadioDialog(AgendamentoUtil.texto(""));
                            // Modal, so setVisible blocks until the dialog closes and isOk and
                            // isSerializado then hold the user's choice; only the serialized path
                            // needs the id, to load parameters.
                            dialogFormato.setModal(true);
                            dialogFormato.setVisible(true);
                            if (dialogFormato.isOk()) {
                                if (dialogFormato.isSerializado()) {
                                    exportarRelatorioSerializado(idRelatorioSelecionado, relatorioSelecionado);
                                } else {
                                    exportarRelatorioJrxml(relatorioSelecionado);
                                }
                            }
                        }
                    }
                }

                // Writes getBytesRelatorio unchanged; the suggested name is the report description
                // plus a fixed ending, and a chosen name that lacks the expected ending gets one
                // appended. Files.write creates the file or truncates an existing one, and an
                // IOException is rethrown as the unchecked UnicoException, so the success message
                // appears only after a complete write.
                private void exportarRelatorioJrxml(Relatorio relatorio) {
                    JFileChooser chooser = new JFileChooser(Util.getArquivo(VendasDAO.texto("")) + Util.fileSeparator);
                    chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), relatorio.getDescricao() + AgendamentoUtil.texto("")));
                    int option = chooser.showDialog(null, VendasDAO.texto(""));
                    if (option == JFileChooser.APPROVE_OPTION) {
                        File file = chooser.getSelectedFile();
                        if (!file.getName().endsWith(AgendamentoUtil.texto(""))) {
                            file = new File(file.getAbsolutePath() + VendasDAO.texto(""));
                        }
                        try {
                            Files.write(file.toPath(), relatorio.getBytesRelatorio());
                        } catch (IOException ex) {
                            throw new UnicoException(AgendamentoUtil.texto(""), ex);
                        }
                        MensagemSistema.showMensagemInformacao(VendasDAO.texto(""), AgendamentoUtil.texto(""));
                    }
                }

                private void exportarRelatorioSerializado(Long idRelatorioSelecionado, Relatorio relatorioSelecionado) {
                    // Parameters are attached before writing so the file carries the report
                    // together with its parameter list, which the serialized import later
                    // restores.
                    relatorioSelecionado.setParametros(RelatorioParametroRN.getInstance().buscarListaPorIdRelatorio(idRelatorioSelecionado));
                    JFileChooser chooser = new JFileChooser(Util.getArquivo(VendasDAO.texto("")) + Util.fileSeparator);
                    int option = chooser.showOpenDialog(null);
                    if (option == JFileChooser.APPROVE_OPTION) {
                        File objeto = chooser.getSelectedFile();
                        try {
                            FileOutputStream fos = new FileOutputStream(objeto);
                            ObjectOutputStream oos = new ObjectOutputStream(fos);
                            // writeObject stores the whole object graph reachable from the report,
                            // so every object in it, parameters included, must be Serializable;
                            // otherwise a NotSerializableException, itself an IOException, ends in
                            // UnicoException.
                            oos.writeObject(relatorioSelecionado);
                            oos.flush();
                            oos.close();
                            fos.flush();
                            fos.close();

                        } catch (IOException ex) {
                            throw new UnicoException(AgendamentoUtil.texto(""), ex);
                        }
                        MensagemSistema.showMensagemInformacao(VendasDAO.texto(""), AgendamentoUtil.texto(""));
                    }
                }
            });

        }
        return botaoExportarRelatorio;
    }

    public UnicoButton getBotaoImportarRelatorio() {
        if (botaoImportarRelatorio == null) {
            botaoImportarRelatorio = new UnicoButton(LogCampoItem.texto(""), Intervalo.texto(""), IconesFactory.Botoes.IMPORTAR);
            botaoImportarRelatorio.setNomeAcao(LogCampoItem.texto(""));
            botaoImportarRelatorio.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {

                    JFileChooser fileChooser = new JFileChooser(Util.getArquivo(ActionAtualizacaoInternetTransacao.texto("")) + Util.fileSeparator);
                    int option = fileChooser.showOpenDialog(null);

                    if (option == JFileChooser.APPROVE_OPTION) {
                        File objeto = fileChooser.getSelectedFile();
                        Relatorio relatorio = null;
                        try {
                            FileInputStream fis = new FileInputStream(objeto);
                            ObjectInputStream ois = new ObjectInputStream(fis);
                            // The filter must be set before the first readObject, since
                            // ObjectInputStream refuses a new filter once reading has started; it
                            // is then checked for every class in the stream, nested parameter
                            // objects included.
                            ois.setObjectInputFilter(FILTRO_IMPORTACAO);
                            relatorio = (Relatorio) ois.readObject();
                            ois.close();
                            fis.close();

                            // Clearing the id makes incluir store a new record rather than one
                            // keyed to the id it was exported with, and the code is replaced with
                            // one from getCodigoRelatorio so the imported report does not keep the
                            // exported code.
                            relatorio.setId(null);
                            relatorio.setCodigo(RelatorioRN.getInstance().getCodigoRelatorio(Contexto.getInstance().getSessao()));

                            // incluir returns the new id; parameters read from the file, when
                            // present, are linked to that id, and a file without parameters
                            // imports only the report.
                            Long idRelatorio = RelatorioRN.getInstance().incluir(relatorio, Contexto.getInstance().getSessao());
                            if (relatorio.getParametros() != null) {
                                RelatorioParametroRN.getInstance().associarParametrosRelatorio(Contexto.getInstance().getSessao(), relatorio.getParametros(), idRelatorio);
                            }
                            MensagemSistema.showMensagemInformacao(PendenciaRpsMultiplosVendedores.texto(""), ActionAtualizacaoInternetTransacao.texto(""));
                            atualizaTabela();
                        } catch (ClassNotFoundException ex) {
                            JOptionPane.showMessageDialog(RelatorioWW.this, PendenciaRpsMultiplosVendedores.texto(""));
                        } catch (IOException ex) {
                            JOptionPane.showMessageDialog(RelatorioWW.this, ActionAtualizacaoInternetTransacao.texto(""));
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }

                }
            });
        }
        return botaoImportarRelatorio;
    }

    public UnicoButton getBotaoImportarJrxml() {
        if (botaoImportarJrxml == null) {
            botaoImportarJrxml = new UnicoButton(Intervalo.texto(""), LogCampoItem.texto(""), IconesFactory.Botoes.IMPORTAR);
            botaoImportarJrxml.setNomeAcao(Intervalo.texto(""));

            botaoImportarJrxml.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    final JanelaImportacaoGeradorRelatorio janelaImportacaoGeradorRelatorio = new JanelaImportacaoGeradorRelatorio();

                    janelaImportacaoGeradorRelatorio.setVisible(true);
                    // The result is read as soon as setVisible returns; a confirmed dialog that
                    // yields no report ends the action without saving anything.
                    if (janelaImportacaoGeradorRelatorio.isOk()) {
                        try {
                            Relatorio relatorio = janelaImportacaoGeradorRelatorio.getRelatorio();
                            if (relatorio == null) {
                                return;
                            }
                            Long idRelatorio = RelatorioRN.getInstance().incluir(relatorio, Contexto.getInstance().getSessao());
                            List listaParametros = janelaImportacaoGeradorRelatorio.getListaParametros();
                            RelatorioParametroRN rnParametro = RelatorioParametroRN.getInstance();
                            // Parameters from the dialog are written for the newly inserted id
                            // through atualizarParametrosRelatorio, whereas the serialized import
                            // uses associarParametrosRelatorio.
                            rnParametro.atualizarParametrosRelatorio(Contexto.getInstance().getSessao(), listaParametros, idRelatorio);
                            MensagemSistema.showMensagemInformacao(PainelDePrecoMain.texto(""), ConfiguracaoVendas.texto(""));
                            atualizaTabela();
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }
            });
        }
        return botaoImportarJrxml;
    }

    @Override
    public UnicoPanelButton getPanelBotoes() {
        // Extends the inherited button panel with the three action buttons, in export,
        // serialized-import, dialog-import order.
        UnicoPanelButton panelBotoes = super.getPanelBotoes();
        panelBotoes.addBotaoAcao(getBotaoExportarRelatorio());
        panelBotoes.addBotaoAcao(getBotaoImportarRelatorio());
        panelBotoes.addBotaoAcao(getBotaoImportarJrxml());
        return panelBotoes;
    }

    /**
     * Compiles the JRXML bytes in memory, fills the report with no parameter map over
     * ConnectionSql's connection, and opens JasperViewer with exitOnClose false, so closing the
     * viewer leaves the application running. Null bytes do nothing, and a JRException from any
     * step is logged at SEVERE under the RelatorioView logger name instead of being shown to the
     * user.
     */
    public void compileAndRun(byte[] relatorio) {
        JasperPrint impressao = null;

        if (relatorio != null) {
            try {
                JasperReport jasperReport = JasperCompileManager.compileReport(JRXmlLoader.load(
                        new ByteArrayInputStream(relatorio)));

                impressao = JasperFillManager.fillReport(jasperReport, null, ConnectionSql.getConnection());

                JasperViewer.viewReport(impressao, false);
            } catch (JRException ex) {
                Logger.getLogger(RelatorioView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Starts from a default text; for a non-empty file name it lowercases the name, removes every
     * occurrence of a fixed text and uppercases the first character, so when that text is absent
     * "VENDAS" becomes "vendas" and then "Vendas".
     */
    private String getDescricaoRelatorio(File file) {
        String nomeRelatorio = LogCampoItem.texto("");
        if (!Util.stringNullOrEmpty(file.getName())) {
            nomeRelatorio = file.getName().toLowerCase().replace(Intervalo.texto(""), "");
        }
        return StringUtils.capitalize(nomeRelatorio);
    }

}
