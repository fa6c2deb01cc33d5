/*
 * List window for production indicators, whose rows come from the ProducaoIndicadorRN grid
 * controller for the current session. Its header holds an inactive checkbox and a filter button.
 * Pressing the button runs executaFiltro, which rewrites the controller's references and
 * conditions from the checkbox state and refreshes the table. criaTransacaoFilha supplies the
 * ProducaoIndicadorTransacao window for a single record, with this window's id as parent.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoIndicadorRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

import java.util.ArrayList;
import java.util.List;

public class ProducaoIndicadorWW extends JanelaTrabalharCom<ProducaoIndicadorRN> {

    private UnicoCheckBox checkInativo;
    private UnicoButton botaoPesquisar;

    public ProducaoIndicadorWW() {
        super(null, CompatibilidadeMacOs.IIiiIiiiiIIii(""));

        // executaFiltro later reads this same controller back through
        // getTablePanel().getGridControler().
        getTablePanel().setGridControler(ProducaoIndicadorRN
                .getInstance()
                .getGrid(Contexto
                        .getInstance()
                        .getSessao()));

        montaJanela();
        getTablePanel().addComponenteCabecalho(getCheckInativo());
        getTablePanel().addComponenteCabecalho(getBotaoPesquisar());
    }

    @Override
    protected JanelaTransacao<?> criaTransacaoFilha() {
        return new ProducaoIndicadorTransacao(getId(), ComprovanteVasilhame.IIiiIiiiiIIii(""));
    }

    private UnicoCheckBox getCheckInativo() {

        if (checkInativo == null) {

            checkInativo = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
            // Unchecked by default, so running the filter hides records whose flag is not 0 until
            // the user ticks the box.
            checkInativo.setValorDefault(false);
        }
        return checkInativo;
    }

    private UnicoButton getBotaoPesquisar() {

        if (botaoPesquisar == null) {

            botaoPesquisar = new UnicoButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoPesquisar.addActionListener(x -> executaFiltro());
        }
        return botaoPesquisar;
    }

    private void executaFiltro() {

        // New lists on each run replace the previous filter instead of adding to it. With the box
        // ticked, both lists stay empty and no condition is set, so every record is listed.
        List<Condicao> condicoes = new ArrayList<>();
        List<Referencia> referencias = new ArrayList<>();

        // Unless inactive records are requested, filter on the flag being 0
        if (!getCheckInativo().isSelected()) {

            referencias.add(new Referencia(ComprovanteVasilhame.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(ComprovanteVasilhame.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
        }

        getTablePanel().getGridControler().setReferencias(referencias);
        getTablePanel().getGridControler().setCondicoes(condicoes);
        getTablePanel().atualizaTabela();
    }
}
