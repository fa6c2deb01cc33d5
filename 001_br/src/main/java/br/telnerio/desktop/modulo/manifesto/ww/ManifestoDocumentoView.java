/*
 * MDF-e document form, laid out in groups for route, third-party documents and insurance, plus a
 * CIOT panel when CiotManager reports the feature as active. The city combos load their cities
 * from the state currently chosen in the matching state combo, and
 * configurarFiltroComboCidadeCarga and configurarFiltroComboCidadeDescarga trigger that reload.
 * Each third-party access key enables its second-key field only for an FS-DA contingency key, and
 * clears that field otherwise. executaAcaoComboSeguradora copies the chosen insurer's name and
 * CNPJ into text fields. limparClienteCiot resets the CIOT origin or destination customer.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.ciot.CiotManager;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;

/**
 * Cadastro do manifesto de documentos fiscais (MDF-e): estados e cidades de carregamento e descarregamento,
 * documentos de terceiros com a segunda chave (contingencia FS-DA), seguro da carga e dados do CIOT.
 */
public class ManifestoDocumentoView extends UnicoFormPanel<ManifestoDocumento> {

    public static final long serialVersionUID = -1L;

    /* posicao, na chave de acesso, do digito da forma de emissao; 5 = contingencia FS-DA */
    private static final int POSICAO_FORMA_EMISSAO_CHAVE = 34;
    private static final char FORMA_EMISSAO_FSDA = '5';
    /**
     * Access keys have 44 characters. isChaveContingenciaFsda checks this length before reading
     * index 34, so charAt cannot go out of range.
     */
    private static final int TAMANHO_CHAVE_ACESSO = 44;

    ComboEstadoCarga comboEstadoCarga;
    ComboEstadoDescarga comboEstadoDescarga;
    UnicoEntidadeComponente comboSeguradoraSeguro;
    private UnicoAutoCompletionComboBox comboCidadeCarga;
    private UnicoAutoCompletionComboBox comboCidadeDescarga;
    private UnicoTextField txtNomeSeguradora;
    private UnicoTextField txtCnpjSeguradora;
    private UnicoTextField txtChaveNfeTerceiro;
    private TxtSegundaChaveNfeTerceiro txtSegundaChaveNfeTerceiro;
    private UnicoTextField txtChaveConhecimentoTerceiro;
    private TxtSegundaChaveConhecimentoTerceiro txtSegundaChaveConhecimentoTerceiro;
    private UnicoTextField txtCiot;
    private UnicoEntidadeComponente comboResponsavelCiot;
    private PanelCiotMdfe panelCiot;

    public ManifestoDocumentoView() {
        super();
        this.initComponents();
    }

