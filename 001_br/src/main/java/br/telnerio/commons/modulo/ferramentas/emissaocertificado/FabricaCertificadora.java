/*
 * Keeps a lookup from Certificadora values to constructors of EmissoraCertificado implementations
 * and builds a new issuer on each request. The map is filled once when the class loads and is only
 * read afterwards.
 */
package br.telnerio.commons.modulo.ferramentas.emissaocertificado;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.Certificadora;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.CertificadoraGfsis;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

public final class FabricaCertificadora {
  private static final Map<Certificadora, Supplier<EmissoraCertificado>> FABRICAS;

  static {
    FABRICAS = new EnumMap<>(Certificadora.class);
    FABRICAS.put(Certificadora.GFSIS, CertificadoraGfsis::new);
  }

  private FabricaCertificadora() {
  }

  public static EmissoraCertificado criar(Certificadora certificadora) throws UnicoMensagemUsuarioException {
    Objects.requireNonNull(certificadora, DetalheEventoCTe.IiIIiiiiiiIiiI(""));
    // Only GFSIS is registered, so each call for it builds a fresh CertificadoraGfsis, and no
    // instance is cached or shared.
    return FABRICAS.get(certificadora).get();
  }
}
