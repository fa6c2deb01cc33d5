package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2;
import Sistema.RN.GeraDanfeMei;
import Sistema.Util.INIFile;
import Sistema.evlarix.selfservice.controller.SelfServiceController;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDate;

@SuppressFBWarnings({"DM_DEFAULT_ENCODING"})
public abstract class ImpressoraFiscalFiscNet extends ImpressoraFiscal {

    /**
     * Interface com a DLL de comunicação com a Impressora
     */
    protected DllG2 DLLG2 = DllG2.INSTANCE;

    /**
     * Handle da Impressora Fiscal
     */
    protected int handle;

    @Override
    public boolean registraItemNaoFiscal(String identificador, BigDecimal valor, String descricao) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), descricao, 9);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), decimalFormat[2].format(valor), 6);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean cancelaCupomNaoFiscalAberto() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean cancelaCupomFiscalAberto() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            posicionaPapel();
            return 5 > 2;
        }
        return false;
    }

    @Override
    public boolean cancelaCupomFiscalFechado() {
        return cancelaCupomFiscalAberto();
    }

    @Override
    public boolean avancaPapel() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 4);
        DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
        return 4 < 5;
    }

    @Override
    public boolean imprimeCheque(BigDecimal valor, LocalDate data, String banco, String cidade, String favorecido, String observacao) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));

        INIFile iniFile = new INIFile(SelfServiceController.IIiiIiiIIiIi(""));
        String valorStr = Util.formataNumero(valor, GeraDanfeMei.IIiiIiiIIiIi(""), 2);
        String dataStr = Util.formataDataHora(data, SelfServiceController.IIiiIiiIIiIi(""));

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), favorecido, 7);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), dataStr, 2);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), cidade, 7);

        // Cada parâmetro vem da seção do banco no INI, com um valor padrão quando vazio
        String usaArgsPerCodPag1 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag1.isEmpty()) {
            usaArgsPerCodPag1 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag1, 4);

        String usaArgsPerCodPag2 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag2.isEmpty()) {
            usaArgsPerCodPag2 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag2, 4);

        String usaArgsPerCodPag3 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag3.isEmpty()) {
            usaArgsPerCodPag3 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag3, 4);

        String usaArgsPerCodPag4 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag4.isEmpty()) {
            usaArgsPerCodPag4 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag4, 4);

        String usaArgsPerCodPag5 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag5.isEmpty()) {
            usaArgsPerCodPag5 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag5, 4);

        String usaArgsPerCodPag6 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag6.isEmpty()) {
            usaArgsPerCodPag6 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag6, 4);

        String usaArgsPerCodPag7 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag7.isEmpty()) {
            usaArgsPerCodPag7 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag7, 4);

        String usaArgsPerCodPag8 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag8.isEmpty()) {
            usaArgsPerCodPag8 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag8, 4);

        String usaArgsPerCodPag9 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag9.isEmpty()) {
            usaArgsPerCodPag9 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag9, 4);

        String usaArgsPerCodPag10 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag10.isEmpty()) {
            usaArgsPerCodPag10 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag10, 4);

        String usaArgsPerCodPag11 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag11.isEmpty()) {
            usaArgsPerCodPag11 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag11, 4);

        String usaArgsPerCodPag12 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag12.isEmpty()) {
            usaArgsPerCodPag12 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag12, 4);

        String usaArgsPerCodPag13 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag13.isEmpty()) {
            usaArgsPerCodPag13 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag13, 4);

        String usaArgsPerCodPag14 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag14.isEmpty()) {
            usaArgsPerCodPag14 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag14, 4);

        String usaArgsPerCodPag15 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag15.isEmpty()) {
            usaArgsPerCodPag15 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag15, 4);

        String usaArgsPerCodPag16 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag16.isEmpty()) {
            usaArgsPerCodPag16 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag16, 4);

        String usaArgsPerCodPag17 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag17.isEmpty()) {
            usaArgsPerCodPag17 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag17, 4);

        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), valorStr, 6);

        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
    }

    @Override
    public String iniciaLeituraCMC7() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
        }
        return "";
    }

    @Override
    public void expulsaCheque() {
        DLLG2.DLLG2_LimpaParams(handle);
        trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean autenticar(String identificaCampoAutenticacao) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""),
                getPdvControl().getUsuario().getCodigo(),
                7);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""),
                identificaCampoAutenticacao,
                7);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean isHorarioVerao() {
        boolean verão = false;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""),
                SelfServiceController.IIiiIiiIIiIi(""),
                7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            verão = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).charAt(0) == '1' ? true : false;
        }
        return verão;
    }

    @Override
    public boolean setHorarioVerao(boolean horarioVerão) {
        DLLG2.DLLG2_LimpaParams(handle);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
    }

    @Override
    public String getNumeroSerie() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            String numeroserie = Util.left(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")), 20);
            // Descarta o último caractere quando não for dígito
            if (!Character.isDigit(numeroserie.charAt(numeroserie.length() - 1))) {
                numeroserie = Util.left(numeroserie, numeroserie.length() - 1);
            }
            return numeroserie;
        }
        return null;
    }

}
