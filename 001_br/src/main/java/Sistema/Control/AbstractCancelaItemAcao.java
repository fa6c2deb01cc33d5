/*
 * Cancels a sale item in two input stages, chosen by the leitura field: in the item stage the
 * abstract trataItem handles the input, and in the reason stage a cancellation reason is read and
 * the abstract cancelaItem is called. Reasons are loaded once at construction, sorted by
 * description, and shown as a numbered menu; if none exist, free text is read instead.
 * cancelarItem collects the reason if needed, asks for confirmation on kit items and for
 * supervisor login when configured, then runs TarefaCancelaItem and waits for it to finish. ESC
 * returns to the action given to the constructor.
 */
package Sistema.Control;

import Sistema.Model.DetalheItem;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.RN.Operacao.TarefaCancelaItem;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.pafecf.MotivoCancelamentoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoCancelamentoOperacaoRN;

import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;

public abstract class AbstractCancelaItemAcao extends AbstractAcao
{
    public static final String ERR_ITEM_FRETE = ProcessamentoOperacao.IIiiIiiIIiIi("");

    public static final String ERR_ITEM_OUTRAS_DESPESAS = LibCashSafe.IIiiIiiIIiIi("");
    
    public static final String ERR_ITEM_CONTA_CLIENTE = ProcessamentoOperacao.IIiiIiiIIiIi("");

    public static final String ERR_OPERACAO_SEM_ITENS = LibCashSafe.IIiiIiiIIiIi("");

    protected static final int LEITURA_ITEM = 1;

    protected static final int LEITURA_MOTIVO = 2;

    /**
     * Starts in the item stage; leMotivo switches it to the reason stage.
     */
    protected int leitura = 1;

    protected Acao retorno;

    private final boolean informaMotivo;

    /**
     * Stays null until a reason is chosen; cancelarItem uses the null to decide whether it still
     * has to ask for one.
     */
    protected String motivoCancelamento;

    private final List<MotivoCancelamentoOperacao> motivosCancelamento;

    protected abstract void trataItem(String context);

    protected abstract void cancelaItem();

    protected AbstractCancelaItemAcao(final Acao context)
    {
        super();
        this.retorno = context;
        // Reasons are required only when this configuration value is exactly 1.
        this.informaMotivo = getPC().getConfiguracao().getInt(LibCashSafe.IIiiIiiIIiIi("")) == 1;
        this.motivosCancelamento = MotivoCancelamentoOperacaoRN.getInstance().buscarLista();
        // Sorting happens in place on the returned list, so that list must be modifiable; menu
        // number n then maps to index n - 1 of this sorted order.
        motivosCancelamento.sort(Comparator.comparing(MotivoCancelamentoOperacao::getDescricao));
    }

    @Override
    public void trataEntradaDados(final String context)
    {
        switch (leitura)
        {
            case LEITURA_ITEM:
                trataItem(context);
                break;
            case LEITURA_MOTIVO:
                // With no registered reasons, any non-blank text is taken as the reason, and blank
                // input asks again.
                if (motivosCancelamento.isEmpty())
                {
                    if (Util.stringNullOrEmpty(context))
                    {
                        leMotivo();
                    }
                    else
                    {
                        motivoCancelamento = context;
                        cancelaItem();
                    }
                } else {
                    // The menu is 1-based: with three reasons, "2" picks index 1, while "0" or "4"
                    // shows the menu again.
                    final int int1 = Util.string2int(context);
                    if (int1 < 1 || int1 > motivosCancelamento.size()){
                        leMotivo();
                    }else{
                        motivoCancelamento = motivosCancelamento.get(int1 - 1).getDescricao();
                        cancelaItem();
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void trataRequisicaoControle(final int context)
    {
        // 27 is the ESC key code.
        if (context == 27)
        {
            executaAcaoRetorno();
        }
    }

    private void leMotivo()
    {
        leitura = 2;
        final String mensagem = ProcessamentoOperacao.IIiiIiiIIiIi("");
        if (motivosCancelamento.isEmpty()){
            getPC().getPainelEntradaSaida().leituraAlfanumerica(mensagem,50);
        }else{
            getPC().getPainelEntradaSaida().leituraOpcaoMenu(mensagem, montaMenuMotivos() );
        }
    }

    private String montaMenuMotivos() {
        final StringBuilder builder = new StringBuilder();
        // Numbering starts at 1 to match the int1 - 1 lookup in trataEntradaDados.
        int countOpcoes = 1;
        for (final MotivoCancelamentoOperacao motivoOperacao: motivosCancelamento){
            builder.append(countOpcoes++).append(LibCashSafe.IIiiIiiIIiIi("")).append(motivoOperacao.getDescricao()).append(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        }
        return builder.toString();
    }

    protected void executaAcaoRetorno()
    {
        // The barcode reader is turned off before control returns to the previous action.
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
        getPC().executaAcao(retorno);
    }

    protected void cancelarItem(final DetalheItem detalhe)
    {
        // Asks for the reason and stops here; the cancellation then continues through cancelaItem
        // once a valid reason arrives.
        if (informaMotivo && motivoCancelamento == null)
        {
            leMotivo();
            return;
        }
        final Item item = detalhe.getItem();
        // Items in a kit promotion group need explicit confirmation; declining goes back without
        // cancelling.
        if ((item.getGrupoPromocaoKit()) > 0
                && !getPC().confirma(LibCashSafe.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""), LibCashSafe.IIiiIiiIIiIi("")))
        {
            executaAcaoRetorno();
            return;
        }
        // Supervisor release for item cancellation applies only when the setting is 1; a missing
        // setting counts as 0.
        final boolean necessitaSupervisor = getPC().getConfiguracao().getInt(TipoLiberacaoSupervisorPdv.CANCELA_ITEM.getPropriedade(), 0) == 1;
        if (necessitaSupervisor)
        {
            final String msg = new StringBuilder().insert(0, ProcessamentoOperacao.IIiiIiiIIiIi("")).append(item.getItemEcf()).append(LibCashSafe.IIiiIiiIIiIi("")).append(detalhe.getProduto().getCodigo()).append(ProcessamentoOperacao.IIiiIiiIIiIi(""))
                    .append(detalhe.getProduto().getDescricao()).append(LibCashSafe.IIiiIiiIIiIi(""))
                    .append(Util.formataNumero(item.getQuantidade().setScale(4, RoundingMode.HALF_EVEN), 3)).append(ProcessamentoOperacao.IIiiIiiIIiIi(""))
                    .append(Util.formataNumero(item.getPrecoBruto().setScale(2, RoundingMode.HALF_EVEN), 2)).toString();
            // A null login result means no supervisor authorized it, so the item is left as it is.
            if (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.CANCELA_ITEM, 1, "", msg, 0) == null)
            {
                executaAcaoRetorno();
                return;
            }
        }
        getPC().restoreAreaDisplay();
        getPC().getPainelInfo().setaMensagem(LibCashSafe.IIiiIiiIIiIi(""));
        // Stored before the task runs; it stays null when reasons are not required.
        item.setMotivoCancelamento(motivoCancelamento);
        final TarefaCancelaItem tarefa = new TarefaCancelaItem(detalhe, retorno);
        tarefa.execute();
        // Blocks the caller, polling every 100 units, until the cancel task reports done.
        while (!tarefa.isDone())
        {
            Util.espera(100);
        }
        // Clears the status message that was set before the task started.
        getPC().getPainelInfo().setaMensagem("");
    }
}
