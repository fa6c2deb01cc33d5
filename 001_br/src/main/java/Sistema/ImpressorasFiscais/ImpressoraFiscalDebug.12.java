package Sistema.ImpressorasFiscais;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.ReducaoZPdv;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Impressora fiscal simulada para efeito de debug.
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDebug extends ImpressoraFiscal {

    private static String TRACO = ComprovanteTef.IIiiIiiIIiIi("");

    /** Data e hora devolvida quando a impressora esta desligada. */
    private LocalDateTime dataHoraDummy;

    @Override
    public boolean imprimeMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean simplificado) {
        if (impressoraLigada()) {
            if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }
            cabecalho(ComprovanteTef.IIiiIiiIIiIi("") + (simplificado ? FinanciamentoPretendido.IIiiIiiIIiIi("") : ComprovanteTef.IIiiIiiIIiIi("")), "");
            log(FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataInicial, ComprovanteTef.IIiiIiiIIiIi("")));
            log(FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataFinal, ComprovanteTef.IIiiIiiIIiIi("")));
            rodape(10);

            return true;
        }
        return false;
    }

    @Override
    public boolean imprimeMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean simplificado) {
        if (impressoraLigada()) {
            if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) > 0) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }
            cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi("") + (simplificado ? ComprovanteTef.IIiiIiiIIiIi("") : FinanciamentoPretendido.IIiiIiiIIiIi("")), "");
            log(ComprovanteTef.IIiiIiiIIiIi("") + reducaoInicial);
            log(FinanciamentoPretendido.IIiiIiiIIiIi("") + reducaoFinal);
            rodape(10);

            return true;
        }
        return false;
    }

    @Override
    public boolean geraAtoCotepe1704PorData(int tipo, LocalDate dataInicial, LocalDate dataFinal, String arquivo) {
        if (impressoraLigada()) {
            if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }

            String tipoAto = (tipo == 1 ? ComprovanteTef.IIiiIiiIIiIi("") : FinanciamentoPretendido.IIiiIiiIIiIi(""));
            gravaArquivo(arquivo, ComprovanteTef.IIiiIiiIIiIi("") + tipoAto + Util.newLine() +
                    TRACO + Util.newLine() +
                    FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataInicial, ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() +
                    FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataFinal, ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() +
                    TRACO);
            return true;
        }
        return false;
    }

    @Override
    public boolean geraAtoCotepe1704PorCOO(int tipo, int cooInicial, int cooFinal, String arquivo) {
        if (impressoraLigada()) {
            if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) > 0) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }
            String tipoAto = (tipo == 1 ? FinanciamentoPretendido.IIiiIiiIIiIi("") : ComprovanteTef.IIiiIiiIIiIi(""));
            gravaArquivo(arquivo, FinanciamentoPretendido.IIiiIiiIIiIi("") + tipoAto + Util.newLine() +
                    TRACO + Util.newLine() +
                    ComprovanteTef.IIiiIiiIIiIi("") + cooInicial + Util.newLine() +
                    FinanciamentoPretendido.IIiiIiiIIiIi("") + cooFinal + Util.newLine() +
                    TRACO);
            return true;
        }
        return false;
    }

    @Override
    public boolean geraAtoCotepe1704PorCRZ(int tipo, int crz, String arquivo) {
        if (impressoraLigada()) {
            if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }
            gravaArquivo(arquivo, ComprovanteTef.IIiiIiiIIiIi("") + Util.newLine() +
                    TRACO + Util.newLine() +
                    FinanciamentoPretendido.IIiiIiiIIiIi("") + tipo + Util.newLine() +
                    ComprovanteTef.IIiiIiiIIiIi("") + crz + Util.newLine() +
                    TRACO);
            return true;
        }
        return false;
    }

    @Override
    public String getFabricante() {
        if (impressoraLigada()) {
            return FinanciamentoPretendido.IIiiIiiIIiIi("");
        }
        return "";
    }

    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
        ReducaoZPdv reducaoZPdv = getDadosReducaoZ();
        DadosUltimaReducaoZ dados = new DadosUltimaReducaoZ();
        dados.setCro(reducaoZPdv.getCro());
        dados.setCroAtual(getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")));
        dados.setCrz(reducaoZPdv.getCrz());
        dados.setVendaBruta(reducaoZPdv.getVendaBruta());
        return dados;
    }

    @Override
    public int getCCF() {
        if (impressoraLigada()) {
            return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public int getGNF() {
        if (impressoraLigada()) {
            return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public int getGRG() {
        if (impressoraLigada()) {
            return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public int getCDC() {
        if (impressoraLigada()) {
            return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public int getNumeroProprietario() {
        if (impressoraLigada()) {
            return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public int getCRO() {
        if (impressoraLigada()) {
            return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public int getCRZ() {
        if (impressoraLigada()) {
            return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) + 1;
        }
        return 0;
    }

    @Override
    public LocalDateTime getDataHoraUltimoDocumento() {
        if (impressoraLigada()) {
            return getVariavelLocalDateTime(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return dataHoraDummy;
    }

    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ() {
        if (impressoraLigada()) {
            return getVariavelLocalDateTime(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return dataHoraDummy;
    }

    @Override
    public int getStatusImpressoraFiscal() {
        if (impressoraLigada()) {
            return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public boolean intervencaoTecnica() {
        return false;
    }

    @Override
    public boolean isUmaDataAtoCotepe1704() {
        return false;
    }

    @Override
    public String getLetraMFAdicional() {
        if (impressoraLigada()) {
            return getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return "";
    }

    @Override
    public LocalDateTime getDataHoraInstalacaoSB() {
        if (impressoraLigada()) {
            return dataHoraDummy;
        }
        return dataHoraDummy;
    }

    @Override
    public String getVersaoSB() {
        if (impressoraLigada()) {
            return ComprovanteTef.IIiiIiiIIiIi("");
        }
        return "";
    }

    @Override
    public void reset() {

    }

    @Override
    public Boolean arredonda() {
        return getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""));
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
    public boolean acrescimoItem(DetalheItem detalheItem) {
        Item item = detalheItem.getItem();
        if (impressoraLigada()) {
            int numeroItem = item.getItemEcf() - 1;
            BigDecimal valor = item.getAcrescimoItem();
            if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }

            if (getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }

            if (!existeVariavel(ComprovanteTef.IIiiIiiIIiIi("") + numeroItem + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }

            if (getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi("") + numeroItem + ComprovanteTef.IIiiIiiIIiIi(""))) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }

            if (criticaValor(valor)) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }

            if (getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("") + numeroItem + ComprovanteTef.IIiiIiiIIiIi("")).compareTo(BigDecimal.ZERO) != 0) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }

            if (valor.compareTo(getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")
                    + numeroItem + FinanciamentoPretendido.IIiiIiiIIiIi(""))) >= 0) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }

            if (!getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi("")) && isIss(getVariavelString
                    (ComprovanteTef.IIiiIiiIIiIi("") + numeroItem + FinanciamentoPretendido.IIiiIiiIIiIi("")))) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }

            String aliquota;
            atualizaAliquota(aliquota = getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi("") + numeroItem + ComprovanteTef.IIiiIiiIIiIi("")), valor, true);
            setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + numeroItem + ComprovanteTef.IIiiIiiIIiIi(""), valor.negate());
            somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valor);
            if (isIss(aliquota)) {
                somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), valor);
            } else {
                somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valor);
            }
            log(Util.padl(ComprovanteTef.IIiiIiiIIiIi("") + (numeroItem + 1), 25) + Util.formataNumero(valor, 19));
            atualizaTotalizadoresCupomFiscal();
            return true;
        }
        return false;
    }

}
