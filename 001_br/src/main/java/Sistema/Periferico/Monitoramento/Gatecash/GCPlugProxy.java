/*
 * Wraps a GCPlug object in a dynamic proxy that logs each call at debug level, naming the method
 * and its arguments, then forwards the call and logs the method name with its result. getInstancia
 * builds the proxy, and invoke runs the entry log, the call and the exit log in that order, so a
 * call that throws leaves no exit line. restaurarTexto and decodificar are static string helpers
 * that the proxy path does not call.
 */
package Sistema.Periferico.Monitoramento.Gatecash;

import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.Operacao.SeparaPagamentos;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import evdemex.servidor.PdvLog;

public class GCPlugProxy implements InvocationHandler
{

    private final PdvLog LOG;
    private GCPlug gc;

    public GCPlugProxy(GCPlug gc)
    {
        this.LOG = new PdvLog(TotalizadorOperacao.IIiiIiiIIiIi(""), SeparaPagamentos.IIiiIiiIIiIi(""));
        this.gc = gc;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] argumentos) throws Throwable
    {
        this.logarEntrada(method, argumentos);
        Object retorno = this.invocar(method, argumentos);
        this.logarSaida(method, retorno);
        return retorno;
    }

    private Object invocar(Method method, Object[] argumentos) throws Throwable
    {
        try
        {
            return method.invoke(this.gc, argumentos);
        }
        catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            // InvocationTargetException carries the library's own exception as its cause, so
            // rethrowing the cause lets proxy callers see that exception rather than the
            // reflection wrapper; an exception with no cause is rethrown unchanged.
            if (e.getCause() != null)
            {
                throw e.getCause();
            }

            throw e;
        }
    }

    private void logarEntrada(Method method, Object[] argumentos)
    {
        StringBuilder stringBuilder = new StringBuilder(1024);
        stringBuilder.append(method.getName());
        // Reflection passes null rather than an empty array for methods without parameters. Each
        // argument, null included, is followed by a separator.
        if (argumentos != null)
        {
            stringBuilder.append(TotalizadorOperacao.IIiiIiiIIiIi(""));
            for (Object p : argumentos)
            {
                stringBuilder.append(p).append(SeparaPagamentos.IIiiIiiIIiIi(""));
            }
        }
        LOG.debug(stringBuilder.toString());
    }

    private void logarSaida(Method method, Object saida)
    {
        StringBuilder stringBuilder = new StringBuilder(512);
        stringBuilder.append(method.getName());
        // The proxy receives null as the result of a void method, so it is replaced to keep "null"
        // out of the log.
        if ((method.getReturnType() == void.class) || (method.getReturnType() == Void.class))
        {
            saida = "";
        }
        stringBuilder.append(TotalizadorOperacao.IIiiIiiIIiIi("")).append(saida);
        LOG.debug(stringBuilder.toString());
    }

    public static GCPlug getInstancia(GCPlug plug)
    {
        return (GCPlug) Proxy.newProxyInstance(GCPlug.class.getClassLoader(), new Class[]
        {
            GCPlug.class
        }, new GCPlugProxy(plug));
    }

    // A chave é o nome da classe seguido do nome do método que chamou este método.
    public static String restaurarTexto(Object entrada)
    {
        String saida = (String) entrada;
        // Frame 1 is the method that called restaurarTexto. The input must be a String or the cast
        // fails.
        StackTraceElement elemento = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(elemento.getMethodName()).insert(0,
                elemento.getClassName()).toString();
        char[] decodificacao = new char[saida.length()];
        int inicioChave = chave.length() - 1;
        int posicaoChave = inicioChave;
        int cont = decodificacao.length - 1;
        // Characters are processed from last to first and alternate XOR masks 120 and 3. The key
        // index steps back after every two characters and wraps to the key's end, so a
        // five-character input uses the last key character twice, the next-to-last twice, then the
        // third-last once.
        while (cont >= 0)
        {
            decodificacao[cont] = (char) (120 ^ (saida.charAt(cont) ^ chave.charAt(posicaoChave)));
            cont--;
            if (cont < 0)
            {
                break;
            }
            decodificacao[cont] = (char) (3 ^ (saida.charAt(cont) ^ chave.charAt(posicaoChave)));
            cont--;
            posicaoChave--;
            if (posicaoChave < 0)
            {
                posicaoChave = inicioChave;
            }
        }
        return new String(decodificacao);
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
