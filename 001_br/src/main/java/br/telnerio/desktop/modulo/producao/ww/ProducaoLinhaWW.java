/*
 * List window for production lines, built the same way as the indicator list. The ProducaoLinhaRN
 * grid controller for the current session feeds the table, and the header carries an inactive
 * checkbox and a filter button. The button runs executaFiltro, which resets the controller's
 * references and conditions from the checkbox and refreshes the table. criaTransacaoFilha opens
 * ProducaoLinhaTransacao for a single record under this window's id.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoLinhaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class ProducaoLinhaWW extends JanelaTrabalharCom<ProducaoLinhaRN> {

    private UnicoCheckBox checkInativo;
    private UnicoButton botaoPesquisar;

    public ProducaoLinhaWW() {
        super(null, ExceptionHandler.IIiiIiiiiIIii(""));

        getTablePanel().setGridControler(ProducaoLinhaRN
                .getInstance()
                .getGrid(Contexto
                        .getInstance()
                        .getSessao()));

        montaJanela();
        getTablePanel().addComponenteCabecalho(getCheckInativo());
        getTablePanel().addComponenteCabecalho(getBotaoPesquisar());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new ProducaoLinhaTransacao(getId(), Controle.IIiiIiiiiIIii(""));
    }

    private UnicoCheckBox getCheckInativo() {

        if (checkInativo == null) {

            checkInativo = new UnicoCheckBox(ExceptionHandler.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""));
            // Unchecked by default, so filtering shows only rows whose flag equals 0 until the
            // user ticks the box.
            checkInativo.setValorDefault(false);
        }
        return checkInativo;
    }

    private UnicoButton getBotaoPesquisar() {

        if (botaoPesquisar == null) {

            botaoPesquisar = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoPesquisar.addActionListener(x -> executaFiltro());
        }
        return botaoPesquisar;
    }

    private void executaFiltro() {

        // Fresh lists replace any earlier filter. When the box is ticked they stay empty, so no
        // condition is applied and inactive lines appear too.
        List<Condicao> condicoes = new ArrayList<>();
        List<Referencia> referencias = new ArrayList<>();

        // Unless inactive records are requested, filter on the flag being 0
        if (!getCheckInativo().isSelected()) {

            referencias.add(new Referencia(Controle.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(Controle.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
        }

        // References and conditions are both set before atualizaTabela, so the refresh runs with
        // the new filter.
        getTablePanel().getGridControler().setReferencias(referencias);
        getTablePanel().getGridControler().setCondicoes(condicoes);
        getTablePanel().atualizaTabela();
    }
}
