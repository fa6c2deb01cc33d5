/*
 * Defines the edit form for a CreditoPresumidoIbsCbs record: a code field, two text areas, five
 * check boxes, two combos over TipoAliquotaCreditoPresumido, two text fields and a pair of
 * validity dates. The constructor builds one UnicoForm by calling each lazy getter in a fixed
 * order, so every field exists once construction ends, and then adds that form to the inherited
 * panel. The two date fields validate against each other. Each one's validator reads the other's
 * value, and it re-runs the other's validation when the other is marked invalid, so an error on
 * one side can clear once the other side is corrected.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoAliquotaCreditoPresumido;
import br.telnerio.commons.domain.pojo.fiscal.CreditoPresumidoIbsCbs;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

/**
 * Extends UnicoFormPanel with CreditoPresumidoIbsCbs as its type argument and only adds
 * components; it overrides nothing in the shown code.
 */
public class CreditoPresumidoIbsCbsView extends UnicoFormPanel<CreditoPresumidoIbsCbs> {

    /**
     * Each component field stays null until its public getter first runs, then is reused, so
     * callers of the getters share the very instances the form holds.
     */
    private UnicoNumberField editCodigo;
    private UnicoTextArea editDescricao;
    private UnicoTextArea editLc214_215;
    private UnicoCheckBox checkApropriaNf;
    private UnicoCheckBox checkApropriaEvento;
    private UnicoCheckBox checkDeduzCreditoPresumido;
    private UnicoCheckBox checkCbs;
    private UnicoCheckBox checkIbs;
    private UnicoEnumComboBox<TipoAliquotaCreditoPresumido> comboAliquotaCbs;
    private UnicoEnumComboBox<TipoAliquotaCreditoPresumido> comboAliquotaIbs;
    private UnicoTextField editAliquotaCreditoPresumidoCbs;
    private UnicoTextField editClassificacaoNotaReferenciada;
    private UnicoDateField editDataInicioVigencia;
    private UnicoDateField editDataFimVigencia;

    public CreditoPresumidoIbsCbsView(){
        initComponents();
    }

