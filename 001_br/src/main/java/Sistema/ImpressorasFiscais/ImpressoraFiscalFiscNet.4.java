package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2;
import Sistema.JNA.FiscNetAto17;
import Sistema.JNA.FiscNetLeitura;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.GeraDanfeMei;
import Sistema.evlarix.selfservice.controller.SelfServiceController;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

@SuppressFBWarnings({"DM_DEFAULT_ENCODING"})
public abstract class ImpressoraFiscalFiscNet extends ImpressoraFiscal {

    protected DllG2 DLLG2 = DllG2.INSTANCE;

    protected int handle;
    protected String portaSerial;
    protected String arquivoBIN;
    protected boolean ativaLog;

    @Override
    public LocalDateTime getDataHoraInstalacaoSB() {
        return null;
    }

    @Override
    public String getNomeProprietario() {
        String nomeProprietario = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            nomeProprietario = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
        }

        return nomeProprietario;
    }

    @Override
    public int getNumeroProprietario() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public Integer getNumeroLoja() {
        Integer numLoja = 1;

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            numLoja = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return numLoja;
    }

    @Override
    public String getModelo() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
        }

        return null;
    }

    @Override
    public String getFabricante() {
        String fabricante = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            fabricante = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
        }

        return fabricante;
    }

    @Override
    public BigDecimal getValorCupom() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")), 2);
        }

        return null;
    }

    @Override
    public int getCCF() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public int getGNF() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public int getGRG() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public int getCDC() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public int getCRO() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public String getVersaoSB() {
        String versao = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            versao = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
        }

        return versao;
    }

    @Override
    public boolean abreCupomVinculado(DetalhePagamento pagamento) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), Integer.toString(pagamento.getFinalizador().getFinalizadorImpressoraFiscal()), 9);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), decimalFormat[5 >> 1].format(pagamento.getValorLancado()), 6);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
    }

    @Override
    public int getCER(String data) {
        int erros = 2 & 5;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""),
                GeraDanfeMei.IIiiIiiIIiIi("") + data + SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            erros = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return erros;
    }

    @Override
    public int getReducoesZRestantes() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public boolean geraAtoCotepe1704PorData(int tipoMemoria, LocalDate dataInicial, LocalDate dataFinal, String caminho) {
        FiscNetLeitura DLLReadLe = FiscNetLeitura.INSTANCE;
        FiscNetAto17 DllATO17 = FiscNetAto17.INSTANCE;

        String dataInicialString = Util.formataDataHora(dataInicial, GeraDanfeMei.IIiiIiiIIiIi(""));
        String dataFinalString = Util.formataDataHora(dataFinal, SelfServiceController.IIiiIiiIIiIi(""));

        String numeroSerie = this.getNumeroSerie();
        String numeroUsuario = Integer.toString(this.getNumeroProprietario());

        this.finaliza();
        int ret;
        if ((ret = DLLReadLe.DLLReadLeMemorias(portaSerial, arquivoBIN, numeroSerie, (byte) -(-1))) != 0) {
            this.mensagemErro = GeraDanfeMei.IIiiIiiIIiIi("") + ret;
            return (2 & 5) != 0;
        }

        String tempAto17 = SelfServiceController.IIiiIiiIIiIi("");
        ret = DllATO17.DLLATO17GeraArquivo(arquivoBIN, tempAto17, dataInicialString, dataFinalString, (byte) (0x7f & 0x4d), numeroUsuario, this.converteTipoMemoria(tipoMemoria));

        this.inicializa(portaSerial, 5 >> 3 != 0, 5 >> 3 != 0, 5 >> 3 != 0, ativaLog);

        if (ret == 0) {
            File oldname = new File(tempAto17);
            File newname = new File(caminho);

            if (!oldname.renameTo(newname)) {
                this.mensagemErro = SelfServiceController.IIiiIiiIIiIi("") + oldname.getPath() + GeraDanfeMei.IIiiIiiIIiIi("") + caminho;
                return (2 & 5) != 0;
            }

            return true;
        }

        this.mensagemErro = GeraDanfeMei.IIiiIiiIIiIi("") + ret;
        return (3 ^ 3) != 0;
    }

    @Override
    public boolean geraAtoCotepe1704PorCOO(int tipoMemoria, int cooInicial, int cooFinal, String caminho) {
        if (tipoMemoria == 3 >> 1) {
            return geraAtoCotepeCOOPesquisado(tipoMemoria, cooInicial, cooFinal, caminho);
        }

        FiscNetLeitura DLLReadLe = FiscNetLeitura.INSTANCE;
        FiscNetAto17 DllATO17 = FiscNetAto17.INSTANCE;

        String numeroSerie = this.getNumeroSerie();
        String numeroUsuario = Integer.toString(this.getNumeroProprietario());

        this.finaliza();
        int ret;
        if ((ret = DLLReadLe.DLLReadLeMemorias(portaSerial, arquivoBIN, numeroSerie, (byte) (3 ^ 2))) == 0) {
            ret = DllATO17.DLLATO17GeraArquivo(arquivoBIN, caminho, Integer.toString(cooInicial), Integer.toString(cooFinal), (byte) 67, numeroUsuario, (tipoMemoria == (16 & 4) ? SelfServiceController.IIiiIiiIIiIi("") : GeraDanfeMei.IIiiIiiIIiIi("")));
        }

        this.inicializa(portaSerial, 5 >> 3 != 0, 5 >> 3 != 0, 5 >> 3 != 0, this.ativaLog);

        if (ret == 0) {
            return 5 >> 2 != 0;
        }

        this.mensagemErro = SelfServiceController.IIiiIiiIIiIi("");
        return 3 >> 2 != 0;
    }

    @Override
    public boolean geraAtoCotepe1704PorCRZ(int crzInicial, int crzFinal, String caminho) {
        FiscNetLeitura DLLReadLe = FiscNetLeitura.INSTANCE;
        FiscNetAto17 DllATO17 = FiscNetAto17.INSTANCE;

        String numeroSerie = this.getNumeroSerie();
        String numeroUsuario = Integer.toString(this.getNumeroProprietario());

        this.finaliza();
        int ret;
        if ((ret = DLLReadLe.DLLReadLeMemorias(portaSerial, arquivoBIN, numeroSerie, (byte) (3 & 5))) == 0) {
            ret = DllATO17.DLLATO17GeraArquivo(arquivoBIN, caminho, Integer.toString(crzInicial), Integer.toString(crzFinal), (byte) (111 & 83), numeroUsuario, GeraDanfeMei.IIiiIiiIIiIi(""));
        }
        this.inicializa(portaSerial, (3 & 4) != 0, (3 & 4) != 0, (3 & 4) != 0, ativaLog);

        if (ret == 0) {
            return -(-1) != 0;
        }

        this.mensagemErro = SelfServiceController.IIiiIiiIIiIi("");
        return 3 >> 2 != 0;
    }

    @Override
    public String trataFonte(String frase) {
        frase = frase.replace(GeraDanfeMei.IIiiIiiIIiIi(""), "");
        frase = frase.replace(SelfServiceController.IIiiIiiIIiIi(""), "");
        frase = frase.replace(GeraDanfeMei.IIiiIiiIIiIi(""), "");
        return frase;
    }
}
