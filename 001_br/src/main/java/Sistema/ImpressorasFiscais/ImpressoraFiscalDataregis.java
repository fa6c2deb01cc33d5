package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2_DataRegis;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.Tef.Destaxa.DestaxaResult;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

/**
 * Classe que controla as impressoras Fiscais Dataregis.
 *
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDataregis extends ImpressoraFiscal {

    public static final int INDICADOR = 0;
    public static final int DATA = 2;
    public static final int HORA = 3;
    public static final int INTEIRO = 4;
    public static final int LONG = 5;
    public static final int MOEDA = 6;
    public static final int STRING = 7;
    public static final int INTEIRO_SEM_SINAL = 9;
    public static final int LONG_SEM_SINAL = 10;

    public static final String MASCARA_DATA = BuscaFechamento.IIiiIiiIIiIi("");
    public static final String MASCARA_DATA_HORA = DestaxaResult.IIiiIiiIIiIi("");

    private DllG2_DataRegis DLLG2;
    private int handle;
    private String portaSerial;
    private byte[] buffer;
    private int tamBuffer;

    private int colunaConversao;

    @Override
    public boolean descontoItem(Item item) {
        boolean result = false;
        String descricao = BuscaFechamento.IIiiIiiIIiIi("") + decimalFormat[2].format(item.getDescontoItem());
        if (item.getDescontoItem().compareTo(BigDecimal.ZERO) > 0) {
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), INDICADOR);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), descricao, MOEDA);
            DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), String.valueOf(item.getItemEcf()), INTEIRO);

            result = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
            atualizaTotalizadoresCupomFiscal();
        }
        return result;
    }

    @Override
    public boolean cancelaDescontoItem(DetalheItem itens) {
        Item item = itens.getItem();
        boolean result = false;
        String descricao = BuscaFechamento.IIiiIiiIIiIi("") + decimalFormat[2].format(item.getDescontoItem());
        if (item.getDescontoItem().compareTo(BigDecimal.ZERO) > 0) {
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), INDICADOR);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), descricao, MOEDA);
            DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), String.valueOf(item.getItemEcf()), INTEIRO);

            result = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
            atualizaTotalizadoresCupomFiscal();
        }
        return result;
    }

    @Override
    public boolean imprimeSangriaSuprimento(String folhaAux, boolean tipo, String descricao, String msgFundoCaixa, DetalhePagamento formaPagto) {
        boolean exec = false;
        boolean cupomAberto = abreCupomNaoFiscal();
        if (cupomAberto) {
            if (!tipo) {
                exec = registraItemNaoFiscal(descricao, formaPagto.getPagamento().getValorTotal(), getPdvControl().getConfiguracao().getString(BuscaFechamento.IIiiIiiIIiIi("")));
            } else {
                exec = registraItemNaoFiscal(descricao, formaPagto.getPagamento().getValorTotal(), getPdvControl().getConfiguracao().getString(DestaxaResult.IIiiIiiIIiIi("")));
            }

            if (exec) {
                boolean forcarSangria = getPdvControl().getConfiguracao().getInt(BuscaFechamento.IIiiIiiIIiIi(""), 0) == 1;

                if ((tipo && forcarSangria) || !tipo) {
                    exec = efetuaPagamento(false, formaPagto);
                }

                if (exec) {
                    DLLG2.DLLG2_LimpaParams(handle);
                    if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
                        posicionaPapel();
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int getTipoDocumentoFechado() {
        int modalidade = 0;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), STRING);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            modalidade = Util.string2int(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")));
            switch (modalidade) {
                case 3:
                    return 1;
                case 4:
                case 5:
                case 6:
                case 14:
                    return 2;
                case 12:
                case 13:
                    return 3;
                case 15:
                    return 4;
            }
        }
        return modalidade;
    }

    @Override
    public Boolean permiteDescontoVariosItens() {
        return true;
    }

    @Override
    public boolean cancelaCupomNaoFiscalFechado() {
        return cancelaCupomFiscalAberto();
    }

    @Override
    public boolean isHorarioVerao() {
        boolean hverao = false;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), STRING);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            hverao = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).charAt(0) == '1';
        }
        return hverao;
    }

    @Override
    public boolean setHorarioVerao(boolean ativo) {
        boolean result = false;
        DLLG2.DLLG2_LimpaParams(handle);
        result = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
        return result;
    }

    @Override
    public String getCNPJPropriatario() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), STRING);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            return buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        }
        return "";
    }

    @Override
    public String getNomeProprietario() {
        String cnpj = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), STRING);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            cnpj = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        }
        return cnpj;
    }

    @Override
    public Integer getNumeroLoja() {
        Integer numLoja = 1;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), STRING);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            numLoja = Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
        }
        return numLoja;
    }

    private boolean reinicializa() {
        handle = DLLG2.DLLG2_IniciaDriver(portaSerial);
        if (handle == -1) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
            return false;
        }

        return true;
    }

    /**
     * Trata o retorno da DLL.
     *
     * @param retorno Valor de retorno
     * @return Boolean
     */
    private boolean trataRetorno(int retorno) {
        mensagemErro = null;
        if (retorno > 0) {
            int cod = DLLG2.DLLG2_ObtemCodErro(handle);
            if (cod != 0) {
                String circ = DLLG2.DLLG2_ObtemCircunstancia(handle, "", 0);
                mensagemErro = circ + DestaxaResult.IIiiIiiIIiIi("") + cod + BuscaFechamento.IIiiIiiIIiIi("");
            }
        } else {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        }
        if (mensagemErro == null) {
            DLLG2.DLLG2_DefineTimeout(handle, 90);
            return true;
        }
        getPdvControl().getLog().escreve(BuscaFechamento.IIiiIiiIIiIi(""), mensagemErro);
        mensagemErro = DestaxaResult.IIiiIiiIIiIi("") + mensagemErro;
        return false;
    }

}
