/*
 * Dialog that edits the chkDesativarCouvert and chkMostrarApenasGruposImpressao flags, kept in the
 * response's global model, and a print-point code kept in its local model. The constructor reads
 * the current values, fills the combo through carregarComboPontoImpressao and lays out the form
 * and buttons. Gravar and F10 run salvar and then hide the dialog, while Cancelar and Escape only
 * hide it. salvar writes the values back into the response models and into pc.getConfiguracao(),
 * then sends both models through GravaConfiguracaoPdv.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.EvlarixCheckbox;
import Sistema.Control.PdvControl;
import Sistema.RN.FechaCaixaSePassouMeiaNoite;
import Sistema.RN.GravaConfiguracaoPdv;
import Sistema.Remoto.ClientPdv;
import Sistema.WS.PedidoAutorizacaoEcf;

import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;

public class ConfigurarEvlarixDialog extends Dialog {

    /**
     * Fetched once at class load and shared by all instances; it supplies the owner frame, the
     * configuration and the session.
     */
    private static final PdvControl pc = PdvControl.getPdvControl();
    private FormPanel formPanel;
    private EvlarixCheckbox chkDesativarCouvert;
    private ComboBox comboPontoImpressao;
    private EvlarixCheckbox chkMostrarApenasGruposImpressao;
    /**
     * salvar writes into the models returned by this response and then sends them.
     */
    private BuscaConfiguracaoPdvResponse response;
    private final ClientPdv clientPdv;

    public ConfigurarEvlarixDialog(BuscaConfiguracaoPdvResponse response, ClientPdv clientPdv) {
        super(pc.getFrame(), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), -(-1) != 0, (3 ^ 3) != 0);
        this.response = response;
        this.clientPdv = clientPdv;

        this.chkDesativarCouvert = new EvlarixCheckbox("");
        // Missing keys default to 0, and only the value 1 ticks the box. A stored 2, for example,
        // leaves it unticked.
        this.chkDesativarCouvert.setSelected(response.getModelGlobal().getInt(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 3 & 4) == (4 ^ 5) ? (4 ^ 5) != 0 : false);

        int mostrarApenasGrupos = response.getModelGlobal().getInt(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), 3 & 4);

        this.chkMostrarApenasGruposImpressao = new EvlarixCheckbox("");
        this.chkMostrarApenasGruposImpressao.setSelected(mostrarApenasGrupos == -(-1) ? (4 ^ 5) != 0 : false);
        // Toggling reloads the list with code 0, so the earlier print point is not reselected
        // unless some point has code 0.
        this.chkMostrarApenasGruposImpressao.addItemListener(e -> {
            carregarComboPontoImpressao((long) (5 >> 3), this.chkMostrarApenasGruposImpressao.isSelected());
        });

        // Defaults to 0 when the key is absent, which matches no point unless a point has code 0.
        Long codigoPontoImpressao = response.getModelLocal().getLong(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 3 & 4);

        this.comboPontoImpressao = new ComboBox();
        carregarComboPontoImpressao(codigoPontoImpressao, mostrarApenasGrupos == -(-1) ? (4 ^ 5) != 0 : false);

        this.formPanel = new FormPanel(Densidade.ALTA);
        this.formPanel.addComponent(this.chkDesativarCouvert, PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
        this.formPanel.addComponent(this.chkMostrarApenasGruposImpressao, FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        this.formPanel.addComponent(this.comboPontoImpressao, PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), (2 ^ 3) != 0);

        BotaoEvlarix btnGravar = new BotaoEvlarix(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        BotaoEvlarix btnCancelar = new BotaoEvlarix(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));

        // Both buttons are 110 by 36: 0x6e & 0x7f is 110, and 0x3e & 0x65 and 0x2c & 0x77 are both
        // 36.
        btnGravar.setPreferredSize(new Dimension(0x6e & 0x7f, 0x3e & 0x65));
        btnCancelar.setPreferredSize(new Dimension(0x7f & 0x6e, 0x2c & 0x77));

        // FlowLayout(1) centres the two buttons.
        JPanel controlsPanel = new JPanel(new FlowLayout(-(-1)));
        controlsPanel.add(btnGravar);
        controlsPanel.add(btnCancelar);
        controlsPanel.setOpaque(3 >> 2 != 0);

        JPanel cp = new JPanel(new BorderLayout());
        cp.setOpaque((3 & 4) != 0);
        int padding = -(-5);
        // 5 pixels of empty border on every side.
        cp.setBorder(BorderFactory.createEmptyBorder(-(-5), padding, padding, padding));

        cp.add(this.formPanel, FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        cp.add(controlsPanel, PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));

        add(cp);
        // The dialog is centred on the screen first, then sized 500 by 250 (0x23f6 & 0x5dfd,
        // 0x48fe & 0x37fb) and centred again on the main frame. Centring uses the current size, so
        // setSize must come before the second call.
        setLocationRelativeTo(null);
        setSize(new Dimension(0x23f6 & 0x5dfd, 0x48fe & 0x37fb));
        setLocationRelativeTo(pc.getFrame());
        desabilitaMenuFiscal();
        // Value 1 is Swing's HIDE_ON_CLOSE, so closing hides the dialog instead of disposing it.
        setDefaultCloseOperation(2 ^ 3);

        btnGravar.addActionListener(e -> {
            // If salvar throws, the listener stops before setVisible and the dialog stays open.
            salvar();
            setVisible(5 >> 3 != 0);
        });
        btnCancelar.addActionListener(e -> {
            setVisible((2 & 5) != 0);
        });
    }

    @Override
    public void keyPressed(KeyEvent e) {
        super.keyPressed(e);
        int keyCode = e.getKeyCode();
        // 0x79 is KeyEvent.VK_F10, which saves and hides. 0x1b is VK_ESCAPE, which only hides.
        if (keyCode == (0x7b & 0x7d)) {
            salvar();
            setVisible((3 & 4) != 0);
        } else if (keyCode == (0x7b & 0x1f)) {
            setVisible((3 ^ 3) != 0);
        }
    }

    /**
     * Replaces the model with an empty one and adds "" as the first entry, so the combo mixes a
     * String and PontoImpressao items; salvar tells them apart with instanceof. Root points are
     * always listed, and the others only when mostrarApenasGrupos is false. A point is selected
     * when its code equals codigoPontoImpressao; for example, code 7 selects point 7 only if that
     * point passes the filter.
     */
    private void carregarComboPontoImpressao(Long codigoPontoImpressao, boolean mostrarApenasGrupos) {
        comboPontoImpressao.setModel(new DefaultComboBoxModel<>(new PontoImpressao[5 >> 3]));
        comboPontoImpressao.addItem("");
        List<PontoImpressao> pontoList = PontoImpressaoRN.getInstance().buscarLista();
        for (PontoImpressao pontoImpressao : pontoList) {
            if (pontoImpressao.isRaiz() || !mostrarApenasGrupos) {
                comboPontoImpressao.addItem(pontoImpressao);
                if (pontoImpressao.getCodigo().equals(codigoPontoImpressao)) {
                    comboPontoImpressao.setSelectedItem(pontoImpressao);
                }
            }
        }
    }

    private void salvar() {
        // Used when the blank entry is selected, so the same default reaches both the local model
        // and the PDV configuration.
        String pontoimpressao = FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("");
        if (comboPontoImpressao.getSelectedItem() instanceof PontoImpressao) {
            PontoImpressao ponto = (PontoImpressao) comboPontoImpressao.getSelectedItem();
            pontoimpressao = String.valueOf(ponto.getCodigo());
        }

        // The global model receives the checkbox booleans, and the local model receives the
        // print-point code as a string.
        response.getModelGlobal().setProp(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), this.chkMostrarApenasGruposImpressao.isSelected());
        response.getModelGlobal().setProp(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), this.chkDesativarCouvert.isSelected());
        response.getModelLocal().setProp(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), pontoimpressao);

        // The local PDV configuration gets one of two strings, chosen by each checkbox, plus the
        // same print-point string.
        pc.getConfiguracao().setaPropriedade(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), this.chkMostrarApenasGruposImpressao.isSelected() ? PedidoAutorizacaoEcf.IIiiIiiIIiIi("") : FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        pc.getConfiguracao().setaPropriedade(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), this.chkDesativarCouvert.isSelected() ? FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("") : PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
        pc.getConfiguracao().setaPropriedade(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), pontoimpressao);

        // The request carries the session's filial, the PDV number and both models, and isBasePdv
        // from the loaded response is passed to gravar.
        GravaConfiguracaoPdvRequest grvRequest = new GravaConfiguracaoPdvRequest();
        grvRequest.setFilial(pc.getSessao().getCodigoFilial());
        grvRequest.setPdv(pc.getNumeroPdvInt());
        grvRequest.setModelGlobal(response.getModelGlobal());
        grvRequest.setModelLocal(response.getModelLocal());
        new GravaConfiguracaoPdv(clientPdv).gravar(grvRequest, response.isBasePdv());
    }
}
