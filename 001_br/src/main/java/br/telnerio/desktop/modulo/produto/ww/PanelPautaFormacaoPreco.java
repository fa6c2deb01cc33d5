/*
 * Edits the pauta rows of a price formation. Each row holds a pauta, a quantity, an adjusted
 * percentage and an adjusted sale price. The hooks overridden here give AbstractPanelPautas its
 * form fields, table columns, table size, decimal places and the mapping between the form and a
 * row. Typing in the percentage field recomputes the price, and typing in the price field
 * recomputes the percentage. Both calculations run on the result of clonar() on the formation held
 * by the PanelFormacaoPreco set through setPanelFormacaoPreco. Until that panel is set, or while
 * it has no formation, neither calculation runs.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.preco.ww.PanelFormacaoPreco;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pautas de preco da formacao de preco: para cada pauta, a quantidade, o percentual ajustado e o preco de venda
 * ajustado, um recalculado a partir do outro sobre a formacao de preco do painel.
 */
@SuppressWarnings("serial")
public class PanelPautaFormacaoPreco extends AbstractPanelPautas<FormacaoPrecoPautaPreco> {

    private UnicoNumberField editQuantidade;
    private UnicoNumberField editPercentualAjustado;
    private UnicoNumberField editPrecoVendaAjustado;
    /**
     * Stays null until setPanelFormacaoPreco is called; while it is null, both key listeners
     * return without changing anything.
     */
    private PanelFormacaoPreco panelFormacaoPreco;

