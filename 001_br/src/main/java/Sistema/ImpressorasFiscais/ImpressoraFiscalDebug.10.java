package Sistema.ImpressorasFiscais;

import Sistema.Model.CupomVinculado;
import Sistema.Model.ReducaoZPdv;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDebug extends ImpressoraFiscal {

    @Override
    public boolean abreDia() {
        if (impressoraLigada()) {
            if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 4) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }
            zeraAcumuladores(false);
            setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 1);
            setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), getDataHora().toLocalDate());
            cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), "");
            imprimeRegistradores();
            rodape(8);
            setVariavel(ComprovanteTef.IIiiIiiIIiIi(""),
                    getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            setVariavel(ComprovanteTef.IIiiIiiIIiIi(""),
                    getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            return true;
        }
        return false;
    }

    @Override
    public String iniciaLeituraCMC7() {
        return "";
    }

    @Override
    public boolean autenticar(String item) {
        log(ComprovanteTef.IIiiIiiIIiIi("") + item);
        return true;
    }

    @Override
    public boolean cancelaCupomVinculadoFechado(CupomVinculado cupomVinculado) {
        ImpressoraFiscalDebug debug = this;
        if (debug.impressoraLigada()) {
            int cooCancelador = debug.getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            if (debug.getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }
            if (debug.getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 3
                    && debug.getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 7) {
                debug.erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }
            if (cupomVinculado.getNumero() != cooCancelador) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }
            debug.setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), cooCancelador - 1);
            debug.cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), "");
            debug.log(ComprovanteTef.IIiiIiiIIiIi("") + cupomVinculado.getCoo());
            debug.rodape(7);
            return true;
        }
        return false;
    }

    @Override
    public boolean beep(boolean duplo) {
        return true;
    }

    @Override
    public boolean abreGaveta() {
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), true);
        log(ComprovanteTef.IIiiIiiIIiIi(""));
        return true;
    }

    @Override
    public boolean getGavetaAberta() {
        return getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    }

    @Override
    public ReducaoZPdv getDadosReducaoZ() {
        if (!impressoraLigada()) {
            return null;
        }
        LocalDate dataMovimento = getVariavelLocalDate(ComprovanteTef.IIiiIiiIIiIi(""));
        LocalDateTime dataHora = getVariavelLocalDateTime(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        int cooInicial = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        int coofinal = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        int crz = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        int cro = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal grandeTotalInicial = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        BigDecimal grandeTotalFinal = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vendaBruta = grandeTotalFinal.subtract(grandeTotalInicial);
        BigDecimal totNaoFiscais = BigDecimal.ZERO;
        for (int i = 0; i < getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")); i++) {
            totNaoFiscais = totNaoFiscais.add(getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + i
                    + ComprovanteTef.IIiiIiiIIiIi("")));
        }
        BigDecimal vlmAcrICMS = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vlmDescICMS = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        BigDecimal vlrCancelamentoICMS = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vlrTICMS = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        BigDecimal vlrISICMS = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vlrTNTICMS = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        BigDecimal vlmAcrISS = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vlmDescISS = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        BigDecimal vlrCancelamentoISS = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vlrTISS = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        BigDecimal vlrISSISS = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vlrTNTISS = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        ReducaoZPdv reducaoZPdv = new ReducaoZPdv();

        reducaoZPdv.setContadorProprietarios(getPdvControl().getEcfProprietario());
        reducaoZPdv.setCooInicial(cooInicial);
        reducaoZPdv.setCooFinal(coofinal);
        reducaoZPdv.setCro(cro);
        reducaoZPdv.setCrz(crz);
        reducaoZPdv.setDataHora(dataHora);
        reducaoZPdv.setDataMovimento(dataMovimento);
        reducaoZPdv.setGrandeTotalInicial(grandeTotalInicial);
        reducaoZPdv.setGrandeTotalFinal(grandeTotalFinal);
        reducaoZPdv.setVendaBruta(vendaBruta);
        reducaoZPdv.setValorOperacoesNaoFiscais(totNaoFiscais);
        reducaoZPdv.setModelo(getPdvControl().getEcfModelo());
        reducaoZPdv.setMarca(getPdvControl().getEcfMarca());
        reducaoZPdv.setNumeroEquipamento(getPdvControl().getEcfNumeroEquipamento());
        reducaoZPdv.setNumeroSerie(getPdvControl().getEcfNumeroSerie());
        reducaoZPdv.setVersaoSB(getPdvControl().getEcfVersaoSB());
        reducaoZPdv.setDataHoraInstalacaoSB(getPdvControl().getEcfDataHoraInstalacaoSB());
        reducaoZPdv.setLetraMFAdicional(getPdvControl().getEcfLetraMFAdicional());

        reducaoZPdv.setIndiceICMSIsentos(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        reducaoZPdv.setIndiceICMSNaoTributados(ComprovanteTef.IIiiIiiIIiIi(""));
        reducaoZPdv.setIndiceICMSSubstituicaoTributaria(FinanciamentoPretendido.IIiiIiiIIiIi(""));

        reducaoZPdv.setIndiceISSIsentos(ComprovanteTef.IIiiIiiIIiIi(""));
        reducaoZPdv.setIndiceISSNaoTributados(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        reducaoZPdv.setIndiceISSSubstituicaoTributaria(ComprovanteTef.IIiiIiiIIiIi(""));

        reducaoZPdv.setValorICMSAcrescimo(vlmAcrICMS);
        reducaoZPdv.setValorICMSCancelado(vlrCancelamentoICMS);
        reducaoZPdv.setValorICMSDesconto(vlmDescICMS);
        reducaoZPdv.setValorICMSIsento(vlrISICMS);
        reducaoZPdv.setValorICMSNaoTributado(vlrTNTICMS);
        reducaoZPdv.setValorICMSSubTributaria(vlrTICMS);

        reducaoZPdv.setValorISSQNAcrescimo(vlmAcrISS);
        reducaoZPdv.setValorISSQNCancelado(vlrCancelamentoISS);
        reducaoZPdv.setValorISSQNDesconto(vlmDescISS);
        reducaoZPdv.setValorISSQNIsento(vlrISSISS);
        reducaoZPdv.setValorISSQNNaoTributado(vlrTNTISS);
        reducaoZPdv.setValorISSQNSubTributaria(vlrTISS);

        for (int i = 0; i < getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")); i++) {
            String aliquota = getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + i);
            // the first character of the stored aliquota is its type, the rest is the value
            BigDecimal valorTotalTributado = Util.string2BigDecimal(aliquota.substring(1), 10, 2);
            BigDecimal resultadoDoDia = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + i
                    + ComprovanteTef.IIiiIiiIIiIi(""));
            boolean isIss = isIss(aliquota);
            Integer indice = i;
            reducaoZPdv.addListAcumuladores(isIss ? 1 : 0, valorTotalTributado, resultadoDoDia, indice.toString());
        }
        return reducaoZPdv;
    }

    @Override
    public String getModelo() {
        if (impressoraLigada()) {
            return FinanciamentoPretendido.IIiiIiiIIiIi("");
        }
        return "";
    }

    @Override
    public boolean descontoItem(Item item) {
        ImpressoraFiscalDebug debug = this;
        if (debug.impressoraLigada()) {
            int nItem = item.getItemEcf().intValue() - 1;
            BigDecimal desconto = item.getDescontoItemMaisPromocao();
            if (debug.getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }
            if (debug.getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }
            if (!debug.existeVariavel(ComprovanteTef.IIiiIiiIIiIi("") + nItem
                    + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
                debug.erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return (2 & 5) != 0;
            }
            if (debug.criticaValor(desconto)) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return (3 ^ 3) != 0;
            }
            if (debug.getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("") + nItem
                    + FinanciamentoPretendido.IIiiIiiIIiIi("")).compareTo(BigDecimal.ZERO) != 0) {
                debug.erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return (3 ^ 3) != 0;
            }
            if (desconto.compareTo(debug.getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("") + nItem
                    + ComprovanteTef.IIiiIiiIIiIi(""))) >= 0) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return 3 >> 2 != 0;
            }
            if (!debug.getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))
                    && debug.isIss(debug.getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi("") + nItem
                    + ComprovanteTef.IIiiIiiIIiIi("")))) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return (3 & 4) != 0;
            }
            String aliquota = debug.getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + nItem
                    + FinanciamentoPretendido.IIiiIiiIIiIi(""));
            debug.atualizaAliquota(aliquota, desconto, false);
            debug.setVariavel(ComprovanteTef.IIiiIiiIIiIi("") + nItem
                    + FinanciamentoPretendido.IIiiIiiIIiIi(""), desconto);
            debug.subtraiAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), desconto);
            if (debug.isIss(aliquota)) {
                debug.somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), desconto);
            } else {
                debug.somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), desconto);
            }
            debug.log(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi("") + (nItem + 1), 25)
                    + Util.formataNumero(desconto.negate(), 0x13 & 0x7f));
            debug.atualizaTotalizadoresCupomFiscal();
            return true;
        }
        return false;
    }
}
