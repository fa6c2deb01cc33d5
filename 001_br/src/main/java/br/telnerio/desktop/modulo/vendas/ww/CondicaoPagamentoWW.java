/*
 * Lists payment conditions, with a header filter that hides inactive ones unless a checkbox is
 * ticked. The search button rebuilds the grid's references and conditions from the checkbox and
 * then refreshes the table. The child transaction this window creates is a
 * CondicaoPagamentoTransacao that shares this window's id.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class CondicaoPagamentoWW extends JanelaTrabalharCom<CondicaoPagamentoRN> {

    public static final long serialVersionUID = -3724539188590221239L;
    private UnicoCheckBox    checkInativos;
    private UnicoButton      botaoPesquisar;

    /**
     * The rule object is set before montaJanela builds the window, and the filter panel is added
     * to the header only afterwards.
     */
    public CondicaoPagamentoWW() {
        super(null, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        setRegraNegocio(CondicaoPagamentoRN.getInstance());
        setColunaDescricao("");
        montaJanela();
        criarPainelDeFiltro();
    }

    /**
     * The checkbox and the search button sit in one form with a one-unit margin on each side. pack
     * sizes the form before it is placed in the header.
     */
    private void criarPainelDeFiltro() {
        UnicoForm formFiltro = new UnicoForm();
        formFiltro.setMargem(1, 1, 1, 1);
        formFiltro.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""),
                                     null,
                                     getCheckInativos(),
                                     15,
                                     false,
                                     false);
        formFiltro.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getBotaoPesquisar(),
                                     15,
                                     false);
        formFiltro.pack();
        addComponenteCabecalho(formFiltro);
    }

    private UnicoCheckBox getCheckInativos() {
        if (checkInativos == null) {
            checkInativos = new UnicoCheckBox(TesteImpressao.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }
        return checkInativos;
    }

    /**
     * Built once. Every click runs executaFiltro, so the grid reflects the checkbox only after the
     * button is pressed.
     */
    public UnicoButton getBotaoPesquisar() {
        if (botaoPesquisar == null) {
            botaoPesquisar = new UnicoButton(TesteImpressao.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.PESQUISAR);
            botaoPesquisar.addActionListener((ActionEvent evento) -> {
                executaFiltro();
            });
        }
        return botaoPesquisar;
    }

    /**
     * Fresh lists are built on each run and replace the grid's previous ones. When the box is
     * unchecked, one reference and one condition requiring a column to equal 0 are added, limiting
     * the list to those rows. When it is checked, both lists stay empty and the filter is dropped.
     * References and conditions are set before atualizaTabela so the reload uses them.
     */
    private void executaFiltro() {
        final List<Condicao> condicoes = new ArrayList<>();
        final List<Referencia> referencias = new ArrayList<>();

        if (!getCheckInativos().isSelected()) {
            referencias.add(new Referencia(TesteImpressao.IIiiIiiiiIIii(""),
                    UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(TesteImpressao.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
        }
        getTablePanel().getGridControler().setReferencias(referencias);
        getTablePanel().getGridControler().setCondicoes(condicoes);
        getTablePanel().atualizaTabela();
    }

    @Override
    protected JanelaTransacao<?> criaTransacaoFilha() {
        return new CondicaoPagamentoTransacao(getId(), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
    }
}
