/*
 * Shows a grid of supplier records from EntidadeRN's purchase-analysis grid controller and lets
 * the user narrow it with a date period placed in the window header. The constructor installs the
 * grid controller, presets the period to the current date on both ends, builds the window and runs
 * a first filter, and only then adds the label, period field and two buttons to the header. The
 * filter button and the clear button both end in filtrar, which rebuilds the grid's conditions
 * from whichever ends of the period are set and reloads the table.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class FornecedoresAnaliseCompraWW extends JanelaTrabalharCom<EntidadeRN> {

    private UnicoLabel labelProximaVisita;
    private UnicoPeriodoComponente editPeriodoProximaVisita;
    private UnicoButton botaoFiltrar;
    private UnicoButton botaoLimparFiltro;

    public FornecedoresAnaliseCompraWW() {
        super(null, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        // The grid controller has to be installed before filtrar runs below, because filtrar
        // writes its conditions into whatever controller the table panel holds at that moment.
        this.getTablePanel().setGridControler(EntidadeRN.getInstance().getGridFornecedoresAnaliseCompra(Contexto.getInstance().getSessao()));

        // Both ends start at the current date, so the first load is limited to a one-day period.
        this.getEditPeriodoProximaVisita().setDataInicial(DataHoraFactory.getData());
        this.getEditPeriodoProximaVisita().setDataFinal(DataHoraFactory.getData());

        this.montaJanela();
        // This runs before the header components are added, so the rows first shown already
        // reflect the preset one-day period.
        this.filtrar();

        this.addComponenteCabecalho(getLabelProximaVisita());
        this.addComponenteCabecalho(getEditPeriodoProximaVisita());
        this.addComponenteCabecalho(getBotaoFiltrar());
        this.addComponenteCabecalho(getBotaoLimparFiltro());
    }

    @Override
    protected JanelaTransacao<?> criaTransacaoFilha() {
        return null;
    }

    public UnicoLabel getLabelProximaVisita(){
        if (labelProximaVisita == null) {
            labelProximaVisita = new UnicoLabel(ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return labelProximaVisita;
    }

    /**
     * Created on first use. The constructor reaches it before montaJanela, so the same instance is
     * preset, read by filtrar and placed in the header.
     */
    public UnicoPeriodoComponente getEditPeriodoProximaVisita(){
        if (editPeriodoProximaVisita == null) {
            editPeriodoProximaVisita = new UnicoPeriodoComponente();
        }
        return editPeriodoProximaVisita;
    }

    /**
     * Its listener reruns filtrar with the period's current values, so date edits take effect only
     * when the button is pressed.
     */
    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoFiltrar.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent event) {
                    filtrar();
                }
            });
        }
        return botaoFiltrar;
    }

    public UnicoButton getBotaoLimparFiltro() {
        if (botaoLimparFiltro == null) {
            botaoLimparFiltro = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            botaoLimparFiltro.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent event) {
                    limparFiltro();
                }
            });
        }
        return botaoLimparFiltro;
    }

    /**
     * Nulling both ends makes filtrar add no date condition at all, so the reload returns rows
     * with no period restriction.
     */
    private void limparFiltro() {
        this.getEditPeriodoProximaVisita().setDataInicial(null);
        this.getEditPeriodoProximaVisita().setDataFinal(null);
        filtrar();
    }

    /**
     * Builds a new condition list on each call, with an inclusive lower bound when a start date is
     * set and an inclusive upper bound when an end date is set. For example, with only the start
     * set, rows from that date onward are kept. Because the lists are replaced rather than
     * appended to, repeated filters do not stack. The references list is always passed empty.
     */
    private void filtrar() {
        List<Condicao> condicoes = new ArrayList<Condicao>();
        List referencias = new ArrayList();
        if (this.getEditPeriodoProximaVisita().getDataInicial() != null) {
            condicoes.add(new Condicao(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, this.getEditPeriodoProximaVisita().getDataInicial()));
        }
        if (this.getEditPeriodoProximaVisita().getDataFinal() != null) {
            condicoes.add(new Condicao(ChamadaMenu.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, this.getEditPeriodoProximaVisita().getDataFinal()));
        }
        this.getTablePanel().getGridControler().setCondicoes(condicoes);
        this.getTablePanel().getGridControler().setReferencias(referencias);
        this.getTablePanel().atualizaTabela(false);
    }

}