    /**
     * Components are added in the order they appear on the form, and each getter call here is the
     * first one, so this is where the fields are created. Only the two text areas use the overload
     * with an extra 3 after the first number.
     */
    private void initComponents(){
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "", getEditCodigo(), 20, true);
        form.addFormComponente("", UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getEditDescricao(), 100, 3, true);
        form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getEditLc214_215(), 100, 3, true);
        form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "", getCheckApropriaNf(), 50, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), "", getCheckApropriaEvento(), 50, true);
        form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "", getCheckDeduzCreditoPresumido(), 50, true);
        form.addFormComponente("", "", getCheckCbs(), 50, true);
        form.addFormComponente("", "", getCheckIbs(), 50, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), getComboAliquotaCbs(), 50, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), getComboAliquotaIbs(), 50, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), getEditAliquotaCreditoPresumidoCbs(), 100, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), getEditClassificacaoNotaReferenciada(), 100, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), getEditDataInicioVigencia(), 20, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), getEditDataFimVigencia(), 20, true);
        // The form is attached only after all fourteen components have been added to it.
        add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoNumberField getEditCodigo() {
        if (editCodigo == null) {
            editCodigo = new UnicoNumberField("", "");
            // setComponenteSequenciador is inherited; the code field is the only component
            // registered with it.
            setComponenteSequenciador(editCodigo);
        }
        return editCodigo;
    }

    public UnicoTextArea getEditDescricao() {
        if (editDescricao == null) {
            editDescricao = new UnicoTextArea(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            // Description is the only component this class marks as required; the others keep
            // whatever their own classes default to.
            editDescricao.setObrigatorio(true);
        }
        return editDescricao;
    }

    public UnicoTextArea getEditLc214_215() {
        if (editLc214_215 == null) {
            editLc214_215 = new UnicoTextArea(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }
        return editLc214_215;
    }

    public UnicoCheckBox getCheckApropriaNf() {
        if (checkApropriaNf == null) {
            checkApropriaNf = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }
        return checkApropriaNf;
    }

    public UnicoCheckBox getCheckApropriaEvento() {
        if (checkApropriaEvento == null) {
            checkApropriaEvento = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }
        return checkApropriaEvento;
    }

    public UnicoCheckBox getCheckDeduzCreditoPresumido() {
        if (checkDeduzCreditoPresumido == null) {
            checkDeduzCreditoPresumido = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }
        return checkDeduzCreditoPresumido;
    }

    public UnicoCheckBox getCheckCbs() {
        if (checkCbs == null) {
            checkCbs = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }
        return checkCbs;
    }

    public UnicoCheckBox getCheckIbs() {
        if (checkIbs == null) {
            checkIbs = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }
        return checkIbs;
    }

    public UnicoEnumComboBox<TipoAliquotaCreditoPresumido> getComboAliquotaCbs(){
        if (comboAliquotaCbs == null){
            comboAliquotaCbs = new UnicoEnumComboBox<>(TipoAliquotaCreditoPresumido.class, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        }
        return comboAliquotaCbs;
    }

    /**
     * Both combos list the same enum, TipoAliquotaCreditoPresumido, and differ only in the text
     * passed to their constructors.
     */
    public UnicoEnumComboBox<TipoAliquotaCreditoPresumido> getComboAliquotaIbs(){
        if (comboAliquotaIbs == null){
            comboAliquotaIbs = new UnicoEnumComboBox<>(TipoAliquotaCreditoPresumido.class, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }
        return comboAliquotaIbs;
    }

    public UnicoTextField getEditAliquotaCreditoPresumidoCbs(){
        if (editAliquotaCreditoPresumidoCbs == null){
            // The rate is a free text field with no validator attached here, so this class does
            // not check its content.
            editAliquotaCreditoPresumidoCbs = new UnicoTextField(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        }
        return editAliquotaCreditoPresumidoCbs;
    }

    public UnicoTextField getEditClassificacaoNotaReferenciada(){
        if(editClassificacaoNotaReferenciada == null){
            editClassificacaoNotaReferenciada = new UnicoTextField(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }
        return editClassificacaoNotaReferenciada;
    }

    public UnicoDateField getEditDataInicioVigencia() {
        if(editDataInicioVigencia == null){
            // The lambda calls getEditDataFimVigencia only when validation runs, so it does not
            // matter which of the two date getters is called first.
            editDataInicioVigencia = new UnicoDateField(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            // O início da vigência não pode ser posterior ao fim
            editDataInicioVigencia.addValidador((c,texto) -> {
                // With no end date set, any start date passes the range check.
                if(getEditDataFimVigencia().getValor() != null){
                    // The text being validated is parsed to a Date and compared strictly, so equal
                    // start and end dates pass. For example, an end of March 5 and a typed start
                    // of March 10 make before() true, the exception is thrown and the start is
                    // rejected.
                    if(getEditDataFimVigencia().getValor().before(DataHoraFactory.localDate2Date(DataHoraFactory.string2LocalDate(texto, "")))){
                        throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
                    }
                }
                // Runs only after the range check has passed, so an error left on the end field is
                // checked again against the new start.
                if(!getEditDataFimVigencia().isValido()){
                    getEditDataFimVigencia().validar();
                }
            });
        }
        return editDataInicioVigencia;
    }

    public UnicoDateField getEditDataFimVigencia() {
        if(editDataFimVigencia == null){
            editDataFimVigencia = new UnicoDateField(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            // O fim da vigência não pode ser anterior ao início
            editDataFimVigencia.addValidador((c,texto) -> {
                // With no start date set, any end date passes the range check.
                if(getEditDataInicioVigencia().getValor() != null){
                    // Mirrors the start check: after() is strict, so an end equal to the start is
                    // accepted, while an end of March 5 against a start of March 10 throws.
                    if(getEditDataInicioVigencia().getValor().after(DataHoraFactory.localDate2Date(DataHoraFactory.string2LocalDate(texto, "")))){
                        throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
                    }
                }
                // Re-validates a start field that is still marked invalid, so its error can clear
                // once this end date is accepted.
                if(!getEditDataInicioVigencia().isValido()){
                    getEditDataInicioVigencia().validar();
                }
            });
        }
        return editDataFimVigencia;
    }
}
