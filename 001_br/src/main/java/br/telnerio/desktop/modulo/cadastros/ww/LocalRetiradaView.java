/*
 * Builds an edit form for a LocalRetirada record with identification, address, phone, e-mail and
 * optional branch fields. Each field is created on the first call to its getter, and
 * initComponents lays them out in a fixed order. Listeners link the fields: the person-type combo
 * switches the document mask, the state combo reloads the city list, the CEP component fills
 * state, city, street and district, and the phone-type combo switches the phone mask. Validators
 * on e-mail and state registration throw UnicoMensagemUsuarioException on bad input. The
 * state-registration check depends on the state currently selected.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.LocalRetirada;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCepComponente;
import br.telnerio.desktop.UnicoCnpjCpfField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Every field getter creates its component once and caches it in a member, so initComponents,
 * listeners and validators all work on the same instance.
 */
public class LocalRetiradaView extends UnicoFormPanel<LocalRetirada> {

    private UnicoTextField editDescricao;
    private UnicoEnumComboBox<TipoPessoa> comboTipoPessoa;
    private UnicoCnpjCpfField editCnpjCpf;
    private UnicoTextField editRazaoSocialNome;

    private UnicoTextField editLogradouro;
    private UnicoTextField editNumero;
    private UnicoTextField editComplemento;
    private UnicoTextField editBairro;
    private UnicoAutoCompletionComboBox comboCidade;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoCepComponente editCep;

    private UnicoEnumComboBox<TipoTelefone> comboTipoTelefone;
    UnicoMaskField editTelefone;
    private UnicoTextField editEmail;
    private UnicoTextField editInscricaoEstadual;
    private UnicoAutoCompletionComboBox comboFilial;

    public LocalRetiradaView() {
        super();
        // Calling the getters here builds every laid-out component up front, so later getter calls
        // made from listeners return those same objects.
        initComponents();
    }

