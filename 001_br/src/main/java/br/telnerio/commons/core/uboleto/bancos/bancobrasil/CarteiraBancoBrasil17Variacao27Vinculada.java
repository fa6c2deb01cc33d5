/*
 * Configures an AbstractCarteiraBancoBrasil subclass that limits the convenio to 7 characters and
 * the nosso numero to 10, and sets both barcode agencia and conta widths to 0.
 * getNossoNumeroBoletoRemessa enforces those limits through the getters. It builds the remessa
 * nosso numero as the convenio followed by the nosso numero, each passed through
 * UtilBoleto.zeroesq.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

public class CarteiraBancoBrasil17Variacao27Vinculada extends AbstractCarteiraBancoBrasil
{

    public CarteiraBancoBrasil17Variacao27Vinculada()
    {
        // The last argument is true since -(-1) is 1.
        super(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), ImportadorTabela.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), -(-1) != 0);
    }                    

    public int getTamanhoConvenio()
    {
        // 0x57 & 0x2f is 7, and 0x6b & 0x1e below is 10.
        return 0x57 & 0x2f;
    }
    public int getTamanhoNossoNumero(){
        return 0x6b & 0x1e;
    }
    
    public int getTamanhoCampoZerosCodBarras() throws UnicoMensagemUsuarioException{
        // 0x26 & 0x5f evaluates to 6.
        return 0x26 & 0x5f;
    }
    
    public int getTamanhoAgenciaCodBarras() throws UnicoMensagemUsuarioException{
        return 3 ^ 3;
    }
    
    public int getTamanhoContaCorrenteCodBarras() throws UnicoMensagemUsuarioException{
        return 3 ^ 3;
    }

    public String getNossoNumeroBoletoRemessa(Boleto boleto,Beneficiario beneficiario,int posInteiroNossoNumeroEmVariosDoBoleto) throws UnicoMensagemUsuarioException
    {
        // The checks call the getters, so a subclass that overrides getTamanhoConvenio changes the
        // limit here, while the literal zeroesq widths of 7 (0x17 & 0x6f) and 10 (0x5f & 0x2a)
        // stay fixed.
        if(beneficiario.getNumeroConvenio().length() > getTamanhoConvenio())
            throw new UnicoMensagemUsuarioException(ImportadorTabela.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
        if(boleto.getNossoNumero().length() > getTamanhoNossoNumero())
            throw new UnicoMensagemUsuarioException(ImportadorTabela.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
        else
            return (new StringBuilder()).insert(3 ^ 3, UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(),0x17 & 0x6f)).append(UtilBoleto.zeroesq(boleto.getNossoNumero(),0x5f & 0x2a)).toString();
    }
    
    public boolean isCobrancaRegistrada()
    {
        // Returns true, as -(-1) is 1.
        return -(-1) != 0;
    }
    
    public String getTipoCobranca()
    {
        return ImportadorTabela.IiIIiiiiiiIiiI("");
    }

  public String getCodigoCarteira()
  {
    return "";
  }
}
