/*
 * Overrides of the shared schedule panel that edit the price schedules linked to an entity, stored
 * as EntidadePautaPreco rows. addComponents builds the form, populaFormAlteracao loads a row into
 * it, getObjetoPautaEditado reads it back and limpaCampos resets it. The schedule combo and the OK
 * button are always added. The mobile-sale checkbox needs the mobile sales licence, and the
 * commission block needs commission enabled as a feature or a module. Every field is reached
 * through a lazy getter, so building, loading, saving and clearing all share the same component
 * instances.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.EntidadePautaPreco;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComissaoComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class PanelPautaEntidade extends AbstractPanelPautas<EntidadePautaPreco> {

    private UnicoComissaoComponente editComissao;
    private UnicoCheckBox           checkBoxVenderMobile;

    @Override
    public UnicoForm addComponents(final UnicoForm unicoForm) {
        unicoForm.addFormComponente(FilaSMSUtil.obterTexto(""), ParametrosLF.obterTexto(""), getComboPauta(), 30, false, false);

        // Commission counts as enabled if either the feature or the module is active, while
        // getColunasTable checks only the module.
        boolean isTemColunaComissao = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMISSAO) || ModuloManager.getInstance().isAtivo(Modulo.COMISSAO);

        if (LicencaManager.getInstance().isUniMobileVendas()) {
            // The last argument receives the commission flag, so this row's final layout option
            // changes with whether the commission field is added next.
            unicoForm.addFormComponente(FilaSMSUtil.obterTexto(""), "", getCheckBoxVenderMobile(), 50, false, isTemColunaComissao);
        }

        if (isTemColunaComissao) {
            unicoForm.addFormComponente(ParametrosLF.obterTexto(""), FilaSMSUtil.obterTexto(""), getEditComissao(), 70, false, false);
        }

        unicoForm.addFormComponente(ParametrosLF.obterTexto(""), getBotaoOkPauta(), 10, true);

        return unicoForm;
    }

    /**
     * Created on first call and then reused; the constructor argument 2 == 3 evaluates to false.
     */
    public UnicoComissaoComponente getEditComissao() {
        if (editComissao == null) {
            editComissao = new UnicoComissaoComponente(2 == 3);
        }
        return editComissao;
    }

    /**
     * Created on first call, so loading and clearing work even when the licence check left the
     * checkbox off the form.
     */
    public UnicoCheckBox getCheckBoxVenderMobile() {
        if (checkBoxVenderMobile == null) {
            checkBoxVenderMobile = new UnicoCheckBox(FilaSMSUtil.obterTexto(""), ParametrosLF.obterTexto(""));
        }
        return checkBoxVenderMobile;
    }

    @Override
    public Dimension getTamanhoTable() {
        return new Dimension(500, 200);
    }

    @Override
    public List<UnicoTableModelTwoColuna> getColunasTable() {
        // When the commission column is added, the first column narrows from 308 to 218. 218 + 50
        // + 3 × 90 + 90 and 308 + 50 + 3 × 90 both total 628, so the sum of the column widths
        // stays the same.
        boolean isTemColunaComissao = ModuloManager.getInstance().isAtivo(Modulo.COMISSAO);
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(FilaSMSUtil.obterTexto(""), ParametrosLF.obterTexto(""), isTemColunaComissao ? 218 : 308));
        colunas.add(new UnicoTableModelTwoColuna(FilaSMSUtil.obterTexto(""), ParametrosLF.obterTexto(""), 50, new BooleanCheckBoxCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(FilaSMSUtil.obterTexto(""), ParametrosLF.obterTexto(""), 90, new BigDecimalCellRenderer(2)));
        colunas.add(new UnicoTableModelTwoColuna(FilaSMSUtil.obterTexto(""), ParametrosLF.obterTexto(""), 90, new BigDecimalCellRenderer(2)));
        colunas.add(new UnicoTableModelTwoColuna(FilaSMSUtil.obterTexto(""), ParametrosLF.obterTexto(""), 90, new BigDecimalCellRenderer(2)));

        if (isTemColunaComissao) {
            colunas.add(new UnicoTableModelTwoColuna(FilaSMSUtil.obterTexto(""), ParametrosLF.obterTexto(""), 90, new BigDecimalCellRenderer(2)));
        }
        return colunas;
    }

    /**
     * Returns null rather than column indices, as getColunasPreco does below.
     */
    @Override
    public List<Integer> getColunasQuantidade() {
        return null;
    }

    @Override
    public List<Integer> getColunasPreco() {
        return null;
    }

    @Override
    protected void populaFormAlteracao(final EntidadePautaPreco pautaVenda) {
        // Commission values are written into the commission component even when that component was
        // not added to the form, because the getter creates it on demand.
        getComboPauta().setValor(pautaVenda.getIdPauta());
        getCheckBoxVenderMobile().setSelected(pautaVenda.isVenderMobile());
        getEditComissao().getEditComissao().setValor(pautaVenda.getComissao());
        getEditComissao().getEditComissaoAVista().setValor(pautaVenda.getComissaoAVista());
        getEditComissao().getEditComissaoAPrazo().setValor(pautaVenda.getComissaoAPrazo());
        getEditComissao().getEditComissaoQuitacao().setValor(pautaVenda.getComissaoQuitacao());
        getComboPauta().requestFocus();
    }

    @Override
    protected EntidadePautaPreco getObjetoPautaEditado(final EntidadePautaPreco pautaEstoque) {
        // Reuses the row being edited when one is passed and builds a new one only for null. Every
        // field is then overwritten from the form, including the mobile flag and the commission
        // values, whether or not those fields are on screen.
        EntidadePautaPreco pautaEntidade = pautaEstoque;
        if (pautaEntidade == null) {
            pautaEntidade = new EntidadePautaPreco();
        }
        pautaEntidade.setIdPauta(getComboPauta().getValorLong());
        pautaEntidade.setNomePauta(getNomePautaEscolhida());
        pautaEntidade.setVenderMobile(getCheckBoxVenderMobile().isSelected());

        pautaEntidade.setComissao(getEditComissao().getEditComissao().getValor());
        pautaEntidade.setComissaoAVista(getEditComissao().getEditComissaoAVista().getValor());
        pautaEntidade.setComissaoAPrazo(getEditComissao().getEditComissaoAPrazo().getValor());
        pautaEntidade.setComissaoQuitacao(getEditComissao().getEditComissaoQuitacao().getValor());

        return pautaEntidade;
    }

    /**
     * The form has no price or quantity field, so both decimal-place overrides do nothing.
     */
    @Override
    protected void setCasasDecimaisCampoPreco(int intCasas) {
    }

    @Override
    protected void setCasasDecimaisCampoQuantidade(int intCasas) {
    }

    /**
     * This panel always returns false here.
     */
    @Override
    protected boolean isUtilizaFiltroFilial() {
        return false;
    }

    @Override
    protected void limpaCampos() {
        // 5 >> 3 is 0, so the checkbox is left unchecked. This panel's fields are reset before the
        // base class clears its own.
        getCheckBoxVenderMobile().setSelected(5 >> 3 == 3);
        getEditComissao().limparCampos();

        super.limpaCampos();
    }
}
