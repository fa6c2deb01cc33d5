/*
 * List window for PontosExtraDotz records that opens a PontosExtraDotzTransacao for editing and
 * has a header checkbox to narrow the grid. The constructor sets the business rule and the
 * description column, builds the window, adds the checkbox and runs the first filter. Each toggle
 * of the checkbox clears the grid conditions, rebuilds them and refreshes the table.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.pdv.regranegocio.PontosExtraDotzRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.event.ItemEvent;
import java.time.LocalDate;

public class PontosExtraDotzWW extends JanelaTrabalharCom<PontosExtraDotzRN> {

    private UnicoCheckBox checkApenasPontosAtivos;

    public PontosExtraDotzWW() {
        super(null, Desconto.IIiiIiiiiIIii(""));
        setRegraNegocio(PontosExtraDotzRN.getInstance());
        setColunaDescricao(Desconto.IIiiIiiiiIIii(""));
        montaJanela();
        addComponenteCabecalho(getCheckApenasPontosAtivos());
        // Called after montaJanela because filtrar works through getTablePanel.
        filtrar();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new PontosExtraDotzTransacao(getId(), Desconto.IIiiIiiiiIIii(""));
    }

    public UnicoCheckBox getCheckApenasPontosAtivos() {
        if (checkApenasPontosAtivos == null) {
            checkApenasPontosAtivos = new UnicoCheckBox(Desconto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
            // Selected by default, so the list opens filtered; setSelected runs before the
            // listener is attached, so it does not trigger an extra filtrar.
            checkApenasPontosAtivos.setSelected(true);
            checkApenasPontosAtivos.addItemListener(event -> {
                ItemEvent evento = event;
                filtrar();
            });
        }
        return checkApenasPontosAtivos;
    }

    // Com a opção marcada, lista apenas os registros vigentes na data atual e não inativos
    private void filtrar() {
        PontosExtraDotzWW ww = this;
        // Conditions are cleared first, so unchecking shows every record and rechecking never
        // stacks duplicate conditions.
        ww.getTablePanel().getGridControler().limparCondicoes();
        if (ww.getCheckApenasPontosAtivos().isSelected()) {
            LocalDate hoje = DataHoraFactory.getData();
            // With today's date, one column must be <= today, another >= today and a third must
            // equal 0; for example, a period that starts yesterday and ends tomorrow passes as
            // long as the third column is 0.
            ww.getTablePanel().getGridControler().addCondicao(new Condicao(Desconto.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, hoje));
            ww.getTablePanel().getGridControler().addCondicao(new Condicao(Desconto.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, hoje));
            ww.getTablePanel().getGridControler().addCondicao(new Condicao(Desconto.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
        }
        // The table is refreshed in both branches so the new conditions take effect.
        ww.atualizaTabela();
    }
}
