/*
 * Lists NCM records in a browse window backed by NcmRN. The header holds an inactive-records
 * checkbox and a filter button, and an extra action button opens the invalid-NCM report. The
 * constructor sets the rule, the session-based customizable columns and the layout, then builds
 * the filter panel and runs the first query. executaFiltro turns the checkbox state into
 * references and conditions on the grid controller and reloads the table, and the filter button
 * reruns it. Editing a row goes through the NcmTransacao made by criaTransacaoFilha.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.modulo.notafiscal.relatorio.NcmInvalidoRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class NcmWW extends JanelaTrabalharCom<NcmRN> {

    private UnicoCheckBox checkInativo;

    private UnicoButton botaoFiltrar;
    private UnicoButton botaoProdutoGrupoInvalido;

    public NcmWW() {
        super(null, FormUtil.IIiiIiiiiIIii(""));
        setRegraNegocio(NcmRN.getInstance());
        // The customizable column set comes from the current session and is applied before
        // montaJanela lays out the window.
        getTablePanel().setColunasCustomizavel(NcmRN.getInstance().getColunaGridCustomizavelNCM(Contexto.getInstance().getSessao()));
        montaJanela();

        // Added after montaJanela so the button goes into the window that was just built.
        addButtonAcao(getBotaoProdutoGrupoInvalido());

        setColunaDescricao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        criarPainelDeFiltro();

        // The column popup customizer can be null, so the same session columns are applied to it
        // only when it exists.
        if (getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
            getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer()
                    .setColunasCustomizaveis(NcmRN.getInstance().getColunaGridCustomizavelNCM(Contexto.getInstance().getSessao()));
        }

        // Runs the filter once at construction so the table opens already filtered by the
        // checkbox's initial state.
        executaFiltro();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction shares this window's id.
        final NcmTransacao transacao = new NcmTransacao(getId(), FormUtil.IIiiIiiiiIIii(""));
        return transacao;
    }

    private void criarPainelDeFiltro() {
        final UnicoForm form = new UnicoForm();
        form.setMargem(1, 1, 1, 1);

        form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, getCheckInativo(), 20, false, false);

        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), getBotaoFiltrar(), 15, false);

        form.pack();
        addComponenteCabecalho(form);
    }

    public UnicoButton getBotaoFiltrar() {
        // Created lazily, so the listener is attached only once and every caller gets the same
        // button.
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
                                           IconesFactory.Botoes.PESQUISAR);
            botaoFiltrar.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    executaFiltro();
                }
            });
        }

        return botaoFiltrar;
    }

    public UnicoButton getBotaoProdutoGrupoInvalido() {
        if (botaoProdutoGrupoInvalido == null) {
            botaoProdutoGrupoInvalido = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                                                        FormUtil.IIiiIiiiiIIii(""),
                                                        IconesFactory.Botoes.PESQUISAR);
            botaoProdutoGrupoInvalido.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        // Building the report can throw UnicoMensagemUsuarioException, which is
                        // shown through UnicoTratamentoExcecao instead of escaping the event
                        // handler.
                        JanelaRelatorio.visualizar(new NcmInvalidoRelatorio().getRelatorio());
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }

        return botaoProdutoGrupoInvalido;
    }

    private void executaFiltro() {

        // Both lists are rebuilt on each call and replace the previous ones. With the checkbox
        // selected they stay empty, so the grid gets no extra restriction and shows every record.
        final List<Condicao> condicoes = new ArrayList<Condicao>();
        final List<Referencia> referencias = new ArrayList<>();

        // sem marcar inativos, filtra apenas os registros ativos
        if (!getCheckInativo().isSelected()) {
            referencias.add(new Referencia(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii("")));

            // Builds the group (field = 0 OR field IS NULL), so a row whose field is null is
            // listed together with the rows where it is zero. Without the parentheses, the OR
            // could combine with other conditions the grid adds.
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(FormUtil.IIiiIiiiiIIii(""), Operador.IS_NULL));
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // References and conditions are both set before atualizaTabela, so the reload uses the new
        // filter.
        getTablePanel().getGridControler().setReferencias(referencias);
        getTablePanel().getGridControler().setCondicoes(condicoes);
        getTablePanel().atualizaTabela();
    }

    public UnicoCheckBox getCheckInativo() {
        // Created lazily, so criarPainelDeFiltro and executaFiltro work with the same checkbox.
        if (checkInativo == null) {
            checkInativo = new UnicoCheckBox(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                                             FormUtil.IIiiIiiiiIIii(""));

        }
        return checkInativo;
    }
}
