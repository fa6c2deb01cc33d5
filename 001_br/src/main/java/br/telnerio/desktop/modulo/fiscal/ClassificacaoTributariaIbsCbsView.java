/*
 * Builds a desktop form panel for editing a ClassificacaoTributariaIbsCbs record, split into two
 * UnicoForm groups. The constructor calls initComponents, which reaches every input through its
 * lazy getter and adds it to a form. Each getter creates its component on the first call and
 * returns the cached field after that, so the layout code and any outside caller share one
 * instance. The first form holds the code, CST, name, rate type, two reduction percentages, seven
 * flag checkboxes and three date fields. The second form, added after a call to addNovaTab, holds
 * fifteen further checkboxes and two text fields. The start and end validity date fields carry
 * validators that check each other and re-run each other's validation.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoAliquotaClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

/**
 * Panel typed on ClassificacaoTributariaIbsCbs. It holds 33 lazily created input components, and
 * no code in this class reads or writes the entity directly.
 */
public class ClassificacaoTributariaIbsCbsView extends UnicoFormPanel<ClassificacaoTributariaIbsCbs> {

    /**
     * Each component field stays null until its getter first runs. Code outside a field's own
     * getter always reads it through that getter, including the date validators, so none of it
     * sees a null.
     */
    private UnicoEnumComboBox<CSTIbsCbs> comboCst;

    private UnicoTextField editCodigo;

    private UnicoTextField editNome;

    private UnicoEnumComboBox<TipoAliquotaClassificacaoTributariaIbsCbs> comboTipoAliquota;

    private UnicoNumberField editPercentualReducaoIbs;

    private UnicoNumberField editPercentualReducaoCbs;

    private UnicoCheckBox checkGrupoTributacaoRegular;

    private UnicoCheckBox checkCreditoPresumido;

    private UnicoCheckBox checkMonofasico;

    private UnicoCheckBox checkMonofasicoRetencao;

    private UnicoCheckBox checkMonofasicoRetidoAnteriormente;

    private UnicoCheckBox checkMonofasicoDiferido;

    private UnicoCheckBox checkGrupoEstornoCredito;

    private UnicoDateField editDataInicioVigencia;

    private UnicoDateField editDataFimVigencia;

    private UnicoDateField editDataAtualizacao;

    private UnicoCheckBox checkNfea;

    private UnicoCheckBox checkNfe;

    private UnicoCheckBox checkNfce;

    private UnicoCheckBox checkCte;

    private UnicoCheckBox checkCteos;

    private UnicoCheckBox checkBpe;

    private UnicoCheckBox checkBpeta;

    private UnicoCheckBox checkBpetm;

    private UnicoCheckBox checkNf3e;

    private UnicoCheckBox checkNfse;

    private UnicoCheckBox checkNfsevia;

    private UnicoCheckBox checkNfcom;

    private UnicoCheckBox checkNfag;

    private UnicoCheckBox checkNfgas;

    private UnicoCheckBox checkDere;

    private UnicoTextField editAnexo;

    private UnicoTextField editLink;

