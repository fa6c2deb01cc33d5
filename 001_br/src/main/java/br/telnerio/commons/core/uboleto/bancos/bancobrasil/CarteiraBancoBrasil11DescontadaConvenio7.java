/*
 * Defines a Banco do Brasil discounted carteira for a 7-digit convenio and a 10-digit nosso
 * número. Unlike the Simples and Vendor variants, it takes getCodigoCarteira from a static call
 * instead of returning the empty string; that call and the one for getTipoCobranca are the same
 * two calls used in its constructor. The remessa nosso número is checked against the length
 * getters, then built from the width-7 zeroesq convenio, the width-10 zeroesq nosso número and a
 * suffix.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

public class CarteiraBancoBrasil11DescontadaConvenio7 extends AbstractCarteiraBancoBrasil{

    public CarteiraBancoBrasil11DescontadaConvenio7() {        
        super("", Contribuinte.ofuscado(""), ErroRetornoEcommerce.ofuscado(""), true);
    }
    
    @Override
    public String getTipoCobranca() {
        return ErroRetornoEcommerce.ofuscado("");
    }
    
    @Override
    public String getCodigoCarteira() {        
        // The same call feeds the constructor's second argument and the nosso número suffix, so
        // all three stay equal.
        return Contribuinte.ofuscado("");
    }
    
    @Override
    public boolean isCobrancaRegistrada() {
        return true;
    }
    
    @Override
    public int getTamanhoConvenio() {    
        return 7;
    }
    
    @Override
    public int getTamanhoNossoNumero() {    
        return 10;
    }    
    
    /**
     * These are the same widths as in the other 7-digit convenio carteiras: 6 for the zero field
     * and 0 for agency and account.
     */
    @Override
    public int getTamanhoCampoZerosCodBarras() throws UnicoMensagemUsuarioException {
        return 6; 
    }
    
    @Override
    public int getTamanhoAgenciaCodBarras() throws UnicoMensagemUsuarioException {
        return 0;
    }
    
    @Override
    public int getTamanhoContaCorrenteCodBarras()throws UnicoMensagemUsuarioException {
        return 0; 
    }
    
    @Override
    public String getNossoNumeroBoletoRemessa(Boleto boleto, Beneficiario beneficiario, int sequencialArquivo) throws UnicoMensagemUsuarioException {
        // A null convenio or nosso número raises NullPointerException before the check. Example:
        // nosso número "12345678901" has 11 characters, more than 10, and throws with the same
        // pair of messages used for the convenio, so the message text does not tell the two
        // failures apart.
        if(beneficiario.getNumeroConvenio().length() > getTamanhoConvenio()) {
          throw new UnicoMensagemUsuarioException(Contribuinte.ofuscado(""), ErroRetornoEcommerce.ofuscado(""));
        }
        
        if(boleto.getNossoNumero().length() > getTamanhoNossoNumero()){
            throw new UnicoMensagemUsuarioException(Contribuinte.ofuscado(""), ErroRetornoEcommerce.ofuscado(""));
        }
                
        // The literal widths 7 and 10 here must match getTamanhoConvenio and
        // getTamanhoNossoNumero, which the checks read. sequencialArquivo is not used.
        return new StringBuilder()
                .append(UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), 7))
                .append(UtilBoleto.zeroesq(boleto.getNossoNumero(), 10))
                .append(Contribuinte.ofuscado("")).toString();
    }

}
