/*
 * Shows a window listing production NFC-e operations whose status is rejected or emitted in
 * contingency, up to a fixed end date, and lets the user cancel the rows they mark. The table is
 * built once in initComponents. atualizaTable rebuilds it from a fresh getGrid controller, both
 * when the filter button is clicked and after every delete attempt. The delete button wraps
 * excluirNfces in UnicoTransacao.persistir, and that method updates each marked operation through
 * OperacaoRN with the session captured at construction.
 */
package br.telnerio.desktop.modulo.arquivomorto.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.OperacaoNfceCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JTable;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class ExclusaoContigenciaNfceVersao3View extends Janela {

    /**
     * Taken once when the window is built, and reused for the grid query and for every save.
     */
    private Sessao sessao = Contexto.getInstance().getSessao();
    private UnicoTablePanel tablePanel;
    private UnicoButton botaoFiltrar;
    private UnicoButton botaoExcluir;

    public ExclusaoContigenciaNfceVersao3View() {
        super(null, WindowListenerBuilder.IIiiIiiiiIIii(""));
        initComponents();
    }

    private void initComponents() {
        UnicoFormPanel panel = new UnicoFormPanel();
        panel.add(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getTablePanel(), true);
        panel.packAllForms();
        addPainelTrabalho(panel);
        montaTable();
        addButtonAcao(getBotaoExcluir());
    }

    /**
     * Monta o grid de notas na tabela
     */
    private void montaTable() {
        getTablePanel().setGridControler(getGrid());
        getTablePanel().createTable();
        getTablePanel().addComponenteCabecalho(getBotaoFiltrar());
        // Columns keep their own widths instead of being squeezed to fit the 1024-pixel panel.
        getTablePanel().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /**
     * Atualiza a tabela passando novamente a rn de grid
     */
    private void atualizaTable() {
        // A new controller is set each time so the query runs again; its criteria are all
        // constants plus the session, so nothing on screen changes them.
        getTablePanel().setGridControler(getGrid());
        getTablePanel().atualizaTabela();
    }

    private GridControler<OperacaoNfceCommonRN> getGrid() {
        // Only the fixed end date, the production environment and the two contingency statuses
        // restrict the query; the start date is passed as null.
        LocalDate dataFinal = DataHoraFactory.of(2018, 9, 30);
        return OperacaoNfceRN.getInstance().getGrid(
                sessao,
                null,
                dataFinal,
                TipoAmbienteNfe.PRODUCAO,
                new StatusNfce[]{StatusNfce.CONTIGENCIA_REJEITADA, StatusNfce.EMITIDA_EM_CONTIGENCIA}
        );
    }

    private UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(WindowListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoFiltrar.setText(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            botaoFiltrar.addActionListener((ActionEvent e) -> {
                atualizaTable();
            });
        }
        return botaoFiltrar;
    }

    private UnicoButton getBotaoExcluir() {
        if (botaoExcluir == null) {
            botaoExcluir = new UnicoButton(WindowListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluir.setText(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            botaoExcluir.addActionListener((ActionEvent e) -> {
                // A UnicoMensagemUsuarioException, including the one raised for an empty
                // selection, is shown through UnicoTratamentoExcecao. The finally block reloads
                // the table whether the save succeeded or not, so the list reflects the new
                // statuses or is refreshed after an error.
                try {
                    UnicoTransacao.persistir(() -> {
                        excluirNfces();
                    });
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                } finally {
                    atualizaTable();
                }
            });
        }
        return botaoExcluir;
    }

    /**
     * Marks each selected operation as cancelled: type VENDA_NAO_CONCLUIDA, status CANCELADA,
     * cancelled by the operation's own user at the current date and time. Rows whose id finds no
     * operation are skipped silently, so marking three rows where one id no longer exists updates
     * two.
     */
    private void excluirNfces() throws UnicoMensagemUsuarioException {
        List<LinkedHashMap> linhasMarcadas = getTablePanel().getLinhasMarcadas();

        // A null or empty selection aborts before any lookup, with a message for the user.
        if (Util.collectionNullOrEmpty(linhasMarcadas)) {
            throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        }

        for (LinkedHashMap linha : linhasMarcadas) {
            Operacao nota;
            // The id is read from the row map and cast to Long; the lookup and the null test share
            // one expression.
            if ((nota = OperacaoRN.getInstance().buscarPorId((Long) linha.get(""))) != null) {
                nota.setTipo(TipoOperacao.VENDA_NAO_CONCLUIDA);
                nota.setStatusNfce(StatusNfce.CANCELADA);
                nota.setCanceladoUsuario(nota.getUsuario());
                nota.setCanceladoData(DataHoraFactory.getDataHora());
                nota.setCancelado(true);
                OperacaoRN.getInstance().alterar(nota, sessao);
            }
        }
    }

    private UnicoTablePanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new UnicoTablePanel();
            // Created once with a fixed preferred size; every later call returns the same panel.
            tablePanel.setPreferredSize(new Dimension(1024, 520));
        }
        return tablePanel;
    }
}