    protected void initComponents() {
        UnicoForm form = new UnicoForm("");
        // Components are added in call order, so moving one of these lines moves that field on
        // screen.
        form.addFormComponente("", ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditDescricao(), 50, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditRazaoSocialNome(), 50, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getComboTipoPessoa(), 15, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditCnpjCpf(), 25, true);
        // The state-registration validator reads the comboEstado field only when it runs, and by
        // then getComboEstado below has created it.
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditInscricaoEstadual(), 20, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditCep(), 20, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getComboEstado(), 13, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getComboCidade(), 60, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditLogradouro(), 60, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditNumero(), 12, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditComplemento(), 80, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditBairro(), 80, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getComboTipoTelefone(), 17, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), null, getEditTelefone(), 25, true);
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getEditEmail(), 50, true);
        // The branch combo is added only under a demonstration or enterprise licence; otherwise
        // nothing here calls getComboFilial, and its field stays null until some caller uses the
        // getter.
        if (LicencaManager.getInstance().isDemonstracao() || LicencaManager.getInstance().isEnterprise()) {
            form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getComboFilial(), 50, true);
        }
        // Places the assembled form in this panel.
        add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoTextField getEditDescricao() {
        if (this.editDescricao == null) {
            this.editDescricao = new UnicoTextField(LogCampoTab.IIiiIiiiiIIii(""));
            // -2 >> 1 is -1, negated gives 1, and 1 != 0 is true, so the description is required.
            this.editDescricao.setObrigatorio(-(-2 >> 1) != 0);
        }
        return this.editDescricao;
    }

    public UnicoEnumComboBox<TipoPessoa> getComboTipoPessoa() {
        if (this.comboTipoPessoa == null) {
            this.comboTipoPessoa = new UnicoEnumComboBox<>(TipoPessoa.class, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            // -(-1) != 0 is true, so a person type is required.
            this.comboTipoPessoa.setObrigatorio(-(-1) != 0);
            // troca a máscara do documento entre CPF e CNPJ conforme o tipo de pessoa selecionado
            this.comboTipoPessoa.addItemListener((e) -> {
                // 4 >> 2 is 1, the value of ItemEvent.SELECTED, so only the newly chosen item acts
                // and deselection events are ignored.
                if (e.getStateChange() == 4 >> 2) {
                    // Any value other than FISICA, including null, selects the CNPJ mask.
                    TipoMascara mascara = TipoPessoa.FISICA.equals(comboTipoPessoa.getValor()) ? TipoMascara.CPF : TipoMascara.CNPJ;
                    // Comparing with the current format avoids resetting the field when its mask
                    // already matches.
                    if (!mascara.getId().equalsIgnoreCase(getEditCnpjCpf().getFormato())) {
                        getEditCnpjCpf().setMascara(mascara.getId(), true);
                    }
                }

            });
        }

        return this.comboTipoPessoa;
    }

    public UnicoCnpjCpfField getEditCnpjCpf() {
        if (this.editCnpjCpf == null) {
            this.editCnpjCpf = new UnicoCnpjCpfField(LogCampoTab.IIiiIiiiiIIii(""));
            // The field gets a method reference rather than a fixed value, so it can read the
            // combo's selection at the moment it needs it.
            this.editCnpjCpf.setTipoPessoaEsperado(this.getComboTipoPessoa()::getValor);
            this.editCnpjCpf.setObrigatorio(-(-1) != 0);
        }
        return this.editCnpjCpf;
    }

    public UnicoTextField getEditRazaoSocialNome() {
        if (this.editRazaoSocialNome == null) {
            // This is one of the few fields with no required flag set.
            this.editRazaoSocialNome = new UnicoTextField("");
        }
        return this.editRazaoSocialNome;
    }

    public UnicoTextField getEditLogradouro() {
        if (this.editLogradouro == null) {
            this.editLogradouro = new UnicoTextField(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            this.editLogradouro.setObrigatorio(true);
        }
        return this.editLogradouro;
    }

    public UnicoTextField getEditNumero() {
        if (this.editNumero == null) {
            this.editNumero = new UnicoTextField(LogCampoTab.IIiiIiiiiIIii(""));
            // -(-1) != 0 is true, so the number is required.
            this.editNumero.setObrigatorio(-(-1) != 0);
        }
        return this.editNumero;
    }

    public UnicoTextField getEditComplemento() {
        if (this.editComplemento == null) {
            this.editComplemento = new UnicoTextField(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        }
        return this.editComplemento;
    }

    public UnicoTextField getEditBairro() {
        if (this.editBairro == null) {
            this.editBairro = new UnicoTextField(LogCampoTab.IIiiIiiiiIIii(""));
            this.editBairro.setObrigatorio(-(-1) != 0);
        }
        return this.editBairro;
    }

    public UnicoAutoCompletionComboBox getComboCidade() {
        if (this.comboCidade == null) {
            this.comboCidade = new UnicoAutoCompletionComboBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 15);
            // 4 >> 2 != 0 is true, so a city is required.
            this.comboCidade.setObrigatorio(4 >> 2 != 0);
            // as cidades são carregadas a partir do estado selecionado
            this.comboCidade.setCarregarComboboxListener(() -> {
                Long idEstado = getComboEstado().getValorLong();
                // With no state, or a state id of zero, the loader returns null and no city query
                // is made.
                return Util.longNullOuZero(idEstado) ? null : CidadeRN.getInstance().getComboPorEstado(idEstado);
            });
            // Load-on-focus receives true, the same 4 >> 2 != 0 expression.
            this.comboCidade.setLoadDataOnFocus(4 >> 2 != 0);
        }

        return this.comboCidade;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (this.comboEstado == null) {
            // The anonymous subclass reloads cities after each setValor call, so a state set from
            // a CEP or from code also refreshes the city list.
            this.comboEstado = new UnicoAutoCompletionComboBox(LogCampoTab.IIiiIiiiiIIii(""), 16) {
                @Override
                public void setValor(Object valor) {
                    super.setValor(valor);
                    carregaComboCidade();
                }
            };
            this.comboEstado.setRegraNegocio(EstadoRN.getInstance());
            this.comboEstado.setObrigatorio(-(-1) != 0);
            // -4 >> 2 is -1, an index that means no selection, so the state starts empty.
            this.comboEstado.setSelectedIndex(-4 >> 2);
            // Covers edits made in the combo's text editor: when that editor loses focus, the city
            // list is reloaded as well.
            this.comboEstado.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    carregaComboCidade();
                }
            });
        }

        return this.comboEstado;
    }

    /**
     * Reloads cities only when the combo has both a selected item and a resolved value; if either
     * is missing, the city combo keeps its current data.
     */
    final void carregaComboCidade() {
        if (getComboEstado().getSelectedItem() != null) {
            if (getComboEstado().getValor() != null) {
                getComboCidade().atualizaDados();
            }
        }
    }

    public UnicoCepComponente getEditCep() {
        if (this.editCep == null) {
            this.editCep = new UnicoCepComponente();
            // preenche o endereço com os dados do CEP; "forcar" sobrescreve campos já preenchidos
            this.editCep.setAcaoSelecaoCEPListener((cep, forcar) -> {
                // Each address field is filled only when it is empty, unless forcar is true, in
                // which case the CEP data overwrites it.
                if (this.getComboEstado().getValor() == null || forcar) {
                    this.getComboEstado().setValor(cep.getIdEstado());
                    // Cities are reloaded for the new state before the CEP city id is set on the
                    // city combo below.
                    this.carregaComboCidade();
                }

                if (this.getComboCidade().getValor() == null || forcar) {
                    this.getComboCidade().setValor(cep.getIdCidade());
                }

                if (Util.stringNullOrEmpty(this.getEditLogradouro().getValorString()) || forcar) {
                    // Street text longer than 60 characters is cut, and 2 & 5 is 0, so a
                    // 75-character street keeps its characters 0 through 59.
                    if (Util.stringNullOrEmpty(cep.getEndereco()) || cep.getEndereco().length() <= 60) {
                        this.getEditLogradouro().setValor(cep.getEndereco());
                    } else {
                        // Both the empty-or-short case and this cut case keep the value within 60
                        // characters.
                        this.getEditLogradouro().setValor(cep.getEndereco().substring(2 & 5, 60));
                    }
                }

                // The district follows the same rule: it is filled only when blank, unless forcar
                // is true.
                if (Util.stringNullOrEmpty(this.getEditBairro().getValorString()) || forcar) {
                    this.getEditBairro().setValor(cep.getBairro());
                }

            });
        }

        return this.editCep;
    }

    public UnicoEnumComboBox<TipoTelefone> getComboTipoTelefone() {
        if (this.comboTipoTelefone == null) {
            this.comboTipoTelefone = new UnicoEnumComboBox<>(TipoTelefone.class, "");
            // TELEFONE is the starting type, so the field opens with the matching mask.
            this.comboTipoTelefone.setValorDefault(TipoTelefone.TELEFONE);
            this.comboTipoTelefone.addItemListener((e) -> {
                // 3 & 5 is 1, ItemEvent.SELECTED, so only the newly chosen type acts.
                if (e.getStateChange() == (3 & 5)) {
                    // TELEFONE maps to the standard phone mask, and every other type gets the
                    // nine-digit mask.
                    TipoMascara mascara = TipoTelefone.TELEFONE.getId().equals(this.comboTipoTelefone.getValor().getId()) ? TipoMascara.TELEFONE : TipoMascara.TELEFONE_9_DIGITOS;
                    // The mask is set only when it differs from the current format, so the field
                    // is not reset needlessly.
                    if (!mascara.getId().equalsIgnoreCase(this.getEditTelefone().getFormato())) {
                        this.getEditTelefone().setMascara(mascara.getId());
                    }
                }

            });
        }

        return this.comboTipoTelefone;
    }

    public UnicoMaskField getEditTelefone() {
        if (this.editTelefone == null) {
            this.editTelefone = new UnicoMaskField(TipoMascara.TELEFONE.getId(), "") {
                public void setValor(Object valor) {
                    // ajusta a máscara (telefone fixo ou celular) ao tamanho do valor recebido
                    if (valor != null) {
                        // A value whose length differs from the current format switches masks: a
                        // length equal to TELEFONE's mask selects that mask, and any other length
                        // selects CELULAR's.
                        if (LocalRetiradaView.this.editTelefone.getFormato().length() != valor.toString().length()) {
                            this.setMascara(valor.toString().length() == TipoTelefone.TELEFONE.getMascara().length() ? TipoTelefone.TELEFONE.getMascara() : TipoTelefone.CELULAR.getMascara());
                        }
                    }

                    // The mask is changed before the value is stored, so the value is applied
                    // under the matching mask.
                    super.setValor(valor);
                }
            };
        }

        return this.editTelefone;
    }

    public UnicoTextField getEditEmail() {
        if (this.editEmail == null) {
            this.editEmail = new UnicoTextField(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            this.editEmail.addValidador((component, valor) -> {
                // An empty e-mail passes; only a non-empty address that Util.isEmailValido rejects
                // throws the exception.
                if (!Util.stringNullOrEmpty(valor) && !Util.isEmailValido(valor)) {
                    throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
                }
            });
        }

        return this.editEmail;
    }

    public UnicoTextField getEditInscricaoEstadual() {
        if (this.editInscricaoEstadual == null) {
            this.editInscricaoEstadual = new UnicoTextField(20, "");
            // valida a inscrição estadual de acordo com o estado selecionado
            this.editInscricaoEstadual.addValidador((component, valor) -> {
                // An empty registration is accepted without any lookup.
                if (!Util.stringNullOrEmpty(valor)) {
                    // The selected state's id is looked up at validation time, and that state's
                    // code decides which registration format is checked.
                    Estado estado = EstadoRN.getInstance().buscarPorId((Long) this.comboEstado.getValor());
                    // With no state found, or a state with a blank code, the value is accepted
                    // unchecked.
                    if (estado != null && !estado.getCodigo().trim().isEmpty()) {
                        if (!Util.validaIE(valor, estado.getCodigo(), false)) {
                            throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
                        }
                    }
                }

            });
        }

        return this.editInscricaoEstadual;
    }

    public UnicoAutoCompletionComboBox getComboFilial() {
        if (this.comboFilial == null) {
            this.comboFilial = new UnicoAutoCompletionComboBox("", 13);
            // The branch choices come from FilialRN.
            this.comboFilial.setRegraNegocio(FilialRN.getInstance());
        }

        return this.comboFilial;
    }
}
