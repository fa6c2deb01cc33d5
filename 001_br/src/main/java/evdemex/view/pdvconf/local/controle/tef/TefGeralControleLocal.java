/*
 * Drives the general TEF panel of the local configuration. The TEF type comes from the global
 * model and decides, in tratarComponentes, which fields are enabled and whether the DLL path
 * controls appear; the serial port and DLL path are read from and written to the local model. Two
 * buttons open side flows: escolherDll fills the DLL path from a file chooser, and
 * selecionarCaixaMP fetches the account's POS list with the stored token and copies the chosen
 * store, name and id into the panel.
 */
package evdemex.view.pdvconf.local.controle.tef;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.mercadopago.pagamentos.ClientMPPagamento;
import br.telnerio.commons.core.mercadopago.pagamentos.ListaPOSMercadoPago;
import br.telnerio.commons.core.mercadopago.pagamentos.MPPos;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoTef;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.tef.TefGeralPanelLocal;

public class TefGeralControleLocal extends PanelControle<TefGeralPanelLocal> {

    private final PdvConfLocalModel modelLocal;
    private final PdvConfGlobalModel modelGlobal;

    public TefGeralControleLocal(
            final PdvConfLocalModel modelLocal,
            final PdvConfGlobalModel modelGlobal,
            final TefGeralPanelLocal panel) {
        super(panel);
        this.modelLocal = modelLocal;
        this.modelGlobal = modelGlobal;
    }

