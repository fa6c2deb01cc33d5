/*
 * Registers the Banrisul bank with the boleto framework. Carteiras come from CarteirasBanrisul,
 * and the bank name, number and logo path come from fixed helper values.
 */
package br.telnerio.commons.core.uboleto.bancos.banrisul;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutoImagemEcommerceTrayCommerce;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import java.net.URL;

public class Banrisul extends Banco {

    @Override
    public CarteiraDisponivel[] getCarteiras() {
        return CarteirasBanrisul.values();
    }

    @Override
    public Carteira getCarteiraPorNome(String s) throws UnicoMensagemUsuarioException {
        // Any UnicoMensagemUsuarioException from CarteirasBanrisul.getPorNome passes to the caller
        // unchanged.
        return CarteirasBanrisul.getPorNome(s);
    }

    @Override
    public String getNomeBancoFormatado() {
        return ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getNumeroBancoFormatado() {
        return ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getDigitoBancoFormatado() {
        return "";
    }

    @Override
    public URL getImage() {
        // The resource name comes from the same helper call as getNomeBancoFormatado.
        // Class.getResource resolves a relative name against this class's package and returns null
        // when no resource is found.
        return this.getClass().getResource(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
    }


}
