/*
 * Configures an AbstractCarteiraBancoBrasil subclass whose remessa nosso numero is the convenio,
 * then the nosso numero, then a suffix from OrigemCalculoBonificacao. The getters set a convenio
 * limit of 7, a nosso numero limit of 10, a zeros width of 6, and 0 for agencia and conta.
 * getNossoNumeroBoletoRemessa checks lengths against the first two before building the string.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

public class CarteiraBancoBrasil17Variacao35 extends AbstractCarteiraBancoBrasil
{

    public CarteiraBancoBrasil17Variacao35()
    {
        // The final argument is true because -(-1) is 1.
        super(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), -(-1) != 0);
    }                    

    public int getTamanhoConvenio()
    {
        // 0x7f & 7 is 7; 0x3e & 0x4b below is 10.
        return 0x7f & 7;
    }
    public int getTamanhoNossoNumero(){
        return 0x3e & 0x4b;
    }
    
    public int getTamanhoCampoZerosCodBarras() throws UnicoMensagemUsuarioException{
        return 0xf & 0x76;
    }
    
    public int getTamanhoAgenciaCodBarras() throws UnicoMensagemUsuarioException{
        return 3 ^ 3;
    }
    public int getTamanhoContaCorrenteCodBarras() throws UnicoMensagemUsuarioException{
        return 2 & 5;
    }

    public String getNossoNumeroBoletoRemessa(Boleto boleto,Beneficiario beneficiario,int posInteiroNossoNumeroEmVariosDoBoleto) throws UnicoMensagemUsuarioException
    {
        // The convenio is checked first, so an 8-character convenio with an 11-character nosso
        // numero throws on the convenio. The widths passed to zeroesq, 0x4f & 0x37 and 0x6f &
        // 0x1a, are 7 and 10, matching the limits.
        if(beneficiario.getNumeroConvenio().length() > getTamanhoConvenio())
            throw new UnicoMensagemUsuarioException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
        if(boleto.getNossoNumero().length() > getTamanhoNossoNumero())
            throw new UnicoMensagemUsuarioException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
        else
            return (new StringBuilder()).insert(3 & 4, UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(),0x4f & 0x37)).append(UtilBoleto.zeroesq(boleto.getNossoNumero(),0x6f & 0x1a)).append(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).toString();
    }
    
    public boolean isCobrancaRegistrada()
    {
        return -(-1) != 0;
    }
    
    public String getTipoCobranca()
    {
        return "";
    }

  
  public String getCodigoCarteira()
  {
    return ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
  }
}
