/*
 * Binds the global TEF settings panel to a configuration model. inicializarPropriedades reads
 * stored values into combos, checkboxes and text fields, and gravarPropriedades writes the panel
 * state back, converting combo indexes, flags and ids into their stored form. The listeners enable
 * or disable controls based on the selected TEF type and on the recharge and digital wallet
 * checkboxes. executarListener runs them once so the enabled state matches the loaded values. The
 * Mercado Pago access token is kept encrypted in the model and shown decrypted in the panel.
 */
package evdemex.view.pdvconf.global.controle.tef;

import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TefTransacaoNaoConcluida;
import br.telnerio.commons.domain.pojo.enuns.TipoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoValeGas;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.PdvConfControle;
import evdemex.view.pdvconf.global.tef.TefAbaGlobal;
import evdemex.view.pdvconf.global.tef.TefGeralPanelGlobal;

public class TefGeralControleGlobal extends PanelControle<TefGeralPanelGlobal> {

    /**
     * Configuration store that values are read from on load and written to on save.
     */
    private final PdvConfGlobalModel model;

    public TefGeralControleGlobal(PdvConfGlobalModel model, TefGeralPanelGlobal panel) {
        super(panel);
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        // When the lookup returns null, SEM_TEF is used instead, so the combo always gets a type.
        TipoTef tipo = TipoTef.getPorId(model.getInt(TemaCorUtil.IIiiIiiiiIIii("")));

        if (tipo == null) {
            tipo = TipoTef.SEM_TEF;
        }

        // The stored value defaults to the VOUCHER_SEM_CARTAO id, and a null lookup result falls
        // back to the same type below.
        TipoValeGas tipoValeGas = TipoValeGas.getPorId(model.getString(MainPvDav.IIiiIiiiiIIii(""), TipoValeGas.VOUCHER_SEM_CARTAO.getId()));

        if (tipoValeGas == null) {
            tipoValeGas = TipoValeGas.VOUCHER_SEM_CARTAO;
        }

        panel.getCmbTipoTef().setSelectedItem(tipo);
        panel.getCmbTransacaoNaoConcluida().setSelectedItem(TefTransacaoNaoConcluida.getPorId(model.getInt(TemaCorUtil.IIiiIiiiiIIii(""))));

        // Stored values count from 1 while combo indexes count from 0, so a stored 1 selects index
        // 0; gravarPropriedades adds the 1 back.
        panel.getCmbGerenciadorConsultaCheque().setSelectedIndex(model.getInt(MainPvDav.IIiiIiiiiIIii("")) - 1);
        // 3 ^ 3 is 0: a stored 0 (also the default when the value is absent) selects index 0, and
        // any other number selects index 1.
        panel.getCmbConsultaCheque().setSelectedIndex(model.getInt(TemaCorUtil.IIiiIiiiiIIii(""), 0) == 0 ? 3 ^ 3 : 1);
        // -(-2) is 2 and -(-1) is 1, so only a stored 2 selects index 1; every other value selects
        // index 0.
        panel.getCmbPagamentoContas().setSelectedIndex(model.getInt(MainPvDav.IIiiIiiiiIIii("")) == -(-2) ? -(-1) : 0);
        // (2 ^ 3) != 0 is true, so any positive stored number checks the box, and zero or a
        // negative number leaves it clear.
        panel.getChkRecargaCelular().setSelected(model.getInt(TemaCorUtil.IIiiIiiiiIIii("")) > 0 ? (2 ^ 3) != 0 : false);
        // The token is decrypted here for display and encrypted again by gravarPropriedades.
        panel.getTxtAccesTokenMP().setText(UnicoCrypt.decript(model.getString(MainPvDav.IIiiIiiiiIIii(""))));

        panel.getCmbTipoValeGas().setSelectedItem(tipoValeGas);

        // Shows the finalizer found by the stored code.
        panel.getTxtFinalizadorPixSaque().setValor(FinalizadorRN.getInstance().buscarPorCodigo(Integer.valueOf(model.getInt(TemaCorUtil.IIiiIiiiiIIii("")))));
    }

