package Sistema.ImpressorasFiscais;
import Sistema.JNA.DllG2_DataRegis;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.Tef.Destaxa.DestaxaResult;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

@SuppressFBWarnings({"DM_DEFAULT_ENCODING"})
public class ImpressoraFiscalDataregis extends ImpressoraFiscal {

    private DllG2_DataRegis DLLG2;
    private int handle;
    private String portaSerial;
    private byte[] buffer;
    private int tamBuffer;

    @Override
    public boolean inicializa(String porta, boolean carregaAliquotas, boolean carregaFinalizadores, boolean validaConfiguracao, boolean logAtivo) {
        portaSerial = porta;

        getPdvControl().getLog().escreve(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""));
        
        
        DLLG2 = DllG2_DataRegis.INSTANCE;
        
        tamBuffer = 3999;
        buffer = new byte[tamBuffer];

        
        handle = DLLG2.DLLG2_IniciaDriver(porta);
        if (handle == (~3)>>2) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
            return (2&5)!=0;
        }

        ativaLog(logAtivo);

        
        
        DLLG2.DLLG2_DefineTimeout(handle, 94&123);

        
        
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 103&31);

        boolean ret = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
        if (!ret) {
            return (4&2)!=0;
        }
        
        

        
        if (carregaAliquotas) {
            // Reads the tax rates programmed in the printer and maps them both ways
            for (int aliq = 0; aliq <= 15; aliq++) {
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), Integer.toString(aliq), 4);
                String percentual;
                if (DLLG2.DLLG2_ExecutaComando(handle, (BuscaFechamento.IIiiIiiIIiIi(""))) > 0) {
                    percentual = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace((BuscaFechamento.IIiiIiiIIiIi("")), "");

                    if (!percentual.isEmpty()) {
                        String tipo;
                        if (buscaRetorno(handle, (DestaxaResult.IIiiIiiIIiIi(""))).equals((BuscaFechamento.IIiiIiiIIiIi("")))) {
                            tipo = DestaxaResult.IIiiIiiIIiIi("");
                        } else {
                            tipo = BuscaFechamento.IIiiIiiIIiIi("");
                        }
                            
                        mapaAliquotas.put(tipo + Util.zeroEsquerda(percentual, 4), Integer.toString(aliq));
                        mapaAliquotas.put(Integer.toString(aliq), tipo + Util.zeroEsquerda(percentual, 4));
                        numeroAliquotasLidas++;
                    }
                }
            }
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""));

            
            if (carregaFinalizadores) {
                // Payment methods
                for (int finalizador = 0; finalizador <= 14; finalizador++) {
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), Integer.toString(
                            finalizador), 4);

                    if (DLLG2.DLLG2_ExecutaComando(handle, (BuscaFechamento.IIiiIiiIIiIi(""))) > 0) {

                        String descricao = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
                        String ehEstorno = buscaRetorno(
                                handle, (BuscaFechamento.IIiiIiiIIiIi("")))
                                .equals((DestaxaResult.IIiiIiiIIiIi("")))
                                ? BuscaFechamento.IIiiIiiIIiIi("")
                                : "";

                        if (!descricao.isEmpty()) {
                            getMapaFinalizadores().put(finalizador, ehEstorno + descricao);
                        }
                    }
                }
                
                // Management reports
                for (int gerencial = (4&0); gerencial <= 19; gerencial++) {
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), Integer.toString(
                            gerencial), 4);

                    if (DLLG2.DLLG2_ExecutaComando(handle, (BuscaFechamento.IIiiIiiIIiIi(""))) > 0) {

                        String descricao = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));

                        if (!descricao.isEmpty()) {
                            getMapaRelatoriosGerenciais().put(gerencial, descricao);
                        }
                    }
                }
                
                // Non-fiscal totalizers
                for (int totalizador = (4&0); totalizador <= 14; totalizador++) {
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, (BuscaFechamento.IIiiIiiIIiIi("")), Integer.toString(
                            totalizador), 4);

                    if (DLLG2.DLLG2_ExecutaComando(handle, (DestaxaResult.IIiiIiiIIiIi(""))) > 0) {

                        String descricao = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));

                        if (!descricao.isEmpty()) {
                            getMapaTotalizadoresNaoFiscais().put(totalizador, descricao);
                        }
                    }
                }
            }

            
            if (validaConfiguracao) {
                return validaConfiguracaoImpressoraFiscal(false, true, true);
            } else {
                return true;
            }
        } else {
            return true;
        }

    }

    @Override
    public void finaliza() {
        if (handle != (-4>>2)) {

        }
    }

    @Override
    public boolean imprimeLeituraX() {

        
        
        DLLG2.DLLG2_DefineTimeout(handle, 1200);

        
        
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), getPdvControl().getUsuario().getCodigo(),
                55&79);

        boolean ret = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));

        if (ret) {
            posicionaPapel();
        }

        return ret;
    }

    @Override
    public boolean imprimeReducaoZ() {

        
        
        DLLG2.DLLG2_DefineTimeout(handle, 3600);

        
        
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), getPdvControl().getUsuario().getCodigo(),
                95&39);

        boolean ret = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, (BuscaFechamento.IIiiIiiIIiIi(""))));

        if (ret) {
            posicionaPapel();
        }

        return ret;
    }

    @Override
    public boolean abreCupomFiscal() {
        marcaAberturaCupomFiscal((~0>>31)!=0);
        inicializaTotalizadoresCupomFiscal();

        DLLG2.DLLG2_LimpaParams(handle);
        
        boolean ret = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));

        marcaAberturaCupomFiscal(false);

        return ret;
    }

    @Override
    public boolean abreCupomNaoFiscal() {
        DLLG2.DLLG2_LimpaParams(handle);

        
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean vendeItem(DetalheItem detalhe) {

        Item item = detalhe.getItem();
        ProdutoPdv produto = detalhe.getProduto();

        BigDecimal preco;
        BigDecimal desconto;
        BigDecimal acrescimo;
        BigDecimal quantidade;
        String qtdFormatada;
        String precoFormatado;
        int casas;
        int decCasas;

        boolean ok = false;

        String strTotalizador = getCodigoTotalizadorImposto(produto);
        if (strTotalizador != null) {
            preco = produto.getPreco();
            desconto = item.getDescontoItemMaisPromocao();
            acrescimo = item.getAcrescimoItem();
            quantidade = item.getQuantidade();
            casas = produto.getCasasDecimaisUnidade();
            decCasas = produto.getCasasDecimaisPreco();

            qtdFormatada = decimalFormat[casas].format(quantidade);
            precoFormatado = decimalFormat[decCasas].format(preco);

            DLLG2.DLLG2_DefineTimeout(handle, 126&61);

            
            
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), strTotalizador, 4);
            DLLG2.DLLG2_AdicionaParam(handle, (BuscaFechamento.IIiiIiiIIiIi("")),
                    produto.getCodigoVendavel(getPdvControl()), 7);
            DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")),
                    Util.removerAcentosPdv(detalhe.getDescricao()), 31&103);
            DLLG2.DLLG2_AdicionaParam(handle, (BuscaFechamento.IIiiIiiIIiIi("")), precoFormatado,
                    62&71);
            DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), qtdFormatada,
                    31&102);
            DLLG2.DLLG2_AdicionaParam(handle, (BuscaFechamento.IIiiIiiIIiIi("")), produto.getUnidade3Chars(),
                    55&79);

            if(produto.isTruncar()){
            DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), 
                    (BuscaFechamento.IIiiIiiIIiIi("")), 4);
            }
            
            
            ok = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, (DestaxaResult.IIiiIiiIIiIi("")))
            );

            if (ok) {
                // Discount and surcharge results do not affect the sale result
                if (desconto.compareTo(BigDecimal.ZERO) > 0) {

                    String descPorc = BuscaFechamento.IIiiIiiIIiIi("") + decimalFormat[5>>1].format(desconto);

                    
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")),
                            BuscaFechamento.IIiiIiiIIiIi(""), 2&5);
                    DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), descPorc, 71&62);

                    trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, (BuscaFechamento.IIiiIiiIIiIi(""))
                    ));

                    
                }

                if (acrescimo.compareTo(BigDecimal.ZERO) > 0) {

                    
                    String acrescimoPorcFormatado = decimalFormat[2].format(acrescimo);

                    
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")),
                            BuscaFechamento.IIiiIiiIIiIi(""), 0);
                    DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), acrescimoPorcFormatado, 87&46);

                    trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, (BuscaFechamento.IIiiIiiIIiIi(""))
                    ));

                    
                }

                atualizaTotalizadoresCupomFiscal();
            }
        }
        return ok;
    }

    @Override
    public boolean cancelaCupomFiscalAberto() {

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 
                55&79);

        boolean ret = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));

        if (ret) {
            posicionaPapel();
        }

        return ret;
    }

    @Override
    public boolean cancelaCupomFiscalFechado() {
        return cancelaCupomFiscalAberto();
    }
}
