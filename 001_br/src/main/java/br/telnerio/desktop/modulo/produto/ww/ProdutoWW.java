/*
 * Lists products of kind PRODUTO in a grid whose controller and customizable columns come from
 * ProdutoRN for the current session, and opens ProdutoTransacao as the child transaction. A
 * checkbox in the header rebuilds the grid controller's references and conditions on each click
 * and then reloads the table. When the licence enables the Abrahao integration, an extra action
 * button starts a background task with a SincronizadorAbrahao, shows a progress window and reloads
 * the table afterwards.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import evlarix.integracao.abrahao.sincronizacao.SincronizadorAbrahao;

import java.util.ArrayList;
import java.util.List;

/**
 * Trabalhar com produtos: lista dos produtos (com filtro de inativos e colunas configuraveis) e abertura do cadastro.
 * Com a integracao Abrahao licenciada, sincroniza os produtos com o parceiro.
 */
public class ProdutoWW extends JanelaTrabalharCom<ProdutoRN> {

    public static final long serialVersionUID = 1L;
    private UnicoCheckBox checkInativo;
    private UnicoButton botaoSincronizarAbrahao;

    public ProdutoWW() {
        super(null, LogCampoTab.IIiiIiiiiIIii(""));
        // The grid controller is installed first because filtrar later replaces the references and
        // conditions on this same controller.
        this.getTablePanel().setGridControler(ProdutoRN.getInstance().getGridProduto(Contexto.getInstance().getSessao(), TipoRegistroProduto.PRODUTO));
        this.getTablePanel().getMapRenderer().put(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                new PrecoCellRenderer(2, LogCampoTab.IIiiIiiiiIIii("")));
        this.setColunaDescricao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        this.getTablePanel().setColunasCustomizavel(
                ProdutoRN.getInstance().getColunaGridCustomozavelProdutoWW(Contexto.getInstance().getSessao()));
        this.setBtnDuplicarVisible(true);
        montaJanela();
        // The column-configuration customizer is only read after montaJanela and may be null, so
        // the customizable column list is passed to it only when it exists.
        if (this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
            this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(
                    ProdutoRN.getInstance().getColunaGridCustomozavelProdutoWW(Contexto.getInstance().getSessao()));
        }
        // The checkbox's listener calls filtrar, so each click re-filters the grid.
        this.addComponenteCabecalho(getCheckInativo());
        if (LicencaManager.getInstance().isIntegracaoAbrahao()) {
            this.addButtonAcao(getBotaoSincronizarAbrahao());
        }
    }

    private UnicoCheckBox getCheckInativo() {
        // Created once and reused, so filtrar reads the state of the same checkbox that sits in
        // the header.
        if (checkInativo == null) {
            checkInativo = new UnicoCheckBox(LogCampoTab.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            checkInativo.addActionListener(e -> filtrar());
        }
        return checkInativo;
    }

    /* sem a marcacao de inativos, a lista mostra so os produtos ativos */
    private void filtrar() {
        // New lists are built on every call, so the previous filter is replaced rather than added
        // to.
        List<Referencia> referencias = new ArrayList<>();
        List<Condicao> condicoes = new ArrayList<>();
        if (!getCheckInativo().isSelected()) {
            referencias.add(new Referencia(LogCampoTab.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii("")));
            // Unchecked gives one reference and one equality condition against 0. Checked leaves
            // both lists empty and the grid loads with no such filter.
            condicoes.add(new Condicao(LogCampoTab.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
        }
        getTablePanel().getGridControler().setReferencias(referencias);
        getTablePanel().getGridControler().setCondicoes(condicoes);
        // The new references and conditions take effect only when the table is reloaded here.
        getTablePanel().atualizaTabela();
    }

    private UnicoButton getBotaoSincronizarAbrahao() {
        if (botaoSincronizarAbrahao == null) {
            botaoSincronizarAbrahao = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            botaoSincronizarAbrahao.addActionListener(e -> sincronizarAbrahao());
        }
        return botaoSincronizarAbrahao;
    }

    private void sincronizarAbrahao() {
        // The same progress window is handed to the ProdutoWW$7 task together with this window and
        // a synchronizer bound to the current session.
        JanelaProgresso barraProgresso = new JanelaProgresso(true, null, false, true);
        // The task is started before the progress window is made visible, and the table is
        // reloaded only after setVisible returns.
        new ProdutoWW$7(this, new SincronizadorAbrahao(Contexto.getInstance().getSessao()), barraProgresso).execute();
        barraProgresso.setVisible(true);
        atualizaTabela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction receives this window's id.
        return new ProdutoTransacao(this.getId(), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
    }
}
