/*
 * Wraps TelleviaFrameworkNative calls as static methods. Most forward their arguments and return
 * the native int unchanged. Four of them (comReceberDados, eXML_RetornarValor,
 * regRetornaValorChave and regAlteraValorChave) instead hand the library the shared buffer from
 * TelleviaUtilitario. Only when the call returns 1 do they copy the trimmed text into the caller's
 * char array. That buffer is one static 2048-byte Memory that is cleared before every use.
 */
package Sistema.JNA.Tellevia;

import com.sun.jna.Memory;

public class TelleviaUtil {

    private static TelleviaFrameworkNative dfw = TelleviaFrameworkNative.INSTANCE;
    /**
     * Every TelleviaUtilitario instance serves the same static buffer, so the four buffer-based
     * methods here all write into one block of memory.
     */
    private static TelleviaUtilitario darUtil = new TelleviaUtilitario();

    // Métodos Tellevia
    public static int comEnviarDados(String cString, int iTamanho) {
        return dfw.comEnviarDados_Tellevia(cString, iTamanho);
    }

    public static int comReceberDados(char[] cString) {
        Memory mem;
        int retorno;

        mem = darUtil.getMemory();
        // For example, if the library writes "  ABC" and cString has length 2, cString becomes
        // {'A','B'}. Any return other than 1 leaves cString untouched.
        if ((retorno = dfw.comReceberDados_Tellevia(mem)) == 1) {
            darUtil.swapPointer(cString, mem);
        }

        return retorno;
    }

    public static int eAuditar(String cTitulo, int iEAD) {
        return dfw.eAuditar_Tellevia(cTitulo, iEAD);
    }

    public static int eXML_AlterarValor(String Sessao, String valor) {
        return dfw.eXML_AlterarValor_Tellevia(Sessao, valor);
    }

    public static int eXML_CarregarArquivo() {
        return dfw.eXML_CarregarArquivo_Tellevia();
    }

    public static int eXML_CriarArquivo() {
        return dfw.eXML_CriarArquivo_Tellevia();
    }

    public static int eXML_RetornarValor(String cSessaoeChave, char[] valor) {
        Memory mem;
        int retorno;

        mem = darUtil.getMemory();
        if ((retorno = dfw.eXML_RetornarValor_Tellevia(cSessaoeChave, mem)) == 1) {
            darUtil.swapPointer(valor, mem);
        }

        return retorno;
    }

    public static int eRegistry_Carregar() {
        return dfw.eRegistry_Carregar_Tellevia();
    }

    public static int eRegistry_Gravar() {
        return dfw.eRegistry_Gravar_Tellevia();
    }

    public static int eDefinirProduto(String cTituloeProduto) {

        return dfw.eDefinirProduto_Tellevia(cTituloeProduto);
    }

    /**
     * All three arrays are out parameters that JNA refreshes from native memory after the call.
     */
    public static int Observer_RetornoImpressora(int[] iTipoInterface, int[] iModelo, int[] iIDConexao) {
        return dfw.Observer_RetornoImpressora(iTipoInterface, iModelo, iIDConexao);
    }

    //Métodos para alterar o arquivo de configuração da Tellevia Motor
    public static int regLogin(String cLogin) {
        return dfw.regLogin_Tellevia(cLogin);
    }

    public static int regRetornaValorChave(String cIPrograma, String cIBase, char[] iAvanco) {

        Memory mem;
        int retorno;

        mem = darUtil.getMemory();
        if ((retorno = dfw.regRetornaValorChave_TelleviaFramework(cIPrograma, cIBase, mem)) == 1) {
            darUtil.swapPointer(iAvanco, mem);
        }

        return retorno;
    }

    public static int regAlteraValorChave(String cIPrograma, String cIBase, char[] iAvanco) {

        Memory mem;
        int retorno;

        mem = darUtil.getMemory();
        // Unlike the read-only variants, this one first writes the caller's current text into the
        // buffer as a NUL-terminated string, so that text must fit in the 2048 bytes. On a return
        // of 1, the updated text is copied back over iAvanco.
        mem.setString(0, new String(iAvanco));
        if ((retorno = dfw.regAlteraValorChave_TelleviaFramework(cIPrograma, cIBase, mem)) == 1) {
            darUtil.swapPointer(iAvanco, mem);
        }

        return retorno;
    }

    public static int regAlterarValor(String cTitulo, String cValor) {

        int retorno;
        retorno = dfw.regAlterarValor_Tellevia(cTitulo, cValor);

        return retorno;
    }

    public static int regGeral_DUAL(String Chave, String Dados) {
        return dfw.regGeral_DUAL_Tellevia(Chave, Dados);
    }

    public static int regGeral_MODEM(String Chave, String Dados) {
        return dfw.regGeral_MODEM_Tellevia(Chave, Dados);
    }

    public static int regGeral_GERAL(String Chave, String Dados) {
        return dfw.regGeral_GERAL_Tellevia(Chave, Dados);
    }

    public static int regGeral_START(String Chave, String Dados) {
        return dfw.regGeral_START_Tellevia(Chave, Dados);
    }
}