    @Override
    protected void registrarListeners() {
        panel.getCmbTipoTef().addItemListener(e -> tipoTefListener());
        panel.getChkRecargaCelular().addItemListener(e -> recargaListener());
        panel.getChkCarteiraDigital().addItemListener(e -> carteiraDigitalListener());
    }

    @Override
    protected void executarListener() {
        // Order matters: tipoTefListener enables the recharge completion box whenever SITEF is
        // selected, and recargaListener then overrides that with the recharge checkbox state.
        tipoTefListener();
        recargaListener();
        carteiraDigitalListener();
    }

    @Override
    public void gravarPropriedades() {
        // Combo indexes are mapped back to the values read on load, and an empty string is written
        // where nothing is set.
        model.setProp(MainPvDav.IIiiIiiiiIIii(""), getTipoTef());
        model.setProp(TemaCorUtil.IIiiIiiiiIIii(""), getTransacaoNaoConcluida());
        // + -(-1) adds 1, reversing the - 1 applied on load.
        model.setProp(MainPvDav.IIiiIiiiiIIii(""), panel.getCmbGerenciadorConsultaCheque().getSelectedIndex() + -(-1));
        // Index 0 writes one fixed value and index 1 writes an empty string, matching the two
        // cases read on load.
        model.setProp(TemaCorUtil.IIiiIiiiiIIii(""), panel.getCmbConsultaCheque().getSelectedIndex() == 0 ? MainPvDav.IIiiIiiiiIIii("") : "");
        model.setProp(TemaCorUtil.IIiiIiiiiIIii(""), panel.getChkComprovanteReduzidoTef().isSelected());
        model.setProp(MainPvDav.IIiiIiiiiIIii(""), panel.getCmbPagamentoContas().getSelectedIndex() > 0 ? "" : TemaCorUtil.IIiiIiiiiIIii(""));
        model.setProp(MainPvDav.IIiiIiiiiIIii(""), panel.getChkRecargaCelular().isSelected() ? TemaCorUtil.IIiiIiiiiIIii("") : MainPvDav.IIiiIiiiiIIii(""));
        String acessToken = panel.getTxtAccesTokenMP().getText();
        // A null or empty token is saved as an empty string instead of being encrypted.
        model.setProp(TemaCorUtil.IIiiIiiiiIIii(""), !Util.stringNullOrEmpty(acessToken) ? UnicoCrypt.cript(acessToken) : "");
        model.setProp(MainPvDav.IIiiIiiiiIIii(""), getTipoValeGas());
        Finalizador finalizadorPixSaque = panel.getTxtFinalizadorPixSaque().getValor();
        // With no finalizer selected, an empty string is saved.
        model.setProp(TemaCorUtil.IIiiIiiiiIIii(""), finalizadorPixSaque != null ? finalizadorPixSaque.getId().toString() : "");
    }

    private String getTransacaoNaoConcluida() {
        // Expects an item to be selected; with a null selection the getId call throws
        // NullPointerException.
        return String.valueOf(((TefTransacaoNaoConcluida) panel.getCmbTransacaoNaoConcluida().getSelectedItem()).getId());
    }

    private String getTipoTef() {
        return String.valueOf(((TipoTef) panel.getCmbTipoTef().getSelectedItem()).getId());
    }

