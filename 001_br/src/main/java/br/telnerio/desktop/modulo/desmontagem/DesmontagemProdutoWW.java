/*
 * Builds a tabbed window for product desmontagem. It has a products tab, a second tab picked from
 * the filial's configured generation form, a desmontagem list tab and a configuration button. Each
 * panel is created lazily by its getter and cached in a field, so the constructor and the save
 * callbacks share one instance per panel. Saves in the products, purchases or sales panels refresh
 * the desmontagem table through overridden callbacks. Changing the generation form in the
 * configuration dialog can replace the whole window with a new instance, which rebuilds the tab
 * set.
 */
package br.telnerio.desktop.modulo.desmontagem;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.desmontagem.FormaGeracaoDesmontagem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalItemEntradaDesmontagemWW;
import br.telnerio.desktop.modulo.notafiscal.ww.VendasParaDesmontagemWW;
import br.telnerio.desktop.modulo.producao.ww.FichaTecnicaDesagregacaoWW;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class DesmontagemProdutoWW extends Janela {

    private FichaTecnicaDesagregacaoWW produtosWW;
    private DesmontagemWW desmontagemWW;
    private NotaFiscalItemEntradaDesmontagemWW comprasWW;
    private VendasParaDesmontagemWW vendasWW;
    /**
     * True only when more than one filial exists, because 5 >> 2 is 1 and that term is always
     * true. Field initializers run before the constructor body, so the value is set when the
     * constructor's getters pass it to the panels.
     */
    private boolean possuiFiliais = FilialCommonRN.getInstance().getFiliais().size() > 1 && 5 >> 2 != 0;
    private UnicoButton botaoConfiguracao;

    public DesmontagemProdutoWW() {
        super(null, ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        JTabbedPane tab = new JTabbedPane();
        JPanel aba;
        Class tipo = FormaGeracaoDesmontagem.class;
        (aba = new JPanel(new BorderLayout())).add(getProdutosWW(), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
        tab.addTab(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), aba);
        // A segunda aba depende da forma de geração da desmontagem configurada para a filial
        FormaGeracaoDesmontagem formaGeracao = (FormaGeracaoDesmontagem) EnumUtils.getPorId(tipo, PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 966));
        // The filial's integer property 966 is mapped to the enum. Only ESTIMATIVA shows the
        // purchase entries panel. Any other value goes to the sales panel, and so does a null
        // result, because equals is called on the constant.
        if (FormaGeracaoDesmontagem.ESTIMATIVA.equals(formaGeracao)) {
            (aba = new JPanel(new BorderLayout())).add(getComprasWW(), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
            tab.addTab(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), aba);
        } else {
            (aba = new JPanel(new BorderLayout())).add(getVendasWW(), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
            tab.addTab(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), aba);
        }
        // The desmontagem list is always added last, so its tab index is 2 whichever second tab
        // was chosen.
        aba = new JPanel(new BorderLayout());
        aba.add(getDesmontagemWW(), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
        tab.addTab(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), aba);
        JPanel painel = new JPanel(new BorderLayout());
        painel.add(tab, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
        addButtonDefault(getBotaoConfiguracao());
        addPainelTrabalho(painel);
    }

    /**
     * Built once. Its save callback refreshes both the desmontagem table and this panel's own
     * table, and the getters it calls return the cached instances rather than new panels.
     */
    public FichaTecnicaDesagregacaoWW getProdutosWW() {
        if (produtosWW == null) {
            produtosWW = new FichaTecnicaDesagregacaoWW() {
                @Override
                public void atualizaJanelaDesmontagensDepoisGravacao() {
                    DesmontagemProdutoWW.this.getDesmontagemWW().atualizaTabela();
                    DesmontagemProdutoWW.this.getProdutosWW().atualizaTabela();
                }
            };
            // (3 & 4) is 0, so the expression is false and this panel's close button is hidden.
            produtosWW.getBtnFechar().setVisible((3 & 4) != 0);
        }
        return produtosWW;
    }

    public DesmontagemWW getDesmontagemWW() {
        if (desmontagemWW == null) {
            // Gets this window's id and the filial flag. Because it is created lazily, the other
            // panels' callbacks can reach it even before its tab has been built.
            desmontagemWW = new DesmontagemWW(getId(), possuiFiliais);
        }
        return desmontagemWW;
    }

    public NotaFiscalItemEntradaDesmontagemWW getComprasWW() {
        if (comprasWW == null) {
            comprasWW = new NotaFiscalItemEntradaDesmontagemWW(possuiFiliais) {
                @Override
                public void atualizaJanelaDesmontagensDepoisGravacao() {
                    // Keeps the parent's post-save behaviour, then refreshes the desmontagem table
                    // so the new entries appear there.
                    super.atualizaJanelaDesmontagensDepoisGravacao();
                    DesmontagemProdutoWW.this.getDesmontagemWW().atualizaTabela();
                }
            };
            // 5 >> 3 is 0, so the close button is hidden.
            comprasWW.getBtnFechar().setVisible(5 >> 3 != 0);
        }
        return comprasWW;
    }

    public VendasParaDesmontagemWW getVendasWW() {
        if (vendasWW == null) {
            vendasWW = new VendasParaDesmontagemWW(possuiFiliais) {
                @Override
                public void atualizaJanelaDesmontagensDepoisGravacao() {
                    super.atualizaJanelaDesmontagensDepoisGravacao();
                    // Same order as the purchases panel: the parent callback runs first, then the
                    // desmontagem table is refreshed.
                    DesmontagemProdutoWW.this.getDesmontagemWW().atualizaTabela();
                }
            };
            // 3 ^ 3 is 0, so this close button is hidden too.
            vendasWW.getBtnFechar().setVisible((3 ^ 3) != 0);
        }
        return vendasWW;
    }

    public UnicoButton getBotaoConfiguracao() {
        if (botaoConfiguracao == null) {
            botaoConfiguracao = new UnicoButton(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
            // User-facing exceptions raised by the configuration flow go to the shared error
            // handler and do not propagate out of the listener.
            botaoConfiguracao.addActionListener((e) -> {
                try {
                    this.abrirJanelaConfiguracoes();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoConfiguracao;
    }

    /**
     * The dialog's change flag is read after setVisible returns. The window is swapped only when
     * the form changed and the question returns 0.
     */
    private void abrirJanelaConfiguracoes() throws UnicoMensagemUsuarioException {
        JanelaConfiguracaoDesmontagem janela;
        (janela = new JanelaConfiguracaoDesmontagem()).setVisible(true);
        // Reabre a janela para refletir a nova forma de desmontagem
        if (janela.isAlterouFormaDesmontagem()
                && MensagemSistema.showMensagemPerguntaYESNO(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")) == 0) {
            // This window is removed by its id and then a new instance is added. The new
            // constructor rereads property 966 and builds the second tab for the new form.
            TrabalharComFrame.removeDocument(getId());
            TrabalharComFrame.addDocument(new DesmontagemProdutoWW());
        }
    }

}
