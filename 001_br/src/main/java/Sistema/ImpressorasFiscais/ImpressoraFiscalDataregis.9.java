package Sistema.ImpressorasFiscais;
import Sistema.JNA.DllG2_DataRegis;
import Sistema.Model.DetalheItem;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.Tef.Destaxa.DestaxaResult;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/*
 * Dataregis fiscal printer, driven through the DllG2 library: commands are
 * built with DLLG2_LimpaParams / DLLG2_AdicionaParam and run with
 * DLLG2_ExecutaComando.
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDataregis extends ImpressoraFiscal  {

    private DllG2_DataRegis DLLG2;

    private int handle = 0;
    
    @Override
    public String getLetraMFAdicional() {
        String letraMf = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                BuscaFechamento.IIiiIiiIIiIi(""), 7);
        int codigo = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        boolean okComando = trataRetorno(codigo);
        if(okComando) {
            String retorno = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
            if(retorno != null && retorno.length() == 21) {
                letraMf = retorno.substring(20);
            }
        }
        return letraMf;
    }
    
    @Override
    public LocalDateTime getDataHoraInstalacaoSB(){
        return null;
    }
    
    @Override
    public String getVersaoSB() {
        String versao = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                BuscaFechamento.IIiiIiiIIiIi(""), 7);
        int codigo = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        boolean ok = trataRetorno(codigo);

        if(ok) {
            versao = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        }

        return versao;
    }
    
    @Override
    public void reset() {
    }

    @Override
    public Boolean arredonda() {
        return true;
    }
    
    @Override
    public boolean isSangriaSuprimentoInterno() {
        return false;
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
    public boolean acrescimoItem(DetalheItem detalhe) {
        boolean confirmado = false;

        Item item = detalhe.getItem();
        if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
            String valor = decimalFormat[2].format(item.getAcrescimoItem());
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                    BuscaFechamento.IIiiIiiIIiIi(""), 0);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), valor, 6);
            DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                    String.valueOf(item.getItemEcf()), 4);
            int r = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
            confirmado = trataRetorno(r);
            atualizaTotalizadoresCupomFiscal();
        }

        return confirmado;
    }
    
    @Override
    public boolean cancelaAcrescimoItem(DetalheItem detalhe) {
        boolean confirmado = false;

        Item item = detalhe.getItem();
        if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
            String valor = decimalFormat[2].format(item.getAcrescimoItem());
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                    DestaxaResult.IIiiIiiIIiIi(""), 0);
            DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), valor, 6);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                    String.valueOf(item.getItemEcf()), 4);
            int r = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
            confirmado = trataRetorno(r);
            atualizaTotalizadoresCupomFiscal();
        }

        return confirmado;
    }
    
    @Override
    public boolean defineRelatorioGerencial(int indice, String descricao) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                Integer.toString(indice), 0);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), descricao, 7);
        int r = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        return trataRetorno(r);
    }

    @Override
    public boolean defineAliquota(BigDecimal aliquota, boolean icms) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                icms ? DestaxaResult.IIiiIiiIIiIi("") : BuscaFechamento.IIiiIiiIIiIi(""), 0);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                decimalFormat[2].format(aliquota), 6);
        int r = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        return trataRetorno(r);
    }

    @Override
    public boolean defineMeioPagamento(int indice, String meio, boolean edita) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                Integer.toString(indice), 0);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), meio, 7);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                edita ? BuscaFechamento.IIiiIiiIIiIi("") : DestaxaResult.IIiiIiiIIiIi(""), 0);
        int r = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        return trataRetorno(r);
    }

    @Override
    public boolean defineTotalizadorNaoFiscal(int indice, String descricao) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                Integer.toString(indice), 0);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), descricao, 7);
        int r = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        return trataRetorno(r);
    }
    
    @Override
    public boolean isProgramacaoHabilitada() {
        return true;
    }
    
    @Override
    public byte programacaoRequerNumeros() {
        return 7;
    }

    @Override
    public boolean refazGrandeTotal() {
        return true;
    }
    
    @Override
    public int getNumeroColunas() {
        return 48;
    }

    @Override
    public int getStatusPapel() {
        int status = 4;

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                DestaxaResult.IIiiIiiIIiIi(""), 7);
        int codigo = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        boolean okComando = trataRetorno(codigo);

        if(okComando) {
            if(Util.string2int(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""))) == 1) {
                status = 2;
            } else {
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                        DestaxaResult.IIiiIiiIIiIi(""), 7);
                okComando = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
                if(okComando) {
                    status = Util.string2int(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""))) == 1 ? 1 : 0;
                } else {
                    status = 4;
                }
            }
        }

        return status;
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem(){
        return true;
    }

    // Sets the error message for a DllG2 generator return code; true when the code means success.
    private boolean trataRetornoDLL_Gerador(int c) {
        if (c == 0) {
            mensagemErro = null;
        } else if (c == -1) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -2) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -3) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -4) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -5) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -6) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -7) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -8) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -9) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -10) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -11) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -12) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -13) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -14) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -15) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -16) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        }

        return mensagemErro == null;
    }
}
