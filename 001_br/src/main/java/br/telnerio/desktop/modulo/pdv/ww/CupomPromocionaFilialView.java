/*
 * Swing panel that builds the list of filiais tied to a cupom promocional. The user picks a Filial
 * in the prompt at the top and presses btnOk, which appends a CupomPromocionalFilial row to the
 * table below. The table's button panel either clears the prompt or removes the selected row.
 * Every component is created lazily by its getter, so repeated calls return the same instance, and
 * the constructor's layout pass builds them all. The table's data-source list is the shared state:
 * incluir and excluir change it in place and then fire a data-changed event so the view redraws.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.CupomPromocionalFilial;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldFilial;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.border.TitledBorder;

import evdemex.view.ImplantarHashPafNfce;

public class CupomPromocionaFilialView extends UnicoPanel {

        /**
         * Prompt that holds the chosen Filial; its display-text component is also placed in the
         * form as a separate field.
         */
        private UnicoPromptTextFieldFilial promptFilial;

        private UnicoButton btnOk;
        private UnicoButton btnIncluir;
        private UnicoButton btnExcluir;

        private UnicoTable<CupomPromocionalFilial> table;
        private UnicoTableBotoesPanel tableBotoes;

        /**
         * Adding the form and the table panel here calls the lazy getters, so every widget exists
         * once the constructor returns.
         */
        public CupomPromocionaFilialView(){
            setLayout(new BorderLayout());
            setBorder(new TitledBorder(""));

            add(getFormFilial(), ShortCutUtil.IIiiIiiiiIIii(""));
            add(getTableBotoes(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }

        private UnicoPromptTextFieldFilial getPromptFilial() {
            if (promptFilial == null){
                promptFilial = new UnicoPromptTextFieldFilial();
            }

            return promptFilial;
        }

        private UnicoButton getBtnOk() {
            if (btnOk == null){
                btnOk = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.GRAVAR);
                // Ok runs incluir, which checks the chosen filial and appends it to the table.
                btnOk.addActionListener(event -> incluir());
            }

            return btnOk;
        }

        private UnicoButton getBtnIncluir() {
            if (btnIncluir == null){
                btnIncluir = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.INCLUIR);
                // This button only clears and refocuses the prompt, ready for a new pick; rows are
                // added through btnOk.
                btnIncluir.addActionListener(event -> limparCampos());
            }

            return btnIncluir;
        }

        private UnicoButton getBtnExcluir() {
            if (btnExcluir == null){
                btnExcluir = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
                btnExcluir.addActionListener(event -> excluir());
            }

            return btnExcluir;
        }

        public UnicoTable<CupomPromocionalFilial> getTable() {
            if (table == null){
                // The table keeps its rows in the list returned by getFonteDados, which incluir
                // and excluir change directly.
                table = new UnicoTable<CupomPromocionalFilial>(getColunas());
            }

            return table;
        }

        private UnicoTableBotoesPanel getTableBotoes() {
            if (tableBotoes == null){
                tableBotoes = new UnicoTableBotoesPanel();
                tableBotoes.addBotao(getBtnIncluir());
                tableBotoes.addBotao(getBtnExcluir());
                tableBotoes.setTable(getTable());

                // Fixed preferred size of 600 by 200 pixels for the table and its buttons.
                tableBotoes.setPreferredSize(new Dimension(600, 200));
            }

            return tableBotoes;
        }

        /**
         * Two columns with widths 50 and 500, so the second column takes most of the 600-pixel
         * area.
         */
        private List<UnicoTableModelTwoColuna> getColunas(){
            return UnicoTableModelTwoColuna.builder()
                    .novaColuna(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
                    .descricao("").tamanho(50)
                    .novaColuna(ShortCutUtil.IIiiIiiiiIIii(""))
                    .descricao(ImplantarHashPafNfce.IIiiIiiiiIIii("")).tamanho(500)
                    .getLista();
        }

        private UnicoForm getFormFilial(){
            UnicoForm form = new UnicoForm("");

            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),getPromptFilial(), 15, false, false);
            // The same prompt's getTextDisplay component is added as its own field of width 50, so
            // the selected filial's text shows beside the prompt.
            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, getPromptFilial().getTextDisplay(), 50, false, false);
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getBtnOk(), 10, false, true);

            return form;
        }

        private void excluir() {
            int selectRow;

            // getSelectedRow gives -1 when nothing is selected, so nothing is removed then; the
            // view row index is used directly as the index into the data list.
            if ((selectRow = getTable().getSelectedRow()) > -1){
                getTable().getFonteDados().remove(selectRow);
                getTable().fireTableDataChanged();
            }
        }

        private void incluir() {
            Filial filial = getPromptFilial().getValor();

            // With no filial chosen, an error is shown and the table is left unchanged.
            if (filial == null){
                MensagemSistema.showMensagemErro(ShortCutUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
                return;
            }

            List<CupomPromocionalFilial> filiais = getTable().getFonteDados();
            // Duplicate check compares getIdFilial with the chosen filial's id using equals. For
            // example, if a row for id 7 exists and filial 7 is picked again, an error naming its
            // codigo is shown and nothing is added.
            CupomPromocionalFilial cupomPromocionalFilial = filiais.stream()
                    .filter(f -> f.getIdFilial().equals(filial.getId()))
                    .findFirst().orElse(null);

            if (cupomPromocionalFilial != null){
                MensagemSistema.showMensagemErro(ShortCutUtil.IIiiIiiiiIIii(""), String.join("", ImplantarHashPafNfce.IIiiIiiiiIIii(""), filial.getCodigo(), ShortCutUtil.IIiiIiiiiIIii("")));
                return;
            }

            // The new row copies id, codigo and nome, so the table can show it without another
            // lookup.
            CupomPromocionalFilial filialInserir = new CupomPromocionalFilial();
            filialInserir.setIdFilial(filial.getId());
            filialInserir.setCodigoFilial(filial.getCodigo());
            filialInserir.setNomeFilial(filial.getNome());

            filiais.add(filialInserir);

            // Redraw first, then clear the prompt so the next filial can be picked at once.
            getTable().fireTableDataChanged();
            limparCampos();
        }

        private void limparCampos() {
            // The cast selects the setValor overload that takes a Filial; passing null clears the
            // selection.
            getPromptFilial().setValor((Filial) null);
            getPromptFilial().grabFocus();
        }
    }
