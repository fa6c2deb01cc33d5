/*
 * Builds the delivery tab of a fiscal note screen as a Swing panel with two forms: a
 * pickup-location combo, and a delivery form with contact, CNPJ/CPF, CEP, state, city, street and
 * phone fields. Each component is created lazily by its getter, which wires its listeners on first
 * use; initComponents calls these getters, so every field exists once construction ends. Most
 * edits call back into the owning NotaFiscalView2 through gerarObservacaoNotaFiscal, so the note's
 * observation text follows the delivery data. State changes also reload the city list and, through
 * estadoEntregaCalculado, can recalculate item taxes on the product and service panels.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.regranegocio.LocalRetiradaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.enuns.AbaNotaFiscalView;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCepComponente;
import br.telnerio.desktop.UnicoCnpjCpfField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.entidade.ww.ComboEnderecoAdicionalEntidade;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

import javax.swing.AbstractAction;

public class NotaFiscalViewEntrega extends UnicoFormPanel {

    /**
     * Owning note screen, assigned only in the constructor; note-type checks, tab state, item
     * panels and the observation generator are all reached through it.
     */
    private NotaFiscalView2 notaFiscalView;
    private UnicoForm formEntrega;
    /**
     * Package-private, like the other non-private fields below, so classes in this package can
     * read it directly; the getter chain started by the constructor guarantees it is non-null
     * afterwards.
     */
    UnicoCnpjCpfField txtCnpjCpfEntrega;
    private UnicoCepComponente txtCEPEntrega;
    private UnicoAutoCompletionComboBox comboEstadoEntrega;
    /**
     * Last state id seen by recalcularImpostosItensPorEstadoEntrega, starting as null, so the
     * first comparison is against null; it is what lets repeated focus-loss and setValor calls
     * skip recalculation when the state did not really change.
     */
    private Long estadoEntregaCalculado;
    /**
     * One validator instance shared by the CEP, state, city, street, number and district fields,
     * created by its getter on first request.
     */
    private UnicoValidadorListener validadorEnderecoEntregaObrigatorio;
    private UnicoAutoCompletionComboBox comboCidadeEntrega;
    UnicoTextField txtEnderecoEntrega;
    UnicoTextField txtNumeroEnderecoEntrega;
    UnicoTextField txtComplementoEntrega;
    UnicoTextField txtBairroEntrega;
    UnicoMaskField txtFoneEntrega;
    UnicoMaskField txtCelularEntrega;
    private ComboEnderecoAdicionalEntidade comboEnderecoAdicional;
    private UnicoButton btnLimparEnderecoEntrega;
    private UnicoTextField editRazaoSocialNome;
    private UnicoTextField editEmailEntrega;
    private UnicoAutoCompletionComboBox comboLocalRetirada;

    /**
     * The view reference is stored before initComponents runs, because the listeners built there
     * call getNotaFiscalView whenever they fire.
     */
    public NotaFiscalViewEntrega(NotaFiscalView2 notaFiscalView) {
        super();
        this.notaFiscalView = notaFiscalView;
        this.initComponents();
    }

    /**
     * Adds the pickup form, whose only component is the location combo, and then the delivery
     * form; calling getFormEntrega here is what instantiates every delivery field and its
     * listeners.
     */
    private void initComponents() {
        UnicoForm formLocalRetirada = new UnicoForm(SwingExceptionHandler.IIiiIiiiiIIii(""));
        formLocalRetirada.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""),
                SwingExceptionHandler.IIiiIiiiiIIii(""), this.getComboLocalRetirada(),
                50, true);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), formLocalRetirada, true);
        this.add(SwingExceptionHandler.IIiiIiiiiIIii(""), this.getFormEntrega(), false);
    }

    /**
     * Built once and cached; each getter it calls creates its component on first use, so this
     * single method assembles the whole delivery field set and later calls just return the same
     * form.
     */
    public UnicoForm getFormEntrega() {
        if (this.formEntrega == null) {
            this.formEntrega = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
            // The additional-address combo is the only row added with an extra trailing boolean
            // argument.
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getComboEnderecoAdicional(), 50, false, true);
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getEditRazaoSocialNome(), 64, true);
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getTxtCnpjCpfEntrega(), 25, true);
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getTxtCEPEntrega(), 20, false);
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getComboEstadoEntrega(), 15, false);
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getComboCidadeEntrega(), 40, true);
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getTxtEnderecoEntrega(), 64, false);
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getTxtNumeroEnderecoEntrega(), 13, true);
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getTxtComplementoEntrega(), 64, true);
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getTxtBairroEntrega(), 64, true);
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getTxtFoneEntrega(), 20, false);
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getTxtCelularEntrega(), 20, true);
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getEditEmailEntrega(), 64, true);
            // The clear button is added through the overload that takes a single label and no
            // second text argument.
            this.formEntrega.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), this.getBtnLimparEnderecoEntrega(), 40, true);
        }
        return this.formEntrega;
    }

    /**
     * Lazily created CNPJ/CPF field whose focus listener regenerates the observation only after a
     * real change.
     */
    public UnicoCnpjCpfField getTxtCnpjCpfEntrega() {
        if (txtCnpjCpfEntrega == null) {
            txtCnpjCpfEntrega = new UnicoCnpjCpfField(ChamadaMenu.IIiiIiiiiIIii(""));
            // Snapshot pattern used by most fields here: focusGained stores the value, focusLost
            // compares against it. Each anonymous listener has its own valorAntigo, so fields
            // never share snapshots.
            txtCnpjCpfEntrega.addFocusListener(new FocusListener() {
                private Object valorAntigo;

                @Override
                public void focusGained(FocusEvent evento) {
                    valorAntigo = txtCnpjCpfEntrega.getValor();
                }

                @Override
                public void focusLost(FocusEvent evento) {
                    // Regenerates only when the new value is non-null and differs, e.g. old null,
                    // new 123 triggers it; old 123, new 123 does not; clearing to null does not
                    // either.
                    if ((txtCnpjCpfEntrega.getValor() != null) && (!txtCnpjCpfEntrega.getValor().equals(valorAntigo))) {
                        try {
                            getNotaFiscalView().gerarObservacaoNotaFiscal();
                        } catch (UnicoMensagemUsuarioException ex) {
                            // The error is shown to the user here rather than thrown, since a
                            // focus event has nowhere to propagate it.
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }

            });
        }
        return txtCnpjCpfEntrega;
    }

    /**
     * Lazily created CEP component whose selection callback copies the looked-up address into the
     * form.
     */
    public UnicoCepComponente getTxtCEPEntrega() {
        if (txtCEPEntrega == null) {
            txtCEPEntrega = new UnicoCepComponente();
            // Each of state, city, street and district is filled only when currently empty or when
            // sobrescrever is true. Example: state already set, street empty, sobrescrever false
            // keeps the state and fills only the street. Number and complement are never touched
            // here.
            txtCEPEntrega.setAcaoSelecaoCEPListener((cep, sobrescrever) -> {
                if ((getComboEstadoEntrega().getValor() == null) || sobrescrever) {
                    // State is set before city because the state combo's setValor override reloads
                    // the city list for the new state, so the city id is then applied against that
                    // refreshed list.
                    getComboEstadoEntrega().setValor(cep.getIdEstado());
                }
                if ((getComboCidadeEntrega().getValor() == null) || sobrescrever) {
                    getComboCidadeEntrega().setValor(cep.getIdCidade());
                }
                if ((getTxtEnderecoEntrega().getValor() == null) || sobrescrever) {
                    getTxtEnderecoEntrega().setValor(cep.getEndereco());
                }
                if ((getTxtBairroEntrega().getValor() == null) || sobrescrever) {
                    getTxtBairroEntrega().setValor(cep.getBairro());
                }
                try {
                    getNotaFiscalView().gerarObservacaoNotaFiscal();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
            // A confirmed CEP also re-runs the required-field check through the shared validator.
            txtCEPEntrega.addValidador(this.getValidadorEnderecoEntregaObrigatorio());
        }
        return txtCEPEntrega;
    }

    /**
     * Each validation recomputes the required flags and then regenerates the observation; an
     * exception from gerarObservacaoNotaFiscal is not caught here, so it leaves validaCampo as a
     * validation failure of the field being checked.
     */
    public UnicoValidadorListener getValidadorEnderecoEntregaObrigatorio() {
        if (validadorEnderecoEntregaObrigatorio == null) {
            validadorEnderecoEntregaObrigatorio = new UnicoValidadorListener() {
                @Override
                public void validaCampo(UnicoFormComponent componente, String antigoValor) throws UnicoMensagemUsuarioException {
                    verificaSeEnderecoEntregaSeraObrigatorio();
                    getNotaFiscalView().gerarObservacaoNotaFiscal();
                }
            };
        }
        return validadorEnderecoEntregaObrigatorio;
    }

    /**
     * Acts only for outgoing NFe-model notes whose delivery tab is enabled; in any other case the
     * required flags keep whatever values they last had.
     */
    public void verificaSeEnderecoEntregaSeraObrigatorio() {
        if (this.getNotaFiscalView().isNotaSaida() && this.getNotaFiscalView().isModeloNfe() && this.getNotaFiscalView().isTabHabilitada(AbaNotaFiscalView.ABA_ENTREGA.getId())) {
            // The street decides everything: a non-empty street makes street, CEP, state, city,
            // number and district required, and an empty or null street makes none of them
            // required. A street of only spaces counts as filled, since isEmpty does not trim.
            boolean enderecoPreenchido = (this.getTxtEnderecoEntrega().getValorString() != null) && !(this.getTxtEnderecoEntrega().getValorString().isEmpty());
            getTxtEnderecoEntrega().setObrigatorio(enderecoPreenchido);
            getTxtCEPEntrega().setObrigatorio(enderecoPreenchido);
            getComboEstadoEntrega().setObrigatorio(enderecoPreenchido);
            getComboCidadeEntrega().setObrigatorio(enderecoPreenchido);
            getTxtNumeroEnderecoEntrega().setObrigatorio(enderecoPreenchido);
            getTxtBairroEntrega().setObrigatorio(enderecoPreenchido);
            getTxtEnderecoEntrega().setObrigatorio(enderecoPreenchido);
        }
    }

    /**
     * Lazily created state combo, populated from EstadoRN.
     */
    public UnicoAutoCompletionComboBox getComboEstadoEntrega() {
        if (comboEstadoEntrega == null) {
            comboEstadoEntrega = new UnicoAutoCompletionComboBox(SwingExceptionHandler.IIiiIiiiiIIii(""), 16) {
                @Override
                public void setValor(Object obj) {
                    super.setValor(obj);
                    carregaComboCidadeEntrega();
                    recalcularImpostosItensPorEstadoEntrega();
                }

            };
            comboEstadoEntrega.setRegraNegocio(EstadoRN.getInstance());
            comboEstadoEntrega.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
                private Object valorAntigo;

                @Override
                public void focusGained(FocusEvent evento) {
                    valorAntigo = getComboEstadoEntrega().getValor();
                }

                @Override
                public void focusLost(FocusEvent evento) {
                    // Cities are reloaded and the observation regenerated only when the state is
                    // non-null and differs from the snapshot taken on focus gain.
                    if ((getComboEstadoEntrega().getValor() != null) && (!getComboEstadoEntrega().getValor().equals(valorAntigo))) {
                        carregaComboCidadeEntrega();
                        try {
                            getNotaFiscalView().gerarObservacaoNotaFiscal();
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                    // Runs on every focus loss, including when the state was cleared; the
                    // duplicate guard inside the method keeps an unchanged state from triggering a
                    // recalculation.
                    recalcularImpostosItensPorEstadoEntrega();
                }

            });
            comboEstadoEntrega.addValidador(this.getValidadorEnderecoEntregaObrigatorio());
        }
        return comboEstadoEntrega;
    }

    /**
     * Updates estadoEntregaCalculado before any early exit, so the next call always compares
     * against the latest value. Example with ids 7 and 9: stored 7, new 7 returns at once; stored
     * 7, new 9 stores 9, and for an outgoing own-emission note that is not a return, recalculates
     * items only if 7 and 9 resolve to different fiscal state codes.
     */
    final void recalcularImpostosItensPorEstadoEntrega() {
        // Recalcula os impostos dos itens quando o estado de entrega muda o estado fiscal
        Long estadoEntregaAnterior = estadoEntregaCalculado;
        Long estadoEntregaNovo = getComboEstadoEntrega().getValorLong();

        // While the view reports it is populating, the value is only recorded, so loading data
        // does not recalculate taxes.
        if (getNotaFiscalView().isPopulandoView() || (Objects.equals(estadoEntregaNovo, estadoEntregaAnterior))) {
            estadoEntregaCalculado = estadoEntregaNovo;
            return;
        }

        estadoEntregaCalculado = estadoEntregaNovo;

        // Incoming notes and notes not issued by this company keep their item taxes.
        if (!getNotaFiscalView().isNotaSaida() || !getNotaFiscalView().isEmissaoPropria()) {
            return;
        }

        if (isNotaDevolucao()) {
            return;
        }

        // Product items are recalculated before service items; if the product panel throws, the
        // service panel is skipped and the error is shown.
        if (isAlteraEstadoFiscal(estadoEntregaAnterior, estadoEntregaNovo)) {
            try {
                getNotaFiscalView().getPanelProduto().calcularImpostosItens();
                getNotaFiscalView().getPanelServico().calcularImpostosItens();
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }

    }

    /**
     * Uses the effective purpose; a null purpose counts as not a return.
     */
    private boolean isNotaDevolucao() {
        FinalidadeEmissaoNfeCFOP finalidadeEmissaoEfetiva = getNotaFiscalView().getFinalidadeEmissaoNfeEfetiva();
        return (finalidadeEmissaoEfetiva != null)
                && FinalidadeEmissaoNfe.DEVOLUCAO.equals(finalidadeEmissaoEfetiva.getFinalidadeEmissaoNfe());
    }

    /**
     * Compares the fiscal state codes the product panel resolves, not raw ids, so a change between
     * two states mapping to the same code causes no recalculation. Null ids are passed through,
     * and Objects.equals treats two null codes as equal.
     */
    private boolean isAlteraEstadoFiscal(Long estadoEntregaAnterior, Long estadoEntregaNovo) {
        NotaFiscalViewProduto panelProduto = getNotaFiscalView().getPanelProduto();
        Object estadoFiscalAnterior = panelProduto.resolverCodigoEstadoFiscal(estadoEntregaAnterior);
        Object estadoFiscalNovo = panelProduto.resolverCodigoEstadoFiscal(estadoEntregaNovo);
        return !Objects.equals(estadoFiscalAnterior, estadoFiscalNovo);
    }

    /**
     * With no state selected the city list is left as it is; the city loader would return no data
     * in that case anyway.
     */
    public void carregaComboCidadeEntrega() {
        if (getComboEstadoEntrega().getValor() != null) {
            getComboCidadeEntrega().atualizaDados();
        }
    }

    /**
     * Lazily created city combo whose contents depend on the selected state.
     */
    public UnicoAutoCompletionComboBox getComboCidadeEntrega() {
        if (comboCidadeEntrega == null) {
            comboCidadeEntrega = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), 15);
            comboCidadeEntrega.addValidador(this.getValidadorEnderecoEntregaObrigatorio());
            comboCidadeEntrega.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

                @Override
                public UnicoComboboxControler getCombo() {
                    Long idEstado;
                    // A null or zero state id yields a null combo source, so no cities are offered
                    // until a state is chosen.
                    if (!Util.longNullOuZero(idEstado = getComboEstadoEntrega().getValorLong())) {
                        return CidadeRN.getInstance().getComboPorEstado(idEstado);
                    }
                    return null;
                }

            });
            // Any action event on the combo, whether typed or set from code, regenerates the
            // observation.
            comboCidadeEntrega.addActionListener(new AbstractAction() {

                @Override
                public void actionPerformed(ActionEvent evento) {

                    try {
                        getNotaFiscalView().gerarObservacaoNotaFiscal();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return comboCidadeEntrega;
    }

    public UnicoTextField getTxtEnderecoEntrega() {
        if (txtEnderecoEntrega == null) {
            // Its length argument comes from the street domain size in Dominio.
            txtEnderecoEntrega = new UnicoTextField(Dominio.LOGRADOURO.getTamanho(), SwingExceptionHandler.IIiiIiiiiIIii(""));
            txtEnderecoEntrega.addValidador(this.getValidadorEnderecoEntregaObrigatorio());
            txtEnderecoEntrega.addFocusListener(new FocusListener() {
                private Object valorAntigo;

                @Override
                public void focusGained(FocusEvent evento) {
                    valorAntigo = txtEnderecoEntrega.getValor();
                }

                @Override
                public void focusLost(FocusEvent evento) {
                    if ((txtEnderecoEntrega.getValor() != null) && (!txtEnderecoEntrega.getValor().equals(valorAntigo))) {
                        try {
                            getNotaFiscalView().gerarObservacaoNotaFiscal();
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }

            });
        }
        return txtEnderecoEntrega;
    }

    /**
     * Built with 6 in the same size slot the street field fills from Dominio; it shares the
     * required-field validator.
     */
    public UnicoTextField getTxtNumeroEnderecoEntrega() {
        if (txtNumeroEnderecoEntrega == null) {
            txtNumeroEnderecoEntrega = new UnicoTextField(6, ChamadaMenu.IIiiIiiiiIIii(""));
            txtNumeroEnderecoEntrega.addValidador(this.getValidadorEnderecoEntregaObrigatorio());
            txtNumeroEnderecoEntrega.addFocusListener(new FocusListener() {
                private Object valorAntigo;

                @Override
                public void focusGained(FocusEvent evento) {
                    valorAntigo = txtNumeroEnderecoEntrega.getValor();
                }

                @Override
                public void focusLost(FocusEvent evento) {
                    if ((txtNumeroEnderecoEntrega.getValor() != null) && (!txtNumeroEnderecoEntrega.getValor().equals(valorAntigo))) {
                        try {
                            getNotaFiscalView().gerarObservacaoNotaFiscal();
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }

            });
        }
        return txtNumeroEnderecoEntrega;
    }

    /**
     * No validator is attached, so editing the complement regenerates the observation but does not
     * recompute required flags.
     */
    public UnicoTextField getTxtComplementoEntrega() {
        if (txtComplementoEntrega == null) {
            txtComplementoEntrega = new UnicoTextField(Dominio.COMPLEMENTO_ENTREGA.getTamanho(), SwingExceptionHandler.IIiiIiiiiIIii(""));
            txtComplementoEntrega.addFocusListener(new FocusListener() {
                private Object valorAntigo;

                @Override
                public void focusGained(FocusEvent evento) {
                    valorAntigo = txtComplementoEntrega.getValor();
                }

                @Override
                public void focusLost(FocusEvent evento) {
                    if ((txtComplementoEntrega.getValor() != null) && (!txtComplementoEntrega.getValor().equals(valorAntigo))) {
                        try {
                            getNotaFiscalView().gerarObservacaoNotaFiscal();
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }

            });
        }
        return txtComplementoEntrega;
    }

    public UnicoTextField getTxtBairroEntrega() {
        if (txtBairroEntrega == null) {
            // Built with 50 as its size argument and the shared required-field validator.
            txtBairroEntrega = new UnicoTextField(50, ChamadaMenu.IIiiIiiiiIIii(""));
            txtBairroEntrega.addValidador(this.getValidadorEnderecoEntregaObrigatorio());
            txtBairroEntrega.addFocusListener(new FocusListener() {
                private Object valorAntigo;

                @Override
                public void focusGained(FocusEvent evento) {
                    valorAntigo = txtBairroEntrega.getValor();
                }

                @Override
                public void focusLost(FocusEvent evento) {
                    if ((txtBairroEntrega.getValor() != null) && (!txtBairroEntrega.getValor().equals(valorAntigo))) {
                        try {
                            getNotaFiscalView().gerarObservacaoNotaFiscal();
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }

            });
        }
        return txtBairroEntrega;
    }

    public UnicoMaskField getTxtFoneEntrega() {
        if (txtFoneEntrega == null) {
            // Uses the phone-with-extension mask; it has no validator.
            txtFoneEntrega = new UnicoMaskField(TipoMascara.TELEFONE_COM_COMPLEMENTO.getId(), SwingExceptionHandler.IIiiIiiiiIIii(""));
            txtFoneEntrega.addFocusListener(new FocusListener() {
                private Object valorAntigo;

                @Override
                public void focusGained(FocusEvent evento) {
                    valorAntigo = txtFoneEntrega.getValor();
                }

                @Override
                public void focusLost(FocusEvent evento) {
                    if ((txtFoneEntrega.getValor() != null) && (!txtFoneEntrega.getValor().equals(valorAntigo))) {
                        try {
                            getNotaFiscalView().gerarObservacaoNotaFiscal();
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }

            });
        }
        return txtFoneEntrega;
    }

    public UnicoMaskField getTxtCelularEntrega() {
        if (txtCelularEntrega == null) {
            // Uses the nine-digit phone mask; it has no validator.
            txtCelularEntrega = new UnicoMaskField(TipoMascara.TELEFONE_9_DIGITOS.getId(), ChamadaMenu.IIiiIiiiiIIii(""));
            txtCelularEntrega.addFocusListener(new FocusListener() {
                private Object valorAntigo;

                @Override
                public void focusGained(FocusEvent evento) {
                    valorAntigo = txtCelularEntrega.getValor();
                }

                @Override
                public void focusLost(FocusEvent evento) {
                    if ((txtCelularEntrega.getValor() != null) && (!txtCelularEntrega.getValor().equals(valorAntigo))) {
                        try {
                            getNotaFiscalView().gerarObservacaoNotaFiscal();
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }

            });
        }
        return txtCelularEntrega;
    }

    /**
     * Lazily created combo of the entity's additional addresses, with width argument 64; choosing
     * one fills the delivery form.
     */
    public ComboEnderecoAdicionalEntidade getComboEnderecoAdicional() {
        if (comboEnderecoAdicional == null) {
            comboEnderecoAdicional = new ComboEnderecoAdicionalEntidade(64) {
                @Override
                public void carregarEnderecoAdicional(Endereco endereco, Contato contato) {
                    // Address and contact are applied independently, so a null address still lets
                    // the contact data fill name, phones, e-mail and CNPJ/CPF.
                    if (endereco != null) {
                        // State goes before city for the same reason as in the CEP callback: the
                        // state setter reloads the city list, and it may also trigger the tax
                        // recalculation.
                        getComboEstadoEntrega().setValor(endereco.getIdEstado());
                        getComboCidadeEntrega().setValor(endereco.getIdCidade());
                        getTxtEnderecoEntrega().setValor(endereco.getEndereco());
                        getTxtNumeroEnderecoEntrega().setValor(endereco.getNumero());
                        getTxtComplementoEntrega().setValor(endereco.getComplemento());
                        getTxtBairroEntrega().setValor(endereco.getBairro());
                        getTxtCEPEntrega().setValor(endereco.getCep());
                    }
                    if (contato != null) {
                        // Only the landline is reduced to digits with Util.apenasNumeros before
                        // reaching its masked field; the mobile number is set as received.
                        getTxtFoneEntrega().setValor(Util.apenasNumeros(contato.getTelefone()));
                        getTxtCelularEntrega().setValor(contato.getCelular());
                        getEditRazaoSocialNome().setValor(contato.getNome());
                        getEditEmailEntrega().setValor(contato.getEmail());
                        getTxtCnpjCpfEntrega().setValor(contato.getCnpjCpf());
                    }
                    // The observation is regenerated once after all fields are set, even when both
                    // arguments are null.
                    try {
                        getNotaFiscalView().gerarObservacaoNotaFiscal();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            };
        }
        return comboEnderecoAdicional;
    }

    /**
     * Name field with an empty label and no listeners, so editing it does not regenerate the
     * observation.
     */
    public UnicoTextField getEditRazaoSocialNome() {
        if (editRazaoSocialNome == null) {
            editRazaoSocialNome = new UnicoTextField("");
        }
        return editRazaoSocialNome;
    }

    public UnicoTextField getEditEmailEntrega() {
        if (editEmailEntrega == null) {
            editEmailEntrega = new UnicoTextField("");
            // The value checked is the antigoValor argument the validator receives; null or empty
            // passes, and anything non-empty must satisfy Util.isEmailValido or a user message
            // exception is thrown.
            editEmailEntrega.addValidador((UnicoFormComponent componente, String antigoValor) -> {
                if ((!Util.stringNullOrEmpty(antigoValor)) && (!Util.isEmailValido(antigoValor))) {
                    throw new UnicoMensagemUsuarioException(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                }
            });
        }
        return editEmailEntrega;
    }

    public UnicoAutoCompletionComboBox getComboLocalRetirada() {
        if (comboLocalRetirada == null) {
            // Pickup-location combo fed by LocalRetiradaRN; each action event regenerates the
            // observation.
            comboLocalRetirada = new UnicoAutoCompletionComboBox("", 1000064);
            comboLocalRetirada.setRegraNegocio(LocalRetiradaRN.getInstance());
            comboLocalRetirada.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    try {
                        getNotaFiscalView().gerarObservacaoNotaFiscal();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return comboLocalRetirada;
    }

    public UnicoButton getBtnLimparEnderecoEntrega() {
        if (btnLimparEnderecoEntrega == null) {
            btnLimparEnderecoEntrega = new UnicoButton(SwingExceptionHandler.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            btnLimparEnderecoEntrega.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Delegates to limparEnderecoEntrega, which other callers can also invoke
                    // directly.
                    limparEnderecoEntrega();
                }
            });
        }
        return btnLimparEnderecoEntrega;
    }

    /**
     * Clears every delivery field, then recomputes the required flags and regenerates the
     * observation once.
     */
    public void limparEnderecoEntrega() {
        getTxtEnderecoEntrega().setValor(null);
        getTxtCEPEntrega().setValor(null);
        // Setting the state to null also runs the state setter's follow-ups: no city reload
        // happens, since the state is now empty, but tax recalculation sees the null state.
        getComboEstadoEntrega().setValor(null);
        getComboCidadeEntrega().setValor(null);
        getTxtNumeroEnderecoEntrega().setValor(null);
        getTxtComplementoEntrega().setValor(null);
        getTxtBairroEntrega().setValor(null);
        getTxtEnderecoEntrega().setValor(null);
        getTxtCelularEntrega().setValor(null);
        getTxtFoneEntrega().setValor(null);
        getEditRazaoSocialNome().setValor(null);
        getEditEmailEntrega().setValor(null);
        // The CNPJ/CPF mask is reset before the value is cleared, in that order.
        getTxtCnpjCpfEntrega().limpaMascara();
        getTxtCnpjCpfEntrega().setValor(null);
        // With the street now empty, this turns every required flag off whenever the outgoing NFe
        // and enabled-tab conditions hold.
        this.verificaSeEnderecoEntregaSeraObrigatorio();
        try {
            getNotaFiscalView().gerarObservacaoNotaFiscal();
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    /**
     * The tab is disabled for complementary or adjustment notes, ICMS credit or credit-transfer
     * notes, incoming notes, and outgoing transfers; every other case enables it.
     */
    public void verificarSeHabilitaTabEntrega() {
        boolean habilitar = true;
        if (this.getNotaFiscalView().isNotaComplementarAjuste() || getNotaFiscalView().isNotaCreditoOuTransferenciaCreditoIcms()) {
            habilitar = false;
        } else if (this.getNotaFiscalView().isNotaEntrada()) {
            habilitar = false;
        } else if (this.getNotaFiscalView().isNotaSaida() && this.getNotaFiscalView().isTransferencia()) {
            habilitar = false;
        }
        // The required-flag check runs before habilitaTab, so it reads the tab's enabled state as
        // it was before this call.
        this.verificaSeEnderecoEntregaSeraObrigatorio();
        // When LicencaManager reports isStart, the tab's enabled state is left unchanged.
        if (!LicencaManager.getInstance().isStart()) {
            this.getNotaFiscalView().habilitaTab(AbaNotaFiscalView.ABA_ENTREGA.getId(), habilitar);
        }
    }

    public NotaFiscalView2 getNotaFiscalView() {
        return notaFiscalView;
    }
}
