/*
 * Describes the Sicoob bank to the boleto layer. CarteirasSicoob supplies the wallet list and the
 * lookup by name, and that lookup may throw UnicoMensagemUsuarioException. The bank name and the
 * logo path share one expression. The number comes from another class.
 */
package br.telnerio.commons.core.uboleto.bancos.sicoob;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

import java.net.URL;

public class Sicoob extends Banco {

	@Override
	public CarteiraDisponivel[] getCarteiras() { return CarteirasSicoob.values(); }

	@Override
	public Carteira getCarteiraPorNome(String nomeCarteira) throws UnicoMensagemUsuarioException { return CarteirasSicoob.getPorNome(nomeCarteira); }

	@Override
	public String getNomeBancoFormatado() { return OperatorMercafacil.IiIIiiiiiiIiiI(""); }

	@Override
	public String getNumeroBancoFormatado() { return ErroRetornoEcommerce.IiIIiiiiiiIiiI(""); }

	@Override
	public String getDigitoBancoFormatado() { return ""; }

	/**
	 * Resolved relative to the runtime class's package; null when no resource matches.
	 */
	@Override
	public URL getImage() { return getClass().getResource(OperatorMercafacil.IiIIiiiiiiIiiI("")); }

}
