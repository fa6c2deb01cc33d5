/*
 * Records the delivery outcome of a load's documents. A form of disabled header fields sits above
 * two tables. One table holds documents with status ENTREGUE and the other holds those with
 * NAO_ENTREGUE. Buttons under each table either move the selected document to the other status or
 * edit its history in a dialog. Every component is built lazily by its getter and cached in a
 * field, so the layout code, key bindings and listeners all share one instance. A status change
 * rebuilds both tables from their combined contents, while a history edit updates the document in
 * place and repaints only its own table.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.MeioTransporteRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Nothing here loads the tables at first. Callers reach them through the public getters, and every
 * later change goes through the two package-level methods below.
 */
public class CargaBaixaView extends UnicoFormPanel {

    private UnicoTextField editCodigo;
    private UnicoEntidadeComponente editMotorista;
    private UnicoDateField editData;
    private UnicoAutoCompletionComboBox comboMeioTransporte;
    private UnicoAutoCompletionComboBox comboRota;
    private UnicoTable<CargaDocumento> tableDocumentosEntregues;
    private UnicoTable<CargaDocumento> tableDocumentosNaoEntregues;
    private UnicoButton botaoEntregue;
    private UnicoButton botaoNaoEntregue;
    private UnicoButton botaoHistoricoNaoEntregue;
    private UnicoButton botaoHistoricoEntregue;

    public CargaBaixaView() {
        initComponents();
    }

