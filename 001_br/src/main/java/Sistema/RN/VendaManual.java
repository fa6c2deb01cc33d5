/*
 * Supports manual-sale documents: it checks the series, subseries, order number and date an
 * operator enters, works out the next order number for a series and subseries pair, and copies the
 * current operation into a new manual-sale record. `validar` rejects bad input, queries the
 * database for a duplicate, and then stores the values on the operation held by the shared
 * `OperacaoContexto`. `gerarVendaManual` reads those stored values back, so `validar` must succeed
 * before it runs. Both instance fields come from the `PdvControl` singleton when the object is
 * built.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.ImpressorasFiscais.ImpressoraFiscalProxy;
import Sistema.Model.FinanciamentoDesconto;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.ProximaSequencia;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.time.LocalDate;
import java.util.UUID;
import java.util.regex.Pattern;

public class VendaManual {

    private PdvControl pdvControl = PdvControl.getPdvControl();
    /**
     * The context is captured once, but `getOperacao` is called on each use, so each method works
     * on whatever operation the context holds at that moment.
     */
    private OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();

    /**
     * Each failing check throws `UnicoMensagemUsuarioException`, and the first failure wins. The
     * operation is changed only after all checks and the duplicate query pass.
     */
    public void validar(String serie, String subserie, String ordem, LocalDate data) throws UnicoMensagemUsuarioException {
        Pattern padrao = Pattern.compile(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));

        if (Util.stringNullOrEmpty(serie)) {
            throw new UnicoMensagemUsuarioException(FinanciamentoDesconto.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        }

        // Upper-casing comes before the pattern test, so the pattern sees the upper-case form, and
        // that form is what gets queried and stored; for example "d" becomes "D".
        serie = serie.toUpperCase();

        if (!padrao.matcher(serie).matches()) {
            throw new UnicoMensagemUsuarioException(FinanciamentoDesconto.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        }
        // A value that `string2long` turns into 0 is rejected the same as an empty one; the order
        // number below follows the same rule.
        if (Util.stringNullOrEmpty(subserie) || Util.string2long(subserie) == 0) {
            throw new UnicoMensagemUsuarioException(FinanciamentoDesconto.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        }
        if (Util.stringNullOrEmpty(ordem) || Util.string2long(ordem) == 0) {
            throw new UnicoMensagemUsuarioException(FinanciamentoDesconto.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        }

        if (data == null) {
            throw new UnicoMensagemUsuarioException(FinanciamentoDesconto.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""));

        } else if (data.compareTo(DataHoraFactory.getData()) > 0) {
            throw new UnicoMensagemUsuarioException(FinanciamentoDesconto.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        }

        // The query filters on three equality conditions bound to `serie`, `subserie` and `ordem`,
        // so any matching row counts as the combination already being used.
        USelect select = new USelect(FinanciamentoDesconto.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(FinanciamentoDesconto.IIiiIiiIIiIi("")));
        select.add(new Referencia(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(FinanciamentoDesconto.IIiiIiiIIiIi("")));
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, serie));
        select.add(new Condicao(FinanciamentoDesconto.IIiiIiiIIiIi(""), Operador.IGUAL, subserie));
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, ordem));

        Sql sql = new Sql(select);
        sql.executaQuery();
        sql.executaQuery();
        // Only whether a first row exists matters; no column is read.
        boolean existe = sql.next();

        // The connection is closed before the duplicate check can throw, so the throwing path does
        // not leave it open.
        sql.close();

        if (existe) {
            throw new UnicoMensagemUsuarioException(FinanciamentoDesconto.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        }

        // These stored values are what `gerarVendaManual` copies onto the new operation and its
        // items.
        operacaoContexto.getOperacao().setManualSerie(serie);
        operacaoContexto.getOperacao().setManualSubSerie(subserie);
        operacaoContexto.getOperacao().setManualOrdem(ordem);
    }

    /**
     * Returns quietly unless the context marks a manual sale with receipt. All writes run inside
     * one `UnicoTransacao.persistir` block, which ends by inserting the rebuilt operation. The
     * panel's manual flag is cleared only after that block returns.
     */
    public void gerarVendaManual() throws UnicoMensagemUsuarioException {
        if (!operacaoContexto.isVendaManualComCupom()) {
            return;
        }

        // The date is read from the sales panel before the transaction starts and is held in a
        // final local, so the lambda can capture it.
        final LocalDate data = pdvControl.getPainelVenda().getTextData().getValor();

        UnicoTransacao.persistir(() -> {
            Operacao operacaoOriginal = operacaoContexto.getOperacao();
            // The operation is loaded again by id as a separate object. `operacaoOriginal` still
            // supplies the times, the sequence input and the manual fields.
            Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(operacaoOriginal.getId());

            int zero = 0;
            operacao.setTipo(TipoOperacao.VENDA_MANUAL);
            operacao.setData(data);
            // Moves the original start and end times onto the chosen date, so a sale started at
            // 14:30 keeps 14:30 on the new day.
            operacao.setHoraInicial(operacaoOriginal.getHoraInicial().with(data));
            operacao.setHoraFinal(operacaoOriginal.getHoraFinal().with(data));
            operacao.setSequencia(new ProximaSequencia().get(operacaoOriginal));
            operacao.setCro(zero);
            operacao.setCcfgnf(zero);
            // The replication status depends on network mode: `REPLICAR_OPERACAO` in network mode,
            // otherwise `OPERACAO_REPLICADA`.
            operacao.setReplicacao(pdvControl.isModoOperacaoRede() ? StatusReplicacao.REPLICAR_OPERACAO : StatusReplicacao.OPERACAO_REPLICADA);
            operacao.setAtualizacao(1);

            // The manual fields are taken from `operacaoOriginal`, where `validar` set them, not
            // from the reloaded copy.
            operacao.setManualSerie(operacaoOriginal.getManualSerie());
            operacao.setManualSubSerie(operacaoOriginal.getManualSubSerie());
            operacao.setManualOrdem(operacaoOriginal.getManualOrdem());
            operacao.setManual(true);
            operacao.setTipoDocumento(1);
            operacao.setUuid(UUID.randomUUID());

            // Each item gets zeroed counters, and its note number and series are set to the manual
            // order and manual series.
            for (Item item : operacao.getItens()) {
                item.setCoo(zero);
                item.setCcf(zero);
                item.setNumeroNotaFiscal(operacaoOriginal.getManualOrdem());
                item.setSerieNotaFiscal(operacaoOriginal.getManualSerie());
                item.setTipoDocumento(1);
            }

            for (Pagamento pagamento : operacao.getPagamentos()) {
                pagamento.setCoo(zero);
                pagamento.setCcf(zero);
                pagamento.setGnf(zero);
            }

            // The rebuilt operation is inserted as a new record with the current session.
            OperacaoRN.getInstance().incluirOperacaoCompleta(operacao, pdvControl.getSessao());
        });

        pdvControl.getPainelVenda().setVendaManual(false);
    }

    /**
     * Returns one more than the stored order number of the row this query picks for the given
     * series and subseries among manual sales. When no row matches, the default string set on the
     * first line is returned. The series is upper-cased to match how `validar` stores it; a null
     * series throws at `toUpperCase`.
     */
    public String getProximoNumeroVendaManual(String serie, String subSerie) {
        String proximoNumero = FinanciamentoDesconto.IIiiIiiIIiIi("");

        USelect select = new USelect(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(FinanciamentoDesconto.IIiiIiiIIiIi("")));
        select.add(new Referencia(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(FinanciamentoDesconto.IIiiIiiIIiIi("")));
        select.add(new Referencia(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(FinanciamentoDesconto.IIiiIiiIIiIi("")));
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, serie.toUpperCase()));
        select.add(new Condicao(FinanciamentoDesconto.IIiiIiiIIiIi(""), Operador.IGUAL, subSerie));
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, TipoOperacao.VENDA_MANUAL.getId().intValue()));

        select.add(new Ordem(FinanciamentoDesconto.IIiiIiiIIiIi(""), Boolean.TRUE));
        // With a limit of 1, only the first row of the given ordering is read.
        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();

        if (sql.next()) {
            String manualOrdemAtual = sql.getString(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
            // The order number is converted with `string2int` and then increased by one; a stored
            // "41" yields "42".
            int atual = Util.string2int(manualOrdemAtual);
            proximoNumero = String.valueOf(atual + 1);
        }

        sql.close();

        return proximoNumero;
    }

    public void atualizaNumeroVendaManual() {
        // Acts only when the current operation is already typed `VENDA_MANUAL`, and then writes
        // its series and subseries through `ImpressoraFiscal.setValor`.
        if (operacaoContexto.getOperacao().getTipo() == TipoOperacao.VENDA_MANUAL) {
            ImpressoraFiscal.setValor(FinanciamentoDesconto.IIiiIiiIIiIi(""), operacaoContexto.getOperacao().getManualSerie());
            ImpressoraFiscal.setValor(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), operacaoContexto.getOperacao().getManualSubSerie());
        }
    }

    // Decodifica o texto aplicando XOR com duas chaves alternadas, do fim para o início
    public static String IIiiIiiIIiIi(Object string) {
        // A null argument throws at `length()`, and a non-String argument throws
        // `ClassCastException`. The output always has the same length as the input.
        String texto = (String) string;
        final int length = texto.length();
        char[] resultado = new char[length];
        // The keys alternate from the end: the last character uses `chaveA`, the one before it
        // `chaveB`, and so on. For length 3, indices 2 and 0 use `chaveA` and index 1 uses
        // `chaveB`.
        int chaveA = 85;
        int chaveB = 75;
        int indice = length - 1;

        while (indice >= 0) {
            resultado[indice] = (char) (texto.charAt(indice) ^ chaveA);
            indice--;
            // This check stops the second step from reading below index 0 when the length is odd.
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ chaveB);
            indice--;
        }
        return new String(resultado);
    }


    /**
     * Returns the argument cast to `String` without changing it; a non-String argument throws
     * `ClassCastException`.
     */
    public static String IIIiiiiiIIIi(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }
}