    private void initComponents() {
        // The state of loading is the default component, and it is the first field of the route
        // group.
        this.setComponentDefault(this.getComboEstadoCarga());

        final UnicoForm formPercurso = new UnicoForm(MdfeManagerView.IIiiIiiiiIIii(""));
        formPercurso.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getComboEstadoCarga(), 20, true);
        formPercurso.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getComboCidadeCarga(), 40, true);
        formPercurso.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getComboEstadoDescarga(), 20, true);
        formPercurso.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getComboCidadeDescarga(), 40, true);
        this.add(MdfeManagerView.IIiiIiiiiIIii(""), formPercurso, true);

        final UnicoForm formDocumentos = new UnicoForm(MdfeManagerView.IIiiIiiiiIIii(""));
        formDocumentos.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getTxtChaveNfeTerceiro(), 50, false);
        formDocumentos.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getTxtSegundaChaveNfeTerceiro(), 40, true);
        formDocumentos.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getTxtChaveConhecimentoTerceiro(), 50, false);
        formDocumentos.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getTxtSegundaChaveConhecimentoTerceiro(), 40, true);
        this.add(MdfeManagerView.IIiiIiiiiIIii(""), formDocumentos, false);

        final UnicoForm formSeguro = new UnicoForm(MdfeManagerView.IIiiIiiiiIIii(""));
        formSeguro.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getComboSeguradoraSeguro(), 50, false);
        formSeguro.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getTxtNomeSeguradora(), 50, false);
        formSeguro.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getTxtCnpjSeguradora(), 20, true);
        this.add(MdfeManagerView.IIiiIiiiiIIii(""), formSeguro, false);

        // The panel is added only while the CIOT feature is active. limparClienteCiot checks the
        // same flag, so it never builds the panel when the feature is off.
        if (CiotManager.isFuncionalidadeCiotAtiva()) {
            this.add(MdfeManagerView.IIiiIiiiiIIii(""), this.getPanelCiot(), false);
        }
    }

    ComboEstadoCarga getComboEstadoCarga() {
        if (this.comboEstadoCarga == null) {
            // Both the combo and its focus listener receive this view. The listener goes on the
            // combo editor's component rather than on the combo itself.
            this.comboEstadoCarga = new ComboEstadoCarga(this, MdfeManagerView.IIiiIiiiiIIii(""), 16);
            this.comboEstadoCarga.setRegraNegocio(EstadoRN.getInstance());
            this.comboEstadoCarga.getEditor().getEditorComponent().addFocusListener(new EstadoCargaFocusListener(this));
        }
        return this.comboEstadoCarga;
    }

    ComboEstadoDescarga getComboEstadoDescarga() {
        if (this.comboEstadoDescarga == null) {
            this.comboEstadoDescarga = new ComboEstadoDescarga(this, MdfeManagerView.IIiiIiiiiIIii(""), 16);
            this.comboEstadoDescarga.setRegraNegocio(EstadoRN.getInstance());
            this.comboEstadoDescarga.getEditor().getEditorComponent().addFocusListener(new EstadoDescargaFocusListener(this));
        }
        return this.comboEstadoDescarga;
    }

    public UnicoAutoCompletionComboBox getComboCidadeCarga() {
        if (this.comboCidadeCarga == null) {
            this.comboCidadeCarga = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii(""), 15);
            // The loader reads the state combo each time the city list is loaded. A null or zero
            // state id returns null instead of querying CidadeRN. For example, state id 0 gives
            // null, while state id 35 gives getComboPorEstado(35).
            this.comboCidadeCarga.setCarregarComboboxListener(() -> {
                final Long idEstado = this.getComboEstadoCarga().getValorLong();
                return Util.longNullOuZero(idEstado) ? null : CidadeRN.getInstance().getComboPorEstado(idEstado);
            });
        }
        return this.comboCidadeCarga;
    }

    public UnicoAutoCompletionComboBox getComboCidadeDescarga() {
        if (this.comboCidadeDescarga == null) {
            this.comboCidadeDescarga = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii(""), 15);
            // Same rule for the unloading cities, but read from the unloading state combo.
            this.comboCidadeDescarga.setCarregarComboboxListener(() -> {
                final Long idEstado = this.getComboEstadoDescarga().getValorLong();
                return Util.longNullOuZero(idEstado) ? null : CidadeRN.getInstance().getComboPorEstado(idEstado);
            });
        }
        return this.comboCidadeDescarga;
    }

    void configurarFiltroComboCidadeCarga() {
        // Reloads only when a state is selected. With no state, the city combo keeps whatever it
        // already holds.
        if (this.getComboEstadoCarga().getValor() != null) {
            this.getComboCidadeCarga().atualizaDados();
        }
    }

    void configurarFiltroComboCidadeDescarga() {
        // Same guard for the unloading side: nothing is reloaded while no unloading state is
        // selected.
        if (this.getComboEstadoDescarga().getValor() != null) {
            this.getComboCidadeDescarga().atualizaDados();
        }
    }

    public UnicoEntidadeComponente getComboSeguradoraSeguro() {
        if (this.comboSeguradoraSeguro == null) {
            this.comboSeguradoraSeguro = new UnicoEntidadeComponente(TipoEntidade.SEGURADORA);
            // The focus listener receives this view. executaAcaoComboSeguradora is the method that
            // copies the insurer's data.
            this.comboSeguradoraSeguro.addFocusListener(new SeguradoraFocusListener(this));
        }
        return this.comboSeguradoraSeguro;
    }

    public UnicoTextField getTxtNomeSeguradora() {
        if (this.txtNomeSeguradora == null) {
            this.txtNomeSeguradora = new UnicoTextField(60, MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return this.txtNomeSeguradora;
    }

    public UnicoTextField getTxtCnpjSeguradora() {
        if (this.txtCnpjSeguradora == null) {
            this.txtCnpjSeguradora = new UnicoTextField(14, MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return this.txtCnpjSeguradora;
    }

    /* preenche nome e CNPJ da seguradora com o cadastro da entidade escolhida */
    void executaAcaoComboSeguradora() {
        final Entidade seguradora = this.getComboSeguradoraSeguro().getEntidade();
        // With no entity chosen, the name and CNPJ fields are left unchanged rather than cleared.
        if (seguradora != null) {
            // Prefers the razão social and falls back to nome when it is null or empty. For
            // example, an entity with an empty razão social and nome "Seguros X" fills in "Seguros
            // X".
            this.getTxtNomeSeguradora().setValor(Util.stringNullOrEmpty(seguradora.getRazaoSocial()) ? seguradora.getNome() : seguradora.getRazaoSocial());
            this.getTxtCnpjSeguradora().setValor(seguradora.getCnpjCpf());
        }
    }

    public UnicoTextField getTxtChaveNfeTerceiro() {
        if (this.txtChaveNfeTerceiro == null) {
            this.txtChaveNfeTerceiro = new UnicoTextField(TAMANHO_CHAVE_ACESSO, MdfeManagerView.IIiiIiiiiIIii(""));
            // Each time the NF-e key loses focus, the second-key field is enabled or disabled
            // again from the key's current text.
            this.txtChaveNfeTerceiro.addFocusListener(new java.awt.event.FocusAdapter() {
                @Override
                public void focusLost(java.awt.event.FocusEvent e) {
                    habilitarTxtSegundaChaveNfeTerceiro();
                }
            });
        }
        return this.txtChaveNfeTerceiro;
    }

    public TxtSegundaChaveNfeTerceiro getTxtSegundaChaveNfeTerceiro() {
        if (this.txtSegundaChaveNfeTerceiro == null) {
            this.txtSegundaChaveNfeTerceiro = new TxtSegundaChaveNfeTerceiro(this, 36, MdfeManagerView.IIiiIiiiiIIii(""));
            // Starts disabled. Only habilitarTxtSegundaChaveNfeTerceiro turns it on, and only for
            // an FS-DA key.
            this.txtSegundaChaveNfeTerceiro.setEnabled(false);
        }
        return this.txtSegundaChaveNfeTerceiro;
    }

    public UnicoTextField getTxtChaveConhecimentoTerceiro() {
        if (this.txtChaveConhecimentoTerceiro == null) {
            this.txtChaveConhecimentoTerceiro = new UnicoTextField(TAMANHO_CHAVE_ACESSO, MdfeManagerView.IIiiIiiiiIIii(""));
            // Each time the conhecimento key loses focus, its second-key field is enabled or
            // disabled again.
            this.txtChaveConhecimentoTerceiro.addFocusListener(new java.awt.event.FocusAdapter() {
                @Override
                public void focusLost(java.awt.event.FocusEvent e) {
                    habilitarTxtSegundaChaveConhecimentoTerceiro();
                }
            });
        }
        return this.txtChaveConhecimentoTerceiro;
    }

    public TxtSegundaChaveConhecimentoTerceiro getTxtSegundaChaveConhecimentoTerceiro() {
        if (this.txtSegundaChaveConhecimentoTerceiro == null) {
            this.txtSegundaChaveConhecimentoTerceiro = new TxtSegundaChaveConhecimentoTerceiro(this, 36, MdfeManagerView.IIiiIiiiiIIii(""));
            // Starts disabled until habilitarTxtSegundaChaveConhecimentoTerceiro finds an FS-DA
            // key.
            this.txtSegundaChaveConhecimentoTerceiro.setEnabled(false);
        }
        return this.txtSegundaChaveConhecimentoTerceiro;
    }

    /* a segunda chave (codigo de barras do DANFE/DACTE em contingencia FS-DA) so vale para documento emitido em FS-DA */
    private static boolean isChaveContingenciaFsda(String chave) {
        // True only for a non-null key of exactly 44 characters whose character at index 34 (the
        // 35th) is '5'. For example, a 44-character key with '5' there gives true; the same key
        // with '1' there, a 43-character key, or null all give false.
        return chave != null && chave.length() == TAMANHO_CHAVE_ACESSO
                && chave.charAt(POSICAO_FORMA_EMISSAO_CHAVE) == FORMA_EMISSAO_FSDA;
    }

    void habilitarTxtSegundaChaveNfeTerceiro() {
        // Whether the second key is editable depends only on the main key's current text.
        final boolean habilitar = isChaveContingenciaFsda(this.getTxtChaveNfeTerceiro().getText());
        this.getTxtSegundaChaveNfeTerceiro().setEnabled(habilitar);
        // A disabled second key is emptied, so a value typed for an earlier FS-DA key does not
        // stay behind. For example, changing the main key from one with '5' at index 34 to one
        // with '1' disables the second key and clears it. A field that is already empty is left
        // alone.
        if (!habilitar && !Util.stringNullOrEmpty(this.getTxtSegundaChaveNfeTerceiro().getText())) {
            this.getTxtSegundaChaveNfeTerceiro().setText("");
        }
    }

    void habilitarTxtSegundaChaveConhecimentoTerceiro() {
        // Same rule as the NF-e key, applied to the conhecimento key and its second-key field.
        final boolean habilitar = isChaveContingenciaFsda(this.getTxtChaveConhecimentoTerceiro().getText());
        this.getTxtSegundaChaveConhecimentoTerceiro().setEnabled(habilitar);
        if (!habilitar && !Util.stringNullOrEmpty(this.getTxtSegundaChaveConhecimentoTerceiro().getText())) {
            this.getTxtSegundaChaveConhecimentoTerceiro().setText("");
        }
    }

    public UnicoTextField getTxtCiot() {
        if (this.txtCiot == null) {
            this.txtCiot = new UnicoTextField(16, MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return this.txtCiot;
    }

    public UnicoEntidadeComponente getComboResponsavelCiot() {
        if (this.comboResponsavelCiot == null) {
            this.comboResponsavelCiot = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
        }
        return this.comboResponsavelCiot;
    }

    public PanelCiotMdfe getPanelCiot() {
        if (this.panelCiot == null) {
            // The panel is given the CIOT text field and the responsible combo from this view's
            // getters, so those getters return the very components inside the panel.
            this.panelCiot = new PanelCiotMdfe(this.getTxtCiot(), this.getComboResponsavelCiot());
        }
        return this.panelCiot;
    }

    /* ao trocar o estado de carga (ou descarga), o cliente de origem (ou destino) do CIOT deixa de valer */
    void limparClienteCiot(boolean carga) {
        // Returning here keeps getPanelCiot from building a panel that was never added to the
        // form.
        if (!CiotManager.isFuncionalidadeCiotAtiva()) {
            return;
        }
        if (carga) {
            // Clears the origin customer first, then filters the origin list by the loading
            // state's id. The else branch does the same for the destination customer with the
            // unloading state.
            this.getPanelCiot().getComboClienteOrigem().setValor(null);
            this.getPanelCiot().filtrarClienteOrigemPorEstado(this.getComboEstadoCarga().getValorLong());
        } else {
            this.getPanelCiot().getComboClienteDestino().setValor(null);
            this.getPanelCiot().filtrarClienteDestinoPorEstado(this.getComboEstadoDescarga().getValorLong());
        }
    }
}
