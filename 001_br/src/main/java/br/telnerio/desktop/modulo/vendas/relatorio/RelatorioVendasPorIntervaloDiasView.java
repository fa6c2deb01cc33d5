/*
 * Builds a sales report grouped by day intervals for the selected branches, with fields for an
 * interval text, a product group hierarchy, a product and a base date. Each component is created
 * lazily once per window, so the form built by getFormPanelParametros and the values read by
 * executar are the same objects. executar validates the interval and the date first, then stores
 * the interval in property 609, then delegates to RelatorioVendasPorIntervaloDiasRelatorio. When
 * the form is built, a task queued on the Swing event thread reads property 609 back and fills the
 * interval field, so the last interval saved comes back.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.commons.modulo.vendas.relatorio.RelatorioVendasPorIntervaloDiasRelatorio;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.SwingUtilities;

public class RelatorioVendasPorIntervaloDiasView extends JanelaRelatorio2 {

    public static final long serialVersionUID = -6885443609081784301L;

    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoTextField txtIntervalo;
    private UnicoHierarquiaComponente cbxHierarquia;
    private UnicoPromptTextFieldProduto editProduto;
    private UnicoDateField editDataBase;

    public RelatorioVendasPorIntervaloDiasView() {
        super(null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), true);
        // The branch chooser takes the initial focus; getComboFilial creates it here on first use.
        this.setComponenteDefault(this.getComboFilial());
    }

    public UnicoEscolhaEmpresaFilial getComboFilial() {
        if (this.cbxFilial == null) {
            this.cbxFilial = new UnicoEscolhaEmpresaFilial();
        }

        return this.cbxFilial;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public UnicoHierarquiaComponente getCbxHierarquia() {
        if (this.cbxHierarquia == null) {
            this.cbxHierarquia = new UnicoHierarquiaComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), null,
                    HierarquiaGrupoProdutoRN.getInstance());
            // Turning off the last-level-only flag lets the hierarchy component accept a choice
            // that is not the bottom level.
            this.cbxHierarquia.setSelecionaApenasUltimoNivel(false);
        }
        return this.cbxHierarquia;
    }

    public UnicoTextField getTxtIntervalo() {
        if (this.txtIntervalo == null) {
            this.txtIntervalo = new UnicoTextField(70, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            // The field is required, and executar also calls validar on it before running.
            this.txtIntervalo.setObrigatorio(true);
            this.txtIntervalo.setEnabled(true);
            // Each of the three checks can consume the typed key, and a consumed keyTyped event is
            // not inserted into the field. The first check blocks any character outside the
            // FilialItem text. The other two block the GradeManager character when the field has
            // no value yet, or when its text already ends with the FilialItem text.
            this.txtIntervalo.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    // The char is turned into a String so it can be used with contains and
                    // equalsIgnoreCase.
                    String caracter = "" + e.getKeyChar();

                    if (!FilialItem.IIiiIiiiiIIii("").contains(caracter)) {
                        e.consume();
                    }

                    if (RelatorioVendasPorIntervaloDiasView.this.getTxtIntervalo().getValor() == null
                            && caracter.equalsIgnoreCase(GradeManager.IIiiIiiiiIIii(""))) {
                        e.consume();
                    }

                    if (RelatorioVendasPorIntervaloDiasView.this.getTxtIntervalo().getText()
                            .endsWith(FilialItem.IIiiIiiiiIIii(""))
                            && caracter.equalsIgnoreCase(GradeManager.IIiiIiiiiIIii(""))) {
                        e.consume();
                    }
                }
            });

            // Both failures throw the same message pair: an empty value, and a value that
            // CondicaoPagamentoRN.isPrazoValido rejects. The interval therefore has to follow the
            // same format that rule accepts.
            this.txtIntervalo.addValidador(new UnicoValidadorListener() {
                @Override
                public void validaCampo(UnicoFormComponent component, String valor)
                        throws UnicoMensagemUsuarioException {
                    if (Util.stringNullOrEmpty(valor)) {
                        throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                                ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
                    }

                    if (!new CondicaoPagamentoRN().isPrazoValido(valor)) {
                        throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                                ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return this.txtIntervalo;
    }

    public UnicoPromptTextFieldProduto getEditProduto() {
        if (this.editProduto == null) {
            // The prompt is limited to TipoRegistroProduto.PRODUTO records.
            this.editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return editProduto;
    }

    public UnicoDateField getEditDataBaseReajuste() {
        if (this.editDataBase == null) {
            this.editDataBase = new UnicoDateField(ComprovanteVasilhame.IIiiIiiiiIIii(""));
            this.editDataBase.setMascara("");
            // The field starts with the current date from DataHoraFactory and is required, so it
            // always has a value unless the user clears it.
            this.editDataBase.setValor(DataHoraFactory.getData());
            this.editDataBase.setObrigatorio(true);
        }
        return this.editDataBase;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // The interval is checked before the date. On the first failure the bad field gets the
        // focus and null is returned, so no report is built and property 609 keeps its previous
        // value.
        if (!this.getTxtIntervalo().validar()) {
            this.getTxtIntervalo().requestFocus();
            return null;
        }

        if (!this.getEditDataBaseReajuste().validar()) {
            this.getEditDataBaseReajuste().requestFocus();
            return null;
        }

        // 609: propriedade que guarda o último intervalo informado
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(),
                609, this.getTxtIntervalo().getValorString());

        List filiais = this.getComboFilial().getFiliais();

        // The interval goes to the report as the raw string that passed validation. The base date
        // is passed as a LocalDate taken from the date field.
        return new RelatorioVendasPorIntervaloDiasRelatorio().getRelatorio(
                Contexto.getInstance().getSessao(),
                this.getSaidaRelatorio(),
                filiais,
                this.getTxtIntervalo().getValorString(),
                this.getCbxHierarquia().getValor(),
                this.getEditProduto().getValor(),
                this.getEditDataBaseReajuste().getLocalDate()
        );

    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        // The window is kept in a final local so the Runnable below can reach the interval field.
        final RelatorioVendasPorIntervaloDiasView view = this;
        UnicoFormPanel formPanel = new UnicoFormPanel<>();

        UnicoForm form = new UnicoForm(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));

        // The branch chooser sits in the same form as the report fields, and executar reads its
        // getFiliais list.
        form.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), null, this.getComboFilial(), 0, true);

        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), this.getTxtIntervalo(), 50, true);

        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), this.getCbxHierarquia(), 50, false, true);

        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), this.getEditProduto(), 20, false, false);

        // The product's display text is a separate component, placed after the product code field
        // so the chosen product's description appears next to it.
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, this.getEditProduto().getTextDisplay(), 50, false, true);

        // The base date field closes the form; executar validates it right after the interval.
        form.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), this.getEditDataBaseReajuste(), 15, false, false);
        formPanel.add(ComprovanteVasilhame.IIiiIiiiiIIii(""), form, true);

        // invokeLater runs the restore after the current event finishes, once the panel has been
        // built. The saved value is read by the current branch from Contexto, and the field is
        // overwritten only when that value is not empty.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                String valor = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(),
                        609);
                if (!Util.stringNullOrEmpty(valor)) {
                    view.getTxtIntervalo().setValor(valor);
                }
            }
        });

        return formPanel;
    }

}
