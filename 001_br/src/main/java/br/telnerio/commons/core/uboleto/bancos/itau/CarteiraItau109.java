/*
 * Defines Itau carteira 109, which passes three values to AbstractCarteiraItau and reports itself
 * as registered.
 */
package br.telnerio.commons.core.uboleto.bancos.itau;

import br.telnerio.commons.core.util.GravarAuditoriaUsuario;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class CarteiraItau109 extends AbstractCarteiraItau
{
  public CarteiraItau109()
  {
    // The third argument is true, since 5 >> 2 is 1.
    super(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), 
      ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), 5 >> 2 != 0);
  }

  @Override
  public boolean isCobrancaRegistrada()
  {
    // 4 ^ 5 is 1, so this is always true.
    return (4 ^ 5) != 0;
  }
}
