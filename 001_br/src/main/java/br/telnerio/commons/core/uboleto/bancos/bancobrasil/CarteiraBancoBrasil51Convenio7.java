/*
 * Describes one Banco do Brasil carteira for boleto generation by overriding the fixed sizes and
 * flags of AbstractCarteiraBancoBrasil. Its one computed result is the remessa nosso número. That
 * method checks the beneficiário's convênio and the boleto's nosso número against the sizes
 * reported here, then joins them through UtilBoleto.zeroesq.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class CarteiraBancoBrasil51Convenio7 extends AbstractCarteiraBancoBrasil {


    public CarteiraBancoBrasil51Convenio7() {
        // The fourth superclass argument evaluates to true, since 4^5 is 1.
        super(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), (4^5)!=0);
    }


    /**
     * Both lengths are checked before any formatting, so an over-long value ends in
     * UnicoMensagemUsuarioException and never reaches zeroesq. A null convênio or nosso número
     * throws NullPointerException at its length call. Example: a seven-character convênio passes
     * and an eight-character one throws.
     */
    public String getNossoNumeroBoletoRemessa(Boleto boleto, Beneficiario beneficiario, int i) throws UnicoMensagemUsuarioException {
        if(beneficiario.getNumeroConvenio().length() > getTamanhoConvenio()){
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        }

        if(boleto.getNossoNumero().length() > getTamanhoNossoNumero()){
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        }

        // The widths 7 and 10 given to zeroesq equal getTamanhoConvenio and getTamanhoNossoNumero,
        // so a change to either size must be repeated here. Inserting at 0 on the empty builder
        // acts as the first append.
        return new StringBuilder().insert(0, UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), 7))
            .append(UtilBoleto.zeroesq(boleto.getNossoNumero(), 10))
            .append(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))
            .toString();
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
        // (4^5)>>2 is 0 and 0x9ab4&0xe7f1 is 0x82b0, so this always returns true.
        return (4^5)>>2!=(0x9ab4&0xe7f1);
    }


    public String getTipoCobranca() {
        return "";
    }

    @Override
    public String getCodigoCarteira() {
        return "";
    }


}
