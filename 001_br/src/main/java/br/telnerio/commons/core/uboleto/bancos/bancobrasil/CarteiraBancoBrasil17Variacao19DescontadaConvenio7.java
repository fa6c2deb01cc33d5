/*
 * Configures another AbstractCarteiraBancoBrasil subclass with convenio and nosso numero limits of
 * 7 and 10, and with zero agencia and conta widths for the barcode. getNossoNumeroBoletoRemessa
 * checks both lengths against those getters. It then joins the convenio, the nosso numero and a
 * suffix taken from PendenciaSistemaRN.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

public class CarteiraBancoBrasil17Variacao19DescontadaConvenio7 extends AbstractCarteiraBancoBrasil
{

    public CarteiraBancoBrasil17Variacao19DescontadaConvenio7()
    {
        // The final argument is true, as -(-1) is 1.
        super(StatusPdvEx.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), -(-1) != 0);
    }                    

    public int getTamanhoConvenio()
    {
        // 0xf & 0x77 is 7; getNossoNumeroBoletoRemessa compares the convenio length against it,
        // and 0x2f & 0x5a below gives the nosso numero limit of 10.
        return 0xf & 0x77;
    }
    public int getTamanhoNossoNumero(){
        return 0x2f & 0x5a;
    }
    
    public int getTamanhoCampoZerosCodBarras() throws UnicoMensagemUsuarioException{
        return 0xe & 0x77;
    }
    
    public int getTamanhoAgenciaCodBarras() throws UnicoMensagemUsuarioException{
        // Both barcode widths here evaluate to 0 (3 ^ 3 and 2 & 5), unlike the 4 and 8 in
        // CarteiraBancoBrasil17Variacao19.
        return 3 ^ 3;
    }
    public int getTamanhoContaCorrenteCodBarras() throws UnicoMensagemUsuarioException{
        return 2 & 5;
    }

    public String getNossoNumeroBoletoRemessa(Boleto boleto,Beneficiario beneficiario,int posInteiroNossoNumeroEmVariosDoBoleto) throws UnicoMensagemUsuarioException
    {
        // Example: a 7-character convenio with a 10-character nosso numero passes both checks,
        // while an 11-character nosso numero throws at the second. The result is the convenio run
        // through zeroesq at width 7, then the nosso numero at width 10, then the suffix.
        if(beneficiario.getNumeroConvenio().length() > getTamanhoConvenio())
            throw new UnicoMensagemUsuarioException(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
        if(boleto.getNossoNumero().length() > getTamanhoNossoNumero())
            throw new UnicoMensagemUsuarioException(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
        else
            return (new StringBuilder()).insert(3 >> 2, UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(),0x2f & 0x57)).append(UtilBoleto.zeroesq(boleto.getNossoNumero(),0x6e & 0x1b)).append(PendenciaSistemaRN.IiIIiiiiiiIiiI("")).toString();
    }
    
    public boolean isCobrancaRegistrada()
    {
        return (5 >> 2) != 0;
    }
    
    public String getTipoCobranca()
    {
        return StatusPdvEx.IiIIiiiiiiIiiI("");
    }

 
  public String getCodigoCarteira()
  {
    return PendenciaSistemaRN.IiIIiiiiiiIiiI("");
  }
        
}
