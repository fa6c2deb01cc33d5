package Sistema.ImpressorasFiscais;
import Sistema.JNA.DllG2_DataRegis;
import Sistema.Model.CupomVinculado;
import Sistema.Model.DetalheItem;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Tef.Destaxa.DestaxaResult;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDate;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDataregis extends ImpressoraFiscal {

    private DllG2_DataRegis DLLG2;
    private int handle;

    @Override
    public boolean permiteVariosItensNaoFiscais() {
        return true;
    }

    @Override
    public boolean subtotalizaCupomNaoFiscal(OperacaoContexto contexto) {
        boolean retorno = true;
        BigDecimal valorAcrescimo = contexto.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        if (valorAcrescimo.compareTo(BigDecimal.ZERO) != 0) {
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 0);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), decimalFormat[2].format(valorAcrescimo), 6);
            int status = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
            retorno = trataRetorno(status);
        }
        return retorno;
    }

    @Override
    public boolean fechaCupomNaoFiscal(OperacaoContexto contexto) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                getPdvControl().getUsuario().getCodigo(), 7);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), getMensagemCupom(new MensagemCupomNaoFiscal().getMensagem()), 7);
        int status = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        return trataRetorno(status);
    }

    @Override
    public boolean registraItemNaoFiscal(String meioPagamento, BigDecimal valor, String observacao) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), observacao, 9);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), decimalFormat[2].format(valor), 6);
        int status = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        return trataRetorno(status);
    }

    @Override
    public boolean cancelaItem(DetalheItem itemCancelado) {
        boolean retorno;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), Integer.toString(itemCancelado.getItem().getItemEcf().intValue()), 4);
        retorno = this.trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
        if (retorno) { // Se conseguiu cancelar o item
            atualizaTotalizadoresCupomFiscal();
            return true;
        }
        return false;
    }

    @Override
    public boolean cancelaCupomNaoFiscalAberto() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                getPdvControl().getUsuario().getCodigo(), 7);
        int status = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        return trataRetorno(status);
    }

    @Override
    public boolean autenticar(String data) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                getPdvControl().getUsuario().getCodigo(), 7);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                data, 7);
        int status = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));

        return trataRetorno(status);
    }

    @Override
    public boolean cancelaCupomVinculadoFechado(CupomVinculado cupomVinculado) {
        boolean retorno = false;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), Integer.toString(cupomVinculado.getCoo()), 10);
        // O segundo comando só é executado se o primeiro tiver sucesso
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
        }
        return retorno;
    }

    @Override
    public boolean beep(boolean ativo) {
        return true;
    }

    @Override
    public boolean abreDia() {
        return imprimeLeituraX();
    }

    @Override
    public void expulsaCheque() {
        ImpressoraFiscalDataregis.this.DLLG2.DLLG2_LimpaParams(handle);
        int ok = ImpressoraFiscalDataregis.this.DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        trataRetorno(ok);
    }

    @Override
    public String iniciaLeituraCMC7() {
        String retorno = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7 & 127);
        int status = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        if (trataRetorno(status)) {
            retorno = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        }
        return retorno;
    }

    @Override
    public int getTipoDocumentoAberto() {
        int tipoDocumento = 3 >> 3;
        int status;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 15 & 119);
        status = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        if (trataRetorno(status)) {
            tipoDocumento = Util.string2int(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")));
            // Estados não mapeados são devolvidos como lidos da impressora
            switch (tipoDocumento) {
                case 3:
                    tipoDocumento = 1;
                    break;
                case 4:
                case 5:
                case 6:
                case 14:
                    tipoDocumento = 2;
                    break;
                case 12:
                case 13:
                    tipoDocumento = 3;
                    break;
                case 15:
                    tipoDocumento = 4;
                    break;
                default:
                    break;
            }
        }
        return tipoDocumento;
    }

    @Override
    public boolean abreGaveta() {
        int status;
        status = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));

        return trataRetorno(status);
    }

    @Override
    public boolean getGavetaAberta() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        if(trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""))))
        {
        	return (Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))) == 1 ? true : false);
        }
        return false;
    }

    @Override
    public boolean imprimeMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean simplificado) {
        boolean retorno = false;
        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), Util.formataDataHora(dataInicial, DestaxaResult.IIiiIiiIIiIi("")), 2);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), Util.formataDataHora(dataFinal, BuscaFechamento.IIiiIiiIIiIi("")), 2);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), simplificado ? BuscaFechamento.IIiiIiiIIiIi("") : DestaxaResult.IIiiIiiIIiIi(""), 0);
        retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
        if (retorno) {
            posicionaPapel();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean imprimeMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean simplificado) {
        boolean retorno = false;
        String reducaolInicial = String.valueOf(reducaoInicial);
        String reducaoFin = String.valueOf(reducaoFinal);
        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), reducaolInicial, 5 ^ 1);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), reducaoFin, 5 ^ 1);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), simplificado ? BuscaFechamento.IIiiIiiIIiIi("") : DestaxaResult.IIiiIiiIIiIi(""), 0);

        retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
        if (retorno) {
            posicionaPapel();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean leMFDPorData(LocalDate dataInicial, LocalDate dataFinal, String caminhoDefinitivoArquivo) {

        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), Util.formataDataHora(dataInicial, DestaxaResult.IIiiIiiIIiIi("")), 2);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), Util.formataDataHora(dataFinal, BuscaFechamento.IIiiIiiIIiIi("")), 2);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            return geraArquivo(caminhoDefinitivoArquivo);
        } else {
            return false;
        }
    }

    @Override
    public boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate data, String caminhoDefinitivoArquivo) {
        String tamanhoCOOInicial = Integer.toString(cooInicial);
        String tamanhoCOOFinal = Integer.toString(cooFinal);
        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), tamanhoCOOInicial, 9);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), tamanhoCOOFinal, 9);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            return geraArquivo(caminhoDefinitivoArquivo);
        } else {
            return false;
        }
    }

}