    /**
     * initComponents runs right after the super constructor. Because the layout calls every
     * getter, all 33 components exist once construction returns.
     */
    public ClassificacaoTributariaIbsCbsView() {
        super(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        initComponents();
    }

    /**
     * Builds the two forms in sequence. Each addFormComponente call gets its component from the
     * getter, so this is where most components are first created.
     */
    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        // editCodigo is the first component created. Its getter also registers it through
        // setComponenteSequenciador, so that registration happens during layout, before the panel
        // is shown.
        form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getEditCodigo(), 20, true);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboCst(), 70, true);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditNome(), 100, true);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboTipoAliquota(), 37, false);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditPercentualReducaoIbs(), 20, false);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditPercentualReducaoCbs(), 20, true);
        // The seven flag checkboxes here and the fifteen in form1 are all added with the same
        // trailing arguments. A new flag can follow this pattern.
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getCheckGrupoTributacaoRegular(), 50, true);
        form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckCreditoPresumido(), 50, true);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getCheckMonofasico(), 50, true);
        form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckMonofasicoRetencao(), 50, true);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getCheckMonofasicoRetidoAnteriormente(), 50, true);
        form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckMonofasicoDiferido(), 50, true);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getCheckGrupoEstornoCredito(), 50, true);
        // Creating the start date field attaches its validator. The validator reaches the end
        // field through its getter only when it runs, not at creation, so these two lines could
        // run in either order without a null.
        form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditDataInicioVigencia(), 20, false);
        form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditDataFimVigencia(), 20, false);
        form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditDataAtualizacao(), 20, true);
        // Only after every component of the first form is added is the form itself placed on the
        // panel.
        add(CPTerminalProtocolo.IIiiIiiiiIIii(""), form, true);

        // addNovaTab is called between adding the first form and building the second, so form1 is
        // added to the panel after that call.
        addNovaTab(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));

        // A second, independent form. It shares no components with the first one, and each getter
        // below is called exactly once during layout.
        UnicoForm form1 = new UnicoForm("");
        form1.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getCheckNfea(), 50, true);
        form1.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckNfe(), 50, true);
        form1.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getCheckNfce(), 50, true);
        form1.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckCte(), 50, true);
        form1.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getCheckCteos(), 50, true);
        form1.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckBpe(), 50, true);
        form1.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getCheckBpeta(), 50, true);
        form1.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckBpetm(), 50, true);
        form1.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getCheckNf3e(), 50, true);
        form1.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckNfse(), 50, true);
        form1.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getCheckNfsevia(), 50, true);
        form1.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckNfcom(), 50, true);
        form1.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getCheckNfag(), 50, true);
        form1.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckNfgas(), 50, true);
        form1.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getCheckDere(), 50, true);
        form1.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditAnexo(), 10, true);
        form1.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditLink(), 100, true);
        add(CPTerminalProtocolo.IIiiIiiiiIIii(""), form1, true);
    }

    /**
     * Lists the CSTIbsCbs constants and is marked required. Only this combo, the code field and
     * the name field call setObrigatorio in this panel.
     */
    public UnicoEnumComboBox<CSTIbsCbs> getComboCst() {
        if (comboCst == null) {
            comboCst = new UnicoEnumComboBox<>(CSTIbsCbs.class, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            comboCst.setObrigatorio(true);
        }
        return comboCst;
    }

    /**
     * The code field is required and is also handed to setComponenteSequenciador when it is
     * created. That call happens once, because later calls return the cached field.
     */
    public UnicoTextField getEditCodigo() {
        if (editCodigo == null) {
            editCodigo = new UnicoTextField("");
            editCodigo.setObrigatorio(true);
            setComponenteSequenciador(editCodigo);
        }
        return editCodigo;
    }

    /**
     * The name field is required, like the code field and the CST combo.
     */
    public UnicoTextField getEditNome() {
        if (editNome == null) {
            editNome = new UnicoTextField(CPTerminalProtocolo.IIiiIiiiiIIii(""));
            editNome.setObrigatorio(true);
        }
        return editNome;
    }

    /**
     * Unlike the CST combo, the rate-type combo is not marked required. The panel therefore
     * accepts a record with no rate type selected.
     */
    public UnicoEnumComboBox<TipoAliquotaClassificacaoTributariaIbsCbs> getComboTipoAliquota() {
        if (comboTipoAliquota == null) {
            comboTipoAliquota = new UnicoEnumComboBox<>(TipoAliquotaClassificacaoTributariaIbsCbs.class, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return comboTipoAliquota;
    }

    /**
     * Neither reduction percentage field gets a validator or a required flag here. Any value the
     * number field itself allows is accepted by this panel.
     */
    public UnicoNumberField getEditPercentualReducaoIbs() {
        if (editPercentualReducaoIbs == null) {
            editPercentualReducaoIbs = new UnicoNumberField("", CPTerminalProtocolo.IIiiIiiiiIIii(""));
        }
        return editPercentualReducaoIbs;
    }

    public UnicoNumberField getEditPercentualReducaoCbs() {
        if (editPercentualReducaoCbs == null) {
            editPercentualReducaoCbs = new UnicoNumberField("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return editPercentualReducaoCbs;
    }

    /**
     * Every checkbox getter in this class follows the same pattern: it builds the box once from
     * two arguments, adds no validator and no required flag, and returns the cached instance on
     * later calls.
     */
    public UnicoCheckBox getCheckGrupoTributacaoRegular() {
        if (checkGrupoTributacaoRegular == null) {
            checkGrupoTributacaoRegular = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkGrupoTributacaoRegular;
    }

    public UnicoCheckBox getCheckCreditoPresumido() {
        if (checkCreditoPresumido == null) {
            checkCreditoPresumido = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkCreditoPresumido;
    }

    public UnicoCheckBox getCheckMonofasico() {
        if (checkMonofasico == null) {
            checkMonofasico = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkMonofasico;
    }

    public UnicoCheckBox getCheckMonofasicoRetencao() {
        if (checkMonofasicoRetencao == null) {
            checkMonofasicoRetencao = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkMonofasicoRetencao;
    }

    public UnicoCheckBox getCheckMonofasicoRetidoAnteriormente() {
        if (checkMonofasicoRetidoAnteriormente == null) {
            checkMonofasicoRetidoAnteriormente = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkMonofasicoRetidoAnteriormente;
    }

    public UnicoCheckBox getCheckMonofasicoDiferido() {
        if (checkMonofasicoDiferido == null) {
            checkMonofasicoDiferido = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkMonofasicoDiferido;
    }

    public UnicoCheckBox getCheckGrupoEstornoCredito() {
        if (checkGrupoEstornoCredito == null) {
            checkGrupoEstornoCredito = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkGrupoEstornoCredito;
    }

    /**
     * First of the fifteen checkboxes that initComponents places in the second form.
     */
    public UnicoCheckBox getCheckNfea() {
        if (checkNfea == null) {
            checkNfea = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkNfea;
    }

    public UnicoCheckBox getCheckNfe() {
        if (checkNfe == null) {
            checkNfe = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkNfe;
    }

    public UnicoCheckBox getCheckNfce() {
        if (checkNfce == null) {
            checkNfce = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkNfce;
    }

    public UnicoCheckBox getCheckCte() {
        if (checkCte == null) {
            checkCte = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkCte;
    }

    public UnicoCheckBox getCheckCteos() {
        if (checkCteos == null) {
            checkCteos = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkCteos;
    }

    public UnicoCheckBox getCheckBpe() {
        if (checkBpe == null) {
            checkBpe = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkBpe;
    }

    public UnicoCheckBox getCheckBpeta() {
        if (checkBpeta == null) {
            checkBpeta = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkBpeta;
    }

    public UnicoCheckBox getCheckBpetm() {
        if (checkBpetm == null) {
            checkBpetm = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkBpetm;
    }

    public UnicoCheckBox getCheckNf3e() {
        if (checkNf3e == null) {
            checkNf3e = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkNf3e;
    }

    public UnicoCheckBox getCheckNfse() {
        if (checkNfse == null) {
            checkNfse = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkNfse;
    }

    public UnicoCheckBox getCheckNfsevia() {
        if (checkNfsevia == null) {
            checkNfsevia = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkNfsevia;
    }

    public UnicoCheckBox getCheckNfcom() {
        if (checkNfcom == null) {
            checkNfcom = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkNfcom;
    }

    public UnicoCheckBox getCheckNfag() {
        if (checkNfag == null) {
            checkNfag = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkNfag;
    }

    public UnicoCheckBox getCheckNfgas() {
        if (checkNfgas == null) {
            checkNfgas = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkNfgas;
    }

    public UnicoCheckBox getCheckDere() {
        if (checkDere == null) {
            checkDere = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkDere;
    }

    /**
     * The attachment and link text fields are optional and unvalidated. Both are placed last in
     * the second form.
     */
    public UnicoTextField getEditAnexo() {
        if (editAnexo == null) {
            editAnexo = new UnicoTextField(CPTerminalProtocolo.IIiiIiiiiIIii(""));
        }
        return editAnexo;
    }

    public UnicoTextField getEditLink() {
        if (editLink == null) {
            editLink = new UnicoTextField(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return editLink;
    }

    /**
     * Creates the start-of-validity field on first call and attaches a validator that compares the
     * typed start against the end field's current value.
     */
    public UnicoDateField getEditDataInicioVigencia() {
        if (editDataInicioVigencia == null) {
            editDataInicioVigencia = new UnicoDateField(CPTerminalProtocolo.IIiiIiiiiIIii(""));
            // The validator receives the raw text s being entered rather than the field's stored
            // value. The comparison therefore judges the new input before it is accepted.
            editDataInicioVigencia.addValidador((component, s) -> {

                // Throws only when three things hold: the end field has a value, s parses to a
                // date, and the end lies strictly before the typed start. For example, a start on
                // the 10th against an end on the 5th of the same month throws. Equal dates pass
                // because before is strict. With an empty end or an unparsable s, nothing is
                // thrown.
                if ((getEditDataFimVigencia().getValor() != null) && (Util.string2LocalDate(s)
                        != null) && (getEditDataFimVigencia().getValor().before(DataHoraFactory.localDate2Date(DataHoraFactory.string2LocalDate(s, ""))))) {
                    throw new UnicoMensagemUsuarioException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
                }

                // Reached only if no exception was thrown above. If the end field is still flagged
                // invalid from its own mirror check, it is validated again, so correcting the
                // start can clear a stale error shown on the end.
                if (!getEditDataFimVigencia().isValido()) {
                    this.getEditDataFimVigencia().validar();
                }

            });
        }
        return editDataInicioVigencia;
    }

    /**
     * Creates the end-of-validity field on first call, with a validator that mirrors the start
     * field's check from the other side.
     */
    public UnicoDateField getEditDataFimVigencia() {
        if (editDataFimVigencia == null) {
            editDataFimVigencia = new UnicoDateField(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            // As in the start validator, s is the text being typed into the end field. The start
            // field is read through its getter when the validator runs.
            editDataFimVigencia.addValidador((component, s) -> {

                // Throws when the start field has a value, s parses to a date, and the start lies
                // strictly after the typed end. For example, an end on the 5th against a start on
                // the 10th throws. Equal dates pass, and a missing start skips the check.
                if ((getEditDataInicioVigencia().getValor() != null) && (Util.string2LocalDate(s)
                        != null) && (getEditDataInicioVigencia().getValor().after(DataHoraFactory.localDate2Date(DataHoraFactory.string2LocalDate(s, ""))))) {
                    throw new UnicoMensagemUsuarioException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
                }

                // After the end passes, the start field is re-validated if it is still flagged
                // invalid. Fixing either date can therefore clear the error left on the other by
                // the earlier failed comparison.
                if (!getEditDataInicioVigencia().isValido()) {
                    this.getEditDataInicioVigencia().validar();
                }

            });
        }
        return editDataFimVigencia;
    }

    /**
     * The update date field has no validator. It is not compared with the validity range, and it
     * may hold any date the field accepts.
     */
    public UnicoDateField getEditDataAtualizacao() {
        if (editDataAtualizacao == null) {
            editDataAtualizacao = new UnicoDateField(CPTerminalProtocolo.IIiiIiiiiIIii(""));
        }
        return editDataAtualizacao;
    }
}
