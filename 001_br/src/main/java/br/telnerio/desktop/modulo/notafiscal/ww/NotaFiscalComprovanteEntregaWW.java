/*
 * Shows the delivery receipts of one fiscal note in a list window and lets the user act on the
 * selected receipt. The constructor loads the note for the title, binds the grid to that note's
 * receipts and registers four extra action buttons. configurarGrid then colours a status column
 * and, on each selection, enables or disables the buttons from the receipt's
 * StatusNotaFiscalEvento. Each action reads the selected row's id, delegates to NfeManagerView,
 * NotaFiscalComprovanteEntregaRN or UtilDesktop, and then refreshes the table where the action can
 * change stored data.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalComprovanteEntrega;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalComprovanteEntregaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

public class NotaFiscalComprovanteEntregaWW extends JanelaTrabalharCom<NotaFiscalComprovanteEntregaRN> {

    private UnicoButton btnTransmitir;
    private UnicoButton btnCancelarComprovante;
    private UnicoButton btnVisualizarImagem;
    private UnicoButton btnSalvarXml;
    /**
     * Id of the parent note. It filters the grid and is handed to each child transaction, so new
     * receipts attach to this same note.
     */
    private final Long idNotaFiscal;

    public NotaFiscalComprovanteEntregaWW(Long idNotaFiscal) {
        super(null, GoConfigCampo.IIiiIiiiiIIii(""));

        this.idNotaFiscal = idNotaFiscal;

        NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
        // If the lookup finds nothing, the window keeps the title it already had and the
        // constructor carries on.
        if (notaFiscal != null) {
            setTitulo(NfseManagerView.IIiiIiiiiIIii("") + notaFiscal.getNumeroNotaFiscal());
        }

        // The grid is filtered by the current session and the note id, so it lists only this
        // note's receipts.
        getTablePanel().setGridControler(NotaFiscalComprovanteEntregaRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idNotaFiscal));

        setBtnImprimirVisible(false);
        setBtnAuditoriaVisible(false);
        montaJanela();
        setColunaDescricao(GoConfigCampo.IIiiIiiiiIIii(""));

        // Each getter creates its button on first call, so these calls both build the buttons and
        // add them to the action bar.
        addButtonAcao(getBtnTransmitir());
        addButtonAcao(getBtnCancelarComprovante());
        addButtonAcao(getBtnVisualizarImagem());
        addButtonAcao(getBtnSalvarXml());

        // The grid has to be set before this call, because the renderer and the selection listener
        // attach to the table built from it.
        configurarGrid();
    }

    private void configurarGrid() {

        // Only the status column is coloured. Its colour is looked up per row from the receipt id,
        // and it falls back to the NORMAL palette when getStatus returns null. Every other column
        // is painted white.
        getTablePanel().setConfiguradorTableCellRenderer((jcw, row, column) -> {
            if (column == getTable().getIndexColuna(GoConfigCampo.IIiiIiiiiIIii(""))) {
                Long id = (Long) getTable().getValorPorIdColuna("", row);
                Color cor = StatusNotaFiscalEvento.NORMAL.getPaleta().getCor();
                StatusNotaFiscalEvento status = NotaFiscalComprovanteEntregaRN.getInstance().getStatus(id);

                if (status != null) {
                    cor = status.getPaleta().getCor();
                }
                jcw.setBackground(cor);
            } else {
                jcw.setBackground(Color.WHITE);
            }
        });

        getTable().getSelectionModel().addListSelectionListener((ListSelectionEvent e) -> {

            // Viewing the image needs only a selected row, so it stays available even in view-only
            // mode.
            getBtnVisualizarImagem().setEnabled(isLinhaSelecionada());

            if (!isLinhaSelecionada() || isApenasVisualizar()) {
                return;
            }

            Long id = getValorFromLinhaSelecionadaLong("");

            StatusNotaFiscalEvento status = NotaFiscalComprovanteEntregaRN.getInstance().getStatus(id);

            // With no known status the buttons keep whatever state the previous selection left
            // them in.
            if (status == null) {
                return;
            }

            // Transmit, alter and delete all depend on isPodeTransmitir. Save XML is enabled only
            // when the status is AUTORIZADO.
            getBtnTransmitir().setEnabled(status.isPodeTransmitir());
            getBtnAlterar().setEnabled(status.isPodeTransmitir());
            getBtnExcluir().setEnabled(status.isPodeTransmitir());
            getBtnCancelarComprovante().setEnabled(status.isPodeCancelar());
            getBtnSalvarXml().setEnabled(StatusNotaFiscalEvento.AUTORIZADO.equals(status));
        });
    }

    @Override
    protected JanelaTransacao<NotaFiscalComprovanteEntregaView> criaTransacaoFilha() {
        // The child transaction gets this window's id and the note id, so records created there
        // belong to the same note.
        return new NotaFiscalComprovanteEntregaTransacao(getId(), NfseManagerView.IIiiIiiiiIIii(""), idNotaFiscal);
    }

    public UnicoButton getBtnTransmitir() {
        if (btnTransmitir == null) {
            btnTransmitir = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.TRANSFERIR);
            // Starts disabled and is enabled only by the selection listener once a status allows
            // transmission.
            btnTransmitir.setEnabled(false);
            btnTransmitir.setNomeAcao(GoConfigCampo.IIiiIiiiiIIii(""));
            btnTransmitir.addActionListener((e) -> {
                transmitirComprovante();
            });
            // Binds a keyboard shortcut to the same action as a click.
            configuraTeclaAtalho(0x79 & 0x7e, btnTransmitir.getActionPerformed());
        }
        return btnTransmitir;
    }

    public UnicoButton getBtnCancelarComprovante() {
        if (btnCancelarComprovante == null) {
            btnCancelarComprovante = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
            btnCancelarComprovante.setNomeAcao(NfseManagerView.IIiiIiiiiIIii(""));
            btnCancelarComprovante.setEnabled(false);
            btnCancelarComprovante.addActionListener((e) -> {
                cancelarComprovante();
            });
            configuraTeclaAtalho(0x7d & 0x77, btnCancelarComprovante.getActionPerformed());
        }
        return btnCancelarComprovante;
    }

    public UnicoButton getBtnVisualizarImagem() {
        if (btnVisualizarImagem == null) {
            btnVisualizarImagem = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
            btnVisualizarImagem.setEnabled(false);
            btnVisualizarImagem.setNomeAcao(GoConfigCampo.IIiiIiiiiIIii(""));
            btnVisualizarImagem.addActionListener((e) -> {
                visualizarImagem();
            });
            configuraTeclaAtalho(0x77 & 0x7f, btnVisualizarImagem.getActionPerformed());
        }
        return btnVisualizarImagem;
    }

    /**
     * Sends the selected receipt through NfeManagerView and shows a confirmation message on
     * success.
     */
    private void transmitirComprovante() {
        if (!isLinhaSelecionada()) {
            return;
        }

        try {
            Long id = getValorFromLinhaSelecionadaLong("");
            NfeManagerView.getInstance().enviarComprovanteEntrega(id);
            MensagemSistema.showMensagemInformacao(NfseManagerView.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        } finally {
            // The table is refreshed in finally, so status colours and button states reload even
            // after a failed send.
            atualizaTabela();
        }
    }

    /**
     * Cancels the selected receipt, but only after a yes/no prompt.
     */
    private void cancelarComprovante() {
        if (!isLinhaSelecionada()) {
            return;
        }

        int opt = MensagemSistema.showMensagemPerguntaYESNO(NfseManagerView.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));

        // Any answer other than YES aborts the cancel without touching the receipt.
        if (opt != JOptionPane.YES_OPTION) {
            return;
        }

        try {
            Long id = getValorFromLinhaSelecionadaLong("");
            NfeManagerView.getInstance().cancelarComprovanteEntrega(id);
            MensagemSistema.showMensagemInformacao(NfseManagerView.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        } finally {
            atualizaTabela();
        }

    }

    /**
     * Does nothing unless a row is selected, the window is not view-only and podeExcluir allows
     * it. A refused confirmation also returns without change.
     */
    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        if (!isLinhaSelecionada()) {
            return;
        }

        if (!isApenasVisualizar() && podeExcluir()) {

            int opt = MensagemSistema.showMensagemPerguntaYESNO(NfseManagerView.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));

            if (opt != JOptionPane.YES_OPTION) {
                return;
            }

            Long id = getValorFromLinhaSelecionadaLong("");

            // The record is fetched fresh by id rather than taken from the grid row.
            NotaFiscalComprovanteEntrega entrega = NotaFiscalComprovanteEntregaRN.getInstance().buscarPorId(id);

            // The fetched record goes to gravar with the value 2 and the current session. The
            // table is then reloaded.
            NotaFiscalComprovanteEntregaRN.getInstance().gravar((5 >> 1), entrega, Contexto.getInstance().getSessao());
            atualizaTabela();
        }
    }

    public UnicoButton getBtnSalvarXml() {
        if (btnSalvarXml == null) {
            btnSalvarXml = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.SALVAR);
            btnSalvarXml.setNomeAcao(NfseManagerView.IIiiIiiiiIIii(""));
            btnSalvarXml.setEnabled(false);
            btnSalvarXml.addActionListener((e) -> {
                salvarXml();
            });
            configuraTeclaAtalho((0x76 & 0x7f), btnSalvarXml.getActionPerformed());
        }
        return btnSalvarXml;
    }

    /**
     * Exports the transmitted file of the selected receipt.
     */
    private void salvarXml() {
        if (!isLinhaSelecionada()) {
            return;
        }

        Long id = getValorFromLinhaSelecionadaLong("");

        NotaFiscalComprovanteEntrega objeto = NotaFiscalComprovanteEntregaRN.getInstance().buscarPorId(id);
        // The conditions are checked again against the stored record, so this does not depend on
        // the button's enabled state. It needs AUTORIZADO status and a non-null transmitted file,
        // and otherwise shows an error message.
        if (objeto != null && StatusNotaFiscalEvento.AUTORIZADO.equals(objeto.getStatus()) && objeto.getArquivoTransmitido() != null) {

            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(objeto.getIdNotaFiscal());
            Map<String, InputStream> mapaInputStream = new HashMap<>();
            // The single map entry's key joins fixed text, the note's access key, and the sequence
            // passed through Util.zeroEsquerda with 2. Its value streams the stored bytes.
            mapaInputStream.put(
                    GoConfigCampo.IIiiIiiiiIIii("") + notaFiscal.getChaveNfe() + NfseManagerView.IIiiIiiiiIIii("") + Util.zeroEsquerda(objeto.getSequencia(), (5 >> 1)) + GoConfigCampo.IIiiIiiiiIIii(""),
                    new ByteArrayInputStream(objeto.getArquivoTransmitido()));

            // The second argument evaluates to false, since 3 & 4 is 0.
            UtilDesktop.salvarInputStreamEmDisco(mapaInputStream, (3 & 4) != 0, NfseManagerView.IIiiIiiiiIIii(""));
        } else {
            UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(GoConfigCampo.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii("")));
        }
    }

    private void visualizarImagem() {
        if (!isLinhaSelecionada()) {
            return;
        }

        Long id = getValorFromLinhaSelecionadaLong("");

        // Loads the image bytes for the selected receipt.
        byte[] imagem = NotaFiscalComprovanteEntregaRN.getInstance().getImagem(id);

        // A null image shows an error and returns before any viewer is opened.
        if (imagem == null) {
            UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(GoConfigCampo.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii("")));
            return;
        }

        try {
            // Hands the bytes to the system's default viewer. A failure there is shown to the user
            // instead of being thrown.
            UtilDesktop.abrirImagemComVisualizadorPadrao(imagem);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
}
