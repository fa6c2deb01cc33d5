/*
 * Holds one reduction record: counters, grand totals, ICMS and ISSQN amounts by category, and a
 * list of rate accumulators, each tagged with a type. Type 0 accumulators feed
 * getValorTotalImpostoICMS and type 1 feed getValorTotalImpostoISS. calculaVendaBruta adds ten
 * category fields and every accumulator's base into vendaBruta, so the fields and the list must be
 * filled before it runs. toString reads the same getters, including both tax totals, to build one
 * text report that prints the accumulators in the order they were added. Static helpers at the end
 * turn an Object into a String, one of them by a reversible XOR.
 */
package Sistema.Model;

import Sistema.RN.Operacao.ProximaSequencia;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Silences the FindBugs/SpotBugs detector SBSC_USE_STRINGBUFFER_CONCATENATION, which flags strings
 * rebuilt inside loops, as the two accumulator loops in toString do.
 */
@SuppressFBWarnings(value = {"SBSC_USE_STRINGBUFFER_CONCATENATION"})
public class ReducaoZPdv {

    private Long id;
    private LocalDate dataMovimento;
    // Null until setDataHora is called, and non-null after any call, because the setter falls back
    // to DataHoraFactory.getDataHora(); toString does not read it.
    private LocalDateTime dataHora;
    private int cooInicial;
    private int cooFinal;
    private int crz;
    private int cro;
    private String numeroSerie;
    private String modelo;
    private String marca;
    private int numeroEquipamento;
    private int contadorProprietarios;
    private String letraMFAdicional;
    private LocalDateTime dataHoraInstalacaoSB; // Data e hora de instalação do Software Básico
    private String versaoSB;
    // Only its own getter and setter touch it; calculaVendaBruta and toString leave it out.
    private BigDecimal valorOperacoesNaoFiscais;
    // Not kept in step with the other fields: it changes only through setVendaBruta or
    // calculaVendaBruta, so it goes stale if a category field or the accumulator list changes
    // later.
    private BigDecimal vendaBruta;
    private BigDecimal grandeTotalInicial;
    private BigDecimal grandeTotalFinal;
    // calculaVendaBruta uses the twelve ICMS and ISSQN amounts below except the two acrescimo
    // fields, while toString prints all twelve.
    private BigDecimal valorICMSIsento;
    private BigDecimal valorICMSSubTributaria;
    private BigDecimal valorICMSNaoTributado;
    private BigDecimal valorICMSCancelado;
    private BigDecimal valorICMSDesconto;
    private BigDecimal valorICMSAcrescimo;
    private BigDecimal valorISSQNIsento;
    private BigDecimal valorISSQNSubTributaria;
    private BigDecimal valorISSQNNaoTributado;
    private BigDecimal valorISSQNCancelado;
    private BigDecimal valorISSQNDesconto;
    private BigDecimal valorISSQNAcrescimo;
    // The six indice strings are only stored and returned; no calculation or report in this class
    // reads them.
    private String indiceICMSIsentos;
    private String indiceICMSNaoTributados;
    private String indiceICMSSubstituicaoTributaria;
    private String indiceISSIsentos;
    private String indiceISSNaoTributados;
    private String indiceISSSubstituicaoTributaria;
    // Starts as an empty ArrayList, so the totals, the size methods and toString work with no
    // accumulators and the tax sums are then ZERO. A null passed to setListAcumuladodoresReducaoZ
    // makes each of those methods throw NullPointerException.
    private List<AcumuladodoresReducaoZ> listAcumuladodoresReducaoZ = new ArrayList<>();
    // Read through getPercentualMemoriaLivre, which rewrites this field once it reaches Util.CEM.
    private BigDecimal percentualMemoriaLivre;
    private int reducoesRestantes;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LocalDate getDataMovimento() {
        return dataMovimento;
    }

    public void setDataMovimento(LocalDate dataMovimento) {
        this.dataMovimento = dataMovimento;
    }

    public void setCooInicial(int cooInicial) {
        this.cooInicial = cooInicial;
    }

    public void setCooFinal(int cooFinal) {
        this.cooFinal = cooFinal;
    }

    public BigDecimal getGrandeTotalInicial() {
        return grandeTotalInicial;
    }

    public void setGrandeTotalInicial(BigDecimal grandeTotalInicial) {
        this.grandeTotalInicial = grandeTotalInicial;
    }

