/*
 * Banrisul carteira for discounted collection that overrides remessa-file fields of
 * AbstractCarteiraBanrisul. It narrows the superclass's first collection instruction to two
 * accepted values and picks the second instruction from the fine percentage. It builds the
 * office-banking client code from the convênio and its digit. The helper values passed to the
 * constructor reappear as the tipo de cobrança, the service code and the instruction results.
 */
package br.telnerio.commons.core.uboleto.bancos.banrisul;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.domain.pojo.Turno;

import java.math.BigDecimal;

public class CarteiraBanrisulRDescontada extends AbstractCarteiraBanrisul {


    public CarteiraBanrisulRDescontada() {
        super(GCredPresNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""), -(-1)!=0);
    }


    public boolean isCobrancaRegistrada() {
        // 3>>1 is 1 and 0x1db&0x1d8 is 0x1d8, so this always returns true.
        return (3)>>1!=(0x1db&0x1d8);
    }


    public String getTipoCobranca() {
        return Turno.IiIIiiiiiiIiiI("");
    }


    public String getCodigoServico() {
        return GCredPresNFE.IiIIiiiiiiIiiI("");
    }


    public String getTipoProcessamento() {
        return "";
    }


    public String getTipoDocumento(Beneficiario beneficiario) {
        return "";
    }


    public String getInstrucaoCobranca1ParaArquivoRemessa(Boleto boleto) throws UnicoMensagemUsuarioException {
        String instrucaoCobranca1ParaArquivoRemessa = super.getInstrucaoCobranca1ParaArquivoRemessa(boleto);

        // The superclass result must be non-null because equals is called on it. Any value other
        // than the two accepted ones is replaced by the fixed return below.
        if (instrucaoCobranca1ParaArquivoRemessa.equals(Turno.IiIIiiiiiiIiiI("")) || instrucaoCobranca1ParaArquivoRemessa.equals(GCredPresNFE.IiIIiiiiiiIiiI(""))) {
            return instrucaoCobranca1ParaArquivoRemessa;
        }
        return "";
    }


    public String getInstrucaoCobranca2ParaArquivoRemessa(Boleto boleto) throws UnicoMensagemUsuarioException {
        // compareTo returns 1 only for a fine above zero, so 2.00 takes the first branch while
        // 0.00 or any negative value takes the second. compareTo ignores scale, and a null
        // percentage throws NullPointerException.
        if (boleto.getPercentualMulta().compareTo(BigDecimal.ZERO) == -(-1)) {
            return Turno.IiIIiiiiiiIiiI("");
        }

        return GCredPresNFE.IiIIiiiiiiIiiI("");
    }


    public String getCodigoClienteOfficeBanking(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        // 3&4 is 0, so the convênio starts the builder, and a null convênio becomes the text null
        // through StringBuilder.insert. The digit is appended only when
        // UtilBoleto.stringNullOrEmpty is false for it. Example: convênio 12345 with digit 6 gives
        // 123456 before zeroesq is applied with width 10.
        return UtilBoleto.zeroesq(
            new StringBuilder().insert(3&4, beneficiario.getNumeroConvenio())
                .append(!UtilBoleto.stringNullOrEmpty(beneficiario.getDigitoNumeroConvenio()) ? beneficiario.getDigitoNumeroConvenio() : "")
                .toString(),
            10
        );
    }


    public String getValorSemJuros() {
        return "";
    }


    public String getDataSemDesconto() {
        return "";
    }


    public String getValorSemDesconto() {
        return "";
    }


    public String getValorIof() {
        return "";
    }


    public String getValorAbatimento(Boleto boleto) {
        return "";
    }


    public String getTaxaDescontoAntecipacao() {
        return "";
    }


    public String getValorCalculoDesconto() {
        return "";
    }


    public String getQuantidadeDiasProtesto(Boleto boleto) {
        return "";
    }
}
