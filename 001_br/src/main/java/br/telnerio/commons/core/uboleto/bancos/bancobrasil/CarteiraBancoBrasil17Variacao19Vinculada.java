/*
 * Configures an AbstractCarteiraBancoBrasil subclass whose remessa nosso numero is the convenio at
 * zeroesq width 7 followed by the nosso numero at width 10, with no suffix. The getters fix the
 * limits that getNossoNumeroBoletoRemessa enforces. Both the barcode agencia width and the conta
 * width are 0.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaDocumentacao;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

public class CarteiraBancoBrasil17Variacao19Vinculada extends AbstractCarteiraBancoBrasil
{

    public CarteiraBancoBrasil17Variacao19Vinculada()
    {
        // The last argument is true because 5 >> 2 is 1.
        super(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), (5 >> 2) != 0);
    }                    

    public int getTamanhoConvenio()
    {
        // 0x6f & 0x17 is 7 and 0x1b & 0x6e below is 10; these are the longest convenio and nosso
        // numero accepted.
        return 0x6f & 0x17;
    }
    public int getTamanhoNossoNumero(){
        return 0x1b & 0x6e;
    }
    
    public int getTamanhoCampoZerosCodBarras() throws UnicoMensagemUsuarioException{
        // 0x46 & 0x3f evaluates to 6.
        return 0x46 & 0x3f;
    }
    
    public int getTamanhoAgenciaCodBarras() throws UnicoMensagemUsuarioException{
        return 3 & 4;
    }
    public int getTamanhoContaCorrenteCodBarras() throws UnicoMensagemUsuarioException{
        return 3 ^ 3;
    }

    public String getNossoNumeroBoletoRemessa(Boleto boleto,Beneficiario beneficiario,int posInteiroNossoNumeroEmVariosDoBoleto) throws UnicoMensagemUsuarioException
    {
        // The length checks run before zeroesq is called, so an over-long value throws instead of
        // being passed on; an empty convenio passes, since 0 is not greater than 7.
        if(beneficiario.getNumeroConvenio().length() > getTamanhoConvenio())
            throw new UnicoMensagemUsuarioException(ProdutoGestor.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
        if(boleto.getNossoNumero().length() > getTamanhoNossoNumero())
            throw new UnicoMensagemUsuarioException(ProdutoGestor.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
        else
            return (new StringBuilder()).insert(3 >> 2, UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(),0x7f & 7)).append(UtilBoleto.zeroesq(boleto.getNossoNumero(),0xe & 0x7b)).toString();
    }
    
    public boolean isCobrancaRegistrada()
    {
        // 4 ^ 5 is 1, so this returns true.
        return (4 ^ 5) != 0;
    }
    
    public String getTipoCobranca()
    {
        return ProdutoGestor.IiIIiiiiiiIiiI("");
    }

  public String getCodigoCarteira()
  {
    return "";
  }
}