    public BigDecimal getGrandeTotalFinal() {
        return grandeTotalFinal;
    }

    public void setGrandeTotalFinal(BigDecimal grandeTotalFinal) {
        this.grandeTotalFinal = grandeTotalFinal;
    }

    public BigDecimal getValorICMSCancelado() {
        return valorICMSCancelado;
    }

    public void setValorICMSCancelado(BigDecimal valorICMSCancelado) {
        this.valorICMSCancelado = valorICMSCancelado;
    }

    public BigDecimal getValorICMSDesconto() {
        return valorICMSDesconto;
    }

    public void setValorICMSDesconto(BigDecimal valorICMSDesconto) {
        this.valorICMSDesconto = valorICMSDesconto;
    }

    public BigDecimal getValorICMSAcrescimo() {
        return valorICMSAcrescimo;
    }

    public void setValorICMSAcrescimo(BigDecimal valorICMSAcrescimo) {
        this.valorICMSAcrescimo = valorICMSAcrescimo;
    }

    public BigDecimal getValorICMSNaoTributado() {
        return valorICMSNaoTributado;
    }

    public void setValorICMSNaoTributado(BigDecimal valorICMSNaoTributado) {
        this.valorICMSNaoTributado = valorICMSNaoTributado;
    }

    public BigDecimal getValorICMSIsento() {
        return valorICMSIsento;
    }

    public void setValorICMSIsento(BigDecimal valorICMSIsento) {
        this.valorICMSIsento = valorICMSIsento;
    }

    public BigDecimal getValorICMSSubTributaria() {
        return valorICMSSubTributaria;
    }

    public void setValorICMSSubTributaria(BigDecimal valorICMSSubTributaria) {
        this.valorICMSSubTributaria = valorICMSSubTributaria;
    }

    public BigDecimal getValorISSQNCancelado() {
        return valorISSQNCancelado;
    }

    public void setValorISSQNCancelado(BigDecimal valorISSQNCancelado) {
        this.valorISSQNCancelado = valorISSQNCancelado;
    }

    public BigDecimal getValorISSQNDesconto() {
        return valorISSQNDesconto;
    }

    public void setValorISSQNDesconto(BigDecimal valorISSQNDesconto) {
        this.valorISSQNDesconto = valorISSQNDesconto;
    }

    public BigDecimal getValorISSQNAcrescimo() {
        return valorISSQNAcrescimo;
    }

    public void setValorISSQNAcrescimo(BigDecimal valorISSQNAcrescimo) {
        this.valorISSQNAcrescimo = valorISSQNAcrescimo;
    }

    public BigDecimal getValorISSQNNaoTributado() {
        return valorISSQNNaoTributado;
    }

    public void setValorISSQNNaoTributado(BigDecimal valorISSQNNaoTributado) {
        this.valorISSQNNaoTributado = valorISSQNNaoTributado;
    }

    public BigDecimal getValorISSQNIsento() {
        return valorISSQNIsento;
    }

    public void setValorISSQNIsento(BigDecimal valorISSQNIsento) {
        this.valorISSQNIsento = valorISSQNIsento;
    }

    public BigDecimal getValorISSQNSubTributaria() {
        return valorISSQNSubTributaria;
    }

    public void setValorISSQNSubTributaria(BigDecimal valorISSQNSubTributaria) {
        this.valorISSQNSubTributaria = valorISSQNSubTributaria;
    }

    // Adds getImposto of each accumulator whose type is 0, walking from index 0 (3 ^ 3 evaluates
    // to 0), and returns BigDecimal.ZERO when the list is empty or has no type 0 entry. Example:
    // types 0, 1, 0 with imposto 1.50, 2.00 and 0.25 give 1.75.
    public BigDecimal getValorTotalImpostoICMS() {
        BigDecimal sum = BigDecimal.ZERO;

        for (int index = 3 ^ 3; index < getListAcumuladodoresReducaoZ().size(); index++) {
            if (getListAcumuladodoresReducaoZ().get(index).getTipo() == 0) {
                sum = sum.add(getListAcumuladodoresReducaoZ().get(index).getImposto());
            }
        }

        return sum;
    }

