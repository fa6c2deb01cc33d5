/*
 * Shows one check-in record read-only. The constructor loads the record by id through CheckInRN,
 * and bind copies the client name, date, address, state, city and note into disabled fields, then
 * downloads a map image for the record's coordinates into the image panel. Each field is built
 * lazily by its getter, so bind and the layout code get the same instances whichever runs first.
 * The OK button is hidden, so the relabelled cancel button is the only way to close the dialog.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.domain.pojo.CheckIn;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.CheckInRN;
import br.telnerio.desktop.ImagePanel;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class CheckinDialog extends UnicoDialog {

    private UnicoPanel panelCampos;
    private UnicoTextField editCliente;
    private UnicoTextField editEndereco;
    private UnicoTextField editEstado;
    private UnicoTextField editCidade;
    private UnicoDateTimeField editDataCheckin;
    private UnicoTextArea editObservacao;
    private ImagePanel imagePanelMap;


    /**
     * The id goes straight to CheckInRN.buscarPorId; if that lookup yields null, bind does nothing
     * and every field stays empty.
     */
    public CheckinDialog(Long id) {
        super(MouseListenerBuilder.IIiiIiiiiIIii(""));
        final Long idCheckin = id;
        bind(new CheckInRN().buscarPorId(idCheckin));
        // Every field is disabled, so there is nothing to confirm; only the cancel button stays
        // visible.
        getBotaoOk().setVisible(false);
        getBotaoCancelar().setText(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
    }

    /**
     * The client name is shown only when the check-in has a client id and EntidadeRN finds an
     * entity for it; otherwise the client field keeps its current value.
     */
    public void bind(CheckIn checkIn) {
        if (checkIn != null) {

            if (checkIn.getIdCliente() != null) {
                final Entidade entidadeBuscada = EntidadeRN.getInstance().buscarPorId(checkIn.getIdCliente());
                if (entidadeBuscada != null) {
                    getEditCliente().setValor(entidadeBuscada.getNome());
                }
            }

            // Runs before the text fields are filled, so the map download happens first. An
            // IOException there is only logged, and the remaining fields are still set.
            carregarMapa(checkIn);

            getEditDataCheckin().setLocalDateTime(checkIn.getData());
            getEditEndereco().setValor(checkIn.getEndereco());
            getEditEstado().setValor(checkIn.getEstado());
            getEditCidade().setValor(checkIn.getCidade());
            getEditObservacao().setValor(checkIn.getObservacao());
        }
    }

    /**
     * Builds a new form on each call, but the rows hold the cached fields, so repeated calls place
     * the same instances. The observation area is the only row added with an extra argument, 3.
     */
    public UnicoForm getUnicoForm() {

        final UnicoForm form = new UnicoForm();

        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                getEditDataCheckin(), 20, true);

        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), "",
                getEditCliente(), 50, true);

        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""),
                getEditEndereco(), 50, true);

        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""),
                getEditEstado(), 50, true);

        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""),
                getEditCidade(), 50, true);


        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""),
                getEditObservacao(), 50, 3, true);

        form.pack();

        return form;
    }

    /**
     * Created once with a 400 by 300 preferred size and no visible border; carregarMapa later sets
     * its image.
     */
    public ImagePanel getImagePanelMap() {
        if (imagePanelMap == null) {
            imagePanelMap = new ImagePanel();
            imagePanelMap.setBorder(BorderFactory.createEmptyBorder());
            imagePanelMap.setPreferredSize(new Dimension(400, 300));
        }

        return imagePanelMap;
    }

    /**
     * This getter and the other field getters below create their component once, disable it so the
     * dialog stays view-only, and return the cached instance on later calls.
     */
    private UnicoDateTimeField getEditDataCheckin() {
        if (editDataCheckin == null) {
            editDataCheckin = new UnicoDateTimeField(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            editDataCheckin.setEnabled(false);
        }

        return editDataCheckin;
    }

    private UnicoTextField getEditCliente() {
        if (editCliente == null) {
            editCliente = new UnicoTextField(100, "");
            editCliente.setEnabled(false);
        }

        return editCliente;
    }

    private UnicoTextField getEditEndereco() {
        if (editEndereco == null) {
            editEndereco = new UnicoTextField(100, MouseListenerBuilder.IIiiIiiiiIIii(""));
            editEndereco.setEnabled(false);
        }

        return editEndereco;
    }

    private UnicoTextField getEditEstado() {
        if (editEstado == null) {
            editEstado = new UnicoTextField(100, ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            editEstado.setEnabled(false);
        }

        return editEstado;
    }

    private UnicoTextField getEditCidade() {
        if (editCidade == null) {
            editCidade = new UnicoTextField(100, MouseListenerBuilder.IIiiIiiiiIIii(""));
            editCidade.setEnabled(false);
        }

        return editCidade;
    }

    /**
     * Each call creates a new BorderLayout panel with a 5-pixel margin on the top, left and right
     * and none at the bottom, holding the form and the map panel.
     */
    @Override
    protected JPanel criarContentPanel() {
        panelCampos = new UnicoPanel(new BorderLayout());
        panelCampos.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        panelCampos.add(getUnicoForm(), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        panelCampos.add(getImagePanelMap(), MouseListenerBuilder.IIiiIiiiiIIii(""));
        return panelCampos;
    }

    /**
     * Joins latitude and longitude with a separator into one coordinate text and puts that text at
     * two places in the URL, between fixed pieces. For example, latitude -23.5 and longitude -46.6
     * give -23.5, the separator, then -46.6, repeated in both places. A null latitude or longitude
     * becomes the text null through string concatenation.
     */
    private String getUrlMapImagem(CheckIn checkIn) {
        final String coordenadas = checkIn.getLatitude() + ContasPagarReceberDAO.IIiiIiiiiIIii("") + checkIn.getLongitude();
        return MouseListenerBuilder.IIiiIiiiiIIii("") + ContasPagarReceberDAO.IIiiIiiiiIIii("") + coordenadas
                + MouseListenerBuilder.IIiiIiiiiIIii("") + coordenadas + ContasPagarReceberDAO.IIiiIiiiiIIii("")
                + MouseListenerBuilder.IIiiIiiiiIIii("") + ContasPagarReceberDAO.IIiiIiiiiIIii("")
                + MouseListenerBuilder.IIiiIiiiiIIii("");
    }

    /**
     * Copies the image at the map URL into a file in 2048-byte chunks, then loads that file into
     * the map panel.
     */
    @SuppressFBWarnings(value = {"NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE", "OBL_UNSATISFIED_OBLIGATION_EXCEPTION_EDGE"}, justification = "Melhor não corrigir este bug para evitar problemas posteriores")
    private void carregarMapa(CheckIn checkIn) {
        OutputStream outputStream;
        InputStream inputStream;
        Path path = null;
        try {
            path = Files.createTempFile(ContasPagarReceberDAO.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
            inputStream = new URL(getUrlMapImagem(checkIn)).openStream();
            // Both the copy here and the image load at the end use the temp file's name resolved
            // to an absolute path against the working directory, so they refer to the same file.
            outputStream = new FileOutputStream(path.getFileName().toFile().getAbsolutePath());

            byte[] bytes = new byte[2048];
            int read;

            // read returns -1 at the end of the stream. Only the count actually read is written,
            // because the last chunk is usually shorter than 2048 bytes.
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }

            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            // The IOException is logged and not rethrown, so the dialog still opens.
            UnicoTratamentoExcecao.logar(e);
        }
        // path stays null only when createTempFile itself threw. Once the temp file exists, the
        // image is loaded even if the download failed later.
        if (path != null) {
            getImagePanelMap().setImage(new ImageIcon(path.getFileName().toFile().getAbsolutePath()).getImage());
        }
    }

    public UnicoTextArea getEditObservacao() {
        if (editObservacao == null) {
            editObservacao = new UnicoTextArea(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            editObservacao.setEnabled(false);
        }

        return editObservacao;
    }
}