    @Override
    public UnicoForm addComponents(final UnicoForm unicoForm) {
        // Each row is added with its width (30, 12, 8 and 12 for the four inputs) before the OK
        // button that ends the form.
        unicoForm.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.obterTexto(""), ChamadaMenu.obterTexto(""), getComboPauta(), 30, false, false);
        unicoForm.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.obterTexto(""), ChamadaMenu.obterTexto(""), getEditQuantidade(), 12, false, false);
        unicoForm.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.obterTexto(""), ChamadaMenu.obterTexto(""), getEditPercentualAjustado(), 8, false, false);
        unicoForm.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.obterTexto(""), ChamadaMenu.obterTexto(""), getEditPrecoVendaAjustado(), 12, false, false);
        unicoForm.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.obterTexto(""), getBotaoOkPauta(), 10, true);
        return unicoForm;
    }

    public UnicoNumberField getEditQuantidade() {
        if (editQuantidade == null) {
            editQuantidade = new UnicoNumberField("", ChamadaMenu.obterTexto(""));
        }
        return editQuantidade;
    }

    public UnicoNumberField getEditPercentualAjustado() {
        if (editPercentualAjustado == null) {
            editPercentualAjustado = new UnicoNumberField("", ChamadaMenu.obterTexto(""));
            // The recalculation runs on key release, so it reads the field after the keystroke has
            // been applied. Enter and Tab are skipped, so confirming or leaving the field does not
            // trigger it.
            editPercentualAjustado.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    if (e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_TAB) {
                        calcularPrecoPeloPercentual();
                    }
                }
            });
        }
        return editPercentualAjustado;
    }

    public UnicoNumberField getEditPrecoVendaAjustado() {
        if (editPrecoVendaAjustado == null) {
            editPrecoVendaAjustado = new UnicoNumberField("", ChamadaMenu.obterTexto(""));
            // Mirror of the percentage listener. setValor on the other field fires no key event,
            // so the two listeners never set each other off in a loop.
            editPrecoVendaAjustado.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    if (e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_TAB) {
                        calcularPercentualPeloPreco();
                    }
                }
            });
        }
        return editPrecoVendaAjustado;
    }

    /**
     * Returns null when there is no panel or the panel has no formation. Otherwise the setters in
     * the two calculations below act on what clonar() returns, not on the panel's own object.
     */
    private FormacaoPreco getFormacaoPrecoBase() {
        if (panelFormacaoPreco == null || panelFormacaoPreco.getFormacaoPreco() == null) {
            return null;
        }
        return (FormacaoPreco) panelFormacaoPreco.getFormacaoPreco().clonar();
    }

    private void calcularPrecoPeloPercentual() {
        FormacaoPreco formacaoPrecoBase = getFormacaoPrecoBase();
        if (formacaoPrecoBase == null) {
            return;
        }
        // The panel's mode picks which percentage the typed value feeds: the profit percentage
        // under contribution margin, otherwise the markup percentage. The matching
        // ModoCalculoPreco id is passed as a string.
        if (panelFormacaoPreco.isMargemContribuicao()) {
            formacaoPrecoBase.setPercentualLucroAjustado(getEditPercentualAjustado().getValor());
            FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoBase, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
        } else {
            formacaoPrecoBase.setPercentualMarkupAjustado(getEditPercentualAjustado().getValor());
            FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoBase, ModoCalculoPreco.MARKUP.getId().toString());
        }
        // Only the price field is written back; the worked formation is then dropped.
        getEditPrecoVendaAjustado().setValor(formacaoPrecoBase.getPrecoVendaAjustado());
    }

    private void calcularPercentualPeloPreco() {
        FormacaoPreco formacaoPrecoBase = getFormacaoPrecoBase();
        if (formacaoPrecoBase == null) {
            return;
        }
        // The typed price goes to calcularLucroMarkupAjustado with 1L, and the percentage is read
        // back through getPercentualAjustadoPauta1.
        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPrecoBase, getEditPrecoVendaAjustado().getValor(), Long.valueOf(1L));
        getEditPercentualAjustado().setValor(formacaoPrecoBase.getPercentualAjustadoPauta1());
    }

    public void setPanelFormacaoPreco(PanelFormacaoPreco panelFormacaoPreco) {
        this.panelFormacaoPreco = panelFormacaoPreco;
    }

    @Override
    public Dimension getTamanhoTable() {
        // Fixed table size of 600 by 100.
        return new Dimension(600, 100);
    }

    @Override
    public List<UnicoTableModelTwoColuna> getColunasTable() {
        // Four columns with widths 250, 110, 100 and 120, in that order; the indexes returned
        // below refer to this list.
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(ActionVerificaSaldoEstoqueComVariacao.obterTexto(""), ChamadaMenu.obterTexto(""), 250));
        colunas.add(new UnicoTableModelTwoColuna("", ActionVerificaSaldoEstoqueComVariacao.obterTexto(""), 110));
        colunas.add(new UnicoTableModelTwoColuna("", ActionVerificaSaldoEstoqueComVariacao.obterTexto(""), 100));
        colunas.add(new UnicoTableModelTwoColuna("", ActionVerificaSaldoEstoqueComVariacao.obterTexto(""), 120));
        return colunas;
    }

    @Override
    public List<Integer> getColunasQuantidade() {
        // Column index 1, the second column above, is the only one reported as a quantity column.
        return Arrays.asList(1);
    }

    @Override
    public List<Integer> getColunasPreco() {
        // Column index 3, the last of the four, is the only one reported as a price column.
        return Arrays.asList(3);
    }

    @Override
    protected void populaFormAlteracao(final FormacaoPrecoPautaPreco pauta) {
        // Loads an existing row into the form. Focus moves to the pauta combo only after every
        // value is in place.
        getComboPauta().setValor(pauta.getIdPauta());
        getEditQuantidade().setValor(pauta.getQuantidade());
        getEditPercentualAjustado().setValor(pauta.getPercentualAjustado());
        getEditPrecoVendaAjustado().setValor(pauta.getPrecoVendaAjustado());
        getComboPauta().requestFocus();
    }

    @Override
    protected FormacaoPrecoPautaPreco getObjetoPautaEditado(final FormacaoPrecoPautaPreco pautaEditada) {
        // With a row being edited, that same object is updated in place; a null argument means a
        // new row. The pauta name comes from the combo's current choice.
        FormacaoPrecoPautaPreco pauta = pautaEditada;
        if (pauta == null) {
            pauta = new FormacaoPrecoPautaPreco();
        }
        pauta.setIdPauta(getComboPauta().getValorLong());
        pauta.setNomePauta(getNomePautaEscolhida());
        pauta.setQuantidade(getEditQuantidade().getValor());
        pauta.setPercentualAjustado(getEditPercentualAjustado().getValor());
        pauta.setPrecoVendaAjustado(getEditPrecoVendaAjustado().getValor());
        // preco receives the same value as precoVendaAjustado, so both fields of the row carry the
        // adjusted sale price.
        pauta.setPreco(getEditPrecoVendaAjustado().getValor());
        return pauta;
    }

    @Override
    protected void setCasasDecimaisCampoPreco(int intCasas) {
        getEditPrecoVendaAjustado().setCasasDecimais(intCasas);
    }

    @Override
    public void setCasasDecimaisCampoQuantidade(int intCasas) {
        getEditQuantidade().setCasasDecimais(intCasas);
    }

    @Override
    public void setCasasDecimaisPreco(int casasDecimaisPreco) {
        // Keeps the superclass setting and the price field's decimal places in step.
        super.setCasasDecimaisPreco(casasDecimaisPreco);
        setCasasDecimaisCampoPreco(casasDecimaisPreco);
    }

    @Override
    protected boolean isUtilizaFiltroFilial() {
        // Returns false: these pautas are not filtered by branch.
        return false;
    }

    @Override
    protected void limpaCampos() {
        // The numbers are reset to zero rather than emptied, before the superclass clears its own
        // fields.
        getEditQuantidade().setValor(BigDecimal.ZERO);
        getEditPercentualAjustado().setValor(BigDecimal.ZERO);
        getEditPrecoVendaAjustado().setValor(BigDecimal.ZERO);
        super.limpaCampos();
    }
}
