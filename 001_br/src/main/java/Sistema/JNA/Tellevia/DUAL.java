/*
 * Exposes static Java wrappers over the TelleviaFrameworkNative methods that carry the
 * _DUAL_TelleviaFramework suffix. Every method forwards its arguments unchanged and returns the
 * native int as is. The r methods take no input except rStatusGaveta's array, and each reg method
 * takes a single String.
 */
package Sistema.JNA.Tellevia;

public class DUAL {

    /**
     * This field is read once when DUAL is initialized, so the first call to any method here
     * depends on TelleviaFrameworkNative.INSTANCE being available. TelleviaUtil reads the same
     * field.
     */
    private static TelleviaFrameworkNative dfw = TelleviaFrameworkNative.INSTANCE;

    public static int iAcionarGaveta() {
        return dfw.iAcionarGaveta_DUAL_TelleviaFramework();
    }

    /**
     * All three arguments, including iFuro, are passed as Strings.
     */
    public static int iAutenticarDocumento(String cTexto, String cVia, String iFuro) {

        return dfw.iAutenticarDocumento_DUAL_TelleviaFramework(cTexto, cVia, iFuro);
    }

    public static int iEnviarBMP(String bmp) {
        return dfw.iEnviarBMP_DUAL_TelleviaFramework(bmp);
    }

    public static int iImprimirArquivo(String nomeArquivo) {
        return dfw.iImprimirArquivo_DUAL_TelleviaFramework(nomeArquivo);
    }

    public static int iImprimirTexto(String Texto, int StatusImpressao) {
        return dfw.iImprimirTexto_DUAL_TelleviaFramework(Texto, StatusImpressao);
    }

    public static int iLimparBuffer() {
        return dfw.iLimparBuffer_DUAL_TelleviaFramework();
    }

    /**
     * Both settings are plain ints passed straight through, with no range check on the Java side.
     */
    public static int iConfigurarGuilhotina(int iConfiguracao, int iAvancodePapel) {
        return dfw.iConfigurarGuilhotina_DUAL_TelleviaFramework(iConfiguracao, iAvancodePapel);
    }

    public static int iReinicializar() {
        return dfw.iReinicializar_DUAL_TelleviaFramework();
    }

    public static int rStatusDocumento() {
        return dfw.rStatusDocumento_DUAL_TelleviaFramework();
    }

    /**
     * The caller supplies the array, and after the call JNA copies what the library wrote into it
     * back into the array. That value is separate from the returned int.
     */
    public static int rStatusGaveta(int[] iGaveta1) {
        return dfw.rStatusGaveta_DUAL_TelleviaFramework(iGaveta1);
    }

    public static int rStatusImpressora() {
        return dfw.rStatusImpressora_DUAL_TelleviaFramework();
    }

    public static int rStatusGuilhotina() {
        return dfw.rStatusGuilhotina_DUAL_TelleviaFramework();
    }

    //Métodos para alterar o arquivo de configuração da Tellevia Motor
    public static int regAguardarProcesso(String cTitulo) {
        return dfw.regAguardarProcesso_DUAL_TelleviaFramework(cTitulo);
    }

    public static int regCodePageAutomatico(String cTitulo) {
        return dfw.regCodePageAutomatico_DUAL_TelleviaFramework(cTitulo);
    }

    public static int regEnterFinal(String cTitulo) {
        return dfw.regEnterFinal_DUAL_TelleviaFramework(cTitulo);
    }

    public static int regInicializou(String cTitulo) {
        return dfw.regInicializou_DUAL_TelleviaFramework(cTitulo);
    }

    public static int regLinhasGuilhotina(String cTitulo) {
        return dfw.regLinhasGuilhotina_DUAL_TelleviaFramework(cTitulo);
    }

    public static int regModoGaveta(String cTitulo) {
        return dfw.regModoGaveta_DUAL_TelleviaFramework(cTitulo);
    }

    public static int regPortaComunicacao(String cTitulo) {
        return dfw.regPortaComunicacao_DUAL_TelleviaFramework(cTitulo);
    }

    public static int regTabulacao(String cTitulo) {
        return dfw.regTabulacao_DUAL_TelleviaFramework(cTitulo);
    }

    public static int regTermica(String cTitulo) {
        return dfw.regTermica_DUAL_TelleviaFramework(cTitulo);
    }

    public static int regVelocidade(String cTitulo) {
        return dfw.regVelocidade_DUAL_TelleviaFramework(cTitulo);
    }

    public static int regZeroCortado(String cTitulo) {
        return dfw.regZeroCortado_DUAL_TelleviaFramework(cTitulo);
    }
}
