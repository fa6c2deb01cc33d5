package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.GeraDanfeMei;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDateTime;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public abstract class ImpressoraFiscalFiscNet extends ImpressoraFiscal {

    protected DllG2 DLLG2 = DllG2.INSTANCE;
    protected int handle;

    @Override
    public ReducaoZPdv getDadosReducaoZ() {
        LocalDateTime dt;
        BigDecimal vl;
        int i;
        int retorno;
        ReducaoZPdv reducao = new ReducaoZPdv();

        dt = getDataHoraUltimaReducaoZ();
        if (dt != null) {
            reducao.setDataHora(dt);

            reducao.setNumeroSerie(this.getPdvControl().getEcfNumeroSerie());
            reducao.setModelo(this.getPdvControl().getEcfModelo());
            reducao.setMarca(this.getPdvControl().getEcfMarca());
            reducao.setVersaoSB(this.getPdvControl().getEcfVersaoSB());
            reducao.setDataHoraInstalacaoSB(this.getPdvControl().getEcfDataHoraInstalacaoSB());
            reducao.setLetraMFAdicional(this.getPdvControl().getEcfLetraMFAdicional());

            // Tribute Info
            reducao.setValorISSQNDesconto(BigDecimal.ZERO);
            reducao.setValorISSQNAcrescimo(BigDecimal.ZERO);

            // Each query runs only while the previous one succeeded

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x1f & 0x67);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            i = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
            reducao.setContadorProprietarios(i);

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x5f & 0x27);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).replace(GeraDanfeMei.IIiiIiiIIiIi(""), ""));
            reducao.setValorOperacoesNaoFiscais(vl);

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0x4f & 0x37);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            reducao.setDataMovimento(DataHoraFactory.string2LocalDate(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")),
                    SelfServiceController.IIiiIiiIIiIi("")));

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7 & 0x7f);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            reducao.setNumeroEquipamento(Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""))));

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x67 & 0x1f);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            i = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
            i += 1;
            reducao.setCrz(i);

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x5f & 0x27);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            i = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
            reducao.setCro(i);

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x1f & 0x67);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            i = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
            reducao.setCooInicial(i);

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x47 & 0x3f);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            i = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
            i += 3 & 5;
            reducao.setCooFinal(i);

            //Grande Total
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0xf & 0x77);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).replace(GeraDanfeMei.IIiiIiiIIiIi(""), ""));
            reducao.setGrandeTotalInicial(vl);

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0x2F & 0x57);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setGrandeTotalFinal(vl);

            // ICMS Cancelado
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x1f & 0x67);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).replace(GeraDanfeMei.IIiiIiiIIiIi(""), ""));
            reducao.setValorICMSCancelado(vl);

            // ISSQN Cancelado
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 6 | 1);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorISSQNCancelado(vl);

            // ICMS Desconto
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x1f & 0x67);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).replace(GeraDanfeMei.IIiiIiiIIiIi(""), ""));
            reducao.setValorICMSDesconto(vl);

            // ICMS Acrescimo
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0x77 & 0xF);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorICMSAcrescimo(vl);

            // Venda bruta: total vendido no dia
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x5f & 0x27);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            if ((vl = Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).replace(GeraDanfeMei.IIiiIiiIIiIi(""), ""))).compareTo(BigDecimal.ZERO) == 0) {
                reducao.setDataMovimento(DataHoraFactory.getData());
            }
            reducao.setVendaBruta(vl);

            // ICMS isento
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0x27&0x5f);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorICMSIsento(vl);
            reducao.setIndiceICMSIsentos(GeraDanfeMei.IIiiIiiIIiIi(""));

            // ICMS não tributado
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 333 ^ 330);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorICMSNaoTributado(vl);
            reducao.setIndiceICMSNaoTributados(GeraDanfeMei.IIiiIiiIIiIi(""));

            // ICMS substituição tributária
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorICMSSubTributaria(vl);
            reducao.setIndiceICMSSubstituicaoTributaria(GeraDanfeMei.IIiiIiiIIiIi(""));

            // ISSQN isento
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorISSQNIsento(vl);
            reducao.setIndiceISSIsentos(GeraDanfeMei.IIiiIiiIIiIi(""));

            // ISSQN não tributado
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorISSQNNaoTributado(vl);
            reducao.setIndiceISSNaoTributados(GeraDanfeMei.IIiiIiiIIiIi(""));

            // ISSQN substituição tributária
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 444 ^ 443);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorISSQNSubTributaria(vl);
            reducao.setIndiceISSSubstituicaoTributaria(GeraDanfeMei.IIiiIiiIIiIi(""));

            // Acumula todos os Totalizadores
            for (i = 0; i <= 15; i++) {
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), new StringBuilder().insert(0, GeraDanfeMei.IIiiIiiIIiIi("")).append(i).append(SelfServiceController.IIiiIiiIIiIi("")).toString(), 7);
                retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                if (trataRetorno(retorno)) {
                    String retornoTotalizador = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).replace(GeraDanfeMei.IIiiIiiIIiIi(""), "").replace(SelfServiceController.IIiiIiiIIiIi(""), "");
                    vl = Util.string2BigDecimal(retornoTotalizador.substring(0, retornoTotalizador.length() - 2)).movePointLeft(2);
                    if (vl.compareTo(BigDecimal.ZERO) > 0) {
                        String chaveTotalizador = mapaAliquotas.get(Integer.toString(i));
                        // Formata impostoTotalizador
                        String impostoTotalizador = chaveTotalizador;
                        impostoTotalizador = impostoTotalizador.replace(GeraDanfeMei.IIiiIiiIIiIi(""), "");
                        impostoTotalizador = impostoTotalizador.replace(SelfServiceController.IIiiIiiIIiIi(""), "");
                        // Busca nomeTotalizador pela chave original
                        String nomeTotalizador = mapaAliquotas.get(chaveTotalizador);
                        if ((mapaAliquotas.get(Integer.toString(i)).startsWith(GeraDanfeMei.IIiiIiiIIiIi(""))) || (mapaAliquotas.get(Integer.toString(i)).startsWith(SelfServiceController.IIiiIiiIIiIi("")))) {
                            reducao.addListAcumuladores(mapaAliquotas.get(Integer.toString(i)).startsWith(GeraDanfeMei.IIiiIiiIIiIi(""))
                                    ? 0
                                    : 1,
                                    Util.string2BigDecimal(impostoTotalizador).movePointLeft(2),
                                    vl,
                                    nomeTotalizador);
                        }
                    }
                }
            }
        }
        return reducao;
    }
}
