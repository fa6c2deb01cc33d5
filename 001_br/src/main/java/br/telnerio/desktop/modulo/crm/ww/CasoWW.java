/*
 * Lists CRM cases in a grid window built on JanelaTrabalharCom, with CasoRN as its business-rule
 * object, and adds case actions: including attendance, task or message cases, splitting, closing,
 * reopening, taking over, recording other occurrences, changing status, e-mailing and printing.
 * Most actions read the selected row's id through getCasoSelecionado and reload the Caso from
 * CasoRN. They then usually open a dialog and, once it returns confirmed, record an occurrence
 * through CasoRN and refresh the grid. The tipoCaso field is shared state: the include buttons and
 * alterar/excluir/visualizar set it before the inherited flow calls criaTransacaoFilha. Filtering
 * turns the status combo and the user's CRM scope into condition and reference lists handed to the
 * grid controller.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.Caso;
import br.telnerio.commons.domain.pojo.crm.EscopoCRM;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.domain.pojo.crm.Ocorrencia;
import br.telnerio.commons.domain.pojo.crm.PrioridadeCaso;
import br.telnerio.commons.domain.pojo.crm.StatusCaso;
import br.telnerio.commons.domain.pojo.crm.TipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.TipoStatus;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.cadastros.regranegocio.ExtrasRN;
import br.telnerio.commons.modulo.crm.regranegocio.CasoRN;
import br.telnerio.commons.modulo.crm.regranegocio.PrioridadeCasoRN;
import br.telnerio.commons.modulo.crm.regranegocio.TipoOcorrenciaRN;
import br.telnerio.commons.modulo.crm.regranegocio.TipoStatusRN;
import br.telnerio.desktop.CustomizadorJanelaConfiguracaoGrid;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoConfiguradorTableCellRenderer;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

/**
 * Window listing Caso rows; all buttons and menu items are created lazily by their getters, so
 * repeated getter calls return the same instance with a single listener attached.
 */
public class CasoWW extends JanelaTrabalharCom<CasoRN> {

    public static final long serialVersionUID = -7865425628644518770L;

    private UnicoButton botaoEncerrarCaso;

    private UnicoButton botaoDesdobrar;

    private UnicoButton botaoIncluirTarefa;

    private UnicoButton botaoIncluirRecado;

    private UnicoButton botaoIncluirAtendimento;

    private UnicoButton botaoImprimeTicket;

    private UnicoSplitButton botaoOutras;

    private UnicoMenuItem itemReabrirCaso;

    private UnicoMenuItem itemOutrasOcorrencias;

    private UnicoMenuItem itemAssumirCaso;

    private UnicoMenuItem itemMudarStatus;

    private UnicoMenuItem itemEnviarEmail;

    private UnicoComboBox comboStatus;

    private UnicoEnumComboBox<EscopoCRM> comboEscopoCRM;

    private UnicoButton botaoFiltrar;

    /**
     * Type of case for the next child transaction; read only by criaTransacaoFilha, which turns
     * null into ATENDIMENTO, so each entry point must set it before the inherited
     * include/alter/delete/view flow runs.
     */
    IdentificadorTipoCaso tipoCaso;

    /**
     * Cache from priority id to background colour, filled by the cell renderer; a missing priority
     * is stored as a null colour, and nothing in this class removes entries, so a colour stays
     * cached for as long as the window lives.
     */
    Map<Long, Color> coresPrioridade = new HashMap<Long, Color>();

    /**
     * Order matters: the rule object is set before the window and table are built, and the buttons
     * exist before the toolbar header and the shortcuts refer to them.
     */
    public CasoWW() {
        super(null, AtualizadorArquivos.IIiiIiiiiIIii(""));
        int teclaDesdobrar = KeyEvent.VK_F16;
        int teclaEncerrar = KeyEvent.VK_F7;
        setRegraNegocio(CasoRN.getInstance());
        // (2 & 5) is 0, so this passes false and hides the inherited include button; new cases are
        // created only through the three typed include buttons.
        getBtnIncluir().setVisible((2 & 5) != 0);
        montaJanela();
        configurarTable();
        setColunaDescricao("");
        // The second arguments evaluate to 0, 1 and 2: (3 >> 2) is 0, (4 ^ 5) is 1 and (4 ^ 6) is
        // 2.
        addButtonAcao(getBotaoIncluirAtendimento(), (3 >> 2));
        addButtonAcao(getBotaoIncluirTarefa(), (4 ^ 5));
        addButtonAcao(getBotaoIncluirRecado(), (4 ^ 6));
        addButtonAcao(getBotaoDesdobrar());
        addButtonAcao(getBotaoEncerrarCaso());
        addButtonAcao(getBotaoOutras());
        addButtonAcao(getBotaoImprimeTicket());
        // F7 and F16 reuse the same action objects as the close and split buttons, so a shortcut
        // goes through the same checks as a click.
        configuraTeclaAtalho(teclaEncerrar, getBotaoEncerrarCaso().getActionPerformed());
        configuraTeclaAtalho(teclaDesdobrar, getBotaoDesdobrar().getActionPerformed());
        montarBarraFerramentas();
    }

