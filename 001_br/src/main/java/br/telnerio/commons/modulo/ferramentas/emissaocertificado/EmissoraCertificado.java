/*
 * Declares what a certificate issuer offers: buying a certificate for a Filial and a type string,
 * querying an order's status by its number, and reading a price.
 */
package br.telnerio.commons.modulo.ferramentas.emissaocertificado;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;

import java.math.BigDecimal;

public interface EmissoraCertificado {
  String comprarCertificado(Filial filial, String tipoCertificado) throws UnicoMensagemUsuarioException;

  SituacaoPedidoCertificadora consultarStatus(String numeroPedido);

  BigDecimal consultarPreco();
}
