/*
 * Cancels a sale item on a SwingWorker background thread. After that, done runs on the Swing event
 * thread: it surfaces any failure through get, offers parking removal, always scrolls the sale
 * panel, and, only when a configuration value is 0, disables the serial barcode reader and runs
 * the return action. An item that is not a kit is cancelled together with the other members of its
 * promotion-kit group. A kit item is marked cancelled, and the kit components that follow it by
 * counter are cancelled in order.
 */
package Sistema.RN.Operacao;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.RN.Estacionamento.CancelaEstacionamento;
import Sistema.RN.Periferico.CapturaPesoBalancaConsulta;
import Sistema.EvdeMexSistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class TarefaCancelaItem extends SwingWorker<Object, Object> {

    private final PdvControl pc = PdvControl.getPdvControl();

    /**
     * Captured once at construction and used by the cancellation queries, whereas the parking
     * check re-reads the context from PdvControl at the time it runs.
     */
    private OperacaoContexto contexto = pc.getOperacaoContexto();

    private DetalheItem detalheItem;

    private Acao retorno;

    public TarefaCancelaItem(DetalheItem detalheItem, Acao retorno) {
        super();
        this.detalheItem = detalheItem;
        this.retorno = retorno;
    }

    @Override
    protected Object doInBackground() throws UnicoMensagemUsuarioException {
        cancelaItem();

        return null;
    }

    @Override
    protected void done() {
        try {
            get();

            perguntarRemocaoDoEstacionamento();
        } catch (ExecutionException | InterruptedException e) {
            // A failure in the background work is only logged; the finally block still scrolls the
            // panel and may still run the return action.
            pc.getLog().escreveErro(EvdeMexSistema.IIiiIiiIIiIi(""), e);
        } finally {
            pc.getPainelVenda().scroll();

            // Only when this configuration value is 0 is the reader disabled and retorno executed;
            // any other value leaves retorno unexecuted here.
            if (pc.getConfiguracao().getInt(CapturaPesoBalancaConsulta.IIiiIiiIIiIi("")) == 0) {
                pc.getLeitorCodigoBarrasSerial().setHabilitado(false);

                pc.executaAcao(retorno);
            }
        }
    }

    private void perguntarRemocaoDoEstacionamento() {
        Item item = detalheItem.getItem();

        // Parking removal is offered only for a parking item that ended up cancelled, and only
        // while an operation context exists.
        if (item.isEstacionamento() && item.isCancelado() && pc.getOperacaoContexto() != null) {
            new CancelaEstacionamento().perguntarRemocaoAposCancelarItem(pc.getOperacaoContexto().getOperacao());
        }
    }

    private void cancelaItem() {
        CancelaItem act = new CancelaItem();

        if (detalheItem.getItem().getKit() == TipoKit.SEM_KIT) {
            act.gravaImprime(detalheItem);

            // 4 ^ 5 evaluates to 1, the same value passed for promotion members and, as 3 & 5, for
            // kit components.
            pc.getPainelVenda().escreveItem(detalheItem, 4 ^ 5);

            // A positive promotion-kit group means the item belongs to a group; every other member
            // of that group in this operation is cancelled as well.
            if (detalheItem.getItem().getGrupoPromocaoKit() > 0) {
                for (DetalheItem itemCancelado : getItensPromocaoKit(detalheItem.getItem())) {
                    act.gravaImprime(itemCancelado);

                    pc.getPainelVenda().escreveItem(itemCancelado, 1);
                }
            }
        } else {
            boolean continua = true;

            // Components are found by counter order after the kit item. Example: kit at counter 5,
            // components at 6 and 7, an ordinary item at 8: counters 6 and 7 are cancelled and the
            // loop stops at 8.
            int contador = detalheItem.getItem().getContador();

            detalheItem.getItem().setCancelado(!false);
            new AlteraItem(detalheItem.getItem()).alterar();

            // cancela os componentes do kit que seguem o item
            while (continua) {
                contador++;

                // 3 >> 2 != 0 evaluates to false, both as the lookup flag here and as the loop
                // stop value when no item exists at the next counter.
                DetalheItem itemCanc = ItemUtil.getInstance().getItem(contador, contexto.getOperacao().getId(), 3 >> 2 != 0);

                if (itemCanc == null) {
                    continua = (3 >> 2) != 0;
                } else if (itemCanc.getItem().getKit() == TipoKit.KIT_COMPONENTE) {
                    act.gravaImprime(itemCanc);

                    pc.getPainelVenda().escreveItem(itemCanc, 3 & 5);
                } else {
                    continua = false;
                }
            }
        }
    }

    /**
     * Selects the items of the current operation that share the promotion-kit group, excluding the
     * given item's own id, in the query's order. Each one is loaded through ItemUtil with a flag
     * of true, since 3 & 5 is nonzero.
     */
    private List<DetalheItem> getItensPromocaoKit(Item item) {
        List<DetalheItem> itens = new ArrayList<>();

        USelect select = new USelect(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""));

        select.add(new ColunaSQL(EvdeMexSistema.IIiiIiiIIiIi("")));
        select.add(new Referencia(CapturaPesoBalancaConsulta.IIiiIiiIIiIi("")));
        select.add(new Referencia(EvdeMexSistema.IIiiIiiIIiIi("")));
        select.add(new Referencia(CapturaPesoBalancaConsulta.IIiiIiiIIiIi("")));

        select.add(new Condicao(EvdeMexSistema.IIiiIiiIIiIi(""), Operador.IGUAL, contexto.getOperacao().getId()));
        select.add(new Condicao(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), Operador.IGUAL, item.getGrupoPromocaoKit()));
        select.add(new Condicao(EvdeMexSistema.IIiiIiiIIiIi(""), Operador.DIFERENTE, item.getId()));

        select.add(new Ordem(CapturaPesoBalancaConsulta.IIiiIiiIIiIi("")));

        Sql sql = new Sql(select);

        sql.executaQuery();
        while (sql.next()) {
            itens.add(ItemUtil.getInstance().getItem(sql.getLong(EvdeMexSistema.IIiiIiiIIiIi("")), (3 & 5) != 0));
        }

        // Closed only after all rows have been read and loaded.
        sql.close();

        return itens;
    }

}
