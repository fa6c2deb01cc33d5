/*
 * Dialog for entering a service's work periods: a date plus a start and an end hour become
 * OrdemServicoItemDataHora rows in a table, with include, alter and delete buttons beside it.
 * Controls are built lazily by their getters, so criarContentPanel and the listeners share one
 * instance of each. The OK button runs addDataHora, which validates the hours and rejects overlaps
 * with other rows. It then appends a numbered row, or replaces the row that alterarDataHora
 * loaded, and keeps the list sorted by start. itemAlterando links those two steps, and
 * limparCampos resets it. Callers load rows with carregaDadosDataHora and read back the hour
 * total, the row list or a text form.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrdemServicoItemDataHora;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.swing.JPanel;

public class JanelaCalcularHoras extends UnicoDialog {

    public static final long serialVersionUID = -1L;

    private UnicoDateField txtData;
    private UnicoMaskField txtHoraInicial;
    private UnicoMaskField txtHoraFinal;
    private UnicoButton btnDataHoraOk;

    private UnicoTableBotoesPanel panelBotoesDataHora;
    private UnicoTable<OrdemServicoItemDataHora> tabelaDataHora;
    private UnicoButton btnDataHoraIncluir;
    private UnicoButton btnDataHoraAlterar;
    private UnicoButton btnDataHoraExcluir;

    // Índice da linha em alteração; -1 quando nenhuma linha está sendo alterada.
    private int itemAlterando = -1;

    /**
     * Construtor
     */
    public JanelaCalcularHoras() {
        super(LicencaView.IIiiIiiiiIIii(""));
        // Fixes the general panel at 500 by 500 once the superclass has built it.
        getPanelGeral().setSize(500, 500);
    }

    @Override
    protected JPanel criarContentPanel() {
        // Stacks two sections: a form row with the date, the start hour, the end hour and the OK
        // button, and below it the table with its button panel.
        var panelGeral = new UnicoFormPanel<>();
        panelGeral.setTitulo("");

        var panelFiltros = new UnicoForm();
        panelFiltros.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtData(), 15, false, false);
        panelFiltros.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtHoraInicial(), 10, false, false);
        panelFiltros.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtHoraFinal(), 10, false, false);
        // The OK button gets no label text, unlike the three fields before it.
        panelFiltros.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), null, getBtnDataHoraOk(), 10, false, true);

        panelGeral.add(LicencaView.IIiiIiiiiIIii(""), panelFiltros, true);
        panelGeral.add(ItemFiltro.IIiiIiiiiIIii(""), getPanelBotoesDataHora(), true);

        return panelGeral;
    }

    /**
     *
     * @return instance of txtData.
     */
    public UnicoDateField getTxtData() {
        // The field is created on first access and starts with DataHoraFactory.getData(), the same
        // value limparCampos restores.
        if (txtData == null) {
            txtData = new UnicoDateField(LicencaView.IIiiIiiiiIIii(""));
            txtData.setValor(DataHoraFactory.getData());
        }
        return txtData;
    }

    /**
     *
     * @return instance of txtHoraInicial.
     */
    public UnicoMaskField getTxtHoraInicial() {
        if (txtHoraInicial == null) {
            // Uses the HORA mask, which getDataHora later parses back into hour and minute
            // numbers.
            txtHoraInicial = new UnicoMaskField(TipoMascara.HORA.getId(), ItemFiltro.IIiiIiiiiIIii(""));
        }
        return txtHoraInicial;
    }

    /**
     *
     * @return instance of txtHoraFinal.
     */
    public UnicoMaskField getTxtHoraFinal() {
        if (txtHoraFinal == null) {
            txtHoraFinal = new UnicoMaskField(TipoMascara.HORA.getId(), LicencaView.IIiiIiiiiIIii(""));
        }
        return txtHoraFinal;
    }

    /**
     * Retorna o botão para Ok as datas/horarios.
     *
     * @return o botão btnDataHoraOk.
     */
    private UnicoButton getBtnDataHoraOk() {
        if (btnDataHoraOk == null) {
            btnDataHoraOk = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            // A validation failure from addDataHora arrives as UnicoMensagemUsuarioException and
            // goes to UnicoTratamentoExcecao instead of escaping the Swing listener; the fields
            // keep what the user typed.
            btnDataHoraOk.addActionListener((ActionEvent evt) -> {
                try {
                    addDataHora();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnDataHoraOk;
    }

    /**
     *
     * @return String com as datas e horarios do servico.
     *
     */
    public String getDataHoraServico() {
        String resultado = "";
        // Builds one text entry per row from the start and end LocalDateTime toString values
        // joined by separators, then applies a final replace over the whole text; an empty or null
        // table yields an empty string.
        if (!Util.listNullOrEmpty(getTabelaDataHora().getFonteDados())) {
            for (OrdemServicoItemDataHora obj : getTabelaDataHora().getFonteDados()) {
                resultado = resultado.concat(
                    obj.getDataHoraInicialServico().toString()
                    .concat(ItemFiltro.IIiiIiiiiIIii(""))
                    .concat(obj.getDataHoraFinalServico().toString())
                    .concat(LicencaView.IIiiIiiiiIIii("")));
            }
        }
        return resultado.replace(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
    }

    /**
     * Retorna o botão para Incluir as datas/horarios.
     *
     * @return o botão btnDataHoraIncluir.
     */
    private UnicoButton getBtnDataHoraIncluir() {
        if (btnDataHoraIncluir == null) {
            btnDataHoraIncluir = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Including only clears the form and ends any pending edit; the row itself is added by
            // the OK button.
            btnDataHoraIncluir.addActionListener((ActionEvent evt) -> limparCampos());
        }
        return btnDataHoraIncluir;
    }

    /**
     * Retorna o botão para alterar a Data/Horario.
     *
     * @return o botão btnDataHoraAlterar.
     */
    private UnicoButton getBtnDataHoraAlterar() {
        if (btnDataHoraAlterar == null) {
            btnDataHoraAlterar = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            // Loads the selected row into the fields; the change takes effect only when OK is
            // pressed.
            btnDataHoraAlterar.addActionListener((ActionEvent evt) -> alterarDataHora());
        }
        return btnDataHoraAlterar;
    }

    /**
     * Retorna o botão para Excluir as Datas/Horarios.
     *
     * @return o botão btnDataHoraExcluir.
     */
    private UnicoButton getBtnDataHoraExcluir() {
        if (btnDataHoraExcluir == null) {
            btnDataHoraExcluir = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            // Removes the selected row at once, with no confirmation.
            btnDataHoraExcluir.addActionListener((ActionEvent evt) -> excluirDataHora());
        }
        return btnDataHoraExcluir;
    }

    /**
     * Painel de Botoes para Datas/Horarios
     *
     * @return painéis com os botões incluir, alterar e excluir
     */
    public UnicoTableBotoesPanel getPanelBotoesDataHora() {
        if (panelBotoesDataHora == null) {
            panelBotoesDataHora = new UnicoTableBotoesPanel();
            panelBotoesDataHora.setLarguraPadraoBotao(60);
            panelBotoesDataHora.setTitulo("");
            // The panel is tied to the same table instance the row handlers read, so its buttons
            // act on that table's selection.
            panelBotoesDataHora.setTable(getTabelaDataHora());
            panelBotoesDataHora.addBotao(getBtnDataHoraIncluir());
            panelBotoesDataHora.addBotao(getBtnDataHoraAlterar());
            panelBotoesDataHora.addBotao(getBtnDataHoraExcluir());
            panelBotoesDataHora.setPreferredSize(new Dimension(80, 140));
        }
        return panelBotoesDataHora;
    }

    /**
     * Tablela de <OrdemServicoItemDataHora>
     *
     * @return tabelaDataHora.
     */
    private UnicoTable<OrdemServicoItemDataHora> getTabelaDataHora() {
        if (tabelaDataHora == null) {
            tabelaDataHora = new UnicoTable<>(getColunasDataHora());
            tabelaDataHora.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    // Duplo clique carrega a linha selecionada para alteração.
                    if (evt.getClickCount() == 2) {
                        alterarDataHora();
                    }
                }
            });
        }
        return tabelaDataHora;
    }

    /**
     *
     * @return list de <UnicoTableModelTwoColuna> com as colunas da tabela de datas/horarios.
     */
    private List<UnicoTableModelTwoColuna> getColunasDataHora() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        // Only the first of the three columns gets the LocalDate renderer; the other two use the
        // column's default rendering.
        LocalDateCellRenderer dateRenderer = new LocalDateCellRenderer("");

        colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), dateRenderer));
        colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("")));
        return colunas;
    }

    /**
     * Metodo para add uma data e horario.
     */
    private void addDataHora() throws UnicoMensagemUsuarioException {
        // All three fields must be filled; otherwise the else branch moves focus to the first
        // empty one, checking date, then start hour, then end hour, and throws.
        if (getTxtData().getLocalDate() != null && getTxtHoraInicial().getValor() != null
            && getTxtHoraFinal().getValor() != null) {
            LocalDateTime dataHoraInicial = getDataHora(getTxtData().getLocalDate(), getTxtHoraInicial());
            LocalDateTime dataHoraFinal = getDataHora(getTxtData().getLocalDate(), getTxtHoraFinal());

            // Equal start and end pass this check, so a zero-length period is accepted here.
            if (dataHoraInicial.compareTo(dataHoraFinal) > 0) {
                throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
            }

            OrdemServicoItemDataHora itemParaDeletar = null;
            if (!Util.listNullOrEmpty(getTabelaDataHora().getFonteDados())) {
                // Overlaps are checked against a copy, so the row being edited can be left out
                // without touching the table's list.
                List<OrdemServicoItemDataHora> listCopy = new ArrayList<>(getTabelaDataHora().getFonteDados());
                if (itemAlterando > -1) {
                    itemParaDeletar = getTabelaDataHora().getFonteDados().get(itemAlterando);
                    var itemAlvo = itemParaDeletar;
                    // Matches by contador, not by position, so only the edited row is left out;
                    // two rows sharing a contador would both be skipped.
                    listCopy.removeIf(listItem -> listItem.getContador().compareTo(itemAlvo.getContador()) == 0);
                }
                if (!Util.listNullOrEmpty(listCopy)) {
                    // Bounds are inclusive, so touching periods count as overlap. With an existing
                    // row from 08:00 to 10:00, a new 09:00 to 11:00 fails here, and a new 07:00 to
                    // 08:00 fails the end check below because 08:00 equals the existing start.
                    if(listCopy.stream().anyMatch(item -> dataHoraInicial.compareTo(item.getDataHoraInicialServico()) >= 0
                            && dataHoraInicial.compareTo(item.getDataHoraFinalServico()) <= 0)){
                        UtilDesktop.setFocoNoComponente(getTxtHoraInicial());
                        throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
                    }
                    
                    if(listCopy.stream().anyMatch(item -> dataHoraFinal.compareTo(item.getDataHoraInicialServico()) >= 0
                            && dataHoraFinal.compareTo(item.getDataHoraFinalServico()) <= 0)){
                        UtilDesktop.setFocoNoComponente(getTxtHoraFinal());
                        throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
                    }
                    
                    if(listCopy.stream().anyMatch(item -> dataHoraInicial.compareTo(item.getDataHoraInicialServico()) <= 0
                            && dataHoraInicial.compareTo(item.getDataHoraFinalServico()) >= 0)){
                        UtilDesktop.setFocoNoComponente(getTxtHoraInicial());
                        throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
                    }
                    
                    // Catches a new period that encloses an existing one, such as 07:00 to 11:00
                    // around 08:00 to 10:00, which neither endpoint check detects.
                    if(listCopy.stream().anyMatch(item -> dataHoraInicial.compareTo(item.getDataHoraInicialServico()) <= 0
                            && dataHoraFinal.compareTo(item.getDataHoraFinalServico()) >= 0)){
                        UtilDesktop.setFocoNoComponente(getTxtHoraFinal());
                        throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
                    }
                }
            }

            // When editing, the existing object is updated in place, so it keeps its contador.
            OrdemServicoItemDataHora dataHora = (itemParaDeletar != null) ? itemParaDeletar : new OrdemServicoItemDataHora();
            // The text hour fields are stored next to the combined date-times, because
            // alterarDataHora reloads the fields from the text values.
            dataHora.setDataServico(getTxtData().getLocalDate());
            dataHora.setHoraInicialServico(getTxtHoraInicial().getValorString());
            dataHora.setHoraFinalServico(getTxtHoraFinal().getValorString());
            dataHora.setDataHoraInicialServico(dataHoraInicial);
            dataHora.setDataHoraFinalServico(dataHoraFinal);

            if (itemAlterando > -1) {
                getTabelaDataHora().getFonteDados().set(itemAlterando, dataHora);
            } else {
                int contador = 0;
                // New rows are numbered one above the highest contador in the table: with
                // contadores 1 and 3 the next is 4, and an empty table gives 1. Numbers freed by
                // deletion are not reused below the maximum.
                Optional<Integer> maxId = getTabelaDataHora().getFonteDados().stream()
                    .map(OrdemServicoItemDataHora::getContador)
                    .max(Comparator.naturalOrder());

                if (maxId.isPresent()) {
                    contador = maxId.get();
                }

                contador++;

                dataHora.setContador(contador);
                getTabelaDataHora().getFonteDados().add(dataHora);
            }

            // Re-sorting by start after every add or edit keeps rows in time order, so the row
            // positions that alterarDataHora and excluirDataHora read follow that order.
            getTabelaDataHora().getFonteDados().sort(
                Comparator.comparing(OrdemServicoItemDataHora::getDataHoraInicialServico)
            );

            // The table model changes only through direct list edits, so the view must be told to
            // repaint every row.
            getTabelaDataHora().fireTableDataChanged();

            // Clearing also sets itemAlterando back to -1, so the next OK adds a new row instead
            // of overwriting this one.
            limparCampos();
        } else {
            if (getTxtData().getLocalDate() == null) {
                UtilDesktop.setFocoNoComponente(getTxtData());
            } else if (getTxtHoraInicial().getValor() == null) {
                UtilDesktop.setFocoNoComponente(getTxtHoraInicial());
            } else if (getTxtHoraFinal().getValor() == null) {
                UtilDesktop.setFocoNoComponente(getTxtHoraFinal());
            }

            throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Metodo para Alterar as datas e horario, ao clicar em Alterar
     */
    final void alterarDataHora() {
        // With no selection getSelectedRow returns -1, and nothing happens.
        int row = getTabelaDataHora().getSelectedRow();
        if (row >= 0) {
            // The remembered index is used by the next addDataHora call to find the row to
            // replace.
            itemAlterando = row;

            var dataHora = getTabelaDataHora().getFonteDados().get(row);
            getTxtData().setValor(dataHora.getDataServico());
            getTxtHoraInicial().setValor(dataHora.getHoraInicialServico());
            getTxtHoraFinal().setValor(dataHora.getHoraFinalServico());
        }
    }

    /**
     * Metodo para Excluir as datas e horario.
     */
    private void excluirDataHora() {
        int row = getTabelaDataHora().getSelectedRow();

        if (row >= 0) {
            // Clearing first ends any pending edit, so the stored index cannot point at a row that
            // moved after the removal.
            limparCampos();
            getTabelaDataHora().getFonteDados().remove(row);
            getTabelaDataHora().fireTableDataChanged();
        }
    }

    /**
     * Metodo Privado para limpar os campos datas e horario.
     */
    private void limparCampos() {
        getTxtData().setValor(DataHoraFactory.getData());
        getTxtHoraInicial().setValor(null);
        getTxtHoraFinal().setValor(null);

        itemAlterando = -1;
        UtilDesktop.setFocoNoComponente(getTxtData());
    }

    /**
     * Metodo Para setar os dados quando a janela abre.
     *
     * @param listList <OrdemServicoItemDataHora> ordemServicoItemDataHora List
     */
    public void carregaDadosDataHora(List<OrdemServicoItemDataHora> listList) {
        if (!Util.listNullOrEmpty(listList)) {
            listList.forEach(item -> {
                // Rebuilds the date and the text hour fields from the stored date-times, so
                // alterarDataHora can load these rows into the form.
                item.setDataServico(item.getDataHoraInicialServico().toLocalDate());
                item.setHoraInicialServico(item.getDataHoraInicialServico().toLocalTime().toString());
                item.setHoraFinalServico(item.getDataHoraFinalServico().toLocalTime().toString());
            });

            // Appends to the rows already present without clearing them first, and does not assign
            // contadores, re-sort or notify the table.
            getTabelaDataHora().getFonteDados().addAll(listList);
        }
    }

    /**
     * Metodo Para setar os dados quando a janela abre.
     *
     * @param str String dataHoraServico
     */
    public void carregaDadosDataHora(String str) {
        // Rows come from OrdemServicoItemRN's parse of the given text and are appended as
        // returned, without the field rebuilding done by the list overload.
        getTabelaDataHora().getFonteDados().addAll(OrdemServicoItemRN.getInstance().getListaHorasServico(str));
    }

    /**
     *
     * @return Horas calculadas
     */
    public String getHora() {
        // Total hours are computed by OrdemServicoItemRN from the table's current rows.
        return OrdemServicoItemRN.getInstance().getCalculaHorasServicos(getTabelaDataHora().getFonteDados());
    }

    /**
     *
     * @return List Of Data/Horario
     */
    public List<OrdemServicoItemDataHora> getListaDataHoras() {
        // Returns the table's data source list as it is, so changes a caller makes to it affect
        // the table's rows.
        return getTabelaDataHora().getFonteDados();
    }

    /**
     * Metodo para converter a data e a hora informada em LocalDateTime
     *
     * @param localDate data
     * @param time campo com a hora
     * @return data e hora
     * @throws UnicoMensagemUsuarioException exception
     */
    public LocalDateTime getDataHora(LocalDate localDate, UnicoMaskField time) throws UnicoMensagemUsuarioException {
        // Reads an hour number and a minute number from the masked field's text; a part that is
        // not numeric makes Integer.parseInt throw NumberFormatException, which is not a
        // UnicoMensagemUsuarioException.
        int hour = Integer.parseInt(time.getValorString().substring(0, time.getValorString().indexOf("")));
        int minutes = Integer.parseInt(time.getValorString().substring(time.getValorString().indexOf("") + 1));
        
        // Rejecting hour above 23 or minutes above 59 here shows a user message and focuses the
        // field, instead of letting LocalTime.of throw DateTimeException.
        if(hour > 23 || minutes > 59){
            UtilDesktop.setFocoNoComponente(time);        
            throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
        }
        
        LocalTime tempo = LocalTime.of(hour, minutes);

        // The parsed time is combined with the date through DataHoraFactory, so start and end
        // hours always share the same date.
        return DataHoraFactory.of(localDate, tempo);
    }
}
