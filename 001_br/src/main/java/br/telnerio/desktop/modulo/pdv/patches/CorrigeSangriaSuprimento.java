/*
 * A dialog that asks for a date period and, when saved, runs a native query bounded by that
 * period. For each returned row it finds the financial event by the row's origin id and loads that
 * event's account postings. Any posting whose account belongs to a different branch than the row's
 * branch code is moved to that branch's default posting cash account and saved. Branch and account
 * lookups go through two per-instance maps, so rows that share a key reuse the first result.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class CorrigeSangriaSuprimento extends UnicoDialog {

    private UnicoPeriodoComponente textPeriodo;
    /**
     * Cache of branches keyed by the code read from each query row; it lives as long as this
     * dialog instance.
     */
    private Map<String, Filial> filiais = new HashMap<String, Filial>();
    /**
     * Cache of accounts keyed by account id, filled by getConta while postings are scanned.
     */
    private Map<Long, ContaCorrente> contasCorrente = new HashMap<Long, ContaCorrente>();

    public CorrigeSangriaSuprimento() {
        super(ConfiguracaoVendas.IIiiIiiiiIIii(""));
        // The dialog is shown as soon as it is constructed, so a caller does not call setVisible
        // itself.
        setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {

        UnicoFormPanel panel = new UnicoFormPanel();

        UnicoForm form = new UnicoForm("");
        form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""), getTextPeriodo(), 20, 0, false, false);
        // 3 >> 1 is 1, so this boolean argument is true.
        panel.add(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), form, 3 >> 1 != 0);

        return panel;
    }

    /**
     * Creates the period component lazily, defaulting to the first and last day of the current
     * month; gravarObjeto reads its dates, so both paths share one instance.
     */
    public UnicoPeriodoComponente getTextPeriodo() {
        if (textPeriodo == null) {
            textPeriodo = new UnicoPeriodoComponente();

            textPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            textPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return textPeriodo;
    }


    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {

        SqlNativo sqlNativo = new SqlNativo(ConfiguracaoVendas.IIiiIiiiiIIii(""));


        // 5 >> 2 is 1 and 5 >> 1 is 2, so the start date binds to query parameter 1 and the end
        // date to parameter 2.
        sqlNativo.setDate(5 >> 2, getTextPeriodo().getDataInicial());
        sqlNativo.setDate(5 >> 1, getTextPeriodo().getDataFinal());


        sqlNativo.executaQuery();


        while (sqlNativo.next()) {
            Long idOrigem = sqlNativo.getLong("");

            // -(-1) evaluates to 1, the second lookup argument.
            EventoFinanceiro eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(idOrigem, (-((-1))));

            // Rows with no matching event or no postings are skipped without any change.
            if (eventoFinanceiro == null) {
                continue;
            }

            List<ContaCorrenteLancamento> listaLancamentos = ContaCorrenteLancamentoRN.getInstance().buscarPorIdEventoFinanceiro(eventoFinanceiro.getId());

            if (Util.collectionNullOrEmpty(listaLancamentos)) {
                continue;
            }


            for (Iterator<ContaCorrenteLancamento> itLancamentos = listaLancamentos.iterator(); itLancamentos.hasNext(); ) {

                ContaCorrenteLancamento lancamento = itLancamentos.next();

                //se for 0 ou menor, então não corrige
                if (lancamento.getIdcontacorrente().compareTo(Long.valueOf((3 >> 2))) <= 0) {
                    continue;
                }

                // Postings whose account cannot be loaded are left as they are.
                ContaCorrente conta = getConta(lancamento.getIdcontacorrente());

                if (conta == null) {
                    continue;
                }

                // The branch code is read from the current query row for every posting, and the
                // cache keeps repeats from querying again.
                Filial filial = getFilial(sqlNativo.getString(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));

                //Se a filial da conta for diferente da filial que está sendo buscada, então, corrige a conta lançamento.
                if (conta.getIdFilial().compareTo(filial.getId()) != 0) {
                    //Usa o caixa padrão de lançamento da filial.
                    Long idCaixaPadraoLancamentoFilial = ContaCorrenteRN.getInstance().getIDCaixaPadraoLancamentoFilial(filial.getId());

                    // If the branch has no default cash account, the posting keeps its original
                    // account.
                    if (idCaixaPadraoLancamentoFilial != null) {
                        lancamento.setIdcontacorrente(idCaixaPadraoLancamentoFilial);
                        // Each moved posting is saved on its own, with the current session, as
                        // soon as it is found.
                        ContaCorrenteLancamentoRN.getInstance().alterar(lancamento, Contexto.getInstance().getSessao());
                    }
                }
            }
        }

        // The query is closed only after the loop ends normally.
        sqlNativo.close();
    }

    /**
     * Returns the branch for a code, querying on a cache miss; a null result is stored, but the
     * next call with that code reads null and queries again.
     */
    private Filial getFilial(String codigo) {
        Filial filial = filiais.get(codigo);

        if (filial == null) {
            filial = FilialRN.getInstance().buscarPorCodigo(codigo);
            filiais.put(codigo, filial);
        }

        return filial;
    }

    /**
     * Same caching as getFilial, keyed by account id, with the same repeat query when the stored
     * result is null.
     */
    private ContaCorrente getConta(Long idConta) {
        ContaCorrente conta = contasCorrente.get(idConta);

        if (conta == null) {
            conta = ContaCorrenteRN.getInstance().buscarPorId(idConta);
            contasCorrente.put(idConta, conta);
        }
        return conta;
    }


}
