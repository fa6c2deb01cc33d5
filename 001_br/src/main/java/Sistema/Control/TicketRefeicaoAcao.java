/*
 * Takes a meal-voucher amount and subtotalizes the sale against a product named in configuration.
 * executa returns to standby if the product is not configured; otherwise it sets up the menu,
 * disables the serial barcode reader and starts a numeric read. trataEntradaDados parses the typed
 * amount, finds the product and its price, subtotalizes and moves to FinalizaAcao. Escape disables
 * the reader and returns to standby.
 */
package Sistema.Control;

import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.RN.ValidaDavPdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;

public class TicketRefeicaoAcao
  extends AbstractAcao
{
  public void executa()
  {
    getPC().getLog().escreve(TotalizadoresOperacao.IIiiIiiIIiIi(""), getClass().getSimpleName());
    if (!new BuscaProdutoNfceOperacaoNaoFiscal().isProdutoConfigurado(TipoOperacao.TICKET_REFEICAO, true))
    {
      getPC().executaAcao(new StandbyAcao());
      return;
    }
    getPC().getPainelMenu().iniciaMenu();
    getPC().getPainelMenu().habilitaESC(ValidaDavPdv.IIiiIiiIIiIi(""));
    getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
    getPC().getPainelEntradaSaida().leituraNumerica(TotalizadoresOperacao.IIiiIiiIIiIi(""), 12, 0, true, false);
  }
  
  public void trataEntradaDados(String dados)
  {
    // Parsed with 2 decimal places; zero or a negative result resumes the read with an error
    // instead of continuing.
    BigDecimal valor = Util.string2BigDecimal(dados, 2);
    if (valor.compareTo(BigDecimal.ZERO) > 0)
    {
      // The configured string is used as the product code and appears in the not-found message.
      String desc = getPC().getConfiguracao().getString(ValidaDavPdv.IIiiIiiIIiIi(""));
      Produto p = ProdutoRN.getInstance().buscarPorCodigo(desc);
      if (p != null)
      {
        BigDecimal preco = ProdutoRN.getInstance().buscaPrecoProduto(getPC().getSessao(), p);
        // A null or zero price stops here with a message naming the product, so no subtotal is
        // made.
        if (!Util.bigDecimalNullOrZero(preco))
        {
          SubtotalizarOperacao.getInstance().subtotalizaTicketRefeicao(valor, preco);
          getPC().executaAcao(new FinalizaAcao());
        }
        else
        {
          getPC().exibeMensagem(TotalizadoresOperacao.IIiiIiiIIiIi(""), ValidaDavPdv.IIiiIiiIIiIi("") + p + TotalizadoresOperacao.IIiiIiiIIiIi(""));
        }
      }
      else
      {
        getPC().exibeMensagem(ValidaDavPdv.IIiiIiiIIiIi(""), TotalizadoresOperacao.IIiiIiiIIiIi("") + desc + ValidaDavPdv.IIiiIiiIIiIi(""));
      }
    }
    else
    {
      // The second argument 0 == 0 is always true.
      getPC().getPainelEntradaSaida().retomaLeituraComErro(TotalizadoresOperacao.IIiiIiiIIiIi(""), 0 == 0);
    }
  }
  
  public void trataRequisicaoControle(int operacao)
  {
    // 27 is the Escape key code; other control keys do nothing.
    if (operacao == 27)
    {
      getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
      getPC().executaAcao(new StandbyAcao());
    }
  }
}
