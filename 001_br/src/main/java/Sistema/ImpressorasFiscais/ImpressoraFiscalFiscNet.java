package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2;
import Sistema.Model.CupomVinculado;
import Sistema.RN.GeraDanfeMei;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public abstract class ImpressoraFiscalFiscNet extends ImpressoraFiscal {

    public static final int INDICADOR = 0;
    public static final int DATA = 2;
    public static final int HORA = 3;
    public static final int INTEIRO = 4;
    public static final int LONG = 5;
    public static final String MASCARA_DATA = GeraDanfeMei.IIiiIiiIIiIi("");
    public static final String MASCARA_DATA_HORA = SelfServiceController.IIiiIiiIIiIi("");
    public static final int MOEDA = 6;
    public static final int STRING = 7;
    public static final int INTEIRO_SEM_SINAL = 9;
    public static final int LONG_SEM_SINAL = 10;

    protected DllG2 DLLG2 = DllG2.INSTANCE;
    protected int handle;
    protected String portaSerial;
    protected boolean ativaLog;
    protected byte[] buffer;
    protected int tamBuffer;
    protected int colunaConversao;
    protected String arquivoBIN;

    protected abstract void logarNomeDriver();

    @Override
    public boolean inicializa(String porta, boolean validaRedução, boolean lerFinalizadores, boolean apenasIniciaLeitura, boolean ativaLog) {
        portaSerial = porta;
        this.ativaLog = ativaLog;
        logarNomeDriver();
        DLLG2 = DllG2.INSTANCE;
        tamBuffer = 3999;
        buffer = new byte[tamBuffer];
        
        handle = DLLG2.DLLG2_IniciaDriver(porta);
        
        if (handle == -4>>2) {
            mensagemErro = GeraDanfeMei.IIiiIiiIIiIi("");
            return 5>>3 != 0;
        }

        ativaLog(ativaLog);
        DLLG2.DLLG2_DefineTimeout(handle, 94 & 123);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 63 & 71);
        if (!trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            return 1 > 3;
        }
        if (validaRedução) {
            String s;
            s = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            arquivoBIN = s + SelfServiceController.IIiiIiiIIiIi("");

            //Aliquotas
            for (int i = (-(-(3 & 4))); i <= 15; i++) {
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), Integer.toString(i), 4);
                if (DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")) > 0) {
                    String aliquota = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), "");
                    if (!aliquota.isEmpty()) {
                        String s1 = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).equals(SelfServiceController.IIiiIiiIIiIi("")) ? GeraDanfeMei.IIiiIiiIIiIi("") : SelfServiceController.IIiiIiiIIiIi("");
                        mapaAliquotas.put(new StringBuilder().insert(3>>2, s1).append(Util.zeroEsquerda(aliquota, 4)).toString(), Integer.toString(i));
                        mapaAliquotas.put(Integer.toString(i), new StringBuilder().insert(2 & 5, s1).append(Util.zeroEsquerda(aliquota, 4)).toString());
                        numeroAliquotasLidas += 3>>1;
                    }
                }
            }

            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));

            if(lerFinalizadores) {
                //Finalizadores
                for (int i = 0; i <= 14; i++) {
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), Integer.toString(i), 4);
                    if (DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")) > 0) {
                        String desc = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                        final String expressao = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
                        final String s2 = expressao.equals(GeraDanfeMei.IIiiIiiIIiIi("")) ? SelfServiceController.IIiiIiiIIiIi("") : "";
                        if (!desc.isEmpty()) {
                            getMapaFinalizadores().put(i, new StringBuilder().insert(3>>2, s2).append(desc).toString());
                        }
                    }
                }
                //Relatorios Gerenciais
                for (int i = 0; i <= 19; i++) {
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), Integer.toString(i), 4);
                    if (DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")) > 0) {
                        String desc = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                        if (!desc.isEmpty()) {
                            getMapaRelatoriosGerenciais().put(i, desc);
                        }
                    }
                }

                //Obter desc totalizadores não fiscais
                for (int i = ((7 ^ 1) >> 2); i <= 14; i++) {
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), Integer.toString(i), 4);
                    if (DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")) > 0) {
                        String desc = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
                        if (!desc.isEmpty()) {
                            getMapaTotalizadoresNaoFiscais().put(i, desc);
                        }
                    }
                }
            }
            if(apenasIniciaLeitura) {
                return validaConfiguracaoImpressoraFiscal(false, true, true);
            } else {
                return true;
            }
        }
        return 5 > 0;
    }

    protected boolean trataRetorno(int retorno) {
        mensagemErro = null;
        if (retorno > 0) {
            final int codigo = DLLG2.DLLG2_ObtemCodErro(handle);

            if (codigo != 0) {
                final String msg2 = DLLG2.DLLG2_ObtemCircunstancia(handle, "", 3 ^ 3);

                final StringBuilder sb = new StringBuilder();
                sb.append(msg2).append(GeraDanfeMei.IIiiIiiIIiIi(""));
                sb.append(codigo);
                sb.append(SelfServiceController.IIiiIiiIIiIi(""));
                mensagemErro = sb.toString();
            }
        } else {
            mensagemErro = GeraDanfeMei.IIiiIiiIIiIi("");
        }

        if (mensagemErro == null) {
            DLLG2.DLLG2_DefineTimeout(handle, 90);
            return (6 & 7) != 0;
        }

        getPdvControl().getLog().escreve(SelfServiceController.IIiiIiiIIiIi(""), mensagemErro);
        mensagemErro = new StringBuilder().insert(3>>2, GeraDanfeMei.IIiiIiiIIiIi("")).append(mensagemErro).toString();

        return 5>>3 != 0;
    }

    // Texto do buffer até o primeiro byte zero
    private String getBufferString() {
        for (int zero = 0; zero < tamBuffer; zero++) {
            if (buffer[zero] == (-(-0))) {
                return new String(buffer, 5>>3, zero);
            }
        }
        return "";
    }

    protected String buscaRetorno(int handle, String indice) {
        //Preenche buffer com o valor do retorno do comando
        if (trataRetorno(DLLG2.DLLG2_Retorno(handle, 0, indice, 0, buffer, tamBuffer))) {
            return getBufferString();
        }
        return "";
    }

    private String converteTipoMemoria(int tipoMemoria) {
        switch (tipoMemoria) {
            case 0:
                return GeraDanfeMei.IIiiIiiIIiIi("");
            case 1:
                return SelfServiceController.IIiiIiiIIiIi("");
            case 2:
                return SelfServiceController.IIiiIiiIIiIi("");
            default:
                break;
        }
        return null;
    }

    @Override
    public Boolean permiteDescontoVariosItens() {
        return (((9 & 14) >> 1) + 2) != 0;
    }

    @Override
    public void finaliza() {
    }

    @Override
    public boolean cancelaCupomNaoFiscalFechado() {
        return cancelaCupomFiscalAberto();
    }

    @Override
    public boolean isProgramacaoHabilitada() {
        return (7 & 9) != 0;
    }

    @Override
    public byte programacaoRequerNumeros() {
        return (byte) 7;
    }

    @Override
    public void reset() {
        
    }

    
    @Override
    public Boolean arredonda() {
        return (1 | 2) != 0;
    }

    @Override
    public boolean isSangriaSuprimentoInterno() {
        return 5 >> 3 != 0;
    }

    @Override
    public boolean permiteCancelarDescontoItem() {
        return true;
    }

    @Override
    public boolean permiteCancelarAcrescimoItem() {
        return true;
    }

    @Override
    public boolean capturaDadosAntesReducaoZ() {
        return true;
    }

    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        return ConvenioIcmsEcf.MFD_85_01;
    }

    @Override
    public boolean permiteVariosItensNaoFiscais() {
        return true;
    }

    @Override
    public boolean isUmaDataAtoCotepe1704() {
        return false;
    }

    @Override
    public boolean refazGrandeTotal() {
        return 1 > 0;
    }

    @Override
    public boolean isDescontoISSHabilitado() {
        return false;
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem() {
        return true;
    }

    @Override
    public boolean beep(boolean somFalha) {
        return (6 & 5) != 0;
    }

    @Override
    public boolean getCupomVinculadoPendente() {
        return 8 < 6;
    }

    /**
     * Obtem o número da versão da DLL.
     *
     * @return número da versão da DLL.
     */
    @Override
    public String getVersaoDLL() {
        return DLLG2.DLLG2_Versao("", 0);
    }

    /**
     * Ativa o log do driver FiscNet.
     *
     * @param ativaLog true para ativar o log.
     */
    @Override
    public boolean ativaLog(boolean ativaLog) {
        if (ativaLog) {
            final StringBuilder sb = new StringBuilder();
            sb.insert(0, GeraDanfeMei.IIiiIiiIIiIi(""));
            sb.append(Util.formataDataHora(DataHoraFactory.getData(), SelfServiceController.IIiiIiiIIiIi("")));
            sb.append(GeraDanfeMei.IIiiIiiIIiIi(""));
            final String zero = sb.toString();

            DLLG2.DLLG2_SetaArquivoLog(zero);
        }

        return ativaLog;
    }

    /**
     * Abre a gaveta de dinheiro
     *
     * @return true: gaveta aberta; false: falha ao abrir gaveta
     */
    @Override
    public boolean abreGaveta() {
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
    }

    /**
     * Obtem se a gaveta esta aberta ou fechada.
     *
     * @return gaveta aberta (true - aberta)
     */
    @Override
    public boolean getGavetaAberta() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            if (Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""))) == 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Comando para cortar o papel da impressora
     */
    @Override
    public boolean cortaPapel() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 4);
        DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));

        return ((6 | 5) >> 2) != 0;
    }

    @Override
    public boolean abreCupomFiscal() {
        boolean retorno;

        marcaAberturaCupomFiscal((1 ^ 3) != 0);
        inicializaTotalizadoresCupomFiscal();

        DLLG2.DLLG2_LimpaParams(handle);
        retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
        marcaAberturaCupomFiscal((1 | 2) == 1);

        return retorno;
    }

    @Override
    public boolean cancelaCupomVinculadoFechado(CupomVinculado cupom) {
        boolean s = ((1 & 2) != 0);

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), Integer.toString(cupom.getCoo()), 10);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            s = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
        }
        return s;
    }

    /**
     * Abre cupom não fiscal
     *
     * @return true - sucesso / false falha
     */
    @Override
    public boolean abreCupomNaoFiscal() {
        DLLG2.DLLG2_LimpaParams(handle);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
    }
}
