/*
 * Builds a dialog for editing up to four price tiers of a product price formation, each tier
 * having a percentage, an adjusted sale price and, when the ATACAREJO feature is on, a minimum
 * quantity. When PAUTA_PRECO_CADASTRO is active, the content is a PanelPautaFormacaoPreco and none
 * of this class's own fields are laid out. Otherwise one row is added per tier whose branch
 * boolean property is set. All twelve tier fields share one key listener, which writes into
 * formacaoPrecoBase through FormacaoPrecoRN and writes the computed counterpart back into the
 * sibling field. formacaoPrecoBase is taken again from the owning PanelFormacaoPreco at
 * construction and at every setVisible.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.produto.ww.PanelPautaFormacaoPreco;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class JanelaPrecificacaoPauta extends UnicoDialog {

    private UnicoFormPanel<?> panelPrincipal;
    private UnicoForm panelPrincipalForm;
    /**
     * Decimal places for the four price fields, fixed at construction and also passed to the tier
     * panel.
     */
    private final int casasDecimaisPreco;
    /**
     * Decimal places for the quantity fields, taken from the unit of measure; it falls back to 6
     * when no unit is found for the id.
     */
    private final int casasDecimaisUnidadeMedida;

    private UnicoLabel lblTituloPautaPercentual;

    private UnicoNumberField txtPercentualAjustadoPauta1;
    private UnicoNumberField txtPercentualAjustadoPauta2;
    private UnicoNumberField txtPercentualAjustadoPauta3;
    private UnicoNumberField txtPercentualAjustadoPauta4;

    private UnicoNumberField txtPrecoVendaAjustadoPauta1;
    private UnicoNumberField txtPrecoVendaAjustadoPauta2;
    private UnicoNumberField txtPrecoVendaAjustadoPauta3;
    private UnicoNumberField txtPrecoVendaAjustadoPauta4;

    private UnicoNumberField txtQuantidadeMinimaPauta1;
    private UnicoNumberField txtQuantidadeMinimaPauta2;
    private UnicoNumberField txtQuantidadeMinimaPauta3;
    private UnicoNumberField txtQuantidadeMinimaPauta4;
    /**
     * Created lazily and shared by every percentage, price and quantity field, so that the source
     * of each event picks the tier and the field.
     */
    private transient KeyListener keyListenerCalculaValores;
    private PanelPautaFormacaoPreco panelPautas;

    /**
     * Working formation that the key listener reads and mutates. It is reassigned from the parent
     * panel on construction and on each setVisible.
     */
    FormacaoPreco formacaoPrecoBase;
    /**
     * Owning panel. It supplies the formation and the margin-versus-markup mode, which is queried
     * again on every keystroke and every title refresh.
     */
    PanelFormacaoPreco panelFormacaoPreco;

    /**
     * The unit lookup must run before montaComponentesNaTela, because the quantity fields read
     * casasDecimaisUnidadeMedida when they are first created. Likewise panelFormacaoPreco must be
     * set first, because the title label and the formation clone both read it.
     */
    JanelaPrecificacaoPauta(int casasDecimaisPreco, Long idUnidadeMedida, PanelFormacaoPreco pPainel) {

        super(WhatsAppEnvio.IIiiIiiiiIIii(""));

        panelFormacaoPreco = pPainel;
        this.casasDecimaisPreco = casasDecimaisPreco;

        Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(idUnidadeMedida);
        // A null unit gives 6 decimal places. For example, a unit whose getCasasdecimais() is 3
        // makes each quantity field show 3 places.
        this.casasDecimaisUnidadeMedida = unidademedida != null ? unidademedida.getCasasdecimais().intValue() : 6;

        // Taken once here so the listener has a formation even before the dialog is first shown;
        // setVisible replaces it later.
        this.formacaoPrecoBase = (FormacaoPreco) panelFormacaoPreco.getFormacaoPreco().clonar();

        // Passes null for the parent frame, so layout does not depend on a parent.
        montaComponentesNaTela(null);
        getBotaoCancelar().setText(UnicoFocusTracker.IIiiIiiiiIIii(""));

    }

    @Override
    protected JPanel criarContentPanel() {
        // The content is the lazily built main panel, which montaComponentesNaTela has already
        // filled during construction.
        return getPanelPrincipal();
    }

    /**
     * Builds the panel on first call only. Its preferred size depends on the licensed features,
     * checked in priority order: PAUTA_PRECO_CADASTRO gives 650x280, otherwise ATACAREJO gives
     * 600x120, otherwise 500x120. The 100-pixel difference between the last two matches the extra
     * quantity column added in atacarejo mode.
     */
    public UnicoFormPanel<?> getPanelPrincipal() {
        if (panelPrincipal == null) {
            boolean isAtacarejo = isAtacarejoHabilitado();
            this.panelPrincipal = new UnicoFormPanel<>();
            this.panelPrincipal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                panelPrincipal.setPreferredSize(new Dimension(650, 280));
            } else if (isAtacarejo) {
                panelPrincipal.setPreferredSize(new Dimension(600, 120));
            } else {
                panelPrincipal.setPreferredSize(new Dimension(500, 120));
            }

        }
        return panelPrincipal;
    }

    /**
     * Lazily created form holding the tier rows. It is used only on the path without
     * PAUTA_PRECO_CADASTRO.
     */
    public UnicoForm getPanelPrincipalForm() {
        if (panelPrincipalForm == null) {
            panelPrincipalForm = new UnicoForm();
        }
        return panelPrincipalForm;
    }

    @Override
    public void setVisible(boolean newVisible) {
        // Called for its side effect of resetting the title text, so a change between margin and
        // markup mode on the parent panel shows up on every opening.
        this.getLblTituloPautaPercentual();
        // Runs before super.setVisible so that the formation the listener mutates reflects the
        // parent panel's current state rather than the state left from an earlier opening.
        this.formacaoPrecoBase = (FormacaoPreco) panelFormacaoPreco.getFormacaoPreco().clonar();
        super.setVisible(newVisible);
    }

    /**
     * Reads the feature state on each call instead of caching it, so the panel sizing and the row
     * layout each query it separately.
     */
    private boolean isAtacarejoHabilitado() {
        boolean isAtacarejo = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO);
        return isAtacarejo;
    }

    @Override
    public void montaComponentesNaTela(JFrame pParentFrame) {

        // With PAUTA_PRECO_CADASTRO active, the dedicated tier panel replaces the whole form. The
        // getTxt fields of this class are then never added or created by this method.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            this.getPanelPrincipal().add(WhatsAppEnvio.IIiiIiiiiIIii(""), getPanelPautas(), true);
        } else {

            boolean isAtacarejo = isAtacarejoHabilitado();
            // The title label width is lengthLabel + 45: 45 pixels in atacarejo mode, where a
            // 350-pixel header label is added before it, and 283 pixels otherwise.
            int lengthLabel = isAtacarejo ? 0 : 238;

            this.getPanelPrincipal().add(UnicoFocusTracker.IIiiIiiiiIIii(""), getPanelPrincipalForm(), true);

            if (isAtacarejo) {
                getPanelPrincipalForm().addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, new UnicoLabel(UnicoFocusTracker.IIiiIiiiiIIii("")), 350, false, false);
            }

            getPanelPrincipalForm().addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getLblTituloPautaPercentual(), lengthLabel + 45, false, false);
            getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, new UnicoLabel(WhatsAppEnvio.IIiiIiiiiIIii("")), 102, false, true);
            // Each of the four tier blocks is added only when its branch boolean property (6, 9,
            // 12 or 15) is true. The row label appends the matching branch string property (7, 10,
            // 13 or 16). A branch with all four flags false gets only the header labels.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 6)) {

                getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, new UnicoLabel(WhatsAppEnvio.IIiiIiiiiIIii("") + PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 7)), 240, false, false);

                if (isAtacarejo) {
                    // The minimum-quantity field is placed before the percentage only in atacarejo
                    // mode. This matches the wider panel chosen in getPanelPrincipal.
                    getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, this.getTxtQuantidadeMinimaPauta1(), 18, false, false);
                }

                getPanelPrincipalForm().addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, this.getTxtPercentualAjustadoPauta1(), 7, false);

                // An indicator label sits between the percentage and the price. All four tier rows
                // request the same (true, true) variant.
                getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false);

                getPanelPrincipalForm().addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getTxtPrecoVendaAjustadoPauta1(), 12, false, true);

            }

            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 9)) {

                getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, new UnicoLabel(WhatsAppEnvio.IIiiIiiiiIIii("") + PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 10)), 240, false, false);

                if (isAtacarejo) {
                    getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, this.getTxtQuantidadeMinimaPauta2(), 18, false, false);
                }

                getPanelPrincipalForm().addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, this.getTxtPercentualAjustadoPauta2(), 7, false);

                getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false);

                getPanelPrincipalForm().addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getTxtPrecoVendaAjustadoPauta2(), 12, false, true);

            }

            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 12)) {

                getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, new UnicoLabel(WhatsAppEnvio.IIiiIiiiiIIii("") + PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 13)), 240, false, false);

                if (isAtacarejo) {
                    getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, this.getTxtQuantidadeMinimaPauta3(), 18, false, false);
                }

                getPanelPrincipalForm().addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, this.getTxtPercentualAjustadoPauta3(), 7, false);

                getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false);

                getPanelPrincipalForm().addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getTxtPrecoVendaAjustadoPauta3(), 12, false, true);

            }

            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 15)) {

                getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, new UnicoLabel(WhatsAppEnvio.IIiiIiiiiIIii("") + PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 16)), 240, false, false);

                if (isAtacarejo) {
                    getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, this.getTxtQuantidadeMinimaPauta4(), 18, false, false);
                }

                getPanelPrincipalForm().addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, this.getTxtPercentualAjustadoPauta4(), 7, false);

                getPanelPrincipalForm().addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false);

                getPanelPrincipalForm().addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getTxtPrecoVendaAjustadoPauta4(), 12, false, true);

            }
            // Calling all four getters creates each price field even for tiers whose row was
            // skipped, so the listener's identity comparisons always have a non-null field to
            // compare against.
            getTxtPrecoVendaAjustadoPauta1().setCasasDecimais(casasDecimaisPreco);
            getTxtPrecoVendaAjustadoPauta2().setCasasDecimais(casasDecimaisPreco);
            getTxtPrecoVendaAjustadoPauta3().setCasasDecimais(casasDecimaisPreco);
            getTxtPrecoVendaAjustadoPauta4().setCasasDecimais(casasDecimaisPreco);

        }

        // Packs whichever form was added, on both the tier-panel path and the form path.
        this.getPanelPrincipal().packAllForms();

    }

    /**
     * The negrito flag picks the colour: green (0, 153, 0) when true, red otherwise.
     * utilizarSsufixo picks between two texts within each colour. Every call in this class passes
     * (true, true), so only the green branch is reached here.
     */
    private UnicoLabel criaLabelInformativo(boolean negrito, boolean utilizarSsufixo) {
        UnicoLabel lblInformativo = new UnicoLabel();
        // Turns off the label suffix so that only the chosen text is shown.
        lblInformativo.setUtilizarSufixoLabel(false);
        if (negrito) {
            lblInformativo.setText(utilizarSsufixo ? UnicoFocusTracker.IIiiIiiiiIIii("") : WhatsAppEnvio.IIiiIiiiiIIii(""));
            lblInformativo.setForeground(new Color(0, 153, 0));
        } else {
            lblInformativo.setText(utilizarSsufixo ? UnicoFocusTracker.IIiiIiiiiIIii("") : WhatsAppEnvio.IIiiIiiiiIIii(""));
            lblInformativo.setForeground(Color.RED);
        }
        return lblInformativo;
    }

    /**
     * One KeyAdapter instance is reused for every field. A maintainer adding a field must add a
     * matching source branch here, otherwise that field's keystrokes are ignored.
     */
    public KeyListener getKeyListenerCalculaValores() {
        if (keyListenerCalculaValores == null) {
            keyListenerCalculaValores = new KeyAdapter() {

                @Override
                public void keyReleased(KeyEvent e) {

                    // Enter e Tab apenas navegam, sem recalcular
                    if (e != null && (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB)) {
                        e.consume();
                        return;
                    }
                    // Dispatches on object identity of the event source. The getters return the
                    // cached fields, so each comparison matches the instance that registered this
                    // listener.
                    if (e != null) {
                        if (e.getSource() == getTxtPercentualAjustadoPauta1()) {

                            // The parent's mode picks which percentage is set on the formation and
                            // which ModoCalculoPreco id is passed to
                            // calcularPrecoAjustadoPeloPercentual. The same shared percentage
                            // setters are used for every tier, and only the target price field
                            // differs.
                            if (panelFormacaoPreco.isMargemContribuicao()) {

                                formacaoPrecoBase.setPercentualLucroAjustado(getTxtPercentualAjustadoPauta1().getValor());

                                FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoBase, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());

                            } else {

                                formacaoPrecoBase.setPercentualMarkupAjustado(getTxtPercentualAjustadoPauta1().getValor());

                                FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoBase, ModoCalculoPreco.MARKUP.getId().toString());

                            }
                            // Shows the price recomputed from the percentage in the same tier's
                            // price field. Editing the percentage therefore drives the price.
                            getTxtPrecoVendaAjustadoPauta1().setValor(formacaoPrecoBase.getPrecoVendaAjustado());

                        } else if (e.getSource() == getTxtPrecoVendaAjustadoPauta1()) {

                            // Reverse direction: the typed price and the tier number (1 to 4) go
                            // to calcularLucroMarkupAjustado. The tier's own percentage getter is
                            // then read back into the percentage field.
                            FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPrecoBase, getTxtPrecoVendaAjustadoPauta1().getValor(), Long.valueOf(1L));

                            getTxtPercentualAjustadoPauta1().setValor(formacaoPrecoBase.getPercentualAjustadoPauta1());

                        } else if (e.getSource() == getTxtPercentualAjustadoPauta2()) {

                            if (panelFormacaoPreco.isMargemContribuicao()) {

                                formacaoPrecoBase.setPercentualLucroAjustado(getTxtPercentualAjustadoPauta2().getValor());

                                FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoBase, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());

                            } else {

                                formacaoPrecoBase.setPercentualMarkupAjustado(getTxtPercentualAjustadoPauta2().getValor());

                                FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoBase, ModoCalculoPreco.MARKUP.getId().toString());

                            }
                            getTxtPrecoVendaAjustadoPauta2().setValor(formacaoPrecoBase.getPrecoVendaAjustado());

                        } else if (e.getSource() == getTxtPrecoVendaAjustadoPauta2()) {

                            FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPrecoBase, getTxtPrecoVendaAjustadoPauta2().getValor(), Long.valueOf(2L));

                            getTxtPercentualAjustadoPauta2().setValor(formacaoPrecoBase.getPercentualAjustadoPauta2());

                        } else if (e.getSource() == getTxtPercentualAjustadoPauta3()) {

                            if (panelFormacaoPreco.isMargemContribuicao()) {

                                formacaoPrecoBase.setPercentualLucroAjustado(getTxtPercentualAjustadoPauta3().getValor());

                                FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoBase, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());

                            } else {

                                formacaoPrecoBase.setPercentualMarkupAjustado(getTxtPercentualAjustadoPauta3().getValor());

                                FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoBase, ModoCalculoPreco.MARKUP.getId().toString());

                            }
                            getTxtPrecoVendaAjustadoPauta3().setValor(formacaoPrecoBase.getPrecoVendaAjustado());

                        } else if (e.getSource() == getTxtPrecoVendaAjustadoPauta3()) {

                            FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPrecoBase, getTxtPrecoVendaAjustadoPauta3().getValor(), Long.valueOf(3L));

                            getTxtPercentualAjustadoPauta3().setValor(formacaoPrecoBase.getPercentualAjustadoPauta3());

                        } else if (e.getSource() == getTxtPercentualAjustadoPauta4()) {

                            if (panelFormacaoPreco.isMargemContribuicao()) {

                                formacaoPrecoBase.setPercentualLucroAjustado(getTxtPercentualAjustadoPauta4().getValor());

                                FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoBase, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());

                            } else {

                                formacaoPrecoBase.setPercentualMarkupAjustado(getTxtPercentualAjustadoPauta4().getValor());

                                FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoBase, ModoCalculoPreco.MARKUP.getId().toString());

                            }
                            getTxtPrecoVendaAjustadoPauta4().setValor(formacaoPrecoBase.getPrecoVendaAjustado());

                        } else if (e.getSource() == getTxtPrecoVendaAjustadoPauta4()) {

                            FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPrecoBase, getTxtPrecoVendaAjustadoPauta4().getValor(), Long.valueOf(4L));

                            getTxtPercentualAjustadoPauta4().setValor(formacaoPrecoBase.getPercentualAjustadoPauta4());

                        } else if (e.getSource() == getTxtQuantidadeMinimaPauta1()) {

                            // Quantities are stored on the formation and then read back into the
                            // field, so the field shows whatever value the formation holds after
                            // the setter.
                            formacaoPrecoBase.setQuantidadePauta1(getTxtQuantidadeMinimaPauta1().getValor());

                            getTxtQuantidadeMinimaPauta1().setValor(formacaoPrecoBase.getQuantidadePauta1());

                        } else if (e.getSource() == getTxtQuantidadeMinimaPauta2()) {

                            formacaoPrecoBase.setQuantidadePauta2(getTxtQuantidadeMinimaPauta2().getValor());

                            getTxtQuantidadeMinimaPauta2().setValor(formacaoPrecoBase.getQuantidadePauta2());

                        } else if (e.getSource() == getTxtQuantidadeMinimaPauta3()) {

                            formacaoPrecoBase.setQuantidadePauta3(getTxtQuantidadeMinimaPauta3().getValor());

                            getTxtQuantidadeMinimaPauta3().setValor(formacaoPrecoBase.getQuantidadePauta3());

                        } else if (e.getSource() == getTxtQuantidadeMinimaPauta4()) {

                            formacaoPrecoBase.setQuantidadePauta4(getTxtQuantidadeMinimaPauta4().getValor());

                            getTxtQuantidadeMinimaPauta4().setValor(formacaoPrecoBase.getQuantidadePauta4());

                        }
                    }
                }
            };
        }
        return keyListenerCalculaValores;
    }

    /**
     * Each price field is created once, with the shared listener and the price decimal places. The
     * same pattern repeats for tiers 2 to 4.
     */
    public UnicoNumberField getTxtPrecoVendaAjustadoPauta1() {
        if (txtPrecoVendaAjustadoPauta1 == null) {
            txtPrecoVendaAjustadoPauta1 = new UnicoNumberField("", UnicoFocusTracker.IIiiIiiiiIIii(""));
            txtPrecoVendaAjustadoPauta1.addKeyListener(getKeyListenerCalculaValores());
            txtPrecoVendaAjustadoPauta1.setCasasDecimais(casasDecimaisPreco);
        }
        return txtPrecoVendaAjustadoPauta1;
    }

    public UnicoNumberField getTxtPrecoVendaAjustadoPauta2() {
        if (txtPrecoVendaAjustadoPauta2 == null) {
            txtPrecoVendaAjustadoPauta2 = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
            txtPrecoVendaAjustadoPauta2.addKeyListener(getKeyListenerCalculaValores());
            txtPrecoVendaAjustadoPauta2.setCasasDecimais(casasDecimaisPreco);
        }
        return txtPrecoVendaAjustadoPauta2;
    }

    public UnicoNumberField getTxtPrecoVendaAjustadoPauta3() {
        if (txtPrecoVendaAjustadoPauta3 == null) {
            txtPrecoVendaAjustadoPauta3 = new UnicoNumberField("", UnicoFocusTracker.IIiiIiiiiIIii(""));
            txtPrecoVendaAjustadoPauta3.addKeyListener(getKeyListenerCalculaValores());
            txtPrecoVendaAjustadoPauta3.setCasasDecimais(casasDecimaisPreco);
        }
        return txtPrecoVendaAjustadoPauta3;
    }

    public UnicoNumberField getTxtPrecoVendaAjustadoPauta4() {
        if (txtPrecoVendaAjustadoPauta4 == null) {
            txtPrecoVendaAjustadoPauta4 = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
            txtPrecoVendaAjustadoPauta4.addKeyListener(getKeyListenerCalculaValores());
            txtPrecoVendaAjustadoPauta4.setCasasDecimais(casasDecimaisPreco);
        }
        return txtPrecoVendaAjustadoPauta4;
    }

    /**
     * Quantity fields get their label only. Size, listener and decimal places come from
     * configurarCampoQuantidade.
     */
    public UnicoNumberField getTxtQuantidadeMinimaPauta1() {
        if (txtQuantidadeMinimaPauta1 == null) {
            txtQuantidadeMinimaPauta1 = new UnicoNumberField(UnicoFocusTracker.IIiiIiiiiIIii(""));
            configurarCampoQuantidade(txtQuantidadeMinimaPauta1);
        }
        return txtQuantidadeMinimaPauta1;
    }

    public UnicoNumberField getTxtQuantidadeMinimaPauta2() {
        if (txtQuantidadeMinimaPauta2 == null) {
            txtQuantidadeMinimaPauta2 = new UnicoNumberField(WhatsAppEnvio.IIiiIiiiiIIii(""));
            configurarCampoQuantidade(txtQuantidadeMinimaPauta2);
        }
        return txtQuantidadeMinimaPauta2;
    }

    public UnicoNumberField getTxtQuantidadeMinimaPauta3() {
        if (txtQuantidadeMinimaPauta3 == null) {
            txtQuantidadeMinimaPauta3 = new UnicoNumberField(UnicoFocusTracker.IIiiIiiiiIIii(""));
            configurarCampoQuantidade(txtQuantidadeMinimaPauta3);
        }
        return txtQuantidadeMinimaPauta3;
    }

    public UnicoNumberField getTxtQuantidadeMinimaPauta4() {
        if (txtQuantidadeMinimaPauta4 == null) {
            txtQuantidadeMinimaPauta4 = new UnicoNumberField(WhatsAppEnvio.IIiiIiiiiIIii(""));
            configurarCampoQuantidade(txtQuantidadeMinimaPauta4);
        }
        return txtQuantidadeMinimaPauta4;
    }

    /**
     * Width 12, no validation on save, and casasDecimaisUnidadeMedida places. That value is fixed
     * in the constructor, so it is already set whenever a quantity field is created.
     */
    public void configurarCampoQuantidade(UnicoNumberField campoQuantidade) {
        campoQuantidade.setTamanho(12);
        campoQuantidade.addKeyListener(getKeyListenerCalculaValores());
        campoQuantidade.setValidaComponenteAoGravar(false);
        campoQuantidade.setNaoReceberValorQuandoPossuirFoco(true);
        campoQuantidade.setCasasDecimais(casasDecimaisUnidadeMedida);
    }

    /**
     * The value is set to zero before configuration, so an untouched percentage field holds 0
     * rather than an empty value.
     */
    public UnicoNumberField getTxtPercentualAjustadoPauta1() {
        if (txtPercentualAjustadoPauta1 == null) {
            txtPercentualAjustadoPauta1 = new UnicoNumberField("", UnicoFocusTracker.IIiiIiiiiIIii(""));
            txtPercentualAjustadoPauta1.setValor(BigDecimal.ZERO);
            configurarCampoPercentual(txtPercentualAjustadoPauta1);
        }
        return txtPercentualAjustadoPauta1;
    }

    public UnicoNumberField getTxtPercentualAjustadoPauta2() {
        if (txtPercentualAjustadoPauta2 == null) {
            txtPercentualAjustadoPauta2 = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
            txtPercentualAjustadoPauta2.setValor(BigDecimal.ZERO);
            configurarCampoPercentual(txtPercentualAjustadoPauta2);
        }
        return txtPercentualAjustadoPauta2;
    }

    public UnicoNumberField getTxtPercentualAjustadoPauta3() {
        if (txtPercentualAjustadoPauta3 == null) {
            txtPercentualAjustadoPauta3 = new UnicoNumberField("", UnicoFocusTracker.IIiiIiiiiIIii(""));
            txtPercentualAjustadoPauta3.setValor(BigDecimal.ZERO);
            configurarCampoPercentual(txtPercentualAjustadoPauta3);
        }
        return txtPercentualAjustadoPauta3;
    }

    public UnicoNumberField getTxtPercentualAjustadoPauta4() {
        if (txtPercentualAjustadoPauta4 == null) {
            txtPercentualAjustadoPauta4 = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
            txtPercentualAjustadoPauta4.setValor(BigDecimal.ZERO);
            configurarCampoPercentual(txtPercentualAjustadoPauta4);
        }
        return txtPercentualAjustadoPauta4;
    }

    /**
     * Percentages always use 2 decimal places, independent of the price and unit settings. Like
     * the quantity fields, they are excluded from validation on save.
     */
    public void configurarCampoPercentual(UnicoNumberField campoPercentual) {
        campoPercentual.setTamanho(12);
        campoPercentual.setCasasDecimais(2);
        campoPercentual.addKeyListener(getKeyListenerCalculaValores());
        campoPercentual.setValidaComponenteAoGravar(false);
        campoPercentual.setNaoReceberValorQuandoPossuirFoco(true);
    }

    /**
     * The label is created once, but its text is recomputed on every call from the parent's
     * margin-versus-markup mode. Callers use this call as a refresh, as setVisible does.
     */
    public UnicoLabel getLblTituloPautaPercentual() {
        if (lblTituloPautaPercentual == null) {
            lblTituloPautaPercentual = new UnicoLabel();
        }
        if (panelFormacaoPreco.isMargemContribuicao()) {
            lblTituloPautaPercentual.setText(UnicoFocusTracker.IIiiIiiiiIIii(""));
        } else {
            lblTituloPautaPercentual.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
        }
        return lblTituloPautaPercentual;
    }

    /**
     * The tier panel receives the parent panel and both decimal settings on creation. Later
     * changes to the parent are not pushed to it by this dialog.
     */
    public PanelPautaFormacaoPreco getPanelPautas() {
        if (panelPautas == null) {
            panelPautas = new PanelPautaFormacaoPreco();
            panelPautas.setPanelFormacaoPreco(panelFormacaoPreco);
            panelPautas.setCasasDecimaisPreco(casasDecimaisPreco);
            panelPautas.setCasasDecimaisCampoQuantidade(casasDecimaisUnidadeMedida);
        }
        return panelPautas;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        super.gravarObjeto();
    }

}
