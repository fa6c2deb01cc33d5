package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import evdemex.pojo.DavPdv;

/**
 * Tela de vendas: classe que lida com eventos da tela de vendas do PDV.
 */
public class VendaAcao implements Acao {

    final PdvControl pdvControl;
    private OperacaoContexto operacaoContexto;

    private int teclaIdentificaVenda;
    private int teclaQuantidade;

    private int teclaIdentificacaoDescontoItem;
    private int teclaConsultaPreco;
    private int teclaAberturaGaveta;
    private boolean autoatendimento;
    private int teclaSubtotal;

    private int teclaFinanciamento;

    private int teclaCancelaItem;
    private int teclaItemRapido;
    private int teclaAguardarVenda;

    private int teclaValorEconomizado;

    private int teclaTotalizacaoVasilhame;
    private int teclaAlterarQuantidade;

    private boolean telaVendasHabilitada;

    private int teclaMensagemCupomFiscal;

    private int[] codigoFinalizadorRapido;
    private FinalizadorPdv[] objetofinalizadorRapido;

    private boolean acrescimoItemHabilitado;

    private boolean controleVasilhame;

    /**
     * Define o cliente do DAV na operação e solicita a identificação do
     * consumidor quando o DAV não traz cliente ou CPF/CNPJ.
     *
     * @param dav DAV
     */
    public void setClienteDav(DavPdv dav) {
        boolean solicitaIdentificacao = false;
        if (dav.getCliente() != null) {
            pdvControl.getOperacaoContexto().setClienteDav(dav.getCliente());
            final boolean verificaUf = pdvControl.getConfiguracao()
                    .getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 0) == 1 || pdvControl
                    .getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""), 0) == 1;

            if (verificaUf) {
                pdvControl
                        .getOperacaoContexto()
                        .identificaConsumidor(dav.getCliente().getCpfCnpj(),
                                dav.getCliente().getNome(),
                                dav.getCliente().getEndereco());
            }
            if (Util.stringNullOrEmpty(dav.getCliente().getCpfCnpj())) {
                solicitaIdentificacao = true;
            }
        } else {
            solicitaIdentificacao = true;
        }

        if (solicitaIdentificacao && !autoatendimento) {
            IdentificaConsumidor identificaConsumidor;
            identificaConsumidor = new IdentificaConsumidor();

            identificaConsumidor
                    .identificar(pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 2, null);
            pdvControl.mostraPainelProdutoVendido(true);
        }
    }

    /**
     * Inicia tela de vendas apresentando as teclas disponíveis
     */
    final void habilitaTelaVendas() {
        pdvControl.setaAreaDisplay(pdvControl.getPainelVenda().getPainelOperador());
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(ReducaoZPdv.IIiiIiiIIiIi(""));
        //Financiamento
        if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1) {
            pdvControl.getPainelMenu().habilitaOpcao(teclaFinanciamento, ReducaoZPdv.IIiiIiiIIiIi(""));
        }
        if (operacaoContexto.getOperacao().getTipo() != TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
            for (int i = 0; i < 4; i++) {
                if (codigoFinalizadorRapido[i] > 0 && objetofinalizadorRapido[i] != null) {
                    pdvControl.getPainelMenu().habilitaOpcao(i + 1, objetofinalizadorRapido[i].getNome());
                }
            }
        }

        pdvControl.getPainelMenu().habilitaOpcao(teclaSubtotal, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaQuantidade, ReducaoZPdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaConsultaPreco, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaItemRapido, ReducaoZPdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaAberturaGaveta, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        //habilita valor economizado
        pdvControl.getPainelMenu().habilitaOpcao(teclaValorEconomizado, ReducaoZPdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaAlterarQuantidade, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        if (!pdvControl.getPainelVenda().isVendaManual()) {
            pdvControl.getPainelMenu().habilitaOpcao(teclaMensagemCupomFiscal, ReducaoZPdv.IIiiIiiIIiIi(""));
        }

        if (operacaoContexto.getOperacao().getHashContaCliente() == null) {
            pdvControl.getPainelMenu().habilitaOpcao(teclaIdentificacaoDescontoItem,
                    acrescimoItemHabilitado ? MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") : ReducaoZPdv.IIiiIiiIIiIi(""));
        }
        pdvControl.getPainelMenu().habilitaOpcao(teclaCancelaItem, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        if (!isResgateProdutoCartaoFidelidade()) {
            //Observação: Esta ação não deve funcionar na operação de resgate de produto do cartão fidelidade.
            pdvControl.getPainelMenu().habilitaOpcao(teclaIdentificaVenda, ReducaoZPdv.IIiiIiiIIiIi(""));
        }
        

        if (permiteVenderEvlarixNoPdv()) {
            pdvControl.getPainelMenu().habilitaHOME(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            pdvControl.getPainelMenu().habilitaEND(ReducaoZPdv.IIiiIiiIIiIi(""));

        }
        if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1) {
            pdvControl.getPainelMenu().habilitaOpcao(teclaAguardarVenda, ReducaoZPdv.IIiiIiiIIiIi(""));
        }

        if (controleVasilhame) {
            pdvControl.getPainelMenu().habilitaOpcao(teclaTotalizacaoVasilhame, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        }

        pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(true);

        pdvControl.getPainelInfo().setaMensagem("");
        telaVendasHabilitada = true;
        pdvControl.getPainelVenda().scroll();
    }

    /**
     * Indica se é permitido vender Evlarix no PDV (restaurante, configuração
     * habilitada e operação sem conta de cliente).
     */
    public boolean permiteVenderEvlarixNoPdv() {
        if (pdvControl.isRestaurante()
                && pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""), 0) == 1
                && pdvControl.getOperacaoContexto().getOperacao().getHashContaCliente() == null) {
            return true;
        }
        return false;
    }

    /**
     * Faz o subtotal do valor para financiar
     */
    private void subtotalizaFinanciamento() {
        SubtotalizarOperacao.getInstance().aplicaDescontoSubtotal();
        SubtotalizarOperacao.getInstance().limpaPagamentos();
        operacaoContexto.setFinalizadorForcadoAvista(0);
        operacaoContexto.setFinalizadorForcadoParcelado(0);
        operacaoContexto.setTabelaFinanciamentoForcada(null);
        limparFinalizadoresForcados();
        pdvControl.executaAcao(new FinanciamentoAcao());
    }

    /**
     * Limpa finalizador forçado
     */
    private void limparFinalizadoresForcados() {
        operacaoContexto.setFinalizadorForcadoAvista(0);
        operacaoContexto.setFinalizadorForcadoParcelado(0);
        operacaoContexto.setTabelaFinanciamentoForcada(null);
    }

}
