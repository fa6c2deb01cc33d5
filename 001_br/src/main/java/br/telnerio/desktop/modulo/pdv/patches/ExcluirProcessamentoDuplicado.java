/*
 * Removes duplicated sale processing within a chosen period, defaulting to the current month. On
 * save, a native query bound to the period's dates yields original item ids. For each id, every
 * stock movement of document type 1 after the lowest-id one for the same item has its balance
 * effect reversed and is deleted. All financial events of type 1 for that id after the lowest-id
 * one are reversed, and failures are gathered in a list instead of stopping the run.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.SaldoEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.SaldoLocalEstoqueCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class ExcluirProcessamentoDuplicado extends UnicoDialog {
    private UnicoPeriodoComponente textPeriodo;
    /**
     * Gathers events whose reversal threw UnicoMensagemUsuarioException, so one failed event does
     * not stop the others.
     */
    private List<EventoFinanceiro> eventosNaoCancelados = new ArrayList<>();

    public ExcluirProcessamentoDuplicado() {
        super(LicencaDispositivoPdvConf.decodificarTexto(""));
        // The constructor shows the dialog itself, so callers only need to instantiate it.
        setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel formPanel = new UnicoFormPanel<>();
        UnicoForm form = new UnicoForm("");

        form.addFormComponente(ContasPagarReceberDAO.decodificarTexto(""), LicencaDispositivoPdvConf.decodificarTexto(""), this.getTextPeriodo(), 20, 0, false, false);
        formPanel.add(ContasPagarReceberDAO.decodificarTexto(""), form, true);
        return formPanel;
    }

    public UnicoPeriodoComponente getTextPeriodo() {
        if (textPeriodo == null) {
            textPeriodo = new UnicoPeriodoComponente();
            // The period defaults to the first and last day of the current month.
            textPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            textPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return textPeriodo;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        this.excluirDuplicados();
    }

    private void excluirDuplicados() throws UnicoMensagemUsuarioException {
        SqlNativo sqlDuplicados = new SqlNativo(LicencaDispositivoPdvConf.decodificarTexto(""));
        // Parameters 1 and 2 take the period's start and end dates; each returned row yields one
        // original item id.
        sqlDuplicados.setDate(1, this.getTextPeriodo().getDataInicial());
        sqlDuplicados.setDate(2, this.getTextPeriodo().getDataFinal());
        sqlDuplicados.executaQuery();

        while (sqlDuplicados.next()) {
            Long idItemOriginal = sqlDuplicados.getLong("");

            final MovimentoEstoqueRN movimentoEstoqueRN = MovimentoEstoqueRN.getInstance();
            final List<MovimentoEstoque> movimentoEstoques = movimentoEstoqueRN.buscarListaPorTipoDocumentoIdOriginal(idItemOriginal, new Integer[]{1});
            // Sorting by id makes the lowest-id movement per item the one kept by the loop below.
            movimentoEstoques.sort((o1, o2) -> o1.getId().compareTo(o2.getId()));

            Set<Long> itens = new HashSet<>(movimentoEstoques.size());
            List<MovimentoEstoque> deletar = new ArrayList<>(movimentoEstoques.size());

            for (MovimentoEstoque movimentoEstoque : movimentoEstoques) {
                // Set.add returns false for an idItemOriginal already seen, so every later
                // movement of that item is marked for deletion; ids 10, 11 and 12 for one item
                // keep 10 and delete 11 and 12.
                if (!itens.add(movimentoEstoque.getIdItemOriginal())) {
                    deletar.add(movimentoEstoque);
                }
            }

            if (deletar.size() > 0) {
                this.cancelarEstoque(deletar);
            }

            // Financial cleanup runs for every returned id, even when no stock duplicate was
            // found.
            this.cancelarFinanceiro(idItemOriginal);
        }
        sqlDuplicados.close();
    }

    /**
     * Keeps the lowest-id event and reverses each later one; with zero or one event nothing
     * happens. Events 5, 7 and 9 keep 5 and reverse 7 and 9.
     */
    private void cancelarFinanceiro(Long idItemOriginal) {
        List<EventoFinanceiro> eventos = EventoFinanceiroRN.getInstance().buscarListaEventos(idItemOriginal, 1);
        if (eventos.size() > 1) {
            eventos.sort((o1, o2) -> o1.getId().compareTo(o2.getId()));

            Sessao sessao = Contexto.getInstance().getSessao();
            for (int i = 1; i < eventos.size(); i++) {
                EventoFinanceiro evento = eventos.get(i);

                try {
                    EventoFinanceiroRN.getInstance().estornaDocumento(evento, sessao);
                } catch (UnicoMensagemUsuarioException e) {
                    this.eventosNaoCancelados.add(evento);
                }
            }
        }
    }

    private void cancelarEstoque(List<MovimentoEstoque> movimentos) throws UnicoMensagemUsuarioException {
        Sessao sessao = Contexto.getInstance().getSessao();

        for (MovimentoEstoque movimentoEstoque : movimentos) {
            // True when the movement has a positive saida; then the saida amount is added back to
            // the balances, otherwise the entrada amount is subtracted. Saida 3 adds 3; entrada 2
            // with saida 0 adds -2. A null saida throws NullPointerException.
            final boolean eEntrada = movimentoEstoque.getQuantidadeSaida().compareTo(BigDecimal.ZERO) > 0;

            SaldoEstoqueCommonRN.getInstance().alterarQuantidade(
                    sessao,
                    movimentoEstoque.getIdFilial(),
                    movimentoEstoque.getIdProduto(),
                    movimentoEstoque.getVariacao().intValue(),
                    eEntrada ? movimentoEstoque.getQuantidadeSaida() : movimentoEstoque.getQuantidadeEntrada().negate()
            );

            // The local-stock balance is adjusted only when the movement has a non-null, non-zero
            // local id, by the same signed amount as the branch balance.
            if (!Util.longNullOuZero(movimentoEstoque.getIdLocalEstoque())) {
                SaldoLocalEstoqueCommonRN.getInstance().alterarQuantidade(
                        sessao,
                        movimentoEstoque.getIdLocalEstoque(),
                        movimentoEstoque.getIdProduto(),
                        movimentoEstoque.getVariacao().intValue(),
                        eEntrada ? movimentoEstoque.getQuantidadeSaida() : movimentoEstoque.getQuantidadeEntrada().negate()
                );
            }

            if (!Util.longNullOuZero(movimentoEstoque.getIdLote())) {
                // Direction comes from TipoMovimento rather than the sign, so the entrada amount
                // is passed without negation: saida movements send ENTRADA with the saida amount,
                // others send SAIDA with the entrada amount.
                LoteCommonRN.getInstance().alterarSaldo(
                        sessao,
                        movimentoEstoque.getIdLote(),
                        eEntrada ? TipoMovimento.ENTRADA : TipoMovimento.SAIDA,
                        eEntrada ? movimentoEstoque.getQuantidadeSaida() : movimentoEstoque.getQuantidadeEntrada(),
                        movimentoEstoque.getIdLocalEstoque(),
                        movimentoEstoque.getTipoDocumento(),
                        false
                        );
            }

            // The movement is deleted only after its balances are adjusted; an exception from a
            // balance call propagates and leaves this movement and the later ones undeleted.
            MovimentoEstoqueRN.getInstance().excluir(movimentoEstoque, sessao);
        }
    }
}
