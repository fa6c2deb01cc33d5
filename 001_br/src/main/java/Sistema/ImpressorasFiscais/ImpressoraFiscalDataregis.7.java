package Sistema.ImpressorasFiscais;

import Sistema.Control.EcfIndisponivelAcao;
import Sistema.JNA.DLLG2_Gerador;
import Sistema.JNA.DllG2_DataRegis;
import Sistema.Model.DadosCliente;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Tef.Destaxa.DestaxaResult;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDataregis extends ImpressoraFiscal {

    private DllG2_DataRegis DLLG2;
    private int handle;
    private String portaSerial;

    @Override
    public String getModelo() {

        String modelo = null;

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            modelo = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
        }

        return modelo;
    }

    @Override
    public BigDecimal getValorCupom() {

        BigDecimal valorCupom = null;

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            valorCupom = Util.string2BigDecimal(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")), 2);
        }

        return valorCupom;
    }

    @Override
    public boolean subtotalizaCupomFiscal(OperacaoContexto operacaoContexto) {

        BigDecimal valorDescricoesSubTotal = operacaoContexto.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        if (valorDescricoesSubTotal.compareTo(BigDecimal.ZERO) == 0) {
            return true;
        }
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 0);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), decimalFormat[2].format(valorDescricoesSubTotal), 6);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean efetuaPagamento(boolean subtotalizado, DetalhePagamento dadosPagamento) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), Integer.toString(dadosPagamento.getFinalizador().getFinalizadorImpressoraFiscal()), 4);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), decimalFormat[2].format(dadosPagamento.getValorLancado()), 6);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean fechaCupomFiscal(OperacaoContexto operacaoContexto) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), getMensagemCupom(new MensagemCupomFiscal().getMensagemCupomFiscal()), 7);
        boolean retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
        if (retorno) {
            DadosCliente dadosCliente = getClienteOuConsumidorIdentificado(operacaoContexto);
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), dadosCliente.getEndereco(), 7);
            DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), dadosCliente.getDocumento(), 7);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), dadosCliente.getNome(), 7);
            retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
            if (retorno) {
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
                retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
            }
        }
        return retorno;
    }

    // Junta até sete linhas da mensagem, com separador entre elas, parando na primeira nula
    private String getMensagemCupom(final String[] mensagens) {
        String mensagem = "";
        int linhasFinaliza = 0;
        for (int linha = 0; linha < 7 && mensagens[linha] != null; linha++) {
            linhasFinaliza++;
            if (linhasFinaliza > 1) {
                mensagem += DestaxaResult.IIiiIiiIIiIi("");
            }
            mensagem += mensagens[linha];
        }
        return trataFonte(mensagem);
    }

    @Override
    public String trataFonte(final String mensagem) {
        String msg = mensagem.replace(BuscaFechamento.IIiiIiiIIiIi(""), "");
        msg = msg.replace(DestaxaResult.IIiiIiiIIiIi(""), "");
        msg = msg.replace(BuscaFechamento.IIiiIiiIIiIi(""), "");
        return msg;
    }

    @Override
    public boolean abreCupomVinculado(DetalhePagamento pagamento) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), Integer.toString(pagamento.getFinalizador().getFinalizadorImpressoraFiscal()), 9);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), decimalFormat[2].format(pagamento.getValorLancado()), 6);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean usaCupomVinculado(final String mensagem) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), mensagem, 7);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));

    }

    @Override
    public boolean fechaCupomVinculado() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean abreRelatorioGerencial(final String mensagem) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), mensagem, 4);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean usaRelatorioGerencial(final String mensagem) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), mensagem, 7);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean fechaRelatorioGerencial() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean cortaPapel() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 4);
        DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        return true;
    }

    @Override
    public boolean getCupomVinculadoPendente() {
        return false;
    }

    @Override
    public boolean ativaLog(boolean ativar) {
        if (ativar) {
            String nomeArquivoLog = DestaxaResult.IIiiIiiIIiIi("") + Util.formataDataHora(DataHoraFactory.getData(), BuscaFechamento.IIiiIiiIIiIi("")) + DestaxaResult.IIiiIiiIIiIi("");
            DLLG2.DLLG2_SetaArquivoLog(nomeArquivoLog);
        }
        return ativar;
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
    public boolean geraAtoCotepe1704PorData(int operacao, LocalDate de, LocalDate para, String nomeArquivo) {

        final int RETORNO_SUCESSO = 0;
        int retorno = 1;
        boolean sucesso = false;
        String periodoInicial = Util.formataDataHora(de, BuscaFechamento.IIiiIiiIIiIi("")),
                periodoFinal = Util.formataDataHora(para, DestaxaResult.IIiiIiiIIiIi(""));
        String modelo = getModelo();
        finaliza();
        if (operacao == 0) {
            retorno = DLLG2_Gerador.INSTANCE.Gera_AtoCotepe1704_Periodo_MFD(portaSerial, modelo, nomeArquivo, periodoInicial, periodoFinal);
        } else if (operacao == 1) {
            retorno = DLLG2_Gerador.INSTANCE.Gera_AtoCotepe1704_Periodo_MF(portaSerial, modelo, nomeArquivo, periodoInicial, periodoFinal);
        } else {
            retorno = DLLG2_Gerador.INSTANCE.Gera_AtoCotepe1704_Periodo(portaSerial, modelo, nomeArquivo, periodoInicial, periodoFinal);
            int posicaoBarra = nomeArquivo.lastIndexOf(BuscaFechamento.IIiiIiiIIiIi(""));
            if (posicaoBarra > -1) {
                // Remove os arquivos auxiliares deixados pelo gerador
                nomeArquivo = nomeArquivo.substring(0, posicaoBarra);
                Util.excluirArquivo(new File(nomeArquivo + DestaxaResult.IIiiIiiIIiIi("")));
                Util.excluirArquivo(new File(nomeArquivo + BuscaFechamento.IIiiIiiIIiIi("")));
                Util.excluirArquivo(new File(nomeArquivo + DestaxaResult.IIiiIiiIIiIi("")));
            }
        }
        sucesso = retorno == RETORNO_SUCESSO;
        if (!sucesso) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("") + retorno;
        }
        if (!reinicializa()) {
            getPdvControl().executaAcao(new EcfIndisponivelAcao());
        }
        return sucesso;
    }

    @Override
    public boolean geraAtoCotepe1704PorCOO(int operacao, int de, int ate, String nomeArquivo) {
        if (operacao == 1) {
            return geraAtoCotepeCOOPesquisado(operacao, de, ate, nomeArquivo);
        }
        int retorno = 1;
        boolean sucesso = false;
        String modelo = getModelo();
        finaliza();
        retorno = DLLG2_Gerador.INSTANCE.Gera_PAF(portaSerial, modelo, nomeArquivo, Integer.toString(de), Integer.toString(ate));
        sucesso = retorno == 0;
        if (!sucesso) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("") + retorno;
        }
        if (!reinicializa()) {
            getPdvControl().executaAcao(new EcfIndisponivelAcao());
        }
        return sucesso;
    }

    @Override
    public boolean geraAtoCotepe1704PorCRZ(int deCRZ, int ateCRZ, final String nomeArquivo) {
        return geraAtoCotepe1704PorCOO(1, deCRZ, ateCRZ, nomeArquivo);
    }

}