    @Override
    protected void inicializarPropriedades() {
        // The value from the local model is selected before tratarComponentes runs, so it still
        // shows when the combo ends up disabled.
        panel.getCmbPortaSerial().setSelectedItem(
                modelLocal.getString(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
        panel.getTxtTefConfigurado().setText(
                getNomeTefConfigurado()
        );
        tratarComponentes();
    }

    @Override
    public void gravarPropriedades() {
        modelLocal.setProp(
                MdfeManagerView.IIiiIiiiiIIii(""),
                (String)  panel.getCmbPortaSerial().getSelectedItem()
        );

        modelLocal.setProp(
                UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
                panel.getTxtCaminhoDll().getText()
        );
    }

    private void tratarComponentes() {
        final TipoTef tef =
                TipoTef.getPorId(
                        modelGlobal.getInt(MdfeManagerView.IIiiIiiiiIIii("")));

        // SCOPE also counts as SiTef, so it enables both the SiTef fields and the SCOPE-only ones;
        // SITEF, for example, enables port, PDV and the QR monitor option but leaves branch and QR
        // size disabled.
        final boolean ehScopeAne = tef.equals(TipoTef.SCOPE);
        final boolean ehAuttar = tef == TipoTef.AUTTAR;
        final boolean ehSiTef = tef.in(TipoTef.SITEF, TipoTef.SCOPE);
        final boolean ehMercadoPago = tef == TipoTef.MERCADO_PAGO;

        panel.getCmbPortaSerial().setEnabled(ehSiTef);
        panel.getTxtFilial().setEnabled(ehScopeAne);
        panel.getTxtPdv().setEnabled(ehSiTef);
        panel.getTxtTamanhoQrCode().setEnabled(ehScopeAne);
        panel.getChkExibirQRCodeMonitor().setEnabled(ehSiTef);
        panel.getChkIdentificarCpfPeloPinpad().setEnabled(tef.identificaCpfPinpad());
        panel.getBtnCaixa().setEnabled(ehMercadoPago);

        // For Auttar an empty stored path is replaced by the default path; the AtomicReference
        // holds the value so the deferred lambda reads it after the fallback.
        if (ehAuttar) {
            AtomicReference<String> caminhoDll  =
                    new AtomicReference<>
                            (modelLocal.getString(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));

            if (Util.stringNullOrEmpty(caminhoDll.get())) {
                caminhoDll.set(getCaminhoPadraoDllAuttar());
            }
            // Queued on the event dispatch thread, like the visibility changes below, so the field
            // updates after Swing work already pending.
            SwingUtilities.invokeLater(
                    () ->
                    panel.getTxtCaminhoDll().setValor(caminhoDll.get()));
        }

        SwingUtilities.invokeLater(() -> {
            // The label, field and chooser button show only for Auttar and are hidden for every
            // other TEF type.
            final boolean visible = ehAuttar;
            panel.getLblCaminhoDll().setVisible(visible);
            panel.getTxtCaminhoDll().setVisible(visible);
            panel.getBtnEscolherDll().setVisible(visible);
        });
    }

    private String getNomeTefConfigurado() {
        return TipoTef.getPorId(
                modelGlobal.getInt(MdfeManagerView.IIiiIiiiiIIii("")
                )
        ).getDescricao();
    }

    @Override
    protected void registrarListeners() {
        panel.getBtnEscolherDll().addActionListener(
                event -> escolherDll());

        panel.getBtnCaixa().addActionListener(
                event -> selecionarCaixaMP());
    }

    private void escolherDll() {

        final FileNameExtensionFilter filtroDLL =
                new FileNameExtensionFilter(
                        UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
                        MdfeManagerView.IIiiIiiiiIIii("")
                );

        final JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setFileFilter(filtroDLL);
        // With the accept-all filter turned off the user can only pick files matching the
        // extension filter, starting in the application directory.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setCurrentDirectory(new File(Util.getDiretorioAplicacao()));

        // A cancelled or closed chooser leaves the current path unchanged.
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            panel.getTxtCaminhoDll().setText(chooser.getSelectedFile().toString());
        }
    }

    private String getCaminhoPadraoDllAuttar() {
        final String sufixo = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
        final String propriedade = System.getProperty(MdfeManagerView.IIiiIiiiiIIii(""));

        String complemento = "";
        // When the system property is absent or differs from the compared value, the complement is
        // inserted into both candidate paths.
        if (!UnicoTratamentoExcecao.IIiiIiiiiIIii("").equals(propriedade)) {
            complemento = MdfeManagerView.IIiiIiiiiIIii("");
        }

        final List<String> lista = new ArrayList<>();

        lista.add(
                UnicoTratamentoExcecao.IIiiIiiiiIIii("")
                        + complemento
                        + MdfeManagerView.IIiiIiiiiIIii("") + sufixo);
        lista.add(
                UnicoTratamentoExcecao.IIiiIiiiiIIii("")
                        + complemento
                        + MdfeManagerView.IIiiIiiiiIIii("") + sufixo);

        // Retorna o primeiro caminho existente; se nenhum existir, o primeiro da lista
        for(final String caminho : lista)
            if(Files.exists(Paths.get(caminho), LinkOption.NOFOLLOW_LINKS)) return caminho;

        // Reached when neither candidate exists, so the panel still gets a path to show that the
        // user can correct.
        return lista.get(0);
    }

    private void selecionarCaixaMP() {
        String tokenMPStr;
        // The token comes from the global model; when it is missing or empty an error message is
        // shown and no request is made.
        if (Util.stringNullOrEmpty
                (
                tokenMPStr = modelGlobal.getString(
                        UnicoTratamentoExcecao.IIiiIiiiiIIii(""))))
        {
            MensagemSistema.showMensagemErro(
                    MdfeManagerView.IIiiIiiiiIIii(""),
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            return;
        }

        // decript runs outside the try, so only a UnicoMensagemUsuarioException thrown inside the
        // try reaches tratarErro; other exceptions propagate to the caller.
        String tokenDecrpytado = UnicoCrypt.decript(tokenMPStr);
        try{
            final ClientMPPagamento clientMPPagamento = new ClientMPPagamento(tokenDecrpytado);

            ListaPOSMercadoPago listaPOSMercadoPago = new ListaPOSMercadoPago(clientMPPagamento);
            List<MPPos> posList = listaPOSMercadoPago.getLista();

            // isOk is read right after setVisible; when it is false the panel fields keep their
            // previous values.
            final MPCaixaView caixaView = new MPCaixaView(posList);
            caixaView.setVisible(true);
            if (!caixaView.isOk()) return;

            final MPPos pos = caixaView.getSelecionado();

            panel.getTxtNomeLoja().setText(pos.getNomeLoja());
            panel.getTxtNomeCaixa().setText(pos.getNome());
            panel.getTxtIdCaixa().setText(pos.getId());

        }catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException){
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
