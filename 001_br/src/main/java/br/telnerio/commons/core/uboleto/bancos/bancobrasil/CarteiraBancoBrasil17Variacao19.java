/*
 * Configures an AbstractCarteiraBancoBrasil subclass through constant getters for field widths,
 * and builds the nosso numero sent in a remessa. getNossoNumeroBoletoRemessa checks the convenio
 * and nosso numero lengths against getTamanhoConvenio and getTamanhoNossoNumero, then joins the
 * two with the convenio first.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

public class CarteiraBancoBrasil17Variacao19 extends AbstractCarteiraBancoBrasil
{

    public CarteiraBancoBrasil17Variacao19()
    {
        // The last argument is true, since 3 & 5 is 1.
        super(Collector.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), (3 & 5) != 0);
    }                    

    public int getTamanhoConvenio()
    {
    // 0x4f & 0x37 is 7, the longest convenio accepted; 0x5f & 0x2a below is 10, the longest nosso
    // numero.
    return 0x4f & 0x37;
       
    }
    public int getTamanhoNossoNumero(){
        return 0x5f & 0x2a;
    }
    
    public int getTamanhoCampoZerosCodBarras(){
        // 0x7e & 7 is 6; the agencia and conta widths below are 4 and 8 (0x18 & 0x6f).
        return 0x7e & 7;
    }
    
    public int getTamanhoAgenciaCodBarras(){
        return 4;
    }
    public int getTamanhoContaCorrenteCodBarras(){
    	  return 0x18 & 0x6f;
    }

    public String getNossoNumeroBoletoRemessa(Boleto boleto,Beneficiario beneficiario,int posInteiroNossoNumeroEmVariosDoBoleto) throws UnicoMensagemUsuarioException
    {
        if(beneficiario.getNumeroConvenio().length() > getTamanhoConvenio())
            throw new UnicoMensagemUsuarioException(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        // Example: an 8-character convenio has already thrown above. A 6-character one takes the
        // next branch (0x27 & 0x5e is 6); there the nosso numero gets getDigitoNossoNumero
        // appended, and width 6 (0x4e & 0x37, 0xf & 0x76) goes to UtilBoleto.zeroesq for both
        // parts. A 7-character convenio takes the else branch, with widths 7 and 10.
        if(boleto.getNossoNumero().length() > getTamanhoNossoNumero())
            throw new UnicoMensagemUsuarioException(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        // convenio de 6 digitos: o nosso numero leva o digito verificador
        if(beneficiario.getNumeroConvenio().length() == (0x27 & 0x5e))
            return (new StringBuilder()).insert(5 >> 3, UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(),0x4e & 0x37)).append(UtilBoleto.zeroesq((new StringBuilder()).insert(3 & 4, boleto.getNossoNumero()).append(getDigitoNossoNumero(boleto)).toString(),0xf & 0x76)).toString();
        else
            return (new StringBuilder()).insert(2 & 5, UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(),0x6f & 0x17)).append(UtilBoleto.zeroesq(boleto.getNossoNumero(),0x1f & 0x6a)).toString();
    }
    
    public boolean isCobrancaRegistrada()
    {
        return (3 >> 1) != 0;
    }
    
    public String getTipoCobranca()
    {
        return "";
    }

  
  public String getCodigoCarteira()
  {
    return NfCancelamentoIPM.IiIIiiiiiiIiiI("");
  }
        
}
