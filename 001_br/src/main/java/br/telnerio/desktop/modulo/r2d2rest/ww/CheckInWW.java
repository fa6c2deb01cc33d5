/*
 * Shows the check-ins of one tracker in a read-only grid with a map panel under it. Choosing a row
 * looks up that check-in by id. It downloads a map image for its latitude and longitude into a
 * temporary file and draws it in the panel. The action button opens the same location in the
 * system browser. The proxy is set up in the constructor, before any listener can fetch a URL.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CheckIn;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.CheckInRN;
import br.telnerio.desktop.ImagePanel;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class CheckInWW extends JanelaTrabalharCom<CheckInRN> {
    private ImagePanel imagePanelMap;
    private UnicoButton btAbrirMapa;

    /**
     * The grid is filled from the current session filtered by rastreadorId. Every edit, insert,
     * duplicate, audit and view button is hidden, so the window is read-only.
     */
    public CheckInWW(Long rastreadorId) {
        super(null, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        getTablePanel().setGridControler(CheckInRN.getInstance().getGrid(Contexto.getInstance().getSessao(), rastreadorId));

        setBtnExcluirVisible(false);
        setBtnIncluirVisible(false);
        setBtnDuplicarVisible(false);
        setBtnAlterarVisible(false);
        setBtnAuditoriaVisible(false);
        setBtnVisualizarVisible(false);

        Util.configuraProxy();
        montaJanela();
        // Each selection event looks the check-in up again. Rows whose lookup returns null leave
        // the map unchanged.
        getTablePanel().getTable().getSelectionModel().addListSelectionListener(listSelectionEvent -> {
            CheckIn checkIn = CheckInRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
            if (checkIn != null) {
                carregarMapa(checkIn);
            }
        });
        addPainelTrabalho(getImagePanelMap());
        addButtonAcao(getBtAbrirMapa());
    }

    /**
     * No child transaction window exists for this list.
     */
    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return null;
    }

    public ImagePanel getImagePanelMap() {
        if (imagePanelMap == null) {
            imagePanelMap = new ImagePanel();
            imagePanelMap.setBorder(BorderFactory.createEmptyBorder());
            // The height is 30% of the screen height in integer math, so a screen 1080 high gives
            // 324; the width is fixed at 600.
            int h = Toolkit.getDefaultToolkit().getScreenSize().height * 30 / 100;
            imagePanelMap.setPreferredSize(new Dimension(600, h));
        }
        return imagePanelMap;
    }

    /**
     * The requested image is the full screen width by the same 30% height, so 1920x1080 gives 1920
     * and 324. The latitude,longitude pair appears twice between fixed text pieces.
     */
    private String getUrlMapImagem(CheckIn checkIn) {
        int h = Toolkit.getDefaultToolkit().getScreenSize().height * 30 / 100;
        int w = Toolkit.getDefaultToolkit().getScreenSize().width;
        String latlong = checkIn.getLatitude() + TemaFactory.IIiiIiiiiIIii("") + checkIn.getLongitude();
        return CondicaoPagamentoComparacao.IIiiIiiiiIIii("") + TemaFactory.IIiiIiiiiIIii("") +
                latlong + CondicaoPagamentoComparacao.IIiiIiiiiIIii("") + latlong +
                TemaFactory.IIiiIiiiiIIii("") +
                CondicaoPagamentoComparacao.IIiiIiiiiIIii("") + w + TemaFactory.IIiiIiiiiIIii("") + h +
                CondicaoPagamentoComparacao.IIiiIiiiiIIii("") +
                TemaFactory.IIiiIiiiiIIii("");
    }

    @SuppressFBWarnings(value = {"NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE","OBL_UNSATISFIED_OBLIGATION_EXCEPTION_EDGE"}, justification = "Melhor n\u00e3o corrigir este bug para evitar problemas posteriores")
    private void carregarMapa(CheckIn checkIn) {
        Path temp = null;
        try {
            temp = Files.createTempFile(
                    CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
            InputStream is = new URL(getUrlMapImagem(checkIn)).openStream();

            // The write and the later image load both resolve the temp file's bare name against
            // the working directory, so they refer to the same file.
            OutputStream outStream = new FileOutputStream(temp.getFileName().toFile().getAbsolutePath());
            byte[] buff = new byte[0x800];

            int byteRead;
            while ((byteRead = is.read(buff)) != -1) {
                outStream.write(buff, 0, byteRead);
            }

            is.close();
            outStream.close();
        } catch (IOException e) {
            UnicoTratamentoExcecao.logar(e);
        }

        // temp is set once the file is created, so the image is loaded even when the download
        // failed part way.
        if (temp != null) {
            getImagePanelMap().setImage(new ImageIcon(temp.getFileName().toFile().getAbsolutePath()).getImage());
        }
    }

    public UnicoButton getBtAbrirMapa() {
        if (btAbrirMapa == null) {
            btAbrirMapa = new UnicoButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
                    TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
            // Opens the browser for the selected row's check-in. A user-message exception is
            // logged rather than shown.
            btAbrirMapa.addActionListener(actionEvent -> {
                CheckIn checkIn = CheckInRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
                if (checkIn != null) {
                    try {
                        abrirBrowser(checkIn);
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.logar(e);
                    }
                }
            });
        }
        return btAbrirMapa;
    }

    /**
     * Throws a user message when the desktop API or its BROWSE action is unavailable. URI syntax
     * and browse errors are logged, not rethrown.
     */
    private void abrirBrowser(CheckIn checkIn) throws UnicoMensagemUsuarioException {
        Desktop desktop = null;
        if (Desktop.isDesktopSupported()) {
            desktop = Desktop.getDesktop();
        } else {
            throw new UnicoMensagemUsuarioException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
                    TemaFactory.IIiiIiiiiIIii(""));
        }

        if (desktop.isSupported(Desktop.Action.BROWSE)) {
            String latlong = checkIn.getLatitude() + CondicaoPagamentoComparacao.IIiiIiiiiIIii("") +
                    checkIn.getLongitude();
            try {
                URI uri = new URI(TemaFactory.IIiiIiiiiIIii("")
                        + CondicaoPagamentoComparacao.IIiiIiiiiIIii("") + latlong
                        + TemaFactory.IIiiIiiiiIIii("") + latlong
                        + CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));

                desktop.browse(uri);
            } catch (URISyntaxException e) {
                UnicoTratamentoExcecao.logar(e);
            } catch (IOException e) {
                UnicoTratamentoExcecao.logar(e);
            }
        } else {
            throw new UnicoMensagemUsuarioException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
                    TemaFactory.IIiiIiiiiIIii(""));
        }
    }
}
