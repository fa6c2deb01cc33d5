package Sistema.ImpressorasFiscais;

import Sistema.Control.EcfIndisponivelAcao;
import Sistema.JNA.DLLG2_Gerador;
import Sistema.JNA.DllG2_DataRegis;
import Sistema.JNA.FiscNetLeitura;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.Tef.Destaxa.DestaxaResult;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDataregis extends ImpressoraFiscal {

    private DllG2_DataRegis DLLG2;
    private int handle;
    private String portaSerial;
    private byte[] buffer;
    private int tamBuffer;
    private int colunaConversao;

    @Override
    public boolean geraNotaFiscalPaulista(LocalDate dataInicio, LocalDate dataFim, String pastaDestino) {
        LocalDate data = dataInicio;
        boolean sucesso = true;
        String modeloImpressora = this.getModelo();
        String serieImpressora = this.getNumeroSerie();
        this.finaliza();
        while (data.compareTo(dataFim) <= 0 && sucesso) {
            String parametroData = Util.formataDataHora(data, DestaxaResult.IIiiIiiIIiIi(""));
            String nomeArquivo = pastaDestino + this.getNomeArquivoNotaFiscalPaulista(serieImpressora, data);
            int resultado = DLLG2_Gerador.INSTANCE.Gera_AtoCotepe1704(this.portaSerial, modeloImpressora, nomeArquivo, parametroData);
            if (resultado == -8) {
                Util.excluirArquivo(nomeArquivo);
            } else {
                sucesso = this.trataRetornoDLL_Gerador(resultado);
                if (!sucesso) {
                    Util.excluirArquivo(nomeArquivo);
                }
            }
            data = data.plusDays(1);
        }
        if (!this.reinicializa()) {
            this.getPdvControl().executaAcao(new EcfIndisponivelAcao());
        }
        return sucesso;
    }

    @Override
    public int getCER(String codigo) {
        int retorno = 0;
        String cer = String.format("%s%s%s", DestaxaResult.IIiiIiiIIiIi(""), codigo, BuscaFechamento.IIiiIiiIIiIi(""));
        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, BuscaFechamento.IIiiIiiIIiIi(""), cer, 7);
        if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            retorno = Util.string2int(this.buscaRetorno(this.handle, BuscaFechamento.IIiiIiiIIiIi("")));
        }
        return retorno;
    }
    
    @Override
    public boolean isDescontoISSHabilitado() {
        return false;
    }

    @Override
    public String getVersaoDLL() {
        return this.DLLG2.DLLG2_Versao("", 0);
    }

    @Override
    public Map<String, BigDecimal> getTotalizadoresCupomFiscal(Map<String, TotalizadorOperacao> mapOperacao) {
        Map<String, BigDecimal> mapRetorno = new HashMap<>();
        for (String totalizador : mapOperacao.keySet()) {
            if (totalizador.startsWith(DestaxaResult.IIiiIiiIIiIi("")) || totalizador.startsWith(BuscaFechamento.IIiiIiiIIiIi(""))) {
                String aliquota = this.mapaAliquotas.get(totalizador);
                String conteudoTotalizador = String.format("%s%s%s", DestaxaResult.IIiiIiiIIiIi(""), aliquota, BuscaFechamento.IIiiIiiIIiIi(""));
                if(!this.adicionaTotalizador(conteudoTotalizador, totalizador, mapOperacao, mapRetorno)) {
                    return null;
                }
            }
        }
        if (!this.adicionaTotalizador(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), mapOperacao, mapRetorno)) {
            return null;
        }
        if (!this.adicionaTotalizador(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), mapOperacao, mapRetorno)) {
            return null;
        }
        if (!this.adicionaTotalizador(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), mapOperacao, mapRetorno)) {
            return null;
        }
        if (!this.adicionaTotalizador(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), mapOperacao, mapRetorno)) {
            return null;
        }
        if (!this.adicionaTotalizador(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), mapOperacao, mapRetorno)) {
            return null;
        }
        if (!this.adicionaTotalizador(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), mapOperacao, mapRetorno)) {
            return null;
        }
        return mapRetorno;
    }

    private boolean adicionaTotalizador(String retornoEnviado, String nomeRetornado, Map<String, TotalizadorOperacao> mapOperacao, Map<String, BigDecimal> mapRetorno) {
        boolean retorno = true;
        if (mapOperacao.containsKey(nomeRetornado)) {
            this.DLLG2.DLLG2_LimpaParams(this.handle);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, DestaxaResult.IIiiIiiIIiIi(""), retornoEnviado, 7);
            if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
                mapRetorno.put(nomeRetornado, Util.string2BigDecimal(this.buscaRetorno(this.handle, DestaxaResult.IIiiIiiIIiIi("")), 2));
            } else {
                retorno = false;
                this.getPdvControl().getLog().escreve(BuscaFechamento.IIiiIiiIIiIi(""), String.format("%s%s%s", DestaxaResult.IIiiIiiIIiIi(""), nomeRetornado, BuscaFechamento.IIiiIiiIIiIi("")));
            }
        }
        return retorno;
    }

    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        return BigDecimal.ZERO;
    }

    @Override
    public int getReducoesZRestantes() {
        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            return Util.string2int(this.buscaRetorno(this.handle, BuscaFechamento.IIiiIiiIIiIi("")));
        }
        return 0;
    }
    
    @Override
    public boolean downloadMF(LocalDate dataInicial, LocalDate dataFinal, String caminhoDestino) {
        String serie = this.getNumeroSerie();
        this.finaliza();
        int retorno = FiscNetLeitura.INSTANCE.DLLReadLeMemorias(this.portaSerial, caminhoDestino, serie, (byte) 1);
        if (!this.reinicializa()) {
            this.getPdvControl().executaAcao(new EcfIndisponivelAcao());
        }
        if (retorno == 0) {
            return true;
        }
        this.mensagemErro = DestaxaResult.IIiiIiiIIiIi("") + retorno;
        return false;
    }
    
    @Override
    public boolean downloadMFD(LocalDate dataInicial, LocalDate dataFinal, String caminhoDestino) {
        this.DLLG2.DLLG2_DefineTimeout(this.handle, 3600);
        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 9);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 9);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            return this.geraArquivoBinario(caminhoDestino);
        }
        return false;
    }

    private boolean geraArquivoBinario(String caminhoDestino) {
        this.colunaConversao = 0;
        boolean sucesso = true;
        File out = new File(caminhoDestino);
        Util.excluirArquivo(out);
        try (BufferedOutputStream fileOutput = new BufferedOutputStream(new FileOutputStream(out))) {
            while (sucesso) {
                this.DLLG2.DLLG2_LimpaParams(this.handle);
                if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
                    if (this.trataRetorno(this.DLLG2.DLLG2_Retorno(this.handle, 0, BuscaFechamento.IIiiIiiIIiIi(""), 0, this.buffer, this.tamBuffer))) {
                        fileOutput.write(this.buffer);
                    } else {
                        // sem mais blocos a ler: a leitura termina com sucesso
                        break;
                    }
                } else {
                    sucesso = false;
                    break;
                }
            }
        } catch (IOException ex) {
            this.mensagemErro = DestaxaResult.IIiiIiiIIiIi("") + out.getName();
            return false;
        }
        return sucesso;
    }

    @Override
    public int getCRZ() {
        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            return Util.string2int(this.buscaRetorno(this.handle, DestaxaResult.IIiiIiiIIiIi(""))) + 1;
        }
        return 0;
    }
    
    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor() {
        return true;
    }

    @Override
    public boolean capturaTotalizadores() {
        return true;
    }
}
