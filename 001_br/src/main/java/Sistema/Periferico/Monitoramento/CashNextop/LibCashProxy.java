/*
 * Wraps a LibCash in a dynamic proxy that logs each call before and after handing it to the
 * wrapped instance. getInstancia builds the proxy, and every call then enters invoke. invoke logs
 * the method name and arguments, calls the target through invocar, and logs the result. A failing
 * call propagates its exception, so only its entry line is logged.
 */
package Sistema.Periferico.Monitoramento.CashNextop;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import evdemex.servidor.PdvLog;

/**
 * Proxy para logar as chamadas de {@link LibCash}. Utiliza {@link LibCash} como
 * interface, sem depender de sua implementação diretamente.
 */
public class LibCashProxy implements InvocationHandler {

    private LibCash libCash;
    private final PdvLog LOG = new PdvLog("", "");

    public LibCashProxy(LibCash libCash) {
        super();
        this.libCash = libCash;
    }

    @Override
    public Object invoke(Object proxy, Method metodo, Object[] instancia) throws Throwable {
        this.logarEntrada(metodo, instancia);
        Object resultado = this.invocar(metodo, instancia);
        this.logarSaida(metodo, resultado);
        return resultado;
    }

    private Object invocar(Method metodo, Object[] argumentos) throws Throwable {
        try {
            return metodo.invoke(this.libCash, argumentos);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            // For InvocationTargetException the cause is what the LibCash implementation itself
            // threw, so proxy callers see that exception instead of the reflection wrapper.
            if(e.getCause() != null){
                throw e.getCause();
            }else{
                throw e;
            }
        }
    }

    private void logarEntrada(final Method metodo, final Object[] parametros) {
        StringBuilder mensagem = new StringBuilder(1024);

        mensagem.append(metodo.getName());

        // Proxy passes null for parameterless methods, so only the name is logged for them; null
        // arguments print as "null".
        if (parametros != null) {
            mensagem.append("");
            for (Object parametro : parametros) {
                mensagem.append(parametro);
                mensagem.append("");
            }
        }
        this.LOG.debug(new Object[]{mensagem.toString()});
    }

    private void logarSaida(final Method metodo, final Object retorno) {
        StringBuilder mensagem = new StringBuilder(512);
        mensagem.append(metodo.getName());
        mensagem.append(""
            + (metodo.getReturnType() != Void.TYPE && metodo.getReturnType() != Void.class ? retorno : ""));
        this.LOG.debug(new Object[]{mensagem.toString()});
    }

    /**
     * Retorna um proxy da interface {@link LibCash} que loga as chamadas
     *
     * @param libCash Instância a ser envolvida pelo proxy
     * @return Interface
     */
    public static LibCash getInstancia(final LibCash libCash) {
        return (LibCash) Proxy.newProxyInstance(
            LibCash.class.getClassLoader(), new Class[]{LibCash.class}, new LibCashProxy(libCash));
    }

    /**
     * Decodifica o texto usando como chave o nome da classe e do método chamadores.
     */
    public static String decodificar(Object r) {
                    // Index 1 of the stack trace is the method that called decodificar, so the key
                    // is that caller's class name followed by its method name; the same input
                    // gives different output when called from another method or class.
                    StackTraceElement chamador = new LinkageError().getStackTrace()[1];
                    String b = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
                    int ultimo = b.length() - 1;
                    int chave = ultimo;

                    String s = (String) r;
                    int n = s.length() - 1;
                    char[] resultado = new char[s.length()];
                    // From the last character back, pairs are XORed with 30 and then 43 against
                    // one key character, after which the key index steps back and wraps to its
                    // end. For 3 characters, index 2 uses 30 with key[last], index 1 uses 43 with
                    // key[last], and index 0 uses 30 with key[last-1].
                    while (n >= 0) {
                        resultado[n] = (char) (30 ^ (s.charAt(n) ^ b.charAt(chave)));
                        n--;
                        if (n < 0) {
                            break;
                        }
                        resultado[n] = (char) (43 ^ (s.charAt(n) ^ b.charAt(chave)));
                        n--;
                        chave--;
                        if (chave < 0) {
                            chave = ultimo;
                        }
                    }
                    return new String(resultado);
    }



    /**
     * Returns its argument cast to String, unchanged.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
