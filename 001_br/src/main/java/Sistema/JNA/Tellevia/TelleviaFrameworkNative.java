/*
 * Provides one shared JNA proxy, INSTANCE, built by carregar when the interface is first
 * initialized. If the library loads, each method calls the exported function of the same name. If
 * loading throws UnsatisfiedLinkError, INSTANCE is instead a plain Java proxy whose handler
 * answers NAO_CONECTADO to every call, so code using it keeps running without the library. Memory
 * arguments are native buffers that the caller allocates and reads after the call. The int[]
 * arguments receive values copied back by JNA.
 */
package Sistema.JNA.Tellevia;

import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;

import java.lang.reflect.Proxy;

/**
 * Funcoes da biblioteca do framework Tellevia (impressora DUAL, modem GPRS/SMS, registro e utilitarios),
 * ligadas pelo JNA. Sem a biblioteca instalada, todas as funcoes respondem {@link #NAO_CONECTADO}.
 */
public interface TelleviaFrameworkNative extends Library {

    /**
     * Both the fallback proxy and a real native function can return 0, so a 0 result alone does
     * not show whether the library was loaded.
     */
    int NAO_CONECTADO = 0;

    /**
     * Chosen once and kept for the life of the JVM; installing the library afterwards does not
     * replace the fallback proxy.
     */
    TelleviaFrameworkNative INSTANCE = carregar();

    static TelleviaFrameworkNative carregar() {
        // Only UnsatisfiedLinkError switches to the fallback; any other error from Native.load
        // propagates and fails initialization.
        try {
            return Native.load(IIiiIiiIIiIi(""), TelleviaFrameworkNative.class);
        } catch (UnsatisfiedLinkError e) {
            // The handler ignores which method is called and what its arguments are. Returning an
            // Integer works because every method declared here returns int; a method with any
            // other non-void return type would fail when called on this proxy.
            return (TelleviaFrameworkNative) Proxy.newProxyInstance(TelleviaFrameworkNative.class.getClassLoader(),
                    new Class<?>[] {TelleviaFrameworkNative.class}, (proxy, metodo, argumentos) -> NAO_CONECTADO);
        }
    }

    /**
     * Returns its argument cast to String; here it supplies the library name to Native.load.
     */
    static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    int Observer_RetornoImpressora(int[] p1, int[] p2, int[] p3);
    int comEnviarDados_Tellevia(String p1, int p2);
    /**
     * The caller must allocate the Memory with enough bytes beforehand. The library writes
     * directly into that native block, so there is no copy-back step.
     */
    int comReceberDados_Tellevia(Memory p1);
    int eAguardarConexaoGprs_MODEM_TelleviaFramework();
    int eApagarSms_MODEM_TelleviaFramework(String p1);
    int eAtivarServidorGprs_MODEM_TelleviaFramework();
    int eAuditar_Tellevia(String p1, int p2);
    int eConfigurarClienteGprs_MODEM_TelleviaFramework();
    int eConfigurarServidorGprs_MODEM_TelleviaFramework();
    int eDefinirProduto_Tellevia(String p1);
    int eFinalizarConexaoGprs_MODEM_TelleviaFramework();
    int eInicializar_MODEM_TelleviaFramework();
    int eRealizarConexaoClienteGprs_MODEM_TelleviaFramework();
    int eRegistry_Carregar_Tellevia();
    int eRegistry_Gravar_Tellevia();
    int eTrocarBandeja_MODEM_TelleviaFramework();
    int eXML_AlterarValor_Tellevia(String p1, String p2);
    int eXML_CarregarArquivo_Tellevia();
    int eXML_CriarArquivo_Tellevia();
    int eXML_RetornarValor_Tellevia(String p1, Memory p2);
    int iAcionarGaveta_DUAL_TelleviaFramework();
    int iAutenticarDocumento_DUAL_TelleviaFramework(String p1, String p2, String p3);
    int iConfigurarGuilhotina_DUAL_TelleviaFramework(int p1, int p2);
    int iEnviarBMP_DUAL_TelleviaFramework(String p1);
    int iImprimirArquivo_DUAL_TelleviaFramework(String p1);
    int iImprimirTexto_DUAL_TelleviaFramework(String p1, int p2);
    int iLimparBuffer_DUAL_TelleviaFramework();
    int iReinicializar_DUAL_TelleviaFramework();
    int rListarSms_MODEM_TelleviaFramework();
    int rNivelSinalRecebido_MODEM_TelleviaFramework();
    int rObterIpConexaoGprs_MODEM_TelleviaFramework(Memory p1);
    int rObterStatusConexaoGprs_MODEM_TelleviaFramework();
    int rReceberDadosGprs_MODEM_TelleviaFramework(Memory p1);
    /**
     * Five separate Memory buffers, each filled by the library.
     */
    int rReceberSms_MODEM_TelleviaFramework(Memory p1, Memory p2, Memory p3, Memory p4, Memory p5);
    int rRetornarImei_MODEM_TelleviaFramework(Memory p1);
    int rRetornarOperadora_MODEM_TelleviaFramework(Memory p1);
    int rStatusDocumento_DUAL_TelleviaFramework();
    int rStatusGaveta_DUAL_TelleviaFramework(int[] p1);
    int rStatusGuilhotina_DUAL_TelleviaFramework();
    int rStatusImpressora_DUAL_TelleviaFramework();
    int regAguardarProcesso_DUAL_TelleviaFramework(String p1);
    int regAlteraValorChave_TelleviaFramework(String p1, String p2, Memory p3);
    int regAlterarValor_Tellevia(String p1, String p2);
    int regCodePageAutomatico_DUAL_TelleviaFramework(String p1);
    int regEnterFinal_DUAL_TelleviaFramework(String p1);
    int regGeral_DUAL_Tellevia(String p1, String p2);
    int regGeral_GERAL_Tellevia(String p1, String p2);
    int regGeral_MODEM_Tellevia(String p1, String p2);
    int regGeral_START_Tellevia(String p1, String p2);
    int regInicializou_DUAL_TelleviaFramework(String p1);
    int regLinhasGuilhotina_DUAL_TelleviaFramework(String p1);
    int regLogin_Tellevia(String p1);
    int regModoGaveta_DUAL_TelleviaFramework(String p1);
    int regPortaComunicacao_DUAL_TelleviaFramework(String p1);
    int regRetornaValorChave_TelleviaFramework(String p1, String p2, Memory p3);
    int regTabulacao_DUAL_TelleviaFramework(String p1);
    int regTermica_DUAL_TelleviaFramework(String p1);
    int regVelocidade_DUAL_TelleviaFramework(String p1);
    int regZeroCortado_DUAL_TelleviaFramework(String p1);
    int tEnviarDadosGprs_MODEM_TelleviaFramework(String p1);
    int tEnviarSms_MODEM_TelleviaFramework(String p1, String p2);
    int regBandejaInicio_MODEM_TelleviaFramework(String p1);
    int regCaptionWinAPP_MODEM_TelleviaFramework(String p1);
    int regLerApagar_MODEM_TelleviaFramework(String p1);
    int regPortaTimeOut_MODEM_TelleviaFramework(String p1);
    int regPorta_MODEM_TelleviaFramework(String p1);
    int regTempoAlertar_MODEM_TelleviaFramework(String p1);
    int regThread_MODEM_TelleviaFramework(String p1);
    int regVelocidade_MODEM_TelleviaFramework(String p1);
}