    /**
     * Installs a per-cell renderer that colours the priority column and a grid-configuration hook
     * that supplies descriptions for extra columns of the case table.
     */
    private void configurarTable() {
        // pinta a coluna de prioridade com a cor cadastrada, guardando as cores já buscadas
        getTablePanel().setConfiguradorTableCellRenderer(
            new UnicoConfiguradorTableCellRenderer() {
                @Override
                public void configuraRenderer(Component componente, int linha, int coluna) {
                    // The renderer is called for every cell; only the column whose index matches
                    // the looked-up column name is coloured, all others keep their default look.
                    if (coluna == (getTable()
                            .getIndexColuna(MetaVendasFaixaView.IIiiIiiiiIIii("")))) {
                        // The row's priority id drives the colour; it is fetched once per id and
                        // then served from coresPrioridade.
                        Long idPrioridade = (Long)getTable()
                                .getValorPorIdColuna(ShortCutUtil.IIiiIiiiiIIii(""), linha);
                        Color cor = null;
                        // containsKey is used instead of checking get for null so that ids with no
                        // priority are also cached; e.g. id 7 not found stores 7 to null, and
                        // later cells with id 7 skip the lookup and keep their background.
                        if (!coresPrioridade.containsKey(idPrioridade)) {
                            PrioridadeCaso prioridade;
                            if ((prioridade = PrioridadeCasoRN.getInstance()
                                    .buscarPorId(idPrioridade)) != null) {
                                cor = Util.getCor(prioridade.getCorRGB());
                            }
                            coresPrioridade.put(idPrioridade, cor);
                        } else {
                            cor = coresPrioridade.get(idPrioridade);
                        }
                        // A null colour (unknown priority or no colour result) leaves the
                        // component's background unchanged.
                        if (cor != null) {
                            componente.setBackground(cor);
                        }
                    }
                }

            });
        // Gives column descriptions in the grid configuration dialog from the Extras record of a
        // table, instead of the raw column name.
        getTablePanel().setCustomizadorJanelaConfiguracaoGrid(
            new CustomizadorJanelaConfiguracaoGrid() {
                @Override
                public String getDescricaoColuna(String nomeColuna, String nomeTabela) {
                    // Only columns of the case table are described here; every other table, and
                    // every column not matching the pattern, gets null.
                    if (nomeTabela.equals(CasoRN.getInstance().getTabela())) {
                        Extras extras = ExtrasRN.getInstance()
                                .buscarPorNomeTabela(TecladoVirtualUnicoManager
                                        .IIiiIiiiiIIii(""));
                        // The column name must match the pattern and an Extras record must exist;
                        // the value is then read from that record by property name, with an empty
                        // argument array since (2 & 5) is 0.
                        if (nomeColuna.matches(LicencaView.IIiiIiiiiIIii(""))
                                && extras != null) {
                            return (String)BeanUtil.get(extras, nomeColuna, new Object[(2 & 5)]);
                        }
                    }
                    return null;
                }
            }
        );
    }

