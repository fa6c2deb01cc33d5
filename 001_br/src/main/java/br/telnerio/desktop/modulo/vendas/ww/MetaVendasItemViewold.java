/*
 * Builds a Swing panel for editing sales goals and the commission ranges of each goal, as two
 * linked list editors side by side with an arrow icon between them. The goal list is the master:
 * selecting a goal loads its range list into the second editor, and adding a range stores the
 * range table's data back on the selected goal. Listeners check each entry before it is accepted.
 * The number fields are created lazily and kept in public fields, so repeated calls reuse the same
 * inputs. A static helper at the end turns a string into another by combining it with a key taken
 * from the calling method's class and method name.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasItem;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasItemFaixa;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.IncluirObjetoListener;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MetaVendasItemViewold {

    public UnicoNumberField txtValorMeta;
    public UnicoNumberField txtPercMetaInicial;
    public UnicoNumberField txtPercMetaFinal;
    public UnicoNumberField txtPercComissao;
    public UnicoCadastroLista<MetaVendasItem> cadastroMetas;
    public UnicoCadastroLista<MetaVendasItemFaixa> cadastroMetasFaixa;

    /**
     * Returns a new panel on each call and reassigns both list fields, so the fields always refer
     * to the editors from the most recent call; comp may be null, which drops the component column
     * and allows only one goal row.
     */
    public UnicoFormPanel getPanelMeta(String titulo, final UnicoComponent comp, String descricaoComp, String targetComp) {
        UnicoFormPanel panelRetorno = new UnicoFormPanel();

        final UnicoForm formMeta = new UnicoForm(titulo);

        if (comp != null) {

            // A prompt text field gets two form entries, the field itself at width 20 and its
            // display text at width 47; any other component gets a single entry at width 50.
            if (comp instanceof UnicoPromptTextField) {

                formMeta.addFormComponente(descricaoComp, targetComp, comp, 20, false, false);
                formMeta.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, ((UnicoPromptTextField) comp).getTextDisplay(), 47, false, true);
            } else {
                formMeta.addFormComponente(descricaoComp, targetComp, comp, 50, false, true);
            }
        }

        formMeta.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtValorMeta(), 20, false, false);

        // The override reads cadastroMetasFaixa when adicionar runs, not when the class is
        // created, so the range editor must be assigned later in this method before any add can
        // happen; after the base add it gives the range table a fresh empty list and refreshes it.
        cadastroMetas = new UnicoCadastroLista<MetaVendasItem>(MetaVendasItem.class, getColunasMetaGeral(comp, targetComp)) {

            @Override
            public void adicionar() throws UnicoMensagemUsuarioException {
                super.adicionar();
                cadastroMetasFaixa.getTable().setFonteDados(new ArrayList<MetaVendasItemFaixa>());
                cadastroMetasFaixa.getTable().fireTableDataChanged();
            }
        };

        cadastroMetas.setFormCampos(formMeta);
        cadastroMetas.getTable().setPreferredScrollableViewportSize(new Dimension(450, 110));

        // Only a real selection (row index 0 or more) swaps the range table to the selected goal's
        // list; when the selection is cleared (index -1) the range table keeps showing whatever it
        // held before.
        cadastroMetas.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (cadastroMetas.getTable().getSelectedRow() > -1) {
                    cadastroMetasFaixa.getTable().setFonteDados(((MetaVendasItem) cadastroMetas.getTable().getObjetoSelecionado()).getListMetaVendasItemFaixa());
                    cadastroMetasFaixa.getTable().fireTableDataChanged();
                }
            }
        });

        cadastroMetas.setIncluirObjetoListener(new IncluirObjetoListener<MetaVendasItem>() {

            @Override
            public MetaVendasItem incluirObjeto(MetaVendasItem objIncluir, boolean isAlteracao) throws UnicoMensagemUsuarioException {
                // Zero is rejected as well as negative values, so a goal of 0.00 cannot be saved.
                if (objIncluir.getValorMeta().compareTo(BigDecimal.ZERO) <= 0) {
                    throw new UnicoMensagemUsuarioException(GeraHelpSet.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""));
                }
                // For a hierarchy component, a chosen value is required and its displayed text is
                // copied into the goal so the row can show it without the component.
                if (comp instanceof UnicoHierarquiaComponente) {
                    if (((UnicoHierarquiaComponente) comp).getValor() == null) {
                        throw new UnicoMensagemUsuarioException(GeraHelpSet.IIiiIiiiiIIii(""), targetComp + ProcessoManager.IIiiIiiiiIIii(""));
                    }
                    objIncluir.setComponenteDesc(((UnicoHierarquiaComponente) comp).getTextoSelecionado());
                }

                if (comp instanceof UnicoPromptTextField) {
                    if (((UnicoPromptTextField) comp).getValor() == null) {
                        throw new UnicoMensagemUsuarioException(GeraHelpSet.IIiiIiiiiIIii(""), targetComp + ProcessoManager.IIiiIiiiiIIii(""));
                    }
                }

                // With no component there is no way to tell goals apart, so adding is refused as
                // soon as the table holds any row; this check does not look at isAlteracao.
                if (comp == null && !cadastroMetas.getTable().getFonteDados().isEmpty()) {
                    throw new UnicoMensagemUsuarioException(GeraHelpSet.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii("") + titulo);
                }

                return objIncluir;
            }
        });

        // The range form binds the three percentage fields, each at width 10.
        final UnicoForm formMetaFaixa = new UnicoForm(titulo + SenhaMagicaDialog.IIiiIiiiiIIii(""));
        formMetaFaixa.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtPercMetaInicial(), 10, false, false);
        formMetaFaixa.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtPercMetaFinal(), 10, false, false);
        formMetaFaixa.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtPercComissao(), 10, false, false);

        // After the base add, the range table's current data is set on the goal selected in the
        // master table, which ties the ranges to that goal.
        cadastroMetasFaixa = new UnicoCadastroLista<MetaVendasItemFaixa>(MetaVendasItemFaixa.class, getColunasMetaFaixa()) {

            @Override
            public void adicionar() throws UnicoMensagemUsuarioException {
                super.adicionar();
                ((MetaVendasItem) cadastroMetas.getTable().getObjetoSelecionado()).setListMetaVendasItemFaixa(this.getTable().getFonteDados());
            }
        };

        cadastroMetasFaixa.setFormCampos(formMetaFaixa);
        cadastroMetasFaixa.getTable().setPreferredScrollableViewportSize(new Dimension(cadastroMetasFaixa.getTable().getWidth(), 110));

        cadastroMetasFaixa.setIncluirObjetoListener(new IncluirObjetoListener<MetaVendasItemFaixa>() {

            @Override
            public MetaVendasItemFaixa incluirObjeto(MetaVendasItemFaixa objIncluir, boolean isAlteracao) throws UnicoMensagemUsuarioException {
                // The start must be strictly below the end: 80 to 100 passes, while 80 to 80 or
                // 100 to 80 is refused.
                if (objIncluir.getPercAtingInicial().compareTo(objIncluir.getPercAtingFinal()) >= 0) {
                    throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
                }

                // A range can only be accepted while a goal row is selected in the master table,
                // since the range is stored on that goal.
                if (cadastroMetas.getTable().getSelectedRow() < 0) {
                    throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
                }
                return objIncluir;
            }
        });

        // Added in order goals, arrow, ranges; the last argument is true only for the range
        // editor.
        panelRetorno.add(UnicoStatusBar.IIiiIiiiiIIii(""), cadastroMetas, false);
        JLabel labelSeta = new JLabel(IconesFactory.getImageIcon(IconesFactory.Botoes.PROXIMO));
        labelSeta.setSize(70, 96);
        panelRetorno.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), labelSeta, false);
        panelRetorno.add(UnicoStatusBar.IIiiIiiiiIIii(""), cadastroMetasFaixa, true);

        return panelRetorno;
    }

    /**
     * The component column (width 200, bound via targetComp) appears only when comp is not null,
     * matching the form built in getPanelMeta; the value column is width 80 and renders BigDecimal
     * with 10 digits and 2 decimals.
     */
    private List<UnicoTableModelTwoColuna> getColunasMetaGeral(UnicoComponent comp, String targetComp) {
        List<UnicoTableModelTwoColuna> retornoColunas = new ArrayList<UnicoTableModelTwoColuna>();
        if (comp != null) {
            retornoColunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), targetComp, 200));
        }
        retornoColunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer(10, 2)));

        return retornoColunas;
    }

    /**
     * Three BigDecimal columns with the same 10-and-2 renderer, matching the three fields of the
     * range form.
     */
    private List<UnicoTableModelTwoColuna> getColunasMetaFaixa() {
        List<UnicoTableModelTwoColuna> retornoColunas = new ArrayList<UnicoTableModelTwoColuna>();
        retornoColunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(10, 2)));
        retornoColunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(10, 2)));
        retornoColunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(10, 2)));

        return retornoColunas;
    }

    /**
     * Created on first call and then reused; the same lazy pattern applies to the three percentage
     * fields below.
     */
    public UnicoNumberField getTxtValorMeta() {
        if (txtValorMeta == null) {
            txtValorMeta = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return txtValorMeta;
    }

    public UnicoNumberField getTxtPercMetaInicial() {
        if (txtPercMetaInicial == null) {
            txtPercMetaInicial = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }
        return txtPercMetaInicial;
    }

    public UnicoNumberField getTxtPercMetaFinal() {
        if (txtPercMetaFinal == null) {
            txtPercMetaFinal = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return txtPercMetaFinal;
    }

    public UnicoNumberField getTxtPercComissao() {
        if (txtPercComissao == null) {
            txtPercComissao = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }
        return txtPercComissao;
    }

    // Key is the caller's class name followed by its method name, walked backwards
    public static String decodeString(Object s1) {
        // Index 1 of a fresh stack trace is the frame that called this method, so the same input
        // gives a different result when called from another class or method.
        StackTraceElement last = new LinkageError().getStackTrace()[1];
        String key = (new StringBuffer(last.getMethodName())).insert(0, last.getClassName()).toString();
        int keyOffset = key.length() - 1;
        // The argument is cast to String, so any other type throws ClassCastException.
        String s2 = (String) s1;
        int len = s2.length();
        char chars[] = new char[len];
        // The two fixed masks alternate by position, counting from the end of the input.
        int maskOdd = 54;
        int maskEven = 33;
        int k = keyOffset;
        int i = len - 1;
        // Walks from the last character down, using one key character for each pair: for a
        // 3-character input, positions 2 and 1 use the key's last character (with the even and odd
        // mask), and position 0 uses the key character before it.
        while (i >= 0) {
            chars[i] = (char) (maskEven ^ (s2.charAt(i) ^ key.charAt(k)));
            i--;
            if (i < 0) {
                break;
            }
            chars[i] = (char) (maskOdd ^ (s2.charAt(i) ^ key.charAt(k)));
            i--;
            k--;
            // When the key runs out it restarts at its last character, so inputs longer than twice
            // the key length reuse the key.
            if (k < 0) {
                k = keyOffset;
            }
        }
        return new String(chars);
    }
}
