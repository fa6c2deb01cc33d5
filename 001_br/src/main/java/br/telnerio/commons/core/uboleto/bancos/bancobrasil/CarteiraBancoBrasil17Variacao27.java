/*
 * Configures another AbstractCarteiraBancoBrasil subclass through its getters: a convenio limit of
 * 7, a nosso numero limit of 10, 6 for the zeros field, and 0 for both the agencia and conta
 * barcode widths. getNossoNumeroBoletoRemessa rejects longer values. Otherwise it returns the
 * convenio at zeroesq width 7, followed by the nosso numero at width 10.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

public class CarteiraBancoBrasil17Variacao27 extends AbstractCarteiraBancoBrasil
{

    public CarteiraBancoBrasil17Variacao27()
    {
        // 3 >> 1 is 1, so the last argument is true.
        super(RetornoIPM.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI(""), RetornoIPM.IiIIiiiiiiIiiI(""), (3 >> 1) != 0);
    }                    

    public int getTamanhoConvenio()
    {
        return 0x47 & 0x3f;
    }
    public int getTamanhoNossoNumero(){
        return 0x2b & 0x5e;
    }
    
    public int getTamanhoCampoZerosCodBarras() throws UnicoMensagemUsuarioException{
        return 0x37 & 0x4e;
    }
    
    public int getTamanhoAgenciaCodBarras() throws UnicoMensagemUsuarioException{
        // Both 3 >> 2 here and 3 & 4 below are 0.
        return 3 >> 2;
    }
    public int getTamanhoContaCorrenteCodBarras() throws UnicoMensagemUsuarioException{
        return 3 & 4;
    }

    public String getNossoNumeroBoletoRemessa(Boleto boleto,Beneficiario beneficiario,int posInteiroNossoNumeroEmVariosDoBoleto) throws UnicoMensagemUsuarioException
    {
        // Example: an 8-character convenio throws here before the nosso numero is checked, so only
        // the first violation is reported.
        if(beneficiario.getNumeroConvenio().length() > getTamanhoConvenio())
            throw new UnicoMensagemUsuarioException(ContatoClienteREST.IiIIiiiiiiIiiI(""), RetornoIPM.IiIIiiiiiiIiiI(""));
        if(boleto.getNossoNumero().length() > getTamanhoNossoNumero())
            throw new UnicoMensagemUsuarioException(ContatoClienteREST.IiIIiiiiiiIiiI(""), RetornoIPM.IiIIiiiiiiIiiI(""));
        else
            return (new StringBuilder()).insert(3 >> 2, UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(),0x37 & 0x4f)).append(UtilBoleto.zeroesq(boleto.getNossoNumero(),0xe & 0x7b)).toString();
    }
    
    public boolean isCobrancaRegistrada()
    {
        // 3 >> 1 is 1, so registered is reported as true.
        return (3 >> 1) != 0;
    }
    
    public String getTipoCobranca()
    {
        return "";
    }

  public String getCodigoCarteira()
  {
    return ContatoClienteREST.IiIIiiiiiiIiiI("");
  }
}
