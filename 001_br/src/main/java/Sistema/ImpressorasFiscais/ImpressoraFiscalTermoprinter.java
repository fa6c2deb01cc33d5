/*
 * Drives Termoprinter fiscal printers through the FiscNet base class, using the DLLG2 driver
 * handle and serial port it inherits. getLetraMFAdicional runs one driver command and keeps one
 * character of the answer. geraNotaFiscalPaulista closes the driver with finaliza, writes one file
 * per day through DLLG2_Gerador, maps its error codes to mensagemErro, and then opens the driver
 * again, raising EcfIndisponivelAcao if that fails.
 */
package Sistema.ImpressorasFiscais;

import Sistema.Control.EcfIndisponivelAcao;
import Sistema.JNA.DLLG2_Gerador;
import Sistema.Model.ControlePdv;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.util.Util;

import java.time.LocalDate;

/**
 * Classe utilizada para as impressoras fiscais Termoprinter
 */
public class ImpressoraFiscalTermoprinter extends ImpressoraFiscalFiscNet
{
    @Override
    protected void logarNomeDriver()
    {
        getPdvControl().getLog().escreve( SelfServiceController.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi("") );
    }

    private boolean reinicializa()
    {
        // A handle of -1 means the driver did not open; any other value replaces the inherited
        // handle for later commands.
        handle = DLLG2.DLLG2_IniciaDriver( portaSerial );
        
        if ( handle == -1 )
        {
            mensagemErro = SelfServiceController.IIiiIiiIIiIi("");
            return false;
        }
        
        return true;
    }
    
    @Override
    public String getLetraMFAdicional()
    {
        DLLG2.DLLG2_LimpaParams( handle );
        // The last argument evaluates to 7 (0x37 & 0x4f).
        DLLG2.DLLG2_AdicionaParam( handle, ControlePdv.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x37 & 0x4f );
        String letraMF = "";

        if ( trataRetorno( DLLG2.DLLG2_ExecutaComando( handle, ControlePdv.IIiiIiiIIiIi("") ) ) )
        {
            letraMF = buscaRetorno( handle, SelfServiceController.IIiiIiiIIiIi("") );

            // The answer is kept only when it has 21 characters (0x1f & 0x75); substring(20) (0x7e
            // & 0x15) then keeps just its last character. Any other length, or a failed command,
            // returns an empty string.
            if ( letraMF != null &&  letraMF.length() == ( 0x1f & 0x75 ) )
                letraMF = letraMF.substring( 0x7e & 0x15 );
            else 
                letraMF = "";
        }        
        
        return letraMF;
    }    
    
    private boolean trataRetornoDLL_Gerador( int codRetorno )
    {
        switch ( codRetorno )
        {
            case 0   : mensagemErro = null; break;
            case -1  : mensagemErro = ControlePdv.IIiiIiiIIiIi(""); break;
            case -2  : mensagemErro = SelfServiceController.IIiiIiiIIiIi(""); break;
            case -3  : mensagemErro = ControlePdv.IIiiIiiIIiIi(""); break;
            case -4  : mensagemErro = SelfServiceController.IIiiIiiIIiIi(""); break;
            case -5  : mensagemErro = ControlePdv.IIiiIiiIIiIi(""); break;
            case -6  : mensagemErro = SelfServiceController.IIiiIiiIIiIi(""); break;
            case -7  : mensagemErro = ControlePdv.IIiiIiiIIiIi(""); break;
            case -8  : mensagemErro = SelfServiceController.IIiiIiiIIiIi(""); break;
            case -9  : mensagemErro = ControlePdv.IIiiIiiIIiIi(""); break;
            case -10 : mensagemErro = SelfServiceController.IIiiIiiIIiIi(""); break;
            case -11 : mensagemErro = ControlePdv.IIiiIiiIIiIi(""); break;
            case -12 : mensagemErro = SelfServiceController.IIiiIiiIIiIi(""); break;
            case -13 : mensagemErro = ControlePdv.IIiiIiiIIiIi(""); break;
            case -14 : mensagemErro = SelfServiceController.IIiiIiiIIiIi(""); break;
            case -15 : mensagemErro = ControlePdv.IIiiIiiIIiIi(""); break;
            case -16 : mensagemErro = SelfServiceController.IIiiIiiIIiIi(""); break;
            default  : mensagemErro = ControlePdv.IIiiIiiIIiIi("");
        }
        
        // Only code 0 clears mensagemErro, so only 0 counts as success; unknown codes fall to the
        // default message.
        return mensagemErro == null;
    }

    @Override
    public boolean geraNotaFiscalPaulista( LocalDate dataInicial, LocalDate dataFinal, String caminho )
    {
        boolean gerouSemErro = true;
        // Model and serial number are read while the driver is still open, before finaliza closes
        // it for the generator.
        String modelo = getModelo();
        String numeroSerie = getNumeroSerie();
        finaliza();
        
        // Both dates are included and the loop stops after the first failed day; a start date
        // after the end date runs no iterations and returns true.
        for ( LocalDate data = dataInicial; data.compareTo( dataFinal ) <= 0 && gerouSemErro; data = data.plusDays( 1L ) )
        {
            String flags = Util.formataDataHora( data, SelfServiceController.IIiiIiiIIiIi("") );
            // Inserting at offset 0 (3 ^ 3) of an empty builder makes the name simply caminho
            // followed by the per-day file name.
            String nomeArquivo = new StringBuilder().insert( ( 3 ^ 3 ) ,caminho ).append( getNomeArquivoNotaFiscalPaulista( numeroSerie, data ) ).toString();
            
            int resultado = DLLG2_Gerador.INSTANCE.Gera_AtoCotepe1704( portaSerial, modelo, nomeArquivo, flags );
            
            // The constant is -8; that code deletes the day's file but leaves gerouSemErro
            // unchanged, so the loop goes on. For days 1 to 3 where day 2 returns -1, day 2's file
            // is deleted, day 3 is skipped and false is returned.
            if ( resultado == ( ( ~5 & ~2 ) ) )
                Util.excluirArquivo( nomeArquivo );
            else
            {
                gerouSemErro = trataRetornoDLL_Gerador( resultado );
                
                if ( ! gerouSemErro )
                    Util.excluirArquivo( nomeArquivo );
            }
        }
        
        // Runs on every path, so the printer is reopened even after a failed generation.
        if ( ! reinicializa() )
            getPdvControl().executaAcao( new EcfIndisponivelAcao() );
            
        return gerouSemErro;
    }
}
