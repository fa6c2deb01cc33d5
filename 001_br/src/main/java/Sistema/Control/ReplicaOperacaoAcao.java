/*
 * Runs one native update over a date range picked by the operator. executa shows a
 * ReplicaOperacaoView with start and end date fields and enables function key 3. Pressing that key
 * reads both dates and logs them, and it rejects the request with a user message if either date is
 * empty. It then builds the statement text by placing the two dates four times between fixed
 * fragments and runs it through SqlNativo. After success a message is shown and control returns to
 * OutrasFuncoesAcao, as it also does on ESC.
 */
package Sistema.Control;

import Sistema.RN.ComponenteKitUtil;
import Sistema.RN.Promocoes.Combinacao.CarregaPromocaoKit;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;

import java.awt.event.KeyEvent;
import java.time.LocalDate;

public class ReplicaOperacaoAcao extends AbstractAcaoFormPanel<ReplicaOperacaoView> {

    public ReplicaOperacaoAcao() {
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(ComponenteKitUtil.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(CarregaPromocaoKit.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(3, ComponenteKitUtil.IIiiIiiIIiIi(""));
        // The form must be set here before key 3 can be handled, because executaUpdate reads its
        // date fields through getFormPanel.
        setFormPanel(new ReplicaOperacaoView());
    }

    @Override
    public void trataRequisicaoFuncao(int tipoFuncao) throws UnicoMensagemUsuarioException {
        // Other function keys are ignored.
        if (tipoFuncao == 3) {
            executaUpdate();
        }

    }

    @Override
    public void trataRequisicaoControle(int key) throws UnicoMensagemUsuarioException {
        if (key == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new OutrasFuncoesAcao());
        }
    }

    private void executaUpdate() throws UnicoMensagemUsuarioException {
        final LocalDate dataInicio = getFormPanel().getTxtDataInicio().getValor();
        final LocalDate dataFim = getFormPanel().getTxtDataFim().getValor();

        StringBuilder log = new StringBuilder();
        log.append(ComponenteKitUtil.IIiiIiiIIiIi(""));
        log.append(dataInicio);
        log.append(CarregaPromocaoKit.IIiiIiiIIiIi(""));
        log.append(dataFim);
        // The log is written before validation, so an attempt with a blank field still leaves a
        // trace, with null in place of the missing date.
        getPC().getLog().escreve(CarregaPromocaoKit.IIiiIiiIIiIi(""), log.toString());
        if (dataInicio == null || dataFim == null) {
            throw new UnicoMensagemUsuarioException(ComponenteKitUtil.IIiiIiiIIiIi(""), CarregaPromocaoKit.IIiiIiiIIiIi(""));
        }
        StringBuilder hql = new StringBuilder();
        hql.append(ComponenteKitUtil.IIiiIiiIIiIi(""));
        // Each LocalDate is appended through toString, so the text inserted is its ISO-8601
        // year-month-day form.
        hql.append(dataInicio);
        hql.append(CarregaPromocaoKit.IIiiIiiIIiIi(""));
        hql.append(dataFim);
        hql.append(ComponenteKitUtil.IIiiIiiIIiIi(""));
        hql.append(CarregaPromocaoKit.IIiiIiiIIiIi(""));
        hql.append(dataInicio);
        hql.append(ComponenteKitUtil.IIiiIiiIIiIi(""));
        hql.append(dataFim);
        hql.append(CarregaPromocaoKit.IIiiIiiIIiIi(""));
        hql.append(ComponenteKitUtil.IIiiIiiIIiIi(""));
        hql.append(dataInicio);
        hql.append(CarregaPromocaoKit.IIiiIiiIIiIi(""));
        hql.append(dataFim);
        hql.append(ComponenteKitUtil.IIiiIiiIIiIi(""));
        hql.append(CarregaPromocaoKit.IIiiIiiIIiIi(""));
        hql.append(dataInicio);
        hql.append(ComponenteKitUtil.IIiiIiiIIiIi(""));
        hql.append(dataFim);
        hql.append(CarregaPromocaoKit.IIiiIiiIIiIi(""));

        SqlNativo sql = new SqlNativo(hql.toString());
        sql.executaUpdate();
        sql.close();

        // This point is reached only when the update returns without throwing; an exception from
        // SqlNativo propagates to the caller and OutrasFuncoesAcao is not entered.
        getPC().exibeMensagem(ComponenteKitUtil.IIiiIiiIIiIi(""), CarregaPromocaoKit.IIiiIiiIIiIi(""));
        getPC().executaAcao(new OutrasFuncoesAcao());

    }
}