    private void tipoTefListener() {
        final TipoTef tipo = (TipoTef) panel.getCmbTipoTef().getSelectedItem();

        // Each flag is 1 for its own type and 0 otherwise: 3 >> 1, 2 ^ 3, 3 & 5, 4 ^ 5 and 5 >> 2
        // all evaluate to 1.
        final int isDiscado = tipo == TipoTef.DISCADO ? 3 >> 1 : 0;
        final int isSitef = tipo == TipoTef.SITEF ? 2 ^ 3 : 0;
        final int isScope = tipo == TipoTef.SCOPE ? 3 >> 1 : 0;
        final boolean isSitefOuScope = isSitef != 0 || isScope != 0;
        final int isAutTar = tipo == TipoTef.AUTTAR ? 3 & 5 : 0;
        final int isDestaxa = tipo == TipoTef.DESTAXA ? 4 ^ 5 : 0;
        final int isMercadoPago = tipo == TipoTef.MERCADO_PAGO ? 5 >> 2 : 0;


        // AUTTAR drops the MANTER_PENDENTE option. Every other type reloads the full list, which
        // undoes an earlier removal.
        if (isAutTar != 0) {
            panel.getCmbTransacaoNaoConcluida().removeItem(TefTransacaoNaoConcluida.MANTER_PENDENTE);
        } else {
            panel.getCmbTransacaoNaoConcluida().setListaValores(TefTransacaoNaoConcluida.values());
        }

        // Each control is enabled only for the TEF types that use it. For example, DISCADO enables
        // the bill payment and cheque combos but not the server address fields.
        panel.getChkSenhaSupervisor().setEnabled(isSitef != 0);
        panel.getChkRecargaCelular().setEnabled(isSitef != 0);
        panel.getChkFinalizacaoRecargaCelular().setEnabled(isSitef != 0);
        panel.getChkComprovanteReduzidoTef().setEnabled(isSitef != 0 || isDiscado != 0 || isScope != 0);
        panel.getChkIdentificarClienteCartaoMagnetico().setEnabled(isSitef != 0);
        panel.getChkImprimirComprovanteEstabelecimento().setEnabled(isSitef != 0 || isDestaxa != 0);
        panel.getCmbTipoConsultaChequeScope().setEnabled(isScope != 0);
        panel.getTxtMensagemPinpad().setEnabled(isSitefOuScope || isDestaxa != 0);
        panel.getTxtIPServidor().setEnabled(isSitefOuScope);
        panel.getTxtPortaServidor().setEnabled(isSitefOuScope);
        panel.getTxtEmpresa().setEnabled(isSitefOuScope);
        panel.getChkCarteiraDigital().setEnabled(isSitefOuScope);
        panel.getTxtNumeroMaximoCartoes().setEnabled(isSitefOuScope || isDiscado != 0);
        panel.getCmbPagamentoContas().setEnabled(isDiscado != 0);
        panel.getCmbConsultaCheque().setEnabled(isDiscado != 0 || isScope != 0);
        panel.getCmbGerenciadorConsultaCheque().setEnabled(isDiscado != 0);
        panel.getTxtAccesTokenMP().setEnabled(isMercadoPago != 0);

        // Switches a section of the TefAbaGlobal panel on only for SITEF.
        PdvConfControle.getPanel(TefAbaGlobal.class).habilitarAba("", isSitef != 0);
        panel.getCmbTipoValeGas().setEnabled(isSitef != 0);

        // The Pix withdrawal fields also depend on the TEF type, so they are recomputed here.
        carteiraDigitalListener();
    }

    private void recargaListener() {
        // Depends only on the recharge checkbox, not on the TEF type.
        panel.getChkFinalizacaoRecargaCelular().setEnabled(panel.getChkRecargaCelular().isSelected());
    }

    private void carteiraDigitalListener() {
        // -(-1) is 1, so the flag is 1 only when the wallet box is checked and SITEF is selected.
        final int isSitef =
                panel.getChkCarteiraDigital().isSelected()
                        && panel.getCmbTipoTef().getSelectedItem() == TipoTef.SITEF ? -(-1) : 0;
        panel.getTxtTeclaPixSaque().setEnabled(isSitef != 0);
        panel.getTxtFinalizadorPixSaque().setEnabled(isSitef != 0);
    }

    private String getTipoValeGas() {
        return String.valueOf(((TipoValeGas) panel.getCmbTipoValeGas().getSelectedItem()).getId());
    }
}
