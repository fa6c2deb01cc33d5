/*
 * Shows a work-with grid of retirada documents that the user filters by situation, date range and
 * the context's filial. The grid is acted on through three toolbar buttons bound to F2, F3 and F4.
 * The constructor seeds the grid with a PENDENTE, current-month filter that matches the defaults
 * of the header controls, then builds the window and wires the buttons. Generating a retirada and
 * printing a receipt both gather documents through RetiradaRN from the marked rows, or from the
 * selected row when none is marked. Each then opens a RetiradaTransacao document with PENDENTE or
 * RETIRADO respectively. Reversal uses only the selected row, runs inside an SQL transaction and
 * then refreshes the grid.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaSituacao;
import br.telnerio.commons.domain.pojo.vendas.RetiradaDocumento;
import br.telnerio.commons.modulo.expedicao.regranegocio.RetiradaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.google.api.client.util.ArrayMap;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class RetiradaWW extends JanelaTrabalharCom<RetiradaRN> {
    /**
     * Each control below is created lazily by its getter. filtrarDocumentos reads the two date
     * fields directly, which works because the constructor has already created them through their
     * getters.
     */
    private UnicoButton btnRetirada;
    private UnicoButton btnEstorno;
    private UnicoButton btnRecibo;
    private UnicoEnumComboBox<TipoRetiradaSituacao> comboSituacao;
    private UnicoDateField dataInicialFiltro;
    private UnicoDateField dataFinalFiltro;
    private UnicoButton btnFiltrar;

    public RetiradaWW() {
        super(null, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
        this.setBtnIncluirVisible(false);
        this.setBtnAlterarVisible(false);
        this.setBtnExcluirVisible(false);
        this.setBtnVisualizarVisible(false);
        this.setBtnAuditoriaVisible(false);
        this.setBtnImprimirVisible(false);
        this.setRegraNegocio(RetiradaRN.getInstance());
        // The dates are set before the conditions below read getLocalDate, so the first load of
        // the grid covers the current month from its first day to its last.
        getDataInicialFiltro().setValor(DataHoraFactory.getDateInicioMes());
        getDataFinalFiltro().setValor(DataHoraFactory.getDateFimMes());
        // These starting conditions mirror the combo's PENDENTE default. filtrarDocumentos later
        // sets a whole new list, which also carries a filial condition that this starting set does
        // not have.
        getTablePanel().getGridControler()
                       .addCondicao(new Condicao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), Operador.IGUAL, TipoRetiradaSituacao.PENDENTE.getId().intValue()));
        getTablePanel().getGridControler()
                       .addCondicao(new Condicao(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, getDataInicialFiltro().getLocalDate()));
        getTablePanel().getGridControler()
                       .addCondicao(new Condicao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getDataFinalFiltro().getLocalDate()));
        montaJanela();
        montarBarraFerramentas();
        // F2 generates a retirada, F3 reverses one and F4 prints the receipt.
        int teclaRecibo = KeyEvent.VK_F4;
        int teclaEstorno = KeyEvent.VK_F3;
        int teclaRetirada = KeyEvent.VK_F2;
        // Each shortcut reuses its button's own action, so pressing the key and clicking the
        // button run the same method.
        this.addButtonAcao(getBtnRetirada());
        this.configuraTeclaAtalho(teclaRetirada, getBtnRetirada().getActionPerformed());
        this.addButtonAcao(getBtnEstorno());
        this.configuraTeclaAtalho(teclaEstorno, getBtnEstorno().getActionPerformed());
        this.addButtonAcao(getBtnRecibo());
        this.configuraTeclaAtalho(teclaRecibo, getBtnRecibo().getActionPerformed());
    }

    private void montarBarraFerramentas() {
        this.addComponenteCabecalho(new JLabel(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")));
        this.addComponenteCabecalho(getComboSituacao());
        this.addComponenteCabecalho(new JLabel(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")));
        this.addComponenteCabecalho(getDataInicialFiltro());
        this.addComponenteCabecalho(new JLabel(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")));
        this.addComponenteCabecalho(getDataFinalFiltro());
        this.addComponenteCabecalho(getBtnFiltrar());
    }

    private UnicoEnumComboBox<TipoRetiradaSituacao> getComboSituacao() {
        if (comboSituacao == null) {
            comboSituacao = new UnicoEnumComboBox<TipoRetiradaSituacao>(TipoRetiradaSituacao.class,
                    ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            // PENDENTE is preselected so the header matches the situation condition that the
            // constructor puts on the grid.
            comboSituacao.setValor(TipoRetiradaSituacao.PENDENTE);
        }
        return comboSituacao;
    }

    private UnicoDateField getDataInicialFiltro() {
        if (dataInicialFiltro == null) {
            dataInicialFiltro = new UnicoDateField("");
        }
        return dataInicialFiltro;
    }

    private UnicoDateField getDataFinalFiltro() {
        if (dataFinalFiltro == null) {
            dataFinalFiltro = new UnicoDateField("");
        }
        return dataFinalFiltro;
    }

    private UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            btnFiltrar.addActionListener(event -> filtrarDocumentos());
        }
        return btnFiltrar;
    }

    private void filtrarDocumentos() {
        final LocalDate dataInicial = this.dataInicialFiltro.getLocalDate();
        final LocalDate dataFinal = this.dataFinalFiltro.getLocalDate();
        List<Condicao> condicoes = new ArrayList<>();
        if (getComboSituacao().getSelectedItem() != null && !((TipoRetiradaSituacao) getComboSituacao().getValor()).getId().equals(TipoRetiradaSituacao.TODOS.getId())) {
            condicoes.add(new Condicao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), Operador.IGUAL, ((TipoRetiradaSituacao) getComboSituacao().getSelectedItem()).getId().intValue()));
        }
        // A missing date drops that side of the range instead of comparing against null, which
        // leaves the range open-ended.
        if (dataInicial != null) {
            condicoes.add(new Condicao(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            condicoes.add(new Condicao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // This condition is added on every filter, so the grid only ever shows rows for the filial
        // held in Contexto.
        condicoes.add(new Condicao(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), Operador.IGUAL, Contexto.getInstance().getFilial().getId()));
        // The new list is set as the grid's conditions, and the table is then reloaded so that it
        // applies.
        this.getTablePanel().getGridControler().setCondicoes(condicoes);
        this.getTablePanel().atualizaTabela();
    }

    @Override
    protected JanelaTransacao<?> criaTransacaoFilha() {
        // No child transaction is supplied. The base include, alter and view buttons are hidden,
        // so work goes through the three buttons of this class.
        return null;
    }

    private UnicoButton getBtnRetirada() {
        if (btnRetirada == null) {
            btnRetirada = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            btnRetirada.setText(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
            btnRetirada.setNomeAcao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            // Clicking, or pressing F2, opens the retirada for the chosen documents.
            btnRetirada.addActionListener(event -> gerarRetirada());
        }
        return btnRetirada;
    }

    private UnicoButton getBtnEstorno() {
        if (btnEstorno == null) {
            btnEstorno = new UnicoButton(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnEstorno.setText(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            btnEstorno.setNomeAcao(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
            // Clicking, or pressing F3, asks for confirmation and then reverses the selected row.
            btnEstorno.addActionListener(event -> estornaRetirada());
        }
        return btnEstorno;
    }

    private UnicoButton getBtnRecibo() {
        if (btnRecibo == null) {
            btnRecibo = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnRecibo.setText(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
            btnRecibo.setNomeAcao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            // Clicking, or pressing F4, opens the receipt for documents already in the RETIRADO
            // situation.
            btnRecibo.addActionListener(event -> imprimirReciboRetirada());
        }
        return btnRecibo;
    }

    /**
     * Collects the documents to act on for the given situation. Each chosen row's document id,
     * receipt id and vendor id are handed to RetiradaRN.getDocumentoRetirada together with one
     * shared map, and the map's values become the result.
     */
    private List<RetiradaDocumento> getListaRetiradaDocumento(TipoRetiradaSituacao tipoRetiradaSituacao) {
        List<RetiradaDocumento> retiradaDocumentos = new ArrayList<>();
        // The same map is passed to every getDocumentoRetirada call, so the returned list holds
        // whatever those calls leave in it, in the map's own order.
        Map mpDoc = new ArrayMap<>();
        List<LinkedHashMap<String, Object>> listLin = this.getTablePanel().getLinhasMarcadas();
        // Marked rows take precedence, and the single selected row is used only when nothing is
        // marked.
        if (!Util.listNullOrEmpty(listLin)) {
            for (LinkedHashMap<String, Object> objectMap : listLin) {
                Long identificadorRecibo = (Long) objectMap.get(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
                // A row whose receipt id is null or zero is skipped, so marking only such rows
                // yields an empty list.
                if (Util.longNullOuZero(identificadorRecibo)) {
                    continue;
                }
                Integer idVendedor = (Integer) objectMap.get(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                Long documentoId = (Long) objectMap.get(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
                RetiradaRN.getInstance().getDocumentoRetirada(documentoId, identificadorRecibo, idVendedor, tipoRetiradaSituacao, mpDoc);
            }
        } else {
            // If the checked value of the selected row is null or zero, nothing is looked up and
            // the result is an empty list.
            if (!Util.longNullOuZero(getValorFromLinhaSelecionadaLong(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")))) {
                Long identificadorRecibo = getValorFromLinhaSelecionadaLong(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
                // Only a positive vendor id is passed on. A value of 0 becomes null.
                Integer idVendedor = getValorFromLinhaSelecionadaInt(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")) > 0 ? getValorFromLinhaSelecionadaInt(
                        ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")) : null;
                Long documentoId = getValorFromLinhaSelecionadaLong(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                RetiradaRN.getInstance().getDocumentoRetirada(documentoId, identificadorRecibo, idVendedor, tipoRetiradaSituacao, mpDoc);
            }
        }
        retiradaDocumentos.addAll(mpDoc.values());
        return retiradaDocumentos;
    }

    public void gerarRetirada() {
        final List<RetiradaDocumento> listaRetiradaDocumento = getListaRetiradaDocumento(TipoRetiradaSituacao.PENDENTE);
        // When no document was found, the user gets an information message and no transaction is
        // opened.
        if (Util.listNullOrEmpty(listaRetiradaDocumento)) {
            MensagemSistema.showMensagemInformacao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
            return;
        }
        RetiradaTransacao transacao = new RetiradaTransacao(this.getId(), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), listaRetiradaDocumento, TipoRetiradaSituacao.PENDENTE);
        try {
            // The grid refreshes when the retirada document closes, so rows whose situation
            // changed are shown again under the current filter.
            TrabalharComFrame.addDocument(transacao).addDocumentComponentListener(new DocumentComponentAdapter() {
                @Override
                public void documentComponentClosed(DocumentComponentEvent event) {
                    RetiradaWW.this.atualizaTabela();
                }
            });
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private void estornaRetirada() {
        // Any answer other than YES ends the action before a transaction starts.
        if (MensagemSistema.showMensagemPerguntaYESNO(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            // The reversal runs between inicioTransacao and commit. A
            // UnicoMensagemUsuarioException rolls it back and is then shown to the user.
            ConnectionSql.inicioTransacao();
            Long documentoId = getValorFromLinhaSelecionadaLong(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            Long identificadorRecibo = getValorFromLinhaSelecionadaLong(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
            // As in getListaRetiradaDocumento, a vendor id of 0 or less is sent as null.
            Integer idVendedor = getValorFromLinhaSelecionadaInt(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")) > 0 ? getValorFromLinhaSelecionadaInt(
                    ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")) : null;
            RetiradaRN.getInstance().estornarRetirada(Contexto.getInstance().getSessao(), documentoId, idVendedor, identificadorRecibo);
            ConnectionSql.commit();
        } catch (UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            UnicoTratamentoExcecao.tratarErro(e);
        }
        // The refresh runs after both a commit and a rollback.
        this.atualizaTabela();
    }

    public void imprimirReciboRetirada() {
        // Only documents in the RETIRADO situation are requested, because a receipt is for
        // retiradas already made.
        final List<RetiradaDocumento> listaRetiradaDocumento = getListaRetiradaDocumento(TipoRetiradaSituacao.RETIRADO);
        if (Util.listNullOrEmpty(listaRetiradaDocumento)) {
            MensagemSistema.showMensagemInformacao(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            return;
        }
        RetiradaTransacao transacao = new RetiradaTransacao(this.getId(), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), listaRetiradaDocumento, TipoRetiradaSituacao.RETIRADO);
        try {
            // Unlike gerarRetirada, no close listener is attached here, so the grid is not
            // refreshed when this document closes.
            TrabalharComFrame.addDocument(transacao);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

}
