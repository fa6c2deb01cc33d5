package Sistema.RN;

import Sistema.Control.Acao;
import Sistema.Control.FimOperacaoAcao;
import Sistema.Control.PdvControl;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.Model.PromocaoItemKit;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubtotalizarOperacao;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;

/**
 * Centraliza a logica de conversao do troco em repique/acrescimo de repique.
 */
public class TrocoRepique {

    private static final PdvControl pdvControl = PdvControl.getPdvControl();

    /**
     * Oferece ao operador a opcao "Troco como repique", se habilitada na
     * configuracao e se ainda nao houver acrescimo de repique lancado. Se o
     * operador confirmar, o repique e configurado na operacao.
     *
     * @return true se o troco foi convertido em repique.
     */
    public static boolean lancarTrocoComoRepique(OperacaoContexto operacao, BigDecimal valorRepique) {
        OperacaoContexto operacaoContexto = operacao;
        if (pdvControl.getConfiguracao().getInt(PromocaoItemKit.decodeString(""), 0) != 1) {
            return false;
        }
        if (!Util.bigDecimalNullOrZero(operacaoContexto.getTotalizadores().getValorAcrescimoRepique()) || !pdvControl.confirma(FinalizadorTabelaFinanciamento.decodeString(""), PromocaoItemKit.decodeString(""), FinalizadorTabelaFinanciamento.decodeString(""))) {
            return false;
        }
        operacaoContexto.getOperacao().setValorRepique(valorRepique);
        return true;
    }

    /**
     * Substitui o acrescimo de repique pelo valor informado e reflete o valor
     * antigo e o novo no painel de pagamento.
     */
    public static void lancarTrocoComoAcrescimoRepique(OperacaoContexto operacao, BigDecimal valor) {
        BigDecimal valorNovo = valor;
        OperacaoContexto operacaoContexto = operacao;

        BigDecimal valorAntigo = operacaoContexto.getTotalizadores().getValorAcrescimoRepique();

        operacaoContexto.getOperacao().setValorRepique(valorNovo);
        operacaoContexto.getTotalizadores().setValorAcrescimoRepique(valorNovo);

        if (!Util.bigDecimalNullOrZero(valorAntigo)) {
            pdvControl.getPainelPagamento().escreveItem(PromocaoItemKit.decodeString(""), valorAntigo, false);
        }

        if (!Util.bigDecimalNullOrZero(valorNovo)) {
            pdvControl.getPainelPagamento().escreveItem(FinalizadorTabelaFinanciamento.decodeString(""), valorNovo, true);
        }
    }

    /**
     * Inicia uma operacao especial de TROCO_REPIQUE com o valor de troco
     * calculado, lanca um pagamento desse valor no finalizador informado e
     * devolve a acao de fim de operacao.
     */
    public static Acao criarOperacaoTrocoRepique(OperacaoContexto operacao, FinalizadorPdv finalizador) {
        BigDecimal valorTroco = operacao.getTotalizadores().getTroco();
        new InicioOperacao().iniciaNovaOperacao(TipoOperacao.TROCO_REPIQUE);

        SubtotalizarOperacao.getInstance().subtotalizaDoacao(valorTroco);

        Pagamento pagamento = new Pagamento();
        pagamento.setDataVencimento(DataHoraFactory.getData());
        pagamento.setValorTotal(valorTroco);

        DetalhePagamento detalhe = new DetalhePagamento();
        detalhe.setPagamento(pagamento);
        detalhe.setFinalizador(finalizador);

        SubtotalizarOperacao.getInstance().adicionaPagamento(detalhe);

        return new FimOperacaoAcao();
    }
}