    // Same walk as getValorTotalImpostoICMS, but for type 1, since 4 ^ 5 evaluates to 1 and the
    // start index 3 >> 2 is 0. Example: types 0, 1, 1 with imposto 3.00, 0.40 and 0.60 give 1.00.
    public BigDecimal getValorTotalImpostoISS() {
        BigDecimal sum = BigDecimal.ZERO;

        for (int index = 3 >> 2; index < getListAcumuladodoresReducaoZ().size(); index++) {
            if (getListAcumuladodoresReducaoZ().get(index).getTipo() == (4 ^ 5)) {
                sum = sum.add(getListAcumuladodoresReducaoZ().get(index).getImposto());
            }
        }

        return sum;
    }

    // Appends at the end of the live list, so the order of the calls is the order of the rows
    // toString prints. No imposto argument is passed here, yet both tax totals read getImposto
    // from these entries.
    public void addListAcumuladores(int tipo, BigDecimal aliquota, BigDecimal basecalculo, String indice) {
        getListAcumuladodoresReducaoZ().add(new AcumuladodoresReducaoZ(tipo, aliquota, basecalculo, indice));
    }

    // Returns the same value as getCountListAcumuladores.
    public int sizeListAcumuladores() {
        return getListAcumuladodoresReducaoZ().size();
    }

    // The index is zero-based, and List.get throws IndexOutOfBoundsException outside 0 to size
    // minus 1.
    public AcumuladodoresReducaoZ getListAcumuladores(int index) {
        return getListAcumuladodoresReducaoZ().get(index);
    }

