/*
 * The constructor ties the grid to one closing through a default condition on idfechamento. It
 * then builds the window, adds the rastreabilidade button and places a filter row with period,
 * filter and clear buttons. filtrar replaces the ordinary conditions with bounds on data taken
 * from the period field. limparFiltro sets both ends to the closing's own date and filters again,
 * so clearing shows that single day rather than removing all bounds. Opening a row creates an
 * OperacaoTransacao under the parent window's id.
 */
package br.telnerio.desktop.modulo.pdv.ww.fechamento;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.pdv.ww.AbstractOperacaoWW;
import br.telnerio.desktop.modulo.pdv.ww.OperacaoTransacao;
import br.telnerio.desktop.sistema.JanelaTransacao;

/**
 * Sales recorded in one PDV closing, filtered by period.
 */
public class ConsultaOperacaoFechamentoPDVWW extends AbstractOperacaoWW<OperacaoRN> {

    private static final long serialVersionUID = 1L;

    private final FechamentoPdv fechamento;

    public ConsultaOperacaoFechamentoPDVWW(FechamentoPdv fechamento) {
        super("Vendas do fechamento " + fechamento.getCodigo());
        this.fechamento = fechamento;
        GridControler<OperacaoRN> grid = OperacaoRN.getInstance().getGrid(Contexto.getInstance().getSessao(), null, null, 0, true);
        // The closing restriction is added with addCodicaoDefault, unlike the period bounds that
        // filtrar adds with addCondicao.
        grid.addCodicaoDefault(new Condicao("idfechamento", Operador.IGUAL, fechamento.getId()));
        getTablePanel().setGridControler(grid);
        // montaJanela runs only after the grid controller is in place; the extra button and the
        // filter panel are added after it.
        montaJanela();
        addButtonAcao(getBotaoRastreabilidade());
        addPainelTrabalho(createPanelFiltro(), 0);
    }

    private UnicoFormPanel createPanelFiltro() {
        UnicoForm painel = new UnicoForm();
        painel.setMargem(1, 1, 1, 1);
        painel.addFormComponente("periodo", "Período", getTxtPeriodo(), 15, false, false);
        painel.addFormComponente("filtrar", null, getBotaoFiltrar(), 13, false, false);
        painel.addFormComponente("limparfiltro", null, getBotaoLimparFiltro(), 15, false, false);

        UnicoFormPanel painelFiltro = new UnicoFormPanel();
        painelFiltro.add("filtro", painel, true);
        painelFiltro.packAllForms();
        return painelFiltro;
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction uses the parent window's id from getIdJanelaPai and the fixed
        // title "Venda".
        return new OperacaoTransacao(getIdJanelaPai(), "Venda");
    }

    @Override
    protected void filtrar() {
        GridControler grid = getTablePanel().getGridControler();
        // Cleared before adding, so each call reflects only the period shown in the field.
        grid.limparCondicoes();
        // An empty end leaves that side open; with both ends empty, no period condition is added.
        if (getTxtPeriodo().getDataInicial() != null) {
            grid.addCondicao(new Condicao("data", Operador.MAIOR_IGUAL_QUE, getTxtPeriodo().getDataInicial()));
        }
        if (getTxtPeriodo().getDataFinal() != null) {
            grid.addCondicao(new Condicao("data", Operador.MENOR_IGUAL_QUE, getTxtPeriodo().getDataFinal()));
        }
        atualizaTabela();
    }

    @Override
    protected void limparFiltro() {
        // Clearing narrows to the closing's own date on both ends, giving a one-day period instead
        // of an open one.
        getTxtPeriodo().setDataInicial(fechamento.getData());
        getTxtPeriodo().setDataFinal(fechamento.getData());
        filtrar();
    }
}