    /**
     * Called by the inherited include/alter/delete/view flow; tipoCaso picks the CasoTransacao
     * variant, and a null value falls back to ATENDIMENTO and stays stored.
     */
    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        if (tipoCaso == null) {
            tipoCaso = IdentificadorTipoCaso.ATENDIMENTO;
        }
        return new CasoTransacao(getId(), tipoCaso);
    }

    /**
     * Menu item to take over the selected case: asks for a transfer-type occurrence and, on
     * confirmation, records it through incluirOcorrenciaPegarCaso, then refreshes the grid. CasoRN
     * errors are shown to the user and nothing is refreshed.
     */
    public UnicoMenuItem getItemAssumirCaso() {
        if (itemAssumirCaso == null) {
            itemAssumirCaso = new UnicoMenuItem(Desconto.IIiiIiiiiIIii(""));
            itemAssumirCaso.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.TRANSFERIR));
            itemAssumirCaso.setNomeAcao(AtualizadorArquivos.IIiiIiiiiIIii(""));
            itemAssumirCaso.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = -7609178481044581399L;

                public void actionPerformed(ActionEvent event) {
                    try {
                        Caso caso;
                        // Nothing happens without a selected case or when the case has no current
                        // sector.
                        if ((caso = getCasoSelecionado()) == null ||
                                caso.getIdSetorAtual() == null) {
                            return;
                        }
                        // Closed cases cannot be taken over; podeAlterarExcluir reads the
                        // selection again and answers false for a closed case.
                        if (!podeAlterarExcluir()) {
                            return;
                        }
                        // The dialog's occurrence types come from the TRANSFERENCIA action and the
                        // case's own type; (3 & 5) is 1, so setVisible receives true.
                        JanelaOcorrenciaCaso janela = new JanelaOcorrenciaCaso(
                            AcaoTipoOcorrencia.TRANSFERENCIA,
                            caso.getTipoCaso());
                        janela.setVisible((3 & 5) != 0);
                        TipoOcorrencia tipoOcorrencia = null;
                        // Short-circuit: when the dialog was cancelled the type lookup is skipped;
                        // an id that resolves to no TipoOcorrencia also aborts without saving.
                        if (!janela.isOk() ||
                                (tipoOcorrencia = TipoOcorrenciaRN.getInstance().buscarPorId(
                                    janela.getComboTipoOcorrencia().getValorLong())) == null)
                            return;
                        CasoRN.getInstance().incluirOcorrenciaPegarCaso(
                            Contexto.getInstance().getSessao(),
                            caso,
                            tipoOcorrencia,
                            (String)janela.getEditDescricao().getValor());
                        atualizaTabela();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }

            });
        }
        return itemAssumirCaso;
    }

    /**
     * Button to split the selected case: only an open ATENDIMENTO case qualifies, and
     * CasoTransacao.gerarCaso receives this window's id with the case; the grid is not refreshed
     * here.
     */
    public UnicoButton getBotaoDesdobrar() {
        if (botaoDesdobrar == null) {
            botaoDesdobrar = new UnicoButton(Desconto.IIiiIiiiiIIii(""),
                    AtualizadorArquivos.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.DUPLICAR);
            botaoDesdobrar.setNomeAcao(Desconto.IIiiIiiiiIIii(""));
            botaoDesdobrar.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = -4362717048179939453L;

                public void actionPerformed(ActionEvent event) {
                    try {
                        Caso caso;
                        // The null check comes first so isCasoEncerrado and getTipoCaso are only
                        // reached with a loaded case; closed cases and tasks or messages return
                        // silently.
                        if ((caso = getCasoSelecionado()) == null ||
                                CasoRN.getInstance().isCasoEncerrado(caso) ||
                                !caso.getTipoCaso().equals(IdentificadorTipoCaso.ATENDIMENTO)) {
                            return;
                        }
                        CasoTransacao.gerarCaso(getId(), caso);
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }

            });
        }
        return botaoDesdobrar;
    }

    /**
     * Button to close the selected open case: the closing dialog collects occurrence type,
     * description, root cause and closing status, which go to incluirOcorrenciaEncerramento before
     * the grid refreshes.
     */
    public UnicoButton getBotaoEncerrarCaso() {
        if (botaoEncerrarCaso == null) {
            botaoEncerrarCaso = new UnicoButton(AtualizadorArquivos
                    .IIiiIiiiiIIii(""),
                            Desconto.IIiiIiiiiIIii(""),
                            IconesFactory.Botoes.FINALIZAR_ORDEM);
            botaoEncerrarCaso.setNomeAcao(AtualizadorArquivos.IIiiIiiiiIIii(""));
            botaoEncerrarCaso.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = 3459609654296832408L;

                public void actionPerformed(ActionEvent event) {
                    try {
                        Caso caso;
                        if ((caso = getCasoSelecionado()) == null ||
                                CasoRN.getInstance().isCasoEncerrado(caso)) {
                            return;
                        }
                        JanelaEncerramentoCaso janela = new JanelaEncerramentoCaso(AcaoTipoOcorrencia.ENCERRAMENTO,
                                caso.getTipoCaso());
                        // Prefills the root cause with the case's current one, so confirming
                        // without changes keeps it.
                        janela.getComboCausaRaiz().setValor(caso.getIdCausaRaiz());
                        // (3 >> 1) is 1, so the dialog is shown; execution resumes here when it
                        // closes and isOk tells whether to save.
                        janela.setVisible((3 >> 1) != 0);
                        TipoOcorrencia tipoOcorrencia = null;
                        if (!janela.isOk() ||
                                (tipoOcorrencia = TipoOcorrenciaRN.getInstance().buscarPorId(
                                    janela.getComboTipoOcorrencia().getValorLong())) == null) {
                            return;
                        }
                        CasoRN.getInstance().incluirOcorrenciaEncerramento(
                            Contexto.getInstance().getSessao(),
                            caso,
                            tipoOcorrencia,
                            (String)janela.getEditDescricao().getValor(),
                            janela.getComboCausaRaiz().getValorLong(),
                            janela.getComboStatusEncerramento().getValorLong());
                        atualizaTabela();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }

            });
        }
        return botaoEncerrarCaso;
    }

    /**
     * Button that prints the selected row with the CASO_CRM model, passing the row id as a
     * one-element array; with no selected row it does nothing, and print errors are shown to the
     * user.
     */
    public UnicoButton getBotaoImprimeTicket() {
        if (botaoImprimeTicket == null) {
            botaoImprimeTicket = new UnicoButton(Desconto.IIiiIiiiiIIii(""),
                    AtualizadorArquivos.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.IMPRIMIR);
            botaoImprimeTicket.setNomeAcao(Desconto.IIiiIiiiiIIii(""));
            botaoImprimeTicket.addActionListener(new AbstractAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (isLinhaSelecionada()) {
                        try {
                            ImprimirModeloConfigurado.imprimir(Contexto.getInstance().getSessao(),
                                TipoModelo.CASO_CRM, new Long[] {getValorFromLinhaSelecionadaLong("")});
                        } catch (UnicoMensagemUsuarioException e1) {
                            UnicoTratamentoExcecao.tratarErro(e1);
                        }
                    }
                }
            });
        }
        return botaoImprimeTicket;
    }

    /**
     * Button to include an attendance case; sets tipoCaso before the inherited incluir so
     * criaTransacaoFilha opens the ATENDIMENTO variant.
     */
    public UnicoButton getBotaoIncluirAtendimento() {
        if (botaoIncluirAtendimento == null) {
            botaoIncluirAtendimento = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii("")
                    , Desconto.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirAtendimento.setNomeAcao(AtualizadorArquivos.IIiiIiiiiIIii(""));
            botaoIncluirAtendimento.addActionListener(new AbstractAction() {

                public static final long serialVersionUID = 5919268988139243444L;

                public void actionPerformed(ActionEvent event) {
                    // Must precede incluir(); otherwise the transaction would use whatever type
                    // the previous action left behind.
                    tipoCaso = IdentificadorTipoCaso.ATENDIMENTO;
                    try {
                        incluir();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoIncluirAtendimento;
    }

    /**
     * Same as the attendance button but sets RECADO before calling incluir.
     */
    public UnicoButton getBotaoIncluirRecado() {
        if (botaoIncluirRecado == null) {
            botaoIncluirRecado = new UnicoButton(Desconto.IIiiIiiiiIIii(""),
                    AtualizadorArquivos.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirRecado.setNomeAcao(Desconto.IIiiIiiiiIIii(""));
            botaoIncluirRecado.addActionListener(new AbstractAction() {

                public static final long serialVersionUID = 4137740773100470929L;

                public void actionPerformed(ActionEvent event) {
                    tipoCaso = IdentificadorTipoCaso.RECADO;
                    try {
                        incluir();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoIncluirRecado;
    }

    /**
     * Same as the attendance button but sets TAREFA before calling incluir.
     */
    public UnicoButton getBotaoIncluirTarefa() {
        if (botaoIncluirTarefa == null) {
            botaoIncluirTarefa = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""),
                    Desconto.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirTarefa.setNomeAcao(AtualizadorArquivos.IIiiIiiiiIIii(""));
            botaoIncluirTarefa.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = -4355172168031419663L;

                public void actionPerformed(ActionEvent event) {
                    tipoCaso = IdentificadorTipoCaso.TAREFA;
                    try {
                        incluir();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoIncluirTarefa;
    }

    /**
     * Split button that groups five case actions; the order of the add calls is the order in the
     * menu.
     */
    public UnicoSplitButton getBotaoOutras() {
        if (botaoOutras == null) {
            botaoOutras = new UnicoSplitButton(Desconto.IIiiIiiiiIIii(""));
            botaoOutras.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
            botaoOutras.add(getItemAssumirCaso());
            botaoOutras.add(getItemReabrirCaso());
            botaoOutras.add(getItemOutrasOcorrencias());
            botaoOutras.add(getItemMudarStatus());
            botaoOutras.add(getItemEnviarEmail());
        }
        return botaoOutras;
    }

    /**
     * Menu item to reopen a case: unlike the other actions it requires a closed case, asks for an
     * ABERTURA-type occurrence and records it through incluirOcorrenciaReabertura.
     */
    public UnicoMenuItem getItemReabrirCaso() {
        if (itemReabrirCaso == null) {
            itemReabrirCaso = new UnicoMenuItem(AtualizadorArquivos.IIiiIiiiiIIii(""));
            itemReabrirCaso.setNomeAcao(Desconto.IIiiIiiiiIIii(""));
            itemReabrirCaso.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.ABRIRPASTA));
            itemReabrirCaso.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = 7869174696202060601L;

                public void actionPerformed(ActionEvent event) {
                    try {
                        Caso caso;
                        // Reversed check: an open case, or no selection, returns without showing
                        // the dialog.
                        if ((caso = getCasoSelecionado()) == null ||
                                !CasoRN.getInstance().isCasoEncerrado(caso)) {
                            return;
                        }
                        JanelaOcorrenciaCaso janela = new JanelaOcorrenciaCaso(AcaoTipoOcorrencia.ABERTURA,
                                caso.getTipoCaso());
                        // 3 != 2 is true, so the dialog is shown before isOk is read.
                        janela.setVisible(3 != 2);
                        TipoOcorrencia tipoOcorrencia = null;
                        if (!janela.isOk() ||
                                (tipoOcorrencia = TipoOcorrenciaRN.getInstance().buscarPorId(
                                    janela.getComboTipoOcorrencia().getValorLong())) == null) {
                            return;
                        }
                        CasoRN.getInstance().incluirOcorrenciaReabertura(
                            Contexto.getInstance().getSessao(),
                            caso,
                            tipoOcorrencia,
                            (String)janela.getEditDescricao().getValor());
                        atualizaTabela();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }

            });
        }
        return itemReabrirCaso;
    }

    /**
     * Menu item that records one free occurrence on an open case; the dialog builds the Ocorrencia
     * itself, and it is sent as a one-element list.
     */
    public UnicoMenuItem getItemOutrasOcorrencias() {
        if (itemOutrasOcorrencias == null) {
            itemOutrasOcorrencias = new UnicoMenuItem(AtualizadorArquivos
                    .IIiiIiiiiIIii(""));
            itemOutrasOcorrencias.setNomeAcao(Desconto.IIiiIiiiiIIii(""));
            itemOutrasOcorrencias.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.DETALHAR));
            itemOutrasOcorrencias.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = -4208678748750456120L;

                public void actionPerformed(ActionEvent event) {
                    try {
                        Caso caso;
                        if ((caso = getCasoSelecionado()) == null ||
                                CasoRN.getInstance().isCasoEncerrado(caso)) {
                            return;
                        }
                        JanelaOutrasOcorrenciasCaso janela = new JanelaOutrasOcorrenciasCaso(
                            caso.getTipoCaso());
                        janela.setVisible((3 >> 1) != 0);
                        Ocorrencia ocorrencia;
                        // Cancelled dialog or a null occurrence means nothing is saved.
                        if (!janela.isOk() ||
                                (ocorrencia = janela.getOcorrencia()) == null) {
                            return;
                        }
                        List<Ocorrencia> ocorrencias = new ArrayList<Ocorrencia>();
                        ocorrencias.add(ocorrencia);
                        // The last argument is (5 >> 3), which is 0, so false is passed.
                        CasoRN.getInstance().incluirOcorrencias(
                            Contexto.getInstance().getSessao(),
                            caso.getId(),
                            ocorrencias,
                            (5 >> 3) != 0);
                        atualizaTabela();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }

            });
        }
        return itemOutrasOcorrencias;
    }

    /**
     * Menu item to change the case status: the dialog starts from the status of the case's
     * TipoStatus, records its status occurrences, then saves the new TipoStatus id on the case.
     * Unlike taking over, it does not check podeAlterarExcluir, so closed cases can also change
     * status.
     */
    public UnicoMenuItem getItemMudarStatus() {
        if (itemMudarStatus == null) {
            itemMudarStatus = new UnicoMenuItem(AtualizadorArquivos.IIiiIiiiiIIii(""));
            itemMudarStatus.setNomeAcao(Desconto.IIiiIiiiiIIii(""));
            itemMudarStatus.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.REFRESH));
            itemMudarStatus.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = 7360444719390491497L;

                public void actionPerformed(ActionEvent event) {
                    try {
                        Caso caso;
                        TipoStatus tipoStatus;
                        // Needs both a selected case and a TipoStatus found for its id; otherwise
                        // it returns silently.
                        if ((caso = getCasoSelecionado()) == null
                                || (tipoStatus = TipoStatusRN.getInstance().buscarPorId(caso.
                                getIdTipoStatus())) == null) {
                            return;
                        }
                        JanelaAlterarStatus janela = new JanelaAlterarStatus(tipoStatus.getStatus());
                        // (5 >> 2) is 1, so the dialog is shown.
                        janela.setVisible((5 >> 2) != 0);
                        if (!janela.isOk()) {
                            return;
                        }
                        Sessao sessao = Contexto.getInstance().getSessao();
                        CasoRN.getInstance().incluirOcorrencias(sessao, caso.getId(),
                            janela.getOcorrenciaStatus());
                        // The case is read again after the occurrences are stored, so the copy
                        // saved by alterar starts from the stored state rather than the one read
                        // before the dialog; only the TipoStatus id is changed on it.
                        caso = CasoRN.getInstance().buscarPorId(caso.getId());
                        caso.setIdTipoStatus(janela.getComboTipoStatus().getValorLong());
                        CasoRN.getInstance().alterar(caso, sessao);
                        atualizaTabela();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return itemMudarStatus;
    }

    /**
     * Menu item that opens the notification dialog for the selected row's id; it runs for open and
     * closed cases alike and does nothing without a selected row.
     */
    public UnicoMenuItem getItemEnviarEmail() {
        if (itemEnviarEmail == null) {
            itemEnviarEmail = new UnicoMenuItem(AtualizadorArquivos.IIiiIiiiiIIii(""));
            itemEnviarEmail.setNomeAcao(Desconto.IIiiIiiiiIIii(""));
            itemEnviarEmail.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.EMAIL));
            itemEnviarEmail.addActionListener(evt -> {
                if (isLinhaSelecionada()) {
                    JanelaEnviarNotificacaoCaso janela = new JanelaEnviarNotificacaoCaso();
                    janela.setId(getValorFromLinhaSelecionadaLong(""));
                    // (3 >> 1) is 1, so the dialog is shown.
                    janela.setVisible((3 >> 1) != 0);
                }
            });
        }
        return itemEnviarEmail;
    }

    /**
     * Copies the selected case's type into tipoCaso so the edit transaction matches the case;
     * without a selection or type, the inherited alterar is not called at all.
     */
    @Override
    protected void alterar()
        throws UnicoMensagemUsuarioException {
        Caso caso;
        if ((caso = getCasoSelecionado()) != null &&
                caso.getTipoCaso() != null) {
            tipoCaso = caso.getTipoCaso();
            super.alterar();
        }
    }

    /**
     * Same guard as alterar: the case's own type is stored before the inherited delete runs.
     */
    @Override
    protected void excluir()
        throws UnicoMensagemUsuarioException {
        Caso caso;
        if ((caso = getCasoSelecionado()) != null &&
                caso.getTipoCaso() != null) {
            tipoCaso = caso.getTipoCaso();
            super.excluir();
        }
    }

    /**
     * Same guard as alterar, for the read-only view.
     */
    @Override
    protected void visualizar()
        throws UnicoMensagemUsuarioException {
        Caso caso;
        if ((caso = getCasoSelecionado()) != null &&
                caso.getTipoCaso() != null) {
            tipoCaso = caso.getTipoCaso();
            super.visualizar();
        }
    }

    /**
     * Deleting and editing share one rule: blocked only for a closed case.
     */
    @Override
    protected boolean podeExcluir()
        throws UnicoMensagemUsuarioException {
        return podeAlterarExcluir();
    }

    @Override
    protected boolean podeAlterar()
        throws UnicoMensagemUsuarioException {
        return podeAlterarExcluir();
    }

    /**
     * Returns a freshly loaded Caso for the selected row's id, or null when no row is selected or
     * the id cell is null; each call queries CasoRN again.
     */
    public Caso getCasoSelecionado() {
        Caso caso = null;
        Long id;
        if (isLinhaSelecionada() &&
                (id = getValorFromLinhaSelecionadaLong("")) != null) {
            caso = CasoRN.getInstance().buscarPorId(id);
        }
        return caso;
    }

    /**
     * Starts at -1 (allowed) and drops to 5 & 2, which is 0, only for a selected closed case; so
     * no selection gives true and a closed case gives false.
     */
    public boolean podeAlterarExcluir() {
        int alterarExcluir = -1;
        Caso caso;
        if ((caso = getCasoSelecionado()) != null
                && CasoRN.getInstance().isCasoEncerrado(caso)) {
            alterarExcluir = 5 & 2;
        }
        return alterarExcluir != 0;
    }

    /**
     * Builds the header: the status label and combo always, the scope label and combo only for
     * users whose CRM scope is not MEUS_CASOS, and the filter button last.
     */
    private void montarBarraFerramentas() {
        addComponenteCabecalho(new UnicoLabel(AtualizadorArquivos.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getComboStatus());
        if (!Contexto.getInstance().getUsuario().getEscopoCRM().equals(EscopoCRM.MEUS_CASOS)) {
            addComponenteCabecalho(new UnicoLabel(Desconto.IIiiIiiiiIIii("")));
            addComponenteCabecalho(getComboEscopoCRM());
        }
        addComponenteCabecalho(getBotaoFiltrar());
    }

    /**
     * Filter button; each click rebuilds the grid filter from the current combo selections through
     * filtrar.
     */
    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(AtualizadorArquivos
                    .IIiiIiiiiIIii(""),
                            IconesFactory.Botoes.FILTRO);
            botaoFiltrar.setText(Desconto.IIiiIiiiiIIii(""));
            botaoFiltrar.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    filtrar();
                }
            });
        }
        return botaoFiltrar;
    }

    /**
     * Three status choices; their order is the contract with executaFiltro, which reads index 0 as
     * open, 1 as closed and any other index as no status filter.
     */
    public UnicoComboBox getComboStatus() {
        if (comboStatus == null) {
            comboStatus = new UnicoComboBox("");
            comboStatus.addItem(AtualizadorArquivos.IIiiIiiiiIIii(""));
            comboStatus.addItem(Desconto.IIiiIiiiiIIii(""));
            comboStatus.addItem(AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return comboStatus;
    }

    public UnicoEnumComboBox<EscopoCRM> getComboEscopoCRM() {
        if (comboEscopoCRM == null) {
            comboEscopoCRM = new UnicoEnumComboBox<EscopoCRM>(EscopoCRM.class,
                    Desconto.IIiiIiiiiIIii(""));
            if (Contexto.getInstance().getUsuario().getEscopoCRM().equals(EscopoCRM.CASOS_SETOR)) {
                comboEscopoCRM.removeItem(EscopoCRM.TODOS_CASOS);
            } else if (Contexto.getInstance().getUsuario().getEscopoCRM().equals(EscopoCRM
                    .MEUS_CASOS)) {
                comboEscopoCRM.removeItem(EscopoCRM.TODOS_CASOS);
                comboEscopoCRM.removeItem(EscopoCRM.CASOS_SETOR);
            }
            comboEscopoCRM.setSelectedItem(EscopoCRM.MEUS_CASOS);
        }
        return comboEscopoCRM;
    }

    /**
     * Resolves the effective scope: a user without scope is treated as MEUS_CASOS and never reads
     * the combo; any other user scope is replaced by the combo choice, e.g. a CASOS_SETOR user who
     * picked MEUS_CASOS filters by MEUS_CASOS.
     */
    public void filtrar() {
        EscopoCRM escopo = null;
        if ((escopo = Contexto.getInstance().getUsuario().getEscopoCRM()) == null) {
            escopo = EscopoCRM.MEUS_CASOS;
        }
        if (!escopo.equals(EscopoCRM.MEUS_CASOS)) {
            escopo = (EscopoCRM)getComboEscopoCRM().getSelectedItem();
        }
        executaFiltro(getComboStatus().getSelectedIndex(), escopo);
    }

    /**
     * Rebuilds the grid's conditions and references from a status combo index and a scope, then
     * reloads the table; the lists are new on each call, so earlier filters are replaced, not
     * added to.
     */
    public void executaFiltro(int statusCombo, EscopoCRM escopo) {
        // índice 0: abertos, 1: encerrados, demais: sem filtro de status
        StatusCaso status = null;
        // (4 ^ 5) is 1, so index 0 gives ABERTO, 1 gives ENCERRADO and 2 leaves status null,
        // adding no status condition.
        if (statusCombo == 0) {
            status = StatusCaso.ABERTO;
        } else if (statusCombo == (4 ^ 5)) {
            status = StatusCaso.ENCERRADO;
        }
        if (escopo == null) {
            escopo = EscopoCRM.MEUS_CASOS;
        }
        List<Condicao> condicoes = new ArrayList<Condicao>();
        List<Referencia> referencias = new ArrayList<Referencia>();
        Long idUsuario;
        idUsuario = Contexto.getInstance().getUsuario().getId();
        Long idSetor = Contexto.getInstance().getUsuario().getIdSetor();
        if (escopo.equals(EscopoCRM.MEUS_CASOS)) {
            // MEUS_CASOS wraps its alternatives in parentheses: two fields compared with the user
            // id, plus a sector comparison when the user has a sector.
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(AtualizadorArquivos.IIiiIiiiiIIii(""), Operador.IGUAL, idUsuario));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(Desconto.IIiiIiiiiIIii(""), Operador.IGUAL, idUsuario));
            // A null or zero sector id omits the sector branch, e.g. sector 0 leaves only the two
            // user comparisons inside the parentheses.
            if (!Util.longNullOuZero(idSetor)) {
                condicoes.add(new Condicao(OperadorLogico.OU));
                condicoes.add(new Condicao(AtualizadorArquivos.IIiiIiiiiIIii(""), Operador.IGUAL, idSetor));
            }
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else if (escopo.equals(EscopoCRM.CASOS_SETOR)) {
            // CASOS_SETOR also registers a Referencia built from the given names, and its
            // parenthesised group compares two fields with the user id and two with the sector id.
            referencias.add(new Referencia(Desconto.IIiiIiiiiIIii(""),
                    AtualizadorArquivos.IIiiIiiiiIIii(""), new String[] {Desconto.IIiiIiiiiIIii("")})
            );
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(AtualizadorArquivos.IIiiIiiiiIIii(""), Operador.IGUAL, idUsuario));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(Desconto.IIiiIiiiiIIii(""), Operador.IGUAL, idUsuario));
            if (!Util.longNullOuZero(idSetor)) {
                condicoes.add(new Condicao(OperadorLogico.OU));
                condicoes.add(new Condicao(AtualizadorArquivos.IIiiIiiiiIIii(""), Operador.IGUAL, idSetor));
                condicoes.add(new Condicao(OperadorLogico.OU));
                condicoes.add(new Condicao(Desconto.IIiiIiiiiIIii(""), Operador.IGUAL, idSetor));
            }
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (status != null) {
            // The status condition is added after any scope group and compares against the status
            // id as an int.
            condicoes.add(new Condicao(AtualizadorArquivos.IIiiIiiiiIIii(""), Operador.IGUAL,
                status.getId().intValue()));
        }
        // Both lists are set before atualizaTabela so the reload uses the new filter; an empty
        // reference list replaces any reference left by a previous CASOS_SETOR filter.
        getTablePanel().getGridControler().setReferencias(referencias);
        getTablePanel().getGridControler().setCondicoes(condicoes);
        getTablePanel().atualizaTabela();
    }
}
