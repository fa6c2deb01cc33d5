package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.GeraDanfeMei;
import Sistema.evlarix.selfservice.controller.SelfServiceController;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public abstract class ImpressoraFiscalFiscNet extends ImpressoraFiscal {

    protected DllG2 DLLG2 = DllG2.INSTANCE;
    protected int handle;

    @Override
    public boolean vendeItem(DetalheItem detalheItem) {
        boolean sucesso = false;
        final Item item = detalheItem.getItem();
        final ProdutoPdv produto = detalheItem.getProduto();
        final String codigoTotalizadorImposto = getCodigoTotalizadorImposto(produto);
        if (codigoTotalizadorImposto != null) {
            final BigDecimal precoUnitario = produto.getPreco();
            BigDecimal desconto = item.getDescontoItemMaisPromocao();
            final BigDecimal acrescimoItem = item.getAcrescimoItem();
            final BigDecimal quantidade = item.getQuantidade();
            final int casasUnidade = produto.getCasasDecimaisUnidade();
            final int casasPreco = produto.getCasasDecimaisPreco();
            final String qtdaFormatada = decimalFormat[casasUnidade].format(quantidade);
            final String precoFormatado =  decimalFormat[casasPreco].format(precoUnitario);
            final String descricao = Util.removerAcentosPdv(detalheItem.getDescricao());

            this.DLLG2.DLLG2_DefineTimeout(this.handle, 60);
            this.DLLG2.DLLG2_LimpaParams(this.handle);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), codigoTotalizadorImposto, 4);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), produto.getCodigoVendavel(getPdvControl()), 7);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), descricao, 7);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), precoFormatado, 6);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), qtdaFormatada, 6);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), produto.getUnidade3Chars(), 7);
            if (produto.isTruncar()) {
                this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 4);
            }
            int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
            sucesso = trataRetorno(ret);
            if (sucesso) {
                // desconto
                if (desconto.compareTo(BigDecimal.ZERO) > 0) {
                    final String descontoFormatado = GeraDanfeMei.IIiiIiiIIiIi("") + decimalFormat[2].format(desconto);
                    this.DLLG2.DLLG2_LimpaParams(this.handle);
                    this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0);
                    this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), descontoFormatado, 6);
                    ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                    trataRetorno(ret);
                }
                // acrescimo
                if (acrescimoItem.compareTo(BigDecimal.ZERO) > 0) {
                    final String acrescimoFormatado =  decimalFormat[2].format(acrescimoItem);
                    this.DLLG2.DLLG2_LimpaParams(this.handle);
                    this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0);
                    this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), acrescimoFormatado, 6);
                    ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                    trataRetorno(ret);
                }
                atualizaTotalizadoresCupomFiscal();
            }
        }// codigototalizadorimposto != null

        return sucesso;
    }

    @Override
    public boolean efetuaPagamento(boolean tefDisponivel, DetalhePagamento detalhePagamentoCartao) {
        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""),
                Integer.toString(detalhePagamentoCartao.getFinalizador().getFinalizadorImpressoraFiscal()), 4);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""),
                decimalFormat[2].format(detalhePagamentoCartao.getValorLancado()), 6);

        final int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
        return trataRetorno(ret);
    }

    @Override
    public boolean usaCupomVinculado(String cupomNfs) {
        boolean sucesso = false;

        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), cupomNfs, 7);
        final int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
        sucesso = trataRetorno(ret);

        return sucesso;
    }

    @Override
    public boolean fechaCupomVinculado() {
        boolean sucesso = false;

        this.DLLG2.DLLG2_LimpaParams(this.handle);

        // ID operador
        this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
        final int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
        sucesso = trataRetorno(ret);

        return sucesso;
    }

    @Override
    public boolean abreRelatorioGerencial(String nomeRelatorioGerencial) {
        boolean sucesso = false;

        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), nomeRelatorioGerencial, 4);

        final int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
        sucesso = trataRetorno(ret);

        return sucesso;
    }

    @Override
    public boolean usaRelatorioGerencial(String textoRelatorioGerencial) {
        boolean sucesso = false;

        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), textoRelatorioGerencial, 7);

        final int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
        sucesso = trataRetorno(ret);

        return sucesso;
    }

    @Override
    public boolean fechaRelatorioGerencial() {
        boolean sucesso = false;

        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);

        final int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
        sucesso = trataRetorno(ret);

        return sucesso;
    }
}