    // Builds the report by rebuilding it step by step: each step makes a new StringBuilder,
    // inserts the text so far at an offset that evaluates to 0 (5 >> 3, 3 & 4, 2 & 5, 3 ^ 3 and 3
    // >> 2 are all 0), then appends more pieces, so the net effect is plain appending in statement
    // order. Fields follow this order: timestamp, movement date, CRZ, first and last COO, CRO,
    // grand totals, gross sales, cancel, discount and surcharge amounts, type 0 rows with ICMS
    // totals, then type 1 rows with ISSQN totals.
    @Override
    public String toString() {
        // The separators and format patterns come from static helpers of ProximaSequencia and
        // AbstractPromocaoAgregada; nothing in this class fixes what they return.
        String retorno = ProximaSequencia.IIiiIiiIIiIi("");
        // The first timestamp is DataHoraFactory.getDataHora() read at call time, not the stored
        // dataHora, so two calls on one unchanged object can differ here.
        retorno = new StringBuilder().insert(5 >> 3,
                Util.formataDataHora(DataHoraFactory.getDataHora(), AbstractPromocaoAgregada.IIiiIiiIIiIi("")))
                .append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(3 & 4, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi(""))
                .append(Util.formataDataHora(getDataMovimento(), ProximaSequencia.IIiiIiiIIiIi("")))
                .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(3 ^ 3, retorno).append(ProximaSequencia.IIiiIiiIIiIi(""))
                .toString();
        retorno
                = new StringBuilder().insert(3 & 4, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(getCrz())
                .append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno
                = new StringBuilder().insert(2 & 5, retorno)
                .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(getCooInicial())
                .append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno
                = new StringBuilder().insert(3 ^ 3, retorno)
                .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(getCooFinal())
                .append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno
                = new StringBuilder().insert(3 ^ 3, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(getCro())
                .append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        // Some steps append only a helper string with no field value. They still shape the layout,
        // and dropping one shifts every later piece of the report.
        retorno = new StringBuilder().insert(3 >> 2, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(5 >> 3, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        // Each amount goes through Util.formataNumero with a third argument that evaluates to 2 (5
        // >> 1, 1 ^ 3 and -(-2) are all 2). A null amount, such as vendaBruta before it is set or
        // calculated, is handed to that helper as is.
        retorno = new StringBuilder().insert(3 & 4, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi(""))
                .append(
                        Util.formataNumero(getGrandeTotalInicial(), ProximaSequencia.IIiiIiiIIiIi(""),
                                5 >> 1))
                .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(2 & 5, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getGrandeTotalFinal(), AbstractPromocaoAgregada.IIiiIiiIIiIi(""),
                        5 >> 1))
                .append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(5 >> 3, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getVendaBruta(), ProximaSequencia.IIiiIiiIIiIi(""),
                        5 >> 1))
                .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(3 >> 2, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorICMSCancelado(), AbstractPromocaoAgregada.IIiiIiiIIiIi(""),
                        1 ^ 3))
                .append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(3 & 4, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorICMSDesconto(), ProximaSequencia.IIiiIiiIIiIi(""),
                        5 >> 1))
                .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(3 & 4, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorISSQNCancelado(), AbstractPromocaoAgregada.IIiiIiiIIiIi(""),
                        -(-2)))
                .append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(3 ^ 3, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorISSQNDesconto(), ProximaSequencia.IIiiIiiIIiIi(""),
                        -(-2)))
                .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(3 & 4, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(3 ^ 3, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorICMSAcrescimo(), ProximaSequencia.IIiiIiiIIiIi(""),
                        5 >> 1))
                .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(5 >> 3, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorISSQNAcrescimo(), AbstractPromocaoAgregada.IIiiIiiIIiIi(""),
                        5 >> 1))
                .append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(5 >> 3, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();

        // Writes one row of rate, base and tax per type 0 accumulator, in list order. Other types
        // are skipped here, and the loop adds nothing when there are none.
        for (int i = 0; i < getListAcumuladodoresReducaoZ().size(); i++) {
            if (getListAcumuladodoresReducaoZ().get(i).getTipo() == 0) {
                retorno = new StringBuilder().insert(0, retorno)
                        .append(
                                Util.formataNumero(getListAcumuladodoresReducaoZ().get(i).getAliquota(),
                                        ProximaSequencia.IIiiIiiIIiIi(""), -(-2)))
                        .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(
                                Util.formataNumero(getListAcumuladodoresReducaoZ().get(i).getBasecalculo(),
                                        ProximaSequencia.IIiiIiiIIiIi(""), 5 >> 1))
                        .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(
                                Util.formataNumero(getListAcumuladodoresReducaoZ().get(i).getImposto(),
                                        ProximaSequencia.IIiiIiiIIiIi(""), -(-2)))
                        .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
            }

        }
        retorno = new StringBuilder().insert(0, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        // The ICMS tax total is recomputed from the list through getValorTotalImpostoICMS, not
        // read from a field, so it always matches the rows printed just above.
        retorno = new StringBuilder().insert(0, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorTotalImpostoICMS(), ProximaSequencia.IIiiIiiIIiIi(""),
                        -(-2))).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(0, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(0, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorICMSSubTributaria(), ProximaSequencia.IIiiIiiIIiIi(""),
                        5 >> 1))
                .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(0, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorICMSIsento(), AbstractPromocaoAgregada.IIiiIiiIIiIi(""),
                        -(-2)))
                .append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(0, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorICMSNaoTributado(), ProximaSequencia.IIiiIiiIIiIi(""),
                        5 >> 1))
                .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(0, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(0, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();

        // Same row layout as the type 0 loop, for type 1 entries; the literal 2 equals the
        // evaluated third argument used earlier.
        for (int j = 0; j < getListAcumuladodoresReducaoZ().size(); j++) {
            if (getListAcumuladodoresReducaoZ().get(j).getTipo() == 1) {
                retorno = new StringBuilder().insert(0, retorno)
                        .append(
                                Util.formataNumero(getListAcumuladodoresReducaoZ().get(j).getAliquota(),
                                        ProximaSequencia.IIiiIiiIIiIi(""), 2))
                        .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(Util.formataNumero(
                                getListAcumuladodoresReducaoZ().get(j).getBasecalculo(),
                                ProximaSequencia.IIiiIiiIIiIi(""), 2))
                        .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(
                                Util.formataNumero(getListAcumuladodoresReducaoZ().get(j).getImposto(),
                                        ProximaSequencia.IIiiIiiIIiIi(""), 2))
                        .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
            }
        }

        retorno = new StringBuilder().insert(0, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        // The ISS total is recomputed from the type 1 accumulators, so it matches the rows printed
        // by the loop above.
        retorno = new StringBuilder().insert(0, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorTotalImpostoISS(), ProximaSequencia.IIiiIiiIIiIi(""),
                        2))
                .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(0, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorISSQNSubTributaria(), AbstractPromocaoAgregada.IIiiIiiIIiIi(""),
                        2))
                .append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(0, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorISSQNIsento(), ProximaSequencia.IIiiIiiIIiIi(""),
                        2))
                .append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(0, retorno).append(ProximaSequencia.IIiiIiiIIiIi("")).append(
                Util.formataNumero(getValorISSQNNaoTributado(), AbstractPromocaoAgregada.IIiiIiiIIiIi(""),
                        2))
                .append(ProximaSequencia.IIiiIiiIIiIi("")).toString();
        retorno = new StringBuilder().insert(0, retorno).append(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).toString();

        return retorno;
    }

    public int getCro() {
        return cro;
    }

    public void setCro(int cro) {
        this.cro = cro;
    }

    public int getCooInicial() {
        return cooInicial;
    }

    public int getCooFinal() {
        return cooFinal;
    }

    // Same value as sizeListAcumuladores.
    public int getCountListAcumuladores() {
        return getListAcumuladodoresReducaoZ().size();
    }

    public int getCrz() {
        return crz;
    }

    public void setCrz(int crz) {
        this.crz = crz;
    }

    public String getNumeroSerie() {
        return numeroSerie;
    }

    public void setNumeroSerie(String numeroSerie) {
        this.numeroSerie = numeroSerie;
    }

    public int getNumeroEquipamento() {
        return numeroEquipamento;
    }

    public void setNumeroEquipamento(int numeroEquipamento) {
        this.numeroEquipamento = numeroEquipamento;
    }

    // Returns the live list, not a copy, so changes made by a caller alter both tax totals,
    // calculaVendaBruta and toString.
    public List<AcumuladodoresReducaoZ> getListAcumuladodoresReducaoZ() {
        return listAcumuladodoresReducaoZ;
    }

    // Keeps the given reference as is, so later changes the caller makes to that list show through
    // here.
    public void setListAcumuladodoresReducaoZ(List<AcumuladodoresReducaoZ> listAcumuladodoresReducaoZ) {
        this.listAcumuladodoresReducaoZ = listAcumuladodoresReducaoZ;
    }

    public BigDecimal getVendaBruta() {
        return vendaBruta;
    }

    public void setVendaBruta(BigDecimal vendaBruta) {
        this.vendaBruta = vendaBruta;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    // A null argument is replaced by DataHoraFactory.getDataHora(), which keeps dataHora non-null
    // after every call.
    public void setDataHora(LocalDateTime dataHora) {
        if (dataHora == null) {
            this.dataHora = DataHoraFactory.getDataHora();
        } else {
            this.dataHora = dataHora;
        }
    }

    public int getContadorProprietarios() {
        return contadorProprietarios;
    }

    public void setContadorProprietarios(int contadorProprietarios) {
        this.contadorProprietarios = contadorProprietarios;
    }

    public BigDecimal getValorOperacoesNaoFiscais() {
        return valorOperacoesNaoFiscais;
    }

    public void setValorOperacoesNaoFiscais(BigDecimal valorOperacoesNaoFiscais) {
        this.valorOperacoesNaoFiscais = valorOperacoesNaoFiscais;
    }

    public String getIndiceICMSIsentos() {
        return indiceICMSIsentos;
    }

    public void setIndiceICMSIsentos(String indiceICMSIsentos) {
        this.indiceICMSIsentos = indiceICMSIsentos;
    }

    public String getIndiceICMSNaoTributados() {
        return indiceICMSNaoTributados;
    }

    public void setIndiceICMSNaoTributados(String indiceICMSNaoTributados) {
        this.indiceICMSNaoTributados = indiceICMSNaoTributados;
    }

    public String getIndiceICMSSubstituicaoTributaria() {
        return indiceICMSSubstituicaoTributaria;
    }

    public void setIndiceICMSSubstituicaoTributaria(String indiceICMSSubstituicaoTributaria) {
        this.indiceICMSSubstituicaoTributaria = indiceICMSSubstituicaoTributaria;
    }

    public String getIndiceISSIsentos() {
        return indiceISSIsentos;
    }

    public void setIndiceISSIsentos(String indiceISSIsentos) {
        this.indiceISSIsentos = indiceISSIsentos;
    }

    public String getIndiceISSNaoTributados() {
        return indiceISSNaoTributados;
    }

    public void setIndiceISSNaoTributados(String indiceISSNaoTributados) {
        this.indiceISSNaoTributados = indiceISSNaoTributados;
    }

    public String getIndiceISSSubstituicaoTributaria() {
        return indiceISSSubstituicaoTributaria;
    }

    public void setIndiceISSSubstituicaoTributaria(String indiceISSSubstituicaoTributaria) {
        this.indiceISSSubstituicaoTributaria = indiceISSSubstituicaoTributaria;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getLetraMFAdicional() {
        return letraMFAdicional;
    }

    public void setLetraMFAdicional(String letraMFAdicional) {
        this.letraMFAdicional = letraMFAdicional;
    }

    public LocalDateTime getDataHoraInstalacaoSB() {
        return dataHoraInstalacaoSB;
    }

    public void setDataHoraInstalacaoSB(LocalDateTime dataHoraInstalacaoSB) {
        this.dataHoraInstalacaoSB = dataHoraInstalacaoSB;
    }

    public String getVersaoSB() {
        return versaoSB;
    }

    public void setVersaoSB(String versaoSB) {
        this.versaoSB = versaoSB;
    }

    // Call only after all ten category fields are set: BigDecimal.add throws NullPointerException
    // on a null argument, and a null valorICMSIsento fails at the first call. Both acrescimo
    // fields and every imposto are left out, while every accumulator's base is added whatever its
    // type. Example: ten fields summing to 100.00 plus bases 50.00 and 30.00 give 180.00.
    public void calculaVendaBruta() {
        this.vendaBruta
                = this.valorICMSIsento.
                        add(this.valorICMSSubTributaria)
                        .add(this.valorICMSNaoTributado)
                        .add(this.valorICMSCancelado)
                        .add(this.valorICMSDesconto)
                        .add(this.valorISSQNIsento)
                        .add(this.valorISSQNSubTributaria)
                        .add(this.valorISSQNNaoTributado)
                        .add(this.valorISSQNCancelado)
                        .add(this.valorISSQNDesconto);
        // The chain above resets vendaBruta before this loop adds each base, so repeated calls do
        // not pile up.
        for (AcumuladodoresReducaoZ acumulador : getListAcumuladodoresReducaoZ()) {
            this.vendaBruta = this.vendaBruta.add(acumulador.getBasecalculo());
        }
    }

    // Caps the value: at or above Util.CEM it is replaced by a BigDecimal parsed from
    // ProximaSequencia.IIiiIiiIIiIi(""), and the replacement is stored, so this getter changes the
    // field. Null, and values below Util.CEM, come back unchanged.
    public BigDecimal getPercentualMemoriaLivre() {
        if (percentualMemoriaLivre != null && percentualMemoriaLivre.compareTo(Util.CEM) >= 0) {
            this.percentualMemoriaLivre = new BigDecimal(ProximaSequencia.IIiiIiiIIiIi(""));
        }
        return percentualMemoriaLivre;
    }

    // No range check here; the cap is applied only when the getter runs.
    public void setPercentualMemoriaLivre(BigDecimal percentualMemoriaLivre) {
        this.percentualMemoriaLivre = percentualMemoriaLivre;
    }

    public int getReducoesRestantes() {
        return reducoesRestantes;
    }

    public void setReducoesRestantes(int reducoesRestantes) {
        this.reducoesRestantes = reducoesRestantes;
    }

    /**
     * Decodes a text by XOR-ing its characters, from the last one backwards,
     * alternately with 118 and 30.
     */
    public static String decodeText(Object text) {
        // The cast throws ClassCastException for a non-String argument, and a null argument fails
        // at length() with NullPointerException.
        String message = (String) text;
        int n = message.length();
        char[] buffer = new char[n];
        // Moves back two positions per pass, through the loop's i-- and the inner --i, and the
        // last character always uses 118. For length 3, index 2 uses 118, index 1 uses 30 and
        // index 0 uses 118 again. For length 4, index 0 uses 30. The break ends the odd-length
        // case, and length 0 skips the loop.
        for (int i = n - 1; i >= 0; i--) {
            buffer[i] = (char) (message.charAt(i) ^ 118);
            if (--i < 0) {
                break;
            }
            buffer[i] = (char) (message.charAt(i) ^ 30);
        }
        // XOR with the same key undoes itself, so passing the result back in returns the original
        // text.
        return new String(buffer);
    }

    // Only casts: the argument comes back as a String, null stays null, and a non-String throws
    // ClassCastException.
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    // Same cast-only behaviour as IIiiIiiIIiIi.
    public static String decifrar(Object texto) {
        return (String) texto;
    }
}