    private void initComponents() {
        // Calling the button getters here creates each button with its listener before the layout
        // code adds them. F2 and F3 act on the delivered table, and F4 and F5 act on the
        // undelivered one, matching the panel each button is placed in.
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, getBotaoNaoEntregue().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0, getBotaoHistoricoEntregue().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, getBotaoEntregue().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, 0, getBotaoHistoricoNaoEntregue().getActionPerformed());
        // Header form. Every field in it is created disabled by its getter, so the code, date,
        // transport, driver and route can be shown here but not edited.
        UnicoForm fapar = new UnicoForm("");
        fapar.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getEditCodigo(), 20, false);
        fapar.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
                WhatsAppEnvio.IIiiIiiiiIIii(""), getEditData(), 15, true);
        fapar.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
                WhatsAppEnvio.IIiiIiiiiIIii(""), getComboMeioTransporte(), 20, true);
        fapar.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
                WhatsAppEnvio.IIiiIiiiiIIii(""), getEditMotorista(), 50, true);
        fapar.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
                WhatsAppEnvio.IIiiIiiiiIIii(""), getComboRota(), 50, true);
        // The delivered table's panel is added before addNovaTab is called and the undelivered
        // table's panel after it. Each panel carries the buttons that operate on its own table.
        UnicoFormPanel paSinteticoProjetoExtrato = new UnicoFormPanel<>(GoConfigCampo.IIiiIiiiiIIii(""),
                WhatsAppEnvio.IIiiIiiiiIIii(""));
        UnicoTableBotoesPanel paTableBotoes = new UnicoTableBotoesPanel();
        paTableBotoes.setLarguraPadraoBotao(120);
        paTableBotoes.setPreferredSize(new Dimension(800, 300));
        paTableBotoes.setTable(getTableDocumentosEntregues());
        paTableBotoes.addBotao(getBotaoNaoEntregue());
        paTableBotoes.addBotao(getBotaoHistoricoEntregue());
        paSinteticoProjetoExtrato.add(GoConfigCampo.IIiiIiiiiIIii(""), paTableBotoes, true);
        paSinteticoProjetoExtrato.addNovaTab(WhatsAppEnvio.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""));

        // Mirrors the first panel, but for the undelivered table, whose buttons mark a document as
        // delivered or edit its history.
        UnicoTableBotoesPanel paTableBotoes2 = new UnicoTableBotoesPanel();
        paTableBotoes2.setLarguraPadraoBotao(120);
        paTableBotoes2.setPreferredSize(new Dimension(800, 300));
        paTableBotoes2.setTable(getTableDocumentosNaoEntregues());
        paTableBotoes2.addBotao(getBotaoEntregue());
        paTableBotoes2.addBotao(getBotaoHistoricoNaoEntregue());

        paSinteticoProjetoExtrato.add(WhatsAppEnvio.IIiiIiiiiIIii(""), paTableBotoes2, true);

        // The header form goes first, then the panel holding both table panels.
        add(GoConfigCampo.IIiiIiiiiIIii(""), fapar, true);
        add(WhatsAppEnvio.IIiiIiiiiIIii(""), paSinteticoProjetoExtrato, true);
    }

    public UnicoTextField getEditCodigo() {
        // Lazy creation means every later call returns this same disabled field, whatever order
        // the getters are first called in.
        if (editCodigo == null) {
            editCodigo = new UnicoTextField(20, GoConfigCampo.IIiiIiiiiIIii(""));
            editCodigo.setEnabled(false);
        }
        return editCodigo;
    }

    public UnicoEntidadeComponente getEditMotorista() {
        if (editMotorista == null) {
            // Built for the MOTORISTA entity type and disabled, like the other header fields.
            editMotorista = new UnicoEntidadeComponente(TipoEntidade.MOTORISTA);
            editMotorista.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
            editMotorista.setEnabled(false);
        }
        return editMotorista;
    }

    public UnicoDateField getEditData() {
        if (editData == null) {
            editData = new UnicoDateField(WhatsAppEnvio.IIiiIiiiiIIii(""));
            editData.setEnabled(false);
        }
        return editData;
    }

    public UnicoTable<CargaDocumento> getTableDocumentosEntregues() {
        if (tableDocumentosEntregues == null) {
            // Each table gets its own fresh column list from getColunas, so no column or renderer
            // objects are shared, though both layouts are identical.
            tableDocumentosEntregues = new UnicoTable<>(getColunas(), true);
        }
        return tableDocumentosEntregues;
    }

    public UnicoTable<CargaDocumento> getTableDocumentosNaoEntregues() {
        if (tableDocumentosNaoEntregues == null) {
            tableDocumentosNaoEntregues = new UnicoTable<>(getColunas(), true);
        }
        return tableDocumentosNaoEntregues;
    }

    /**
     * Builds five column definitions. The third uses a DateCellRenderer and the fourth a
     * BigDecimalCellRenderer, each a new instance per call so the two tables never share a
     * renderer.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> list = new ArrayList<>();
        list.add(new UnicoTableModelTwoColuna(GoConfigCampo.IIiiIiiiiIIii(""),
                WhatsAppEnvio.IIiiIiiiiIIii(""), 20));

        list.add(new UnicoTableModelTwoColuna(GoConfigCampo.IIiiIiiiiIIii(""), "", 150));

        list.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""), 15, new DateCellRenderer()));
        list.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""), 20, new BigDecimalCellRenderer()));
        list.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""), 150));
        return list;
    }

    public UnicoAutoCompletionComboBox getComboMeioTransporte() {
        if (comboMeioTransporte == null) {
            // The transport combo passes null as its second argument, unlike the route combo
            // below, and draws its entries through MeioTransporteRN.
            comboMeioTransporte = new UnicoAutoCompletionComboBox(WhatsAppEnvio.IIiiIiiiiIIii(""),
                    null);
            comboMeioTransporte.setRegraNegocio(MeioTransporteRN.getInstance());
            comboMeioTransporte.setEnabled(false);
        }
        return comboMeioTransporte;
    }

    public UnicoAutoCompletionComboBox getComboRota() {
        if (comboRota == null) {
            // Same setup as the transport combo, but with the route business rule and the numeric
            // argument 1341.
            comboRota = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 1341);
            comboRota.setRegraNegocio(RotaCommonRN.getInstance());
            comboRota.setEnabled(false);
        }
        return comboRota;
    }

    public UnicoButton getBotaoEntregue() {
        if (botaoEntregue == null) {
            // Lives under the undelivered table. It reads that table's selection, not the
            // delivered one's.
            botaoEntregue = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""),
                    GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoEntregue.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    // getSelectedRow returns -1 when nothing is selected, so a click with no
                    // selection does nothing. The object is taken through
                    // getObjetoSelecionadoSortable rather than by raw row index.
                    if (getTableDocumentosNaoEntregues().getSelectedRow() > -1) {
                        alterarStatusDocumento((CargaDocumento) getTableDocumentosNaoEntregues()
                                .getObjetoSelecionadoSortable(), StatusCargaDocumento.ENTREGUE);
                    }
                }
            });
        }
        return botaoEntregue;
    }

    public UnicoButton getBotaoNaoEntregue() {
        if (botaoNaoEntregue == null) {
            // Counterpart of the delivered button: it reads the delivered table's selection and
            // sends the document back to NAO_ENTREGUE.
            botaoNaoEntregue = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""),
                    GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoNaoEntregue.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    if (getTableDocumentosEntregues().getSelectedRow() > -1) {
                        alterarStatusDocumento((CargaDocumento) getTableDocumentosEntregues()
                                .getObjetoSelecionadoSortable(), StatusCargaDocumento.NAO_ENTREGUE);
                    }
                }
            });
        }
        return botaoNaoEntregue;
    }

    // Moves the document to the other table by redistributing all documents by status
    final void alterarStatusDocumento(CargaDocumento documento, StatusCargaDocumento status) {
        // A null document leaves both tables untouched.
        if (documento != null) {
            documento.setStatus(status);
            // The history is cleared on every status change, so a note written under the old
            // status is not carried over to the new one.
            documento.setHistorico(null);
            // Both tables' current contents are merged before the status check. The changed
            // document is already in one of them, so it ends up in the right list without being
            // removed by hand.
            List<CargaDocumento> array = new ArrayList<>();
            array.addAll(getTableDocumentosNaoEntregues().getFonteDados());
            array.addAll(getTableDocumentosEntregues().getFonteDados());
            // Sorting by id keeps a stable order in both tables after a move. For example,
            // undelivered ids [3, 7] and delivered [5]: marking 7 delivered merges to [3, 5, 7],
            // leaving delivered [5, 7] and undelivered [3].
            array.sort((primeiro, segundo) -> Util.compararObjetos(primeiro.getId(), segundo.getId()));
            // Only the two status values are filtered, so each document lands in exactly one table
            // as long as its status is ENTREGUE or NAO_ENTREGUE.
            getTableDocumentosEntregues().setFonteDados(array.stream()
                    .filter(item -> item.getStatus().equals(StatusCargaDocumento.ENTREGUE))
                    .collect(Collectors.toList()));
            getTableDocumentosNaoEntregues().setFonteDados(array.stream()
                    .filter(item -> item.getStatus().equals(StatusCargaDocumento.NAO_ENTREGUE))
                    .collect(Collectors.toList()));
            // Both tables are notified after both sources are replaced, so neither repaints in a
            // half-updated state.
            getTableDocumentosEntregues().fireTableDataChanged();
            getTableDocumentosNaoEntregues().fireTableDataChanged();
        }
    }

    public UnicoButton getBotaoHistoricoNaoEntregue() {
        if (botaoHistoricoNaoEntregue == null) {
            // Opens the history dialog for the document selected in the undelivered table. Its
            // status is not changed.
            botaoHistoricoNaoEntregue = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""),
                    GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoHistoricoNaoEntregue.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    // Same empty-selection guard as the status buttons.
                    if (getTableDocumentosNaoEntregues().getSelectedRow() > -1) {
                        CargaDocumento documento = (CargaDocumento) getTableDocumentosNaoEntregues()
                                .getObjetoSelecionadoSortable();
                        chamaJanelaHistorico(documento, getTableDocumentosNaoEntregues());
                    }
                }
            });
        }
        return botaoHistoricoNaoEntregue;
    }

    public UnicoButton getBotaoHistoricoEntregue() {
        if (botaoHistoricoEntregue == null) {
            // Same as the undelivered history button, but bound to the delivered table and its
            // selection.
            botaoHistoricoEntregue = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""),
                    GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoHistoricoEntregue.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    if (getTableDocumentosEntregues().getSelectedRow() > -1) {
                        CargaDocumento documento = (CargaDocumento) getTableDocumentosEntregues()
                                .getObjetoSelecionadoSortable();
                        chamaJanelaHistorico(documento, getTableDocumentosEntregues());
                    }
                }
            });
        }
        return botaoHistoricoEntregue;
    }

    /**
     * The caller passes the table holding the document, because only that table needs repainting.
     * The document's status and table do not change here.
     */
    final void chamaJanelaHistorico(CargaDocumento documento, UnicoTable tabela) {
        if (documento != null) {
            // The dialog receives the current history and status. Its third argument is true when
            // the transaction returned by getTransacao is not editable.
            JanelaHistoricoBaixaCarga janela = new JanelaHistoricoBaixaCarga(documento.getHistorico(),
                    documento.getStatus(), !getTransacao().isTranscaoEditavel());
            janela.setVisible(true);
            // isOk is checked as soon as setVisible returns. The history is replaced only when it
            // reports true, so cancelling leaves the document unchanged.
            if (janela.isOk()) {
                documento.setHistorico(janela.getHistorico());
                // Setting the history changes only this document's data, so one repaint of its
                // table is enough.
                tabela.fireTableDataChanged();
            }
        }
    }

}
