/*
 * A dialog that finds operations whose financial records are incomplete and rebuilds them.
 * Pressing OK calls gravarObjeto, which runs corrigir on a SwingWorker. corrigir walks the rows of
 * a native SQL query and picks operations with no events, or with a registration event whose
 * destination points at a financial entry that cannot be found. corrigirOperacao then, inside one
 * UnicoTransacao, reverses the existing events through estornarFinanceiro and regenerates the
 * financial entries with ProcessaFinanceiro. Progress is written to the shared read-only text area
 * through info, and the OK button is disabled while the work runs.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroDestinoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Font;
import java.util.Comparator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import evdemex.CriarSessao;
import evdemex.processa.ProcessaFinanceiro;

public class ReprocessarOperacoesIncompletas extends UnicoDialog {

    private UnicoTextArea textArea;

    /**
     * The Cancel button is hidden and the dialog is made visible from inside the constructor, so
     * creating an instance is enough to open it.
     */
    public ReprocessarOperacoesIncompletas() {
        super(ControleFactory.IIiiIiiiiIIii(""));
        getBotaoOk().setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        getBotaoOk().setToolTipText(ControleFactory.IIiiIiiiiIIii(""));
        getBotaoCancelar().setVisible(!true);
        setVisible(!false);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoLabel tip = new UnicoLabel(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        tip.setForeground(Color.red);
        tip.setFont(tip.getFont().deriveFont(Font.BOLD, 14));

        UnicoFormPanel formInfo = new UnicoFormPanel();
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, getTextArea(), 100, 10, false, true);
        formInfo.add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), tip, true);
        formInfo.add(ControleFactory.IIiiIiiiiIIii(""), form, true);

        return formInfo;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {

        // corrigir runs in the worker's background thread rather than on the thread that handled
        // the OK click.
        new SwingWorker() {
            @Override
            protected Object doInBackground() throws UnicoMensagemUsuarioException {
                corrigir();
                return null;
            }

            @Override
            protected void done() {
                super.done();
                getBotaoOk().setEnabled(!false);
            }
        }.execute();
        // OK is disabled right after the worker starts, and both done() and corrigir's finally
        // block turn it back on.
        getBotaoOk().setEnabled(!true);
        setOk(false);
    }

    /**
     * The text area is created lazily on first use, so the content panel and info share the same
     * 50x10 non-editable instance.
     */
    public UnicoTextArea getTextArea() {
        if (textArea == null) {
            textArea = new UnicoTextArea("");
            textArea.setColumns(50);
            textArea.setRows(10);
            textArea.setEditable(false);
        }
        return textArea;
    }

    /**
     * Each message is appended with a fixed suffix and the area is repainted, building a running
     * log across one corrigir run.
     */
    private void info(String message) {
        this.getTextArea().append(message + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        this.getTextArea().repaint();
    }

    private void corrigir() {

        SqlNativo sqlNativo = null;

        // The log is cleared at the start of each run, so only the latest reprocessing is shown.
        getTextArea().setText("");
        getBotaoOk().setEnabled(!true);
        try {
            info(ControleFactory.IIiiIiiiiIIii(""));
            String sql = ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("");
            sqlNativo = new SqlNativo(sql);
            sqlNativo.executaQuery();
            // c counts the operations sent to corrigirOperacao, and its value after the loop
            // chooses between a log line and a popup.
            int c = 0;
            while (sqlNativo.next()) {

                // reprocessa quando não há eventos ou falta algum lançamento financeiro
                boolean condicional = false;

                Long idOper = sqlNativo.getLong(ControleFactory.IIiiIiiiiIIii(""));

                List<EventoFinanceiro> list = (List<EventoFinanceiro>) EventoFinanceiroRN.getInstance().buscarListaEventos(idOper, 1);
                if (!Util.collectionNullOrEmpty(list)) {
                    for (EventoFinanceiro eventoFinanceiro : list) {

                        if (eventoFinanceiro.getTipoevento().compareTo(TipoEventoFinanceiro.CADASTRO.getId()) == 0) {
                            List<EventoFinanceiroDestino> destinos = EventoFinanceiroDestinoRN.getInstance().buscarPorIdEventoFinanceiro(eventoFinanceiro.getId());
                            // The break only leaves this destination loop, and the outer loop over
                            // events keeps going with condicional already true.
                            for (EventoFinanceiroDestino efd : destinos) {
                                FinanceiroDadoRN fdRN = FinanceiroDadoRN.getInstance();
                                FinanceiroDado fd = fdRN.buscarPorId(efd.getIdFinanceiroLancamento());
                                if (fd == null) {
                                    condicional = true;
                                    break;
                                }
                            }

                        }

                    }
                } else {
                    condicional = true;
                }

                if (condicional) {

                    Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOper);
                    // The operation's payments are loaded and attached to it before it is handed
                    // to corrigirOperacao, so the regeneration works on an operation that carries
                    // them.
                    List pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(idOper);
                    c++;

                    operacao.setPagamentos(pagamentos);
                    corrigirOperacao(operacao, list);

                }
            }
            if (c == 0) {
                info(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            } else {
                MensagemSistema.showMensagemInformacao(ControleFactory.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            }
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        } finally {
            // Whether the loop finishes or fails, OK is re-enabled and the query cursor is closed
            // if it was opened.
            getBotaoOk().setEnabled(!false);
            if (sqlNativo != null) {
                sqlNativo.close();
            }
        }

    }

    private void corrigirOperacao(Operacao operacao, List<EventoFinanceiro> eventos) throws UnicoMensagemUsuarioException {

        UnicoTransacao.persistir(() -> {

            // The log label uses the COO when it is positive and otherwise joins the NFC-e number
            // and series. For example, COO 0 with number 123 and series 1 gives a label built from
            // 123 and 1.
            String coo = operacao.getCoo().intValue() > 0 ? String.valueOf(operacao.getCoo()) : operacao.getNumeroNfce() + ControleFactory.IIiiIiiiiIIii("") + operacao.getSerieNfce();
            info(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + coo);
            // One session built from the operation is used for both the reversal and the
            // regeneration.
            Sessao sessao = CriarSessao.get(operacao);

            ProcessaFinanceiro p;
            try {
                // The old events are reversed first, so the new registration event is generated on
                // top of a cleared state.
                estornarFinanceiro(eventos, sessao);

                //Gerar financeiro
                p = new ProcessaFinanceiro(sessao, operacao, null, TipoEventoFinanceiro.CADASTRO);
                p.processar();

            } catch (UnicoMensagemUsuarioException ex) {
                LogSistema.escreveErroFatal(ex);
            }
            
        });

    }

    public void estornarFinanceiro(List<EventoFinanceiro> eventos, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The list is sorted in place by id, newest first, so later events are reversed before
        // earlier ones. For example, ids 5, 9 and 7 are handled as 9, 7, 5.
        eventos.sort(Comparator.comparing(EventoFinanceiro::getId).reversed());
        for (EventoFinanceiro eventoFinanceiro : eventos) {
            // A registration event is reversed as a document using the object from the list. Any
            // other event is reloaded by id and reversed as a settlement.
            if (eventoFinanceiro.getTipoevento().equals(TipoEventoFinanceiro.CADASTRO.getId())) {
                EventoFinanceiroRN.getInstance().estornaDocumento(eventoFinanceiro, sessao);
            } else {
                EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorId(eventoFinanceiro.getId());
                EventoFinanceiroRN.getInstance().estornaBaixa(evento, sessao);
            }
        }
    }
}
