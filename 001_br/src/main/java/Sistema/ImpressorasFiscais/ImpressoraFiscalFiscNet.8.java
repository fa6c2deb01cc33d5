package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2;
import Sistema.JNA.FiscNetAto17;
import Sistema.JNA.FiscNetLeitura;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.GeraDanfeMei;
import Sistema.evlarix.selfservice.controller.SelfServiceController;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public abstract class ImpressoraFiscalFiscNet extends ImpressoraFiscal {
    
    protected DllG2 DLLG2 = DllG2.INSTANCE;
    protected int handle;
    protected String portaSerial;
    protected boolean ativaLog;
    protected String arquivoBIN;

    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
        DadosUltimaReducaoZ dados = new DadosUltimaReducaoZ();
        int crz;

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            dados.setCrz((crz = Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")))));

            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi("") + String.valueOf(crz) + SelfServiceController.IIiiIiiIIiIi(""), 7);

            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
                dados.setCro(Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""))));

                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi("") + String.valueOf(crz) + GeraDanfeMei.IIiiIiiIIiIi(""), 7);

                if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                    dados.setVendaBruta(Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), "")));

                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

                    if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
                        dados.setCroAtual(Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""))));
                    }
                }
            }
        }

        return dados;
    }

    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        return BigDecimal.ZERO; 
    }

    @Override
    public Map<String, BigDecimal> getTotalizadoresCupomFiscal(Map<String, TotalizadorOperacao> totalDoDia) {
        Map<String, BigDecimal> totalizadores = new HashMap<>();

        for (String tipo : totalDoDia.keySet()) {
            if (tipo.startsWith(GeraDanfeMei.IIiiIiiIIiIi("")) || tipo.startsWith(SelfServiceController.IIiiIiiIIiIi(""))) {
                String aliquota = mapaAliquotas.get(tipo);

                if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi("") + aliquota + SelfServiceController.IIiiIiiIIiIi(""), tipo, totalDoDia, totalizadores)) {
                    return null;
                }
            }
        }

        if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), totalDoDia, totalizadores)) {
            return null;
        }

        if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), totalDoDia, totalizadores)) {
            return null;
        }

        if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), totalDoDia, totalizadores)) {
            return null;
        }

        if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), totalDoDia, totalizadores)) {
            return null;
        }

        if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), totalDoDia, totalizadores)) {
            return null;
        }

        if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), totalDoDia, totalizadores)) {
            return null;
        }

        return totalizadores;
    }

    private boolean adicionaTotalizador(String posicao, String chave, Map<String, TotalizadorOperacao> totalDoDia, Map<String, BigDecimal> totalizadores) {
        boolean ok = true;

        if (totalDoDia.containsKey(chave)) {
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), posicao, 7);

            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                totalizadores.put(chave, Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")), 2));
            } else {
                ok = false;
                getPdvControl().getLog().escreve(SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi("") + chave + SelfServiceController.IIiiIiiIIiIi(""));
            }
        }

        return ok;
    }

    @Override
    public boolean imprimeMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean resumido) {
        String reducaoInicialFormatada = String.valueOf(reducaoInicial);
        String reducaoFinalFormatada = String.valueOf(reducaoFinal);

        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), reducaoInicialFormatada, 4);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), reducaoFinalFormatada, 4);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), resumido ? SelfServiceController.IIiiIiiIIiIi("") : GeraDanfeMei.IIiiIiiIIiIi(""), 0);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            posicionaPapel();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean imprimeMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean resumido) {
        String dtInicial = Util.formataDataHora(dataInicial, GeraDanfeMei.IIiiIiiIIiIi(""));
        String dtFinal = Util.formataDataHora(dataFinal, SelfServiceController.IIiiIiiIIiIi(""));

        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), dtInicial, 2);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), dtFinal, 2);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), resumido ? SelfServiceController.IIiiIiiIIiIi("") : GeraDanfeMei.IIiiIiiIIiIi(""), 0);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            posicionaPapel();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean geraNotaFiscalPaulista(LocalDate dataInicial, LocalDate dataFinal, String caminho) {
        FiscNetLeitura fiscNetLeitura = FiscNetLeitura.INSTANCE;
        FiscNetAto17 fiscNetAto17 = FiscNetAto17.INSTANCE;

        int retorno;
        String serie = getNumeroSerie();
        String codUsuario = Integer.toString(getNumeroProprietario());
        LocalDate dtInicio = dataInicial;
        LocalDate dtAtual = dataInicial;

        finaliza();

        if ((retorno = fiscNetLeitura.DLLReadLeMemorias(portaSerial, arquivoBIN, serie, (byte) 1)) == 0) {
            // gera um arquivo por dia do período
            while (dtInicio.compareTo(dataFinal) <= 0 && retorno == 0) {
                String arquivo = caminho + getNomeArquivoNotaFiscalPaulista(serie, dtAtual);
                String dtAtualFormatada = Util.formataDataHora(dtAtual, GeraDanfeMei.IIiiIiiIIiIi(""));

                if ((retorno = fiscNetAto17.DLLATO17GeraArquivo(arquivoBIN, arquivo, dtAtualFormatada, dtAtualFormatada, (byte) 77, codUsuario, SelfServiceController.IIiiIiiIIiIi(""))) != 0) {
                    mensagemErro = GeraDanfeMei.IIiiIiiIIiIi("");
                }

                dtInicio = dtAtual.plusDays(1);
                dtAtual = dtInicio;
            }
        } else {
            mensagemErro = SelfServiceController.IIiiIiiIIiIi("");
        }

        inicializa(portaSerial, false, false, false, ativaLog);

        return retorno == 0;
    }

    @Override
    public boolean leMFDPorData(LocalDate dataInicial, LocalDate dataFinal, String nomeArquivo) {
        String dtInicial = Util.formataDataHora(dataInicial, GeraDanfeMei.IIiiIiiIIiIi(""));
        String dtFinal = Util.formataDataHora(dataFinal, SelfServiceController.IIiiIiiIIiIi(""));

        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), dtInicial, 2);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), dtFinal, 2);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return geraArquivo(nomeArquivo);
        }

        return false;
    }

    protected BigDecimal getTotalDiaImpostoIcms() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")), 2);
        } else {
            return BigDecimal.ZERO;
        }
    }

    protected BigDecimal getTotalDiaImpostoIss() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")), 2);
        } else {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public int getNumeroColunas() {
        return 48;
    }
}
