/*
 * Edits an in-memory list of payment finalizers for a promotion, kept directly in the table's data
 * source. The user picks a finalizer in the prompt and Gravar appends a PromocaoFinalizador unless
 * that code is already listed; Incluir only clears and refocuses the prompt, and Excluir removes
 * the selected row after a yes/no question. Each change to the list is followed by
 * fireTableDataChanged, since rows are added to and removed from getFonteDados() directly. The
 * table, its buttons and the prompt are each built once by lazy getters and shared by these
 * actions.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.PromocaoFinalizador;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldFinalizador;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class PromocaoFinalizadorView extends UnicoFormPanel {
    
    private UnicoPromptTextFieldFinalizador promptFinalizador;

    private UnicoButton btnGravar, btnIncluir, btnExcluir;

    private UnicoTableBotoesPanel tableBotoes;

    private UnicoTable<PromocaoFinalizador> table;


    public PromocaoFinalizadorView() {
        initComponents();
    }

    private void initComponents() {
        // The form and the table with its buttons go into two regions of one BorderLayout panel,
        // which is then added to this panel.
        UnicoPanel formWW = new UnicoPanel(new BorderLayout());
        formWW.add(getFormProduto(), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        formWW.add(getTableBotoes(), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        this.add(formWW, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
    }

    private UnicoForm getFormProduto() {
        UnicoForm formProduto = new UnicoForm("");

        formProduto.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getPromptFinalizador(), 0x1D & 0x76, false, false);
        // The prompt's display component is added as a separate field after the prompt itself.
        formProduto.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, getPromptFinalizador().getTextDisplay(), 0x3E & 0x69, false, false);

        formProduto.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), null, getBtnGravar(), 0x4B & 0x3E, false, false);
        return formProduto;
    }

    private UnicoTableBotoesPanel getTableBotoes() {
        if (tableBotoes == null) {
            tableBotoes = new UnicoTableBotoesPanel();
            // The button panel is bound to the same lazily created table that gravar and excluir
            // change, so its buttons act on the rows shown.
            tableBotoes.setTable(getTable());
            tableBotoes.addBotao(getBtnIncluir());
            tableBotoes.addBotao(getBtnExcluir());
        }
        return tableBotoes;
    }

    public UnicoTable<PromocaoFinalizador> getTable() {
        if (table == null) {
            table = new UnicoTable<>(getColunas());
        }
        return table;
    }

    private UnicoButton getBtnGravar() {
        if (btnGravar == null) {
            btnGravar = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnGravar.addActionListener((ActionEvent e) -> {
                gravar();
            });
        }
        return btnGravar;
    }

    private UnicoButton getBtnIncluir() {
        if (btnIncluir == null) {
            btnIncluir = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Incluir adds no row: it only resets the prompt so the next finalizer can be chosen
            // and saved with Gravar.
            btnIncluir.addActionListener((ActionEvent e) -> {
                limpar();
            });
        }
        return btnIncluir;
    }

    private UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnExcluir.addActionListener((ActionEvent e) -> {
                excluir();
            });
        }
        return btnExcluir;
    }

    private UnicoPromptTextFieldFinalizador getPromptFinalizador() {
        if (promptFinalizador == null) {
            promptFinalizador = new UnicoPromptTextFieldFinalizador();
        }
        return promptFinalizador;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        return UnicoTableModelTwoColuna.builder()
                .novaColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")).descricao("").tamanho(0x72 & 0x3F)
                .novaColuna(JanelaTransacaoImpressao.IIiiIiiiiIIii("")).descricao(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")).tamanho(0x45AE & 0x3B7D)
                .getLista();
    }

    private void gravar() {
        Finalizador finalizador = getPromptFinalizador().getValor();
        // With no finalizer chosen, an error is shown and the list is untouched.
        if (finalizador == null) {
            MensagemSistema.showMensagemErro(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            return;
        } else {
            List<PromocaoFinalizador> lista = getTable().getFonteDados();
            // Rows are matched on the finalizer code; e.g. with a row for code 3 already listed,
            // choosing code 3 again shows an error and adds nothing.
            if (lista.stream().anyMatch((f) -> (f.getFinalizador().equals(finalizador.getCodigo())))) {
                MensagemSistema.showMensagemErro(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + finalizador + JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
                return;
            }
            PromocaoFinalizador produto = new PromocaoFinalizador();
            produto.setFinalizador(finalizador.getCodigo());
            produto.setNomeFinalizador(finalizador.getNome());
            // The row goes into the table's own data list, so only fireTableDataChanged makes it
            // appear; the prompt is then cleared for the next entry.
            lista.add(produto);
            getTable().fireTableDataChanged();
            limpar();
        }
    }

    private void limpar() {
        // The cast selects the Long overload of setValor for a null argument.
        getPromptFinalizador().setValor((Long) null);
        getPromptFinalizador().grabFocus();
    }

    private void excluir() {
        int index = getTable().getSelectedRow();
        // -0x4 >> 0x2 is -1 (arithmetic shift, which binds tighter than >), so a row is removed
        // only when getSelectedRow reports a selection rather than -1.
        if (index > -0x4 >> 0x2) {
            PromocaoFinalizador produto = getTable().getFonteDados().get(index);
            // 0x1 - 0x1 is 0, so the row is removed only when the question returns 0.
            if (MensagemSistema.showMensagemPerguntaYESNO(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii("") + (produto.getNomeFinalizador() + LicencaDispositivoPdvConf.IIiiIiiiiIIii(""))) == 0x1 - 0x1) {
                // index is an int, so remove(int) drops the row at that position, not an object
                // equal to it.
                getTable().getFonteDados().remove(index);
                getTable().fireTableDataChanged();
            }
        }
    }
}
