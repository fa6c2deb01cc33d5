package Sistema.ImpressorasFiscais;
import Sistema.Model.DadosCliente;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDebug extends ImpressoraFiscal {

    private static String TRACO = ComprovanteTef.IIiiIiiIIiIi("");

    private LocalDate dataDummy;

    private LocalDateTime dataHoraDummy;

    @Override
    public boolean registraItemNaoFiscal(String nomeItem, BigDecimal valorTotal, String moeda) {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 2) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (!existeVariavel(ComprovanteTef.IIiiIiiIIiIi("") + moeda + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            erro(ComprovanteTef.IIiiIiiIIiIi("") + moeda + FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (criticaValor(valorTotal)) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + moeda + ComprovanteTef.IIiiIiiIIiIi("")
                + FinanciamentoPretendido.IIiiIiiIIiIi(""), valorTotal);
        somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), valorTotal);
        log(Util.padl(nomeItem == null ? "" : nomeItem, 30)
                + Util.formataNumero(valorTotal, FinanciamentoPretendido.IIiiIiiIIiIi(""), 20));
        return true;
    }

    @Override
    public String getNumeroSerie() {
        if (impressoraLigada()) {
            return getVariavelString(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return "";
    }

    @Override
    public Integer getNumeroEquipamento() {
        if (impressoraLigada()) {
            return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public LocalDate getDataMovimento() {
        if (impressoraLigada()) {
            return DataHoraFactory.getData();
        }
        return dataDummy;
    }

    @Override
    public LocalDateTime getDataHora() {
        if (impressoraLigada()) {
            // Simula uma diferença de N minutos da data do S.O.
            return DataHoraFactory.getDataHora().plusMinutes(getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")));
        }
        return dataHoraDummy;
    }

    @Override
    public BigDecimal getGrandeTotal() {
        if (impressoraLigada()) {
            return getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return BigDecimal.ZERO;
    }

    @Override
    public void expulsaCheque() {
    }

    @Override
    public boolean imprimeCheque(BigDecimal valor, LocalDate data, String favorecido, String valorPorExtenso, String observacao,
            String bancoConta) {
        log(ComprovanteTef.IIiiIiiIIiIi("") + favorecido + FinanciamentoPretendido.IIiiIiiIIiIi("") + valor
                + ComprovanteTef.IIiiIiiIIiIi("") + data + FinanciamentoPretendido.IIiiIiiIIiIi("") + valorPorExtenso
                + ComprovanteTef.IIiiIiiIIiIi("") + observacao + FinanciamentoPretendido.IIiiIiiIIiIi("") + bancoConta
                + ComprovanteTef.IIiiIiiIIiIi(""));
        return true;
    }

    @Override
    public int getCOO(int incrementar) {
        if (impressoraLigada()) {
            int coo = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            if (incrementar == 1) {
                coo++;
            }
            return coo;
        }
        return 0;
    }

    @Override
    public BigDecimal getValorCupom() {
        return getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
    }

    @Override
    public boolean subtotalizaCupomFiscal(OperacaoContexto operacaoContexto) {
        if (!impressoraLigada()) {
            return false;
        }
        BigDecimal valorCupom = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal acrescimosDescontos = operacaoContexto.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (criticaValor(valorCupom)) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (acrescimosDescontos.abs().compareTo(valorCupom) >= 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        log(TRACO);
        log(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30)
                + Util.formataNumero(valorCupom, FinanciamentoPretendido.IIiiIiiIIiIi(""), 20));
        if (acrescimosDescontos.compareTo(BigDecimal.ZERO) < 0) {
            rateiaAcrescimoDescontoSubtotal(valorCupom, acrescimosDescontos);
            valorCupom = valorCupom.add(acrescimosDescontos);
            log(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30)
                    + Util.formataNumero(acrescimosDescontos, FinanciamentoPretendido.IIiiIiiIIiIi(""), 20));
        } else if (acrescimosDescontos.compareTo(BigDecimal.ZERO) > 0) {
            rateiaAcrescimoDescontoSubtotal(valorCupom, acrescimosDescontos);
            valorCupom = valorCupom.add(acrescimosDescontos);
            log(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30)
                    + Util.formataNumero(acrescimosDescontos, FinanciamentoPretendido.IIiiIiiIIiIi(""), 20));
        }
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), valorCupom);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), true);
        return true;
    }

    @Override
    public boolean efetuaPagamento(boolean resetaAcumuladores, DetalhePagamento detalhePagamento) {
        if (!impressoraLigada()) {
            return false;
        }
        if (!getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (criticaValor(detalhePagamento.getPagamento().getValorTotal())) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        BigDecimal valorTotal = detalhePagamento.getPagamento().getValorTotal();
        BigDecimal troco = detalhePagamento.getPagamento().getTroco();
        String formaPagamentoID = Integer.toString(detalhePagamento.getFinalizador().getFinalizadorImpressoraFiscal());
        subtraiAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valorTotal);
        somaAcumulador(ComprovanteTef.IIiiIiiIIiIi("") + formaPagamentoID + FinanciamentoPretendido.IIiiIiiIIiIi("")
                + ComprovanteTef.IIiiIiiIIiIi(""), valorTotal);
        int formaPagamentoIdx = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        setVariavel(ComprovanteTef.IIiiIiiIIiIi("") + formaPagamentoIdx, formaPagamentoID);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + formaPagamentoIdx + ComprovanteTef.IIiiIiiIIiIi(""), valorTotal);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), formaPagamentoIdx + 1);
        String formaPagamentoDescricao = getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + formaPagamentoID
                + FinanciamentoPretendido.IIiiIiiIIiIi(""));
        log(Util.padl(formaPagamentoDescricao, 30)
                    + Util.formataNumero(valorTotal.add(troco), ComprovanteTef.IIiiIiiIIiIi(""), 20));
        if (troco.compareTo(BigDecimal.ZERO) > 0) {
            log(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi(""), 30)
                    + Util.formataNumero(troco, ComprovanteTef.IIiiIiiIIiIi(""), 20));
        }
        return true;
    }

    @Override
    public boolean fechaCupomFiscal(OperacaoContexto operacaoContexto) {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (!getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")).compareTo(BigDecimal.ZERO) > 0) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        atualizaAcumuladoresUltimoCupom(true);
        log(TRACO);
        String[] msgCupomFiscal = new MensagemCupomFiscal().getMensagemCupomFiscal();
        for (int x = 0; x < msgCupomFiscal.length; x++) {
            if (msgCupomFiscal[x] != null) {
                log(msgCupomFiscal[x]);
            }
        }
        DadosCliente dadosCliente = getClienteOuConsumidorIdentificado(operacaoContexto);
        log(FinanciamentoPretendido.IIiiIiiIIiIi("") + dadosCliente.getDocumento());
        log(ComprovanteTef.IIiiIiiIIiIi("") + dadosCliente.getNome());
        log(FinanciamentoPretendido.IIiiIiiIIiIi("") + dadosCliente.getEndereco());
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 0);
        rodape(1);
        return true;
    }
}
