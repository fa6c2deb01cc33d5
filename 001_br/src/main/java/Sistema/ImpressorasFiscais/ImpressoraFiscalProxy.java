/*
 * Wraps an ImpressoraFiscal in a JDK dynamic proxy for ImpressoraFiscalInterface, so each
 * interface call goes through invoke and is forwarded to the wrapped printer. Methods whose
 * interface declaration carries LogarMetodoEcf get an entry log line (name and parameters) before
 * the call and an exit line (name, result, elapsed milliseconds) after it. Calls that throw are
 * logged on entry only. The class also holds a static XOR text decoder and a static IIiiIiiIIiIi
 * helper that returns its argument cast to String.
 */
package Sistema.ImpressorasFiscais;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.TratadorLog.LogarMetodoEcf;
import Sistema.ImpressorasFiscais.TratadorLog.LogarParametrosEcf;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.RN.Fechamento.VerificaSuprimentoInicial;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ImpressoraFiscalProxy implements InvocationHandler
{
    private ImpressoraFiscal impressoraFiscal;
    /**
     * Taken from PdvControl.getPdvControl() when the handler is built; its log receives every
     * entry and exit line.
     */
    private PdvControl pdvControl;
    
    public ImpressoraFiscalProxy(ImpressoraFiscal impressoraFiscal)
    {        
        this.pdvControl = PdvControl.getPdvControl();
        this.impressoraFiscal = impressoraFiscal;
    }

    @Override
    public Object invoke( final Object proxy, final Method method, final Object[] args )
            throws Throwable
    {
        // The Method here comes from the proxied interface, so the annotation must sit on the
        // ImpressoraFiscalInterface declaration; an annotation only on the implementation is not
        // seen.
        LogarMetodoEcf logarMetodoEcf = method.getAnnotation( LogarMetodoEcf.class );
        
        if ( logarMetodoEcf == null )
            return invocar( method, args );
        
        // The start time is taken before the entry line is written, so the elapsed time in the
        // exit line includes the cost of entry logging.
        long ini = System.currentTimeMillis();
        logarEntrada( method, logarMetodoEcf, args );
        Object resultado = invocar( method, args );
        logarSaida( method, resultado, ini );        
        
        return resultado;
    }

    private Object invocar( final Method method, final Object[] args )
            throws Throwable
    {
        try
        {
            return method.invoke( impressoraFiscal, args );
        }
        catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex)
        {            
            // Rethrowing the cause makes callers see the printer's own exception rather than the
            // reflective wrapper.
            if (ex.getCause() != null)
                throw ex.getCause();
            else
                throw ex;
        }
    }

    private void logarEntrada( final Method method, final LogarMetodoEcf logarMetodoEcf, final Object[] args )
    {
        StringBuilder sb = new StringBuilder( 1024 );
        
        sb.append( method.getName() );

        // With the base LogarParametrosEcf class, each argument is appended with its toString and
        // a separator; a null args array (a method with no parameters) logs only the name.
        if ( logarMetodoEcf.classeLogParametros() == LogarParametrosEcf.class )
        {
            if (args != null)
            {                
                sb.append( VerificaSuprimentoInicial.IIiiIiiIIiIi("") );

                for ( Object object: args )
                    sb.append( object ).append( ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("") );
            }
        }
        else
        {
            sb.append( VerificaSuprimentoInicial.IIiiIiiIIiIi("") );
            LogarParametrosEcf logarParametros;
            
            try
            {
                // Any other class is created by reflection, so it needs an accessible no-arg
                // constructor; if creation fails the error is logged and the entry line is still
                // written.
                logarParametros = logarMetodoEcf.classeLogParametros().newInstance();
                logarParametros.adicionaParametros( sb, args );
            }
            catch (InstantiationException | IllegalAccessException ex)
            {
                pdvControl.getLog().escreveErro( ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), ex );
            }            
        }
        
        pdvControl.getLog().escreve( VerificaSuprimentoInicial.IIiiIiiIIiIi(""), sb.toString() );
    }

    private void logarSaida( final Method method, final Object resultado, long ini )
    {
        StringBuilder sb = new StringBuilder( 512 );
        sb.append( method.getName() );
        Object _resultado = resultado;
        
        // A void method yields null from reflection, so an empty string is logged instead of
        // "null".
        if ( method.getReturnType() == void.class || method.getReturnType() == Void.class )
            _resultado = "";
        
        sb.append( ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("") ).append( _resultado ).append( VerificaSuprimentoInicial.IIiiIiiIIiIi("") );
        sb.append( String.format( ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), System.currentTimeMillis() - ini ) );
        
        pdvControl.getLog().escreve( VerificaSuprimentoInicial.IIiiIiiIIiIi(""), sb.toString() );
    }
    
    public static ImpressoraFiscalInterface getInstancia( ImpressoraFiscal instancia )
    {
        // The proxy implements only ImpressoraFiscalInterface, so it cannot be cast to
        // ImpressoraFiscal; each call builds a new handler.
        ClassLoader classLoader = ImpressoraFiscalInterface.class.getClassLoader();
        Class<?>[] interfaces = new Class<?>[]{ImpressoraFiscalInterface.class};        
        return (ImpressoraFiscalInterface) Proxy.newProxyInstance( classLoader, interfaces, new ImpressoraFiscalProxy( instancia ) );
    }
    
    // Decodifica o texto percorrendo do fim ao inicio, alternando duas chaves XOR
    public static String decodificar( Object string )
    {
        // A null argument fails at length(); an empty string skips the loop and returns an empty
        // string.
        String textoCodificado = (String) string;
        char[] result = new char[ textoCodificado.length() ];  
        
        int cp1 = 3 >> 1;
        int cp2 = 63;
        int cp3 = 45;
        
        // cp1 is 1, so decoding starts at the last character: for length 3, index 2 is XORed with
        // 45, index 1 with 63 and index 0 with 45.
        for ( int index = textoCodificado.length() - cp1; index >= 0; )
        {
            result[index] = ( char )( textoCodificado.charAt( index-- ) ^ cp3 );
            
            if ( index < 0 )
                break;

            result[index] = ( char )( textoCodificado.charAt( index-- ) ^ cp2 );
        }

        return new String( result );
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
