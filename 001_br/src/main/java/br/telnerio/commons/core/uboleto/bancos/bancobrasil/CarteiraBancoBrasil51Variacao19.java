/*
 * Declares another Banco do Brasil carteira with the same overrides as the convênio-7 carteira:
 * convênio size 7, nosso número size 10, six barcode zero positions, and no agência or conta
 * corrente positions in the barcode. Unlike that carteira, its remessa nosso número is a fixed
 * return with no length checks.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

public class CarteiraBancoBrasil51Variacao19 extends AbstractCarteiraBancoBrasil {


    public CarteiraBancoBrasil51Variacao19() {
        // The fourth superclass argument is true, because 4^5 is 1.
        super(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), (4^5)!=0);
    }


    public String getNossoNumeroBoletoRemessa(Boleto boleto, Beneficiario beneficiario, int i) throws UnicoMensagemUsuarioException {
        return "";
    }


    public int getTamanhoConvenio() {
        return 7;
    }


    public int getTamanhoNossoNumero() {
        return 10;
    }


    public int getTamanhoCampoZerosCodBarras() throws UnicoMensagemUsuarioException {
        return 6;
    }


    public int getTamanhoAgenciaCodBarras() throws UnicoMensagemUsuarioException {
        return 0;
    }


    public int getTamanhoContaCorrenteCodBarras() throws UnicoMensagemUsuarioException {
        return 0;
    }


    public boolean isCobrancaRegistrada() {
        // (4^5)>>2 is 0 and 0x2d6a&0xd695 is 0x400, so this always returns true.
        return (4^5)>>2!=(0x2d6a&0xd695);
    }


    public String getTipoCobranca() {
        return "";
    }

    @Override
    public String getCodigoCarteira() {
        return InformacaoProtocolo.IiIIiiiiiiIiiI("");
    }


}
