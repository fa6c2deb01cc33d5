/*
 * Lists items for transfer to expedition and turns the selected ones into fiscal notes. The grid
 * controller comes from ItemCommonRN and is built from the session, an optional client id, the
 * session's branch id and a start and end date. A header form holds the client combo, both date
 * fields and a filter button, and the filter button rebuilds the grid from those fields. The
 * action button loads an Item for each selected row id and passes the whole list to NotaFiscalRN
 * inside one database transaction. It then commits, shows a confirmation and refreshes the table.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeTableComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class NotaTransferenciaCupomWW
        extends JanelaTrabalharCom {
    private UnicoEntidadeTableComboBox comboCliente;
    private UnicoDateField txtDataInicio;
    private UnicoDateField txtDataFim;
    private UnicoButton btnFiltrar;
    private UnicoButton btnGerarNotaFiscal;

    /**
     * The first grid uses no client and today as both bounds. The date fields also default to
     * today, so the first listing matches what filtering would give before any field is edited.
     */
    public NotaTransferenciaCupomWW() {
        super(null, Fontes.IIiiIiiiiIIii(""));
        LocalDate data = DataHoraFactory.getData();
        getTablePanel().setGridControler(ItemCommonRN.getInstance()
                .getGridItensParaTransferenciaExpedicao(Contexto.getInstance().getSessao(), null,
                Contexto.getInstance().getSessao().getIdFilial(), data, data));
        // The inherited include, alter, delete, view and audit buttons are hidden; the window only
        // filters and generates notes.
        setBtnIncluirVisible(false);
        setBtnAlterarVisible(false);
        setBtnExcluirVisible(false);
        setBtnVisualizarVisible(false);
        setBtnAuditoriaVisible(false);
        montaJanela();
        setColunaDescricao("");
        addComponenteCabecalho(getPanelFiltro());
        addButtonAcao(getBtnGerarNotaFiscal());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return null;
    }

    private UnicoForm getPanelFiltro() {
        UnicoForm form = new UnicoForm();
        // 5 >> 3 evaluates to 0, so the filter form has a zero margin on all four sides.
        int margem = 5 >> 3;
        form.setMargem(margem, margem, margem, margem);
        form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), "", getComboCliente(), 50,
                false, false);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""),
                getTxtDataInicio(), 12,
                false, false);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtDataFim(), 12,
                false, false);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), getBtnFiltrar(), 2 | '\b',
                false);
        form.pack();
        return form;
    }

    private UnicoEntidadeTableComboBox getComboCliente() {
        // The component is created once and cached, so the form and filtrar() read the same
        // instance.
        if (this.comboCliente == null) {
            this.comboCliente = new UnicoEntidadeTableComboBox(TipoEntidade.CLIENTE);
        }
        return this.comboCliente;
    }

    private UnicoDateField getTxtDataInicio() {
        if (this.txtDataInicio == null) {
            this.txtDataInicio = new UnicoDateField(UnicoStatusBar.IIiiIiiiiIIii(""));
            // Starts at today to match the range the constructor loaded.
            this.txtDataInicio.setValor(DataHoraFactory.getData());
        }
        return this.txtDataInicio;
    }

    private UnicoDateField getTxtDataFim() {
        if (this.txtDataFim == null) {
            this.txtDataFim = new UnicoDateField(Fontes.IIiiIiiiiIIii(""));
            this.txtDataFim.setValor(DataHoraFactory.getData());
        }
        return this.txtDataFim;
    }

    private UnicoButton getBtnFiltrar() {
        if (this.btnFiltrar == null) {
            this.btnFiltrar = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.btnFiltrar.addActionListener(event ->
            {
                ActionEvent evento = event;
                filtrar();
            });
        }
        return this.btnFiltrar;
    }

    /**
     * Installs a new grid controller built from the current combo and date values, then refreshes
     * the table. Changing the fields alone does not reload anything.
     */
    private void filtrar() {
        getTablePanel().setGridControler(ItemCommonRN.getInstance().getGridItensParaTransferenciaExpedicao(Contexto.getInstance().getSessao(),
                getComboCliente()
                        .getValorLong(),
                Contexto.getInstance().getSessao().getIdFilial(), getTxtDataInicio().getLocalDate(), getTxtDataFim().getLocalDate()));
        atualizaTabela();
    }

    private UnicoButton getBtnGerarNotaFiscal() {
        if (this.btnGerarNotaFiscal == null) {
            this.btnGerarNotaFiscal = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            this.btnGerarNotaFiscal.addActionListener(event ->
            {
                ActionEvent evento = event;
                gerarNotaFiscal();
            });
        }
        return this.btnGerarNotaFiscal;
    }

    private void gerarNotaFiscal() {
        try {
            List codigos;
            // If no rows are selected, the method returns without opening a transaction or showing
            // a message.
            if (Util.listNullOrEmpty(codigos = getTablePanel().getIdsSelecionados(UnicoStatusBar.IIiiIiiiiIIii("")))) {
                return;
            }
            // Each selected id is cast to Long and loaded with a separate ItemRN lookup, before
            // the transaction begins.
            List<Item> itens = (List) codigos.stream().map(id -> (Item) ItemRN.getInstance().buscarPorId((Long) id)).collect(Collectors.toList());
            // The commit, the confirmation and the refresh run only if the import returns
            // normally. A UnicoMensagemUsuarioException skips all three and is handed to
            // UnicoTratamentoExcecao.
            ConnectionSql.inicioTransacao();
            NotaFiscalRN.getInstance().importarCuponsTransferenciaExpedicao(Contexto.getInstance().getSessao(), itens);
            ConnectionSql.commit();
            MensagemSistema.showMensagemInformacao(Fontes.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
            // Refreshing after the commit reloads the grid with the current controller, which
            // reflects the import.
            atualizaTabela();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
}
