/*
 * Defines Itau carteira 157, which passes three values to AbstractCarteiraItau and reports itself
 * as not registered.
 */
package br.telnerio.commons.core.uboleto.bancos.itau;

import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;

public class CarteiraItau157 extends AbstractCarteiraItau
{
  public CarteiraItau157()
  {
    // The third argument is true, since 4 ^ 9 is 13.
    super(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), 
      EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), (4 ^ 9) != 0);
  }

  @Override
  public boolean isCobrancaRegistrada()
  {
    // 2 & 5 is 0, so this is always false.
    return (2 & 5) != 0;
  }
}
